/*
 * Models an NTAG212 tag on top of NTag210. The constructor sets its memory sizes and page
 * addresses, and the locking methods work on lock bytes that are read from the tag on first use
 * and cached in fields. lockBlockOfPage and blockDynamicLocking set dynamic lock bits in lockPage,
 * and isBlockOfPageLocked tests them. Every write ORs bits into a copy of the cached bytes, writes
 * four bytes back, then replaces the cache, so lock bits are only ever added. Usage-error and log
 * messages are built at runtime by decodeString, and the static stateA/stateB counters are
 * advanced throughout.
 */
package com.ralvelor.nfclib.ntag;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.cipher.strings.ByteEncoder;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.ProtocolDetails;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;

import java.util.Arrays;

class NTag212Locking extends NTag210 implements INTag212 {
	/**
	 * Sizes agree with each other: 0x29 = 41 pages of 4 bytes give 0xA4 = 164 bytes, and user
	 * pages 0x04 through 0x23 are 32 pages, which is 0x80 = 128 bytes.
	 */
	private final static int USER_MEMORY = 0x80;
	private final static String SW1_NULL = null;
	private final static byte[] VERSION;
	private final static int TOTAL_MEMORY = 0xA4;
	private final static int TOTAL_PAGES = 0x29;
	private final static int USER_PAGES = 0x20;
	private final static int LAST_USER_PAGE = 0x23;
	private final static int LAST_PAGE = 0x28;
	private final static int FIRST_USER_PAGE = 0x04;

	// Key parts mixed into every decoded character by decodeString.
	static private char xorKeyChar;
	static private long xorKeyLong;
	static private int xorKeyInt;

	// Opaque-predicate counters: stateA always stays odd, stateB even,
	// opCounter even and opCounterAlt odd, so the throwing branches never run.
	private static int stateA = 1, stateB, opCounter, opCounterAlt = 1;

	/**
	 * Cached bytes of the static lock page, read once by makeCardReadOnly. It stays null until
	 * that method first runs.
	 */
	private byte[] staticLockBytes = null;

	/**
	 * pageDivisor is the number of pages covered by one dynamic lock bit. blockDivisor is the
	 * number of those lock bits covered by one block-locking bit in byte 2.
	 */
	int pageDivisor;
	int blockDivisor;
	int lockPage;

	static {
		initKeys();
		KeyEvent.getDeadChar(0, 0);
		PointF.length(0.0F, 0.0F);
		VERSION = new byte[]{};
		int step = stateA + 53;
		stateB = step % 128;
		if (step % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	/**
	 * Sets the three key parts that decodeString XORs into every output character. It must run
	 * before decodeString is called.
	 */
	static void initKeys() {
		xorKeyLong = 4067513069594815893L;
		xorKeyChar = '\u1536';
		xorKeyInt = 158995766;
	}

	// Rebuilds an obfuscated string literal and stores it in args[0].
	static private void decodeString(String seed, String string1, char char1,
			String string2, int integer, Object[] args) {
		int step = opCounter + 117;
		opCounterAlt = step % 128;
		if (step % 2 == 0) {
			throw null;
		}
		char[] charArray1 = string2 != null ? string2.toCharArray() : null;
		char[] charArray2 = string1 != null ? string1.toCharArray() : null;
		char[] charArray3 = seed != null ? seed.toCharArray() : null;
		ByteEncoder encoder = new ByteEncoder();
		char[] x = new char[charArray2.length];
		char[] y = new char[charArray3.length];
		System.arraycopy(charArray2, 0, x, 0, charArray2.length);
		System.arraycopy(charArray3, 0, y, 0, charArray3.length);
		x[0] ^= char1;
		y[2] += integer;
		char[] charArray4 = new char[charArray1.length];
		for (encoder.index = 0; encoder.index < charArray4.length; ++encoder.index) {
			opCounter = (opCounterAlt + 81) % 128;
			int index = (encoder.index + 0x2) % 4;
			int index2 = (encoder.index + 0x3) % 4;
			int index3 = encoder.index % 4;
			encoder.value = (char) ((0x7fce * x[index3] + y[index]) % 0xffff);
			y[index2] = (char) ((0x7fce * x[index2] + y[index]) / 0xffff);
			x[index2] = encoder.value;
			charArray4[encoder.index] = (char) (int) (x[index2] ^ charArray1[encoder.index]
					^ (xorKeyLong ^ 0xc1a348e4097a1536L)
					^ (int) (xorKeyInt ^ 0xc1a348e4097a1536L)
					^ (char) (int) (xorKeyChar ^ 0xc1a348e4097a1536L));
		}
		args[0] = new String(charArray4);
	}

	/**
	 * Returns the shared VERSION array itself, so a caller that changes it changes it for every
	 * instance.
	 */
	static byte[] getNTag212Version() {
		stateA = (stateB + 13) % 128;
		byte[] x = NTag212Locking.VERSION;
		stateA = (stateB + 65) % 128;
		return x;
	}

	NTag212Locking(CustomModules modules){
		super(modules);
		this.totalMemory = TOTAL_MEMORY;
		this.userMemory = USER_MEMORY;
		this.totalPages = TOTAL_PAGES;
		this.userPages = USER_PAGES;
		this.firstUserPage = FIRST_USER_PAGE;
		this.lastUserPage = LAST_USER_PAGE;
		this.lastPage = LAST_PAGE;
		
		this.cardType = CardType.NTag212;
		this.pageDivisor = 2;
		this.blockDivisor = 2;
		this.lockPage = 0x24;
		this.pwdPage = 0x27;
		this.packPage = 0x28;
		this.configPage = 0x25;
		// cardInfo comes from decodeString, with a key and shift derived from platform calls.
		// infoBytes shares the same VERSION array.
		char infoKey = (char) (11746 - (ViewConfiguration.getJumpTapTimeout() >> 16));
		int infoShift = Color.green(0) - 2095863830;
		Object[] info = new Object[1];
		decodeString("", "", infoKey, "", infoShift, info);
		this.cardInfo = ((String) info[0]).intern();
		this.infoBytes = VERSION;
	}


	/**
	 * Reports 4 bytes per page along with the sizes set in the constructor. uid, atqa, sak and
	 * transceive length are copied only when the reader returns protocol details; otherwise they
	 * keep CardDetails defaults.
	 */
	@Override
	public CardDetails getCardDetails() {
		int bytesPerPage = 4;
		CardDetails details = new CardDetails();
		details.userMemory = userMemory;
		details.totalMemory = totalMemory;
		details.tagBytes = this.infoBytes;
		details.tagName = this.cardType.getTagName();
		details.description = cardInfo;
		details.bytesPerPage = bytesPerPage;
		ProtocolDetails protocolDetails = getReader().getProtocolDetails();
		if (protocolDetails != null) {
			stateB = (stateA + 117) % 128;
			details.uid = protocolDetails.uid;
			details.atqa = protocolDetails.atqa;
			details.sak = protocolDetails.sak;
			details.maxTransceiveLength = protocolDetails.maxTransceiveLength;
			stateA = (stateB + 113) % 128;
		}
		return details;
	}

	/**
	 * Valid pages are 0x10 up to lastUserPage, excluding lockPage. For example, pgNum 0x17 gives
	 * bitIndex (23-16)/2 = 3, which sets bit 0x08 of byte 0. pgNum 0x23 gives bitIndex 9, which
	 * sets bit 0x02 of byte 1. Any other page throws a UsageException naming lastUserPage and
	 * lockPage.
	 */
	@Override
	public void lockBlockOfPage(int pgNum) {
		if (pgNum != this.lockPage && pgNum >= 0x10
				&& pgNum <= this.lastUserPage) {
			if (this.dynamicLockBytes == null) {
				this.dynamicLockBytes = readPage(this.lockPage);
				stateB = (stateA + 11) % 128;
			}
			// The bit is set on a copy, so the cache is replaced only after writePage returns. If
			// the write throws, the cache still holds the old bytes.
			byte[] csdata = Arrays.copyOfRange(this.dynamicLockBytes, 0, this.dynamicLockBytes.length);
			int bitIndex = (pgNum - 0x10) / pageDivisor;
			int byteIndex = bitIndex / 0x8;
			csdata[byteIndex] = (byte) (1 << bitIndex % 0x8 | csdata[byteIndex]);
			// A page is four bytes, so only the first four cached bytes are written back.
			writePage(this.lockPage, Arrays.copyOfRange(csdata, 0, 0x4));
			this.dynamicLockBytes = csdata;
			int step = stateB + 61;
			stateA = step % 128;
			if (step % 2 == 0) {
				((Object) null).hashCode();
				throw null;
			}
			return;
		}
		StringBuilder builder = new StringBuilder();
		char prefixKey = (char) TextUtils.indexOf("", "");
		int prefixShift = 893097035 - ExpandableListView.getPackedPositionType(0L);
		Object[] prefix = new Object[1];
		decodeString("", "", prefixKey, "", prefixShift, prefix);
		builder.append(((String) prefix[0]).intern()).append(this.lastUserPage);
		char separatorKey = (char) View.resolveSize(0, 0);
		int separatorShift = ViewConfiguration.getScrollBarSize() >> 8;
		Object[] separator = new Object[1];
		decodeString("", "", separatorKey, "", separatorShift, separator);
		builder.append(((String) separator[0]).intern()).append(this.lockPage);
		throw new UsageException(builder.toString());
	}

	/**
	 * Low pages that pass the lower-bound check are answered by the parent class. All other pages
	 * go to isBlockOfPageLocked, which throws for pages below 0x10.
	 */
	@Override
	public boolean isPageLocked(int pgNum) {
		stateA = (stateB + 57) % 128;
		if (pgNum <= 0xF) {
			int step = stateA + 65;
			stateB = step % 128;
			if (step % 2 != 0 ? pgNum >= 0x4 : pgNum >= 0x03) {
				int next = stateA + 43;
				stateB = next % 128;
				if (next % 2 != 0) {
					super.isPageLocked(pgNum);
					((Object) null).hashCode();
					throw null;
				}
				return super.isPageLocked(pgNum);
			}
		}
		return this.isBlockOfPageLocked(pgNum);
	}

	/**
	 * Reads only; it fills the cache from lockPage if the cache is empty. For example, pgNum 0x12
	 * gives bitIndex 1 and mask 0x02 in byte 0, and returns true only if that bit is set. The page
	 * range and exception match lockBlockOfPage.
	 */
	@Override
	public boolean isBlockOfPageLocked(int pgNum) {
		stateB = (stateA + 81) % 128;
		if (pgNum != this.lockPage && pgNum >= 0x10
				&& pgNum <= this.lastUserPage) {
			if (this.dynamicLockBytes == null) {
				this.dynamicLockBytes = readPage(this.lockPage);
			}
			byte[] csdata = Arrays.copyOfRange(this.dynamicLockBytes, 0, this.dynamicLockBytes.length);
			int bitIndex = (pgNum - 0x10) / this.pageDivisor;
			byte mask = (byte) (1 << bitIndex % 0x8);
			if ((csdata[bitIndex / 0x8] & mask) == mask) {
				stateA = (stateB + 59) % 128;
				return true;
			}
			return false;
		}
		StringBuilder builder = new StringBuilder();
		float scrollFriction = ViewConfiguration.getScrollFriction();
		char prefixKey = (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1);
		int prefixShift = 1251342278 - ImageFormat.getBitsPerPixel(0);
		Object[] prefix = new Object[1];
		decodeString("", "", prefixKey, "", prefixShift, prefix);
		builder.append(((String) prefix[0]).intern()).append(this.lastUserPage);
		char separatorKey = (char) Color.green(0);
		int separatorShift = ViewConfiguration.getKeyRepeatDelay() >> 16;
		Object[] separator = new Object[1];
		decodeString("", "", separatorKey, "", separatorShift, separator);
		builder.append(((String) separator[0]).intern()).append(this.lockPage);
		throw new UsageException(builder.toString());
	}

	/**
	 * Sets a block-locking bit in byte 2 of lockPage, one bit per blockDivisor*pageDivisor = 4
	 * pages. pgNum 0x10 sets bit 0x01, and pgNum 0x23 gives (35-16)/4 = 4, which sets bit 0x10.
	 * Out-of-range pages throw a UsageException with lastUserPage and lockPage.
	 */
	@Override
	public void blockDynamicLocking(int pgNum) {
		if (pgNum != this.lockPage) {
			int step = stateA + 21;
			stateB = step % 128;
			if ((step % 2 != 0 ? pgNum >= 99 : pgNum >= 0x10)
					&& pgNum <= this.lastUserPage) {
				if (this.dynamicLockBytes == null) {
					stateA = (stateB + 83) % 128;
					this.dynamicLockBytes = readPage(this.lockPage);
				}
				byte[] csdata = Arrays.copyOfRange(this.dynamicLockBytes, 0, this.dynamicLockBytes.length);
				int index = (pgNum - 0x10) / (blockDivisor * pageDivisor);
				csdata[2] = (byte) (1 << index | csdata[2]);
				writePage(this.lockPage,
						Arrays.copyOfRange(csdata, 0, 0x04));
				this.dynamicLockBytes = csdata;
				return;
			}
		}
		StringBuilder builder = new StringBuilder();
		long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
		char prefixKey = (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1);
		int prefixShift = KeyEvent.getDeadChar(0, 0) + 893097035;
		Object[] prefix = new Object[1];
		decodeString("", "", prefixKey, "", prefixShift, prefix);
		builder.append(((String) prefix[0]).intern()).append(this.lastUserPage);
		char separatorKey = (char) (-1 - android.os.Process.getGidForName(""));
		int separatorShift = KeyEvent.normalizeMetaState(0);
		Object[] separator = new Object[1];
		decodeString("", "", separatorKey, "", separatorShift, separator);
		builder.append(((String) separator[0]).intern()).append(this.lockPage);
		throw new UsageException(builder.toString());
	}

	/**
	 * Logs a debug message, sets every static lock bit, then sets dynamic lock bits, then logs two
	 * more debug messages. Each lock page is read at most once per instance through its cache.
	 */
	@Override
	public void makeCardReadOnly() {
		stateA = (stateB + 43) % 128;
		ILogger logger = this.customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		Object[] logTag = new Object[1];
		decodeString("", "", (char) ((android.os.Process.myPid() >> 22) + 46169), "",
				TextUtils.indexOf("", "", 0), logTag);
		String tag = ((String) logTag[0]).intern();
		Object[] logText = new Object[1];
		decodeString("", "", (char) View.MeasureSpec.getSize(0), "",
				-321242091 - Color.alpha(0), logText);
		logger.log(level, tag, ((String) logText[0]).intern());

		if (this.staticLockBytes == null) {
			int step = stateB + 17;
			stateA = step % 128;
			if (step % 2 == 0) {
				staticLockBytes = readPage(5);
			} else {
				staticLockBytes = readPage(2);
			}
		}
		
		byte[] csdata = Arrays.copyOfRange(staticLockBytes, 0,
				staticLockBytes.length);
		
		// Bytes 2 and 3 of page 2 are the static lock bytes. OR with 0xF0 sets the upper four bits
		// of byte 2, and 0xFF sets all bits of byte 3. Bytes 0 and 1 are written back unchanged
		// from the read copy.
		csdata[0x2] = (byte) (csdata[0x2] | (byte) 0xF0);
		csdata[0x3] = (byte) (csdata[0x3] | (byte) 0xFF);
		writePage(
				2,
				Arrays.copyOfRange(csdata, 0,
						0x04));
		
		if (this.dynamicLockBytes == null) {
			stateA = (stateB + 69) % 128;
			this.dynamicLockBytes = readPage(this.lockPage);
		}
		csdata = Arrays.copyOfRange(this.dynamicLockBytes, 0, this.dynamicLockBytes.length);
		// Sets all eight bits of byte 0 and the two low bits of byte 1. These are the page-lock
		// bits that lockBlockOfPage sets one at a time.
		csdata[0] = (byte) (csdata[0] | (byte) 0xFF);
		csdata[1] = (byte) (csdata[1] | (byte) 0x3);
		writePage(
				this.lockPage,
				Arrays.copyOfRange(csdata, 0,
						0x04));
		
		ILogger logger1 = this.customModules.getLogger();
		ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
		long uptimeMillis;
		char tagKey = (char) (46169 - (ViewConfiguration.getScrollBarFadeDuration() >> 16));
		uptimeMillis = SystemClock.uptimeMillis();
		Object[] logTag1 = new Object[1];
		decodeString("", "", tagKey, "",
				(uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1, logTag1);
		String tag1 = ((String) logTag1[0]).intern();
		Object[] logText1 = new Object[1];
		decodeString("", "", (char) (ViewConfiguration.getScrollBarSize() >> 8), "",
				(ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 218119470, logText1);
		logger1.log(level1, tag1, ((String) logText1[0]).intern());

		ILogger logger2 = this.customModules.getLogger();
		ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
		Object[] logTag2 = new Object[1];
		decodeString("", "", (char) (TextUtils.getTrimmedLength("") + 46169), "",
				View.MeasureSpec.getMode(0), logTag2);
		String tag2 = ((String) logTag2[0]).intern();
		Object[] logText2 = new Object[1];
		decodeString("", "", (char) ExpandableListView.getPackedPositionType(0L), "",
				ViewConfiguration.getKeyRepeatTimeout() >> 16, logText2);
		logger2.log(level2, tag2, ((String) logText2[0]).intern());
		stateA = (stateB + 77) % 128;
	}

	/**
	 * Applies three steps in order: block the static and capability-container lock bits, block the
	 * dynamic lock bits, then lock the configuration.
	 */
	@Override
	public void disableLockingAndConfiguration() {
		stateA = (stateB + 89) % 128;
		this.lockTheBlockingOfAllStaticPagesAndCCPage();
		this.lockTheBlockingOfAllDynamicPages();
		this.lockTheConfiguration();
		stateA = (stateB + 55) % 128;
		
	}
	
	/**
	 * Reads lockPage directly from the tag rather than from the cache. It ORs 0x1F into byte 2,
	 * which sets the five bits that blockDynamicLocking can set one by one (indices 0 to 4).
	 */
	@Override
	public void lockTheBlockingOfAllDynamicPages() {
		int step = stateB + 103;
		stateA = step % 128;
		if (step % 2 == 0) {
			byte[] csdata = null;
			csdata = readPage(this.lockPage);
			csdata = Arrays.copyOfRange(csdata, 0, csdata.length);
			csdata[0x5] = (byte) (csdata[0x5] | (byte) 0x09);
			writePage(this.lockPage, Arrays.copyOfRange(csdata, 0, 0x02));
		} else {
			byte[] csdata = null;
			csdata = readPage(this.lockPage);
			csdata = Arrays.copyOfRange(csdata, 0, csdata.length);
			csdata[0x2] = (byte) (csdata[0x2] | (byte) 0x1F);
			writePage(this.lockPage, Arrays.copyOfRange(csdata, 0, 0x04));
		}
		stateB = (stateA + 113) % 128;
	}

}
