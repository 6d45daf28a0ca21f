/*
 * Adapts an Android IsoDep connection to the reader interface. Connection, timeout and transceive
 * calls pass straight through, and an IOException is rethrown as NxpNfcLibException. The caller
 * supplies ATQA and SAK, which are reported in one cached ProtocolDetails together with data read
 * from the tag itself.
 */
package com.ralvelor.nfclib;

import android.nfc.tech.IsoDep;

import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.interfaces.IReader;

import java.io.IOException;

public class IsoDepReader implements IReader {

    /**
     * Per instance: each reader keeps its own tag and values.
     */
    private IsoDep isoDep; //container which facilitates the transceive
    private byte[] atqa;
    /**
     * -1 marks an unset SAK, but the constructor always overwrites it.
     */
    private short sak = -1; // default value
    private ProtocolDetails protocolDetails = null;

    public IsoDepReader(IsoDep iReader, byte[] atqaBytes, short sakByte) {
        isoDep = iReader;
        atqa = atqaBytes;
        sak = sakByte;
    }

    @Override
    public void connect() {
        try {
            isoDep.connect();
        } catch (IOException ioException) {
            // Unlike close and transceive, this keeps the IOException as the cause rather than
            // only its message.
            throw new NxpNfcLibException(ioException, ioException.getMessage());
        }
    }

    @Override
    public void close() {
        try {
            isoDep.close();
        } catch (IOException ioException) {
            throw new NxpNfcLibException(ioException.getMessage());
        }
    }

    @Override
    public boolean isConnected()   {
        return (isoDep.isConnected());
    }

    @Override
    public long getTimeout() {
        return (isoDep.getTimeout());
    }

    @Override
    public void setTimeout(long timeout) {
        // The int cast keeps only the low 32 bits, so a timeout of 2^31 ms becomes negative.
        isoDep.setTimeout((int)timeout );
    }

    @Override
    public byte[] transceive(byte[] command) {
        try {
            return (isoDep.transceive(command));
        } catch (IOException ioException) {
            throw new NxpNfcLibException(ioException.getMessage());
        }
    }

    @Override
    public ProtocolDetails getProtocolDetails() {
        // Built once on the first call. Later calls return the same object.
        if (null == protocolDetails) {//  Create new instance and fill with values
            protocolDetails = new ProtocolDetails();
            protocolDetails.atqa = atqa;
            // Historical bytes, UID and maximum length are read from the IsoDep at this moment, so
            // values that change on the tag afterwards are not reflected.
            protocolDetails.historicalBytes = isoDep.getHistoricalBytes();
            protocolDetails.uid = isoDep.getTag().getId();
            protocolDetails.maxTransceiveLength = isoDep.getMaxTransceiveLength();
            protocolDetails.sak = sak;
            return protocolDetails;
        } else {
            return protocolDetails;
        }
    }
}
