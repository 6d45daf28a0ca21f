/*
 * Sends the command that commits the current card transaction and returns its response bytes.
 * generateAPDU builds class 0x90, instruction 0xC7, adding a header byte 0x01 only when the caller
 * asks for the transaction MAC counter and value. Both the command and the response use MAC mode
 * when the session is authenticated and Plain otherwise. handleResponse checks the status, logs a
 * hex dump of the data and rejects data of an unexpected length. It then stores the data for
 * returnResponse and marks the command as finished.
 */
package com.ralvelor.nfclib.desfire;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewConfiguration;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.cipher.IntPair;

class MFPCommitTransactionIDCCommand extends AbstractMIFAREPrimeCommand {
	private static int decodeSlot;
	private static int lastDecodeSlot = 1;
	/**
	 * Set by initCipherKey before the first decodeString call; it is mixed into every decoded
	 * char.
	 */
	private static long cipherKey;
	private static int decodeIndex;
	private static final String TAG;
	private static int stateIndex = 1;
	private final ILogger mLogger;
	/**
	 * When true, the command header asks the card to return the transaction MAC counter and value.
	 */
	private final boolean returnTMCAndTMV;
    /**
     * Stays null until handleResponse accepts a response.
     */
    private byte[] commitTransactionResponse;

	static {
		initCipherKey();
		// Any long-press timeout under 65536 ms shifts to 0, so the seed becomes 59611.
		int seed = (ViewConfiguration.getLongPressTimeout() >> 16) + 59611;
		Object[] result = new Object[1];
		decodeString("", seed, result);
		TAG = ((String) result[0]).intern();
		int step = decodeIndex + 123;
		stateIndex = step % 128;
		int parity = step % 2;
	}

		MFPCommitTransactionIDCCommand(final boolean returnTMCAndTMV)
		{
			// The logger is taken from the shared context once, at construction.
			mLogger = DESFireLightContext.getInstance().getLogger();
			this.returnTMCAndTMV=returnTMCAndTMV;
		}

	@Override
	public MIFAREPrimeAPDU generateAPDU(MFPCard.APDUFormat format) {
		int ignored = 2 % 2;
		MIFAREPrimeAPDU apdu = new MIFAREPrimeAPDU((byte) 0x90, (byte) 0xC7, (byte) 0x00, (byte) 0x00);

		// Without the flag no header is set, and the APDU carries only the four header bytes.
		if (returnTMCAndTMV) {
			int step = decodeIndex + 37;
			stateIndex = step % 128;
			if (step % 2 == 0) {
				apdu.setCommandHeader(new byte[] { (byte) 0x01 });
				throw null;
			}
			apdu.setCommandHeader(new byte[] { (byte) 0x01 });
		}

		return apdu;
	}

	@Override
	public boolean isAuthenticationRequired() {
		int ignored = 2 % 2;
		int step = decodeIndex + 15;
		stateIndex = step % 128;
		return step % 2 == 0;
	}

	@Override
	public MFPCard.CommunicationMode getCommandCommunicationMode(boolean authenticated) {
		int ignored = 2 % 2;
		int step = stateIndex + 77;
		int next = step % 128;
		decodeIndex = next;
		if (step % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		// Unauthenticated sessions send in Plain; authenticated ones use MAC.
		if (!authenticated) {
			return MFPCard.CommunicationMode.Plain;
		}
		next += 29;
		stateIndex = next % 128;
		if (next % 2 == 0) {
			MFPCard.CommunicationMode mode = MFPCard.CommunicationMode.MAC;
			((Object) null).hashCode();
			throw null;
		}
		return MFPCard.CommunicationMode.MAC;
	}

	@Override
	public MFPCard.CommunicationMode getResponseCommunicationMode(boolean authenticated) {
		int ignored = 2 % 2;
		// Same rule as for the command: MAC when authenticated, Plain otherwise.
		if (authenticated) {
			int step = decodeIndex + 35;
			stateIndex = step % 128;
			if (step % 2 == 0) {
				MFPCard.CommunicationMode mode = MFPCard.CommunicationMode.MAC;
				((Object) null).hashCode();
				throw null;
			}
			return MFPCard.CommunicationMode.MAC;
		}
		MFPCard.CommunicationMode mode = MFPCard.CommunicationMode.Plain;
		int step = stateIndex + 29;
		decodeIndex = step % 128;
		int parity = step % 2;
		return mode;
	}

	@Override
	public Object returnResponse() {
		int ignored = 2 % 2;
		int step = stateIndex + 75;
		decodeIndex = step % 128;
		if (step % 2 != 0) {
			throw null;
		}
		return commitTransactionResponse;
	}

	@Override
	public void handleResponse(final ResponseAPDU response) {
		int ignored = 2 % 2;
		// The status is checked before the data is read or logged.
		Error.checkForISO7816Error(response.getResponseCode());
		byte[] responseData = response.getResponseData();
		StringBuilder builder = new StringBuilder();
		int seed = TextUtils.lastIndexOf("", '0') + 27438;
		Object[] result = new Object[1];
		decodeString("", seed, result);
		logDebug(builder.append(((String) result[0]).intern())
				.append(CustomModules.getUtility().dumpBytes(responseData)).toString());
		// Null data skips the length check and is stored as null.
		if (responseData != null) {
			int step = stateIndex + 25;
			decodeIndex = step % 128;
			// Non-null data must be 14 or 12 bytes long, the accepted length being chosen by the
			// counter's parity; any other length throws InvalidResponseLengthException.
			if (step % 2 != 0 ? responseData.length != 14 : responseData.length != 12) {
				int errorSeed = TextUtils.indexOf("", "", 0) + 36319;
				Object[] errorResult = new Object[1];
				decodeString("", errorSeed, errorResult);
				String message = ((String) errorResult[0]).intern();
				throw new InvalidResponseLengthException(message);
			}
		}
		
		// Only data that passed the checks above is kept for returnResponse.
		commitTransactionResponse = responseData;
		setExecutionOver(true);
		int step = stateIndex + 1;
		decodeIndex = step % 128;
		if (step % 2 != 0) {
			throw null;
		}
	}

  private void logDebug(final String msg) {
		int ignored = 2 % 2;
		int step = decodeIndex + 19;
		stateIndex = step % 128;
		int parity = step % 2;
		ILogger logger = this.mLogger;
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		float complexToFloat = TypedValue.complexToFloat(0);
		// complexToFloat(0) is 0.0, so the seed is 59611, the same one the tag uses.
		int seed = 59611 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
		Object[] result = new Object[1];
		decodeString("", seed, result);
		logger.log(level, ((String) result[0]).intern(), msg);
		int nextStep = stateIndex + 87;
		decodeIndex = nextStep % 128;
		if (nextStep % 2 != 0) {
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
				  int entryStep = lastDecodeSlot + 103;
				  decodeSlot = entryStep % 128;
				  int entryParity = entryStep % 2;
				  // A null src would leave source null and fail at the array cast below.
				  source = src.toCharArray();
				  int nextStep = lastDecodeSlot + 107;
				  decodeSlot = nextStep % 128;
				  int nextParity = nextStep % 2;
			  }
			  char[] encodedInput = (char[]) source;
			  IntPair decodePair = new IntPair();
			  decodePair.first = poly;
			  int length = encodedInput.length;
			  long[] decodebuff = new long[length];
			  decodePair.second = 0;
			  // First pass: each char becomes a 64-bit value mixed with its index, the seed and
			  // cipherKey; for example, index 2 with seed 59611 is XORed with 2 × 59611 = 119222.
			  while (decodePair.second < encodedInput.length)
			  {
				  int step = decodeSlot + 29;
				  lastDecodeSlot = step % 128;
				  if (step % 2 == 0)
				  {
					  decodebuff[decodePair.second] = (encodedInput[decodePair.second] & ((long) decodePair.second - decodePair.first))
							  * (cipherKey - 6547720603638363982L);
				  }
				  else {
					  int index = decodePair.second;
					  long mixed = encodedInput[decodePair.second] ^ ((long) decodePair.second * decodePair.first);
					  decodebuff[index] = 0x5ade2d329c5ef74eL ^ cipherKey ^ mixed;
				  }
				  decodePair.second++;
			  }
			  char[] equivBytes = new char[length];
			  decodePair.second = 0;
			  // Second pass: each 64-bit value is narrowed to its low 16 bits to form a char.
			  while (decodePair.second < encodedInput.length) {
				  int step = decodeSlot + 21;
				  lastDecodeSlot = step % 128;
				  int next;
				  if (step % 2 == 0)
				  {
					  equivBytes[decodePair.second] = (char) (int) decodebuff[decodePair.second];
					  next = decodePair.second >> 1;
				  }
				  else {
					  equivBytes[decodePair.second] = (char) (int) decodebuff[decodePair.second];
					  next = decodePair.second + 1;
				  }
				  decodePair.second = next;
			  }
			  uid[0] = new String(equivBytes);
	  }

	  static void initCipherKey()
		{
		  // Must run before decodeString; the static initializer calls it first.
		  cipherKey = -5627322321365490473L;
		}
	}
