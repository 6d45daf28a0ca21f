/*
 * ICODE SLIX contract: the EAS/AFI password (set, write and lock, each with or without flags), AFI
 * password protection, and multi-block and inventory reads. Unlike IICodeSLI, no method declares a
 * checked exception.
 */
package com.ralvelor.nfclib.icode;

/**
 * ICODE SLIX: EAS/AFI password, AFI protection, multiple block and inventory read commands.
 */
public interface IICodeSLIX extends IICode {

    void setPasswordEASAFI(byte[] password);

    void setPasswordEASAFI(byte[] password, byte flags);

    void writePasswordEASAFI(byte[] password);

    void writePasswordEASAFI(byte[] password, byte flags);

    void lockPasswordEASAFI();

    void lockPasswordEASAFI(byte flags);

    /**
     * The block range is given as ints here, while IICodeSLIX2 declares this read with bytes.
     */
    byte[] readMultipleBlocks(byte flags, int firstBlock, int numberOfBlocks);

    byte[] getMultipleBlockSecurityStatus(byte flags, int firstBlock, int numberOfBlocks);

    byte[] passwordProtectAFI();

    byte[] passwordProtectAFI(byte flags);

    byte[] inventoryRead(byte flags, byte afi, byte maskLength, byte[] mask, byte firstBlock, byte numberOfBlocks);

    byte[] fastInventoryRead(byte flags, byte afi, byte maskLength, byte[] mask, byte firstBlock, byte numberOfBlocks);
}
