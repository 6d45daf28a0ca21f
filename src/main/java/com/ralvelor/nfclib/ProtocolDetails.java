package com.ralvelor.nfclib;

/**
 * What the reader learnt of the tag's protocol when it was discovered.
 */
public class ProtocolDetails {
    public byte[] uid;
    public byte[] atqa;
    public short sak;
    public byte[] historicalBytes;
    public int maxTransceiveLength;
}
