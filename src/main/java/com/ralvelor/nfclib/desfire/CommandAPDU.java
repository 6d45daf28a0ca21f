package com.ralvelor.nfclib.desfire;

/**
 * A command APDU as it goes to the card.
 */
abstract class CommandAPDU {

    abstract byte[] getBytes();
}
