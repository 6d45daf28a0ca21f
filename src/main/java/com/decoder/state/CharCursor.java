package com.decoder.state;

/**
 * State of the string decoders that import it.
 */
public class CharCursor {
    public int count;
    public int current;
    public int index;
    public int previous;
    public int position;
}
