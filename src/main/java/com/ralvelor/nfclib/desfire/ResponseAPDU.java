/*
 * Splits a raw reply into data and the two trailing status bytes.
 */
package com.ralvelor.nfclib.desfire;

import java.util.Arrays;

/**
 * A response APDU: data followed by the status words SW1 SW2.
 */
class ResponseAPDU {
    private final byte[] responseData;
    private final byte sw1;
    private final byte sw2;

    ResponseAPDU(byte[] responseData, byte sw1, byte sw2) {
        this.responseData = responseData;
        this.sw1 = sw1;
        this.sw2 = sw2;
    }

    /**
     * For example, 0A 0B 91 00 gives data 0A 0B and SW 91 00. Exactly 2 bytes give null data, and
     * fewer give SW 00 00, which Error.checkForISO7816Error rejects.
     */
    static ResponseAPDU parse(byte[] response) {
        if (response == null || response.length < 2) {
            return new ResponseAPDU(null, (byte) 0, (byte) 0);
        }
        byte[] data = response.length > 2 ? Arrays.copyOf(response, response.length - 2) : null;
        return new ResponseAPDU(data, response[response.length - 2], response[response.length - 1]);
    }

    byte[] getResponseData() {
        return responseData;
    }

    byte getSW1() {
        return sw1;
    }

    byte getSW2() {
        return sw2;
    }

    /**
     * Returns a new array on each call.
     */
    byte[] getResponseCode() {
        return new byte[]{sw1, sw2};
    }
}
