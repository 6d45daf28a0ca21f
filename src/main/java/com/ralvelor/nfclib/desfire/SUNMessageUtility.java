/*
 * Verifies the truncated MAC of a Secure Dynamic Messaging message in either AES or LRP mode. Each
 * mode builds a session vector from fixed label bytes, the UID and the byte-reversed read counter,
 * then CMACs that vector with the given key to get a session MAC key. It CMACs the data with the
 * session key and keeps bytes 1, 3, …, 15 of the 16-byte result as an 8-byte MAC, which is
 * compared with the supplied one. Empty or null data in AES mode goes to a helper that computes
 * the CMAC of an empty message itself with a JCE cipher. Every debug log tag and text comes from
 * two private character-transform helpers that write into one-element arrays, and the static int
 * fields are counters those routines update modulo 128.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.text.decode.BitCursor;
import com.text.decode.TextCursor;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.ICrypto;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

class SUNMessageUtility {

    /**
     * textCounter and textState are read and rewritten modulo 128 by decodeText and
     * decodeIndexedText on every call; flowState and flowCounter are rewritten the same way by the
     * MAC routines.
     */
    private static int textCounter;
    private static int textState = 1;
    /**
     * In decodeText, charKey is XORed with a long constant, and the low 32 bits of the result,
     * cast to int, are subtracted from every produced character.
     */
    private static int charKey = 247921801;
    private static int flowState = 1;
    private static int flowCounter;
    /**
     * decodeIndexedText transforms this table element by element and then copies a slice of it
     * chosen by its params.
     */
    private static char[] encodedChars = {};

    /**
     * Verifies the SDM MAC in AES mode.
     *
     * @param customModules modules providing logger, crypto and utility
     * @param data          data covered by the MAC
     * @param uid           UID
     * @param readCounter   SDM read counter (reversed before use)
     * @param key           SDM file read MAC key
     * @param mac           truncated MAC to verify
     * @return true if the MAC matches
     */
    static boolean verifySecureDynamicMessagingMacAESMode(CustomModules customModules, byte[] data,
                                                          byte[] uid, byte[] readCounter, byte[] key, byte[] mac) {
        // session vector 2: its label, then the UID and the read counter when given
        byte[] sv2Input = {0x3C, (byte) 0xC3, 0x00, 0x01, 0x00, (byte) 0x80};

        // The UID is appended only when it is non-null and non-empty, so a 7-byte UID turns the
        // 6-byte label into 13 bytes.
        if (uid != null) {
            int state = flowState + 25;
            flowCounter = state % 128;
            if (uid.length > 0) {
                sv2Input = CustomModules.getUtility().append(new byte[][]{sv2Input, uid});
            }
        }

        // The read counter is appended in reversed byte order: a counter given as 01 00 00 is
        // appended as 00 00 01. With a 7-byte UID and a 3-byte counter, the vector is 16 bytes.
        if (readCounter != null) {
            int state = flowState + 101;
            flowCounter = state % 128;
            if (state % 2 != 0) {
                throw null;
            }
            if (readCounter.length > 0) {
                sv2Input = CustomModules.getUtility().append(
                        new byte[][]{sv2Input, CustomModules.getUtility().reverseBytes(readCounter)});
            }
        }

        // decodeText fills each one-element array with the String for the debug tag and message,
        // and the value is interned before logging; this log call does not feed into the MAC
        // result.
        Object[] svTag = new Object[1];
        decodeText(true, android.os.Process.getGidForName("") + 189, 10 - (byte) KeyEvent.getModifierMetaStateMask(), "", 1 - (ViewConfiguration.getEdgeSlop() >> 16), svTag);
        Object[] svText = new Object[1];
        decodeText(false, 185 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), ImageFormat.getBitsPerPixel(0) + 18, "", 2 - ExpandableListView.getPackedPositionType(0L), svText);
        customModules.getLogger().log(ILogger.LogLevel.DEBUG, ((String) svTag[0]).intern(),
                ((String) svText[0]).intern() + CustomModules.getUtility().byteToHexString(sv2Input));

        // The AES cipher from the crypto module is used twice: once to derive the session key from
        // the padded vector and once to MAC the data.
        ICryptoGram aesEcbCrypto = customModules.getCrypto().getAESCrypto(
                ICrypto.CryptAlgoMode.ECB);
        byte[] paddedMsg = aesEcbCrypto.addPadding(sv2Input,
                ICryptoGram.PaddingMethod.METHOD1, 0);

        // session MAC key derived from the session vector
        sv2Input = aesEcbCrypto.getCMAC(aesEcbCrypto.getKeyInfo(key),
                paddedMsg);
        Object[] keyTag = new Object[1];
        decodeText(true, 188 - (ViewConfiguration.getDoubleTapTimeout() >> 16), ImageFormat.getBitsPerPixel(0) + 12, "", Color.green(0) + 1, keyTag);
        Object[] keyText = new Object[1];
        decodeIndexedText("", true, new int[]{}, keyText);
        customModules.getLogger().log(ILogger.LogLevel.DEBUG, ((String) keyTag[0]).intern(),
                ((String) keyText[0]).intern());

        // At this point sv2Input holds the raw session MAC key bytes rather than the vector; they
        // are wrapped as key info for the data CMAC and also passed on unchanged to the empty-data
        // helper.
        IKeyData sessionMacKey = aesEcbCrypto.getKeyInfo(sv2Input);
        // Null or zero-length data skips the module CMAC entirely, and the MAC is computed by
        // handleEmptyInputDataCMACCalculation instead.
        if (data != null && data.length != 0) {
            byte[] cmac = aesEcbCrypto.getCMAC(sessionMacKey, data);
            Object[] macTag = new Object[1];
            decodeText(true, TextUtils.getCapsMode("", 0, 0) + 188, 11 - KeyEvent.getDeadChar(0, 0), "", 1 - View.MeasureSpec.getMode(0), macTag);
            Object[] macText = new Object[1];
            decodeIndexedText("", false, new int[]{}, macText);
            customModules.getLogger().log(ILogger.LogLevel.DEBUG, ((String) macTag[0]).intern(),
                    ((String) macText[0]).intern()
                            + CustomModules.getUtility().byteToHexString(cmac));

            // keep the odd-indexed bytes of the CMAC
            int j = 0;
            // The compaction writes cmac[0]=cmac[1], cmac[1]=cmac[3], and so on up to
            // cmac[7]=cmac[15]. Working in place is fine because the write index stays below the
            // read index, and the loop ends when i reaches 17.
            int i = 1;
            while (i < 16) {
                int state = flowState + 9;
                flowCounter = state % 128;
                if (state % 2 != 0) {
                    cmac[j] = cmac[i];
                    i += 33;
                    j += 103;
                    continue;
                }
                cmac[j] = cmac[i];
                i += 2;
                j++;
            }
            // Only the first 8 bytes hold the compacted MAC; bytes 8 to 15 still contain leftovers
            // of the full CMAC.
            byte[] shortCmac = Arrays.copyOfRange(cmac, 0, 8);

            Object[] shortTag = new Object[1];
            decodeText(true, 188 - ExpandableListView.getPackedPositionType(0L), 11 - (KeyEvent.getMaxKeyCode() >> 16), "", (ViewConfiguration.getWindowTouchSlop() >> 8) + 1, shortTag);
            Object[] shortText = new Object[1];
            decodeIndexedText("", true, new int[]{}, shortText);
            customModules.getLogger().log(ILogger.LogLevel.DEBUG, ((String) shortTag[0]).intern(),
                    ((String) shortText[0]).intern() + CustomModules.getUtility().byteToHexString(shortCmac));
            // Arrays.equals gives false when mac is null or its length is not 8, so a MAC of the
            // wrong length is simply rejected.
            return Arrays.equals(mac, shortCmac);
        }
        return handleEmptyInputDataCMACCalculation(sv2Input, mac);
    }

    /**
     * Computes the AES-CMAC of an empty message under sessionKey using the subkey procedure. L is
     * the encryption of a zero block, K1 is L shifted left with Rb XORed in when L's top bit is
     * set, and K2 is derived from K1 in the same way. The padded block XORed with K2 is encrypted
     * once, and the result is truncated as on the main path before being compared with mac.
     */
    private static boolean handleEmptyInputDataCMACCalculation(
            byte[] sessionKey, byte[] mac) {
        byte[] k1_bytes = new byte[16];
        byte[] k2_bytes = new byte[16];

        // Rb, the reduction constant for a 128-bit block, with 0x87 in its last byte, is used when
        // a shifted subkey's top bit was set.
        byte[] RBBytes = {(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x87};

        // An empty message padded to one block is 0x80 followed by fifteen zero bytes.
        byte[] padBytes = {(byte) 0x80, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00};

        try {
            StringBuilder transformation = new StringBuilder();
            // j and i are the read and write indexes for the odd-byte compaction at the end,
            // starting at 1 and 0 as on the AES path.
            int j = 1;
            Object[] prefix = new Object[1];
            decodeIndexedText("", false, new int[]{}, prefix);
            // The transformation string is built as a decoded prefix, the ECB mode name, then a
            // decoded suffix, and it is passed to Cipher.getInstance.
            transformation.append(((String) prefix[0]).intern()).append(ICrypto.CryptAlgoMode.ECB.toString());
            Object[] suffix = new Object[1];
            decodeText(true, TextUtils.getOffsetBefore("", 0) + 209, ExpandableListView.getPackedPositionGroup(0L) + 10, "", 8 - KeyEvent.getDeadChar(0, 0), suffix);
            transformation.append(((String) suffix[0]).intern());
            Cipher aesEcb = Cipher.getInstance(transformation.toString());

            Object[] algorithm = new Object[1];
            decodeText(true, (ViewConfiguration.getFadingEdgeLength() >> 16) + 188, Color.red(0) + 3, "", KeyEvent.normalizeMetaState(0) + 1, algorithm);
            aesEcb.init(
                    Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(sessionKey, ((String) algorithm[0]).intern()));

            // Encrypting a zero block of getBlockSize() bytes, 16 for AES, yields L, the basis of
            // both subkeys.
            byte[] l_cmac = aesEcb.doFinal(new byte[aesEcb.getBlockSize()]);

            // The copy assumes shiftOneBitLeft returns at least 16 bytes; only the first 16 are
            // taken into k1_bytes.
            System.arraycopy(CustomModules.getUtility().shiftOneBitLeft(l_cmac), 0, k1_bytes, 0, 16);

            // Whether Rb is applied to K1 depends on the top bit of L, read before the shift, not
            // on the shifted value.
            if ((l_cmac[0] & 0x80) != 0) {
                int state = flowCounter + 7;
                flowState = state % 128;
                if (state % 2 != 0) {
                    k1_bytes = CustomModules.getUtility().xor(k1_bytes, RBBytes);
                } else {
                    CustomModules.getUtility().xor(k1_bytes, RBBytes);
                    ((Object) null).hashCode();
                    throw null;
                }
            }

            System.arraycopy(CustomModules.getUtility().shiftOneBitLeft(k1_bytes),
                    0, k2_bytes, 0, k1_bytes.length);

            // In the same way, K2 takes Rb only if the top bit of K1 is set.
            if ((k1_bytes[0] & 0x80) != 0) {
                k2_bytes = CustomModules.getUtility().xor(k2_bytes, RBBytes);
            }

            // An empty message has only one block, the pad, so XORing it with K2 gives the final
            // block. For example, K2 = 00…01 gives 80 00 … 00 01.
            byte[] padded_msg = CustomModules.getUtility().xor(k2_bytes, padBytes);

            l_cmac = aesEcb.doFinal(padded_msg);
            int i = 0;
            // The loop copies bytes 1, 3, …, 15 down to positions 0 to 7, exits once j passes 15,
            // and compares the first 8 bytes with mac.
            while (true) {
                if (j >= 16) {
                    boolean verify = Arrays.equals(mac,
                            Arrays.copyOfRange(l_cmac, 0, 8));
                    int state = flowCounter + 99;
                    flowState = state % 128;
                    if (state % 2 == 0) {
                        ((Object) null).hashCode();
                        throw null;
                    }
                    return verify;
                }
                int state = flowCounter + 115;
                flowState = state % 128;
                if (state % 2 == 0) {
                    l_cmac[i] = l_cmac[j];
                    j += 9;
                    i += 105;
                    continue;
                }
                l_cmac[i] = l_cmac[j];
                j += 2;
                i++;
            }
        } catch (IllegalBlockSizeException e) {
            throw new com.ralvelor.nfclib.exceptions.SecurityException(e.getMessage());
        } catch (BadPaddingException e) {
            throw new com.ralvelor.nfclib.exceptions.SecurityException(e.getMessage());
        } catch (InvalidKeyException e) {
            throw new com.ralvelor.nfclib.exceptions.SecurityException(e.getMessage());
        } catch (NoSuchPaddingException e) {
            throw new com.ralvelor.nfclib.exceptions.SecurityException(e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            throw new com.ralvelor.nfclib.exceptions.SecurityException(e.getMessage());
        }
    }

    /**
     * LRP variant: a fixed 16-byte vector holds the label 00 01 00 80, the UID from offset 4, the
     * reversed read counter right after the UID, and 1E E1 in bytes 14 and 15. The vector is MACed
     * with the key to get the session key, which then MACs the data. Unlike the AES path, empty
     * data gets no special handling here.
     */
    static boolean verifySecureDynamicMessagingMacLRPMode(CustomModules customModules, byte[] data,
                                                          byte[] uid, byte[] readCounter, byte[] key, byte[] mac) {
        byte[] sv2Input = new byte[16];

        sv2Input[0] = 0x00;
        sv2Input[1] = 0x01;
        sv2Input[2] = 0x00;
        sv2Input[3] = (byte) 0x80;

        // A UID and counter totalling more than 10 bytes run into the trailer bytes, and more than
        // 12 bytes make arraycopy throw ArrayIndexOutOfBoundsException.
        if (uid != null && uid.length > 0) {
            System.arraycopy(uid, 0, sv2Input, 4, uid.length);
        }

        if (readCounter != null && readCounter.length > 0) {
            byte[] reversedReadCounter = CustomModules.getUtility().reverseBytes(readCounter);
            // A null UID puts the counter at offset 4; a non-null but empty UID also gives offset
            // 4, through uid.length. A 7-byte UID puts a 3-byte counter at offsets 11 to 13.
            int uidLength;
            if (uid == null) {
                int state = flowState + 101;
                flowCounter = state % 128;
                uidLength = 0;
            } else {
                uidLength = uid.length;
                int state = flowState + 93;
                flowCounter = state % 128;
            }
            System.arraycopy(reversedReadCounter, 0, sv2Input, uidLength + 4, reversedReadCounter.length);
        }

        // The trailer is written after the copies, so it overwrites any UID or counter bytes that
        // reach offsets 14 or 15.
        sv2Input[14] = 0x1E;
        sv2Input[15] = (byte) 0xE1;

        float pointLength = PointF.length(0.0F, 0.0F);
        Object[] svTag = new Object[1];
        decodeText(true, Color.alpha(0) + 188, (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 11, "", 1 - (KeyEvent.getMaxKeyCode() >> 16), svTag);
        Object[] svText = new Object[1];
        decodeText(true, 191 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), 22 - Long.signum(ExpandableListView.getPackedPositionForGroup(0)), "", ImageFormat.getBitsPerPixel(0) + 18, svText);
        customModules.getLogger().log(ILogger.LogLevel.DEBUG, ((String) svTag[0]).intern(),
                ((String) svText[0]).intern() + CustomModules.getUtility().byteToHexString(sv2Input));

        // The first LRP CMAC, keyed with the SDM key, turns the session vector into the session
        // MAC key bytes.
        Lrp_CMAC currentCmacCal = new Lrp_CMAC(key, 0);
        byte[] sessionMacKey = currentCmacCal.doMac(sv2Input);

        Object[] keyTag = new Object[1];
        decodeText(true, (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 188, Color.alpha(0) + 11, "", (ViewConfiguration.getTouchSlop() >> 8) + 1, keyTag);
        Object[] keyText = new Object[1];
        decodeText(true, 201 - TextUtils.lastIndexOf("", '0', 0, 0), 23 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), "", 8 - TextUtils.indexOf("", ""), keyText);
        customModules.getLogger().log(ILogger.LogLevel.DEBUG, ((String) keyTag[0]).intern(),
                ((String) keyText[0]).intern());
        // A fresh LRP CMAC keyed with the session key MACs the data as given, and its output
        // replaces the contents of sv2Input.
        currentCmacCal = new Lrp_CMAC(sessionMacKey, 0);
        sv2Input = currentCmacCal.doMac(data);

        Object[] macTag = new Object[1];
        decodeText(true, 188 - Drawable.resolveOpacity(0, 0), View.getDefaultSize(0, 0) + 11, "", (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1, macTag);
        Object[] macText = new Object[1];
        decodeText(false, 182 - TextUtils.getCapsMode("", 0, 0), TextUtils.indexOf("", '0', 0) + 6, "", 1 - Color.alpha(0), macText);
        customModules.getLogger().log(ILogger.LogLevel.DEBUG, ((String) macTag[0]).intern(),
                ((String) macText[0]).intern() + CustomModules.getUtility().byteToHexString(sv2Input));

        // keep the odd-indexed bytes of the MAC
        for (int i = 0, j = 1; j < 16; j += 2, i++) {
            sv2Input[i] = sv2Input[j];
        }
        byte[] shortCmac = Arrays.copyOfRange(sv2Input, 0, 8);

        Object[] shortTag = new Object[1];
        decodeText(true, 187 - ExpandableListView.getPackedPositionChild(0L), MotionEvent.axisFromString("") + 12, "", 1 - ExpandableListView.getPackedPositionGroup(0L), shortTag);
        Object[] shortText = new Object[1];
        decodeText(true, 185 - TextUtils.lastIndexOf("", '0'), Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()) + 6, "", (ViewConfiguration.getKeyRepeatDelay() >> 16) + 7, shortText);
        customModules.getLogger().log(ILogger.LogLevel.DEBUG, ((String) shortTag[0]).intern(),
                ((String) shortText[0]).intern() + CustomModules.getUtility().byteToHexString(shortCmac));

        return Arrays.equals(mac, shortCmac);
    }

    /**
     * Builds a String of `length` characters from the first `length` characters of source, and
     * source must hold at least that many. Each character is shifted by adding offset and
     * subtracting the charKey-derived value, with the char cast wrapping modulo 65536. The array
     * is then rotated left by `rotation` when that is positive, reversed if requested, and stored
     * in result[0].
     */
    private static void decodeText(boolean reverse, int offset, int length, String source, int rotation, Object[] result) {
        char[] sourceChars;
        if (source != null) {
            int state = textCounter + 115;
            textState = state % 128;
            sourceChars = source.toCharArray();
        } else {
            sourceChars = null;
        }
        TextCursor cursor = new TextCursor();
        char[] decoded = new char[length];
        cursor.index = 0;
        while (cursor.index < length) {
            cursor.current = sourceChars[cursor.index];
            decoded[cursor.index] = (char) (cursor.current + offset);
            decoded[cursor.index] -= (int) (charKey ^ 0xfaacd80d0ec6fcfdL);
            cursor.index++;
        }
        if (rotation > 0) {
            int state = textState + 115;
            textCounter = state % 128;
            // Rotation moves the element at index `rotation` to the front: with length 5 and
            // rotation 2, "abcde" becomes "cdeab".
            cursor.rotation = rotation;
            char[] copy = new char[length];
            System.arraycopy(decoded, 0, copy, 0, length);
            System.arraycopy(copy, 0, decoded, length - cursor.rotation, cursor.rotation);
            System.arraycopy(copy, cursor.rotation, decoded, 0, length - cursor.rotation);
        }
        // Reversal runs after rotation, so the example above becomes "baedc".
        if (reverse) {
            int state = textState + 59;
            textCounter = state % 128;
            char[] reversed;
            if (state % 2 != 0) {
                reversed = new char[length];
                cursor.index = 1;
            } else {
                reversed = new char[length];
                cursor.index = 0;
            }
            while (cursor.index < length) {
                reversed[cursor.index] = decoded[length - cursor.index - 1];
                cursor.index++;
            }
            decoded = reversed;
        }
        result[0] = new String(decoded);
    }

    /**
     * params holds start, length, shift and rotation, in that order, and must have at least four
     * entries. First the whole encodedChars table is transformed element by element. Then a slice
     * of `length` chars is taken from `start`, and when a mask is given each char is rebuilt from
     * the previous output. After that the slice is rotated left, optionally reversed, and reduced
     * by `shift`, and the String goes into result[0].
     */
    private static void decodeIndexedText(String mask, boolean reverse, int[] params, Object[] result) {
        try {
            int state = textState + 55;
            textCounter = state % 128;
            // String.getBytes with a charset name can throw UnsupportedEncodingException, which
            // reaches the caller through the catch-all below.
            byte[] maskBytes = mask != null ? mask.getBytes("") : null;
            BitCursor cursor = new BitCursor();
            int start = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] table = encodedChars;
            if (table != null) {
                int tableLength = table.length;
                char[] plain = new char[tableLength];
                int k = 0;
                while (k < tableLength) {
                    int step = textState + 87;
                    textCounter = step % 128;
                    if (step % 2 != 0) {
                        plain[k] = (char) (int) (table[k] / -7825626611562707734L);
                    } else {
                        plain[k] = (char) (int) (table[k] ^ 0x9365ca0f08f604eaL);
                        k++;
                    }
                }
                table = plain;
            }
            char[] chars = new char[length];
            System.arraycopy(table, start, chars, 0, length);
            if (maskBytes != null) {
                char[] decoded = new char[length];
                cursor.index = 0;
                char previous = '\0';
                // Each output char depends on the one before it: depending on that position's mask
                // byte, the value is 2*c+1-previous or 2*c-previous. For example, c=3 with
                // previous 0 gives 7 or 6, and the chosen value becomes the next previous.
                while (cursor.index < length) {
                    int step = textCounter + 53;
                    textState = step % 128;
                    if (step % 2 == 0 ? maskBytes[cursor.index] == 0 : maskBytes[cursor.index] == 1) {
                        decoded[cursor.index] = (char) (chars[cursor.index] * 2 + 1 - previous);
                    } else {
                        decoded[cursor.index] = (char) (chars[cursor.index] * 2 - previous);
                    }
                    previous = decoded[cursor.index];
                    cursor.index++;
                }
                int step = textState + 105;
                textCounter = step % 128;
                chars = decoded;
            }
            // The rotation is the same left rotation as in decodeText, but here it runs after the
            // mask step and before the reversal.
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                int remaining = length - rotation;
                System.arraycopy(copy, 0, chars, remaining, rotation);
                System.arraycopy(copy, rotation, chars, 0, remaining);
            }
            if (reverse) {
                int step = textCounter + 31;
                textState = step % 128;
                char[] reversed = new char[length];
                cursor.index = 0;
                while (cursor.index < length) {
                    reversed[cursor.index] = chars[length - cursor.index - 1];
                    cursor.index++;
                    int inner = textCounter + 61;
                    textState = inner % 128;
                }
                chars = reversed;
            }
            // The shift is applied last and only when positive, subtracting params[2] from every
            // char of the slice.
            if (shift > 0) {
                cursor.index = 0;
                while (cursor.index < length) {
                    chars[cursor.index] = (char) (chars[cursor.index] - params[2]);
                    cursor.index++;
                }
            }
            result[0] = new String(chars);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown unchanged. The
        // method never returns normally, and its return type only lets callers write `throw
        // rethrow(...)`.
        throw (T) thrown;
    }

}
