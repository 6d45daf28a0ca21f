package com.ralvelor.nfclib;

/**
 * The virtual card type identifier byte a DESFire EV3 PICC configuration sends.
 */
public final class VirtualCardTypeIdentifier {

    private final byte value;

    public VirtualCardTypeIdentifier(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }
}
