/*
 * Mutable public holder of seven int fields, all starting at zero.
 */
package com.ralvelor.nfclib.cipher;

public class CounterState {
    public int value;
    public int countD;
    public int countE;
    public int index;
    public int length;
    public int position;
    public int value2;
}
