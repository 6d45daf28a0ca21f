package com.ralvelor.nfclib.icode;

/**
 * What the ICODE DNA mutual authentication is followed by.
 */
enum ICodeDNAPrivacyFeature {
    ENABLE_PRIVACY,
    DESTROY,
    MUTUAL_AUTHENTICATION
}
