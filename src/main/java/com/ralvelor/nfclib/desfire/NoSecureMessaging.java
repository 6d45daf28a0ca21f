package com.ralvelor.nfclib.desfire;

/**
 * The secure messaging before any authentication: commands and responses pass in plain.
 */
class NoSecureMessaging implements IMFPSecureMessagingType {

    @Override
    public MIFAREPrimeAPDU encipherCommunicationData(MIFAREPrimeAPDU commandApdu) {
        return commandApdu;
    }

    @Override
    public ResponseAPDU decipherCommunicationData(MIFAREPrimeAPDU commandApdu, ResponseAPDU responseApdu) {
        return responseApdu;
    }
}
