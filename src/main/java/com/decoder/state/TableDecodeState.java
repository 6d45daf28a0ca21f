package com.decoder.state;

/**
 * State of the string decoders that import it.
 */
public class TableDecodeState {
    public int index;
    public int length;
}
