package com.ralvelor.nfclib.desfire;

/**
 * Sends a MIFARE Prime command APDU to the card and returns its response.
 */
interface IMIFAREPrimeAPDUHandler {

    ResponseAPDU transceive(CommandAPDU commandAPDU);
}
