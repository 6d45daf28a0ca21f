/*
 * Implements the library's ICrypto service: CRC-16 and CRC-32 calculation and checking over byte
 * arrays, random byte generation, factories that return symmetric and ECDSA cryptogram objects,
 * and static helpers for ECDSA verification. For verification, getEcPubKey turns a 66-character
 * hex string into an ECPublicKeySpec, and checkEcdsaSignature rebuilds the public key from it and
 * checks a message against a raw 32-byte signature that derEncodeSignature has converted.
 * Algorithm names and curve parameters are not written as literals; decodeLookup and decryptBlocks
 * build them at run time and write each result into the first slot of an array the caller
 * supplies. Most methods also step the static counters stateCounter and seedValue, so calls on any
 * instance change the same class-wide state.
 */
package com.ralvelor.nfclib.defaultimpl;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.cipher.CharCell;
import com.cipher.cells.IndexCell;
import com.ralvelor.nfclib.interfaces.IAsymmetricCryptoGram;
import com.ralvelor.nfclib.interfaces.ICrypto;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.IUtility;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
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
 * Holds an optional security Provider, which the symmetric factories pass on to the cryptograms
 * they create when it is set.
 */
public class Crypto
             implements ICrypto {

    /**
     * Passed unchanged to both symmetric cryptogram types this object creates.
     */
    private IUtility utility;
    /**
     * When this is null, getAESCrypto and getTripleDESCrypto use the cryptogram constructors that
     * take no provider.
     */
    private Provider provider;

    /**
     * Leaves provider null, so the factories build cryptograms without an explicit provider.
     */
    public Crypto(IUtility utility) {
        this.provider = null;
        this.utility = utility;
    }

    /**
     * Passing a null provider here behaves the same as the one-argument constructor, because the
     * factories only test for null.
     */
    public Crypto(IUtility utility, Provider provider) {
        this.utility = utility;
        this.provider = provider;
    }

    /**
     * Constant that is XORed with a fixed 64-bit mask and mixed into every character decodeLookup
     * produces.
     */
    private static int   keyIntA = 158995766;

    /**
     * Treats the last two bytes as the CRC-16 of everything before them, stored low byte first,
     * and compares them with crc16 of that prefix. A null array or one shorter than three bytes
     * returns false, so at least one data byte is needed. Example: for a payload P with crc16(P) =
     * 0x1234, the array must end in 0x34, 0x12.
     */
    @Override
    public boolean checkCRC16(byte[] data) {
        int zero = 2 % 2;

        if (data != null) {
            int next = seedValue + 25;
            stateCounter = next % 128;
            int parity = next % 2;
            if (data.length >= 3) {
                int crc = crc16(Arrays.copyOfRange(data, 0,
                        data.length - 2));

                if ((data[data.length - 2] == (byte) crc)
                        && (data[data.length - 1] == (byte) (crc >> 8))) {
                    int matched = seedValue + 67;
                    stateCounter = matched % 128;
                    return true;
                }
                int mismatched = seedValue + 115;
                stateCounter = mismatched % 128;
                int mismatchParity = mismatched % 2;
            }
        }

        return false;
    }

    /**
     * Uses the same scheme with a four-byte CRC-32 trailer, low byte first: bytes n-4, n-3, n-2
     * and n-1 must equal bits 0–7, 8–15, 16–23 and 24–31 of crc32 over the first n-4 bytes. A null
     * array or one shorter than five bytes returns false, and the comparison stops at the first
     * byte that differs.
     */
    @Override
    public boolean checkCRC32(byte[] data) {
        int zero = 2 % 2;

        if ((data != null) && (data.length >= 5)) {
            int crc = crc32(Arrays.copyOfRange(data, 0,
                    data.length - 4));

            if (data[data.length - 4] == (byte) crc) {
                int next = seedValue + 53;
                stateCounter = next % 128;
                if (data[data.length - 3] != (byte) (crc >> 8)) {
                    return false;
                }
                if ((data[data.length - 2] == (byte) (crc >> 16))
                        && (data[data.length - 1] == (byte) (crc >>> 24)))
                    return true;
            }
            return false;
        }

        int next = seedValue + 103;
        stateCounter = next % 128;
        int parity = next % 2;
        return false;
    }

    /**
     * Computes a byte-wise CRC-16 whose register starts at 25443. Each byte is XORed into the low
     * eight bits, the result k is folded into m = (k ^ k<<4) & 0xFF, and the register becomes
     * crc>>8 ^ m<<8 ^ m<<3 ^ m>>4. Only the low 16 bits are returned. An empty array returns
     * 25443, and a null array throws NullPointerException when data.length is read.
     */
    @Override
    public int crc16(byte[] data) {
        int zero = 2 % 2;
        int crc = 25443;

        for (int j = 0;; j++) {
            if (j >= data.length) {
                return (crc & 0xFFFF);
            }
            int seed = seedValue;
            int next = seed + 17;
            stateCounter = next % 128;
            int parity = next % 2;
            int k = ((0xFF & data[j]) ^ crc) & 0xFF;
            int m = (k ^ k << 4) & 0xFF;
            crc = crc >> 8 ^ m << 8 ^ m << 3 ^ m >> 4;
            int after = seed + 97;
            stateCounter = after % 128;
            int afterParity = after % 2;
        }
    }

    /**
     * Computes a reflected CRC-32 with polynomial 0xEDB88320 and a register that starts at all
     * ones. For each byte, k starts as the low byte of data XOR register and goes through eight
     * shift rounds, XORing in the polynomial whenever the bit shifted out was 1. The register then
     * becomes crc>>>8 ^ k. The register is returned with no final inversion, and checkCRC32
     * compares against this same value. An empty array returns -1.
     */
    @Override
    public int crc32(byte[] data) {
        int zero = 2 % 2;
        int crc = -1;

        for (int j = 0;; j++) {
            if (j >= data.length)
                return crc;

            int next = seedValue + 27;
            int state = stateCounter = next % 128;
            int parity = next % 2;
            int k = 0xFF & (data[j] ^ crc);
            int seedNext = state + 43;
            seedValue = seedNext % 128;
            int seedParity = seedNext % 2;

            for (int m = 0; m < 8; m++) {
                int roundNext = stateCounter + 125;
                seedValue = roundNext % 128;
                int roundParity = roundNext % 2;
                if ((k & 0x1) == 1)
                    k = 0xEDB88320 ^ k >>> 1;
                else
                    k >>>= 1;
            }

            crc = crc >>> 8 ^ k;
        }
    }

    /**
     * Fills a new array of the requested length from a SecureRandom whose algorithm name comes
     * from decodeLookup. If that algorithm is unavailable, the catch branch fills the array from a
     * default SecureRandom instead, so both paths return random bytes. A length of zero returns an
     * empty array, and a negative length throws NegativeArraySizeException before any generator is
     * created.
     */
    @Override
    public byte[] generateRandom(int length) {
        int zero = 2 % 2;
        int next = seedValue + 59;
        stateCounter = next % 128;
        int parity = next % 2;
        byte[] randomBytes = new byte[length];

        try {
            char seedChar = (char) (48 - AndroidCharacter.getMirror('0'));
            int key = TextUtils.indexOf("", '0') + 1;
            Object[] decoded = new Object[1];
            decodeLookup("", "", seedChar, "", key, decoded);
            SecureRandom.getInstance(((String) decoded[0]).intern()).nextBytes(randomBytes);

        } catch (NoSuchAlgorithmException e) {
            e.getStackTrace();
            // fall back to the platform default generator instead of returning zeros
            new SecureRandom().nextBytes(randomBytes);
            int failNext = seedValue + 119;
            stateCounter = failNext % 128;
            int failParity = failNext % 2;
            return randomBytes;
        }

        int doneNext = seedValue + 75;
        stateCounter = doneNext % 128;
        int doneParity = doneNext % 2;
        int finalNext = seedValue + 119;
        stateCounter = finalNext % 128;
        int finalParity = finalNext % 2;
        return randomBytes;
    }

    /**
     * Returns a new CipherCryptoGram for the given mode on every call, and passes the provider
     * along when one is set.
     */
    @Override
    public ICryptoGram getAESCrypto(CryptAlgoMode mode) {
        int zero = 2 % 2;
        int next = stateCounter + 109;
        seedValue = next % 128;
        int parity = next % 2;
        CipherCryptoGram cryptoGram;
        if (this.provider == null) {
            cryptoGram = new CipherCryptoGram(mode,
                    this.utility);
            return cryptoGram;
        }

        cryptoGram = new CipherCryptoGram(mode, this.utility,
                this.provider);
        int after = seedValue + 77;
        stateCounter = after % 128;
        if (after % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return cryptoGram;
    }

    /**
     * Chooses between constructors the same way as getAESCrypto, but builds a DefaultCryptoGram.
     */
    @Override
    public ICryptoGram getTripleDESCrypto(CryptAlgoMode mode) {
        int zero = 2 % 2;
        int next = stateCounter + 71;
        seedValue = next % 128;
        int parity = next % 2;
        DefaultCryptoGram cryptoGram;
        if (this.provider == null) {
            cryptoGram = new DefaultCryptoGram(mode,
                    this.utility);

            int after = seedValue + 81;
            stateCounter = after % 128;
            if (after % 2 != 0) {
                int trap = 87 / 0;
            }

            return cryptoGram;
        }

        cryptoGram = new DefaultCryptoGram(mode, this.utility,
                this.provider);

        return cryptoGram;
    }

    /**
     * Accepts only a string of exactly 66 characters: a two-character prefix that must equal the
     * string from decodeLookup, then 32 hex digits of x and 32 of y, so each coordinate is 128
     * bits. Any other length, a null string or a different prefix returns null.
     */
    public static ECPublicKeySpec getEcPubKey(String pubKeyHex,
            ECParameterSpec params) {
        int zero = 2 % 2;
        int next = seedValue + 1;
        stateCounter = next % 128;
        int parity = next % 2;

    	ECPublicKeySpec pubKeySpec = null;

        if ((pubKeyHex != null) && (pubKeyHex.length() == 66)) {
            int lengthNext = seedValue + 63;
            stateCounter = lengthNext % 128;
            int lengthParity = lengthNext % 2;

            char seedChar = (char) (ExpandableListView.getPackedPositionType(0L) + 57953);
            long packed = ExpandableListView.getPackedPositionForGroup(0);
            int key = packed < 0L ? -1 : packed == 0L ? 0 : 1;
            Object[] prefix = new Object[1];
            decodeLookup("", "", seedChar, "", key, prefix);
            
            if(pubKeyHex.startsWith(((String) prefix[0]).intern()))
            {
            
	            // The end index of substring is exclusive, so 2..34 covers 32 characters. A
	            // non-hex character throws NumberFormatException.
	            BigInteger x = new BigInteger(pubKeyHex.substring(2, 34), 16);
	
	            BigInteger y = new BigInteger(pubKeyHex.substring(34, 66), 16);
	
	            ECPoint point = new ECPoint(x, y);
	
	            pubKeySpec = new ECPublicKeySpec(point,
	                    params);

            }
        }
        return pubKeySpec;
    }

    /**
     * Builds prime-field curve parameters from hex strings. p from decodeLookup defines the field,
     * a and b from decryptBlocks define the curve, gx and gy give the generator, n is the order,
     * and the cofactor is 1. Every string is parsed in base 16, so the decoded text must contain
     * only hex digits.
     */
    private static ECParameterSpec buildCurveSpec() {
        int zero = 2 % 2;

        char pSeed = (char) (27632 - (byte) KeyEvent.getModifierMetaStateMask());
        int pKey = -1 - TextUtils.indexOf("", '0', 0);
        Object[] pOut = new Object[1];
        decodeLookup("", "", pSeed, "", pKey, pOut);
        String pHex = ((String) pOut[0]).intern();
        BigInteger p = new BigInteger(pHex, 16);

        ECFieldFp fp = new ECFieldFp(p);

        // decryptBlocks keeps only the first aLength characters of its output, so this length
        // expression sets the size of the hex value.
        int aLength = (ViewConfiguration.getScrollBarSize() >> 8) + 32;
        Object[] aOut = new Object[1];
        decryptBlocks("", aLength, aOut);
        String aHex = ((String) aOut[0]).intern();
        BigInteger a = new BigInteger(aHex, 16);

        int bLength = ExpandableListView.getPackedPositionGroup(0L) + 32;
        Object[] bOut = new Object[1];
        decryptBlocks("", bLength, bOut);
        String bHex = ((String) bOut[0]).intern();
        BigInteger b = new BigInteger(bHex, 16);
         
        EllipticCurve curve = new EllipticCurve(fp, a, b);

        char gxSeed = (char) (TextUtils.getOffsetAfter("", 0) + 11458);
        int gxKey = Color.alpha(0);
        Object[] gxOut = new Object[1];
        decodeLookup("", "", gxSeed, "", gxKey, gxOut);
        String gxHex = ((String) gxOut[0]).intern();
        BigInteger gx = new BigInteger(gxHex, 16);

        int gyLength = 31 - ExpandableListView.getPackedPositionChild(0L);
        Object[] gyOut = new Object[1];
        decryptBlocks("", gyLength, gyOut);
        String gyHex = ((String) gyOut[0]).intern();
        BigInteger gy = new BigInteger(gyHex, 16);
        
        ECPoint G = new ECPoint(gx, gy);

        char nSeed = (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 40878);
        int nKey = Color.alpha(0);
        Object[] nOut = new Object[1];
        decodeLookup("", "", nSeed, "", nKey, nOut);
        String nHex = ((String) nOut[0]).intern();
        BigInteger n = new BigInteger(nHex, 16);

        int h = 1;

        ECParameterSpec curveSpec = new ECParameterSpec(curve, G, n, h);

        int next = seedValue + 19;
        stateCounter = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return curveSpec;
    }

    /**
     * Checks message against a raw 32-byte signature under the given key spec. The KeyFactory name
     * is decoded in one of two branches, chosen by the parity of the counter. If that name is
     * unknown, a second name from decryptBlocks is tried, and a failure there propagates as
     * NoSuchAlgorithmException. Key, spec or signature errors during verification return false
     * instead of throwing.
     */
    public static boolean checkEcdsaSignature(ECPublicKeySpec pubKeySpec,
            byte[] rawSignature, byte[] message)
            throws NoSuchAlgorithmException {
        int zero = 2 % 2;
        int next = seedValue + 71;
        stateCounter = next % 128;
        int parity = next % 2;

        KeyFactory keyFactory;
        try {
            String algorithm;
            if (parity != 0) {
                char seedChar = (char) (55625 >> ImageFormat.getBitsPerPixel(0));
                long timeout = ViewConfiguration.getGlobalActionKeyTimeout();
                int key = (timeout < 1L ? -1 : timeout == 1L ? 0 : 1) + 1;
                Object[] decoded = new Object[1];
                decodeLookup("", "", seedChar, "", key, decoded);
                algorithm = (String) decoded[0];
            } else {
                char seedChar = (char) (ImageFormat.getBitsPerPixel(0) + 55625);
                long timeout = ViewConfiguration.getGlobalActionKeyTimeout();
                int key = 1 - (timeout < 0L ? -1 : timeout == 0L ? 0 : 1);
                Object[] decoded = new Object[1];
                decodeLookup("", "", seedChar, "", key, decoded);
                algorithm = (String) decoded[0];
            }
            keyFactory = KeyFactory.getInstance(algorithm.intern());
        } catch (NoSuchAlgorithmException e) {

            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int length = 5 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
            Object[] decoded = new Object[1];
            decryptBlocks("", length, decoded);
            keyFactory = KeyFactory.getInstance(((String) decoded[0]).intern());
        }

        if (keyFactory != null) {
            int verifyNext = stateCounter + 79;
            seedValue = verifyNext % 128;
            int verifyParity = verifyNext % 2;
            try {

                // generatePublic throws InvalidKeySpecException when the factory rejects the spec,
                // and the matching catch below makes the method return false.
                PublicKey publicKey = keyFactory.generatePublic(pubKeySpec);

                char seedChar = (char) (57570 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
                int key = View.MeasureSpec.getSize(0) - 1370160298;
                Object[] decoded = new Object[1];
                decodeLookup("", "", seedChar, "", key, decoded);
                // The signature algorithm name also comes from decodeLookup. A
                // NoSuchAlgorithmException from getInstance is not caught here and leaves the
                // method.
                Signature signature = Signature.getInstance(((String) decoded[0]).intern());
                
                signature.initVerify(publicKey);
                
                signature.update(message);
                
                // The raw r||s bytes are first wrapped as a DER SEQUENCE, because JCA ECDSA
                // Signature objects expect that encoding.
                return signature.verify(derEncodeSignature(rawSignature));
                
            } catch (SignatureException e) {
                // a signature that cannot be checked counts as invalid
            } catch (InvalidKeySpecException e) {
            } catch (InvalidKeyException e) {
            }
        }

        int failNext = seedValue + 121;
        stateCounter = failNext % 128;
        if (failNext % 2 != 0) {
            int trap = 96 / 0;
        }
        return false;
    }
    /**
     * Converts two 16-byte big-endian integers, r followed by s, into DER: 0x30 and the total
     * length, then 0x02, a length and the bytes for r, then the same for s. Leading zero bytes are
     * removed down to one byte. A 0x00 is added back when the first remaining byte has its top bit
     * set, because DER integers are signed. Example: r = 0x80 followed by 15 bytes gives rLength
     * 17, with a zero at index 4 and r starting at index 5.
     */
    public static byte[] derEncodeSignature(byte[] rawSignature) {
        int zero = 2 % 2;

        byte[] r = Arrays.copyOfRange(rawSignature, 0, 16);

        byte[] s = Arrays.copyOfRange(rawSignature, 16, 32);

        // DER integers are minimal: leading zero bytes are dropped
        while (r.length > 1 && r[0] == 0) {
            r = Arrays.copyOfRange(r, 1, r.length);
        }
        while (s.length > 1 && s[0] == 0) {
            s = Arrays.copyOfRange(s, 1, s.length);
        }

        int rLength = r.length;

        int sLength = s.length;

        if ((0x80 & r[0]) != 0) {
            rLength++;
            int next = seedValue + 15;
            stateCounter = next % 128;
            int parity = next % 2;
        }

        if ((0x80 & s[0]) != 0) {
            int next = stateCounter + 63;
            seedValue = next % 128;
            int parity = next % 2;
            sLength++;
        }
        // Six header bytes: the sequence tag and length, plus a tag and length for each integer.
        // Even the largest case, 17 + 17, keeps the content under 128 bytes, so a one-byte length
        // works. When both values are 16 bytes with clear top bits, the result is 38 bytes and
        // encoded[1] = 36.
        byte[] encoded = new byte[6 + (rLength + sLength)];

        encoded[0] = 48;

        encoded[1] = (byte) (4 + (rLength + sLength));

        encoded[2] = 2;

        encoded[3] = (byte) rLength;

        encoded[(4 + rLength)] = 2;

        encoded[(rLength + 5)] = (byte) sLength;

        // Indexes 4 and rLength+6 are the first bytes of r and s. Setting them to zero provides
        // the sign pad, and the right-aligned copies below overwrite them when no pad is needed.
        encoded[4] = 0;

        encoded[(rLength + 6)] = 0;

        System.arraycopy(r, 0, encoded, rLength + 4 - r.length, r.length);

        System.arraycopy(s, 0, encoded, rLength + 6 + (sLength - s.length), s.length);

        int done = stateCounter + 19;
        seedValue = done % 128;
        int doneParity = done % 2;
        return encoded;
    }

    /**
     * Returns a new cryptogram instance on each call and passes none of this object's state to it.
     */
    @Override
    public IAsymmetricCryptoGram getECDSASecp224CryptoGram() {
        int zero = 2 % 2;

        ECDSASecp224Cryptogram cryptogram = new ECDSASecp224Cryptogram();
        int next = stateCounter + 89;
        seedValue = next % 128;
        if (next % 2 == 0) {
            int trap = 29 / 0;
        }
        return cryptogram;
    }

    /**
     * Returns a new CryptoGramVerifier, built without arguments like the other ECDSA factories.
     */
    @Override
    public IAsymmetricCryptoGram getECDSASecp128CryptoGram() {
        int zero = 2 % 2;

        CryptoGramVerifier cryptoGramVerifier = new CryptoGramVerifier();
        int next = stateCounter + 43;
        seedValue = next % 128;
        int parity = next % 2;
        return cryptoGramVerifier;
    }

    @Override
    public IAsymmetricCryptoGram getECDSASecp192CryptoGram() {
        int zero = 2 % 2;

        ECDSASecp192Cryptogram cryptogram = new ECDSASecp192Cryptogram();
        int next = seedValue + 85;
        stateCounter = next % 128;
        int parity = next % 2;
        return cryptogram;
    }
    /**
     * Constants that are XORed with a fixed 64-bit mask to give the four round keys used by
     * decryptBlocks.
     */
    private static char   keyCharA          = 37229;
    private static char   keyCharB          = 48517;
    private static char   keyCharC          = 11743;
    private static char   keyCharD          = 9686;
    
    // Rolling counters stepped along the control flow; some branches depend on their parity.
    private static int tempStateA;
    /**
     * Counterparts of the counters below, used only by decodeLookup and decryptBlocks.
     */
    private static int tempStateB = 1;
    private static int stateCounter;
	private static int seedValue = 1;

	
/**
 * Like keyIntA and maskLong, this is XORed with a mask and mixed into every character decodeLookup
 * produces.
 */
private static char keyCharE = (char)0x1536;
private static long maskLong = 3670632560409158999L;


// Decodes an obfuscated string with a rolling key; the result is stored in args[0].
private static void decodeLookup(java.lang.String keyVSource,java.lang.String keySSource,char seedChar,java.lang.String lookup,int key, Object[] args){
		// Copies keySSource and keyVSource into the working arrays keyS and keyV, XORs seedChar
		// into keyS[0] and adds key to keyV[2]. Then, for each char of lookup, it derives a value
		// from a four-slot recurrence modulo 65535 and XORs that value with the lookup char and
		// the constant masks. The output has exactly as many chars as lookup. Any null string
		// argument fails when its length is read, and both key sources need at least four chars,
		// since indexes up to 3 are read.
		int temp = (int)(2 % 2);
		char[] ccA = lookup != null?(char[])(char[])lookup.toCharArray():(char[])null;
		char[] ccB;
		if (keySSource != null) {
			int next = tempStateA + 77;
			tempStateB = next % 128;
			if (next % 2 == 0) {
				keySSource.toCharArray();
				throw null;
			}
			ccB = keySSource.toCharArray();
		} else {
			ccB = null;
		}
		char[] ccC;
		if (keyVSource != null) {
			int next = tempStateB + 91;
			tempStateA = next % 128;
			int parity = next % 2;
			ccC = keyVSource.toCharArray();
		} else {
			ccC = null;
		}
		CharCell charCell = new CharCell();
		char[] keyS = new char[ccB.length];
		char[] keyV = new char[ccC.length];
		System.arraycopy(ccB,(int)0,keyS, (int)0  ,keyS.length);
		System.arraycopy(ccC,(int)0,keyV, (int)0 ,keyV.length);
		keyS[(int)0] = (char)(keyS[(int)0] ^ seedChar);
		keyV[(int)2] = (char)(keyV[(int)2] + (char)key);
		char[] passwordChar = new char[ccA.length];
		for(charCell.index = (int)0;charCell.index < passwordChar.length;charCell.index ++){
			int next = tempStateA + 81;
			tempStateB = next % 128;
			int parity = next % 2;
			int ind1 =(charCell.index + 2) % 4,ind2 = (charCell.index + 3) % 4;
			// ind1 and ind2 are the slots two and three ahead of the index, modulo 4. For example,
			// at index 5 the value uses keyS[1] and keyV[3], and slot 0 is updated.
			charCell.value = (char)((keyS[charCell.index % 4] * 32718 + keyV[ind1]) % 65535);
			keyV[ind2] = (char)((keyS[ind2] * 32718 + keyV[ind1]) / 65535);
			keyS[ind2] = (char)(charCell.value);
			passwordChar[charCell.index] = (char) (int) (keyS[ind2] ^ ccA[charCell.index] ^ (maskLong ^ 0xc1a348e4097a1536L) ^ (int) (keyIntA ^ 0xc1a348e4097a1536L) ^ (char) (int) (keyCharE ^ 0xc1a348e4097a1536L));
		}
		args[(int)0] = new String(passwordChar);
	}
								// Decrypts an obfuscated string two chars at a time in 16 rounds and stores its first key chars in args[0].
								private static void decryptBlocks(java.lang.String argsData,int key, Object[] args){
		// Reads argsData as pairs of 16-bit chars and runs 16 rounds on each pair. Each round
		// subtracts from the right half, then from the left half, a mix of the other half shifted
		// left by 4 and right by 5, the running sum and two round keys. The sum starts at 58224
		// and drops by 40503 each round, in the shape of a TEA decryption on 16-bit halves. The
		// input needs an even number of chars, because each step reads index+1.
		int temp = (int)(2 % 2);
		int state = tempStateB;
		int next = state + 33;
		tempStateA = next % 128;
		int parity = next % 2;
		char[] ccA;
		if (argsData != null) {
			state += 45;
			tempStateA = state % 128;
			int stateParity = state % 2;
			ccA = argsData.toCharArray();
		} else {
			ccA = null;
		}
		IndexCell indexCell = new IndexCell();
		char[] passwordChar = new char[ccA.length];
		indexCell.index = (int)0;
		char[] block = new char[2];
		while (indexCell.index < ccA.length) {
			block[(int)0] = (char)ccA[indexCell.index];
			block[1] = (char)ccA[indexCell.index + 1];
			int sum = 58224;
			for (int round = 0; round < 16; round++) {
				char right = block[1];
				char left = block[0];
				char newRight = (char) (right - (left + sum ^ (left << 4) + (char) (int) (keyCharA ^ 0xebabe605337844f0L) ^ (left >>> 5) + (char) (int) (keyCharC ^ 0xebabe605337844f0L)));
				block[1] = newRight;
				int mixed = newRight + sum ^ (newRight << 4) + (char) (int) (keyCharD ^ 0xebabe605337844f0L);
				block[0] = (char) (left - ((newRight >>> 5) + (char) (int) (keyCharB ^ 0xebabe605337844f0L) ^ mixed));
				sum -= 40503;
			}
			passwordChar[indexCell.index] = (char)(block[(int)0]);
			passwordChar[indexCell.index + 1] = (char)(block[1]);
			indexCell.index += 2;
		}
		// Keeps only the first key chars. A key larger than the input length makes the String
		// constructor throw IndexOutOfBoundsException.
		args[(int)0] = new String(passwordChar,(int)0,key);
	}
	
}
