/*
 * Adds command set choice, ISO select, reader ID commits and an asymmetric originality check to
 * the Plus SL3 operations.
 */
package com.ralvelor.nfclib.plus;

/**
 * Plus EV1 card in Security Level 3.
 */
public interface IPlusEV1SL3 extends IPlusSL3 {
    void setCommandSet(IPlus.CommandSet commandSet);

    void isoSelect(byte[] aid);

    void commitReaderID(int readerId, byte[] readerName);

    byte[] commitReaderIDWithTMRIPrev(int readerId, byte[] readerName);

    boolean doAsymmetricOriginalityCheck(byte[] data);
}
