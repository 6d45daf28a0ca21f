package com.ralvelor.nfclib.defaultimpl;

import com.ralvelor.nfclib.interfaces.IKeyData;

import java.security.Key;

import javax.crypto.SecretKey;

/**
 * Holds the secret key that the crypto classes use.
 */
public class KeyData implements IKeyData {

    private Key key;

    public KeyData() {
    }

    public Key getKey() {
        return key;
    }

    public void setKey(SecretKey key) {
        this.key = key;
    }
}
