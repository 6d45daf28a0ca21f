package com.ralvelor.nfclib.cipher;

public class IntPair {

    public int left;
    public int right;
}
