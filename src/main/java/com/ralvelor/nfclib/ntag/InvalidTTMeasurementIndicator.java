package com.ralvelor.nfclib.ntag;

/**
 * Status shown when a tag tamper measurement is invalid.
 */
public enum InvalidTTMeasurementIndicator {
    TAMPERED, INVALID
}
