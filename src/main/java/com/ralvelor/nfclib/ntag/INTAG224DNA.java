package com.ralvelor.nfclib.ntag;

/**
 * NTAG 224 DNA.
 */
public interface INTAG224DNA extends INTag {
}
