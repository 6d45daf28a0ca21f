/*
 * Builds a single record-write APDU (CLA 0x90, INS 0x8b) that sends the whole record at the given
 * offset in one exchange. Its access and communication-mode rules match those of the data-write
 * command. A static initializer sets the key fields and then builds TAG with a pair-wise
 * decryptString that uses those keys; logDebug uses the same routine to produce its log tag.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.media.AudioTrack;

import com.ralvelor.nfclib.cipher.Slot;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.ILogger;

class MFPWriteRecordCommand extends AbstractMIFAREPrimeCommand {

	private final int fileNumber;
	private final MFPCard.CommunicationMode communicationMode;
	private final byte writeAccess;
	private final byte readWriteAccess;
	private final byte[] dataToWrite;
	private final int offset;
	/**
	 * Taken from the DESFireLightContext singleton at construction, so that context must be
	 * available before a command is created.
	 */
	private final ILogger mLogger;

	private static final String TAG;

	MFPWriteRecordCommand(int fileNumber, int offSet,
			byte[] dataToWrite, MFPCard.CommunicationMode communicationMode, byte writeAccess,
			byte readWriteAccess) {
		this.fileNumber = fileNumber;
		this.offset = offSet;
		this.dataToWrite = dataToWrite;
		this.communicationMode = communicationMode;
		this.writeAccess = writeAccess;
		this.readWriteAccess = readWriteAccess;
		this.mLogger = DESFireLightContext.getInstance().getLogger();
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

		// Header is the unmasked file number byte, a 3-byte offset and a 3-byte data length; no
		// length limit or chunking is applied here.
		MIFAREPrimeAPDU apdu = new MIFAREPrimeAPDU((byte) 0x90, (byte) 0x8b, (byte) 0x0,
				(byte) 0x0);
		apdu.setCommandHeader(CustomModules.getUtility().append(
				new byte[][] { { (byte) this.fileNumber },
						CustomModules.getUtility().intToBytes(this.offset, 3),
						CustomModules.getUtility().intToBytes(this.dataToWrite.length, 3) }));
		apdu.setCommandData(this.dataToWrite);
		return apdu;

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
		Error.checkForISO7816Error(responseAPDU.getResponseCode());
		// One exchange finishes the command, so it is marked over once the status check passes.
		this.setExecutionOver(true);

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
		// Returns false when either access byte is 0x0e; the same test makes both mode methods
		// return Plain.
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
		if (this.writeAccess != (byte) 0x0e
				&& this.readWriteAccess != (byte) 0x0e) {
			return this.communicationMode;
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
			return this.communicationMode;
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

	/**
	 * Logs at DEBUG level under a tag produced by decryptString; Color.green(0) is 0, so 21
	 * characters are kept.
	 */
	private void logDebug(String debugLog) {
		Object[] resultHolder = new Object[1];
		decryptString("", 21 - Color.green(0), resultHolder);
		this.mLogger.log(ILogger.LogLevel.DEBUG, ((String) resultHolder[0]).intern(), debugLog);
	}

	/**
	 * Each key is used only after XOR with the low 16 bits of the long constant.
	 */
	private static char key0;
	private static char key1;
	private static char key2;
	private static char key3;

	static void initKeys() {
		key1 = (char) 0xd84c;
		key2 = (char) 0xede6;
		key0 = (char) 0x915b;
		key3 = (char) 0x2400;
	}

	static {
		// The keys must be assigned before decryptString runs below, because it reads them.
		initKeys();

		float minVolume = AudioTrack.getMinVolume();
		// length is 21 minus the sign of the minimum volume: 20, 21 or 22 when the volume is
		// positive, zero or negative.
		int length = 21 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
		Object[] resultHolder = new Object[1];
		decryptString("", length, resultHolder);
		TAG = ((String) resultHolder[0]).intern();
	}

	// Decrypts an obfuscated string with 16 rounds of TEA and keeps the first length chars
	private static void decryptString(String src, int length, Object[] resultHolder) {
		char[] toProcess;
		if(src != null) {
			toProcess = src.toCharArray();
		}
		else {
			toProcess = null;
		}

		Slot cs = new Slot();
		char[] resultData = new char[toProcess.length];
		cs.index = 0;
		char[] toProcess2 = new char[2];
		// Input is processed two chars at a time, so its length must be even, or toProcess[index +
		// 1] reads past the end.
		for(; cs.index < toProcess.length; cs.index += 2) {
			toProcess2[0] = toProcess[cs.index];
			toProcess2[1] = toProcess[cs.index + 1];
			// x starts at 58224 and drops by 40503 each round; the sums are computed as ints, but
			// the char casts keep only the low 16 bits.
			int x = 58224;
			int round;
			for(round = 0; true; round++) {
				if(round >= 16) {
					break;
				}

				char first = toProcess2[0];
				// By Java precedence this is (first+x) ^ ((first<<4)+k2) ^ ((first>>>5)+k3);
				// second is updated first, and its new value then feeds the update of first with
				// k1 and k0.
				toProcess2[1] = (char)(toProcess2[1] - (first + x ^ (first << 4)
						+ (char)(int)(MFPWriteRecordCommand.key2 ^ 0xebabe605337844f0L) ^ (first >>> 5)
						+ (char)(int)(MFPWriteRecordCommand.key3 ^ 0xebabe605337844f0L)));
				char second = toProcess2[1];
				toProcess2[0] = (char)(first - ((second >>> 5)
						+ (char)(int)(MFPWriteRecordCommand.key1 ^ 0xebabe605337844f0L)
						^ (second + x ^ (second << 4)
						+ (char)(int)(MFPWriteRecordCommand.key0 ^ 0xebabe605337844f0L))));
				x -= 40503;
			}

			resultData[cs.index] = toProcess2[0];
			resultData[cs.index + 1] = toProcess2[1];
		}

		// Only the first length chars are kept, so length must not exceed the decoded array size.
		resultHolder[0] = new String(resultData, 0, length);
	}
}
