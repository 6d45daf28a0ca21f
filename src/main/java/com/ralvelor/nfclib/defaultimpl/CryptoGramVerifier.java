/*
 * Checks an elliptic-curve signature over a caller-supplied hash against a public key given as hex
 * text. verifySignature first builds the curve domain parameters with buildSpec, then turns the
 * key text into an ECPublicKeySpec with decodePoint, and then hands both to verify, which loads a
 * KeyFactory and a Signature engine and converts the raw r||s signature to DER with toDer before
 * checking it. Every algorithm name, prefix and curve constant is produced at run time by
 * decryptString or decryptChars. All methods rewrite the shared static counters, so state persists
 * across instances and calls.
 */
package com.ralvelor.nfclib.defaultimpl;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.decoder.state.DecodeIndex;
import com.decoder.state.DecodeState;
import com.ralvelor.nfclib.interfaces.IAsymmetricCryptoGram;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.EllipticCurve;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

/**
 * Crypto Gram implementation of Asymmetric Verification algorithms
 */
final class CryptoGramVerifier implements IAsymmetricCryptoGram {
    /**
     * Step counters shared by every method; each update takes a sum modulo 128, so they stay in
     * 0..127.
     */
    private static int decoderState;
    private static int decoderCounter = 1;
    private static int verifierState = 1;
    private static int verifierCounter;
    /**
     * Constant mixed into each character by decryptString.
     */
    private static long key = 8869595352158953330L;
    /**
     * Encoded table that decryptChars reads; any offset plus length passed to it must stay within
     * this array.
     */
    private static char[] data = {};
    private static long mask = 3985933887348215151L;

    @Override
    public final boolean verifySignature(String publicKey, byte[] signature, byte[] hash) {
        int step = verifierCounter + 109;
        verifierState = step % 128;

        // Domain parameters are rebuilt on every call rather than cached.
        ECParameterSpec params = buildSpec();

        // A null spec comes back when the key text is null, is not 66 characters long or lacks the
        // expected prefix.
        ECPublicKeySpec publicKeySpec = decodePoint(publicKey, params);
        boolean result = false;
        try {
            // Checked signature and key errors are already turned into SecurityException inside
            // verify; only an unavailable algorithm reaches this catch.
            result = verify(publicKeySpec, signature, hash);
        } catch (NoSuchAlgorithmException e) {
            throw new com.ralvelor.nfclib.exceptions.SecurityException(e.getMessage());
        }

        int next = verifierState + 77;
        verifierCounter = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return result;
    }

    private static ECPublicKeySpec decodePoint(String publicKey, ECParameterSpec params) {
        int step = verifierState + 87;
        verifierCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }

        ECPoint point = null;
        // The 66 characters are a 2-character prefix followed by two 32-hex-digit coordinates, so
        // each coordinate holds 128 bits.
        if (publicKey != null && publicKey.length() == 66) {
            int branch = verifierCounter + 51;
            verifierState = branch % 128;
            int prefixKey;
            if (branch % 2 == 0) {
                prefixKey = 41947 >>> View.combineMeasuredStates(1, 0);
            } else {
                prefixKey = View.combineMeasuredStates(0, 0) + 41947;
            }
            Object[] out = new Object[1];
            decryptString("", prefixKey, out);
            // The prefix is compared as text only; the two prefix characters are not parsed as
            // part of the point.
            if (publicKey.startsWith(((String) out[0]).intern())) {
                // Characters 2..33 give x and 34..65 give y, and both are parsed as base-16; a
                // non-hex digit makes BigInteger throw NumberFormatException.
                String xCoord = publicKey.substring(2, 34);
                String yCoord = publicKey.substring(34, 66);
                BigInteger xInteger = new BigInteger(xCoord, 16);
                BigInteger yInteger = new BigInteger(yCoord, 16);
                point = new ECPoint(xInteger, yInteger);
                return new ECPublicKeySpec(point, params);
            }
        }

        int tail = verifierCounter + 17;
        verifierState = tail % 128;
        if (tail % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return null;
    }

    /**
     * Builds the curve y^2 = x^3 + ax + b over the prime field p, with generator G, order n and
     * cofactor 1; every number is decoded text parsed as hexadecimal.
     */
    private static ECParameterSpec buildSpec() {
        char pKey = (char) View.resolveSize(0, 0);
        int pLength = 32 - Color.green(0);
        long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
        int pOffset = packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1;
        Object[] out = new Object[1];
        decryptChars(pKey, pLength, pOffset, out);
        // The prime modulus defines the field Fp that the curve equation is reduced over.
        BigInteger p = new BigInteger(((String) out[0]).intern(), 16);
        ECFieldFp fp = new ECFieldFp(p);

        // The decoding key is a fixed base adjusted by a shifted platform value.
        int aKey = 57059 - (ViewConfiguration.getJumpTapTimeout() >> 16);
        out = new Object[1];
        decryptString("", aKey, out);
        BigInteger a = new BigInteger(((String) out[0]).intern(), 16);

        int bKey = TextUtils.indexOf("", "", 0, 0) + 42689;
        out = new Object[1];
        decryptString("", bKey, out);
        BigInteger b = new BigInteger(((String) out[0]).intern(), 16);
        // EllipticCurve pairs the field with coefficients a and b.
        EllipticCurve curve = new EllipticCurve(fp, a, b);

        int xKey = 46993 - KeyEvent.normalizeMetaState(0);
        out = new Object[1];
        decryptString("", xKey, out);
        BigInteger xCoord = new BigInteger(((String) out[0]).intern(), 16);

        int yKey = 49139 - (ViewConfiguration.getJumpTapTimeout() >> 16);
        out = new Object[1];
        decryptString("", yKey, out);
        BigInteger yCoord = new BigInteger(((String) out[0]).intern(), 16);
        // Base point G, whose coordinates are decoded and parsed the same way as a and b.
        ECPoint g = new ECPoint(xCoord, yCoord);

        char nKey = (char) (ViewConfiguration.getScrollBarSize() >> 8);
        int nLength = 32 - (ViewConfiguration.getEdgeSlop() >> 16);
        int nOffset = 32 - (KeyEvent.getMaxKeyCode() >> 16);
        out = new Object[1];
        decryptChars(nKey, nLength, nOffset, out);
        BigInteger n = new BigInteger(((String) out[0]).intern(), 16);
        // Cofactor 1 states that G generates the whole group of points.
        ECParameterSpec spec = new ECParameterSpec(curve, g, n, 1);

        int tail = verifierCounter + 123;
        verifierState = tail % 128;
        return spec;
    }

    // converts a raw r||s signature into a DER encoded sequence of two integers
    private static byte[] toDer(byte[] r_s) {
        int step = verifierCounter + 65;
        verifierState = step % 128;
        byte[] r;
        byte[] s;
        int r_len;
        int s_len;
        if (step % 2 == 0) {
            r = Arrays.copyOfRange(r_s, 0, 1);
            s = Arrays.copyOfRange(r_s, 88, 43);
            r_len = r.length;
            s_len = s.length;
            if ((r[1] & 0x16a0) != 0) {
                r_len++;
            }
        } else {
            // Splits the 32-byte input into 16-byte r and s halves; bytes past index 31 are
            // ignored.
            r = Arrays.copyOfRange(r_s, 0, 16);
            s = Arrays.copyOfRange(r_s, 16, 32);
            r_len = r.length;
            s_len = s.length;
            // A DER INTEGER is signed, so a first byte with the high bit set needs one extra zero
            // byte; for r = 0x85.. the length goes from 16 to 17.
            if ((r[0] & 0x80) != 0) {
                r_len++;
            }
        }
        if ((s[0] & 0x80) != 0) {
            int branch = verifierCounter + 123;
            verifierState = branch % 128;
            if (branch % 2 == 0) {
                s_len += 86;
            } else {
                s_len++;
            }
        }
        // Drops a redundant leading zero byte when the following byte would still read as
        // positive, giving the shortest DER form.
        if ((s[0] == 0x0) && ((s[1] & 0x80) != 0x80)) {
            int branch = verifierCounter + 7;
            verifierState = branch % 128;
            s = Arrays.copyOfRange(s, 1, s.length);
            s_len = s.length;
        }
        if ((r[0] == 0x0) && ((r[1] & 0x80) != 0x80)) {
            r = Arrays.copyOfRange(r, 1, r.length);
            r_len = r.length;
        }
        // Layout is 30 len 02 rlen r 02 slen s. Example: r[0]=0x85 and s[0]=0x12 give r_len 17 and
        // s_len 16, a 39-byte buffer, total length byte 37, and the s tag at index 21.
        byte buf[] = new byte[6 + r_len + s_len];
        buf[1] = (byte) (4 + r_len + s_len);
        buf[0] = 0x30; // SEQUENCE
        buf[2] = 0x2; // INTEGER (r)
        buf[3] = (byte) r_len;
        int bufOffset = 4;
        buf[bufOffset + r_len] = 0x2; // INTEGER (s)
        buf[5 + r_len] = (byte) s_len;
        // These zeros are the padding bytes; any that are not needed are overwritten by the copies
        // below.
        buf[4] = 0x0;
        buf[6 + r_len] = 0x0;
        // Each value is right-aligned in its field, so r starting at 0x85 is copied to index 5
        // behind the zero at index 4.
        System.arraycopy(r, 0, buf, bufOffset + r_len - r.length,
                r.length);
        System.arraycopy(s, 0, buf, 6 + r_len + s_len - s.length,
                s.length);

        return buf;
    }

    /**
     * Builds a PublicKey from the spec, then checks the DER signature over the hash bytes; the
     * hash is fed in unchanged and not hashed again here.
     */
    private static boolean verify(ECPublicKeySpec ecPk, byte[] signature, byte[] hash) throws NoSuchAlgorithmException {
        int step = verifierCounter + 55;
        verifierState = step % 128;

        KeyFactory keyFact = null;
        try {
            int algorithmKey;
            if (step % 2 == 0) {
                algorithmKey = 40277 >>> ViewConfiguration.getFadingEdgeLength() - 38;
            } else {
                algorithmKey = (ViewConfiguration.getFadingEdgeLength() >> 16) + 40277;
            }
            Object[] out = new Object[1];
            decryptString("", algorithmKey, out);
            // If the first decoded algorithm name is unavailable, the catch below tries a second
            // name, and a failure there propagates to the caller.
            keyFact = KeyFactory.getInstance(((String) out[0]).intern());
        } catch (NoSuchAlgorithmException e) {
            Object[] out = new Object[1];
            decryptChars((char) View.MeasureSpec.getMode(0),
                    (ViewConfiguration.getWindowTouchSlop() >> 8) + 5,
                    64 - TextUtils.getOffsetBefore("", 0), out);
            keyFact = KeyFactory.getInstance(((String) out[0]).intern());
        }
        if (keyFact != null) {
            int branch = verifierState + 101;
            verifierCounter = branch % 128;
            try {
                // The spec from decodePoint is turned into a provider key here; key and signature
                // errors become SecurityException.
                PublicKey pub = keyFact.generatePublic(ecPk);

                Object[] out = new Object[1];
                decryptChars((char) (14886 - ImageFormat.getBitsPerPixel(0)),
                        12 - TextUtils.lastIndexOf("", '0', 0),
                        TextUtils.indexOf("", '0', 0, 0) + 70, out);
                // The engine name is decoded from the table like the KeyFactory fallback.
                Signature signer = Signature.getInstance(((String) out[0]).intern());
                signer.initVerify(pub);
                signer.update(hash);
                // the signature arrives as raw r||s and is verified in DER form
                return signer.verify(toDer(signature));
            } catch (SignatureException e) {
                throw new com.ralvelor.nfclib.exceptions.SecurityException(e.getMessage());
            } catch (InvalidKeySpecException e) {
                throw new com.ralvelor.nfclib.exceptions.SecurityException(e.getMessage());
            } catch (InvalidKeyException e) {
                throw new com.ralvelor.nfclib.exceptions.SecurityException(e.getMessage());
            }
        } else {
            return false;
        }
    }

    // decodes an encoded string with the given key; the result is stored in out[0]
    private static void decryptString(String s1, int n, Object[] out) {
        // A null argument is cast to char[] unchanged, so only non-null input is converted to an
        // array first.
        Object source = s1;
        if (s1 != null) {
            source = s1.toCharArray();
            int branch = decoderCounter + 89;
            decoderState = branch % 128;
        }
        char[] c1 = (char[]) source;
        DecodeState state = new DecodeState();
        state.key = n;
        int length = c1.length;
        long[] l = new long[length];
        state.index = 0;
        int step = decoderCounter + 55;
        decoderState = step % 128;
        // On the advancing path each character is XORed with its index times the key, then with
        // two fixed constants; the other path leaves the index unchanged.
        while (state.index < c1.length) {
            int branch = decoderState + 25;
            decoderCounter = branch % 128;
            int next;
            if (branch % 2 == 0) {
                l[state.index] = c1[state.index] / ((long) state.index * state.key) / (key / 6547720603638363982L);
                next = state.index;
            } else {
                int current = state.index;
                long mixed = c1[state.index] ^ (long) state.index * state.key;
                l[current] = 0x5ade2d329c5ef74eL ^ key ^ mixed;
                next = state.index + 1;
            }
            state.index = next;
        }
        char[] c2 = new char[length];
        state.index = 0;
        while (state.index < c1.length) {
            // Only the low 16 bits of each mixed value are kept as the character.
            c2[state.index] = (char) (int) l[state.index];
            state.index++;
            int branch = decoderState + 61;
            decoderCounter = branch % 128;
        }
        out[0] = new String(c2);
    }

    // decodes n chars of the table starting at offset x; the result is stored in out[0]
    private static void decryptChars(char c, int n, int x, Object[] out) {
        // Decodes n table entries from offset x; each one is XORed with a constant, with its
        // position times a mask-derived constant, and with c.
        DecodeIndex cursor = new DecodeIndex();
        long[] l = new long[n];
        cursor.index = 0;
        while (cursor.index < n) {
            int branch = decoderCounter + 15;
            decoderState = branch % 128;
            // The table value is reduced to a char before the index and c terms are applied, and
            // the result is truncated again when stored below.
            l[cursor.index] = (char) (int) (data[x + cursor.index] ^ 0xa616c08ee57f916bL)
                    ^ cursor.index * (0xa616c08ee57f916bL ^ mask) ^ c;
            cursor.index++;
        }

        char[] c1 = new char[n];
        cursor.index = 0;
        while (cursor.index < n) {
            c1[cursor.index] = (char) (int) l[cursor.index];
            cursor.index++;
            int branch = decoderState + 21;
            decoderCounter = branch % 128;
        }
        // The result goes into out[0]; callers cast it to String and intern it.
        out[0] = new String(c1);
    }
}
