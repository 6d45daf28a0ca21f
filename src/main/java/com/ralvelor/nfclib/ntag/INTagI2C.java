package com.ralvelor.nfclib.ntag;

/**
 * NTAG I2C 1K and 2K.
 */
public interface INTagI2C extends INTag {
}
