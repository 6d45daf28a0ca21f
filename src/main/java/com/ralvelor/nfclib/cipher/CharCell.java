/*
 * Mutable public holder of one int index and two chars.
 */
package com.ralvelor.nfclib.cipher;

public class CharCell {
    public int index;
    public char value;
    public char charValue;
}
