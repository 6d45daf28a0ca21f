/*
 * Encrypts and decrypts byte arrays in 16-byte blocks, driven by a counter that the LRP evaluation
 * inherited from Lrp_Eval turns into a per-block value for aesOperation. doEnc and doDec both go
 * through doCrypt. doCrypt validates the input, counts blocks and evaluates the fixed high nibbles
 * of the counter once, saving them as a checkpoint. It then evaluates only the changing low
 * nibbles for each block. Short or padded blocks get a 0x80 marker followed by zeros, and
 * stripPadding removes the marker after padded decryption.
 */
package com.ralvelor.nfclib.desfire;

import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.ralvelor.nfclib.cipher.IntPair;

import java.math.BigInteger;
import java.util.Arrays;

/**
 * Holds one key index chosen at construction; each doCrypt call rewinds the updated key to that
 * index before evaluating, so every call starts from the key state that index selects.
 */
class Lrp_LRICB extends Lrp_Eval {

    /**
     * Index passed to generateSecretPlaintexts at construction and to rewindUpdatedKey at the
     * start of each doCrypt.
     */
    private final int encryptionKeyIndex;
    /**
     * Counters touched only by decodeString.
     */
    private static int scratchIndexA;
    private static int scratchIndexB = 1;
    /**
     * Static, so they are shared by all instances and threads; each method stores (other counter +
     * constant) % 128 into one of them and branches on its parity.
     */
    private static int stateA;
    private static int stateB = 1;
    /**
     * XORed with a second constant inside decodeString to form the mask applied to every
     * character.
     */
    private static long maskKey = 8262396175704503728L;

    /**
     * Key material goes to Lrp_Eval, and generateSecretPlaintexts runs once here with the same
     * index that doCrypt later rewinds to.
     */
    public Lrp_LRICB(byte[] key, int encryptionKeyIndex) {
        super(key);
        this.encryptionKeyIndex = encryptionKeyIndex;
        generateSecretPlaintexts(encryptionKeyIndex);
    }

    /**
     * Both branches make the same call, so the result is the doCrypt encryption of data; Nls is
     * the counter length in nibbles, and addPaddingIfNeeded adds the 0x80 padding.
     */
    public byte[] doEnc(byte[] counter, int Nls, byte[] data, boolean addPaddingIfNeeded) throws Exception {
        byte[] enc = null;
        int stateLen = stateA + 73;
        stateB = stateLen % 128;
        if (stateLen % 2 == 0) {
            enc = doCrypt(counter, Nls, data, addPaddingIfNeeded, true);
        } else {
            enc = doCrypt(counter, Nls, data, addPaddingIfNeeded, true);
        }
        stateLen = stateB + 117;
        stateA = stateLen % 128;
        if (stateLen % 2 == 0) {
        }
        return enc;
    }

    /**
     * Mirror of doEnc with encrypt false; when removePaddingIfNeeded is set, doCrypt cuts the
     * output at the last 0x80 byte.
     */
    public byte[] doDec(byte[] counter, int Nls, byte[] data, boolean removePaddingIfNeeded) throws Exception {
        int stateLen = stateB + 79;
        stateA = stateLen % 128;
        if (stateLen % 2 == 0) {
        }
        byte[] dec = null;

        dec = doCrypt(counter, Nls, data, removePaddingIfNeeded, false);
        stateLen = stateA + 23;
        stateB = stateLen % 128;
        if (stateLen % 2 == 0) {
        }
        return dec;
    }

    /**
     * The order matters: the key is rewound and the checkpoint is set before the block loop,
     * because the doEval calls in the loop pass true and only the changing nibbles, relying on the
     * checkpoint stored here.
     */
    private byte[] doCrypt(byte[] counter, int Nls, byte[] data, boolean padding, boolean encrypt) throws Exception {
        byte[] dataiv;
        validateInput(data, padding);

        // Sign argument 1 reads the counter as unsigned, so a leading byte with the top bit set
        // does not make it negative.
        BigInteger iv = new BigInteger(1, counter);
        byte[] result = null;

        int rc = getNumBlocks(data, padding, encrypt);
        // Computed over the span from iv to iv + rc, so it covers every nibble that changes during
        // this call.
        int numChangingNibblesIv = getNumChangingNibbles(Nls, data, iv, rc);

        // Always sized in whole 16-byte blocks; for a padded decrypt the tail is trimmed
        // afterwards.
        result = new byte[rc << 4];

        this.rewindUpdatedKey(this.encryptionKeyIndex);
        // Evaluates the part of the counter that stays fixed for all blocks of this call; with Nls
        // 8 and 2 changing nibbles, 6 nibbles are evaluated here.
        dataiv = doEval(counter, Nls - numChangingNibblesIv, false);
        setCheckpoint(dataiv);

        int start = 0;
        int end = data.length;

        int stateLen = stateB + 3;
        stateA = stateLen % 128;
        if (stateLen % 2 != 0) {
        }

        for (int i = 0; i < rc; i++) {
            end = data.length;
            start = i << 4;
            // The last slice may be shorter: with 20 bytes, block 1 covers bytes 16 to 20, and
            // with 32 bytes of padded data, block 2 is empty and becomes a full padding block.
            end = Math.min(end - start, 16) + start;

            byte[] dataForThisBlockUpdated = Arrays.copyOfRange(data, start, end);
            // Only the low changing nibbles of the current counter are evaluated for each block.
            byte[] ds = doEval(getReducedIV(iv, numChangingNibblesIv), numChangingNibblesIv, true);
            byte[] partial = LRP_LRICB_FinalTransformation(dataForThisBlockUpdated, ds, encrypt);

            // Copies all 16 output bytes, even for a short final block, which is why result is
            // sized in whole blocks.
            for (int k = 0, j = start; k < 16; j++, k++) {
                result[j] = partial[k];
            }

            iv = iv.add(BigInteger.ONE);

            // the counter wraps around once it no longer fits in Nls nibbles
            if (iv.bitLength() > Nls << 2) {
                iv = BigInteger.ZERO;

                int lengthLength = stateA + 113;
                stateB = lengthLength % 128;
                if (lengthLength % 2 == 0) {
                }
            }
        }

        // Padding is removed only on decryption; on encryption it was added through the extra
        // block counted by getNumBlocks.
        if (!encrypt && padding) {
            result = stripPadding(result);

            int hashLength = stateB + 97;
            stateA = hashLength % 128;
            if (hashLength % 2 == 0) {
            }
        }

        return result;
    }

    private byte[] stripPadding(byte[] data) {
        int stateLen = stateA + 97;
        stateB = stateLen % 128;
        if (stateLen % 2 == 0) {
        }

        byte[] result = null;
        // Scans backwards for the last 0x80 byte; c counts that byte and every byte after it.
        int i = data.length - 1;
        int c = 0;
        while (i >= 0) {
            c++;
            if (data[i] == -128) {
                break;
            }
            stateLen = stateB + 121;
            stateA = stateLen % 128;
            if (stateLen % 2 == 0) {
            }
            i--;
        }

        // c equals the length when no 0x80 byte exists or when the marker sits at index 0.
        if (data.length == c) {
            stateLen = stateA + 49;
            stateB = stateLen % 128;
            if (stateLen % 2 == 0) {
                result = new byte[1];
            } else {
                result = new byte[0];
            }
        } else {
            // With 32 bytes and 0x80 at index 20, c is 12 and the first 20 bytes are returned; the
            // bytes after the marker are not checked.
            result = Arrays.copyOfRange(data, 0, data.length - c);
        }

        stateLen = stateA + 59;
        stateB = stateLen % 128;
        if (stateLen % 2 == 0) {
        }
        return result;
    }

    /**
     * Builds one 16-byte input for aesOperation: data first, then 0x80 and zeros when data is
     * shorter than a block.
     */
    private byte[] LRP_LRICB_FinalTransformation(byte[] data, byte[] tB, boolean dirEnc) {
        int stateLen;
        byte[] xorSrc = new byte[16];
        if (data.length < 16) {
            // With 5 data bytes the block holds those 5 bytes, then 0x80 at index 5, then ten
            // zeros; an empty slice yields 0x80 followed by fifteen zeros.
            xorSrc[data.length] = -128;
        }
        if (data.length > 0) {
            stateLen = stateA + 33;
            stateB = stateLen % 128;
            if (stateLen % 2 == 0) {
            }
            System.arraycopy(data, 0, xorSrc, 0, data.length);
            stateLen = stateB + 115;
            stateA = stateLen % 128;
            if (stateLen % 2 == 0) {
            }
        }
        // tB is the per-block evaluation result from doCrypt, and dirEnc selects the direction.
        return aesOperation(tB, xorSrc, dirEnc);
    }

    /**
     * Turns the low n nibbles of iv into a left-aligned array of (n+1)/2 bytes for doEval.
     */
    private byte[] getReducedIV(BigInteger iv, int NumChangingNibblesIV) {
        int stateLen;
        // Keeps only the low 4n bits, which are the nibbles that change.
        BigInteger shouldbeIV = iv.mod(BigInteger.valueOf(2).pow(NumChangingNibblesIV << 2));
        if ((NumChangingNibblesIV & 1) == 1) {
            stateLen = stateB + 115;
            stateA = stateLen % 128;
            if (stateLen % 2 == 0) {
            }
            // An odd nibble count is shifted up so the nibbles start at the top of the first byte:
            // n 3 and iv 0x1ABC give 0xABC, then 0xABC0.
            shouldbeIV = shouldbeIV.shiftLeft(4);
        }
        int length = (NumChangingNibblesIV + 1) / 2;
        byte[] ret = new byte[length];

        byte[] bs = shouldbeIV.toByteArray();

        // skip the sign byte added by toByteArray
        int offset = 0;
        // toByteArray of 0xABC0 is 00 AB C0 because the top bit is set, so with length 2 the
        // leading zero byte is skipped.
        if (bs.length > length) {
            stateLen = stateA + 83;
            stateB = stateLen % 128;
            if (stateLen % 2 == 0) {
            }
            offset = 1;
        }

        // Right-aligns shorter results: value 0x05 with length 2 gives a one-byte bs placed at
        // index 1, leaving a zero in front.
        int origPos = length - bs.length + offset;
        try {
            System.arraycopy(bs, offset, ret, origPos, bs.length - offset);
        } catch (Exception e) {
            Object[] text = new Object[1];
            decodeString("", 491 - (android.os.Process.myPid() >> 22), text);
            System.out.println(((String) text[0]).intern());
        }

        return ret;
    }

    /**
     * Counts the nibbles in which iv and iv + rc differ, rounded up, and keeps the answer within
     * Nls.
     */
    private static int getNumChangingNibbles(int Nls, byte data[], BigInteger iv, int rc) throws Exception {
        int lengthRe;
        int stateLen = stateA + 113;
        stateB = stateLen % 128;
        if (stateLen % 2 == 0) {
            lengthRe = iv.add(BigInteger.valueOf(rc)).xor(iv).bitLength() << 5;
        } else {
            // With iv 0x0F and rc 2, 0x11 XOR 0x0F is 0x1E with bitLength 5, giving (5+3)/4 = 2
            // nibbles.
            lengthRe = (iv.add(BigInteger.valueOf(rc)).xor(iv).bitLength() + 3) / 4;
        }
        if (lengthRe <= Nls) {
            Nls = lengthRe;
            stateLen = stateB + 5;
            stateA = stateLen % 128;
            if (stateLen % 2 == 0) {
            }

            return Nls;
        }

        stateLen = stateA + 93;
        stateB = stateLen % 128;
        if (stateLen % 2 == 0) {
            throw null;
        }

        stateLen = stateB + 5;
        stateA = stateLen % 128;
        if (stateLen % 2 == 0) {
        }

        return Nls;
    }

    /**
     * Padded encryption always adds a block for the 0x80 marker; every other case rounds up to
     * whole blocks.
     */
    private static int getNumBlocks(byte[] data, boolean padding, boolean encryption) {
        int blocks;
        if (padding && encryption) {
            int stateLen = stateB + 95;
            stateA = stateLen % 128;
            if (stateLen % 2 == 0) {
                // Length 32 gives 3 blocks and length 20 gives 2, where the last block holds the
                // marker.
                blocks = (data.length + 16) / 16;
            } else {
                blocks = (data.length << 10) + 82;
            }
        } else {
            // Length 20 rounds up to 2 blocks, and length 0 gives 0.
            blocks = (data.length + 15) / 16;
        }

        int calcOrder = stateA + 41;
        stateB = calcOrder % 128;
        if (calcOrder % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }

        return blocks;
    }

    /**
     * Rejects input that doCrypt cannot split into blocks: empty data without padding, and
     * unpadded data whose length is not a multiple of 16.
     */
    private static void validateInput(byte[] data, boolean padding) throws Exception {
        int stateLen = stateA + 61;
        stateB = stateLen % 128;
        if (stateLen % 2 == 0) {
        }

        if (data.length == 0) {
            stateLen = stateB + 37;
            stateA = stateLen % 128;
            if (stateLen % 2 != 0) {
                throw null;
            }

            if (!padding) {
                Object[] text = new Object[1];
                // The exception message is rebuilt at runtime by decodeString.
                decodeString("", 33587 - (KeyEvent.getMaxKeyCode() >> 16), text);
                throw new Exception(((String) text[0]).intern());
            }
        }

        if (!padding) {
            stateLen = stateB + 89;
            stateA = stateLen % 128;
            if (stateLen % 2 != 0) {
            }

            if (data.length % 16 != 0) {
                Object[] text = new Object[1];
                decodeString("", (ViewConfiguration.getJumpTapTimeout() >> 16) + 1667, text);
                throw new Exception(((String) text[0]).intern());
            }
        }

        stateLen = stateA + 67;
        stateB = stateLen % 128;
        if (stateLen % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    // Decodes an obfuscated string with the given key and stores it in out[0].
    private static void decodeString(String source, int key, Object[] out) {
        Object chars = source;
        int stateLen = scratchIndexB + 21;
        scratchIndexA = stateLen % 128;
        if (stateLen % 2 != 0) {
            throw null;
        }
        if (source != null) {
            chars = source.toCharArray();
            stateLen = scratchIndexB + 11;
            scratchIndexA = stateLen % 128;
        }
        char[] c = (char[]) chars;

        IntPair pp = new IntPair();
        pp.first = key;
        long[] aa = new long[c.length];
        pp.second = 0;
        while (pp.second < c.length) {
            stateLen = scratchIndexA + 117;
            scratchIndexB = stateLen % 128;
            // Each character is XORed with its index times key and with the mask derived from
            // maskKey; the second loop truncates each result to char.
            aa[pp.second] = c[pp.second] ^ (long) pp.second * pp.first ^ (maskKey ^ 0x5ade2d329c5ef74eL);
            pp.second++;
        }

        char[] cc = new char[aa.length];
        pp.second = 0;
        while (pp.second < c.length) {
            cc[pp.second] = (char) aa[pp.second];
            pp.second++;
        }
        out[0] = new String(cc);
    }
}
