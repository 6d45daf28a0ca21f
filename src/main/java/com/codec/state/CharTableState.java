package com.codec.state;

/**
 * State of the string decoders that import it.
 */
public class CharTableState {
    public int index;
}
