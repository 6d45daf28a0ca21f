/*
 * Adds NTag213, NTag215 and NTag216 features on top of NTag212Locking. The constructor picks a
 * memory layout for each CardType: page counts, the user range, and the lock, configuration,
 * password and pack pages. The counter, mirroring, modulation, password and locking methods then
 * read, change and write pages at those addresses. Configuration edits share one lazily loaded
 * cache, configBytes: each editor copies it, changes bits, writes the affected four-byte page and
 * then stores the copy as the new cache. Descriptions and log texts are built at run time by two
 * private decoders that read static tables filled in initConstants.
 */
package com.ralvelor.nfclib.ntag;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.cipher.CounterState;
import com.decoder.state.IndexHolder;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.ProtocolDetails;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;

import java.util.Arrays;

/**
 * This class provides the functionality of
 * NTag 213, 215 or 216
 * Like counter management, static/dynamic locking,
 * mirroring and password protection settings.
 * Supported card types:
 * {@link CardType#NTag213}
 * {@link CardType#NTag215}
 * {@link CardType#NTag216}
 *
 */

public class NTag213215216 extends NTag212Locking implements INTag213215216{

	// counters stepped by the string decoders
	private static int cipherRound = 0;
	private static int cipherPhase = 1;
	/**
	 * 180 bytes is 45 pages (TOTAL_PAGES_213, 0x2D) of four bytes each; the other totals follow
	 * the same rule: 135 × 4 = 540 and 231 × 4 = 924.
	 */
	private static final int TOTAL_BYTES_213 = 180;
	private static final int TOTAL_PAGES_213 = 0x2D;
	private static final int PAGE_SIZE = 4;
	private static final int PACK_PAGE_213 = 44;
	private static final int PAGE_SIZE_2 = 4;
	private static final int TRAILER_PAGE_216 = 222;
	private static final String NFC_A_NAME = null;
	private static final String NFC_V_NAME = null;
	private static long cipherSeed;
	private static int cipherKey;
	private byte utilityFlag = -1;
	/**
	 * Mask that makeCardReadOnly ORs into the second byte of the lock page; the constructor
	 * replaces this default with 0x0F, 0x00 or 0x3F depending on the card type.
	 */
	byte dynamicLockMask = (byte) 0x0F;

	// control flow counters stepped by most members
	private static int opIndexAlt = 0;
	/**
	 * Most members add a fixed step to one of these counters and store the sum modulo 128 in the
	 * other, so both stay in 0..127.
	 */
	private static int opIndex = 1;
	/**
	 * Cached copy of static lock page 2, read on the first makeCardReadOnly call.
	 */
	private byte[] staticLockBytes = null;
	private static char[] cipherCharTable;
	private static boolean reverseByteMode;
	private static final int PAGE_SIZE_3 = 4;
	private static final String CUSTOM_MODULES_NAME;
	/**
	 * User area sizes are user pages × 4: NTag213 has 36 pages (4..39) = 144 bytes, NTag215 has
	 * 126 pages (4..129) = 504 bytes, and NTag216 has 222 pages (4..225) = 888 bytes.
	 */
	private static final int USER_BYTES_213 = 144;
	private static final int USER_BYTES_215 = 504;
	private static final String SUPPORT_MODULES_NAME;
	private static char[] encodedCharData;
	private static final String TAPLINX_VERSION_NAME;
	private static final int LAST_USER_PAGE_213 = 39;
	private static final int PACK_PAGE_216 = 230;
	private static final int TOTAL_PAGES_215 = 135;
	private static int registrationState;
	private static final int TRAILER_PAGE_213 = 36;
	private static final byte SELECT_BYTE = 57;
	private static final int LAST_USER_PAGE_216 = 225;
	private static final int TOTAL_BYTES_215 = 540;
	private static final int PACK_PAGE_215 = 134;
	private static final int TRAILER_PAGE_215 = 126;
	private static final int LAST_USER_PAGE_215 = 129;
	/**
	 * Together with reverseByteMode, this flag picks the input that decryptStringWithKey reads;
	 * initConstants sets both to true.
	 */
	private static boolean reverseCharMode;
	private static final int USER_BYTES_216 = 888;
	private static final int TOTAL_BYTES_216 = 924;
	private static final int TOTAL_PAGES_216 = 231;

	/**
	 * Delegates to the superclass after stepping opIndex from opIndexAlt; for example, with
	 * opIndexAlt at 0 the sum is 109, so opIndex becomes 109.
	 */
	@Override
	public void blockDynamicLocking(int pageNumber) {
		int zero = 2 % 2;
		int flow = opIndexAlt + 109;
		opIndex = flow % 128;
		int parity = flow % 2;
		super.blockDynamicLocking(pageNumber);
		if (parity == 0) {
			((Object) null).hashCode();
			throw null;
		}
	}
	/**
	 * Delegates to the superclass, then steps opIndexAlt from opIndex by 47, modulo 128.
	 */
	@Override
	public void disableLockingAndConfiguration() {
		int zero = 2 % 2;
		int flow = opIndexAlt + 1;
		opIndex = flow % 128;
		int parity = flow % 2;
		super.disableLockingAndConfiguration();
		if (parity == 0) {
			((Object) null).hashCode();
			throw null;
		}
		flow = opIndex + 47;
		opIndexAlt = flow % 128;
		parity = flow % 2;
	}

	/**
	 * Returns the superclass answer unchanged; the counter steps around the call do not affect the
	 * result.
	 */
	@Override
	public boolean isBlockOfPageLocked(int pageNumber) {
		int zero = 2 % 2;
		int flow = opIndexAlt + 21;
		opIndex = flow % 128;
		int parity = flow % 2;
		boolean locked = super.isBlockOfPageLocked(pageNumber);
		if (parity == 0) {
			int trap = 49 / 0;
		}
		flow = opIndexAlt + 119;
		opIndex = flow % 128;
		parity = flow % 2;
		return locked;
	}

	@Override
	public boolean isPageLocked(int pageNumber) {
		int zero = 2 % 2;
		int flow = opIndexAlt + 123;
		opIndex = flow % 128;
		if (flow % 2 == 0) {
			super.isPageLocked(pageNumber);
			((Object) null).hashCode();
			throw null;
		}
		return super.isPageLocked(pageNumber);
	}

	/**
	 * Delegates to the superclass; the counters are stepped before and after the call.
	 */
	@Override
	public void lockBlockOfPage(int pageNumber) {
		int zero = 2 % 2;
		int flow = opIndex + 35;
		opIndexAlt = flow % 128;
		int parity = flow % 2;
		super.lockBlockOfPage(pageNumber);
		flow = opIndexAlt + 117;
		opIndex = flow % 128;
		parity = flow % 2;
	}

	/**
	 * Identification bytes assigned once in the static initializer; the constructor stores one of
	 * them as infoBytes, and the package-level getters return them.
	 */
	private static final byte[] VERSION_213;
	private static final byte[] VERSION_215;
	private static final byte[] VERSION_216;
	private static final byte[] VERSION_213F;
	private static final byte[] VERSION_216F_SECOND;
	private static final byte[] VERSION_216F;

	static {

		CUSTOM_MODULES_NAME = null;
		SUPPORT_MODULES_NAME = null;
		TAPLINX_VERSION_NAME = null;
		registrationState = 2;
		// Must run before any instance is built, because the constructor decodes cardInfo from the
		// tables that initConstants fills.
		initConstants();

		// The return values of these framework calls are discarded.
		android.os.Process.getGidForName("");
		KeyEvent.getModifierMetaStateMask();
		ViewConfiguration.getMaximumDrawingCacheSize();
		AndroidCharacter.getMirror('0');
		AudioTrack.getMinVolume();
		TextUtils.getCapsMode("", 0, 0);
		View.combineMeasuredStates(0, 0);
		ViewConfiguration.getScrollBarSize();
		ViewConfiguration.getMaximumDrawingCacheSize();
		android.os.Process.getThreadPriority(0);
		ViewConfiguration.getJumpTapTimeout();
		TextUtils.indexOf("", '0');
		View.MeasureSpec.getMode(0);

		VERSION_213 = new byte[]{};
		VERSION_215 = new byte[]{};
		VERSION_216 = new byte[]{};
		VERSION_213F = new byte[]{};
		VERSION_216F_SECOND = new byte[]{};
		VERSION_216F = new byte[]{};
		int flow = opIndexAlt + 123;
		opIndex = flow % 128;
		int parity = flow % 2;
	}

	/**
	 * Sets cardType, then fills the layout fields and infoBytes/cardInfo for that type; the fields
	 * set here are the addresses that every page method in the class uses.
	 */
	NTag213215216(CustomModules module,CardType type) {

		super(module);

		this.cardType = type;
		// NTag213 and NTag216 set their own identification and then fall through into the shared
		// NTag213F and NTag216F layouts, so each pair gets identical page addresses.
		switch (type) {
		case NTag213: {
			this.infoBytes = NTag213215216.VERSION_213;
			// The decoder length, offset and key are computed from framework return values
			// combined with constants, and the decoded string comes back in result[0].
			int length = 21 - KeyEvent.normalizeMetaState(0);
			int offset = ViewConfiguration.getLongPressTimeout() >> 16;
			char key = (char) ((KeyEvent.getMaxKeyCode() >> 16) + 37085);
			Object[] result = new Object[1];
			decryptString(length, offset, key, result);
			this.cardInfo = ((String) result[0]).intern();
		}
		// falls through to the shared NTag213 layout
		case NTag213F:

			this.totalMemory = NTag213215216.TOTAL_BYTES_213;
			this.userMemory = NTag213215216.USER_BYTES_213;
			this.totalPages = NTag213215216.TOTAL_PAGES_213;
			// 0x24 = 36 user pages, from firstUserPage 4 to lastUserPage 39 inclusive.
			this.userPages = 0x24;
			this.firstUserPage = 4;
			this.lastUserPage = NTag213215216.LAST_USER_PAGE_213;
			this.lastPage = 0x2C;
			this.pageDivisor = 0x2;
			this.blockDivisor = 0x2;
			this.dynamicLockMask = 0x0F;
			// The control pages follow the user area: lock 0x28 (40), configuration 0x29 (41),
			// password 0x2B (43) and pack 44, which is also lastPage 0x2C.
			this.lockPage = 0x28;
			this.pwdPage = 0X2B;
			this.packPage = NTag213215216.PACK_PAGE_213;
			this.configPage = 0X29;
			// NTag213 has already set infoBytes, so it keeps VERSION_213 and its description; only
			// the NTag213F path replaces them here.
			if (this.infoBytes == null) {
				this.infoBytes = NTag213215216.VERSION_213F;
				int length = View.MeasureSpec.getSize(0) + 13;
				int offset = 21 - Color.red(0);
				long uptimeMillis = SystemClock.uptimeMillis();
				char key = (char) (1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1));
				Object[] result = new Object[1];
				decryptString(length, offset, key, result);
				this.cardInfo = ((String) result[0]).intern();
			}
			break;

		// Returns directly instead of breaking, so this case never reaches the NTag216 code below.
		case NTag215: {
			this.totalMemory = NTag213215216.TOTAL_BYTES_215;
			this.userMemory = NTag213215216.USER_BYTES_215;
			this.totalPages = NTag213215216.TOTAL_PAGES_215;
			this.userPages = 126;
			this.firstUserPage = PAGE_SIZE;
			this.lastUserPage = NTag213215216.LAST_USER_PAGE_215;
			this.lastPage = 134;
			this.pageDivisor = 16;
			this.blockDivisor = 2;
			// With a zero mask, makeCardReadOnly leaves the second lock byte of NTag215 unchanged.
			this.dynamicLockMask = 0x00;
			// Control pages follow last user page 129: lock 130, configuration 131, password 133
			// and pack 134, which equals lastPage.
			this.lockPage = 130;
			this.pwdPage = 133;
			this.packPage = NTag213215216.PACK_PAGE_215;
			this.configPage = 131;
			this.infoBytes = NTag213215216.VERSION_215;
			int offset = ExpandableListView.getPackedPositionChild(0L) + 128;
			Object[] result = new Object[1];
			decryptStringWithKey(null, null, offset, "", result);
			this.cardInfo = ((String) result[0]).intern();
			return;
		}

		case NTag216: {
			this.infoBytes = NTag213215216.VERSION_216;
			int length = 21 - (android.os.Process.myTid() >> 22);
			int offset = 34 - TextUtils.getTrimmedLength("");
			char key = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
			Object[] result = new Object[1];
			decryptString(length, offset, key, result);
			this.cardInfo = ((String) result[0]).intern();
		}
		// falls through to the shared NTag216 layout
		case NTag216F:
			this.totalMemory = NTag213215216.TOTAL_BYTES_216;
			this.userMemory = NTag213215216.USER_BYTES_216;
			this.totalPages = NTag213215216.TOTAL_PAGES_216;
			// 0xDE = 222 user pages, 4..225; lock 0xE2 (226), configuration 0xE3 (227), password
			// 0xE5 (229) and pack 230, which equals lastPage 0xE6.
			this.userPages = 0xDE;
			this.firstUserPage = 0x4;
			this.lastUserPage = NTag213215216.LAST_USER_PAGE_216;
			this.lastPage = 0xE6;
			this.pageDivisor = 0x10;
			this.blockDivisor = 0x2;
			this.dynamicLockMask = 0x3F;
			this.lockPage = 0xE2;
			this.pwdPage = 0XE5;
			this.packPage = NTag213215216.PACK_PAGE_216;
			this.configPage = 0XE3;
			// As in the NTag213 pair, NTag216 has already set infoBytes, so only NTag216F is given
			// VERSION_216F here.
			if (this.infoBytes == null) {
				this.infoBytes = NTag213215216.VERSION_216F;
				int length = android.os.Process.getGidForName("") + 14;
				int offset = ExpandableListView.getPackedPositionGroup(0L) + 55;
				char key = (char) Drawable.resolveOpacity(0, 0);
				Object[] result = new Object[1];
				decryptString(length, offset, key, result);
				this.cardInfo = ((String) result[0]).intern();
			}
			break;
		// Any other CardType leaves every layout field at whatever the superclass set.
		default:
			break;
		}
	}

	/**
	 * Returns the shared static array itself rather than a copy, so a caller that writes into it
	 * changes the bytes seen by every NTag213 instance.
	 */
	static byte[] getNTag213Version() {
		int zero = 2 % 2;
		int base = opIndexAlt;
		int flow = base + 69;
		opIndex = flow % 128;
		int parity = flow % 2;
		byte[] bytes = NTag213215216.VERSION_213;
		flow = base + 99;
		opIndex = flow % 128;
		if (flow % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		return bytes;
	}

	/**
	 * Same as the NTag213 getter, for VERSION_215.
	 */
	static byte[] getNTag215Version() {
		int zero = 2 % 2;
		int flow = opIndex + 15;
		opIndexAlt = flow % 128;
		int parity = flow % 2;
		byte[] bytes = NTag213215216.VERSION_215;
		if (parity != 0) {
			int trap = 7 / 0;
		}
		return bytes;
	}

	/**
	 * Returns VERSION_216; opIndex is derived from opIndexAlt, and then opIndexAlt from the new
	 * opIndex.
	 */
	static byte[] getNTag216Version() {
		int zero = 2 % 2;
		int flow = opIndexAlt + 59;
		int current = opIndex = flow % 128;
		int parity = flow % 2;
		byte[] bytes = NTag213215216.VERSION_216;
		flow = current + 111;
		opIndexAlt = flow % 128;
		parity = flow % 2;
		return bytes;
	}

	/**
	 * Returns VERSION_213F; both counter steps start from the same opIndex value.
	 */
	static byte[] getNTag213FVersion() {
		int zero = 2 % 2;
		int base = opIndex;
		int flow = base + 115;
		opIndexAlt = flow % 128;
		int parity = flow % 2;
		byte[] bytes = NTag213215216.VERSION_213F;
		flow = base + 107;
		opIndexAlt = flow % 128;
		parity = flow % 2;
		return bytes;
	}

	/**
	 * Returns the second NTag216F identification array, VERSION_216F_SECOND.
	 */
	static byte[] getNTag216FSecondVersion() {
		int zero = 2 % 2;
		int flow = opIndexAlt + 51;
		int current = flow % 128;
		opIndex = current;
		if (flow % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		byte[] bytes = NTag213215216.VERSION_216F_SECOND;
		current += 109;
		opIndexAlt = current % 128;
		if (current % 2 != 0) {
			throw null;
		}
		return bytes;
	}

	/**
	 * Returns VERSION_216F, the array that the NTag216F constructor path stores as infoBytes.
	 */
	static byte[] getNTag216FVersion() {
		int zero = 2 % 2;
		int flow = opIndexAlt + 55;
		int current = opIndex = flow % 128;
		int parity = flow % 2;
		byte[] bytes = NTag213215216.VERSION_216F;
		flow = current + 95;
		opIndexAlt = flow % 128;
		if (flow % 2 != 0) {
			throw null;
		}
		return bytes;
	}

	/**
	 * Builds a fresh CardDetails from the layout fields set in the constructor, with four bytes
	 * per page, and adds reader protocol data when it is available.
	 */
	@Override
	public NTag210.CardDetails getCardDetails() {

		int zero = 2 % 2;
		NTag210.CardDetails details = new NTag210.CardDetails();
		details.userMemory = this.userMemory;
		details.totalMemory = this.totalMemory;
		details.tagBytes = this.infoBytes;
		details.tagName = this.cardType.getTagName();
		details.description = this.cardInfo;
		details.bytesPerPage = 4;
		ProtocolDetails protocolDetails = this.getReader()
				.getProtocolDetails();

		// With no protocol details, uid, atqa, sak and maxTransceiveLength keep their CardDetails
		// defaults.
		if (protocolDetails != null) {
			int flow = opIndex + 13;
			opIndexAlt = flow % 128;
			int parity = flow % 2;
			details.uid = protocolDetails.uid;
			details.atqa = protocolDetails.atqa;
			details.sak = protocolDetails.sak;
			details.maxTransceiveLength = protocolDetails.maxTransceiveLength;
			flow = opIndex + 3;
			opIndexAlt = flow % 128;
			parity = flow % 2;
		}
		return details;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ralvelor.nfclib.ntag.INTag213215216#counterRead()
	 */
	@Override
	public int counterRead() {

		int zero = 2 % 2;
		int flow = opIndex + 67;
		opIndexAlt = flow % 128;
		int parity = flow % 2;
		// READ_CNT (0x39) of the NFC counter, address 2; three bytes, least significant first
		int counter = CustomModules.getUtility().bytesToInt(sendCommand(new byte[] {(byte) 0x39, 0x02}));
		flow = opIndex + 11;
		opIndexAlt = flow % 128;
		parity = flow % 2;
		return counter;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ralvelor.nfclib.ntag.INTag213215216#enableCounter(boolean)
	 */
	@Override
	public void enableCounter(boolean enable) {
		// Sets or clears bit 4 of configuration byte 4 and writes only the second configuration
		// page (configPage + 1), where bytes 4..7 live.
		int zero = 2 % 2;
		int flow = opIndex + 39;
		opIndexAlt = flow % 128;
		if (flow % 2 != 0) {
			byte[] cached = this.configBytes;
			int trap = 18 / 0;
			if (cached == null) {
				this.configBytes = readPage(this.configPage);
			}
		} else if (this.configBytes == null) {
			this.configBytes = readPage(this.configPage);
		}

		// Edits a copy so that configBytes changes only after writePage has returned.
		byte[] config = Arrays.copyOfRange(this.configBytes, 0,
				this.configBytes.length);

		if (enable) {
			flow = opIndex + 109;
			opIndexAlt = flow % 128;
			if (flow % 2 != 0) {
				config[4] = (byte) (config[4] ^ 0x2A);
			} else {
				config[4] = (byte) (config[4] | 0x10);
			}
		} else {
			// 0xEF clears bit 4 (0x10) and keeps the other seven bits.
			config[4] = (byte) (config[4] & 0xEF);
			flow = opIndex + 51;
			opIndexAlt = flow % 128;
			int parity = flow % 2;
		}

		this.writePage(configPage + 1,
				Arrays.copyOfRange(config, 4, 8));

		// Later configuration edits start from this updated copy instead of reading the page
		// again.
		this.configBytes = config;
		flow = opIndexAlt + 89;
		opIndex = flow % 128;
		int parity = flow % 2;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ralvelor.nfclib.ntag.INTag213215216#enableMirroring
	 * (com.ralvelor.nfclib.ntag.NTag210.MirrorType, int, byte)
	 */
	@Override
	public void enableMirroring(NTag210.MirrorType mirrorType, int mirrorPage,
			byte byteInfo) {

		// Programs the mirror type, byte position and start page into configuration bytes 0 and 2
		// after checking that the mirrored text fits below the pack page; it writes only the first
		// configuration page.
		int zero = 2 % 2;
		// byteInfo must be 0..3, since it fills the two bits 5..4; anything else goes to the
		// UsageException at the end.
		if (byteInfo <= 3) {
			int flow = opIndexAlt + 49;
			opIndex = flow % 128;
			int parity = flow % 2;
			if (byteInfo >= 0) {
				if (configBytes == null)
					this.configBytes = readPage(configPage);

				byte[] config = Arrays.copyOfRange(configBytes, 0,
						configBytes.length);

				// mirrored data length in bytes
				int size;
				// The size is the length in bytes of the mirrored data plus the start byte offset;
				// for example, UID_NFC_CNT_ASCII_MIRROR with byteInfo 3 gives 24.
				switch (mirrorType) {
				case NFC_CNT_ASCII_MIRROR:
					size = 6 + byteInfo;
					flow = opIndexAlt + 73;
					opIndex = flow % 128;
					parity = flow % 2;
					break;
				case UID_ASCII_MIRROR:
					size = 14 + byteInfo;
					break;
				case UID_NFC_CNT_ASCII_MIRROR:
					size = 21 + byteInfo;
					break;
				case NO_ASCII_MIRROR:
					size = 0;
					break;
				default:
					// An unlisted mirror type returns without writing or changing the cache.
					return;
				}
				if (size != 0) {
					flow = opIndex + 107;
					int current = flow % 128;
					opIndexAlt = current;
					parity = flow % 2;
					int sizeData = size / 4;
					int sizeRemain;
					// Rounds up to whole pages: a size of 17 gives 4 full pages plus 1 partial
					// page, 5 in total, while a size of 16 gives exactly 4.
					if (size % 4 > 0) {
						current += 99;
						opIndex = current % 128;
						parity = current % 2;
						sizeRemain = 1;
					} else {
						sizeRemain = 0;
					}

					int sizeinPages = sizeData + sizeRemain;
					// Start pages below 3 are rejected, as is any mirror that would reach past
					// packPage. For NTag213 (pack 44), a 6-page mirror may start at most at page
					// 38, and that figure is appended to the message.
					if ((mirrorPage < 3)
							|| ((mirrorPage + sizeinPages) > this.packPage)) {
						StringBuilder builder = new StringBuilder();
						int offset = KeyEvent.getDeadChar(0, 0) + 127;
						Object[] result = new Object[1];
						decryptStringWithKey(null, null, offset, "", result);
						String message = builder.append(((String) result[0]).intern())
								.append(this.packPage - sizeinPages).toString();
						throw new UsageException(message);
					}

					// Keeps only bit 2, the modulation bit managed by enableModulation, and clears
					// the old mirror settings; the new mirror type goes in bits 7..6 and byteInfo
					// in bits 5..4, so byteInfo 2 adds 0x20.
					config[0] = (byte) (config[0] & 0x04);
					config[0] = (byte) ((config[0] | (NTag210.MirrorType
							.toConfValue(mirrorType) << 6)) | (byteInfo << 4));
					// Configuration byte 2 holds the mirror start page; NO_ASCII_MIRROR resets it
					// to 0.
					config[2] = (byte) mirrorPage;
				} else {
					config[0] = (byte) (config[0] & 0x04);
					config[2] = 0x00;
				}

				this.writePage(configPage,
						Arrays.copyOfRange(config, 0, 4));

				this.configBytes = config;
				return;
			}
		}
		// Reached only when byteInfo is negative or greater than 3, for example -1 or 4.
		int offset = TextUtils.lastIndexOf("", '0', 0) + 128;
		Object[] result = new Object[1];
		decryptStringWithKey(null, null, offset, "", result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ralvelor.nfclib.ntag.INTag213215216#enableModulation(boolean)
	 */
	@Override
	public void enableModulation(boolean enable) {

		// Sets or clears bit 2 (0x04) of configuration byte 0. enableMirroring preserves this bit
		// when it rewrites byte 0.
		int zero = 2 % 2;
		int flow = opIndex + 79;
		opIndexAlt = flow % 128;
		int parity = flow % 2;
		if (this.configBytes == null) {
			this.configBytes = readPage(this.configPage);
		}
		byte[] config = Arrays.copyOfRange(this.configBytes, 0,
				this.configBytes.length);
		if (enable) {
			flow = opIndexAlt + 1;
			opIndex = flow % 128;
			if (flow % 2 == 0) {
				config[0] = (byte) (config[0] ^ 0x03);
			} else {
				config[0] = (byte) (config[0] | 0x04);
			}
		} else {
			// 0xFB clears bit 2 only; the mirror bits in the same byte are left as they were.
			config[0] = (byte) (config[0] & 0xFB);
			flow = opIndex + 55;
			opIndexAlt = flow % 128;
			parity = flow % 2;
		}
		this.writePage(configPage,
				Arrays.copyOfRange(config, 0, 4));
		this.configBytes = config;
	}

	/**
	 * Enables or disables the password based authentication to protect the counter.
	 * 
	 * @param enable
	 *            - true to enable the protection, else false.
	 */

	@Override
	public void enableCounterPwdProtection(boolean enable) {
		// Uses bit 3 of configuration byte 4 and, like enableCounter, writes only configPage + 1
		// before updating the cache.
		int zero = 2 % 2;
		int flow = opIndex + 5;
		opIndexAlt = flow % 128;
		int parity = flow % 2;
		if (this.configBytes == null) {
			this.configBytes = readPage(this.configPage);
		}
		byte[] config = Arrays.copyOfRange(this.configBytes, 0,
				this.configBytes.length);
		if (!enable) {
			config[4] = (byte) (config[4] & 0xF7); // bit 3 low
		} else {
			flow = opIndexAlt + 11;
			opIndex = flow % 128;
			parity = flow % 2;
			config[4] = (byte) (config[4] | 0x08); // bit 3 high
		}

		this.writePage(configPage + 1,
				Arrays.copyOfRange(config, 4, 8));

		this.configBytes = config;
		flow = opIndexAlt + 49;
		opIndex = flow % 128;
		parity = flow % 2;
	}

	/**
	 * Makes the card immutable. Call this only if you need the card to be
	 * permanently configured.
	 */
	@Override
	public void makeCardReadOnly() {

		// Sets static lock bits in page 2, then dynamic lock bits in the lock page, writing
		// through writePage, with debug log entries before and after the writes.
		int zero = 2 % 2;
		ILogger logger = this.customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int tagLength = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 4;
		int tagOffset = (ViewConfiguration.getJumpTapTimeout() >> 16) + 68;
		char tagKey = (char) (59486 - View.resolveSizeAndState(0, 0, 0));
		Object[] tagResult = new Object[1];
		decryptString(tagLength, tagOffset, tagKey, tagResult);
		String tag = ((String) tagResult[0]).intern();
		int messageOffset = 127 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
		Object[] messageResult = new Object[1];
		decryptStringWithKey(null, null, messageOffset, "", messageResult);
		logger.log(level, tag, ((String) messageResult[0]).intern());

		// The first read is kept in staticLockBytes and reused by later calls.
		if (this.staticLockBytes == null) {
			this.staticLockBytes = readPage(2);
			int flow = opIndex + 25;
			opIndexAlt = flow % 128;
			int parity = flow % 2;
		}
		byte[] staticLock = this.staticLockBytes;
		byte[] lockBytes = Arrays.copyOfRange(staticLock, 0,
				staticLock.length);
		// 0xF0 sets the upper four bits of byte 2 and keeps its lower four; 0xFF sets all of byte
		// 3.
		lockBytes[2] = (byte) (lockBytes[2] | 0xF0);
		lockBytes[3] = (byte) (lockBytes[3] | 0xFF);

		// Page 2 is written before the dynamic lock page.
		this.writePage(2, Arrays.copyOfRange(lockBytes, 0, 4));

		// dynamicLockBytes is the inherited lock page cache, read here only if it is still empty.
		if (dynamicLockBytes == null) {
			int flow = opIndexAlt + 3;
			opIndex = flow % 128;
			int parity = flow % 2;
			dynamicLockBytes = readPage(this.lockPage);
			flow = opIndexAlt + 23;
			opIndex = flow % 128;
			parity = flow % 2;
		}
		byte[] dynamicLock = Arrays.copyOfRange(this.dynamicLockBytes, 0,
				dynamicLockBytes.length);
		byte previous = dynamicLock[0];
		// Byte 0 has all eight bits set, and byte 1 gains the per-type mask; for NTag216, 0x3F
		// sets the low six bits, and for NTag215 the mask leaves byte 1 unchanged.
		dynamicLock[0] = (byte) 0xFF;
		dynamicLock[1] = (byte) (dynamicLock[1] | this.dynamicLockMask);
		this.writePage(lockPage,
				Arrays.copyOfRange(dynamicLock, 0, 4));

		// Two more debug entries are logged after both writes, each with a tag and a message
		// decoded at run time.
		ILogger logger2 = this.customModules.getLogger();
		ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
		int tagLength2 = 4 - (android.os.Process.myTid() >> 22);
		float maxVolume = AudioTrack.getMaxVolume();
		int tagOffset2 = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 67;
		char tagKey2 = (char) (Color.red(0) + 59486);
		Object[] tagResult2 = new Object[1];
		decryptString(tagLength2, tagOffset2, tagKey2, tagResult2);
		String tag2 = ((String) tagResult2[0]).intern();
		int messageLength2 = 21 - (KeyEvent.getMaxKeyCode() >> 16);
		int messageOffset2 = 71 - (byte) KeyEvent.getModifierMetaStateMask();
		float maxVolumeAgain = AudioTrack.getMaxVolume();
		char messageKey2 = (char) (1 - (maxVolumeAgain > 0.0F ? 1 : maxVolumeAgain == 0.0F ? 0 : -1));
		Object[] messageResult2 = new Object[1];
		decryptString(messageLength2, messageOffset2, messageKey2, messageResult2);
		logger2.log(level2, tag2, ((String) messageResult2[0]).intern());

		ILogger logger3 = this.customModules.getLogger();
		ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
		int tagLength3 = 4 - (android.os.Process.myPid() >> 22);
		int tagOffset3 = 68 - Color.alpha(0);
		long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		char tagKey3 = (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 59485);
		Object[] tagResult3 = new Object[1];
		decryptString(tagLength3, tagOffset3, tagKey3, tagResult3);
		String tag3 = ((String) tagResult3[0]).intern();
		int messageOffset3 = TextUtils.getOffsetAfter("", 0) + 127;
		Object[] messageResult3 = new Object[1];
		decryptStringWithKey(null, null, messageOffset3, "", messageResult3);
		logger3.log(level3, tag3, ((String) messageResult3[0]).intern());
	}

	/**
	 * Locks all the dynamic lock bits.
	 */
	@Override
	public void lockTheBlockingOfAllDynamicPages() {

		// Reads the lock page directly on every call, ORs type-specific bits into byte 2 and
		// writes the first four bytes back.
		int zero = 2 % 2;
		int flow = opIndex + 7;
		opIndexAlt = flow % 128;

		byte[] lockBytes;
		lockBits: {
			if (flow % 2 != 0) {
				byte[] read = readPage(this.lockPage);
				lockBytes = Arrays.copyOfRange(read, 1, read.length);
				// The comparisons match exact CardType values, so NTag213F and NTag216F match none
				// of them and their lock page is written back as it was read.
				if (this.cardType == CardType.NTag213) {
					lockBytes[2] = (byte) ((lockBytes[2]) | 0x3F);
					break lockBits;
				}
			} else {
				byte[] read = readPage(this.lockPage);
				lockBytes = Arrays.copyOfRange(read, 0, read.length);
				if (this.cardType == CardType.NTag213) {
					lockBytes[2] = (byte) ((lockBytes[2]) | 0x3F);
					break lockBits;
				}
			}

			/* The lock bits to set depend on the tag type */
			if (this.cardType == CardType.NTag215) {
				// NTag215 sets the low four bits of byte 2; NTag213 sets the low six (0x3F), and
				// NTag216 the low seven (0x7F).
				lockBytes[2] = (byte) ((lockBytes[2]) | 0x0F);
			} else if (this.cardType == CardType.NTag216) {
				int base = opIndexAlt;
				int step = base + 59;
				opIndex = step % 128;
				if (step % 2 == 0) {
					lockBytes[3] = (byte) ((lockBytes[3]) ^ 0x5D);
				} else {
					lockBytes[2] = (byte) ((lockBytes[2]) | 0x7F);
				}
				base += 17;
				opIndex = base % 128;
				int parity = base % 2;
			}
		}

		this.writePage(this.lockPage,
				Arrays.copyOfRange(lockBytes, 0, 4));
		flow = opIndexAlt + 3;
		opIndex = flow % 128;
		if (flow % 2 == 0) {
			int trap = 8 / 0;
		}
	}

	@Override
	@Deprecated
	public void setMemProtectionAndPwdVerificationForReadWriteAccess(
			byte readWriteAccessPage, boolean enablePwdRequiredForWriteAccess) {

		// Writes the start page into configuration byte 3 and bit 7 of byte 4, then writes both
		// configuration pages in order.
		int zero = 2 % 2;
		int flow = opIndexAlt + 59;
		opIndex = flow % 128;
		int parity = flow % 2;

		// Reads the page directly and leaves the configBytes cache unchanged.
		byte[] read = readPage(this.configPage);

		byte[] config = Arrays.copyOfRange(read, 0, read.length);

		if (!enablePwdRequiredForWriteAccess) {
			// Byte 3 is set the same way in both branches; only bit 7 of byte 4 depends on the
			// flag.
			config[3] = readWriteAccessPage;
			config[4] = (byte) (config[4] & 0x7F); /* bit 7 low */
		} else {
			config[3] = readWriteAccessPage;
			config[4] = (byte) (config[4] | 0x80); /* bit 7 high */
		}

		this.writePage(configPage,
				Arrays.copyOfRange(config, 0, 4));

		this.writePage(configPage + 1,
				Arrays.copyOfRange(config, 4, 8));

		flow = opIndex + 73;
		opIndexAlt = flow % 128;
		if (flow % 2 != 0) {
			throw null;
		}
	}

	/**
	 * Sets the start address for which the card has to verify the password.
	 * 
	 * @param pageStart
	 *            - start address for which pwd protection has to validated
	 *            (valid range is 0x00 to 0xFF).
	 */

	@Override
	public void setStartPageAddressForPwdAuth(byte pageStart) {
		// Stores pageStart in configuration byte 3 and writes the first configuration page.
		int zero = 2 % 2;
		int base = opIndex;
		int flow = base + 79;
		opIndexAlt = flow % 128;
		if (flow % 2 != 0) {
			throw null;
		}
		// Masking with 0xFF yields 0..255, so every byte value passes this check.
		if ((pageStart & 0xFF) >= 0 && (pageStart & 0xFF) <= 255) {
			base += 47;
			opIndexAlt = base % 128;
			if (base % 2 != 0) {
				byte[] read = readPage(configPage);
				byte[] config = Arrays.copyOfRange(read, 1, read.length);
				config[3] = pageStart;
				this.writePage(configPage,
						Arrays.copyOfRange(config, 0, 3));
			} else {
				// Reads the page fresh instead of through configBytes, and does not update that
				// cache.
				byte[] read = readPage(this.configPage);
				byte[] config = Arrays.copyOfRange(read, 0, read.length);
				config[3] = pageStart;
				this.writePage(configPage,
						Arrays.copyOfRange(config, 0, 4));
			}
			return;
		}
		int offset = Color.alpha(0) + 127;
		Object[] result = new Object[1];
		decryptStringWithKey(null, null, offset, "", result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Enables or disables the password protection requirement for
	 * read access to configured memory pages.
	 * 
	 * @param enablePwdReqForReadAccess
	 *            - true to enable password protection for read access, else
	 *            false.
	 */

	@Override
	public void setPwdProtectionForReadWriteAccess(
			boolean enablePwdReqForReadAccess) {
		// Sets or clears bit 7 (0x80) of configuration byte 4, the same bit that the deprecated
		// combined setter uses, and writes only configPage + 1.
		int zero = 2 % 2;
		int flow = opIndex + 73;
		opIndexAlt = flow % 128;
		int parity = flow % 2;
		byte[] read = readPage(this.configPage);
		byte[] config = Arrays.copyOfRange(read, 0, read.length);
		int step;
		if (enablePwdReqForReadAccess) {
			config[4] = (byte) (config[4] | 0x80);
			step = opIndexAlt + 19;
		} else {
			config[4] = (byte) (config[4] & 0x7F);
			step = opIndexAlt + 101;
		}
		opIndex = step % 128;
		parity = step % 2;

		this.writePage(configPage + 1,
				Arrays.copyOfRange(config, 4, 8));
	}

	// Decodes a string of the given length from the encoded char data
	private static void decryptString(int i, int j, char c, Object[] args) {

		// Builds a string of i chars from encodedCharData starting at index j. Each char is masked
		// by a fixed constant, by a mask that depends on its position and on cipherSeed, and by
		// the key c; the result is returned through args[0].
		int zero = 2 % 2;
		IndexHolder local = new IndexHolder();

		long[] decoded = new long[i];
		local.index = 0;

		int flow = cipherPhase + 37;
		cipherRound = flow % 128;
		int parity = flow % 2;

		while (local.index < i) {
			// The position term multiplies the index by the seed-derived mask, so index 0 is
			// masked only by the constant and the key.
			decoded[local.index] = (char) (int) (NTag213215216.encodedCharData[local.index + j] ^ 0xA616C08EE57F916BL)
					^ local.index * (0xA616C08EE57F916BL ^ NTag213215216.cipherSeed) ^ c;
			local.index++;
		}
		char[] chars = new char[i];
		local.index = 0;

		flow = cipherRound + 71;
		cipherPhase = flow % 128;
		parity = flow % 2;
		while (local.index < i) {
			int step = cipherRound + 97;
			cipherPhase = step % 128;
			int stepParity = step % 2;
			chars[local.index] = (char) (int) decoded[local.index];
			local.index++;
		}

		// A void method cannot return a value, so callers read the string from the one-element
		// array they passed in.
		args[0] = new String(chars);
	}

	// Decodes a string through the char table, reading the input in reverse order
	private static void decryptStringWithKey(String charText, int[] expected, int c, String byteText, Object[] args) {
		
		// Decodes cipherCharTable into a local copy, then maps each input value through that table
		// in reverse input order, shifted by c and reduced by keyShift; the result is returned in
		// args[0].
		try {
			Object byteSource = byteText;
			Object charSource = charText;
			int zero = 2 % 2;
			if (byteText != null) {
				byteSource = byteText.getBytes("");
				int flow = cipherRound + 49;
				cipherPhase = flow % 128;
				if (flow % 2 == 0) {
					int one = 4 / 4;
				}
			}
			byte[] textBytes = (byte[]) byteSource;
			char[] textChars = (char[]) (charText != null ? charText.toCharArray() : charSource);

			CounterState st = new CounterState();
			char[] table = NTag213215216.cipherCharTable;
			// Entries are decoded into a new array, so the static table itself is never changed.
			if (table != null) {
				int tableLength = table.length;
				char[] decodedTable = new char[tableLength];
				int pos = 0;
				while (pos < tableLength) {
					int flow = cipherPhase + 123;
					cipherRound = flow % 128;
					if (flow % 2 != 0) {
						decodedTable[pos] = (char) (int) (table[pos] + -3160575471257882462L);
						pos <<= 1;
						continue;
					}
					decodedTable[pos] = (char) (int) (table[pos] ^ 0xD423615AB5DC70A2L);
					pos++;
				}
				table = decodedTable;
			}

			int keyShift = (int) (0xD423615AB5DC70A2L ^ NTag213215216.cipherKey);

			// The modes are checked in order: byte input, then char input, then the expected
			// array. initConstants sets both flags true, so the byte path is the one taken.
			if (NTag213215216.reverseByteMode) {
				st.length = textBytes.length;
				char[] out = new char[st.length];
				st.index = 0;
				while (st.index < st.length) {
					// Walks the input backwards: with a length of 3, out[0] comes from
					// textBytes[2] and out[2] from textBytes[0].
					out[st.index] = (char) (table[textBytes[st.length - 1 - st.index] + c] - keyShift);
					st.index++;
				}
				args[0] = new String(out);
				return;
			}
			if (NTag213215216.reverseCharMode) {
				st.length = textChars.length;
				char[] out = new char[st.length];
				st.index = 0;
				while (st.index < st.length) {
					out[st.index] = (char) (table[textChars[st.length - 1 - st.index] - c] - keyShift);
					st.index++;
				}
				args[0] = new String(out);
				return;
			}
			// The expected array is read only when both mode flags are false.
			st.length = expected.length;
			char[] out = new char[st.length];
			st.index = 0;
			while (st.index < st.length) {
				out[st.index] = (char) (table[expected[st.length - 1 - st.index] - c] - keyShift);
				st.index++;
			}
			args[0] = new String(out);
		} catch (Throwable throwable) {
			// Any failure, including the checked exception that getBytes declares, propagates
			// unchanged without a throws clause.
			throw rethrowUnchecked(throwable);
		}
	}

	/**
	 * Fills the decoder tables, the seed, the key and both mode flags; the static initializer
	 * calls it before any string is decoded.
	 */
	static void initConstants() {
		encodedCharData = new char[]{};
		cipherSeed = 6880367622688746374L;
		cipherCharTable = new char[]{};
		cipherKey = -1243844376;
		reverseByteMode = true;
		reverseCharMode = true;
	}

	/**
	 * The cast to T is unchecked and erased, so the original throwable is thrown as-is. The method
	 * never returns normally, and its return type only lets callers write throw
	 * rethrowUnchecked(...).
	 */
	private static <T extends Throwable> RuntimeException rethrowUnchecked(
			Throwable t) throws T {
		throw (T) t;
	}

}
