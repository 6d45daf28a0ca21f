package com.ralvelor.nfclib.utils;

import com.ralvelor.nfclib.interfaces.IUtility;

/**
 * Static form of the library's default byte helpers.
 */
public final class Utilities {

    private static final IUtility UTILITY = new com.ralvelor.nfclib.defaultimpl.Utilities();

    private Utilities() {
    }

    /** The bytes as upper-case hex digits, two per byte, without separators. */
    public static String dumpBytes(byte[] data) {
        return UTILITY.dumpBytes(data);
    }

    public static byte[] stringToBytes(String hex) {
        return UTILITY.stringToBytes(hex);
    }

    public static byte[] append(byte[]... parts) {
        return UTILITY.append(parts);
    }

    public static byte[] append(byte first, byte second) {
        return UTILITY.append(first, second);
    }

    /** The MAC of the DESFire and MIFARE Plus secure messaging: the odd-indexed bytes 1, 3, .. of a CMAC. */
    public static byte[] truncateMac(byte[] cmac) {
        byte[] truncated = new byte[cmac.length / 2];
        for (int i = 0; i < truncated.length; i++) {
            truncated[i] = cmac[2 * i + 1];
        }
        return truncated;
    }

    /** A CMAC subkey from the one before it (or from the cipher of the zero block): shifted one bit left, 0x87 xored into the last byte when the top bit falls out. */
    public static byte[] cmacSubkey(byte[] value) {
        byte[] shifted = UTILITY.shiftOneBitLeft(value);
        if ((value[0] & 0x80) != 0) {
            shifted[shifted.length - 1] ^= (byte) 0x87;
        }
        return shifted;
    }
}
