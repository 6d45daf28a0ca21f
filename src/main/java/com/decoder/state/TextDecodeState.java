package com.decoder.state;

/**
 * State of the string decoders that import it.
 */
public class TextDecodeState {
    public int first;
    public int firstColumn;
    public int firstRow;
    public int position;
    public int second;
    public int secondColumn;
    public int secondRow;
}
