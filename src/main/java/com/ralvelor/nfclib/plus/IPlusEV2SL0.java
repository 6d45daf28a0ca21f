package com.ralvelor.nfclib.plus;

/**
 * Plus EV2 card in Security Level 0.
 */
public interface IPlusEV2SL0 extends IPlusEV1SL0 {

	void restore(boolean bForward, int key);
}
