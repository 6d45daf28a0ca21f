/*
 * Adapts an Android NfcA connection to the reader interface, passing every call straight to the
 * NfcA object. An IOException from connect, close or transceive is rethrown as NxpNfcLibException
 * carrying only its message. Protocol details come entirely from the tag and are built once, then
 * cached.
 */
package com.ralvelor.nfclib;

import android.nfc.tech.NfcA;

import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.interfaces.IReader;

import java.io.IOException;

public class NfcAReader implements IReader {

    /**
     * Per instance: each reader keeps the tag it was created with.
     */
    private NfcA nfcA; //container which facilitates the transceive
    private ProtocolDetails protocolDetails = null;

    public NfcAReader(NfcA iReader) {
        nfcA = iReader;
    }

    @Override
    public void connect() {
        try {
            nfcA.connect();
        } catch (IOException ioException) {
            throw new NxpNfcLibException(ioException.getMessage());
        }
    }

    @Override
    public void close() {
        try {
            nfcA.close();
        } catch (IOException ioException) {
            throw new NxpNfcLibException(ioException.getMessage());
        }
    }

    @Override
    public boolean isConnected()   {
        return (nfcA.isConnected());
    }

    @Override
    public long getTimeout() {
        return (nfcA.getTimeout());
    }

    @Override
    public void setTimeout(long timeout) {
        // The int cast keeps only the low 32 bits, so a timeout of 2^31 ms becomes negative.
        nfcA.setTimeout((int)timeout );
    }

    @Override
    public byte[] transceive(byte[] command) {
        try {
            return (nfcA.transceive(command));
        } catch (IOException ioException) {
            throw new NxpNfcLibException(ioException.getMessage());
        }
    }

    @Override
    public ProtocolDetails getProtocolDetails() {
        // Built on the first call and reused afterwards, so the values reflect the tag as it was
        // at that first call.
        if (null == protocolDetails) {//  Create new instance and fill with values
            protocolDetails = new ProtocolDetails();
            protocolDetails.atqa = nfcA.getAtqa();
            protocolDetails.maxTransceiveLength = nfcA.getMaxTransceiveLength();
            // NfcA exposes no historical bytes, so this field is always null here, unlike in the
            // IsoDep reader.
            protocolDetails.historicalBytes = null;
            protocolDetails.uid = nfcA.getTag().getId();
            protocolDetails.sak = nfcA.getSak();
            return protocolDetails;
        } else {
            return protocolDetails;
        }
    }
}
