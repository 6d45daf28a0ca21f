package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.exceptions.PICCException;

/**
 * Checks the status words of the MIFARE Prime responses.
 */
final class Error {

    private Error() {
    }

    /**
     * Throws a PICCException unless the status words are 90 00 (ISO) or 91 00 (native).
     */
    static void checkForISO7816Error(byte[] responseCode) {
        if (responseCode == null || responseCode.length != 2) {
            throw new PICCException("invalid status words");
        }
        if ((responseCode[0] != (byte) 0x90 && responseCode[0] != (byte) 0x91) || responseCode[1] != 0) {
            throw new PICCException(String.format("status words %02X %02X", responseCode[0], responseCode[1]));
        }
    }
}
