package com.ralvelor.nfclib.plus;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.ISOResponseCodes;
import com.ralvelor.nfclib.TotalMemSize;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.interfaces.ICrypto;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.IReader;
import com.ralvelor.nfclib.interfaces.IUtility;
import com.ralvelor.nfclib.utils.Utilities;

import java.util.Arrays;

/**
 * Base of the MIFARE Plus cards: the AES authentication (AuthenticateFirst / AuthenticateNonFirst),
 * the secure messaging of Security Level 3 (session keys, transaction identifier, read and write
 * counters, IVs and truncated CMACs) and the SL3 block, value, key and proximity check commands.
 */
abstract class PlusCardBase {

    private static final byte STATUS_OK = (byte) 0x90;
    private static final byte AUTH_FIRST = 0x70;
    private static final byte AUTH_PART2 = 0x72;
    private static final byte AUTH_NON_FIRST = 0x76;
    private static final byte RESET_AUTH = 0x78;
    private static final byte SL3_PROBE = (byte) 0xAA;
    private static final byte READ = 0x30;
    private static final byte WRITE = (byte) 0xA0;
    private static final byte INCREMENT = (byte) 0xB0;
    private static final byte DECREMENT = (byte) 0xB2;
    private static final byte TRANSFER = (byte) 0xB4;
    private static final byte INCREMENT_TRANSFER = (byte) 0xB6;
    private static final byte DECREMENT_TRANSFER = (byte) 0xB8;
    private static final byte RESTORE = (byte) 0xC2;
    private static final byte PREPARE_PC = (byte) 0xF0;
    private static final byte PROXIMITY_CHECK = (byte) 0xF2;
    private static final byte VERIFY_PC = (byte) 0xFD;
    private static final int SL3_SWITCH_KEY = 0x9003;
    private static final int AES_SECTOR_KEYS = 0x4000;

    final CustomModules customModules;
    ICryptoGram cipher;
    ICryptoGram cmacProvider;
    IKeyData encKey;
    IKeyData macKey;
    byte[] transactionId;
    int readCounter;
    int writeCounter;
    TotalMemSize totalMemSize;
    IPlus.SecurityLevel securityLevel;
    boolean isEV1;
    boolean isEV2;

    PlusCardBase(CustomModules customModules) {
        this.customModules = customModules;
        cipher = customModules.getCrypto().getAESCrypto(ICrypto.CryptAlgoMode.CBC);
        cmacProvider = cipher;
    }

    public abstract CardType getType();

    public abstract boolean isNXP();

    public abstract boolean doOriginalityCheck();

    public abstract byte[] getVersion();

    public IReader getReader() {
        return customModules.getTransceive().getReader();
    }

    /** The delivery type texts are hidden strings of the card classes; the base has none. */
    public String getDeliveryType() {
        return null;
    }

    String resolveCardName() {
        return getType().getTagName();
    }

    /** Storage size byte 5 of the version data: 0x18 is 4 KB, else 2 KB. */
    public int getTotalMemory() {
        byte[] version = getVersion();
        if (version != null && version.length > 5) {
            totalMemSize = version[5] == 0x18 ? TotalMemSize.FourK : TotalMemSize.TwoK;
        }
        return totalMemSize == null ? 0 : totalMemSize.getMemorySizeInBytes();
    }

    /** A one-byte answer 0x0B to the probe is SL3, 0x0C is SL0. */
    IPlus.SecurityLevel detectSecurityLevel() {
        byte[] response = customModules.getTransceive().apduExchange(new byte[]{SL3_PROBE});
        if (response != null && response.length == 1) {
            if (response[0] == 0x0B) {
                return IPlus.SecurityLevel.SL3;
            }
            if (response[0] == 0x0C) {
                return IPlus.SecurityLevel.SL0;
            }
        }
        return IPlus.SecurityLevel.UNKNOWN;
    }

    byte[] transceive(byte[] command) {
        return customModules.getTransceive().apduExchange(command);
    }

    public void authenticateFirst(int keyNo, IKeyData key, byte[] pcdCapabilities) {
        authenticateAes(true, key, keyNo, pcdCapabilities);
    }

    public void authenticateNonFirst(int keyNo, IKeyData key) {
        authenticateAes(false, key, keyNo, new byte[0]);
    }

    public void resetAuth() {
        checkStatus(transceive(new byte[]{RESET_AUTH}));
        encKey = null;
        macKey = null;
        transactionId = null;
        readCounter = 0;
        writeCounter = 0;
    }

    /**
     * AES authentication with the key at keyNo: first (new transaction identifier, counters reset)
     * or non-first (keeps both), then the session keys are derived from RndA and RndB.
     */
    void authenticateAes(boolean first, IKeyData key, int keyNo, byte[] pcdCapabilities) {
        IUtility u = CustomModules.getUtility();
        if (pcdCapabilities == null) {
            pcdCapabilities = new byte[0];
        }
        byte[] command = first
                ? u.append(new byte[][]{{AUTH_FIRST}, u.intToBytes(keyNo, 2), {(byte) pcdCapabilities.length}, pcdCapabilities})
                : u.append(AUTH_NON_FIRST, u.intToBytes(keyNo, 2));
        byte[] rndB = cipher.decrypt(key, new byte[16], checkStatus(transceive(command)));
        byte[] rndA = customModules.getCrypto().generateRandom(16);
        byte[] part2 = cipher.encrypt(key, new byte[16], concat(rndA, u.rotateOneByteLeft(rndB)));
        byte[] answer = cipher.decrypt(key, new byte[16], checkStatus(transceive(u.append(AUTH_PART2, part2))));
        int offset = first ? 4 : 0;
        if (!Arrays.equals(Arrays.copyOfRange(answer, offset, offset + 16), u.rotateOneByteLeft(rndA))) {
            throw new PICCException("RndA mismatch");
        }
        if (first) {
            transactionId = Arrays.copyOfRange(answer, 0, 4);
            readCounter = 0;
            writeCounter = 0;
        }
        encKey = key;
        deriveSessionKeys(rndA, rndB);
    }

    /** Session keys: K(RndA[11..15] || RndB[11..15] || RndA[4..8]^RndB[4..8] || 11) and the same with 7, 0, 22 for MAC. */
    void deriveSessionKeys(byte[] rndA, byte[] rndB) {
        IKeyData key = encKey;
        encKey = cipher.getKeyInfo(cipher.encrypt(key, new byte[16], sessionVector(rndA, rndB, 11, 4, (byte) 0x11)));
        macKey = cipher.getKeyInfo(cipher.encrypt(key, new byte[16], sessionVector(rndA, rndB, 7, 0, (byte) 0x22)));
    }

    private static byte[] sessionVector(byte[] rndA, byte[] rndB, int from, int xorFrom, byte last) {
        IUtility u = CustomModules.getUtility();
        return u.append(new byte[][]{Arrays.copyOfRange(rndA, from, from + 5), Arrays.copyOfRange(rndB, from, from + 5),
                u.xor(Arrays.copyOfRange(rndA, xorFrom, xorFrom + 5), Arrays.copyOfRange(rndB, xorFrom, xorFrom + 5)), {last}});
    }

    /** IV of command data: TI || (R_Ctr || W_Ctr) x 3. */
    byte[] computeCommandIv(byte[] readCtr, byte[] writeCtr, boolean dryRun) {
        if (dryRun) {
            return new byte[16];
        }
        return CustomModules.getUtility().append(new byte[][]{transactionId, readCtr, writeCtr, readCtr, writeCtr, readCtr, writeCtr});
    }

    /** IV of response data: (R_Ctr || W_Ctr) x 3 || TI. */
    byte[] computeResponseIv(byte[] readCtr, byte[] writeCtr, boolean dryRun) {
        if (dryRun) {
            return new byte[16];
        }
        return CustomModules.getUtility().append(new byte[][]{readCtr, writeCtr, readCtr, writeCtr, readCtr, writeCtr, transactionId});
    }

    byte[] computeMac(byte[] data) {
        return cmacProvider.getCMAC(macKey, data);
    }

    /** The 8-byte MAC: the odd-indexed bytes of the CMAC. */
    byte[] truncateMac(byte[] mac) {
        return Utilities.truncateMac(mac);
    }

    byte[] concat(byte[] first, byte[] second) {
        return CustomModules.getUtility().concat(first, second);
    }

    /** MAC of a read-type command without parameters (cmd || R_Ctr || TI); counts the read. */
    byte[] readCommandMac(byte[] command) {
        byte[] mac = truncateMac(computeMac(CustomModules.getUtility().append(new byte[][]{command, ctr(readCounter), transactionId})));
        readCounter++;
        return mac;
    }

    private static byte[] ctr(int counter) {
        return CustomModules.getUtility().intToBytes(counter, 2);
    }

    private static byte[] checkStatus(byte[] response) {
        if (response == null || response.length == 0) {
            throw new PICCException("no response");
        }
        if (response[0] != STATUS_OK) {
            throw new PICCException(String.valueOf(ISOResponseCodes.sNativeRespStatus.get(response[0])));
        }
        return Arrays.copyOfRange(response, 1, response.length);
    }

    /**
     * One SL3 command: cmd || params || data (encrypted with the command IV if asked) || MAC, the MAC over
     * cmd || counter || TI || params || data; the counter counts up; a response MAC (over status || counter
     * || TI || params of a read || data) is checked and stripped, encrypted response data decrypted.
     */
    private byte[] exchange(byte cmd, boolean isWrite, boolean encrypted, boolean macOnCommand, boolean macOnResponse,
                            byte[] params, byte[] data) {
        IUtility u = CustomModules.getUtility();
        if (encrypted && data.length > 0) {
            data = cipher.encrypt(encKey, computeCommandIv(ctr(readCounter), ctr(writeCounter), false), data);
        }
        byte[] frame = u.append(new byte[][]{{cmd}, params, data});
        if (macOnCommand) {
            int counter = isWrite ? writeCounter : readCounter;
            frame = concat(frame, truncateMac(computeMac(u.append(new byte[][]{{cmd}, ctr(counter), transactionId, params, data}))));
        }
        byte[] body = checkStatus(transceive(frame));
        if (isWrite) {
            writeCounter++;
        } else {
            readCounter++;
        }
        if (macOnResponse) {
            byte[] mac = Arrays.copyOfRange(body, body.length - 8, body.length);
            body = Arrays.copyOf(body, body.length - 8);
            byte[] macInput = u.append(new byte[][]{{STATUS_OK}, ctr(isWrite ? writeCounter : readCounter), transactionId,
                    isWrite ? new byte[0] : params, body});
            if (!Arrays.equals(mac, truncateMac(computeMac(macInput)))) {
                throw new PICCException("response MAC mismatch");
            }
        }
        if (encrypted && !isWrite && body.length > 0) {
            body = cipher.decrypt(encKey, computeResponseIv(ctr(readCounter), ctr(writeCounter), false), body);
        }
        return body;
    }

    /** Read command 0x30 + mode: bit 0 MAC on command, bit 1 plain, bit 2 no MAC on response. */
    public byte[] multiBlockRead(IPlusSL3.ReadMode mode, int blockNumber, int count) {
        int bits = mode.ordinal();
        byte[] params = CustomModules.getUtility().append(CustomModules.getUtility().intToBytes(blockNumber, 2), (byte) count);
        return exchange((byte) (READ + bits), false, (bits & 2) == 0, (bits & 1) != 0, (bits & 4) == 0, params, new byte[0]);
    }

    public byte[] read(IPlusSL3.ReadMode mode, int blockNumber) {
        return multiBlockRead(mode, blockNumber, 1);
    }

    /** Write command 0xA0 + mode: bit 0 MAC on response, bit 1 plain. */
    public byte[] writeForTmcTmv(IPlusSL3.WriteMode mode, int blockNumber, byte[] data) {
        int bits = mode.ordinal();
        return exchange((byte) (WRITE + bits), true, (bits & 2) == 0, true, (bits & 1) != 0,
                CustomModules.getUtility().intToBytes(blockNumber, 2), data);
    }

    public void write(IPlusSL3.WriteMode mode, int blockNumber, byte[] data) {
        writeForTmcTmv(mode, blockNumber, data);
    }

    public void multiBlockWrite(IPlusSL3.WriteMode mode, int blockNumber, int count, byte[] data) {
        writeForTmcTmv(mode, blockNumber, Arrays.copyOf(data, count * 16));
    }

    /** Value block: value || ~value || value || addr || ~addr || addr || ~addr, value LSB first. */
    public void writeValue(IPlusSL3.WriteMode mode, int blockNumber, int value, byte address) {
        IUtility u = CustomModules.getUtility();
        write(mode, blockNumber, u.append(new byte[][]{u.intToBytes(value, 4), u.intToBytes(~value, 4), u.intToBytes(value, 4),
                {address, (byte) ~address, address, (byte) ~address}}));
    }

    public void writeValue(IPlusSL3.WriteMode mode, int blockNumber, ValueBlockInfo info) {
        writeValue(mode, blockNumber, info.getDataValue(), info.getAddressByte());
    }

    public ValueBlockInfo readValue(IPlusSL3.ReadMode mode, int blockNumber) {
        byte[] block = read(mode, blockNumber);
        return new ValueBlockInfo(CustomModules.getUtility().bytesToInt(Arrays.copyOf(block, 4)), block[12]);
    }

    /** AES keys are written encrypted to their key block. */
    public void changeKey(boolean macOnResponse, int keyBlockNumber, byte[] key) {
        exchange((byte) (WRITE + (macOnResponse ? 1 : 0)), true, true, true, macOnResponse,
                CustomModules.getUtility().intToBytes(keyBlockNumber, 2), key);
    }

    /** Value command: cmd (+1 for a response MAC) || block numbers || encrypted padded value. */
    private byte[] valueCommand(byte cmd, boolean macOnResponse, byte[] blocks, int value, boolean withValue) {
        byte[] data = withValue
                ? cipher.addPadding(CustomModules.getUtility().intToBytes(value, 4), ICryptoGram.PaddingMethod.METHOD2, 16)
                : new byte[0];
        return exchange((byte) (cmd + (macOnResponse ? 1 : 0)), true, true, true, macOnResponse, blocks, data);
    }

    private static byte[] blocks(int... numbers) {
        byte[] out = new byte[0];
        for (int number : numbers) {
            out = CustomModules.getUtility().concat(out, CustomModules.getUtility().intToBytes(number, 2));
        }
        return out;
    }

    public void increment(boolean macOnResponse, int blockNumber, int value) {
        valueCommand(INCREMENT, macOnResponse, blocks(blockNumber), value, true);
    }

    public void decrement(boolean macOnResponse, int blockNumber, int value) {
        valueCommand(DECREMENT, macOnResponse, blocks(blockNumber), value, true);
    }

    public byte[] incrementTransferForTmcTmvValue(boolean macOnResponse, int sourceBlock, int targetBlock, int value) {
        return valueCommand(INCREMENT_TRANSFER, macOnResponse, blocks(sourceBlock, targetBlock), value, true);
    }

    public void incrementTransfer(boolean macOnResponse, int sourceBlock, int targetBlock, int value) {
        incrementTransferForTmcTmvValue(macOnResponse, sourceBlock, targetBlock, value);
    }

    public byte[] decrementTransferForTmcTmvValue(boolean macOnResponse, int sourceBlock, int targetBlock, int value) {
        return valueCommand(DECREMENT_TRANSFER, macOnResponse, blocks(sourceBlock, targetBlock), value, true);
    }

    public void decrementTransfer(boolean macOnResponse, int sourceBlock, int targetBlock, int value) {
        decrementTransferForTmcTmvValue(macOnResponse, sourceBlock, targetBlock, value);
    }

    public byte[] transferForTmcTmvValue(boolean macOnResponse, int blockNumber) {
        return valueCommand(TRANSFER, macOnResponse, blocks(blockNumber), 0, false);
    }

    public void transfer(boolean macOnResponse, int blockNumber) {
        transferForTmcTmvValue(macOnResponse, blockNumber);
    }

    public void restore(boolean macOnResponse, int blockNumber) {
        valueCommand(RESTORE, macOnResponse, blocks(blockNumber), 0, false);
    }

    /** Key A of an AES sector key pair: 0x4000 + 2 * sector (key B follows). */
    public int sectorNumberToBlockNumberForAESKeys(byte sector) {
        return AES_SECTOR_KEYS + 2 * (sector & 0xFF);
    }

    /** Version data of NXP (0x04) with the MIFARE Plus product type 0x02. */
    public boolean isCardPlus() {
        byte[] version = getVersion();
        return version != null && version.length > 1 && version[0] == 0x04 && (version[1] & 0x7F) == 0x02;
    }

    /** RATS: the card answers with its ATS. */
    public byte[] activateLayer4() {
        return getReader().transceive(new byte[]{(byte) 0xE0, (byte) 0x80});
    }

    /** SL1 to SL3: on layer 4, AuthenticateFirst with the SL3 switch key. */
    public void switchToSL3(IKeyData key) {
        activateLayer4();
        authenticateAes(true, key, SL3_SWITCH_KEY, new byte[0]);
    }

    /**
     * Proximity check: PreparePC, then the 8 random bytes in the given number of rounds (1, 2, 4 or 8),
     * then VerifyPC with the MAC over 0xFD || option || publishing time || [PPS] || RndR/RndC pairs.
     */
    public void proximityCheck(IKeyData key, int rounds) {
        IUtility u = CustomModules.getUtility();
        byte[] prepared = checkStatus(transceive(new byte[]{PREPARE_PC}));
        byte[] rndC = customModules.getCrypto().generateRandom(8);
        int step = 8 / rounds;
        byte[] pairs = new byte[0];
        for (int i = 0; i < 8; i += step) {
            byte[] part = Arrays.copyOfRange(rndC, i, i + step);
            byte[] rndR = transceive(u.append(new byte[][]{{PROXIMITY_CHECK, (byte) step}, part}));
            for (int j = 0; j < step; j++) {
                pairs = u.append(new byte[][]{pairs, {rndR[j], part[j]}});
            }
        }
        byte[] macInput = u.append(new byte[][]{{VERIFY_PC}, prepared, pairs});
        byte[] answer = checkStatus(transceive(u.append(VERIFY_PC, truncateMac(cmacProvider.getCMAC(key, macInput)))));
        macInput[0] = STATUS_OK;
        if (!Arrays.equals(answer, truncateMac(cmacProvider.getCMAC(key, macInput)))) {
            throw new PICCException("proximity check failed");
        }
    }
}
