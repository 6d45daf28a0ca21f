/*
 * Crypto provider: computes and checks CRC16 and CRC32, and generates random bytes. It also builds
 * AES and Triple DES ciphers in CBC or ECB mode, and ECDSA signature checkers for three curve
 * sizes.
 */
package com.ralvelor.nfclib.interfaces;

/**
 * Checksums, random numbers and the ciphers of the library.
 */
public interface ICrypto {

    enum CryptAlgoMode {
        CBC, ECB
    }

    int crc16(byte[] data);

    int crc32(byte[] data);

    boolean checkCRC16(byte[] data);

    boolean checkCRC32(byte[] data);

    byte[] generateRandom(int length);

    ICryptoGram getAESCrypto(CryptAlgoMode mode);

    ICryptoGram getTripleDESCrypto(CryptAlgoMode mode);

    IAsymmetricCryptoGram getECDSASecp128CryptoGram();

    IAsymmetricCryptoGram getECDSASecp192CryptoGram();

    IAsymmetricCryptoGram getECDSASecp224CryptoGram();
}
