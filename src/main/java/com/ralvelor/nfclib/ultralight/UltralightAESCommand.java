/*
 * Holds one command as a code byte and a data array, both set in the constructor and returned by
 * the getters. toString builds a label prefix, the code, a separator,
 * CustomModules.getUtility().dumpBytes(data) and a closing '}'. The label and separator come from
 * decodeString, which uses CharTransform.prepare and a key taken from the static decodeKey. The
 * counters are static and shared across all instances.
 */
package com.ralvelor.nfclib.ultralight;

import android.util.TypedValue;
import android.view.View;

import com.decoder.strings.CharTransform;
import com.ralvelor.nfclib.CustomModules;

/**
 * UltralightAESCommand Class
 */
public class UltralightAESCommand {
	private static int tickCounter;
	private static int tickIndex = 1;
	private static int keyCounter;
	/**
	 * Each use XORs this with a fixed constant; the result seeds prepare and scales the mask for
	 * each position.
	 */
	private static long decodeKey = 3426972997525058380L;
	private byte commandCode;
	private static int keyIndex = 1;
	private byte[] data;

	/**
	 * used to get byte data
	 * @return byte[]
	 */
	public byte[] getData() {
		int parity = 2 % 2;
		int next = keyCounter + 119;
		int state = keyIndex = next % 128;
		int nextParity = next % 2;
		// Returns the stored reference, so the array is the same one the constructor received.
		byte[] res = data;
		int after = state + 33;
		keyCounter = after % 128;
		int afterParity = after % 2;
		return res;
	}

	/**
	 * used to get command Code
	 * @return byte
	 */
	public byte getCommandCode() {
		int parity = 2 % 2;
		int next = keyIndex + 63;
		int state = next % 128;
		keyCounter = state;
		if (next % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}

		byte I = commandCode;

		state += 73;
		keyIndex = state % 128;
		if (state % 2 == 0) {
			int fault = 25 / 0;
		}

        return I;
	}

	/**
	 * used to get toString
	 * @return String
	 */
	@Override
	public String toString() {
		int parity = 2 % 2;
		StringBuilder builder = new StringBuilder();
		int defaultSize = View.getDefaultSize(0, 0);
		Object[] holder = new Object[1];
		// The decoded prefix is read from holder[0] and interned.
		decodeString("", defaultSize, holder);
		StringBuilder prefix = builder.append(((String) holder[0]).intern()).append(this.commandCode);
		float tag = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		int sign = tag > 0.0F ? 1 : tag == 0.0F ? 0 : -1;
		Object[] suffixHolder = new Object[1];
		decodeString("", sign, suffixHolder);
		// The data bytes go through the shared utility from CustomModules, and '}' closes the
		// text.
		String s = prefix.append(((String) suffixHolder[0]).intern()).append(CustomModules.getUtility().dumpBytes(this.data)).append('}').toString();
		int next = keyIndex + 113;
		keyCounter = next % 128;
		int nextParity = next % 2;
    	return s;
	}

	/**
	 * constructor of UltralightAESCommand
	 * @param cmd command code
	 * @param data command data
	 */
	public UltralightAESCommand(byte cmd, byte[] data) {
		this.commandCode = cmd;
		// Keeps the caller's array itself, so later changes made by the caller show up in getData
		// and toString.
		this.data = data;
	}

	// Decodes an encoded string into holder[0]; the first four decoded chars act as the key stream.
	private static void decodeString(String input, int seed, Object[] holder) {
		Object source = input;
		int parity = 2 % 2;
		int next = tickCounter + 93;
		int state = next % 128;
		tickIndex = state;
		if (next % 2 == 0) {
			throw null;
		}
		if (input != null) {
			state += 115;
			tickCounter = state % 128;
			int stateParity = state % 2;
			source = input.toCharArray();
		}
		char[] chars = (char[]) source;
		CharTransform transform = new CharTransform();
		// The first four chars of the prepared array act as the key stream and are not part of the
		// result.
		char[] decoded = CharTransform.prepare(decodeKey ^ 0x735a8a4c0b094192L, chars, seed);
		transform.index = 4;
		int step = tickIndex + 27;
		tickCounter = step % 128;
		int stepParity = step % 2;
		while (transform.index < decoded.length) {
			transform.offset = transform.index - 4;
			// From index 4 on, each char is XORed with decoded[index % 4] and with (index - 4)
			// times the key, then truncated to char; for example, index 6 uses decoded[2] and 2 *
			// key.
			decoded[transform.index] = (char) (int) (decoded[transform.index] ^ decoded[transform.index % 4]
					^ transform.offset * (decodeKey ^ 0x735a8a4c0b094192L));
			transform.index++;
		}
		// The four key chars are dropped, so prepare must return at least four chars or the String
		// constructor throws.
		holder[0] = new String(decoded, 4, decoded.length - 4);
	}
}
