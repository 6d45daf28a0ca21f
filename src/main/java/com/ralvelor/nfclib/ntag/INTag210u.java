package com.ralvelor.nfclib.ntag;

/**
 * NTAG 210u.
 */
public interface INTag210u extends INTag {
}
