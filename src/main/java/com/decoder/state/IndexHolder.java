package com.decoder.state;

/**
 * State of the string decoders that import it.
 */
public class IndexHolder {
    public int index;
    public int valueB;
}
