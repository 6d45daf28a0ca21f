package com.codec.state;

/**
 * State of the string decoders that import it.
 */
public class ClearCharSequence {
    public int length;
    public int position;
}
