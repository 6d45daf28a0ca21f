package com.ralvelor.nfclib.desfire;

/**
 * NTAG 413 DNA tags.
 */
public interface INTag413DNA extends IDESFireEV1 {

    /** The communication mode of a file, as coded in its file option byte. */
    enum CommunicationMode {
        Plain((byte) 0x00),
        MACed((byte) 0x01),
        Enciphered((byte) 0x03);

        private final byte value;

        CommunicationMode(byte value) {
            this.value = value;
        }

        public byte getValue() {
            return value;
        }
    }

    enum FileType {
        DataStandard
    }
}
