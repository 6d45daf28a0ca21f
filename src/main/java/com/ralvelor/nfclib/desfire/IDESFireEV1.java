package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.IReader;

/**
 * Commands common to all DESFire cards.
 */
public interface IDESFireEV1 {

    /** Native frames (command byte first, status byte first) or ISO 7816-4 wrapped frames (CLA 0x90, SW 0x91 status). */
    enum CommandSet {
        Native,
        ISO
    }

    /** Native (0x0A), ISO (0x1A) or AES (0xAA) authentication. */
    enum AuthType {
        Native,
        ISO,
        AES
    }

    /** The communication settings of a file, as coded in its low two bits. */
    enum CommunicationType {
        Plain((byte) 0x00),
        MACed((byte) 0x01),
        Enciphered((byte) 0x03);

        private final byte value;

        CommunicationType(byte value) {
            this.value = value;
        }

        /** The communication type of the low two bits of a file's settings byte; 0x02 is Plain too. */
        public static CommunicationType get(byte settings) {
            for (CommunicationType type : values()) {
                if (type.value == (settings & 0x03)) {
                    return type;
                }
            }
            return Plain;
        }
    }

    /** GetVersion (0x60): the 28 bytes of hardware, software and production data. */
    byte[] getVersion();

    IReader getReader();

    void setCommandSet(CommandSet commandSet);

    /** The UID the reader reports for the tag. */
    byte[] getUID();

    /** ISO SelectFile (00 A4) of a DF name or file identifier; selectionControl is P1 (0x04: by DF name). */
    byte[] isoSelectFile(byte[] fileId, byte selectionControl);

    /** SelectApplication (0x5A) of a 3-byte application identifier. */
    void selectApplication(byte[] aid);

    void authenticate(int keyNo, AuthType authType, KeyType keyType, IKeyData keyData);

    /**
     * ReadData (0xBD) of length bytes from offset of a standard or backup file. A length of 0 reads
     * to the end of the file, whose size fileSize then gives.
     */
    byte[] readData(int fileNo, int offset, int length, CommunicationType commType, int fileSize);
}
