package com.ralvelor.nfclib.desfire;

import android.view.ViewConfiguration;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.cipher.IntPair;
import com.ralvelor.nfclib.interfaces.ILogger;

class MFPReadRecordCommand extends AbstractMIFAREPrimeCommand {
	private final int recordNumber;
	private final int recordCount;
	private final MFPCard.CommunicationMode commMode;
	private final byte readAccess;
	private final byte readWriteAccess;
	private byte[] responseData = null;
	private final ILogger mLogger;
	private static final String TAG;
	private static long xorKey;
	// control-flow counters
	private static int flowState = 1;
	private static int flowCounter = 0;
	private static int flowIndex = 0;
	private static int flowNextIndex = 1;


	private final int fileNumber;

	static {
		initKey();
		Object[] tag = new Object[1];
		decryptString("", 37117 - (ViewConfiguration.getPressedStateDuration() >> 16), tag);
		TAG = (String) tag[0];
		flowCounter = flowState + 103;
		flowCounter = flowCounter % 128;
	}

	MFPReadRecordCommand(int fileNumber, int recordNumber, int recordCount, MFPCard.CommunicationMode cMode, byte readAccess, byte readWriteAccess) {
		this.fileNumber = fileNumber;
		this.recordNumber = recordNumber;
		this.recordCount = recordCount;
		this.commMode = cMode;
		this.readAccess = readAccess;
		this.readWriteAccess = readWriteAccess;
		mLogger = DESFireLightContext.getInstance().getLogger();
	}

	@Override
	public MIFAREPrimeAPDU generateAPDU(MFPCard.APDUFormat apduFormat) {
		MIFAREPrimeAPDU wrappedCommand = new MIFAREPrimeAPDU((byte) 0x90, (byte) 0xAB, (byte) 0x0, (byte) 0x0);
		byte[][] apduParamSets = {
				{ (byte) this.fileNumber },
				CustomModules.getUtility()
				.intToBytes(this.recordNumber, 3),
				CustomModules.getUtility()
				.intToBytes(this.recordCount, 3) };
		wrappedCommand
		.setCommandHeader(CustomModules.getUtility().append(apduParamSets));
		flowState = flowCounter + 93;
		flowState = flowState % 128;
		if(flowState % 2 == 0){
			Object obj = null;
			obj.hashCode();
		}

		return wrappedCommand;
	}

	@Override
	public void handleResponse(ResponseAPDU response) {

		Object[] msg = new Object[1];
		decryptString("", 33851 - (ViewConfiguration.getWindowTouchSlop() >> 8), msg);
		logDebug((String) msg[0]
				+ response);

		Error.checkForISO7816Error(response.getResponseCode());
		this.responseData = response.getResponseData();
		setExecutionOver(true);
		flowState = flowCounter + 121;
		flowState = flowState % 128;
		if(flowState % 2 == 0){
			throw new ArithmeticException("/ by zero");
		}

	}

	@Override
	public boolean isAuthenticationRequired() {
		flowState = flowCounter + 77;

		flowState = flowState % 128;
		if(flowState % 2 == 0){

			if(this.readAccess != 0x48 && this.readWriteAccess != 0xe) {
				return true;
			}
		} else {
			if(this.readAccess != 0xe && this.readWriteAccess != 0xe) {
				return true;
			}
		}

		flowCounter = flowState + 19;
		flowCounter = flowCounter % 128;
		if(flowCounter % 2 != 0){
			Object obj = null;
			obj.hashCode();
		}
		return false;
	}

	@Override
	public MFPCard.CommunicationMode getCommandCommunicationMode(boolean authenticated) {
		flowCounter = flowState + 55;
		flowCounter = flowCounter % 128;
		if(flowCounter % 2 != 0){
			isAuthenticationRequired();
			throw new ArithmeticException("/ by zero");
		} else {
			if(isAuthenticationRequired()) {
				flowState = flowCounter + 99;
				flowState = flowState % 128;
				return this.commMode;
			}
		}
		return MFPCard.CommunicationMode.Plain;
	}

	@Override
	public MFPCard.CommunicationMode getResponseCommunicationMode(boolean authenticated) {
		if(isAuthenticationRequired()) {
			flowCounter = flowState + 47;
			flowCounter = flowCounter % 128;
			flowCounter = flowState + 81;
			flowCounter = flowCounter % 128;
			if(flowCounter % 2 != 0){
				Object obj = null;
				obj.hashCode();
			}
			return this.commMode;
		}
		return MFPCard.CommunicationMode.Plain;
	}

	@Override
	public Object returnResponse() {
		byte[] response = null;
		flowState = flowCounter + 115;
		flowState = flowState % 128;
		if(flowState % 2 == 0){
			Object obj = null;
			obj.hashCode();
		}
		response = this.responseData;
		flowCounter = flowState + 109;
		flowCounter = flowCounter % 128;
		if(flowCounter % 2 != 0){
			Object obj = null;
			obj.hashCode();
		}
		return response;
	}

	private void logDebug(String msg) {

		flowState = flowCounter + 3;
		flowState = flowState % 128;

		Object[] tag = new Object[1];
		decryptString("", 37117 - (ViewConfiguration.getFadingEdgeLength() >> 16), tag);

		this.mLogger.log(ILogger.LogLevel.DEBUG,
				(String) tag[0], msg);

		flowState = flowCounter + 25;
		flowState = flowState % 128;
		if(flowState % 2 == 0){
			Object obj = null;
			obj.hashCode();
		}
	}

	// Decodes an obfuscated string constant into out[0].
	private static void decryptString(String encoded, int seed, Object[] out) {
		flowIndex = flowNextIndex + 59;
		flowIndex = flowIndex % 128;
		char[] input;
		if(encoded != null) {
			input = encoded.toCharArray();
		} else {
			input = null;
		}

		IntPair pair = new IntPair();
		pair.second = seed;
		long[] values = new long[input.length];
		pair.position = 0;

		while(pair.position < input.length) {
			flowIndex = flowNextIndex + 3;
			flowIndex = flowIndex % 128;
			values[pair.position] = (long)input[pair.position] ^ (long)pair.position * pair.second ^ (xorKey ^ 0x5ade2d329c5ef74eL);
			++pair.position;
		}

		char[] chars = new char[values.length];
		pair.position = 0;

		while(pair.position < input.length) {
			flowIndex = flowNextIndex + 109;
			flowIndex = flowIndex % 128;
			chars[pair.position] = (char)((int)values[pair.position]);
			++pair.position;
		}

		out[0] = (new String(chars)).intern();
	}

	static void initKey() {
		xorKey = 399994901273062498L;
	}
}
