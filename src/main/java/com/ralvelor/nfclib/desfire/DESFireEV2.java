package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.defaultimpl.KeyData;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.SecurityException;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.utils.Utilities;

import java.security.Key;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DESFire EV2 cards, with the EV1 commands. After AuthenticateEV2First the EV2 secure messaging
 * holds: each command counts in CmdCtr; a MACed or enciphered command carries the CMAC under
 * SesAuthMAC of code || CmdCtr || TI || header || data, and its response that of status || CmdCtr
 * || TI || data, both cut to their odd bytes; enciphered data, padded 80 00.., goes in CBC under
 * SesAuthENC from an IV enciphered from A5 5A (5A A5 for responses) || TI || CmdCtr.
 * The session holds while mIsAuthenticated and no EV1 authentication has set mCurrentAuth.
 */
class DESFireEV2 extends DESFireEV1 implements IDESFireEV2 {

    private static final byte CMD_AUTHENTICATE_EV2_FIRST = (byte) 0x71;
    private static final byte[] ZERO_IV = new byte[BLOCK_SIZE];

    private Key sesAuthEnc;
    private Key sesAuthMac;
    private byte[] ti;
    private int cmdCtr;

    DESFireEV2(CustomModules customModules) {
        super(customModules);
    }

    /**
     * RndB comes enciphered under the key, RndA || RndB rotated goes back enciphered, and the card
     * answers TI || RndA rotated || PDcap2 || PCDcap2 enciphered, all with IV 0. The session keys are
     * the CMACs under the key of A5 5A (ENC) or 5A A5 (MAC) || 00 01 00 80 || RndA[15..14] ||
     * (RndA[13..8] xor RndB[15..10]) || RndB[9..0] || RndA[7..0].
     */
    @Override
    public void authenticateEV2First(int keyNo, IKeyData key, byte[] pcdCap2) {
        mIsAuthenticated = false;
        Key cardKey = ((KeyData) key).getKey();
        byte[] encRndB = exchange(CMD_AUTHENTICATE_EV2_FIRST,
                Utilities.append(new byte[]{(byte) keyNo, (byte) pcdCap2.length}, pcdCap2)).getData();
        if (encRndB == null || encRndB.length != BLOCK_SIZE) {
            throw new InvalidResponseLengthException(Utilities.dumpBytes(encRndB));
        }
        byte[] rndB = aes(Cipher.DECRYPT_MODE, cardKey, ZERO_IV, encRndB);
        byte[] rndA = new byte[BLOCK_SIZE];
        RANDOM.nextBytes(rndA);
        byte[] encReply = exchange(ADDITIONAL_FRAME,
                aes(Cipher.ENCRYPT_MODE, cardKey, ZERO_IV, Utilities.append(rndA, CustomModules.getUtility().rotateOneByteLeft(rndB)))).getData();
        if (encReply == null || encReply.length != 2 * BLOCK_SIZE) {
            throw new InvalidResponseLengthException(Utilities.dumpBytes(encReply));
        }
        byte[] reply = aes(Cipher.DECRYPT_MODE, cardKey, ZERO_IV, encReply);
        if (!Arrays.equals(Arrays.copyOfRange(reply, 4, 4 + BLOCK_SIZE), CustomModules.getUtility().rotateOneByteLeft(rndA))) {
            throw new SecurityException(Utilities.dumpBytes(reply));
        }
        byte[] context = Utilities.append(Arrays.copyOf(rndA, 8), Arrays.copyOfRange(rndB, 6, 16), Arrays.copyOfRange(rndA, 8, 16));
        for (int i = 0; i < 6; i++) {
            context[2 + i] ^= rndB[i];
        }
        sesAuthEnc = sessionKey(cardKey, (byte) 0xA5, (byte) 0x5A, context);
        sesAuthMac = sessionKey(cardKey, (byte) 0x5A, (byte) 0xA5, context);
        ti = Arrays.copyOf(reply, 4);
        cmdCtr = 0;
        mCurrentKeyNo = keyNo;
        mCurrentAuth = null;
        mIsAuthenticated = true;
    }

    @Override
    public byte[] getVersion() {
        return inSession() ? command((byte) 0x60, new byte[0], new byte[0], CommunicationType.MACed)
                : super.getVersion();
    }

    @Override
    public byte[] getManufacturerUID() {
        return Arrays.copyOfRange(getVersion(), 14, 21);
    }

    @Override
    public int getTotalMemory() {
        return 1 << ((getVersion()[5] & 0xFF) >> 1);
    }

    @Override
    public boolean isNXP() {
        return getVersion()[0] == 0x04;
    }

    @Override
    public byte[] readData(int fileNo, int offset, int length) {
        byte[] settings = getFileSettings(fileNo);
        return readData(fileNo, offset, length, CommunicationType.get(settings[1]),
                (settings[4] & 0xFF) | (settings[5] & 0xFF) << 8 | (settings[6] & 0xFF) << 16);
    }

    @Override
    public byte[] readData(int fileNo, int offset, int length, CommunicationType commType, int fileSize) {
        if (!inSession()) {
            return super.readData(fileNo, offset, length, commType, fileSize);
        }
        return command((byte) 0xAD, Utilities.append(new byte[]{(byte) fileNo}, int3(offset), int3(length)), new byte[0], commType);
    }

    @Override
    public byte[] readRecords(int fileNo, int offset, int count) {
        CommunicationType commType = CommunicationType.get(getFileSettings(fileNo)[1]);
        return command((byte) 0xBB, Utilities.append(new byte[]{(byte) fileNo}, int3(offset), int3(count)), new byte[0], commType);
    }

    @Override
    public void writeRecord(int fileNo, int offset, byte[] data, CommunicationType commType) {
        command((byte) 0x8B, Utilities.append(new byte[]{(byte) fileNo}, int3(offset), int3(data.length)), data, commType);
    }

    @Override
    public byte[] commitAndGetTransactionMac() {
        return command((byte) 0xC7, new byte[]{0x01}, new byte[0], CommunicationType.MACed);
    }

    @Override
    public byte[] commitReaderId(byte[] tmri) {
        return command((byte) 0xC8, new byte[0], tmri, CommunicationType.MACed);
    }

    /**
     * ISO SelectFile of the VC returns a 4-byte header, the challenge and the VC data xor the
     * challenge enciphered under the ENC key; ISO External Authenticate (00 82) sends the CMAC of
     * challenge || VC data under the MAC key, cut to its odd bytes. The proximity check is not run.
     */
    @Override
    public byte[] selectVirtualCard(byte[] iid, IKeyData vcSelectMacKey, IKeyData vcSelectEncKey) {
        byte[] fci = isoSelectFile(true, (byte) 0x04, true, iid);
        if (fci.length < 36) {
            throw new InvalidResponseLengthException(Utilities.dumpBytes(fci));
        }
        byte[] challenge = Arrays.copyOfRange(fci, 4, 20);
        byte[] vcData = aes(Cipher.DECRYPT_MODE, ((KeyData) vcSelectEncKey).getKey(), ZERO_IV,
                Arrays.copyOfRange(fci, 20, 36));
        for (int i = 0; i < BLOCK_SIZE; i++) {
            vcData[i] ^= challenge[i];
        }
        byte[] mac = Utilities.truncateMac(cmac(((KeyData) vcSelectMacKey).getKey(), ZERO_IV, Utilities.append(challenge, vcData)));
        isoExchange(Utilities.append(new byte[]{0x00, (byte) 0x82, 0x00, 0x00, 0x08}, mac));
        return vcData;
    }

    /** GetFileSettings (0xF5): type, option (communication mode in its low bits), access rights, size... */
    private byte[] getFileSettings(int fileNo) {
        return command((byte) 0xF5, new byte[]{(byte) fileNo}, new byte[0], CommunicationType.MACed);
    }

    private boolean inSession() {
        return mIsAuthenticated && mCurrentAuth == null;
    }

    /** A command with a plain header and data: in the EV2 session under its secure messaging, else plain. */
    private byte[] command(byte code, byte[] header, byte[] data, CommunicationType commType) {
        if (!inSession()) {
            return readFrames(code, Utilities.append(header, data), commType);
        }
        if (commType == CommunicationType.Enciphered && data.length > 0) {
            byte[] padded = Arrays.copyOf(data, (data.length / BLOCK_SIZE + 1) * BLOCK_SIZE);
            padded[data.length] = (byte) 0x80;
            data = aes(Cipher.ENCRYPT_MODE, sesAuthEnc, sessionIv((byte) 0xA5, (byte) 0x5A), padded);
        }
        byte[] body = Utilities.append(header, data);
        if (commType != CommunicationType.Plain) {
            body = Utilities.append(body, Utilities.truncateMac(cmac(sesAuthMac, ZERO_IV, Utilities.append(new byte[]{code}, counter(), ti, body))));
        }
        byte[] response = readFrames(code, body, commType);
        cmdCtr++;
        if (commType == CommunicationType.Plain) {
            return response;
        }
        if (response.length < 8) {
            throw new InvalidResponseLengthException(Utilities.dumpBytes(response));
        }
        byte[] plain = Arrays.copyOf(response, response.length - 8);
        if (!Arrays.equals(Utilities.truncateMac(cmac(sesAuthMac, ZERO_IV, Utilities.append(new byte[]{0x00}, counter(), ti, plain))),
                Arrays.copyOfRange(response, plain.length, response.length))) {
            mIsAuthenticated = false;
            throw new SecurityException(Utilities.dumpBytes(response));
        }
        if (commType != CommunicationType.Enciphered || plain.length == 0) {
            return plain;
        }
        plain = aes(Cipher.DECRYPT_MODE, sesAuthEnc, sessionIv((byte) 0x5A, (byte) 0xA5), plain);
        int end = plain.length - 1;
        while (end > 0 && plain[end] == 0) {
            end--;
        }
        if (plain[end] != (byte) 0x80) {
            throw new SecurityException(Utilities.dumpBytes(plain));
        }
        return Arrays.copyOf(plain, end);
    }

    private byte[] sessionIv(byte first, byte second) {
        return aes(Cipher.ENCRYPT_MODE, sesAuthEnc, ZERO_IV,
                Utilities.append(new byte[]{first, second}, ti, counter(), new byte[8]));
    }

    private static Key sessionKey(Key key, byte first, byte second, byte[] context) {
        return new SecretKeySpec(cmac(key, ZERO_IV,
                Utilities.append(new byte[]{first, second, 0x00, 0x01, 0x00, (byte) 0x80}, context)), "AES");
    }

    private byte[] counter() {
        return new byte[]{(byte) cmdCtr, (byte) (cmdCtr >> 8)};
    }

    private static byte[] int3(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16)};
    }

    /**
     * Reads the additional access rights of file settings from offset: their number, then two
     * bytes for each.
     */
    static AdditionalAccessRightsInfo retrieveAdditionalAccessRightsInfo(byte[] fileSettings, int offset) {
        AdditionalAccessRightsInfo info = new AdditionalAccessRightsInfo();
        info.numberOfAdditionalAccessRights = fileSettings[offset];
        info.additionalAccessRights = Arrays.copyOfRange(fileSettings, offset + 1,
                offset + 1 + 2 * info.numberOfAdditionalAccessRights);
        return info;
    }

    static class AdditionalAccessRightsInfo {
        byte numberOfAdditionalAccessRights;
        byte[] additionalAccessRights;
    }
}
