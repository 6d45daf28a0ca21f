package com.ralvelor.nfclib.icode;

/**
 * ICODE SLIX-S: the common and the read/write password commands.
 */
public interface IICodeSLIXS extends IICode, IICodeCommon, IICodeSCommon {
}
