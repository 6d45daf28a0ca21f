/*
 * Answers reader frames as one card application would. transceive unwraps native or ISO-wrapped
 * frames, command dispatches on the code, and readData builds read responses. The selection flag,
 * the random numbers, the session key and the running IV carry over between calls. The order must
 * be: select, authenticate in two frames, then read. Any select clears the session.
 */
package com.ralvelor.nfclib.desfire;

import java.util.Arrays;
import java.util.zip.CRC32;

import javax.crypto.Cipher;

/**
 * Stand-in for a DESFire EV1 card on an IsoDep reader (a device; tests only). It holds one
 * application, AID 03 00 00 with the ISO DF name F0 'Sensor', whose AES key 3 guards file 1 in
 * plain or enciphered communication. It answers native and ISO wrapped frames: ISO SelectFile
 * by DF name, SelectApplication, AES authentication and ReadData with the EV1 secure messaging.
 */
class SensorCardStandIn extends ConnectedCardStandIn {

    static final byte[] DF_NAME = {(byte) 0xF0, 'S', 'e', 'n', 's', 'o', 'r'};

    private final byte[] key;
    private final byte[] file;
    private final boolean enciphered;
    private boolean selected;
    private byte[] rndB;
    private byte[] encRndB;
    private byte[] sessionKey;
    /**
     * Running IV: zeroed on authentication, then replaced on each read by a CMAC or by the last
     * cipher block.
     */
    private byte[] iv;

    SensorCardStandIn(byte[] key, byte[] file, boolean enciphered) {
        this.key = key;
        this.file = file;
        this.enciphered = enciphered;
    }

    @Override
    public byte[] transceive(byte[] apdu) {
        if (apdu[0] == 0x00 && apdu[1] == (byte) 0xA4) {
            // Only a select by name (P1 04) whose bytes after the five-byte header equal DF_NAME
            // exactly succeeds; anything else gets 6A 82.
            selected = apdu[2] == 0x04 && Arrays.equals(Arrays.copyOfRange(apdu, 5, apdu.length), DF_NAME);
            sessionKey = null;
            return selected ? new byte[]{(byte) 0x90, 0x00} : new byte[]{0x6A, (byte) 0x82};
        }
        boolean iso = apdu[0] == (byte) 0x90;
        // ISO frames take the code from byte 1 and Lc data bytes from byte 5. Native frames take
        // the code from byte 0 and all remaining bytes as data.
        byte[] data = iso ? (apdu.length > 5 ? Arrays.copyOfRange(apdu, 5, 5 + apdu[4]) : new byte[0])
                : Arrays.copyOfRange(apdu, 1, apdu.length);
        byte[] reply = command(iso ? apdu[1] : apdu[0], data);
        byte[] payload = Arrays.copyOfRange(reply, 1, reply.length);
        // ISO replies move the status behind 91; for example, 00 D1 D2 becomes D1 D2 91 00.
        return iso ? join(payload, new byte[]{(byte) 0x91, reply[0]}) : reply;
    }

    /** Returns the status byte followed by the data. */
    private byte[] command(byte code, byte[] data) {
        switch (code) {
            case 0x5A:
                selected = Arrays.equals(data, new byte[]{0x03, 0x00, 0x00});
                sessionKey = null;
                return new byte[]{selected ? 0x00 : (byte) 0xA0};
            case (byte) 0xAA:
                sessionKey = null;
                // Only key 3 of the selected application can authenticate; any other case gets 40.
                if (!selected || data[0] != 3) {
                    return new byte[]{0x40};
                }
                rndB = new byte[16];
                // RndB is fixed at 5B times (i + 1) per byte, so every run repeats exactly.
                for (int i = 0; i < 16; i++) {
                    rndB[i] = (byte) (0x5B * (i + 1));
                }
                encRndB = aes(Cipher.ENCRYPT_MODE, key, new byte[16], rndB);
                return join(new byte[]{(byte) 0xAF}, encRndB);
            case (byte) 0xAF:
                // The second frame is decrypted with the first frame's ciphertext as IV. Its last
                // 16 bytes must be RndB rotated left one byte, or the card answers AE.
                byte[] plain = aes(Cipher.DECRYPT_MODE, key, encRndB, data);
                if (!Arrays.equals(Arrays.copyOfRange(plain, 16, 32), rotate(rndB))) {
                    return new byte[]{(byte) 0xAE};
                }
                byte[] rndA = Arrays.copyOf(plain, 16);
                // The answer chains on the last ciphertext block received.
                byte[] reply = aes(Cipher.ENCRYPT_MODE, key, Arrays.copyOfRange(data, 16, 32), rotate(rndA));
                // Session key: RndA[0..3], RndB[0..3], RndA[12..15], RndB[12..15].
                sessionKey = join(Arrays.copyOf(rndA, 4), Arrays.copyOf(rndB, 4),
                        Arrays.copyOfRange(rndA, 12, 16), Arrays.copyOfRange(rndB, 12, 16));
                iv = new byte[16];
                return join(new byte[]{0x00}, reply);
            case (byte) 0xBD:
                return readData(data);
            default:
                return new byte[]{0x1C};
        }
    }

    private byte[] readData(byte[] args) {
        if (sessionKey == null) {
            return new byte[]{(byte) 0x9D};
        }
        // The IV first becomes the CMAC of the code and the arguments. Only the low bytes of the
        // offset (args[1]) and the length (args[4]) are used.
        iv = cmac(join(new byte[]{(byte) 0xBD}, args));
        int offset = args[1] & 0xFF;
        byte[] data = Arrays.copyOfRange(file, offset, offset + (args[4] & 0xFF));
        if (!enciphered) {
            // Plain answers carry no MAC, but they still move the IV on over the data and the 00
            // status.
            iv = cmac(join(data, new byte[]{0x00}));
            return join(new byte[]{0x00}, data);
        }
        CRC32 crc32 = new CRC32();
        crc32.update(join(data, new byte[]{0x00}));
        // The CRC covers the data and the status, is the complement of Java's CRC32 value, and is
        // appended low byte first. For example, 16 data bytes plus 4 CRC bytes pad to 32.
        long crc = ~crc32.getValue();
        byte[] plain = Arrays.copyOf(join(data, new byte[]{(byte) crc, (byte) (crc >> 8), (byte) (crc >> 16), (byte) (crc >> 24)}),
                (data.length + 4 + 15) / 16 * 16);
        byte[] enc = aes(Cipher.ENCRYPT_MODE, sessionKey, iv, plain);
        iv = Arrays.copyOfRange(enc, enc.length - 16, enc.length);
        return join(new byte[]{0x00}, enc);
    }

    /**
     * CMAC under the session key, chained on the running IV. Full blocks use K1; other lengths get
     * 80 and K2, so an 8-byte read command pads to 16.
     */
    private byte[] cmac(byte[] message) {
        byte[] k1 = doubled(aes(Cipher.ENCRYPT_MODE, sessionKey, new byte[16], new byte[16]));
        byte[] padded = Arrays.copyOf(message, Math.max(16, (message.length + 15) / 16 * 16));
        byte[] k = k1;
        if (message.length % 16 != 0 || message.length == 0) {
            padded[message.length] = (byte) 0x80;
            k = doubled(k1);
        }
        for (int i = 0; i < 16; i++) {
            padded[padded.length - 16 + i] ^= k[i];
        }
        byte[] enc = aes(Cipher.ENCRYPT_MODE, sessionKey, iv, padded);
        return Arrays.copyOfRange(enc, enc.length - 16, enc.length);
    }

    /**
     * Subkey doubling: shift the block left one bit, keep the low 16 bytes, and XOR 87 into the
     * last byte when the top bit was set.
     */
    private static byte[] doubled(byte[] block) {
        byte[] out = new java.math.BigInteger(1, block).shiftLeft(1).toByteArray();
        out = Arrays.copyOfRange(out, out.length - 16, out.length);
        if (block[0] < 0) {
            out[15] ^= (byte) 0x87;
        }
        return out;
    }

    private static byte[] rotate(byte[] data) {
        return join(Arrays.copyOfRange(data, 1, data.length), new byte[]{data[0]});
    }
}
