/*
 * Hands out license-gated card handlers for the Plus card family and probes a connected card to
 * tell which variant and security level it is. Creation goes through getInstance, which caches one
 * factory only while LicenseManager reports a valid license. Each get method then wraps the
 * caller's CustomModules in a level-specific implementation, returning null for a null module and
 * throwing NxpNfcLibException when Plus use is not allowed. The isCard probes either send a
 * one-byte command through the module's transceiver or read the card's version bytes, and the EV1
 * level checks combine both. Error messages come from decodeString, and many methods rewrite the
 * static counters exchangeIndex and readerIndex, which % 128 keeps within 0..127.
 */
package com.ralvelor.nfclib.plus;

import com.ralvelor.nfclib.cipher.Marker;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.NotSupportedException;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.license.LicenseManager;

import java.util.Arrays;

public class PlusFactory {
	/**
	 * Counters that are read and rewritten only inside decodeString, each reduced % 128.
	 */
	private static int slotA;
	private static int slotB = 1;
	private static char[] encodedChars;
	/**
	 * Counters that the public methods read and overwrite; after each % 128 the stored value stays
	 * within 0..127.
	 */
	private static int exchangeIndex = 1;
	private static final String nullText = null;
	/**
	 * Cached factory, created lazily by getInstance once the license check passes; it stays null
	 * until then.
	 */
	private static PlusFactory instance;
	private static int readerIndex;

	static {
		// This must run before any decodeString call, since the decoder reads encodedChars.
		initEncodedChars();
		instance = null;
		int result = exchangeIndex + 121;
		readerIndex = result % 128;
		int parity = result % 2;
	}

	/**
	 * Returns the one cached factory, building it on the first call that finds a valid license.
	 * When LicenseManager.isLicenseValid() is false, no factory is created and an
	 * NxpNfcLibException carries the decoded message.
	 */
	public static PlusFactory getInstance() {
		int need = 2 % 2;
		int grant = readerIndex + 1;
		exchangeIndex = grant % 128;
		if (grant % 2 == 0) {
			LicenseManager.isLicenseValid();
			((Object) null).hashCode();
			throw null;
		}
		if (LicenseManager.isLicenseValid()) {
			PlusFactory factory = instance;
			if (factory == null) {
				factory = new PlusFactory();
				instance = factory;
				int available_number = exchangeIndex + 71;
				readerIndex = available_number % 128;
				if (available_number % 2 != 0) {
					int result = 33 / 0;
				}
			}
			return factory;
		}
		// The failure message is rebuilt by decodeString into decoded[0] and interned before being
		// thrown.
		int[] decodeParams = {};
		Object[] decoded = new Object[1];
		decodeString(false, decodeParams, "", decoded);
		String message = ((String) decoded[0]).intern();
		throw new NxpNfcLibException(message);
	}

	/**
	 * Gives an SL3 handler only when Plus use is allowed and the license is also advanced. A
	 * Plus-only license yields null rather than an exception, while no Plus permission throws.
	 */
	public IPlusSL3 getPlusSL3(CustomModules canCommunicate) {
		int need = 2 % 2;
		int grant = exchangeIndex + 11;
		int allow = grant % 128;
		readerIndex = allow;
		if (grant % 2 != 0) {
			throw null;
		}
		// A null module short-circuits to null before any license check, so callers must test the
		// result.
		if (canCommunicate == null) {
			allow += 23;
			exchangeIndex = allow % 128;
			if (allow % 2 == 0) {
				int reverse = 18 / 0;
			}
			return null;
		}
		if (LicenseManager.isPlusAllowed()) {
			if (LicenseManager.isAdvanced()) {
				PlusSL3CardDetails details = new PlusSL3CardDetails(canCommunicate);
				int result = exchangeIndex + 89;
				readerIndex = result % 128;
				int reverse = result % 2;
				return details;
			}
			int result = exchangeIndex + 77;
			readerIndex = result % 128;
			if (result % 2 != 0) {
				throw null;
			}
			return null;
		}
		int[] decodeParams = {};
		Object[] decoded = new Object[1];
		decodeString(false, decodeParams, "", decoded);
		String message = ((String) decoded[0]).intern();
		throw new NxpNfcLibException(message);
	}

	/**
	 * Wraps the module in a PlusSL0Card; unlike getPlusSL3, it needs only isPlusAllowed and not an
	 * advanced license.
	 */
	public IPlusSL0 getPlusSL0(CustomModules canCommunicate) {
		int need = 2 % 2;
		if (canCommunicate == null) {
			int grant = readerIndex + 79;
			exchangeIndex = grant % 128;
			int parity = grant % 2;
			return null;
		}
		if (LicenseManager.isPlusAllowed()) {
			PlusSL0Card details = new PlusSL0Card(canCommunicate);
			int grant = readerIndex + 1;
			exchangeIndex = grant % 128;
			int parity = grant % 2;
			return details;
		}
		int[] decodeParams = {};
		Object[] decoded = new Object[1];
		// Passing true makes decodeString also reverse the rebuilt characters, unlike the false
		// used in getInstance and getPlusSL3.
		decodeString(true, decodeParams, "", decoded);
		String message = ((String) decoded[0]).intern();
		throw new NxpNfcLibException(message);
	}

	/**
	 * Uses the same gate as getPlusSL0: a null module gives null, allowed Plus use gives a
	 * PlusEV1SL3CardDetails, and otherwise an exception is thrown.
	 */
	public IPlusEV1SL3 getPlusEV1SL3(CustomModules canCommunicate) {
		int need = 2 % 2;
		if (canCommunicate == null) {
			int grant = exchangeIndex + 115;
			readerIndex = grant % 128;
			int parity = grant % 2;
			return null;
		}
		if (LicenseManager.isPlusAllowed()) {
			PlusEV1SL3CardDetails details = new PlusEV1SL3CardDetails(canCommunicate);
			int grant = exchangeIndex + 83;
			readerIndex = grant % 128;
			int parity = grant % 2;
			return details;
		}
		int[] decodeParams = {};
		Object[] decoded = new Object[1];
		decodeString(true, decodeParams, "", decoded);
		String message = ((String) decoded[0]).intern();
		throw new NxpNfcLibException(message);
	}

	public IPlusEV1SL0 getPlusEV1SL0(CustomModules canCommunicate) {
		int need = 2 % 2;
		if (canCommunicate == null) {
			int grant = exchangeIndex + 33;
			readerIndex = grant % 128;
			int parity = grant % 2;
			return null;
		}
		if (LicenseManager.isPlusAllowed()) {
			PlusEV1SL0Impl details = new PlusEV1SL0Impl(canCommunicate);
			int grant = exchangeIndex + 17;
			readerIndex = grant % 128;
			int parity = grant % 2;
			return details;
		}
		int[] decodeParams = {};
		Object[] decoded = new Object[1];
		decodeString(true, decodeParams, "", decoded);
		String message = ((String) decoded[0]).intern();
		throw new NxpNfcLibException(message);
	}

	/**
	 * Returns the EV1 level-1 handler as a PlusEV1Card, under the same null and license rules as
	 * the other EV1 getters.
	 */
	public IPlusEV1SL1 getPlusEV1SL1(CustomModules canCommunicate) {
		int need = 2 % 2;
		if (canCommunicate == null) {
			int grant = readerIndex + 47;
			exchangeIndex = grant % 128;
			if (grant % 2 == 0) {
				((Object) null).hashCode();
				throw null;
			}
			return null;
		}
		if (LicenseManager.isPlusAllowed()) {
			PlusEV1Card details = new PlusEV1Card(canCommunicate);
			int grant = exchangeIndex + 115;
			readerIndex = grant % 128;
			int parity = grant % 2;
			return details;
		}
		int[] decodeParams = {};
		Object[] decoded = new Object[1];
		decodeString(true, decodeParams, "", decoded);
		String message = ((String) decoded[0]).intern();
		throw new NxpNfcLibException(message);
	}

	public IPlusEV2SL1 getPlusEV2SL1(CustomModules canCommunicate) {
		int need = 2 % 2;
		int result = readerIndex + 13;
		int mod = result % 128;
		exchangeIndex = mod;
		if (result % 2 == 0) {
			throw null;
		}
		if (canCommunicate == null) {
			mod += 73;
			readerIndex = mod % 128;
			int parity = mod % 2;
			return null;
		}
		if (LicenseManager.isPlusAllowed()) {
			// The EV2 level-1 handler is a PlusEV2Reader built around the caller's module; the
			// factory keeps no reference to it.
			PlusEV2Reader plusReader = new PlusEV2Reader(canCommunicate);
			int grant = exchangeIndex + 3;
			readerIndex = grant % 128;
			int parity = grant % 2;
			return plusReader;
		}
		int[] decodeParams = {};
		Object[] decoded = new Object[1];
		decodeString(true, decodeParams, "", decoded);
		String message = ((String) decoded[0]).intern();
		throw new NxpNfcLibException(message);
	}

	public IPlusEV2SL0 getPlusEV2SL0(CustomModules canCommunicate) {
		int need = 2 % 2;
		int grant = readerIndex + 45;
		exchangeIndex = grant % 128;
		if (grant % 2 == 0) {
			throw null;
		}
		if (canCommunicate == null) {
			return null;
		}
		if (LicenseManager.isPlusAllowed()) {
			PlusEV2SL0Impl details = new PlusEV2SL0Impl(canCommunicate);
			int result = exchangeIndex + 107;
			readerIndex = result % 128;
			if (result % 2 != 0) {
				int trap = 84 / 0;
			}
			return details;
		}
		int[] decodeParams = {};
		Object[] decoded = new Object[1];
		decodeString(true, decodeParams, "", decoded);
		String message = ((String) decoded[0]).intern();
		throw new NxpNfcLibException(message);
	}

	public IPlusEV2SL3 getPlusEV2SL3(CustomModules canCommunicate) {
		int need = 2 % 2;
		int acquire = readerIndex;
		int result = acquire + 57;
		exchangeIndex = result % 128;
		int parity = result % 2;
		if (canCommunicate == null) {
			acquire += 9;
			exchangeIndex = acquire % 128;
			int reverse = acquire % 2;
			return null;
		}
		if (LicenseManager.isPlusAllowed()) {
			PlusEV2SL3Impl details = new PlusEV2SL3Impl(canCommunicate);
			int grant = exchangeIndex + 47;
			readerIndex = grant % 128;
			int reverse = grant % 2;
			return details;
		}
		int[] decodeParams = {};
		Object[] decoded = new Object[1];
		decodeString(true, decodeParams, "", decoded);
		String message = ((String) decoded[0]).intern();
		throw new NxpNfcLibException(message);
	}

	/**
	 * Sends the single byte 0xAA through the module's transceiver and reads the reply. Any reply
	 * length other than one gives false, and a one-byte reply counts as level 0 unless it is 0x0B.
	 * For example, a reply of {0x90} gives true while {0x0B} gives false.
	 */
	public boolean isCardPlusSL0(CustomModules canCommunicate) {
		int need = 2 % 2;
		int result = readerIndex + 113;
		exchangeIndex = result % 128;
		int parity = result % 2;
		try {
			byte[] response = canCommunicate.getTransceive().apduExchange(new byte[] { (byte) 0xAA });
			if (response.length != 1) {
				return false;
			}
			return !Arrays.equals(response, new byte[] { 0x0b });
		} catch (IllegalArgumentException e) {
			String str1 = e.getMessage();
			int[] decodeParams = {};
			Object[] decoded = new Object[1];
			decodeString(true, decodeParams, "", decoded);
			if (!str1.contains(((String) decoded[0]).intern())) {
				int grant = readerIndex + 97;
				exchangeIndex = grant % 128;
				int reverse = grant % 2;
				return false;
			}
			int[] messageParams = {};
			Object[] decodedMessage = new Object[1];
			decodeString(false, messageParams, "", decodedMessage);
			String message = ((String) decodedMessage[0]).intern();
			throw new NotSupportedException(message);
		}
	}

	/**
	 * Uses the same 0xAA probe as isCardPlusSL0 but returns true only for the exact one-byte reply
	 * 0x0B. For a one-byte reply the two probes therefore give opposite answers, and for any other
	 * length both give false.
	 */
	public boolean isCardPlusSL3(CustomModules canCommunicate) {
		int need = 2 % 2;
		try {
			byte[] response = canCommunicate.getTransceive().apduExchange(new byte[] { (byte) 0xAA });
			if (response.length != 1) {
				return false;
			}
			int result = readerIndex + 67;
			exchangeIndex = result % 128;
			int parity = result % 2;
			if (!Arrays.equals(response, new byte[] { 0x0B })) {
				return false;
			}
			result = readerIndex + 19;
			exchangeIndex = result % 128;
			parity = result % 2;
			return true;
		} catch (IllegalArgumentException e) {
			String str1 = e.getMessage();
			int[] decodeParams = {};
			Object[] decoded = new Object[1];
			decodeString(true, decodeParams, "", decoded);
			if (!str1.contains(((String) decoded[0]).intern())) {
				int result = exchangeIndex + 113;
				readerIndex = result % 128;
				int parity = result % 2;
				return false;
			}
			int[] messageParams = {};
			Object[] decodedMessage = new Object[1];
			decodeString(false, messageParams, "", decodedMessage);
			String message = ((String) decodedMessage[0]).intern();
			throw new NotSupportedException(message);
		}
	}

	/**
	 * Both probes must pass, and && stops after the version check, so the 0xAA probe is only sent
	 * to a card already seen as EV1.
	 */
	public boolean isCardPlusEV1SL0(CustomModules canCommunicate) {
		int need = 2 % 2;
		if (isCardPlusEV1(canCommunicate) && isCardPlusSL0(canCommunicate)) {
			int bb = exchangeIndex + 89;
			readerIndex = bb % 128;
			int parity = bb % 2;
			return true;
		}
		int result = readerIndex + 101;
		exchangeIndex = result % 128;
		int parity = result % 2;
		return false;
	}

	public boolean isCardPlusEV1SL3(CustomModules canCommunicate) {
		int need = 2 % 2;
		int result = exchangeIndex + 107;
		readerIndex = result % 128;
		if (result % 2 != 0) {
			isCardPlusEV1(canCommunicate);
			throw null;
		}
		// The version read comes first, and the 0xAA probe is sent only if that check passes.
		if (isCardPlusEV1(canCommunicate) && isCardPlusSL3(canCommunicate)) {
			result = exchangeIndex + 95;
			readerIndex = result % 128;
			int parity = result % 2;
			return true;
		}
		return false;
	}

	/**
	 * Reads the version bytes through a fresh PlusEV1SL3CardDetails and accepts a 27- or 28-byte
	 * answer whose bytes 0, 1 and 3 are 4, 2 and 17.
	 */
	public boolean isCardPlusEV1(CustomModules canCommunicate) {
		int need = 2 % 2;
		PlusEV1SL3CardDetails cardDetails = new PlusEV1SL3CardDetails(canCommunicate);
		try {
			byte[] version = cardDetails.getVersion();
			// Example: a 28-byte version starting 04 02 xx 11 passes, since 0x11 is 17. A 26-byte
			// one fails on the length test before any byte is read.
			if (version != null && (version.length == 28 || version.length == 27) && version[0] == 4) {
				int result = exchangeIndex + 53;
				int mod = result % 128;
				readerIndex = mod;
				int parity = result % 2;
				if (version[1] == 2 && version[3] == 17) {
					mod += 41;
					exchangeIndex = mod % 128;
					if (mod % 2 == 0) {
						int trap = 56 / 0;
					}
					return true;
				}
			}
			int kk = readerIndex + 125;
			exchangeIndex = kk % 128;
			int parity = kk % 2;
		} catch (NxpNfcLibException e) {
			ILogger logger = canCommunicate.getLogger();
			ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
			int[] tagParams = {};
			Object[] decodedTag = new Object[1];
			decodeString(true, tagParams, "", decodedTag);
			String tag = ((String) decodedTag[0]).intern();
			int[] messageParams = {};
			Object[] decodedMessage = new Object[1];
			decodeString(false, messageParams, "", decodedMessage);
			logger.log(level, tag, ((String) decodedMessage[0]).intern());
		} catch (IllegalArgumentException e) {
			String str = e.getMessage();
			int[] decodeParams = {};
			Object[] decoded = new Object[1];
			decodeString(true, decodeParams, "", decoded);
			if (str.contains(((String) decoded[0]).intern())) {
				int[] messageParams = {};
				Object[] decodedMessage = new Object[1];
				decodeString(false, messageParams, "", decodedMessage);
				String message = ((String) decodedMessage[0]).intern();
				throw new NotSupportedException(message);
			}
		}
		int kk = exchangeIndex + 99;
		readerIndex = kk % 128;
		if (kk % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		return false;
	}

	/**
	 * Returns the raw version bytes read through PlusEV1SL3CardDetails, with no license check. The
	 * result has the byte[] type taken by the byte-array overloads of isCardPlusEV1 and
	 * isCardPlusEV2.
	 */
	public byte[] getVersion(CustomModules canCommunicate) {
		int need = 2 % 2;
		byte[] version = new PlusEV1SL3CardDetails(canCommunicate).getVersion();
		int kk = readerIndex + 5;
		exchangeIndex = kk % 128;
		if (kk % 2 == 0) {
			throw null;
		}
		return version;
	}

	/**
	 * This byte-array variant of the EV1 test accepts only a 28-byte array, where the module
	 * variant also allows 27. It also needs bytes 1 and 3 to be 2 and 17.
	 */
	public boolean isCardPlusEV1(byte[] version) {
		int need = 2 % 2;
		if (version != null && version.length == 28) {
			int result = readerIndex + 91;
			int mod = result % 128;
			exchangeIndex = mod;
			if ((result % 2 == 0 ? version[1] == 4 : version[0] == 4) && version[1] == 2 && version[3] == 17) {
				mod += 39;
				readerIndex = mod % 128;
				int parity = mod % 2;
				return true;
			}
		}
		return false;
	}

	/**
	 * Accepts a version whose byte 0 is 4, byte 1 is 2 or -126 (0x82 as a signed byte), and byte 3
	 * is 34 or 66 (0x22 or 0x42); a byte 2 of 1 skips the further sub-check. For example, 04 82 01
	 * 42 gives true.
	 */
	public boolean isCardPlusEV2(byte[] version) {
		int need = 2 % 2;
		if (version != null) {
			int exchange = exchangeIndex;
			int result = exchange + 13;
			readerIndex = result % 128;
			// The length test guards the reads of bytes 0 to 3.
			if ((result % 2 != 0 ? version.length >= 4 : version.length >= 4) && version[0] == 4) {
				byte type = version[1];
				if (type == 2 || type == -126) {
					byte subType = version[2];
					if (subType != 1) {
						int grant = exchange + 55;
						readerIndex = grant % 128;
						if (grant % 2 != 0 ? version[5] != 3 : subType != 2) {
							return false;
						}
					}
					byte majorVersion = version[3];
					if (majorVersion != 34) {
						exchange += 7;
						readerIndex = exchange % 128;
						int parity = exchange % 2;
						if (majorVersion != 66) {
							return false;
						}
					}
					return true;
				}
			}
		}
		return false;
	}

	// Rebuilds a string from the masked character table: unmask, optional
	// key-driven unfolding, rotation, optional reversal and shift.
	private static void decodeString(boolean useDecoding, int[] decodeParams,
			String unencodedValue, Object[] arryObj) {
		try {
			int loopCtrl = 2 % 2;
			int toFind = slotB + 105;
			slotA = toFind % 128;
			if (toFind % 2 != 0) {
				((Object) null).hashCode();
				throw null;
			}
			byte[] inputBytes = unencodedValue != null ? unencodedValue.getBytes("") : null;
			Marker marker = new Marker();
			// decodeParams holds offset, length, shift and block size in that order. Offset and
			// length select the window of the unmasked table that is decoded.
			int offset = decodeParams[0];
			int length = decodeParams[1];
			int shift = decodeParams[2];
			int encodedBlkSize = decodeParams[3];
			char[] encodedCharArr = encodedChars;
			// Each table char is XORed with a fixed 64-bit constant and cast back to char, so only
			// the constant's low 16 bits affect the result.
			if (encodedCharArr != null) {
				int count = encodedCharArr.length;
				char[] unmasked = new char[count];
				for (int n = 0; n < count; n++) {
					unmasked[n] = (char) (int) (encodedCharArr[n] ^ 0x9365ca0f08f604eaL);
				}
				encodedCharArr = unmasked;
			}
			char[] inputBuffer = new char[length];
			System.arraycopy(encodedCharArr, offset, inputBuffer, 0, length);
			// Unfolding runs only when a key string was given. Where the key byte is 0, each
			// output char is twice the input char minus the previous output char, so inputs 3 and
			// 5 give 6 and 10 - 6 = 4. Key bytes of 1 use one of the two other formulas below.
			if (inputBytes != null) {
				int toMod = slotA + 93;
				slotB = toMod % 128;
				char[] outBuff;
				if (toMod % 2 == 0) {
					outBuff = new char[length];
					marker.markerB = 1;
				} else {
					outBuff = new char[length];
					marker.markerB = 0;
				}
				char lastOutputVal = '\0';
				while (marker.markerB < length) {
					if (inputBytes[marker.markerB] == 1) {
						int toBeMoved = slotB + 5;
						slotA = toBeMoved % 128;
						if (toBeMoved % 2 != 0) {
							outBuff[marker.markerB] = (char) ((inputBuffer[marker.markerB] + 5 >>> 1) - lastOutputVal);
						} else {
							outBuff[marker.markerB] = (char) (inputBuffer[marker.markerB] * 2 + 1 - lastOutputVal);
						}
					} else {
						outBuff[marker.markerB] = (char) (inputBuffer[marker.markerB] * 2 - lastOutputVal);
					}
					// Each step depends on the previous output, so the chars must be processed in
					// order from the start.
					lastOutputVal = outBuff[marker.markerB];
					marker.markerB++;
				}
				inputBuffer = outBuff;
			}
			// A positive block size rotates the window left by that many chars. In the second
			// branch, with length 5 and block size 2, remaining is 3: the first two chars move to
			// positions 3 and 4 and the rest shift to the front, so abcde becomes cdeab.
			if (encodedBlkSize > 0) {
				int slotValue = slotA + 115;
				slotB = slotValue % 128;
				if (slotValue % 2 == 0) {
					char[] outBuffer = new char[length];
					System.arraycopy(inputBuffer, 0, outBuffer, 0, length);
					System.arraycopy(outBuffer, 0, inputBuffer, length % encodedBlkSize, encodedBlkSize);
					System.arraycopy(outBuffer, encodedBlkSize, inputBuffer, 0, length + encodedBlkSize);
				} else {
					char[] outBuffer = new char[length];
					System.arraycopy(inputBuffer, 0, outBuffer, 0, length);
					int remaining = length - encodedBlkSize;
					System.arraycopy(outBuffer, 0, inputBuffer, remaining, encodedBlkSize);
					System.arraycopy(outBuffer, encodedBlkSize, inputBuffer, 0, remaining);
				}
			}
			// When useDecoding is set, the window is reversed, so abc becomes cba. This happens
			// after rotation, and swapping the two steps would change the result.
			if (useDecoding) {
				char[] changeBuffer = new char[length];
				marker.markerB = 0;
				while (marker.markerB < length) {
					changeBuffer[marker.markerB] = inputBuffer[length - marker.markerB - 1];
					marker.markerB++;
				}
				int slotValue = slotB + 109;
				slotA = slotValue % 128;
				if (slotValue % 2 != 0) {
					int aX = 4 / 5;
				}
				inputBuffer = changeBuffer;
			}
			// A positive shift subtracts decodeParams[2] from every char, so with shift 3 a 'd'
			// becomes 'a'; zero or a negative value leaves the chars unchanged.
			if (shift > 0) {
				marker.markerB = 0;
				while (marker.markerB < length) {
					inputBuffer[marker.markerB] = (char) (inputBuffer[marker.markerB] - decodeParams[2]);
					marker.markerB++;
				}
			}
			arryObj[0] = new String(inputBuffer);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Assigns the table that decodeString unmasks; the static initializer calls it first, so the
	 * table is in place before any decode.
	 */
	static void initEncodedChars() {
		encodedChars = new char[] {};
	}

	/**
	 * Rethrows the given Throwable unchanged without wrapping it. The cast to T is erased at
	 * runtime, so checked exceptions pass through a method that does not declare them. The
	 * declared RuntimeException return type lets callers write throw sneakyThrow(e), yet the
	 * method never returns.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
