package com.ralvelor.nfclib;

/**
 * An ISO 7816-4 status word: SW1 and SW2.
 */
public class ISORespStatusType {

    private final byte sw1;
    private final byte sw2;

    public ISORespStatusType(byte sw1, byte sw2) {
        this.sw1 = sw1;
        this.sw2 = sw2;
    }

    public byte getSW1() {
        return sw1;
    }

    public byte getSW2() {
        return sw2;
    }
}
