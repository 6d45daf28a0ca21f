package com.ralvelor.nfclib.ntag;

/**
 * Internal capacitor added to the capacitive tag tamper measurement.
 */
public enum InternalCapacitorValue {
    ZEROpF, ONEpF, TWOpF, THREEpF
}
