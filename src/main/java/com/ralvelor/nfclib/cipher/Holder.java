/*
 * Mutable public holder of three int fields, zero until assigned.
 */
package com.ralvelor.nfclib.cipher;

public class Holder {

    public int value;
    public int index;
    public int valueB;
}
