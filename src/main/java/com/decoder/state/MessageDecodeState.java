package com.decoder.state;

/**
 * State of the string decoders that import it.
 */
public class MessageDecodeState {
    public int count;
    public int current;
    public int index;
    public int previous;
}
