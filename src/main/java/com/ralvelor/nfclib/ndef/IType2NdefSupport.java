package com.ralvelor.nfclib.ndef;

/**
 * NFC Forum Type 2 tag formatting.
 */
public interface IType2NdefSupport {

    void formatT2T();

    void formatT2T(int length, byte readAccess, byte writeAccess);

    boolean isT2T();
}
