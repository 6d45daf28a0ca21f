package com.ralvelor.nfclib.cipher;

public class CharCell {
    public int index;
    public char charValue;
}
