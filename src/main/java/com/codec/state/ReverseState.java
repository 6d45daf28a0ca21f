package com.codec.state;

/**
 * State of the string decoders that import it.
 */
public class ReverseState {
    public int index;
    public int length;
}
