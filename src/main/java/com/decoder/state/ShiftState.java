package com.decoder.state;

/**
 * State of the string decoders that import it.
 */
public class ShiftState {
    public int current;
    public int index;
    public int shift;
}
