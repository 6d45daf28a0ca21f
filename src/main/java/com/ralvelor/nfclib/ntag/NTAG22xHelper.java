/*
 * Guards that throw on bad input: checkNotNull and checkRange raise UsageException for caller
 * errors, and checkLength raises InvalidResponseLengthException for a missing or wrong-sized card
 * reply.
 */
package com.ralvelor.nfclib.ntag;

import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.UsageException;

/**
 * Argument and response checks shared by the NTAG 22x DNA StatusDetect classes.
 */
class NTAG22xHelper {

    static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new UsageException(message);
        }
    }

    static void checkRange(int value, int min, int max, String message) {
        // Both bounds are inclusive, so checkRange(5, 0, 5, m) passes and checkRange(6, 0, 5, m)
        // throws.
        if (value < min || value > max) {
            throw new UsageException(message);
        }
    }

    static void checkLength(byte[] response, int length, String message) {
        if (response == null || response.length != length) {
            throw new InvalidResponseLengthException(message);
        }
    }
}
