package com.ralvelor.nfclib;

/**
 * The kinds of card keys.
 */
public enum KeyType {
    UNKNOWN, TWO_KEY_THREEDES, THREE_KEY_THREEDES, AES128
}
