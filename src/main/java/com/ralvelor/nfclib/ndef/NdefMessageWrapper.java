package com.ralvelor.nfclib.ndef;

/**
 * Holds the raw bytes of an NDEF message read from or written to a tag.
 */
public class NdefMessageWrapper implements INdefMessage {
    /** One empty record (TNF 0, message begin and end, short record). */
    private static final byte[] EMPTY_RECORD = {(byte) 0xD0, 0, 0};
    private final byte[] message;

    public NdefMessageWrapper(byte[] message) {
        this.message = message;
    }

    public static INdefMessage getEmptyNdefRecord() {
        return new NdefMessageWrapper(EMPTY_RECORD.clone());
    }

    @Override
    public byte[] toByteArray() {
        return message;
    }
}
