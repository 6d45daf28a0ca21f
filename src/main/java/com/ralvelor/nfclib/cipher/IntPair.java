/*
 * Mutable holder of ten public int fields, each zero until assigned; it has no methods.
 */
package com.ralvelor.nfclib.cipher;

public class IntPair {

    public int left;
    public int first;
    public int second;
    public int index;
    public int key;
    public int multiplier;
    public int bitsD;
    public int bitsE;
    public int position;
    public int right;
}
