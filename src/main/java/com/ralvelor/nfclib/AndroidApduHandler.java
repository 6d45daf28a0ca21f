package com.ralvelor.nfclib;

import com.ralvelor.nfclib.interfaces.IApduHandler;
import com.ralvelor.nfclib.interfaces.IReader;

/**
 * Concrete implementation of IApduHandler for native Android based clients.
 */
public class AndroidApduHandler implements IApduHandler {

    private IReader reader;

    /**
     * Wraps the given reader for APDU exchange.
     */
    public AndroidApduHandler(IReader reader) {
        this.reader = reader;
    }

    /**
     * Connects the reader if needed and sends the command; a failure to set the
     * timeout is ignored.
     */
    @Override
    public byte[] apduExchange(byte[] data) {
        if (!reader.isConnected()) {
            reader.connect();
            try {
                reader.setTimeout(2000L);
            } catch (Throwable th) {}
        }
        return reader.transceive(data);
    }

    @Override
    public IReader getReader() {
        return reader;
    }

}
