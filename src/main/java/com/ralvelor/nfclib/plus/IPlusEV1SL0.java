package com.ralvelor.nfclib.plus;

/**
 * Plus EV1 card in Security Level 0.
 */
public interface IPlusEV1SL0 extends IPlus {

	IPlus.CardDetails getCardDetails_2();
}
