package com.ralvelor.nfclib.desfire;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.ralvelor.nfclib.CustomModules;
import com.decoder.strings.CharTransform;
import com.ralvelor.nfclib.exceptions.UsageException;

class MFPReadBinaryCommand extends AbstractMIFAREPrimeCommand {
	private final int offset;
	private final int length;
	private byte fileId[] = null;
	private byte isoReadResponse[] = null;
	private static long xorKey = -7961042431141358317L;
	// control-flow counters
	private static int flowState = 0;
	private static int flowCounter = 1;
	private static int flowIndex = 0;
	private static int flowNextIndex = 1;

	MFPReadBinaryCommand (byte[] fileId, int offset,int length) {
		this.fileId = fileId;
		this.offset = offset;
		this.length = length;
	}

	@Override
	public MIFAREPrimeAPDU generateAPDU(MFPCard.APDUFormat apduFormat) {
		flowState = flowCounter + 7;
		flowState = flowState % 128;
		byte fileIdFinal = (byte)0x0;

		if(offset < 0) {
			Object[] expMessage = new Object[1];
			decryptString("", -TextUtils.lastIndexOf("", '0', 0), expMessage);
			throw new UsageException((String) expMessage[0]);
		}

		if(length <= 0) {
			Object[] expMessage = new Object[1];
			decryptString("", 1 - KeyEvent.getDeadChar(0, 0), expMessage);
			throw new UsageException((String) expMessage[0]);
		}

		if(fileId == null) {
			fileIdFinal = (byte)(offset >> 8 & 0x7f);

		} else {
			flowCounter = flowState + 33;
			flowCounter = flowCounter % 128;
			if(flowCounter % 2 == 0){
				Object obj = null;
				obj.hashCode();
			}

			if(fileId.length == 0 ) {
				fileIdFinal = (byte)(offset >> 8 & 0x7f);

			} else {
				// With a short file id, P2 holds the whole offset.
				if (offset > 255) {
					throw new UsageException("An offset above 255 cannot go with a short file id");
				}
				fileId = CustomModules.getUtility().reverseBytes(fileId);

				fileIdFinal = (byte)(0x80 | (fileId[1] & 0x1f));
				flowCounter = flowState + 55;
				flowCounter = flowCounter % 128;

			}
		}

		byte offsetLsb =  (byte) this.offset;
		byte lengthByte = (byte) this.length;
		MIFAREPrimeAPDU wrappedCommand = new MIFAREPrimeAPDU((byte) 0x00, (byte) 0xB0, fileIdFinal, offsetLsb, lengthByte);
		return wrappedCommand;
	}


	@Override
	public boolean isAuthenticationRequired() {
		flowState = flowCounter + 63;
		flowState = flowState % 128;
		flowCounter = flowState + 69;
		flowCounter = flowCounter % 128;
		if(flowCounter % 2 == 0){
			Object obj = null;
			obj.hashCode();
		}
		return false;
	}

	@Override
	public MFPCard.CommunicationMode getCommandCommunicationMode(boolean authenticated) {
		flowState = flowCounter + 121;
		flowState = flowState % 128;
		if(!authenticated) {
			MFPCard.CommunicationMode cMode = MFPCard.CommunicationMode.Plain;
			flowState = flowCounter + 123;
			flowState = flowState % 128;
			if(flowState % 2 != 0){
				Object obj = null;
				obj.hashCode();
			}
			return cMode;
		}

		Object[] expMessage = new Object[1];
		decryptString("", Long.signum(SystemClock.uptimeMillis()), expMessage);

		throw new UsageException((String) expMessage[0]);
	}

	@Override
	public MFPCard.CommunicationMode getResponseCommunicationMode(boolean authenticated) {
		flowState = flowCounter + 109;
		flowState = flowState % 128;
		if(flowState % 2 != 0){
			Object obj = null;
			obj.hashCode();
		}
		if(!authenticated){
			MFPCard.CommunicationMode cMode = MFPCard.CommunicationMode.Plain;
			flowState = flowCounter + 23;
			flowState = flowState % 128;
			return cMode;
		}
		Object[] expMessage = new Object[1];
		decryptString("", -TextUtils.lastIndexOf("", '0', 0, 0), expMessage);

		throw new UsageException((String) expMessage[0]);
	}

	@Override
	public Object returnResponse() {
		flowCounter = flowState + 19;
		flowCounter = flowCounter % 128;
		flowState = flowCounter + 119;
		flowState = flowState % 128;
		if(flowState % 2 != 0){
			Object obj = null;
			obj.hashCode();
		}
		return isoReadResponse;
	}

	@Override
	public void handleResponse(ResponseAPDU response) {
		flowCounter = flowState + 61;
		flowCounter = flowCounter % 128;
		if(flowCounter % 2 == 0){
			// Obtain data from the response
			Error.checkForISO7816Error(response.getResponseCode());
			setExecutionOver(true);
			this.isoReadResponse = response.getResponseData();
		} else {
			Error.checkForISO7816Error(response.getResponseCode());
			setExecutionOver(true);
			this.isoReadResponse = response.getResponseData();
		}
	}

	// Decodes an obfuscated string constant into out[0].
	private static void decryptString(String encoded, int seed, Object[] out) {
		char[] input;
		if(encoded != null) {
			flowNextIndex = flowIndex + 103;
			flowNextIndex = flowNextIndex % 128;
			input = encoded.toCharArray();
		} else {
			input = null;
		}

		CharTransform transform = new CharTransform();
		char[] chars = CharTransform.transform(xorKey ^ 0x735a8a4c0b094192L, input, seed);
		transform.position = 4;

		while(transform.position < chars.length) {
			flowNextIndex = flowIndex + 117;
			flowNextIndex = flowNextIndex % 128;
			transform.shift = transform.position - 4;
			int keyIndex = transform.position % 4;
			chars[transform.position] ^= (int)(chars[keyIndex] ^ transform.shift * (xorKey ^ 0x735a8a4c0b094192L));
			++transform.position;
		}

		out[0] = (new String(chars, 4, chars.length - 4)).intern();
	}
}
