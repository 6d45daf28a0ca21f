/*
 * Verifies an ECDSA signature over a 224-bit prime-field curve. verifySignature builds the curve
 * parameters with buildCurveSpec, parses a hex public key with getEcPubKey, and hands both to
 * verifyWithKey, which converts the raw signature to DER with toDer before checking it. The curve
 * constants, the key prefix and the algorithm names are produced at runtime by unscrambleText or
 * decryptPairs, each of which writes its string into slot 0 of a one-element Object array. The
 * static counters stateCounterA to stateCounterD are shared across methods and advanced modulo 128
 * as calls run, and their parity selects the branch that several methods take.
 */
package com.ralvelor.nfclib.defaultimpl;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.cipher.BlockState;
import com.ralvelor.nfclib.cipher.KeyState;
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
 * Holds no instance fields, so all instances behave alike and all shared state lives in the static
 * counters and decode constants.
 */
public class ECDSASecp224Cryptogram implements IAsymmetricCryptoGram {
    @Override
    public boolean verifySignature(String publicKey, byte[] signature,
                                   byte[] bytesToVerify) {
        // step is stateCounterD plus 9, and its parity picks the return path below.
        int step = stateCounterD + 9;
        stateCounterC = step % 128;
        // The curve parameters are rebuilt on every call rather than cached, so each verification
        // reruns all of their decoding steps.
        ECParameterSpec ecParamSpec = ECDSASecp224Cryptogram.buildCurveSpec();
        // A null, wrong-length or wrongly prefixed key yields null here. If buildCurveSpec
        // returned null, the ECPublicKeySpec constructor inside getEcPubKey throws instead.
        ECPublicKeySpec ecKeySpec = getEcPubKey(publicKey, ecParamSpec);
        try {
            if (step % 2 == 0) {
                // On this branch the boolean result of verifyWithKey is returned; signature and
                // key-format errors have already come back as false.
                return verifyWithKey(ecKeySpec, signature, bytesToVerify);
            }
            verifyWithKey(ecKeySpec, signature, bytesToVerify);
        } catch (java.security.NoSuchAlgorithmException e) {
            // Only a missing algorithm escapes verifyWithKey as an exception, and it is rewrapped
            // with the same message as the library's SecurityException.
            throw new com.ralvelor.nfclib.exceptions.SecurityException(e.getMessage());
        }
        throw null;
    }

    /**
     * Expects exactly 114 characters: a 2-character prefix, then 56 hex digits for x and 56 for y.
     * 56 hex digits are 28 bytes, or 224 bits per coordinate.
     */
    public static ECPublicKeySpec getEcPubKey(String publicKey,
                                              ECParameterSpec ecParamSpec) {
        int step = stateCounterD + 105;
        int next = step % 128;
        stateCounterC = next;
        if (publicKey == null) {
            return null;
        }
        next += 67;
        stateCounterD = next % 128;
        // 114 = 2 + 56 + 56; any other length returns null without parsing.
        if (publicKey.length() != 114) {
            return null;
        }
        int shift = 234 - ExpandableListView.getPackedPositionChild(0L);
        int length = 2 - (ViewConfiguration.getPressedStateDuration() >> 16);
        int rotation = 1 - (ViewConfiguration.getScrollBarSize() >> 8);
        Object[] prefix = new Object[1];
        // The expected prefix is decoded into prefix[0]; the decode arguments are computed from
        // platform calls on fixed inputs.
        unscrambleText(true, shift, length, "", rotation, prefix);
        if (!publicKey.startsWith(((String) prefix[0]).intern())) {
            return null;
        }
        // x is taken from characters 2 to 57 and y from characters 58 to 113. new BigInteger(...,
        // 16) throws NumberFormatException on a non-hex character, and this method does not catch
        // it.
        String key_x_hex = publicKey.substring(2, 2 + 56);
        String key_y_hex = publicKey.substring(58, 58 + 56);
        BigInteger k_x = new BigInteger(key_x_hex, 16);
        BigInteger k_y = new BigInteger(key_y_hex, 16);
        ECPoint w = new ECPoint(k_x, k_y);
        // The point is wrapped here without being checked against the curve.
        ECPublicKeySpec keySpec = new ECPublicKeySpec(w, ecParamSpec);
        int endStep = stateCounterC + 115;
        stateCounterD = endStep % 128;
        if (endStep % 2 == 0) {
            throw null;
        }
        return keySpec;
    }

    /**
     * Assembles domain parameters from six decoded hex strings: the field prime p, coefficients a
     * and b, the base point coordinates, and the order of the base point. Returns null when p is
     * not greater than a.
     */
    private static ECParameterSpec buildCurveSpec() {
        int pShift = TextUtils.indexOf("", '0', 0, 0) + 264;
        int pLength = 55 - TextUtils.indexOf("", '0', 0);
        int pRotation = 28 - MotionEvent.axisFromString("");
        Object[] pResult = new Object[1];
        unscrambleText(false, pShift, pLength, "", pRotation, pResult);
        // The decoded string must be plain hex, or BigInteger throws NumberFormatException.
        BigInteger bigintP = new BigInteger(((String) pResult[0]).intern(), 16);

        // Create a prime field
        ECFieldFp ecFieldFp = new ECFieldFp(bigintP);

        // Create the curve params
        int aLength = (ViewConfiguration.getScrollBarSize() >> 8) + 56;
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        byte aShift = (byte) (122 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1));
        Object[] aResult = new Object[1];
        decryptPairs(aLength, aShift, "", aResult);
        BigInteger a = new BigInteger(((String) aResult[0]).intern(), 16);
        int bLength = 55 - (byte) KeyEvent.getModifierMetaStateMask();
        float minVolume = AudioTrack.getMinVolume();
        byte bShift = (byte) (23 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
        Object[] bResult = new Object[1];
        decryptPairs(bLength, bShift, "", bResult);
        BigInteger b = new BigInteger(((String) bResult[0]).intern(), 16);
        // compareTo returns only -1, 0 or 1, so this holds exactly when p > a. Otherwise null is
        // returned, and the key spec built from it in getEcPubKey fails.
        boolean check = bigintP.compareTo(a) == 1;
        if (!check) {
            int failStep = stateCounterC + 107;
            stateCounterD = failStep % 128;
            return null;
        }
        EllipticCurve curve = new EllipticCurve(ecFieldFp, a, b);

        // Create the basepoint params
        int gxShift = View.MeasureSpec.getMode(0) + 241;
        int gxLength = 56 - ExpandableListView.getPackedPositionGroup(0L);
        int gxRotation = Color.rgb(0, 0, 0) + 16777217;
        Object[] gxResult = new Object[1];
        unscrambleText(false, gxShift, gxLength, "", gxRotation, gxResult);
        BigInteger gpointx = new BigInteger(((String) gxResult[0]).intern(), 16);
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int gyLength = 57 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
        byte gyShift = (byte) ((android.os.Process.myTid() >> 22) + 50);
        Object[] gyResult = new Object[1];
        decryptPairs(gyLength, gyShift, "", gyResult);
        BigInteger gpointy = new BigInteger(((String) gyResult[0]).intern(), 16);
        ECPoint g = new ECPoint(gpointx, gpointy);
        float complexToFloat = TypedValue.complexToFloat(0);
        int orderShift = 248 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        int orderLength = (ViewConfiguration.getFadingEdgeLength() >> 16) + 56;
        int orderRotation = 50 - (android.os.Process.myTid() >> 22);
        Object[] orderResult = new Object[1];
        unscrambleText(true, orderShift, orderLength, "", orderRotation, orderResult);
        // The order is decoded with the reversing flag set, as the key prefix is, unlike p and Gx.
        BigInteger orderofBP = new BigInteger(((String) orderResult[0]).intern(), 16);
        // 1 is the cofactor
        ECParameterSpec returnspec = new ECParameterSpec(curve, g, orderofBP, 1);
        int endStep = stateCounterD + 107;
        stateCounterC = endStep % 128;
        return returnspec;
    }

    /**
     * Looks up a key factory by one decoded algorithm name and falls back to a second name on
     * NoSuchAlgorithmException. A failure of the fallback or of the Signature lookup propagates to
     * verifySignature.
     */
    private static boolean verifyWithKey(ECPublicKeySpec ecPublicKeySpec, byte[] signature, byte[] bytesToVerify) throws java.security.NoSuchAlgorithmException {
        int step = stateCounterD + 115;
        stateCounterC = step % 128;
        KeyFactory keyFactory;
        try {
            int shift = 253 - Color.blue(0);
            int length = View.MeasureSpec.getMode(0) + 2;
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            int rotation = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 2;
            Object[] algorithm = new Object[1];
            unscrambleText(false, shift, length, "", rotation, algorithm);
            keyFactory = KeyFactory.getInstance(((String) algorithm[0]).intern());
            int successStep = stateCounterC + 45;
            stateCounterD = successStep % 128;
        } catch (java.security.NoSuchAlgorithmException e) {
            int length = TextUtils.indexOf("", "", 0) + 5;
            byte shift = (byte) (ExpandableListView.getPackedPositionChild(0L) + 122);
            Object[] algorithm = new Object[1];
            decryptPairs(length, shift, "", algorithm);
            // A second NoSuchAlgorithmException from this lookup is not caught and leaves the
            // method.
            keyFactory = KeyFactory.getInstance(((String) algorithm[0]).intern());
        }
        if (keyFactory != null) {
            int keyStep = stateCounterD + 59;
            stateCounterC = keyStep % 128;
            try {
                PublicKey publicKey = keyFactory.generatePublic(ecPublicKeySpec);
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                int length = 14 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
                byte shift = (byte) (ExpandableListView.getPackedPositionType(0L) + 36);
                Object[] algorithm = new Object[1];
                decryptPairs(length, shift, "", algorithm);
                // The signature algorithm name is decoded separately from the key algorithm names.
                Signature verifier = Signature.getInstance(((String) algorithm[0]).intern());
                verifier.initVerify(publicKey);
                verifier.update(bytesToVerify);
                // verify is given the DER form built by toDer, not the raw signature bytes.
                return verifier.verify(toDer(signature));
            } catch (SignatureException | InvalidKeySpecException | InvalidKeyException e) {
                // Keys the factory rejects, keys the verifier cannot use and malformed signatures
                // all map to false rather than an exception.
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Turns a raw r||s signature into a DER SEQUENCE of two INTEGERs. Example: a 28-byte r with
     * its top bit set gives rLength 29, and an s with one leading zero stripped and its top bit
     * clear gives sLength 27. The output is then 29+27+6 = 62 bytes, with byte 1 = 60, byte 3 =
     * 29, the s tag at index 33 and its length 27 at index 34.
     */
    private static byte[] toDer(byte[] signature) {
        /*
         * ASN.1: the raw r || s signature is encoded as Ecdsa-Sig-Value
         *
         * Ecdsa-Sig-Value ::= SEQUENCE { r INTEGER, s INTEGER } -- r, s have to
         * be positive
         */
        int step = stateCounterD + 111;
        stateCounterC = step % 128;
        byte[] rBytes;
        byte[] sBytes;
        int rLength;
        int sLength;
        if (step % 2 != 0) {
            rBytes = Arrays.copyOfRange(signature, 0, 116);
            sBytes = Arrays.copyOfRange(signature, 5, 58);
            rLength = rBytes.length;
            sLength = sBytes.length;
            if ((rBytes[1] & 0x303e) != 0) {
                ++rLength;
            }
        } else {
            // r is bytes 0 to 27 and s is bytes 28 to 55. copyOfRange zero-pads if the signature
            // is shorter than 56 bytes, but throws if it is shorter than 28.
            rBytes = Arrays.copyOfRange(signature, 0, 28);
            sBytes = Arrays.copyOfRange(signature, 28, 56);
            // DER integers are minimal: leading zero bytes are dropped
            while (rBytes.length > 1 && rBytes[0] == 0) {
                rBytes = Arrays.copyOfRange(rBytes, 1, rBytes.length);
            }
            while (sBytes.length > 1 && sBytes[0] == 0) {
                sBytes = Arrays.copyOfRange(sBytes, 1, sBytes.length);
            }
            rLength = rBytes.length;
            sLength = sBytes.length;
            // a leading zero keeps r positive
            if ((rBytes[0] & 0x80) != 0) {
                ++rLength;
            }
        }
        // a leading zero keeps s positive
        if ((sBytes[0] & 0x80) != 0x00) {
            int paddingStep = stateCounterC + 77;
            stateCounterD = paddingStep % 128;
            ++sLength;
        }
        // Six header bytes are added: the SEQUENCE tag and length, then a tag and length for each
        // INTEGER. Every length stays below 128, so the one-byte short length form is enough.
        byte[] signatureDer = new byte[rLength + sLength + 6];

        // start of sequence
        signatureDer[0] = 0x30;
        // sOffset is the index of the s INTEGER tag: 4 header bytes plus rLength.
        int sOffset = rLength + 4;
        // length of the sequence content
        signatureDer[1] = (byte) (sOffset + sLength);
        // INTEGER tag and length of R
        signatureDer[2] = 0x02;
        signatureDer[3] = (byte) rLength;
        // INTEGER tag and length of S
        signatureDer[sOffset] = 0x02;
        signatureDer[rLength + 5] = (byte) sLength;
        // Index 4 is the first content byte of r. Zeroing it supplies the sign pad when rLength
        // exceeds rBytes.length; otherwise the copy below overwrites it.
        signatureDer[4] = 0x00;
        // rLength becomes the index of the first content byte of s (old rLength + 6), which is
        // zeroed for the same padding reason.
        rLength += 6;
        signatureDer[rLength] = 0x00;

        // data of R and S, right aligned behind any leading zero
        System.arraycopy(rBytes, 0, signatureDer, sOffset - rBytes.length, rBytes.length);
        // s ends exactly at the last array index, so the total length computed above is filled
        // with no gap.
        System.arraycopy(sBytes, 0, signatureDer, rLength + sLength - sBytes.length, sBytes.length);
        int endStep = stateCounterC + 117;
        stateCounterD = endStep % 128;
        if (endStep % 2 == 0) {
            throw null;
        }
        return signatureDer;
    }

    /**
     * Substitution grid read by decryptPairs. Each call XOR-decodes it into a fresh array, so this
     * field itself is not changed.
     */
    private static char[] tab = new char[0];

    /*
     * Decodes the given text by shifting, rotating and optionally reversing it
     */
    private static void unscrambleText(boolean flag, int shift, int len, String input, int offset, Object[] result) {
        // input must hold at least len characters, and offset must lie between 0 and len;
        // result[0] receives the decoded string.
        int step = stateCounterA + 95;
        int next = step % 128;
        stateCounterB = next;
        if (step % 2 == 0) {
            throw null;
        }
        char[] data_unscrambl = null;
        if (input != null) {
            next += 77;
            stateCounterA = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            data_unscrambl = input.toCharArray();
        }
        KeyState var = new KeyState();

        char[] data_unscrambled = new char[len];
        for (var.index = 0; var.index < len; var.index++) {
            int loopStep = stateCounterB + 5;
            stateCounterA = loopStep % 128;
            var.current = data_unscrambl[var.index];
            // Each character is moved by shift, then by the low 32 bits of keyHex XOR the long
            // constant; char arithmetic wraps modulo 65536.
            data_unscrambled[var.index] = (char) (var.current + shift);
            data_unscrambled[var.index] -= (int) (keyHex ^ 0xfaacd80d0ec6fcfdL);
        }

        // Rotate left by offset
        if (offset > 0) {
            // Example with len 5 and offset 2: abcde becomes cdeab, because the first offset
            // characters go to the end and the rest move to the front.
            var.rotation = offset;
            char[] tmpdata = new char[len];
            System.arraycopy(data_unscrambled, 0, tmpdata, 0, len);
            System.arraycopy(tmpdata, 0, data_unscrambled, len - var.rotation, var.rotation);
            System.arraycopy(tmpdata, var.rotation, data_unscrambled, 0, len - var.rotation);
        }

        // Reverse the characters
        if (flag) {
            char[] tmpdata = new char[len];
            var.index = 0;
            while (var.index < len) {
                int loopStep = stateCounterB + 123;
                stateCounterA = loopStep % 128;
                int nextIndex;
                if (loopStep % 2 != 0) {
                    tmpdata[var.index] = data_unscrambled[len / var.index];
                    nextIndex = var.index % 0;
                } else {
                    // Position i takes the character at len - 1 - i; continuing the example, cdeab
                    // becomes baedc.
                    tmpdata[var.index] = data_unscrambled[len - var.index - 1];
                    nextIndex = var.index + 1;
                }
                var.index = nextIndex;
            }

            data_unscrambled = tmpdata;
        }
        result[0] = new String(data_unscrambled);
    }

    /*
     * Decodes the given text pair by pair through a substitution grid
     */
    private static void decryptPairs(int len, byte shift, String input, Object[] result) {
        // input must hold at least len characters; result[0] receives the decoded string.
        char[] data_unscrambl = input != null ? input.toCharArray() : null;
        BlockState var = new BlockState();
        char[] tabe = tab;
        if (tabe != null) {
            int tableStep = stateCounterA + 93;
            stateCounterB = tableStep % 128;
            int iTabe = tabe.length;
            char[] decodedTab = new char[iTabe];
            for (int i = 0; i < iTabe; i++) {
                // The cast to char keeps only the low 16 bits of the long XOR, so each table entry
                // is XORed with a 16-bit mask.
                decodedTab[i] = (char) (int) (tabe[i] ^ 0x81c781a5df6ceca9L);
            }
            tabe = decodedTab;
        }

        // The grid width is derived from maskChar and the same long constant. Below, a character's
        // value names its cell as row = value / width and column = value % width.
        char keylenght = (char) (int) (0x81c781a5df6ceca9L ^ maskChar);

        // an odd last character is only shifted
        char[] data_unscrambled = new char[len];
        int evenlen;
        if (len % 2 != 0) {
            int oddStep = stateCounterA + 31;
            stateCounterB = oddStep % 128;
            if (oddStep % 2 == 0) {
                evenlen = len + 101;
                data_unscrambled[evenlen] = (char) (data_unscrambl[evenlen] / shift);
            } else {
                // evenlen excludes the last index, so the pair loop never reads past len.
                evenlen = len - 1;
                data_unscrambled[evenlen] = (char) (data_unscrambl[evenlen] - shift);
            }
        } else {
            evenlen = len;
        }

        if (evenlen > 1) {
            for (var.position = 0; var.position < evenlen; var.position += 2) {
                var.first = data_unscrambl[var.position];
                var.second = data_unscrambl[var.position + 1];
                // equal characters of a pair are only shifted
                if (var.first == var.second) {
                    data_unscrambled[var.position] = (char) (var.first - shift);
                    data_unscrambled[var.position + 1] = (char) (var.second - shift);
                    int sameStep = stateCounterA + 67;
                    stateCounterB = sameStep % 128;
                } else {
                    // Playfair-style pair decryption on a width-by-width grid. Example with width
                    // 5: values 7 and 13 sit at row 1, column 2 and row 2, column 3.
                    var.firstRow = var.first / keylenght;
                    var.firstColumn = var.first % keylenght;
                    var.secondRow = var.second / keylenght;
                    var.secondColumn = var.second % keylenght;
                    if (var.firstColumn == var.secondColumn) {
                        // Same column: each character moves one row up, and adding the width
                        // before the modulus wraps row 0 to the last row.
                        var.firstRow = (var.firstRow + keylenght - 1) % keylenght;
                        var.secondRow = (var.secondRow + keylenght - 1) % keylenght;
                        int pos1 = var.firstRow * keylenght + var.firstColumn;
                        int pos2 = var.secondRow * keylenght + var.secondColumn;
                        data_unscrambled[var.position] = tabe[pos1];
                        data_unscrambled[var.position + 1] = tabe[pos2];
                    } else if (var.firstRow == var.secondRow) {
                        int rowStep = stateCounterA + 99;
                        stateCounterB = rowStep % 128;
                        // Same row: each character moves one column left, wrapping the same way.
                        var.firstColumn = (var.firstColumn + keylenght - 1) % keylenght;
                        var.secondColumn = (var.secondColumn + keylenght - 1) % keylenght;
                        int pos1 = var.firstRow * keylenght + var.firstColumn;
                        int pos2 = var.secondRow * keylenght + var.secondColumn;
                        data_unscrambled[var.position] = tabe[pos1];
                        data_unscrambled[var.position + 1] = tabe[pos2];
                    } else {
                        // Rectangle case: each character keeps its row and takes the other's
                        // column. In the example, 7 and 13 give cells 1*5+3 = 8 and 2*5+2 = 12.
                        int pos1 = var.firstRow * keylenght + var.secondColumn;
                        int pos2 = var.secondRow * keylenght + var.firstColumn;
                        data_unscrambled[var.position] = tabe[pos1];
                        data_unscrambled[var.position + 1] = tabe[pos2];
                    }
                }
            }
        }
        for (int i = 0; i < len; i++) {
            int xorStep = stateCounterA + 55;
            stateCounterB = xorStep % 128;
            // A final fixed XOR applies to every output character, including equal pairs and an
            // odd trailing character.
            data_unscrambled[i] ^= 0x359a;
        }
        result[0] = new String(data_unscrambled);
    }

    /**
     * Folded into the per-character shift in unscrambleText.
     */
    private static int keyHex = 247921732;
    /**
     * Combined with the long constant in decryptPairs to give the grid width.
     */
    private static char maskChar = (char) (0xecac);
    /**
     * Counters advanced by the methods and always kept in 0 to 127 by the modulo. Their parity
     * picks branches, so the order of earlier calls affects which path a later call runs.
     */
    private static int stateCounterA = 0;
    private static int stateCounterB = 1;
    private static int stateCounterC = 0;
    private static int stateCounterD = 1;
}
