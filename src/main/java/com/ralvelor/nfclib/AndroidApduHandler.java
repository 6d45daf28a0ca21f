package com.ralvelor.nfclib;

import com.ralvelor.nfclib.interfaces.IApduHandler;
import com.ralvelor.nfclib.interfaces.IReader;

/**
 * Concrete implementation of IApduHandler for native Android based clients.
 */
public class AndroidApduHandler implements IApduHandler {

    private IReader apduExchange;

    /**
     * Wraps the given reader for APDU exchange.
     */
    public AndroidApduHandler(IReader apduExchange) {
        this.apduExchange = apduExchange;
    }

    /**
     * Connects the reader if needed and sends the command; a failure to set the
     * timeout is ignored.
     */
    @Override
    public byte[] apduExchange(byte[] data) {
        if (!apduExchange.isConnected()) {
            apduExchange.connect();
            try {
                apduExchange.setTimeout(2000L);
            } catch (Throwable th) {}
        }
        return apduExchange.transceive(data);
    }

    @Override
    public IReader getReader() {
        return apduExchange;
    }

}
