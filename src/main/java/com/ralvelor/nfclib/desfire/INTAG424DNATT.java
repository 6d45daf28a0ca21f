package com.ralvelor.nfclib.desfire;

/**
 * NTAG 424 DNA TagTamper tags.
 */
public interface INTAG424DNATT extends INTAG424DNA {
}
