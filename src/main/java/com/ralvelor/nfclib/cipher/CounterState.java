package com.ralvelor.nfclib.cipher;

public class CounterState {
    public int value;
    public int value2;
}
