/*
 * Returns its String argument unchanged, null included.
 */
package com.ralvelor.nfclib;

import com.ralvelor.nfclib.exceptions.NxpNfcLibException;

final class TextPassthrough {
    private static String passThrough(String input) throws NxpNfcLibException {
        return input;
    }
}
