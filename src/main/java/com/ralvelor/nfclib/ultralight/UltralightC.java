/*
 * Drives an Ultralight C card through the transceive channel of CustomModules: it runs 3DES mutual
 * authentication, reads and sets lock bits in pages 2 and 40, writes the 16-byte key into pages 44
 * to 47, reads and increments the counter in page 41, and writes the first byte of pages 42 and
 * 43. Pages below 16 go to the Ultralight superclass, and pages 16 to 47 are mapped to single bits
 * of the first two bytes of page 40. Authentication runs in a fixed order: authenticate calls
 * decode to get the card's challenge, then completeAuthentication answers it and checks the card's
 * reply. Lock writes read page 40, OR in bits and write it back, keeping the result in
 * dynamicLockBytes for makeCardReadOnly to reuse. Every log text and error message comes from one
 * of two static decoders, whose XOR keys the static initializer sets through AndroidApduHandler
 * before any decode runs.
 */
package com.ralvelor.nfclib.ultralight;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.strings.codec.KeystreamDecodeState;
import com.decoder.state.XorDecodeState;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ICrypto;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Extends Ultralight, so page-2 lock handling, range checks, readRaw, writePage and writeBlock
 * come from the superclass, while this class adds the page-40 lock map and the 3DES features.
 */
public class UltralightC extends Ultralight implements IUltralightC{

	/**
	 * decodeIndexA and decodeIndexB are stepped modulo 128 only inside the two string decoders,
	 * each being set from the other plus a fixed offset.
	 */
	private static int decodeIndexA;
	private static int decodeIndexB = 1;
	private static final int minPage = 2;
	private static final int LOCK_BLOCK_BITS = 4;
	private static final int LOCK_PAGE_ADDR = 39;
	private static int pageLockState = 2;
	private static final int CONFIG_PAGE_ADDR = 40;
	private static final byte DYNAMIC_LOCK_PAGE = 42;
	private static final byte LIBRARY_PAGE = 43;
	private static final int pageWindow = 16;
	private static int connectState = 3;
	private static final int DYNAMIC_PAGE_ADDR = 47;
	private static final byte PAGE_FLAG_A = 48;
	private static final int pageZero = 0;
	private static final int PAGE_LIMIT = 192;
	private static byte lockByteA = -81;
	/**
	 * XOR key that decodeStringWithProtocolKey combines with a fixed constant; it stays zero until
	 * AndroidApduHandler assigns it in the static initializer.
	 */
	private static long protocolDetails;
	private static final int pageMask = 144;
	private static int lockWindow = 16;
	/**
	 * supportModules and registerIndex are static counters that most methods set from each other
	 * plus an offset, modulo 128; the parity of the sum picks between branches, and because they
	 * are static, all instances and threads share them.
	 */
	private static int supportModules;
	private static final int TIMEOUT_PAGE = 41;
	private static byte lockByteB = -96;
	private static final byte UTILITY_BYTE = -81;
	private static int lockBlockBits = 4;
	private static byte pageFlagA = 48;
	private static final int EXTERNAL_AUTH_PAGE = 2;
	private static final int SELECT_PAGE = 43;
	private static final byte CRYPTO_BYTE = -94;
	private static final int SET_TIMEOUT_PAGE = 44;
	private static final String KEY_STRING;
	private static final byte utilityShift = 26;
	/**
	 * XOR key for decodeStringWithTransceiveKey, assigned together with protocolDetails by
	 * AndroidApduHandler.
	 */
	private static long transceiveKey;
	private static final int VALUE_PAGE = 40;
	private static int registerIndex;
	/**
	 * Last page-40 response after lockPage, lockBlockOfPage or makeCardReadOnly, kept as the whole
	 * array even though only its first four bytes are written back; while it is null,
	 * makeCardReadOnly reads page 40 itself.
	 */
	private byte[] dynamicLockBytes = null;
	/**
	 * Supplies the 8 random bytes for authentication and the 3DES cipher stored in cryptoGram.
	 */
	private ICrypto cryptoEngine;
	/**
	 * 3DES cipher in CBC mode; each encrypt and decrypt call passes its own IV, so no chaining
	 * state is carried between calls.
	 */
	private ICryptoGram cryptoGram;

	static {
		registerIndex = 1;
		KEY_STRING = null;
		// Must run before either decoder is used, because both XOR every character with the keys
		// it assigns; a decode call placed before it would work with zero keys.
		AndroidApduHandler();
		ViewConfiguration.getTouchSlop();
		int counter = supportModules + 47;
		registerIndex = counter % 128;
		if (counter % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	/**
	 * Package-private constructor, so callers outside the package must obtain instances elsewhere;
	 * a null CustomModules ends in a NullPointerException whose message comes from the
	 * transceive-key decoder.
	 */
	UltralightC(CustomModules customModules) {
		super(customModules);
		if (customModules != null) {
			this.customModules = customModules;
			cardType = CardType.UltralightC;
			// Page geometry for this card: addresses 0 to 47, with the lock range from page 2 to
			// page 47 and user data starting at page 4.
			rangeStart = 0;
			rangeEnd = 43;
			lowPage = 2;
			highPage = 47;
			firstDataPage = 4;
			pageLimit = 39;
			// 144 bytes are the 36 user pages 4 to 39 at 4 bytes each, and 192 bytes are all 48
			// pages 0 to 47 at 4 bytes each.
			userMemory = 144;
			totalMemory = 192;
			cryptoEngine = this.customModules.getCrypto();
			// The cipher must be created here, before authenticate, because completeAuthentication
			// uses cryptoGram without checking it.
			cryptoGram = cryptoEngine.getTripleDESCrypto(ICrypto.CryptAlgoMode.CBC);
			int tagKey = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1;
			Object[] tagOut = new Object[1];
			decodeStringWithProtocolKey("", tagKey, tagOut);
			// Sets the tag name inherited from the superclass, decoded with the protocol key.
			tagName = ((String) tagOut[0]).intern();
			return;
		}
		int messageKey = (KeyEvent.getMaxKeyCode() >> 16) + 4547;
		Object[] messageOut = new Object[1];
		decodeStringWithTransceiveKey("", messageKey, messageOut);
		String message = ((String) messageOut[0]).intern();
		throw new NullPointerException(message);
	}

	/**
	 * Starts authentication with key; if the card's first reply byte is not the expected marker,
	 * it throws a SecurityException, otherwise completeAuthentication finishes the exchange.
	 */
	@Override
	public void authenticate(IKeyData key) {
		int parity = 2 % 2;
		int counter = supportModules + 47;
		registerIndex = counter % 128;
		checkChallenge: {
			byte[] apduResponse;
			if (counter % 2 == 0) {
				apduResponse = decode();
				if ((apduResponse[0] & 0x59db) != 30788) {
					break checkChallenge;
				}
			} else {
				apduResponse = decode();
				// The card answers with 0xAF followed by the 8 byte encrypted challenge.
				if ((apduResponse[0] & 0xff) != 175) {
					break checkChallenge;
				}
			}
			// Bytes 1 to 8 of the reply are the encrypted challenge, so a reply must be at least 9
			// bytes long; the marker byte is left out.
			completeAuthentication(key, Arrays.copyOfRange(apduResponse, 1, 9));
			int next = supportModules + 115;
			registerIndex = next % 128;
			int nextParity = next % 2;
			return;
		}
		// Reached when the first reply byte is wrong; the SecurityException message is decoded
		// with the transceive key.
		int messageKey = 32788 - TextUtils.indexOf("", '0', 0);
		Object[] messageOut = new Object[1];
		decodeStringWithTransceiveKey("",
				messageKey, messageOut);
		String message = ((String) messageOut[0]).intern();
		throw new SecurityException(message);
	}

	/**
	 * Second half of authentication: decrypts the card's challenge, sends back 8 random bytes plus
	 * the rotated challenge, then decrypts the card's answer and checks it against the random
	 * bytes rotated left; any mismatch or a bad status ends in a SecurityException.
	 */
	private void completeAuthentication(IKeyData key, byte[] encryptedChallenge) {
		int parity = 2 % 2;
		long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
		int tagKey = -(packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
		Object[] tagOut = new Object[1];
		decodeStringWithProtocolKey("", tagKey, tagOut);
		String tag = ((String) tagOut[0]).intern();
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		StringBuilder builder = new StringBuilder();
		int incomingKey = (ViewConfiguration.getScrollBarSize() >> 8) + 64151;
		Object[] incomingOut = new Object[1];
		decodeStringWithTransceiveKey("",
				incomingKey, incomingOut);
		logger.log(level, tag,
				builder.append(((String) incomingOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(encryptedChallenge)).toString());
		// These 8 bytes are the host's own challenge; the card must send them back rotated for the
		// check further down.
		byte[] rand = cryptoEngine.generateRandom(8);
		// The first block is decrypted with an all-zero IV, which gives the card's plain
		// challenge.
		byte[] ivd = cryptoGram.decrypt(key, new byte[]{0, 0, 0, 0, 0, 0, 0, 0}, encryptedChallenge);

		// Challenge from the card rotated left by one byte
		byte[] decodeIvd = {ivd[1], ivd[2], ivd[3], ivd[4], ivd[5], ivd[6], ivd[7], ivd[0]};

		// 16 bytes: the 8 random bytes first, then the 8 rotated challenge bytes.
		byte[] finalRand = new byte[rand.length + 8];
		System.arraycopy(rand, 0, finalRand, 0, rand.length);
		System.arraycopy(decodeIvd, 0, finalRand, rand.length, 8);
		// The IV is the card's encrypted challenge, so the CBC chain carries on from the last
		// ciphertext block the card sent.
		byte[] encryptedData = cryptoGram.encrypt(key, encryptedChallenge, finalRand);
		// The last 8 ciphertext bytes become the IV for decrypting the card's answer, which
		// carries the chain across both directions.
		byte[] ivdSegment = Arrays.copyOfRange(encryptedData, encryptedData.length - 8, encryptedData.length);

		// 16 encrypted bytes plus one leading marker byte give 17 bytes to send.
		int sendLength = encryptedData.length + 1;
		byte[] sendData = new byte[sendLength];
		// -81 is 0xAF as a signed byte, the same marker the card put in front of its challenge.
		sendData[0] = -81;
		System.arraycopy(encryptedData, 0, sendData, 1, encryptedData.length);
		ILogger outgoingLogger = customModules.getLogger();
		ILogger.LogLevel outgoingLevel = ILogger.LogLevel.DEBUG;
		StringBuilder outgoingBuilder = new StringBuilder();
		int outgoingKey = -TextUtils.lastIndexOf("", '0');
		Object[] outgoingOut = new Object[1];
		decodeStringWithProtocolKey("",
				outgoingKey, outgoingOut);
		StringBuilder outgoingMessage = outgoingBuilder.append(((String) outgoingOut[0]).intern())
				.append(CustomModules.getUtility().dumpBytes(sendData));
		int lengthKey = AndroidCharacter.getMirror('0') + 62705;
		Object[] lengthOut = new Object[1];
		decodeStringWithTransceiveKey("", lengthKey, lengthOut);
		outgoingLogger.log(outgoingLevel, tag, outgoingMessage.append(((String) lengthOut[0]).intern()).append(sendLength).toString());
		byte[] returnData = customModules.getTransceive().apduExchange(sendData);
		// A null reply or a first byte other than 0 skips the check and goes to the failure path
		// after this block.
		if (returnData != null) {
			if ((returnData[0] & 0xff) == 0) {
				int counter = registerIndex + 11;
				supportModules = counter % 128;
				byte[] cardResult;
				if (counter % 2 != 0) {
					byte[] statusData = Arrays.copyOfRange(returnData, 1, 56);
					cardResult = cryptoGram.decrypt(key, ivdSegment, statusData);
				} else {
					// On this path only reply bytes 1 to 8 are decrypted, which is one 3DES block.
					byte[] statusData = Arrays.copyOfRange(returnData, 1, 9);
					cardResult = cryptoGram.decrypt(key, ivdSegment, statusData);
				}
				// Expected answer: if rand is r0 r1 ... r7, verifyData is r1 ... r7 r0.
				byte[] verifyData = CustomModules.getUtility().rotateOneByteLeft(rand);
				int index = 0;
				while (index < cardResult.length) {
					int loopCounter = supportModules + 47;
					registerIndex = loopCounter % 128;
					if (loopCounter % 2 == 0) {
						byte expected = verifyData[index];
						byte actual = cardResult[index];
						throw null;
					}
					// Compares byte by byte; the first mismatch logs and throws, so success needs
					// every decrypted byte to match.
					if (verifyData[index] == cardResult[index]) {
						index++;
						continue;
					}
					ILogger failLogger = customModules.getLogger();
					ILogger.LogLevel failLevel = ILogger.LogLevel.DEBUG;
					int failLogKey = Color.alpha(0) + 1801;
					Object[] failLogOut = new Object[1];
					decodeStringWithTransceiveKey("",
							failLogKey, failLogOut);
					failLogger.log(failLevel, tag, ((String) failLogOut[0]).intern());
					int failKey = ExpandableListView.getPackedPositionType(0L) + 17921;
					Object[] failOut = new Object[1];
					decodeStringWithTransceiveKey("",
							failKey, failOut);
					String failMessage = ((String) failOut[0]).intern();
					throw new SecurityException(failMessage);
				}
				// Every byte matched, so the card is taken as authenticated; nothing is stored,
				// and the method only logs and returns.
				ILogger successLogger = customModules.getLogger();
				ILogger.LogLevel successLevel = ILogger.LogLevel.DEBUG;
				long uptimeMillis = SystemClock.uptimeMillis();
				int successKey = uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1;
				Object[] successOut = new Object[1];
				decodeStringWithProtocolKey("",
						successKey, successOut);
				successLogger.log(successLevel, tag, ((String) successOut[0]).intern());
				return;
			}
		}
		// Failure for a missing reply or a non-zero status byte; it logs and then throws a
		// SecurityException.
		ILogger failLogger = customModules.getLogger();
		ILogger.LogLevel failLevel = ILogger.LogLevel.DEBUG;
		int failLogKey = TextUtils.indexOf("", "", 0) + 1;
		Object[] failLogOut = new Object[1];
		decodeStringWithProtocolKey("",
				failLogKey, failLogOut);
		failLogger.log(failLevel, tag, ((String) failLogOut[0]).intern());
		int failKey = 17921 - TextUtils.indexOf("", "", 0);
		Object[] failOut = new Object[1];
		decodeStringWithTransceiveKey("",
				failKey, failOut);
		String failMessage = ((String) failOut[0]).intern();
		throw new SecurityException(failMessage);
	}

	/**
	 * Sends the authenticate command and returns the card's raw reply as it came back, logging the
	 * reply twice; the caller checks the marker byte.
	 */
	private byte[] decode() {
		int parity = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int tagKey = 1 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
		Object[] tagOut = new Object[1];
		decodeStringWithProtocolKey("", tagKey, tagOut);
		String tag = ((String) tagOut[0]).intern();
		int sendKey = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 57427;
		Object[] sendOut = new Object[1];
		decodeStringWithTransceiveKey("",
				sendKey, sendOut);
		logger.log(level, tag, ((String) sendOut[0]).intern());
		// AUTHENTICATE (1A 00)
		byte[] apduResponse = customModules.getTransceive().apduExchange(new byte[]{0x1A, 0x00});
		ILogger responseLogger = customModules.getLogger();
		ILogger.LogLevel responseLevel = ILogger.LogLevel.DEBUG;
		int responseTagKey = Color.red(0) + 1;
		Object[] responseTagOut = new Object[1];
		decodeStringWithProtocolKey("", responseTagKey, responseTagOut);
		String responseTag = ((String) responseTagOut[0]).intern();
		StringBuilder builder = new StringBuilder();
		int responseKey = (ViewConfiguration.getLongPressTimeout() >> 16) + 1;
		Object[] responseOut = new Object[1];
		decodeStringWithProtocolKey("",
				responseKey, responseOut);
		responseLogger.log(responseLevel, responseTag,
				builder.append(((String) responseOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(apduResponse)).toString());
		ILogger readLogger = customModules.getLogger();
		ILogger.LogLevel readLevel = ILogger.LogLevel.DEBUG;
		int readTagKey = 1 - View.MeasureSpec.makeMeasureSpec(0, 0);
		Object[] readTagOut = new Object[1];
		decodeStringWithProtocolKey("", readTagKey, readTagOut);
		String readTag = ((String) readTagOut[0]).intern();
		StringBuilder readBuilder = new StringBuilder();
		int readKey = 49171 - (ViewConfiguration.getPressedStateDuration() >> 16);
		Object[] readOut = new Object[1];
		decodeStringWithTransceiveKey("",
				readKey, readOut);
		readLogger.log(readLevel, readTag,
				readBuilder.append(((String) readOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(apduResponse)).toString());
		int counter = supportModules + 25;
		registerIndex = counter % 128;
		int counterParity = counter % 2;
		// The reply is returned without any length or null check, so authenticate is the one that
		// reads byte 0 and bytes 1 to 8.
		return apduResponse;
	}

	/**
	 * Reports whether a single page is write-locked: pages below 16 come from the superclass,
	 * pages 16 to 47 from one bit in the first two bytes of page 40, and every other address
	 * throws a UsageException.
	 */
	@Override
	public boolean isPageLocked(int pageAddress) {
		int parity = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int tagKey = KeyEvent.getDeadChar(0, 0) + 1;
		Object[] tagOut = new Object[1];
		decodeStringWithProtocolKey("", tagKey, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder builder = new StringBuilder();
		float scrollFriction = ViewConfiguration.getScrollFriction();
		int messageKey = scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1;
		Object[] messageOut = new Object[1];
		decodeStringWithProtocolKey("",
				messageKey, messageOut);
		logger.log(level, tag, builder.append(((String) messageOut[0]).intern()).append(pageAddress).toString());
		// Addresses rejected by the inherited range check, or below 2, fall through to the
		// UsageException at the end of the method.
		if (!isOutOfRange(pageAddress) && pageAddress >= 2) {
			// Pages 2 to 15 are locked through page 2, so the superclass answers for them.
			if (pageAddress < 16) {
				int counter = supportModules + 51;
				registerIndex = counter % 128;
				if (counter % 2 == 0) {
					super.isPageLocked(pageAddress);
					((Object) null).hashCode();
					throw null;
				}
				return super.isPageLocked(pageAddress);
			}
			if (pageAddress <= 47) {
				// Lock bytes of the pages above 15 are read from page 40
				byte[] result = Arrays.copyOfRange(customModules.getTransceive()
						.apduExchange(CustomModules.getUtility().append((byte) 48, (byte) 40)), 0, 4);
				if (pageAddress >= 16) {
					int current = registerIndex;
					int counter = current + 15;
					supportModules = counter % 128;
					if (counter % 2 != 0 ? pageAddress < 100 : pageAddress < 20) {
						// Pages 16 to 19 are locked by bit 0x02 of the first page-40 byte.
						if ((result[0] & 2) != 0) {
							current += 119;
							supportModules = current % 128;
							int counterParity = current % 2;
							return true;
						}
						return false;
					}
				}
				// Each group of four pages has its own bit in the first byte: 20 to 23 use 0x04
				// and 24 to 27 use 0x08, and 0x01 and 0x10 are skipped because the block methods
				// use them.
				if (pageAddress >= 20 && pageAddress < 24) {
					if ((result[0] & 4) != 0) {
						return true;
					}
					int counter = registerIndex + 93;
					supportModules = counter % 128;
					int counterParity = counter % 2;
					return false;
				}
				if (pageAddress >= 24 && pageAddress < 28) {
					int counter = supportModules + 59;
					registerIndex = counter % 128;
					int counterParity = counter % 2;
					return (result[0] & 8) != 0;
				}
				// Pages 28 to 31 use bit 0x20, 32 to 35 use 0x40 and 36 to 39 use 0x80 of the
				// first byte.
				if (pageAddress >= 28 && pageAddress < 32) {
					return (result[0] & 0x20) != 0;
				}
				if (pageAddress >= 32 && pageAddress < 36) {
					if ((result[0] & 0x40) != 0) {
						int counter = registerIndex + 87;
						int current = supportModules = counter % 128;
						int counterParity = counter % 2;
						int next = current + 29;
						registerIndex = next % 128;
						int nextParity = next % 2;
						return true;
					}
					return false;
				}
				if (pageAddress >= 36 && pageAddress < 40) {
					return (result[0] & 0x80) != 0;
				}
				// From page 41 on, the second page-40 byte holds the page bits: 41 is 0x10.
				if (pageAddress == 41) {
					return (result[1] & 0x10) != 0;
				}
				// On the path where the counter sum is odd, page 42 is bit 0x20 of the second
				// byte.
				if (pageAddress == 42) {
					int counter = supportModules + 87;
					int current = counter % 128;
					registerIndex = current;
					if (counter % 2 == 0 ? (result[1] ^ 0x15) != 0 : (result[1] & 0x20) != 0) {
						current += 33;
						supportModules = current % 128;
						int counterParity = current % 2;
						return true;
					}
					return false;
				}
				// Page 43 is bit 0x40 of the second byte.
				if (pageAddress == 43) {
					int counter = supportModules + 51;
					registerIndex = counter % 128;
					int counterParity = counter % 2;
					return (result[1] & 0x40) != 0;
				}
				// Reached by page 40 and pages 44 to 47, which share bit 0x80 of the second byte.
				return (result[1] & 0x80) != 0;
			}
			// Addresses above 47 that pass the inherited range check end here with a
			// UsageException.
			long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
			int errorKey = 1 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
			Object[] errorOut = new Object[1];
			decodeStringWithProtocolKey("",
					errorKey, errorOut);
			String error = ((String) errorOut[0]).intern();
			throw new UsageException(error);
		}
		// Covers addresses the range check rejects and pages 0 and 1.
		int errorKey = -android.os.Process.getGidForName("");
		Object[] errorOut = new Object[1];
		decodeStringWithProtocolKey("",
				errorKey, errorOut);
		String error = ((String) errorOut[0]).intern();
		throw new UsageException(error);
	}

	/**
	 * Sets the write-lock bit of one page by reading page 40, ORing in the same bit that
	 * isPageLocked tests, and writing it back; bits that are already set stay set.
	 */
	@Override
	public void lockPage(int pageAddress) {
		int parity = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int tagKey = View.resolveSize(0, 0) + 1;
		Object[] tagOut = new Object[1];
		decodeStringWithProtocolKey("", tagKey, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder builder = new StringBuilder();
		int messageKey = Drawable.resolveOpacity(0, 0) + 1;
		Object[] messageOut = new Object[1];
		decodeStringWithProtocolKey("",
				messageKey, messageOut);
		logger.log(level, tag, builder.append(((String) messageOut[0]).intern()).append(pageAddress).toString());
		if (!isOutOfRange(pageAddress) && pageAddress >= 2) {
			if (pageAddress < 16) {
				// Pages 2 to 15 are locked by the superclass through page 2, and dynamicLockBytes
				// is not touched.
				super.lockPage(pageAddress);
				return;
			}
			if (pageAddress <= 47) {
				// The whole reply is kept, unlike isPageLocked, so the array stored in
				// dynamicLockBytes may be longer than four bytes.
				byte[] result = customModules.getTransceive()
						.apduExchange(CustomModules.getUtility().append((byte) 48, (byte) 40));
				// The bit chosen for each page range matches the table in isPageLocked, so a page
				// locked here reads back as locked there.
				if (pageAddress >= 16 && pageAddress < 20) {
					result[0] |= 2;
				} else if (pageAddress >= 20 && pageAddress < 24) {
					result[0] |= 4;
				} else if (pageAddress >= 24 && pageAddress < 28) {
					result[0] |= 8;
				} else {
					int counter;
					if (pageAddress >= 28 && pageAddress < 32) {
						result[0] |= 0x20;
						counter = supportModules + 113;
						registerIndex = counter % 128;
						int counterParity = counter % 2;
					} else if (pageAddress < 32 || pageAddress >= 36) {
						if (pageAddress >= 36) {
							int next = supportModules + 3;
							int current = next % 128;
							registerIndex = current;
							int nextParity = next % 2;
							if (pageAddress < 40) {
								current += 73;
								supportModules = current % 128;
								if (current % 2 != 0) {
									result[0] &= 0x503;
									writeBlock(40, Arrays.copyOfRange(result, 0, 4));
									dynamicLockBytes = result;
									return;
								}
								// Pages 36 to 39 set bit 0x80 of the first byte and write page 40
								// at once.
								result[0] |= 0x80;
								writeBlock(40, Arrays.copyOfRange(result, 0, 4));
								dynamicLockBytes = result;
								return;
							}
						}
						if (pageAddress == 41) {
							int next = registerIndex + 93;
							supportModules = next % 128;
							int nextParity = next % 2;
							result[1] |= 0x10;
						} else if (pageAddress == 42) {
							result[1] |= 0x20;
						} else if (pageAddress == 43) {
							result[1] |= 0x40;
						} else {
							// Page 40 and pages 44 to 47 share bit 0x80 of the second byte, so
							// locking any one of them locks all five.
							result[1] |= 0x80;
						}
					} else {
						result[0] |= 0x40;
						counter = registerIndex + 7;
						supportModules = counter % 128;
						int counterParity = counter % 2;
					}
				}
				// Only the first four bytes are written, and the full reply becomes the new
				// dynamicLockBytes.
				writeBlock(40, Arrays.copyOfRange(result, 0, 4));
				dynamicLockBytes = result;
				return;
			}
			long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
			int errorKey = zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1;
			Object[] errorOut = new Object[1];
			decodeStringWithProtocolKey("",
					errorKey, errorOut);
			String error = ((String) errorOut[0]).intern();
			throw new UsageException(error);
		}
		long uptimeMillis = SystemClock.uptimeMillis();
		int errorKey = uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1;
		Object[] errorOut = new Object[1];
		decodeStringWithProtocolKey("",
				errorKey, errorOut);
		String error = ((String) errorOut[0]).intern();
		throw new UsageException(error);
	}

	/**
	 * Reports whether a group of pages is locked against further lock-bit changes, using the bits
	 * of page 40 that isPageLocked skips; pages below 16 are answered by the superclass's
	 * page-lock check.
	 */
	@Override
	public boolean isBlockOfPageLocked(int pageAddress) {
		int parity = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int tagKey = -MotionEvent.axisFromString("");
		Object[] tagOut = new Object[1];
		decodeStringWithProtocolKey("", tagKey, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder builder = new StringBuilder();
		int messageKey = -(byte) KeyEvent.getModifierMetaStateMask();
		Object[] messageOut = new Object[1];
		decodeStringWithProtocolKey("",
				messageKey, messageOut);
		logger.log(level, tag, builder.append(((String) messageOut[0]).intern()).append(pageAddress).toString());
		if (!isOutOfRange(pageAddress) && pageAddress >= 2) {
			if (pageAddress < 16) {
				return super.isPageLocked(pageAddress);
			}
			if (pageAddress <= 47) {
				// Only three reply bytes are kept, because the block bits sit in the first two
				// bytes.
				byte[] result = Arrays.copyOfRange(customModules.getTransceive()
						.apduExchange(CustomModules.getUtility().append((byte) 48, (byte) 40)), 0, 3);
				// Bit 0x01 of the first byte covers all twelve pages from 16 to 27.
				if (pageAddress >= 16 && pageAddress < 28) {
					if ((result[0] & 1) != 0) {
						return true;
					}
					int counter = registerIndex + 95;
					supportModules = counter % 128;
					int counterParity = counter % 2;
					return false;
				}
				// Bit 0x10 of the first byte covers pages 28 to 39.
				if (pageAddress >= 28 && pageAddress < 40) {
					if ((result[0] & 0x10) != 0) {
						int counter = supportModules + 47;
						registerIndex = counter % 128;
						int counterParity = counter % 2;
						return true;
					}
					return false;
				}
				// Bit 0x01 of the second byte covers page 41.
				if (pageAddress == 41) {
					if ((result[1] & 1) != 0) {
						int counter = supportModules + 95;
						registerIndex = counter % 128;
						int counterParity = counter % 2;
						return true;
					}
					return false;
				}
				// On the path where the counter sum is even, page 42 uses bit 0x02 of the second
				// byte.
				if (pageAddress == 42) {
					int counter = registerIndex + 11;
					int current = counter % 128;
					supportModules = current;
					if (counter % 2 != 0 ? (result[1] ^ 4) != 0 : (result[1] & 2) != 0) {
						current += 15;
						registerIndex = current % 128;
						int counterParity = current % 2;
						return true;
					}
					return false;
				}
				if (pageAddress == 43) {
					// Page 43 uses bit 0x04 of the second byte, and the last return covers page 40
					// and pages 44 to 47 with 0x08.
					return (result[1] & 4) != 0;
				}
				return (result[1] & 8) != 0;
			}
			int errorKey = (ViewConfiguration.getWindowTouchSlop() >> 8) + 1;
			Object[] errorOut = new Object[1];
			decodeStringWithProtocolKey("",
					errorKey, errorOut);
			String error = ((String) errorOut[0]).intern();
			throw new UsageException(error);
		}
		int errorKey = 1 - View.MeasureSpec.makeMeasureSpec(0, 0);
		Object[] errorOut = new Object[1];
		decodeStringWithProtocolKey("",
				errorKey, errorOut);
		String error = ((String) errorOut[0]).intern();
		throw new UsageException(error);
	}

	/**
	 * Sets the block-lock bit that isBlockOfPageLocked tests for the page's group, with the same
	 * read, OR and write of page 40 as lockPage; pages below 16 are locked page by page through
	 * the superclass.
	 */
	@Override
	public void lockBlockOfPage(int pageAddress) {
		int parity = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int tagKey = 1 - View.combineMeasuredStates(0, 0);
		Object[] tagOut = new Object[1];
		decodeStringWithProtocolKey("", tagKey, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder builder = new StringBuilder();
		int messageKey = (KeyEvent.getMaxKeyCode() >> 16) + 2437;
		Object[] messageOut = new Object[1];
		decodeStringWithTransceiveKey("",
				messageKey, messageOut);
		logger.log(level, tag, builder.append(((String) messageOut[0]).intern()).append(pageAddress).toString());
		if (!isOutOfRange(pageAddress) && pageAddress >= 2) {
			if (pageAddress < 16) {
				int counter = registerIndex + 35;
				supportModules = counter % 128;
				int counterParity = counter % 2;
				super.lockPage(pageAddress);
				return;
			}
			if (pageAddress <= 47) {
				byte[] result = Arrays.copyOfRange(customModules.getTransceive()
						.apduExchange(CustomModules.getUtility().append((byte) 48, (byte) 40)), 0, 3);
				if (pageAddress >= 16 && pageAddress < 28) {
					int counter = supportModules + 115;
					registerIndex = counter % 128;
					if (counter % 2 == 0) {
						byte previous = result[1];
						result[1] = (byte) 0;
					} else {
						// Sets bit 0x01, which covers pages 16 to 27.
						result[0] |= 1;
					}
				} else if (pageAddress >= 28 && pageAddress < 40) {
					result[0] |= 0x10;
				} else {
					int counter;
					if (pageAddress == 41) {
						// The second byte gets 0x01 for page 41, 0x02 for 42, 0x04 for 43 and 0x08
						// for page 40 and pages 44 to 47.
						result[1] |= 1;
						counter = registerIndex + 45;
						supportModules = counter % 128;
						int counterParity = counter % 2;
					} else if (pageAddress != 42) {
						if (pageAddress == 43) {
							result[1] |= 4;
						} else {
							result[1] |= 8;
						}
					} else {
						result[1] |= 2;
						counter = supportModules + 125;
						registerIndex = counter % 128;
						int counterParity = counter % 2;
					}
				}
				// Writes four bytes of the three-byte copy back to page 40 and caches that copy.
				writeBlock(40, Arrays.copyOfRange(result, 0, 4));
				dynamicLockBytes = result;
				return;
			}
			int errorKey = 1 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
			Object[] errorOut = new Object[1];
			decodeStringWithProtocolKey("",
					errorKey, errorOut);
			String error = ((String) errorOut[0]).intern();
			throw new UsageException(error);
		}
		float complexToFloat = TypedValue.complexToFloat(0);
		int errorKey = 1 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
		Object[] errorOut = new Object[1];
		decodeStringWithProtocolKey("",
				errorKey, errorOut);
		String error = ((String) errorOut[0]).intern();
		throw new UsageException(error);
	}

	/**
	 * Writes a 16 byte 3DES key to pages 44 to 47, each 4 byte half in
	 * reversed byte order.
	 */
	@Override
	public void program3DESkey(byte[] key) {
		int parity = 2 % 2;
		int tagKey = -TextUtils.indexOf("", '0', 0, 0);
		Object[] tagOut = new Object[1];
		decodeStringWithProtocolKey("", tagKey, tagOut);
		String tag = ((String) tagOut[0]).intern();
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int messageKey = 1 - View.getDefaultSize(0, 0);
		Object[] messageOut = new Object[1];
		decodeStringWithProtocolKey("",
				messageKey, messageOut);
		logger.log(level, tag, ((String) messageOut[0]).intern());
		// Only a 16-byte key passes, and any other length throws a UsageException; a null key
		// throws a NullPointerException when its length is read.
		if (key.length == 16) {
			ILogger asciiLogger = customModules.getLogger();
			ILogger.LogLevel asciiLevel = ILogger.LogLevel.DEBUG;
			int asciiKey = -ExpandableListView.getPackedPositionChild(0L);
			Object[] asciiOut = new Object[1];
			decodeStringWithProtocolKey("",
					asciiKey, asciiOut);
			asciiLogger.log(asciiLevel, tag, ((String) asciiOut[0]).intern());
			int counter = registerIndex + 115;
			supportModules = counter % 128;
			int counterParity = counter % 2;
			// Worked case: for key bytes 00 01 ... 0F, page 44 gets 07 06 05 04, 45 gets 03 02 01
			// 00, 46 gets 0F 0E 0D 0C and 47 gets 0B 0A 09 08.
			byte[] key1L = {key[7], key[6], key[5], key[4]};
			byte[] key1M = {key[3], key[2], key[1], key[0]};
			byte[] key2L = {key[15], key[14], key[13], key[12]};
			byte[] key2M = {key[11], key[10], key[9], key[8]};
			ILogger key1LLogger = customModules.getLogger();
			ILogger.LogLevel key1LLevel = ILogger.LogLevel.DEBUG;
			int key1LKey = (ViewConfiguration.getTouchSlop() >> 8) + 12713;
			Object[] key1LOut = new Object[1];
			decodeStringWithTransceiveKey("",
					key1LKey, key1LOut);
			key1LLogger.log(key1LLevel, tag, ((String) key1LOut[0]).intern());
			ILogger key1MLogger = customModules.getLogger();
			ILogger.LogLevel key1MLevel = ILogger.LogLevel.DEBUG;
			int key1MKey = 1 - (android.os.Process.myPid() >> 22);
			Object[] key1MOut = new Object[1];
			decodeStringWithProtocolKey("",
					key1MKey, key1MOut);
			key1MLogger.log(key1MLevel, tag, ((String) key1MOut[0]).intern());
			ILogger key2LLogger = customModules.getLogger();
			ILogger.LogLevel key2LLevel = ILogger.LogLevel.DEBUG;
			int key2LKey = ExpandableListView.getPackedPositionChild(0L) + 53280;
			Object[] key2LOut = new Object[1];
			decodeStringWithTransceiveKey("",
					key2LKey, key2LOut);
			key2LLogger.log(key2LLevel, tag, ((String) key2LOut[0]).intern());
			ILogger key2MLogger = customModules.getLogger();
			ILogger.LogLevel key2MLevel = ILogger.LogLevel.DEBUG;
			long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
			int key2MKey = 18380 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
			Object[] key2MOut = new Object[1];
			decodeStringWithTransceiveKey("",
					key2MKey, key2MOut);
			key2MLogger.log(key2MLevel, tag, ((String) key2MOut[0]).intern());
			// Pages are written one at a time in ascending order, so a failure partway through
			// leaves the earlier pages already written.
			writePage(44, key1L);
			writePage(45, key1M);
			writePage(46, key2L);
			writePage(47, key2M);
			int next = registerIndex + 109;
			supportModules = next % 128;
			int nextParity = next % 2;
			return;
		}
		int errorKey = 12473 - ExpandableListView.getPackedPositionType(0L);
		Object[] errorOut = new Object[1];
		decodeStringWithTransceiveKey("",
				errorKey, errorOut);
		String error = ((String) errorOut[0]).intern();
		throw new UsageException(error);
	}

	/**
	 * Writes the given values to the first byte of pages 42 and 43.
	 */
	@Override
	public void configurationMemoryAccess(int pagefrom, byte pageto) {
		int parity = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int tagKey = (ViewConfiguration.getEdgeSlop() >> 16) + 1;
		Object[] tagOut = new Object[1];
		decodeStringWithProtocolKey("", tagKey, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder builder = new StringBuilder();
		int fromKey = (ViewConfiguration.getLongPressTimeout() >> 16) + 1;
		Object[] fromOut = new Object[1];
		decodeStringWithProtocolKey("",
				fromKey, fromOut);
		StringBuilder fromMessage = builder.append(((String) fromOut[0]).intern()).append(pagefrom);
		int toKey = -ImageFormat.getBitsPerPixel(0);
		Object[] toOut = new Object[1];
		decodeStringWithProtocolKey("", toKey, toOut);
		logger.log(level, tag, fromMessage.append(((String) toOut[0]).intern()).append(pageto).toString());
		// The cast keeps only the low 8 bits of pagefrom, so 300 becomes 44 and 256 becomes 0; the
		// other three bytes of both pages are written as zero.
		byte[] pageFromInBytes = {(byte) pagefrom, 0, 0, 0};
		byte[] pageToInBytes = {pageto, 0, 0, 0};
		ILogger fromLogger = customModules.getLogger();
		ILogger.LogLevel fromLevel = ILogger.LogLevel.DEBUG;
		long elapsedRealtime = SystemClock.elapsedRealtime();
		int fromTagKey = elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1;
		Object[] fromTagOut = new Object[1];
		decodeStringWithProtocolKey("", fromTagKey, fromTagOut);
		String fromTag = ((String) fromTagOut[0]).intern();
		StringBuilder fromBuilder = new StringBuilder();
		int fromBytesKey = 35051 - Color.alpha(0);
		Object[] fromBytesOut = new Object[1];
		decodeStringWithTransceiveKey("",
				fromBytesKey, fromBytesOut);
		fromLogger.log(fromLevel, fromTag,
				fromBuilder.append(((String) fromBytesOut[0]).intern()).append(CustomModules.getUtility().dumpBytesAscii(pageFromInBytes))
				.toString());
		ILogger toLogger = customModules.getLogger();
		ILogger.LogLevel toLevel = ILogger.LogLevel.DEBUG;
		long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
		int toTagKey = currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1;
		Object[] toTagOut = new Object[1];
		decodeStringWithProtocolKey("", toTagKey, toTagOut);
		String toTag = ((String) toTagOut[0]).intern();
		StringBuilder toBuilder = new StringBuilder();
		int toBytesKey = 1 - (ViewConfiguration.getFadingEdgeLength() >> 16);
		Object[] toBytesOut = new Object[1];
		decodeStringWithProtocolKey("",
				toBytesKey, toBytesOut);
		toLogger.log(toLevel, toTag,
				toBuilder.append(((String) toBytesOut[0]).intern()).append(CustomModules.getUtility().dumpBytesAscii(pageToInBytes))
				.toString());
		// Page 42 is written before page 43, each with its own write call.
		writePage(42, pageFromInBytes);
		writePage(43, pageToInBytes);
		int counter = supportModules + 53;
		registerIndex = counter % 128;
		int counterParity = counter % 2;
	}

	/**
	 * Reads the 16 bit counter from page 41.
	 */
	@Override
	public int counterRead() {
		int parity = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int tagKey = 1 - KeyEvent.getDeadChar(0, 0);
		Object[] tagOut = new Object[1];
		decodeStringWithProtocolKey("", tagKey, tagOut);
		String tag = ((String) tagOut[0]).intern();
		int messageKey = 1 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
		Object[] messageOut = new Object[1];
		decodeStringWithProtocolKey("",
				messageKey, messageOut);
		logger.log(level, tag, ((String) messageOut[0]).intern());
		// Reads page 41 and keeps its first four bytes.
		byte[] result = Arrays.copyOfRange(customModules.getTransceive()
				.apduExchange(CustomModules.getUtility().append((byte) 48, (byte) 41)), 0, 4);

		// Counter bytes are stored little endian
		result[2] = result[1];
		// Worked case: page bytes 34 12 xx xx become 00 00 12 34, so the counter reads as 0x1234 =
		// 4660.
		result[3] = result[0];
		result[0] = 0;
		result[1] = 0;
		ILogger resultLogger = customModules.getLogger();
		ILogger.LogLevel resultLevel = ILogger.LogLevel.DEBUG;
		int resultTagKey = -ExpandableListView.getPackedPositionChild(0L);
		Object[] resultTagOut = new Object[1];
		decodeStringWithProtocolKey("", resultTagKey, resultTagOut);
		String resultTag = ((String) resultTagOut[0]).intern();
		StringBuilder builder = new StringBuilder();
		int resultKey = ExpandableListView.getPackedPositionType(0L) + 1;
		Object[] resultOut = new Object[1];
		decodeStringWithProtocolKey("",
				resultKey, resultOut);
		resultLogger.log(resultLevel, resultTag,
				builder.append(((String) resultOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(result)).toString());
		// ByteBuffer reads big-endian by default, and the top two bytes are zero, so the result
		// lies between 0 and 65535.
		int retVal = ByteBuffer.wrap(result).getInt();
		int counter = registerIndex + 37;
		supportModules = counter % 128;
		if (counter % 2 != 0) {
			int quotient = 4 / 0;
		}
		return retVal;
	}

	/**
	 * Increments the counter in page 41; accepted values are 0 to 14.
	 */
	@Override
	public void counterIncrement(int incVal) {
		int parity = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int tagKey = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 1;
		Object[] tagOut = new Object[1];
		decodeStringWithProtocolKey("", tagKey, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder builder = new StringBuilder();
		int messageKey = View.getDefaultSize(0, 0) + 1;
		Object[] messageOut = new Object[1];
		decodeStringWithProtocolKey("",
				messageKey, messageOut);
		logger.log(level, tag, builder.append(((String) messageOut[0]).intern()).append(incVal).toString());
		// Values from 0 to 14 pass; negative values and 15 or more throw a UsageException.
		if (incVal >= 0) {
			int counter = registerIndex + 115;
			supportModules = counter % 128;
			int counterParity = counter % 2;
			if (incVal < 15) {
				byte[][] payload = new byte[1][];
				// Worked case: 5 becomes 00 00 00 05 and is then rearranged into 05 00 00 00,
				// putting the low byte first.
				byte[] incValInBytesRev = ByteBuffer.allocate(4).putInt(incVal).array();
				incValInBytesRev[0] = incValInBytesRev[3];
				incValInBytesRev[1] = incValInBytesRev[2];
				incValInBytesRev[2] = 0;
				incValInBytesRev[3] = 0;
				payload[0] = incValInBytesRev;
				// Sends opcode -94 (0xA2 as a signed byte) for page 41 with the four payload
				// bytes; the card's reply is not checked.
				customModules.getTransceive()
						.apduExchange(CustomModules.getUtility().append((byte) -94, (byte) 41, payload));
				int next = supportModules + 101;
				registerIndex = next % 128;
				if (next % 2 == 0) {
					throw null;
				}
				return;
			}
		}
		int errorKey = 51592 - MotionEvent.axisFromString("");
		Object[] errorOut = new Object[1];
		decodeStringWithTransceiveKey("",
				errorKey, errorOut);
		String error = ((String) errorOut[0]).intern();
		throw new UsageException(error);
	}

	/**
	 * Sets the lock bits in page 2 and page 40.
	 */
	@Override
	public void makeCardReadOnly() {
		// Sets the page-lock bits in page 2 and page 40, reusing the cached copies when they exist
		// and updating them afterwards.
		int parity = 2 % 2;
		int counter = registerIndex + 27;
		supportModules = counter % 128;
		int counterParity = counter % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int tagKey = Drawable.resolveOpacity(0, 0) + 1;
		Object[] tagOut = new Object[1];
		decodeStringWithProtocolKey("", tagKey, tagOut);
		String tag = ((String) tagOut[0]).intern();
		int messageKey = -TextUtils.indexOf("", '0', 0, 0);
		Object[] messageOut = new Object[1];
		decodeStringWithProtocolKey("",
				messageKey, messageOut);
		logger.log(level, tag, ((String) messageOut[0]).intern());
		// pageCache belongs to the superclass; it is read from page 2 only when it is still empty.
		if (pageCache == null) {
			int next = registerIndex + 125;
			supportModules = next % 128;
			int nextParity = next % 2;
			pageCache = readRaw(2);
		}
		byte[] lockBytes = Arrays.copyOfRange(pageCache, 0, pageCache.length);
		// Byte 2 gets 0xF8, so its low three bits keep their earlier value; byte 3 is set to all
		// ones.
		lockBytes[2] |= 0xf8;
		lockBytes[3] |= 0xff;
		writeBlock(2, Arrays.copyOfRange(lockBytes, 0, 4));
		pageCache = lockBytes;
		if (this.dynamicLockBytes == null) {
			this.dynamicLockBytes = readRaw(40);
			int next = supportModules + 13;
			registerIndex = next % 128;
			int nextParity = next % 2;
		}
		byte[] cached = this.dynamicLockBytes;
		byte[] dynamicLock = Arrays.copyOfRange(cached, 0, cached.length);
		// 0xEE is 0x02 | 0x04 | 0x08 | 0x20 | 0x40 | 0x80, the first-byte page bits from lockPage,
		// and 0xF0 is the second-byte page bits 0x10 to 0x80; the block bits are left as they
		// were.
		dynamicLock[0] |= 0xee;
		dynamicLock[1] |= 0xf0;
		writeBlock(40, Arrays.copyOfRange(dynamicLock, 0, 4));
		this.dynamicLockBytes = dynamicLock;
		ILogger afterLogger = customModules.getLogger();
		ILogger.LogLevel afterLevel = ILogger.LogLevel.DEBUG;
		int afterTagKey = -TextUtils.indexOf("", '0');
		Object[] afterTagOut = new Object[1];
		decodeStringWithProtocolKey("", afterTagKey, afterTagOut);
		String afterTag = ((String) afterTagOut[0]).intern();
		int afterKey = TextUtils.getCapsMode("", 0, 0) + 27809;
		Object[] afterOut = new Object[1];
		decodeStringWithTransceiveKey("",
				afterKey, afterOut);
		afterLogger.log(afterLevel, afterTag, ((String) afterOut[0]).intern());
		ILogger doneLogger = customModules.getLogger();
		ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
		int doneTagKey = 1 - (android.os.Process.myTid() >> 22);
		Object[] doneTagOut = new Object[1];
		decodeStringWithProtocolKey("", doneTagKey, doneTagOut);
		String doneTag = ((String) doneTagOut[0]).intern();
		int doneKey = 1 - View.MeasureSpec.getMode(0);
		Object[] doneOut = new Object[1];
		decodeStringWithProtocolKey("",
				doneKey, doneOut);
		doneLogger.log(doneLevel, doneTag, ((String) doneOut[0]).intern());
	}

	/**
	 * Locks the blocking of all static pages, the CC page and all dynamic pages.
	 */
	@Override
	public void disableLockingAndConfiguration() {
		// Locks the block bits of the static pages and the CC page first, then those of the
		// dynamic pages; each call writes its own lock page.
		int parity = 2 % 2;
		int counter = supportModules + 53;
		registerIndex = counter % 128;
		int counterParity = counter % 2;
		lockBlockingOfAllStaticPagesAndCCPage();
		lockBlockingOfAllDynamicPages();
		int next = supportModules + 29;
		registerIndex = next % 128;
		int nextParity = next % 2;
	}

	/**
	 * Sets the block lock bits of the dynamic pages in page 40.
	 */
	@Override
	public void lockBlockingOfAllDynamicPages() {
		int parity = 2 % 2;
		int counter = supportModules + 47;
		registerIndex = counter % 128;
		int counterParity = counter % 2;
		// Always reads page 40 fresh rather than using dynamicLockBytes, and does not update that
		// field afterwards.
		byte[] tagResult = readRaw(40);
		byte[] result = Arrays.copyOfRange(tagResult, 0, tagResult.length);
		// 0x11 is the two first-byte block bits, 0x01 and 0x10, and 0x0F is the four second-byte
		// block bits 0x01 to 0x08, matching lockBlockOfPage.
		result[0] |= 0x11;
		result[1] |= 0xf;
		writeBlock(40, Arrays.copyOfRange(result, 0, 4));
		int next = registerIndex + 57;
		supportModules = next % 128;
		int nextParity = next % 2;
	}

	/**
	 * Decodes obf one char at a time by XOR and puts the result in output[0]; size acts as a
	 * per-position multiplier, and the key is transceiveKey mixed with a fixed constant.
	 */
	private static void decodeStringWithTransceiveKey(String obf, int size, Object[] output) {
		int parity = 2 % 2;
		// A null obf leaves toDecode null, so reading its length throws a NullPointerException.
		char[] toDecode = (char[]) (obf != null ? obf.toCharArray() : obf);
		XorDecodeState fu = new XorDecodeState();
		fu.first = size;
		int length = toDecode.length;
		long[] decodeValues = new long[length];
		fu.second = 0;
		int memberVisibility = decodeIndexB + 61;
		decodeIndexA = memberVisibility % 128;
		int typeVisibility = memberVisibility % 2;
		while (fu.second < toDecode.length) {
			// Each char is XORed with its position times size and with the mixed key; for example,
			// position 3 with size 2 brings 6 into the XOR.
			decodeValues[fu.second] = toDecode[fu.second] ^ (long) fu.second * fu.first ^ (transceiveKey ^ 0x5ade2d329c5ef74eL);
			fu.second++;
		}
		char[] decodedChars = new char[length];
		fu.second = 0;
		while (fu.second < toDecode.length) {
			int loopVisibility = decodeIndexA + 83;
			decodeIndexB = loopVisibility % 128;
			int loopParity = loopVisibility % 2;
			// Casting to char keeps only the low 16 bits of each 64-bit value, so the key bits
			// above bit 15 cancel out of the result.
			decodedChars[fu.second] = (char) (int) decodeValues[fu.second];
			fu.second++;
		}
		String stringFinal = new String(decodedChars);
		int typeId = decodeIndexB + 87;
		decodeIndexA = typeId % 128;
		int typeIdParity = typeId % 2;
		output[0] = stringFinal;
	}

	/**
	 * Gets a char array from KeystreamDecodeState.apduExchange using the mixed protocol key and
	 * size, un-XORs every char after the fourth, and stores the string without the first four
	 * chars in output[0].
	 */
	private static void decodeStringWithProtocolKey(String obf, int size, Object[] output) {
		Object source = obf;
		int parity = 2 % 2;
		int counter = decodeIndexB + 19;
		int current = counter % 128;
		decodeIndexA = current;
		int counterParity = counter % 2;
		if (obf != null) {
			current += 83;
			decodeIndexB = current % 128;
			if (current % 2 == 0) {
				obf.toCharArray();
				((Object) null).hashCode();
				throw null;
			}
			source = obf.toCharArray();
		}
		char[] toDecode = (char[]) source;
		KeystreamDecodeState state = new KeystreamDecodeState();
		char[] decodedChars = KeystreamDecodeState.apduExchange(protocolDetails ^ 0x735a8a4c0b094192L, toDecode, size);
		// The first four chars are the seed of the stream and are not part of the result
		state.index = 4;
		while (state.index < decodedChars.length) {
			// position counts from 0 at the first char that is kept.
			state.position = state.index - 4;
			// Each kept char is XORed with one of the four seed chars, chosen by index modulo 4,
			// and with its position times the mixed key, keeping the low 16 bits.
			decodedChars[state.index] = (char) (int) (decodedChars[state.index] ^ decodedChars[state.index % 4]
					^ state.position * (protocolDetails ^ 0x735a8a4c0b094192L));
			state.index++;
		}
		// If fewer than four chars come back, the count is negative and the String constructor
		// throws.
		output[0] = new String(decodedChars, 4, decodedChars.length - 4);
	}

	/**
	 * Assigns both XOR keys the decoders use; the static initializer calls it, so the keys are set
	 * before any constructor or method can decode a string.
	 */
	static void AndroidApduHandler() {
		transceiveKey = 6621804318279113474L;
		protocolDetails = -2628017130135658939L;
	}
}
