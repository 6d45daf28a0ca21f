package com.ralvelor.nfclib.desfire;

/**
 * Key settings of a DESFire card, in the byte form the card reads.
 */
public abstract class EV1KeySettings {

    public abstract byte[] toByteArray();
}
