package com.ralvelor.nfclib.interfaces;

import com.ralvelor.nfclib.ProtocolDetails;

/**
 * A connection to a tag that exchanges raw frames.
 */
public interface IReader {

    void connect();

    void close();

    boolean isConnected();

    long getTimeout();

    void setTimeout(long timeout);

    byte[] transceive(byte[] command);

    ProtocolDetails getProtocolDetails();
}
