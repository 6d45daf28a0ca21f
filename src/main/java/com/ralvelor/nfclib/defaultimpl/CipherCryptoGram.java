/*
 * Wraps a javax.crypto Cipher for an NFC library. Each constructor builds the transformation from
 * a decoded prefix, the chosen block mode and a decoded suffix, optionally with a given Provider,
 * and every operation then reuses that one Cipher. encrypt and decrypt re-initialise it per call,
 * addPadding sizes data to its block size, and getCMAC chains block encryptions with derived
 * subkeys to produce a MAC. getKeyInfo turns raw key bytes into the KeyData that the other methods
 * cast back and unwrap, and checked JCE failures are rethrown as the library's SecurityException.
 */
package com.ralvelor.nfclib.defaultimpl;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.cipher.CounterState;
import com.ralvelor.nfclib.exceptions.SecurityException;
import com.ralvelor.nfclib.interfaces.ICrypto;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.IUtility;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class CipherCryptoGram implements ICryptoGram {

    /**
     * Character table read by decodeString; each entry is XORed with a fixed long and narrowed to
     * char before use, and the stored array itself is not changed by the shown code.
     */
    private static char[] table = {};

    /**
     * Combined with the same long in decodeString to give the amount subtracted from every table
     * entry looked up.
     */
    private static int tableKey = -1243844431;
    /**
     * Flags picking which source decodeString reads: with the first set, the byte source is used
     * and the method returns before the others are looked at.
     */
    private static boolean useEncodeMode = true;
    private static boolean useCardMode = true;
    /**
     * Shared by every operation, and each call re-initialises it, so the last init decides its
     * mode and key and one instance serves one operation at a time.
     */
    Cipher cipher = null;
	/**
	 * Mode name appended to the transformation; encrypt and decrypt also compare it to decide
	 * whether an IvParameterSpec is passed.
	 */
	private ICrypto.CryptAlgoMode algoMode;
	/**
	 * Null unless the three-argument constructor ran; getKeyInfo checks it to decide whether to
	 * convert keys through a SecretKeyFactory.
	 */
	private Provider provider = null;
	/**
	 * Used by getCMAC for bit shifting and XOR of blocks.
	 */
	IUtility utility;

	CipherCryptoGram(ICrypto.CryptAlgoMode keyMode, IUtility utility) {
		this.utility = utility;
		algoMode = keyMode;

		try {
			Object[] objectArr = new Object[1];
			// TextUtils.indexOf on an empty string returns -1, so the key passed here is 127.
			decodeString(null, null, TextUtils.indexOf("", '0') + 128, "", objectArr);

			Object[] objectArr_2 = new Object[1];
			decodeString(null, null, (ViewConfiguration.getEdgeSlop() >> 16) + 127, "", objectArr_2);

			// NoSuchAlgorithmException and NoSuchPaddingException from this lookup are rethrown as
			// the unchecked SecurityException, so construction fails rather than leaving cipher
			// null.
			cipher = Cipher.getInstance(((String) objectArr[0]).intern() + keyMode.toString() + ((String) objectArr_2[0]).intern());

		} catch (NoSuchAlgorithmException e) {
			throw new SecurityException(e.getMessage());
		} catch (NoSuchPaddingException e) {
			throw new SecurityException(e.getMessage());
		}

	}

	CipherCryptoGram(ICrypto.CryptAlgoMode keyMode, IUtility utility, Provider p) {
		this.utility = utility;
		algoMode = keyMode;
		provider = p;

		try {
			Object[] objectArr = new Object[1];
			// The key is 127 minus the platform timeout shifted right by 16 bits.
			int key1 = 127 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
			decodeString(null, null, key1, "", objectArr);

			long key3 = ExpandableListView.getPackedPositionForChild(0, 0);

			Object[] objectArr_2 = new Object[1];

			int i_2;
			// Only the sign of the packed position matters; it becomes -1, 0 or 1 and is added to
			// 128 to make the second key.
			if(key3 < 0){
				i_2 = -1;
			}else if(key3 > 0){
				i_2 = 1;
			}else{
				i_2 = 0;
			}

			i_2 = i_2 + 128;

			decodeString(null, null, i_2, "", objectArr_2);

			// Same transformation shape as the other constructor, but the Cipher is requested from
			// the given provider.
			cipher = Cipher.getInstance(((String) objectArr[0]).intern() + keyMode.toString() + ((String) objectArr_2[0]).intern(), p);

		} catch (NoSuchAlgorithmException e) {
			throw new SecurityException(e.getMessage());
		} catch (NoSuchPaddingException e) {
			throw new SecurityException(e.getMessage());
		}
		
	}

	@Override
	public byte[] encrypt(IKeyData key, byte[] IV, byte[] data){
		
		// Only KeyData instances are accepted; any other IKeyData fails the cast with
		// ClassCastException.
		Object keyObj = ((KeyData)key).getKey();

		try {
			// A missing IV becomes an all-zero array of the cipher's block size, e.g. 16 zero
			// bytes for a 16-byte block.
			if(IV == null){
				
				IV = new byte[cipher.getBlockSize()];

			}

			// ECB gets only the key; every other mode is given the IV.
			if(algoMode == ICrypto.CryptAlgoMode.ECB){
				cipher.init(Cipher.ENCRYPT_MODE, (Key)keyObj);
			}
			else{
				cipher.init(Cipher.ENCRYPT_MODE, (Key)keyObj, new IvParameterSpec(IV));
			}
			// doFinal returns the whole result in one array and resets the Cipher to the state set
			// by init.
			return cipher.doFinal(data);
		}

		catch (InvalidKeyException e) {
		    throw new SecurityException(e.getMessage());
		}
		catch (InvalidAlgorithmParameterException e) {
		    throw new SecurityException(e.getMessage());
		}
		catch (IllegalBlockSizeException e) {
		    throw new SecurityException(e.getMessage());
		}
		catch (BadPaddingException e) {
		    throw new SecurityException(e.getMessage());
		}
	}

	@Override
	public byte[] decrypt(IKeyData key, byte[] IV, byte[] data){
        Object keyObj = ((KeyData)key).getKey();

		try {
			if(IV == null){
				
				IV = new byte[cipher.getBlockSize()];

			}

			// Here only CBC gets the IV; any other mode, ECB included, is initialised with the key
			// alone.
			if(algoMode == ICrypto.CryptAlgoMode.CBC){
				cipher.init(Cipher.DECRYPT_MODE, (Key)keyObj, new IvParameterSpec(IV));
			}else{
				cipher.init(Cipher.DECRYPT_MODE, (Key)keyObj);
			}
			return cipher.doFinal(data);
		}

		catch (InvalidKeyException e) {
		    throw new SecurityException(e.getMessage());
		}
		catch (InvalidAlgorithmParameterException e) {
		    throw new SecurityException(e.getMessage());
		}
		catch (IllegalBlockSizeException e) {
		    throw new SecurityException(e.getMessage());
		}
		catch (BadPaddingException e) {
		    throw new SecurityException(e.getMessage());
		}

	}

	@Override
	public byte[] addPadding(byte[] data, ICryptoGram.PaddingMethod method, int paraLength){
		// Null and empty input come back as the same reference, with no block added.
		if(data == null){
			return data;
		}else if(data.length == 0){
            return data;
        }

		int len;
		int blocksize = cipher.getBlockSize();
		int paddedlen = 0;

		paddedlen = data.length+paraLength;
		// Bytes needed to reach the next block boundary after data plus paraLength, where the
		// outer modulo turns a full block into 0. Example: 13 data bytes, paraLength 0, block 16
		// gives (16 - 13) % 16 = 3, so the result is 16 bytes.
		len = (blocksize - (paddedlen % blocksize)) % blocksize;
		byte[] paddedData = data;

		switch(method){

		// Zero fill: the new array is the data followed by paraLength plus len zero bytes, and a
		// fresh copy is made even when len is 0.
		case METHOD1:
			paddedData = new byte[data.length + paraLength + len];
            System.arraycopy(data, 0, paddedData, 0, data.length);
        break;

		// 0x80 marker then zeros, written only when len > 0. With 13 bytes and block 16, byte 13
		// becomes 0x80 and bytes 14 and 15 stay zero; with 16 bytes the original array is returned
		// unchanged and has no marker.
		case METHOD2:
			if(len > 0){
				
				paddedData = new byte[data.length + paraLength + len];

				System.arraycopy(data, 0, paddedData, 0, data.length);
				paddedData[data.length] = (byte) 0x80;
			}
			break;

		}
    
		return paddedData;

	}

	@Override
	public byte[] getCMAC(IKeyData key, byte[] message, byte[] iv){

        Object keyObj = ((KeyData)key).getKey();
		if(iv == null){
			iv = new byte[cipher.getBlockSize()];
			Arrays.fill(iv, (byte) 0);
		}

		// An empty message becomes one zero block; otherwise METHOD1 leaves zero bytes after the
		// message, which the 0x80 marker written below relies on.
		byte[] padded = message.length == 0 ? new byte[cipher.getBlockSize()] : addPadding(message, ICryptoGram.PaddingMethod.METHOD1, 0);
		byte[] L = null;
		byte[] key1 = new byte[16];
		byte[] key2 = new byte[16];


		try {
			byte[] nullBlock;
			// Initialised with the key alone and no IV; the loop below does the chaining itself by
			// XORing each block before its doFinal.
			cipher.init(Cipher.ENCRYPT_MODE, (Key)keyObj);
			int blocksize = cipher.getBlockSize();
			nullBlock = new byte[blocksize];
			// L is the encryption of an all-zero block, and both subkeys are derived from it.
			L = cipher.doFinal(nullBlock);
			System.arraycopy(utility.shiftOneBitLeft(L), 0, key1, 0, 16);

			// If the top bit of L was set, the last byte of key1 is XORed with 0x87 for 16-byte
			// blocks or 0x1b for 8-byte blocks.
			if((L[0] & 0x80)!=0){
				if(blocksize == 16)
					key1[15] ^= 0x87;
				else
					key1[15] ^= 0x1b;
			}

			// the check uses the unpadded length: complete last block takes key1, a padded one key2
			if(message.length != 0 && message.length % blocksize == 0){
				
				System.arraycopy(utility.xor(Arrays.copyOfRange(padded, padded.length - blocksize, padded.length), key1),0,padded,padded.length - blocksize,blocksize);
			}
			else{
				// For a 13-byte message and a 16-byte block, padded is 16 bytes and byte 13
				// becomes 0x80; for an empty message it is byte 0 of the zero block.
				padded[message.length] = (byte) 0x80;
				// key2 is key1 shifted one bit, with the same conditional XOR based on key1's top
				// bit.
				System.arraycopy(utility.shiftOneBitLeft(key1), 0, key2, 0, 16);

				if ((key1[0] & 0x80) != 0){            
					if(blocksize == 16)
						key2[15] ^= 0x87;
					else
						key2[15] ^= 0x1b;
				}

				System.arraycopy(utility.xor(Arrays.copyOfRange(padded, padded.length - blocksize, padded.length), key2),0,padded,padded.length - blocksize,blocksize);

			}

			// Each block is XORed with the running value and encrypted, and the result becomes the
			// next running value; the final one is returned as the MAC.
			for (int i = 0; i< padded.length ; i = i + blocksize) {
				iv = cipher.doFinal(utility.xor(iv, Arrays.copyOfRange(padded, i, i + blocksize)));
			}	


		} catch (IllegalBlockSizeException e) {
			throw new SecurityException(e.getMessage());
		} catch (BadPaddingException e) {
			throw new SecurityException(e.getMessage());
		} catch (InvalidKeyException e) {
			throw new SecurityException(e.getMessage());
		}	

		return iv;
	}

	@Override
	public byte[] getCMAC(IKeyData key, byte[] message){

        // Passes a fresh 16-byte zero IV, so the null-IV branch of the three-argument form is not
        // reached from here.
        return getCMAC(key, message, new byte[16]);
	}

	@Override
	public byte[] getNISTCMAC(IKeyData key, byte[] message){

		return null;

	}

	@Override
	public byte[] getNISTCMAC(IKeyData key, byte[] message, byte[] cmd){
		
		return null;

	}

	@Override
	public int getBlockSize() {

		return cipher.getBlockSize();
	}

	@Override
	public IKeyData getKeyInfo(byte[] keyData){

		// The whole array becomes the key, starting at offset 0.
		int keyLen = keyData.length ;
		Object key = null;
        Object[] xresult = new Object[1];
        int xkey1 = TextUtils.lastIndexOf("", '0') + 128;
        byte xkey2 = 0;
        decodeString(null, null, xkey1, "", xresult);
		// The algorithm name comes from decodeString with key 127, because lastIndexOf on an empty
		// string returns -1.
		key =  new SecretKeySpec ( keyData, xkey2, keyLen, ((String) xresult[0]).intern() );
		if (provider != null) {

			try {

		        Object[] xxresult = new Object[1];
		        // Color.alpha(0) is 0, so this key is 127.
		        int xxkey1 = 127 - Color.alpha(0);
		        decodeString(null, null, xxkey1, "", xxresult);                
				// With a provider set, the spec is converted through that provider's
				// SecretKeyFactory; if that fails, the exception is logged and the plain
				// SecretKeySpec is kept.
				key = SecretKeyFactory.getInstance(((String) xxresult[0]).intern(), provider).generateSecret((KeySpec)key);
			} catch (NoSuchAlgorithmException e) {
				logKeyFailure(e);
			} catch (InvalidKeySpecException e) {
				logKeyFailure(e);
			}

		}
		KeyData keyObj = new KeyData();
		// The cast holds on both paths because SecretKeySpec implements SecretKey.
		keyObj.setKey((SecretKey)key);
		return keyObj;
	}

	/**
	 * Logs at INFO with a logger name and message both taken from decodeString, so a failed key
	 * conversion does not stop getKeyInfo.
	 */
	private static void logKeyFailure(Exception e) {
        Object[] xxxresult = new Object[1];
        int xxxkey1 = 127 - View.getDefaultSize(0, 0);
        decodeString(null, null, xxxkey1, "", xxxresult);
        Logger logger = Logger.getLogger(((String) xxxresult[0]).intern());

        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int sign;
        if (zoomControlsTimeout < 0L) {
            sign = -1;
        } else if (zoomControlsTimeout > 0L) {
            sign = 1;
        } else {
            sign = 0;
        }
        Object[] messageResult = new Object[1];
        // The sign of the timeout (-1, 0 or 1) plus 126 gives the key.
        decodeString(null, null, sign + 126, "", messageResult);
		logger.log(Level.INFO, ((String) messageResult[0]).intern(), e);
	}

	// Decodes an obfuscated string constant into result[0].
	private static void decodeString(String string, int[] encBuffer, int key, String string2, Object[] result) {
        try {
            Object bytesSource = string2;
            Object charsSource = string;
            // string2 supplies the bytes and string the chars; whichever is null stays null and is
            // only dereferenced if its branch runs.
            byte[] byArray = (byte[]) (string2 != null ? string2.getBytes("") : bytesSource);
            if (string != null) {
                charsSource = string.toCharArray();
            }
            char[] chars = (char[]) charsSource;
            CounterState counterState = new CounterState();

            char[] decodedTable = table;
            if (decodedTable != null) {
                int length = decodedTable.length;
                char[] cArray = new char[length];
                for (int n = 0; n < length; n++) {
                    // Each entry is XORed with the long and cast to int and then char, keeping its
                    // low 16 bits; the result goes into a local copy, so table itself is not
                    // altered.
                    cArray[n] = (char) (int) (decodedTable[n] ^ 0xd423615ab5dc70a2L);
                }
                decodedTable = cArray;
            }
            // Low 32 bits of the constant XORed with tableKey, subtracted from each looked-up
            // entry.
            int n4 = (int) (0xd423615ab5dc70a2L ^ tableKey);

            if (useEncodeMode) {
                counterState.countD = byArray.length;
                char[] cArray = new char[counterState.countD];
                counterState.countE = 0;
                while (counterState.countE < counterState.countD) {
                    // The source is read from its last element to its first, so output position 0
                    // comes from the final byte; each value plus key indexes the table.
                    cArray[counterState.countE] = (char) (decodedTable[byArray[counterState.countD - 1 - counterState.countE] + key] - n4);
                    counterState.countE++;
                }
                result[0] = new String(cArray);
                return;
            }
            if (useCardMode) {
                counterState.countD = chars.length;
                char[] cArray = new char[counterState.countD];
                counterState.countE = 0;
                while (counterState.countE < counterState.countD) {
                    // In the char and int branches the key is subtracted from the source value
                    // rather than added.
                    cArray[counterState.countE] = (char) (decodedTable[chars[counterState.countD - 1 - counterState.countE] - key] - n4);
                    counterState.countE++;
                }
                result[0] = new String(cArray);
                return;
            }
            counterState.countD = encBuffer.length;
            char[] cArray = new char[counterState.countD];
            counterState.countE = 0;
            while (counterState.countE < counterState.countD) {
                cArray[counterState.countE] = (char) (decodedTable[encBuffer[counterState.countD - 1 - counterState.countE] - key] - n4);
                counterState.countE++;
            }
            result[0] = new String(cArray);
        } catch (Throwable thrown) {
            // Any failure, checked or not, leaves through rethrow with its type unchanged.
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so this throws the original Throwable; the
        // RuntimeException return type lets callers write throw rethrow(...), and the method never
        // returns normally.
        throw (T) thrown;
    }
}
