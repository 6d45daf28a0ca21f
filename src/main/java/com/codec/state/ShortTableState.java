package com.codec.state;

/**
 * State of the string decoders that import it.
 */
public class ShortTableState {
    public int currentChar;
    public int position;
    public int previousChar;
    public int tableIndex;
}
