package com.runtime.codec;

/**
 * State of the string decoders that import it.
 */
public class CharCipherState {
    public int index;
    public char value;
}
