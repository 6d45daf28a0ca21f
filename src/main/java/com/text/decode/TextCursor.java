package com.text.decode;

/**
 * State of the string decoders that import it.
 */
public class TextCursor {
    public int current;
    public int index;
    public int rotation;
}
