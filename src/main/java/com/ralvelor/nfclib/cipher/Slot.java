package com.ralvelor.nfclib.cipher;

/**
 * Mutable holder of two public int indices, both zero on construction.
 */
public class Slot {
    public int index;
    public int slotIndex;

}
