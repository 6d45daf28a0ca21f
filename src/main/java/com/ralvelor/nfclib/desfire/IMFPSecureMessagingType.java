package com.ralvelor.nfclib.desfire;

/**
 * The secure messaging of a MIFARE Prime session: protects the command APDUs and checks and
 * unwraps the responses.
 */
interface IMFPSecureMessagingType {

    MIFAREPrimeAPDU encipherCommunicationData(MIFAREPrimeAPDU commandApdu);

    ResponseAPDU decipherCommunicationData(MIFAREPrimeAPDU commandApdu, ResponseAPDU responseApdu);
}
