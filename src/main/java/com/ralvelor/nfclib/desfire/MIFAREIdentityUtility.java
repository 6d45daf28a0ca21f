package com.ralvelor.nfclib.desfire;

/**
 * Reads the FCI that the MIFARE Identity application returns on selection.
 */
final class MIFAREIdentityUtility {

    private static final MIFAREIdentityUtility instance = new MIFAREIdentityUtility();

    private MIFAREIdentityUtility() {
    }

    static MIFAREIdentityUtility getInstance() {
        return instance;
    }

    IdentityFCIInfoForC1Type getFCIInfoObjectForC1Type(byte[] fci) {
        return new IdentityFCIInfoForC1Type(fci);
    }
}
