/*
 * Implements the password, EAS and page-inventory commands of an ICODE tag command set, turning
 * each call into a command or identifier byte, an optional flags byte and a payload for send
 * helpers that this class does not declare. Most command methods first write a DEBUG log entry
 * whose tag and text pieces are rebuilt by the private decodeChars and decodeText routines from
 * static keys, then send. Password methods log the literal "****" instead of the password bytes.
 * The two inventory reads also build their AFI, mask and page-range payload here. initKeys fills
 * the shared static keys in the static initializer, before any decode call can run, and the
 * methods step two static counter pairs modulo 128.
 */
package com.ralvelor.nfclib.icode;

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

import com.ralvelor.nfclib.cipher.Scrambler;
import com.ralvelor.nfclib.cipher.TypedPair;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.ILogger;

abstract class ICodeCommands extends BaseIcodeCommand implements
		IICodeLCommon {

	/**
	 * counterD and counterC form a counter pair that decodeChars and decodeText step by fixed
	 * amounts, reducing each new value modulo 128 so it stays within 0..127.
	 */
	private static int counterD = 1;
	/**
	 * Length key for decodeChars; like offsetKey and charBaseKey, it is only used after XOR with
	 * 0xb93e9f5217b20b17L. The cast to int keeps the low 32 bits of that 64-bit result.
	 */
	private static int lengthKey;
	/**
	 * Fallback table for decodeChars, read only when encodedBytes is null; each entry is XORed
	 * with the same 64-bit constant and narrowed back to short.
	 */
	private static short[] encodedShorts;
	private static int counterC;
	/**
	 * Used by decodeText only after XOR with 0x735a8a4c0b094192L, both as the Scrambler key and as
	 * the multiplier in the per-character mask.
	 */
	private static long textKey;
	/**
	 * Added, after the XOR, to the base argument to form the first character decodeChars emits.
	 */
	private static int charBaseKey;
	/**
	 * Shifts every table index decodeChars computes, after the same XOR as the other int keys.
	 */
	private static int offsetKey;
	/**
	 * flowCounter and flowState form the second counter pair, stepped by the public command
	 * methods and likewise reduced modulo 128.
	 */
	private static int flowCounter = 1;
	private static int flowState;
	private static final String placeholderTag = null;
	/**
	 * Primary decode table; while it is non-null, decodeChars reads it one byte per character,
	 * walking backwards.
	 */
	private static byte[] encodedBytes;

	static {
		// initKeys must come first because every decode call reads the keys and table it assigns;
		// a static initializer runs once, before any static or instance use of the class.
		initKeys();
		int i = View.getDefaultSize(0, 0);
		int j = ViewConfiguration.getTapTimeout();
		int k = Drawable.resolveOpacity(0, 0);
		int l = Gravity.getAbsoluteGravity(0, 0);
		int i1 = TextUtils.indexOf("", "");
		int step = flowCounter + 37;
		flowState = step % 128;
		int parity = step % 2;
	}

	/**
	 * Passes the module container straight to BaseIcodeCommand; this class keeps no per-instance
	 * state, since every field declared here is static.
	 */
	ICodeCommands(CustomModules customModules) {
		super(customModules);
	}

	/**
	 * Logs a DEBUG entry and then sends the EAS/AFI password under identifier byte 16 through
	 * sendWithPrefix; the overload that takes flags is the one not marked deprecated.
	 */
	@Override
	@Deprecated
	public void setPasswordEASAFI(byte password[]) {
		int i = 2 % 2;
		// The logger comes from the inherited apduExchange, so entries go wherever that exchange's
		// logger writes.
		ILogger ilogger = apduExchange.getLogger();
		ILogger.LogLevel loglevel = ILogger.LogLevel.DEBUG;
		int base = 221377005 - TextUtils.indexOf("", "", 0);
		int offset = 11764542 - View.resolveSizeAndState(0, 0, 0);
		int count = (ViewConfiguration.getScrollDefaultDelay() >> 16) - 19;
		long l = SystemClock.currentThreadTimeMillis();
		byte key = (byte) (-122 - (l < -1L ? -1 : l == -1L ? 0 : 1));
		short shift = (short) Color.argb(0, 0, 0, 0);
		Object dummyresult[] = new Object[1];
		// decodeChars writes its result into slot 0 of the one-element array; the method then
		// casts it, interns it and uses it as the log tag.
		decodeChars(base, offset, count, key, shift, dummyresult);
		String tag = ((String) dummyresult[0]).intern();
		StringBuilder stringbuilder = new StringBuilder();
		int seed = -TextUtils.indexOf("", '0', 0, 0);
		Object dummyresult1[] = new Object[1];
		// decodeText supplies the message prefix from the static key and the seed alone, so the
		// password plays no part in it.
		decodeText("", seed, dummyresult1);
		String prefix = ((String) dummyresult1[0]).intern();
		// The literal "****" is appended in place of the password, so the secret bytes never reach
		// the log.
		String message = stringbuilder.append(prefix).append("****").toString();
		ilogger.log(loglevel, tag, message);
		// Identifier 16 marks the EAS/AFI password; the destroy variants pass 8 and the privacy
		// variants 4, with the call otherwise unchanged.
		sendWithPrefix((byte) 16, password);
		int step = flowCounter + 87;
		flowState = step % 128;
		int parity = step % 2;
	}

	/**
	 * Same steps as the deprecated overload, but the caller's flags are also logged and passed to
	 * sendWithParams. The message has four parts: decoded prefix, "****", a second piece from
	 * decodeChars, then the flags value.
	 */
	@Override
	public void setPasswordEASAFI(byte password[], byte flags) {
		int i = 2 % 2;
		ILogger ilogger = apduExchange.getLogger();
		ILogger.LogLevel loglevel = ILogger.LogLevel.DEBUG;
		float minVolume = AudioTrack.getMinVolume();
		int base = 221377005 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
		long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
		int offset = 11764541 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
		int count = -20 - TextUtils.lastIndexOf("", '0', 0);
		byte key = (byte) (TextUtils.lastIndexOf("", '0') - 122);
		short shift = (short) (ViewConfiguration.getFadingEdgeLength() >> 16);
		Object dummyresult[] = new Object[1];
		decodeChars(base, offset, count, key, shift, dummyresult);
		String tag = ((String) dummyresult[0]).intern();
		StringBuilder stringbuilder = new StringBuilder();
		long l = SystemClock.currentThreadTimeMillis();
		int seed = l < -1L ? -1 : l == -1L ? 0 : 1;
		Object dummyresult1[] = new Object[1];
		decodeText("", seed, dummyresult1);
		StringBuilder stringbuilder1 = stringbuilder.append(((String) dummyresult1[0]).intern())
				.append("****");
		int base1 = Color.blue(0) + 221376964;
		int offset1 = (ViewConfiguration.getTapTimeout() >> 16) + 11764554;
		int count1 = View.combineMeasuredStates(0, 0) - 19;
		byte key1 = (byte) (-59 - View.MeasureSpec.getMode(0));
		float pointLength = PointF.length(0.0F, 0.0F);
		short shift1 = (short) (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
		Object dummyresult2[] = new Object[1];
		decodeChars(base1, offset1, count1, key1, shift1, dummyresult2);
		// StringBuilder.append(byte) prints flags as signed decimal, so values of 0x80 and above
		// appear negative; for example 0xA2 logs as -94.
		String message = stringbuilder1.append(((String) dummyresult2[0]).intern()).append(flags).toString();
		ilogger.log(loglevel, tag, message);
		// The flags go to sendWithParams exactly as received; this method does not check them.
		sendWithParams((byte) 16, password, flags);
		int step = flowState + 37;
		flowCounter = step % 128;
		if (step % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	/**
	 * Destroy-password counterpart of setPasswordEASAFI: the same order of log then send, with
	 * identifier byte 8.
	 */
	@Override
	@Deprecated
	public void setPasswordDestroy(byte password[]) {
		int i = 2 % 2;
		ILogger ilogger = apduExchange.getLogger();
		ILogger.LogLevel loglevel = ILogger.LogLevel.DEBUG;
		int base = 221377005 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
		int offset = 11764542 - TextUtils.getCapsMode("", 0, 0);
		float minVolume = AudioTrack.getMinVolume();
		int count = -19 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
		long l = android.os.Process.getElapsedCpuTime();
		byte key = (byte) (-122 - (l < 0L ? -1 : l == 0L ? 0 : 1));
		long l2 = SystemClock.currentThreadTimeMillis();
		short shift = (short) (1 - (l2 < -1L ? -1 : l2 == -1L ? 0 : 1));
		Object dummyresult[] = new Object[1];
		decodeChars(base, offset, count, key, shift, dummyresult);
		String tag = ((String) dummyresult[0]).intern();
		StringBuilder stringbuilder = new StringBuilder();
		int seed = 1 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
		Object dummyresult1[] = new Object[1];
		// Message prefix for the destroy variant, built the same way as in setPasswordEASAFI.
		decodeText("", seed, dummyresult1);
		String prefix = ((String) dummyresult1[0]).intern();
		String message = stringbuilder.append(prefix).append("****").toString();
		ilogger.log(loglevel, tag, message);
		// Identifier 8 is shared with writePasswordDestroy and lockPasswordDestroy, so all
		// destroy-password commands name the same identifier.
		sendWithPrefix((byte) 8, password);
		int step = flowCounter + 39;
		flowState = step % 128;
		int parity = step % 2;
	}

	/**
	 * Flag-taking destroy variant: logs prefix, "****", a decoded separator and the flags, then
	 * passes identifier 8 and the flags to sendWithParams.
	 */
	@Override
	public void setPasswordDestroy(byte password[], byte flags) {
		int i = 2 % 2;
		ILogger ilogger = apduExchange.getLogger();
		ILogger.LogLevel loglevel = ILogger.LogLevel.DEBUG;
		int base = ExpandableListView.getPackedPositionChild(0L) + 221377006;
		int offset = 11764542 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
		int count = View.resolveSize(0, 0) - 19;
		byte key = (byte) (-123 - View.MeasureSpec.getSize(0));
		short shift = (short) KeyEvent.keyCodeFromString("");
		Object dummyresult[] = new Object[1];
		decodeChars(base, offset, count, key, shift, dummyresult);
		String tag = ((String) dummyresult[0]).intern();
		StringBuilder stringbuilder = new StringBuilder();
		int seed = View.resolveSize(0, 0) + 1;
		Object dummyresult1[] = new Object[1];
		decodeText("", seed, dummyresult1);
		StringBuilder stringbuilder1 = stringbuilder.append(((String) dummyresult1[0]).intern())
				.append("****");
		int base1 = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 221376964;
		int offset1 = AndroidCharacter.getMirror('0') + 11764506;
		int count1 = Gravity.getAbsoluteGravity(0, 0) - 19;
		byte key1 = (byte) (-59 - View.MeasureSpec.getMode(0));
		short shift1 = (short) TextUtils.indexOf("", "", 0, 0);
		Object dummyresult2[] = new Object[1];
		decodeChars(base1, offset1, count1, key1, shift1, dummyresult2);
		String message = stringbuilder1.append(((String) dummyresult2[0]).intern()).append(flags).toString();
		ilogger.log(loglevel, tag, message);
		// Flags are forwarded without a check, as in the EAS/AFI overload.
		sendWithParams((byte) 8, password, flags);
		int step = flowCounter + 37;
		flowState = step % 128;
		if (step % 2 != 0) {
			throw null;
		}
	}

	/**
	 * Privacy-password variant; unlike the other set methods it builds its message prefix with
	 * decodeChars rather than decodeText, but logs and sends in the same order.
	 */
	@Override
	@Deprecated
	public void setPasswordPrivacy(byte password[]) {
		int i = 2 % 2;
		ILogger ilogger = apduExchange.getLogger();
		ILogger.LogLevel loglevel = ILogger.LogLevel.DEBUG;
		int base = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 221377005;
		float scrollFriction = ViewConfiguration.getScrollFriction();
		int offset = 11764543 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
		long l = ViewConfiguration.getGlobalActionKeyTimeout();
		int count = -18 - (l < 0L ? -1 : l == 0L ? 0 : 1);
		byte key = (byte) (TextUtils.lastIndexOf("", '0', 0, 0) - 122);
		float pointLength = PointF.length(0.0F, 0.0F);
		short shift = (short) (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
		Object dummyresult[] = new Object[1];
		decodeChars(base, offset, count, key, shift, dummyresult);
		String tag = ((String) dummyresult[0]).intern();
		StringBuilder stringbuilder = new StringBuilder();
		int base1 = ExpandableListView.getPackedPositionGroup(0L) + 221377047;
		int offset1 = 11764562 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
		int count1 = -19 - (ViewConfiguration.getTouchSlop() >> 8);
		byte key1 = (byte) (29 - View.combineMeasuredStates(0, 0));
		short shift1 = (short) (-1 - TextUtils.indexOf("", '0', 0));
		Object dummyresult1[] = new Object[1];
		decodeChars(base1, offset1, count1, key1, shift1, dummyresult1);
		String prefix = ((String) dummyresult1[0]).intern();
		String message = stringbuilder.append(prefix).append("****").toString();
		ilogger.log(loglevel, tag, message);
		// Identifier 4 is the privacy password, matching writePasswordPrivacy and
		// lockPasswordPrivacy.
		sendWithPrefix((byte) 4, password);
		int step = flowState + 61;
		flowCounter = step % 128;
		if (step % 2 == 0) {
			throw null;
		}
	}

	/**
	 * Builds tag, prefix and flags separator with three decodeChars calls, logs prefix, "****" and
	 * the flags, then sends identifier 4 with the flags.
	 */
	@Override
	public void setPasswordPrivacy(byte password[], byte flags) {
		int i = 2 % 2;
		ILogger ilogger = apduExchange.getLogger();
		ILogger.LogLevel loglevel = ILogger.LogLevel.DEBUG;
		int base = 221377005 - TextUtils.getOffsetBefore("", 0);
		float maxVolume = AudioTrack.getMaxVolume();
		int offset = 11764543 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
		int count = (ViewConfiguration.getWindowTouchSlop() >> 8) - 19;
		long l1 = SystemClock.elapsedRealtime();
		byte key = (byte) (-122 - (l1 < 0L ? -1 : l1 == 0L ? 0 : 1));
		short shift = (short) KeyEvent.normalizeMetaState(0);
		Object dummyresult[] = new Object[1];
		decodeChars(base, offset, count, key, shift, dummyresult);
		String tag = ((String) dummyresult[0]).intern();
		StringBuilder stringbuilder = new StringBuilder();
		int base1 = (KeyEvent.getMaxKeyCode() >> 16) + 221377047;
		float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		int offset1 = 11764562 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
		int count1 = -20 - TextUtils.lastIndexOf("", '0', 0, 0);
		byte key1 = (byte) (29 - View.combineMeasuredStates(0, 0));
		short shift1 = (short) (TextUtils.indexOf("", '0', 0, 0) + 1);
		Object dummyresult1[] = new Object[1];
		decodeChars(base1, offset1, count1, key1, shift1, dummyresult1);
		StringBuilder stringbuilder1 = stringbuilder.append(((String) dummyresult1[0]).intern())
				.append("****");
		int base2 = (KeyEvent.getMaxKeyCode() >> 16) + 221376964;
		int offset2 = 11764594 - (ViewConfiguration.getScrollBarSize() >> 8);
		int count2 = (ViewConfiguration.getEdgeSlop() >> 16) - 19;
		byte key2 = (byte) (-108 - (android.os.Process.myTid() >> 22));
		short shift2 = (short) (ExpandableListView.getPackedPositionChild(0L) + 1);
		Object dummyresult2[] = new Object[1];
		decodeChars(base2, offset2, count2, key2, shift2, dummyresult2);
		String message = stringbuilder1.append(((String) dummyresult2[0]).intern()).append(flags).toString();
		ilogger.log(loglevel, tag, message);
		// As in the other flag-taking set methods, the flags reach sendWithParams unvalidated.
		sendWithParams((byte) 4, password, flags);
		int step = flowState + 99;
		flowCounter = step % 128;
		int parity = step % 2;
	}

	/**
	 * Write counterpart of setPasswordEASAFI: same masked log entry, but the password goes to
	 * sendPrefixedDefault under identifier 16. This class checks neither its length nor null.
	 */
	@Override
	@Deprecated
	public void writePasswordEASAFI(byte password[]) {
		int i = 2 % 2;
		ILogger ilogger = apduExchange.getLogger();
		ILogger.LogLevel loglevel = ILogger.LogLevel.DEBUG;
		int base = (ViewConfiguration.getJumpTapTimeout() >> 16) + 221377005;
		long l = SystemClock.currentThreadTimeMillis();
		int offset = (l < -1L ? -1 : l == -1L ? 0 : 1) + 11764541;
		float length = PointF.length(0.0F, 0.0F);
		int count = -19 - (length > 0.0F ? 1 : (length == 0.0F ? 0 : -1));
		byte key = (byte) (Color.rgb(0, 0, 0) + 16777093);
		short shift = (short) (MotionEvent.axisFromString("") + 1);
		Object dummyresult[] = new Object[1];
		decodeChars(base, offset, count, key, shift, dummyresult);
		String tag = ((String) dummyresult[0]).intern();
		StringBuilder stringbuilder = new StringBuilder();
		int base1 = (ViewConfiguration.getPressedStateDuration() >> 16) + 221377051;
		int offset1 = 11764601 - TextUtils.getOffsetBefore("", 0);
		int count1 = -16777235 - Color.rgb(0, 0, 0);
		byte key1 = (byte) (-53 - TextUtils.getOffsetBefore("", 0));
		short shift1 = (short) (ViewConfiguration.getScrollDefaultDelay() >> 16);
		Object dummyresult1[] = new Object[1];
		decodeChars(base1, offset1, count1, key1, shift1, dummyresult1);
		String prefix = ((String) dummyresult1[0]).intern();
		String message = stringbuilder.append(prefix).append("****").toString();
		ilogger.log(loglevel, tag, message);
		// Identifier 16 again selects the EAS/AFI password, this time for a write.
		sendPrefixedDefault((byte) 16, password);
		int step = flowCounter + 43;
		flowState = step % 128;
		if (step % 2 != 0) {
			throw null;
		}
	}

	/**
	 * Logs the "****"-masked entry plus the flags, then hands identifier 16, password and flags to
	 * sendFlagged.
	 */
	@Override
	public void writePasswordEASAFI(byte password[], byte flags) {
		int i = 2 % 2;
		ILogger ilogger = apduExchange.getLogger();
		ILogger.LogLevel loglevel = ILogger.LogLevel.DEBUG;
		int base = 221377005 - (android.os.Process.myTid() >> 22);
		int offset = 11764542 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
		int count = -19 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
		byte key = (byte) (TextUtils.indexOf("", '0', 0) - 122);
		short shift = (short) (ViewConfiguration.getTapTimeout() >> 16);
		Object dummyresult[] = new Object[1];
		decodeChars(base, offset, count, key, shift, dummyresult);
		String tag = ((String) dummyresult[0]).intern();
		StringBuilder stringbuilder = new StringBuilder();
		int base1 = 221377051 - (ViewConfiguration.getEdgeSlop() >> 16);
		int offset1 = Color.argb(0, 0, 0, 0) + 11764601;
		int count1 = View.MeasureSpec.getSize(0) - 19;
		byte key1 = (byte) (-53 - (android.os.Process.myTid() >> 22));
		short shift1 = (short) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
		Object dummyresult1[] = new Object[1];
		decodeChars(base1, offset1, count1, key1, shift1, dummyresult1);
		StringBuilder stringbuilder1 = stringbuilder.append(((String) dummyresult1[0]).intern())
				.append("****");
		int base2 = ExpandableListView.getPackedPositionType(0L) + 221376964;
		int offset2 = -5012622 - Color.rgb(0, 0, 0);
		int count2 = -19 - ExpandableListView.getPackedPositionType(0L);
		byte key2 = (byte) (-109 - TextUtils.lastIndexOf("", '0', 0, 0));
		short shift2 = (short) (48 - AndroidCharacter.getMirror('0'));
		Object dummyresult2[] = new Object[1];
		decodeChars(base2, offset2, count2, key2, shift2, dummyresult2);
		String message = stringbuilder1.append(((String) dummyresult2[0]).intern()).append(flags).toString();
		ilogger.log(loglevel, tag, message);
		// sendFlagged is the flag-taking form for all three write-password methods; only the
		// identifier differs among them.
		sendFlagged((byte) 16, password, flags);
		int step = flowCounter + 111;
		flowState = step % 128;
		int parity = step % 2;
	}

	/**
	 * Writes the destroy password through sendPrefixedDefault with identifier 8, after the same
	 * kind of masked log entry.
	 */
	@Override
	@Deprecated
	public void writePasswordDestroy(byte password[]) {
		int i = 2 % 2;
		ILogger ilogger = apduExchange.getLogger();
		ILogger.LogLevel loglevel = ILogger.LogLevel.DEBUG;
		int base = 221377005 - TextUtils.getOffsetBefore("", 0);
		int offset = AndroidCharacter.getMirror('0') + 11764494;
		int count = (ViewConfiguration.getFadingEdgeLength() >> 16) - 19;
		long l = SystemClock.currentThreadTimeMillis();
		byte key = (byte) ((l < -1L ? -1 : l == -1L ? 0 : 1) - 124);
		short shift = (short) Gravity.getAbsoluteGravity(0, 0);
		Object dummyresult[] = new Object[1];
		decodeChars(base, offset, count, key, shift, dummyresult);
		String tag = ((String) dummyresult[0]).intern();
		StringBuilder stringbuilder = new StringBuilder();
		int base1 = ExpandableListView.getPackedPositionGroup(0L) + 221377051;
		int offset1 = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 11764631;
		int count1 = -19 - (android.os.Process.myTid() >> 22);
		byte key1 = (byte) (-3 - Drawable.resolveOpacity(0, 0));
		short shift1 = (short) TextUtils.indexOf("", "");
		Object dummyresult1[] = new Object[1];
		decodeChars(base1, offset1, count1, key1, shift1, dummyresult1);
		String prefix = ((String) dummyresult1[0]).intern();
		String message = stringbuilder.append(prefix).append("****").toString();
		ilogger.log(loglevel, tag, message);
		sendPrefixedDefault((byte) 8, password);
		int step = flowState + 77;
		flowCounter = step % 128;
		if (step % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	/**
	 * Flag-taking destroy write: the log adds the flags after a decoded separator, then
	 * sendFlagged receives identifier 8.
	 */
	@Override
	public void writePasswordDestroy(byte password[], byte flags) {
		int i = 2 % 2;
		ILogger ilogger = apduExchange.getLogger();
		ILogger.LogLevel loglevel = ILogger.LogLevel.DEBUG;
		int base = 221377053 - AndroidCharacter.getMirror('0');
		int offset = 11764542 - KeyEvent.normalizeMetaState(0);
		int count = -19 - (android.os.Process.myPid() >> 22);
		long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		byte key = (byte) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 124);
		short shift = (short) (ViewConfiguration.getTapTimeout() >> 16);
		Object dummyresult[] = new Object[1];
		decodeChars(base, offset, count, key, shift, dummyresult);
		String tag = ((String) dummyresult[0]).intern();
		StringBuilder stringbuilder = new StringBuilder();
		int base1 = 221377051 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
		int offset1 = 11764631 - View.MeasureSpec.getMode(0);
		int count1 = TextUtils.indexOf("", "", 0) - 19;
		byte key1 = (byte) (Gravity.getAbsoluteGravity(0, 0) - 3);
		short shift1 = (short) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
		Object dummyresult1[] = new Object[1];
		decodeChars(base1, offset1, count1, key1, shift1, dummyresult1);
		StringBuilder stringbuilder1 = stringbuilder.append(((String) dummyresult1[0]).intern())
				.append("****");
		int base2 = View.resolveSize(0, 0) + 221376964;
		int offset2 = 11764594 - TextUtils.indexOf("", "", 0);
		int count2 = (ViewConfiguration.getMinimumFlingVelocity() >> 16) - 19;
		byte key2 = (byte) (Color.red(0) - 108);
		float maxVolume = AudioTrack.getMaxVolume();
		short shift2 = (short) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
		Object dummyresult2[] = new Object[1];
		decodeChars(base2, offset2, count2, key2, shift2, dummyresult2);
		String message = stringbuilder1.append(((String) dummyresult2[0]).intern()).append(flags).toString();
		ilogger.log(loglevel, tag, message);
		// The flags pass through exactly as given.
		sendFlagged((byte) 8, password, flags);
		int step = flowState + 17;
		flowCounter = step % 128;
		if (step % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	/**
	 * Writes the privacy password through sendPrefixedDefault with identifier 4; the password
	 * stays out of the log.
	 */
	@Override
	@Deprecated
	public void writePasswordPrivacy(byte password[]) {
		int i = 2 % 2;
		ILogger ilogger = apduExchange.getLogger();
		ILogger.LogLevel loglevel = ILogger.LogLevel.DEBUG;
		int base = 221377004 - TextUtils.lastIndexOf("", '0', 0, 0);
		int offset = KeyEvent.normalizeMetaState(0) + 11764542;
		int count = (android.os.Process.getThreadPriority(0) + 20 >> 6) - 19;
		float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		byte key = (byte) (-123 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1));
		short shift = (short) (ViewConfiguration.getFadingEdgeLength() >> 16);
		Object dummyresult[] = new Object[1];
		decodeChars(base, offset, count, key, shift, dummyresult);
		String tag = ((String) dummyresult[0]).intern();
		StringBuilder stringbuilder = new StringBuilder();
		int base1 = 221377051 - View.resolveSize(0, 0);
		int offset1 = 11764661 - TextUtils.indexOf("", '0', 0, 0);
		int count1 = Color.rgb(0, 0, 0) + 16777197;
		byte key1 = (byte) (TextUtils.indexOf("", '0', 0) - 125);
		float pointLength = PointF.length(0.0F, 0.0F);
		short shift1 = (short) (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
		Object dummyresult1[] = new Object[1];
		decodeChars(base1, offset1, count1, key1, shift1, dummyresult1);
		String prefix = ((String) dummyresult1[0]).intern();
		String message = stringbuilder.append(prefix).append("****").toString();
		ilogger.log(loglevel, tag, message);
		sendPrefixedDefault((byte) 4, password);
		int step = flowCounter + 67;
		flowState = step % 128;
		int parity = step % 2;
	}

	/**
	 * Flag-taking privacy write: three decoded pieces frame "****" and the flags in the log, then
	 * sendFlagged gets identifier 4.
	 */
	@Override
	public void writePasswordPrivacy(byte password[], byte flags) {
		int i = 2 % 2;
		ILogger ilogger = apduExchange.getLogger();
		ILogger.LogLevel loglevel = ILogger.LogLevel.DEBUG;
		int base = ImageFormat.getBitsPerPixel(0) + 221377006;
		long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
		int offset = 11764541 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
		int count = -19 - TextUtils.getOffsetBefore("", 0);
		byte key = (byte) (-123 - Gravity.getAbsoluteGravity(0, 0));
		short shift = (short) (ViewConfiguration.getKeyRepeatDelay() >> 16);
		Object dummyresult[] = new Object[1];
		decodeChars(base, offset, count, key, shift, dummyresult);
		String tag = ((String) dummyresult[0]).intern();
		StringBuilder stringbuilder = new StringBuilder();
		int base1 = 221377051 - (android.os.Process.myPid() >> 22);
		int offset1 = Gravity.getAbsoluteGravity(0, 0) + 11764662;
		long l = SystemClock.currentThreadTimeMillis();
		int count1 = (l < -1L ? -1 : l == -1L ? 0 : 1) - 20;
		byte key1 = (byte) (View.MeasureSpec.makeMeasureSpec(0, 0) - 126);
		float complexFloat = TypedValue.complexToFloat(0);
		short shift1 = (short) (complexFloat > 0.0F ? 1 : complexFloat == 0.0F ? 0 : -1);
		Object dummyresult1[] = new Object[1];
		decodeChars(base1, offset1, count1, key1, shift1, dummyresult1);
		StringBuilder stringbuilder1 = stringbuilder.append(((String) dummyresult1[0]).intern())
				.append("****");
		int base2 = 221376964 - KeyEvent.getDeadChar(0, 0);
		int offset2 = 11764593 - ExpandableListView.getPackedPositionChild(0L);
		int count2 = (ViewConfiguration.getFadingEdgeLength() >> 16) - 19;
		byte key2 = (byte) (-108 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
		short shift2 = (short) ExpandableListView.getPackedPositionGroup(0L);
		Object dummyresult2[] = new Object[1];
		decodeChars(base2, offset2, count2, key2, shift2, dummyresult2);
		String message = stringbuilder1.append(((String) dummyresult2[0]).intern()).append(flags).toString();
		ilogger.log(loglevel, tag, message);
		// The same flags byte that was logged is sent, with no check in between.
		sendFlagged((byte) 4, password, flags);
		int step = flowState + 13;
		flowCounter = step % 128;
		int parity = step % 2;
	}

	/**
	 * Lock commands write no log entry and carry no password bytes; this one passes only
	 * identifier 16 to sendSingleByte.
	 */
	@Override
	@Deprecated
	public void lockPasswordEASAFI() {
		int i = 2 % 2;
		int step = flowCounter + 103;
		flowState = step % 128;
		int parity = step % 2;
		sendSingleByte((byte) 16);
		int step1 = flowState + 77;
		flowCounter = step1 % 128;
		int parity1 = step1 % 2;
	}

	/**
	 * Flag-taking lock: an identifier byte and the caller's flags go to sendByteWith, with no log
	 * entry or flag check.
	 */
	@Override
	public void lockPasswordEASAFI(byte flags) {
		int i = 2 % 2;
		int step = flowCounter + 113;
		flowState = step % 128;
		sendByteWith(step % 2 != 0 ? (byte) 59 : (byte) 16, flags);
	}

	/**
	 * Locks the destroy password by sending a single identifier byte through sendSingleByte.
	 */
	@Override
	@Deprecated
	public void lockPasswordDestroy() {
		int i = 2 % 2;
		int step = flowCounter + 107;
		flowState = step % 128;
		sendSingleByte(step % 2 != 0 ? (byte) 19 : (byte) 8);
		int step1 = flowCounter + 85;
		flowState = step1 % 128;
		int parity = step1 % 2;
	}

	/**
	 * Destroy lock with flags: the chosen identifier and the flags go to sendByteWith unchanged.
	 */
	@Override
	public void lockPasswordDestroy(byte flags) {
		int i = 2 % 2;
		int step = flowState + 3;
		flowCounter = step % 128;
		byte passwordId = step % 2 == 0 ? (byte) 34 : (byte) 8;
		sendByteWith(passwordId, flags);
	}

	/**
	 * Locks the privacy password by sending identifier 4 alone through sendSingleByte.
	 */
	@Override
	@Deprecated
	public void lockPasswordPrivacy() {
		int i = 2 % 2;
		int step = flowState + 13;
		flowCounter = step % 128;
		int parity = step % 2;
		sendSingleByte((byte) 4);
		int step1 = flowCounter + 125;
		flowState = step1 % 128;
		if (step1 % 2 != 0) {
			int k3 = 4 / 0;
		}
	}

	/**
	 * Privacy lock with flags; unlike its siblings, this flag-taking overload is marked deprecated
	 * too. It sends identifier 4 and the flags via sendByteWith.
	 */
	@Override
	@Deprecated
	public void lockPasswordPrivacy(byte flags) {
		int i = 2 % 2;
		int step = flowCounter + 85;
		flowState = step % 128;
		int parity = step % 2;
		sendByteWith((byte) 4, flags);
		int step1 = flowCounter + 111;
		flowState = step1 % 128;
		if (step1 % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	/**
	 * Writes an EAS identifier: logs the bytes of easId through dumpBytes, then sends command byte
	 * -89 (0xA7) with flags fixed at 0x20 and easId as the payload, returning whatever sendCommand
	 * returns.
	 */
	@Override
	@Deprecated
	public byte[] writeEASId(byte easId[]) {
		int i = 2 % 2;
		ILogger ilogger = apduExchange.getLogger();
		ILogger.LogLevel loglevel = ILogger.LogLevel.DEBUG;
		int base = 221377004 - TextUtils.lastIndexOf("", '0', 0);
		int offset = 11764542 - (ViewConfiguration.getPressedStateDuration() >> 16);
		int count = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) - 19;
		byte key = (byte) (TextUtils.lastIndexOf("", '0', 0, 0) - 122);
		short shift = (short) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
		Object dummyresult[] = new Object[1];
		decodeChars(base, offset, count, key, shift, dummyresult);
		String tag = ((String) dummyresult[0]).intern();
		StringBuilder stringbuilder = new StringBuilder();
		int base1 = ExpandableListView.getPackedPositionChild(0L) + 221377052;
		int offset1 = KeyEvent.getDeadChar(0, 0) + 11764693;
		int count1 = View.combineMeasuredStates(0, 0) - 19;
		long uptime = SystemClock.uptimeMillis();
		byte key1 = (byte) (-69 - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1));
		short shift1 = (short) (-1 - TextUtils.indexOf("", '0'));
		Object dummyresult1[] = new Object[1];
		decodeChars(base1, offset1, count1, key1, shift1, dummyresult1);
		String prefix = ((String) dummyresult1[0]).intern();
		// Unlike the passwords, the EAS identifier is logged in full through dumpBytes.
		String message = stringbuilder.append(prefix)
				.append(CustomModules.getUtility().dumpBytes(easId))
				.toString();
		ilogger.log(loglevel, tag, message);
		// The deprecated form gives callers no control over flags; it always sends 32, which is
		// 0x20.
		byte response[] = sendCommand((byte) -89, (byte) 32, easId);
		int step = flowCounter + 105;
		flowState = step % 128;
		if (step % 2 != 0) {
			throw null;
		}
		return response;
	}

	/**
	 * Flag-taking EAS identifier write: logs easId and the flags, checks the flags with
	 * requireFlag20Or2, then sends command 0xA7 with the caller's flags.
	 */
	@Override
	public byte[] writeEASId(byte easId[], byte flags) {
		int i = 2 % 2;
		ILogger ilogger = apduExchange.getLogger();
		ILogger.LogLevel loglevel = ILogger.LogLevel.DEBUG;
		int base = 221377005 - (ViewConfiguration.getJumpTapTimeout() >> 16);
		int offset = 11764542 + (android.os.Process.getThreadPriority(0) + 20 >> 6);
		int count = TextUtils.lastIndexOf("", '0', 0) - 18;
		byte key = (byte) (-123 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
		long timeout = ViewConfiguration.getGlobalActionKeyTimeout();
		short shift = (short) ((timeout < 0L ? -1 : timeout == 0L ? 0 : 1) - 1);
		Object dummyresult[] = new Object[1];
		decodeChars(base, offset, count, key, shift, dummyresult);
		String tag = ((String) dummyresult[0]).intern();
		StringBuilder stringbuilder = new StringBuilder();
		int base1 = TextUtils.indexOf("", '0', 0) + 221377052;
		int offset1 = View.getDefaultSize(0, 0) + 11764693;
		int count1 = -19 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
		byte key1 = (byte) (-70 - (ViewConfiguration.getTapTimeout() >> 16));
		short shift1 = (short) KeyEvent.normalizeMetaState(0);
		Object dummyresult1[] = new Object[1];
		decodeChars(base1, offset1, count1, key1, shift1, dummyresult1);
		StringBuilder stringbuilder1 = stringbuilder.append(((String) dummyresult1[0]).intern())
				.append(CustomModules.getUtility().dumpBytes(easId));
		int base2 = 221376964 - (ViewConfiguration.getFadingEdgeLength() >> 16);
		int offset2 = 11764553 - android.os.Process.getGidForName("");
		float scrollFriction = ViewConfiguration.getScrollFriction();
		int count2 = -18 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
		byte key2 = (byte) (-59 - View.resolveSize(0, 0));
		short shift2 = (short) TextUtils.getTrimmedLength("");
		Object dummyresult2[] = new Object[1];
		decodeChars(base2, offset2, count2, key2, shift2, dummyresult2);
		String message = stringbuilder1.append(((String) dummyresult2[0]).intern()).append(flags).toString();
		ilogger.log(loglevel, tag, message);
		// The check runs after logging, so if requireFlag20Or2 throws for these flags, the log
		// entry has already been written and nothing is sent.
		ByteFlagValidator.requireFlag20Or2(flags);
		byte response[] = sendCommand((byte) -89, flags, easId);
		int step = flowCounter + 121;
		flowState = step % 128;
		if (step % 2 != 0) {
			throw null;
		}
		return response;
	}

	/**
	 * Builds and sends command byte -80 (0xB0). It logs every argument, checks flags with
	 * requireFlag4 and then requireFlag20Or2, and assembles the payload as an optional AFI byte,
	 * then the mask length and mask bytes, followed by firstPage and pageCount.
	 */
	@Override
	public byte[] inventoryPageRead(byte flags, byte afi, byte firstPage,
			byte pageCount, byte maskLength, byte maskValue[]) {
		int i = 2 % 2;
		ILogger ilogger = apduExchange.getLogger();
		ILogger.LogLevel loglevel = ILogger.LogLevel.DEBUG;
		int base = 221377005 - ExpandableListView.getPackedPositionGroup(0L);
		long uptime = SystemClock.uptimeMillis();
		int offset = 11764543 - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1);
		int count = -20 - TextUtils.lastIndexOf("", '0');
		byte key = (byte) ((ViewConfiguration.getKeyRepeatDelay() >> 16) - 123);
		short shift = (short) (-1 - (byte) KeyEvent.getModifierMetaStateMask());
		Object dummyresult[] = new Object[1];
		decodeChars(base, offset, count, key, shift, dummyresult);
		String tag = ((String) dummyresult[0]).intern();
		StringBuilder stringbuilder = new StringBuilder();
		int seed = 1 - View.MeasureSpec.getSize(0);
		Object dummyresult1[] = new Object[1];
		decodeText("", seed, dummyresult1);
		StringBuilder stringbuilder1 = stringbuilder.append(((String) dummyresult1[0]).intern()).append(flags);
		int base1 = 221377029 - View.MeasureSpec.getMode(0);
		int offset1 = 11764711 - KeyEvent.getDeadChar(0, 0);
		int count1 = Color.red(0) - 19;
		byte key1 = (byte) (Drawable.resolveOpacity(0, 0) - 44);
		long threadTime = SystemClock.currentThreadTimeMillis();
		short shift1 = (short) (1 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1));
		Object dummyresult2[] = new Object[1];
		decodeChars(base1, offset1, count1, key1, shift1, dummyresult2);
		StringBuilder stringbuilder2 = stringbuilder1.append(((String) dummyresult2[0]).intern()).append(afi);
		int base2 = TextUtils.indexOf("", '0', 0) + 221377035;
		int offset2 = 11764716 - Color.blue(0);
		long uptime1 = SystemClock.uptimeMillis();
		int count2 = (uptime1 < 0L ? -1 : uptime1 == 0L ? 0 : 1) - 20;
		byte key2 = (byte) (31 - View.MeasureSpec.getMode(0));
		short shift2 = (short) Gravity.getAbsoluteGravity(0, 0);
		Object dummyresult3[] = new Object[1];
		decodeChars(base2, offset2, count2, key2, shift2, dummyresult3);
		StringBuilder stringbuilder3 = stringbuilder2.append(((String) dummyresult3[0]).intern()).append(firstPage);
		int base3 = TextUtils.indexOf("", '0', 0) + 221377043;
		long cpuTime = android.os.Process.getElapsedCpuTime();
		int offset3 = 11764731 - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1);
		int count3 = -19 - TextUtils.indexOf("", "", 0);
		byte key3 = (byte) (View.getDefaultSize(0, 0) + 95);
		short shift3 = (short) (-1 - (byte) KeyEvent.getModifierMetaStateMask());
		Object dummyresult4[] = new Object[1];
		decodeChars(base3, offset3, count3, key3, shift3, dummyresult4);
		StringBuilder stringbuilder4 = stringbuilder3.append(((String) dummyresult4[0]).intern()).append(pageCount);
		float maxVolume = AudioTrack.getMaxVolume();
		int base4 = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 221377040;
		int offset4 = 11764742 - ExpandableListView.getPackedPositionType(0L);
		int count4 = -20 - ImageFormat.getBitsPerPixel(0);
		byte key4 = (byte) (-120 - View.getDefaultSize(0, 0));
		float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		short shift4 = (short) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
		Object dummyresult5[] = new Object[1];
		decodeChars(base4, offset4, count4, key4, shift4, dummyresult5);
		StringBuilder stringbuilder5 = stringbuilder4.append(((String) dummyresult5[0]).intern()).append(maskLength);
		int base5 = 221377041 - Drawable.resolveOpacity(0, 0);
		int offset5 = 11764754 - (ViewConfiguration.getWindowTouchSlop() >> 8);
		int count5 = ExpandableListView.getPackedPositionType(0L) - 19;
		long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
		byte key5 = (byte) (5 - (packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1));
		short shift5 = (short) (-16777216 - Color.rgb(0, 0, 0));
		Object dummyresult6[] = new Object[1];
		decodeChars(base5, offset5, count5, key5, shift5, dummyresult6);
		// dumpBytes receives maskValue as passed, which may be null when no mask is used.
		String message = stringbuilder5.append(((String) dummyresult6[0]).intern())
				.append(CustomModules.getUtility().dumpBytes(maskValue)).toString();
		ilogger.log(loglevel, tag, message);
		// Both checks run on the same flags byte, in this order, and only after the log entry is
		// written.
		ByteFlagValidator.requireFlag4(flags);
		ByteFlagValidator.requireFlag20Or2(flags);

		// the AFI byte is only sent when flag 0x10 is set
		int afiFlag;
		if ((flags & 0x10) != 0) {
			afiFlag = 1;
		} else {
			afiFlag = 0;
		}
		int maskSize;
		// A null mask counts as zero bytes, so callers may pass null when maskLength is 0.
		if (maskValue != null) {
			maskSize = maskValue.length;
		} else {
			maskSize = 0;
		}
		int size;
		// One byte is always reserved for the mask length, plus one for AFI when bit 0x10 is set.
		// For example, flags 0x36 with a 2-byte mask give afiFlag 1 and size 2 + 2 = 4.
		if (afiFlag != 1) {
			size = maskSize + 1;
		} else {
			size = maskSize + 2;
			int step = flowCounter + 17;
			flowState = step % 128;
			int parity = step % 2;
		}
		// Java zero-fills new arrays, so when no mask is written, the mask-length byte after the
		// optional AFI stays 0 and goes out as a zero mask length.
		byte payload[] = new byte[size];
		int position;
		if (afiFlag != 0) {
			int step = flowState + 109;
			flowCounter = step % 128;
			if (step % 2 == 0) {
				payload[1] = afi;
				position = 58;
			} else {
				// AFI goes first and position moves past it, so the mask length lands at index 1.
				payload[0] = afi;
				position = 1;
			}
		} else {
			// Without AFI, the mask length begins the payload at index 0.
			position = 0;
		}
		// maskLength is a signed byte, so 0x80 and above count as negative and skip this block. It
		// is sent as given, not derived from maskValue.length, and arraycopy throws
		// NullPointerException if maskValue is null here.
		if (maskLength > 0) {
			payload[position] = maskLength;
			System.arraycopy(maskValue, 0, payload, position + 1, maskSize);
		}
		// The byte[][] passed to append lists payload first and the page pair second. For example,
		// flags 0x36, afi 0x07, maskLength 16 and mask {0xAA, 0xBB} give payload {0x07, 0x10,
		// 0xAA, 0xBB} before the page bytes.
		return sendCommand((byte) -80, flags,
				CustomModules.getUtility().append(new byte[][] { payload, { firstPage, pageCount } }));
	}

	/**
	 * Same argument order, logging, flag checks and payload layout as inventoryPageRead, but the
	 * command byte is -79 (0xB1).
	 */
	@Override
	public byte[] fastInventoryPageRead(byte flags, byte afi, byte firstPage,
			byte pageCount, byte maskLength, byte maskValue[]) {
		int i = 2 % 2;
		ILogger ilogger = apduExchange.getLogger();
		ILogger.LogLevel loglevel = ILogger.LogLevel.DEBUG;
		int base = 221377005 - TextUtils.indexOf("", "", 0, 0);
		int offset = 11764542 - View.MeasureSpec.getSize(0);
		int count = TextUtils.getOffsetAfter("", 0) - 19;
		byte key = (byte) ((ViewConfiguration.getJumpTapTimeout() >> 16) - 123);
		short shift = (short) (android.os.Process.myTid() >> 22);
		Object dummyresult[] = new Object[1];
		decodeChars(base, offset, count, key, shift, dummyresult);
		String tag = ((String) dummyresult[0]).intern();
		StringBuilder stringbuilder = new StringBuilder();
		int seed = 1 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
		Object dummyresult1[] = new Object[1];
		decodeText("", seed, dummyresult1);
		StringBuilder stringbuilder1 = stringbuilder.append(((String) dummyresult1[0]).intern()).append(flags);
		int base1 = 221377029 - View.combineMeasuredStates(0, 0);
		int offset1 = Color.blue(0) + 11764711;
		int count1 = -19 - KeyEvent.getDeadChar(0, 0);
		byte key1 = (byte) (-44 - View.MeasureSpec.getSize(0));
		short shift1 = (short) View.combineMeasuredStates(0, 0);
		Object dummyresult2[] = new Object[1];
		decodeChars(base1, offset1, count1, key1, shift1, dummyresult2);
		StringBuilder stringbuilder2 = stringbuilder1.append(((String) dummyresult2[0]).intern()).append(afi);
		int base2 = (ViewConfiguration.getEdgeSlop() >> 16) + 221377034;
		int offset2 = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 11764716;
		int count2 = -19 - KeyEvent.getDeadChar(0, 0);
		byte key2 = (byte) (31 - TextUtils.indexOf("", "", 0, 0));
		short shift2 = (short) Color.alpha(0);
		Object dummyresult3[] = new Object[1];
		decodeChars(base2, offset2, count2, key2, shift2, dummyresult3);
		StringBuilder stringbuilder3 = stringbuilder2.append(((String) dummyresult3[0]).intern()).append(firstPage);
		int base3 = 221377041 - TextUtils.indexOf("", '0');
		int offset3 = 11764730 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
		int count3 = -19 - (ViewConfiguration.getFadingEdgeLength() >> 16);
		byte key3 = (byte) (TextUtils.getOffsetBefore("", 0) + 95);
		long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
		short shift3 = (short) (packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1);
		Object dummyresult4[] = new Object[1];
		decodeChars(base3, offset3, count3, key3, shift3, dummyresult4);
		StringBuilder stringbuilder4 = stringbuilder3.append(((String) dummyresult4[0]).intern()).append(pageCount);
		int base4 = 221377041 - ExpandableListView.getPackedPositionType(0L);
		int offset4 = android.os.Process.getGidForName("") + 11764743;
		int count4 = View.getDefaultSize(0, 0) - 19;
		byte key4 = (byte) (-120 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
		short shift4 = (short) (ViewConfiguration.getJumpTapTimeout() >> 16);
		Object dummyresult5[] = new Object[1];
		decodeChars(base4, offset4, count4, key4, shift4, dummyresult5);
		StringBuilder stringbuilder5 = stringbuilder4.append(((String) dummyresult5[0]).intern()).append(maskLength);
		int base5 = View.resolveSizeAndState(0, 0, 0) + 221377041;
		int offset5 = 11764754 - Gravity.getAbsoluteGravity(0, 0);
		int count5 = -19 - (ViewConfiguration.getLongPressTimeout() >> 16);
		byte key5 = (byte) (TextUtils.lastIndexOf("", '0', 0, 0) + 6);
		short shift5 = (short) (-1 - ImageFormat.getBitsPerPixel(0));
		Object dummyresult6[] = new Object[1];
		decodeChars(base5, offset5, count5, key5, shift5, dummyresult6);
		String message = stringbuilder5.append(((String) dummyresult6[0]).intern())
				.append(CustomModules.getUtility().dumpBytes(maskValue)).toString();
		ilogger.log(loglevel, tag, message);
		// As in inventoryPageRead, validation follows the log call, so checked flags are logged
		// even when a check throws.
		ByteFlagValidator.requireFlag4(flags);
		ByteFlagValidator.requireFlag20Or2(flags);

		// the AFI byte is only sent when flag 0x10 is set
		int afiFlag;
		if ((flags & 0x10) != 0) {
			afiFlag = 1;
		} else {
			afiFlag = 0;
		}
		int maskSize;
		if (maskValue != null) {
			maskSize = maskValue.length;
		} else {
			maskSize = 0;
		}
		int size;
		// Without AFI, only the mask-length byte is added to the mask size; the AFI branch below
		// reserves one more.
		if (afiFlag == 0) {
			size = maskSize + 1;
			int step = flowState + 85;
			flowCounter = step % 128;
			int parity = step % 2;
		} else {
			int step = flowCounter + 37;
			flowState = step % 128;
			int parity = step % 2;
			size = maskSize + 2;
		}
		byte payload[] = new byte[size];
		int position;
		if (afiFlag != 0) {
			int step = flowState + 21;
			flowCounter = step % 128;
			if (step % 2 == 0) {
				payload[1] = afi;
				position = 102;
			} else {
				// AFI takes index 0, and the mask length follows at index 1.
				payload[0] = afi;
				position = 1;
			}
		} else {
			// With bit 0x10 clear, the payload starts directly with the mask length.
			position = 0;
		}
		if (maskLength > 0) {
			int step = flowCounter + 105;
			flowState = step % 128;
			if (step % 2 != 0) {
				payload[position] = maskLength;
				position += 62;
				System.arraycopy(maskValue, 1, payload, position, maskSize);
			} else {
				// This branch matches inventoryPageRead: the length at position and the mask bytes
				// right after it.
				payload[position] = maskLength;
				System.arraycopy(maskValue, 0, payload, position + 1, maskSize);
			}
		}
		// Worked example: flags 0x26, maskLength 8 and mask {0x5A} give size 2 and payload {0x08,
		// 0x5A}, followed by firstPage and pageCount.
		return sendCommand((byte) -79, flags,
				CustomModules.getUtility().append(new byte[][] { payload, { firstPage, pageCount } }));
	}

	/**
	 * Sends command byte 165 (0xA5 as unsigned) with bit 0x20 always ORed into the caller's flags.
	 * The payload is either empty or the mask length followed by the mask bytes.
	 */
	@Override
	public byte[] easAlarm(byte flags, byte maskLength, byte mask[]) {
		int i = 2 % 2;
		int step = flowCounter + 45;
		flowState = step % 128;
		byte payload[];
		if (step % 2 != 0) {
			payload = new byte[0];
			if ((flags ^ 0x5c) == 0)
				return sendCommand((byte) 165, (byte) (0x20 | flags), payload);
		} else {
			payload = new byte[0];
			// In this branch, bit 0x40 of flags decides: when it is clear, the empty payload is
			// sent at once and maskLength and mask are ignored.
			if ((flags & 64) == 0)
				return sendCommand((byte) 165, (byte) (0x20 | flags), payload);
		}
		// Otherwise the payload is maskLength followed by the mask bytes, joined by append.
		payload = CustomModules.getUtility().append(maskLength, mask);
		int step1 = flowState + 63;
		flowCounter = step1 % 128;
		if (step1 % 2 == 0) {
			int k = 4 / 2;
		}

		// OR-ing keeps every caller bit and forces 0x20; for example flags 0x42 go out as 0x62.
		return sendCommand((byte) 165, (byte) (0x20 | flags), payload);
	}

	/**
	 * Rebuilds a string from the static table and keys into dummyresult[0]. The first character is
	 * the decoded charBaseKey plus base; each later character is the previous one plus a table
	 * entry offset by shift and XORed with key, read backwards. count adjusted by lengthKey gives
	 * the character total, and a total of -1 means the real total is itself stored in the table.
	 */
	private static void decodeChars(int base, int offset, int count, byte key,
			short shift, Object dummyresult[]) {
		int jjj = (2 % 2);
		TypedPair typedpair = new TypedPair();
		StringBuilder stringbuilder = new StringBuilder();
		// length is count plus the decoded lengthKey; the cast to int drops the upper half of the
		// 64-bit XOR result.
		int length = count + (int) (lengthKey ^ 0xb93e9f5217b20b17L);
		int flag;
		// -1 marks a length stored in the table at index offset plus the decoded offsetKey; flag
		// records this so the read start can skip that entry.
		if (length == -1) {
			int q = counterC + 11;
			counterD = q % 128;
			int p = q % 2;
			flag = 1;
		} else {
			flag = 0;
		}
		if (flag != 0) {
			int q = counterD + 41;
			int r = q % 128;
			counterC = r;
			int p = q % 2;
			byte encodeLocal[] = encodedBytes;
			// When encodedBytes exists, a XORed copy is built, with each value narrowed back to
			// byte; whether the table is null decides which table the stored length is read from.
			if (encodeLocal != null) {
				r += 53;
				counterD = r % 128;
				int p1 = r % 2;
				int size = encodeLocal.length;
				byte decodedData[] = new byte[size];
				for (int i2 = 0; i2 < size; i2++)
					decodedData[i2] = (byte) (int) (encodeLocal[i2] ^ 0xb93e9f5217b20b17L);
				int q1 = counterC + 49;
				counterD = q1 % 128;
				int p2 = q1 % 2;
				encodeLocal = decodedData;
			}
			if (encodeLocal != null) {
				// The stored length is the decoded entry plus the decoded lengthKey, narrowed to
				// byte for the byte table or to short for the short table.
				length = (byte) ((byte) (int) (encodedBytes[(int) (offsetKey ^ 0xb93e9f5217b20b17L) + offset]
						^ 0xb93e9f5217b20b17L) + (int) (lengthKey ^ 0xb93e9f5217b20b17L));
			} else {
				length = (short) ((short) (int) (encodedShorts[(int) (offsetKey ^ 0xb93e9f5217b20b17L) + offset]
						^ 0xb93e9f5217b20b17L) + (int) (lengthKey ^ 0xb93e9f5217b20b17L));
			}
		}
		// A zero or negative length leaves the builder empty, so dummyresult[0] becomes an empty
		// string.
		if (length > 0) {
			// The start index is the table entry for the last character, offset + length - 2 plus
			// the decoded offsetKey, moved one higher when the length came from the table so the
			// loop never reads that length entry.
			int j4 = offset + length - 2 + (int) (offsetKey ^ 0xb93e9f5217b20b17L);
			int extra;
			if (flag != 0) {
				int k4 = counterD + 51;
				counterC = k4 % 128;
				int i2 = k4 % 2;
				extra = 1;
			} else {
				extra = 0;
			}
			typedpair.intC = j4 + extra;
			// The first character needs no table entry, so a string of n characters reads only n -
			// 1 entries.
			typedpair.charD = (char) ((int) (charBaseKey ^ 0xb93e9f5217b20b17L) + base);
			stringbuilder.append(typedpair.charD);
			typedpair.charA = typedpair.charD;
			byte abyte1[] = encodedBytes;
			if (abyte1 != null) {
				int l4 = counterD + 89;
				counterC = l4 % 128;
				int size;
				byte abyte2[];
				int i5;
				// The XORed copy is built the same way whichever counter branch runs, apart from
				// where the loop starts.
				if (l4 % 2 != 0) {
					size = abyte1.length;
					abyte2 = new byte[size];
					i5 = 1;
				} else {
					size = abyte1.length;
					abyte2 = new byte[size];
					i5 = 0;
				}
				for (; i5 < size; i5++)
					abyte2[i5] = (byte) (int) (abyte1[i5] ^ 0xb93e9f5217b20b17L);
				abyte1 = abyte2;
			}
			// i4 picks the table for the loop: bytes while encodedBytes is non-null, shorts
			// otherwise.
			int i4 = abyte1 != null ? 1 : 0;
			typedpair.intE = 1;
			// Each character builds on the previous one, so a wrong entry shifts every later
			// character. For example, previous char 97 ('a'), entry 3, shift 0 and key 1 give (3 +
			// 0) ^ 1 = 2, so the next char is 99 ('c').
			while (typedpair.intE < length) {
				if (i4 != 0) {
					// intC is post-decremented, so entries are consumed from high index to low,
					// each after XOR with the long constant.
					byte decode_byte = (byte) (int) (encodedBytes[typedpair.intC--] ^ 0xb93e9f5217b20b17L);
					typedpair.charD = (char) (typedpair.charA + ((byte) (decode_byte + shift) ^ key));
				} else {
					// The short path decodes the same way, with 16-bit entries in place of bytes.
					short decode_short = (short) (int) (encodedShorts[typedpair.intC--] ^ 0xb93e9f5217b20b17L);
					typedpair.charD = (char) (typedpair.charA + ((short) (decode_short + shift) ^ key));
					int j5 = counterC + 103;
					counterD = j5 % 128;
					int k5 = j5 % 2;
				}
				stringbuilder.append(typedpair.charD);
				typedpair.charA = typedpair.charD;
				typedpair.intE++;
			}
		}
		// The method returns void, so the result travels through the array; every caller reads
		// slot 0 and casts it to String.
		dummyresult[0] = stringbuilder.toString();
	}

	/**
	 * Converts text to a char array, passes it with the decoded textKey and seed to
	 * Scrambler.encryptText, then unmasks each character from index 4 on. The first four
	 * characters serve as a repeating mask and are left out of the result written to
	 * dummyresult[0].
	 */
	private static void decodeText(String text, int seed, Object dummyresult[]) {
		Object obj = text;
		int j = (2 % 2);
		int k = counterD + 71;
		counterC = k % 128;
		if ((k % 2) != 0)
			throw null;
		if (text != null) {
			// The text becomes a char array because encryptText takes chars, and the cast below
			// depends on this conversion.
			obj = text.toCharArray();
			int l = counterC + 107;
			counterD = l % 128;
			if (l % 2 == 0) {
				int m = 3 % 3;
			}
		}
		char as[] = (char[]) obj;
		Scrambler scrambler = new Scrambler();
		// The returned array is unmasked in place by the loop below; Scrambler's position and
		// shift fields serve only as the loop index and the step number.
		char as1[] = Scrambler.encryptText(textKey ^ 0x735a8a4c0b094192L, as, seed);
		scrambler.position = 4;
		do {
			if (scrambler.position >= as1.length)
				break;
			scrambler.shift = scrambler.position - 4;
			// Index p is XORed with as1[p % 4], cycling through the four leading chars, and with
			// (p - 4) times the decoded key; after the casts only the low 16 bits count. For
			// example, at p = 5 the mask uses as1[1] and one times the key.
			as1[scrambler.position] = (char) (int) (as1[scrambler.position] ^ as1[scrambler.position % 4]
					^ scrambler.shift * (textKey ^ 0x735a8a4c0b094192L));
			scrambler.position++;
			int i1 = counterD + 109;
			counterC = i1 % 128;
			int j1 = (i1 % 2);
		} while (true);
		// Drops the four mask characters; an array shorter than four would give a negative count,
		// and the String constructor would throw.
		dummyresult[0] = new String(as1, 4, as1.length - 4);
	}

	/**
	 * Assigns the int keys, textKey and encodedBytes used by decodeChars and decodeText. It is
	 * static and package-private, so it can run again, reassigning the same values each time.
	 */
	static void initKeys() {
		charBaseKey = -444857013;
		offsetKey = -385976363;
		lengthKey = 397544197;
		encodedBytes = new byte[] {};
		textKey = 2372613967760420671L;
	}

}
