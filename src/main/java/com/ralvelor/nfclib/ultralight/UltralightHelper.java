/*
 * Holds static checks that throw UsageException before an NDEF write on an Ultralight card. The
 * checks do not depend on one another; callers call each one they need.
 */
package com.ralvelor.nfclib.ultralight;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.ndef.INdefMessage;

/**
 * Checks of the NDEF writes of the Ultralight family.
 */
class UltralightHelper {

    UltralightHelper(CustomModules customModules) {
    }

    static void validateNdefMessage(INdefMessage message, int maxTransceiveLength, boolean isT2T) {
        // The null message is tested before the type check, so a null message on an unformatted
        // tag reports the null, not the format.
        if (message == null || message.toByteArray() == null) {
            throw new UsageException("NDEF message is null");
        }
        if (!isT2T) {
            throw new UsageException("tag is not formatted as NFC Forum Type 2");
        }
    }

    static void checkMessageSize(int size, int maxSize) {
        // The limit is inclusive: a size of 48 with a maximum of 48 passes, while 49 throws.
        if (size > maxSize) {
            throw new UsageException("NDEF message of " + size + " bytes exceeds " + maxSize);
        }
    }

    /**
     * Applies the same inclusive limit as checkMessageSize to the size after padding.
     */
    static void checkPaddedSize(int size, int maxSize) {
        checkMessageSize(size, maxSize);
    }
}
