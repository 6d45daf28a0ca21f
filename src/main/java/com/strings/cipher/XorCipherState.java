package com.strings.cipher;

/**
 * State of the string decoders that import it. Its routines stand in no file: hidden strings are not decoded here.
 */
public class XorCipherState {
    public int index;
    public int offset;

    public static char[] expand(long key, char[] text, int mask) {
        throw new UnsupportedOperationException("hidden strings are not decoded here");
    }
}
