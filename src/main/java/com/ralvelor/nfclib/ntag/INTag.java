/*
 * Common NTAG contract: page-based read and write, the user page range, UID and NXP checks, NDEF
 * read and write, Type 2 formatting, one-time-programmable bytes and static page locking.
 */
package com.ralvelor.nfclib.ntag;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.interfaces.IReader;
import com.ralvelor.nfclib.ndef.INdefMessage;

/**
 * Operations common to the NTAG types.
 */
public interface INTag {
	IReader getReader();

	CardType getType();

	int getFirstUserpage();

	int getLastUserPage();

	int getLastPage();

	byte[] getUID();

	byte[] getManufacturerUID();

	boolean isNXP();

	byte[] read(int page);

	void write(int page, byte[] data);

	INdefMessage readNDEF();

	void writeNDEF(INdefMessage msg);

	void clear();

	boolean isT2T();

	void formatT2T();

	/**
	 * This overload takes write protection before read protection, while
	 * IType2NdefSupport.formatT2T takes read access first.
	 */
	void formatT2T(int memSize, byte tagWriteProtection, byte tagReadProtection);

	void writeOTPBytes(byte[] data);

	void lockPage(int page);

	void blockStaticLocking(int page);

	boolean isPageLocked(int page);

	void lockTheBlockingOfAllStaticPagesAndCCPage();
}
