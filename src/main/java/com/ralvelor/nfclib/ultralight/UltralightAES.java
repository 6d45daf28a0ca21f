/*
 * Marks an Ultralight object as the AES type and holds four GET_VERSION reference replies, one for
 * each variant its constant names. The replies are static and reachable through static getters, so
 * callers can use them without a card object.
 */
package com.ralvelor.nfclib.ultralight;

import com.ralvelor.nfclib.CustomModules;

/**
 * MIFARE Ultralight AES, told apart by its GET_VERSION reply.
 */
public class UltralightAES extends Ultralight {
    private static final byte[] VERSION_AES_104B_17PF = new byte[] {};
    private static final byte[] VERSION_AES_104B_50PF = new byte[] {};
    private static final byte[] VERSION_AES_208B_17PF = new byte[] {};
    private static final byte[] VERSION_AES_208B_50PF = new byte[] {};

    UltralightAES(CustomModules customModules) {
        super(customModules);
        // Set after super(...) returns, so this is the card type left once construction ends,
        // whatever value the parent constructor set.
        cardType = com.ralvelor.nfclib.CardType.MIFAREUltralightAES;
    }

    /**
     * Each getter returns the stored array object itself, so every call hands back the same
     * instance.
     */
    public static byte[] getUltralightAES104B17pfVersion() {
        return VERSION_AES_104B_17PF;
    }

    public static byte[] getUltralightAES104B50pfVersion() {
        return VERSION_AES_104B_50PF;
    }

    public static byte[] getUltralightAES208B17pfVersion() {
        return VERSION_AES_208B_17PF;
    }

    public static byte[] getUltralightAES208B50pfVersion() {
        return VERSION_AES_208B_50PF;
    }

    public enum LockSignatureType {}
}
