/*
 * Sends command APDUs to a card through a pluggable IApduHandler and logs each exchange. One
 * shared instance, INS, is built in the static initializer. setAPDUHandler must be called on it
 * before transceive. transceive hex-logs the outgoing bytes, passes them to apduExchange, hex-logs
 * the reply and parses it into a ResponseAPDU. The log prefixes are rebuilt on every call by
 * decryptString, which reads the static cipherChars table and key that initCipherData fills before
 * the instance is created.
 */
package com.ralvelor.nfclib.desfire;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.decoder.state.IndexHolder;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.IApduHandler;
import com.ralvelor.nfclib.interfaces.ILogger;

class MIFAREPrimeAPDUHandler implements IMIFAREPrimeAPDUHandler
{
	public static final MIFAREPrimeAPDUHandler INS;
	private static int counterB;
	private IApduHandler iApduHandler;
	private final ILogger mLogger;
	private final String TAG;
	private static int state;
	private static int stateIndex;
	private static int counterA;
	private static long key;
	private static char[] cipherChars;

	static {
		MIFAREPrimeAPDUHandler.counterB = 1;
		MIFAREPrimeAPDUHandler.stateIndex = 1;
		// This has to run before INS is built and before any decryptString call, because
		// decryptString reads cipherChars and key.
		initCipherData();
		INS = new MIFAREPrimeAPDUHandler();
		final int n = MIFAREPrimeAPDUHandler.state + 99;
		MIFAREPrimeAPDUHandler.stateIndex = n % 128;
		if (n % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
	}
	protected MIFAREPrimeAPDUHandler() {
		super();
		// Uses the runtime class, so a subclass logs under its own simple name.
		this.TAG = this.getClass().getSimpleName();
		// The logger is fetched once, when INS is constructed during class loading.
		this.mLogger = DESFireLightContext.getInstance().getLogger();
	}
	/**
	 * transceive calls apduExchange on this field, so it throws NullPointerException if this has
	 * not been called with a non-null handler first.
	 */
	void setAPDUHandler(final IApduHandler iApduHandler) {
		if (2 % 2 == 0) {}
		final int n = MIFAREPrimeAPDUHandler.state;
		final int n2 = n + 79;
		MIFAREPrimeAPDUHandler.stateIndex = n2 % 128;
		final int n3 = n2 % 2;
		this.iApduHandler = iApduHandler;
		final int n4 = n + 83;
		MIFAREPrimeAPDUHandler.stateIndex = n4 % 128;
		if (n4 % 2 == 0) {
			throw null;
		}
	}
	@Override
	public ResponseAPDU transceive(final CommandAPDU commandAPDU) {
		if (2 % 2 != 0) {
			throw null;
		}
		final StringBuilder sb = new StringBuilder();
		final Object[] array = { null };
		// The prefix is decoded again and interned on each call. The three arguments are the
		// character count, the start position in cipherChars and the char mixed into every
		// character.
		decryptString(13 - View.MeasureSpec.getMode(0), ViewConfiguration.getWindowTouchSlop() >> 8, (char)(57956 - MotionEvent.axisFromString("")), array);
		this.logDebug(sb.append(((String)array[0]).intern()).append(CustomModules.getUtility().byteToHexString(commandAPDU.getBytes())).toString());
		// The same bytes that were just logged are sent. The reply is logged before parsing, so
		// even a malformed reply appears in the log.
		final byte[] responseBytes = this.iApduHandler.apduExchange(commandAPDU.getBytes());
		final StringBuilder sb2 = new StringBuilder();
		final Object[] array2 = { null };
		decryptString(View.resolveSizeAndState(0, 0, 0) + 13, 13 - View.resolveSizeAndState(0, 0, 0), (char)(ExpandableListView.getPackedPositionChild(0L) + 1), array2);
		this.logDebug(sb2.append(((String)array2[0]).intern()).append(CustomModules.getUtility().byteToHexString(responseBytes)).toString());
		// Parsing happens only after both log lines are written.
		final ResponseAPDU response = ResponseAPDU.parse(responseBytes);
		final int n = MIFAREPrimeAPDUHandler.stateIndex + 31;
		MIFAREPrimeAPDUHandler.state = n % 128;
		if (n % 2 != 0) {
			throw null;
		}
		return response;
	}
	void logDebug(final String s) {
		if (2 % 2 != 0) {
			throw null;
		}
		final int n = MIFAREPrimeAPDUHandler.state + 15;
		MIFAREPrimeAPDUHandler.stateIndex = n % 128;
		if (n % 2 == 0) {
			this.mLogger.log(ILogger.LogLevel.DEBUG, this.TAG, s);
			final int n2 = 59 / 0;
		}
		else {
			this.mLogger.log(ILogger.LogLevel.DEBUG, this.TAG, s);
		}
		final int n3 = MIFAREPrimeAPDUHandler.stateIndex + 39;
		MIFAREPrimeAPDUHandler.state = n3 % 128;
		final int n4 = n3 % 2;
	}

	// Decodes an obfuscated string from cipherChars into array[0].
	private static void decryptString(final int n, final int n2, final char c, final Object[] array) {
		if (2 % 2 != 0) {
			throw null;
		}
		final IndexHolder indexHolder = new IndexHolder();
		// Output char i is cipherChars[n2 + i] XOR a fixed mask, narrowed to 16 bits, then XOR i
		// times (mask XOR key), then XOR c. For i = 0 the index term is zero, so the first char
		// depends only on cipherChars[n2], the mask and c. Reads run up to n2 + n - 1, so n2 + n
		// must not exceed cipherChars.length.
		final long[] array2 = new long[n];
		indexHolder.valueB = 0;
		final int n3 = MIFAREPrimeAPDUHandler.counterB + 109;
		MIFAREPrimeAPDUHandler.counterA = n3 % 128;
		final int n4 = n3 % 2;
		while (indexHolder.valueB < n) {
			array2[indexHolder.valueB] = (char)(int)(MIFAREPrimeAPDUHandler.cipherChars[indexHolder.valueB + n2] ^ 0xA616C08EE57F916BL) ^ indexHolder.valueB * (0xA616C08EE57F916BL ^ MIFAREPrimeAPDUHandler.key) ^ c;
			++indexHolder.valueB;
		}
		final char[] array3 = new char[n];
		indexHolder.valueB = 0;
		while (indexHolder.valueB < n) {
			// Narrowing to char keeps only the low 16 bits of each long, so only the low 16 bits
			// of the index term affect the result.
			array3[indexHolder.valueB] = (char)(int)array2[indexHolder.valueB];
			++indexHolder.valueB;
		}
		final String s = new String(array3);
		final int n5 = MIFAREPrimeAPDUHandler.counterA + 97;
		MIFAREPrimeAPDUHandler.counterB = n5 % 128;
		final int n6 = n5 % 2;
		array[0] = s;
	}

	/**
	 * This replaces the table and key that every later decode uses, so calling it again changes
	 * all following log prefixes.
	 */
	static void initCipherData() {
		MIFAREPrimeAPDUHandler.cipherChars = new char[] {};
		MIFAREPrimeAPDUHandler.key = -2143078070811434196L;
	}
}
