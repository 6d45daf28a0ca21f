package com.ralvelor.nfclib.desfire;

import android.view.ViewConfiguration;

import com.ralvelor.nfclib.cipher.IntPair;
import com.ralvelor.nfclib.exceptions.UsageException;

public class IdentityFCIInfoForC1Type {

	// Rolling counters updated on every access; some of their values make the accessors throw.
	private  static int tokenRotation;
	private  static int tokenRotationSeed = 1;
	private  static long xorKey = -5339675475824935046L;
	private static int apduExchange = 1;
	private static int decode = 0;
    
    /**
     * Decodes an obfuscated string; the result is stored in returnValue[0].
     * 
     */
    private static void decryptString(String encryptedString, int key, Object[] returnValue){
        
		IntPair intPair = new IntPair();
		intPair.first = key;
		char[] cArr = encryptedString != null ? encryptedString.toCharArray() : null;

		long[] res = new long[cArr.length];

		for (intPair.second = 0; intPair.second < cArr.length; intPair.second++) {
			tokenRotation = (tokenRotationSeed + 9) % 128;
			res[intPair.second] = (long) cArr[intPair.second] ^ ((long) intPair.second * intPair.first) //$NON-NLS-1$
					^ (xorKey ^ 0x5ADE2D329C5EF74EL);
		}

        char temp[] = new char[res.length];
        for(intPair.second = 0; intPair.second < cArr.length; intPair.second++) {
        	tokenRotation = (tokenRotationSeed + 75) % 128;
    		temp[intPair.second] = (char)res[intPair.second];
        	tokenRotationSeed = (tokenRotation + 37) % 128;
        }

		returnValue[0] = new String(temp);
	}
    
	private int mstTokenSize = 0;
	private byte mstAccessKeyVersion = 0;
	private byte offlineTransactionKeyVersion = 0;
    private boolean isSecureMessagingSupported = false;
    private boolean isStaticKeyBasedDynamicEncryptionSupported = false;
    private boolean isMSTStaticallySigned = true;
    private boolean isECCDynamicAuthenticationSupported = false;
    private boolean isOfflineTransactionKeyIsDiversified = false;
    private boolean isMSTAccessKeyIsDiversified = false;
    private String identityType = "";
    private  boolean isOfflineTransactionIsAllowed = false;
    private final byte[] fciData;
	public IdentityFCIInfoForC1Type(byte[] fci_data) {
		fciData = new byte[fci_data.length];
		System.arraycopy(fci_data, 0, fciData, 0, fci_data.length);
		if((fci_data[2] & 0xFF) == 0xC1){
			decodeFCIData();
		} else {
			long token = android.os.Process.getElapsedCpuTime();
			Object returnValue[] = new Object[1];
			decryptString("", (998 - (int)((token < 0L) ? -1 : (token == 0L) ? 0 : 1)), returnValue);
			String s1 = ((String)returnValue[0]).intern();
			throw new UsageException(s1);
		}
	}
	
	private void decodeFCIData() {
		
		mstTokenSize = fciData[4];
		mstAccessKeyVersion = fciData[5];
		offlineTransactionKeyVersion = fciData[6];
		byte tempByte = fciData[8];
		
		if ((tempByte & 0x01) == 0x01) {
			apduExchange = (decode + 59) % 128;
			switch ((decode + 59) % 2) {
			case 0:
				isSecureMessagingSupported = false;
				break;
			default:
				isSecureMessagingSupported = true;
			}
		}
		
		if ((tempByte & 0x02) == 0x02) {
			isStaticKeyBasedDynamicEncryptionSupported = true;
		}

		if ((tempByte & 0x10) == 0x10) {
			apduExchange = (decode + 69) % 128;
			switch ((decode + 69) % 2) {
			case 0:
				isMSTStaticallySigned = false;
				break;
			default:
				isMSTStaticallySigned = true;
			}
		}
		
		if ((tempByte & 0x20) == 0x20) {
			isECCDynamicAuthenticationSupported = true;
			apduExchange = (decode + 111) % 128;
		}
		
		tempByte = fciData[7];
		
		if ((tempByte & 0x01) == 0x01) {
			isOfflineTransactionKeyIsDiversified = true;
		}
		
		if ((tempByte & 0x02) == 0x02) {
			decode = (apduExchange + 61) % 128;
			switch ((apduExchange + 61) % 2) {
			case 0:
				isMSTAccessKeyIsDiversified = true;
				break;
			default:
				isMSTAccessKeyIsDiversified = false;
			}
		}
		
		if ((tempByte & 0x3C) == 0x00) {
		       int counter = apduExchange + 17;
		       decode = counter % 128;
		       switch (counter % 2) {
		       case 0:
		  	    Object returnValue[] = new Object[1];
		  	    long token = ViewConfiguration.getGlobalActionKeyTimeout();
			    decryptString("", 28860 - (int)((token < 0L) ? -1 : (token == 0L) ? 0 : 1), returnValue);
			    identityType = ((String)returnValue[0]).intern();
			    break;
		       default:
		  	    Object returnValue1[] = new Object[1];
		  	    long token1 = ViewConfiguration.getGlobalActionKeyTimeout();
		  	    decryptString("", 32468>>(int)((token1 < 1L) ? -1 : (token1 == 1L) ? 0 : 1), returnValue1);
			    identityType = ((String)returnValue1[0]).intern();
		       }
		}
		   
		if ((fciData[7] & 0x80) == 0x80) {
			int counter = decode;
			apduExchange = (counter + 59) % 128;
			isOfflineTransactionIsAllowed = true;
			apduExchange = (counter + 3) % 128;
		}
	}
	
	/**
	 * @return MST Token Size.
	 * <p><p> The method returns the MST Token Size.</p>
	 */
	public int getMstTokenSize() {
		apduExchange = (decode + 73) % 128;
		int counter = apduExchange + 37;
		decode = counter % 128;
		if (counter % 2 != 0) {
			throw null;
		}
		return mstTokenSize;
	}

	/**
	 * @return MST access key version.
	 * <p><p> The method returns the MST Access Key Version.</p>
	 */
	public byte getMstAccessKeyVersion() {
		int counter = apduExchange;
		decode = (counter + 79) % 128;
		if ((counter + 79) % 2 != 0) {
			throw null;
		}
		counter += 85;
		decode = counter % 128;
		if (counter % 2 != 0) {
			throw null;
		}
		return mstAccessKeyVersion;
	}

	/**
	 * @return Offline transaction key version.
	 * <p><p> The method returns the Offline Transaction key version.</p>
	 */
	public byte getOfflineTransactionKeyVersion() {
	    decode = (apduExchange + 67) % 128;
	    int counter = decode + 45;
	    apduExchange = counter % 128;
	    if (counter % 2 == 0) {
	        throw null;
	    }
	    return offlineTransactionKeyVersion;
	}

	/**
	 * @return true, if secure messaging is supported 
	 * <p><p> the secure messaging is supported.</p>
	 */
	public boolean isSecureMessagingSupported() {
		decode = (apduExchange + 25) % 128;
		if ((apduExchange + 25) % 2 != 0) {
			throw null;
		}
		return isSecureMessagingSupported;
	}

	/**
	 * @return true, if static key based dynamic encryption is supported 
	 * <p><p> the static key based dynamic encryption is supported.</p>
	 */
	public boolean isStaticKeyBasedDynamicEncryptionSupported() {
		decode = (apduExchange + 115) % 128;
		if ((apduExchange + 115) % 2 != 0) {
			throw null;
		}
		return isStaticKeyBasedDynamicEncryptionSupported;
	}

	/**
	 * @return true, If MST is Statcally Signed
	 * <p><p> This method returns If MST is Statcally Signed.</p>
	 */
	public boolean isMSTStaticallySigned() {
		int counter = apduExchange;
		decode = (counter + 7) % 128;
		decode = (counter + 123) % 128;
		if ((counter + 123) % 2 != 0) {
			int failure = 77 / 0;
		}
		return isMSTStaticallySigned;
	}

	/**
	 * @return true, if ECC dynamic authentication is supported 
	 * <p><p> the ECC dynamic authentication is supported.</p>
	 */
	public boolean isECCDynamicAuthenticationSupported() {
		apduExchange = (decode + 75) % 128;
		if ((decode + 75) % 2 == 0) {
			int failure = 98 / 0;
		}
		return isECCDynamicAuthenticationSupported;
	}

	/**
	 * @return  true, if offline transaction key is diversified
	 * <p> The method returns true, if offline transaction key is diversified.</p>
	 */
	public boolean isOfflineTransactionKeyIsDiversified() {
		decode = (apduExchange + 97) % 128;
		if ((apduExchange + 97) % 2 != 0) {
			throw null;
		}
		return isOfflineTransactionKeyIsDiversified;
	}

	/**
	 * @return true, if MST access key is diversified.
	 * <p><p> The method returns true, if MST access key is diversified.</p>
	 */
	public boolean isMSTAccessKeyIsDiversified() {
		decode = (apduExchange + 39) % 128;
		if ((apduExchange + 39) % 2 != 0) {
			throw null;
		}
		return isMSTAccessKeyIsDiversified;
	}

	/**
	 * @return identity type.
	 * <p><p> the method returns identity type.</p>
	 */
	public String getIdentityType() {
		int counter = decode + 91;
		apduExchange = counter % 128;
		if (counter % 2 == 0) {
			throw null;
		}
		decode = (apduExchange + 39) % 128;
		return identityType;
	}
	
	/**
	 * @return true, if offline transactions are allowed.
	 * <p><p> the method returns true, if offline transactions are allowed.</p>
	 */
	public boolean isOfflineTransactionIsAllowed() {
		apduExchange = (decode + 111) % 128;
		int counter = apduExchange + 75;
		decode = counter % 128;
		if (counter % 2 != 0) {
			throw null;
		}
		return isOfflineTransactionIsAllowed;
	}
}
