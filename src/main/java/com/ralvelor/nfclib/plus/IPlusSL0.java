package com.ralvelor.nfclib.plus;

/**
 * Plus card in Security Level 0.
 */
public interface IPlusSL0 {

	IPlus.CardDetails getPlusCardDetails();
}
