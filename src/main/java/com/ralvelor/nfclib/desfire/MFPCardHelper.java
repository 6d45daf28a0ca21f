package com.ralvelor.nfclib.desfire;

/**
 * Helpers of the MIFARE Prime cards.
 */
final class MFPCardHelper {

    private MFPCardHelper() {
    }

    /**
     * The communication mode coded in the two low bits of a file option byte: 01 MAC, 11 encrypted, else plain.
     */
    static MFPCard.CommunicationMode getCommunicationModeForFile(byte fileOption) {
        switch (fileOption & 0x03) {
            case 1:
                return MFPCard.CommunicationMode.MAC;
            case 3:
                return MFPCard.CommunicationMode.Encrypted;
            default:
                return MFPCard.CommunicationMode.Plain;
        }
    }
}
