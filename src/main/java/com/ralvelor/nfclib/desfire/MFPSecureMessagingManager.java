package com.ralvelor.nfclib.desfire;

import android.view.ViewConfiguration;

import com.decoder.strings.CharTransform;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.ILogger;

final class MFPSecureMessagingManager {

	/**
	 * Built eagerly at class load; getIns hands out this one object, so the auth state below is
	 * shared by every caller.
	 */
	private final static MFPSecureMessagingManager instance = new MFPSecureMessagingManager();

	/**
	 * isAuthenticated treats both NoAuth and Unknown as not authenticated.
	 */
	private MFPCard.AuthState authState = MFPCard.AuthState.NoAuth;

	/**
	 * The no-session messaging type, restored by resetAuthStateAndClearSecureSessionData.
	 */
	private IMFPSecureMessagingType secureMessagingType = new NoSecureMessaging();

	/**
	 * Null until an initiate call and again after a reset; while null, the AES key setter and the
	 * non-first LRP setup do nothing and the key index getter returns -1.
	 */
	private MFPSecureSessionData mSecureSessionData;

	private ILogger mLogger;

	static MFPSecureMessagingManager getIns() {
		int index = (currentState + 15) % 128;
		nextState = index;
		if (index % 2 != 0) {
			throw null;
		}
		return instance;
	}

	/**
	 * @return the authState
	 */
	public final MFPCard.AuthState getAuthState() {
		int index = (currentState + 109) % 128;
		nextState = index;
		if (index % 2 != 0) {
			throw null;
		}
		return authState;
	}

	/**
	 * Replaces any earlier session data but leaves authState and secureMessagingType unchanged
	 * until the AES keys are set. A null or empty identifier makes the MFPSecureSessionData
	 * constructor throw UsageException before the assignment, so the old session data stays.
	 */
	final void initiateAESSecureMessaging(int keyNumber, byte[] transactionIdentifier) {
		mSecureSessionData = new MFPSecureSessionData(keyNumber, transactionIdentifier);
		int index = (nextState + 81) % 128;
		currentState = index;
		if (index % 2 == 0) {
			throw null;
		}
	}

	final void setAESSessionKeysAndCryptoGram(byte[] sessionENCKey,
			byte[] sessionMACKey, ICryptoGram encDesFireCrypto,
			ICryptoGram decDesFireCrypto) {
		int index = (nextState + 57) % 128;
		currentState = index;
		// With no session from initiateAESSecureMessaging there is nowhere to keep the keys, so
		// the call returns with the mode unchanged.
		if( mSecureSessionData == null )
			return ;
		authState = MFPCard.AuthState.AESAuthMode;
		// The session clones both key arrays and takes their key info from decDesFireCrypto, so
		// later changes to the caller's arrays do not reach the session.
		mSecureSessionData.setSecureSessionKeys(decDesFireCrypto, sessionENCKey, sessionMACKey);
		// Built after the keys are stored, so the new messaging object is handed session data that
		// already holds them.
		secureMessagingType = new MFPAESSecureMessaging(mSecureSessionData, encDesFireCrypto, decDesFireCrypto);
		index = (currentState + 45) % 128;
		nextState = index;
		if (index % 2 != 0) {
			throw null;
		}
	}

	/**
	 * Sets up the session data, the mode and the messaging object in one step. Only this first LRP
	 * setup calls initializeEncryptionDecryptionCounterBy, passing 1.
	 */
	final void initiateLRPSecureMessaging(int keyNumber, byte[] transactionIdentifier, byte[] secureSessionMasterKeyLRP, ICryptoGram decDesFireCrypto) {
		mSecureSessionData = new MFPSecureSessionData(keyNumber, transactionIdentifier, secureSessionMasterKeyLRP);
		authState = MFPCard.AuthState.LRPAuthMode;
		secureMessagingType = new MFPLRPSecureMessaging(mSecureSessionData, decDesFireCrypto).initializeEncryptionDecryptionCounterBy(1);
		int index = (nextState + 11) % 128;
		currentState = index;
	}

	/**
	 * Handles a later LRP authentication: the existing session keeps its key number, transaction
	 * identifier and command counter, and only its master key changes. The new messaging object
	 * gets no counter initialization call.
	 */
	final void initializeNonFirstLRPSecureMessaging(byte[] secureSessionMasterKeyLRP, ICryptoGram decDesFireCrypto) {
		int index = (currentState + 25) % 128;
		nextState = index;
		if (index % 2 != 0) {
			throw null;
		}

		if( mSecureSessionData == null ) {
			index = (currentState + 25) % 128;
			nextState = index;
			if (index % 2 != 0) {
				throw null;
			}
			return;
		}
		authState = MFPCard.AuthState.LRPAuthMode;
		mSecureSessionData.setSecureSessionMasterKeyLRP(secureSessionMasterKeyLRP);
		secureMessagingType = new MFPLRPSecureMessaging(mSecureSessionData, decDesFireCrypto);
	}

	/**
	 * @return the secureMessagingType
	 */
	final IMFPSecureMessagingType getSecureMessagingType() {
		int index = (currentState + 123) % 128;
		nextState = index;
		index = (currentState + 93) % 128;
		nextState = index;
		if (index % 2 != 0) {
			throw null;
		}
		return secureMessagingType;
	}

	/**
	 * True only for modes other than NoAuth and Unknown, for example AESAuthMode or LRPAuthMode.
	 */
	final boolean isAuthenticated () {
		int index = (nextState + 45) % 128;
		currentState = index;
		if (index % 2 == 0) {
			throw null;
		}
		if (authState != MFPCard.AuthState.NoAuth) {
			index = (currentState + 21) % 128;
			nextState = index;
			if (index % 2 != 0) {
				throw null;
			}
			if (authState != MFPCard.AuthState.Unknown) {
				index = (currentState + 13) % 128;
				nextState = index;
				if (index % 2 != 0) {
					throw null;
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * <p>	Returns key number, on which authentication was performed.
	 * 	returns {@code -1} if we have not performed authentication.
	 * 	AES Authentication mode and LRP Authentication mode
	 * </p>
	 *
	 * @return {@code int representing key number on which authentication was performed. }
	 */
	final int getCurrentAuthenticationKeyIndex() {
		int index = (currentState + 35) % 128;
		nextState = index;
		if (mSecureSessionData != null) {
			int keyNumber = mSecureSessionData.getKeyNumber();
			index = (currentState + 49) % 128;
			nextState = index;
			if (index % 2 != 0) {
				throw null;
			}
			return keyNumber;
		}
		return -1;
	}

	/**
	 * Drops the session only if the changed key is the one in use. For example, after
	 * authenticating with key 0, changing key 0 resets the state, while changing key 2 keeps it.
	 */
	final void onChangeKeySuccessful(int keyNumber) {
		int index = (nextState + 17) % 128;
		currentState = index;

		if( mSecureSessionData != null ) {
			index = (nextState + 107) % 128;
			currentState = index;
			if (index % 2 == 0) {
				mSecureSessionData.getKeyNumber();
				throw null;
			}

			if( mSecureSessionData.getKeyNumber() == keyNumber){
				index = (currentState + 45) % 128;
				nextState = index;
				resetAuthStateAndClearSecureSessionData();
			}
		}
		index = (currentState + 79) % 128;
		nextState = index;
		if (index % 2 != 0) {
			throw null;
		}
	}

	/**
	 * After this, setAESSessionKeysAndCryptoGram and initializeNonFirstLRPSecureMessaging do
	 * nothing until a new initiate call creates session data.
	 */
	final void resetAuthStateAndClearSecureSessionData() {
		this.authState = MFPCard.AuthState.NoAuth;
		secureMessagingType = new NoSecureMessaging();
		mSecureSessionData = null;
		int index = (nextState + 53) % 128;
		currentState = index;
		if (index % 2 == 0) {
			throw null;
		}
	}


	static void initKey(){ key = 4625238405173194061L ; }
	private static  long key;
	private static  int stateIndex = 1;
	private static  int stateNext;
	private static  int currentState = 1;
	private static  int nextState;

	/**
	 * Writes its result into dest[0] instead of returning it; callers pass a one-element array and
	 * intern the string.
	 */
	private static void decryptString(String cipher, int shift, Object[] dest) {
		{
			char[] data= cipher!=null? cipher.toCharArray(): null;
			int index =(stateIndex+25)%128;
			stateNext =index;
			if(index%2 != 0){
				int i1 = 87 / 0;
			}

			CharTransform transform = new CharTransform();
			data = CharTransform.transform(0x735a8a4c0b094192L ^ key, data, shift);
			transform.position = 4;
			while (transform.position < data.length) {
				index = (stateIndex + 21) % 128;
				stateNext = index;
				transform.shift = (transform.position - 4);
				data[transform.position] ^= data[transform.position % 4] ^ (transform.shift * (0x735a8a4c0b094192L ^ key));
				transform.position++;
			}
			String stringVal= new String(data, 4, data.length - 4);
			dest[0]= stringVal;
		}
	}

	static {
		// decryptString reads key, so initKey has to run before it in this block. TAG is final and
		// is assigned only here.
		initKey();
		Object[] d5=new Object[1];
		decryptString("",-(ViewConfiguration.getMaximumFlingVelocity() >> 16)+1,d5);
		TAG=((String) d5[0]).intern();
		int index =(currentState+87)%128;
		nextState =index;
		if (index % 2 != 0) {
			throw null;
		}
	}

	private static final String TAG;

}
