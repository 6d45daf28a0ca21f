/*
 * Implements the ICODE and NTAG 5 commands of INTAG5Boost. Each call becomes one command frame,
 * sent through the APDU handler of a single TagSession held in holder. Block, AFI, DSFID,
 * inventory and state commands use ApduCommandBuilder with the session UID. EAS, password,
 * configuration, SRAM, I2C and authentication commands use CommandFrameFactory with the whole
 * session. ApduResponseReader.exchange does each round trip, and read methods return its getData
 * result. TAM and MAM authentication add a 10-byte nonce, AES-ECB decryption through cryptoGram
 * and byte comparisons against IsoCommandCodes prefixes, while log texts come from decodeString
 * over a table loaded at class initialization.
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

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IApduHandler;
import com.ralvelor.nfclib.interfaces.ICrypto;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IReader;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Base class implementing the ICODE and NTAG 5 boost commands on top of the
 * command builders.
 */
abstract class AbstractICodeTag implements INTAG5Boost {
	private static int charStateA;
	private static int charStateB = 1;
	/**
	 * Character table read by decodeString. loadCharTable fills it once with 1972 entries during
	 * class initialization. Every offset plus length passed to decodeString must therefore stay
	 * within 1972 entries.
	 */
	private static char[] charTable;
	private static byte defaultByte = 4;
	private static int stateCounter;
	private static final byte[] reservedBytes = null;
	/**
	 * Mask set together with charTable. decodeString folds it into the per-position term, so
	 * changing it changes every decoded text in the class.
	 */
	private static long keyMask;
	/**
	 * Tag used by most debug log calls in this class. readSRAM and writeSRAM decode a separate tag
	 * of their own and do not use this one.
	 */
	private static final String logTag;
	private static int altStateCounter;
	private final byte offsetA;
	private final byte offsetB;
	private final byte extendedFlag;
	private final byte offsetC;
	private byte state;
	/**
	 * Key ids accepted by authenticateTAM and authenticateMAM, 0 to 3. It is a Byte array, so
	 * Arrays.asList gives a List<Byte> and contains(kid) can match the autoboxed byte. A primitive
	 * byte array would give a one-element list of arrays that never matches. A kid of 4, or any
	 * negative byte, fails the check and ends in a UsageException.
	 */
	private final Byte[] tagList;
	/**
	 * Passed as the IV to every cryptoGram.decrypt call and never assigned after the constructor.
	 * The cipher is requested in ECB mode, which takes no IV.
	 */
	private final byte[] iv;
	private byte version;
	private final NtagBitUtils encoder;
	/**
	 * Session that supplies the UID and the APDU handler for every command sent by this class. It
	 * is fetched through TagSession.getInstance right after initialize has been given this
	 * object's module.
	 */
	final TagSession holder;
	/**
	 * Logger taken from the module at construction. Only lockPageProtectionCondition uses it; the
	 * other methods look the logger up through TagSession on each call.
	 */
	final ILogger tagLogger;
	/**
	 * AES cipher in ECB mode, shared by authenticateTAM, authenticateMAM and readBuffer. Its
	 * decrypt is applied to reversed response blocks and, in authenticateMAM, also produces the
	 * MAC sent back to the tag.
	 */
	private final ICryptoGram cryptoGram;
	final CustomModules customModules;

	static {
		altStateCounter = 1;
		// The table must be loaded before any decodeString call. Doing it in the static
		// initializer ensures this, because the class is initialized before any of its methods can
		// run.
		loadCharTable();
		logTag = "";
		int step = stateCounter + 15;
		altStateCounter = step % 128;
		if (step % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	AbstractICodeTag(CustomModules module) {
		offsetA = 8;
		offsetB = 0;
		extendedFlag = 9;
		offsetC = 0;
		state = 0;
		tagList = new Byte[]{(byte) 0, (byte) 1, (byte) 2, (byte) 3};
		iv = null;
		version = 2;
		encoder = new NtagBitUtils(module);
		// Order matters: holder below is read only after initialize has been given this module.
		// Every frame built later therefore comes from the session set up for this module.
		TagSession.initialize(module);
		holder = TagSession.getInstance();
		tagLogger = module.getLogger();
		// ECB mode decrypts each 16-byte block on its own. That fits the single 16-byte blocks
		// that authenticateTAM and authenticateMAM pass in.
		cryptoGram = module.getCrypto().getAESCrypto(
				ICrypto.CryptAlgoMode.ECB);
		customModules = module;
	}

	/**
	 * Builds a read frame for one block, addressed to the session UID, and sends it over the
	 * session's APDU handler. It returns the response data exactly as getData gives it. Exceptions
	 * from building or exchanging are not caught here and reach the caller unchanged.
	 */
	@Override
	public byte[] readSingleBlock(byte secureLocation, byte blockNo) {
		int zero = 2 % 2;
		int entry = stateCounter + 91;
		altStateCounter = entry % 128;
		int entryParity = entry % 2;
		CommandFrame cmdReadBlockFrame = ApduCommandBuilder.readSingleBlock(secureLocation,
				holder.getUid(), blockNo);
		byte[] response = ApduResponseReader.exchange(holder.getApduHandler(),
				cmdReadBlockFrame).getData();
		int exit = altStateCounter + 75;
		stateCounter = exit % 128;
		int exitParity = exit % 2;
		return response;
	}

	/**
	 * Sends a write of data to block blockNo, addressed to the session UID. The response data is
	 * never inspected, so a failed write is reported only through an exception from the builder or
	 * the exchange.
	 */
	@Override
	public void writeSingleBlock(byte secureLocation, byte blockNo, byte[] data) {
		int zero = 2 % 2;
		int entry = stateCounter + 95;
		altStateCounter = entry % 128;
		if (entry % 2 == 0) {
			CommandFrame cmdLckBlockFrame = ApduCommandBuilder.writeSingleBlock(secureLocation,
					holder.getUid(), blockNo, data);
			ApduResponseReader.exchange(holder.getApduHandler(), cmdLckBlockFrame);
			int fault = 37 / 0;
		} else {
			CommandFrame cmdLckBlockFrame = ApduCommandBuilder.writeSingleBlock(secureLocation,
					holder.getUid(), blockNo, data);
			ApduResponseReader.exchange(holder.getApduHandler(), cmdLckBlockFrame);
		}
	}

	/**
	 * Sends a lock for one block, addressed to the session UID. The response data is discarded, so
	 * a rejected lock surfaces only if the exchange throws.
	 */
	@Override
	public void lockBlock(byte secureLocation, byte blockNo) {
		int zero = 2 % 2;
		int entry = stateCounter + 43;
		altStateCounter = entry % 128;
		int entryParity = entry % 2;
		CommandFrame cmdLckBlockFrame = ApduCommandBuilder.lockBlock(secureLocation,
				holder.getUid(), blockNo);
		ApduResponseReader.exchange(holder.getApduHandler(), cmdLckBlockFrame);
		int exit = altStateCounter + 19;
		stateCounter = exit % 128;
		if (exit % 2 != 0) {
			throw null;
		}
	}

	/**
	 * Reads blockCount blocks starting at startBlockNo in one addressed command. The response data
	 * is returned whole; splitting it into blocks is left to the caller.
	 */
	@Override
	public byte[] readMultipleBlocks(byte secInfoFlag, byte startBlockNo,
			byte blockCount) {
		int zero = 2 % 2;
		int entry = altStateCounter + 113;
		stateCounter = entry % 128;
		int entryParity = entry % 2;
		CommandFrame cmdMultipleBlocksFrame = ApduCommandBuilder.readMultipleBlocks(secInfoFlag,
				holder.getUid(), startBlockNo, blockCount);
		byte[] response = ApduResponseReader.exchange(holder.getApduHandler(),
				cmdMultipleBlocksFrame).getData();
		int exit = altStateCounter + 105;
		stateCounter = exit % 128;
		if (exit % 2 != 0) {
			throw null;
		}
		return response;
	}

	/**
	 * Changes the Application Family Identification value of the tag.
	 *
	 * @param afiValue new AFI value
	 */
	@Override
	public void writeAFI(byte secInfoFlag, byte afiValue) {
		// Sends the AFI write addressed to the session UID. The response data is not examined, so
		// only an exception signals that the write failed.
		int zero = 2 % 2;
		int entry = altStateCounter + 83;
		stateCounter = entry % 128;
		if (entry % 2 != 0) {
			CommandFrame cmdAFIFrame = ApduCommandBuilder.writeAfi(secInfoFlag,
					holder.getUid(), afiValue);
			ApduResponseReader.exchange(holder.getApduHandler(), cmdAFIFrame);
			throw null;
		}
		CommandFrame cmdAFIFrame = ApduCommandBuilder.writeAfi(secInfoFlag,
				holder.getUid(), afiValue);
		ApduResponseReader.exchange(holder.getApduHandler(), cmdAFIFrame);
		int exit = altStateCounter + 71;
		stateCounter = exit % 128;
		if (exit % 2 != 0) {
			throw null;
		}
	}

	/**
	 * No AFI command is sent; the value comes from a configuration read. Which read is used
	 * depends on the parity of stateCounter + 119. Even parity reads address 0x59 with block size
	 * 1 and returns byte 1. Odd parity reads address 0x55 with block size 0 and returns byte 0. A
	 * response too short for the chosen index throws ArrayIndexOutOfBoundsException.
	 */
	@Override
	public byte readAFI(byte secureLocation) {
		int zero = 2 % 2;
		int entry = stateCounter + 119;
		altStateCounter = entry % 128;
		return entry % 2 == 0 ? readConfiguration(secureLocation, (byte) 0x59, (byte) 0x01)[1]
				: readConfiguration(secureLocation, (byte) 0x55, (byte) 0x00)[0];
	}

	/**
	 * Sends the AFI lock addressed to the session UID. The response data is discarded.
	 */
	@Override
	public void lockAFI(byte secInfoFlag) {
		int zero = 2 % 2;
		int entry = altStateCounter + 7;
		stateCounter = entry % 128;
		if (entry % 2 != 0) {
			CommandFrame cmdLockAFIFrame = ApduCommandBuilder.lockAfi(secInfoFlag,
					holder.getUid());
			ApduResponseReader.exchange(holder.getApduHandler(), cmdLockAFIFrame);
			((Object) null).hashCode();
			throw null;
		}
		CommandFrame cmdLockAFIFrame = ApduCommandBuilder.lockAfi(secInfoFlag,
				holder.getUid());
		ApduResponseReader.exchange(holder.getApduHandler(), cmdLockAFIFrame);
	}

	/**
	 * Sends the DSFID write addressed to the session UID. dsfIdValue goes to the builder as given
	 * and the response data is discarded.
	 */
	@Override
	public void writeDSFID(byte secInfoFlag, byte dsfIdValue) {
		int zero = 2 % 2;
		int entry = altStateCounter + 41;
		stateCounter = entry % 128;
		if (entry % 2 != 0) {
			CommandFrame cmdDSFIdFrame = ApduCommandBuilder.writeDsfid(secInfoFlag,
					holder.getUid(), dsfIdValue);
			ApduResponseReader.exchange(holder.getApduHandler(), cmdDSFIdFrame);
			((Object) null).hashCode();
			throw null;
		}
		CommandFrame cmdDSFIdFrame = ApduCommandBuilder.writeDsfid(secInfoFlag,
				holder.getUid(), dsfIdValue);
		ApduResponseReader.exchange(holder.getApduHandler(), cmdDSFIdFrame);
	}

	/**
	 * Sends the DSFID lock addressed to the session UID. Nothing from the response is kept.
	 */
	@Override
	public void lockDSFID(byte secInfoFlag) {
		int zero = 2 % 2;
		int entry = stateCounter + 19;
		altStateCounter = entry % 128;
		int entryParity = entry % 2;
		CommandFrame cmdLockDSFIdFrame = ApduCommandBuilder.lockDsfid(secInfoFlag,
				holder.getUid());
		ApduResponseReader.exchange(holder.getApduHandler(), cmdLockDSFIdFrame);
		int exit = stateCounter + 101;
		altStateCounter = exit % 128;
		if (exit % 2 == 0) {
			int fault = 91 / 0;
		}
	}

	/**
	 * Like readAFI, this reads configuration instead of sending a DSFID command, and the parity of
	 * altStateCounter + 119 picks the read. Odd parity reads address 0x5A and returns byte 1. Even
	 * parity reads 0x56 and returns byte 0. Both use block size 0, and a response too short for
	 * the index throws ArrayIndexOutOfBoundsException.
	 */
	@Override
	public byte readDSFID(byte secInfoFlag) {
		int zero = 2 % 2;
		int entry = altStateCounter + 119;
		stateCounter = entry % 128;
		return entry % 2 != 0 ? readConfiguration(secInfoFlag, (byte) 0x5A, (byte) 0x00)[1]
				: readConfiguration(secInfoFlag, (byte) 0x56, (byte) 0x00)[0];
	}

	/**
	 * Returns the system information response data as received. No fields are parsed here.
	 */
	@Override
	public byte[] getSystemInfo(byte secInfoFlag) {
		int zero = 2 % 2;
		int entry = stateCounter + 19;
		altStateCounter = entry % 128;
		int entryParity = entry % 2;
		CommandFrame cmdgetSystemInfoFrame = ApduCommandBuilder.getSystemInformation(secInfoFlag,
				holder.getUid());
		byte[] response = ApduResponseReader.exchange(holder.getApduHandler(),
				cmdgetSystemInfoFrame).getData();
		int exit = altStateCounter + 57;
		stateCounter = exit % 128;
		if (exit % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		return response;
	}

	/**
	 * Returns the security status bytes for blockCount blocks starting at startBlockNo. The
	 * declared PICCException and InvalidResponseLengthException are not caught here and pass
	 * straight up from the builder or the exchange.
	 */
	@Override
	public byte[] getMultipleBlockSecurityStatus(byte secInfoFlag, byte startBlockNo,
			byte blockCount) throws PICCException, InvalidResponseLengthException {
		int zero = 2 % 2;
		int entry = altStateCounter + 123;
		stateCounter = entry % 128;
		int entryParity = entry % 2;
		CommandFrame cmdmultipleBlockSecurityStatusFrame =
				ApduCommandBuilder.getMultipleBlockSecurityStatus(
						secInfoFlag, holder.getUid(), startBlockNo, blockCount);
		byte[] response = ApduResponseReader
				.exchange(holder.getApduHandler(),
						cmdmultipleBlockSecurityStatusFrame)
				.getData();
		int exit = altStateCounter + 81;
		stateCounter = exit % 128;
		if (exit % 2 != 0) {
			int fault = 9 / 0;
		}
		return response;
	}

	/**
	 * Uses the block-range frame from ApduCommandBuilder.readBlockRange instead of
	 * readMultipleBlocks. The arguments and the returned data are handled the same way as in
	 * readMultipleBlocks.
	 */
	@Override
	public byte[] fastReadMultiBlocks(byte secInfoFlag, byte startBlockNo,
			byte blockCount) {
		int zero = 2 % 2;
		int entry = stateCounter + 69;
		altStateCounter = entry % 128;
		if (entry % 2 == 0) {
			CommandFrame cmdFastReadFrame = ApduCommandBuilder.readBlockRange(secInfoFlag,
					holder.getUid(), startBlockNo, blockCount);
			ApduResponseReader.exchange(holder.getApduHandler(), cmdFastReadFrame)
					.getData();
			((Object) null).hashCode();
			throw null;
		}
		CommandFrame cmdFastReadFrame = ApduCommandBuilder.readBlockRange(secInfoFlag,
				holder.getUid(), startBlockNo, blockCount);
		byte[] data = ApduResponseReader.exchange(holder.getApduHandler(),
				cmdFastReadFrame).getData();
		int exit = altStateCounter + 11;
		stateCounter = exit % 128;
		if (exit % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		return data;
	}

	/**
	 * manufacturerCode is handed to the frame builder as given. The extended system information
	 * data is returned unparsed.
	 */
	@Override
	public byte[] getSystemInfoExtended(byte secInfoFlag, byte[] manufacturerCode) {
		int zero = 2 % 2;
		int entry = altStateCounter + 101;
		stateCounter = entry % 128;
		if (entry % 2 != 0) {
			CommandFrame cmdSysTemInfoFrame = ApduCommandBuilder.extendedGetSystemInformation(
					secInfoFlag, holder.getUid(), manufacturerCode);
			ApduResponseReader.exchange(holder.getApduHandler(), cmdSysTemInfoFrame)
					.getData();
			throw null;
		}
		CommandFrame cmdSysTemInfoFrame = ApduCommandBuilder.extendedGetSystemInformation(
				secInfoFlag, holder.getUid(), manufacturerCode);
		return ApduResponseReader.exchange(holder.getApduHandler(),
				cmdSysTemInfoFrame).getData();
	}

	/**
	 * Extended form of the security status read; the start block and count arrive as byte arrays,
	 * not single bytes. UsageException, PICCException and InvalidResponseLengthException are
	 * declared here and pass up uncaught.
	 */
	@Override
	public byte[] getExtendedMultipleBlockSecurityStatus(byte secInfoFlag,
			byte[] startBlockNo,
			byte[] blockCount) throws PICCException, InvalidResponseLengthException, UsageException {
		int zero = 2 % 2;
		int entry = altStateCounter + 57;
		stateCounter = entry % 128;
		int entryParity = entry % 2;
		CommandFrame cmdExtendedMultipleBlockSecurityStatusFrame =
				ApduCommandBuilder.extendedGetMultipleBlockSecurityStatus(
						secInfoFlag, holder.getUid(), startBlockNo, blockCount);
		byte[] response = ApduResponseReader.exchange(holder.getApduHandler(),
				cmdExtendedMultipleBlockSecurityStatusFrame)
				.getData();
		int exit = altStateCounter + 89;
		stateCounter = exit % 128;
		if (exit % 2 != 0) {
			throw null;
		}
		return response;
	}

	/**
	 * Extended block-range read; the start block and count are byte arrays. The response data is
	 * returned without being split into blocks.
	 */
	@Override
	public byte[] fastReadMultiBlockExtended(byte secInfoFlag,
			byte[] startBlockNo,
			byte[] blockCount) {
		int zero = 2 % 2;
		int entry = altStateCounter + 125;
		stateCounter = entry % 128;
		int entryParity = entry % 2;
		CommandFrame cmdFastReadExtFrame = ApduCommandBuilder.extendedReadBlockRange(secInfoFlag,
				holder.getUid(), startBlockNo, blockCount);
		byte[] response = ApduResponseReader.exchange(holder.getApduHandler(),
				cmdFastReadExtFrame).getData();
		int exit = altStateCounter + 77;
		stateCounter = exit % 128;
		int exitParity = exit % 2;
		return response;
	}

	/**
	 * From here on, the EAS commands are built by CommandFrameFactory from the whole session
	 * rather than from the UID alone. setEAS sends one frame and discards the response data.
	 */
	@Override
	public void setEAS(byte secInfoFlag) {
		int zero = 2 % 2;
		int entry = stateCounter + 7;
		altStateCounter = entry % 128;
		int entryParity = entry % 2;
		CommandFrame cmdSetEASFrame = CommandFrameFactory.buildSetEas(holder,
				secInfoFlag);
		ApduResponseReader.exchange(holder.getApduHandler(), cmdSetEASFrame);
		int exit = stateCounter + 117;
		altStateCounter = exit % 128;
		int exitParity = exit % 2;
	}

	/**
	 * Sends the EAS reset frame built from the session. The response data is not examined.
	 */
	@Override
	public void resetEAS(byte secInfoFlag) {
		int zero = 2 % 2;
		int entry = altStateCounter + 107;
		stateCounter = entry % 128;
		if (entry % 2 != 0) {
			CommandFrame cmdResetEASFrame = CommandFrameFactory.buildResetEas(
					holder, secInfoFlag);
			ApduResponseReader.exchange(holder.getApduHandler(), cmdResetEASFrame);
			throw null;
		}
		CommandFrame cmdResetEASFrame = CommandFrameFactory.buildResetEas(
				holder, secInfoFlag);
		ApduResponseReader.exchange(holder.getApduHandler(), cmdResetEASFrame);
		int exit = altStateCounter + 95;
		stateCounter = exit % 128;
		if (exit % 2 != 0) {
			int fault = 15 / 0;
		}
	}

	/**
	 * Sends the EAS lock frame built from the session. Only an exception from the exchange reports
	 * a failure.
	 */
	@Override
	public void lockEAS(byte secInfoFlag) {
		int zero = 2 % 2;
		int entry = stateCounter + 55;
		altStateCounter = entry % 128;
		if (entry % 2 == 0) {
			CommandFrame cmdLockEASFrame = CommandFrameFactory.buildLockEas(holder,
					secInfoFlag);
			ApduResponseReader.exchange(holder.getApduHandler(), cmdLockEASFrame);
			throw null;
		}
		CommandFrame cmdLockEASFrame = CommandFrameFactory.buildLockEas(holder,
				secInfoFlag);
		ApduResponseReader.exchange(holder.getApduHandler(), cmdLockEASFrame);
	}

	/**
	 * option and data go to the factory unchanged. The returned array is the alarm response data,
	 * and the caller interprets it.
	 */
	@Override
	public byte[] setEASAlarm(byte secInfoFlag, byte option, byte[] data) {
		int zero = 2 % 2;
		int entry = stateCounter + 53;
		altStateCounter = entry % 128;
		int entryParity = entry % 2;
		CommandFrame cmdSetEASAlarmFrame = CommandFrameFactory.buildEasAlarm(holder,
				secInfoFlag, option, data);
		byte[] response = ApduResponseReader.exchange(holder.getApduHandler(),
				cmdSetEASAlarmFrame).getData();
		int exit = stateCounter + 37;
		altStateCounter = exit % 128;
		int exitParity = exit % 2;
		return response;
	}

	/**
	 * Sends the frame that sets password protection for EAS and AFI. The response data is
	 * discarded.
	 */
	@Override
	public void setPasswordProtectEASAFI(byte secInfoFlag) {
		int zero = 2 % 2;
		int entry = stateCounter + 31;
		altStateCounter = entry % 128;
		if (entry % 2 == 0) {
			CommandFrame cmdSetPasswordProtectEASAFIFrame = CommandFrameFactory.buildPasswordProtectEasAfi(
					holder, secInfoFlag);
			ApduResponseReader.exchange(holder.getApduHandler(), cmdSetPasswordProtectEASAFIFrame);
			int fault = 21 / 0;
		} else {
			CommandFrame cmdSetPasswordProtectEASAFIFrame = CommandFrameFactory.buildPasswordProtectEasAfi(
					holder, secInfoFlag);
			ApduResponseReader.exchange(holder.getApduHandler(), cmdSetPasswordProtectEASAFIFrame);
		}
		int exit = stateCounter + 79;
		altStateCounter = exit % 128;
		if (exit % 2 == 0) {
			throw null;
		}
	}

	/**
	 * easIdH is sent as given. readEASId reads the value back through a configuration read.
	 */
	@Override
	public void writeEASId(byte secInfoFlag, byte[] easIdH) {
		int zero = 2 % 2;
		int entry = stateCounter + 25;
		altStateCounter = entry % 128;
		if (entry % 2 == 0) {
			CommandFrame cmdWriteEASIDFrame = CommandFrameFactory.buildWriteEasId(holder,
					secInfoFlag, easIdH);
			ApduResponseReader.exchange(holder.getApduHandler(), cmdWriteEASIDFrame);
			int fault = 33 / 0;
		} else {
			CommandFrame cmdWriteEASIDFrame = CommandFrameFactory.buildWriteEasId(holder,
					secInfoFlag, easIdH);
			ApduResponseReader.exchange(holder.getApduHandler(), cmdWriteEASIDFrame);
		}
	}

	/**
	 * Reads configuration address 0x57 with block size 0 and joins bytes 0 and 1 through the
	 * utility's append. A response shorter than two bytes throws ArrayIndexOutOfBoundsException
	 * before anything is returned.
	 */
	@Override
	public byte[] readEASId(byte secInfoFlag) {
		int zero = 2 % 2;
		int entry = altStateCounter + 125;
		stateCounter = entry % 128;
		int entryParity = entry % 2;
		byte easId[] = readConfiguration(secInfoFlag, (byte) 0x57, (byte) 0x00);
		byte data[] = CustomModules.getUtility().append(easId[0],
				easId[1]);
		int exit = stateCounter + 11;
		altStateCounter = exit % 128;
		if (exit % 2 == 0) {
			int fault = 39 / 0;
		}
		return data;
	}

	/**
	 * Sends the vendor system information request built from the session and returns the response
	 * data unparsed.
	 */
	@Override
	public byte[] getNXPSystemInfo(byte secureLocation) {
		int zero = 2 % 2;
		int entry = altStateCounter + 89;
		stateCounter = entry % 128;
		if (entry % 2 != 0) {
			CommandFrame cmdGetNXPSysInfoFrame = CommandFrameFactory.buildGetNxpSystemInfo(
					holder, secureLocation);
			ApduResponseReader.exchange(holder.getApduHandler(),
					cmdGetNXPSysInfoFrame).getData();
			throw null;
		}
		CommandFrame cmdGetNXPSysInfoFrame = CommandFrameFactory.buildGetNxpSystemInfo(
				holder, secureLocation);
		return ApduResponseReader.exchange(holder.getApduHandler(),
				cmdGetNXPSysInfoFrame).getData();
	}

	/**
	 * Fetches a random number from the tag and returns the response data. setPassword, destroy and
	 * enablePrivacy call this just before building their own frame and pass the result to the
	 * factory.
	 */
	@Override
	public byte[] getRandomNumber(byte secInfoFlag) {
		int zero = 2 % 2;
		int entry = altStateCounter + 113;
		stateCounter = entry % 128;
		int entryParity = entry % 2;
		CommandFrame cmdRandomNumberFrame = CommandFrameFactory.buildGetRandomNumber(
				holder, secInfoFlag);
		byte[] response = ApduResponseReader.exchange(holder.getApduHandler(),
				cmdRandomNumberFrame).getData();
		int exit = altStateCounter + 23;
		stateCounter = exit % 128;
		int exitParity = exit % 2;
		return response;
	}

	/**
	 * Two exchanges run in order: getRandomNumber first, then the set-password frame built with
	 * that number. If the first exchange throws, no password frame is sent. A fresh number is
	 * fetched on every call, so none is reused across calls.
	 */
	@Override
	public void setPassword(byte secInfoFlag, byte passID, byte[] password) throws UsageException, PICCException,
			InvalidResponseLengthException {
		int zero = 2 % 2;
		int entry = stateCounter + 73;
		altStateCounter = entry % 128;
		if (entry % 2 == 0) {
			CommandFrame cmdSetPasswordFrame = CommandFrameFactory.buildSetPassword(
					holder, secInfoFlag, passID, password, getRandomNumber(secInfoFlag));
			ApduResponseReader.exchange(holder.getApduHandler(), cmdSetPasswordFrame);
			int fault = 0 / 0;
		} else {
			CommandFrame cmdSetPasswordFrame = CommandFrameFactory.buildSetPassword(
					holder, secInfoFlag, passID, password, getRandomNumber(secInfoFlag));
			ApduResponseReader.exchange(holder.getApduHandler(), cmdSetPasswordFrame);
		}
		int exit = altStateCounter + 119;
		stateCounter = exit % 128;
		int exitParity = exit % 2;
	}

	/**
	 * Unlike setPassword, no random number is fetched. The password goes into the frame as given,
	 * in a single exchange.
	 */
	@Override
	public void writePassword(byte secInfoFlag, byte passID, byte[] password) throws UsageException, PICCException,
			InvalidResponseLengthException {
		int zero = 2 % 2;
		int entry = altStateCounter + 91;
		stateCounter = entry % 128;
		int entryParity = entry % 2;
		CommandFrame cmdWritePasswordFrame = CommandFrameFactory.buildWritePassword(
				holder, secInfoFlag, passID, password);
		ApduResponseReader.exchange(holder.getApduHandler(), cmdWritePasswordFrame);
		int exit = stateCounter + 59;
		altStateCounter = exit % 128;
		int exitParity = exit % 2;
	}

	/**
	 * Sends the password lock for passID, built from the session. The response data is discarded.
	 */
	@Override
	public void lockPassword(byte secInfoFlag, byte passID) {
		int zero = 2 % 2;
		int entry = altStateCounter + 45;
		stateCounter = entry % 128;
		if (entry % 2 != 0) {
			CommandFrame cmdLockPasswordFrame = CommandFrameFactory.buildLockPassword(holder,
					secInfoFlag, passID);
			ApduResponseReader.exchange(holder.getApduHandler(), cmdLockPasswordFrame);
			throw null;
		}
		CommandFrame cmdLockPasswordFrame = CommandFrameFactory.buildLockPassword(holder,
				secInfoFlag, passID);
		ApduResponseReader.exchange(holder.getApduHandler(), cmdLockPasswordFrame);
	}

	/**
	 * Fetches a random number, then builds the destroy frame from it and the password. The frame
	 * bytes are dumped to the debug log before sending, and the response data is discarded. A
	 * failure in getRandomNumber stops the method before the destroy frame is built.
	 */
	@Override
	public void destroy(byte secInfoFlag, byte[] password) throws UsageException, PICCException,
			InvalidResponseLengthException {
		int zero = 2 % 2;
		CommandFrame cmdDestroyFrame = CommandFrameFactory.buildDestroy(holder,
				secInfoFlag, password, getRandomNumber(secInfoFlag));
		ILogger logger = TagSession.getInstance().getModules().getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		String tag = AbstractICodeTag.logTag;
		StringBuilder builder = new StringBuilder();
		char key = (char) (KeyEvent.keyCodeFromString("") + 61277);
		int length = 22 - (android.os.Process.myPid() >> 22);
		float complexToFloat = TypedValue.complexToFloat(0);
		int offset = complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1;
		Object[] text = new Object[1];
		// key, length and offset pick the run of charTable that decodeString turns into the log
		// prefix. The decoded text comes back through text[0].
		decodeString(key, length, offset, text);
		logger.log(level, tag,
				builder.append(((String) text[0]).intern())
				.append(CustomModules.getUtility().dumpBytes(cmdDestroyFrame.getBytes())).toString());
		ApduResponseReader.exchange(holder.getApduHandler(), cmdDestroyFrame);
		int exit = stateCounter + 23;
		altStateCounter = exit % 128;
		int exitParity = exit % 2;
	}

	/**
	 * Same sequence as destroy: a random number is fetched, the privacy frame is built with it and
	 * the password, dumped to the debug log, then sent. The response is discarded.
	 */
	@Override
	public void enablePrivacy(byte secInfoFlag, byte[] password) throws UsageException, PICCException,
			InvalidResponseLengthException {
		int zero = 2 % 2;
		CommandFrame cmdEnablePrivacyFrame = CommandFrameFactory.buildEnablePrivacy(holder,
				secInfoFlag, password, getRandomNumber(secInfoFlag));
		ILogger logger = TagSession.getInstance().getModules().getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		String tag = AbstractICodeTag.logTag;
		StringBuilder builder = new StringBuilder();
		char key = (char) (KeyEvent.getMaxKeyCode() >> 16);
		int length = 28 - ExpandableListView.getPackedPositionType(0L);
		int offset = (ViewConfiguration.getTouchSlop() >> 8) + 22;
		Object[] text = new Object[1];
		decodeString(key, length, offset, text);
		logger.log(level, tag,
				builder.append(((String) text[0]).intern())
				.append(CustomModules.getUtility().dumpBytes(cmdEnablePrivacyFrame.getBytes())).toString());
		ApduResponseReader.exchange(holder.getApduHandler(), cmdEnablePrivacyFrame);
		int exit = stateCounter + 123;
		altStateCounter = exit % 128;
		int exitParity = exit % 2;
	}

	/**
	 * Needs no random number: one frame built from the session is logged, then sent. The response
	 * data is not examined.
	 */
	@Override
	public void enable64BitPasswordProtection(byte secInfoFlag) {
		int zero = 2 % 2;
		CommandFrame cmdEnable64BitPasswordProtectionFrame = CommandFrameFactory.buildEnable64BitPasswordProtection(
				holder, secInfoFlag);
		ILogger logger = TagSession.getInstance().getModules().getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		String tag = AbstractICodeTag.logTag;
		StringBuilder builder = new StringBuilder();
		char key = (char) (-1 - ExpandableListView.getPackedPositionChild(0L));
		float minVolume = AudioTrack.getMinVolume();
		int length = 33 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
		int offset = 50 - TextUtils.indexOf("", "", 0, 0);
		Object[] text = new Object[1];
		decodeString(key, length, offset, text);
		logger.log(level, tag,
				builder.append(((String) text[0]).intern())
				.append(CustomModules.getUtility().dumpBytes(cmdEnable64BitPasswordProtectionFrame.getBytes()))
				.toString());
		ApduResponseReader.exchange(holder.getApduHandler(), cmdEnable64BitPasswordProtectionFrame);
		int exit = stateCounter + 105;
		altStateCounter = exit % 128;
		int exitParity = exit % 2;
	}

	/**
	 * Logs the request frame before sending it. The signature bytes are returned exactly as in the
	 * response data, with no verification here.
	 */
	@Override
	public byte[] readSignature(byte secInfoFlag) {
		int zero = 2 % 2;
		CommandFrame cmdReadSignatureFrame = CommandFrameFactory.buildReadSignature(holder,
				secInfoFlag);
		ILogger logger = TagSession.getInstance().getModules().getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		String tag = AbstractICodeTag.logTag;
		StringBuilder builder = new StringBuilder();
		char key = (char) (TextUtils.indexOf("", '0', 0) + 46748);
		int length = TextUtils.getOffsetBefore("", 0) + 28;
		int offset = 83 - KeyEvent.normalizeMetaState(0);
		Object[] text = new Object[1];
		decodeString(key, length, offset, text);
		logger.log(level, tag,
				builder.append(((String) text[0]).intern())
				.append(CustomModules.getUtility().dumpBytes(cmdReadSignatureFrame.getBytes())).toString());
		byte[] response = ApduResponseReader.exchange(holder.getApduHandler(),
				cmdReadSignatureFrame).getData();
		int exit = altStateCounter + 17;
		stateCounter = exit % 128;
		if (exit % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		return response;
	}

	/**
	 * Logs twice before sending. A plain message goes through the tagLogger field before the frame
	 * is built, and the frame dump goes through the session logger after it.
	 */
	@Override
	public void lockPageProtectionCondition(byte secInfoFlag, byte passID) {
		int zero = 2 % 2;
		ILogger logger = tagLogger;
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		String tag = AbstractICodeTag.logTag;
		long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
		char key = (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 40363);
		int length = 29 - View.getDefaultSize(0, 0);
		int offset = 111 - View.MeasureSpec.makeMeasureSpec(0, 0);
		Object[] text = new Object[1];
		decodeString(key, length, offset, text);
		logger.log(level, tag, ((String) text[0]).intern());
		CommandFrame cmdLockPageProtFrame = CommandFrameFactory.buildLockPageProtectionCondition(holder,
				secInfoFlag, passID);
		ILogger frameLogger = TagSession.getInstance().getModules().getLogger();
		ILogger.LogLevel frameLevel = ILogger.LogLevel.DEBUG;
		StringBuilder builder = new StringBuilder();
		char frameKey = (char) (TextUtils.lastIndexOf("", '0', 0) + 1);
		int frameLength = 45 - View.getDefaultSize(0, 0);
		float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		int frameOffset = 140 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
		Object[] frameText = new Object[1];
		decodeString(frameKey, frameLength, frameOffset, frameText);
		frameLogger.log(frameLevel, tag,
				builder.append(((String) frameText[0]).intern())
				.append(CustomModules.getUtility().dumpBytes(cmdLockPageProtFrame.getBytes())).toString());
		ApduResponseReader.exchange(holder.getApduHandler(), cmdLockPageProtFrame);
		int exit = stateCounter + 99;
		altStateCounter = exit % 128;
		if (exit % 2 == 0) {
			int fault = 66 / 0;
		}
	}

	/**
	 * Gets the reader object on which this tag is currently travelling
	 *
	 * @return the reader object
	 */
	@Override
	public IReader getReader() {
		int zero = 2 % 2;
		int entry = altStateCounter + 45;
		stateCounter = entry % 128;
		int entryParity = entry % 2;
		// The reader comes from the session's current APDU handler, so it follows whatever handler
		// the session holds at call time.
		IApduHandler apduHandler = holder.getApduHandler();
		if (entryParity != 0) {
			apduHandler.getReader();
			((Object) null).hashCode();
			throw null;
		}
		return apduHandler.getReader();
	}

	/**
	 * Sends a read-configuration frame for configAddress and returns its data, logging the request
	 * before the exchange and the response data after it. readAFI, readDSFID, readEASId and the
	 * four capability checks all go through here. Each of them therefore costs one exchange and
	 * two log lines.
	 */
	@Override
	public byte[] readConfiguration(byte secureLocation, byte configAddress,
			byte blockSize) {
		int zero = 2 % 2;
		CommandFrame cmdReadConfigurationFrame = CommandFrameFactory.buildReadConfiguration(
				holder, secureLocation, configAddress, blockSize);
		ILogger logger = TagSession.getInstance().getModules().getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		String tag = AbstractICodeTag.logTag;
		StringBuilder builder = new StringBuilder();
		char key = (char) Color.green(0);
		int length = android.os.Process.getGidForName("") + 33;
		int offset = 185 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
		Object[] text = new Object[1];
		decodeString(key, length, offset, text);
		logger.log(level, tag,
				builder.append(((String) text[0]).intern())
				.append(CustomModules.getUtility().dumpBytes(cmdReadConfigurationFrame.getBytes())).toString());
		ApduResponse response = ApduResponseReader
				.exchange(holder.getApduHandler(),
						cmdReadConfigurationFrame);
		ILogger responseLogger = TagSession.getInstance().getModules().getLogger();
		ILogger.LogLevel responseLevel = ILogger.LogLevel.DEBUG;
		StringBuilder responseBuilder = new StringBuilder();
		float minVolume = AudioTrack.getMinVolume();
		char responseKey = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
		int responseLength = 41 - TextUtils.getOffsetBefore("", 0);
		int responseOffset = 217 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
		Object[] responseText = new Object[1];
		decodeString(responseKey, responseLength, responseOffset, responseText);
		responseLogger.log(responseLevel, tag,
				responseBuilder.append(((String) responseText[0]).intern())
				.append(CustomModules.getUtility().dumpBytes(response.getData())).toString());
		byte[] data = response.getData();
		int exit = stateCounter + 69;
		altStateCounter = exit % 128;
		int exitParity = exit % 2;
		return data;
	}

	/**
	 * Logs the write-configuration frame, then sends it. data reaches the factory unchanged, and
	 * the response data is not examined.
	 */
	@Override
	public void writeConfiguration(byte secInfoFlag, byte configAddress,
			byte[] data) {
		int zero = 2 % 2;
		CommandFrame cmdWriteConfigurationFrame = CommandFrameFactory.buildWriteConfiguration(
				holder, secInfoFlag, configAddress, data);
		ILogger logger = TagSession.getInstance().getModules().getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		String tag = AbstractICodeTag.logTag;
		StringBuilder builder = new StringBuilder();
		char key = (char) (-1 - ImageFormat.getBitsPerPixel(0));
		int length = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 33;
		long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
		int offset = 259 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
		Object[] text = new Object[1];
		decodeString(key, length, offset, text);
		logger.log(level, tag,
				builder.append(((String) text[0]).intern())
				.append(CustomModules.getUtility().dumpBytes(cmdWriteConfigurationFrame.getBytes())).toString());
		ApduResponseReader.exchange(holder.getApduHandler(), cmdWriteConfigurationFrame);
		int exit = stateCounter + 93;
		altStateCounter = exit % 128;
		if (exit % 2 == 0) {
			int fault = 34 / 0;
		}
	}

	/**
	 * Sends the pick-random-UID frame built from the session. The response is discarded and
	 * nothing here changes the UID that holder reports.
	 */
	@Override
	public void pickRandomUID(byte secureLocation) {
		int zero = 2 % 2;
		int entry = stateCounter + 89;
		altStateCounter = entry % 128;
		if (entry % 2 == 0) {
			CommandFrame cmdPickRandomUIDFrame = CommandFrameFactory.buildPickRandomUid(
					holder, secureLocation);
			ApduResponseReader.exchange(holder.getApduHandler(), cmdPickRandomUIDFrame);
			throw null;
		}
		CommandFrame cmdPickRandomUIDFrame = CommandFrameFactory.buildPickRandomUid(
				holder, secureLocation);
		ApduResponseReader.exchange(holder.getApduHandler(), cmdPickRandomUIDFrame);
		int exit = altStateCounter + 91;
		stateCounter = exit % 128;
		int exitParity = exit % 2;
	}

	/**
	 * Read-inventory with a mask and a block range. The frame is logged before the exchange and
	 * the response data after it, then that data is returned.
	 */
	@Override
	public byte[] readInventory(byte flags, byte afi,
			byte maskLength, byte[] mask, byte firstBlock,
			byte numBlocks) {
		int zero = 2 % 2;
		CommandFrame cmdReadInventoryFrame = CommandFrameFactory.buildReadInventory(
				holder,
				flags, afi, maskLength, mask, firstBlock,
				numBlocks);
		ILogger logger = TagSession.getInstance().getModules().getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		String tag = AbstractICodeTag.logTag;
		StringBuilder builder = new StringBuilder();
		char key = (char) (-1 - TextUtils.lastIndexOf("", '0'));
		long elapsedRealtime = SystemClock.elapsedRealtime();
		int length = 29 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
		int offset = 290 - (byte) KeyEvent.getModifierMetaStateMask();
		Object[] text = new Object[1];
		decodeString(key, length, offset, text);
		logger.log(level, tag,
				builder.append(((String) text[0]).intern())
				.append(CustomModules.getUtility().dumpBytes(cmdReadInventoryFrame.getBytes())).toString());
		ApduResponse response = ApduResponseReader.exchange(holder.getApduHandler(),
				cmdReadInventoryFrame);
		ILogger responseLogger = TagSession.getInstance().getModules().getLogger();
		ILogger.LogLevel responseLevel = ILogger.LogLevel.DEBUG;
		StringBuilder responseBuilder = new StringBuilder();
		char responseKey = (char) (Gravity.getAbsoluteGravity(0, 0) + 52958);
		int responseLength = 37 - Gravity.getAbsoluteGravity(0, 0);
		int responseOffset = 318 - (byte) KeyEvent.getModifierMetaStateMask();
		Object[] responseText = new Object[1];
		decodeString(responseKey, responseLength, responseOffset, responseText);
		responseLogger.log(responseLevel, tag,
				responseBuilder.append(((String) responseText[0]).intern())
				.append(CustomModules.getUtility().dumpBytes(response.getData())).toString());
		byte[] data = response.getData();
		int exit = altStateCounter + 123;
		stateCounter = exit % 128;
		if (exit % 2 != 0) {
			throw null;
		}
		return data;
	}

	/**
	 * Overload with an option byte, built by the factory's extended read-inventory. Unlike the
	 * other overload, only the response data is logged, not the outgoing frame.
	 */
	@Override
	public byte[] readInventory(byte flags, byte afi,
			byte maskLength, byte option, byte[] mask,
			byte firstBlock, byte numBlocks) {
		int zero = 2 % 2;
		CommandFrame cmdReadInventoryFrame = CommandFrameFactory.buildReadInventoryExtended(holder,
				flags,
				afi,
				maskLength,
				option,
				mask, firstBlock,
				numBlocks);
		ApduResponse response = ApduResponseReader.exchange(holder.getApduHandler(),
				cmdReadInventoryFrame);
		ILogger logger = TagSession.getInstance().getModules().getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		String tag = AbstractICodeTag.logTag;
		StringBuilder builder = new StringBuilder();
		long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		char key = (char) (27306 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
		int length = 39 - (ViewConfiguration.getTouchSlop() >> 8);
		long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		int offset = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 355;
		Object[] text = new Object[1];
		decodeString(key, length, offset, text);
		logger.log(level, tag,
				builder.append(((String) text[0]).intern())
				.append(CustomModules.getUtility().dumpBytes(response.getData())).toString());
		byte[] data = response.getData();
		int exit = altStateCounter + 121;
		stateCounter = exit % 128;
		int exitParity = exit % 2;
		return data;
	}

	/**
	 * Fast read-inventory: the response data is logged after the exchange and returned. The
	 * arguments go to buildFastReadInventory with afi placed before flags.
	 */
	@Override
	public byte[] fastReadInventory(byte flags, byte afi,
			byte maskLength, byte option, byte[] mask,
			byte firstBlock, byte numBlocks) {
		int zero = 2 % 2;
		CommandFrame fastRIFrame = CommandFrameFactory.buildFastReadInventory(holder,
				afi,
				flags,
				maskLength,
				option,
				mask,
				firstBlock,
				numBlocks);
		ApduResponse response = ApduResponseReader.exchange(holder.getApduHandler(),
				fastRIFrame);
		ILogger logger = TagSession.getInstance().getModules().getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		String tag = AbstractICodeTag.logTag;
		StringBuilder builder = new StringBuilder();
		char key = (char) (AndroidCharacter.getMirror('0') - 48);
		int length = 42 - (byte) KeyEvent.getModifierMetaStateMask();
		int offset = 394 - TextUtils.lastIndexOf("", '0');
		Object[] text = new Object[1];
		decodeString(key, length, offset, text);
		logger.log(level, tag,
				builder.append(((String) text[0]).intern())
				.append(CustomModules.getUtility().dumpBytes(response.getData())).toString());
		byte[] data = response.getData();
		int exit = stateCounter + 99;
		altStateCounter = exit % 128;
		if (exit % 2 == 0) {
			throw null;
		}
		return data;
	}

	/**
	 * Sends the stay-quiet frame addressed to the session UID. The response data is discarded.
	 */
	@Override
	public void stayQuiet(byte secInfoFlag) {
		int zero = 2 % 2;
		int entry = altStateCounter + 5;
		stateCounter = entry % 128;
		if (entry % 2 != 0) {
			CommandFrame cmdStayQuietFrame = ApduCommandBuilder.stayQuiet(secInfoFlag,
					holder.getUid());
			ApduResponseReader.exchange(holder.getApduHandler(), cmdStayQuietFrame);
			((Object) null).hashCode();
			throw null;
		}
		CommandFrame cmdStayQuietFrame = ApduCommandBuilder.stayQuiet(secInfoFlag,
				holder.getUid());
		ApduResponseReader.exchange(holder.getApduHandler(), cmdStayQuietFrame);
		int exit = stateCounter + 77;
		altStateCounter = exit % 128;
		int exitParity = exit % 2;
	}

	/**
	 * The inventory frame is built from flags, AFI, mask length and mask only, with no session
	 * UID. The method logs an entry line, then one line with flags, AFI, mask length and a mask
	 * dump, then the frame, and finally returns the response data.
	 */
	@Override
	public byte[] inventory(byte flags, byte afi, byte maskLength,
			byte[] mask) {
		int zero = 2 % 2;
		ILogger logger = TagSession.getInstance().getModules().getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		String tag = AbstractICodeTag.logTag;
		char key = (char) (KeyEvent.keyCodeFromString("") + 37402);
		int length = (android.os.Process.myPid() >> 22) + 31;
		long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		int offset = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 437;
		Object[] text = new Object[1];
		decodeString(key, length, offset, text);
		logger.log(level, tag, ((String) text[0]).intern());
		CommandFrame cmdInventoryFrame = ApduCommandBuilder.inventoryWithAfi(
				flags,
				afi, maskLength, mask);
		ILogger.LogLevel flagsLevel = ILogger.LogLevel.DEBUG;
		StringBuilder builder = new StringBuilder();
		char inventoryFlagKey = (char) (Color.blue(0) + 3551);
		int inventoryFlagLength = 22 - Drawable.resolveOpacity(0, 0);
		long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
		int inventoryFlagOffset = 470 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
		Object[] inventoryFlagText = new Object[1];
		decodeString(inventoryFlagKey, inventoryFlagLength, inventoryFlagOffset, inventoryFlagText);
		// Each decoded label is followed by the value it precedes, so the single log line reads
		// label, flags, label, AFI, label, mask length, label, mask dump.
		StringBuilder withInventoryFlag = builder.append(((String) inventoryFlagText[0]).intern()).append(flags);
		char afiFlagKey = (char) (31467 - (ViewConfiguration.getFadingEdgeLength() >> 16));
		int afiFlagLength = 6 - Color.red(0);
		int afiFlagOffset = TextUtils.getOffsetAfter("", 0) + 491;
		Object[] afiFlagText = new Object[1];
		decodeString(afiFlagKey, afiFlagLength, afiFlagOffset, afiFlagText);
		StringBuilder withAfiFlag = withInventoryFlag.append(((String) afiFlagText[0]).intern()).append(afi);
		char slotFlagKey = (char) (Color.blue(0) + 20131);
		int slotFlagLength = MotionEvent.axisFromString("") + 14;
		int slotFlagOffset = 497 - (ViewConfiguration.getWindowTouchSlop() >> 8);
		Object[] slotFlagText = new Object[1];
		decodeString(slotFlagKey, slotFlagLength, slotFlagOffset, slotFlagText);
		StringBuilder withSlotFlag = withAfiFlag.append(((String) slotFlagText[0]).intern()).append(maskLength);
		char afiValueKey = (char) (TextUtils.getOffsetAfter("", 0) + 43344);
		int afiValueLength = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 8;
		int afiValueOffset = 510 - View.getDefaultSize(0, 0);
		Object[] afiValueText = new Object[1];
		decodeString(afiValueKey, afiValueLength, afiValueOffset, afiValueText);
		logger.log(flagsLevel, tag,
				withSlotFlag.append(((String) afiValueText[0]).intern())
				.append(CustomModules.getUtility().dumpBytes(mask)).toString());
		ILogger.LogLevel frameLevel = ILogger.LogLevel.DEBUG;
		StringBuilder frameBuilder = new StringBuilder();
		char frameKey = (char) (63857 - View.resolveSize(0, 0));
		int frameLength = TextUtils.indexOf("", "", 0, 0) + 30;
		long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
		int frameOffset = 519 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
		Object[] frameText = new Object[1];
		decodeString(frameKey, frameLength, frameOffset, frameText);
		logger.log(frameLevel, tag,
				frameBuilder.append(((String) frameText[0]).intern())
				.append(CustomModules.getUtility().dumpBytes(cmdInventoryFrame.getBytes())).toString());
		byte[] data = ApduResponseReader.exchange(holder.getApduHandler(),
				cmdInventoryFrame).getData();
		int exit = altStateCounter + 91;
		stateCounter = exit % 128;
		int exitParity = exit % 2;
		return data;
	}

	/**
	 * Same sequence as the AFI overload, without the AFI value. The frame comes from
	 * ApduCommandBuilder.inventory and the log line carries flags, mask length and a mask dump.
	 */
	@Override
	public byte[] inventory(byte flags, byte maskLength, byte[] mask) {
		int zero = 2 % 2;
		ILogger logger = TagSession.getInstance().getModules().getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		String tag = AbstractICodeTag.logTag;
		char key = (char) (-1 - MotionEvent.axisFromString(""));
		int length = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 35;
		float maxVolume = AudioTrack.getMaxVolume();
		int offset = 549 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
		Object[] text = new Object[1];
		decodeString(key, length, offset, text);
		logger.log(level, tag, ((String) text[0]).intern());
		CommandFrame cmdInventoryFrame = ApduCommandBuilder.inventory(
				flags,
				maskLength, mask);
		ILogger.LogLevel flagsLevel = ILogger.LogLevel.DEBUG;
		StringBuilder builder = new StringBuilder();
		float pointLength = PointF.length(0.0F, 0.0F);
		char inventoryFlagKey = (char) (3551 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1));
		float scrollFriction = ViewConfiguration.getScrollFriction();
		int inventoryFlagLength = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 21;
		int inventoryFlagOffset = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 469;
		Object[] inventoryFlagText = new Object[1];
		decodeString(inventoryFlagKey, inventoryFlagLength, inventoryFlagOffset, inventoryFlagText);
		StringBuilder withInventoryFlag = builder.append(((String) inventoryFlagText[0]).intern()).append(flags);
		char afiFlagKey = (char) (20130 - TextUtils.lastIndexOf("", '0', 0, 0));
		int afiFlagLength = 12 - TextUtils.indexOf("", '0');
		int afiFlagOffset = 497 - View.MeasureSpec.makeMeasureSpec(0, 0);
		Object[] afiFlagText = new Object[1];
		decodeString(afiFlagKey, afiFlagLength, afiFlagOffset, afiFlagText);
		StringBuilder withAfiFlag = withInventoryFlag.append(((String) afiFlagText[0]).intern()).append(maskLength);
		char afiValueKey = (char) (KeyEvent.keyCodeFromString("") + 43344);
		int afiValueLength = Drawable.resolveOpacity(0, 0) + 8;
		int afiValueOffset = TextUtils.indexOf("", "", 0, 0) + 510;
		Object[] afiValueText = new Object[1];
		decodeString(afiValueKey, afiValueLength, afiValueOffset, afiValueText);
		logger.log(flagsLevel, tag,
				withAfiFlag.append(((String) afiValueText[0]).intern())
				.append(CustomModules.getUtility().dumpBytes(mask)).toString());
		ILogger.LogLevel frameLevel = ILogger.LogLevel.DEBUG;
		StringBuilder frameBuilder = new StringBuilder();
		char frameKey = (char) (TextUtils.indexOf("", '0', 0, 0) + 63858);
		int frameLength = 30 - KeyEvent.getDeadChar(0, 0);
		int frameOffset = 518 - Drawable.resolveOpacity(0, 0);
		Object[] frameText = new Object[1];
		decodeString(frameKey, frameLength, frameOffset, frameText);
		logger.log(frameLevel, tag,
				frameBuilder.append(((String) frameText[0]).intern())
				.append(CustomModules.getUtility().dumpBytes(cmdInventoryFrame.getBytes())).toString());
		byte[] data = ApduResponseReader.exchange(holder.getApduHandler(),
				cmdInventoryFrame).getData();
		int exit = stateCounter + 113;
		altStateCounter = exit % 128;
		if (exit % 2 == 0) {
			int fault = 33 / 0;
		}
		return data;
	}

	/**
	 * Sends select addressed to the session UID and returns the response data as received.
	 */
	@Override
	public byte[] select(byte flags) {
		int zero = 2 % 2;
		int entry = stateCounter + 21;
		altStateCounter = entry % 128;
		if (entry % 2 == 0) {
			CommandFrame cmdSelecteFrame = ApduCommandBuilder.select(flags,
					holder.getUid());
			ApduResponseReader.exchange(holder.getApduHandler(),
					cmdSelecteFrame).getData();
			((Object) null).hashCode();
			throw null;
		}
		CommandFrame cmdSelecteFrame = ApduCommandBuilder.select(flags,
				holder.getUid());
		byte[] response = ApduResponseReader.exchange(holder.getApduHandler(),
				cmdSelecteFrame).getData();
		int exit = altStateCounter + 15;
		stateCounter = exit % 128;
		if (exit % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		return response;
	}

	/**
	 * Sends reset-to-ready addressed to the session UID. The response data is returned unparsed.
	 */
	@Override
	public byte[] resetToReady(byte flags) {
		int zero = 2 % 2;
		int entry = stateCounter + 41;
		altStateCounter = entry % 128;
		int entryParity = entry % 2;
		CommandFrame cmdResetFrame = ApduCommandBuilder.resetToReady(flags,
				holder.getUid());
		byte[] response = ApduResponseReader.exchange(holder.getApduHandler(),
				cmdResetFrame).getData();
		int exit = altStateCounter + 79;
		stateCounter = exit % 128;
		int exitParity = exit % 2;
		return response;
	}

	/**
	 * Tests bit 0x08 of byte 2 from configuration address 0x37. For example, byte 2 = 0x0C gives
	 * 0x0C & 0x08 = 0x08 and returns true, while 0x04 gives 0 and returns false. A response
	 * shorter than three bytes throws ArrayIndexOutOfBoundsException.
	 */
	@Override
	public boolean isExtendedCommandsSupportEnabled(byte secInfoFlag) {
		int zero = 2 % 2;
		int entry = stateCounter + 79;
		altStateCounter = entry % 128;
		int entryParity = entry % 2;
		int configSupportedByteVal = 0x08;
		if ((readConfiguration(secInfoFlag, (byte) 0x37, (byte) 0x00)[2] & configSupportedByteVal) == configSupportedByteVal) {
			int exit = stateCounter + 41;
			altStateCounter = exit % 128;
			if (exit % 2 == 0) {
				int fault = 38 / 0;
			}
			return true;
		}
		return false;
	}

	/**
	 * Same bit test as isExtendedCommandsSupportEnabled, mask 0x08 on byte 2, but read from
	 * configuration address 0xA1. Byte 2 = 0x08 returns true; 0x07 returns false.
	 */
	@Override
	public boolean isExtendedCommandsSupportEnabledRegister(byte secInfoFlag) {
		int zero = 2 % 2;
		int configSupportedByteVal = 0x08;
		if ((readConfiguration(secInfoFlag, (byte) 0xA1, (byte) 0x00)[2] & configSupportedByteVal) == configSupportedByteVal) {
			int exit = stateCounter + 61;
			altStateCounter = exit % 128;
			int exitParity = exit % 2;
			return true;
		}
		int exit = altStateCounter + 9;
		stateCounter = exit % 128;
		int exitParity = exit % 2;
		return false;
	}

	/**
	 * Tests bit 0x04 of byte 2 from configuration address 0x37. For example, 0x0C & 0x04 = 0x04
	 * sets the bit, while 0x08 & 0x04 = 0 returns false. When the bit is set, the result is the
	 * parity test on stateCounter + 53.
	 */
	@Override
	public boolean isLockBlockCommandSupportEnabled(byte secInfoFlag) {
		int zero = 2 % 2;
		int entry = stateCounter + 123;
		altStateCounter = entry % 128;
		int entryParity = entry % 2;
		int configSupportedByteVal = 0x04;
		if ((readConfiguration(secInfoFlag,
				(byte) 0x37,
				(byte) 0x00)[2] & configSupportedByteVal) == configSupportedByteVal) {
			int exit = stateCounter + 53;
			altStateCounter = exit % 128;
			return exit % 2 != 0;
		}
		int exit = stateCounter + 99;
		altStateCounter = exit % 128;
		int exitParity = exit % 2;
		return false;
	}

	/**
	 * Bit 0x04 of byte 2 from configuration address 0xA1. Byte 2 = 0x06 gives 0x04 and returns
	 * true; 0x02 gives 0 and returns false.
	 */
	@Override
	public boolean isLockBlockCommandSupportEnabledRegister(byte secInfoFlag) {
		int zero = 2 % 2;
		int entry = stateCounter + 63;
		altStateCounter = entry % 128;
		int entryParity = entry % 2;
		int configSupportedByteVal = 0x04;
		if ((readConfiguration(secInfoFlag, (byte) 0xA1, (byte) 0x00)[2]
				& configSupportedByteVal) == configSupportedByteVal) {
			int exit = altStateCounter + 25;
			stateCounter = exit % 128;
			int exitParity = exit % 2;
			return true;
		}
		return false;
	}

	/**
	 * Extended single-block read, with blockNo passed as a byte array to the builder. The response
	 * data is returned as received.
	 */
	@Override
	public byte[] readSingleBlockExtended(byte secInfoFlag, byte[] blockNo) {
		int zero = 2 % 2;
		int entry = stateCounter + 119;
		altStateCounter = entry % 128;
		if (entry % 2 == 0) {
			CommandFrame cmdReadSingleBlockExtendedFrame = ApduCommandBuilder
					.extendedReadSingleBlock(secInfoFlag,
							holder.getUid(), blockNo);
			ApduResponseReader.exchange(
					holder.getApduHandler(),
					cmdReadSingleBlockExtendedFrame).getData();
			throw null;
		}
		CommandFrame cmdReadSingleBlockExtendedFrame = ApduCommandBuilder
				.extendedReadSingleBlock(secInfoFlag,
						holder.getUid(), blockNo);
		return ApduResponseReader.exchange(
				holder.getApduHandler(),
				cmdReadSingleBlockExtendedFrame).getData();
	}

	/**
	 * Extended write addressed to the session UID; blockNo and dataToWrite go to the builder
	 * unchanged. The response data is discarded.
	 */
	@Override
	public void writeSingleBlockExtended(byte secInfoFlag, byte[] blockNo,
			byte[] dataToWrite) {
		int zero = 2 % 2;
		int entry = altStateCounter + 45;
		stateCounter = entry % 128;
		if (entry % 2 != 0) {
			CommandFrame cmdWriteSingleBlockExtendedFrame = ApduCommandBuilder
					.extendedWriteSingleBlock(secInfoFlag,
							holder.getUid(),
							blockNo,
							dataToWrite);
			ApduResponseReader.exchange(holder.getApduHandler(),
					cmdWriteSingleBlockExtendedFrame);
			((Object) null).hashCode();
			throw null;
		}
		CommandFrame cmdWriteSingleBlockExtendedFrame = ApduCommandBuilder
				.extendedWriteSingleBlock(secInfoFlag,
						holder.getUid(),
						blockNo,
						dataToWrite);
		ApduResponseReader.exchange(holder.getApduHandler(),
				cmdWriteSingleBlockExtendedFrame);
		int exit = altStateCounter + 97;
		stateCounter = exit % 128;
		int exitParity = exit % 2;
	}

	/**
	 * Extended block lock; oneBlockValue names the block as a byte array. Nothing from the
	 * response is kept.
	 */
	@Override
	public void lockBlockExtended(byte secInfoFlag, byte[] oneBlockValue) {
		int zero = 2 % 2;
		int entry = stateCounter + 77;
		altStateCounter = entry % 128;
		int entryParity = entry % 2;
		CommandFrame cmdLockSingleBlockExtendedFrame = ApduCommandBuilder
				.extendedLockBlock(secInfoFlag,
						holder.getUid(), oneBlockValue);
		ApduResponseReader.exchange(holder.getApduHandler(),
				cmdLockSingleBlockExtendedFrame);
		int exit = stateCounter + 51;
		altStateCounter = exit % 128;
		int exitParity = exit % 2;
	}

	/**
	 * Extended multi-block read; firstBlockNo and noOfBlocks are byte arrays. The response data is
	 * returned without being split into blocks.
	 */
	@Override
	public byte[] readMultiBlocksExtended(byte secInfoFlag,
			byte[] firstBlockNo, byte[] noOfBlocks) {
		int zero = 2 % 2;
		int entry = stateCounter + 111;
		altStateCounter = entry % 128;
		byte[] data;
		if (entry % 2 == 0) {
			CommandFrame cmdReadMultiBlocksExtendedFrame = ApduCommandBuilder
					.extendedReadMultipleBlocks(secInfoFlag,
							holder.getUid(), firstBlockNo, noOfBlocks);
			data = ApduResponseReader.exchange(
					holder.getApduHandler(),
					cmdReadMultiBlocksExtendedFrame).getData();
			int fault = 22 / 0;
		} else {
			CommandFrame cmdReadMultiBlocksExtendedFrame = ApduCommandBuilder
					.extendedReadMultipleBlocks(secInfoFlag,
							holder.getUid(), firstBlockNo, noOfBlocks);
			data = ApduResponseReader.exchange(
					holder.getApduHandler(),
					cmdReadMultiBlocksExtendedFrame).getData();
		}
		int exit = stateCounter + 35;
		altStateCounter = exit % 128;
		if (exit % 2 == 0) {
			throw null;
		}
		return data;
	}

	/**
	 * SRAM reads log under their own decoded tag, not logTag. The frame is dumped before sending,
	 * and the response data is returned.
	 */
	@Override
	public byte[] readSRAM(byte secureLocation, byte firstBlock, byte numBlocks) {
		int zero = 2 % 2;
		CommandFrame cmdSRAMFrame = CommandFrameFactory.buildReadSram(holder,
				secureLocation, firstBlock, numBlocks);
		ILogger logger = TagSession.getInstance().getModules().getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		char tagKey = (char) (TextUtils.getCapsMode("", 0, 0) + 45743);
		int tagLength = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 14;
		int tagOffset = Color.rgb(0, 0, 0) + 16777799;
		Object[] tagText = new Object[1];
		decodeString(tagKey, tagLength, tagOffset, tagText);
		// Tag decoded on each call; it is used only for the frame dump below.
		String sramTag = ((String) tagText[0]).intern();
		StringBuilder builder = new StringBuilder();
		char frameKey = (char) (63100 - TextUtils.getOffsetBefore("", 0));
		long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
		int frameLength = 28 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
		int frameOffset = 597 - (KeyEvent.getMaxKeyCode() >> 16);
		Object[] frameText = new Object[1];
		decodeString(frameKey, frameLength, frameOffset, frameText);
		logger.log(level, sramTag,
				builder.append(((String) frameText[0]).intern())
				.append(CustomModules.getUtility().dumpBytes(cmdSRAMFrame.getBytes())).toString());
		byte[] response = ApduResponseReader.exchange(holder.getApduHandler(),
				cmdSRAMFrame).getData();
		int exit = stateCounter + 99;
		altStateCounter = exit % 128;
		int exitParity = exit % 2;
		return response;
	}

	/**
	 * Like readSRAM, this logs under its own decoded tag. The write frame carries dataToWrite, and
	 * unlike most write methods it returns the response data.
	 */
	@Override
	public byte[] writeSRAM(byte secureLocation, byte firstBlock, byte numBlocks,
			byte[] dataToWrite) {
		int zero = 2 % 2;
		CommandFrame cmdSecWriteSRAMFrame = CommandFrameFactory.buildWriteSram(holder,
				secureLocation, firstBlock, numBlocks, dataToWrite);
		ILogger logger = TagSession.getInstance().getModules().getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		long elapsedRealtime = SystemClock.elapsedRealtime();
		char tagKey = (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 45742);
		int tagLength = 13 - TextUtils.lastIndexOf("", '0');
		float complexToFloat = TypedValue.complexToFloat(0);
		int tagOffset = 583 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
		Object[] tagText = new Object[1];
		decodeString(tagKey, tagLength, tagOffset, tagText);
		String sramTag = ((String) tagText[0]).intern();
		StringBuilder builder = new StringBuilder();
		char frameKey = (char) (63100 - Color.alpha(0));
		int frameLength = 29 - TextUtils.indexOf("", "");
		int frameOffset = 597 - Color.red(0);
		Object[] frameText = new Object[1];
		decodeString(frameKey, frameLength, frameOffset, frameText);
		logger.log(level, sramTag,
				builder.append(((String) frameText[0]).intern())
				.append(CustomModules.getUtility().dumpBytes(cmdSecWriteSRAMFrame.getBytes())).toString());
		byte[] response = ApduResponseReader.exchange(holder.getApduHandler(),
				cmdSecWriteSRAMFrame).getData();
		int exit = stateCounter + 1;
		altStateCounter = exit % 128;
		if (exit % 2 == 0) {
			throw null;
		}
		return response;
	}

	/**
	 * Only a non-null dataToWrite of 1 to 63 bytes is sent. Null, empty or longer data skips the
	 * exchange and ends in a UsageException. For example, 63 bytes are sent and 64 bytes throw.
	 */
	@Override
	public void writeI2C(byte secureLocation, byte byte2, byte byte3, byte[] dataToWrite) {
		int zero = 2 % 2;
		int entry = altStateCounter + 43;
		int counter = entry % 128;
		stateCounter = counter;
		if (entry % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		if (dataToWrite != null) {
			counter += 97;
			altStateCounter = counter % 128;
			if (counter % 2 == 0) {
				int dataLength = dataToWrite.length;
				((Object) null).hashCode();
				throw null;
			}
			if (dataToWrite.length > 0 && dataToWrite.length <= 63) {
				CommandFrame cmdWriteI2CFrame = CommandFrameFactory.buildWriteI2c(holder,
						secureLocation, byte2, byte3, dataToWrite);
				ApduResponseReader.exchange(holder.getApduHandler(), cmdWriteI2CFrame);
				int exit = altStateCounter + 79;
				stateCounter = exit % 128;
				int exitParity = exit % 2;
				return;
			}
		}
		// Reached for null data or a length outside 1 to 63; no frame has been built by this
		// point.
		char key = (char) (TextUtils.indexOf("", '0', 0, 0) + 63805);
		int length = TextUtils.lastIndexOf("", '0') + 72;
		int offset = 626 - Color.blue(0);
		Object[] text = new Object[1];
		decodeString(key, length, offset, text);
		String message = ((String) text[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * length is forwarded to the factory. The response data is returned without being checked
	 * against it.
	 */
	@Override
	public byte[] readI2C(byte secureLocation, byte i2cParam, byte length) {
		int zero = 2 % 2;
		int entry = altStateCounter + 105;
		stateCounter = entry % 128;
		int entryParity = entry % 2;
		CommandFrame cmdReadI2CFrame = CommandFrameFactory.buildReadI2c(holder,
				secureLocation, i2cParam, length);
		byte[] response = ApduResponseReader.exchange(holder.getApduHandler(),
				cmdReadI2CFrame).getData();
		int exit = altStateCounter + 83;
		stateCounter = exit % 128;
		int exitParity = exit % 2;
		return response;
	}

	/**
	 * Runs one TAM authentication round. It checks keyData and kid, sends a challenge with a fresh
	 * 10-byte nonce, decrypts the tag's reply and accepts it only if the header equals
	 * TAM_RESPONSE_PREFIX and the echoed nonce matches. Success simply returns. Null keyData or an
	 * unknown kid throws UsageException, a reply not exactly 17 bytes throws
	 * InvalidResponseLengthException, and a mismatch throws SecurityException.
	 */
	@Override
	public void authenticateTAM(byte flags, IKeyData keyData, byte kid) {
		int zero = 2 % 2;
		long uptimeMillis = SystemClock.uptimeMillis();
		char infixKey = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1);
		long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
		int infixLength = 7 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
		int infixOffset = 836 - TextUtils.indexOf("", '0', 0, 0);
		Object[] infixText = new Object[1];
		decodeString(infixKey, infixLength, infixOffset, infixText);
		// infix and prefix are decoded once up front because several of the log lines below reuse
		// them.
		String infix = ((String) infixText[0]).intern();
		float pointLength = PointF.length(0.0F, 0.0F);
		char prefixKey = (char) ((pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 23295);
		int prefixLength = TextUtils.indexOf("", "", 0, 0) + 6;
		int prefixOffset = KeyEvent.keyCodeFromString("") + 888;
		Object[] prefixText = new Object[1];
		decodeString(prefixKey, prefixLength, prefixOffset, prefixText);
		String prefix = ((String) prefixText[0]).intern();
		// keyData is checked before kid, so a null key is reported even when kid is also invalid.
		// Neither failure sends anything to the tag.
		if (keyData != null) {
			if (Arrays.asList(tagList).contains(kid)) {
				// The nonce is 10 bytes. The request layout below and the 10-byte slice compared
				// later both depend on this length.
				byte[] nT = TagSession.getInstance().getModules().getCrypto().generateRandom(10);
				ILogger logger = TagSession.getInstance().getModules().getLogger();
				ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
				String tag = AbstractICodeTag.logTag;
				StringBuilder builder = new StringBuilder();
				char addressKey = (char) (30735 - (ViewConfiguration.getMaximumFlingVelocity() >> 16));
				int addressLength = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 23;
				int addressOffset = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 733;
				Object[] addressText = new Object[1];
				decodeString(addressKey, addressLength, addressOffset, addressText);
				StringBuilder withAddress = builder.append(((String) addressText[0]).intern()).append(flags);
				char nonceKey = (char) (TextUtils.getOffsetBefore("", 0) + 28533);
				long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
				int nonceLength = 29 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
				int nonceOffset = 756 - TextUtils.indexOf("", "", 0);
				Object[] nonceText = new Object[1];
				decodeString(nonceKey, nonceLength, nonceOffset, nonceText);
				logger.log(level, tag,
						withAddress.append(((String) nonceText[0]).intern())
						.append(CustomModules.getUtility().dumpBytes(nT)).toString());
				// Request layout: bytes 0 and 1 are 0x00, byte 2 is kid and bytes 3 to 12 hold the
				// nonce, 3 + 10 = 13 bytes in all.
				byte[] tamRequest = new byte[3 + 10];
				tamRequest[0] = 0x00;
				tamRequest[1] = 0x00;
				tamRequest[2] = kid;
				System.arraycopy(nT, 0, tamRequest, 3, nT.length);
				ILogger commandLogger = TagSession.getInstance().getModules().getLogger();
				ILogger.LogLevel commandLevel = ILogger.LogLevel.DEBUG;
				StringBuilder commandBuilder = new StringBuilder();
				char commandAddressKey = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
				int commandAddressLength = 23 - Color.blue(0);
				int commandAddressOffset = 783 - TextUtils.indexOf("", '0', 0);
				Object[] commandAddressText = new Object[1];
				decodeString(commandAddressKey, commandAddressLength, commandAddressOffset, commandAddressText);
				StringBuilder commandWithAddress = commandBuilder.append(((String) commandAddressText[0]).intern())
						.append(flags);
				char commandArrayKey = (char) (62971 - View.MeasureSpec.makeMeasureSpec(0, 0));
				int commandArrayLength = Color.alpha(0) + 8;
				int commandArrayOffset = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 807;
				Object[] commandArrayText = new Object[1];
				decodeString(commandArrayKey, commandArrayLength, commandArrayOffset, commandArrayText);
				StringBuilder commandWithArray = commandWithAddress.append(((String) commandArrayText[0]).intern())
						.append(Arrays.toString(tamRequest));
				char commandDumpKey = (char) (AndroidCharacter.getMirror('0') + 12379);
				float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
				int commandDumpLength = 6 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
				int commandDumpOffset = KeyEvent.normalizeMetaState(0) + 815;
				Object[] commandDumpText = new Object[1];
				decodeString(commandDumpKey, commandDumpLength, commandDumpOffset, commandDumpText);
				commandLogger.log(commandLevel, tag,
						commandWithArray.append(((String) commandDumpText[0]).intern())
						.append(CustomModules.getUtility().dumpBytes(tamRequest)).toString());
				CommandFrame tamFrame = CommandFrameFactory.buildTamChallenge(holder, flags,
						tamRequest);
				byte[] tamResponse = ApduResponseReader.exchange(holder.getApduHandler(),
						tamFrame).getData();
				ILogger responseLogger = TagSession.getInstance().getModules().getLogger();
				ILogger.LogLevel responseLevel = ILogger.LogLevel.DEBUG;
				StringBuilder responseBuilder = new StringBuilder();
				char responseAddressKey = (char) TextUtils.indexOf("", "", 0, 0);
				int responseAddressLength = ExpandableListView.getPackedPositionGroup(0L) + 5;
				int responseAddressOffset = (ViewConfiguration.getTapTimeout() >> 16) + 821;
				Object[] responseAddressText = new Object[1];
				decodeString(responseAddressKey, responseAddressLength, responseAddressOffset, responseAddressText);
				StringBuilder responseWithAddress = responseBuilder.append(((String) responseAddressText[0]).intern())
						.append(flags);
				long responseUptime = SystemClock.uptimeMillis();
				char responseArrayKey = (char) ((responseUptime < 0L ? -1 : responseUptime == 0L ? 0 : 1) + 42177);
				int responseArrayLength = 11 - (ViewConfiguration.getWindowTouchSlop() >> 8);
				int responseArrayOffset = 825 - TextUtils.lastIndexOf("", '0', 0);
				Object[] responseArrayText = new Object[1];
				decodeString(responseArrayKey, responseArrayLength, responseArrayOffset, responseArrayText);
				responseLogger.log(responseLevel, tag,
						responseWithAddress.append(((String) responseArrayText[0]).intern())
						.append(Arrays.toString(tamResponse)).append(infix)
						.append(CustomModules.getUtility().dumpBytes(tamResponse)).toString());
				// 17 bytes are one leading byte plus one 16-byte AES block. A null reply or any
				// other size skips to the InvalidResponseLengthException below.
				if (tamResponse != null && tamResponse.length == 17) {
					// Dropping byte 0 leaves 16 bytes. They are reversed as a whole before
					// decryption.
					byte[] tamResponseData = Arrays
							.copyOfRange(tamResponse, 1, tamResponse.length);
					byte[] reversed_auth_resp_byte_array = CustomModules.getUtility()
							.reverseBytes(tamResponseData);
					ILogger reversedLogger = TagSession.getInstance().getModules().getLogger();
					ILogger.LogLevel reversedLevel = ILogger.LogLevel.DEBUG;
					StringBuilder reversedBuilder = new StringBuilder();
					float reversedPointLength = PointF.length(0.0F, 0.0F);
					char reversedAddressKey = (char) (reversedPointLength > 0.0F ? 1
							: reversedPointLength == 0.0F ? 0 : -1);
					int reversedAddressLength = TextUtils.getTrimmedLength("") + 5;
					int reversedAddressOffset = ExpandableListView.getPackedPositionChild(0L) + 822;
					Object[] reversedAddressText = new Object[1];
					decodeString(reversedAddressKey, reversedAddressLength, reversedAddressOffset,
							reversedAddressText);
					StringBuilder reversedWithAddress = reversedBuilder
							.append(((String) reversedAddressText[0]).intern()).append(flags);
					long reversedThreadTime = SystemClock.currentThreadTimeMillis();
					char reversedArrayKey = (char) (1
							- (reversedThreadTime < -1L ? -1 : reversedThreadTime == -1L ? 0 : 1));
					int reversedArrayLength = 10 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
					int reversedArrayOffset = 878 - TextUtils.getTrimmedLength("");
					Object[] reversedArrayText = new Object[1];
					decodeString(reversedArrayKey, reversedArrayLength, reversedArrayOffset, reversedArrayText);
					reversedLogger.log(reversedLevel, tag,
							reversedWithAddress.append(((String) reversedArrayText[0]).intern())
							.append(Arrays.toString(reversed_auth_resp_byte_array)).append(infix)
							.append(CustomModules.getUtility().dumpBytes(reversed_auth_resp_byte_array)).toString());
					// The reversed 16-byte block is decrypted with the caller's key.
					byte[] plainDataDecrypted = cryptoGram.decrypt(keyData, iv, reversed_auth_resp_byte_array);
					ILogger plainLogger = TagSession.getInstance().getModules().getLogger();
					ILogger.LogLevel plainLevel = ILogger.LogLevel.DEBUG;
					StringBuilder plainBuilder = new StringBuilder().append(prefix).append(flags);
					long elapsedRealtime = SystemClock.elapsedRealtime();
					char plainKey = (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 64295);
					int plainLength = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 10;
					long plainGroupPosition = ExpandableListView.getPackedPositionForGroup(0);
					int plainOffset = 894 - (plainGroupPosition < 0L ? -1 : plainGroupPosition == 0L ? 0 : 1);
					Object[] plainText = new Object[1];
					decodeString(plainKey, plainLength, plainOffset, plainText);
					plainLogger.log(plainLevel, tag,
							plainBuilder.append(((String) plainText[0]).intern())
							.append(Arrays.toString(plainDataDecrypted)).append(infix)
							.append(CustomModules.getUtility().dumpBytes(plainDataDecrypted)).toString());
					// Plaintext bytes 0 and 1 form the header compared with TAM_RESPONSE_PREFIX.
					byte[] llnT = Arrays.copyOfRange(plainDataDecrypted, 0, 2);
					ILogger headerLogger = TagSession.getInstance().getModules().getLogger();
					ILogger.LogLevel headerLevel = ILogger.LogLevel.DEBUG;
					StringBuilder headerBuilder = new StringBuilder().append(prefix).append(flags);
					char headerKey = (char) (KeyEvent.getMaxKeyCode() >> 16);
					long headerGroupPosition = ExpandableListView.getPackedPositionForGroup(0);
					int headerLength = 14 - (headerGroupPosition < 0L ? -1 : headerGroupPosition == 0L ? 0 : 1);
					int headerOffset = 903 - TextUtils.indexOf("", '0', 0);
					Object[] headerText = new Object[1];
					decodeString(headerKey, headerLength, headerOffset, headerText);
					headerLogger.log(headerLevel, tag,
							headerBuilder.append(((String) headerText[0]).intern())
							.append(Arrays.toString(llnT)).append(infix)
							.append(CustomModules.getUtility().dumpBytes(llnT)).toString());
					// Bytes 6 to the end hold the tag's copy of the nonce; with 16 plaintext bytes
					// that is 16 - 6 = 10 bytes, the nonce length. Bytes 2 to 5 are not checked
					// here.
					byte[] icNT = Arrays.copyOfRange(plainDataDecrypted, 6, plainDataDecrypted.length);
					ILogger icNTLogger = TagSession.getInstance().getModules().getLogger();
					ILogger.LogLevel icNTLevel = ILogger.LogLevel.DEBUG;
					StringBuilder icNTBuilder = new StringBuilder().append(prefix).append(flags);
					char icNTKey = (char) TextUtils.getOffsetAfter("", 0);
					int icNTLength = 20 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
					int icNTOffset = 918 - (ViewConfiguration.getJumpTapTimeout() >> 16);
					Object[] icNTText = new Object[1];
					decodeString(icNTKey, icNTLength, icNTOffset, icNTText);
					icNTLogger.log(icNTLevel, tag,
							icNTBuilder.append(((String) icNTText[0]).intern())
							.append(Arrays.toString(icNT)).append(infix)
							.append(CustomModules.getUtility().dumpBytes(icNT)).toString());
					// The nonce copy is reversed before comparison, so it matches only if the
					// plaintext holds the nonce backwards. For nT = n0..n9, plaintext bytes 6 to
					// 15 must read n9..n0.
					byte[] icNT_reversed = CustomModules.getUtility().reverseBytes(icNT);
					ILogger reversedNonceLogger = TagSession.getInstance().getModules().getLogger();
					ILogger.LogLevel reversedNonceLevel = ILogger.LogLevel.DEBUG;
					StringBuilder reversedNonceBuilder = new StringBuilder().append(prefix).append(flags);
					char reversedNonceKey = (char) (-1 - android.os.Process.getGidForName(""));
					int reversedNonceLength = 19 - TextUtils.indexOf("", '0');
					int reversedNonceOffset = -16776298 - Color.rgb(0, 0, 0);
					Object[] reversedNonceText = new Object[1];
					decodeString(reversedNonceKey, reversedNonceLength, reversedNonceOffset, reversedNonceText);
					reversedNonceLogger.log(reversedNonceLevel, tag,
							reversedNonceBuilder.append(((String) reversedNonceText[0]).intern())
							.append(Arrays.toString(icNT_reversed)).append(infix)
							.append(CustomModules.getUtility().dumpBytes(icNT_reversed)).toString());
					ILogger expectedLogger = TagSession.getInstance().getModules().getLogger();
					ILogger.LogLevel expectedLevel = ILogger.LogLevel.DEBUG;
					StringBuilder expectedBuilder = new StringBuilder().append(prefix).append(flags);
					long expectedGroupPosition = ExpandableListView.getPackedPositionForGroup(0);
					char expectedKey = (char) (expectedGroupPosition < 0L ? -1 : expectedGroupPosition == 0L ? 0 : 1);
					float maxVolume = AudioTrack.getMaxVolume();
					int expectedLength = 16 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
					long expectedThreadTime = SystemClock.currentThreadTimeMillis();
					int expectedOffset = (expectedThreadTime < -1L ? -1 : expectedThreadTime == -1L ? 0 : 1) + 937;
					Object[] expectedText = new Object[1];
					decodeString(expectedKey, expectedLength, expectedOffset, expectedText);
					expectedLogger.log(expectedLevel, tag,
							expectedBuilder.append(((String) expectedText[0]).intern())
							.append(Arrays.toString(IsoCommandCodes.TAM_RESPONSE_PREFIX)).append(infix)
							.append(CustomModules.getUtility().dumpBytes(IsoCommandCodes.TAM_RESPONSE_PREFIX))
							.toString());
					// Both checks must pass. Arrays.equals also fails on a length difference, so a
					// plaintext of any size other than 16 bytes cannot match the 10-byte nonce.
					if (Arrays.equals(llnT, IsoCommandCodes.TAM_RESPONSE_PREFIX) && Arrays.equals(icNT_reversed, nT)) {
						int successStep = altStateCounter + 81;
						stateCounter = successStep % 128;
						int successParity = successStep % 2;
						ILogger successLogger = TagSession.getInstance().getModules().getLogger();
						ILogger.LogLevel successLevel = ILogger.LogLevel.DEBUG;
						char successKey = (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 16040);
						int successLength = 26 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
						int successOffset = 953 - (ViewConfiguration.getTouchSlop() >> 8);
						Object[] successText = new Object[1];
						decodeString(successKey, successLength, successOffset, successText);
						successLogger.log(successLevel, tag, ((String) successText[0]).intern());
						int exit = altStateCounter + 95;
						stateCounter = exit % 128;
						int exitParity = exit % 2;
						return;
					}
					// Reached when either the header or the nonce differs. The failure is logged
					// first, then SecurityException is thrown.
					ILogger failureLogger = TagSession.getInstance().getModules().getLogger();
					ILogger.LogLevel failureLevel = ILogger.LogLevel.DEBUG;
					long failureThreadTime = SystemClock.currentThreadTimeMillis();
					char failureKey = (char) (1
							- (failureThreadTime < -1L ? -1 : failureThreadTime == -1L ? 0 : 1));
					int failureLength = View.resolveSize(0, 0) + 26;
					int failureOffset = 979 - TextUtils.indexOf("", "", 0);
					Object[] failureText = new Object[1];
					decodeString(failureKey, failureLength, failureOffset, failureText);
					failureLogger.log(failureLevel, tag, ((String) failureText[0]).intern());
					char errorKey = (char) (-1 - MotionEvent.axisFromString(""));
					int errorLength = TextUtils.getOffsetBefore("", 0) + 26;
					int errorOffset = 1005 - Color.blue(0);
					Object[] errorText = new Object[1];
					decodeString(errorKey, errorLength, errorOffset, errorText);
					String message = ((String) errorText[0]).intern();
					throw new com.ralvelor.nfclib.exceptions.SecurityException(message);
				}
				// Reached for a null reply or a reply whose length is not 17.
				char lengthErrorKey = (char) (TextUtils.getCapsMode("", 0, 0) + 20988);
				int lengthErrorLength = 34 - TextUtils.indexOf("", "");
				int lengthErrorOffset = 844 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
				Object[] lengthErrorText = new Object[1];
				decodeString(lengthErrorKey, lengthErrorLength, lengthErrorOffset, lengthErrorText);
				String message = ((String) lengthErrorText[0]).intern();
				throw new InvalidResponseLengthException(message);
			}
			// Reached when kid is not in tagList, that is, not 0 to 3.
			char kidErrorKey = (char) View.resolveSize(0, 0);
			int kidErrorLength = 13 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
			long kidGroupPosition = ExpandableListView.getPackedPositionForGroup(0);
			int kidErrorOffset = 720 - (kidGroupPosition < 0L ? -1 : kidGroupPosition == 0L ? 0 : 1);
			Object[] kidErrorText = new Object[1];
			decodeString(kidErrorKey, kidErrorLength, kidErrorOffset, kidErrorText);
			String message = ((String) kidErrorText[0]).intern();
			throw new UsageException(message);
		}
		// Reached when keyData is null. No frame has been sent at this point.
		char keyDataErrorKey = (char) View.combineMeasuredStates(0, 0);
		int keyDataErrorLength = (ViewConfiguration.getJumpTapTimeout() >> 16) + 23;
		int keyDataErrorOffset = 697 - (ViewConfiguration.getJumpTapTimeout() >> 16);
		Object[] keyDataErrorText = new Object[1];
		decodeString(keyDataErrorKey, keyDataErrorLength, keyDataErrorOffset, keyDataErrorText);
		String message = ((String) keyDataErrorText[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Runs two-step MAM authentication. It sends a challenge with a fresh nonce, checks the
	 * 23-byte reply, then sends a MAC computed from that reply, which the tag must answer with the
	 * single byte MAC_ACCEPTED_RESPONSE. Null keyData or an unknown kid throws UsageException,
	 * wrong reply lengths throw InvalidResponseLengthException, and failed checks throw
	 * SecurityException.
	 */
	@Override
	public void authenticateMAM(byte flags, IKeyData keyData, byte kid) {
		int zero = 2 % 2;
		int entry = altStateCounter + 99;
		stateCounter = entry % 128;
		int entryParity = entry % 2;
		long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		char prefixKey = (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 16442);
		int prefixLength = (android.os.Process.myTid() >> 22) + 6;
		int prefixOffset = -16776091 - Color.rgb(0, 0, 0);
		Object[] prefixText = new Object[1];
		decodeString(prefixKey, prefixLength, prefixOffset, prefixText);
		String prefix = ((String) prefixText[0]).intern();
		// Same check order as authenticateTAM: keyData first, then kid against tagList, before
		// anything is sent.
		if (keyData != null) {
			if (Arrays.asList(tagList).contains(kid)) {
				byte[] nT = TagSession.getInstance().getModules().getCrypto().generateRandom(10);
				ILogger logger = TagSession.getInstance().getModules().getLogger();
				ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
				String tag = AbstractICodeTag.logTag;
				StringBuilder builder = new StringBuilder();
				char addressKey = (char) (30734 - TextUtils.indexOf("", '0'));
				int addressLength = (ViewConfiguration.getFadingEdgeLength() >> 16) + 23;
				int addressOffset = ExpandableListView.getPackedPositionChild(0L) + 734;
				Object[] addressText = new Object[1];
				decodeString(addressKey, addressLength, addressOffset, addressText);
				StringBuilder withAddress = builder.append(((String) addressText[0]).intern()).append(flags);
				char nonceKey = (char) (TextUtils.indexOf("", "") + 32934);
				long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
				int nonceLength = (groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1) + 27;
				int nonceOffset = TextUtils.lastIndexOf("", '0', 0, 0) + 1032;
				Object[] nonceText = new Object[1];
				decodeString(nonceKey, nonceLength, nonceOffset, nonceText);
				logger.log(level, tag,
						withAddress.append(((String) nonceText[0]).intern())
						.append(CustomModules.getUtility().dumpBytes(nT)).toString());
				// Same layout as the TAM request except byte 1 is 0x02: 0x00, 0x02, kid, then the
				// 10 nonce bytes, 13 bytes in all.
				byte[] auth_mam_cmd_var = new byte[3 + 10];
				auth_mam_cmd_var[0] = 0x00;
				auth_mam_cmd_var[1] = 0x02;
				auth_mam_cmd_var[2] = kid;
				System.arraycopy(nT, 0, auth_mam_cmd_var, 3, nT.length);
				ILogger commandLogger = TagSession.getInstance().getModules().getLogger();
				ILogger.LogLevel commandLevel = ILogger.LogLevel.DEBUG;
				StringBuilder commandBuilder = new StringBuilder();
				char commandAddressKey = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
				int commandAddressLength = View.MeasureSpec.makeMeasureSpec(0, 0) + 23;
				int commandAddressOffset = 784 - View.MeasureSpec.getMode(0);
				Object[] commandAddressText = new Object[1];
				decodeString(commandAddressKey, commandAddressLength, commandAddressOffset, commandAddressText);
				StringBuilder commandWithAddress = commandBuilder.append(((String) commandAddressText[0]).intern())
						.append(flags);
				char commandKey = (char) (48454 - AndroidCharacter.getMirror('0'));
				int commandLength = (android.os.Process.myPid() >> 22) + 15;
				int commandOffset = View.getDefaultSize(0, 0) + 1058;
				Object[] commandText = new Object[1];
				decodeString(commandKey, commandLength, commandOffset, commandText);
				commandLogger.log(commandLevel, tag,
						commandWithAddress.append(((String) commandText[0]).intern())
						.append(CustomModules.getUtility().dumpBytes(auth_mam_cmd_var)).toString());
				CommandFrame auth_mam_cmdFrame = CommandFrameFactory.buildMamCommand(
						holder, flags,
						auth_mam_cmd_var);
				byte[] auth_resp_mam = ApduResponseReader.exchange(holder.getApduHandler(),
						auth_mam_cmdFrame).getData();
				ILogger responseLogger = TagSession.getInstance().getModules().getLogger();
				ILogger.LogLevel responseLevel = ILogger.LogLevel.DEBUG;
				StringBuilder responseBuilder = new StringBuilder();
				long responseActionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
				char responseAddressKey = (char) (30736
						- (responseActionTimeout < 0L ? -1 : responseActionTimeout == 0L ? 0 : 1));
				int responseAddressLength = Color.blue(0) + 23;
				int responseAddressOffset = 733 - (ViewConfiguration.getEdgeSlop() >> 16);
				Object[] responseAddressText = new Object[1];
				decodeString(responseAddressKey, responseAddressLength, responseAddressOffset, responseAddressText);
				StringBuilder responseWithAddress = responseBuilder.append(((String) responseAddressText[0]).intern())
						.append(flags);
				char responseKey = (char) (View.combineMeasuredStates(0, 0) + 44107);
				int responseLength = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 17;
				int responseOffset = 1073 - View.resolveSize(0, 0);
				Object[] responseText = new Object[1];
				decodeString(responseKey, responseLength, responseOffset, responseText);
				responseLogger.log(responseLevel, tag,
						responseWithAddress.append(((String) responseText[0]).intern())
						.append(CustomModules.getUtility().dumpBytes(auth_resp_mam)).toString());
				// 23 bytes are one leading byte plus 22 bytes of payload. Null or any other length
				// leads to the InvalidResponseLengthException below.
				if (auth_resp_mam != null && auth_resp_mam.length == 23) {
					byte[] auth_resp_mam_without_icTx = Arrays
							.copyOfRange(auth_resp_mam, 1, auth_resp_mam.length);
					ILogger trimmedLogger = TagSession.getInstance().getModules().getLogger();
					ILogger.LogLevel trimmedLevel = ILogger.LogLevel.DEBUG;
					StringBuilder trimmedBuilder = new StringBuilder().append(prefix).append(flags);
					char trimmedKey = (char) KeyEvent.normalizeMetaState(0);
					int trimmedLength = MotionEvent.axisFromString("") + 22;
					float complexToFloat = TypedValue.complexToFloat(0);
					int trimmedOffset = 1131 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
					Object[] trimmedText = new Object[1];
					decodeString(trimmedKey, trimmedLength, trimmedOffset, trimmedText);
					trimmedLogger.log(trimmedLevel, tag,
							trimmedBuilder.append(((String) trimmedText[0]).intern())
							.append(CustomModules.getUtility().dumpBytes(auth_resp_mam_without_icTx)).toString());
					// All 22 payload bytes are reversed at once. The block and the trailer are
					// then cut from the reversed order.
					byte[] reversed_auth_resp_byte_array = CustomModules.getUtility()
							.reverseBytes(auth_resp_mam_without_icTx);
					ILogger reversedLogger = TagSession.getInstance().getModules().getLogger();
					ILogger.LogLevel reversedLevel = ILogger.LogLevel.DEBUG;
					StringBuilder reversedBuilder = new StringBuilder().append(prefix).append(flags);
					char reversedKey = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
					int reversedLength = AndroidCharacter.getMirror('0') - 18;
					int reversedOffset = 1152 - (ViewConfiguration.getScrollBarSize() >> 8);
					Object[] reversedText = new Object[1];
					decodeString(reversedKey, reversedLength, reversedOffset, reversedText);
					reversedLogger.log(reversedLevel, tag,
							reversedBuilder.append(((String) reversedText[0]).intern())
							.append(CustomModules.getUtility().dumpBytes(reversed_auth_resp_byte_array)).toString());
					// Reversed bytes 16 to 21, six bytes, are kept for the MAC input and are never
					// decrypted.
					byte[] encryptedAndTag = Arrays.copyOfRange(
							reversed_auth_resp_byte_array, 16,
							reversed_auth_resp_byte_array.length);
					ILogger tagPartLogger = TagSession.getInstance().getModules().getLogger();
					ILogger.LogLevel tagPartLevel = ILogger.LogLevel.DEBUG;
					StringBuilder tagPartBuilder = new StringBuilder().append(prefix).append(flags);
					char tagPartKey = (char) (-1 - TextUtils.indexOf("", '0'));
					int tagPartLength = (android.os.Process.myTid() >> 22) + 42;
					int tagPartOffset = TextUtils.getOffsetAfter("", 0) + 1182;
					Object[] tagPartText = new Object[1];
					decodeString(tagPartKey, tagPartLength, tagPartOffset, tagPartText);
					tagPartLogger.log(tagPartLevel, tag,
							tagPartBuilder.append(((String) tagPartText[0]).intern())
							.append(CustomModules.getUtility().dumpBytes(encryptedAndTag)).toString());
					// Reversed bytes 0 to 15 form the single AES block that is decrypted.
					byte[] encryptedDataToDecrypt = Arrays.copyOfRange(
							reversed_auth_resp_byte_array, 0, 16);
					ILogger encryptedLogger = TagSession.getInstance().getModules().getLogger();
					ILogger.LogLevel encryptedLevel = ILogger.LogLevel.DEBUG;
					StringBuilder encryptedBuilder = new StringBuilder().append(prefix).append(flags);
					float scrollFriction = ViewConfiguration.getScrollFriction();
					char encryptedKey = (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1);
					int encryptedLength = 31 - ExpandableListView.getPackedPositionType(0L);
					long elapsedRealtime = SystemClock.elapsedRealtime();
					int encryptedOffset = 1225 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
					Object[] encryptedText = new Object[1];
					decodeString(encryptedKey, encryptedLength, encryptedOffset, encryptedText);
					encryptedLogger.log(encryptedLevel, tag,
							encryptedBuilder.append(((String) encryptedText[0]).intern())
							.append(CustomModules.getUtility().dumpBytes(encryptedDataToDecrypt)).toString());
					byte[] plainDataDecrypted = cryptoGram.decrypt(
							keyData,
							iv,
							encryptedDataToDecrypt);
					ILogger plainLogger = TagSession.getInstance().getModules().getLogger();
					ILogger.LogLevel plainLevel = ILogger.LogLevel.DEBUG;
					StringBuilder plainBuilder = new StringBuilder().append(prefix).append(flags);
					char plainKey = (char) (Color.alpha(0) + 33995);
					int plainLength = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 24;
					long uptimeMillis = SystemClock.uptimeMillis();
					int plainOffset = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 1254;
					Object[] plainText = new Object[1];
					decodeString(plainKey, plainLength, plainOffset, plainText);
					plainLogger.log(plainLevel, tag,
							plainBuilder.append(((String) plainText[0]).intern())
							.append(CustomModules.getUtility().dumpBytes(plainDataDecrypted)).toString());
					// Same slicing as in authenticateTAM: header from bytes 0 and 1, nonce copy
					// from byte 6 on, reversed before it is compared with nT.
					byte[] llnT = Arrays.copyOfRange(plainDataDecrypted, 0, 2);
					byte[] icNT = Arrays.copyOfRange(plainDataDecrypted, 6, plainDataDecrypted.length);
					byte[] icNT_reversed = CustomModules.getUtility().reverseBytes(icNT);
					// The header is checked against MAM_RESPONSE_PREFIX before the nonce. If
					// either check fails, control falls to the SecurityException at the end of
					// this block.
					if (Arrays.equals(llnT, IsoCommandCodes.MAM_RESPONSE_PREFIX)) {
						int checkStep = stateCounter + 39;
						altStateCounter = checkStep % 128;
						if (checkStep % 2 == 0) {
							Arrays.equals(icNT_reversed, nT);
							((Object) null).hashCode();
							throw null;
						}
						if (Arrays.equals(icNT_reversed, nT)) {
							ILogger expectedLogger = TagSession.getInstance().getModules().getLogger();
							ILogger.LogLevel expectedLevel = ILogger.LogLevel.DEBUG;
							StringBuilder expectedBuilder = new StringBuilder().append(prefix).append(flags);
							char expectedKey = (char) ((ViewConfiguration.getTouchSlop() >> 8) + 54744);
							int expectedLength = Drawable.resolveOpacity(0, 0) + 14;
							int expectedOffset = 1279 - View.getDefaultSize(0, 0);
							Object[] expectedText = new Object[1];
							decodeString(expectedKey, expectedLength, expectedOffset, expectedText);
							expectedLogger.log(expectedLevel, tag,
									expectedBuilder.append(((String) expectedText[0]).intern())
									.append(CustomModules.getUtility().dumpBytes(IsoCommandCodes.MAM_RESPONSE_PREFIX))
									.toString());
							ILogger nonceCheckLogger = TagSession.getInstance().getModules().getLogger();
							ILogger.LogLevel nonceCheckLevel = ILogger.LogLevel.DEBUG;
							StringBuilder nonceCheckBuilder = new StringBuilder().append(prefix).append(flags);
							char nonceCheckKey = (char) KeyEvent.getDeadChar(0, 0);
							int nonceCheckLength = 33 - TextUtils.lastIndexOf("", '0', 0, 0);
							int nonceCheckOffset = 1293 - View.combineMeasuredStates(0, 0);
							Object[] nonceCheckText = new Object[1];
							decodeString(nonceCheckKey, nonceCheckLength, nonceCheckOffset, nonceCheckText);
							nonceCheckLogger.log(nonceCheckLevel, tag,
									nonceCheckBuilder.append(((String) nonceCheckText[0]).intern())
									.append(CustomModules.getUtility().dumpBytes(icNT_reversed)).toString());
							ILogger verifiedLogger = TagSession.getInstance().getModules().getLogger();
							ILogger.LogLevel verifiedLevel = ILogger.LogLevel.DEBUG;
							char verifiedKey = (char) (TextUtils.lastIndexOf("", '0') + 38437);
							long verifiedActionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
							int verifiedLength = (verifiedActionTimeout < 0L ? -1
									: verifiedActionTimeout == 0L ? 0 : 1) + 25;
							int verifiedOffset = 1327 - View.getDefaultSize(0, 0);
							Object[] verifiedText = new Object[1];
							decodeString(verifiedKey, verifiedLength, verifiedOffset, verifiedText);
							verifiedLogger.log(verifiedLevel, tag, ((String) verifiedText[0]).intern());
							int macStep = altStateCounter + 17;
							stateCounter = macStep % 128;
							int macParity = macStep % 2;
							// Plaintext bytes 2 to 5, four bytes, are carried into the MAC input.
							byte[] authenticated_mam_xn = Arrays.copyOfRange(
									plainDataDecrypted, 2, 6);
							ILogger xnLogger = TagSession.getInstance().getModules().getLogger();
							ILogger.LogLevel xnLevel = ILogger.LogLevel.DEBUG;
							StringBuilder xnBuilder = new StringBuilder().append(prefix).append(flags);
							char xnKey = (char) (ViewConfiguration.getTouchSlop() >> 8);
							int xnLength = 36 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
							long xnActionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
							int xnOffset = (xnActionTimeout < 0L ? -1 : xnActionTimeout == 0L ? 0 : 1) + 1405;
							Object[] xnText = new Object[1];
							decodeString(xnKey, xnLength, xnOffset, xnText);
							xnLogger.log(xnLevel, tag,
									xnBuilder.append(((String) xnText[0]).intern())
									.append(CustomModules.getUtility().dumpBytes(authenticated_mam_xn)).toString());
							// Fixed two-byte header of the MAC input, 0xDA 0x80 in hex.
							byte[] macPrefix = {-38, -128};
							ILogger macPrefixLogger = TagSession.getInstance().getModules().getLogger();
							ILogger.LogLevel macPrefixLevel = ILogger.LogLevel.DEBUG;
							StringBuilder macPrefixBuilder = new StringBuilder().append(prefix).append(flags);
							char macPrefixKey = (char) (26475 - TextUtils.indexOf("", '0', 0));
							int macPrefixLength = 24 - TextUtils.lastIndexOf("", '0', 0, 0);
							int macPrefixOffset = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1442;
							Object[] macPrefixText = new Object[1];
							decodeString(macPrefixKey, macPrefixLength, macPrefixOffset, macPrefixText);
							macPrefixLogger.log(macPrefixLevel, tag,
									macPrefixBuilder.append(((String) macPrefixText[0]).intern())
									.append(CustomModules.getUtility().dumpBytes(macPrefix)).toString());
							// Reversing the 10-byte nonce and keeping bytes 6 to 9 gives nT[3],
							// nT[2], nT[1], nT[0], the first four nonce bytes in reverse order.
							byte[] icNR = CustomModules.getUtility().reverseBytes(nT);
							byte[] icNR_rev = Arrays.copyOfRange(icNR, 6, icNR.length);
							ILogger icNRLogger = TagSession.getInstance().getModules().getLogger();
							ILogger.LogLevel icNRLevel = ILogger.LogLevel.DEBUG;
							StringBuilder icNRBuilder = new StringBuilder().append(prefix).append(flags);
							long icNRUptime = SystemClock.uptimeMillis();
							char icNRKey = (char) (29178 - (icNRUptime < 0L ? -1 : icNRUptime == 0L ? 0 : 1));
							int icNRLength = 23 - View.MeasureSpec.getSize(0);
							int icNROffset = ExpandableListView.getPackedPositionGroup(0L) + 1467;
							Object[] icNRText = new Object[1];
							decodeString(icNRKey, icNRLength, icNROffset, icNRText);
							icNRLogger.log(icNRLevel, tag,
									icNRBuilder.append(((String) icNRText[0]).intern())
									.append(CustomModules.getUtility().dumpBytes(icNR_rev)).toString());
							// The MAC input is built as header, reversed nonce bytes, six trailer
							// bytes, then the four plaintext bytes: 2 + 4 + 6 + 4 = 16 bytes, one
							// AES block.
							byte[] xdata = CustomModules.getUtility().concat(encryptedAndTag, authenticated_mam_xn);
							ILogger xdataLogger = TagSession.getInstance().getModules().getLogger();
							ILogger.LogLevel xdataLevel = ILogger.LogLevel.DEBUG;
							StringBuilder xdataBuilder = new StringBuilder().append(prefix).append(flags);
							char xdataKey = (char) (ImageFormat.getBitsPerPixel(0) + 1);
							int xdataLength = ExpandableListView.getPackedPositionChild(0L) + 29;
							int xdataOffset = 1490 - (android.os.Process.myTid() >> 22);
							Object[] xdataText = new Object[1];
							decodeString(xdataKey, xdataLength, xdataOffset, xdataText);
							xdataLogger.log(xdataLevel, tag,
									xdataBuilder.append(((String) xdataText[0]).intern())
									.append(CustomModules.getUtility().dumpBytes(xdata)).toString());
							byte[] XM1 = CustomModules.getUtility().concat(icNR_rev, xdata);
							ILogger xm1Logger = TagSession.getInstance().getModules().getLogger();
							ILogger.LogLevel xm1Level = ILogger.LogLevel.DEBUG;
							StringBuilder xm1Builder = new StringBuilder().append(prefix).append(flags);
							char xm1Key = (char) (11464 - TextUtils.indexOf("", ""));
							int xm1Length = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 27;
							int xm1Offset = 1518 - Drawable.resolveOpacity(0, 0);
							Object[] xm1Text = new Object[1];
							decodeString(xm1Key, xm1Length, xm1Offset, xm1Text);
							xm1Logger.log(xm1Level, tag,
									xm1Builder.append(((String) xm1Text[0]).intern())
									.append(CustomModules.getUtility().dumpBytes(XM1)).toString());
							byte[] XM = CustomModules.getUtility().concat(macPrefix, XM1);
							ILogger xmLogger = TagSession.getInstance().getModules().getLogger();
							ILogger.LogLevel xmLevel = ILogger.LogLevel.DEBUG;
							StringBuilder xmBuilder = new StringBuilder().append(prefix).append(flags);
							char xmKey = (char) (14449 - (ViewConfiguration.getEdgeSlop() >> 16));
							int xmLength = 23 - (ViewConfiguration.getPressedStateDuration() >> 16);
							int xmOffset = 1544 - TextUtils.lastIndexOf("", '0');
							Object[] xmText = new Object[1];
							decodeString(xmKey, xmLength, xmOffset, xmText);
							xmLogger.log(xmLevel, tag,
									xmBuilder.append(((String) xmText[0]).intern())
									.append(CustomModules.getUtility().dumpBytes(XM)).toString());
							// The MAC is produced by passing the 16-byte block to decrypt under
							// the same key used for the reply.
							byte[] macValue = cryptoGram.decrypt(keyData, iv, XM);
							ILogger macValueLogger = TagSession.getInstance().getModules().getLogger();
							ILogger.LogLevel macValueLevel = ILogger.LogLevel.DEBUG;
							StringBuilder macValueBuilder = new StringBuilder().append(prefix).append(flags);
							char macValueKey = (char) ExpandableListView.getPackedPositionType(0L);
							int macValueLength = 20 - TextUtils.lastIndexOf("", '0', 0, 0);
							int macValueOffset = (ViewConfiguration.getFadingEdgeLength() >> 16) + 1568;
							Object[] macValueText = new Object[1];
							decodeString(macValueKey, macValueLength, macValueOffset, macValueText);
							macValueLogger.log(macValueLevel, tag,
									macValueBuilder.append(((String) macValueText[0]).intern())
									.append(CustomModules.getUtility().dumpBytes(macValue)).toString());
							// The MAC is reversed before it goes into the command, like the
							// byte-order reversal applied to incoming data.
							byte[] reversedMac = CustomModules.getUtility().reverseBytes(macValue);
							ILogger reversedMacLogger = TagSession.getInstance().getModules().getLogger();
							ILogger.LogLevel reversedMacLevel = ILogger.LogLevel.DEBUG;
							StringBuilder reversedMacBuilder = new StringBuilder().append(prefix).append(flags);
							char reversedMacKey = (char) (ViewConfiguration.getEdgeSlop() >> 16);
							long macThreadTime = SystemClock.currentThreadTimeMillis();
							int reversedMacLength = 23 - (macThreadTime < -1L ? -1 : macThreadTime == -1L ? 0 : 1);
							float macComplexToFloat = TypedValue.complexToFloat(0);
							int reversedMacOffset = (macComplexToFloat > 0.0F ? 1
									: macComplexToFloat == 0.0F ? 0 : -1) + 1589;
							Object[] reversedMacText = new Object[1];
							decodeString(reversedMacKey, reversedMacLength, reversedMacOffset, reversedMacText);
							reversedMacLogger.log(reversedMacLevel, tag,
									reversedMacBuilder.append(((String) reversedMacText[0]).intern())
									.append(CustomModules.getUtility().dumpBytes(reversedMac)).toString());
							// MAC command layout: 0x00, 0x06, then the 16 reversed MAC bytes, 18
							// bytes in all. A MAC longer than 16 bytes would not fit, and
							// arraycopy would throw.
							byte[] mac_auth_mam_mac_command = new byte[2 + 16];
							mac_auth_mam_mac_command[0] = 0x00;
							mac_auth_mam_mac_command[1] = 0x06;
							System.arraycopy(reversedMac, 0, mac_auth_mam_mac_command, 2, reversedMac.length);
							CommandFrame mac_auth_mamFrame = CommandFrameFactory.buildMamCommand(holder, flags,
									mac_auth_mam_mac_command);
							ILogger macFrameLogger = TagSession.getInstance().getModules().getLogger();
							ILogger.LogLevel macFrameLevel = ILogger.LogLevel.DEBUG;
							StringBuilder macFrameBuilder = new StringBuilder().append(prefix).append(flags);
							char macFrameKey = (char) ((ViewConfiguration.getTouchSlop() >> 8) + 37351);
							int macFrameLength = 31 - TextUtils.indexOf("", '0');
							int macFrameOffset = 1610 - ExpandableListView.getPackedPositionChild(0L);
							Object[] macFrameText = new Object[1];
							decodeString(macFrameKey, macFrameLength, macFrameOffset, macFrameText);
							macFrameLogger.log(macFrameLevel, tag,
									macFrameBuilder.append(((String) macFrameText[0]).intern())
									.append(CustomModules.getUtility().dumpBytes(mac_auth_mamFrame.getBytes()))
									.toString());
							byte[] resp_mac_command = ApduResponseReader.exchange(
									holder.getApduHandler(),
									mac_auth_mamFrame).getData();
							ILogger macResponseLogger = TagSession.getInstance().getModules().getLogger();
							ILogger.LogLevel macResponseLevel = ILogger.LogLevel.DEBUG;
							StringBuilder macResponseBuilder = new StringBuilder().append(prefix).append(flags);
							char macResponseKey = (char) (27258 - (android.os.Process.myTid() >> 22));
							int macResponseLength = 21 - ImageFormat.getBitsPerPixel(0);
							int macResponseOffset = (ViewConfiguration.getEdgeSlop() >> 16) + 1643;
							Object[] macResponseText = new Object[1];
							decodeString(macResponseKey, macResponseLength, macResponseOffset, macResponseText);
							macResponseLogger.log(macResponseLevel, tag,
									macResponseBuilder.append(((String) macResponseText[0]).intern())
									.append(CustomModules.getUtility().dumpBytes(resp_mac_command)).toString());
							// Only a one-byte reply is judged. It is accepted when it equals
							// MAC_ACCEPTED_RESPONSE; any other single byte throws
							// SecurityException, and any other length throws
							// InvalidResponseLengthException.
							if (resp_mac_command != null
									&& resp_mac_command.length == 1) {
								if (Arrays.equals(resp_mac_command,
										IsoCommandCodes.MAC_ACCEPTED_RESPONSE)) {
									ILogger acceptedLogger = TagSession.getInstance().getModules().getLogger();
									ILogger.LogLevel acceptedLevel = ILogger.LogLevel.DEBUG;
									long acceptedGroupPosition = ExpandableListView.getPackedPositionForGroup(0);
									char acceptedKey = (char) (acceptedGroupPosition < 0L ? -1
											: acceptedGroupPosition == 0L ? 0 : 1);
									int acceptedLength = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 25;
									float acceptedComplexToFloat = TypedValue.complexToFloat(0);
									int acceptedOffset = (acceptedComplexToFloat > 0.0F ? 1
											: acceptedComplexToFloat == 0.0F ? 0 : -1) + 1701;
									Object[] acceptedText = new Object[1];
									decodeString(acceptedKey, acceptedLength, acceptedOffset, acceptedText);
									acceptedLogger.log(acceptedLevel, tag, ((String) acceptedText[0]).intern());
									return;
								}
								ILogger rejectedLogger = TagSession.getInstance().getModules().getLogger();
								ILogger.LogLevel rejectedLevel = ILogger.LogLevel.DEBUG;
								char rejectedKey = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
								int rejectedLength = 26 - TextUtils.indexOf("", '0', 0);
								int rejectedOffset = View.MeasureSpec.makeMeasureSpec(0, 0) + 1726;
								Object[] rejectedText = new Object[1];
								decodeString(rejectedKey, rejectedLength, rejectedOffset, rejectedText);
								rejectedLogger.log(rejectedLevel, tag, ((String) rejectedText[0]).intern());
								char rejectionKey = (char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 8528);
								int rejectionLength = 28 - Color.blue(0);
								float rejectionScrollFriction = ViewConfiguration.getScrollFriction();
								int rejectionOffset = 1754 - (rejectionScrollFriction > 0.0F ? 1
										: rejectionScrollFriction == 0.0F ? 0 : -1);
								Object[] rejectionText = new Object[1];
								decodeString(rejectionKey, rejectionLength, rejectionOffset, rejectionText);
								String message = ((String) rejectionText[0]).intern();
								throw new com.ralvelor.nfclib.exceptions.SecurityException(message);
							}
							char macLengthErrorKey = (char) Color.alpha(0);
							int macLengthErrorLength = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 36;
							int macLengthErrorOffset = ExpandableListView.getPackedPositionType(0L) + 1665;
							Object[] macLengthErrorText = new Object[1];
							decodeString(macLengthErrorKey, macLengthErrorLength, macLengthErrorOffset,
									macLengthErrorText);
							String message = ((String) macLengthErrorText[0]).intern();
							throw new InvalidResponseLengthException(message);
						}
					}
					// Reached when the header or the echoed nonce does not match.
					ILogger failureLogger = TagSession.getInstance().getModules().getLogger();
					ILogger.LogLevel failureLevel = ILogger.LogLevel.DEBUG;
					float failurePointLength = PointF.length(0.0F, 0.0F);
					char failureKey = (char) (failurePointLength > 0.0F ? 1 : failurePointLength == 0.0F ? 0 : -1);
					int failureLength = 26 - TextUtils.getCapsMode("", 0, 0);
					long failureThreadTime = SystemClock.currentThreadTimeMillis();
					int failureOffset = (failureThreadTime < -1L ? -1 : failureThreadTime == -1L ? 0 : 1) + 1352;
					Object[] failureText = new Object[1];
					decodeString(failureKey, failureLength, failureOffset, failureText);
					failureLogger.log(failureLevel, tag, ((String) failureText[0]).intern());
					char errorKey = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
					int errorLength = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 27;
					int errorOffset = Color.argb(0, 0, 0, 0) + 1379;
					Object[] errorText = new Object[1];
					decodeString(errorKey, errorLength, errorOffset, errorText);
					String message = ((String) errorText[0]).intern();
					throw new com.ralvelor.nfclib.exceptions.SecurityException(message);
				}
				// Reached for a null first reply or one whose length is not 23.
				float maxVolume = AudioTrack.getMaxVolume();
				char lengthErrorKey = (char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
				int lengthErrorLength = (ViewConfiguration.getTapTimeout() >> 16) + 35;
				int lengthErrorOffset = (ViewConfiguration.getEdgeSlop() >> 16) + 1090;
				Object[] lengthErrorText = new Object[1];
				decodeString(lengthErrorKey, lengthErrorLength, lengthErrorOffset, lengthErrorText);
				String message = ((String) lengthErrorText[0]).intern();
				throw new InvalidResponseLengthException(message);
			}
			// Reached when kid is not in tagList.
			long kidActionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
			char kidErrorKey = (char) (1 - (kidActionTimeout < 0L ? -1 : kidActionTimeout == 0L ? 0 : 1));
			int kidErrorLength = TextUtils.getOffsetAfter("", 0) + 13;
			int kidErrorOffset = View.MeasureSpec.getMode(0) + 720;
			Object[] kidErrorText = new Object[1];
			decodeString(kidErrorKey, kidErrorLength, kidErrorOffset, kidErrorText);
			String message = ((String) kidErrorText[0]).intern();
			throw new UsageException(message);
		}
		// Reached when keyData is null, before anything is sent.
		float keyDataPointLength = PointF.length(0.0F, 0.0F);
		char keyDataErrorKey = (char) (keyDataPointLength > 0.0F ? 1 : keyDataPointLength == 0.0F ? 0 : -1);
		int keyDataErrorLength = 23 - Color.red(0);
		int keyDataErrorOffset = View.resolveSize(0, 0) + 697;
		Object[] keyDataErrorText = new Object[1];
		decodeString(keyDataErrorKey, keyDataErrorLength, keyDataErrorOffset, keyDataErrorText);
		String message = ((String) keyDataErrorText[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Sends a challenge with the same 13-byte layout as authenticateTAM, but does no keyData or
	 * kid checks and no verification. The response is only logged. The nonce lives in a local
	 * variable and is not kept after the method returns.
	 */
	@Override
	public void challenge(byte flags, byte kid) {
		int zero = 2 % 2;
		byte[] nT = TagSession.getInstance().getModules().getCrypto().generateRandom(10);
		ILogger logger = TagSession.getInstance().getModules().getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		String tag = AbstractICodeTag.logTag;
		StringBuilder builder = new StringBuilder();
		char nonceKey = (char) ExpandableListView.getPackedPositionGroup(0L);
		int nonceLength = (ViewConfiguration.getFadingEdgeLength() >> 16) + 10;
		long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
		int nonceOffset = (groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1) + 1781;
		Object[] nonceText = new Object[1];
		decodeString(nonceKey, nonceLength, nonceOffset, nonceText);
		StringBuilder withNonce = builder.append(((String) nonceText[0]).intern()).append(Arrays.toString(nT));
		long dumpGroupPosition = ExpandableListView.getPackedPositionForGroup(0);
		char nonceDumpKey = (char) (dumpGroupPosition < 0L ? -1 : dumpGroupPosition == 0L ? 0 : 1);
		int nonceDumpLength = TextUtils.indexOf("", '0', 0) + 8;
		int nonceDumpOffset = 837 - View.MeasureSpec.getSize(0);
		Object[] nonceDumpText = new Object[1];
		decodeString(nonceDumpKey, nonceDumpLength, nonceDumpOffset, nonceDumpText);
		logger.log(level, tag,
				withNonce.append(((String) nonceDumpText[0]).intern())
				.append(CustomModules.getUtility().dumpBytes(nT)).toString());
		// Layout: 0x00, 0x00, kid, then the 10 nonce bytes.
		byte[] challenge_cmd_var = new byte[3 + 10];
		challenge_cmd_var[0] = 0x00;
		challenge_cmd_var[1] = 0x00;
		challenge_cmd_var[2] = kid;
		System.arraycopy(nT, 0, challenge_cmd_var, 3, nT.length);
		ILogger commandLogger = TagSession.getInstance().getModules().getLogger();
		ILogger.LogLevel commandLevel = ILogger.LogLevel.DEBUG;
		StringBuilder commandBuilder = new StringBuilder();
		char commandKey = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
		int commandLength = 9 - (ViewConfiguration.getEdgeSlop() >> 16);
		int commandOffset = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 1791;
		Object[] commandText = new Object[1];
		decodeString(commandKey, commandLength, commandOffset, commandText);
		StringBuilder withCommand = commandBuilder.append(((String) commandText[0]).intern())
				.append(Arrays.toString(challenge_cmd_var));
		char commandDumpKey = (char) (24024 - TextUtils.indexOf("", "", 0, 0));
		int commandDumpLength = 7 - (ViewConfiguration.getLongPressTimeout() >> 16);
		long elapsedRealtime = SystemClock.elapsedRealtime();
		int commandDumpOffset = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 1799;
		Object[] commandDumpText = new Object[1];
		decodeString(commandDumpKey, commandDumpLength, commandDumpOffset, commandDumpText);
		commandLogger.log(commandLevel, tag,
				withCommand.append(((String) commandDumpText[0]).intern())
				.append(CustomModules.getUtility().dumpBytes(challenge_cmd_var)).toString());
		CommandFrame cmdchallenge_cmdFrame = CommandFrameFactory.buildChallenge(
				holder,
				flags,
				challenge_cmd_var);
		byte[] challengeResponse = ApduResponseReader.exchange(
				holder.getApduHandler(),
				cmdchallenge_cmdFrame).getData();
		ILogger responseLogger = TagSession.getInstance().getModules().getLogger();
		ILogger.LogLevel responseLevel = ILogger.LogLevel.DEBUG;
		StringBuilder responseBuilder = new StringBuilder();
		char responseKey = (char) (AndroidCharacter.getMirror('0') + 42130);
		int responseLength = (ViewConfiguration.getWindowTouchSlop() >> 8) + 11;
		float minVolume = AudioTrack.getMinVolume();
		int responseOffset = 826 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
		Object[] responseText = new Object[1];
		decodeString(responseKey, responseLength, responseOffset, responseText);
		StringBuilder withResponse = responseBuilder.append(((String) responseText[0]).intern())
				.append(Arrays.toString(challengeResponse));
		char responseDumpKey = (char) View.MeasureSpec.getMode(0);
		int responseDumpLength = 7 - ExpandableListView.getPackedPositionGroup(0L);
		float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		int responseDumpOffset = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 837;
		Object[] responseDumpText = new Object[1];
		decodeString(responseDumpKey, responseDumpLength, responseDumpOffset, responseDumpText);
		responseLogger.log(responseLevel, tag,
				withResponse.append(((String) responseDumpText[0]).intern())
				.append(CustomModules.getUtility().dumpBytes(challengeResponse)).toString());
		int exit = altStateCounter + 117;
		stateCounter = exit % 128;
		int exitParity = exit % 2;
	}

	/**
	 * Reads the buffer, drops the first response byte, reverses the rest and returns its
	 * decryption under keyData. For example, a 17-byte response leaves 16 bytes to decrypt. A null
	 * response throws NullPointerException at the copy. An empty one throws
	 * IllegalArgumentException, because copyOfRange gets a start of 1 past an end of 0.
	 */
	@Override
	public byte[] readBuffer(byte secInfoFlag, IKeyData keyData) {
		int zero = 2 % 2;
		CommandFrame cmdReadBufferFrame = CommandFrameFactory.buildReadBuffer(holder,
				secInfoFlag);
		byte[] response = ApduResponseReader.exchange(holder.getApduHandler(),
				cmdReadBufferFrame).getData();
		ILogger logger = TagSession.getInstance().getModules().getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		String tag = AbstractICodeTag.logTag;
		StringBuilder builder = new StringBuilder();
		float minVolume = AudioTrack.getMinVolume();
		char responseKey = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
		int responseLength = TextUtils.indexOf("", "", 0) + 23;
		int responseOffset = View.MeasureSpec.getMode(0) + 1807;
		Object[] responseText = new Object[1];
		decodeString(responseKey, responseLength, responseOffset, responseText);
		StringBuilder withResponse = builder.append(((String) responseText[0]).intern())
				.append(Arrays.toString(response));
		char responseDumpKey = (char) (24023 - ImageFormat.getBitsPerPixel(0));
		float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		int responseDumpLength = 7 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
		int responseDumpOffset = 1800 - (ViewConfiguration.getFadingEdgeLength() >> 16);
		Object[] responseDumpText = new Object[1];
		decodeString(responseDumpKey, responseDumpLength, responseDumpOffset, responseDumpText);
		logger.log(level, tag,
				withResponse.append(((String) responseDumpText[0]).intern())
				.append(CustomModules.getUtility().dumpBytes(response)).toString());
		// Byte 0 is excluded; only bytes 1 to the end go on to decryption.
		byte[] calculatedDataR = Arrays.copyOfRange(response, 1, response.length);
		ILogger dataLogger = TagSession.getInstance().getModules().getLogger();
		ILogger.LogLevel dataLevel = ILogger.LogLevel.DEBUG;
		StringBuilder dataBuilder = new StringBuilder();
		char dataKey = (char) (51684 - TextUtils.indexOf("", "", 0));
		int dataLength = 15 - (ViewConfiguration.getFadingEdgeLength() >> 16);
		int dataOffset = 1830 - TextUtils.getCapsMode("", 0, 0);
		Object[] dataText = new Object[1];
		decodeString(dataKey, dataLength, dataOffset, dataText);
		StringBuilder withData = dataBuilder.append(((String) dataText[0]).intern())
				.append(Arrays.toString(calculatedDataR));
		char dataDumpKey = (char) (ExpandableListView.getPackedPositionGroup(0L) + 24024);
		int dataDumpLength = 7 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
		int dataDumpOffset = 1799 - TextUtils.indexOf("", '0');
		Object[] dataDumpText = new Object[1];
		decodeString(dataDumpKey, dataDumpLength, dataDumpOffset, dataDumpText);
		dataLogger.log(dataLevel, tag,
				withData.append(((String) dataDumpText[0]).intern())
				.append(CustomModules.getUtility().dumpBytes(calculatedDataR)).toString());
		// Reversed as a whole, as in the authentication methods, before the cipher sees the data.
		byte[] reversedCalculatedDataR = CustomModules.getUtility().reverseBytes(
				calculatedDataR);
		byte[] plaintextSKenc = cryptoGram.decrypt(keyData, iv,
				reversedCalculatedDataR);
		ILogger plainLogger = TagSession.getInstance().getModules().getLogger();
		ILogger.LogLevel plainLevel = ILogger.LogLevel.DEBUG;
		StringBuilder plainBuilder = new StringBuilder();
		char plainKey = (char) (5983 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
		float complexToFloat = TypedValue.complexToFloat(0);
		int plainLength = 24 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
		int plainOffset = Gravity.getAbsoluteGravity(0, 0) + 1845;
		Object[] plainText = new Object[1];
		decodeString(plainKey, plainLength, plainOffset, plainText);
		StringBuilder withPlain = plainBuilder.append(((String) plainText[0]).intern())
				.append(Arrays.toString(plaintextSKenc));
		char plainDumpKey = (char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0));
		long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		int plainDumpLength = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 6;
		int plainDumpOffset = 837 - Drawable.resolveOpacity(0, 0);
		Object[] plainDumpText = new Object[1];
		decodeString(plainDumpKey, plainDumpLength, plainDumpOffset, plainDumpText);
		plainLogger.log(plainLevel, tag,
				withPlain.append(((String) plainDumpText[0]).intern())
				.append(CustomModules.getUtility().dumpBytes(plaintextSKenc)).toString());
		int exit = altStateCounter + 125;
		stateCounter = exit % 128;
		int exitParity = exit % 2;
		// The decrypted bytes are returned directly; no length or content check is made.
		return plaintextSKenc;
	}

	/**
	 * Logs the parameter request frame, sends it, logs the response data and returns it unparsed.
	 */
	@Override
	public byte[] parameterRequest(byte secureLocation) {
		int zero = 2 % 2;
		CommandFrame cmdparamReqFrame = CommandFrameFactory.buildParameterRequest(holder,
				secureLocation);
		ILogger logger = TagSession.getInstance().getModules().getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		String tag = AbstractICodeTag.logTag;
		StringBuilder builder = new StringBuilder();
		char key = (char) (Color.red(0) + 18081);
		int length = 30 - ImageFormat.getBitsPerPixel(0);
		int offset = 1868 - ImageFormat.getBitsPerPixel(0);
		Object[] text = new Object[1];
		decodeString(key, length, offset, text);
		logger.log(level, tag,
				builder.append(((String) text[0]).intern())
				.append(CustomModules.getUtility().dumpBytes(cmdparamReqFrame.getBytes())).toString());
		ApduResponse response = ApduResponseReader
				.exchange(holder.getApduHandler(),
						cmdparamReqFrame);
		ILogger responseLogger = TagSession.getInstance().getModules().getLogger();
		ILogger.LogLevel responseLevel = ILogger.LogLevel.DEBUG;
		StringBuilder responseBuilder = new StringBuilder();
		char responseKey = (char) (android.os.Process.myPid() >> 22);
		int responseLength = 40 - TextUtils.lastIndexOf("", '0', 0);
		int responseOffset = 1900 - View.MeasureSpec.getMode(0);
		Object[] responseText = new Object[1];
		decodeString(responseKey, responseLength, responseOffset, responseText);
		responseLogger.log(responseLevel, tag,
				responseBuilder.append(((String) responseText[0]).intern())
				.append(CustomModules.getUtility().dumpBytes(response.getData())).toString());
		byte[] data = response.getData();
		int exit = stateCounter + 9;
		altStateCounter = exit % 128;
		int exitParity = exit % 2;
		return data;
	}

	/**
	 * password goes into the parameter-select frame as given. The frame is logged before sending
	 * and the response data is discarded.
	 */
	@Override
	public void parameterSelect(byte secureLocation, byte[] password) {
		int zero = 2 % 2;
		CommandFrame cmdparamSelFrame = CommandFrameFactory.buildParameterSelect(holder,
				secureLocation,
				password);
		ILogger logger = TagSession.getInstance().getModules().getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		String tag = AbstractICodeTag.logTag;
		StringBuilder builder = new StringBuilder();
		char key = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
		int length = 30 - TextUtils.indexOf("", '0', 0);
		int offset = 1941 - Gravity.getAbsoluteGravity(0, 0);
		Object[] text = new Object[1];
		decodeString(key, length, offset, text);
		logger.log(level, tag,
				builder.append(((String) text[0]).intern())
				.append(CustomModules.getUtility().dumpBytes(cmdparamSelFrame.getBytes())).toString());
		ApduResponseReader.exchange(holder.getApduHandler(), cmdparamSelFrame);
		int exit = stateCounter + 11;
		altStateCounter = exit % 128;
		if (exit % 2 == 0) {
			int fault = 53 / 0;
		}
	}

	// Decodes a run of the character table into a string stored in out[0].
	private static void decodeString(char key, int length, int offset, Object[] out) {
		int zero = 2 % 2;
		com.decoder.state.IndexHolder position = new com.decoder.state.IndexHolder();
		// Values are computed in a first pass into a long array, then narrowed to char in a second
		// pass.
		long[] mixed = new long[length];
		position.index = 0;
		while (position.index < length) {
			// For position i, the value is the low 16 bits of charTable[offset + i] XOR the 64-bit
			// constant, then XOR i times (constant XOR keyMask), then XOR key. Only the low 16
			// bits survive the later char cast. Entries offset to offset + length - 1 are read, so
			// that range must lie inside the table.
			mixed[position.index] = (char) (int) (charTable[offset + position.index] ^ 0xa616c08ee57f916bL)
					^ position.index * (0xa616c08ee57f916bL ^ keyMask) ^ key;
			position.index++;
		}
		char[] chars = new char[length];
		outer: while (true) {
			position.index = 0;
			while (position.index < length) {
				int step = charStateA + 59;
				charStateB = step % 128;
				if (step % 2 == 0) {
					chars[position.index] = (char) (int) mixed[position.index];
					int current = position.index;
					continue outer;
				}
				chars[position.index] = (char) (int) mixed[position.index];
				position.index++;
			}
			// The string always has exactly length characters. It is handed back through out[0]
			// because the method returns nothing.
			String decoded = new String(chars);
			int step = charStateB + 77;
			charStateA = step % 128;
			int parity = step % 2;
			out[0] = decoded;
			return;
		}
	}

	// Loads the encoded character table used by decodeString.
	static void loadCharTable() {
		try {
			// Bytes are read through ByteBuffer.asCharBuffer, which uses big-endian order by
			// default, two bytes per char, to fill exactly 1972 entries.
			char[] cs = new char[1972];
			ByteBuffer.wrap(""
					.getBytes("ISO-8859-1")).asCharBuffer().get(cs, 0, 1972);
			charTable = cs;
			keyMask = 6745034742070071598L;
		} catch (Throwable throwable) {
			// Any throwable, including the checked UnsupportedEncodingException that getBytes
			// declares, leaves through rethrow without needing a throws clause.
			throw rethrow(throwable);
		}
	}

	/**
	 * Throws its argument unchanged while the compiler sees an unchecked type. The cast to T is
	 * erased, so no check happens at run time. The RuntimeException return type lets callers write
	 * throw rethrow(t), so the compiler knows the call never completes normally.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
