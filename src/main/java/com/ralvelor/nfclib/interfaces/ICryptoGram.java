/*
 * Symmetric cipher contract returned by ICrypto. It encrypts and decrypts with an explicit IV,
 * pads to a given block length by one of two methods, and computes two CMAC variants, each with an
 * optional IV.
 */
package com.ralvelor.nfclib.interfaces;

/**
 * A block cipher with its padding and CMAC.
 */
public interface ICryptoGram {

    enum PaddingMethod {
        METHOD1, METHOD2
    }

    byte[] encrypt(IKeyData key, byte[] iv, byte[] data);

    byte[] decrypt(IKeyData key, byte[] iv, byte[] data);

    byte[] addPadding(byte[] data, PaddingMethod method, int blockLength);

    byte[] getCMAC(IKeyData key, byte[] message);

    byte[] getCMAC(IKeyData key, byte[] message, byte[] iv);

    byte[] getNISTCMAC(IKeyData key, byte[] message);

    byte[] getNISTCMAC(IKeyData key, byte[] message, byte[] iv);

    int getBlockSize();

    /**
     * Turns raw key bytes into the IKeyData that the other methods take.
     */
    IKeyData getKeyInfo(byte[] keyData);
}
