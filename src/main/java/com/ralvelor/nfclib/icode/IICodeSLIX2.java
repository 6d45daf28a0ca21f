/*
 * ICODE SLIX2 contract, which IICodeDNA extends. It adds the EAS/AFI, destroy, privacy and
 * signature passwords, EAS ID writes, signature and counter access, the originality check, the EAS
 * alarm and persistent quiet. Most methods come as a pair, one without and one with a flags byte.
 * The inventory, multi-block, EAS alarm, system information, stay-quiet and counter reset methods
 * come only in the flags form.
 */
package com.ralvelor.nfclib.icode;

/**
 * ICODE SLIX2: password, counter, signature and protection commands.
 */
public interface IICodeSLIX2 extends IICode, IICodeCommon, IICodeSCommon {

    byte[] writeEASId(byte[] easId);

    byte[] writeEASId(byte[] easId, byte flags);

    void setPasswordEASAFI(byte[] password);

    void setPasswordEASAFI(byte[] password, byte flags);

    void setPasswordDestroy(byte[] password);

    void setPasswordDestroy(byte[] password, byte flags);

    void setPasswordPrivacy(byte[] password);

    void setPasswordPrivacy(byte[] password, byte flags);

    /**
     * The signature password has set methods but no write or lock methods here.
     */
    void setPasswordSignature(byte[] password);

    void setPasswordSignature(byte[] password, byte flags);

    void writePasswordEASAFI(byte[] password);

    void writePasswordEASAFI(byte[] password, byte flags);

    void writePasswordDestroy(byte[] password);

    void writePasswordDestroy(byte[] password, byte flags);

    void writePasswordPrivacy(byte[] password);

    void writePasswordPrivacy(byte[] password, byte flags);

    void lockPasswordEASAFI();

    void lockPasswordEASAFI(byte flags);

    void lockPasswordDestroy();

    void lockPasswordDestroy(byte flags);

    void lockPasswordPrivacy();

    void lockPasswordPrivacy(byte flags);

    /**
     * Only this inventory read takes hasMask. fastInventoryRead takes the mask without it.
     */
    byte[] inventoryRead(byte flags, byte afi, boolean hasMask, byte maskLength, byte[] mask, byte firstBlock, byte numberOfBlocks);

    byte[] fastInventoryRead(byte flags, byte afi, byte maskLength, byte[] mask, byte firstBlock, byte numberOfBlocks);

    byte[] getMultipleBlockSecurityStatus(byte flags, int firstBlock, int numberOfBlocks);

    /**
     * Block numbers are bytes here, so a caller holding ints must narrow them.
     */
    byte[] readMultipleBlocks(byte flags, byte firstBlock, byte numberOfBlocks);

    byte[] passwordProtectAFI();

    byte[] passwordProtectAFI(byte flags);

    /**
     * Destroy and enablePrivacy take the password as an argument, unlike their password-less forms
     * in IICodeSLIL.
     */
    byte[] destroy(byte[] password);

    byte[] destroy(byte[] password, byte flags);

    byte[] enablePrivacy(byte[] password);

    byte[] enablePrivacy(byte[] password, byte flags);

    byte[] readSignature();

    byte[] readSignature(byte flags);

    /**
     * The counter is returned as an int but incremented by an int value; resetting it takes raw
     * counter bytes.
     */
    int readCounter();

    int readCounter(byte flags);

    void incrementCounter(int value);

    void incrementCounter(int value, byte flags);

    boolean doOriginalityCheck();

    boolean doOriginalityCheck(byte flags);

    byte[] easAlarm(byte flags, byte easId, byte[] data);

    byte[] getNXPSystemInformation(byte flags);

    void stayQuietPersistent(byte flags);

    /**
     * Both reset variants take the counter value as bytes and always need a flags byte.
     */
    void resetCounterWithProtection(byte[] counterValue, byte flags);

    void resetCounter(byte[] counterValue, byte flags);
}
