package com.ralvelor.nfclib.cipher;

public class BlockState {
    public int count;
    public char charValue;
    public char charValue1;
    public int value1;

    public int intC;
    public int intD;
    public int i;

}
