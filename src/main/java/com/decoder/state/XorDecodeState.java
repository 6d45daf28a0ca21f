package com.decoder.state;

/**
 * State of the string decoders that import it.
 */
public class XorDecodeState {
    public int index;
    public long key;
    public int first;
    public int second;
}
