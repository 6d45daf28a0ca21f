package com.ralvelor.nfclib.desfire;

import java.util.Arrays;

/**
 * Crypto helpers of the MIFARE Prime commands.
 */
final class CryptoUtil {

    private CryptoUtil() {
    }

    /**
     * Removes ISO/IEC 9797-1 padding method 2 (0x80 followed by zero bytes); data without it is returned as it is.
     */
    static byte[] removeMethod2Padding(byte[] data) {
        int i = data.length - 1;
        while (i >= 0 && data[i] == 0) {
            i--;
        }
        return i >= 0 && data[i] == (byte) 0x80 ? Arrays.copyOf(data, i) : data;
    }
}
