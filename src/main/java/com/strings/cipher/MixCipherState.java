package com.strings.cipher;

/**
 * State of the string decoders that import it.
 */
public class MixCipherState {
    public int index;
    public char value;
}
