package com.ralvelor.nfclib.ntag;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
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
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.analytics.AnalyticsTracker;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;
import java.util.Arrays;

/**
 * Base for NTAG card types. Lock handling reads a 16-byte block from page 2 and takes the static
 * lock bits from bytes 2 and 3 of that block.
 */
public abstract class AbstractNTag implements INTag {
	/**
	 * This counter and the next one are shared by every instance. Each update keeps them in 0..127
	 * through the modulo.
	 */
	private static int NfcAReader;
	private static int NxpNfcLib;
	int AndroidApduHandler;
	CardType decode = CardType.NTag203X;
	int Base64 = 0;
	int apduExchange = 0;
	int keyIndex = 2;
	/**
	 * Cached 16-byte READ response used by the lock methods. It is filled lazily on first use.
	 * After each lock write it is replaced by the locally updated copy, so later calls see the new
	 * bits without reading the tag again.
	 */
	private byte[] getInstance;
	final CustomModules getTagName;

	@Override
	public void lockPage(final int n) {
		int zero = 2 % 2;
		ILogger logger = getTagName.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int tagLength = View.combineMeasuredStates(0, 0) + 4;
		int tagStart = ViewConfiguration.getMaximumFlingVelocity() >> 16;
		char tagKey = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 60310);
		Object[] tagOut = new Object[1];
		decodeString(tagLength, tagStart, tagKey, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder builder = new StringBuilder();
		float pointLength = PointF.length(0.0F, 0.0F);
		int msgLength = 30 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
		int msgStart = Color.green(0) + 292;
		char msgKey = (char) View.combineMeasuredStates(0, 0);
		Object[] msgOut = new Object[1];
		decodeString(msgLength, msgStart, msgKey, msgOut);
		logger.log(level, tag, builder.append(((String) msgOut[0]).intern()).append(n).toString());
		// A page below 3 fails the inner test and falls through to the same range error as a page
		// above 15.
		if (n <= 15) {
			int counter = NxpNfcLib + 121;
			int next = counter % 128;
			NfcAReader = next;
			if (counter % 2 != 0 ? n >= 3 : n >= 3) {
				// Read once per instance. A null result is caught by the check below and ends in
				// UsageException.
				if (this.getInstance == null) {
					next += 73;
					NxpNfcLib = next % 128;
					int parity = next % 2;
					this.getInstance = apduExchange(2);
				}
				byte[] cached = this.getInstance;
				if (cached != null) {
					int checkCounter = NfcAReader + 53;
					NxpNfcLib = checkCounter % 128;
					int parity = checkCounter % 2;
					// A response of any length other than 16 is treated like a failed read.
					if (cached.length == 16) {
						// Bits are set on a copy, so the cache changes only after the write call
						// has returned. If that call throws, the cache keeps its old content.
						byte[] pageData = Arrays.copyOfRange(cached, 0, cached.length);
						// Lock bits for pages 3-7 are in byte 2, for pages 8-15 in byte 3
						if (n <= 7) {
							int lockCounter = NxpNfcLib + 97;
							NfcAReader = lockCounter % 128;
							if (lockCounter % 2 != 0) {
								pageData[3] = (byte) (37 >> (n >>> 5) ^ pageData[3]);
							} else {
								// Pages 3 to 7 map to bits 3 to 7 of byte 2. For example, n=3
								// gives 0x08 and n=7 gives 0x80. The OR keeps existing lock bits,
								// so this method can only set bits.
								pageData[2] = (byte) (8 << n - 3 | pageData[2]);
							}
						} else {
							// Pages 8 to 15 map to bits 0 to 7 of byte 3. For example, n=8 gives
							// 0x01 and n=15 gives 0x80.
							pageData[3] = (byte) (1 << n - 8 | pageData[3]);
						}
						// Only the first four bytes, the content of page 2, are passed on with
						// page number 2. The other twelve bytes belong to the following pages and
						// are left alone.
						AndroidApduHandler(2, Arrays.copyOfRange(pageData, 0, 4));
						this.getInstance = pageData;
						ILogger doneLogger = getTagName.getLogger();
						ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
						int doneTagLength = TextUtils.indexOf("", '0', 0) + 5;
						int doneTagStart = (byte) KeyEvent.getModifierMetaStateMask() + 1;
						char doneTagKey = (char) (60309 - View.MeasureSpec.getMode(0));
						Object[] doneTagOut = new Object[1];
						decodeString(doneTagLength, doneTagStart, doneTagKey, doneTagOut);
						String doneTag = ((String) doneTagOut[0]).intern();
						int doneMsgLength = 21 - ImageFormat.getBitsPerPixel(0);
						int doneMsgStart = TextUtils.lastIndexOf("", '0', 0, 0) + 493;
						long cpuTime = android.os.Process.getElapsedCpuTime();
						char doneMsgKey = (char) ((cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) - 1);
						Object[] doneMsgOut = new Object[1];
						decodeString(doneMsgLength, doneMsgStart, doneMsgKey, doneMsgOut);
						doneLogger.log(doneLevel, doneTag, ((String) doneMsgOut[0]).intern());
						return;
					}
				}
				int errLength = View.resolveSizeAndState(0, 0, 0) + 63;
				long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
				int errStart = (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1) + 428;
				char errKey = (char) (21456 - KeyEvent.getDeadChar(0, 0));
				Object[] errOut = new Object[1];
				decodeString(errLength, errStart, errKey, errOut);
				String error = ((String) errOut[0]).intern();
				throw new UsageException(error);
			}
		}
		int rangeLength = 107 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
		int rangeStart = 321 - TextUtils.lastIndexOf("", '0', 0);
		char rangeKey = (char) View.combineMeasuredStates(0, 0);
		Object[] rangeOut = new Object[1];
		decodeString(rangeLength, rangeStart, rangeKey, rangeOut);
		String rangeError = ((String) rangeOut[0]).intern();
		throw new UsageException(rangeError);
	}

	@Override
	public void blockStaticLocking(final int n) {
		int zero = 2 % 2;
		ILogger logger = getTagName.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int tagLength = TextUtils.getOffsetBefore("", 0) + 4;
		int tagStart = Color.green(0);
		char tagKey = (char) (60309 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
		Object[] tagOut = new Object[1];
		decodeString(tagLength, tagStart, tagKey, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder builder = new StringBuilder();
		int msgLength = Color.argb(0, 0, 0, 0) + 40;
		int msgStart = KeyEvent.keyCodeFromString("") + 514;
		float complexToFloat = TypedValue.complexToFloat(0);
		char msgKey = (char) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 35824);
		Object[] msgOut = new Object[1];
		decodeString(msgLength, msgStart, msgKey, msgOut);
		logger.log(level, tag, builder.append(((String) msgOut[0]).intern()).append(n).toString());
		if (n <= 15 && n >= 3) {
			if (this.getInstance == null) {
				int counter = NxpNfcLib + 31;
				NfcAReader = counter % 128;
				if (counter % 2 != 0) {
					this.getInstance = apduExchange(5);
				} else {
					this.getInstance = apduExchange(2);
				}
			}
			byte[] cached = this.getInstance;
			if (cached != null && cached.length == 16) {
				byte[] pageData = Arrays.copyOfRange(cached, 0, cached.length);
				// Block-locking bits for the static lock bytes are kept in byte 2
				if (n == 3) {
					pageData[2] |= 1;
					int counter = NfcAReader + 19;
					NxpNfcLib = counter % 128;
					int parity = counter % 2;
				} else if (n <= 9 && n > 3) {
					int counter = NfcAReader + 65;
					NxpNfcLib = counter % 128;
					int parity = counter % 2;
					pageData[2] |= 2;
				} else {
					pageData[2] |= 4;
				}
				// As in lockPage, only page 2 is handed on. The cache is replaced only after this
				// call returns.
				AndroidApduHandler(2, Arrays.copyOfRange(pageData, 0, 4));
				this.getInstance = pageData;
				ILogger doneLogger = getTagName.getLogger();
				ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
				int doneTagLength = Color.rgb(0, 0, 0) + 16777220;
				int doneTagStart = ExpandableListView.getPackedPositionChild(0L) + 1;
				char doneTagKey = (char) (60309 - Color.alpha(0));
				Object[] doneTagOut = new Object[1];
				decodeString(doneTagLength, doneTagStart, doneTagKey, doneTagOut);
				String doneTag = ((String) doneTagOut[0]).intern();
				int doneMsgLength = (ViewConfiguration.getPressedStateDuration() >> 16) + 33;
				int doneMsgStart = TextUtils.indexOf("", "", 0) + 671;
				char doneMsgKey = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
				Object[] doneMsgOut = new Object[1];
				decodeString(doneMsgLength, doneMsgStart, doneMsgKey, doneMsgOut);
				doneLogger.log(doneLevel, doneTag, ((String) doneMsgOut[0]).intern());
				return;
			}
			int errLength = KeyEvent.keyCodeFromString("") + 63;
			int errStart = Color.green(0) + 429;
			char errKey = (char) (21504 - AndroidCharacter.getMirror('0'));
			Object[] errOut = new Object[1];
			decodeString(errLength, errStart, errKey, errOut);
			String error = ((String) errOut[0]).intern();
			throw new UsageException(error);
		}
		float scrollFriction = ViewConfiguration.getScrollFriction();
		int rangeLength = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 116;
		int rangeStart = TextUtils.getTrimmedLength("") + 554;
		char rangeKey = (char) (1774 - View.MeasureSpec.getMode(0));
		Object[] rangeOut = new Object[1];
		decodeString(rangeLength, rangeStart, rangeKey, rangeOut);
		String rangeError = ((String) rangeOut[0]).intern();
		throw new UsageException(rangeError);
	}

	@Override
	public boolean isPageLocked(int n) {
		int zero = 2 % 2;
		ILogger logger = getTagName.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int tagLength = ExpandableListView.getPackedPositionType(0L) + 4;
		int tagStart = View.resolveSizeAndState(0, 0, 0);
		char tagKey = (char) (60309 - Color.blue(0));
		Object[] tagOut = new Object[1];
		decodeString(tagLength, tagStart, tagKey, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder builder = new StringBuilder();
		int msgLength = 34 - (ViewConfiguration.getScrollBarSize() >> 8);
		int msgStart = 704 - (ViewConfiguration.getFadingEdgeLength() >> 16);
		char msgKey = (char) (MotionEvent.axisFromString("") + 1);
		Object[] msgOut = new Object[1];
		decodeString(msgLength, msgStart, msgKey, msgOut);
		logger.log(level, tag, builder.append(((String) msgOut[0]).intern()).append(n).toString());
		if (n <= 15 && n >= 3) {
			if (this.getInstance == null) {
				int counter = NfcAReader + 21;
				NxpNfcLib = counter % 128;
				if (counter % 2 == 0) {
					this.getInstance = apduExchange(5);
				} else {
					this.getInstance = apduExchange(2);
				}
			}
			byte[] cached = this.getInstance;
			if (cached != null && cached.length == 16) {
				byte[] pageData = Arrays.copyOfRange(cached, 0, cached.length);
				if (n <= 7) {
					int counter = NfcAReader + 79;
					NxpNfcLib = counter % 128;
					if (counter % 2 == 0) {
						if ((pageData[5] ^ 118 << (n << 5)) != 94 >>> n / 2) {
							return false;
						}
					} else {
						byte lockByte = pageData[2];
						// The mask uses the same layout as lockPage. For example, n=5 checks 0x20
						// in byte 2.
						int mask = 8 << n - 3;
						if ((lockByte & mask) != mask) {
							return false;
						}
					}
					return true;
				}
				byte lockByte = pageData[3];
				// For example, n=12 checks 0x10 in byte 3. The page counts as locked only when its
				// own bit is set; other bits in the byte do not matter.
				int mask = 1 << n - 8;
				if ((lockByte & mask) == mask) {
					return true;
				}
				int counter = NfcAReader + 3;
				NxpNfcLib = counter % 128;
				int parity = counter % 2;
				return false;
			}
			float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
			int errLength = 63 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
			int errStart = View.combineMeasuredStates(0, 0) + 429;
			long elapsedRealtime = SystemClock.elapsedRealtime();
			char errKey = (char) (21457 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
			Object[] errOut = new Object[1];
			decodeString(errLength, errStart, errKey, errOut);
			String error = ((String) errOut[0]).intern();
			throw new UsageException(error);
		}
		return false;
	}

	/**
	 * Logs the page number, calls Base64(n), then sends READ and returns the response as received.
	 * The page is cast to one byte, so 256 is sent as 0.
	 */
	final byte[] apduExchange(final int n) {
		int zero = 2 % 2;
		ILogger logger = getTagName.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		float pointLength = PointF.length(0.0F, 0.0F);
		int tagLength = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 4;
		int tagStart = ViewConfiguration.getJumpTapTimeout() >> 16;
		char tagKey = (char) (60309 - TextUtils.indexOf("", "", 0));
		Object[] tagOut = new Object[1];
		decodeString(tagLength, tagStart, tagKey, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder builder = new StringBuilder();
		int msgLength = TextUtils.getCapsMode("", 0, 0) + 26;
		long elapsedRealtime = SystemClock.elapsedRealtime();
		int msgStart = 739 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
		char msgKey = (char) View.MeasureSpec.getSize(0);
		Object[] msgOut = new Object[1];
		decodeString(msgLength, msgStart, msgKey, msgOut);
		logger.log(level, tag, builder.append(((String) msgOut[0]).intern()).append(n).toString());
		this.Base64(n);
		// READ command (0x30) for the given page
		byte[] array = this.Base64(new byte[] { 48, (byte) n });
		int counter = NxpNfcLib + 101;
		NfcAReader = counter % 128;
		if (counter % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		return array;
	}

	@Override
	public byte[] read(int n) {
		int zero = 2 % 2;
		int counter = NfcAReader + 51;
		NxpNfcLib = counter % 128;
		int parity = counter % 2;
		if (this.decode == CardType.NTag203X) {
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int eventLength = View.MeasureSpec.getMode(0) + 61;
			float scrollFriction = ViewConfiguration.getScrollFriction();
			int eventStart = 765 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
			char eventKey = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
			Object[] eventOut = new Object[1];
			decodeString(eventLength, eventStart, eventKey, eventOut);
			tracker.sendEvent(((String) eventOut[0]).intern());
		} else if (this.decode == CardType.NTag210) {
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int eventLength = View.MeasureSpec.getSize(0) + 60;
			float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
			int eventStart = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 825;
			char eventKey = (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 33469);
			Object[] eventOut = new Object[1];
			decodeString(eventLength, eventStart, eventKey, eventOut);
			tracker.sendEvent(((String) eventOut[0]).intern());
		} else if (this.decode == CardType.NTag210u) {
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int eventLength = 61 - Gravity.getAbsoluteGravity(0, 0);
			float maxVolume = AudioTrack.getMaxVolume();
			int eventStart = 886 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
			long uptimeMillis = SystemClock.uptimeMillis();
			char eventKey = (char) (4103 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1));
			Object[] eventOut = new Object[1];
			decodeString(eventLength, eventStart, eventKey, eventOut);
			tracker.sendEvent(((String) eventOut[0]).intern());
		} else if (this.decode == CardType.NTag212) {
			int typeCounter = NxpNfcLib + 27;
			NfcAReader = typeCounter % 128;
			int typeParity = typeCounter % 2;
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
			int eventLength = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 59;
			int eventStart = 946 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
			char eventKey = (char) Color.alpha(0);
			Object[] eventOut = new Object[1];
			decodeString(eventLength, eventStart, eventKey, eventOut);
			tracker.sendEvent(((String) eventOut[0]).intern());
		} else if (this.decode == CardType.NTag213) {
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int eventLength = View.MeasureSpec.makeMeasureSpec(0, 0) + 60;
			int eventStart = (ViewConfiguration.getEdgeSlop() >> 16) + 1006;
			float minVolume = AudioTrack.getMinVolume();
			char eventKey = (char) (42271 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
			Object[] eventOut = new Object[1];
			decodeString(eventLength, eventStart, eventKey, eventOut);
			tracker.sendEvent(((String) eventOut[0]).intern());
		} else if (this.decode == CardType.NTag213F) {
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int eventLength = TextUtils.indexOf("", "", 0) + 61;
			int eventStart = (ViewConfiguration.getWindowTouchSlop() >> 8) + 1066;
			char eventKey = (char) (10859 - (ViewConfiguration.getScrollBarSize() >> 8));
			Object[] eventOut = new Object[1];
			decodeString(eventLength, eventStart, eventKey, eventOut);
			tracker.sendEvent(((String) eventOut[0]).intern());
		} else if (this.decode == CardType.NTag216) {
			int typeCounter = NxpNfcLib + 61;
			NfcAReader = typeCounter % 128;
			int typeParity = typeCounter % 2;
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int eventLength = (ViewConfiguration.getJumpTapTimeout() >> 16) + 60;
			int eventStart = TextUtils.indexOf("", "", 0, 0) + 1127;
			char eventKey = (char) (MotionEvent.axisFromString("") + 1);
			Object[] eventOut = new Object[1];
			decodeString(eventLength, eventStart, eventKey, eventOut);
			tracker.sendEvent(((String) eventOut[0]).intern());
		} else if (this.decode == CardType.NTag216F) {
			int typeCounter = NfcAReader + 23;
			NxpNfcLib = typeCounter % 128;
			int typeParity = typeCounter % 2;
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int eventLength = TextUtils.lastIndexOf("", '0') + 62;
			long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
			int eventStart = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1188;
			char eventKey = (char) (41553 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
			Object[] eventOut = new Object[1];
			decodeString(eventLength, eventStart, eventKey, eventOut);
			tracker.sendEvent(((String) eventOut[0]).intern());
		} else if (this.decode == CardType.NTag215) {
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int eventLength = 59 - TextUtils.indexOf("", '0', 0);
			long elapsedRealtime = SystemClock.elapsedRealtime();
			int eventStart = 1249 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
			char eventKey = (char) (45215 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
			Object[] eventOut = new Object[1];
			decodeString(eventLength, eventStart, eventKey, eventOut);
			tracker.sendEvent(((String) eventOut[0]).intern());
		} else {
			i2cEvent: {
				// NTagI2C1K and NTagI2C2K leave this block and share the event sent after it.
				if (this.decode != CardType.NTagI2C1K) {
					int typeCounter = NfcAReader + 103;
					NxpNfcLib = typeCounter % 128;
					if (typeCounter % 2 == 0) {
						CardType current = this.decode;
						CardType i2c2k = CardType.NTagI2C2K;
						int trap = 1 / 0;
						if (current == i2c2k) {
							break i2cEvent;
						}
					} else if (this.decode == CardType.NTagI2C2K) {
						break i2cEvent;
					}
					// Types matched by none of the checks read without sending an event.
					if (this.decode != CardType.NTagI2CPlus1K && this.decode != CardType.NTagI2CPlus2K) {
						return apduExchange(n);
					}
					// Both Plus variants share this event.
					AnalyticsTracker tracker = AnalyticsTracker.getInstance();
					int eventLength = View.getDefaultSize(0, 0) + 65;
					int eventStart = 1368 - Color.argb(0, 0, 0, 0);
					char eventKey = (char) (49347 - View.combineMeasuredStates(0, 0));
					Object[] eventOut = new Object[1];
					decodeString(eventLength, eventStart, eventKey, eventOut);
					tracker.sendEvent(((String) eventOut[0]).intern());
					return apduExchange(n);
				}
			}
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int eventLength = ImageFormat.getBitsPerPixel(0) + 61;
			int eventStart = 1307 - TextUtils.lastIndexOf("", '0');
			char eventKey = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
			Object[] eventOut = new Object[1];
			decodeString(eventLength, eventStart, eventKey, eventOut);
			tracker.sendEvent(((String) eventOut[0]).intern());
		}
		return apduExchange(n);
	}
}
