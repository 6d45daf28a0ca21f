/*
 * Builds and runs the card command that clears the records of one file. generateAPDU sends class
 * 0x90, instruction 0xEB and a one-byte header holding the file number, with no command data. The
 * read, write and read/write access conditions given to the constructor decide whether
 * authentication is needed. That choice in turn selects between the caller's communication mode
 * and Plain for both the command and the response. handleResponse checks the status, keeps the
 * response data for returnResponse and marks the command as finished.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.view.ViewConfiguration;

import com.ralvelor.nfclib.interfaces.ILogger;
import com.decoder.strings.CharTransform;

class MFPClearRecordFileCommand extends AbstractMIFAREPrimeCommand {

	private static int decodeSlot;
	private static int lastDecodeSlot = 1;
	/**
	 * decodeIndex and apduIndex are static, so all instances share them; each method recomputes
	 * one from the other modulo 128, which makes their values depend on the order of calls across
	 * instances.
	 */
	private static int decodeIndex;
	/**
	 * Set by initReaderKey and XORed with READERKEY to form the key that decodeString uses.
	 */
	private static long readerKey;
	private static final String TAG;
	private static int apduIndex = 1;
	/**
	 * Number of leading decoded chars that act as a rotating XOR mask and are then dropped from
	 * the result.
	 */
	private static final int CHARTRANSFORM_OFFSET = 4;
	private static final long READERKEY = 0x735a8a4c0b094192L;

	private final int fileNumber;
	private final byte readAccess;
	private final byte writeAccess;
	private final byte readWriteAccess;
	/**
	 * Stays null until handleResponse runs.
	 */
	private byte[] responseData = null;
	private final	MFPCard.CommunicationMode commMode;
	private final	ILogger mLogger;

	static {
		// Must come first, because decodeString reads readerKey.
		initReaderKey();
		// Color.blue keeps only the low 8 bits of the color, so 0 gives a seed of 0.
		int blue = Color.blue(0);
		Object[] result = new Object[1];
		decodeString("", blue, result);
		TAG = ((String) result[0]).intern();
		int step = decodeIndex + 45;
		apduIndex = step % 128;
		int parity = step % 2;
	}

	/**
	 * Initializes a new command that clears the records of the given file.
	 * 
	 * @param fileNumber
	 *            file whose records are cleared
	 * @param commMode
	 *            communication mode used when authentication is required
	 * @param readAccess
	 *            read access condition of the file
	 * @param readWriteAccess
	 *            read/write access condition of the file
	 * @param writeAccess
	 *            write access condition of the file
	 */
	MFPClearRecordFileCommand(final int fileNumber,MFPCard.CommunicationMode commMode,byte readAccess,byte readWriteAccess,byte writeAccess) {
		this.fileNumber = fileNumber;
		this.commMode = commMode;
		this.readAccess = readAccess;
		this.readWriteAccess = readWriteAccess;
		this.writeAccess = writeAccess;
		// The logger is taken from the shared context once, at construction.
		mLogger = DESFireLightContext.getInstance().getLogger();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public MIFAREPrimeAPDU generateAPDU(MFPCard.APDUFormat format) {
		int ignored = 2 % 2;
		MIFAREPrimeAPDU apdu = new MIFAREPrimeAPDU((byte) 0x90, (byte) 0xEB,
				(byte) 0x00, (byte) 0x00);
		// The int is narrowed to its low 8 bits, so file number 0x101 would be sent as 0x01.
		final byte[] commandHeader = new byte[] { (byte) fileNumber };
		apdu.setCommandHeader(commandHeader);

		int step = apduIndex + 107;
		decodeIndex = step % 128;
		int parity = step % 2;
		return apdu;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void handleResponse(final ResponseAPDU response) {
		int ignored = 2 % 2;
		StringBuilder builder = new StringBuilder();
		float scrollFriction = ViewConfiguration.getScrollFriction();
		// Seed is the sign of the friction minus one, so any positive friction gives 0.
		int seed = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1;
		Object[] result = new Object[1];
		decodeString("", seed, result);
		// The response is logged before its status is checked, so failing responses are logged
		// too.
		logDebug(builder.append(((String) result[0]).intern()).append(response).toString());
		Error.checkForISO7816Error(response.getResponseCode());
		// Data is kept and the command marked finished only after the status check returns.
		responseData = response.getResponseData();
		setExecutionOver(true);
		int step = apduIndex + 33;
		decodeIndex = step % 128;
		int parity = step % 2;
	}

	/**
	 * Decides from the configured read, write and read/write access
	 * conditions whether authentication is needed before the command is sent.
	 */
	@Override
	public boolean isAuthenticationRequired() {
		int ignored = 2 % 2;
		int step = decodeIndex + 37;
		int next = step % 128;
		apduIndex = next;

		boolean isReadWriteFree = (step % 2 == 0) ? readWriteAccess == 0x0b
				: readWriteAccess == 0x0E;

		// Authentication is skipped only when the read/write check passes and read and write
		// access are both 0x0E.
		if (isReadWriteFree) {
			if (readAccess != 0x0E) {
				return true;
			}
			int innerStep = next + 39;
			decodeIndex = innerStep % 128;
			int innerParity = innerStep % 2;
			if (writeAccess != 0x0E) {
				return true;
			}
			return false;
		}
		next += 21;
		decodeIndex = next % 128;
		int parity = next % 2;
		return true;
	}

	@Override
	public MFPCard.CommunicationMode getCommandCommunicationMode(boolean rotateIV) {
		int ignored = 2 % 2;
		int step = apduIndex + 111;
		decodeIndex = step % 128;
		int parity = step % 2;
		// When authentication is needed, the mode passed to the constructor is used; otherwise it
		// falls back to Plain.
		if (isAuthenticationRequired()) {
			int nextStep = apduIndex + 15;
			decodeIndex = nextStep % 128;
			int nextParity = nextStep % 2;
			return commMode;
		}
		return MFPCard.CommunicationMode.Plain;
	}

	@Override
	public MFPCard.CommunicationMode getResponseCommunicationMode(boolean rotateIV) {
		int ignored = 2 % 2;
		int step = apduIndex + 105;
		decodeIndex = step % 128;
		int parity = step % 2;
		// Mirrors getCommandCommunicationMode, so command and response always use the same mode.
		if (isAuthenticationRequired()) {
			return commMode;
		}
		MFPCard.CommunicationMode mode = MFPCard.CommunicationMode.Plain;
		int nextStep = decodeIndex + 111;
		apduIndex = nextStep % 128;
		int nextParity = nextStep % 2;
		return mode;
	}

	@Override
	public Object returnResponse() {
		int ignored = 2 % 2;
		int step = decodeIndex + 91;
		apduIndex = step % 128;
		if (step % 2 == 0) {
			throw null;
		}
		return responseData;
	}

	/**
	 * Log implementation.
	 * 
	 * @param msg
	 *            msg.
	 */
	private void logDebug(final String msg) {
		int ignored = 2 % 2;
		int step = decodeIndex + 111;
		apduIndex = step % 128;
		int parity = step % 2;
		ILogger logger = this.mLogger;
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int seed = android.os.Process.getGidForName("") + 1;
		Object[] result = new Object[1];
		decodeString("", seed, result);
		logger.log(level, ((String) result[0]).intern(), msg);
		int nextStep = decodeIndex + 103;
		apduIndex = nextStep % 128;
		if (nextStep % 2 == 0) {
			throw null;
		}
	}

	/**
	 * Decodes an encoded string.
	 *
	 * @param src encoded text
	 * @param poly seed of the decoding
	 * @param uid receives the decoded string in its first element
	 */
	private static void decodeString(final String src, final int poly, final Object[] uid) {
		Object source = src;
		int ignored = 2 % 2;
		if (src != null) {
			int entryStep = lastDecodeSlot + 77;
			decodeSlot = entryStep % 128;
			if (entryStep % 2 != 0) {
				src.toCharArray();
				throw null;
			}
			source = src.toCharArray();
		}
		char[] encodedInput = (char[]) source;
		CharTransform blobTransform = new CharTransform();
		// First pass: the library routine transforms the whole char array using the combined key
		// and the seed.
		char[] decodedChars = CharTransform.decodeStringGCRYPT(readerKey ^ READERKEY, encodedInput, poly);
		blobTransform.position = CHARTRANSFORM_OFFSET;
		int step = decodeSlot + 37;
		while (true) {
			lastDecodeSlot = step % 128;
			int parity = step % 2;
			if (blobTransform.position >= decodedChars.length) {
				break;
			}
			// Second pass, from index 4 onward: each char is XORed with one of the first four
			// chars and with its distance past the offset times the key; for example, index 5 uses
			// char 1 and 1 × key.
			blobTransform.shift = blobTransform.position - CHARTRANSFORM_OFFSET;
			decodedChars[blobTransform.position] = (char) (int) (decodedChars[blobTransform.position]
					^ decodedChars[blobTransform.position % CHARTRANSFORM_OFFSET]
					^ blobTransform.shift * (readerKey ^ READERKEY));
			blobTransform.position++;
			step = decodeSlot + 111;
		}
		// The four mask chars are cut off. A decoded array of exactly four chars gives an empty
		// string, and a shorter one makes the String constructor throw.
		uid[0] = new String(decodedChars, CHARTRANSFORM_OFFSET, decodedChars.length - CHARTRANSFORM_OFFSET);
	}

	static void initReaderKey()
	{
		readerKey = -5975131580731999146L;
	}
}
