package com.cipher.cells;

/**
 * State of the string decoders that import it.
 */
public class IndexCell {
    public int index;
}
