package com.ralvelor.nfclib.defaultimpl;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/** The DER form of a raw r || s signature, as the originality check verifies it. */
public class CryptoTest {

    @Test
    public void leadingZeroBytesAreDroppedAndATopBitGetsItsOneZero() {
        byte[] raw = new byte[32];
        raw[1] = 0x12;         // r = 00 12 00 .. 00
        raw[16] = (byte) 0x80; // s = 80 00 .. 00
        byte[] der = new byte[38];
        der[0] = 0x30;
        der[1] = 36;
        der[2] = 0x02;
        der[3] = 15;           // r: 12 00 .. 00
        der[4] = 0x12;
        der[19] = 0x02;
        der[20] = 17;          // s: 00 80 00 .. 00
        der[22] = (byte) 0x80;
        assertArrayEquals(der, Crypto.derEncodeSignature(raw));
    }
}
