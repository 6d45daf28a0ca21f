package com.ralvelor.nfclib.ultralight;

/**
 * The keys of MIFARE Ultralight AES.
 */
public enum UltralightKeyType {}
