/*
 * Extends the NTAG 210 operations with the page-locking and read-only operations that INTag203x
 * also declares.
 */
package com.ralvelor.nfclib.ntag;

/**
 * NTAG 212.
 */
public interface INTag212 extends INTag210 {
	void lockBlockOfPage(int pageAddress);

	boolean isBlockOfPageLocked(int pageAddress);

	void blockDynamicLocking(int pageAddress);

	void lockTheBlockingOfAllDynamicPages();

	void disableLockingAndConfiguration();

	void makeCardReadOnly();
}
