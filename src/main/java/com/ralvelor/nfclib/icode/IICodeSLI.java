/*
 * ICODE SLI contract: multi-block reads, block security status and inventory reads. Every method
 * declares UnsupportedEncodingException, so callers must catch or declare it.
 */
package com.ralvelor.nfclib.icode;

import java.io.UnsupportedEncodingException;

/**
 * ICODE SLI: multiple block read, block security status and inventory read.
 */
public interface IICodeSLI extends IICode {

    byte[] readMultipleBlocks(byte flags, byte firstBlock, byte numberOfBlocks) throws UnsupportedEncodingException;

    /**
     * The block range is given as ints here, while readMultipleBlocks takes bytes.
     */
    byte[] getMultipleBlockSecurityStatus(byte flags, int firstBlock, int numberOfBlocks) throws UnsupportedEncodingException;

    byte[] inventoryRead(byte flags, byte afi, byte maskLength, byte[] mask, byte firstBlock, byte numberOfBlocks) throws UnsupportedEncodingException;

    byte[] fastInventoryRead(byte flags, byte afi, byte maskLength, byte[] mask, byte firstBlock, byte numberOfBlocks) throws UnsupportedEncodingException;
}
