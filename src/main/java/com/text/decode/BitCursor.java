package com.text.decode;

/**
 * State of the string decoders that import it.
 */
public class BitCursor {
    public int index;
}
