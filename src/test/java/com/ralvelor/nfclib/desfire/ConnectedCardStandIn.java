package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.ProtocolDetails;
import com.ralvelor.nfclib.interfaces.IReader;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A card on a reader that stays connected (a device stand-in; tests only): the reader members
 * besides transceive, which each card stand-in answers itself.
 */
abstract class ConnectedCardStandIn implements IReader {

    @Override
    public void connect() {
    }

    @Override
    public void close() {
    }

    @Override
    public boolean isConnected() {
        return true;
    }

    @Override
    public long getTimeout() {
        return 0;
    }

    @Override
    public void setTimeout(long timeout) {
    }

    @Override
    public ProtocolDetails getProtocolDetails() {
        return new ProtocolDetails();
    }

    /**
     * AES in CBC mode with no padding, so data must be a whole number of 16-byte blocks and the
     * key 16, 24 or 32 bytes. Any cipher failure is thrown as IllegalStateException.
     */
    static byte[] aes(int mode, byte[] key, byte[] iv, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Concatenates the parts in order, copying the result once per part; no parts give an empty
     * array.
     */
    static byte[] join(byte[]... parts) {
        byte[] out = new byte[0];
        for (byte[] part : parts) {
            int length = out.length;
            out = Arrays.copyOf(out, length + part.length);
            System.arraycopy(part, 0, out, length, part.length);
        }
        return out;
    }
}
