package com.ralvelor.nfclib.plus;

/**
 * Plus EV2 card in Security Level 1.
 */
public interface IPlusEV2SL1 extends IPlusEV1SL1 {
}
