package com.ralvelor.nfclib.desfire;

/**
 * A MIFARE Prime command: builds its APDU, names the communication modes of command and response,
 * and takes the response until the command says its execution is over.
 */
abstract class AbstractMIFAREPrimeCommand {
    private boolean executionOver;

    public abstract MIFAREPrimeAPDU generateAPDU(MFPCard.APDUFormat apduFormat);

    public abstract boolean isAuthenticationRequired();

    public abstract MFPCard.CommunicationMode getCommandCommunicationMode(boolean authenticated);

    public abstract MFPCard.CommunicationMode getResponseCommunicationMode(boolean authenticated);

    public abstract void handleResponse(ResponseAPDU response);

    public abstract Object returnResponse();

    final void setExecutionOver(boolean executionOver) {
        this.executionOver = executionOver;
    }

    final boolean isExecutionOver() {
        return executionOver;
    }
}
