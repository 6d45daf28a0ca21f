package com.decoder.state;

/**
 * State of the string decoders that import it.
 */
public class DecodeIndex {
    public int index;
}
