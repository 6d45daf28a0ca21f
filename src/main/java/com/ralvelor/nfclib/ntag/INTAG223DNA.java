package com.ralvelor.nfclib.ntag;

/**
 * NTAG 223 DNA.
 */
public interface INTAG223DNA extends INTag {
}
