package com.strings.codec;

/**
 * State of the string decoders that import it. Its routines stand in no file: hidden strings are not decoded here.
 */
public class KeystreamDecodeState {
    public int index;
    public int position;

    public static char[] apduExchange(long key, char[] text, int mask) {
        throw new UnsupportedOperationException("hidden strings are not decoded here");
    }
}
