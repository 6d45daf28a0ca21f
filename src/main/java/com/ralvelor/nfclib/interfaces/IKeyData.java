package com.ralvelor.nfclib.interfaces;

/**
 * A key handed to the card and crypto operations.
 */
public interface IKeyData {
}
