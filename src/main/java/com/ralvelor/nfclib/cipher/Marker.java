package com.ralvelor.nfclib.cipher;

public class Marker {

    public int value;

}
