/*
 * Represents a tag with 8 blocks of 4 bytes whose commands mostly pass straight through to
 * ICodeCommands. Each override also advances two static counters, stateCounter and dispatchIndex,
 * by a fixed constant modulo 128. Because the counters are static, every instance and thread
 * shares them, so each call's branch choices depend on calls made earlier anywhere in the process.
 * The password-taking destroy and enablePrivacy log a debug line whose tag and text come from
 * decodeString, then send a fixed opcode with the password as payload. decodeString relies on the
 * table, offset and flags that initDecodeState sets during class initialization.
 */
package com.ralvelor.nfclib.icode;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.ralvelor.nfclib.cipher.CounterState;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.ILogger;

import java.io.UnsupportedEncodingException;

public class ICodeSLIXL extends ICodeCommands implements IICodeSLIXL {
    private static int sequenceIndex = 0;
    /**
     * Only read, never written in this class, so it stays 1, and the decodeString steps built on
     * it come out the same on every call.
     */
    private static int sequenceBase = 1;
    /**
     * These hold the same byte values as the -70 and -71 opcodes that ICodeSLIS sends for
     * enablePrivacy and destroy.
     */
    private static final byte enablePrivacyCommand = (byte) 0xba;
    private static final byte destroyCommand = (byte) 0xb9;
    /**
     * Stays at its default zero until initDecodeState assigns it; decodeString mixes it into its
     * shift value.
     */
    private static int cipherOffset;
    private static final int BLOCK_COUNT = 8;
    private static final int BLOCK_SIZE = 4;



    static {
        // Static initializers run in textual order and the fields declared near the end carry no
        // initializers, so the values assigned here are not later reset to defaults.
        dispatchIndex = 1;
        placeholderText = null;
        // Must run before any decodeString call, since that method reads decodeTable, cipherOffset
        // and both path flags.
        initDecodeState();
        Color.alpha(0);
        // stateCounter still holds its default 0 here, so step is 7 and dispatchIndex ends as 7,
        // replacing the 1 set above.
        int step = ICodeSLIXL.stateCounter + 7;
        dispatchIndex = step % 128;
        int parity = step % 2;
    }

	@Override
	public byte[] easAlarm(byte addrMode, byte mask, byte[] afi) {
		int zero = 2 % 2;
		// The counters stay within 0..127 because each is a non-negative value below 128 plus a
		// small positive constant, reduced modulo 128, so no overflow occurs. Starting from
		// stateCounter 0, dispatchIndex becomes 119 and then stateCounter becomes (119 + 115) %
		// 128 = 106.
		int step = stateCounter + 119;
		dispatchIndex = step % 128;
		int parity = step % 2;
		// Passes the arguments through unchanged; the counter updates before and after touch
		// neither them nor the returned bytes.
		byte[] result = super.easAlarm(addrMode, mask, afi);
		int next = dispatchIndex + 115;
		stateCounter = next % 128;
		int nextParity = next % 2;
		return result;
	}

	@Override
	public byte[] fastInventoryPageRead(byte addrMode, byte afimask, byte addrPage,
                                        byte mask, byte rblkno, byte[] afi) {
		int zero = 2 % 2;
		// Which branch runs depends only on the shared counter's parity at call time; with
		// stateCounter 0, step is 105 (odd) and the plain delegating return below is taken.
		int step = stateCounter + 105;
		dispatchIndex = step % 128;
		if (step % 2 == 0) {
			super.fastInventoryPageRead(addrMode, afimask, addrPage, mask, rblkno, afi);
			((Object) null).hashCode();
			throw null;
		}
		return super.fastInventoryPageRead(addrMode, afimask, addrPage, mask, rblkno, afi);
	}

	/**
	 * Deprecated. Use getRandomNumber(byte addrMode) instead.
	 */
	@Override
	@Deprecated
	public byte[] getRandomNumber() {
		int zero = 2 % 2;
		int step = stateCounter + 85;
		dispatchIndex = step % 128;
		int parity = step % 2;
		byte[] randomNumber = super.getRandomNumber();
		// Reads dispatchIndex as just set above, so stateCounter ends as (stateCounter + 85 + 53)
		// % 128; starting from 0 that is 10.
		int next = dispatchIndex + 53;
		stateCounter = next % 128;
		int nextParity = next % 2;
		return randomNumber;
	}

	@Override
	public byte[] getRandomNumber(byte addrMode) {
		int zero = 2 % 2;
		int step = stateCounter + 95;
		dispatchIndex = step % 128;
		if (step % 2 == 0) {
			super.getRandomNumber(addrMode);
			((Object) null).hashCode();
			throw null;
		}
		return super.getRandomNumber(addrMode);
	}

	@Override
	public byte[] inventoryPageRead(byte addrMode, byte afimask, byte addrPage,
                                    byte mask, byte rblkno, byte[] afi) {
		int zero = 2 % 2;
		int step = stateCounter + 113;
		dispatchIndex = step % 128;
		int parity = step % 2;
		byte[] result = super.inventoryPageRead(addrMode, afimask, addrPage, mask, rblkno, afi);
		// next is built from stateCounter rather than from the dispatchIndex written above, so
		// with stateCounter 0 it is 59 and dispatchIndex is overwritten with 59.
		int next = stateCounter + 59;
		dispatchIndex = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
		return result;
	}

	/**
	 * Deprecated. Use lockPasswordDestroy(byte addrMode) instead.
	 */
	@Override
	@Deprecated
	public void lockPasswordDestroy() {
		int zero = 2 % 2;
		// The direction is reversed here: dispatchIndex is read and stateCounter is written, so
		// the outcome depends on the latest write to dispatchIndex by any other call.
		int step = dispatchIndex + 123;
		stateCounter = step % 128;
		int parity = step % 2;
		super.lockPasswordDestroy();
		if (parity != 0) {
			throw null;
		}
		int next = dispatchIndex + 59;
		stateCounter = next % 128;
		int nextParity = next % 2;
	}

	@Override
	public void lockPasswordDestroy(byte addrMode) {
		int zero = 2 % 2;
		int step = dispatchIndex + 99;
		stateCounter = step % 128;
		int parity = step % 2;
		super.lockPasswordDestroy(addrMode);
		// From dispatchIndex 7, its value after class setup, stateCounter becomes 106 and then
		// dispatchIndex becomes (106 + 79) % 128 = 57.
		int next = stateCounter + 79;
		dispatchIndex = next % 128;
		int nextParity = next % 2;
	}

	/**
	 * Deprecated. Use lockPasswordEASAFI(byte addrMode) instead.
	 */
	@Override
	@Deprecated
	public void lockPasswordEASAFI() {
		int zero = 2 % 2;
		int step = stateCounter + 63;
		dispatchIndex = step % 128;
		int parity = step % 2;
		super.lockPasswordEASAFI();
		if (parity == 0) {
			throw null;
		}
	}

	@Override
	public void lockPasswordEASAFI(byte addrMode) {
		int zero = 2 % 2;
		int step = stateCounter + 117;
		dispatchIndex = step % 128;
		int parity = step % 2;
		super.lockPasswordEASAFI(addrMode);
		if (parity == 0) {
			throw null;
		}
	}

	/**
	 * Deprecated. Use lockPasswordPrivacy(byte addrMode) instead.
	 */
	@Override
	@Deprecated
	public void lockPasswordPrivacy() {
		int zero = 2 % 2;
		int step = stateCounter + 49;
		dispatchIndex = step % 128;
		int parity = step % 2;
		super.lockPasswordPrivacy();
		if (parity == 0) {
			throw null;
		}
		int next = dispatchIndex + 5;
		stateCounter = next % 128;
		int nextParity = next % 2;
	}

	@Override
	@Deprecated
	public void lockPasswordPrivacy(byte addrMode) {
		int zero = 2 % 2;
		int step = stateCounter + 67;
		dispatchIndex = step % 128;
		int parity = step % 2;
		super.lockPasswordPrivacy(addrMode);
		int next = stateCounter + 81;
		dispatchIndex = next % 128;
		int nextParity = next % 2;
	}

	/**
	 * Deprecated. Use passwordProtectEas(byte addrMode) instead.
	 */
	@Override
	@Deprecated
	public byte[] passwordProtectEas() {
		int zero = 2 % 2;
		int step = stateCounter + 45;
		dispatchIndex = step % 128;
		if (step % 2 == 0) {
			super.passwordProtectEas();
			((Object) null).hashCode();
			throw null;
		}
		return super.passwordProtectEas();
	}

	@Override
	public byte[] passwordProtectEas(byte addrMode) {
		int zero = 2 % 2;
		int step = stateCounter + 27;
		dispatchIndex = step % 128;
		int parity = step % 2;
		// The returned bytes come straight from the superclass; only the counters are touched
		// around the call.
		byte[] result = super.passwordProtectEas(addrMode);
		int next = stateCounter + 89;
		dispatchIndex = next % 128;
		int nextParity = next % 2;
		return result;
	}

	/**
	 * Deprecated. Use setPasswordDestroy(byte[] pwdData, byte addrMode) instead.
	 */
	@Override
	@Deprecated
	public void setPasswordDestroy(byte[] pwdData) {
		int zero = 2 % 2;
		int step = dispatchIndex + 5;
		stateCounter = step % 128;
		int parity = step % 2;
		super.setPasswordDestroy(pwdData);
		if (parity != 0) {
			int crash = 39 / 0;
		}
		int next = stateCounter + 61;
		dispatchIndex = next % 128;
		int nextParity = next % 2;
	}

	@Override
	public void setPasswordDestroy(byte[] pwdData, byte addrMode) {
		int zero = 2 % 2;
		// Both reads use dispatchIndex, which this method does not write, so the final
		// stateCounter is (dispatchIndex + 85) % 128 and the value computed from + 71 is
		// overwritten.
		int step = dispatchIndex + 71;
		stateCounter = step % 128;
		int parity = step % 2;
		super.setPasswordDestroy(pwdData, addrMode);
		int next = dispatchIndex + 85;
		stateCounter = next % 128;
		int nextParity = next % 2;
	}

	/**
	 * Deprecated. Use setPasswordEASAFI(byte[] pwdData, byte addrMode) instead.
	 */
	@Override
	@Deprecated
	public void setPasswordEASAFI(byte[] pwdData) {
		int zero = 2 % 2;
		int step = stateCounter + 13;
		dispatchIndex = step % 128;
		int parity = step % 2;
		super.setPasswordEASAFI(pwdData);
		int next = dispatchIndex + 113;
		stateCounter = next % 128;
		if (next % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	@Override
	public void setPasswordEASAFI(byte[] pwdData, byte addrMode) {
		int zero = 2 % 2;
		// From stateCounter 0, dispatchIndex becomes 121, then stateCounter becomes (121 + 67) %
		// 128 = 60.
		int step = stateCounter + 121;
		dispatchIndex = step % 128;
		int parity = step % 2;
		super.setPasswordEASAFI(pwdData, addrMode);
		int next = dispatchIndex + 67;
		stateCounter = next % 128;
		int nextParity = next % 2;
	}

	/**
	 * Deprecated. Use setPasswordPrivacy(byte[] pwdData, byte addrMode) instead.
	 */
	@Override
	@Deprecated
	public void setPasswordPrivacy(byte[] pwdData) {
		int zero = 2 % 2;
		int step = dispatchIndex + 69;
		stateCounter = step % 128;
		int parity = step % 2;
		super.setPasswordPrivacy(pwdData);
		if (parity != 0) {
			((Object) null).hashCode();
			throw null;
		}
		int next = dispatchIndex + 71;
		stateCounter = next % 128;
		if (next % 2 != 0) {
			int crash = 2 / 0;
		}
	}

	@Override
	public void setPasswordPrivacy(byte[] pwdData, byte addrMode) {
		int zero = 2 % 2;
		int step = dispatchIndex + 97;
		stateCounter = step % 128;
		int parity = step % 2;
		super.setPasswordPrivacy(pwdData, addrMode);
		int next = dispatchIndex + 45;
		stateCounter = next % 128;
		if (next % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	/**
	 * Deprecated. Use writeEASId(byte[] easData, byte addrMode) instead.
	 */
	@Override
	@Deprecated
	public byte[] writeEASId(byte[] easData) {
		int zero = 2 % 2;
		int step = dispatchIndex + 27;
		stateCounter = step % 128;
		if (step % 2 != 0) {
			super.writeEASId(easData);
			throw null;
		}
		byte[] result = super.writeEASId(easData);
		int next = stateCounter + 69;
		dispatchIndex = next % 128;
		int nextParity = next % 2;
		return result;
	}

	@Override
	public byte[] writeEASId(byte[] easData, byte addrMode) {
		int zero = 2 % 2;
		int step = stateCounter + 41;
		dispatchIndex = step % 128;
		if (step % 2 == 0) {
			super.writeEASId(easData, addrMode);
			((Object) null).hashCode();
			throw null;
		}
		byte[] result = super.writeEASId(easData, addrMode);
		int next = stateCounter + 123;
		dispatchIndex = next % 128;
		if (next % 2 == 0) {
			int crash = 49 / 0;
		}
		return result;
	}

	/**
	 * Deprecated. Use writePasswordDestroy(byte[] pwdData, byte addrMode) instead.
	 */
	@Override
	@Deprecated
	public void writePasswordDestroy(byte[] pwdData) {
		int zero = 2 % 2;
		int step = stateCounter + 57;
		dispatchIndex = step % 128;
		int parity = step % 2;
		super.writePasswordDestroy(pwdData);
		if (parity == 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	@Override
	public void writePasswordDestroy(byte[] pwdData, byte addrMode) {
		int zero = 2 % 2;
		int step = stateCounter + 107;
		dispatchIndex = step % 128;
		int parity = step % 2;
		super.writePasswordDestroy(pwdData, addrMode);
		int next = stateCounter + 35;
		dispatchIndex = next % 128;
		if (next % 2 == 0) {
			int crash = 66 / 0;
		}
	}

	/**
	 * Deprecated. Use writePasswordEASAFI(byte[] pwdData, byte addrMode) instead.
	 */
	@Override
	@Deprecated
	public void writePasswordEASAFI(byte[] pwdData) {
		int zero = 2 % 2;
		int step = stateCounter + 93;
		dispatchIndex = step % 128;
		int parity = step % 2;
		super.writePasswordEASAFI(pwdData);
		int next = dispatchIndex + 89;
		stateCounter = next % 128;
		if (next % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	@Override
	public void writePasswordEASAFI(byte[] pwdData, byte addrMode) {
		int zero = 2 % 2;
		int step = dispatchIndex + 109;
		stateCounter = step % 128;
		int parity = step % 2;
		super.writePasswordEASAFI(pwdData, addrMode);
		int next = dispatchIndex + 27;
		stateCounter = next % 128;
		if (next % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	/**
	 * Deprecated. Use writePasswordPrivacy(byte[] pwdData, byte addrMode) instead.
	 */
	@Override
	@Deprecated
	public void writePasswordPrivacy(byte[] pwdData) {
		int zero = 2 % 2;
		int step = dispatchIndex + 91;
		stateCounter = step % 128;
		int parity = step % 2;
		super.writePasswordPrivacy(pwdData);
		if (parity != 0) {
			((Object) null).hashCode();
			throw null;
		}
		int next = dispatchIndex + 57;
		stateCounter = next % 128;
		if (next % 2 != 0) {
			int crash = 33 / 0;
		}
	}

	@Override
	public void writePasswordPrivacy(byte[] pwdData, byte addrMode) {
		int zero = 2 % 2;
		int step = dispatchIndex + 13;
		stateCounter = step % 128;
		int parity = step % 2;
		super.writePasswordPrivacy(pwdData, addrMode);
		int next = stateCounter + 25;
		dispatchIndex = next % 128;
		if (next % 2 == 0) {
			int crash = 20 / 0;
		}
	}



	/**
	 * Package-private, so instances are created from within this package; it stores the card type
	 * and the 8 x 4 = 32-byte geometry in inherited fields.
	 */
	ICodeSLIXL(final CustomModules module) {
		super(module);
		cardType = CardType.ICodeSLIXL;
		super.blockSize = BLOCK_SIZE;
		blockCount = BLOCK_COUNT;
	}

	@Override
	public byte[] passwordProtectAfi() {
		int zero = 2 % 2;
		int step = dispatchIndex + 103;
		stateCounter = step % 128;
		int parity = step % 2;
		// Sends opcode -90 with address-mode byte 96 and an empty payload, calling sendCommand
		// directly instead of a superclass command method.
		byte[] result = this.sendCommand((byte) -90, (byte) 96, new byte[0]);
		int next = dispatchIndex + 29;
		stateCounter = next % 128;
		int nextParity = next % 2;
		return result;
	}

	@Override
	public byte[] destroy(byte[] password) throws UnsupportedEncodingException {
		int zero = 2 % 2;
		// The logger comes from the CustomModules passed to the constructor, so its destination is
		// decided there.
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		// Color.argb(0, 0, 0, 0) packs four zero components into 0, so tagOffset is 127.
		// messageOffset below is -1 + 128 = 127, because TextUtils.indexOf finds no '0' in an
		// empty string.
		int tagOffset = Color.argb(0, 0, 0, 0) + 127;
		Object[] tagResult = new Object[1];
		// Only the prefix argument is read on the path that initDecodeState selects; the null
		// indices and encoded values are never dereferenced there.
		decodeString(null, null, tagOffset, "", tagResult);
		// decodeString returns its result through the one-element array, so the value must be cast
		// back to String.
		String tag = ((String) tagResult[0]).intern();
		StringBuilder builder = new StringBuilder();
		int messageOffset = TextUtils.indexOf("", '0') + 128;
		Object[] messageResult = new Object[1];
		decodeString(null, null, messageOffset,
				"",
				messageResult);
		logger.log(level, tag,
				builder.append(((String) messageResult[0]).intern()).toString());
		// Uses the fixed address-mode byte 32 rather than a caller-supplied mode, and sends the
		// password bytes as the command payload.
		byte[] result = this.sendCommand(destroyCommand, (byte) 32, password);
		// The counter update comes after the send, so it happens only if sendCommand returns
		// normally.
		int next = stateCounter + 51;
		dispatchIndex = next % 128;
		int nextParity = next % 2;
		return result;
	}

	@Override
	public byte[] enablePrivacy(byte[] password) throws UnsupportedEncodingException {
		int zero = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int tagOffset = 127 - Color.argb(0, 0, 0, 0);
		Object[] tagResult = new Object[1];
		decodeString(null, null, tagOffset, "", tagResult);
		String tag = ((String) tagResult[0]).intern();
		StringBuilder builder = new StringBuilder();
		// MeasureSpec.getMode(0) masks out the mode bits of 0 and gives 0, so this offset is also
		// 127, matching the 127 - 0 of tagOffset above.
		int messageOffset = View.MeasureSpec.getMode(0) + 127;
		Object[] messageResult = new Object[1];
		decodeString(null, null, messageOffset,
				"",
				messageResult);
		logger.log(level, tag,
				builder.append(((String) messageResult[0]).intern()).toString());
		// This differs from destroy(byte[]) only in the opcode byte and the counter constant
		// below.
		byte[] result = this.sendCommand(enablePrivacyCommand, (byte) 32, password);
		int next = stateCounter + 21;
		dispatchIndex = next % 128;
		int nextParity = next % 2;
		return result;
	}



    /**
     * These are shared by all instances, and each overriding method reads one of the pair and
     * writes the other, so call order across instances changes later branch choices.
     */
    private static int dispatchIndex;
    private static int stateCounter;
    private static final String placeholderText;
    /**
     * Filled by initDecodeState. decodeString works on a per-call copy with each entry XORed, so
     * the stored table itself is not modified.
     */
    private static char[] decodeTable;
    /**
     * decodeString checks these flags in order: the byte path runs when it is set, the char path
     * only when it is off, and the indices path only when both are off.
     */
    private static boolean useBytePath;
    private static boolean useCharPath;

    // Sets up the table and flags used by decodeString.
    static void initDecodeState() {
        decodeTable = new char[]{};
        cipherOffset = -1243844431;
        // With both flags true, decodeString takes the prefix-bytes path on every call.
        useBytePath = true;
        useCharPath = true;
    }

    // Decodes an obfuscated string from one of the three inputs into result[0].
    private static void decodeString(final int[] indices, final String encoded, final int length, final String prefix,
                                     Object[] result) throws UnsupportedEncodingException {
        int passCount = 2 % 2;
        // A null prefix or encoded value passes through as null rather than being converted.
        byte[] prefixBytes = prefix != null ? prefix.getBytes("") : (byte[]) (Object) prefix;
        char[] encodedChars = encoded != null ? encoded.toCharArray() : (char[]) (Object) encoded;
        // CounterState carries the loop length and position for whichever path runs.
        CounterState counters = new CounterState();
        char[] table = decodeTable;
        if (table != null) {
            char[] xored = new char[table.length];
            int step = sequenceBase + 19;
            sequenceIndex = step % 128;
            int parity = step % 2;
            for (int index = 0; index < xored.length; index++) {
                // The long mask is XORed with each char, and the cast to char keeps only the low
                // 16 bits of the result.
                xored[index] = (char) (int) (table[index] ^ 0xd423615ab5dc70a2L);
            }
            table = xored;
        }
        // cipherOffset is sign-extended to long before the XOR, and the cast keeps the low 32 bits
        // of the result.
        int shift = (int) (0xd423615ab5dc70a2L ^ cipherOffset);
        if (useBytePath) {
            counters.length = prefixBytes.length;
            char[] buffer = new char[counters.length];
            // Walks the prefix bytes from last to first, so buffer position 0 takes the final
            // byte. Each byte plus length indexes the copied table, and shift is subtracted from
            // the entry.
            for (counters.position = 0; counters.position < counters.length; counters.position++) {
                buffer[counters.position] = (char) (table[prefixBytes[counters.length - 1 - counters.position] + length] - shift);
            }
            result[0] = new String(buffer);
        } else if (useCharPath) {
            counters.length = encodedChars.length;
            char[] buffer = new char[counters.length];
            counters.position = 0;
            while (counters.position < counters.length) {
                int step = sequenceBase + 85;
                sequenceIndex = step % 128;
                int nextPosition;
                // sequenceBase stays 1, so step is always 86 and even; the else branch runs on
                // each pass and advances the position by one.
                if (step % 2 != 0) {
                    buffer[counters.position] = (char) (table[encodedChars[counters.length >>> counters.position] >> length] << shift);
                    nextPosition = counters.position;
                } else {
                    // Reads the encoded chars from last to first, subtracting length from each
                    // before the table lookup and subtracting shift from the result.
                    buffer[counters.position] = (char) (table[encodedChars[counters.length - 1 - counters.position] - length] - shift);
                    nextPosition = counters.position + 1;
                }
                counters.position = nextPosition;
            }
            result[0] = new String(buffer);
        } else {
            // Applies the same reverse walk to the int indices, with length subtracted before each
            // lookup.
            counters.length = indices.length;
            char[] buffer = new char[counters.length];
            for (counters.position = 0; counters.position < counters.length; counters.position++) {
                buffer[counters.position] = (char) (table[indices[counters.length - 1 - counters.position] - length] - shift);
            }
            result[0] = new String(buffer);
        }
    }



}
