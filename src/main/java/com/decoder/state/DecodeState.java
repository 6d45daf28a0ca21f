package com.decoder.state;

/**
 * State of the string decoders that import it.
 */
public class DecodeState {
    public int index;
    public long key;
}
