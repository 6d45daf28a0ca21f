package com.ralvelor.nfclib.plus;

/**
 * Plus card in Security Level 3.
 */
public interface IPlusSL3 {

	IPlus.CardDetails getCardDetails_2();

	/** Mode of an SL3 write command. */
	enum WriteMode {
	}

	/** Mode of an SL3 read command. */
	enum ReadMode {
	}
}
