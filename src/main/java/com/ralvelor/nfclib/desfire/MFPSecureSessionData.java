/*
 * Holds the values of one secure messaging session. The key number and transaction identifier are
 * fixed at construction, and the command counter starts at 0. It also holds an optional LRP master
 * key and, once they are set, the AES session ENC and MAC keys together with key data for each.
 * Both constructors reject a null or empty transaction identifier with UsageException.
 * MFPSecureMessagingManager creates one of these per authentication and passes it to the messaging
 * types it builds.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.text.AndroidCharacter;
import android.util.TypedValue;
import android.view.ViewConfiguration;

import com.decoder.strings.CharTransform;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.IKeyData;

class MFPSecureSessionData {

	/**
	 * Kept as given and returned as the same array, so any holder's changes to it are seen by the
	 * session.
	 */
	private final byte[] transactionIdentifier;

	/**
	 * Null until setSecureSessionKeys stores clones of the caller's arrays.
	 */
	private byte[] sessionENCKey, sessionMACKey;

	private IKeyData sessionENCKeyKeyData, sessionMACKeyKeyData;

	/**
	 * Starts at 0 and changes only through incrementCommandCounter.
	 */
	private int commandCounter;

	/**
	 * Null for sessions made with the two-argument constructor until setSecureSessionMasterKeyLRP
	 * assigns it.
	 */
	private byte secureSessionMasterKeyLRP[];

	/**
	 * Final. The manager compares it with the number of a changed key to decide whether to reset.
	 */
	private final int keyNumber;

	/**
	 * Used for AES sessions, so no master key is set. The identifier is checked before any field
	 * is assigned.
	 */
	MFPSecureSessionData(int keyNumber, byte[] ti){
		if( ti == null || ti.length == 0 ) {
			float maxVolume = AudioTrack.getMaxVolume();
			Object[] d5=new Object[1];
			decryptString("",maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1,d5);
			throw new UsageException(((String) d5[0]).intern());
		}
		this.transactionIdentifier = ti;
		commandCounter = 0;
		secureSessionMasterKeyLRP = null;
		this.keyNumber = keyNumber;
	}

	/**
	 * Used for LRP sessions. The master key is stored as given and is not checked for null.
	 */
	MFPSecureSessionData(int keyNumber, byte[] ti, byte[] secureSessionMasterKeyLRP){
		if( ti == null || ti.length == 0 ) {
			Object[] d5=new Object[1];
			decryptString("",49 - AndroidCharacter.getMirror('0'),d5);
			throw new UsageException(((String) d5[0]).intern());
		}
		this.transactionIdentifier = ti;
		commandCounter = 0;
		this.secureSessionMasterKeyLRP = secureSessionMasterKeyLRP;
		this.keyNumber = keyNumber;
	}

	/*

		Getters and Setters

	*/

	public void setSecureSessionMasterKeyLRP(byte[] secureSessionMasterKeyLRP) {
		int index =(nextState+107)%128;
		currentState =index;
		// Only the master key changes; counter, identifier and key number stay, so the manager can
		// reuse the session across LRP re-authentications.
		this.secureSessionMasterKeyLRP = secureSessionMasterKeyLRP;
		index =(nextState+91)%128;
		currentState =index;
		if (index % 2 == 0) {
			throw null;
		}
	}

	/**
	 * Returns null until setSecureSessionKeys has run.
	 */
	IKeyData getSessionENCKeyData() {
		int index =(currentState+7)%128;
		nextState =index;
		index =(nextState+69)%128;
		currentState =index;
		if (index % 2 == 0) {
			throw null;
		}
		return sessionENCKeyKeyData;
	}

	IKeyData getSessionMACKeyData() {
		int index =(nextState+43)%128;
		currentState =index;
		if (index % 2 == 0) {
			throw null;
		}
		return sessionMACKeyKeyData;
	}

	void setSecureSessionKeys(ICryptoGram encDesFireCrypto, byte[] sessionENCKey, byte[] sessionMACKey) {
		int index =(currentState+41)%128;
		nextState =index;
		// clone throws NullPointerException for a null key array, so neither key may be null.
		// Copying means later changes to the caller's arrays do not reach the session.
		this.sessionENCKey = sessionENCKey.clone();
		this.sessionMACKey = sessionMACKey.clone();
		// Key info is taken from the session's own copies, not from the caller's arrays.
		sessionENCKeyKeyData = encDesFireCrypto.getKeyInfo(this.sessionENCKey);
		sessionMACKeyKeyData = encDesFireCrypto.getKeyInfo(this.sessionMACKey);
		index =(nextState+29)%128;
		currentState =index;

	}

	/**
	 * Returns the stored array itself, not a copy.
	 */
	byte[] getTransactionIdentifier() { int index =(currentState+89)%128;
			nextState =index;
			index =(currentState+19)%128;
			nextState =index;
			return transactionIdentifier;
	}

	/**
	 * @return appropriate string representation of the Object.
	 */
	@Override
	public String toString() {
		// Joins labels from decryptString with the field values in this order: identifier, LRP
		// master key, counter, ENC key, ENC key data, MAC key, MAC key data, and a closing brace.
		// Byte fields are shown as hex, so the output contains the key bytes.
		Object[] d5=new Object[1];
		decryptString("",(ViewConfiguration.getMaximumDrawingCacheSize() >> 24)+1,d5);
		StringBuilder sb = new StringBuilder(((String) d5[0]).intern());
		sb.append(CustomModules.getUtility().byteToHexString(transactionIdentifier));
		long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		Object[] d4=new Object[1];
		decryptString("",globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1,d4);
		sb.append(((String) d4[0]).intern());
		sb.append(CustomModules.getUtility().byteToHexString(secureSessionMasterKeyLRP));
		Object[] d3=new Object[1];
		decryptString("",(ViewConfiguration.getPressedStateDuration() >> 16)+1,d3);
		sb.append(((String) d3[0]).intern());
        sb.append(commandCounter);
		long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		Object[] d2=new Object[1];
		decryptString("",zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1,d2);
		sb.append(((String) d2[0]).intern());
		sb.append(CustomModules.getUtility().byteToHexString(sessionENCKey));
		float complexToFloat = TypedValue.complexToFloat(0);
		Object[] d1=new Object[1];
		decryptString("",1 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),d1);
		sb.append(((String) d1[0]).intern());
        sb.append(sessionENCKeyKeyData);
		Object[] d=new Object[1];
		decryptString("",-ImageFormat.getBitsPerPixel(0),d);
		sb.append(((String) d[0]).intern());
        sb.append(CustomModules.getUtility().byteToHexString(sessionMACKey));
		Object[] d0=new Object[1];
		decryptString("",(ViewConfiguration.getFadingEdgeLength() >> 16)+1,d0);
		sb.append(((String) d0[0]).intern());
        sb.append(sessionMACKeyKeyData);
		sb.append('}');
		int index =(currentState+87)%128;
		nextState =index;
		return sb.toString();
	}

	/**
	 * @return the commandCounter
	 */
	int getCommandCounter() {
		// The counter is read as it is; only incrementCommandCounter moves it.
		int index =(nextState+113)%128;
		currentState =index;
		index =(currentState+37)%128;
		nextState =index;
		return commandCounter;
	}

	/**
	 * Increments the command counter by one.
	 */
	void incrementCommandCounter() {
		int index =(currentState+97)%128;
		nextState =index;
		// There is no upper bound: after Integer.MAX_VALUE the int wraps to Integer.MIN_VALUE.
		commandCounter++;
		index =(nextState+81)%128;
		currentState =index;
		if (index % 2 == 0) {
			int i1 = 12 / 0;
		}
	}

	/**
	 * @return the secureSessionMasterKeyLRP
	 */
	byte[] getSecureSessionMasterKeyLRP() {
		int index =(nextState+121)%128;
		currentState =index;
		if (index % 2 == 0) {
			int i1 = 47 / 0;
		}
		index =(currentState+83)%128;
		nextState =index;
		return secureSessionMasterKeyLRP;
	}

	public int getKeyNumber() {
		// The value cannot change after construction because the field is final.
		int index =(nextState+121)%128;
		currentState =index;
		if (index % 2 == 0) {
			int i1 = 24 / 0;
		}
		index =(currentState+85)%128;
		nextState =index;
		return keyNumber;
	}

	private static  long key = 4154049069728746641L;
	private static  int stateIndex = 1;
	private static  int stateNext;
	private static  int currentState = 1;
	private static  int nextState;

	/**
	 * Writes into dest[0] like the manager's helper, but uses this class's own key value.
	 */
	private static void decryptString(String cipher, int shift, Object[] dest) {
		{
			char[] data= cipher!=null? cipher.toCharArray(): null;
			int index =(stateNext+15)%128;
			stateIndex =index;
			if(index%2 == 0){
				int i1 = 15 / 0;
			}
			if (cipher != null) {
				index = (stateIndex + 115) % 128;
				stateNext = index;
				if (index % 2 != 0) {
					int i1 = 7 / 0;
				}
			}

			CharTransform transform = new CharTransform();
			data = CharTransform.transform(0x735a8a4c0b094192L ^ key, data, shift);
			transform.position = 4;
			while (transform.position < data.length) {
				index = (stateIndex + 65) % 128;
				stateNext = index;
				transform.shift = (transform.position - 4);
				data[transform.position] ^= data[transform.position % 4] ^ (transform.shift * (0x735a8a4c0b094192L ^ key));
				transform.position++;
			}
			String stringVal= new String(data, 4, data.length - 4);
			index = (stateNext + 123) % 128;
			stateIndex = index;
			if (index % 2 == 0) {
				throw null;
			}
			dest[0]= stringVal;
		}
	}

}
