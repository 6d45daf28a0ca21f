/*
 * Commands for the read and write passwords, the 64-bit password mode, page protection and block
 * protection status. Here the optional trailing byte is named captureOnResume or flag rather than
 * flags, and every operation has an overload without it.
 */
package com.ralvelor.nfclib.icode;

/**
 * ICODE commands of the read and write passwords, 64-bit password and page protection.
 */
public interface IICodeSCommon {

    void setPasswordRead(byte[] passwordBuffer);

    void setPasswordWrite(byte[] passwordBuffer);

    void setPasswordRead(byte[] passwordBuffer, byte captureOnResume);

    void setPasswordWrite(byte[] passwordBuffer, byte captureOnResume);

    void writePasswordRead(byte[] passwordBuffer);

    void writePasswordRead(byte[] passwordBuffer, byte captureOnResume);

    void writePasswordWrite(byte[] passwordBuffer);

    void writePasswordWrite(byte[] passwordBuffer, byte captureOnResume);

    void lockPasswordRead();

    void lockPasswordWrite();

    void lockPasswordRead(byte captureOnResume);

    void lockPasswordWrite(byte captureOnResume);

    void sixtyFourBitPasswordProtection();

    void sixtyFourBitPasswordProtection(byte flag);

    /**
     * A page is protected by naming a password identifier and a key number.
     */
    void protectPage(byte passwordIdentifier, byte keyNumber);

    void protectPage(byte passwordIdentifier, byte keyNumber, byte flag);

    byte[] lockPageProtectionCondition(byte pageNumber);

    byte[] lockPageProtectionCondition(byte pageNumber, byte keyNumber);

    /**
     * Unlike the byte parameters elsewhere in this interface, the block count and offset are ints.
     */
    byte[] getMultipleBlockProtectionStatus(int blockCount, int offset);

    byte[] getMultipleBlockProtectionStatus(int blockCount, int offset, byte flag);
}
