/*
 * Mutable holder of eighteen public int fields and two char fields; it has no methods, and all
 * values start at zero until callers assign them.
 */
package com.ralvelor.nfclib.cipher;

public class BlockState {
    public int count;
    public char charValue;
    public char charValue1;
    public int value1;

    public int intC;
    public int intD;
    public int i;
    public int first;
    public int second;
    public int firstRow;
    public int firstColumn;
    public int secondRow;
    public int secondColumn;
    public int charA;
    public int charE;
    public int intB;
    public int intH;
    public int intI;
    public int index;
    public int position;

}
