/*
 * Builds ISO 7816 UPDATE BINARY command APDUs (CLA 0x00, INS 0xD6) and splits data longer than 248
 * bytes across successive generateAPDU calls. Each call with more than 248 bytes left sends the
 * first 248, moves offset forward by 248 and keeps only the tail in data. The call that sends the
 * last chunk sets isExecutionOver, which handleResponse passes on after the status word check, so
 * the two methods share that per-instance state. Usage errors carry text that decryptBlocks builds
 * from packed int blocks.
 */
package com.ralvelor.nfclib.desfire;

import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.cipher.AesWordUtil;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.UsageException;

import java.util.Arrays;

/**
 * 
 * Does a Update Binary
 */
class MFPUpdateBinaryCommand extends AbstractMIFAREPrimeCommand {
			
	/**
	 * Static counters shared by every instance; each method steps them by a constant and keeps
	 * them in 0..127 with % 128.
	 */
	private static int flowStateA = 0;
	/**
	 * Key words for decryptBlocks; each is XORed with a 64-bit constant and cast to int, which
	 * keeps only the low 32 bits.
	 */
	private static int[] decodeKey= { };
	private static int flowStateC = 1;
	/**
	 * Set only when generateAPDU builds the final chunk; handleResponse reports it.
	 */
	private boolean isExecutionOver;
	private static int flowStateB = 1;
	private static int flowStateD = 0;

	/* This ID is the ID of the file present inside an application. */
	private byte[] fileId;
	/**
	 * Mutable: after each full 248-byte chunk it grows by 248, and P2 gets its low 8 bits.
	 */
	private int offset;
	/**
	 * Replaced by the unsent tail after each full chunk, so a later call continues where the last
	 * one stopped.
	 */
	private byte[] data;
	
	MFPUpdateBinaryCommand(byte[] fileId,int offset, byte[] data) {
		this.fileId = fileId;
		this.offset = offset;
		this.data = data;
	}
	
	@Override
	public MIFAREPrimeAPDU generateAPDU(MFPCard.APDUFormat apduFormat) 
	{
		int unused = 2 % 2;
		int flowState = flowStateC;
		int nextState = flowState + 59;
		flowStateD = nextState % 128;
		int parity = nextState % 2;
		// A negative offset is rejected before any APDU is built; the message is the first length
		// chars that decryptBlocks produces.
		if (this.offset < 0)
		{
			int[] encoded = new int[]{};
			int length = 40 - (ViewConfiguration.getDoubleTapTimeout()>>16);
			Object[] result = new Object[1];
			decryptBlocks(encoded,length,result);
			String string = ((String) result[0]).intern();
			throw new UsageException(string);
		}
		// Null or empty data is rejected the same way, so every APDU carries at least one byte.
		if ((this.data == null) || (this.data.length <= 0))
		{
			int[] encoded = new int[]{};
			int length = TextUtils.getOffsetBefore("", 0) + 29;
			Object[] result = new Object[1];
			decryptBlocks(encoded,length,result);
			String string = ((String) result[0]).intern();
			throw new UsageException(string);
		}
		
		byte byte1;
		// On the path that uses (offset >> 8) & 0x7f, P1 holds offset bits 8 to 14: offset 300
		// gives P1 0x01 and P2 0x2C.
		if (this.fileId == null)
		{
			flowState += 25;
			flowStateD = flowState % 128;
			byte1 = (byte) (flowState % 2 != 0 ? (byte) (offset * 56) ^ 0xe : (byte) (offset >> 8) & 0x7f);
		}
		else
		{
			// With a short file id, P2 holds the whole offset. A chunk beyond 255 addresses the
			// current file, which the short file id of the chunk before selected, with a 15-bit
			// offset in P1 and P2.
			byte1 = offset > 255 ? (byte) (offset >> 8 & 0x7f)
					: (byte) (CustomModules.getUtility().reverseBytes(this.fileId)[1] & 0x1f | 0x80);
		}
		
		// Keeps the full remaining data, because the data field is overwritten with the chunk
		// below.
		byte[] fullData = this.data;
		MIFAREPrimeAPDU apdu;
		// Data is sent in chunks of at most 248 bytes
		if(fullData.length > 248)
		{
			// Points data at the first 248 bytes only so that setCommandData sends just this
			// chunk.
			data = Arrays.copyOfRange(fullData, 0, 248);
			
			// Casting offset to byte keeps its low 8 bits as P2.
			apdu = new MIFAREPrimeAPDU((byte)0x00,(byte)0xd6,byte1,(byte) offset);
			apdu.setCommandData(data);
			offset += 248;
			// Leaves the rest of the bytes in data for the next generateAPDU call.
			data = Arrays.copyOfRange(fullData, 248, fullData.length);
		}
		else
		{
			// The chunk that fits in one APDU is the last, so completion is recorded here.
			isExecutionOver = true;
			apdu = new MIFAREPrimeAPDU((byte)0x00,(byte)0xd6,byte1,(byte) offset);
			apdu.setCommandData(data);
		}
		return apdu;
	}
	
	/**
	 * @see AbstractMIFAREPrimeCommand#handleResponse(ResponseAPDU)
	 */
	@Override
	public void handleResponse(ResponseAPDU responseRapdu)
	{
		int unused = 2 % 2;
		int flowState = flowStateC + 81;
		flowStateD = flowState % 128;
		int parity = flowState % 2;
		// If this status check throws, setExecutionOver below is not reached.
		Error.checkForISO7816Error(responseRapdu.getResponseCode());
		// Passes false while chunks remain and true after the final one.
		setExecutionOver(this.isExecutionOver);
		int nextState = flowStateC + 81;
		flowStateD = nextState % 128;
		if (nextState % 2 != 0) {
			throw null;
		}
	}

	@Override
	public boolean isAuthenticationRequired()
	{
		int unused = 2 % 2;
		int flowState = flowStateC + 79;
		int nextState = flowStateD = flowState % 128;
		int parity = flowState % 2;
		int lastState = nextState + 115;
		flowStateC = lastState % 128;
		int lastParity = lastState % 2;
		// The command never asks for authentication.
		return false;
	}

	@Override
	public MFPCard.CommunicationMode getCommandCommunicationMode(boolean supportsMACMode) 
	{
		int unused = 2 % 2;
		int flowState = flowStateC + 29;
		flowStateD = flowState % 128;
		if (flowState % 2 != 0) {
			MFPCard.CommunicationMode communicationMode = null;
			communicationMode.hashCode();
			throw null;	
		}
			
		// Plain is the only mode this command accepts; a caller that supports MAC mode gets a
		// UsageException.
		if(!supportsMACMode)
		{
			MFPCard.CommunicationMode mode = MFPCard.CommunicationMode.Plain;
			int nextState = flowStateC + 35;
			flowStateD = nextState % 128;
			if (nextState % 2 != 0) {
				int failure = 57 / 0;
			}
			return mode;
		}
		int[] encoded = new int[]{};
		int length = ExpandableListView.getPackedPositionType(0L) + 46;
		Object[] result = new Object[1];
		decryptBlocks(encoded,length,result);
		String string = ((String) result[0]).intern();
		throw new UsageException(string);
	}

	@Override
	public MFPCard.CommunicationMode getResponseCommunicationMode(boolean supportsMACMode) 
	{
		int unused = 2 % 2;
		int flowState = flowStateD + 37;
		flowStateC = flowState % 128;
		if (flowState % 2 == 0) {
			throw null;	
		} 

		// Responses are likewise accepted only in Plain mode.
		if(!supportsMACMode)
		{
			MFPCard.CommunicationMode mode = MFPCard.CommunicationMode.Plain;
			int nextState = flowStateD + 15;
			flowStateC = nextState % 128;
			int parity = nextState % 2;
			return mode;
		}
		int[] encoded = new int[]{};
		int length = 46 - (ViewConfiguration.getMaximumFlingVelocity()>>16);
		Object[] result = new Object[1];
		decryptBlocks(encoded,length,result);
		String string = ((String) result[0]).intern();
		throw new UsageException(string);
	}

	@Override
	public Object returnResponse() 
	{
		int unused = 2 % 2;
		int flowState = flowStateD;
		int nextState = flowState + 17;
		flowStateC = nextState % 128;
		int parity = nextState % 2;
		int lastState = flowState + 103;
		flowStateC = lastState % 128;
		if (lastState % 2 == 0) {
			MFPCard.CommunicationMode communicationMode = null;
			communicationMode.hashCode();
			throw null;
		}
		// The command yields no result value.
		return null;
	}

	/**
	 * Decodes a string from packed int blocks with a Feistel-style cipher.
	 */
	private static void decryptBlocks(int[] input, int length, Object[] output) {
		int unused = 2 % 2;
		AesWordUtil nistObj = new AesWordUtil();
        char[] inPlainText = new char[4];
        char[] outPlainText = new char[2 * input.length];
        // Works on a converted copy, so decodeKey itself is never changed.
        int[] keyArray = decodeKey;
        
        if (keyArray != null) {
        	int[] copyKey = new int[keyArray.length];
        	int flowState = flowStateA + 39;
        	flowStateB = flowState % 128;
        	int parity = flowState % 2;
			for(int i = 0; i < keyArray.length; i++)
				copyKey[i] = (int)(keyArray[i]^0x48270871cceb0bb9L);
			keyArray = copyKey;
        }
        // Round key array, sized from keyArray and filled from sourceKey below.
        int[] key = new int[keyArray.length];

        int[] sourceKey = decodeKey;
        if (sourceKey != null) {
        	int flowState = flowStateB + 39;
        	int nextState = flowState % 128;
        	flowStateA = nextState;
        	int[] copyKey = new int[sourceKey.length];
        	int start = flowState % 2 != 0 ? 1 : 0;
        	nextState += 67;
        	flowStateB = nextState % 128;
        	int parity = nextState % 2;
        	for(int i = start; i < sourceKey.length; i++)
        		copyKey[i] = (int)(sourceKey[i]^0x48270871cceb0bb9L);
        	sourceKey = copyKey;
        }

        System.arraycopy(sourceKey, 0, key, 0, key.length);

        nistObj.bitsD = 0;

        // Each pass takes two ints as one 64-bit block and writes four chars.
        while (nistObj.bitsD < input.length) {
        	int flowState = flowStateB + 3;
        	flowStateA = flowState % 128;
        	int parity = flowState % 2;
			// Each int is split into its high and low 16-bit chars, then these are joined again
			// into the 32-bit halves bitsE and bitsA.
			inPlainText[0] = (char) (input[nistObj.bitsD]>>16);
			inPlainText[1] = (char) input[nistObj.bitsD];
			inPlainText[2] = (char) (input[nistObj.bitsD+1]>>16);
			inPlainText[3] = (char) input[nistObj.bitsD+1];
			nistObj.bitsE = inPlainText[0] << 16;
	        nistObj.bitsE+=inPlainText[1];
	        nistObj.bitsA = inPlainText[2] << 16;
	        nistObj.bitsA+=inPlainText[3];
            
            // permuteKey is called on the key before and after each block, so the key array's
            // state carries over from block to block.
            AesWordUtil.permuteKey(key);
            
            // Sixteen Feistel rounds: XOR the left half with a round key, XOR the right half with
            // roundFunction of the left, then swap.
            for (int index = 0; index < 16; ++index) {
	            nistObj.bitsE = nistObj.bitsE ^ key[index];
	            nistObj.bitsA ^= AesWordUtil.roundFunction(nistObj.bitsE);
	            int tempNew = nistObj.bitsE;
	            nistObj.bitsE = nistObj.bitsA;
	            nistObj.bitsA = tempNew;
	        }

	        // Undoes the swap from the last round.
	        int tempNew = nistObj.bitsE;
	        nistObj.bitsE = nistObj.bitsA;
	        nistObj.bitsA = tempNew;

            // Output whitening uses key[16] and key[17], so the key needs at least 18 words.
            nistObj.bitsA ^= key[16];
            nistObj.bitsE ^= key[17];

            int var = nistObj.bitsE;
	        inPlainText[0] = (char) (var >>> 16);
	        inPlainText[1] = (char) var;
	
	        var = nistObj.bitsA;
	        inPlainText[2] = (char) (var >>> 16);
	        inPlainText[3] = (char) var;

            AesWordUtil.permuteKey(key);
            // The block's four chars land at index 2*bitsD, which matches bitsD advancing by 2
            // ints per block.
            outPlainText[nistObj.bitsD*2] = inPlainText[0];
            outPlainText[nistObj.bitsD*2+1] = inPlainText[1];
            outPlainText[nistObj.bitsD*2+2] = inPlainText[2];
            outPlainText[nistObj.bitsD*2+3] = inPlainText[3];
            nistObj.bitsD += 2;
        }

        // length must lie within 0..2*input.length, since outPlainText holds two chars per input
        // int.
        String outStr = new String(outPlainText, 0, length);
        output[0] = outStr;
	}
}
