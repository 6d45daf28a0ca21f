package com.ralvelor.nfclib.desfire;

/** The state of the MIFARE Classic support of a DESFire EV3C. */
public enum EV3CMFCState {
    Killed
}
