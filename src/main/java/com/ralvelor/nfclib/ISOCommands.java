package com.ralvelor.nfclib;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ICrypto;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.cipher.Scrambler;

import java.util.Arrays;

/**
 * Class used for compactly implementing the ISO level commands such as SELECT, AUTHENTICATE, etc.
 */
public class ISOCommands {
    /**
     * Tag string
     */
    public String TAG;

    /**
     * Custom modules providing transceive, crypto and utility implementations
     */
    private final CustomModules customModules;

    /**
     * Flag to indicate whether the secure messaging is enabled
     */
    public boolean isSecureMessagingEnagled;

    /**
     * Flag to indicate whether the PICC is authenticated
     */
    public boolean isAuthenticated;

    /**
     * Data used as CMAC input during external authentication
     */
    private byte[] cmacBuffer = null;

    /**
     * AES crypto instance
     */
    private final ICryptoGram cryptoGram;

    /* ***********************************************************************
     * ISO insruction bytes 
	 ************************************************************************/
    private final static byte CARDPLATFORM = (byte) 0x6F;
    private final static byte insExternalAuth = (byte) 0x82;
    private final static byte insSelect = (byte) 0xA4;
    private final static byte zeroByte = (byte) 0x00;

    private static int stateFlag = 0;
    private static int stateCounter = 1;
    private static int counterLow;
    private static int counterHigh = 1;

    /**
     * Constructs transceive instance
     * @param customModules modules providing transceive and crypto implementations
     */
    public ISOCommands(CustomModules customModules) {
        this.customModules = customModules;
        this.cryptoGram = this.customModules.getCrypto().getAESCrypto(ICrypto.CryptAlgoMode.ECB);
    }

    /**
     * Selects directory specified by application id
     * @param aid the application ID
     * @throws PICCException
     * @throws UsageException
     */
    public void isoSelect(byte[] aid) {
        int i = 2 % 2;
        int tmp = stateFlag + 37;
        stateCounter = tmp % 128;
        if (tmp % 2 == 0) {
            int trap = 68 / 0;
            if (aid == null || aid.length == 0) {
                Object[] message = new Object[1];
                decodeString("", Drawable.resolveOpacity(0, 0), message);
                throw new UsageException(((String) message[0]).intern());
            }
        } else if (aid == null || aid.length == 0) {
            Object[] message = new Object[1];
            decodeString("", Drawable.resolveOpacity(0, 0), message);
            throw new UsageException(((String) message[0]).intern());
        }
        byte[] cmd = CustomModules.getUtility().append(new byte[][]{{(byte) 0, insSelect, (byte) 4, (byte) 0, (byte) aid.length}, aid, {(byte) 0}});
        byte[] response = transceive(cmd);
        if (response != null && response.length >= 2) {
            int next = stateCounter + 29;
            stateFlag = next % 128;
            if (next % 2 != 0) {
                isStatusOk(response);
                throw null;
            }
            if (isStatusOk(response)) {
                return;
            }
        }
        long uptimeMillis = SystemClock.uptimeMillis();
        Object[] message = new Object[1];
        decodeString("", (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1, message);
        throw new PICCException(((String) message[0]).intern());
    }

    /**
     * Selects directory specified by application id and use it for secure messaging
     * @param aid the application ID
     * @param key reference to key to be used for encryption, decryption and CMAC generation
     * @return the decrypted response data, or null when no key is given (plain select)
     * @throws PICCException
     * @throws UsageException
     */
    public byte[] isoSelect(byte[] aid, IKeyData key) {
        int i = 2 % 2;
        int counter = stateCounter;
        int tmp = counter + 109;
        stateFlag = tmp % 128;
        int parity = tmp % 2;
        if (aid != null) {
            int check = counter + 53;
            stateFlag = check % 128;
            if (check % 2 != 0) {
                int length = aid.length;
                ((Object) null).hashCode();
                throw null;
            }
            if (aid.length != 0) {
                if (key == null) {
                    counter += 125;
                    stateFlag = counter % 128;
                    int counterParity = counter % 2;
                    isoSelect(aid);
                    return null;
                }
                byte[] cmd = CustomModules.getUtility().append(new byte[][]{{(byte) 0, insSelect, (byte) 4, (byte) 0, (byte) aid.length}, aid, {(byte) 0}});
                byte[] response = transceive(cmd);
                if (response == null || response.length < 2) {
                    Object[] message = new Object[1];
                    decodeString("", ViewConfiguration.getJumpTapTimeout() >> 16, message);
                    throw new PICCException(((String) message[0]).intern());
                }
                if (isStatusOk(response)) {
                    byte[][] parts = new byte[2][];
                    parts[0] = Arrays.copyOfRange(response, 4, 20);
                    parts[1] = CustomModules.getUtility().xor(this.cryptoGram.decrypt(key, new byte[16], Arrays.copyOfRange(response, 20, 36)), parts[0]);
                    this.cmacBuffer = CustomModules.getUtility().append(parts);
                    int after = stateFlag + 77;
                    stateCounter = after % 128;
                    int afterParity = after % 2;
                    return parts[1];
                }
                Object[] message = new Object[1];
                decodeString("", Color.alpha(0), message);
                StringBuilder append = new StringBuilder().append(((String) message[0]).intern());
                throw new PICCException(append.append(ISOResponseCodes.sNativeRespStatus.get(Byte.valueOf(response[0]))).append(response[0]).toString());
            }
        }
        Object[] message = new Object[1];
        decodeString("", ViewConfiguration.getMaximumDrawingCacheSize() >> 24, message);
        throw new UsageException(((String) message[0]).intern());
    }

    /**
     * Method to transceive command to PICC
     * @param command command to be send to PICC
     * @return response from PICC
     */
    private byte[] transceive(byte[] command) {
        int i = 2 % 2;
        int next = stateFlag + 5;
        stateCounter = next % 128;
        int parity = next % 2;
        byte[] response = this.customModules.getTransceive().apduExchange(command);
        int check = stateCounter + 13;
        stateFlag = check % 128;
        if (check % 2 != 0) {
            throw null;
        }
        return response;
    }

    /**
     * Method to authenticate PICC
     * @param key reference to key used for authentication
     * @throws PICCException
     * @throws UsageException
     */
    public void isoExternalAuthenticate(IKeyData key) {
        int i = 2 % 2;
        if (key == null) {
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            Object[] message = new Object[1];
            decodeString("", 1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1), message);
            throw new UsageException(((String) message[0]).intern());
        } else if (this.cmacBuffer == null) {
            Object[] message = new Object[1];
            decodeString("", TextUtils.indexOf("", '0', 0) + 1, message);
            throw new UsageException(((String) message[0]).intern());
        } else {
            byte[] response = transceive(CustomModules.getUtility().append(new byte[][]{{(byte) 0, insExternalAuth, (byte) 0, (byte) 0, (byte) 8},
                compactBytes(this.cryptoGram.getCMAC(key, this.cmacBuffer))}));
            if (response != null) {
                int next = stateCounter + 109;
                stateFlag = next % 128;
                if (next % 2 != 0 ? response.length >= 3 : response.length >= 2) {
                    if (isStatusOk(response)) {
                        int after = stateFlag + 117;
                        stateCounter = after % 128;
                        int afterParity = after % 2;
                        return;
                    }
                    Object[] message = new Object[1];
                    decodeString("", View.MeasureSpec.makeMeasureSpec(0, 0), message);
                    StringBuilder append = new StringBuilder().append(((String) message[0]).intern());
                    throw new PICCException(append.append(ISOResponseCodes.sNativeRespStatus.get(Byte.valueOf(response[response.length - 2]))).toString());
                }
            }
            Object[] message = new Object[1];
            decodeString("", ImageFormat.getBitsPerPixel(0) + 1, message);
            throw new PICCException(((String) message[0]).intern());
        }
    }

    /**
     * Method to check response code received from PICC
     * @param response response code received from PICC
     * @return boolean result of the response code
     */
    private static boolean isStatusOk(byte[] response) {
        int i = 2 % 2;
        int counter = stateCounter;
        int tmp = counter + 73;
        stateFlag = tmp % 128;
        int parity = tmp % 2;
        if (response[response.length - 2] == (byte) -112){
            counter += 103;
            stateFlag = counter % 128;
            int counterParity = counter % 2;
            if(counterParity != 0) {
                if(response[response.length % 0] == (byte) 0) {
                    return true;
                }
                return false;
            }
            if (response[response.length - 1] == (byte) 0) {
                return true;
            }
        }
        int after = stateFlag + 51;
        stateCounter = after % 128;
        int afterParity = after % 2;
        return false;
    }


    /**
     * Method to get 8 byte CMAC from 16 byte input
     * @param cmac 16 byte CMAC input
     * @return 8 byte output
     */
    private static byte[] compactBytes(byte[] cmac) {
        int i = 2 % 2;
        int src = 1;
        int dst = 0;
        int next = stateCounter + 95;
        stateFlag = next % 128;
        int parity = next % 2;
        next = stateFlag + 125;
        stateCounter = next % 128;
        int nextParity = next % 2;
        while (src < 16) {
            next = stateCounter + 73;
            stateFlag = next % 128;
            int nextSrc;
            if(next % 2 != 0) {
                cmac[dst] = cmac[src];
                nextSrc = src + 71;
                dst += 48;
            } else {
                cmac[dst] = cmac[src];
                nextSrc = src + 2;
                dst++;
            }
            next = stateFlag + 65;
            stateCounter = next % 128;
            parity = next % 2;
            src = nextSrc;
        }
        return Arrays.copyOfRange(cmac, 0, 8);
    }

    /**
     * Decodes an obfuscated string and stores the result in output[0].
     * @param enc string to be decoded
     * @param key key for decoding
     * @param output holder receiving the decoded string
     */
    private static void decodeString(String enc, int key, Object[] output) {
        int zero = 2 % 2;
        char[] ch;
        if (enc != null) {
            int next = counterLow + 73;
            counterHigh = next % 128;
            if (next % 2 == 0) {
                ch = enc.toCharArray();
                int trap = 61 / 0;
            } else {
                ch = enc.toCharArray();
            }
        } else {
            ch = null;
        }
        Scrambler scrambler = new Scrambler();
        char[] chars = Scrambler.permute(keyMask ^ 0x735a8a4c0b094192L, ch, key);
        scrambler.i = 4;
        int next = counterLow + 19;
        counterHigh = next % 128;
        int parity = next % 2;
        while (scrambler.i < chars.length) {
            int step = counterHigh + 45;
            counterLow = step % 128;
            int stepParity = step % 2;
            scrambler.ind = scrambler.i - 4;
            chars[scrambler.i] = (char) (int) (chars[scrambler.i] ^ chars[scrambler.i % 4] ^ scrambler.ind * (keyMask ^ 0x735a8a4c0b094192L));
            scrambler.i = scrambler.i + 1;
        }

        String decodedString = new String(chars, 4, chars.length - 4);
        output[0] = decodedString;
    }

    /** Mask combined with a fixed value to form the decoding key */
    private static long keyMask = 2138112154355384690L;
}
