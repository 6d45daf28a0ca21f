package com.ralvelor.nfclib.defaultimpl;

import com.ralvelor.nfclib.exceptions.NotSupportedException;
import com.ralvelor.nfclib.interfaces.IAsymmetricCryptoGram;

/**
 * ECDSA over secp192r1. Its curve parameters stand, like those of ECDSASecp224Cryptogram, in the
 * library's hidden strings, which are not in these sources: verification is not supported here.
 */
public class ECDSASecp192Cryptogram implements IAsymmetricCryptoGram {

    @Override
    public boolean verifySignature(String publicKey, byte[] signature, byte[] hash) {
        throw new NotSupportedException(ECDSASecp192Cryptogram.class.getSimpleName());
    }
}
