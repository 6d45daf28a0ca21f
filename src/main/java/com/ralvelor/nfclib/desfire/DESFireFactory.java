package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.cipher.strings.ByteEncoder;
import com.decoder.strings.CharTransform;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.license.LicenseManager;

import java.util.Arrays;

/**
 * Factory class to provide Services for Desfire Cards.
 *
 */
public class DESFireFactory {

    private static DESFireFactory instance = null;
	
	DESFireFactory(){
		
	}
	
    /**
     * Get instance of DESFireFactory.
     * @return Instance of DESFireFactory
     */
    public static DESFireFactory getInstance(){
    	int next = decodeCounter + 9;
    	buildCounter = next % 128;
    	if(next % 2 == 0){
    		LicenseManager.isLicenseValid();
    		throw null;
    	}
    	
        if(LicenseManager.isLicenseValid()){
        	if(instance == null){
        		instance = new DESFireFactory();
        		int step = buildCounter + 39;
        		decodeCounter = step % 128;
        		if(step % 2 != 0){
        			throw null;
        		}
        	}
        }else{
        	Object[] out = new Object[1];
        	decryptString("", View.MeasureSpec.getMode(0) + 1, out);
        	throw new NxpNfcLibException(((String) out[0]).intern());
        }
        
        return instance;
    }

    /**
     * provide interface to access all DESFire commands common see {@link IDESFireEV1} .
     * @param customModules {@link CustomModules}
     * @return IDESFireEV1
     */
    public IDESFireEV1 getDESFire(CustomModules customModules) {
    	int next = buildCounter + 11;
    	decodeCounter = next % 128;
    	
    	if(customModules == null){
    		return null;
    	}
    	
    	if(LicenseManager.isDESFireEV1Allowed()){
    		DESFireEV1 desfire = new DESFireEV1(customModules);
    		int step = buildCounter + 13;
    		decodeCounter = step % 128;
    		return desfire;
    	}else{
    		long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
    		int length = -(packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
    		Object[] out = new Object[1];
    		decryptString("", length, out);
    		throw new NxpNfcLibException(((String) out[0]).intern());
    	}
    }
    
    /**
     * provide interface to access all the common DESFire commands with predictable challenge see {@link IDESFireEV1PredictableChallenge} .
     * @param customModules {@link CustomModules}
     * @return IDESFireEV1PredictableChallenge
     */
    public IDESFireEV1PredictableChallenge getDESFireEV1PredictableChallenge(CustomModules customModules) {
    	int next = buildCounter + 73;
    	int counter = next % 128;
    	decodeCounter = counter;
    	if(next % 2 != 0){
    		throw null;
    	}

    	if(customModules == null){
    		counter += 11;
    		buildCounter = counter % 128;
    		if(counter % 2 == 0){
    			int fault = 53 / 0;
    		}
    		return null;
    	}
    	if(LicenseManager.isDESFireEV1Allowed()){
	    	return new DESFireEV1PredictableChallenge(customModules);
    	}else{
    		Object[] out = new Object[1];
    		decryptString("", AndroidCharacter.getMirror('0') - 47, out);
    		throw new NxpNfcLibException(((String) out[0]).intern());
    	}
    }
    
    /**
     * provide interface to access all the common DESFire commands and new DESFireEV2 features see {@link IDESFireEV2} .
     * @param customModules {@link CustomModules}
     * @return IDESFireEV2
     */
    public IDESFireEV2 getDESFireEV2(CustomModules customModules) {
    	int counter = decodeCounter;
    	int next = counter + 111;
    	buildCounter = next % 128;
    	if(next % 2 == 0){
    		throw null;
    	}
    	
    	if(customModules == null){
    		counter += 105;
    		buildCounter = counter % 128;
    		return null;
    	}
    	if(LicenseManager.isDESFireEV2Allowed()){
    		return new DESFireEV2(customModules);
    	}else{
    		Object[] out = new Object[1];
    		decryptString("", (ViewConfiguration.getJumpTapTimeout() >> 16) + 1, out);
    		throw new NxpNfcLibException(((String) out[0]).intern());
    	}
    }
    
    /**
     * provide interface to access all the common DESFire commands and new DESFireEV3 features see {@link IDESFireEV3} .
     * @param customModules {@link CustomModules}
     * @return IDESFireEV3
     */
    public IDESFireEV3 getDESFireEV3(CustomModules customModules) {
    	
    	if(customModules == null){
    		int next = buildCounter + 23;
    		decodeCounter = next % 128;
    		return null;
    	}
    	if(LicenseManager.isDESFireEV2Allowed()){
    		DESFireEV3 desfire = new DESFireEV3(customModules);
    		int next = buildCounter + 111;
    		decodeCounter = next % 128;
    		return desfire;
    	}else{
    		Object[] out = new Object[1];
    		decryptString("", -ExpandableListView.getPackedPositionChild(0L), out);
    		throw new NxpNfcLibException(((String) out[0]).intern());
    	}
    }
    
    /**
     * provide interface to access DESFireEV3C commands see {@link IDESFireEV3C} .
     * @param customModules {@link CustomModules}
     * @return IDESFireEV3C
     */
    public IDESFireEV3C getDESFireEV3C(CustomModules customModules) {
    	int counter = buildCounter;
    	int next = counter + 91;
    	decodeCounter = next % 128;
    	if(next % 2 != 0){
    		throw null;
    	}
    	
    	if(customModules == null){
    		int step = counter + 13;
    		decodeCounter = step % 128;
    		if(step % 2 != 0){
    			int fault = 13 / 0;
    		}
    		return null;
    	}
    	if(LicenseManager.isDESFireEV2Allowed()){
    		return new DESFireEV3C(customModules);
    	}else{
    		Object[] out = new Object[1];
    		decryptString("", TextUtils.indexOf("", "") + 1, out);
    		throw new NxpNfcLibException(((String) out[0]).intern());
    	}
    }
    
    /**
     * provide interface to access NTAG 413 DNA commands see {@link INTag413DNA} .
     * @param customModules {@link CustomModules}
     * @return INTag413DNA
     */
    public INTag413DNA getNTag413DNA(CustomModules customModules) {
    	int counter = buildCounter;
    	int next = counter + 89;
    	decodeCounter = next % 128;
    	
    	if(customModules == null){
    		counter += 85;
    		decodeCounter = counter % 128;
    		return null;
    	}
    	
    	if(LicenseManager.isNtagAllowed()){
	    	return new NTag413DNA(customModules);
    	}else{
    		Object[] out = new Object[1];
    		decryptString("", (KeyEvent.getMaxKeyCode() >> 16) + 1, out);
		    throw new NxpNfcLibException(((String) out[0]).intern());
	    }
    }
    

    /**
     * provide interface to access Mifare Identity commands see {@link IMIFAREIdentity} .
     * @param customModules {@link CustomModules}
     * @return IMIFAREIdentity
     */
    public IMIFAREIdentity getMIFAREIdentity(CustomModules customModules) {
    	MIFAREIdentity identity = new MIFAREIdentity(customModules);
    	int next = decodeCounter + 111;
    	buildCounter = next % 128;
    	if(next % 2 == 0){
    		int fault = 50 / 0;
    	}
    	return identity;
    }
    
    /**
     * provide interface to access Desfire light commands see {@link IDESFireLight} .
     * @param customModules {@link CustomModules}
     * @return IDESFireLight
     */
    public IDESFireLight getDESFireLight(CustomModules customModules) {
    	DESFireLightImpl light = new DESFireLightImpl(customModules);
    	int next = decodeCounter + 111;
    	buildCounter = next % 128;
    	return light;
    }
    
    /**
     * provide interface to access NTAG 424 DNA commands see {@link INTAG424DNA} .
     * @param customModules {@link CustomModules}
     * @return INTAG424DNA
     */
    public INTAG424DNA getNTAG424DNA(CustomModules customModules) {
    	int next = buildCounter + 47;
    	int counter = next % 128;
    	decodeCounter = counter;
    	if(next % 2 != 0){
    		throw null;
    	}
       
    	if(customModules == null){
    		counter += 59;
    		buildCounter = counter % 128;
    		return null;
    	}
    	if(LicenseManager.isNtagAllowed()){
       	 	return new NTAG424DNAImpl(customModules);
    	}else{
    		int offset = android.os.Process.myPid() >> 22;
    		char mask = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
    		Object[] out = new Object[1];
    		decryptWithSeed("", "", "", offset, mask, out);
    		throw new NxpNfcLibException(((String) out[0]).intern());
    	}
    }
    
    /**
     * provide interface to access NTAG 424 DNA TT commands see {@link INTAG424DNATT} .
     * @param customModules {@link CustomModules}
     * @return INTAG424DNATT
     */
    public INTAG424DNATT getNTAG424DNATT(CustomModules customModules) {
    	int counter = decodeCounter;
    	int next = counter + 19;
    	buildCounter = next % 128;
    	if(next % 2 == 0){
    		throw null;
    	}
       
    	if(customModules == null){
    		counter += 107;
    		buildCounter = counter % 128;
    		if(counter % 2 == 0){
    			throw null;
    		}
    		return null;
    	}
    	if(LicenseManager.isNtagAllowed()){
       	 	return new NTAG424DNATTImpl(customModules);
    	}else{
    		int offset = TextUtils.getOffsetBefore("", 0) - 926284433;
    		char mask = (char) Color.alpha(0);
    		Object[] out = new Object[1];
    		decryptWithSeed("", "", "", offset, mask, out);
    		throw new NxpNfcLibException(((String) out[0]).intern());
    	}
    }
    
    /**
     * This API is provided to help to identify the tag type.
     * Please note this API connects with card with DESFire type
     * and checks the version data to determine the tag type.
     * @param customModules {@link CustomModules}
     * @return true - If the tag is DESFire EV1, false for all other cases
     */
    public boolean isCardDESFireEV1(CustomModules customModules) {

		byte[] data = getVersionFromDESFireCard(customModules, CardType.DESFireEV1);
    	if(data == null) {
    		return false;
    	}
    	
		if(data.length == 0x1C) {
			byte first = data[0];
			if(first == 0X04) {
				int counter = decodeCounter;
				int next = counter + 37;
				buildCounter = next % 128;
				if(data[3] == (byte)0x01) {
					counter += 87;
					int step = counter % 128;
					buildCounter = step;
					if(counter % 2 == 0 ? first == (byte)0x00 : data[1] == (byte)0x01) {
						return true;
					}
					step += 51;
					decodeCounter = step % 128;
					if(step % 2 != 0) {
						throw null;
					}
					return false;
				}
			}
		}
        return false;
    }
    
    /**
     * This API is provided to help to identify the tag type.
     * Please note this API connects with card with DESFire type
     * and checks the version data to determine the tag type.
     * @param customModules {@link CustomModules}
     * @return true - If the tag is DESFire EV2, false for all other cases
     */
    public boolean isCardDESFireEV2(CustomModules customModules) {

    	byte[] data = getVersionFromDESFireCard(customModules, CardType.DESFireEV2);
    	if(data == null) {
    		return false;
    	}
    	if(data.length == 0x1C) {
    		int next = buildCounter + 65;
    		int counter = next % 128;
    		decodeCounter = counter;
    		if(next % 2 != 0 ? data[1] == 0x02 : data[0] == 0x04) {
    			if(data[3] == 0x12) {
    				return true;
    			}
    			counter += 63;
    			buildCounter = counter % 128;
    			if(counter % 2 == 0) {
    				throw null;
    			}
    			return false;
    		}
    	}
        return false;
    }
    
    /**
     * This API is provided to detect if the tag connected is NxP NTag413DNA.
     * The version of the tag is read and compared with the expected version.
     * @param customModules {@link CustomModules}
     * @return true - if the tag is NTag413DNA, false for all other tags.
     */
    public boolean isCardNTag413DNA(CustomModules customModules) {
    	
    	byte[] data = getVersionFromNTag413Card(customModules);
    	if(data == null) {
    		int next = buildCounter + 71;
    		decodeCounter = next % 128;
    		return next % 2 != 0;
    	}
    	boolean isMatch = false;
    	if(data.length >= 0x07){
    		int next = buildCounter + 61;
    		decodeCounter = next % 128;
    		if(next % 2 != 0) {
    			byte[] actual = Arrays.copyOf(data, 0x60);
    			isMatch = Arrays.equals(actual, NTAG413_VERSION);
        	}else {
        		byte[] actual = Arrays.copyOf(data, 0x07);
    			isMatch = Arrays.equals(actual, NTAG413_VERSION);
        	}
    		int step = buildCounter + 59;
    		decodeCounter = step % 128;
    		if(step % 2 != 0) {
    			int fault = 76 / 0;
    		}
    		return  isMatch;
    	}
        return false;
    }
    
    private byte[] getVersionFromNTag413Card(CustomModules customModules) {
    	
    	byte[] data = new byte[0];
    	IDESFireEV1 commonCmd = new DESFireEV2 (customModules);
    	
    	try{
    		data = commonCmd.getVersion();
    		if(data.length>=0x03) {
    			int next = buildCounter + 65;
    			decodeCounter = next % 128;
    		}else {
    			int next = buildCounter + 19;
    			decodeCounter = next % 128;
    			try {
    				ILogger logger = customModules.getLogger();
    				Object[] message = new Object[1];
    				decryptString("", TextUtils.getOffsetBefore("", 0) + 1, message);
    				logger.log(ILogger.LogLevel.DEBUG, "", ((String) message[0]).intern());
    				commonCmd.getReader().close();
    				commonCmd.getReader().connect();
    				commonCmd.setCommandSet (IDESFireEV1.CommandSet.ISO);
    				
    				data = commonCmd.getVersion();
    				int step = buildCounter + 65;
    				decodeCounter = step % 128;
    			}
    			catch(Exception e) {
    				customModules.getLogger().log(ILogger.LogLevel.DEBUG, "", e.getMessage(), e);
    			}
    		}
    	}catch(Exception e) {
    		customModules.getLogger().log(ILogger.LogLevel.DEBUG, "", e.getMessage(), e);
    	}
    	if(data.length<=0x03) {
    		int next = decodeCounter + 11;
    		buildCounter = next % 128;

    		try {
    			ILogger logger = customModules.getLogger();
    			Object[] message = new Object[1];
    			decryptString("", (ViewConfiguration.getDoubleTapTimeout() >> 16) + 1, message);
    			logger.log(ILogger.LogLevel.DEBUG, "", ((String) message[0]).intern());
    			commonCmd.getReader().close();
    			commonCmd.getReader().connect();
    			commonCmd.setCommandSet (IDESFireEV1.CommandSet.ISO);
    			
    			data = commonCmd.getVersion();
    		}
    		catch(Exception e) {
    			customModules.getLogger().log(ILogger.LogLevel.DEBUG, "", e.getMessage(), e);
    		}
    		
    	}
    	try {
    		if(commonCmd.getReader().isConnected()) {
    			int next = decodeCounter + 5;
    			buildCounter = next % 128;
    			commonCmd.getReader().close();
    		}
    	}catch(Exception e) {
    		customModules.getLogger().log(ILogger.LogLevel.DEBUG, "", e.getMessage(), e);
    	}
    	return data;
    }
    
    private byte[] getVersionFromDESFireCard(CustomModules customModules,CardType cardType) {
    	
    	byte[] data = new byte[0];
    	IDESFireEV1 commonCmd = null;
    	
    	if(cardType == CardType.DESFireEV1) {
    		if(LicenseManager.isDESFireEV1Allowed()){
	        	commonCmd = new DESFireEV1(customModules);
        	}else{
        		Object[] out = new Object[1];
        		decryptString("", 1 - KeyEvent.keyCodeFromString(""), out);
        		throw new NxpNfcLibException(((String) out[0]).intern());
        	}
    	}else if(cardType == CardType.DESFireEV2) {	
    		int next = buildCounter + 65;
    		decodeCounter = next % 128;
    		boolean allowed = LicenseManager.isDESFireEV2Allowed();
    		if(next % 2 != 0) {
    			int fault = 91 / 0;
    		}
	        if(allowed){
	        	commonCmd = new DESFireEV2(customModules);
	        	int step = buildCounter + 47;
	        	decodeCounter = step % 128;
        	}else{
        		Object[] out = new Object[1];
        		decryptString("", 1 - Color.red(0), out);
        		throw new NxpNfcLibException(((String) out[0]).intern());
        	}
    	}else if(cardType == CardType.NTag413DNA) {
    		commonCmd = new DESFireEV2 (customModules);
    	}
    	
    	if(commonCmd != null) {
    		int next = buildCounter + 75;
    		decodeCounter = next % 128;
    		int parity = next % 2;
    		try{
    			data = commonCmd.getVersion();
    			// the expected minimum length depends on the counter parity
    			if(data.length < (parity != 0 ? 0x02 : 0x03)) {
    				ILogger logger = customModules.getLogger();
    				Object[] message = new Object[1];
    				decryptString("", 1 - Drawable.resolveOpacity(0, 0), message);
    				logger.log(ILogger.LogLevel.DEBUG, "", ((String) message[0]).intern());
        			commonCmd.getReader().close();
        			commonCmd.getReader().connect();
        			commonCmd.setCommandSet (IDESFireEV1.CommandSet.ISO);
        			
        			data = commonCmd.getVersion();
    			}
    		}catch(Exception e) {
    			customModules.getLogger().log(ILogger.LogLevel.DEBUG, "", e.getMessage(), e);
    		}
    	}
    	if(data.length<=0x03) {
        	try {
        		ILogger logger = customModules.getLogger();
        		long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
        		int length = -(packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
        		Object[] message = new Object[1];
        		decryptString("", length, message);
        		logger.log(ILogger.LogLevel.DEBUG, "", ((String) message[0]).intern());
        		if(commonCmd != null) {
        			commonCmd.getReader().close();
    	    		commonCmd.getReader().connect();
    	    		commonCmd.setCommandSet (IDESFireEV1.CommandSet.ISO);
    		    	data = commonCmd.getVersion();
        		}
        	}
        	catch(Exception e) {
        		customModules.getLogger().log(ILogger.LogLevel.DEBUG, "", e.getMessage(), e);
        	}
    	}
    	return data;
    }

    /**
     * This API is provided to detect if the tag connected is NxP NFC MIFARE Identity Feature.
     * The MIFARE Identity application is selected and the returned FCI is checked.
     * @param customModules {@link CustomModules}
     * @return true - if the tag is MIFARE Identity, false for all other tags.
     */
	public boolean isCardMIFAREIdentity(CustomModules customModules) {
		
		boolean isMatch = false;
		
		IMIFAREIdentity mifareIdentity = new MIFAREIdentity(customModules);
		try{
			mifareIdentity.getReader().close();
	    	mifareIdentity.getReader().connect();
			byte[] fciresponse = mifareIdentity.selectMIFAREIdentityAppAndReturnFCI();
			
			if(null != fciresponse && fciresponse.length > 0) {
				int counter = buildCounter;
				int next = counter + 1;
				decodeCounter = next % 128;
				if((fciresponse[0] & 0xFF) == 0xAA) {
					counter += 11;
					decodeCounter = counter % 128;
					int parity = counter % 2;
					if(((parity != 0 ? (fciresponse[3] | 0x5521) != 3605 : (fciresponse[2] & 0xFF) != 0xC1) && (fciresponse[2] & 0xFF) != 0xC2) == false) {
						String identityType = MIFAREIdentityUtility.getInstance().getFCIInfoObjectForC1Type(fciresponse).getIdentityType();
						Object[] expected = new Object[1];
						decryptString("", 1 - (android.os.Process.myPid() >> 22), expected);
						if(identityType.contains(((String) expected[0]).intern())) {
							int step = buildCounter + 35;
							decodeCounter = step % 128;
							mifareIdentity.getReader().close();
							if(step % 2 == 0) {
								isMatch = true;
							}
						}
					}
				}
			} else {
				mifareIdentity.getReader().close();
			}
		} 
		catch(Exception e) {
			ILogger logger = customModules.getLogger();
			Object[] tag = new Object[1];
			decryptString("", TextUtils.indexOf("", "", 0, 0) + 1, tag);
			Object[] prefix = new Object[1];
			decryptWithSeed("", "", "", TextUtils.getTrimmedLength(""), (char) (18927 - ImageFormat.getBitsPerPixel(0)), prefix);
			logger.log(ILogger.LogLevel.DEBUG, ((String) tag[0]).intern(), ((String) prefix[0]).intern() + e.getMessage());
			mifareIdentity.getReader().close();
			mifareIdentity.getReader().close();
		}
		finally{
       	 mifareIdentity.getReader().close();
		}
       return isMatch;
	
    }

	/**
	 * To check whether the card is DESFire EV3 card or not
	 * @param response version data of the card
	 * @return true if card is DESFireEV3 otherwise false
	 */
	public boolean isCardDESFireEV3(byte[] response) {
		if(response != null ) {
			int next = decodeCounter + 49;
			int counter = next % 128;
			buildCounter = counter;
			if(response.length == 0x1C && response[0] == 0X04) {
				int step = counter + 121;
				decodeCounter = step % 128;
				if(step % 2 != 0 ? response[1] == 0x00 : response[1] == 0x01) {
					byte type = response[2];
					if((type == 0x01 || type == 0x02) && response[3] == 0x33 && response[6] == 0x05) {
						counter += 119;
						decodeCounter = counter % 128;
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * To check whether the card is DESFire EV3C card or not
	 * @param response version data of the card
	 * @return true if card is DESFireEV3C otherwise false
	 */
	public boolean isCardDESFireEV3C(byte[] response) {
		boolean isMatch = false;
		if(response != null && response.length == 0x1C && response[0] == 0X04 && response[1] == 0x01) {
			byte type = response[2];
			if(type != 0x01) {
				int next = buildCounter + 75;
				decodeCounter = next % 128;
				if(next % 2 != 0 ? response[4] != 0x04 : type != 0x02) {
					return isMatch;
				}
			}
			if(response[3] == 0x33 && response[6] == 0x04) {
				int next = buildCounter + 123;
				int counter = next % 128;
				decodeCounter = counter;
				if(next % 2 == 0) {
					isMatch = true;
				}
				counter += 29;
				buildCounter = counter % 128;
			}
		}
		return isMatch;
	}

	// Counters mixed into the control flow of this class
	private static int hintCounterA;
	private static int hintCounterB = 1;
	private static int buildCounter = 1;
	private static int decodeCounter;
	// Keys used by the string decoders
	private static long key1;
	private static long key2;
	private static int key4;
	private static char key3;
	private static final byte[] NTAG413_VERSION = new byte[]{

	};
	static{
		initKeys();
		instance = null;
		int next = decodeCounter + 53;
		buildCounter = next % 128;
	}
	static void initKeys() {
		key1 = -2255374755486420171L;
		key2 = -4493667858936883914L;
		key3 = (char)20533;
		key4 = 158995766;
	}

	/**
	 * Decodes an obfuscated string and stores the result in out[0].
	 */
	private static void decryptString(String data,int keyLength,Object[] out){
		char[] chars = null;
		if (data != null) {
			int next = hintCounterB + 69;
			hintCounterA = next % 128;
			chars = data.toCharArray();
			int step = hintCounterA + 77;
			hintCounterB = step % 128;
		}
        long key = (DESFireFactory.key1 ^ 0x735A8A4C0B094192L); 
        CharTransform charTransform = new CharTransform();
        char[] decodedCharData = CharTransform.decrypt(key, chars, keyLength);
        charTransform.position = 4;
        
		while (charTransform.position < decodedCharData.length) {
			charTransform.shift = charTransform.position - 4;
			decodedCharData[charTransform.position] ^= decodedCharData[charTransform.position % 4] ^ charTransform.shift *  key;
			charTransform.position++;
		}
		String result = new String(decodedCharData, 4, decodedCharData.length - 4);
		int next = hintCounterB + 119;
		hintCounterA = next % 128;
		out[0] = result;
	}

	/**
	 * Decodes an obfuscated string from two seed strings and stores the result in out[0].
	 */
	private static void decryptWithSeed(String addendSeed, String data, String multiplierSeed, int addendOffset, char mask, Object[] out) {
		char[] multipliers = multiplierSeed != null ? multiplierSeed.toCharArray() : null;
		char[] encoded;
		if (data != null) {
			encoded = data.toCharArray();
			int next = hintCounterB + 5;
			hintCounterA = next % 128;
		} else {
			encoded = null;
		}
		char[] addends;
		if (addendSeed != null) {
			int next = hintCounterB + 73;
			hintCounterA = next % 128;
			addends = addendSeed.toCharArray();
		} else {
			addends = null;
		}
		ByteEncoder encoder = new ByteEncoder();
		int length = multipliers.length;
		char[] multiplierState = new char[length];
		int addendLength = addends.length;
		char[] addendState = new char[addendLength];
		System.arraycopy(multipliers, 0, multiplierState, 0, length);
		System.arraycopy(addends, 0, addendState, 0, addendLength);
		multiplierState[0] ^= mask;
		addendState[2] += (char) addendOffset;
		int dataLength = encoded.length;
		char[] decoded = new char[dataLength];
		encoder.index = 0;
		while (encoder.index < dataLength) {
			int next = hintCounterA + 15;
			hintCounterB = next % 128;
			int addendIndex = (encoder.index + 2) % 4;
			int targetIndex = (encoder.index + 3) % 4;
			encoder.current = (char) ((multiplierState[encoder.index % 4] * 32718 + addendState[addendIndex]) % 65535);
			addendState[targetIndex] = (char) ((multiplierState[targetIndex] * 32718 + addendState[addendIndex]) / 65535);
			multiplierState[targetIndex] = encoder.current;
			int position = encoder.index;
			char value = encoded[encoder.index];
			decoded[position] = (char) (int) (multiplierState[targetIndex] ^ value ^ (key2 ^ 0xc1a348e4097a1536L)
					^ (int) (key4 ^ 0xc1a348e4097a1536L) ^ (char) (int) (key3 ^ 0xc1a348e4097a1536L));
			encoder.index++;
		}
		out[0] = new String(decoded);
	}
}
