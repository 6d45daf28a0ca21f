package com.ralvelor.nfclib.cipher;

/**
 * Mutable holder of sixteen public int fields and two char fields with no methods; every value
 * starts at zero until a caller writes it.
 */
public class TypedPair {
    public int value1;
    public char charValue;
    public char charValue2;
    public int charA;
    public int charD;
    public int intC;
    public int intE;
    public int current;
    public int previous;
    public int position;
    public int counter;
    public int count;
    public int charCount;
    public int currentChar;
    public int previousChar;
    public int readIndex;
    public int index;
    public int intValue2;
}
