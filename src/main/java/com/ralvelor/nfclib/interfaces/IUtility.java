/*
 * Byte-array helpers: joining, XOR, reversal, one-byte rotation and one-bit left shift, int
 * conversion with a chosen byte length, hex and ASCII dumps, and a range check.
 */
package com.ralvelor.nfclib.interfaces;

/**
 * Byte helpers of the library (CustomModules.getUtility()).
 */
public interface IUtility {

    byte[] append(byte[]... parts);

    /**
     * The leading-byte overloads put a single byte in front of the arrays, as ICode.sendCommand
     * does with append(uid[6], payload).
     */
    byte[] append(byte first, byte[]... parts);

    byte[] append(byte first, byte second, byte[]... parts);

    byte[] append(byte[] data, byte last);

    byte[] concat(byte[] first, byte[] second);

    byte[] xor(byte[] first, byte[] second);

    byte[] reverseBytes(byte[] data);

    byte[] rotateOneByteLeft(byte[] data);

    byte[] shiftOneBitLeft(byte[] data);

    byte[] intToBytes(int value, int length);

    int bytesToInt(byte[] data);

    String dumpBytes(byte[] data);

    String dumpBytesAscii(byte[] data);

    String dumpHex(byte[] data, String prefix, String separator);

    String byteToHexString(byte[] data);

    byte[] hexStringToByte(String hex);

    byte[] stringToBytes(String hex);

    boolean checkRange(int start, int end, int value);
}
