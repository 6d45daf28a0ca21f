/*
 * Argument checks for Ultralight AES operations. Each check either returns quietly or throws an
 * exception. Some checks take the error text from the caller. The others build their text with
 * decodeMessage, which reassembles a message from the stored byte table. Most checks also step the
 * shared static counters stateA and stateB, and the parity of those counters picks between
 * alternative branches. Because of that, the result of one call can depend on the checks that ran
 * before it.
 */
package com.ralvelor.nfclib.ultralight;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.cipher.TypedPair;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IKeyData;

/**
 * Holds only static validators and their message decoder, so the class is never instantiated to do
 * its work. Each validator reports failure by throwing, never by returning a value.
 */
public class UltralightAESHelper {

	/**
	 * Package-private, so only code in this package can create an instance, and no member needs
	 * one.
	 */
	UltralightAESHelper() {}

	/**
	 * Method to check keylength for AES Key, Throws UsageException if the key is null or the length is not accepted.
	 * @param key The key
	 */
	static void checkKeyLength(byte[] key) {
		int ignored = 2 % 2;
		if (key != null) {
			// Advances the shared counter and keeps stateB within 0..127 by taking the sum modulo
			// 128.
			int counter = stateA;
			int next = counter + 3;
			stateB = next % 128;
			int parity = next % 2;
			// The only accepted key length here is 16 * 3 = 48 bytes. A null key skips this branch
			// and falls through to the same exception as a wrongly sized key.
			if (key.length == 16 * 3) {
				counter += 85;
				stateB = counter % 128;
				if (counter % 2 == 0) {
					((Object) null).hashCode();
					throw null;
				}
				return;
			}
		}
		// Builds the five arguments for decodeMessage from fixed numbers and framework calls on
		// constant inputs. Together they choose which stored message is reassembled, so any change
		// to one of them changes the text that is thrown.
		float minVolume = AudioTrack.getMinVolume();
		int charOffset = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) - 1014179614;
		int lengthOffset = -26 - View.resolveSizeAndState(0, 0, 0);
		long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
		short shift = (short) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1);
		int index = 1210814457 - (ViewConfiguration.getTapTimeout() >> 16);
		byte mask = (byte) (KeyEvent.getDeadChar(0, 0) - 3);
		Object[] result = new Object[1];
		// decodeMessage returns its text through the one-element array rather than a return value.
		// It always sets result[0], so the cast on the next line sees a String.
		decodeMessage(charOffset, lengthOffset, shift, index, mask, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Method to check the key data and KeyType value, Throws UsageException if either is null.
	 * @param keyType : The key type associated with the provided key.
	 * @throws UsageException
	 */
	static void checkKeyData(IKeyData keyData, UltralightKeyType keyType) {
		int ignored = 2 % 2;
		// Steps the counters in the opposite direction to checkKeyLength, reading stateB and
		// writing stateA.
		int next = stateB + 65;
		int counter = next % 128;
		stateA = counter;
		int parity = next % 2;
		// keyData is tested before keyType, so when both are null the caller gets the keyData
		// message, not the keyType one.
		if (keyData != null) {
			if (keyType != null) {
				counter += 107;
				stateB = counter % 128;
				int nextParity = counter % 2;
				return;
			}
			// Reached only when keyData is present but keyType is null. Its decodeMessage
			// arguments differ from the keyData case, so the two failures produce separate
			// messages.
			int charOffset = View.resolveSizeAndState(0, 0, 0) - 1014179590;
			int lengthOffset = -38 - android.os.Process.getGidForName("");
			float minVolume = AudioTrack.getMinVolume();
			short shift = (short) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
			int index = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 1210814542;
			byte mask = (byte) (TextUtils.indexOf("", "") - 97);
			Object[] result = new Object[1];
			decodeMessage(charOffset, lengthOffset, shift, index, mask, result);
			String message = ((String) result[0]).intern();
			throw new UsageException(message);
		}
		// Reached when keyData is null, whatever keyType holds.
		int charOffset = -1014179622 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
		int lengthOffset = MotionEvent.axisFromString("") - 40;
		short shift = (short) (ViewConfiguration.getTouchSlop() >> 8);
		int index = 1210814524 - KeyEvent.getDeadChar(0, 0);
		byte mask = (byte) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 61);
		Object[] result = new Object[1];
		decodeMessage(charOffset, lengthOffset, shift, index, mask, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Method to check that the first byte of the block is 0xAF. Throws SecurityException if it is not.
	 * @param list : The block bytes
	 * @throws SecurityException
	 */
	static void checkFirstByte(byte[] list) {
		int ignored = 2 % 2;
		// Same counter pattern: read stateA, advance it, and store the result modulo 128 in
		// stateB.
		int next = stateA + 21;
		int counter = next % 128;
		stateB = counter;
		int parity = next % 2;
		// The byte is masked with 0xFF because Java bytes are signed. 0xAF stored in a byte reads
		// as -81, so comparing it unmasked to 175 would never match. The method requires a
		// non-null, non-empty array, since list[0] is read with no guard.
		if ((list[0] & 0xFF) == 0xAF) {
			counter += 61;
			stateA = counter % 128;
			int nextParity = counter % 2;
			return;
		}
		int charOffset = -1014179632 - TextUtils.indexOf("", "");
		int lengthOffset = -30 - Color.argb(0, 0, 0, 0);
		short shift = (short) (-1 - TextUtils.lastIndexOf("", '0'));
		int index = 1210814563 - ImageFormat.getBitsPerPixel(0);
		long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
		byte mask = (byte) (52 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1));
		Object[] result = new Object[1];
		decodeMessage(charOffset, lengthOffset, shift, index, mask, result);
		String message = ((String) result[0]).intern();
		// Unlike the other checks, this one throws SecurityException, not UsageException.
		throw new SecurityException(message);
	}

	/**
	 * Method to check null for the byte array. Throws UsageException if it is found null.
	 * @param data : The byte[] to be checked.
	 * @throws UsageException
	 */
	static void checkNotNullBytes(byte[] data) {
		int ignored = 2 % 2;
		// Reads stateB and writes the advanced value, modulo 128, into stateA.
		int counter = stateB;
		int next = counter + 45;
		stateA = next % 128;
		int parity = next % 2;
		// A non-null array passes whatever its length. An empty array counts as present.
		if (data != null) {
			counter += 95;
			stateA = counter % 128;
			if (counter % 2 != 0) {
				int crash = 54 / 0;
			}
			return;
		}
		// Message arguments used only for the null-array case.
		int charOffset = TextUtils.getOffsetAfter("", 0) - 1014179630;
		int lengthOffset = Color.red(0) - 33;
		short shift = (short) TextUtils.getOffsetBefore("", 0);
		int index = View.resolveSizeAndState(0, 0, 0) + 1210814593;
		byte mask = (byte) (-54 - (ViewConfiguration.getEdgeSlop() >> 16));
		Object[] result = new Object[1];
		decodeMessage(charOffset, lengthOffset, shift, index, mask, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Method to check null for the lock signature type. Throws UsageException if it is found null.
	 * @param lockSignatureType : The lock signature type to be checked.
	 * @throws UsageException
	 */
	static void checkLockSignature(UltralightAES.LockSignatureType lockSignatureType) {
		int ignored = 2 % 2;
		// Advances from stateB into stateA before testing the argument.
		int next = stateB + 117;
		int counter = next % 128;
		stateA = counter;
		int parity = next % 2;
		if (lockSignatureType != null) {
			counter += 115;
			stateB = counter % 128;
			if (counter % 2 == 0) {
				throw null;
			}
			return;
		}
		// Builds the decodeMessage arguments for a null lock signature type.
		int charOffset = (android.os.Process.myTid() >> 22) - 1014179621;
		int lengthOffset = KeyEvent.normalizeMetaState(0) - 25;
		short shift = (short) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
		int index = Gravity.getAbsoluteGravity(0, 0) + 1210814490;
		byte mask = (byte) (-118 - Color.alpha(0));
		Object[] result = new Object[1];
		decodeMessage(charOffset, lengthOffset, shift, index, mask, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Method to checks the range of value. Throws {@link UsageException} for invalid cases.
	 * @param block_No : The block number to get checked for valid range.
	 * @param errorMessage : The error message.
	 * @throws UsageException
	 */
	static void checkRange(int block_No, String errorMessage) {
		int ignored = 2 % 2;
		// The parity of next picks the upper bound. Odd allows block numbers up to 126, even only
		// up to 15. Example: with stateB at its initial 1, next is 100, which is even, so only
		// 3..15 pass.
		int next = stateB + 99;
		int counter = next % 128;
		stateA = counter;
		// The lower bound of 3 holds on both branches, so 0, 1, 2 and any negative number are
		// always rejected.
		if ((next % 2 != 0 ? block_No > 126 : block_No > 15) || block_No < 3) {
			// The caller's text is thrown as given, with no decoding.
			throw new UsageException(errorMessage);
		}
		counter += 59;
		stateB = counter % 128;
		if (counter % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	/**
	 * Method to check that the value equals 8. Throws UsageException otherwise.
	 */
	static void checkValueEight(int value) {
		int ignored = 2 % 2;
		// Reads stateA and writes the advanced value into stateB.
		int next = stateA + 11;
		int counter = next % 128;
		stateB = counter;
		int parity = next % 2;
		// Only the exact value 8 passes. Every other value, including 0 and negatives, reaches the
		// decoded message.
		if (value == 8) {
			counter += 113;
			stateA = counter % 128;
			if (counter % 2 != 0) {
				int crash = 57 / 0;
			}
			return;
		}
		// Arguments for the message that reports a value other than 8.
		int charOffset = -1014179618 - TextUtils.getTrimmedLength("");
		int lengthOffset = -4 - View.resolveSize(0, 0);
		long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		short shift = (short) (1 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
		int index = 1210814618 - TextUtils.indexOf("", '0');
		byte mask = (byte) ((android.os.Process.getThreadPriority(0) + 20 >> 6) - 117);
		Object[] result = new Object[1];
		decodeMessage(charOffset, lengthOffset, shift, index, mask, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Method to check if byte array is of expected length.
	 * @param errorMessage : The error message to report in case of invalid cases.
	 * @throws UsageException
	 */
	static void checkBytesLength(byte[] data, int length, String errorMessage) {
		int ignored = 2 % 2;
		// Reads stateA and writes the advanced value into stateB. The parity of next then picks
		// one of the two null tests below.
		int next = stateA + 83;
		int counter = next % 128;
		stateB = counter;
		// Breaking out of this labeled block jumps straight to the throw after it. A null array
		// and a length mismatch therefore both end in the caller's errorMessage.
		check: {
			if (next % 2 == 0) {
				int crash = 53 / 0;
				if (data == null) {
					break check;
				}
			} else if (data == null) {
				break check;
			}
			counter += 49;
			int updated = counter % 128;
			stateA = updated;
			if (counter % 2 != 0) {
				int actualLength = data.length;
				((Object) null).hashCode();
				throw null;
			}
			// The length must match exactly. Any longer or shorter array leaves the block and
			// throws.
			if (data.length == length) {
				updated += 7;
				stateB = updated % 128;
				int parity = updated % 2;
				return;
			}
		}
		// Shared failure point for null data and for a wrong length.
		throw new UsageException(errorMessage);
	}

	/**
	 * Method to check that the buffer has the expected length of 2 or 4 bytes. Throws UsageException otherwise.
	 */
	static void checkLengthTwoOrFour(byte[] buffer) {
		int ignored = 2 % 2;
		// Reads stateA and writes the advanced value into stateB.
		int next = stateA + 109;
		int counter = next % 128;
		stateB = counter;
		// The parity decides which single length passes: even requires 2 bytes, odd requires 4.
		// Example: with stateA at 0, next is 109, which is odd, so only a 4-byte buffer passes.
		// The buffer must not be null, because its length is read directly.
		if (next % 2 == 0 ? buffer.length == 2 : buffer.length == 4) {
			counter += 117;
			stateA = counter % 128;
			int parity = counter % 2;
			return;
		}
		// Arguments for the decoded message used when the buffer length does not match.
		int charOffset = Color.argb(0, 0, 0, 0) - 1014179629;
		int lengthOffset = -31 - TextUtils.getTrimmedLength("");
		short shift = (short) (ViewConfiguration.getPressedStateDuration() >> 16);
		float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		int index = 1210814674 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
		byte mask = (byte) (TextUtils.indexOf("", '0') + 126);
		Object[] result = new Object[1];
		decodeMessage(charOffset, lengthOffset, shift, index, mask, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Method to checks the validity of the object.
	 * @param obj : The object to get checked for nullity.
	 * @param errorMessage : The error message.*/
	static void checkNotNull(Object obj, String errorMessage) {
		int ignored = 2 % 2;
		// Reads stateB and writes the advanced value, modulo 128, into stateA.
		int counter = stateB;
		int next = counter + 83;
		stateA = next % 128;
		int parity = next % 2;
		// Any non-null reference passes, including empty strings or arrays. Only null throws,
		// using the caller's message.
		if (obj == null) {
			throw new UsageException(errorMessage);
		}
		counter += 123;
		stateA = counter % 128;
		if (counter % 2 != 0) {
			throw null;
		}
	}

	/**
	 * Method to checks the range of value. Throws {@link UsageException} for invalid cases.
	 * @param value : The value to get checked for valid range.
	 * @param errorMessage : The error message.
	 * @throws UsageException
	 */
	static void checkNonNegativeRange(int value, String errorMessage) {
		int ignored = 2 % 2;
		// Reads stateB and writes the advanced value into stateA. That value becomes the base for
		// the second parity step below.
		int next = stateB + 63;
		int counter = next % 128;
		stateA = counter;
		int parity = next % 2;
		// Negative values fail before the upper bound is considered.
		if (value >= 0) {
			int inner = counter + 77;
			stateB = inner % 128;
			// A second parity step picks the upper bound: 4856 when inner is even, 255 when odd.
			// Example: with stateB at 1, counter is 64 and inner is 141, which is odd, so the
			// range is 0..255.
			if (inner % 2 == 0 ? value <= 4856 : value <= 255) {
				counter += 19;
				stateB = counter % 128;
				if (counter % 2 == 0) {
					((Object) null).hashCode();
					throw null;
				}
				return;
			}
		}
		// Reached by a negative value or by one above the chosen bound, and reports the caller's
		// message in both cases.
		throw new UsageException(errorMessage);
	}

	/**
	 * Method to check for valid range and Throws UsageException for invalid cases.
	 * @param startindex  : The integer value to be checked at valid range.
	 * @throws UsageException
	 */
	static void checkIndex(int startindex) {
		int ignored = 2 % 2;
		// The accepted range is 0..1022 inclusive. The counters are stepped only once the lower
		// bound passes.
		if (startindex >= 0) {
			int counter = stateB;
			int next = counter + 11;
			stateA = next % 128;
			int parity = next % 2;
			if (startindex <= 1022) {
				counter += 83;
				stateA = counter % 128;
				if (counter % 2 != 0) {
					int crash = 97 / 0;
				}
				return;
			}
		}
		// Arguments for the message used when the index is out of range.
		float scrollFriction = ViewConfiguration.getScrollFriction();
		int charOffset = -1014179610 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
		int lengthOffset = Color.rgb(0, 0, 0) + 16777204;
		short shift = (short) View.MeasureSpec.makeMeasureSpec(0, 0);
		int index = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 1210814702;
		byte mask = (byte) (-126 - Drawable.resolveOpacity(0, 0));
		Object[] result = new Object[1];
		decodeMessage(charOffset, lengthOffset, shift, index, mask, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	// Counters updated by the checks above; their parity selects between branches.
	private static int stateA;
	/**
	 * Every update stores a non-negative sum modulo 128, so both counters stay within 0..127. They
	 * are static and shared by all callers, so the branch a check takes depends on the calls that
	 * came before it.
	 */
	private static int stateB = 1;

    private static short[] shortValues;
    /**
     * These seeds are never used as they stand. decodeMessage XORs each with the same long
     * constant and narrows the result to int first.
     */
    private static int lengthSeed = 397544235;
    private static int baseChar = 734080102;
    private static int indexOffset = -1603896560;

    // Counters updated by the message decoder.
    private static int decodeStateA;
    /**
     * Stepped only inside decodeMessage, separately from stateA and stateB, and held within 0..127
     * the same way.
     */
    private static int decodeStateB = 1;

    /**
     * Source bytes for decodeMessage. Each entry is XORed with the shared long constant, narrowed,
     * and then used as a per-character step.
     */
    private static byte[] byteValues = { 0x44, (byte) 0xe4, 0x1b, 0x11, (byte) 0xfd, (byte) 0xa8, 0x02, (byte) 0xee, (byte) 0xfe, 0x51,
            (byte) 0xe9, (byte) 0xa8, 0x46, (byte) 0xeb, 0x14, (byte) 0xe2, (byte) 0xa7, 0x52, 0x1e, (byte) 0xe7, 0x13, (byte) 0xe3, 0x13, (byte) 0xa6, 0x51, 0x19, 0x17,
            (byte) 0xeb, (byte) 0xf9, 0x19, (byte) 0xed, 0x14, (byte) 0xfc, 0x28, (byte) 0x9d, 0x6a, (byte) 0x9a, (byte) 0xd3, 0x26, (byte) 0x9e, (byte) 0xdf, 0x31, (byte) 0x98, (byte) 0x9c, (byte) 0x9d, (byte) 0x90, 0x63,
            (byte) 0xde, 0x26, 0x68, 0x6a, (byte) 0xb8, (byte) 0xa9, 0x26, 0x6e, 0x60, (byte) 0x9c, (byte) 0x8e, 0x6e, (byte) 0x9a, 0x63, (byte) 0x8b, (byte) 0xae, 0x28, (byte) 0x95, 0x69, (byte) 0xbe, (byte) 0x9f, 0x2a, (byte) 0xdd, 0x2d,
            0x64, (byte) 0x91, 0x29, 0x68, (byte) 0x86, 0x2f, 0x2b, 0x2a, 0x27, (byte) 0xd4, 0x69, (byte) 0x8d, 0x3e, 0x30, 0x3d, (byte) 0x88, 0x7f, (byte) 0x8f, (byte) 0xc6, 0x33, (byte) 0x8b, (byte) 0xca, 0x24, (byte) 0x8d, (byte) 0x89,
            (byte) 0x88, (byte) 0x85, 0x76, (byte) 0xcb, 0x33, 0x7d, 0x7f, (byte) 0xad, 0x53, (byte) 0x9c, 0x72, (byte) 0x9e, (byte) 0xdc, (byte) 0xda, 0x20, 0x2b, 0x38, 0x05, (byte) 0xcc, 0x27, (byte) 0x9e, 0x28, (byte) 0xd2, 0x02,
            0x10, (byte) 0x91, 0x06, 0x0a, (byte) 0x98, (byte) 0xd2, 0x30, (byte) 0xdd, (byte) 0xd9, (byte) 0xd6, 0x25, 0x2a, (byte) 0xde, (byte) 0xd7, (byte) 0xdc, 0x17, 0x68, (byte) 0xdd, 0x2a, (byte) 0xfa, (byte) 0xf3, 0x66,
            (byte) 0xde, (byte) 0x9f, 0x71, (byte) 0xd8, (byte) 0xdc, (byte) 0xdd, (byte) 0xd0, 0x23, (byte) 0x9e, 0x70, (byte) 0xd3, 0x2c, 0x26, (byte) 0xca, 0x26, 0x23, (byte) 0xde, 0x25, 0x22, (byte) 0xf1, 0x56, 0x63,
            0x72, (byte) 0x94, (byte) 0x9f, (byte) 0x9c, (byte) 0x97, (byte) 0xdd, 0x27, 0x6f, (byte) 0x8d, (byte) 0xdd, 0x31, (byte) 0x92, 0x6d, 0x67, (byte) 0x8b, (byte) 0xde, 0x2e, 0x63, (byte) 0x9a, 0x69, (byte) 0x8f, 0x73,
            0x61, (byte) 0x92, 0x62, (byte) 0x9f, 0x64, 0x63, (byte) 0x90, (byte) 0xdf, 0x6b, (byte) 0x95, 0x31, (byte) 0x92, 0x62, (byte) 0x9a, (byte) 0x8d, (byte) 0xac, 0x72, (byte) 0x8e, 0x64, (byte) 0x94, 0x27, 0x6d, 0x67,
            (byte) 0xab, (byte) 0xbe, 0x74, (byte) 0x84, 0x3b, (byte) 0x91, 0x62, (byte) 0x83, 0x64, (byte) 0x9b, (byte) 0x91, 0x7d, 0x28, (byte) 0x86, 0x7e, (byte) 0xd1, 0x69, 0x28, (byte) 0xd6, (byte) 0x92, (byte) 0x9d,
            0x6c, 0x6d, (byte) 0x9f, 0x39, (byte) 0xd2, (byte) 0x9e, 0x67, (byte) 0x93, 0x63, (byte) 0x93, 0x26, (byte) 0xd5, (byte) 0x87, 0x79, 0x77, 0x54, (byte) 0xb6, 0x6a, (byte) 0x86, (byte) 0x9e, (byte) 0x9d, 0x7b,
            (byte) 0x95, (byte) 0x97, 0x6a, (byte) 0x84, 0x24, 0x6e, (byte) 0xc1, 0x65, (byte) 0x85, 0x26, 0x6b, 0x68, (byte) 0x99, (byte) 0xd3, 0x38, (byte) 0x9f, (byte) 0xdc, 0x2e, 0x6b, 0x6c,
            (byte) 0x98, 0x7a, (byte) 0xc7, 0x2e, 0x65, (byte) 0x9c, (byte) 0x9e, 0x7e, (byte) 0xc3, 0x39, (byte) 0x9e, 0x69, (byte) 0x91, 0x68, (byte) 0xd9, 0x29, 0x6e, 0x68, (byte) 0x9e, (byte) 0x9e, 0x17,
            0x17, 0x17, 0x17, 0x17, 0x17, 0x17, 0x17, 0x17 };

    /**
     * Decodes a message from the encoded tables and stores it in result[0].
     */
    private static void decodeMessage(int charOffset, int lengthOffset, short shift, int index, byte mask, Object[] result) {
        // Builds a string one character at a time: a start character, then steps read backwards
        // from the byte table. Each step is added to the previous character.
        int ignored = 2 % 2;
        TypedPair pair = new TypedPair();
        StringBuilder sb = new StringBuilder();
        // The message length is the decoded lengthSeed plus the caller's lengthOffset, so
        // lengthOffset alone sets the length for that message.
        int length = (int) (lengthSeed ^ 0xb93e9f5217b20b17L) + lengthOffset;
        // A length of exactly -1 means the real length is stored in the table itself. fromTable
        // also shifts the read position by one further down.
        int fromTable = length == -1 ? 1 : 0;
        if (fromTable != 0) {
            int next = decodeStateA + 45;
            decodeStateB = next % 128;
            byte[] table;
            copy: {
                // Both branches load the same table. The parity of next only decides which path
                // reaches the copy loop.
                if (next % 2 == 0) {
                    table = byteValues;
                    int crash = 56 / 0;
                    if (table == null) {
                        break copy;
                    }
                } else {
                    table = byteValues;
                    if (table == null) {
                        break copy;
                    }
                }
                int tableLength = table.length;
                byte[] decoded = new byte[tableLength];
                // Produces a decoded copy of the table. Afterwards only whether that copy is
                // non-null matters.
                for (int position = 0; position < tableLength; position++) {
                    decoded[position] = (byte) (int) (table[position] ^ 0xb93e9f5217b20b17L);
                }
                table = decoded;
            }
            if (table != null) {
                // Reads the stored length from byteValues at index plus the decoded indexOffset,
                // then adds the decoded lengthSeed. The result is narrowed to a byte.
                length = (byte) ((byte) (int) (byteValues[index + (int) (indexOffset ^ 0xb93e9f5217b20b17L)] ^ 0xb93e9f5217b20b17L)
                        + (int) (lengthSeed ^ 0xb93e9f5217b20b17L));
            } else {
                length = (short) ((short) (int) (shortValues[index + (int) (indexOffset ^ 0xb93e9f5217b20b17L)] ^ 0xb93e9f5217b20b17L)
                        + (int) (lengthSeed ^ 0xb93e9f5217b20b17L));
            }
        }
        // A length of zero or less skips decoding, and the result is an empty string.
        if (length > 0) {
            // intC points at the last byte of this message's run. The loop reads toward lower
            // positions, so each message occupies length - 1 consecutive table entries ending at
            // intC.
            pair.intC = index + length - 2 + (int) (indexOffset ^ 0xb93e9f5217b20b17L) + fromTable;
            // The first character is not read from the table. It is the decoded baseChar plus
            // charOffset, narrowed to a 16-bit char.
            pair.charD = (char) ((int) (baseChar ^ 0xb93e9f5217b20b17L) + charOffset);
            sb.append(pair.charD);
            pair.charA = pair.charD;
            // Makes another decoded copy and steps decodeStateA once per byte. The copy only feeds
            // the hasByteTable test below.
            byte[] table = byteValues;
            if (table != null) {
                int tableLength = table.length;
                byte[] decoded = new byte[tableLength];
                int position = 0;
                while (position < tableLength) {
                    decoded[position] = (byte) (int) (table[position] ^ 0xb93e9f5217b20b17L);
                    position++;
                    int next = decodeStateB + 103;
                    decodeStateA = next % 128;
                    int parity = next % 2;
                }
                table = decoded;
            }
            boolean hasByteTable = table != null;
            pair.intE = 1;
            // intE starts at 1 because the first character is already in the builder, so the loop
            // appends length - 1 more and the string ends with exactly length characters.
            while (pair.intE < length) {
                if (hasByteTable) {
                    int next = decodeStateB + 39;
                    decodeStateA = next % 128;
                    int value;
                    if (next % 2 != 0) {
                        byte[] source = byteValues;
                        int position = pair.intC;
                        pair.intC = 0;
                        byte encoded = (byte) (int) (source[position] / -5098462553203143913L);
                        value = pair.charA % ((byte) (encoded / shift) ^ mask);
                    } else {
                        // Reads the current byte and then moves intC one position lower for the
                        // next pass.
                        byte encoded = (byte) (int) (byteValues[pair.intC--] ^ 0xb93e9f5217b20b17L);
                        // The next character is the previous one plus ((encoded + shift) narrowed
                        // to a byte, XOR mask). Example: if the previous character is 65 and that
                        // step works out to 2, the new character is 67. Sums wrap within char's 16
                        // bits when narrowed.
                        value = pair.charA + ((byte) (encoded + shift) ^ mask);
                    }
                    pair.charD = (char) value;
                } else {
                    // This path reads the short table instead. It follows the same running-sum
                    // rule with 16-bit steps.
                    short encoded = (short) (int) (shortValues[pair.intC--] ^ 0xb93e9f5217b20b17L);
                    pair.charD = (char) (pair.charA + ((short) (encoded + shift) ^ mask));
                }
                sb.append(pair.charD);
                // Carries the new character forward, so every later character depends on all the
                // steps before it.
                pair.charA = pair.charD;
                pair.intE++;
            }
        }
        // Every path through the method that does not throw ends here, so result[0] is set to a
        // String (possibly empty) on each normal return.
        result[0] = sb.toString();
    }
}
