package com.ralvelor.nfclib.cipher;

public class Holder {

    public int value;
}
