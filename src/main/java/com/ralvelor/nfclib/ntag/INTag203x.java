/*
 * Declares the NTAG 203x operations beyond INTag: card details, delivery type, memory size,
 * counter reads and increments, and page locking up to making the card read-only.
 */
package com.ralvelor.nfclib.ntag;

/**
 * NTAG 203x.
 */
public interface INTag203x extends INTag {
	NTag203x.CardDetails getCardDetails();

	String getDeliveryType();

	int getTotalMemory();

	int counterRead();

	void counterIncrement(int value);

	void lockBlockOfPage(int pageAddress);

	boolean isBlockOfPageLocked(int pageAddress);

	void blockDynamicLocking(int pageAddress);

	void lockTheBlockingOfAllDynamicPages();

	void disableLockingAndConfiguration();

	void makeCardReadOnly();
}
