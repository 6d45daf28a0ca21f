package com.ralvelor.nfclib.ntag;

/**
 * ASCII mirror of NTAG 213 TagTamper: the UID, the NFC counter and the tag tamper
 * status, one bit each (UID = 1, NFC counter = 2, tag tamper = 4) in the order below.
 */
public enum MirrorType {
    NO_ASCII_MIRROR, UID_ASCII_MIRROR, NFC_CNT_ASCII_MIRROR, UID_NFC_CNT_ASCII_MIRROR,
    TT_ASCII_MIRROR, UID_TT_ASCII_MIRROR, NFC_CNT_TT_ASCII_MIRROR, UID_NFC_CNT_TT_ASCII_MIRROR;

    /** The 3-bit mirror configuration value of the mirror type. */
    static int mirrorCode(MirrorType mirrorType) {
        return mirrorType.ordinal();
    }
}
