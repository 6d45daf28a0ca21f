package com.ralvelor.nfclib.cipher;

/**
 * Mutable holder of ten public int fields, each zero until set; it defines no methods.
 */
public class KeyState {
    public int keyInd;
    public int keyInd2;
    public int keyInd3;
    public int current;
    public int rotation;
    public int index;
    public int position;
    public int stateB;
    public int stateD;
    public int stateE;

}
