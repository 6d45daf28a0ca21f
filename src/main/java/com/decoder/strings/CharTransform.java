package com.decoder.strings;

/**
 * State of the string decoders that import it. Its routines stand in no file: hidden strings are not decoded here.
 */
public class CharTransform {
    public int position;
    public int index;
    public int pos;
    public int shift;
    public int offset;

    public static char[] decrypt(long key, char[] text, int mask) {
        throw new UnsupportedOperationException("hidden strings are not decoded here");
    }

    public static char[] transform(long key, char[] text, int mask) {
        throw new UnsupportedOperationException("hidden strings are not decoded here");
    }

    public static char[] prepare(long key, char[] text, int mask) {
        throw new UnsupportedOperationException("hidden strings are not decoded here");
    }

    public static char[] decodeStringGCRYPT(long key, char[] text, int mask) {
        throw new UnsupportedOperationException("hidden strings are not decoded here");
    }
}
