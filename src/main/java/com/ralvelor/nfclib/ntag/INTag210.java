/*
 * Adds NTAG 210 card details, password authentication and configuration locking to INTag.
 */
package com.ralvelor.nfclib.ntag;

/**
 * NTAG 210.
 */
public interface INTag210 extends INTag {
	NTag210.CardDetails getCardDetails();

	void authenticatePwd(byte[] password, byte[] pack);

	void lockTheConfiguration();
}
