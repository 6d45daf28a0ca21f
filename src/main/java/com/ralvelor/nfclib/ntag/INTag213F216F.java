package com.ralvelor.nfclib.ntag;

/**
 * NTAG 213F and 216F.
 */
public interface INTag213F216F extends INTag213215216 {
}
