package com.ralvelor.nfclib.interfaces;

/**
 * Sends a command to the card through its reader and returns the card's response.
 */
public interface IApduHandler {

    byte[] apduExchange(byte[] command);

    IReader getReader();
}
