package com.decoder.state;

/**
 * State of the string decoders that import it.
 */
public class CipherCursor {
    public int slotIndex;
}
