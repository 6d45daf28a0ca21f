package com.ralvelor.nfclib.cipher;

public class KeyState {
    public int keyInd;
    public int keyInd2;
    public int keyInd3;

}
