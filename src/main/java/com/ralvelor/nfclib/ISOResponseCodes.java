package com.ralvelor.nfclib;

import com.ralvelor.nfclib.desfire.DESFireUtil;

import java.util.Map;

/**
 * Texts of the card status codes, for the error messages of the ISO and Plus commands.
 */
public final class ISOResponseCodes {

    /** Native status byte to its text: the map DESFireUtil builds. */
    public static final Map<Byte, String> sNativeRespStatus = DESFireUtil.getNativeRespStatusMap();

    private ISOResponseCodes() {
    }
}
