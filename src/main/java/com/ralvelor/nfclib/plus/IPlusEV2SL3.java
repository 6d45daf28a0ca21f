package com.ralvelor.nfclib.plus;

/**
 * Plus EV2 card in Security Level 3.
 */
public interface IPlusEV2SL3 extends IPlusEV1SL3 {
}
