package com.ralvelor.nfclib.desfire;

/**
 * DESFire EV3C cards: the EV3 commands and the MIFARE Classic file support.
 */
public interface IDESFireEV3C extends IDESFireEV3 {
}
