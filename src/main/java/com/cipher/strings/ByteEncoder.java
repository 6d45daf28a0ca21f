package com.cipher.strings;

/**
 * State of the string decoders that import it.
 */
public class ByteEncoder {
    public int index;
    public char value;
    public char current;
}
