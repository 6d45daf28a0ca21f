package com.runtime.codec;

/**
 * State of the string decoders that import it. Its routines stand in no file: hidden strings are not decoded here.
 */
public class BlockCipherState {
    public int index;
    public int left;
    public int right;

    public static int roundFunction(int word) {
        throw new UnsupportedOperationException("hidden strings are not decoded here");
    }

    public static void toggleKeyOrder(int[] words) {
        throw new UnsupportedOperationException("hidden strings are not decoded here");
    }
}
