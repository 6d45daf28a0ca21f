/*
 * Implements ILogger on top of java.util.logging: each instance writes through a Logger named
 * after this class, while the info, warning and error switches are static and shared by every
 * instance. The static initialiser sets the decoding keys and turns all three switches on.
 * enableLogging and disableLogging flip the switches, isLoggingEnabled reads them, and log checks
 * them before writing. Debug is never reported as enabled, and the byte-array methods and save
 * write nothing, only stepping the shared counters. The Throwable overload joins msg, a decoded
 * separator and the exception message, then hands the result to the three-argument log.
 */
package com.ralvelor.nfclib.defaultimpl;

import android.os.Process;
import android.view.ViewConfiguration;

import com.decoder.state.IndexHolder;
import com.ralvelor.nfclib.interfaces.ILogger;

import java.util.logging.Level;
import java.util.logging.Logger;

public class NxpLogger implements ILogger {
	private Logger logger;

	/**
	 * These are static, so disabling a level on one instance silences it for all instances.
	 */
	private static boolean infoEnabled;
	private static boolean warningEnabled;
	private static boolean errorEnabled;
	// Shared counters stepped on each call; their parity picks the guarded branch.
	private static int tokenA = 1;
	private static int tokenB;
	private static int stateA;
	private static int stateB = 1;
	private static boolean initFlag;
	private static char cipherKeyA;
	private static char cipherKeyB;
	private static char cipherKeyC;
	private static char cipherKeyD;

	static {
		// initKeys runs first, so the key chars are set before any decryptString call.
		initKeys();
		infoEnabled = true;
		warningEnabled = true;
		errorEnabled = true;
		int counter = tokenA + 79;
		tokenB = counter % 128;
		int parity = counter % 2;
	}

	/**
	 * DEBUG falls to the default case and changes nothing; a null logType throws
	 * NullPointerException at the switch.
	 */
	@Override
	public void enableLogging(LogLevel logType) {
		int zero = 2 % 2;
		int counter = tokenB + 47;
		tokenA = counter % 128;
		if (counter % 2 == 0) {
			logType.ordinal();
			throw null;
		}

		switch (logType) {
		case INFO:
			infoEnabled = true;
			return;
		case WARNING:
			warningEnabled = true;
			return;
		case ERROR: {
			errorEnabled = true;
			int next = tokenA + 19;
			tokenB = next % 128;
			if (next % 2 != 0) {
				throw null;
			}
			return;
		}
		default:
			return;
		}
	}

	@Override
	public void disableLogging(LogLevel logType) {
		int zero = 2 % 2;
		int counter = tokenB + 65;
		tokenA = counter % 128;
		disableInfo: {
			if (counter % 2 == 0) {
				int ordinal = logType.ordinal();
				int trap = 5 / 0;
				switch (ordinal) {
				case 1:
					break disableInfo;
				case 0:
					return;
				case 2:
					warningEnabled = false;
					return;
				case 3:
					errorEnabled = false;
					return;
				default:
					break;
				}
			} else {
				switch (logType) {
				case INFO:
					break disableInfo;
				case DEBUG:
					return;
				case WARNING:
					warningEnabled = false;
					return;
				case ERROR:
					errorEnabled = false;
					return;
				default:
					break;
				}
			}
			int next = tokenA + 101;
			tokenB = next % 128;
			if (next % 2 != 0) {
				throw null;
			}
			return;
		}
		// Reached only through break disableInfo, that is, for INFO.
		infoEnabled = false;
		int next = tokenA + 51;
		tokenB = next % 128;
		int parity = next % 2;
	}

	/**
	 * Reports the static switch; DEBUG and any unlisted level read as off.
	 */
	@Override
	public boolean isLoggingEnabled(LogLevel logType) {
		int zero = 2 % 2;
		int counter = tokenA + 93;
		tokenB = counter % 128;
		int parity = counter % 2;
		switch (logType) {
		case INFO:
			return infoEnabled;
		case DEBUG: {
			int next = tokenA + 55;
			tokenB = next % 128;
			int nextParity = next % 2;
			return false;
		}
		case WARNING:
			return warningEnabled;
		case ERROR:
			return errorEnabled;
		default:
			return false;
		}
	}

	@Override
	public void logAsciiValue(LogLevel logLevel, String tag, byte[] data) {
		int zero = 2 % 2;
		int counter = tokenA + 91;
		tokenB = counter % 128;
		int parity = counter % 2;
	}

	@Override
	public void logBinaryValue(LogLevel logLevel, String tag, byte[] data) {
		int zero = 2 % 2;
		int counter = tokenA + 95;
		tokenB = counter % 128;
		if (counter % 2 != 0) {
			int trap = 8 / 0;
		}
	}

	@Override
	public void logHexValue(LogLevel logLevel, String tag, byte[] data) {
		int zero = 2 % 2;
		int counter = tokenB + 57;
		tokenA = counter % 128;
		int parity = counter % 2;
	}

	public static void save() {
		int zero = 2 % 2;
		int counter = tokenA + 55;
		tokenB = counter % 128;
		int parity = counter % 2;
	}

	/**
	 * Logger.getLogger returns one Logger per name, so every instance writes through the same
	 * logger and its handlers.
	 */
	public NxpLogger() {
		this.logger = Logger.getLogger(NxpLogger.class.getName());
	}

	/**
	 * For INFO and WARNING, msg is the record text and tag is its single parameter, so tag appears
	 * only if msg holds a {0} placeholder when formatted.
	 */
	@Override
	public void log(LogLevel logType, String tag, String msg) {
		int zero = 2 % 2;
		switch (logType) {
		case INFO:
			if (infoEnabled) {
				int counter = tokenB + 93;
				tokenA = counter % 128;
				if (counter % 2 == 0) {
					logger.log(Level.INFO, msg, String.valueOf(tag));
					int trap = 27 / 0;
					break;
				}
				logger.log(Level.INFO, msg, String.valueOf(tag));
			}
			break;
		case WARNING:
			if (warningEnabled) {
				int counter = tokenB + 83;
				tokenA = counter % 128;
				if (counter % 2 == 0) {
					logger.log(Level.WARNING, msg, String.valueOf(tag));
					// An enabled warning yields two records: one carrying the tag parameter and
					// one plain.
					logger.warning(msg);
					throw null;
				}
				logger.log(Level.WARNING, msg, String.valueOf(tag));
				logger.warning(msg);
				return;
			}
			break;
		case ERROR:
			if (errorEnabled) {
				// For ERROR the tag goes into the text itself: tag, a one-char decoded separator,
				// then msg. Any tap timeout under 65536 ms shifts to 0, which makes the length
				// argument 1.
				logger.log(Level.SEVERE,
						String.valueOf(tag) + decryptString("\uf7a4\ub800",
								(1 - (ViewConfiguration.getTapTimeout() >> 16))).intern()
								+ msg,
						String.valueOf(tag));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void log(LogLevel logType, String tag, String msg, Throwable e) {
		int zero = 2 % 2;
		// Thread priorities run from -20 to 19, so (priority + 20) >> 6 is 0 and the separator is
		// again one char long. A null e throws NullPointerException at getMessage.
		log(logType,
				tag,
				new StringBuilder()
						.append(msg)
						.append(decryptString("\uf7a4\ub800",
								(1 - (Process
										.getThreadPriority(0) + 20 >> 6))).intern())
						.append(e.getMessage()).toString());
		int counter = tokenB + 59;
		tokenA = counter % 128;
		if (counter % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	// Decodes an encoded string two chars at a time over 16 rounds and keeps the first n chars.
	private static String decryptString(String s, int n) {
		int zero = 2 % 2;
		int counter = stateA + 9;
		stateB = counter % 128;
		int parity = counter % 2;
		char[] chars = s != null ? s.toCharArray() : null;
		IndexHolder position = new IndexHolder();
		char[] cs = new char[chars.length];
		position.index = 0;
		char[] cs2 = new char[2];
		// Chars are read in pairs, so s must have an even length and n must not exceed it.
		while (position.index < chars.length) {
			cs2[0] = chars[position.index];
			cs2[1] = chars[position.index + 1];
			int sum = 58224;
			// Each round rewrites the second char from the first, then the first from the new
			// second, with sum falling by 40503 per round from 58224.
			for (int round = 0; round < 16; round++) {
				int roundCounter = stateA + 63;
				stateB = roundCounter % 128;
				int roundParity = roundCounter % 2;
				char right = cs2[1];
				char left = cs2[0];
				char newRight = (char) (right - (left + sum ^ (left << 4) + (char) (int) (cipherKeyB ^ 0xebabe605337844f0L)
						^ (left >>> 5) + (char) (int) (cipherKeyC ^ 0xebabe605337844f0L)));
				cs2[1] = newRight;
				int mix = newRight + sum ^ (newRight << 4) + (char) (int) (cipherKeyD ^ 0xebabe605337844f0L);
				cs2[0] = (char) (left - ((newRight >>> 5) + (char) (int) (cipherKeyA ^ 0xebabe605337844f0L) ^ mix));
				sum -= 40503;
			}
			cs[position.index] = cs2[0];
			cs[position.index + 1] = cs2[1];
			position.index += 2;
			counter = stateA + 73;
			stateB = counter % 128;
			parity = counter % 2;
		}
		return new String(cs, 0, n);
	}

	/**
	 * Sets the four chars that decryptString mixes in; each is XORed with one long constant and
	 * cut to 16 bits.
	 */
	static void initKeys() {
		cipherKeyA = '\u016d';
		cipherKeyB = '\u21e7';
		cipherKeyD = '\u6672';
		cipherKeyC = '\u0723';
	}
}
