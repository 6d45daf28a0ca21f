package com.ralvelor.nfclib.desfire;

/**
 * NTAG 424 DNA tags.
 */
public interface INTAG424DNA extends IDESFireEV1 {
}
