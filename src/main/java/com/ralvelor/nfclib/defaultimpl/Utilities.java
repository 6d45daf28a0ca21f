package com.ralvelor.nfclib.defaultimpl;

import com.ralvelor.nfclib.interfaces.IUtility;

import java.util.Arrays;

/**
 * Default byte helpers of the library. Multi-byte integers are least significant byte first, as
 * the cards code them; hex strings are upper case without separators.
 */
public class Utilities implements IUtility {

    /** Joins the arrays in order; null arrays add nothing. */
    @Override
    public byte[] append(byte[]... parts) {
        int length = 0;
        for (byte[] part : parts) {
            length += part != null ? part.length : 0;
        }
        byte[] joined = new byte[length];
        int position = 0;
        for (byte[] part : parts) {
            if (part != null) {
                System.arraycopy(part, 0, joined, position, part.length);
                position += part.length;
            }
        }
        return joined;
    }

    @Override
    public byte[] append(byte first, byte[]... parts) {
        return append(new byte[]{first}, append(parts));
    }

    @Override
    public byte[] append(byte first, byte second, byte[]... parts) {
        return append(new byte[]{first, second}, append(parts));
    }

    @Override
    public byte[] append(byte[] data, byte last) {
        return append(data, new byte[]{last});
    }

    @Override
    public byte[] concat(byte[] first, byte[] second) {
        return append(first, second);
    }

    /** XOR of first with the bytes of second at the same places; the result has the length of first. */
    @Override
    public byte[] xor(byte[] first, byte[] second) {
        byte[] result = new byte[first.length];
        for (int i = 0; i < first.length; i++) {
            result[i] = (byte) (first[i] ^ second[i]);
        }
        return result;
    }

    @Override
    public byte[] reverseBytes(byte[] data) {
        byte[] reversed = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            reversed[i] = data[data.length - 1 - i];
        }
        return reversed;
    }

    @Override
    public byte[] rotateOneByteLeft(byte[] data) {
        byte[] rotated = Arrays.copyOfRange(data, 1, data.length + 1);
        rotated[data.length - 1] = data[0];
        return rotated;
    }

    /** Shifts the whole array one bit to the left; the top bit drops out. */
    @Override
    public byte[] shiftOneBitLeft(byte[] data) {
        byte[] shifted = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            shifted[i] = (byte) ((data[i] << 1) | (i + 1 < data.length ? (data[i + 1] & 0xFF) >>> 7 : 0));
        }
        return shifted;
    }

    @Override
    public byte[] intToBytes(int value, int length) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length && i < 4; i++) {
            bytes[i] = (byte) (value >>> (8 * i));
        }
        return bytes;
    }

    @Override
    public int bytesToInt(byte[] data) {
        int value = 0;
        for (int i = Math.min(data.length, 4) - 1; i >= 0; i--) {
            value = (value << 8) | (data[i] & 0xFF);
        }
        return value;
    }

    /** The bytes as upper-case hex digits without separators; no bytes (null) give "". */
    @Override
    public String dumpBytes(byte[] data) {
        return data == null ? "" : dumpHex(data, "", "");
    }

    /** The bytes as characters, non-printable ones as '.'. */
    @Override
    public String dumpBytesAscii(byte[] data) {
        StringBuilder builder = new StringBuilder();
        for (byte b : data) {
            builder.append(b >= 0x20 && b < 0x7F ? (char) b : '.');
        }
        return builder.toString();
    }

    /** Each byte as two hex digits after prefix, separator between the bytes. */
    @Override
    public String dumpHex(byte[] data, String prefix, String separator) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            builder.append(i > 0 ? separator : "").append(prefix).append(String.format("%02X", data[i]));
        }
        return builder.toString();
    }

    @Override
    public String byteToHexString(byte[] data) {
        return dumpHex(data, "", "");
    }

    @Override
    public byte[] hexStringToByte(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    @Override
    public byte[] stringToBytes(String hex) {
        return hexStringToByte(hex);
    }

    /** Whether value lies in start..end, both included. */
    @Override
    public boolean checkRange(int start, int end, int value) {
        return value >= start && value <= end;
    }
}
