package com.ralvelor.nfclib.interfaces;

/**
 * Checks a signature with a public key.
 */
public interface IAsymmetricCryptoGram {

    boolean verifySignature(String publicKey, byte[] signature, byte[] hash);
}
