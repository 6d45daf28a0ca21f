/*
 * Wraps an IMFClassic so MIFARE Classic cards can be used through the ICardLite block read and
 * write calls. authenticate tries key A, then key B, on a sector and records the outcome in two
 * static flags that read and write check before touching the card. Because the flags are static,
 * one successful authentication enables reads and writes on every ClassicCard instance until a
 * later attempt fails. Error messages are built by decodeString and thrown as UsageException.
 */
package com.ralvelor.nfclib.lite;

import android.graphics.PointF;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.ralvelor.nfclib.cipher.Holder;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.classic.IMFClassic;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ICardLite;
import com.ralvelor.nfclib.interfaces.IReader;

import java.util.Arrays;

final class ClassicCard implements ICardLite {

	private IMFClassic classic;
	/**
	 * Minimum accepted key size in bytes; blockSize below is the largest allowed read or write
	 * length.
	 */
	private static int keyLength = 6;
	private static int blockSize = 16;
	private CustomModules modules;
	/**
	 * Used when authenticate receives a null key; six bytes of 0xFF.
	 */
	private byte[] defaultKey = { (byte) 255, (byte) 255, (byte) 255,
			(byte) 255, (byte) 255, (byte) 255, };
	private static boolean authenticated = false;
	private static boolean keyValid = false;

	ClassicCard(IMFClassic classic, CustomModules customModules) {
		this.classic = classic;
		modules = customModules;
	}

	@Override
	public final void write(int blockNumber, byte[] data) {
		Object[] strBuilder = new Object[1];
		if (keyValid) {
			// data must be non-null and at most 16 bytes; a shorter array is passed to writeBlock
			// unchanged.
			if ((data != null) && (data.length <= blockSize)) {
				classic.writeBlock(blockNumber, data);
			} else {
				decodeString(
						(40 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)),
						-1 - MotionEvent.axisFromString(""),
						(char) ((ViewConfiguration.getScrollFriction() > 0.0f ? 1
								: (ViewConfiguration.getScrollFriction() == 0.0f ? 0 : -1))
								- 1), strBuilder);
				throw new UsageException(strBuilder[0].toString().intern());
			}
		} else {
			decodeString(
					(45 - (PointF.length(0.0f, 0.0f) > 0.0f ? 1
							: (PointF.length(0.0f, 0.0f) == 0.0f ? 0 : -1))),
					(41 + TextUtils.lastIndexOf("", '0', 0)),
					(char) (android.os.Process.myTid() >> 22), strBuilder);
			throw new UsageException(strBuilder[0].toString().intern());
		}
	}

	@Override
	public final byte[] read(int blockNumber, int byteCount) {
		Object[] strBuilder = new Object[1];
		if (authenticated) {
			// A byteCount of 0 or above 16 is rejected; otherwise the whole block is read and cut
			// down, so byteCount 4 returns bytes 0 to 3 of the block.
			if ((byteCount <= blockSize) && (byteCount != 0)) {
				byte[] response = classic.readBlock(blockNumber);
				return Arrays.copyOfRange(response, 0, byteCount);
			} else {
				decodeString(
						(69 - Gravity.getAbsoluteGravity(0, 0)),
						(85 + (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)),
						(char) (59620 - KeyEvent.getDeadChar(0, 0)), strBuilder);
				throw new UsageException(strBuilder[0].toString().intern());
			}
		} else {
			decodeString(
					(45 - TextUtils.indexOf("", "", 0)),
					(39 - TextUtils.indexOf("", '0', 0)),
					(char) (TextUtils.indexOf("", "")), strBuilder);
			throw new UsageException(strBuilder[0].toString().intern());
		}
	}

	@Override
	public final void authenticate(final int sectorNumber, byte[] key) {
		// A null key falls back to defaultKey; a non-null key shorter than six bytes is rejected,
		// while a longer one is passed on unchanged.
		if (key != null) {
			if (key.length < keyLength) {
				Object[] strBuilder = new Object[1];
				decodeString(
						(29 + TextUtils.getOffsetBefore("", 0)),
						(155 + TextUtils.indexOf("", '0', 0)),
						(char) (4416 + (ViewConfiguration
								.getScrollBarFadeDuration() >> 16)),
						strBuilder);
				throw new UsageException(strBuilder[0].toString().intern());
			}
		} else {
			key = defaultKey;
		}
		// If key A throws any exception, the same bytes are tried as key B. If both fail, both
		// flags are cleared and the method returns quietly, so the caller only learns of the
		// failure when the next read or write throws.
		try {
			classic.authenticateSectorWithKeyA(sectorNumber, key);
		} catch (Exception exceptionA) {
			try {
				classic.authenticateSectorWithKeyB(sectorNumber, key);
			} catch (Exception exceptionB) {
				authenticated = false;
				keyValid = false;
				return;
			}
		}
		// Reached only after one of the two attempts succeeded.
		authenticated = true;
		keyValid = true;
	}

	@Override
	public final CardType getCardType() {
		return classic.getType();
	}

	@Override
	public final IReader getReader() {
		return classic.getReader();
	}

	/**
	 * Fills fStorage[0] with a String of count chars: each char is encoded[offset + i] XORed with
	 * a fixed constant, with i times (that constant XOR key), and with _key, then cut to 16 bits.
	 */
	private static void decodeString(int count, int offset, char _key,
			Object[] fStorage) {
		Holder kHolder = new Holder();
		long temp[] = new long[count];
		for (kHolder.valueB = 0; kHolder.valueB < count; kHolder.valueB++) {
			temp[kHolder.valueB] = (char) (encoded[kHolder.valueB + offset] ^ 0xa616c08ee57f916bl)
					^ kHolder.valueB * (0xa616c08ee57f916bl ^ key) ^ _key;
		}
		char temp2[] = new char[count];
		for (kHolder.valueB = 0; kHolder.valueB < count; kHolder.valueB++) {
			temp2[kHolder.valueB] = (char) temp[kHolder.valueB];
		};
		fStorage[0] = new String(temp2);
	};

	private static char[] encoded;
	private static long key;

	/**
	 * Run once by the static initializer so encoded and key are set before any decodeString call.
	 */
	static void initConstants() {
		encoded = new char[] {};
		key = -9148693312000237461L;
	}

	static {
		initConstants();
	}
}
