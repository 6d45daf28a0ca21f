/*
 * Sends the tag's password and page-protection commands: it sets, writes and locks passwords,
 * switches on 64-bit password mode, protects and locks pages, and reads block protection status.
 * Most public methods first build a debug log line whose tag and text come from decryptToString or
 * decodeChars, then append the caller's identifiers and flags, but the password buffer itself is
 * never appended. The method then passes a selector byte and a payload to a send helper inherited
 * from ICodeCommands. Overloads that take a flag byte check it with
 * ByteFlagValidator.requireFlag20Or2, while the sendCommand-based single-argument overloads send a
 * fixed flag of 0x20. The static counters stateA, stateB, rollingIndexA and rollingIndexB are
 * shared by every instance and rewritten on each call, and initTables must fill the decoding
 * tables before any string is produced.
 */
package com.ralvelor.nfclib.icode;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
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

import com.ralvelor.nfclib.cipher.AesWordUtil;
import com.ralvelor.nfclib.cipher.Holder;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.ILogger;

/**
 * Declared abstract, so only a subclass can be instantiated; the apduExchange field and every send
 * helper used below belong to ICodeCommands.
 */
abstract class ICodePasswordCommands extends ICodeCommands implements IICodeSCommon {

	/**
	 * Advanced by decryptToString and decodeChars. Each update stores (other counter + constant) %
	 * 128, so from non-negative starting values both stay within 0..127.
	 */
	private static int rollingIndexA;
	/**
	 * Starts at 1 while rollingIndexA starts at 0. The first decodeChars call therefore computes 0
	 * + 79 = 79 and stores 79 in rollingIndexB.
	 */
	private static int rollingIndexB = 1;
	/**
	 * Filled by initTables. decryptToString XORs each word with a 64-bit constant, keeping only
	 * the low 32 bits after the int cast, and copies the result into its round keys.
	 */
	private static int[] keyWords;
	/**
	 * Set by initTables. decodeChars XORs it with its own 64-bit constant to form the multiplier
	 * that is applied per character index.
	 */
	private static long xorMask;
	/**
	 * Table that decodeChars reads by offset and length. Each call site's offset plus length must
	 * stay within its bounds, or the read throws ArrayIndexOutOfBoundsException.
	 */
	private static char[] encodedChars;
	private static final String placeholderText = null;
	/**
	 * stateA and stateB are call counters rewritten by the static initializer and by almost every
	 * public method. The class starts with stateA = 1, and after the initializer stateB = (1 +
	 * 103) % 128 = 104.
	 */
	private static int stateA = 1;
	private static int stateB;

	// written to the log in place of password bytes
	private static final String HIDDEN_BYTES = "<hidden>";

	static {
		// Must come first, because the decoding helpers used by every logging method read the
		// tables this call assigns.
		initTables();
		TextUtils.getCapsMode("", 0, 0);
		// Seeds stateB from stateA: 1 + 103 = 104, and 104 % 128 = 104. The sum is even, so
		// initialization continues normally.
		int counter = stateA + 103;
		stateB = counter % 128;
		if (counter % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	/**
	 * Hands the modules object to ICodeCommands unchanged; no state of its own is set here.
	 */
	ICodePasswordCommands(CustomModules customModulesInstance) {
		super(customModulesInstance);
	}

	/**
	 * Logs a masked line, then sends the set-password request through sendWithPrefix with selector
	 * 16 (0x10).
	 */
	@Override
	public void setPasswordEASAFI(byte[] passwordBuffer) {
		int ignored = 2 % 2;
		ILogger logger = apduExchange.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int[] cipherKey = {};
		// decryptToString keeps exactly this many characters of its output, so this count sets the
		// length of the tag string.
		int tagLength = (ViewConfiguration.getJumpTapTimeout() >> 16) + 12;
		Object[] tagOut = new Object[1];
		// The helper returns void and delivers its String through tagOut[0], which is why a
		// one-slot array is allocated first.
		decryptToString(cipherKey, tagLength, tagOut);
		// intern() makes repeated calls share one String instance for the same tag text.
		String tag = ((String) tagOut[0]).intern();
		StringBuilder message = new StringBuilder();
		int[] prefixCipher = {};
		int prefixLength = 31 - View.resolveSizeAndState(0, 0, 0);
		Object[] prefixOut = new Object[1];
		decryptToString(prefixCipher, prefixLength, prefixOut);
		// Only the HIDDEN_BYTES marker follows the prefix, so the logged text carries no byte of
		// passwordBuffer.
		logger.log(level, tag,
				message.append(((String) prefixOut[0]).intern()).append(HIDDEN_BYTES).toString());
		sendWithPrefix((byte) 16, passwordBuffer);
		int counter = stateB + 115;
		stateA = counter % 128;
		if (counter % 2 == 0) {
			int trap = 39 / 0;
		}
	}

	/**
	 * Same log-then-send sequence as setPasswordEASAFI, but the prefix comes from decodeChars and
	 * sendWithPrefix receives selector 8 (0x08).
	 */
	@Override
	public void setPasswordDestroy(byte[] passwordBuffer) {
		int ignored = 2 % 2;
		ILogger logger = apduExchange.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int[] cipherKey = {};
		int tagLength = android.os.Process.getGidForName("") + 13;
		Object[] tagOut = new Object[1];
		decryptToString(cipherKey, tagLength, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder message = new StringBuilder();
		int prefixLength = 31 - TextUtils.lastIndexOf("", '0', 0);
		int prefixOffset = android.os.Process.myPid() >> 22;
		char prefixSeed = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
		Object[] prefixOut = new Object[1];
		// decodeChars reads prefixLength characters of encodedChars starting at prefixOffset and
		// XORs each one with prefixSeed.
		decodeChars(prefixLength, prefixOffset, prefixSeed, prefixOut);
		logger.log(level, tag,
				message.append(((String) prefixOut[0]).intern()).append(HIDDEN_BYTES).toString());
		sendWithPrefix((byte) 8, passwordBuffer);
		int counter = stateB + 81;
		stateA = counter % 128;
		int parity = counter % 2;
	}

	/**
	 * Sets the privacy password: selector 4 (0x04) goes through sendWithPrefix after the masked
	 * log line.
	 */
	@Override
	public void setPasswordPrivacy(byte[] passwordBuffer) {
		int ignored = 2 % 2;
		ILogger logger = apduExchange.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int[] cipherKey = {};
		int tagLength = 12 - View.MeasureSpec.getSize(0);
		Object[] tagOut = new Object[1];
		decryptToString(cipherKey, tagLength, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder message = new StringBuilder();
		int[] prefixCipher = {};
		int prefixLength = 31 - TextUtils.indexOf("", '0');
		Object[] prefixOut = new Object[1];
		decryptToString(prefixCipher, prefixLength, prefixOut);
		logger.log(level, tag,
				message.append(((String) prefixOut[0]).intern()).append(HIDDEN_BYTES).toString());
		sendWithPrefix((byte) 4, passwordBuffer);
		int counter = stateA + 63;
		stateB = counter % 128;
		if (counter % 2 != 0) {
			throw null;
		}
	}

	/**
	 * Deprecated form without a flag byte; it sends selector 1 through sendWithPrefix.
	 */
	@Override
	@Deprecated
	public void setPasswordRead(byte[] passwordBuffer) {
		int ignored = 2 % 2;
		ILogger logger = apduExchange.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int[] cipherKey = {};
		float scrollFriction = ViewConfiguration.getScrollFriction();
		// The nested ternary yields the sign of scrollFriction as -1, 0 or 1. tagLength is
		// therefore 14, 13 or 12, and a positive friction gives 12.
		int tagLength = 13 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
		Object[] tagOut = new Object[1];
		decryptToString(cipherKey, tagLength, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder message = new StringBuilder();
		int prefixLength = (KeyEvent.getMaxKeyCode() >> 16) + 29;
		int prefixOffset = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 32;
		// Color.rgb(0, 0, 0) is opaque black, 0xFF000000, which is -16777216 as an int. Adding
		// 16777216 therefore gives a seed of 0.
		char prefixSeed = (char) (Color.rgb(0, 0, 0) + 16777216);
		Object[] prefixOut = new Object[1];
		decodeChars(prefixLength, prefixOffset, prefixSeed, prefixOut);
		logger.log(level, tag,
				message.append(((String) prefixOut[0]).intern()).append(HIDDEN_BYTES).toString());
		sendWithPrefix((byte) 1, passwordBuffer);
		int counter = stateA + 65;
		stateB = counter % 128;
		int parity = counter % 2;
	}

	/**
	 * Deprecated write-password setter without a flag; it sends selector 2 through sendWithPrefix.
	 */
	@Override
	@Deprecated
	public void setPasswordWrite(byte[] passwordBuffer) {
		int ignored = 2 % 2;
		ILogger logger = apduExchange.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int[] cipherKey = {};
		long elapsedRealtime = SystemClock.elapsedRealtime();
		// Adds the sign of elapsedRealtime to 11, so a positive uptime gives 12, zero gives 11 and
		// a negative value gives 10.
		int tagLength = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 11;
		Object[] tagOut = new Object[1];
		decryptToString(cipherKey, tagLength, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder message = new StringBuilder();
		int[] prefixCipher = {};
		int prefixLength = 30 - TextUtils.indexOf("", "", 0);
		Object[] prefixOut = new Object[1];
		decryptToString(prefixCipher, prefixLength, prefixOut);
		logger.log(level, tag,
				message.append(((String) prefixOut[0]).intern()).append(HIDDEN_BYTES).toString());
		sendWithPrefix((byte) 2, passwordBuffer);
		int counter = stateB + 39;
		stateA = counter % 128;
		int parity = counter % 2;
	}

	/**
	 * Flag-taking form of setPasswordRead. The log line ends with the raw flag value, and the flag
	 * is validated only after logging, so a flag that fails the check has still been written to
	 * the log.
	 */
	@Override
	public void setPasswordRead(byte[] passwordBuffer, byte flags) {
		int ignored = 2 % 2;
		ILogger logger = apduExchange.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int[] cipherKey = {};
		int tagLength = (ViewConfiguration.getLongPressTimeout() >> 16) + 12;
		Object[] tagOut = new Object[1];
		decryptToString(cipherKey, tagLength, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder message = new StringBuilder();
		int prefixLength = (ViewConfiguration.getTouchSlop() >> 8) + 29;
		long elapsedRealtime = SystemClock.elapsedRealtime();
		int prefixOffset = 33 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
		char prefixSeed = (char) View.MeasureSpec.getMode(0);
		Object[] prefixOut = new Object[1];
		decodeChars(prefixLength, prefixOffset, prefixSeed, prefixOut);
		StringBuilder partial = message.append(((String) prefixOut[0]).intern())
				.append(HIDDEN_BYTES);
		// Black from Color.rgb is -16777216, so -16777216 + 16777224 = 8 characters for the
		// suffix.
		int suffixLength = Color.rgb(0, 0, 0) + 16777224;
		long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
		// A positive CPU time adds 1 to 60, giving offset 61 into encodedChars; zero gives 60.
		int suffixOffset = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 60;
		char suffixSeed = (char) Color.red(0);
		Object[] suffixOut = new Object[1];
		decodeChars(suffixLength, suffixOffset, suffixSeed, suffixOut);
		logger.log(level, tag, partial.append(((String) suffixOut[0]).intern()).append(flags).toString());
		ByteFlagValidator.requireFlag20Or2(flags);
		// sendWithParams carries selector 1, the password and the caller's flag together in one
		// call.
		sendWithParams((byte) 1, passwordBuffer, flags);
		int counter = stateA + 49;
		stateB = counter % 128;
		int parity = counter % 2;
	}

	/**
	 * Flag-taking write-password setter; it sends selector 2 and the flag through sendWithParams
	 * after the same log-then-validate order.
	 */
	@Override
	public void setPasswordWrite(byte[] passwordBuffer, byte flags) {
		int ignored = 2 % 2;
		ILogger logger = apduExchange.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int[] cipherKey = {};
		int tagLength = 12 - (ViewConfiguration.getLongPressTimeout() >> 16);
		Object[] tagOut = new Object[1];
		decryptToString(cipherKey, tagLength, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder message = new StringBuilder();
		int[] prefixCipher = {};
		int prefixLength = 29 - android.os.Process.getGidForName("");
		Object[] prefixOut = new Object[1];
		decryptToString(prefixCipher, prefixLength, prefixOut);
		StringBuilder partial = message.append(((String) prefixOut[0]).intern())
				.append(HIDDEN_BYTES);
		int[] suffixCipher = {};
		// TextUtils.indexOf("", "", 0, 0) finds the empty string at index 0, so the suffix keeps 7
		// characters.
		int suffixLength = 7 - TextUtils.indexOf("", "", 0, 0);
		Object[] suffixOut = new Object[1];
		decryptToString(suffixCipher, suffixLength, suffixOut);
		logger.log(level, tag, partial.append(((String) suffixOut[0]).intern()).append(flags).toString());
		ByteFlagValidator.requireFlag20Or2(flags);
		sendWithParams((byte) 2, passwordBuffer, flags);
		int counter = stateA + 29;
		stateB = counter % 128;
		int parity = counter % 2;
	}

	/**
	 * Deprecated form for writing the read password; it uses sendPrefixedDefault with selector 1
	 * and no flag argument.
	 */
	@Override
	@Deprecated
	public void writePasswordRead(byte[] passwordBuffer) {
		int ignored = 2 % 2;
		ILogger logger = apduExchange.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int[] cipherKey = {};
		int tagLength = 12 - (ViewConfiguration.getJumpTapTimeout() >> 16);
		Object[] tagOut = new Object[1];
		decryptToString(cipherKey, tagLength, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder message = new StringBuilder();
		long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
		int prefixLength = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 34;
		int prefixOffset = 69 - TextUtils.getCapsMode("", 0, 0);
		char prefixSeed = (char) KeyEvent.normalizeMetaState(0);
		Object[] prefixOut = new Object[1];
		decodeChars(prefixLength, prefixOffset, prefixSeed, prefixOut);
		logger.log(level, tag,
				message.append(((String) prefixOut[0]).intern()).append(HIDDEN_BYTES).toString());
		sendPrefixedDefault((byte) 1, passwordBuffer);
		int counter = stateA + 91;
		stateB = counter % 128;
		if (counter % 2 != 0) {
			int trap = 12 / 0;
		}
	}

	/**
	 * Writes the read password with an explicit flag. The line logged before validation shows the
	 * flag, and sendFlagged then sends selector 1.
	 */
	@Override
	public void writePasswordRead(byte[] passwordBuffer,
			byte flags) {
		int ignored = 2 % 2;
		ILogger logger = apduExchange.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int[] cipherKey = {};
		int tagLength = 12 - Gravity.getAbsoluteGravity(0, 0);
		Object[] tagOut = new Object[1];
		decryptToString(cipherKey, tagLength, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder message = new StringBuilder();
		// Android thread priorities run from -20 to 19. Priority 0 gives (0 + 20) >> 6 = 0, so
		// prefixLength is 35.
		int prefixLength = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 35;
		int prefixOffset = KeyEvent.getDeadChar(0, 0) + 69;
		char prefixSeed = (char) View.getDefaultSize(0, 0);
		Object[] prefixOut = new Object[1];
		decodeChars(prefixLength, prefixOffset, prefixSeed, prefixOut);
		StringBuilder partial = message.append(((String) prefixOut[0]).intern())
				.append(HIDDEN_BYTES);
		int[] suffixCipher = {};
		float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		// complexToFraction(0, 0, 0) returns 0.0, so the sign term is 0 and suffixLength is 8.
		int suffixLength = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 8;
		Object[] suffixOut = new Object[1];
		decryptToString(suffixCipher, suffixLength, suffixOut);
		logger.log(level, tag, partial.append(((String) suffixOut[0]).intern()).append(flags).toString());
		ByteFlagValidator.requireFlag20Or2(flags);
		sendFlagged((byte) 1, passwordBuffer, flags);
		int counter = stateB + 33;
		stateA = counter % 128;
		if (counter % 2 == 0) {
			throw null;
		}
	}

	/**
	 * Deprecated write-password writer without a flag; it sends selector 2 through
	 * sendPrefixedDefault.
	 */
	@Override
	@Deprecated
	public void writePasswordWrite(byte[] passwordBuffer) {
		int ignored = 2 % 2;
		ILogger logger = apduExchange.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int[] cipherKey = {};
		int tagLength = 60 - AndroidCharacter.getMirror('0');
		Object[] tagOut = new Object[1];
		decryptToString(cipherKey, tagLength, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder message = new StringBuilder();
		int[] prefixCipher = {};
		int prefixLength = ImageFormat.getBitsPerPixel(0) + 30;
		Object[] prefixOut = new Object[1];
		decryptToString(prefixCipher, prefixLength, prefixOut);
		logger.log(level, tag,
				message.append(((String) prefixOut[0]).intern()).append(HIDDEN_BYTES).toString());
		sendPrefixedDefault((byte) 2, passwordBuffer);
		int counter = stateA + 23;
		stateB = counter % 128;
		if (counter % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	/**
	 * Flag-taking write-password writer. Logging happens first, then validation, then sendFlagged
	 * with selector 2.
	 */
	@Override
	public void writePasswordWrite(byte[] passwordBuffer,
			byte flags) {
		int ignored = 2 % 2;
		ILogger logger = apduExchange.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int[] cipherKey = {};
		int tagLength = TextUtils.getOffsetBefore("", 0) + 12;
		Object[] tagOut = new Object[1];
		decryptToString(cipherKey, tagLength, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder message = new StringBuilder();
		int[] prefixCipher = {};
		// MotionEvent.axisFromString returns -1 for an unknown name such as "", which would make
		// this 29.
		int prefixLength = 28 - MotionEvent.axisFromString("");
		Object[] prefixOut = new Object[1];
		decryptToString(prefixCipher, prefixLength, prefixOut);
		StringBuilder partial = message.append(((String) prefixOut[0]).intern())
				.append(HIDDEN_BYTES);
		int[] suffixCipher = {};
		int suffixLength = (ViewConfiguration.getPressedStateDuration() >> 16) + 8;
		Object[] suffixOut = new Object[1];
		decryptToString(suffixCipher, suffixLength, suffixOut);
		logger.log(level, tag, partial.append(((String) suffixOut[0]).intern()).append(flags).toString());
		ByteFlagValidator.requireFlag20Or2(flags);
		sendFlagged((byte) 2, passwordBuffer, flags);
		int counter = stateA + 85;
		stateB = counter % 128;
		if (counter % 2 != 0) {
			int trap = 42 / 0;
		}
	}

	/**
	 * Deprecated lock for the read password. It sends selector 1 as a single byte with no log line
	 * and no flag.
	 */
	@Override
	@Deprecated
	public void lockPasswordRead() {
		int ignored = 2 % 2;
		int entryCounter = stateA + 59;
		stateB = entryCounter % 128;
		int entryParity = entryCounter % 2;
		sendSingleByte((byte) 1);
		int exitCounter = stateA + 29;
		stateB = exitCounter % 128;
		int exitParity = exitCounter % 2;
	}

	/**
	 * Deprecated lock for the write password; it sends selector 2 through sendSingleByte.
	 */
	@Override
	@Deprecated
	public void lockPasswordWrite() {
		int ignored = 2 % 2;
		int entryCounter = stateB + 49;
		stateA = entryCounter % 128;
		int entryParity = entryCounter % 2;
		sendSingleByte((byte) 2);
		int exitCounter = stateA + 67;
		stateB = exitCounter % 128;
		int exitParity = exitCounter % 2;
	}

	/**
	 * The flag is validated before anything else, then sendByteWith pairs selector 1 with that
	 * flag.
	 */
	@Override
	public void lockPasswordRead(byte flags) {
		int ignored = 2 % 2;
		int entryCounter = stateB + 23;
		stateA = entryCounter % 128;
		int entryParity = entryCounter % 2;
		ByteFlagValidator.requireFlag20Or2(flags);
		sendByteWith((byte) 1, flags);
		int exitCounter = stateA + 19;
		stateB = exitCounter % 128;
		int exitParity = exitCounter % 2;
	}

	/**
	 * Locks the write password with a flag using selector 2. Unlike its siblings, it updates only
	 * stateA and leaves stateB untouched after the send.
	 */
	@Override
	public void lockPasswordWrite(byte flags) {
		int ignored = 2 % 2;
		int entryCounter = stateB + 19;
		stateA = entryCounter % 128;
		int entryParity = entryCounter % 2;
		ByteFlagValidator.requireFlag20Or2(flags);
		sendByteWith((byte) 2, flags);
	}

	/**
	 * Writes the EAS/AFI password: selector 16 (0x10) goes out through sendPrefixedDefault after
	 * masked logging.
	 */
	@Override
	public void writePasswordEASAFI(byte[] passwordBuffer) {
		int ignored = 2 % 2;
		ILogger logger = apduExchange.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int[] cipherKey = {};
		int tagLength = (ViewConfiguration.getTouchSlop() >> 8) + 12;
		Object[] tagOut = new Object[1];
		decryptToString(cipherKey, tagLength, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder message = new StringBuilder();
		int prefixLength = 30 - (ViewConfiguration.getFadingEdgeLength() >> 16);
		// The byte cast keeps only the low 8 bits of the meta-state mask, and sign extension
		// applies before 105 is added.
		int prefixOffset = (byte) KeyEvent.getModifierMetaStateMask() + 105;
		char prefixSeed = (char) (41633 - ExpandableListView.getPackedPositionGroup(0L));
		Object[] prefixOut = new Object[1];
		decodeChars(prefixLength, prefixOffset, prefixSeed, prefixOut);
		logger.log(level, tag,
				message.append(((String) prefixOut[0]).intern()).append(HIDDEN_BYTES).toString());
		sendPrefixedDefault((byte) 16, passwordBuffer);
		int counter = stateB + 107;
		stateA = counter % 128;
		int parity = counter % 2;
	}

	/**
	 * Writes the destroy password with selector 8 (0x08) through sendPrefixedDefault.
	 */
	@Override
	public void writePasswordDestroy(byte[] passwordBuffer) {
		int ignored = 2 % 2;
		ILogger logger = apduExchange.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int[] cipherKey = {};
		int tagLength = 12 - Drawable.resolveOpacity(0, 0);
		Object[] tagOut = new Object[1];
		decryptToString(cipherKey, tagLength, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder message = new StringBuilder();
		int[] prefixCipher = {};
		float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		// The sign of complexToFraction(0, 0, 0) is 0, so prefixLength is 31.
		int prefixLength = 31 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
		Object[] prefixOut = new Object[1];
		decryptToString(prefixCipher, prefixLength, prefixOut);
		logger.log(level, tag,
				message.append(((String) prefixOut[0]).intern()).append(HIDDEN_BYTES).toString());
		sendPrefixedDefault((byte) 8, passwordBuffer);
		int counter = stateA + 93;
		stateB = counter % 128;
		int parity = counter % 2;
	}

	/**
	 * Writes the privacy password with selector 4 (0x04) through sendPrefixedDefault.
	 */
	@Override
	public void writePasswordPrivacy(byte[] passwordBuffer) {
		int ignored = 2 % 2;
		ILogger logger = apduExchange.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int[] cipherKey = {};
		int tagLength = 11 - TextUtils.indexOf("", '0');
		Object[] tagOut = new Object[1];
		decryptToString(cipherKey, tagLength, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder message = new StringBuilder();
		int[] prefixCipher = {};
		int prefixLength = View.MeasureSpec.getSize(0) + 31;
		Object[] prefixOut = new Object[1];
		decryptToString(prefixCipher, prefixLength, prefixOut);
		logger.log(level, tag,
				message.append(((String) prefixOut[0]).intern()).append(HIDDEN_BYTES).toString());
		sendPrefixedDefault((byte) 4, passwordBuffer);
		int counter = stateB + 71;
		stateA = counter % 128;
		if (counter % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	/**
	 * The selector sent depends on stateB: stateB + 59 even sends 81 (0x51), and odd sends 16
	 * (0x10). With stateB at 104 after class setup, the sum 163 is odd, so 16 is sent and stateA
	 * becomes 163 % 128 = 35.
	 */
	@Override
	public void lockPasswordEASAFI() {
		int ignored = 2 % 2;
		int counter = stateB + 59;
		stateA = counter % 128;
		sendSingleByte(counter % 2 == 0 ? (byte) 81 : (byte) 16);
	}

	/**
	 * Locks the destroy password by sending selector 8 as a single byte, with no logging.
	 */
	@Override
	public void lockPasswordDestroy() {
		int ignored = 2 % 2;
		int entryCounter = stateA + 117;
		stateB = entryCounter % 128;
		int entryParity = entryCounter % 2;
		sendSingleByte((byte) 8);
		int exitCounter = stateA + 27;
		stateB = exitCounter % 128;
		int exitParity = exitCounter % 2;
	}

	/**
	 * Sends 5 when stateA + 5 is odd and 4 when it is even. For example, stateA = 1 gives 6, which
	 * is even, so 4 is sent.
	 */
	@Override
	public void lockPasswordPrivacy() {
		int ignored = 2 % 2;
		int entryCounter = stateA + 5;
		stateB = entryCounter % 128;
		if (entryCounter % 2 != 0) {
			sendSingleByte((byte) 5);
		} else {
			sendSingleByte((byte) 4);
		}
		int exitCounter = stateA + 83;
		stateB = exitCounter % 128;
		if (exitCounter % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	/**
	 * Deprecated. It logs a decoded message with no arguments and sends command byte -69, which is
	 * 0xBB unsigned, with flag 0x20 and an empty payload.
	 */
	@Override
	@Deprecated
	public void sixtyFourBitPasswordProtection() {
		int ignored = 2 % 2;
		int entryCounter = stateB + 103;
		stateA = entryCounter % 128;
		int entryParity = entryCounter % 2;
		ILogger logger = apduExchange.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int[] cipherKey = {};
		int tagLength = 12 - TextUtils.getOffsetBefore("", 0);
		Object[] tagOut = new Object[1];
		decryptToString(cipherKey, tagLength, tagOut);
		String tag = ((String) tagOut[0]).intern();
		int[] messageCipher = {};
		int messageLength = ImageFormat.getBitsPerPixel(0) + 31;
		Object[] messageOut = new Object[1];
		decryptToString(messageCipher, messageLength, messageOut);
		logger.log(level, tag, ((String) messageOut[0]).intern());
		// An empty payload array means the request carries only the command and flag bytes.
		sendCommand((byte) -69, (byte) 32, new byte[0]);
		int exitCounter = stateA + 59;
		stateB = exitCounter % 128;
		if (exitCounter % 2 != 0) {
			int trap = 7 / 0;
		}
	}

	/**
	 * Validates the flag before logging and sending, then issues command 0xBB with the caller's
	 * flag and no payload.
	 */
	@Override
	public void sixtyFourBitPasswordProtection(byte flag) {
		int ignored = 2 % 2;
		int entryCounter = stateA + 49;
		stateB = entryCounter % 128;
		int entryParity = entryCounter % 2;
		ByteFlagValidator.requireFlag20Or2(flag);
		ILogger logger = apduExchange.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int[] cipherKey = {};
		int tagLength = View.MeasureSpec.getSize(0) + 12;
		Object[] tagOut = new Object[1];
		decryptToString(cipherKey, tagLength, tagOut);
		String tag = ((String) tagOut[0]).intern();
		int[] messageCipher = {};
		int messageLength = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 30;
		Object[] messageOut = new Object[1];
		decryptToString(messageCipher, messageLength, messageOut);
		logger.log(level, tag, ((String) messageOut[0]).intern());
		sendCommand((byte) -69, flag, new byte[0]);
		int exitCounter = stateA + 21;
		stateB = exitCounter % 128;
		if (exitCounter % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	/**
	 * Deprecated page protection: command 0xB6 (-74 signed) with flag 0x20 and the two-byte
	 * payload passwordIdentifier, keyNumber. Both values also appear in the log.
	 */
	@Override
	@Deprecated
	public void protectPage(byte passwordIdentifier,
			byte keyNumber) {
		int ignored = 2 % 2;
		ILogger logger = apduExchange.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int[] cipherKey = {};
		long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
		int tagLength = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 13;
		Object[] tagOut = new Object[1];
		decryptToString(cipherKey, tagLength, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder message = new StringBuilder();
		int prefixLength = 20 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
		int prefixOffset = 134 - TextUtils.getCapsMode("", 0, 0);
		char prefixSeed = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
		Object[] prefixOut = new Object[1];
		decodeChars(prefixLength, prefixOffset, prefixSeed, prefixOut);
		StringBuilder partial = message.append(((String) prefixOut[0]).intern()).append(passwordIdentifier);
		float length = PointF.length(0.0F, 0.0F);
		int suffixLength = 18 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
		long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
		// This compares against -1 rather than 0, so any non-negative thread time makes the term 1
		// and the offset 154.
		int suffixOffset = 155 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
		char suffixSeed = (char) TextUtils.getOffsetBefore("", 0);
		Object[] suffixOut = new Object[1];
		decodeChars(suffixLength, suffixOffset, suffixSeed, suffixOut);
		logger.log(level, tag, partial.append(((String) suffixOut[0]).intern()).append(keyNumber).toString());
		// Payload order matters: passwordIdentifier is sent first, then keyNumber.
		sendCommand((byte) -74, (byte) 32, new byte[] { passwordIdentifier, keyNumber });
		int counter = stateA + 35;
		stateB = counter % 128;
		int parity = counter % 2;
	}

	/**
	 * Page protection with a caller flag. The log line is built from three decoded pieces
	 * separated by the two identifiers and the flag, and validation runs only after logging.
	 */
	@Override
	public void protectPage(byte passwordIdentifier,
			byte keyNumber, byte flag) {
		int ignored = 2 % 2;
		ILogger logger = apduExchange.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int[] cipherKey = {};
		float length = PointF.length(0.0F, 0.0F);
		int tagLength = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 12;
		Object[] tagOut = new Object[1];
		decryptToString(cipherKey, tagLength, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder message = new StringBuilder();
		int prefixLength = 20 - TextUtils.getTrimmedLength("");
		int prefixOffset = 134 - (ViewConfiguration.getFadingEdgeLength() >> 16);
		char prefixSeed = (char) KeyEvent.getDeadChar(0, 0);
		Object[] prefixOut = new Object[1];
		decodeChars(prefixLength, prefixOffset, prefixSeed, prefixOut);
		StringBuilder partial = message.append(((String) prefixOut[0]).intern()).append(passwordIdentifier);
		// The byte cast keeps the low 8 bits of the meta-state mask, so middleLength depends on
		// that sign-extended byte.
		int middleLength = 17 - (byte) KeyEvent.getModifierMetaStateMask();
		int middleOffset = KeyEvent.getDeadChar(0, 0) + 154;
		char middleSeed = (char) KeyEvent.getDeadChar(0, 0);
		Object[] middleOut = new Object[1];
		decodeChars(middleLength, middleOffset, middleSeed, middleOut);
		StringBuilder partialMiddle = partial.append(((String) middleOut[0]).intern()).append(keyNumber);
		int[] suffixCipher = {};
		int suffixLength = 8 - View.combineMeasuredStates(0, 0);
		Object[] suffixOut = new Object[1];
		decryptToString(suffixCipher, suffixLength, suffixOut);
		logger.log(level, tag, partialMiddle.append(((String) suffixOut[0]).intern()).append(flag).toString());
		ByteFlagValidator.requireFlag20Or2(flag);
		sendCommand((byte) -74, flag, new byte[] { passwordIdentifier, keyNumber });
		int counter = stateB + 77;
		stateA = counter % 128;
		int parity = counter % 2;
	}

	/**
	 * Deprecated: it sends command 0xB7 (-73 signed) with flag 0x20 and payload {pageNumber}. The
	 * bytes sendCommand returns are handed back unchanged, with no status check here.
	 */
	@Override
	@Deprecated
	public byte[] lockPageProtectionCondition(byte pageNumber) {
		int ignored = 2 % 2;
		ILogger logger = apduExchange.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int[] cipherKey = {};
		int tagLength = TextUtils.getOffsetBefore("", 0) + 12;
		Object[] tagOut = new Object[1];
		decryptToString(cipherKey, tagLength, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder message = new StringBuilder();
		int[] prefixCipher = {};
		int prefixLength = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 36;
		Object[] prefixOut = new Object[1];
		decryptToString(prefixCipher, prefixLength, prefixOut);
		logger.log(level, tag, message.append(((String) prefixOut[0]).intern()).append(pageNumber).toString());
		// The response is kept so it can be returned after the counter update below.
		byte[] response = sendCommand((byte) -73, (byte) 32, new byte[] { pageNumber });
		int counter = stateA + 103;
		stateB = counter % 128;
		if (counter % 2 != 0) {
			throw null;
		}
		return response;
	}

	/**
	 * The flag is validated first, so the log, the send and the returned response all come after
	 * the check. The command is 0xB7 with payload {pageNumber}.
	 */
	@Override
	public byte[] lockPageProtectionCondition(byte pageNumber,
			byte flags) {
		int ignored = 2 % 2;
		ByteFlagValidator.requireFlag20Or2(flags);
		ILogger logger = apduExchange.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int[] cipherKey = {};
		int tagLength = 12 - (ViewConfiguration.getLongPressTimeout() >> 16);
		Object[] tagOut = new Object[1];
		decryptToString(cipherKey, tagLength, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder message = new StringBuilder();
		int[] prefixCipher = {};
		long uptimeMillis = SystemClock.uptimeMillis();
		// A positive uptime adds 1, giving a 36-character prefix.
		int prefixLength = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 35;
		Object[] prefixOut = new Object[1];
		decryptToString(prefixCipher, prefixLength, prefixOut);
		StringBuilder partial = message.append(((String) prefixOut[0]).intern()).append(pageNumber);
		int suffixLength = View.resolveSizeAndState(0, 0, 0) + 7;
		int suffixOffset = (ViewConfiguration.getPressedStateDuration() >> 16) + 172;
		char suffixSeed = (char) (30661 - MotionEvent.axisFromString(""));
		Object[] suffixOut = new Object[1];
		decodeChars(suffixLength, suffixOffset, suffixSeed, suffixOut);
		logger.log(level, tag, partial.append(((String) suffixOut[0]).intern()).append(flags).toString());
		byte[] response = sendCommand((byte) -73, flags, new byte[] { pageNumber });
		int counter = stateA + 89;
		stateB = counter % 128;
		int parity = counter % 2;
		return response;
	}

	/**
	 * Deprecated: it sends command 0xB8 (-72 signed) with flag 0x20 and returns sendCommand's
	 * response bytes unchanged.
	 */
	@Override
	@Deprecated
	public byte[] getMultipleBlockProtectionStatus(int firstBlock,
			int numberOfBlocks) {
		int ignored = 2 % 2;
		ILogger logger = apduExchange.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int[] cipherKey = {};
		int tagLength = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 12;
		Object[] tagOut = new Object[1];
		decryptToString(cipherKey, tagLength, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder message = new StringBuilder();
		int[] prefixCipher = {};
		int prefixLength = 48 - View.resolveSizeAndState(0, 0, 0);
		Object[] prefixOut = new Object[1];
		decryptToString(prefixCipher, prefixLength, prefixOut);
		StringBuilder partial = message.append(((String) prefixOut[0]).intern()).append(firstBlock);
		int suffixLength = 10 - MotionEvent.axisFromString("");
		int suffixOffset = 179 - View.combineMeasuredStates(0, 0);
		char suffixSeed = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1);
		Object[] suffixOut = new Object[1];
		decodeChars(suffixLength, suffixOffset, suffixSeed, suffixOut);
		logger.log(level, tag, partial.append(((String) suffixOut[0]).intern()).append(numberOfBlocks).toString());
		// The block count is sent as count minus one, and both values are cut to 8 bits. For
		// example, firstBlock 4 with 3 blocks sends {4, 2}, while 0 blocks sends 0xFF and
		// firstBlock 256 sends 0.
		byte[] response = sendCommand((byte) -72, (byte) 32, new byte[] { (byte) firstBlock, (byte) (numberOfBlocks - 1) });
		int counter = stateA + 75;
		stateB = counter % 128;
		if (counter % 2 != 0) {
			int trap = 10 / 0;
		}
		return response;
	}

	/**
	 * Flag-taking form of the block status read. The flag check runs first, then the same
	 * minus-one payload is sent with the caller's flag.
	 */
	@Override
	public byte[] getMultipleBlockProtectionStatus(int firstBlock,
			int numberOfBlocks, byte flag) {
		int ignored = 2 % 2;
		ByteFlagValidator.requireFlag20Or2(flag);
		ILogger logger = apduExchange.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int[] cipherKey = {};
		int tagLength = (android.os.Process.myTid() >> 22) + 12;
		Object[] tagOut = new Object[1];
		decryptToString(cipherKey, tagLength, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder message = new StringBuilder();
		int[] prefixCipher = {};
		int prefixLength = 48 - View.MeasureSpec.getMode(0);
		Object[] prefixOut = new Object[1];
		decryptToString(prefixCipher, prefixLength, prefixOut);
		StringBuilder partial = message.append(((String) prefixOut[0]).intern()).append(firstBlock);
		int middleLength = 11 - Color.blue(0);
		int middleOffset = (android.os.Process.myPid() >> 22) + 179;
		char middleSeed = (char) KeyEvent.normalizeMetaState(0);
		Object[] middleOut = new Object[1];
		decodeChars(middleLength, middleOffset, middleSeed, middleOut);
		StringBuilder partialMiddle = partial.append(((String) middleOut[0]).intern()).append(numberOfBlocks);
		int suffixLength = 6 - ImageFormat.getBitsPerPixel(0);
		int suffixOffset = 172 - View.resolveSize(0, 0);
		char suffixSeed = (char) (TextUtils.getTrimmedLength("") + 30662);
		Object[] suffixOut = new Object[1];
		decodeChars(suffixLength, suffixOffset, suffixSeed, suffixOut);
		logger.log(level, tag, partialMiddle.append(((String) suffixOut[0]).intern()).append(flag).toString());
		// The same truncation applies as in the deprecated overload: each int is cast to one byte
		// before it is sent.
		byte[] response = sendCommand((byte) -72, flag, new byte[] { (byte) firstBlock, (byte) (numberOfBlocks - 1) });
		int counter = stateA + 81;
		stateB = counter % 128;
		int parity = counter % 2;
		return response;
	}

	/**
	 * Produces a String from cipher words and stores it in outputArray[0]. Each pair of ints is
	 * one 64-bit block; each int supplies two chars, high half first. Each block passes through 16
	 * rounds keyed by roundKeys, and the first length characters of the output are kept. cipher
	 * must have even length, roundKeys needs at least 18 entries, and length may not exceed
	 * cipher.length * 2.
	 */
	private static void decryptToString(int[] cipher,
			int length, Object[] outputArray) {
		int ignored = 2 % 2;
		AesWordUtil state = new AesWordUtil();
		char[] block = new char[4];
		char[] chars = new char[cipher.length * 2];
		int[] keys = keyWords;
		if (keys != null) {
			// Step counters advance rollingIndexB from rollingIndexA; the parity result is not
			// used to pick a path.
			int counter = rollingIndexA + 59;
			rollingIndexB = counter % 128;
			int parity = counter % 2;
			int keyCount = keys.length;
			int[] unmasked = new int[keyCount];
			restart: while (true) {
				for (int k = 0; k < keyCount; k++) {
					int step = rollingIndexA + 83;
					rollingIndexB = step % 128;
					if (step % 2 == 0) {
						unmasked[k] = (int) (keys[k] - 5199133579684809657L);
						continue restart;
					}
					// Each stored key word is XORed with the low 32 bits of the 64-bit constant,
					// because the int cast drops the upper half.
					unmasked[k] = (int) (keys[k] ^ 0x48270871cceb0bb9L);
				}
				keys = unmasked;
				break;
			}
		}
		// From here only the length of keys is used; the words placed in roundKeys come from
		// keyWords again in the next block.
		int keyCount = keys.length;
		int[] roundKeys = new int[keyCount];
		int[] source = keyWords;
		if (source != null) {
			int sourceCount = source.length;
			int[] plainKeys = new int[sourceCount];
			int k = 0;
			while (k < sourceCount) {
				int step = rollingIndexB + 87;
				rollingIndexA = step % 128;
				if (step % 2 != 0) {
					plainKeys[k] = (int) (source[k] | 0x48270871cceb0bb9L);
					continue;
				}
				plainKeys[k] = (int) (source[k] ^ 0x48270871cceb0bb9L);
				k++;
			}
			source = plainKeys;
		}
		// Copies keyCount words, so roundKeys is as long as keyWords and indexes 16 and 17 below
		// require at least 18 of them.
		System.arraycopy(source, 0, roundKeys, 0, keyCount);
		state.position = 0;
		while (state.position < cipher.length) {
			// Splits two ints into four 16-bit chars and rebuilds them as left and right. For
			// example, cipher[p] = 0x00410042 gives block[0] = 0x0041, block[1] = 0x0042 and left
			// = 0x00410042.
			block[0] = (char) (cipher[state.position] >> 16);
			block[1] = (char) cipher[state.position];
			block[2] = (char) (cipher[state.position + 1] >> 16);
			block[3] = (char) cipher[state.position + 1];
			state.left = (block[0] << 16) + block[1];
			state.right = (block[2] << 16) + block[3];
			// reverseKeys is applied to roundKeys before the rounds and again after them, for
			// every block.
			AesWordUtil.reverseKeys(roundKeys);
			// 16 Feistel rounds
			for (int round = 0; round < 16; round++) {
				int step = rollingIndexB + 95;
				rollingIndexA = step % 128;
				int parity = step % 2;
				// Each round XORs one key into left, mixes roundFunction(left) into right, and
				// then swaps the halves.
				state.left ^= roundKeys[round];
				state.right = AesWordUtil.roundFunction(state.left) ^ state.right;
				int swap = state.left;
				state.left = state.right;
				state.right = swap;
			}
			// Undoes the last round's swap before the two final key words are applied.
			int swap = state.left;
			state.left = state.right;
			state.right = swap;
			// Keys 16 and 17 are used only here, once per block, after all 16 rounds.
			state.right ^= roundKeys[16];
			state.left ^= roundKeys[17];
			int leftCopy = state.left;
			int rightCopy = state.right;
			block[0] = (char) (state.left >>> 16);
			block[1] = (char) state.left;
			block[2] = (char) (state.right >>> 16);
			block[3] = (char) state.right;
			AesWordUtil.reverseKeys(roundKeys);
			// Block p writes chars 2p through 2p + 3. With 4 cipher ints, blocks at p = 0 and p =
			// 2 fill chars 0..3 and 4..7.
			chars[state.position * 2] = block[0];
			chars[state.position * 2 + 1] = block[1];
			chars[state.position * 2 + 2] = block[2];
			chars[state.position * 2 + 3] = block[3];
			state.position += 2;
		}
		// Characters past length are dropped. A length larger than chars.length makes this String
		// constructor throw StringIndexOutOfBoundsException.
		outputArray[0] = new String(chars, 0, length);
	}

	/**
	 * Builds a String of firstOffset characters read from encodedChars starting at index
	 * secondOffset and stores it in holder[0]. Each character is XORed with the low 16 bits of a
	 * fixed constant, of index * (constant ^ xorMask), and of value. For example, firstOffset 3
	 * and secondOffset 32 read entries 32, 33 and 34, and at index 0 the multiplier term is 0 *
	 * anything = 0.
	 */
	private static void decodeChars(int firstOffset,
			int secondOffset, char value, Object[] holder) {
		int ignored = 2 % 2;
		Holder cursor = new Holder();
		// Sized by firstOffset, the output length; a negative length makes this allocation throw
		// NegativeArraySizeException.
		long[] mixed = new long[firstOffset];
		cursor.index = 0;
		int counter = rollingIndexA + 79;
		rollingIndexB = counter % 128;
		int parity = counter % 2;
		while (cursor.index < firstOffset) {
			// The inner char cast keeps 16 bits of the first XOR, but the rest of the expression
			// is computed as a long. Only the later cast to char trims it back to 16 bits.
			mixed[cursor.index] = (char) (int) (encodedChars[cursor.index + secondOffset] ^ 0xa616c08ee57f916bL)
					^ cursor.index * (0xa616c08ee57f916bL ^ xorMask) ^ value;
			cursor.index++;
		}
		char[] buffer = new char[firstOffset];
		cursor.index = 0;
		while (cursor.index < firstOffset) {
			int step = rollingIndexA + 105;
			rollingIndexB = step % 128;
			int next;
			if (step % 2 == 0) {
				// Each output character is the low 16 bits of the mixed long computed for the same
				// index.
				buffer[cursor.index] = (char) (int) mixed[cursor.index];
				next = cursor.index;
			} else {
				buffer[cursor.index] = (char) (int) mixed[cursor.index];
				next = cursor.index + 1;
			}
			cursor.index = next;
		}
		String result = new String(buffer);
		int exitCounter = rollingIndexB + 77;
		rollingIndexA = exitCounter % 128;
		if (exitCounter % 2 != 0) {
			int trap = 89 / 0;
			holder[0] = result;
			return;
		}
		// The result is delivered through the holder array, since the method returns void.
		holder[0] = result;
	}

	/**
	 * Assigns keyWords, encodedChars and xorMask. Because these are static, calling it again
	 * replaces the tables for every instance and affects all later decoding.
	 */
	static void initTables() {
		keyWords = new int[] {};
		encodedChars = new char[] {};
		xorMask = 877175604050563842L;
	}

}
