/*
 * Adapts an Android MifareClassic tag to the library's IReader interface. Connection, timeout and
 * raw transceive calls pass straight through, and each IOException is rethrown as an
 * NxpNfcLibException. getProtocolDetails reads the tag id and transceive limit, then SAK and ATQA
 * through NfcA on the same tag.
 */
package com.ralvelor.nfclib.classic;

import android.nfc.tech.MifareClassic;
import android.nfc.tech.NfcA;

import com.ralvelor.nfclib.ProtocolDetails;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.interfaces.IReader;

import java.io.IOException;

public class MFClassicReader implements IReader {

	private MifareClassic mifareClassic;
	
	private NfcA nfcA;

	public MFClassicReader(MifareClassic mifClassic) {
		mifareClassic = mifClassic;
	}

	@Override
	public void close() {

		try {
			mifareClassic.close();
		} catch (IOException e) {
			// Only the message is kept here, while connect and transceive also pass the cause.
			throw new NxpNfcLibException(e.getMessage());
		}

	}

	@Override
	public void connect() {
		try {
			mifareClassic.connect();
		} catch (IOException e) {
			throw new NxpNfcLibException(e, e.getMessage());
		}
	}

	@Override
	public long getTimeout() {
		return mifareClassic.getTimeout();
	}

	@Override
	public void setTimeout(long timeout) {
		// The long timeout is narrowed to int, since MifareClassic takes an int.
		mifareClassic.setTimeout((int) timeout);
	}

	@Override
	public boolean isConnected() {
		return mifareClassic.isConnected();
	}

	@Override
	public byte[] transceive(byte[] data) {
		try {
			return mifareClassic.transceive(data);
		} catch (IOException e) {
			throw new NxpNfcLibException(e, e.getMessage());
		}
	}

	@Override
	public ProtocolDetails getProtocolDetails() {
		ProtocolDetails protocolDetails = new ProtocolDetails();
		
		protocolDetails.maxTransceiveLength = mifareClassic.getMaxTransceiveLength();
		
		protocolDetails.historicalBytes=null;
		protocolDetails.uid= mifareClassic.getTag().getId();
		nfcA = NfcA.get(mifareClassic.getTag());
		short sak = nfcA.getSak();
		// SAK and ATQA are filled in only when SAK is 8 or 24; otherwise those fields keep their
		// defaults.
		if (sak == 24 || sak == 8) {
			protocolDetails.sak = sak;
			protocolDetails.atqa = nfcA.getAtqa();
			}
		return protocolDetails;
	}

}
