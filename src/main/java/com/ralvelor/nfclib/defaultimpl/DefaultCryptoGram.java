/*
 * Wraps one javax.crypto Cipher, chosen by CBC or ECB mode, to encrypt and decrypt, compute two
 * kinds of block-cipher MAC, build key objects from raw bytes and pad data to the block size. The
 * constructors look up the cipher by a transformation name built by decodeConstant, optionally
 * from a given Provider, and keep it with the mode for the object's lifetime. Every operation
 * calls init on that shared cipher before using it, so the key and IV of one call do not carry
 * into the next. Keys passed in must be KeyData objects, such as those returned by getKeyInfo.
 * Checked crypto exceptions are rethrown as the library's SecurityException with the same message.
 */
package com.ralvelor.nfclib.defaultimpl;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.cipher.CounterState;
import com.ralvelor.nfclib.exceptions.NotSupportedException;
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

class DefaultCryptoGram implements ICryptoGram{

    /**
     * Stays null unless the three-argument constructor is used; getKeyInfo converts keys through a
     * SecretKeyFactory only when this is set.
     */
    private java.security.Provider provider = null;
    IUtility utility;

    /**
     * Decides whether init is given an IvParameterSpec: CBC gets one, any other mode is
     * initialised with the key alone.
     */
    private ICrypto.CryptAlgoMode algoMode;
    /**
     * Stays null for any mode other than CBC or ECB, since the switch default assigns nothing, and
     * every method dereferences it.
     */
    Cipher cipher = null;

    public DefaultCryptoGram(ICrypto.CryptAlgoMode mode, IUtility utility) {
        this.utility = utility;
        algoMode = mode;
        switch(algoMode) {
            case CBC:
                // The transformation name comes from decodeConstant, with its offset computed from
                // a platform value; the lookup failures are rethrown as SecurityException.
                try { cipher = Cipher.getInstance(decodeConstant(null, null, (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 0x7F, "").intern()); } 
                catch(NoSuchAlgorithmException e) { throw new SecurityException(e.getMessage()); } 
                catch(NoSuchPaddingException e) { throw new SecurityException(e.getMessage()); }
                return;
            case ECB:
                try { cipher = Cipher.getInstance(decodeConstant(null, null, (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 0x7F, "").intern()); }
                catch(NoSuchAlgorithmException e) { throw new SecurityException(e.getMessage()); } 
                catch(NoSuchPaddingException e) { throw new SecurityException(e.getMessage()); }
                return;
            default:
        }
    }

    /**
     * Same as the two-argument constructor, but looks the cipher up in the given provider and
     * keeps the provider for getKeyInfo.
     */
    public DefaultCryptoGram(ICrypto.CryptAlgoMode mode, IUtility utility, Provider provider) {
        this.provider = provider;
        this.utility = utility;
        algoMode = mode;
        switch(algoMode) {
            case CBC:
                try { 
                    cipher = Cipher.getInstance(decodeConstant(null, null, KeyEvent.keyCodeFromString("") + 0x7F, "").intern(), provider);
                } catch(NoSuchAlgorithmException e) { throw new SecurityException(e.getMessage()); } 
                catch(NoSuchPaddingException e) { throw new SecurityException(e.getMessage()); }
                return;
            case ECB:
                try { 
                    cipher = Cipher.getInstance(decodeConstant(null, null, Color.blue(0) + 0x7F, "").intern(), provider);
                } catch(NoSuchAlgorithmException e) { throw new SecurityException(e.getMessage()); } 
                catch(NoSuchPaddingException e) { throw new SecurityException(e.getMessage()); }
                return;
            default:
        }
    }

    public byte[] encrypt(IKeyData key, byte[] iv, byte[] data) {
        Key secretKey = ((KeyData) key).getKey();
        // A null IV becomes an all-zero block, for example 16 zero bytes for a 16-byte block; in
        // ECB mode the IV is built but never passed to init.
        if(iv == null) { iv = new byte[cipher.getBlockSize()]; } 
        IvParameterSpec cbcIv = new IvParameterSpec(iv);
        try { if (algoMode == ICrypto.CryptAlgoMode.CBC) { cipher.init(Cipher.ENCRYPT_MODE, secretKey, cbcIv); } else { cipher.init(Cipher.ENCRYPT_MODE, secretKey); } } 
        catch(InvalidKeyException e) { throw new SecurityException(e.getMessage()); } 
        catch(InvalidAlgorithmParameterException e) { throw new SecurityException(e.getMessage()); }
        try { return cipher.doFinal(data); } 
        catch(IllegalBlockSizeException e) { throw new SecurityException(e.getMessage()); } 
        catch(BadPaddingException e) { throw new SecurityException(e.getMessage()); }
    }

    public byte[] decrypt(IKeyData key, byte[] iv, byte[] data) {
        // The cast requires a KeyData instance; any other IKeyData fails with ClassCastException.
        Key secretKey = ((KeyData) key).getKey();
        if(iv == null) { iv = new byte[cipher.getBlockSize()]; }
        IvParameterSpec cbcIv = new IvParameterSpec(iv);
        try { if(algoMode == ICrypto.CryptAlgoMode.CBC) { cipher.init(Cipher.DECRYPT_MODE, secretKey, cbcIv); } 
                else { cipher.init(Cipher.DECRYPT_MODE, secretKey); } } 
         catch(InvalidKeyException e) { throw new SecurityException(e.getMessage()); } 
        catch(InvalidAlgorithmParameterException e) { throw new SecurityException(e.getMessage()); }
        try { return cipher.doFinal(data); } 
        catch(IllegalBlockSizeException e) { throw new SecurityException(e.getMessage()); } 
        catch(BadPaddingException e) { throw new SecurityException(e.getMessage()); }
    }

    public int getBlockSize() {
        return cipher.getBlockSize();
    }

    /**
     * Delegates to the three-argument form with an all-zero starting chain value one block long.
     */
    public byte[] getNISTCMAC(IKeyData key, byte[] data) {
        byte[] iv = new byte[cipher.getBlockSize()];       
        Arrays.fill(iv, (byte)0x00);
        return getNISTCMAC(key, data, iv);
    }

    /**
     * Computes the NIST SP 800-38B CMAC: subkeys K1 and K2 come from encrypting a zero block, the
     * last block is masked with K1 if the data fills whole blocks, otherwise it is marked with
     * 0x80 and masked with K2, then the blocks are CBC-chained by hand from iv. Manual chaining
     * works because each doFinal restarts the cipher from its init state, a zero IV in CBC or none
     * in ECB, so each call encrypts one block raw.
     */
    public byte[] getNISTCMAC(IKeyData key, byte[] data, byte[] iv) {
        Key secretKey = ((KeyData) key).getKey();
        int blockSize = cipher.getBlockSize(); 
        if(iv == null) {
          iv = new byte[cipher.getBlockSize()];
          Arrays.fill(iv, (byte)0x00);
        }
        // METHOD1 zero-fills to a block multiple; for 20 bytes and a 16-byte block this gives 32
        // bytes, bytes 20 to 31 zero.
        byte[] paddedArray = addPadding(data, PaddingMethod.METHOD1, 0);
        byte[] k1 = new byte[blockSize];
        byte[] k2 = new byte[blockSize];
        try { try { if(algoMode == ICrypto.CryptAlgoMode.CBC) { cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(new byte[blockSize])); }
                else { cipher.init(Cipher.ENCRYPT_MODE, secretKey); } }
            catch(InvalidKeyException e) { throw new SecurityException(e.getMessage()); }
            catch(InvalidAlgorithmParameterException e) { throw new SecurityException(e.getMessage()); }
            // Subkeys K1 and K2 are derived from the encryption of an all-zero block
            byte[] k1_2Bytes = cipher.doFinal(new byte[blockSize]);
            System.arraycopy(utility.shiftOneBitLeft(k1_2Bytes), 0, k1, 0, blockSize);
            // Doubling in the finite field: if the top bit of L was set before the shift, the
            // reduction constant is folded into the last byte, 0x87 for 16-byte blocks and 0x1B
            // otherwise, as for 8-byte blocks.
            if((k1_2Bytes[0] & 0x80) != 0) { k1[blockSize - 1] ^= (blockSize == 16)?0x87:0x1B; }
            if((data.length % blockSize) !=  0) {
                // Places the 0x80 marker right after the last data byte; the rest of the final
                // block is already zero from METHOD1.
                paddedArray[data.length] = (byte)0x80;
                System.arraycopy(utility.shiftOneBitLeft(k1), 0, k2, 0, blockSize);
                if((k1[0] & 0x80) != 0) {k2[blockSize - 1] ^= (blockSize == 16)?0x87:0x1B; }
                // Masks only the final block in place with K2; in the 20-byte example that is
                // bytes 16 to 31.
                System.arraycopy(utility.xor(Arrays.copyOfRange(paddedArray, paddedArray.length - blockSize, paddedArray.length), k2), 0, paddedArray, paddedArray.length - blockSize, blockSize); 
            } else {
            	System.arraycopy(utility.xor(Arrays.copyOfRange(paddedArray, paddedArray.length - blockSize, paddedArray.length), k1), 0, paddedArray, paddedArray.length - blockSize, blockSize); 
            }
            // Each block is XORed with the previous output and encrypted; the last output, a full
            // block, is returned as the MAC.
            for(int i = 0; i < paddedArray.length; i += blockSize) { iv = cipher.doFinal(utility.xor(iv, Arrays.copyOfRange(paddedArray, i, i + blockSize))); }
        } catch(IllegalBlockSizeException e) { throw new SecurityException(e.getMessage()); } catch(BadPaddingException e) { throw new SecurityException(e.getMessage()); }
        return iv;       
    }

    /**
     * Always throws NotSupportedException; the message is built by decodeConstant.
     */
    public byte[] getCMAC(IKeyData key, byte[] data, byte[] IV) {
        throw new NotSupportedException(decodeConstant(null, null, 0x7F - (ViewConfiguration.getJumpTapTimeout() >> 16), "").intern());
    }

    /**
     * Plain CBC-MAC: zero-filled to a block multiple, chained from a zero block, with no subkeys.
     * For 5 bytes and an 8-byte block, the result is the encryption of the data followed by three
     * zero bytes. Empty data skips the loop and returns the zero block.
     */
    public byte[] getCMAC(IKeyData key, byte[] data) {
        Key secretKey = ((KeyData)key).getKey();
        byte[] iv = new byte[cipher.getBlockSize()];
        IvParameterSpec cbcIv = new IvParameterSpec(iv);
        try { if(algoMode != ICrypto.CryptAlgoMode.CBC) {cipher.init(Cipher.ENCRYPT_MODE, secretKey); } 
                else { cipher.init(Cipher.ENCRYPT_MODE, secretKey, cbcIv); } }
         catch(InvalidKeyException e) { throw new SecurityException(e.getMessage()); }
        catch(InvalidAlgorithmParameterException e) { throw new SecurityException(e.getMessage()); }
        int blockSize = cipher.getBlockSize();
        byte[] finalBlock = new byte[blockSize];
        byte[] message = addPadding(data, PaddingMethod.METHOD1, 0);
        for(int i = 0; i < message.length; i += blockSize){ 
            try { finalBlock = cipher.doFinal(utility.xor(finalBlock, Arrays.copyOfRange(message, i, i + blockSize))); }
            catch(IllegalBlockSizeException e) { throw new SecurityException(e.getMessage()); } 
            catch(BadPaddingException e) { throw new SecurityException(e.getMessage()); }
        }
        return finalBlock;
    }

    public IKeyData getKeyInfo(byte[] input) {
        // Wraps the raw bytes as a SecretKeySpec under an algorithm name built by decodeConstant.
        SecretKey key = new SecretKeySpec(input, decodeConstant(null, null, 0X7F - View.getDefaultSize(0, 0), "").intern());
        if(provider != null) {
            // The cast works because SecretKeySpec also implements KeySpec; on failure the
            // exception is logged at INFO and the plain SecretKeySpec is kept.
            try {key = SecretKeyFactory.getInstance(decodeConstant(null, null, ExpandableListView.getPackedPositionChild(0L) + (0X80), "").intern(), provider).generateSecret((KeySpec) key); }
            catch(NoSuchAlgorithmException e) { Logger.getLogger(decodeConstant(null, null, 0X7F - (ViewConfiguration.getPressedStateDuration() >> 16), "").intern()).log(Level.INFO, decodeConstant(null, null, 0X7E - MotionEvent.axisFromString(""), "").intern(), e); } 
            catch(InvalidKeySpecException e) { Logger.getLogger(decodeConstant(null, null, 0X7F - (ViewConfiguration.getPressedStateDuration() >> 16), "").intern()).log(Level.INFO, decodeConstant(null, null, 0X7E - MotionEvent.axisFromString(""), "").intern(), e); } 
        }
        KeyData data = new KeyData();
        data.setKey(key);
        return data;
    }

    /**
     * Pads to a block multiple counting previousBlockLength bytes as already used. Null or empty
     * input, and unknown methods, return the input unchanged.
     */
    public byte[] addPadding(byte[] inputData, PaddingMethod method, int previousBlockLength){
        if (inputData == null) {return inputData;}
        if (inputData.length == 0){ return inputData; }
        int blockSize = cipher.getBlockSize();
        // The outer modulo makes aligned input need no padding: with a 16-byte block, 20 bytes
        // give 12, 32 bytes give 0, and 20 bytes with previousBlockLength 4 give 8.
        int padSize = (blockSize - ((inputData.length + previousBlockLength) % blockSize)) % blockSize;
        switch(method){
            case METHOD1:{
                // The array also reserves previousBlockLength bytes, but data is copied from index
                // 0, so the tail stays zero.
                byte[] returnArray = new byte[inputData.length + previousBlockLength + padSize];
                System.arraycopy(inputData, 0, returnArray, 0, inputData.length);
                return returnArray;
            }
            case METHOD2:{
                if (padSize > 0){
                    byte[] returnArray = new byte[inputData.length + previousBlockLength + padSize];
                    System.arraycopy(inputData, 0, returnArray, 0,inputData.length);
                    // The 0x80 marker is added only when padding is needed; aligned input is
                    // returned as the same array with no marker.
                    returnArray[inputData.length] = (byte) 0x80;
                    return returnArray;
                } else{
                    return inputData;
                }
            }
            default:
                return inputData;
        }
    }

    /**
     * XORed with a long constant and cut to int in decodeConstant, giving the value subtracted
     * from each looked-up character.
     */
    private static int   mixKey   = -1243844427;
    private static char[]   encodedChars   = {};
    /**
     * Both flags start true and are never written in this class, so decodeConstant always takes
     * its first branch and reads the encoded argument's bytes.
     */
    private static boolean  flagPrimary    = true;
    private static boolean  flagFallback     = true;

    // Unmasks the character table and reads the codes back to front, each shifted by the offset
    private static String decodeConstant(String chars, int[] codes, int offset, String encoded)
    {
      try {
        byte[] byteArray = (encoded != null) ? encoded.getBytes("") : (byte[]) null;
        char[] charArray = (chars != null) ? chars.toCharArray() : (char[]) null;
        // Holds the loop index and length shared by the three decoding branches.
        CounterState counter = new CounterState();
        char[] table = encodedChars;
        if(table != null) {
          int position = table.length;
          char[] secondArray = new char[position];
          while (position > 0)
          {
            // Each table character is XORed with the long constant; the cast to char keeps only
            // the low 16 bits.
            secondArray[position-1] = (char)(table[position - 1] ^ 0xD423615ab5dc70a2L);
            position--;
          }
          table = secondArray;
        }
        int blockSize = (int)(mixKey ^ 0xD423615ab5dc70a2L);
        if(flagPrimary) 
        {
          counter.length = byteArray.length;
          char[] output = new char[counter.length];
          counter.index = 0;
          while (counter.index < counter.length)
          {
            // The output is filled back to front from the encoded bytes, each byte plus offset
            // indexing the unmasked table.
            output[counter.index] = (char)(table[byteArray[counter.length - 1 - counter.index] + offset] - blockSize);
            counter.index++;
          }
          return new String(output);
        }
        if(flagFallback)
        {
          counter.length = charArray.length;
          char[] output = new char[counter.length];
          counter.index = 0;
          while(counter.index < counter.length) {
            output[counter.index] = (char)(table[charArray[counter.length - 1 - counter.index] - offset] - blockSize);
            counter.index++;
          }
          return new String(output);
        }
        counter.length = codes.length;
        char[] output = new char[counter.length];
        counter.index = 0;
        while(counter.index < counter.length)
        {
          output[counter.index] = (char)(table[codes[counter.length - 1 - counter.index] - offset] - blockSize);
          counter.index++;
        }
        return new String(output);
      } catch (Throwable thrown) {
        // Any failure, checked or not, leaves through rethrow unchanged rather than wrapped.
        throw rethrow(thrown);
      }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased, so the original throwable propagates as is;
        // the RuntimeException return type lets callers write throw rethrow(...) where the
        // compiler needs a throw.
        throw (T) thrown;
    }
}
