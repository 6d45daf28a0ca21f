/*
 * Runs DESFireEV2's EV2First authentication and an enciphered ReadData against an in-process card
 * that derives its own session keys, counters, IVs and truncated MACs. A mismatch in any derived
 * key or MAC comes back as error status 1E. A wrong IV gives read data that differs from DATA.
 */
package com.ralvelor.nfclib.desfire;

import static org.junit.Assert.assertArrayEquals;

import com.ralvelor.nfclib.AndroidApduHandler;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.defaultimpl.KeyData;

import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.macs.CMac;
import org.bouncycastle.crypto.params.KeyParameter;
import org.junit.Test;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** EV2First authentication and an enciphered ReadData of DESFireEV2 against a card stand-in. */
public class DESFireEV2Test {

    private static final byte[] KEY = "EV2 app key 0123".getBytes();
    private static final byte[] DATA = "MIFARE secure token".getBytes();

    @Test
    public void encipheredReadAfterEV2FirstGivesTheData() {
        CustomModules modules = new CustomModules();
        modules.setTransceive(new AndroidApduHandler(new Card()));
        DESFireEV2 desfire = new DESFireEV2(modules);
        KeyData key = new KeyData();
        key.setKey(new SecretKeySpec(KEY, "AES"));
        // The card ignores the key number and the empty byte array and always authenticates with
        // KEY.
        desfire.authenticateEV2First(0, key, new byte[0]);
        // The card answers with DATA whatever offset and length are asked for. The assert
        // therefore also requires the 80 marker and the zero padding to be stripped.
        assertArrayEquals(DATA, desfire.readData(0, 0, 0));
    }

    /**
     * Stand-in for a DESFire EV2 card (native frames; tests only): AES key 0 and file 0 holding DATA
     * in enciphered communication. It works out the EV2 session keys, MACs and IVs on its own.
     */
    private static class Card extends ConnectedCardStandIn {
        private final byte[] ti = {0x1A, 0x2B, 0x3C, 0x4D};
        private final byte[] rndB = "card random RndB".getBytes();
        private byte[] encKey;
        private byte[] macKey;
        /**
         * Command counter: reset to 0 on authentication and raised before each reply, so a
         * response's MAC and IV use one more than the command's MAC.
         */
        private int ctr;

        @Override
        public byte[] transceive(byte[] apdu) {
            byte[] in = Arrays.copyOfRange(apdu, 1, apdu.length);
            // First frame: the card answers AF, then RndB encrypted under KEY with a zero IV.
            if (apdu[0] == 0x71) {
                return join(new byte[]{(byte) 0xAF}, aes(KEY, new byte[16], rndB));
            }
            if (apdu[0] == (byte) 0xAF) {
                byte[] plain = aes(Cipher.DECRYPT_MODE, KEY, new byte[16], in);
                // Session vector: after the label and 00 01 00 80 come RndA[0..1], RndA[2..7] XOR
                // RndB[0..5], RndB[6..15] and RndA[8..15]. For example, i = 3 writes plain[3] ^
                // rndB[1] to sv[9].
                byte[] sv = new byte[32];
                for (int i = 0; i < 26; i++) {
                    sv[6 + i] = i < 2 ? plain[i] : i < 8 ? (byte) (plain[i] ^ rndB[i - 2])
                            : i < 18 ? rndB[i - 2] : plain[i - 10];
                }
                sv[3] = 1;
                sv[5] = (byte) 0x80;
                sv[0] = (byte) 0xA5;
                sv[1] = 0x5A;
                encKey = cmac(KEY, sv);
                sv[0] = 0x5A;
                sv[1] = (byte) 0xA5;
                macKey = cmac(KEY, sv);
                ctr = 0;
                byte[] rndA = Arrays.copyOf(plain, 16);
                // The reply holds TI, RndA rotated left one byte and twelve zero bytes, all
                // encrypted under KEY with a zero IV.
                return join(new byte[]{0x00}, aes(KEY, new byte[16], join(ti, Arrays.copyOfRange(rndA, 1, 16),
                        new byte[]{rndA[0]}, new byte[12])));
            }
            // Each later command ends in an 8-byte MAC over the code, the counter low byte first,
            // TI and the header. With no session, or with a wrong MAC, the card answers 1E.
            byte[] header = Arrays.copyOf(in, in.length - 8);
            byte[] macT = macT(join(new byte[]{apdu[0], (byte) ctr, (byte) (ctr >> 8)}, ti, header));
            if (macKey == null || !Arrays.equals(macT, Arrays.copyOfRange(in, in.length - 8, in.length))) {
                return new byte[]{0x1E};
            }
            ctr++;
            byte[] counter = {(byte) ctr, (byte) (ctr >> 8)};
            byte[] out;
            if (apdu[0] == (byte) 0xF5) {
                out = new byte[]{0x00, 0x03, 0x00, (byte) 0xE0, (byte) DATA.length, 0, 0};
            } else if (apdu[0] == (byte) 0xAD) {
                // The response IV is the encryption key applied to 5A A5, TI, the raised counter
                // and eight zeros.
                byte[] iv = aes(encKey, new byte[16], join(new byte[]{0x5A, (byte) 0xA5}, ti, counter, new byte[8]));
                // DATA is 19 bytes; with the 80 marker it is zero-padded to 32, two blocks.
                out = aes(encKey, iv, Arrays.copyOf(join(DATA, new byte[]{(byte) 0x80}), 32));
            } else {
                return new byte[]{0x1C};
            }
            return join(new byte[]{0x00}, out, macT(join(new byte[]{0x00}, counter, ti, out)));
        }

        /**
         * The truncated MAC is the odd-indexed bytes 1, 3, ..., 15 of the 16-byte CMAC.
         */
        private byte[] macT(byte[] message) {
            byte[] mac = cmac(macKey, message);
            byte[] odd = new byte[8];
            for (int i = 0; i < 8; i++) {
                odd[i] = mac[2 * i + 1];
            }
            return odd;
        }

        private static byte[] cmac(byte[] key, byte[] message) {
            CMac cmac = new CMac(AESEngine.newInstance());
            cmac.init(new KeyParameter(key));
            cmac.update(message, 0, message.length);
            byte[] out = new byte[16];
            cmac.doFinal(out, 0);
            return out;
        }

        private static byte[] aes(byte[] key, byte[] iv, byte[] data) {
            return aes(Cipher.ENCRYPT_MODE, key, iv, data);
        }
    }
}
