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
}
