/*
 * Runs a Feistel-style transform over two 32-bit halves with a round-key array and four 256-entry
 * tables, then writes the key-whitened, swapped halves to output[0] and output[1].
 */
package com.ralvelor.nfclib.cipher;

public class BlockCipher {

    /**
     * Runs the Feistel rounds on the two halves; when reverse is false the key
     * schedule is applied in reverse order.
     */
    public static void processBlock(int offset, int length, boolean reverse, int rounds, int[] key, int[][] expandedKey, int[] output) {
        // Reversing in place lets one loop serve both directions; the matching reversal after the
        // loop restores the caller's array.
        if (!reverse) {
            reverse(key);
        }
        int keyIndex = 0;
        while (keyIndex < rounds) {
            int t1 = offset ^ key[keyIndex];
            int tmp = expandedKey[0][t1 >>> 24] + expandedKey[1][t1 >>> 16 & 255];
            // By precedence this is length ^ ((e2 ^ tmp) + e3); rounds must not exceed key.length.
            offset = length ^ (expandedKey[2][t1 >>> 8 & 255] ^ tmp) + expandedKey[3][t1 & 255];
            keyIndex++;
            length = t1;
        }
        // The last two key words whiten the halves after all rounds.
        int left = offset ^ key[key.length - 2];
        int right = length ^ key[key.length - 1];
        if (!reverse) {
            reverse(key);
        }
        output[0] = right;
        output[1] = left;
    }

    private static void reverse(int[] in) {
        int i = 0;
        while (i < in.length / 2) {
            int tmp = in[i];
            in[i] = in[in.length - i - 1];
            in[in.length - i - 1] = tmp;

            i++;
        }
    }
}
