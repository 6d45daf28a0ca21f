package com.ralvelor.nfclib.ultralight;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.decoder.state.IndexHolder;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IAsymmetricCryptoGram;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.license.LicenseManager;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Extends Ultralight for the two EV1 card types. The per-card fields assigned in the constructor
 * are inherited, since they are assigned but not declared here: cardType, rangeStart, rangeEnd,
 * lowPage, highPage, firstDataPage, pageLimit, totalMemory and tagName. configPage,
 * dynamicLockPage and the two byte caches are held in this class.
 */
public class UltralightEV1 extends Ultralight implements IUltralightEV1 {
	private final static String NO_MESSAGE = null;
	/**
	 * Cached bytes returned by readRaw(configPage), filled on first use by
	 * enablePasswordProtection or setNegativePwdLimit. Bytes 0-3 are the configuration page and
	 * bytes 4-7 the page after it. Each writer replaces this cache with its modified copy only
	 * after its page writes have been sent.
	 */
	private byte[] configPageData = null;
	private static int decodeStateA;
	private static int decodeStateB = 1;
	// Counters used by the obfuscated control flow.
	private static int flowCounterA = 1;
	/**
	 * Paired with flowCounterA. Many methods add a constant to one counter, store the sum modulo
	 * 128 in the other and in several places branch on the sum's parity. Because both are static,
	 * this state is shared by every instance and every thread using the class.
	 */
	private static int flowCounterB;
	/**
	 * Total memory in bytes used for CardType.UltralightEV1_11 by the constructor and
	 * getTotalMemory; TOTAL_MEMORY_EV1_21 (164) is the EV1_21 counterpart.
	 */
	private static final int TOTAL_MEMORY_EV1_11 = 80;
	private static int staticLockLimit = 16;
	private static int counterCount = 3;
	private static int dataStartPage = 4;
	/**
	 * Last user-data page on EV1_11, stored as pageLimit. Pages 4 to 15 are 12 pages of 4 bytes,
	 * which gives USER_MEMORY_EV1_11 of 48.
	 */
	private static final byte LAST_DATA_PAGE_EV1_11 = 15;
	/**
	 * Page holding the dynamic lock bytes on EV1_21. In byte 0 and in bits 0x01-0x02 of byte 1,
	 * each bit covers two pages of 16-35. Bits 0x01-0x10 of byte 2 each cover a block of four
	 * pages. isPageLocked, lockPage, isBlockOfPageLocked, lockBlockOfPage,
	 * lockBlockingOfAllDynamicPages and makeCardReadOnly all use this page.
	 */
	private static final byte DYNAMIC_LOCK_PAGE = 36;
	private static final byte LAST_PAGE_EV1_21 = 40;
	/**
	 * READ command code, sent with a page address; callers here keep only the first four reply
	 * bytes.
	 */
	private static final byte CMD_READ = 48;
	private static byte statusByte = 75;
	private static int readBlockPages = 4;
	private static final int USER_MEMORY_EV1_11 = 48;
	/**
	 * Sent with SIGNATURE_ADDRESS by readSignature.
	 */
	private static final byte CMD_READ_SIG = 60;
	/**
	 * Last user-data page on EV1_21. Pages 4 to 35 are 32 pages of 4 bytes, which gives
	 * USER_MEMORY_EV1_21 of 128.
	 */
	private static final byte LAST_DATA_PAGE_EV1_21 = 35;
	private static final byte LAST_PAGE_EV1_11 = 19;
	private static byte fastReadCommand = 58;
	/**
	 * The first checkTearingEvent reply byte that counts as no tearing; any other value makes the
	 * method return true.
	 */
	private static final byte TEARING_VALID = -67;
	/**
	 * Put before the four password bytes by authenticatePwd.
	 */
	private static final byte CMD_PWD_AUTH = 27;
	private static final String NO_TAG = null;
	private static int pwdLength = 4;
	/**
	 * Filled once by initCipherData. decodeString reads entries offset to offset+length-1, so
	 * every offset and length pair passed in must stay inside the table's 1183 entries.
	 */
	private static char[] cipherChars;
	private static long cipherKey;
	/**
	 * Compared with Arrays.equals against GET_VERSION replies in the constructor, getTotalMemory
	 * and getUserMemory. getTotalMemory and getUserMemory treat any reply that does not equal this
	 * array as EV1_21.
	 */
	private static final byte[] VERSION_EV1_11;
	private static final byte[] VERSION_EV1_21;

	/**
	 * Loads the cipher table used by decodeString.
	 */
	static void initCipherData() {
		// Converts the string to bytes as ISO-8859-1 and reads them back as big-endian UTF-16
		// through asCharBuffer, so every two bytes form one table char. Any Throwable is passed on
		// unchanged through rethrow$, so a failure here ends class initialization with that
		// exception.
		try {
			char[] chars = new char[1183];
			ByteBuffer.wrap(""
					.getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 1183);
			cipherChars = chars;
			cipherKey = -7099681252076554750L;
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	/**
	 * Throws its argument as the generic type T. Because the cast is erased, a checked Throwable
	 * leaves the method without being declared. The method never returns normally; callers write
	 * throw rethrow$(t) only so the compiler sees the path end.
	 */
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Decodes a string of the given length from the cipher table into result[0].
	 */
	private static void decodeString(char key, int length, int offset, Object[] result) {

		int parity = 2 % 2;
		IndexHolder holder = new IndexHolder();
		long[] decoded = new long[length];

		// First pass: decoded[i] is the table char at offset+i XORed with the fixed mask and cut
		// back to 16 bits by the char cast. It is then XORed with i times (mask XOR cipherKey) and
		// with key. At i = 0 the index term is zero, so the first char depends only on the table
		// entry, the mask and key.
		holder.valueB = 0;
		while (holder.valueB < length) {
			int flow = decodeStateA + 29;
			decodeStateB = flow % 128;
			int flowParity = flow % 2;
			decoded[holder.valueB] = (char) (int) (cipherChars[offset + holder.valueB] ^ 0xa616c08ee57f916bL)
					^ holder.valueB * (0xa616c08ee57f916bL ^ cipherKey) ^ key;
			holder.valueB++;
		}

		// Second pass keeps only the low 16 bits of each long. The string is delivered through
		// result[0] because the method returns void; every caller reads and interns that slot.
		char[] charArray = new char[length];
		restart: while (true) {
			holder.valueB = 0;
			while (holder.valueB < length) {
				int flow = decodeStateA + 109;
				decodeStateB = flow % 128;
				if (flow % 2 == 0) {
					charArray[holder.valueB] = (char) (int) decoded[holder.valueB];
					int index = holder.valueB;
					continue restart;
				}
				charArray[holder.valueB] = (char) (int) decoded[holder.valueB];
				holder.valueB++;
			}
			result[0] = new String(charArray);
			return;
		}
	}

	/**
	 * Configuration page address for EV1_11. The page after it (17) holds the access byte that
	 * enablePasswordProtection, lockTheConfiguration and setNegativePwdLimit change.
	 */
	private static final int CONFIG_PAGE_EV1_11 = 16;
	private static byte packLength = 2;
	private static byte getVersionCommand = 96;
	/**
	 * Set to DYNAMIC_LOCK_PAGE by the constructor only for EV1_21; it stays 0 for EV1_11. It is
	 * read only by makeCardReadOnly, inside its EV1_21 check.
	 */
	private int dynamicLockPage = 0;
	private static byte incrementCounterCommand = -91;
	/**
	 * Configuration page address for EV1_21; the page after it (38) holds the access byte.
	 */
	private static final int CONFIG_PAGE_EV1_21 = 37;
	/**
	 * Last dynamic lock bytes written by lockPage, lockBlockOfPage or makeCardReadOnly, or read by
	 * makeCardReadOnly when still null. The lock-state queries ignore this cache and read page 36
	 * from the card on every call.
	 */
	private byte[] dynamicLockBytes = null;
	/**
	 * PACK page for EV1_11. programPack writes the two PACK bytes here, followed by two zero
	 * bytes.
	 */
	private static final byte PACK_PAGE_EV1_11 = 19;
	private static byte smallTotalMemory = 80;
	private static final byte STATIC_LOCK_PAGE = 2;
	private static final byte PACK_PAGE_EV1_21 = 40;
	private static final byte nxpCommandLength = 2;
	private static byte dValue = -96;
	private static final byte PAGE_SIZE = 4;
	/**
	 * Password page on EV1_21, written by programPwd; PWD_PAGE_EV1_11 (18) is the EV1_11
	 * equivalent.
	 */
	private static final byte PWD_PAGE_EV1_21 = 39;
	private static byte readCounterCommand = 57;
	private static final byte MAX_PAGE_EV1_21 = 40;
	private static final byte SIGNATURE_ADDRESS = 0;
	/**
	 * Configuration page chosen by the constructor; it stays 0 when the version reply matched
	 * neither type.
	 */
	private int configPage;
	private static final int TOTAL_MEMORY_EV1_21 = 164;
	private static final int USER_MEMORY_EV1_21 = 128;
	private static final byte PWD_PAGE_EV1_11 = 18;
	/**
	 * WRITE command code, used directly by programPwd and programPack with a page address and one
	 * four-byte page.
	 */
	private static final byte CMD_WRITE = -94;
	private static final byte FIRST_DATA_PAGE = 4;
	private static final byte FIRST_PAGE = 0;
	private static byte firstLockablePage = 2;
	private static final byte MAX_PAGE_EV1_11 = 19;
	/**
	 * Sent with a counter number (0-2) by checkTearingEvent.
	 */
	private static final byte CMD_CHECK_TEARING = 62;
	private static int pageLength = 4;

	static {
		// decodeString depends on the cipher table, so initCipherData runs first in this block,
		// before anything else here and before any instance can exist.
		initCipherData();
		View.MeasureSpec.getMode(0);
		Color.red(0);
		android.os.Process.getThreadPriority(0);
		TextUtils.getTrimmedLength("");
		ImageFormat.getBitsPerPixel(0);
		Color.red(0);
		VERSION_EV1_11 = new byte[] {};
		VERSION_EV1_21 = new byte[] {};

		int flow = flowCounterA + 89;
		flowCounterB = flow % 128;
		if (flow % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	UltralightEV1(CustomModules modules) {
		super(modules);

		// A null modules skips all card I/O and falls through to the end, which throws
		// UsageException with a decoded message.
		if (modules != null) {
			// Every field set below depends on this reply, so it is fetched first. The reader is
			// then closed if getReader() still reports it connected.
			byte[] version = getVersion();

			if (getReader().isConnected()) {
				getReader().close();
			}
			// EV1_11 map: addresses 0-19, lock range 2-19, user pages 4-15, configuration page 16
			// and 80 bytes total. dynamicLockPage keeps 0 because this map stops at page 19.
			if (Arrays.equals(version, VERSION_EV1_11)) {
				cardType = CardType.UltralightEV1_11;
				rangeStart = 0;
				rangeEnd = 19;
				lowPage = 2;
				highPage = 19;
				firstDataPage = FIRST_DATA_PAGE;
				pageLimit = LAST_DATA_PAGE_EV1_11;
				configPage = CONFIG_PAGE_EV1_11;
				totalMemory = TOTAL_MEMORY_EV1_11;
				// Byte 3 of the version reply picks one of two decoded tagName strings. Both
				// branches return, so the EV1_21 comparison is never reached for a matching EV1_11
				// reply.
				if (version[3] == 1) {
					char nameKey = (char) (KeyEvent.keyCodeFromString("") + 48615);
					int nameLength = (ViewConfiguration.getScrollBarSize() >> 8) + 7;
					int nameOffset = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 22;
					Object[] nameResult = new Object[1];
					decodeString(nameKey, nameLength, nameOffset, nameResult);
					tagName = ((String) nameResult[0]).intern();
					return;
				}
				char nameKey = (char) TextUtils.getOffsetBefore("", 0);
				float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
				int nameLength = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 8;
				int nameOffset = AndroidCharacter.getMirror('0') - 19;
				Object[] nameResult = new Object[1];
				decodeString(nameKey, nameLength, nameOffset, nameResult);
				tagName = ((String) nameResult[0]).intern();
				return;
			}
			// EV1_21 map: addresses 0-40, lock range 2-40, user pages 4-35, dynamic lock page 36,
			// configuration page 37 and 164 bytes total.
			if (Arrays.equals(version, VERSION_EV1_21)) {
				cardType = CardType.UltralightEV1_21;
				rangeStart = 0;
				rangeEnd = 40;
				lowPage = 2;
				highPage = 40;
				firstDataPage = FIRST_DATA_PAGE;
				pageLimit = LAST_DATA_PAGE_EV1_21;
				configPage = CONFIG_PAGE_EV1_21;
				dynamicLockPage = DYNAMIC_LOCK_PAGE;
				totalMemory = TOTAL_MEMORY_EV1_21;
				if (version[3] == 1) {
					char nameKey = (char) KeyEvent.getDeadChar(0, 0);
					long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
					int nameLength = 8 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
					int nameOffset = ImageFormat.getBitsPerPixel(0) + 38;
					Object[] nameResult = new Object[1];
					decodeString(nameKey, nameLength, nameOffset, nameResult);
					tagName = ((String) nameResult[0]).intern();
					return;
				}
				char nameKey = (char) (android.os.Process.getGidForName("") + 5772);
				long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
				int nameLength = 8 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
				int nameOffset = 43 - android.os.Process.getGidForName("");
				Object[] nameResult = new Object[1];
				decodeString(nameKey, nameLength, nameOffset, nameResult);
				tagName = ((String) nameResult[0]).intern();
			}
			// A reply matching neither array returns with cardType, the ranges and tagName as the
			// superclass left them, and configPage stays 0.
			return;
		}
		char errorKey = (char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 39654);
		int errorLength = 22 - KeyEvent.getDeadChar(0, 0);
		int errorOffset = Color.rgb(0, 0, 0) + 16777216;
		Object[] errorResult = new Object[1];
		decodeString(errorKey, errorLength, errorOffset, errorResult);
		String message = ((String) errorResult[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Checks whether a page of the Ultralight EV1 card is locked.
	 * 
	 * @see com.ralvelor.nfclib.ultralight.Ultralight#isPageLocked(int)
	 */
	@Override
	public boolean isPageLocked(int pageAddress) {

		int parity = 2 % 2;
		// Logs the call at DEBUG, with a decoded tag and text followed by the page address. This
		// happens before any range check, so rejected addresses are logged as well.
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		char tagKey = (char) (Gravity.getAbsoluteGravity(0, 0) + 7640);
		long elapsedRealtime = SystemClock.elapsedRealtime();
		int tagLength = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 13;
		int tagOffset = 52 - View.MeasureSpec.makeMeasureSpec(0, 0);
		Object[] tagResult = new Object[1];
		decodeString(tagKey, tagLength, tagOffset, tagResult);
		String tag = ((String) tagResult[0]).intern();
		StringBuilder builder = new StringBuilder();
		long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
		char textKey = (char) (1144 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1));
		int textLength = 82 - AndroidCharacter.getMirror('0');
		long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		int textOffset = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 65;
		Object[] textResult = new Object[1];
		decodeString(textKey, textLength, textOffset, textResult);
		logger.log(level, tag, builder.append(((String) textResult[0]).intern()).append(pageAddress).toString());

		// An address is valid only if isOutOfRange accepts it and it is at least 2. Pages 0 and 1,
		// and anything outside the card's range, skip to the UsageException at the end.
		if (!isOutOfRange(pageAddress) && pageAddress >= 2) {
			// Pages 2-15 are covered by the static lock bytes, which the superclass checks.
			if (pageAddress < 16) {
				int flow = flowCounterA + 113;
				flowCounterB = flow % 128;
				if (flow % 2 != 0) {
					super.isPageLocked(pageAddress);
					((Object) null).hashCode();
					throw null;
				}
				return super.isPageLocked(pageAddress);
			}
			// Pages 16-35 are checked against a fresh READ of page 36 on every call, not against
			// dynamicLockBytes. Higher addresses that pass the range check throw UsageException
			// below.
			if (pageAddress <= 35) {
				byte[] lockBytes = Arrays.copyOfRange(customModules.getTransceive()
						.apduExchange(CustomModules.getUtility().append(CMD_READ, DYNAMIC_LOCK_PAGE)), 0, 4);

				// Each bit of byte 0 covers two pages, from 0x01 for pages 16-17 up to 0x80 for
				// pages 30-31. Byte 1 bit 0x01 covers pages 32-33 and bit 0x02 covers pages 34-35.
				// Example: page 27 falls in 26-27, so the result is bit 0x20 of byte 0.
				if (pageAddress >= 16 && pageAddress < 18) {
					return (lockBytes[0] & 1) != 0;
				}
				if (pageAddress >= 18 && pageAddress < 20) {
					return (lockBytes[0] & 2) != 0;
				}
				if (pageAddress >= 20 && pageAddress < 22) {
					if ((lockBytes[0] & 4) != 0) {
						int flow = flowCounterA + 31;
						flowCounterB = flow % 128;
						return flow % 2 == 0;
					}
					return false;
				}
				if (pageAddress >= 22) {
					int flow = flowCounterA + 7;
					flowCounterB = flow % 128;
					if (flow % 2 != 0 ? pageAddress < 41 : pageAddress < 24) {
						return (lockBytes[0] & 8) != 0;
					}
				}
				if (pageAddress >= 24 && pageAddress < 26) {
					int counter = flowCounterA;
					int flow = counter + 39;
					flowCounterB = flow % 128;
					if (flow % 2 != 0 ? (lockBytes[0] ^ 0x4c) != 0 : (lockBytes[0] & 0x10) != 0) {
						return true;
					}
					int nextFlow = counter + 41;
					flowCounterB = nextFlow % 128;
					int nextParity = nextFlow % 2;
					return false;
				}
				if (pageAddress >= 26 && pageAddress < 28) {
					return (lockBytes[0] & 0x20) != 0;
				}
				if (pageAddress >= 28) {
					int flow = flowCounterB + 63;
					flowCounterA = flow % 128;
					if (flow % 2 == 0 ? pageAddress < 75 : pageAddress < 30) {
						return (lockBytes[0] & 0x40) != 0;
					}
				}
				if (pageAddress >= 30 && pageAddress < 32) {
					int flow = flowCounterA + 47;
					flowCounterB = flow % 128;
					if (flow % 2 != 0 ? (lockBytes[0] | 0x4a60) != 0 : (lockBytes[0] & 0x80) != 0) {
						return true;
					}
					return false;
				}
				if (pageAddress >= 32 && pageAddress < 34) {
					int flow = flowCounterA + 89;
					flowCounterB = flow % 128;
					int flowParity = flow % 2;
					return (lockBytes[1] & 1) != 0;
				}
				// Only pages 34 and 35 reach this line.
				return (lockBytes[1] & 2) != 0;
			}
			char errorKey = (char) (63299 - (byte) KeyEvent.getModifierMetaStateMask());
			int errorLength = 19 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
			int errorOffset = 99 - TextUtils.indexOf("", '0', 0, 0);
			Object[] errorResult = new Object[1];
			decodeString(errorKey, errorLength, errorOffset, errorResult);
			String message = ((String) errorResult[0]).intern();
			throw new UsageException(message);
		}
		char errorKey = (char) (AndroidCharacter.getMirror('0') + 63252);
		int errorLength = 19 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
		int errorOffset = 100 - View.resolveSizeAndState(0, 0, 0);
		Object[] errorResult = new Object[1];
		decodeString(errorKey, errorLength, errorOffset, errorResult);
		String message = ((String) errorResult[0]).intern();
		throw new UsageException(message);
	}

	@Override
	public void lockPage(int address) {
		int parity = 2 % 2;
		// Same DEBUG logging pattern as isPageLocked: a decoded tag and text, then the address.
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		char tagKey = (char) (TextUtils.indexOf("", '0', 0, 0) + 7641);
		int tagLength = 14 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
		int tagOffset = 100 - AndroidCharacter.getMirror('0');
		Object[] tagResult = new Object[1];
		decodeString(tagKey, tagLength, tagOffset, tagResult);
		String tag = ((String) tagResult[0]).intern();
		StringBuilder builder = new StringBuilder();
		char textKey = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
		int textLength = -16777186 - Color.rgb(0, 0, 0);
		int textOffset = TextUtils.indexOf("", '0') + 120;
		Object[] textResult = new Object[1];
		decodeString(textKey, textLength, textOffset, textResult);
		logger.log(level, tag, builder.append(((String) textResult[0]).intern()).append(address).toString());

		// Same address rule as isPageLocked: below 2 or out of range ends in UsageException at the
		// end of the method.
		if (!isOutOfRange(address) && address >= 2) {
			if (address < 16) {
				// Pages 2-15 are locked by the superclass through the static lock bytes.
				super.lockPage(address);
				return;
			}
			if (address <= 35) {
				// Dynamic locking is refused for CardType.UltralightEV1_11 with UsageException.
				// Any other type reads page 36, sets the bit for the address and writes the page
				// back.
				if (cardType != CardType.UltralightEV1_11) {
					// Read-modify-write: the current lock bytes come from the card first, so bits
					// already set for other pages are written back with them.
					byte[] lockBytes = Arrays.copyOfRange(customModules.getTransceive()
							.apduExchange(CustomModules.getUtility().append(CMD_READ, DYNAMIC_LOCK_PAGE)), 0, 4);

					if (address >= 16 && address < 18) {
						int flow = flowCounterB + 5;
						flowCounterA = flow % 128;
						if (flow % 2 == 0) {
							lockBytes[0] &= 1;
						} else {
							lockBytes[0] |= 1;
						}
					} else if (address >= 18 && address < 20) {
						int flow = flowCounterB + 3;
						flowCounterA = flow % 128;
						int flowParity = flow % 2;
						lockBytes[0] |= 2;
					} else if (address >= 20 && address < 22) {
						// Bit choice follows the same two-page mapping that isPageLocked reads;
						// for example, page 21 sets 0x04 in byte 0.
						lockBytes[0] |= 4;
					} else if (address >= 22 && address < 24) {
						lockBytes[0] |= 8;
					} else if (address >= 24 && address < 26) {
						int flow = flowCounterA + 17;
						flowCounterB = flow % 128;
						if (flow % 2 != 0) {
							lockBytes[1] ^= 0x6e;
						} else {
							lockBytes[0] |= 0x10;
						}
					} else {
						if (address >= 26) {
							int flow = flowCounterB + 7;
							flowCounterA = flow % 128;
							if (flow % 2 == 0 ? address < 103 : address < 28) {
								lockBytes[0] |= 0x20;
								writePage(36, Arrays.copyOfRange(lockBytes, 0, 4));
								dynamicLockBytes = lockBytes;
								return;
							}
						}
						if (address >= 28 && address < 30) {
							lockBytes[0] |= 0x40;
						} else if (address >= 30 && address < 32) {
							lockBytes[0] |= 0x80;
						} else if (address >= 32 && address < 34) {
							lockBytes[1] |= 1;
						} else {
							// Reached only for pages 34 and 35.
							lockBytes[1] |= 2;
						}
					}
					// Only the first four bytes go to page 36. The whole array becomes
					// dynamicLockBytes, so makeCardReadOnly can start from it without reading the
					// card.
					writePage(DYNAMIC_LOCK_PAGE, Arrays.copyOfRange(lockBytes, 0, 4));
					dynamicLockBytes = lockBytes;
					return;
				}
				char errorKey = (char) TextUtils.indexOf("", "", 0, 0);
				int errorLength = AndroidCharacter.getMirror('0') + 12;
				long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
				int errorOffset = 150 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
				Object[] errorResult = new Object[1];
				decodeString(errorKey, errorLength, errorOffset, errorResult);
				String message = ((String) errorResult[0]).intern();
				throw new UsageException(message);
			}
			// Addresses above 35 that passed the range check end here with UsageException.
			float maxVolume = AudioTrack.getMaxVolume();
			char errorKey = (char) (63301 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
			int errorLength = (android.os.Process.myTid() >> 22) + 19;
			float minVolume = AudioTrack.getMinVolume();
			int errorOffset = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 100;
			Object[] errorResult = new Object[1];
			decodeString(errorKey, errorLength, errorOffset, errorResult);
			String message = ((String) errorResult[0]).intern();
			throw new UsageException(message);
		}
		char errorKey = (char) ((ViewConfiguration.getTouchSlop() >> 8) + 63300);
		int errorLength = 19 - Gravity.getAbsoluteGravity(0, 0);
		int errorOffset = (ViewConfiguration.getJumpTapTimeout() >> 16) + 100;
		Object[] errorResult = new Object[1];
		decodeString(errorKey, errorLength, errorOffset, errorResult);
		String message = ((String) errorResult[0]).intern();
		throw new UsageException(message);
	}

	@Override
	public boolean isBlockOfPageLocked(int pageAddress) {
		int parity = 2 % 2;
		// Same DEBUG logging pattern as isPageLocked, with the address appended.
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		char tagKey = (char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 7640);
		int tagLength = 14 - View.MeasureSpec.getMode(0);
		int tagOffset = 51 - ImageFormat.getBitsPerPixel(0);
		Object[] tagResult = new Object[1];
		decodeString(tagKey, tagLength, tagOffset, tagResult);
		String tag = ((String) tagResult[0]).intern();
		StringBuilder builder = new StringBuilder();
		char textKey = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
		int textLength = 35 - MotionEvent.axisFromString("");
		int textOffset = 208 - MotionEvent.axisFromString("");
		Object[] textResult = new Object[1];
		decodeString(textKey, textLength, textOffset, textResult);
		logger.log(level, tag, builder.append(((String) textResult[0]).intern()).append(pageAddress).toString());

		// Same address rule as isPageLocked: below 2 or out of range throws UsageException.
		if (!isOutOfRange(pageAddress) && pageAddress >= 2) {
			if (pageAddress < 16) {
				// Pages 2-15 have no block bits and use the superclass per-page static check, so
				// for them this gives the same answer as isPageLocked.
				return super.isPageLocked(pageAddress);
			}
			if (pageAddress <= 35) {
				// Fresh READ of page 36 on each call; only byte 2 is examined.
				byte[] lockBytes = Arrays.copyOfRange(customModules.getTransceive()
						.apduExchange(CustomModules.getUtility().append(CMD_READ, DYNAMIC_LOCK_PAGE)), 0, 4);

				// Byte 2 bits cover blocks of four pages: 0x01 for 16-19, 0x02 for 20-23, 0x04 for
				// 24-27, 0x08 for 28-31 and 0x10 for 32-35. Example: page 25 is in 24-27, so the
				// result is bit 0x04.
				if (pageAddress >= 16 && pageAddress < 20) {
					int counter = flowCounterB;
					int flow = counter + 83;
					int nextCounter = flow % 128;
					flowCounterA = nextCounter;
					if (flow % 2 == 0 ? lockBytes[2] != 0 : (lockBytes[2] & 1) != 0) {
						counter += 71;
						flowCounterA = counter % 128;
						return counter % 2 != 0;
					}
					nextCounter += 79;
					flowCounterB = nextCounter % 128;
					int nextParity = nextCounter % 2;
					return false;
				}
				if (pageAddress >= 20 && pageAddress < 24) {
					int flow = flowCounterB + 67;
					flowCounterA = flow % 128;
					int flowParity = flow % 2;
					return (lockBytes[2] & 2) != 0;
				}
				if (pageAddress >= 24 && pageAddress < 28) {
					return (lockBytes[2] & 4) != 0;
				}
				if (pageAddress >= 28 && pageAddress < 32) {
					if ((lockBytes[2] & 8) != 0) {
						int flow = flowCounterB + 93;
						flowCounterA = flow % 128;
						int flowParity = flow % 2;
						return true;
					}
					return false;
				}
				// Pages 32-35 land here.
				return (lockBytes[2] & 0x10) != 0;
			}
			char errorKey = (char) (-16713916 - Color.rgb(0, 0, 0));
			int errorLength = 19 - KeyEvent.getDeadChar(0, 0);
			int errorOffset = 100 - Color.red(0);
			Object[] errorResult = new Object[1];
			decodeString(errorKey, errorLength, errorOffset, errorResult);
			String message = ((String) errorResult[0]).intern();
			throw new UsageException(message);
		}
		char errorKey = (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 63300);
		int errorLength = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 19;
		int errorOffset = TextUtils.getTrimmedLength("") + 100;
		Object[] errorResult = new Object[1];
		decodeString(errorKey, errorLength, errorOffset, errorResult);
		String message = ((String) errorResult[0]).intern();
		throw new UsageException(message);
	}

	@Override
	public void lockBlockOfPage(int pageAddress) {

		int parity = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		char tagKey = (char) (7640 - (ViewConfiguration.getTouchSlop() >> 8));
		int tagLength = 13 - ImageFormat.getBitsPerPixel(0);
		int tagOffset = 52 - ExpandableListView.getPackedPositionGroup(0L);
		Object[] tagResult = new Object[1];
		decodeString(tagKey, tagLength, tagOffset, tagResult);
		String tag = ((String) tagResult[0]).intern();
		StringBuilder builder = new StringBuilder();
		char textKey = (char) Color.argb(0, 0, 0, 0);
		int textLength = (ViewConfiguration.getPressedStateDuration() >> 16) + 31;
		int textOffset = 244 - TextUtils.indexOf("", '0');
		Object[] textResult = new Object[1];
		decodeString(textKey, textLength, textOffset, textResult);
		logger.log(level, tag, builder.append(((String) textResult[0]).intern()).append(pageAddress).toString());

		if (!isOutOfRange(pageAddress) && pageAddress >= 2) {
			if (pageAddress < 16) {
				// Pages 2-15 have no block bits and fall back to super.lockPage for that single
				// page address.
				super.lockPage(pageAddress);
				return;
			}
			if (pageAddress <= 35) {
				// Read-modify-write of page 36. It sets the byte 2 bit of the four-page block that
				// holds the address, using the same 0x01-0x10 mapping that isBlockOfPageLocked
				// reads.
				byte[] lockBytes = Arrays.copyOfRange(customModules.getTransceive()
						.apduExchange(CustomModules.getUtility().append(CMD_READ, DYNAMIC_LOCK_PAGE)), 0, 4);
				if (pageAddress >= 16 && pageAddress < 20) {
					lockBytes[2] |= 1;
				} else {
					if (pageAddress >= 20) {
						int flow = flowCounterB + 15;
						int nextCounter = flow % 128;
						flowCounterA = nextCounter;
						if (flow % 2 == 0 ? pageAddress < 34 : pageAddress < 24) {
							nextCounter += 63;
							flowCounterB = nextCounter % 128;
							if (nextCounter % 2 != 0) {
								lockBytes[5] |= 4;
								writePage(36, Arrays.copyOfRange(lockBytes, 0, 4));
								dynamicLockBytes = lockBytes;
								return;
							}
							lockBytes[2] |= 2;
							writePage(36, Arrays.copyOfRange(lockBytes, 0, 4));
							dynamicLockBytes = lockBytes;
							return;
						}
					}
					if (pageAddress >= 24) {
						int flow = flowCounterA + 103;
						flowCounterB = flow % 128;
						if (flow % 2 != 0 ? pageAddress < 114 : pageAddress < 28) {
							lockBytes[2] |= 4;
							writePage(36, Arrays.copyOfRange(lockBytes, 0, 4));
							dynamicLockBytes = lockBytes;
							return;
						}
					}
					// Pages 28-31 set 0x08; the remaining pages, 32-35, set 0x10.
					if (pageAddress >= 28 && pageAddress < 32) {
						lockBytes[2] |= 8;
					} else {
						lockBytes[2] |= 0x10;
					}
				}
				// Writes the first four bytes back and refreshes the dynamicLockBytes cache, as
				// lockPage does.
				writePage(DYNAMIC_LOCK_PAGE, Arrays.copyOfRange(lockBytes, 0, 4));
				dynamicLockBytes = lockBytes;
				return;
			}
			char errorKey = (char) (MotionEvent.axisFromString("") + 63301);
			long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
			int errorLength = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 20;
			long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
			int errorOffset = 100 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
			Object[] errorResult = new Object[1];
			decodeString(errorKey, errorLength, errorOffset, errorResult);
			String message = ((String) errorResult[0]).intern();
			throw new UsageException(message);
		}
		char errorKey = (char) (MotionEvent.axisFromString("") + 63301);
		int errorLength = TextUtils.indexOf("", '0') + 20;
		int errorOffset = 100 - View.MeasureSpec.getSize(0);
		Object[] errorResult = new Object[1];
		decodeString(errorKey, errorLength, errorOffset, errorResult);
		String message = ((String) errorResult[0]).intern();
		throw new UsageException(message);
	}

	@Override
	public int counterRead(int address) {

		int parity = 2 % 2;
		// Logs the requested counter number at DEBUG before validating it.
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		char tagKey = (char) (Color.alpha(0) + 7640);
		int tagLength = 14 - (android.os.Process.myPid() >> 22);
		int tagOffset = TextUtils.indexOf("", "") + 52;
		Object[] tagResult = new Object[1];
		decodeString(tagKey, tagLength, tagOffset, tagResult);
		String tag = ((String) tagResult[0]).intern();
		StringBuilder builder = new StringBuilder();
		char textKey = (char) TextUtils.getCapsMode("", 0, 0);
		int textLength = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 33;
		int textOffset = 276 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
		Object[] textResult = new Object[1];
		decodeString(textKey, textLength, textOffset, textResult);
		logger.log(level, tag, builder.append(((String) textResult[0]).intern()).append(address).toString());

		// Counters 0, 1 and 2 are accepted. Negative or larger numbers fall through to
		// UsageException at the end.
		if (address >= 0) {
			int flow = flowCounterB + 9;
			flowCounterA = flow % 128;
			int flowParity = flow % 2;
			if (address < 3) {
				byte[] counterBytes = { 0, 0, 0, 0 };
				// The command byte 57 equals readCounterCommand. The frame is two bytes: the
				// command, then the counter number.
				byte[] response = customModules.getTransceive().apduExchange(new byte[] { 57, (byte) address });

				// An empty reply throws InvalidResponseLengthException. Otherwise the first three
				// reply bytes are taken as the counter value, least significant byte first.
				if (response.length != 0) {
					System.arraycopy(response, 0, counterBytes, 0, 3);
					// Reverse the counter value in
					// byte array and make up an
					// integer value.
					counterBytes[3] = counterBytes[0];
					// These swaps turn {b0, b1, b2, b0} into {0, b2, b1, b0}, a big-endian int.
					// Example: reply 01 02 03 becomes {00, 03, 02, 01}, which is 0x030201 =
					// 197121.
					byte temp = counterBytes[0] = counterBytes[2];
					counterBytes[2] = counterBytes[1];
					counterBytes[1] = temp;
					counterBytes[0] = 0;
					// ByteBuffer reads big-endian by default and byte 0 is zero, so the value lies
					// between 0 and 16777215 and is never negative.
					int value = ByteBuffer.wrap(counterBytes).getInt();

					// The decoded value is logged at DEBUG before it is returned.
					ILogger resultLogger = customModules.getLogger();
					ILogger.LogLevel resultLevel = ILogger.LogLevel.DEBUG;
					char resultTagKey = (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 7640);
					int resultTagLength = TextUtils.lastIndexOf("", '0', 0) + 15;
					float pointLength = PointF.length(0.0F, 0.0F);
					int resultTagOffset = 52 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
					Object[] resultTagResult = new Object[1];
					decodeString(resultTagKey, resultTagLength, resultTagOffset, resultTagResult);
					String resultTag = ((String) resultTagResult[0]).intern();
					StringBuilder resultBuilder = new StringBuilder();
					char resultTextKey = (char) (TextUtils.indexOf("", "", 0, 0) + 924);
					int resultTextLength = 32 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
					int resultTextOffset = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 355;
					Object[] resultTextResult = new Object[1];
					decodeString(resultTextKey, resultTextLength, resultTextOffset, resultTextResult);
					resultLogger.log(resultLevel, resultTag,
							resultBuilder.append(((String) resultTextResult[0]).intern()).append(value).toString());
					int nextFlow = flowCounterA + 91;
					flowCounterB = nextFlow % 128;
					int nextParity = nextFlow % 2;
					return value;
				}
				char errorKey = (char) (34367 - (ViewConfiguration.getScrollBarSize() >> 8));
				int errorLength = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 23;
				int errorOffset = 332 - (ViewConfiguration.getWindowTouchSlop() >> 8);
				Object[] errorResult = new Object[1];
				decodeString(errorKey, errorLength, errorOffset, errorResult);
				String message = ((String) errorResult[0]).intern();
				throw new InvalidResponseLengthException(message);
			}
		}
		char errorKey = (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 36283);
		int errorLength = 23 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
		int errorOffset = Color.rgb(0, 0, 0) + 16777525;
		Object[] errorResult = new Object[1];
		decodeString(errorKey, errorLength, errorOffset, errorResult);
		String message = ((String) errorResult[0]).intern();
		throw new UsageException(message);
	}

	@Override
	public void counterIncrement(int address, int deltaValue) {

		int parity = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		char tagKey = (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 7640);
		int tagLength = KeyEvent.normalizeMetaState(0) + 14;
		int tagOffset = 52 - View.MeasureSpec.makeMeasureSpec(0, 0);
		Object[] tagResult = new Object[1];
		decodeString(tagKey, tagLength, tagOffset, tagResult);
		String tag = ((String) tagResult[0]).intern();
		StringBuilder builder = new StringBuilder();
		char textKey = (char) KeyEvent.getDeadChar(0, 0);
		int textLength = 37 - TextUtils.indexOf("", '0');
		int textOffset = TextUtils.indexOf("", "", 0) + 387;
		Object[] textResult = new Object[1];
		decodeString(textKey, textLength, textOffset, textResult);
		StringBuilder addressText = builder.append(((String) textResult[0]).intern()).append(address);
		// The log line carries both the counter address and deltaValue, each after its own decoded
		// label.
		char deltaKey = (char) (TextUtils.getOffsetBefore("", 0) + 7021);
		long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		int deltaLength = 8 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
		long uptimeMillis = SystemClock.uptimeMillis();
		int deltaOffset = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 424;
		Object[] deltaResult = new Object[1];
		decodeString(deltaKey, deltaLength, deltaOffset, deltaResult);
		logger.log(level, tag, addressText.append(((String) deltaResult[0]).intern()).append(deltaValue).toString());

		// Counter numbers that are negative or fail the upper-bound test fall through to
		// UsageException at the end of the method.
		if (address >= 0) {
			int flow = flowCounterA + 65;
			flowCounterB = flow % 128;
			if (flow % 2 != 0 ? address < 2 : address < 3) {
				// Zero or negative deltas throw UsageException; only positive increments are sent.
				if (deltaValue > 0) {
					byte[][] data = new byte[1][];
					// ByteBuffer lays deltaValue out big-endian. The swaps reorder it to three
					// bytes, least significant first, plus a zero fourth byte, dropping the top
					// byte. Example: 66051 = 0x00010203 becomes 03 02 01 00. Only the low 24 bits
					// reach the card, so 16777217 (0x01000001) is sent as 01 00 00 00.
					byte[] deltaBytes = ByteBuffer.allocate(4).putInt(deltaValue).array();
					byte highByte = deltaBytes[0];
					deltaBytes[0] = deltaBytes[3];
					deltaBytes[3] = 0;
					byte temp = deltaBytes[1];
					deltaBytes[1] = deltaBytes[2];
					deltaBytes[2] = temp;
					data[0] = deltaBytes;
					// The command byte -91 equals incrementCounterCommand. The frame is command,
					// counter number, then the four data bytes; the reply is not inspected.
					customModules.getTransceive()
							.apduExchange(CustomModules.getUtility().append((byte) -91, (byte) address, data));
					int nextFlow = flowCounterB + 67;
					flowCounterA = nextFlow % 128;
					int nextParity = nextFlow % 2;
					return;
				}
				char errorKey = (char) (KeyEvent.keyCodeFromString("") + 51166);
				int errorLength = (ViewConfiguration.getScrollBarSize() >> 8) + 40;
				int errorOffset = 432 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
				Object[] errorResult = new Object[1];
				decodeString(errorKey, errorLength, errorOffset, errorResult);
				String message = ((String) errorResult[0]).intern();
				throw new UsageException(message);
			}
		}
		char errorKey = (char) (36283 - TextUtils.getOffsetBefore("", 0));
		int errorLength = KeyEvent.keyCodeFromString("") + 23;
		int errorOffset = (ViewConfiguration.getLongPressTimeout() >> 16) + 309;
		Object[] errorResult = new Object[1];
		decodeString(errorKey, errorLength, errorOffset, errorResult);
		String message = ((String) errorResult[0]).intern();
		throw new UsageException(message);
	}

	@Override
	/**
	 * Checks the tearing flag of the given counter (0 to 2). Returns true when the
	 * flag read from the card differs from the valid value. For any other counter
	 * a "UsageException" is thrown.
	 */
	public boolean checkTearingEvent(int address) {
		int parity = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		// Same DEBUG logging pattern, with the counter number appended.
		char tagKey = (char) (7640 - TextUtils.indexOf("", ""));
		int tagLength = TextUtils.lastIndexOf("", '0') + 15;
		int tagOffset = KeyEvent.keyCodeFromString("") + 52;
		Object[] tagResult = new Object[1];
		decodeString(tagKey, tagLength, tagOffset, tagResult);
		String tag = ((String) tagResult[0]).intern();
		StringBuilder builder = new StringBuilder();
		char textKey = (char) (6435 - (byte) KeyEvent.getModifierMetaStateMask());
		int textLength = 40 - (ViewConfiguration.getTapTimeout() >> 16);
		int textOffset = 472 - TextUtils.getTrimmedLength("");
		Object[] textResult = new Object[1];
		decodeString(textKey, textLength, textOffset, textResult);
		logger.log(level, tag, builder.append(((String) textResult[0]).intern()).append(address).toString());

		// Only counters 0-2 are accepted. Only the first reply byte decides the result; later
		// bytes are ignored.
		if (address >= 0) {
			int flow = flowCounterB + 45;
			flowCounterA = flow % 128;
			int flowParity = flow % 2;
			if (address < 3) {
				if (customModules.getTransceive()
						.apduExchange(CustomModules.getUtility().append(CMD_CHECK_TEARING, (byte) address))[0] != TEARING_VALID) {
					int nextFlow = flowCounterA + 37;
					flowCounterB = nextFlow % 128;
					int nextParity = nextFlow % 2;
					return true;
				}
				int nextFlow = flowCounterA + 1;
				flowCounterB = nextFlow % 128;
				int nextParity = nextFlow % 2;
				return false;
			}
		}
		char errorKey = (char) (ImageFormat.getBitsPerPixel(0) + 36284);
		int errorLength = 23 - ExpandableListView.getPackedPositionType(0L);
		int errorOffset = (ViewConfiguration.getTapTimeout() >> 16) + 309;
		Object[] errorResult = new Object[1];
		decodeString(errorKey, errorLength, errorOffset, errorResult);
		String message = ((String) errorResult[0]).intern();
		throw new UsageException(message);
	}

	@Override
	public byte[] authenticatePwd(byte[] password) {

		int parity = 2 % 2;
		byte[] pack;
		// The whole sequence, including the length check, runs inside a try that catches
		// Exception. Any Exception raised there is logged at ERROR with its message, and the
		// method returns null instead of throwing, so callers must handle a null result.
		try {
			ILogger logger = customModules.getLogger();
			ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
			char tagKey = (char) (7640 - ExpandableListView.getPackedPositionType(0L));
			int tagLength = 14 - Color.alpha(0);
			int tagOffset = android.os.Process.getGidForName("") + 53;
			Object[] tagResult = new Object[1];
			decodeString(tagKey, tagLength, tagOffset, tagResult);
			String tag = ((String) tagResult[0]).intern();
			StringBuilder builder = new StringBuilder();
			long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
			char textKey = (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 28181);
			int textLength = View.MeasureSpec.getMode(0) + 38;
			int textOffset = 512 - (ViewConfiguration.getWindowTouchSlop() >> 8);
			Object[] textResult = new Object[1];
			decodeString(textKey, textLength, textOffset, textResult);
			logger.log(level, tag, builder.append(((String) textResult[0]).intern()).toString());

			// The password must be exactly four bytes.
			if (password.length != 4) {
				long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
				char errorKey = (char) ((actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1) + 65466);
				int errorLength = android.os.Process.getGidForName("") + 35;
				int errorOffset = 550 - View.combineMeasuredStates(0, 0);
				Object[] errorResult = new Object[1];
				decodeString(errorKey, errorLength, errorOffset, errorResult);
				String message = ((String) errorResult[0]).intern();
				throw new UsageException(message);
			}
			// PWD_AUTH frame: the command byte followed by the four password bytes. The reply is
			// kept in pack and returned as is.
			pack = customModules.getTransceive().apduExchange(
					CustomModules.getUtility().append(CMD_PWD_AUTH, password));

			ILogger resultLogger = customModules.getLogger();
			ILogger.LogLevel resultLevel = ILogger.LogLevel.DEBUG;
			char resultTagKey = (char) (7640 - (ViewConfiguration.getScrollBarFadeDuration() >> 16));
			int resultTagLength = 14 - Color.red(0);
			int resultTagOffset = 52 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
			Object[] resultTagResult = new Object[1];
			decodeString(resultTagKey, resultTagLength, resultTagOffset, resultTagResult);
			String resultTag = ((String) resultTagResult[0]).intern();
			StringBuilder resultBuilder = new StringBuilder();
			char resultTextKey = (char) (62612 - (ViewConfiguration.getFadingEdgeLength() >> 16));
			int resultTextLength = View.MeasureSpec.getSize(0) + 32;
			int resultTextOffset = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 584;
			Object[] resultTextResult = new Object[1];
			decodeString(resultTextKey, resultTextLength, resultTextOffset, resultTextResult);
			resultLogger.log(resultLevel, resultTag,
					resultBuilder.append(((String) resultTextResult[0]).intern())
							.append(CustomModules.getUtility().dumpBytes(pack)).toString());

			// The license counter is incremented only after the exchange and its logging succeed;
			// a failure earlier in the try skips it.
			LicenseManager.incrementCounter();
		} catch (Exception e) {
			ILogger logger = customModules.getLogger();
			ILogger.LogLevel level = ILogger.LogLevel.ERROR;
			char tagKey = (char) (View.MeasureSpec.getMode(0) + 7640);
			int tagLength = 62 - AndroidCharacter.getMirror('0');
			int tagOffset = 52 - TextUtils.indexOf("", "", 0);
			Object[] tagResult = new Object[1];
			decodeString(tagKey, tagLength, tagOffset, tagResult);
			logger.log(level, ((String) tagResult[0]).intern(), e.getMessage());
			return null;
		}

		int flow = flowCounterA + 73;
		flowCounterB = flow % 128;
		int flowParity = flow % 2;
		return pack;
	}

	@Override
	/**
	 * Programs a PWD (password) in the Ultralight EV1 card.
	 * <p>
	 * PWD is the password used to authenticate the access to pages for which
	 * password protection is enabled.
	 *
	 * @param password
	 *            : password to be programmed.
	 * @throws NxpNfcLibException
	 *             : when password of invalid length.
	 */
	public void programPwd(byte[] password) {

		int parity = 2 % 2;
		// Same DEBUG logging pattern; the password itself is not logged.
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
		char tagKey = (char) (7641 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
		int tagLength = (ViewConfiguration.getFadingEdgeLength() >> 16) + 14;
		int tagOffset = (ViewConfiguration.getTouchSlop() >> 8) + 52;
		Object[] tagResult = new Object[1];
		decodeString(tagKey, tagLength, tagOffset, tagResult);
		String tag = ((String) tagResult[0]).intern();
		StringBuilder builder = new StringBuilder();
		char textKey = (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 101);
		int textLength = 23 - KeyEvent.keyCodeFromString("");
		int textOffset = TextUtils.lastIndexOf("", '0') + 617;
		Object[] textResult = new Object[1];
		decodeString(textKey, textLength, textOffset, textResult);
		logger.log(level, tag, builder.append(((String) textResult[0]).intern()).toString());

		// Only a four-byte password is written; any other length throws UsageException.
		if (password.length == 4) {
			// The target page depends on cardType: 39 for EV1_21 and 18 for EV1_11. Any other card
			// type sends nothing and returns without error.
			switch (cardType) {
			case UltralightEV1_21: {
				customModules.getTransceive().apduExchange(
						CustomModules.getUtility().append(CMD_WRITE, PWD_PAGE_EV1_21, new byte[][] { password }));
				int flow = flowCounterB + 47;
				flowCounterA = flow % 128;
				int flowParity = flow % 2;
				break;
			}

			case UltralightEV1_11: {
				customModules.getTransceive().apduExchange(
						CustomModules.getUtility().append(CMD_WRITE, PWD_PAGE_EV1_11, new byte[][] { password }));
				return;
			}

			default:
				break;
			}
			return;
		}
		char errorKey = (char) (TextUtils.indexOf("", "", 0) + 65467);
		int errorLength = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 34;
		long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		int errorOffset = 551 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
		Object[] errorResult = new Object[1];
		decodeString(errorKey, errorLength, errorOffset, errorResult);
		String message = ((String) errorResult[0]).intern();
		throw new UsageException(message);
	}

	@Override
	/**
	 * Programs a PACK (password acknowledge) in the Ultralight EV1 card.
	 * <p>
	 * PACK is the password acknowledge code used to authenticate the access to pages for which
	 * password protection is enabled.
	 *
	 * @param pack
	 *            : password acknowledge code to be programmed.
	 * @throws NxpNfcLibException
	 *             : when pack of invalid length.
	 */
	public void programPack(byte[] pack) {

		int parity = 2 % 2;
		// The DEBUG line includes the PACK bytes as dumped by the utility's dumpBytes.
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		char tagKey = (char) (7640 - TextUtils.indexOf("", ""));
		int tagLength = TextUtils.getOffsetAfter("", 0) + 14;
		int tagOffset = TextUtils.lastIndexOf("", '0', 0) + 53;
		Object[] tagResult = new Object[1];
		decodeString(tagKey, tagLength, tagOffset, tagResult);
		String tag = ((String) tagResult[0]).intern();
		StringBuilder builder = new StringBuilder();
		char textKey = (char) (570 - (ViewConfiguration.getMaximumFlingVelocity() >> 16));
		int textLength = ExpandableListView.getPackedPositionGroup(0L) + 24;
		int textOffset = 639 - (ViewConfiguration.getTapTimeout() >> 16);
		Object[] textResult = new Object[1];
		decodeString(textKey, textLength, textOffset, textResult);
		logger.log(level, tag, builder.append(((String) textResult[0]).intern())
				.append(CustomModules.getUtility().dumpBytes(pack)).toString());

		// The PACK must be exactly two bytes; any other length throws UsageException.
		if (pack.length == 2) {

			// WRITE sends a full page, so the two PACK bytes go in bytes 0-1 and bytes 2-3 stay
			// zero.
			byte[] packPage = new byte[4];
			System.arraycopy(pack, 0, packPage, 0, pack.length);
			// Page 40 for EV1_21 and page 19 for EV1_11; other card types write nothing.
			switch (cardType) {
			case UltralightEV1_21: {
				customModules.getTransceive().apduExchange(
						CustomModules.getUtility().append(CMD_WRITE, PACK_PAGE_EV1_21, new byte[][] { packPage }));
				break;
			}

			case UltralightEV1_11: {
				customModules.getTransceive().apduExchange(
						CustomModules.getUtility().append(CMD_WRITE, PACK_PAGE_EV1_11, new byte[][] { packPage }));
				return;
			}

			default:
				break;
			}

			int flow = flowCounterB + 95;
			flowCounterA = flow % 128;
			int flowParity = flow % 2;
			return;
		}
		char errorKey = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
		int errorLength = Color.rgb(0, 0, 0) + 16777255;
		int errorOffset = View.MeasureSpec.getMode(0) + 663;
		Object[] errorResult = new Object[1];
		decodeString(errorKey, errorLength, errorOffset, errorResult);
		String message = ((String) errorResult[0]).intern();
		throw new UsageException(message);
	}

	@Override
	/**
	 * Enables/disables the password protection for pages from the
	 * given start page in the Ultralight EV1 card.
	 *
	 * @param enableProtection
	 *            : true to set the protection bit of the access byte,
	 *            false to clear the access byte.
	 * @param startPage
	 *            : the start page (0x0-0xFF) to be restricted for
	 *            the access with password.
	 */
	public void enablePasswordProtection(boolean enableProtection, int startPage) {

		int parity = 2 % 2;
		int flow = flowCounterA + 47;
		int counter = flow % 128;
		flowCounterB = counter;
		if (flow % 2 != 0) {
			throw null;
		}
		// startPage must fit in one unsigned byte (0-255). It is cast to byte, so 255 is stored as
		// 0xFF.
		if (startPage >= 0 && startPage <= 255) {
			// The configuration page is read once and cached in configPageData; later calls reuse
			// the cached bytes without reading the card.
			if (configPageData == null) {
				counter += 13;
				flowCounterA = counter % 128;
				int counterParity = counter % 2;
				configPageData = readRaw(configPage);
			}

			byte[] cached = configPageData;
			// Works on a copy, so the cache changes only after both writes have been sent.
			byte[] configData = Arrays.copyOfRange(cached, 0, cached.length);
			// Byte 3 of the configuration page takes the start page. That page is written back at
			// once, before the access byte changes.
			configData[3] = (byte) startPage;
			writePage(configPage, Arrays.copyOfRange(configData, 0, 4));
			// Disabling zeroes the whole access byte; enabling sets only bit 0x80 and keeps the
			// other bits. Example: access 0x05 becomes 0x85 when enabling and 0x00 when disabling.
			if (!enableProtection) {
				byte previousAccess = configData[4];
				configData[4] = 0;
			} else {
				int nextFlow = flowCounterB + 117;
				flowCounterA = nextFlow % 128;
				int nextParity = nextFlow % 2;
				configData[4] |= 0x80;
			}
			// Write the access byte into the page after the configuration page
			writePage(configPage + 1, Arrays.copyOfRange(configData, 4, 8));
			// The cache now holds both pages as written.
			configPageData = configData;

			int lastFlow = flowCounterA + 85;
			flowCounterB = lastFlow % 128;
			int lastParity = lastFlow % 2;
			return;
		}
		char errorKey = (char) (37686 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
		int errorLength = 67 - KeyEvent.keyCodeFromString("");
		long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
		int errorOffset = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 701;
		Object[] errorResult = new Object[1];
		decodeString(errorKey, errorLength, errorOffset, errorResult);
		String message = ((String) errorResult[0]).intern();
		throw new UsageException(message);
	}

	@Override
	/**
	 * Reads the signature of the Ultralight EV1 card.
	 * 
	 * @return signature of card.
	 */
	public byte[] readSignature() {
		int parity = 2 % 2;
		int flow = flowCounterA + 65;
		flowCounterB = flow % 128;
		int flowParity = flow % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		char tagKey = (char) (7640 - View.MeasureSpec.makeMeasureSpec(0, 0));
		int tagLength = ExpandableListView.getPackedPositionChild(0L) + 15;
		long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
		int tagOffset = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 53;
		Object[] tagResult = new Object[1];
		decodeString(tagKey, tagLength, tagOffset, tagResult);
		String tag = ((String) tagResult[0]).intern();
		float complexToFloat = TypedValue.complexToFloat(0);
		char textKey = (char) (44422 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
		int textLength = Drawable.resolveOpacity(0, 0) + 14;
		int textOffset = 769 - View.resolveSizeAndState(0, 0, 0);
		Object[] textResult = new Object[1];
		decodeString(textKey, textLength, textOffset, textResult);
		logger.log(level, tag, ((String) textResult[0]).intern());
		// SIGNATURE_ADDRESS 0 follows the READ_SIG code. The reply is returned with no length
		// check, and doOriginalityCheck passes it straight to verifySignature.
		byte[] signature = customModules.getTransceive()
				.apduExchange(CustomModules.getUtility().append(CMD_READ_SIG, SIGNATURE_ADDRESS));
		int nextFlow = flowCounterB + 7;
		flowCounterA = nextFlow % 128;
		int nextParity = nextFlow % 2;
		return signature;
	}

	@Override
	/**
	 * Reads the version of the Ultralight EV1 card.
	 * 
	 * @return version of card.
	 */
	public byte[] getVersion() {
		int parity = 2 % 2;
		int flow = flowCounterA + 11;
		flowCounterB = flow % 128;
		int flowParity = flow % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		char tagKey = (char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 7640);
		int tagLength = 14 - KeyEvent.normalizeMetaState(0);
		long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
		int tagOffset = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 52;
		Object[] tagResult = new Object[1];
		decodeString(tagKey, tagLength, tagOffset, tagResult);
		String tag = ((String) tagResult[0]).intern();
		float minVolume = AudioTrack.getMinVolume();
		char textKey = (char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 51053);
		int textLength = 11 - TextUtils.getOffsetBefore("", 0);
		long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		int textOffset = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 782;
		Object[] textResult = new Object[1];
		decodeString(textKey, textLength, textOffset, textResult);
		logger.log(level, tag, ((String) textResult[0]).intern());

		// The one-byte frame 96 equals getVersionCommand. The constructor compares the raw reply
		// with the VERSION arrays.
		byte[] version = customModules.getTransceive().apduExchange(new byte[] { 96 });

		int nextFlow = flowCounterB + 89;
		flowCounterA = nextFlow % 128;
		int nextParity = nextFlow % 2;
		return version;
	}

	@Override
	/**
	 * @see com.ralvelor.nfclib.ultralight.Ultralight#fastRead(int, int)
	 * @param startAddress
	 *            : the first page address to start read.
	 * @param endAddress
	 *            : the last page address to read.
	 */
	public byte[] fastRead(int startAddress, int endAddress) {
		int parity = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		// The DEBUG line carries both addresses, each after its own decoded label.
		char tagKey = (char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 7640);
		int tagLength = 14 - View.getDefaultSize(0, 0);
		int tagOffset = 52 - (ViewConfiguration.getTouchSlop() >> 8);
		Object[] tagResult = new Object[1];
		decodeString(tagKey, tagLength, tagOffset, tagResult);
		String tag = ((String) tagResult[0]).intern();
		StringBuilder builder = new StringBuilder();
		char startKey = (char) (29428 - (ViewConfiguration.getScrollBarFadeDuration() >> 16));
		int startLength = 30 - TextUtils.indexOf("", "", 0);
		int startOffset = 794 - (KeyEvent.getMaxKeyCode() >> 16);
		Object[] startResult = new Object[1];
		decodeString(startKey, startLength, startOffset, startResult);
		StringBuilder startText = builder.append(((String) startResult[0]).intern()).append(startAddress);
		char endKey = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
		int endLength = 9 - (KeyEvent.getMaxKeyCode() >> 16);
		int endOffset = ExpandableListView.getPackedPositionGroup(0L) + 824;
		Object[] endResult = new Object[1];
		decodeString(endKey, endLength, endOffset, endResult);
		logger.log(level, tag, startText.append(((String) endResult[0]).intern()).append(endAddress).toString());

		// Both addresses must pass isOutOfRange, or UsageException is thrown at the end. No check
		// requires startAddress to be at most endAddress.
		if (!isOutOfRange(startAddress)) {
			int flow = flowCounterA + 83;
			flowCounterB = flow % 128;
			if (flow % 2 != 0) {
				isOutOfRange(endAddress);
				throw null;
			}
			if (!isOutOfRange(endAddress)) {
				// The command byte 58 equals fastReadCommand. The frame is command, start page,
				// end page, each address cast to a byte, and the whole reply is returned.
				byte[] data = customModules.getTransceive()
						.apduExchange(new byte[] { 58, (byte) startAddress, (byte) endAddress });

				int nextFlow = flowCounterA + 83;
				flowCounterB = nextFlow % 128;
				if (nextFlow % 2 != 0) {
					((Object) null).hashCode();
					throw null;
				}
				return data;
			}
		}
		char errorKey = (char) (63300 - TextUtils.indexOf("", "", 0, 0));
		int errorLength = (ViewConfiguration.getTapTimeout() >> 16) + 19;
		float complexToFloat = TypedValue.complexToFloat(0);
		int errorOffset = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 100;
		Object[] errorResult = new Object[1];
		decodeString(errorKey, errorLength, errorOffset, errorResult);
		String message = ((String) errorResult[0]).intern();
		throw new UsageException(message);
	}

	@Override
	/**
	 * Checks whether the Ultralight EV1 card is original.
	 * 
	 * @return true if card original else false.
	 */
	public boolean doOriginalityCheck() {
		int parity = 2 % 2;
		int flow = flowCounterB + 31;
		flowCounterA = flow % 128;
		int flowParity = flow % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		char tagKey = (char) (Color.blue(0) + 7640);
		int tagLength = (android.os.Process.myTid() >> 22) + 14;
		float complexToFloat = TypedValue.complexToFloat(0);
		int tagOffset = 52 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
		Object[] tagResult = new Object[1];
		decodeString(tagKey, tagLength, tagOffset, tagResult);
		String tag = ((String) tagResult[0]).intern();
		char textKey = (char) (47476 - (ViewConfiguration.getScrollBarFadeDuration() >> 16));
		int textLength = 21 - TextUtils.getTrimmedLength("");
		int textOffset = 833 - TextUtils.getCapsMode("", 0, 0);
		Object[] textResult = new Object[1];
		decodeString(textKey, textLength, textOffset, textResult);
		logger.log(level, tag, ((String) textResult[0]).intern());

		String outcome;
		boolean original;
		// Labeled blocks route three outcomes to one shared log. A verified signature sets
		// original to true. A failed verification sets it to false, and so does an
		// NxpNfcLibException thrown while reading the signature or UID. Each outcome has its own
		// decoded text.
		done: {
			notOriginal: {
				failure: {
					NxpNfcLibException exception;
					verified: {
						try {
							// Signature and UID are read from the card first. verifySignature then
							// checks the signature against the UID, with a decoded string as its
							// first argument.
							byte[] signature = readSignature();
							byte[] uid = getUID();
							IAsymmetricCryptoGram asymmetricCrypto = customModules.getCrypto()
									.getECDSASecp128CryptoGram();
							char keyNameKey = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
							int keyNameLength = 66 - View.getDefaultSize(0, 0);
							int keyNameOffset = 853 - TextUtils.lastIndexOf("", '0', 0, 0);
							Object[] keyNameResult = new Object[1];
							decodeString(keyNameKey, keyNameLength, keyNameOffset, keyNameResult);
							if (asymmetricCrypto.verifySignature(((String) keyNameResult[0]).intern(), signature, uid)) {
								break verified;
							}
							long uptimeMillis = SystemClock.uptimeMillis();
							char outcomeKey = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1);
							int outcomeLength = 24 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
							int outcomeOffset = KeyEvent.getDeadChar(0, 0) + 958;
							Object[] outcomeResult = new Object[1];
							decodeString(outcomeKey, outcomeLength, outcomeOffset, outcomeResult);
							outcome = ((String) outcomeResult[0]).intern();
						} catch (NxpNfcLibException e) {
							exception = e;
							break failure;
						}
						int failFlow = flowCounterA + 77;
						flowCounterB = failFlow % 128;
						int failParity = failFlow % 2;
						break notOriginal;
					}
					int okFlow = flowCounterA + 85;
					flowCounterB = okFlow % 128;
					int okParity = okFlow % 2;
					try {
						if (okParity != 0) {
							char outcomeKey = (char) (53141 << TextUtils.lastIndexOf("", 'N', 0, 1));
							int outcomeLength = 106 % TextUtils.getTrimmedLength("");
							int outcomeOffset = 6722 - View.resolveSizeAndState(1, 0, 0);
							Object[] outcomeResult = new Object[1];
							decodeString(outcomeKey, outcomeLength, outcomeOffset, outcomeResult);
							outcome = ((String) outcomeResult[0]).intern();
							break notOriginal;
						}
						char outcomeKey = (char) (53141 - TextUtils.lastIndexOf("", '0', 0, 0));
						int outcomeLength = TextUtils.getTrimmedLength("") + 38;
						int outcomeOffset = View.resolveSizeAndState(0, 0, 0) + 920;
						Object[] outcomeResult = new Object[1];
						decodeString(outcomeKey, outcomeLength, outcomeOffset, outcomeResult);
						outcome = ((String) outcomeResult[0]).intern();
						original = true;
						break done;
					} catch (NxpNfcLibException e) {
						exception = e;
					}
				}
				float maxVolume = AudioTrack.getMaxVolume();
				char outcomeKey = (char) (8839 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
				long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
				int outcomeLength = 42 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
				int outcomeOffset = 982 - TextUtils.indexOf("", "");
				Object[] outcomeResult = new Object[1];
				decodeString(outcomeKey, outcomeLength, outcomeOffset, outcomeResult);
				outcome = ((String) outcomeResult[0]).intern();
			}
			original = false;
		}

		// On every path, the outcome text is appended to a decoded prefix and logged at DEBUG
		// before returning.
		ILogger resultLogger = customModules.getLogger();
		ILogger.LogLevel resultLevel = ILogger.LogLevel.DEBUG;
		char resultTagKey = (char) (View.combineMeasuredStates(0, 0) + 7640);
		int resultTagLength = 14 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
		int resultTagOffset = (ViewConfiguration.getFadingEdgeLength() >> 16) + 52;
		Object[] resultTagResult = new Object[1];
		decodeString(resultTagKey, resultTagLength, resultTagOffset, resultTagResult);
		String resultTag = ((String) resultTagResult[0]).intern();
		StringBuilder builder = new StringBuilder();
		char resultTextKey = (char) TextUtils.getCapsMode("", 0, 0);
		int resultTextLength = Color.argb(0, 0, 0, 0) + 35;
		int resultTextOffset = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 1025;
		Object[] resultTextResult = new Object[1];
		decodeString(resultTextKey, resultTextLength, resultTextOffset, resultTextResult);
		resultLogger.log(resultLevel, resultTag,
				builder.append(((String) resultTextResult[0]).intern()).append(outcome).toString());

		return original;
	}

	@Override
	/**
	 * Returns the total memory of the Ultralight EV1 card.
	 * 
	 * @return total memory in bytes.
	 */
	public int getTotalMemory() {
		int parity = 2 % 2;
		int flow = flowCounterB + 1;
		flowCounterA = flow % 128;
		int flowParity = flow % 2;
		int totalMemory;
		// Sends a new GET_VERSION on every call instead of using cardType. Any reply other than
		// VERSION_EV1_11 gives the EV1_21 size, 164.
		if (Arrays.equals(customModules.getTransceive().apduExchange(new byte[] { 96 }), VERSION_EV1_11)) {
			int matchFlow = flowCounterA + 1;
			flowCounterB = matchFlow % 128;
			int matchParity = matchFlow % 2;
			totalMemory = TOTAL_MEMORY_EV1_11;
		} else {
			totalMemory = TOTAL_MEMORY_EV1_21;
		}
		int nextFlow = flowCounterB + 119;
		flowCounterA = nextFlow % 128;
		if (nextFlow % 2 == 0) {
			int crash = 66 / 0;
		}
		return totalMemory;
	}

	@Override
	/**
	 * @return user memory in bytes
	 */
	public int getUserMemory() {
		int parity = 2 % 2;
		int flow = flowCounterA + 109;
		flowCounterB = flow % 128;
		if (flow % 2 != 0) {
			Arrays.equals(customModules.getTransceive().apduExchange(new byte[] { 96 }), VERSION_EV1_11);
			((Object) null).hashCode();
			throw null;
		}
		int userMemory;
		// Same per-call GET_VERSION test: 48 bytes for a VERSION_EV1_11 match and 128 for anything
		// else.
		if (Arrays.equals(customModules.getTransceive().apduExchange(new byte[] { 96 }), VERSION_EV1_11)) {
			userMemory = USER_MEMORY_EV1_11;
		} else {
			int otherFlow = flowCounterA + 35;
			flowCounterB = otherFlow % 128;
			int otherParity = otherFlow % 2;
			userMemory = USER_MEMORY_EV1_21;
		}
		int nextFlow = flowCounterB + 55;
		flowCounterA = nextFlow % 128;
		int nextParity = nextFlow % 2;
		return userMemory;
	}

	@Override
	/**
	 * Allows user to make card read only.
	 * It sets the static lock bits and, on Ultralight EV1 21 cards, the dynamic lock bits.
	 */
	public void makeCardReadOnly() {
		int parity = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		char tagKey = (char) (TextUtils.indexOf("", '0', 0) + 7641);
		int tagLength = 14 - Gravity.getAbsoluteGravity(0, 0);
		int tagOffset = 52 - Drawable.resolveOpacity(0, 0);
		Object[] tagResult = new Object[1];
		decodeString(tagKey, tagLength, tagOffset, tagResult);
		String tag = ((String) tagResult[0]).intern();
		char textKey = (char) View.combineMeasuredStates(0, 0);
		int textLength = 23 - View.MeasureSpec.makeMeasureSpec(0, 0);
		float maxVolume = AudioTrack.getMaxVolume();
		int textOffset = 1061 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
		Object[] textResult = new Object[1];
		decodeString(textKey, textLength, textOffset, textResult);
		logger.log(level, tag, ((String) textResult[0]).intern());

		// pageCache is inherited and holds static lock page 2; it is read from the card only while
		// it is still null.
		if (pageCache == null) {
			int flow = flowCounterA + 43;
			flowCounterB = flow % 128;
			int flowParity = flow % 2;
			pageCache = readRaw(STATIC_LOCK_PAGE);
		}
		byte[] lockBytes = Arrays.copyOfRange(pageCache, 0, pageCache.length);
		// Bits 0xF8 of byte 2 and all of byte 3 are ORed in, so nothing already locked is cleared.
		// The page is written, and only then is the cache replaced with the new bytes.
		lockBytes[2] |= 0xf8;
		lockBytes[3] |= 0xff;
		writePage(STATIC_LOCK_PAGE, Arrays.copyOfRange(lockBytes, 0, 4));
		pageCache = lockBytes;

		dynamicLock: {
			// Dynamic locks apply only to CardType.UltralightEV1_21. On page 36, 0xEE is ORed into
			// byte 0 and 0xF0 into byte 1, starting from the cached dynamicLockBytes or a fresh
			// read.
			if (cardType == CardType.UltralightEV1_21) {
				int flow = flowCounterA + 33;
				flowCounterB = flow % 128;
				int flowParity = flow % 2;
				if (this.dynamicLockBytes == null) {
					this.dynamicLockBytes = readRaw(dynamicLockPage);
					int readFlow = flowCounterA + 53;
					flowCounterB = readFlow % 128;
					int readParity = readFlow % 2;
				}
				byte[] cached = this.dynamicLockBytes;
				byte[] dynamicLockData = Arrays.copyOfRange(cached, 0, cached.length);
				dynamicLockData[0] |= 0xee;
				dynamicLockData[1] |= 0xf0;
				try {
					// An NxpNfcLibException from this write is logged and not passed on. The
					// static lock page has already been written at that point, and
					// dynamicLockBytes keeps its previous value.
					writePage(dynamicLockPage, Arrays.copyOfRange(dynamicLockData, 0, 4));
					this.dynamicLockBytes = dynamicLockData;
				} catch (NxpNfcLibException e) {
					ILogger errorLogger = customModules.getLogger();
					ILogger.LogLevel errorLevel = ILogger.LogLevel.DEBUG;
					char errorTagKey = (char) (KeyEvent.normalizeMetaState(0) + 7640);
					float pointLength = PointF.length(0.0F, 0.0F);
					int errorTagLength = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 14;
					int errorTagOffset = View.MeasureSpec.getMode(0) + 52;
					Object[] errorTagResult = new Object[1];
					decodeString(errorTagKey, errorTagLength, errorTagOffset, errorTagResult);
					errorLogger.log(errorLevel, ((String) errorTagResult[0]).intern(), e.getMessage(), e);
					break dynamicLock;
				}
				int writeFlow = flowCounterB + 89;
				flowCounterA = writeFlow % 128;
				int writeParity = writeFlow % 2;
			}
		}

		// Two more DEBUG lines with decoded text mark the end of the operation.
		ILogger doneLogger = customModules.getLogger();
		ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
		char doneTagKey = (char) (7639 - TextUtils.lastIndexOf("", '0', 0, 0));
		int doneTagLength = KeyEvent.normalizeMetaState(0) + 14;
		int doneTagOffset = (ViewConfiguration.getJumpTapTimeout() >> 16) + 52;
		Object[] doneTagResult = new Object[1];
		decodeString(doneTagKey, doneTagLength, doneTagOffset, doneTagResult);
		String doneTag = ((String) doneTagResult[0]).intern();
		long uptimeMillis = SystemClock.uptimeMillis();
		char doneTextKey = (char) (1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1));
		int doneTextLength = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 22;
		int doneTextOffset = 1083 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
		Object[] doneTextResult = new Object[1];
		decodeString(doneTextKey, doneTextLength, doneTextOffset, doneTextResult);
		doneLogger.log(doneLevel, doneTag, ((String) doneTextResult[0]).intern());

		ILogger finalLogger = customModules.getLogger();
		ILogger.LogLevel finalLevel = ILogger.LogLevel.DEBUG;
		char finalTagKey = (char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 7640);
		long uptimeMillisAgain = SystemClock.uptimeMillis();
		int finalTagLength = (uptimeMillisAgain < 0L ? -1 : uptimeMillisAgain == 0L ? 0 : 1) + 13;
		long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
		int finalTagOffset = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 53;
		Object[] finalTagResult = new Object[1];
		decodeString(finalTagKey, finalTagLength, finalTagOffset, finalTagResult);
		String finalTag = ((String) finalTagResult[0]).intern();
		char finalTextKey = (char) KeyEvent.getDeadChar(0, 0);
		int finalTextLength = TextUtils.lastIndexOf("", '0') + 23;
		long packedPositionForChildAgain = ExpandableListView.getPackedPositionForChild(0, 0);
		int finalTextOffset = (packedPositionForChildAgain < 0L ? -1 : packedPositionForChildAgain == 0L ? 0 : 1) + 1106;
		Object[] finalTextResult = new Object[1];
		decodeString(finalTextKey, finalTextLength, finalTextOffset, finalTextResult);
		finalLogger.log(finalLevel, finalTag, ((String) finalTextResult[0]).intern());

		int lastFlow = flowCounterA + 75;
		flowCounterB = lastFlow % 128;
		int lastParity = lastFlow % 2;
	}

	public static byte[] getUltralightEV1Version_11() {
		int parity = 2 % 2;
		int counter = flowCounterB;
		int flow = counter + 61;
		flowCounterA = flow % 128;
		int flowParity = flow % 2;
		// Returns the shared static array itself, not a copy, so the caller holds the same array
		// that every version comparison here uses.
		byte[] version = VERSION_EV1_11;
		int nextFlow = counter + 97;
		flowCounterA = nextFlow % 128;
		int nextParity = nextFlow % 2;
		return version;
	}

	public static byte[] getUltralightEV1Version_21() {
		int parity = 2 % 2;
		int flow = flowCounterB + 93;
		flowCounterA = flow % 128;
		if (flow % 2 == 0) {
			throw null;
		}
		// Same shared static array handling as getUltralightEV1Version_11, for EV1_21.
		return VERSION_EV1_21;
	}

	@Override
	/**
	 * Locks the blocking of all static pages and the CC page, the blocking of all
	 * dynamic pages, and the configuration.
	 */
	public void disableLockingAndConfiguration() {

		int parity = 2 % 2;
		int flow = flowCounterB + 103;
		flowCounterA = flow % 128;
		int flowParity = flow % 2;
		// Runs the static-page blocking lock, then the dynamic one, then lockTheConfiguration.
		// Each call does its own read-modify-write, and an exception in one stops the calls after
		// it.
		lockBlockingOfAllStaticPagesAndCCPage();

		lockBlockingOfAllDynamicPages();

		lockTheConfiguration();
		int nextFlow = flowCounterB + 19;
		flowCounterA = nextFlow % 128;
		int nextParity = nextFlow % 2;
	}

	@Override
	public void lockBlockingOfAllDynamicPages() {
		int parity = 2 % 2;
		// On EV1_21 only, sets bits 0x1F of byte 2 of page 36, the five four-page block bits that
		// isBlockOfPageLocked reads. Other card types write nothing.
		if (cardType == CardType.UltralightEV1_21) {
			int flow = flowCounterA + 85;
			flowCounterB = flow % 128;
			int flowParity = flow % 2;
			byte[] pageData = readRaw(DYNAMIC_LOCK_PAGE);
			byte[] lockData = Arrays.copyOfRange(pageData, 0, pageData.length);
			lockData[2] |= 0x1f;
			writePage(DYNAMIC_LOCK_PAGE, Arrays.copyOfRange(lockData, 0, 4));
		}
		int nextFlow = flowCounterA + 121;
		flowCounterB = nextFlow % 128;
		int nextParity = nextFlow % 2;
	}

	@Override
	public void lockTheConfiguration() {
		int parity = 2 % 2;
		int flow = flowCounterA + 43;
		flowCounterB = flow % 128;
		if (flow % 2 != 0) {
			byte[] pageData = readRaw(0);
			byte[] configData = Arrays.copyOfRange(pageData, 1, pageData.length);
			configData[1] |= 0x7c;
			writePage((byte) configPage, Arrays.copyOfRange(configData, 1, 5));
		} else {
			// Reads the page after the configuration page and sets bit 0x40 of its first byte.
			// This is the access byte that enablePasswordProtection and setNegativePwdLimit also
			// change.
			byte[] pageData = readRaw(configPage + 1);
			byte[] configData = Arrays.copyOfRange(pageData, 0, pageData.length);
			configData[0] |= 0x40;
			writePage((byte) (configPage + 1), Arrays.copyOfRange(configData, 0, 4));
		}
	}

	@Override
	/**
	 * Sets the negative password attempt limit in the page after the configuration page.
	 * @param negativeLimit value combined into the access byte.
	 */
	public void setNegativePwdLimit(byte negativeLimit) {

		int parity = 2 % 2;
		int counter = flowCounterA;
		int flow = counter + 3;
		flowCounterB = flow % 128;
		int flowParity = flow % 2;
		// Negative limits are rejected with UsageException at the end of the method.
		if (negativeLimit >= 0) {
			counter += 79;
			flowCounterB = counter % 128;
			if (counter % 2 != 0 ? negativeLimit <= 95 : negativeLimit <= 7) {
				// Shares the configPageData cache with enablePasswordProtection and reads the
				// configuration page only when the cache is empty.
				if (configPageData == null) {
					configPageData = readRaw(configPage);
				}
				byte[] cached = configPageData;
				byte[] configData = Arrays.copyOfRange(cached, 0, cached.length);
				// Set Negative password attempt counter
				configData[4] = (byte) (negativeLimit | configData[4]);
				// The limit is ORed into the access byte, so it can add bits but never clear them.
				// Access 0x80 with limit 3 gives 0x83, but 0x84 with limit 3 gives 0x87. Only the
				// page after the configuration page is written.
				writePage(configPage + 1, Arrays.copyOfRange(configData, 4, 8));
				configPageData = configData;
				return;
			}
		}
		float maxVolume = AudioTrack.getMaxVolume();
		char errorKey = (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 4977);
		int errorLength = 55 - ImageFormat.getBitsPerPixel(0);
		int errorOffset = View.MeasureSpec.getSize(0) + 1127;
		Object[] errorResult = new Object[1];
		decodeString(errorKey, errorLength, errorOffset, errorResult);
		String message = ((String) errorResult[0]).intern();
		throw new UsageException(message);
	}
}
