/*
 * Validates a file-write request and turns it into one or more write APDUs (CLA 0x90, INS 0x8d),
 * sending the data in chunks. Each generateAPDU call sends the next chunk, then advances mOffset
 * and replaces mData with the unsent tail. Chunks are 224 bytes when the secure-messaging session
 * is authenticated and 248 otherwise. isExecutionOver becomes true only when the last chunk is
 * built, and handleResponse passes it on, so the command keeps running until that chunk is
 * answered. The access bytes decide whether authentication is needed and which communication mode
 * is used.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.ralvelor.nfclib.cipher.CounterState;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.UsageException;

import java.util.Arrays;

class MFPWriteDataCommand extends AbstractMIFAREPrimeCommand {

	private final int mFileNumber;
	private final MFPCard.CommunicationMode mCommunicationMode;
	private final byte writeAccess;
	private final byte readWriteAccess;
	/**
	 * Holds the card offset of the next unsent byte; it advances by the chunk length after every
	 * partial chunk is built.
	 */
	private int mOffset;
	/**
	 * Holds the bytes not yet sent; after each partial chunk it is replaced by the tail of the
	 * previous array.
	 */
	private byte[] mData;
	/**
	 * Set only when the final chunk is built; until then handleResponse keeps the command
	 * unfinished.
	 */
	private boolean isExecutionOver;

	MFPWriteDataCommand(int fileNumber, int offSet, byte[] data,
			MFPCard.CommunicationMode communicationMode, byte writeAccess, byte readWriteAccess) {

		this.mFileNumber = fileNumber;
		this.mOffset = offSet;
		this.mData = data;
		this.mCommunicationMode = communicationMode;
		this.writeAccess = writeAccess;
		this.readWriteAccess = readWriteAccess;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ralvelor.nfclib.desfire.AbstractMIFAREPrimeCommand#generateAPDU(com.ralvelor
	 * .nfclib.desfire.MFPCard.APDUFormat)
	 */
	@Override
	public MIFAREPrimeAPDU generateAPDU(MFPCard.APDUFormat apduFormat) {
		// Each validation failure builds its message through decryptString into the one-element
		// holder and throws UsageException before any field changes.
		if (this.mData == null) {
			Object[] deobfuscated = new Object[1];
			decryptString(null, null,
					127 - (KeyEvent.getMaxKeyCode() >> 16),
					"", deobfuscated);
			throw new UsageException(((String) deobfuscated[0]).intern());
		}
		if(this.mData.length == 0) {
			Object[] deobfuscated = new Object[1];
			decryptString(null, null,
					Color.argb(0, 0, 0, 0) + 127,
					"", deobfuscated);
			throw new UsageException(((String) deobfuscated[0]).intern());
		}

		// Only the low seven bits are checked, so masked values 0x20 to 0x7F are rejected while
		// 0x85 masks to 0x05 and passes; the same masked value goes into the header.
		if ((this.mFileNumber & 0x7f) > 0x1f) {
			Object[] deobfuscated = new Object[1];
			decryptString(null, null,
					127 - (android.os.Process.myPid() >> 22),
					"", deobfuscated);
			throw new UsageException(((String) deobfuscated[0]).intern());
		}

		if (this.mOffset < 0) {
			Object[] deobfuscated = new Object[1];
			decryptString(null, null,
					127 - (ViewConfiguration.getTapTimeout() >> 16), "",
					deobfuscated);
			throw new UsageException(((String) deobfuscated[0]).intern());
		}

		// The session state is read on every call, so the chunk size is chosen afresh for each
		// chunk.
		boolean isAuthenticated = MFPSecureMessagingManager.getIns().isAuthenticated();
		byte[] validDataSet = this.mData;
		// Data is sent in chunks of 224 bytes when authenticated, 248 bytes otherwise
		if(isAuthenticated && (validDataSet.length > 224)) {
			this.mData = Arrays.copyOfRange(validDataSet, 0, 224);
			// Header is the masked file number, a 3-byte offset and a 3-byte chunk length; for
			// example, 500 authenticated bytes from offset 0 go out as 224 at 0, 224 at 224, then
			// 52 at 448.
			MIFAREPrimeAPDU apdu = new MIFAREPrimeAPDU((byte) 0x90, (byte) 0x8d,
					(byte) 0x0, (byte) 0x0);
			apdu.setCommandHeader(CustomModules.getUtility().append(
					(new byte[][] { { (byte) (this.mFileNumber & 0x7f) },
							CustomModules.getUtility().intToBytes(this.mOffset, 3),
							CustomModules.getUtility().intToBytes(this.mData.length, 3) })));
			apdu.setCommandData(this.mData);
			// The offset advances only after the header is built, so this APDU carries the chunk's
			// starting offset.
			this.mOffset += 224;
			this.mData = Arrays.copyOfRange(validDataSet, 224, validDataSet.length);
			return apdu;
		} else {
			// Reached when the session is authenticated with at most 224 bytes left, or
			// unauthenticated with at most 248, so everything left goes out as the final chunk.
			if(isAuthenticated || validDataSet.length <= 248) {
				this.isExecutionOver = true;
				MIFAREPrimeAPDU apdu = new MIFAREPrimeAPDU((byte) 0x90,
						(byte) 0x8d, (byte) 0x0, (byte) 0x0);
				apdu.setCommandHeader(CustomModules.getUtility().append(
						(new byte[][] { { (byte) (this.mFileNumber & 0x7f) },
								CustomModules.getUtility().intToBytes(this.mOffset, 3),
								CustomModules.getUtility().intToBytes(this.mData.length, 3) })));
				apdu.setCommandData(this.mData);
				return apdu;
			} else {
				// Unauthenticated example: 500 bytes from offset 0 go out as 248 at 0, 248 at 248,
				// then 4 at 496.
				int currentOffset = this.mOffset;
				this.mData = Arrays.copyOfRange(validDataSet, 0, 248);
				MIFAREPrimeAPDU apdu = new MIFAREPrimeAPDU((byte) 0x90,
						(byte) 0x8d, (byte) 0x0, (byte) 0x0);
				apdu.setCommandHeader(CustomModules.getUtility().append(
						(new byte[][] { { (byte) (this.mFileNumber & 0x7f) },
								CustomModules.getUtility().intToBytes(currentOffset, 3),
								CustomModules.getUtility().intToBytes(this.mData.length, 3) })));
				apdu.setCommandData(this.mData);
				this.mOffset = currentOffset + 248;
				this.mData = Arrays.copyOfRange(validDataSet, 248, validDataSet.length);
				return apdu;
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ralvelor.nfclib.desfire.AbstractMIFAREPrimeCommand#isAuthenticationRequired
	 * ()
	 */
	@Override
	public boolean isAuthenticationRequired() {
		// Returns false when either access byte equals 0x0e; the same test selects Plain in both
		// communication-mode methods.
		return this.writeAccess != (byte) 0x0e
				&& this.readWriteAccess != (byte) 0x0e;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ralvelor.nfclib.desfire.AbstractMIFAREPrimeCommand#getCommandCommunicationMode
	 * (boolean)
	 */
	@Override
	public MFPCard.CommunicationMode getCommandCommunicationMode(
			boolean isLegacyModeEnabled) {
		// isLegacyModeEnabled is ignored; the configured mode applies only when neither access
		// byte is 0x0e.
		if (this.writeAccess != (byte) 0x0e
				&& this.readWriteAccess != (byte) 0x0e) {
			return this.mCommunicationMode;
		}

		return MFPCard.CommunicationMode.Plain;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ralvelor.nfclib.desfire.AbstractMIFAREPrimeCommand#getResponseCommunicationMode
	 * (boolean)
	 */
	@Override
	public MFPCard.CommunicationMode getResponseCommunicationMode(
			boolean isLegacyModeEnabled) {
		if (this.writeAccess != (byte) 0x0e
				&& this.readWriteAccess != (byte) 0x0e) {
			return this.mCommunicationMode;
		}

		return MFPCard.CommunicationMode.Plain;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ralvelor.nfclib.desfire.AbstractMIFAREPrimeCommand#returnResponse()
	 */
	@Override
	public Object returnResponse() {
		return null;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ralvelor.nfclib.desfire.AbstractMIFAREPrimeCommand#handleResponse(com.
	 * nxp.nfclib.desfire.ResponseAPDU)
	 */
	@Override
	public void handleResponse(ResponseAPDU responseAPDU) {
		// The status check runs first, so an error response throws before the execution flag is
		// passed on.
		Error.checkForISO7816Error(responseAPDU.getResponseCode());
		this.setExecutionOver(this.isExecutionOver);

	}

	/**
	 * These static inputs feed decryptString; decodeBytes and decodeChars choose which of its
	 * three paths runs.
	 */
	private static char[] charTable = {};
	private static int tableShift = -1243844167;
	private static boolean decodeBytes = true;
	private static boolean decodeChars = true;

	/**
	 * The cast to the erased type T is unchecked, so any Throwable, including checked ones,
	 * escapes without a throws clause; the return type lets callers write throw uncheckedThrow(t).
	 */
	private static <T extends Throwable> RuntimeException uncheckedThrow(Throwable t) throws T {
		throw (T) t;
	}

	// Decodes an obfuscated string into resultHolder[0]
	private static void decryptString(String src, int[] codePoints, int charOffset, String encoding, Object[] resultHolder) {

		// Each table entry is XORed with the low 16 bits of the long constant, and shift is the
		// low 32 bits of that constant XORed with tableShift; with decodeBytes true, the byte path
		// at the end runs.
		try {
			byte[] keyArr;
			if (encoding != null) {
				keyArr = encoding.getBytes("");
			} else {
				keyArr = null;
			}
			char[] toProcess = null;
			if (src != null) {
				toProcess = src.toCharArray();
			}

			CounterState cs = new CounterState();
			char[] table = MFPWriteDataCommand.charTable;
			if (table != null) {
				char[] resultData = new char[table.length];
				int i;
				for (i = 0; i < resultData.length; ++i) {
					resultData[i] = (char) (int) (table[i] ^ 0xd423615ab5dc70a2L);
				}
				table = resultData;
			}

			int shift = (int) (0xd423615ab5dc70a2L ^ MFPWriteDataCommand.tableShift);
			if (!MFPWriteDataCommand.decodeBytes) {
				if (MFPWriteDataCommand.decodeChars) {
					int count = toProcess.length;
					cs.countD = count;
					char[] ret = new char[count];
					// Input is read back to front: output position i takes input index length-1-i,
					// minus charOffset, looks it up in the table and subtracts shift.
					for (cs.countE = 0; cs.countE < ret.length; ++cs.countE) {
						ret[cs.countE] = (char) (table[toProcess[ret.length - 1 - cs.countE] - charOffset] - shift);
					}

					resultHolder[0] = new String(ret);
					return;
				}

				int count2 = codePoints.length;
				cs.countD = count2;
				char[] ret = new char[count2];
				for (cs.countE = 0; cs.countE < ret.length; ++cs.countE) {
					ret[cs.countE] = (char) (table[codePoints[ret.length - 1 - cs.countE] - charOffset]
							- shift);
				}

				resultHolder[0] = new String(ret);
				return;
			}

			// Here byte values are added to charOffset, whereas both char paths subtract it.
			int count3 = keyArr.length;
			cs.countD = count3;
			char[] ret = new char[count3];
			for (cs.countE = 0; cs.countE < ret.length; ++cs.countE) {
				ret[cs.countE] = (char) (table[keyArr[keyArr.length - 1 - cs.countE]
						+ charOffset] - shift);
			}

			resultHolder[0] = new String(ret);
		} catch (Throwable throwable) {
			// Any failure, including one from getBytes, is rethrown unchecked.
			throw uncheckedThrow(throwable);
		}
	}
}
