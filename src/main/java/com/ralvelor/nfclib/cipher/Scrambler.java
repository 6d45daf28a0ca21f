package com.ralvelor.nfclib.cipher;

public class Scrambler {
    public int ind;
    public int index;
    public int offset;
    public int position;
    public int shift;
    public int step;
    public int i;

    /**
     * Reorders the characters: those whose bit in scr equals mask fill the first
     * four slots, the others follow from index 4 on.
     */
    public static char[] permute(long scr, char[] text, int mask) {
        int length = text.length;
        char[] result = new char[length];
        int head = 0;
        int tail = 4;
        for (int i = 0; i < text.length; i++) {
            if (((scr >>> i) & 1L) == mask && head < 4) {
                result[head] = text[i];
            } else if (tail < length) {
                result[tail] = text[i];
                tail++;
                continue;
            } else {
                result[head] = text[i];
            }
            head++;
        }
        return result;
    }

    /* The routines below are called by string decoders but stand in no file: hidden strings are not decoded here. */
    public static char[] unscramble(long scr, char[] text, int mask) {
        throw new UnsupportedOperationException("hidden strings are not decoded here");
    }

    public static char[] decrypt(long scr, char[] text, int mask) {
        throw new UnsupportedOperationException("hidden strings are not decoded here");
    }

    public static char[] unpack(long scr, char[] text, int mask) {
        throw new UnsupportedOperationException("hidden strings are not decoded here");
    }

    public static char[] encryptText(long scr, char[] text, int mask) {
        throw new UnsupportedOperationException("hidden strings are not decoded here");
    }
}
