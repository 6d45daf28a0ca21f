package com.ralvelor.nfclib.cipher;

public class TypedPair {
    public int value1;
    public char charValue;
    public char charValue2;
    public int intValue2;
}
