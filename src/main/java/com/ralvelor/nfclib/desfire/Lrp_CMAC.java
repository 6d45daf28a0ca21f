package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.utils.Utilities;

/**
 * CMAC with LRP as the block cipher: each 16-byte block goes through the LRP evaluation (with the final
 * whitening) under the updated key of the given index; the subkeys K1, K2 come from the evaluation of a zero block.
 */
class Lrp_CMAC extends Lrp_Eval {

    Lrp_CMAC(byte[] key, int updatedKeyIndex) {
        super(key);
        generateSecretPlaintexts(updatedKeyIndex);
    }

    byte[] doMac(byte[] message) {
        byte[] k1 = Utilities.cmacSubkey(doEval(new byte[16], 32, true));
        byte[] k2 = Utilities.cmacSubkey(k1);
        int blocks = message.length == 0 ? 1 : (message.length + 15) / 16;
        byte[] y = new byte[16];
        for (int i = 0; i < blocks; i++) {
            int length = Math.min(16, message.length - i * 16);
            byte[] block = new byte[16];
            System.arraycopy(message, i * 16, block, 0, length);
            if (i == blocks - 1) {
                if (length < 16) {
                    block[length] = (byte) 0x80;
                }
                block = CustomModules.getUtility().xor(block, length < 16 ? k2 : k1);
            }
            y = doEval(CustomModules.getUtility().xor(y, block), 32, true);
        }
        return y;
    }
}
