/*
 * Implements an NTAG5 Link tag on top of AbstractICodeTag, exposing ISO 15693 commands plus NDEF
 * read, write, format and clear. Many command methods forward to the superclass and return its
 * result, while stepping the static counters seedA and seedB modulo 128. writeNDEF builds an NDEF
 * TLV (type 03, length, payload, terminator FE) and writes it in 4-byte blocks starting at block
 * 1. readNDEF first checks the capability container in block 0, then finds the TLV in block 1 or
 * 2, parses its length and reads just enough blocks. isT5T builds the ICode helper on first use,
 * and the constructor fixes the geometry at 512 blocks of 4 bytes, which initCardPlatform reads
 * back.
 */
package com.ralvelor.nfclib.icode;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IReader;
import com.ralvelor.nfclib.interfaces.IUtility;
import com.ralvelor.nfclib.ndef.INdefMessage;
import com.ralvelor.nfclib.ndef.NdefMessageWrapper;
import com.decoder.state.IndexHolder;
import com.ralvelor.nfclib.cipher.Scrambler;

import java.util.Arrays;

/**
 * NTAG5 Link Implementation
 */
public class NTAG5LinkImpl extends AbstractICodeTag implements INTAG5Link {

    // Counters used by the string decoders.
    private static int stateHigh;
    /**
     * Starts at 1 and is read by both string decoders; decryptString also writes it, always as a
     * value reduced % 128.
     */
    private static int stateLow = 1;
    /**
     * Assigned in initConstants; decryptString mixes it into every character as index * (constant
     * ^ keyA).
     */
    private static long keyA;
    /**
     * Assigned in initConstants; decodeString passes cipherKeyB ^ a constant to
     * Scrambler.unscramble and multiplies the same value by each position offset.
     */
    private static long cipherKeyB;
    /**
     * Source characters for decryptString, which reads them from index offset up to offset +
     * length - 1; initConstants assigns the array.
     */
    private static char[] encodedChars;
    // Call counters; on some parities a call ends in a deliberate fault.
    private static int seedB = 1;
    /**
     * Log tag used by clear(); it is final and set once in the static initializer.
     */
    private static final String logTag;
    /**
     * Paired with seedB: each wrapper reads one counter and writes the other as (counter +
     * constant) % 128, so both stay within 0..127.
     */
    private static int seedA;

    /**
     * Null until the first isT5T call, which runs initCardPlatform to build it; other code should
     * reach it through isT5T.
     */
    private ICode tagCodec;
    private final int bytesPerBlockMax = 512;
    /**
     * Bytes per block; the constructor derives blockSize and totalMemory from it (512 * 4 = 2048).
     */
    private final int fixedBlockSize = 4;
    /**
     * ISO 15693 request flags for the block commands issued here; 32 is 0x20, the addressed-mode
     * flag bit, so commands target this tag's UID.
     */
    private byte requestFlags = 32;
    /**
     * Block that readNdefHeader is asked to read when readNDEF does not find the expected TLV
     * header; starts at 0.
     */
    private int ndefBlock = 0;
    /**
     * Created in the constructor from the same CustomModules; no method here reads it.
     */
    private final NtagBitUtils bitUtils;
    /**
     * Set to 512 in the constructor; getNumBlocks returns it and clear() uses it to bound its
     * loop.
     */
    private int numBlocks;
    private int blockSize;
    /**
     * 2048 after construction; initCardPlatform compares against this value to set the helper's
     * block count.
     */
    private int totalMemory;

    static {
        // initConstants runs first so keyA, cipherKeyB and encodedChars exist before any decoder
        // call.
        initConstants();
        logTag = "";
        // seedB starts at 1, so step is 88, seedA becomes 88 and 88 % 2 is 0, so class
        // initialisation takes the non-throwing path.
        int step = seedB + 87;
        seedA = step % 128;
        if (step % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * The superclass authentication runs before either parity test, so the tag exchange has
     * already happened when the tests run; only seedB changes, ending as (seedA + 101) % 128.
     */
    @Override
    public void authenticateMAM(byte flags, IKeyData keyData, byte keyNumber) {
        int zero = 2 % 2;
        int step = seedA + 93;
        seedB = step % 128;
        int parity = step % 2;
        super.authenticateMAM(flags, keyData, keyNumber);
        if (parity == 0) {
            throw null;
        }
        int nextStep = seedA + 101;
        seedB = nextStep % 128;
        if (nextStep % 2 == 0) {
            int fault = 28 / 0;
        }
    }

    /**
     * Only seedB changes here, to (seedA + 7) % 128; the superclass call does the actual
     * authentication exchange.
     */
    @Override
    public void authenticateTAM(byte flags, IKeyData keyData, byte keyNumber) {
        int zero = 2 % 2;
        int step = seedA + 7;
        seedB = step % 128;
        int parity = step % 2;
        super.authenticateTAM(flags, keyData, keyNumber);
        if (parity == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * Updates seedA from seedB, the opposite direction to the authenticate wrappers, then forwards
     * the challenge command.
     */
    @Override
    public void challenge(byte flags, byte keyNumber) {
        int zero = 2 % 2;
        int step = seedB + 5;
        seedA = step % 128;
        int parity = step % 2;
        super.challenge(flags, keyNumber);
        if (parity != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * The superclass call may throw UsageException, PICCException or
     * InvalidResponseLengthException, which propagate unchanged; seedA is written before the call
     * and seedB after it.
     */
    @Override
    public void destroy(byte flags, byte[] password) throws UsageException, PICCException, InvalidResponseLengthException {
        int zero = 2 % 2;
        int step = seedB + 89;
        seedA = step % 128;
        int parity = step % 2;
        super.destroy(flags, password);
        if (parity != 0) {
            int fault = 92 / 0;
        }
        int nextStep = seedA + 55;
        seedB = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    /**
     * seedA becomes (seedB + 109) % 128 and then seedB becomes (seedA + 11) % 128, chaining the
     * two counters around the forwarded call.
     */
    @Override
    public void enable64BitPasswordProtection(byte flags) {
        int zero = 2 % 2;
        int step = seedB + 109;
        seedA = step % 128;
        int parity = step % 2;
        super.enable64BitPasswordProtection(flags);
        int nextStep = seedA + 11;
        seedB = nextStep % 128;
        if (nextStep % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * The password array goes straight to the superclass; the declared checked exceptions come
     * only from that call.
     */
    @Override
    public void enablePrivacy(byte flags, byte[] password) throws UsageException, PICCException, InvalidResponseLengthException {
        int zero = 2 % 2;
        int step = seedB + 95;
        seedA = step % 128;
        int parity = step % 2;
        super.enablePrivacy(flags, password);
        if (parity != 0) {
            int fault = 75 / 0;
        }
    }

    /**
     * Both paths issue the superclass inventory read once; the returning path keeps that response
     * and returns it after writing seedB twice, the second write winning.
     */
    @Override
    public byte[] fastReadInventory(byte flags, byte afi, byte maskLength, byte option, byte[] mask, byte firstBlock, byte numBlocks) {
        int zero = 2 % 2;
        int step = seedA + 1;
        seedB = step % 128;
        if (step % 2 == 0) {
            super.fastReadInventory(flags, afi, maskLength, option, mask, firstBlock, numBlocks);
            throw null;
        }
        byte[] response = super.fastReadInventory(flags, afi, maskLength, option, mask, firstBlock, numBlocks);
        int nextStep = seedA + 67;
        seedB = nextStep % 128;
        if (nextStep % 2 == 0) {
            int fault = 59 / 0;
        }
        return response;
    }

    /**
     * No branch depends on the counters; the extended firstBlock and numBlocks arrays are handed
     * to the superclass and its response is returned.
     */
    @Override
    public byte[] fastReadMultiBlockExtended(byte flags, byte[] firstBlock, byte[] numBlocks) {
        int zero = 2 % 2;
        int step = seedB + 117;
        seedA = step % 128;
        int parity = step % 2;
        byte[] response = super.fastReadMultiBlockExtended(flags, firstBlock, numBlocks);
        int nextStep = seedA + 5;
        seedB = nextStep % 128;
        int nextParity = nextStep % 2;
        return response;
    }

    /**
     * No branch here; seedB is written from seedA, then seedA from the new seedB, and the
     * superclass response is returned.
     */
    @Override
    public byte[] fastReadMultiBlocks(byte flags, byte firstBlock, byte numBlocks) {
        int zero = 2 % 2;
        int step = seedA + 47;
        seedB = step % 128;
        int parity = step % 2;
        byte[] response = super.fastReadMultiBlocks(flags, firstBlock, numBlocks);
        int nextStep = seedB + 119;
        seedA = nextStep % 128;
        int nextParity = nextStep % 2;
        return response;
    }

    /**
     * Returns the superclass security-status bytes for the extended block range; the declared
     * checked exceptions come only from that call.
     */
    @Override
    public byte[] getExtendedMultipleBlockSecurityStatus(byte flags, byte[] firstBlock, byte[] numBlocks) throws PICCException, InvalidResponseLengthException, UsageException {
        int zero = 2 % 2;
        int step = seedB + 47;
        seedA = step % 128;
        int parity = step % 2;
        byte[] securityStatus = super.getExtendedMultipleBlockSecurityStatus(flags, firstBlock, numBlocks);
        if (parity != 0) {
            int fault = 85 / 0;
        }
        return securityStatus;
    }

    @Override
    public byte[] getMultipleBlockSecurityStatus(byte flags, byte firstBlock, byte numBlocks) throws PICCException, InvalidResponseLengthException {
        int zero = 2 % 2;
        int step = seedA + 115;
        seedB = step % 128;
        int parity = step % 2;
        byte[] securityStatus = super.getMultipleBlockSecurityStatus(flags, firstBlock, numBlocks);
        int nextStep = seedB + 9;
        seedA = nextStep % 128;
        int nextParity = nextStep % 2;
        return securityStatus;
    }

    /**
     * No branch; seedA is written twice from the same seedB, so it ends as (seedB + 111) % 128.
     */
    @Override
    public byte[] getNXPSystemInfo(byte flags) {
        int zero = 2 % 2;
        int step = seedB + 39;
        seedA = step % 128;
        int parity = step % 2;
        byte[] nxpSystemInfo = super.getNXPSystemInfo(flags);
        int nextStep = seedB + 111;
        seedA = nextStep % 128;
        int nextParity = nextStep % 2;
        return nxpSystemInfo;
    }

    @Override
    public byte[] getRandomNumber(byte flags) {
        int zero = 2 % 2;
        int step = seedA + 93;
        seedB = step % 128;
        int parity = step % 2;
        byte[] randomNumber = super.getRandomNumber(flags);
        int nextStep = seedA + 125;
        seedB = nextStep % 128;
        if (nextStep % 2 == 0) {
            int fault = 86 / 0;
        }
        return randomNumber;
    }

    /**
     * The reader comes from the superclass; this class holds no reader field of its own.
     */
    @Override
    public IReader getReader() {
        int zero = 2 % 2;
        int step = seedB + 7;
        seedA = step % 128;
        if (step % 2 != 0) {
            super.getReader();
            ((Object) null).hashCode();
            throw null;
        }
        IReader reader = super.getReader();
        int nextStep = seedA + 77;
        seedB = nextStep % 128;
        if (nextStep % 2 == 0) {
            int fault = 21 / 0;
        }
        return reader;
    }

    /**
     * No branch; seedB is written twice from the same seedA, ending as (seedA + 35) % 128.
     */
    @Override
    public byte[] getSystemInfo(byte flags) {
        int zero = 2 % 2;
        int step = seedA + 89;
        seedB = step % 128;
        int parity = step % 2;
        byte[] systemInfo = super.getSystemInfo(flags);
        int nextStep = seedA + 35;
        seedB = nextStep % 128;
        int nextParity = nextStep % 2;
        return systemInfo;
    }

    @Override
    public byte[] getSystemInfoExtended(byte flags, byte[] infoFlags) {
        int zero = 2 % 2;
        int step = seedB + 103;
        seedA = step % 128;
        int parity = step % 2;
        byte[] systemInfoExtended = super.getSystemInfoExtended(flags, infoFlags);
        int nextStep = seedA + 105;
        seedB = nextStep % 128;
        int nextParity = nextStep % 2;
        return systemInfoExtended;
    }

    /**
     * Overload taking an AFI byte, forwarded to the matching superclass overload with all four
     * arguments.
     */
    @Override
    public byte[] inventory(byte flags, byte afi, byte maskLength, byte[] mask) {
        int zero = 2 % 2;
        int step = seedB + 105;
        seedA = step % 128;
        int parity = step % 2;
        byte[] response = super.inventory(flags, afi, maskLength, mask);
        int nextStep = seedB + 65;
        seedA = nextStep % 128;
        if (nextStep % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return response;
    }

    /**
     * Overload without an AFI byte; it maps to the three-argument superclass inventory.
     */
    @Override
    public byte[] inventory(byte flags, byte maskLength, byte[] mask) {
        int zero = 2 % 2;
        int step = seedA + 125;
        seedB = step % 128;
        int parity = step % 2;
        byte[] response = super.inventory(flags, maskLength, mask);
        if (parity == 0) {
            int fault = 18 / 0;
        }
        int nextStep = seedB + 111;
        seedA = nextStep % 128;
        int nextParity = nextStep % 2;
        return response;
    }

    @Override
    public boolean isExtendedCommandsSupportEnabled(byte flags) {
        int zero = 2 % 2;
        int step = seedB + 99;
        seedA = step % 128;
        int parity = step % 2;
        boolean enabled = super.isExtendedCommandsSupportEnabled(flags);
        if (parity != 0) {
            int fault = 35 / 0;
        }
        return enabled;
    }

    @Override
    public boolean isExtendedCommandsSupportEnabledRegister(byte flags) {
        int zero = 2 % 2;
        int step = seedB + 119;
        seedA = step % 128;
        if (step % 2 != 0) {
            super.isExtendedCommandsSupportEnabledRegister(flags);
            ((Object) null).hashCode();
            throw null;
        }
        boolean enabled = super.isExtendedCommandsSupportEnabledRegister(flags);
        int nextStep = seedB + 103;
        seedA = nextStep % 128;
        if (nextStep % 2 != 0) {
            throw null;
        }
        return enabled;
    }

    /**
     * No branch; the boolean comes straight from the superclass query.
     */
    @Override
    public boolean isLockBlockCommandSupportEnabled(byte flags) {
        int zero = 2 % 2;
        int step = seedA + 93;
        seedB = step % 128;
        int parity = step % 2;
        boolean enabled = super.isLockBlockCommandSupportEnabled(flags);
        int nextStep = seedB + 25;
        seedA = nextStep % 128;
        int nextParity = nextStep % 2;
        return enabled;
    }

    @Override
    public boolean isLockBlockCommandSupportEnabledRegister(byte flags) {
        int zero = 2 % 2;
        int step = seedB + 113;
        seedA = step % 128;
        int parity = step % 2;
        boolean enabled = super.isLockBlockCommandSupportEnabledRegister(flags);
        int nextStep = seedA + 73;
        seedB = nextStep % 128;
        int nextParity = nextStep % 2;
        return enabled;
    }

    /**
     * Forwards Lock AFI; under ISO 15693 this lock is permanent on the tag, so the caller should
     * be sure before calling.
     */
    @Override
    public void lockAFI(byte flags) {
        int zero = 2 % 2;
        int step = seedA + 105;
        seedB = step % 128;
        int parity = step % 2;
        super.lockAFI(flags);
        if (parity == 0) {
            throw null;
        }
        int nextStep = seedA + 39;
        seedB = nextStep % 128;
        if (nextStep % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * Single-byte block address; lockBlockExtended below is the form that takes an array address.
     */
    @Override
    public void lockBlock(byte flags, byte blockNumber) {
        int zero = 2 % 2;
        int step = seedB + 57;
        seedA = step % 128;
        int parity = step % 2;
        super.lockBlock(flags, blockNumber);
        if (parity != 0) {
            int fault = 16 / 0;
        }
    }

    @Override
    public void lockBlockExtended(byte flags, byte[] blockNumber) {
        int zero = 2 % 2;
        int step = seedB + 19;
        seedA = step % 128;
        int parity = step % 2;
        super.lockBlockExtended(flags, blockNumber);
        int nextStep = seedB + 21;
        seedA = nextStep % 128;
        if (nextStep % 2 != 0) {
            int fault = 45 / 0;
        }
    }

    @Override
    public void lockDSFID(byte flags) {
        int zero = 2 % 2;
        int step = seedB + 1;
        seedA = step % 128;
        int parity = step % 2;
        super.lockDSFID(flags);
        if (parity != 0) {
            int fault = 66 / 0;
        }
        int nextStep = seedA + 57;
        seedB = nextStep % 128;
        if (nextStep % 2 == 0) {
            int fault = 88 / 0;
        }
    }

    @Override
    public void lockEAS(byte flags) {
        int zero = 2 % 2;
        int step = seedA + 99;
        seedB = step % 128;
        int parity = step % 2;
        super.lockEAS(flags);
        if (parity == 0) {
            int fault = 93 / 0;
        }
    }

    @Override
    public void lockPageProtectionCondition(byte flags, byte pageAddress) {
        int zero = 2 % 2;
        int step = seedB + 37;
        seedA = step % 128;
        int parity = step % 2;
        super.lockPageProtectionCondition(flags, pageAddress);
        int nextStep = seedA + 97;
        seedB = nextStep % 128;
        if (nextStep % 2 == 0) {
            int fault = 59 / 0;
        }
    }

    /**
     * The passwordId byte selects which password the superclass locks; it is passed on as given.
     */
    @Override
    public void lockPassword(byte flags, byte passwordId) {
        int zero = 2 % 2;
        int step = seedA + 63;
        seedB = step % 128;
        int parity = step % 2;
        super.lockPassword(flags, passwordId);
        if (parity == 0) {
            int fault = 8 / 0;
        }
        int nextStep = seedA + 71;
        seedB = nextStep % 128;
        if (nextStep % 2 == 0) {
            throw null;
        }
    }

    @Override
    public byte[] parameterRequest(byte flags) {
        int zero = 2 % 2;
        int step = seedA + 81;
        seedB = step % 128;
        int parity = step % 2;
        byte[] response = super.parameterRequest(flags);
        int nextStep = seedB + 49;
        seedA = nextStep % 128;
        if (nextStep % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return response;
    }

    /**
     * The parameters array is passed to the superclass parameter-select command without being
     * checked here.
     */
    @Override
    public void parameterSelect(byte flags, byte[] parameters) {
        int zero = 2 % 2;
        int step = seedB + 105;
        seedA = step % 128;
        int parity = step % 2;
        super.parameterSelect(flags, parameters);
        if (parity != 0) {
            throw null;
        }
    }

    @Override
    public void pickRandomUID(byte flags) {
        int zero = 2 % 2;
        int step = seedB + 39;
        seedA = step % 128;
        int parity = step % 2;
        super.pickRandomUID(flags);
        if (parity != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    @Override
    public byte readAFI(byte flags) {
        int zero = 2 % 2;
        int step = seedA + 107;
        seedB = step % 128;
        if (step % 2 == 0) {
            super.readAFI(flags);
            throw null;
        }
        return super.readAFI(flags);
    }

    /**
     * The key data is handed to the superclass, which performs the buffer read.
     */
    @Override
    public byte[] readBuffer(byte flags, IKeyData keyData) {
        int zero = 2 % 2;
        int step = seedA + 107;
        seedB = step % 128;
        if (step % 2 == 0) {
            super.readBuffer(flags, keyData);
            throw null;
        }
        return super.readBuffer(flags, keyData);
    }

    @Override
    public byte[] readConfiguration(byte flags, byte blockAddress, byte numBlocks) {
        int zero = 2 % 2;
        int step = seedB + 45;
        seedA = step % 128;
        if (step % 2 != 0) {
            super.readConfiguration(flags, blockAddress, numBlocks);
            throw null;
        }
        byte[] configuration = super.readConfiguration(flags, blockAddress, numBlocks);
        int nextStep = seedB + 13;
        seedA = nextStep % 128;
        int nextParity = nextStep % 2;
        return configuration;
    }

    @Override
    public byte readDSFID(byte flags) {
        int zero = 2 % 2;
        int step = seedA + 123;
        seedB = step % 128;
        int parity = step % 2;
        byte dsfid = super.readDSFID(flags);
        int nextStep = seedA + 85;
        seedB = nextStep % 128;
        if (nextStep % 2 == 0) {
            int fault = 68 / 0;
        }
        return dsfid;
    }

    @Override
    public byte[] readEASId(byte flags) {
        int zero = 2 % 2;
        int step = seedB + 107;
        seedA = step % 128;
        if (step % 2 != 0) {
            super.readEASId(flags);
            throw null;
        }
        return super.readEASId(flags);
    }

    /**
     * i2cParam and length go to the superclass I2C read; the response is returned once the counter
     * step passes.
     */
    @Override
    public byte[] readI2C(byte flags, byte i2cParam, byte length) {
        int zero = 2 % 2;
        int step = seedB + 73;
        seedA = step % 128;
        int parity = step % 2;
        byte[] response = super.readI2C(flags, i2cParam, length);
        int nextStep = seedB + 91;
        seedA = nextStep % 128;
        if (nextStep % 2 != 0) {
            throw null;
        }
        return response;
    }

    @Override
    public byte[] readInventory(byte flags, byte afi, byte maskLength, byte option, byte[] mask, byte firstBlock, byte numBlocks) {
        int zero = 2 % 2;
        int step = seedB + 9;
        seedA = step % 128;
        if (step % 2 != 0) {
            super.readInventory(flags, afi, maskLength, option, mask, firstBlock, numBlocks);
            throw null;
        }
        return super.readInventory(flags, afi, maskLength, option, mask, firstBlock, numBlocks);
    }

    /**
     * Overload without the option byte, mapped to the six-argument superclass readInventory.
     */
    @Override
    public byte[] readInventory(byte flags, byte afi, byte maskLength, byte[] mask, byte firstBlock, byte numBlocks) {
        int zero = 2 % 2;
        int step = seedA + 53;
        seedB = step % 128;
        int parity = step % 2;
        byte[] response = super.readInventory(flags, afi, maskLength, mask, firstBlock, numBlocks);
        if (parity == 0) {
            int fault = 17 / 0;
        }
        int nextStep = seedA + 123;
        seedB = nextStep % 128;
        if (nextStep % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return response;
    }

    @Override
    public byte[] readMultiBlocksExtended(byte flags, byte[] firstBlock, byte[] numBlocks) {
        int zero = 2 % 2;
        int step = seedA + 95;
        seedB = step % 128;
        if (step % 2 == 0) {
            super.readMultiBlocksExtended(flags, firstBlock, numBlocks);
            throw null;
        }
        byte[] response = super.readMultiBlocksExtended(flags, firstBlock, numBlocks);
        int nextStep = seedB + 23;
        seedA = nextStep % 128;
        if (nextStep % 2 != 0) {
            throw null;
        }
        return response;
    }

    @Override
    public byte[] readMultipleBlocks(byte flags, byte firstBlock, byte numBlocks) {
        int zero = 2 % 2;
        int step = seedA + 91;
        seedB = step % 128;
        if (step % 2 == 0) {
            super.readMultipleBlocks(flags, firstBlock, numBlocks);
            ((Object) null).hashCode();
            throw null;
        }
        return super.readMultipleBlocks(flags, firstBlock, numBlocks);
    }

    @Override
    public byte[] readSRAM(byte flags, byte firstBlock, byte numBlocks) {
        int zero = 2 % 2;
        int step = seedB + 115;
        seedA = step % 128;
        int parity = step % 2;
        byte[] response = super.readSRAM(flags, firstBlock, numBlocks);
        if (parity != 0) {
            int fault = 93 / 0;
        }
        return response;
    }

    @Override
    public byte[] readSignature(byte flags) {
        int zero = 2 % 2;
        int step = seedA + 115;
        seedB = step % 128;
        int parity = step % 2;
        byte[] signature = super.readSignature(flags);
        int nextStep = seedA + 39;
        seedB = nextStep % 128;
        int nextParity = nextStep % 2;
        return signature;
    }

    /**
     * readNDEF, checkNotLocked and checkCapabilityFlags read through this override, so its counter
     * updates also run for every block they fetch.
     */
    @Override
    public byte[] readSingleBlock(byte flags, byte blockNumber) {
        int zero = 2 % 2;
        int step = seedA + 35;
        seedB = step % 128;
        int parity = step % 2;
        byte[] block = super.readSingleBlock(flags, blockNumber);
        int nextStep = seedB + 115;
        seedA = nextStep % 128;
        if (nextStep % 2 != 0) {
            int fault = 69 / 0;
        }
        return block;
    }

    @Override
    public byte[] readSingleBlockExtended(byte flags, byte[] blockNumber) {
        int zero = 2 % 2;
        int step = seedA + 35;
        seedB = step % 128;
        int parity = step % 2;
        byte[] block = super.readSingleBlockExtended(flags, blockNumber);
        if (parity == 0) {
            int fault = 37 / 0;
        }
        int nextStep = seedB + 13;
        seedA = nextStep % 128;
        if (nextStep % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return block;
    }

    /**
     * No branch; resets the EAS state through the superclass and then steps seedB from seedA.
     */
    @Override
    public void resetEAS(byte flags) {
        int zero = 2 % 2;
        int step = seedB + 61;
        seedA = step % 128;
        int parity = step % 2;
        super.resetEAS(flags);
        int nextStep = seedA + 61;
        seedB = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    @Override
    public byte[] resetToReady(byte flags) {
        int zero = 2 % 2;
        int step = seedB + 25;
        seedA = step % 128;
        int parity = step % 2;
        byte[] response = super.resetToReady(flags);
        if (parity != 0) {
            int fault = 65 / 0;
        }
        return response;
    }

    @Override
    public byte[] select(byte flags) {
        int zero = 2 % 2;
        int step = seedB + 19;
        seedA = step % 128;
        if (step % 2 != 0) {
            super.select(flags);
            throw null;
        }
        byte[] response = super.select(flags);
        int nextStep = seedA + 21;
        seedB = nextStep % 128;
        if (nextStep % 2 == 0) {
            int fault = 4 / 0;
        }
        return response;
    }

    @Override
    public void setEAS(byte flags) {
        int zero = 2 % 2;
        int step = seedA + 91;
        seedB = step % 128;
        int parity = step % 2;
        super.setEAS(flags);
        if (parity == 0) {
            int fault = 34 / 0;
        }
    }

    /**
     * No branch; the option and data arguments and the response bytes pass through the superclass
     * call.
     */
    @Override
    public byte[] setEASAlarm(byte flags, byte option, byte[] data) {
        int zero = 2 % 2;
        int step = seedA + 31;
        seedB = step % 128;
        int parity = step % 2;
        byte[] response = super.setEASAlarm(flags, option, data);
        int nextStep = seedA + 63;
        seedB = nextStep % 128;
        int nextParity = nextStep % 2;
        return response;
    }

    /**
     * Any checked exception from the superclass password write propagates before the parity test
     * is reached.
     */
    @Override
    public void setPassword(byte flags, byte passwordId, byte[] password) throws UsageException, PICCException, InvalidResponseLengthException {
        int zero = 2 % 2;
        int step = seedB + 77;
        seedA = step % 128;
        int parity = step % 2;
        super.setPassword(flags, passwordId, password);
        if (parity != 0) {
            int fault = 89 / 0;
        }
    }

    @Override
    public void setPasswordProtectEASAFI(byte flags) {
        int zero = 2 % 2;
        int step = seedA + 45;
        seedB = step % 128;
        int parity = step % 2;
        super.setPasswordProtectEASAFI(flags);
        int nextStep = seedA + 59;
        seedB = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    /**
     * No branch; forwards Stay Quiet, after which the tag answers only addressed or select
     * commands under ISO 15693.
     */
    @Override
    public void stayQuiet(byte flags) {
        int zero = 2 % 2;
        int step = seedB + 45;
        seedA = step % 128;
        int parity = step % 2;
        super.stayQuiet(flags);
        int nextStep = seedA + 103;
        seedB = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    @Override
    public void writeAFI(byte flags, byte afi) {
        int zero = 2 % 2;
        int step = seedB + 49;
        seedA = step % 128;
        int parity = step % 2;
        super.writeAFI(flags, afi);
        int nextStep = seedA + 105;
        seedB = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    /**
     * The superclass write completes before the parity test, so the configuration block is already
     * written whichever way it goes.
     */
    @Override
    public void writeConfiguration(byte flags, byte blockAddress, byte[] data) {
        int zero = 2 % 2;
        int step = seedA + 5;
        seedB = step % 128;
        int parity = step % 2;
        super.writeConfiguration(flags, blockAddress, data);
        if (parity == 0) {
            throw null;
        }
        int nextStep = seedA + 19;
        seedB = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    @Override
    public void writeDSFID(byte flags, byte dsfid) {
        int zero = 2 % 2;
        int step = seedA + 27;
        seedB = step % 128;
        int parity = step % 2;
        super.writeDSFID(flags, dsfid);
        if (parity == 0) {
            throw null;
        }
    }

    @Override
    public void writeEASId(byte flags, byte[] easId) {
        int zero = 2 % 2;
        int step = seedA + 5;
        seedB = step % 128;
        int parity = step % 2;
        super.writeEASId(flags, easId);
        if (parity == 0) {
            throw null;
        }
        int nextStep = seedB + 83;
        seedA = nextStep % 128;
        if (nextStep % 2 != 0) {
            int fault = 69 / 0;
        }
    }

    @Override
    public void writeI2C(byte flags, byte i2cParam, byte length, byte[] data) {
        int zero = 2 % 2;
        int step = seedA + 75;
        seedB = step % 128;
        int parity = step % 2;
        super.writeI2C(flags, i2cParam, length, data);
        int nextStep = seedB + 79;
        seedA = nextStep % 128;
        if (nextStep % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * The superclass call may throw the declared checked exceptions before the counters are
     * stepped a second time.
     */
    @Override
    public void writePassword(byte flags, byte passwordId, byte[] password) throws UsageException, PICCException, InvalidResponseLengthException {
        int zero = 2 % 2;
        int step = seedA + 105;
        seedB = step % 128;
        int parity = step % 2;
        super.writePassword(flags, passwordId, password);
        int nextStep = seedB + 53;
        seedA = nextStep % 128;
        if (nextStep % 2 != 0) {
            int fault = 2 / 0;
        }
    }

    /**
     * No branch; returns the response from the superclass SRAM write.
     */
    @Override
    public byte[] writeSRAM(byte flags, byte firstBlock, byte numBlocks, byte[] data) {
        int zero = 2 % 2;
        int step = seedA + 91;
        seedB = step % 128;
        int parity = step % 2;
        byte[] response = super.writeSRAM(flags, firstBlock, numBlocks, data);
        int nextStep = seedB + 111;
        seedA = nextStep % 128;
        int nextParity = nextStep % 2;
        return response;
    }

    /**
     * writeNDEF and formatT5T write through this override, one call per 4-byte block.
     */
    @Override
    public void writeSingleBlock(byte flags, byte blockNumber, byte[] data) {
        int zero = 2 % 2;
        int step = seedA + 113;
        seedB = step % 128;
        int parity = step % 2;
        super.writeSingleBlock(flags, blockNumber, data);
        if (parity == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * clear() calls this override once for every block it wipes, passing two-byte addresses.
     */
    @Override
    public void writeSingleBlockExtended(byte flags, byte[] blockNumber, byte[] data) {
        int zero = 2 % 2;
        int step = seedB + 101;
        seedA = step % 128;
        int parity = step % 2;
        super.writeSingleBlockExtended(flags, blockNumber, data);
        int nextStep = seedB + 51;
        seedA = nextStep % 128;
        if (nextStep % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * Builds the tag on the given modules, logs a debug line, then fixes the geometry at 512
     * blocks of 4 bytes (totalMemory 2048). Any exception inside the try block is logged at DEBUG
     * with its message and rethrown as NxpNfcLibException, so the object is either fully set up or
     * not created.
     */
    NTAG5LinkImpl(final CustomModules customModules) {
        super(customModules);
        bitUtils = new NtagBitUtils(customModules);
        try {
            ILogger logger = this.tagLogger;
            ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
            // decryptString's length, offset and mask come from platform calls; its decoded result
            // becomes the debug log tag.
            int tagLength = (android.os.Process.myTid() >> 22) + 9;
            int tagOffset = KeyEvent.normalizeMetaState(0);
            char tagMask = (char) (KeyEvent.getMaxKeyCode() >> 16);
            Object[] tagOut = new Object[1];
            decryptString(tagLength, tagOffset, tagMask, tagOut);
            String tag = ((String) tagOut[0]).intern();
            int messageLength = (ViewConfiguration.getFadingEdgeLength() >> 16) + 25;
            int messageOffset = Color.rgb(0, 0, 0) + 16777225;
            char messageMask = (char) (5264 - ImageFormat.getBitsPerPixel(0));
            Object[] messageOut = new Object[1];
            decryptString(messageLength, messageOffset, messageMask, messageOut);
            logger.log(level, tag, ((String) messageOut[0]).intern());
            // The geometry is set only after logging succeeds; initCardPlatform later relies on
            // totalMemory being 2048 here.
            this.numBlocks = 512;
            this.blockSize = fixedBlockSize;
            this.totalMemory = 512 * fixedBlockSize;
            return;
        } catch (final Exception e) {
            ILogger logger = this.tagLogger;
            ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
            long threadTime = SystemClock.currentThreadTimeMillis();
            int tagLength = (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 8;
            int tagOffset = -1 - ExpandableListView.getPackedPositionChild(0L);
            char tagMask = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
            Object[] tagOut = new Object[1];
            decryptString(tagLength, tagOffset, tagMask, tagOut);
            logger.log(level, ((String) tagOut[0]).intern(), e.getMessage());
            throw new NxpNfcLibException(e.getMessage());
        }
    }

    /**
     * The returned text comes only from decodeString; no tag command is sent.
     */
    @Override
    public String getDeliveryType() {
        int zero = 2 % 2;
        int step = seedB + 79;
        seedA = step % 128;
        int parity = step % 2;
        int key = KeyEvent.getMaxKeyCode() >> 16;
        Object[] out = new Object[1];
        decodeString("", key, out);
        String deliveryType = ((String) out[0]).intern();
        int nextStep = seedA + 121;
        seedB = nextStep % 128;
        int nextParity = nextStep % 2;
        return deliveryType;
    }

    /**
     * The card type is the fixed CardType.NTAG5Link constant, not read from the tag.
     */
    @Override
    public CardType getType() {
        int zero = 2 % 2;
        int step = seedB + 21;
        seedA = step % 128;
        if (step % 2 != 0) {
            final CardType typeValue = CardType.NTAG5Link;
            throw null;
        }
        final CardType typeValue = CardType.NTAG5Link;
        int nextStep = seedA + 99;
        seedB = nextStep % 128;
        int nextParity = nextStep % 2;
        return typeValue;
    }

    /**
     * seedA is read once into seed, so both writes derive from it; seedB ends as (seed + 91) %
     * 128.
     */
    @Override
    public int getTotalMemory() {
        int zero = 2 % 2;
        int seed = seedA;
        int step = seed + 125;
        seedB = step % 128;
        int parity = step % 2;
        int totalMemory = this.totalMemory;
        int nextStep = seed + 91;
        seedB = nextStep % 128;
        if (nextStep % 2 == 0) {
            int fault = 23 / 0;
        }
        return totalMemory;
    }

    /**
     * The UID comes from the session holder, so no tag command is issued.
     */
    @Override
    public byte[] getUID() {
        int zero = 2 % 2;
        int step = seedA + 119;
        seedB = step % 128;
        int parity = step % 2;
        byte[] uid = holder.getUid();
        int nextStep = seedB + 45;
        seedA = nextStep % 128;
        if (nextStep % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return uid;
    }

    /**
     * Returns the same holder.getUid() value as getUID.
     */
    @Override
    public byte[] getManufacturerUID() {
        int zero = 2 % 2;
        int step = seedA + 1;
        seedB = step % 128;
        int parity = step % 2;
        TagSession tagReader = this.holder;
        if (parity == 0) {
            tagReader.getUid();
            throw null;
        }
        return tagReader.getUid();
    }

    /**
     * True only when UID byte 6 equals 4; a UID shorter than 7 bytes throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public boolean isNXP() {
        int zero = 2 % 2;
        int step = seedB + 113;
        seedA = step % 128;
        int parity = step % 2;
        final byte[] uId = getUID();
        if (uId[6] == 4) {
            int nextStep = seedA + 63;
            seedB = nextStep % 128;
            int nextParity = nextStep % 2;
            return true;
        }
        return false;
    }

    /**
     * Returns the 4-byte block size set in the constructor; seedB ends as (seed + 119) % 128.
     */
    @Override
    public int getBlocksize() {
        int zero = 2 % 2;
        int seed = seedA;
        int step = seed + 101;
        seedB = step % 128;
        int parity = step % 2;
        int blockSize = this.blockSize;
        int nextStep = seed + 119;
        seedB = nextStep % 128;
        int nextParity = nextStep % 2;
        return blockSize;
    }

    /**
     * Returns the block count from the constructor (512); state carries the reduced value into the
     * second step.
     */
    @Override
    public int getNumBlocks() {
        int zero = 2 % 2;
        int step = seedA + 85;
        int state = step % 128;
        seedB = state;
        if (step % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        int numBlocks = this.numBlocks;
        state += 119;
        seedA = state % 128;
        int parity = state % 2;
        return numBlocks;
    }

    @Override
    public void writeNDEF(final INdefMessage message) {
        int zero = 2 % 2;
        int step = seedB + 71;
        seedA = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        // The TLV starts in block 1 because block 0 holds the capability container that
        // checkNotLocked and readNDEF read.
        final int initialPage = 1;
        final int bytesPerBlock = 4;
        // A null message is rejected before any tag access.
        if (message == null) {
            int key = ViewConfiguration.getMinimumFlingVelocity() >> 16;
            Object[] out = new Object[1];
            decodeString("", key, out);
            throw new UsageException(((String) out[0]).intern());
        }
        // isT5T also builds tagCodec on first use, so it must come before any T5T-specific step.
        if (isT5T()) {
            // Write access is checked against the capability container before anything is written,
            // so a locked tag gets no partial write.
            checkNotLocked();

            byte[] formattedMessage;
            final byte[] b = message.toByteArray();
            // Payloads over 254 bytes need the three-byte TLV length form; above 1016 bytes they
            // are rejected outright.
            if (b.length > 254) {
                int seed = seedA;
                int sizeStep = seed + 85;
                seedB = sizeStep % 128;
                int sizeParity = sizeStep % 2;
                int limitStep = seed + 47;
                seedB = limitStep % 128;
                int limitParity = limitStep % 2;
                // The rejection message holds the actual payload length and the 1016 limit;
                // nothing has been written at this point.
                if (b.length > 1016) {
                    final StringBuilder msgBuilder = new StringBuilder();
                    int prefixKey = Color.rgb(0, 0, 0) + 16777216;
                    Object[] prefixOut = new Object[1];
                    decodeString("", prefixKey, prefixOut);
                    StringBuilder withLength = msgBuilder.append(((String) prefixOut[0]).intern()).append(b.length);
                    long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    int suffixLength = (actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1) + 65;
                    int suffixOffset = 59 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                    char suffixMask = (char) (android.os.Process.myPid() >> 22);
                    Object[] suffixOut = new Object[1];
                    decryptString(suffixLength, suffixOffset, suffixMask, suffixOut);
                    String text = withLength.append(((String) suffixOut[0]).intern()).append(1016).toString();
                    throw new UsageException(text);
                }
            }

            if (b.length > 254) {
                // Three-byte length form: 03 FF, then the two bytes produced by reversing
                // intToBytes(length, 2).
                formattedMessage = CustomModules.getUtility().append(
                        new byte[][] {
                                new byte[] { 3, -1 },
                                CustomModules.getUtility().reverseBytes(CustomModules.getUtility()
                                        .intToBytes(b.length, 2)) });
            } else {
                // One-byte length form; a 20-byte payload gives the header 03 14.
                formattedMessage = new byte[] { 3, (byte) b.length };
            }
            byte[] fullMessage = CustomModules.getUtility().append(
                    new byte[][] { formattedMessage, b });
            // append Terminator TLV, but could waste one block
            if (b.length < 1016) {
                // Oversized payloads were already rejected, so only a payload of exactly 1016
                // bytes gets no terminator: 4 + 1016 = 1020 bytes, which is 255 full blocks.
                int terminatorStep = seedA + 35;
                seedB = terminatorStep % 128;
                fullMessage = CustomModules.getUtility().append(fullMessage, (byte) 0xFE);
            }
            // Example: a 20-byte payload gives 2 + 20 + 1 = 23 bytes, so 5 full blocks go to
            // blocks 1..5 and 3 bytes remain for block 6.
            int fullBlocks = fullMessage.length / bytesPerBlock;

            int startIndex = 0;
            int endIndex = bytesPerBlock;
            for (int i = 0; i < fullBlocks; i++) {
                final byte[] block = Arrays.copyOfRange(fullMessage, startIndex, endIndex);
                // With the 1016-byte limit the message is at most 1020 bytes (255 blocks), so
                // initialPage + i stays within 1..255 and the byte cast does not wrap.
                this.writeSingleBlock(this.requestFlags, (byte) (initialPage + i), block);
                startIndex = endIndex;
                endIndex += bytesPerBlock;
            }

            final int remainder = fullMessage.length % bytesPerBlock;
            if (remainder > 0) {
                // Arrays.copyOfRange pads past the end with zeros, so the last 4-byte block holds
                // the leftover bytes followed by 00s.
                final byte[] block = Arrays.copyOfRange(fullMessage, fullMessage.length - remainder, fullMessage.length);
                this.writeSingleBlock(this.requestFlags, (byte) (initialPage + fullBlocks), Arrays.copyOfRange(block, 0, bytesPerBlock));
            }
        } else {
            // Non-T5T tags get a UsageException and nothing is written.
            int length = 25 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
            int offset = 34 - View.MeasureSpec.makeMeasureSpec(0, 0);
            char mask = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
            Object[] out = new Object[1];
            decryptString(length, offset, mask, out);
            throw new UsageException(((String) out[0]).intern());
        }
    }

    /**
     * Reads the NDEF message from a T5T tag. It checks the read-access bits, reads the capability
     * container magic, finds the TLV header and parses its length. It then reads ceil((len +
     * header) / 4) blocks from block 1 and strips the header. An unrecognised magic throws
     * PICCException, and a non-T5T tag throws UsageException.
     */
    @Override
    public INdefMessage readNDEF() {
        int headerSize = 2;
        int zero = 2 % 2;
        boolean t5T = isT5T();
        int len = 0;
        if (t5T) {
            // Read access is checked first, so a read-protected tag fails before any data blocks
            // are read.
            checkCapabilityFlags();
            // Byte 0 of block 0 is the capability container magic.
            final byte ccMagic = readSingleBlock(this.requestFlags, (byte) 0x00)[0];
            byte[] buffer = null;
            byte[] ndefHeader2;
            // -31 is 0xE1, the 4-byte CC form, so the TLV header is in block 1; -30 is 0xE2, the
            // 8-byte form, which moves it to block 2.
            if (ccMagic == -31) {
                ndefHeader2 = readSingleBlock((byte) 32, (byte) 0x01);
            } else if (ccMagic == -30) {
                int step = seedA + 47;
                seedB = step % 128;
                int parity = step % 2;
                ndefHeader2 = readSingleBlock((byte) 32, (byte) 0x02);
            } else {
                // Any other magic leaves the header null, which leads to the PICCException below.
                ndefHeader2 = null;
            }
            if (ndefHeader2 != null) {
                int seed = seedA;
                int step = seed + 119;
                seedB = step % 128;
                if (step % 2 == 0 ? ndefHeader2[1] == 4 : ndefHeader2[0] == 3) {
                    byte lengthField = ndefHeader2[1];
                    if (lengthField != 0) {
                        // -1 is 0xFF, the marker for the three-byte length form; the length is
                        // built from header bytes 3 and 2, passed in that order.
                        if (lengthField == -1) {
                            seed += 105;
                            seedB = seed % 128;
                            if (seed % 2 == 0) {
                                IUtility utility = CustomModules.getUtility();
                                byte[] lengthBytes = new byte[4];
                                lengthBytes[0] = ndefHeader2[3];
                                lengthBytes[1] = ndefHeader2[2];
                                len = utility.bytesToInt(lengthBytes);
                            } else {
                                len = CustomModules.getUtility().bytesToInt(new byte[] { ndefHeader2[3], ndefHeader2[2] });
                            }
                        } else {
                            // One-byte length form: header byte 1 is the payload length.
                            len = CustomModules.getUtility().bytesToInt(new byte[] { ndefHeader2[1] });
                        }
                    } else {
                        // A zero-length TLV holds no message, so readNdefHeader is asked to look
                        // at ndefBlock; len stays 0.
                        readNdefHeader(this.ndefBlock);
                    }
                } else {
                    readNdefHeader(this.ndefBlock);
                }

                // a three byte length field makes the TLV header four bytes long
                if (len >= 255) {
                    headerSize = 4;
                }
                // Example: len 20 gives end 22, so 22 / 4 = 5 blocks (1..5) are read in the loop
                // and 22 % 4 = 2 forces block 6, for 24 bytes in total.
                final int end = len + headerSize;
                final int ndefBlocks = end / 4;
                int nxtBlock = 1;
                for (int i = 1; i <= ndefBlocks; i++, nxtBlock++) {
                    final byte[][] parts = { buffer, readSingleBlock((byte) 32, (byte) nxtBlock) };
                    buffer = CustomModules.getUtility().append(parts);
                }
                if (end % 4 > 0) {
                    final byte[][] parts = { buffer, readSingleBlock((byte) 32, (byte) nxtBlock) };
                    buffer = CustomModules.getUtility().append(parts);
                }
                // Drops the TLV header and any bytes past end, such as the terminator or padding
                // in the last block.
                final byte[] ndefBytes = Arrays.copyOfRange(buffer, headerSize, end);
                return new NdefMessageWrapper(ndefBytes);
            }
            int key = KeyEvent.keyCodeFromString("");
            Object[] out = new Object[1];
            decodeString("", key, out);
            // Reached only when the CC magic was neither 0xE1 nor 0xE2.
            throw new PICCException(((String) out[0]).intern());
        }
        int length = 73 - AndroidCharacter.getMirror('0');
        int offset = TextUtils.getTrimmedLength("") + 34;
        char mask = (char) (android.os.Process.myTid() >> 22);
        Object[] out = new Object[1];
        decryptString(length, offset, mask, out);
        throw new UsageException(((String) out[0]).intern());
    }

    /**
     * Reads block startBlock with request flags 32; readNDEF calls it when the expected NDEF TLV
     * header was not found or its length was 0.
     */
    private void readNdefHeader(int startBlock) {
        int zero = 2 % 2;
        int step = seedB + 97;
        seedA = step % 128;
        int parity = step % 2;
        final byte[] ndefHeader2 = readSingleBlock((byte) 32, (byte) startBlock);
        final byte lengthField = ndefHeader2[1];
        if (lengthField == 253) {
            if (lengthField == 0) {
                int length = 15 - (ViewConfiguration.getFadingEdgeLength() >> 16);
                int offset = 125 - (KeyEvent.getMaxKeyCode() >> 16);
                char mask = (char) (AndroidCharacter.getMirror('0') + 51779);
                Object[] out = new Object[1];
                decryptString(length, offset, mask, out);
                throw new UsageException(((String) out[0]).intern());
            }
            int actualNdef;
            if (lengthField == 255) {
                actualNdef = CustomModules.getUtility().bytesToInt(new byte[] { ndefHeader2[3], ndefHeader2[2] });
            } else {
                actualNdef = CustomModules.getUtility().bytesToInt(new byte[] { ndefHeader2[1] });
                int lengthStep = seedB + 105;
                seedA = lengthStep % 128;
                int lengthParity = lengthStep % 2;
            }
            ndefBlock = actualNdef % getBlocksize() != 0 ? startBlock + actualNdef / getBlocksize() + 1
                    : startBlock + actualNdef / getBlocksize();
            readNDEF();
        }
        int nextStep = seedB + 1;
        seedA = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    /**
     * Builds the ICode helper on first use, then asks it whether the tag is Type 5.
     */
    @Override
    public boolean isT5T() {
        int zero = 2 % 2;
        if (tagCodec == null) {
            int step = seedB + 91;
            seedA = step % 128;
            if (step % 2 != 0) {
                initCardPlatform();
                int fault = 31 / 0;
            } else {
                initCardPlatform();
            }
        }
        boolean t5T = tagCodec.isT5T();
        int nextStep = seedB + 11;
        seedA = nextStep % 128;
        if (nextStep % 2 != 0) {
            int fault = 29 / 0;
        }
        return t5T;
    }

    /**
     * Writes a minimal empty NDEF layout into blocks 1 and 2; block 0, the capability container,
     * is left as it is.
     */
    @Override
    public void formatT5T() {
        int zero = 2 % 2;
        int step = seedB + 69;
        seedA = step % 128;
        int parity = step % 2;
        // NDEF TLV holding one empty record (03 03 D0 00 00), then the terminator TLV (FE)
        writeSingleBlock((byte) 32, (byte) 1,
                new byte[]{0x03, 0x03, (byte) 0xD0, 0x00});
        // Block 2 carries the last byte of the empty record, then FE, padded with zeros.
        writeSingleBlock((byte) 32, (byte) 2,
                new byte[]{0x00, (byte) 0xFE, 0x00, 0x00});
        int nextStep = seedB + 17;
        seedA = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    /**
     * Reads CC byte 1; in the NFC Forum Type 5 layout its two low bits are the write-access field,
     * and only 00 (open write access) returns normally.
     */
    private void checkNotLocked() {
        int zero = 2 % 2;
        int step = seedB + 77;
        seedA = step % 128;
        if ((readSingleBlock((byte) 32, (byte) 0)[1] & 3) == 0) {
            int nextStep = seedA + 35;
            seedB = nextStep % 128;
            int nextParity = nextStep % 2;
            return;
        }
        // Any non-zero write-access value ends in a UsageException.
        int key = Color.green(0);
        Object[] out = new Object[1];
        decodeString("", key, out);
        throw new UsageException(((String) out[0]).intern());
    }

    /**
     * Reads CC byte 1 and masks 0xC, the Type 5 read-access field; only 00 lets readNDEF continue.
     */
    private void checkCapabilityFlags() {
        int zero = 2 % 2;
        int step = seedA + 27;
        seedB = step % 128;
        int parity = step % 2;
        final byte capabilityContainer = readSingleBlock(this.requestFlags, (byte) 0)[1];
        if ((capabilityContainer & 0xc) == 0) {
            int nextStep = seedA + 51;
            seedB = nextStep % 128;
            if (nextStep % 2 == 0) {
                int fault = 19 / 0;
            }
            return;
        }
        // Any non-zero read-access value ends in a UsageException.
        long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int key = (actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1) - 1;
        Object[] out = new Object[1];
        decodeString("", key, out);
        throw new UsageException(((String) out[0]).intern());
    }

    /**
     * Creates the ICode helper with 4-byte blocks; the block count of 512 is set only when
     * totalMemory is 2048, the value the constructor assigns.
     */
    private void initCardPlatform() {
        int zero = 2 % 2;
        (tagCodec = new ICode(customModules)).blockSize = 4;
        if (totalMemory == 2048) {
            int step = seedB + 113;
            seedA = step % 128;
            tagCodec.blockCount = 512;
        }
        // Marks the helper as NTAG5Link, the same type that getType returns.
        tagCodec.cardType = CardType.NTAG5Link;
        int nextStep = seedA + 1;
        seedB = nextStep % 128;
        if (nextStep % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * Logs the block count, then writes NTAG5Constants.CLEAR_BLOCK_DATA to each block from 1 to
     * numBlocks - 2 using extended addressing. With 512 blocks that covers blocks 1..510, leaving
     * block 0 (the capability container) and block 511 untouched.
     */
    @Override
    public void clear() {
        int zero = 2 % 2;
        ILogger logger = this.tagLogger;
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = logTag;
        StringBuilder builder = new StringBuilder();
        float minVolume = AudioTrack.getMinVolume();
        int key = minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1;
        Object[] out = new Object[1];
        decodeString("", key, out);
        logger.log(level, tag, builder.append(((String) out[0]).intern()).append(this.getNumBlocks()).toString());
        int sectorBlock = 1;
        // getNumBlocks is called again on every pass, so the bound always reflects the current
        // numBlocks field.
        while (sectorBlock < (this.getNumBlocks() - 1)) {
            int step = seedB + 25;
            seedA = step % 128;
            // Block addresses go out as two bytes from intToBytes(sectorBlock, 2), since values
            // above 255 do not fit the single-byte form.
            this.writeSingleBlockExtended((byte) 32,
                    CustomModules.getUtility().intToBytes(sectorBlock, 2),
                    NTAG5Constants.CLEAR_BLOCK_DATA);
            sectorBlock++;
        }
        int nextStep = seedA + 123;
        seedB = nextStep % 128;
        if (nextStep % 2 == 0) {
            int fault = 57 / 0;
        }
    }

    // Decodes a string from encodedChars and stores it in out[0].
    private static void decryptString(int length, int offset, char mask, Object[] out) {
        int zero = 2 % 2;
        IndexHolder holder = new IndexHolder();
        // The first pass stores each char in a long; the second pass narrows it to char.
        long[] decoded = new long[length];
        holder.index = 0;
        while (holder.index < length) {
            int step = stateLow + 87;
            stateHigh = step % 128;
            int parity = step % 2;
            // Each char is (encodedChars[i + offset] ^ constant) narrowed to char, then XORed with
            // i * (constant ^ keyA) and with mask; so offset + length must not exceed
            // encodedChars.length.
            decoded[holder.index] = (char) (int) (encodedChars[holder.index + offset] ^ 0xa616c08ee57f916bL)
                    ^ holder.index * (0xa616c08ee57f916bL ^ keyA) ^ mask;
            holder.index++;
            int nextStep = stateLow + 119;
            stateHigh = nextStep % 128;
            int nextParity = nextStep % 2;
        }
        // Copies the low 16 bits of each intermediate value into the output char array.
        char[] chars = new char[length];
        holder.index = 0;
        int step = stateHigh + 29;
        stateLow = step % 128;
        while (true) {
            int parity = step % 2;
            if (holder.index >= length) {
                break;
            }
            chars[holder.index] = (char) (int) decoded[holder.index];
            holder.index++;
            step = stateLow + 87;
            stateHigh = step % 128;
        }
        out[0] = new String(chars);
    }

    // Decodes a scrambled string and stores it in callBack[0]; the first four chars are the key.
    private static void decodeString(final String encoded, final int key, final Object[] callBack) {
        Object source = encoded;
        int zero = 2 % 2;
        int seed = stateLow;
        int step = seed + 89;
        stateHigh = step % 128;
        int parity = step % 2;
        if (encoded != null) {
            seed += 73;
            stateHigh = seed % 128;
            int nextParity = seed % 2;
            // The input string is converted to a char array before it is unscrambled.
            source = encoded.toCharArray();
        }
        char[] chars = (char[]) source;
        Scrambler scrambler = new Scrambler();
        // Scrambler.unscramble gets the derived key value and the caller's int key; its result is
        // then post-processed in place.
        char[] decoded = Scrambler.unscramble(cipherKeyB ^ 0x735a8a4c0b094192L, chars, key);
        scrambler.position = 4;
        // From position 4 on, each char is XORed with one of the first four chars (position % 4)
        // and with (position - 4) times the derived key; for example, position 5 uses char 1 and
        // multiplier 1.
        while (scrambler.position < decoded.length) {
            int loopStep = stateLow + 67;
            stateHigh = loopStep % 128;
            int loopParity = loopStep % 2;
            scrambler.shift = scrambler.position - 4;
            decoded[scrambler.position] = (char) (int) (decoded[scrambler.position] ^ decoded[scrambler.position % 4]
                    ^ scrambler.shift * (cipherKeyB ^ 0x735a8a4c0b094192L));
            scrambler.position++;
        }
        // The first four chars only feed the XOR step and are left out of the returned string.
        callBack[0] = new String(decoded, 4, decoded.length - 4);
    }

    /**
     * The static initializer calls this first; decryptString and decodeString depend on the values
     * it assigns.
     */
    static void initConstants() {
        encodedChars = new char[]{};
        keyA = 4945436168925087539L;
        cipherKeyB = 6967153358588302792L;
    }
}
