package com.ralvelor.nfclib.desfire;

/**
 * DESFire EV3 cards: the EV2 commands and the EV3 features.
 */
public interface IDESFireEV3 extends IDESFireEV2 {
}
