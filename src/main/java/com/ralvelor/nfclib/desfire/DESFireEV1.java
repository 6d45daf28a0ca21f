package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.defaultimpl.KeyData;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.NotSupportedException;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.exceptions.SecurityException;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.IReader;
import com.ralvelor.nfclib.utils.Utilities;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DESFire EV1 commands over the APDU handler of the card modules, in the native or the ISO wrapped
 * command set. After an AES authentication the session key and the IV follow the EV1 secure
 * messaging: every command and response advances the IV by its CMAC, enciphered data is
 * deciphered in CBC mode from the IV.
 * The ciphers are those of javax.crypto: CipherCryptoGram and Crypto.generateRandom take their
 * algorithm names from hidden strings, and DESFireUtil and ParameterValidator load their hidden
 * tables at class init, so none of them is on this path.
 */
class DESFireEV1 implements IDESFireEV1 {

    private static final byte CMD_GET_VERSION = (byte) 0x60;
    private static final byte CMD_SELECT_APPLICATION = (byte) 0x5A;
    private static final byte CMD_AUTHENTICATE_AES = (byte) 0xAA;
    private static final byte CMD_READ_DATA = (byte) 0xBD;
    static final byte ADDITIONAL_FRAME = (byte) 0xAF;
    static final int BLOCK_SIZE = 16;
    static final SecureRandom RANDOM = new SecureRandom();

    final CustomModules modulesObj;
    IKeyData sessionKey;
    boolean mIsAuthenticated;
    int mCurrentKeyNo = -1;
    AuthType mCurrentAuth;
    private CommandSet commandSet = CommandSet.Native;
    private byte[] iv;

    DESFireEV1(CustomModules customModules) {
        this.modulesObj = customModules;
    }

    @Override
    public byte[] getVersion() {
        return readFrames(CMD_GET_VERSION, new byte[0], CommunicationType.Plain);
    }

    @Override
    public IReader getReader() {
        return modulesObj.getTransceive().getReader();
    }

    @Override
    public void setCommandSet(CommandSet commandSet) {
        this.commandSet = commandSet;
    }

    @Override
    public byte[] getUID() {
        return getReader().getProtocolDetails().uid;
    }

    @Override
    public byte[] isoSelectFile(byte[] fileId, byte selectionControl) {
        return isoSelectFile(false, selectionControl, false, fileId);
    }

    /** ISO SelectFile with Le 00 when leRequired, and P2 00 (return the FCI) when fciRequired, else P2 0C. */
    public byte[] isoSelectFile(boolean leRequired, byte selectionControl, boolean fciRequired, byte[] fileId) {
        mIsAuthenticated = false;
        return isoExchange(Utilities.append(new byte[]{0x00, (byte) 0xA4, selectionControl, fciRequired ? 0x00 : (byte) 0x0C,
                (byte) fileId.length}, fileId, leRequired ? new byte[1] : new byte[0]));
    }

    /** Sends an ISO 7816-4 APDU; returns its data when the status is 90 00. */
    byte[] isoExchange(byte[] apdu) {
        byte[] response = modulesObj.getTransceive().apduExchange(apdu);
        if (response == null || response.length < 2) {
            throw new InvalidResponseLengthException(Utilities.dumpBytes(response));
        }
        if (response[response.length - 2] != (byte) 0x90 || response[response.length - 1] != 0x00) {
            throw new PICCException(Utilities.dumpBytes(Arrays.copyOfRange(response, response.length - 2, response.length)));
        }
        return Arrays.copyOf(response, response.length - 2);
    }

    @Override
    public void selectApplication(byte[] aid) {
        mIsAuthenticated = false;
        exchange(CMD_SELECT_APPLICATION, aid);
    }

    @Override
    public void authenticate(int keyNo, AuthType authType, KeyType keyType, IKeyData keyData) {
        authenticateHelper(keyNo, authType, keyType, keyData);
    }

    void authenticateHelper(int keyNo, AuthType authType, KeyType keyType, IKeyData key) {
        mIsAuthenticated = false;
        switch (authType) {
            case AES:
                authenticateAES(keyNo, keyType, key, authType);
                break;
            case ISO:
                authenticateISO(keyNo, keyType, key, authType);
                break;
            default:
                authenticateNative(keyNo, keyType, key, authType);
                break;
        }
        mCurrentKeyNo = keyNo;
        mCurrentAuth = authType;
        mIsAuthenticated = true;
    }

    void authenticateNative(int keyNo, KeyType keyType, IKeyData key, AuthType authType) {
        throw new NotSupportedException(authType.name());
    }

    void authenticateISO(int keyNo, KeyType keyType, IKeyData key, AuthType authType) {
        throw new NotSupportedException(authType.name());
    }

    /**
     * AES authentication (0xAA): RndB comes enciphered under the key with IV 0, RndA || RndB
     * rotated one byte left goes back enciphered with the received block as IV, and the card proves
     * the key with RndA rotated. The session key joins bytes 0-3 and 12-15 of both randoms.
     */
    void authenticateAES(int keyNo, KeyType keyType, IKeyData key, AuthType authType) {
        Key cardKey = ((KeyData) key).getKey();
        byte[] encRndB = exchange(CMD_AUTHENTICATE_AES, new byte[]{(byte) keyNo}).getData();
        if (encRndB == null || encRndB.length != BLOCK_SIZE) {
            throw new InvalidResponseLengthException(Utilities.dumpBytes(encRndB));
        }
        byte[] rndB = aes(Cipher.DECRYPT_MODE, cardKey, new byte[BLOCK_SIZE], encRndB);
        byte[] rndA = new byte[BLOCK_SIZE];
        RANDOM.nextBytes(rndA);
        byte[] token = aes(Cipher.ENCRYPT_MODE, cardKey, encRndB, Utilities.append(rndA, CustomModules.getUtility().rotateOneByteLeft(rndB)));
        byte[] encRndA = exchange(ADDITIONAL_FRAME, token).getData();
        if (encRndA == null || encRndA.length != BLOCK_SIZE) {
            throw new InvalidResponseLengthException(Utilities.dumpBytes(encRndA));
        }
        byte[] rndARotated = aes(Cipher.DECRYPT_MODE, cardKey, lastBlock(token), encRndA);
        if (!Arrays.equals(rndARotated, CustomModules.getUtility().rotateOneByteLeft(rndA))) {
            throw new SecurityException(Utilities.dumpBytes(rndARotated));
        }
        KeyData session = new KeyData();
        session.setKey(new SecretKeySpec(Utilities.append(Arrays.copyOfRange(rndA, 0, 4), Arrays.copyOfRange(rndB, 0, 4),
                Arrays.copyOfRange(rndA, 12, 16), Arrays.copyOfRange(rndB, 12, 16)), "AES"));
        sessionKey = session;
        iv = new byte[BLOCK_SIZE];
    }

    @Override
    public byte[] readData(int fileNo, int offset, int length, CommunicationType commType, int fileSize) {
        byte[] command = {(byte) fileNo, (byte) offset, (byte) (offset >> 8), (byte) (offset >> 16),
                (byte) length, (byte) (length >> 8), (byte) (length >> 16)};
        boolean secure = mIsAuthenticated && mCurrentAuth == AuthType.AES;
        if (secure) {
            iv = cmac(Utilities.append(new byte[]{CMD_READ_DATA}, command));
        }
        byte[] data = readFrames(CMD_READ_DATA, command, commType);
        if (!secure) {
            return data;
        }
        int dataLength = length != 0 ? length : fileSize - offset;
        switch (commType) {
            case Enciphered:
                return decipher(data, dataLength);
            case MACed:
                byte[] plain = Arrays.copyOf(data, data.length - 8);
                byte[] mac = cmac(Utilities.append(plain, new byte[]{0x00}));
                if (!Arrays.equals(Arrays.copyOf(mac, 8), Arrays.copyOfRange(data, data.length - 8, data.length))) {
                    throw new SecurityException(Utilities.dumpBytes(mac));
                }
                iv = mac;
                return plain;
            default:
                iv = cmac(Utilities.append(data, new byte[]{0x00}));
                return data;
        }
    }

    /** Deciphers data || CRC32(data || status) || padding with the session IV, checks the CRC and strips it and the padding. */
    private byte[] decipher(byte[] enciphered, int dataLength) {
        if (enciphered.length == 0 || enciphered.length % BLOCK_SIZE != 0 || dataLength + 4 > enciphered.length) {
            throw new SecurityException(Utilities.dumpBytes(enciphered));
        }
        byte[] plain = aes(Cipher.DECRYPT_MODE, ((KeyData) sessionKey).getKey(), iv, enciphered);
        iv = lastBlock(enciphered);
        byte[] data = Arrays.copyOf(plain, dataLength);
        int crc = modulesObj.getCrypto().crc32(Utilities.append(data, new byte[]{0x00}));
        for (int i = 0; i < 4; i++) {
            if (plain[dataLength + i] != (byte) (crc >>> (8 * i))) {
                throw new SecurityException(Utilities.dumpBytes(Arrays.copyOfRange(plain, dataLength, dataLength + 4)));
            }
        }
        return data;
    }

    /** Sends a command and the additional frames the card asks for; returns the joined data. */
    byte[] readFrames(byte code, byte[] data, CommunicationType commType) {
        DESFireResponse response = new DESFireResponse(commType, commandSet);
        response.addFrame(modulesObj.getTransceive().apduExchange(frame(code, data)));
        checkStatus(response);
        while (response.hasAdditionalFrame()) {
            response.addFrame(modulesObj.getTransceive().apduExchange(frame(ADDITIONAL_FRAME, new byte[0])));
            checkStatus(response);
        }
        return response.getData() != null ? response.getData() : new byte[0];
    }

    DESFireResponse exchange(byte code, byte[] data) {
        DESFireResponse response = new DESFireResponse(CommunicationType.Plain, commandSet);
        response.addFrame(modulesObj.getTransceive().apduExchange(frame(code, data)));
        checkStatus(response);
        return response;
    }

    /** The command in the current command set: native code || data, or 90 code 00 00 [Lc data] 00. */
    private byte[] frame(byte code, byte[] data) {
        if (commandSet != CommandSet.ISO) {
            return Utilities.append(new byte[]{code}, data);
        }
        if (data.length == 0) {
            return new byte[]{(byte) 0x90, code, 0x00, 0x00, 0x00};
        }
        return Utilities.append(new byte[]{(byte) 0x90, code, 0x00, 0x00, (byte) data.length}, data, new byte[]{0x00});
    }

    /** Status OK (00) and additional frame (AF) pass; another card status ends the session and is thrown. */
    void checkStatus(DESFireResponse response) {
        byte[] status = response.getSW1SW2();
        if (status[0] == (byte) 0x91 && (status[1] == 0x00 || status[1] == ADDITIONAL_FRAME)) {
            return;
        }
        mIsAuthenticated = false;
        if (status[0] == (byte) 0x91) {
            throw new InvalidResponseLengthException(Utilities.dumpBytes(status));
        }
        throw new PICCException(Utilities.dumpBytes(status));
    }

    /** AES CMAC under the session key, chained from the session IV. */
    private byte[] cmac(byte[] message) {
        return cmac(((KeyData) sessionKey).getKey(), iv, message);
    }

    /** AES CMAC under key, chained from iv. */
    static byte[] cmac(Key key, byte[] iv, byte[] message) {
        byte[] k1 = Utilities.cmacSubkey(aes(Cipher.ENCRYPT_MODE, key, new byte[BLOCK_SIZE], new byte[BLOCK_SIZE]));
        int blocks = Math.max(1, (message.length + BLOCK_SIZE - 1) / BLOCK_SIZE);
        byte[] padded = Arrays.copyOf(message, blocks * BLOCK_SIZE);
        byte[] last = k1;
        if (message.length == 0 || message.length % BLOCK_SIZE != 0) {
            padded[message.length] = (byte) 0x80;
            last = Utilities.cmacSubkey(k1);
        }
        for (int i = 0; i < BLOCK_SIZE; i++) {
            padded[padded.length - BLOCK_SIZE + i] ^= last[i];
        }
        return lastBlock(aes(Cipher.ENCRYPT_MODE, key, iv, padded));
    }

    static byte[] aes(int mode, Key key, byte[] iv, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(mode, key, new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new SecurityException(e.getMessage());
        }
    }

    private static byte[] lastBlock(byte[] data) {
        return Arrays.copyOfRange(data, data.length - BLOCK_SIZE, data.length);
    }
}
