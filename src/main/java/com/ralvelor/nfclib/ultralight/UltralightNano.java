/*
 * Names the Ultralight Nano and holds four GET_VERSION reference replies, one for each variant its
 * constant names. The replies are static and reachable through static getters. Construction only
 * passes the modules on to UltralightEV1, so all card operations come from that class.
 */
package com.ralvelor.nfclib.ultralight;

import com.ralvelor.nfclib.CustomModules;

/**
 * MIFARE Ultralight Nano, told apart by its GET_VERSION reply.
 */
public class UltralightNano extends UltralightEV1 {
    private static final byte[] VERSION_NANO_40_17PF = new byte[] {};
    private static final byte[] VERSION_NANO_40_50PF = new byte[] {};
    private static final byte[] VERSION_NANO_48_17PF = new byte[] {};
    private static final byte[] VERSION_NANO_48_50PF = new byte[] {};

    UltralightNano(CustomModules customModules) {
        super(customModules);
    }

    /**
     * Each getter returns the stored array object itself, so every call hands back the same
     * instance.
     */
    public static byte[] getUltralightNanoVersion_40_17pf() {
        return VERSION_NANO_40_17PF;
    }

    public static byte[] getUltralightNanoVersion_40_50pf() {
        return VERSION_NANO_40_50PF;
    }

    public static byte[] getUltralightNanoVersion_48_17pf() {
        return VERSION_NANO_48_17PF;
    }

    public static byte[] getUltralightNanoVersion_48_50pf() {
        return VERSION_NANO_48_50PF;
    }
}
