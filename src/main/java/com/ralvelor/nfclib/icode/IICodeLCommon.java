/*
 * Commands for the EAS/AFI, destroy and privacy passwords, plus EAS ID writes, inventory page
 * reads and the EAS alarm. Each password has a set, a write and a lock operation, and each of
 * these comes with and without an explicit flags byte.
 */
package com.ralvelor.nfclib.icode;

/**
 * ICODE commands of the EAS/AFI, destroy and privacy passwords, EAS and inventory page read.
 */
public interface IICodeLCommon {

    void setPasswordEASAFI(byte[] password);

    void setPasswordEASAFI(byte[] password, byte flags);

    void setPasswordDestroy(byte[] password);

    void setPasswordDestroy(byte[] password, byte flags);

    void setPasswordPrivacy(byte[] password);

    void setPasswordPrivacy(byte[] password, byte flags);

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

    byte[] writeEASId(byte[] easId);

    byte[] writeEASId(byte[] easId, byte flags);

    /**
     * The page range is given as a first page and a page count. The AFI and the mask length and
     * value narrow which tags answer the inventory. The fast variant takes the same parameters.
     */
    byte[] inventoryPageRead(byte flags, byte afi, byte firstPage, byte pageCount, byte maskLength, byte[] maskValue);

    byte[] fastInventoryPageRead(byte flags, byte afi, byte firstPage, byte pageCount, byte maskLength, byte[] maskValue);

    /**
     * easAlarm takes only a mask, with no AFI or page range.
     */
    byte[] easAlarm(byte flags, byte maskLength, byte[] mask);
}
