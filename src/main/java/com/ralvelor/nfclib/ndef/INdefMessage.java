package com.ralvelor.nfclib.ndef;

/**
 * An NDEF message as the tags store it.
 */
public interface INdefMessage {

    byte[] toByteArray();
}
