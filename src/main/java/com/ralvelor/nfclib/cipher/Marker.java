package com.ralvelor.nfclib.cipher;

/**
 * Mutable holder of four public int fields, zero until assigned.
 */
public class Marker {

    public int value;
    public int markerB;
    public int index;
    public int position;

}
