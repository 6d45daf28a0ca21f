package com.ralvelor.nfclib.cipher;

public class AesWordUtil {
    public int bitsA;
    public int bitsD;
    public int bitsE;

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
        return (tab.boxes[0][word >>> 24 & 255] + tab.boxes[1][word >>> 16 & 255] ^ tab.boxes[2][word >>> 8 & 255]) + tab.boxes[3][word & 255];
    }
}
