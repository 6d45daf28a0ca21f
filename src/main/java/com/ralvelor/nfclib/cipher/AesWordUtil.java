/*
 * Static word helpers for the cipher package: reverse flips an int array in place, and
 * transformWord mixes the four bytes of a word through the four lookup tables held by
 * SBoxTable.instance.
 */
package com.ralvelor.nfclib.cipher;

public class AesWordUtil {
    public int bitsA;
    public int bitsD;
    public int bitsE;
    public int left;
    public int right;
    public int position;

    /**
     * Swaps elements from both ends toward the middle, so an odd-length array keeps its middle
     * element; for {1,2,3} the result is {3,2,1}, and a second call restores the order.
     */
    public static void reverse(int[] words) {
        int i = 0;
        while (i < words.length / 2) {
            int tmp = words[i];
            words[i] = words[words.length - i - 1];
            words[words.length - i - 1] = tmp;
            i++;
        }
    }

    /**
     * Combines the four substitution box lookups for the bytes of a word.
     */
    public static int transformWord(int word) {
        SBoxTable tab = SBoxTable.instance;
        // Each byte, highest first, indexes its own table; by Java precedence the first two
        // lookups are added, the third is XORed in, then the fourth is added, so regrouping + and
        // ^ changes the result.
        return (tab.boxes[0][word >>> 24 & 255] + tab.boxes[1][word >>> 16 & 255] ^ tab.boxes[2][word >>> 8 & 255]) + tab.boxes[3][word & 255];
    }

    /* The routines below are called by string decoders but stand in no file: hidden strings are not decoded here. */
    public static void expandKey(int[] words) {
        throw new UnsupportedOperationException("hidden strings are not decoded here");
    }

    public static void permuteKey(int[] words) {
        throw new UnsupportedOperationException("hidden strings are not decoded here");
    }

    public static void reverseKeys(int[] words) {
        throw new UnsupportedOperationException("hidden strings are not decoded here");
    }

    public static void toggleKeyOrder(int[] words) {
        throw new UnsupportedOperationException("hidden strings are not decoded here");
    }

    public static int roundFunction(int word) {
        throw new UnsupportedOperationException("hidden strings are not decoded here");
    }

    public static int substituteWord(int word) {
        throw new UnsupportedOperationException("hidden strings are not decoded here");
    }
}
