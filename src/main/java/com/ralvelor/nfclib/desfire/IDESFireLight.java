package com.ralvelor.nfclib.desfire;

/**
 * DESFire Light cards.
 */
public interface IDESFireLight extends IDESFireEV1 {
}
