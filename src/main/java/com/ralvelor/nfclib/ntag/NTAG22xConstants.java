/*
 * Holds NFC tag constants as static fields and, at class load, fills a character table and seed
 * that decodeChars turns into strings. The static block first runs initImfClassic. It then makes a
 * run of Android framework static calls whose results are dropped, and finally assigns the four
 * version arrays and sectorKeyAIndex. decodeChars reads the table and seed that initImfClassic set
 * and advances two shared counters, decodeStateHigh and decodeStateLow, as it loops. Any throwable
 * from loading the table passes through rethrowUnchecked unwrapped, so class initialization fails
 * with ExceptionInInitializerError.
 */
package com.ralvelor.nfclib.ntag;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.decoder.state.IndexHolder;

import java.nio.ByteBuffer;

public class NTAG22xConstants {

	/**
	 * Paired with decodeStateLow as counters that decodeChars rewrites in turn, each from the
	 * other plus a constant modulo 128, so after any loop step both lie in 0 to 127.
	 */
	private static int decodeStateHigh;

	private static int decodeStateLow = 1;

	private static String analyticsTracker;

	private static int buildConfig = 4;

	private static int cardPlatform = 144;

	private static int cardType = 2;

	private static String classicFactory;

	private static int customModules = 41;

	/**
	 * Character table read by decodeChars at index key plus position; null until initImfClassic
	 * assigns it, which the static block does before anything else.
	 */
	private static char[] imfClassic;

	private static int isoCommands = 304;

	private static byte isoRespStatusType = 15;

	private static int isoResponseCodes = 57;

	private static int isoDepReader = 76;

	private static byte keyType = 26;

	private static byte libraryManager = -84;

	private static String nfcAReader;

	private static String nfcVReader;

	private static String nxpNfcLibName;

	private static String protocolDetails;

	private static String totalMemSize;

	private static String userMemSize;

	private static String virtualCardTypeIdentifier;

	private static int sectorKeyBIndex = 1;

	private static int auxCode = 36;

	/**
	 * XORed with a 64-bit constant inside decodeChars before use, so the stored value and the
	 * multiplier actually applied differ.
	 */
	private static long sectorBlockSeed;

	private static int closeCode = 64;

	private static String connectName;

	private static int defaultCode = 44;

	private static String disableReaderModeName;

	private static String enableReaderModeName;

	private static int encodeCode = 39;

	private static int encodeToStringCode = 60;

	private static int equalsCode = 208;

	private static int getCode = 8;

	private static String getBlockCountName;

	private static String getBlockCountInSectorName;

	private static String getCardTypeName;

	private static String getClassicName;

	private static String getClassicEV1Name;

	private static int getCryptoCode = 1;

	private static String getCustomModulesName;

	private static int getDescriptionCode = 43;

	private static String getInstanceName;

	private static byte getLengthCode = -87;

	private static int getLoggerCode = 2;

	private static String getMemorySizeInBytesName;

	private static byte getProtocolDetailsCode = -81;

	private static int getReaderCode = 240;

	private static int getSW1Code = 55;

	private static int getSW2Code = 75;

	private static String getSectorCountName;

	private static int getSupportModulesCode = 4;

	private static String getSupportedCardsName;

	private static int getTagNameCode = 59;

	private static String getTaplinxVersionName;

	private static byte getTimeoutCode = 3;

	private static byte getTransceiveCode = -1;

	private static String getUserMemoryInBytesName;

	private static byte getUtilityCode = -1;

	private static String getValueName;

	private static int hashCodeCode = 52;

	private static String isActivityRegisteredName;

	private static int isConnectedCode = 56;

	private static byte isRegisteredCode = -94;

	private static int isoExternalAuthenticateCode = 52;

	private static String isoSelectName;

	private static String registerActivityName;

	private static String registerJavaAppName;

	private static String sendEventName;

	private static byte setApduHandlerCode = 58;

	private static String setApplicationContextName;

	private static int setCryptoCode = 40;

	private static int setTimeoutCode = 68;

	private static int setTransceiveCode = 2;

	private static byte setUtilityCode = -16;

	private static String startForeGroundDispatchName;

	private static String stopForeGroundDispatchName;

	private static byte transceiveCode = -92;

	private static int valueOfCode = 2;

	private static int valuesCode = 4;

	/**
	 * The four version arrays are static final, so the static block must assign each exactly once;
	 * it gives each an empty array.
	 */
	static final byte[] NTAG223DNA_VERSION;

	static final byte[] NTAG223DNA_SD_VERSION;

	static final byte[] NTAG224DNA_VERSION;

	static final byte[] NTAG224DNA_SD_VERSION;

	private static int sectorKeyAIndex;

	static {
		// Must come first, because decodeChars depends on imfClassic and sectorBlockSeed being
		// set, and a throw here aborts the whole class initialization.
		initImfClassic();
		// Each framework call from here up to the last TextUtils.indexOf has its result discarded
		// and leaves no state in this class; they only need the Android classes to be loadable.
		ExpandableListView.getPackedPositionForGroup(0);
		ViewConfiguration.getScrollBarSize();
		ViewConfiguration.getEdgeSlop();
		ViewConfiguration.getWindowTouchSlop();
		TextUtils.lastIndexOf("", '0', 0, 0);
		ViewConfiguration.getEdgeSlop();
		Color.alpha(0);
		ViewConfiguration.getMinimumFlingVelocity();
		Drawable.resolveOpacity(0, 0);
		SystemClock.uptimeMillis();
		MotionEvent.axisFromString("");
		TextUtils.lastIndexOf("", '0', 0, 0);
		ViewConfiguration.getMaximumFlingVelocity();
		ViewConfiguration.getKeyRepeatDelay();
		ViewConfiguration.getDoubleTapTimeout();
		Color.argb(0, 0, 0, 0);
		ViewConfiguration.getKeyRepeatTimeout();
		KeyEvent.normalizeMetaState(0);
		ExpandableListView.getPackedPositionForGroup(0);
		AudioTrack.getMinVolume();
		ViewConfiguration.getDoubleTapTimeout();
		ViewConfiguration.getLongPressTimeout();
		android.os.Process.getGidForName("");
		ViewConfiguration.getMaximumFlingVelocity();
		ViewConfiguration.getJumpTapTimeout();
		ViewConfiguration.getScrollDefaultDelay();
		android.os.Process.myPid();
		ViewConfiguration.getJumpTapTimeout();
		TextUtils.getOffsetAfter("", 0);
		Color.argb(0, 0, 0, 0);
		TextUtils.getTrimmedLength("");
		AndroidCharacter.getMirror('0');
		ViewConfiguration.getGlobalActionKeyTimeout();
		ViewConfiguration.getGlobalActionKeyTimeout();
		Color.alpha(0);
		ViewConfiguration.getMaximumFlingVelocity();
		View.MeasureSpec.getMode(0);
		ExpandableListView.getPackedPositionForChild(0, 0);
		ViewConfiguration.getLongPressTimeout();
		AndroidCharacter.getMirror('0');
		ViewConfiguration.getPressedStateDuration();
		ViewConfiguration.getScrollFriction();
		KeyEvent.getModifierMetaStateMask();
		View.resolveSize(0, 0);
		android.os.Process.getThreadPriority(0);
		Color.red(0);
		SystemClock.elapsedRealtime();
		ViewConfiguration.getScrollBarFadeDuration();
		ExpandableListView.getPackedPositionChild(0L);
		ExpandableListView.getPackedPositionType(0L);
		ViewConfiguration.getScrollFriction();
		ViewConfiguration.getMaximumFlingVelocity();
		ViewConfiguration.getDoubleTapTimeout();
		ViewConfiguration.getPressedStateDuration();
		ExpandableListView.getPackedPositionChild(0L);
		ViewConfiguration.getLongPressTimeout();
		View.resolveSize(0, 0);
		ViewConfiguration.getScrollDefaultDelay();
		AudioTrack.getMinVolume();
		KeyEvent.getModifierMetaStateMask();
		TextUtils.getOffsetAfter("", 0);
		ExpandableListView.getPackedPositionType(0L);
		KeyEvent.keyCodeFromString("");
		TextUtils.getTrimmedLength("");
		ViewConfiguration.getScrollFriction();
		View.MeasureSpec.getMode(0);
		Gravity.getAbsoluteGravity(0, 0);
		MotionEvent.axisFromString("");
		TextUtils.lastIndexOf("", '0');
		View.MeasureSpec.getMode(0);
		View.combineMeasuredStates(0, 0);
		ExpandableListView.getPackedPositionType(0L);
		AndroidCharacter.getMirror('0');
		ViewConfiguration.getFadingEdgeLength();
		android.os.Process.myTid();
		View.MeasureSpec.getSize(0);
		ViewConfiguration.getWindowTouchSlop();
		ViewConfiguration.getScrollDefaultDelay();
		ViewConfiguration.getTapTimeout();
		ViewConfiguration.getScrollBarSize();
		KeyEvent.getModifierMetaStateMask();
		ViewConfiguration.getEdgeSlop();
		AudioTrack.getMinVolume();
		SystemClock.uptimeMillis();
		TextUtils.getCapsMode("", 0, 0);
		Color.red(0);
		View.combineMeasuredStates(0, 0);
		AudioTrack.getMinVolume();
		View.resolveSizeAndState(0, 0, 0);
		ViewConfiguration.getMinimumFlingVelocity();
		TextUtils.lastIndexOf("", '0', 0);
		View.resolveSize(0, 0);
		TextUtils.indexOf("", '0', 0);
		ViewConfiguration.getScrollBarSize();
		Color.rgb(0, 0, 0);
		ViewConfiguration.getZoomControlsTimeout();
		ViewConfiguration.getTouchSlop();
		ViewConfiguration.getTouchSlop();
		TextUtils.indexOf("", "", 0, 0);
		NTAG223DNA_VERSION = new byte[]{};
		NTAG223DNA_SD_VERSION = new byte[]{};
		NTAG224DNA_VERSION = new byte[]{};
		NTAG224DNA_SD_VERSION = new byte[]{};
		// sectorKeyBIndex is already 1 here, since its field initializer appears earlier in the
		// class and runs first; so i is 1 + 109 = 110, sectorKeyAIndex is 110 % 128 = 110, and i1
		// is 0.
		int i = sectorKeyBIndex + 109;
		sectorKeyAIndex = i % 128;
		int i1 = i % 2;
	}

	/**
	 * Decode chars.
	 * 
	 * @param deobfuscated
	 *            the number of chars to decode
	 * @param key
	 *            the offset into the encoded character table
	 * @param l
	 *            the value XORed into every char
	 * @return the decoded string
	 */
	private static String decodeChars(int deobfuscated, int key, char l) {
		int i = 2 % 2;
		IndexHolder decrypted = new IndexHolder();
		// The seed is unmasked once per call; only its low 16 bits affect the output, since every
		// element is finally cut to a char and a product's low 16 bits depend only on the factors'
		// low 16 bits.
		long decodedBlockSeed = sectorBlockSeed ^ 0xa616c08ee57f916bL;
		// Holds the 64-bit intermediate for each position; a negative count throws
		// NegativeArraySizeException here, while a count of 0 skips both loops and returns an
		// empty string.
		long mappedKey[] = new long[deobfuscated];
		decrypted.valueB = 0;
		while (decrypted.valueB < deobfuscated) {
			// For position j the value is table[j + key] XOR the constant, cut to 16 bits, then
			// XOR seed times j, then XOR l; at j = 0 the seed term is 0, so the first char is just
			// the masked table entry XOR l. Reading past the table end throws
			// ArrayIndexOutOfBoundsException.
			mappedKey[decrypted.valueB] = (char) (int) (imfClassic[decrypted.valueB + key] ^ 0xa616c08ee57f916bL)
					^ (decodedBlockSeed * (long) decrypted.valueB) ^ ((int) l);
			decrypted.valueB++;
			// Advances the shared counter pair; the result does not feed into the decoded chars.
			i = 53 + decodeStateHigh;
			decodeStateLow = i % 128;
			i %= 2;
		}

		// Second pass narrows each long to char, keeping its low 16 bits, and steps
		// decodeStateHigh from decodeStateLow, the reverse of the first loop.
		char decodedChars[] = new char[deobfuscated];
		decrypted.valueB = 0;
		while (decrypted.valueB < deobfuscated) {
			i = 51 + decodeStateLow;
			decodeStateHigh = i % 128;
			i %= 2;
			decodedChars[decrypted.valueB] = (char) (int) mappedKey[decrypted.valueB];
			decrypted.valueB++;
		}

		// The String is built from a copy of the char array.
		return new String(decodedChars);
	}

	/**
	 * Loads the encoded character table and its seed.
	 */
	static void initImfClassic() {
		try {
			// The 1621 chars are read as two bytes each, big-endian by ByteBuffer default, so the
			// source must supply at least 3242 bytes, or get throws BufferUnderflowException,
			// which goes to the catch below.
			char algoBlockSize[] = new char[1621];
			// ISO-8859-1 maps each char to one byte, and getBytes with a charset name declares
			// UnsupportedEncodingException, so the call has to sit inside the try.
			ByteBuffer buf = ByteBuffer.wrap("".getBytes("ISO-8859-1"));
			buf.asCharBuffer().get(algoBlockSize, 0, 1621);
			imfClassic = algoBlockSize;
			// The seed is set only after the table, so a failed read leaves imfClassic null and
			// sectorBlockSeed 0.
			sectorBlockSeed = 8754071638805792519L;
		} catch (Throwable thrown) {
			// The throw keeps the compiler satisfied that this path ends; rethrowUnchecked itself
			// always throws first.
			throw rethrowUnchecked(thrown);
		}

	}

	// Rethrows any throwable, checked or not, without wrapping it.
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// T is erased, so the cast is not checked at run time and the original throwable
		// propagates with its own type and stack trace, letting checked exceptions leave methods
		// that do not declare them.
		throw (T) thrown;
	}
}
