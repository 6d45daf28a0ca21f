package com.ralvelor.nfclib.ntag;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.ralvelor.nfclib.cipher.AesWordUtil;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.desfire.DESFireFactory;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.license.LicenseManager;

import java.util.Arrays;

/**
 * Factory that detects the type of a connected NTAG tag and creates instances for it.
 */
public class NTagFactory {
	protected NTagFactory(){};
	private static int stateCounter = 1;
	private static int flowState = 0;
	/**
	 * Holds 18 masked key words. decodeString reads them as 16 round words followed by two final
	 * words.
	 */
	private static int[] keyTable;
	private static int stateSeed = 1;
	private static int stateIndex = 0;
	private CardType cardType = null;
    
	private static final String placeholder = null;
	
	static {
		// This initialisation comes first in the static block, before any decodeString call can
		// read keyTable.
		initKeyTable();
	    TextUtils.indexOf("", '0', 0, 0);
		stateSeed = (flowState+81)%128;
	}
	private static NTagFactory instance = null;
    
	/**
	 * Gets the shared instance of the factory, creating it on first use.
	 * @return An instance of the factory class
	 * @throws NxpNfcLibException if the library license is not valid
	 */
	public static NTagFactory getInstance(){
	    flowState = (stateSeed+61)%128;
	    // The license is checked on every call, not only on first creation, so an invalid license
	    // throws even after an instance exists.
	    if(LicenseManager.isLicenseValid()) {
	    	NTagFactory instance2 = instance;
	        if (instance2 == null) {
	            instance2 = new NTagFactory();
	            instance = instance2;
	            flowState = (stateSeed+83)%128;
	        }
	        return instance2;
	    } else {
		     int[] cipher = {-79897125,1717912640,1139420786,1631069772,1066125316,-160326656,-1839558015,
		    		 542110238,1832289044,-311758763,-2021248514,645460222,-1350058386,
		    		 -85917017,1999878587,214448598,-2087052133,-209988742,
		    		 1959609669,1897892304,1917931671,867790169,273675482,-506112582,
		    		 1433874897,-867395245,518968018,-994509111,1028450981,-614154845,
		    		 160686730,1422761513,-1961167230,-210558199,170036480,1834311142};
		     // The message length is 71 plus the top byte of the maximum drawing cache size. It
		     // must stay within the 72 chars that the 36-int array decodes to.
		     int count=(ViewConfiguration.getMaximumDrawingCacheSize() >>24)+71;
		     Object[] objarr = new Object[1];
		     decodeString(cipher,count,objarr);
		     // getInstance never returns null. It either returns the shared factory or throws.
		     throw new NxpNfcLibException(((String)objarr[0]).intern());	        
		}
	}

	  /**
     * Gets the NTag type
     * @param module Library module
     * @return NTag Card Type
     */
    public CardType getNTagType(CustomModules module){
    	// cardType is an instance field on a shared factory, so after any call it holds the result
    	// of the most recent detection.
    	cardType = CardType.UnknownCard;
    	byte[] versionInfo  = null;
    	
    		try {
    			versionInfo = AbstractNTag.readVersion(module);
    			int[] versionTag = {241034785, 931951122, 1857321467, 1182979729, -496558684, 1505851870};
    			Object[] decoded = new Object[1];
    			// Color.rgb(0, 0, 0) is opaque black, 0xFF000000, which is -16777216 as an int, so
    			// the length passed here is -16777205 + 16777216 = 11.
    			decodeString(versionTag, -16777205 - Color.rgb(0, 0, 0), decoded);
    			module.getLogger().log(ILogger.LogLevel.DEBUG, ((String) decoded[0]).intern(),
    					CustomModules.getUtility().dumpBytes(versionInfo));
    		} catch (RuntimeException e) {
    			int[] versionTag = {241034785, 931951122, 1857321467, 1182979729, -496558684, 1505851870};
    			Object[] decoded = new Object[1];
    			// Any timeout below 65536 shifts right by 16 to 0, so this also asks for 11 chars.
    			decodeString(versionTag, 11 - (ViewConfiguration.getDoubleTapTimeout() >> 16), decoded);
    			module.getLogger().log(ILogger.LogLevel.ERROR, ((String) decoded[0]).intern(), e.getMessage());
    			return CardType.UnknownCard;
    		}

    		// Compare and return

    		if (Arrays.equals(versionInfo, NTag210.getNTag210Version())) {
    			cardType = CardType.NTag210;
    			return cardType;}
    		if (Arrays.equals(versionInfo, NTag212Locking.getNTag212Version())) {cardType = CardType.NTag212; flowState = (stateSeed+41)%128; return cardType;}
    		if (Arrays.equals(versionInfo, NTag213215216.getNTag213Version())) {cardType = CardType.NTag213; flowState = (stateSeed+41)%128; return cardType;}
    		if (Arrays.equals(versionInfo, NTag213215216.getNTag215Version())) {cardType = CardType.NTag215; stateSeed = (flowState+67)%128; return cardType;}
    		if (Arrays.equals(versionInfo, NTag213215216.getNTag216Version())) {cardType = CardType.NTag216; return cardType;}

    		if (Arrays.equals(versionInfo, NTag213215216.getNTag213FVersion())) {cardType = CardType.NTag213F; return cardType;}
    		if (Arrays.equals(versionInfo, NTag213215216.getNTag216FVersion())) {cardType = CardType.NTag216F; return cardType;}
    		if (Arrays.equals(versionInfo, NTag213215216.getNTag216FSecondVersion())) {cardType = CardType.NTag216F; return cardType;}

    		if (Arrays.equals(versionInfo, NTagI2C.getNTagI2C1KVersion())) {cardType = CardType.NTagI2C1K; stateSeed = (flowState+31)%128; return cardType;}
    		if (Arrays.equals(versionInfo, NTagI2C.getNTagI2C1KSecondVersion())) {cardType = CardType.NTagI2C1K; return cardType;}
    		if (Arrays.equals(versionInfo, NTagI2C.getNTagI2C2KVersion())) {cardType = CardType.NTagI2C2K; return cardType;}

    		if (Arrays.equals(versionInfo, NTAGI2Cplus.getNTagI2CPlus1KVersion())) {cardType = CardType.NTagI2CPlus1K; return cardType;}
    		if (Arrays.equals(versionInfo, NTAGI2Cplus.getNTagI2CPlus2KVersion())) {cardType = CardType.NTagI2CPlus2K; return cardType;}
    		int versionLength = versionInfo.length;

    		// NTAG210u versions are compared without their last byte
    		byte[] trimmedVersion = Arrays.copyOfRange(versionInfo, 0, versionLength-1);

    		byte[] version210u = NTag210u.getNTag210uVersion();
    		byte[] trimmed210u= Arrays.copyOfRange(version210u, 0, version210u.length-1);

    		byte[] version210u2 = NTag210u.getNTag210uSecondVersion();
    		byte[] trimmed210u2= Arrays.copyOfRange(version210u2, 0, version210u2.length-1);

    		byte[] version210u3 = NTag210u.getNTag210uThirdVersion();
    		byte[] trimmed210u3= Arrays.copyOfRange(version210u3, 0, version210u3.length-1);

    		byte[] version210u4 = NTag210u.getNTag210uFourthVersion();
    		byte[] trimmed210u4= Arrays.copyOfRange(version210u4, 0, version210u4.length-1);

    		// All four NTAG210u versions match on every byte except the last. Any version
    		// differing from them only in the final byte is reported as NTag210u, and because
    		// these checks come before the checks at 135 to 139, they take precedence over them.
    		if (Arrays.equals(trimmedVersion,trimmed210u)) {cardType = CardType.NTag210u; return cardType;}
    		if (Arrays.equals(trimmedVersion,trimmed210u2)) {cardType = CardType.NTag210u; return cardType;}
    		if (Arrays.equals(trimmedVersion,trimmed210u3)) {cardType = CardType.NTag210u; return cardType;}
    		if (Arrays.equals(trimmedVersion,trimmed210u4)) {cardType = CardType.NTag210u; return cardType;}

    		if (Arrays.equals(versionInfo, NTag213TagTamperImpl.getNTag213TagTamperVersion())) {cardType = CardType.NTag213TagTamper; return cardType;}
    		if (Arrays.equals(versionInfo, NTAG223DNA.getNTAG223DNAVersion())) {cardType = CardType.NTAG223DNA; return cardType;}
    		if (Arrays.equals(versionInfo, NTAG224DNA.getNTAG224DNAVersion())) {cardType = CardType.NTAG224DNA; return cardType;}
            if (Arrays.equals(versionInfo, NTAG223DNAStatusDetect.getNTAG223DNAStatusDetectVersion())) {cardType = CardType.NTAG223DNAStatusDetect; return cardType;}
            if (Arrays.equals(versionInfo, NTAG224DNAStatusDetect.getNTAG224DNAStatusDetectVersion())) {cardType = CardType.NTAG224DNAStatusDetect; return cardType;}
    	
    	// If nothing matched, cardType still holds the UnknownCard value set on entry.
    	return cardType;
    	    		    		
    }
    
	/**
     * Creates an instance of the NTAG203x tag connected. The NTAG Type that
     * you will get is not checked. So make sure you use this method only after
     * confirming that the tag is NTAG203x. you can check this using 
     * <code> isTagNTAG203x() </code>
     *
     * @param module Library module
     * @return {@link INTag203x} An instance for the NTAG203x tag
     */
	public INTag203x getNTAG203x(CustomModules module) {
		INTag203x ntag203x = new NTag203x(module);
		stateSeed = (flowState+79)%128;
		return ntag203x;
	}

	/**
     * Creates an instance of the NTAG210 tag connected. The NTAG Type that
     * you will get is not checked. So make sure you use this method only after
     * confirming that the tag is NTAG210. you can check this using 
     * <code> isTagNTAG210() </code>
     *
     * @param module Library module
     * @return {@link INTag210} An instance for the NTAG210 tag
     */
	public INTag210 getNTAG210(CustomModules module) {
		INTag210 ntag210 = new NTag210(module);
		
		flowState = (stateSeed +87)%128;
		return ntag210;
	}

	/**
     * Creates an instance of the NTAG212 tag connected. The NTAG Type that
     * you will get is not checked. So make sure you use this method only after 
     * confirming that the tag is NTAG212. you can check this using 
     * <code> isTagNTAG212() </code>
     *
     * @param module Library module
     * @return {@link INTag212} An instance for the NTAG212 tag
     */
	public INTag212 getNTAG212(CustomModules module) {
		INTag212 ntag212 = new NTag212Locking(module);
		
		flowState = (stateSeed+73)%128;
		return ntag212;
	}

	/**
     * Creates an instance of the NTAG213 tag connected. The NTAG Type that
     * you will get is not checked. So make sure you use this method only after 
     * confirming that the tag is NTAG213. you can check this using 
     * <code> isTagNTAG213() </code>
     *
     * @param module Library module instance
     * @return {@link INTag213215216} An instance for the NTAG213 tag
     */
	public INTag213215216 getNTAG213(CustomModules module) {
		// NTAG213, NTAG215 and NTAG216 share one implementation class, and only the CardType
		// argument differs between them.
		INTag213215216 ntag213 = new NTag213215216(module,CardType.NTag213);
		
		flowState = (stateSeed+123)%128;
		return (ntag213);
	}

	/**
     * Creates an instance of the NTAG215 tag connected. The NTAG Type that
     * you will get is not checked. So make sure you use this method only after 
     * confirming that the tag is NTAG215. you can check this using 
     * <code> isTagNTAG215() </code>
     *
     * @param module Library module instance
     * @return {@link INTag213215216} An instance for the NTAG215 tag
     */
	public INTag213215216 getNTAG215(CustomModules module) {
		INTag213215216 ntag215 = new NTag213215216(module, CardType.NTag215);
		
		flowState = (stateSeed+105)%128;
		return (ntag215);
	}

	/**
     * Creates an instance of the NTAG216 tag connected. The NTAG Type that
     * you will get is not checked. So make sure you use this method only after 
     * confirming that the tag is NTAG216. you can check this using 
     * <code> isTagNTAG216() </code>
     *
     * @param module Library module instance
     * @return {@link INTag213215216} An instance for the NTAG216 tag
     */
	public INTag213215216 getNTAG216(CustomModules module) {
		INTag213215216 ntag216 = new NTag213215216(module,CardType.NTag216);
		
		flowState = (stateSeed+75)%128;
		return ntag216;
	}

	/**
     * Creates an instance of the NTAG213F tag connected. The NTAG Type that
     * you will get is not checked. So make sure you use this method only after 
     * confirming that the tag is NTAG213F. you can check this using 
     *  <code> isTagNTAG213F() </code> 
     *
     * @param module Library module instance
     * @return {@link INTag213F216F} An instance for the NTAG213F tag
     */
	public INTag213F216F getNTAG213F(CustomModules module) {
		// NTAG213F and NTAG216F share one implementation class, and the CardType passed in is what
		// distinguishes them.
		INTag213F216F ntag213f216F = new NTag213F216F(module,CardType.NTag213F);
		
		flowState = (stateSeed+89)%128;
		return ntag213f216F;
	}

	/**
     * Creates an instance of the NTAG216F tag connected. The NTAG Type that
     * you will get is not checked. So make sure you use this method only after 
     * confirming that the tag is NTAG216F. you can check this using 
     *  <code> isTagNTAG216F() </code> 
     *
     * @param module Library module instance
     * @return {@link INTag213F216F} An instance for the NTAG216F tag
     */
	public INTag213F216F getNTAG216F(CustomModules module) {
		INTag213F216F ntag216f216F = new NTag213F216F(module,CardType.NTag216F);
		stateSeed = (flowState+77)%128;
		return ntag216f216F;

	}


	/**
     * Creates an instance of the NTAG I2C 1K tag connected. The NTAG Type that
     * you will get is not checked. So make sure you use this method only after 
     * confirming that the tag is NTAG I2C 1K. you can check this using 
     *  <code> isTagNTAGI2C1K() </code> 
     *
     * @param module Library module instance
     * @return {@link INTagI2C} An instance for the NTAG I2C 1K tag
     */
	public INTagI2C getNTAGI2C1K(CustomModules module) {
		// Both I2C sizes use NTagI2C, with the CardType selecting 1K or 2K.
		INTagI2C ntag1k = new NTagI2C(module, CardType.NTagI2C1K);
		
		flowState = (stateSeed +61)%128;
		return ntag1k;
	}

	/**
     * Creates an instance of the NTAG I2C 2K tag connected. The NTAG Type that
     * you will get is not checked. So make sure you use this method only after 
     * confirming that the tag is NTAG I2C 2K. you can check this using 
     *  <code> isTagNTAGI2C2K() </code> 
     *
     * @param module Library module instance
     * @return {@link INTagI2C} An instance for the NTAG I2C 2K tag
     */
	public INTagI2C getNTAGI2C2K(CustomModules module) {
		INTagI2C ntag2k = new NTagI2C(module, CardType.NTagI2C2K);
		
		flowState = (stateSeed +41)%128;
		return ntag2k;

	}

	/**
     * Creates an instance of the NTAG I2C plus 1K tag connected. The NTAG Type that
     * you will get is not checked. So make sure you use this method only after 
     * confirming that the tag is NTAG I2C plus 1K. you can check this using 
     *  <code> isTagNTAGI2CPlus1K() </code> 
     *
     * @param module Library module instance
     * @return {@link INTAGI2Cplus} An instance for the NTAG I2C plus 1K tag
     */
	public INTAGI2Cplus getNTAGI2CPlus1K(CustomModules module) {
		INTAGI2Cplus ntagI2CPlus1K = new NTAGI2Cplus(module, CardType.NTagI2CPlus1K);
		stateSeed = (flowState+123)%128;
		return ntagI2CPlus1K;
	}

	/**
     * Creates an instance of the NTAG I2C plus 2K tag connected. The NTAG Type that
     * you will get is not checked. So make sure you use this method only after 
     * confirming that the tag is NTAG I2C plus 2K. you can check this using 
     *  <code> isTagNTAGI2CPlus2K() </code> 
     *
     * @param module Library module instance
     * @return {@link INTAGI2Cplus} An instance for the NTAG I2C plus 2K tag
     */
	public INTAGI2Cplus getNTAGI2CPlus2K(CustomModules module) {
		INTAGI2Cplus ntagI2CPlus2K = new NTAGI2Cplus(module, CardType.NTagI2CPlus2K);
		flowState = (stateSeed +1)%128;
		return ntagI2CPlus2K;

	}

	/**
     * Creates an instance of the NTAG210u tag connected. The NTAG Type that
     * you will get is not checked. So make sure you use this method only after 
     * confirming that the tag is NTAG210u. you can check this using 
     *  <code> isTagNTAG210u() </code> 
     *
     * @param module Library module instance
     * @return {@link INTag210u} An instance for the NTAG210u tag
     */
	public INTag210u getNTAG210u(CustomModules module ) {
		INTag210u ntag210u = new NTag210u(module);
		stateSeed = (flowState+23)%128;
		return ntag210u;

	}

	/**
     * Creates an instance of the NTAG213TagTamper tag connected. The NTAG Type that
     * you will get is not checked. So make sure you use this method only after 
     * confirming that the tag is NTAG213TagTamper. you can check this using 
     *  <code> isTagNTAG213TagTamper() </code> 
     *
     * @param module Library module instance
     * @return {@link INTag213TagTamper} An instance for the NTAG213TagTamper tag
     */
	public INTag213TagTamper getNTAG213TagTamper(CustomModules module ) {
		INTag213TagTamper ntag213TagTamper = new NTag213TagTamperImpl(module);
		stateSeed = (flowState+99)%128;
		return ntag213TagTamper;

	}

	/**
     * Creates an instance of the NTAG223DNA tag connected. The NTAG Type that
     * you will get is not checked. So make sure you use this method only after 
     * confirming that the tag is NTAG223DNA. you can check this using 
     *  <code> isTagNTAG223DNA() </code> 
     *
     * @param module Library module instance
     * @return {@link INTAG223DNA} An instance for the NTAG223DNA tag
     */
	public INTAG223DNA getNTAG223DNA(CustomModules module) {
		INTAG223DNA ntag223DNA = new NTAG223DNA(module);
		stateSeed = (flowState+81)%128;
		return ntag223DNA;

	}

	/**
     * Creates an instance of the NTAG224DNA tag connected. The NTAG Type that
     * you will get is not checked. So make sure you use this method only after 
     * confirming that the tag is NTAG224DNA. you can check this using 
     *  <code> isTagNTAG224DNA() </code> 
     *
     * @param module Library module instance
     * @return {@link INTAG224DNA} An instance for the NTAG224DNA tag
     */
	public INTAG224DNA getNTAG224DNA(CustomModules module) {
		INTAG224DNA ntag224dna = new NTAG224DNA(module);
		flowState = (stateSeed+105)%128;
		return ntag224dna;

	}

	/**
     * Creates an instance of the NTAG223DNAStatusDetect tag connected. The NTAG Type that
     * you will get is not checked. So make sure you use this method only after 
     * confirming that the tag is NTAG223DNAStatusDetect. you can check this using 
     *  <code> isTagNTAG223DNAStatusDetect() </code> 
     *
     * @param module Library module instance
     * @return {@link INTAG223DNAStatusDetect} An instance for the NTAG223DNAStatusDetect tag
     */
	public INTAG223DNAStatusDetect getNTAG223DNAStatusDetect(CustomModules module) {
		INTAG223DNAStatusDetect ntag223DNAStatusDetect = new NTAG223DNAStatusDetect(module);
		stateSeed = (flowState+87)%128;
		return ntag223DNAStatusDetect;
	}
	/**
     * Creates an instance of the NTAG224DNAStatusDetect tag connected. The NTAG Type that
     * you will get is not checked. So make sure you use this method only after 
     * confirming that the tag is NTAG224DNAStatusDetect. you can check this using 
     *  <code> isTagNTAG224DNAStatusDetect() </code> 
     *
     * @param module Library module instance
     * @return {@link INTAG224DNAStatusDetect} An instance for the NTAG224DNAStatusDetect tag
     */
	public INTAG224DNAStatusDetect getNTAG224DNAStatusDetect(CustomModules module) {
		INTAG224DNAStatusDetect ntag224DNAStatusDetect = new NTAG224DNAStatusDetect(module);
		stateSeed = (flowState+121)%128;
		return ntag224DNAStatusDetect;
	}




	// Tag check methods start from here..
	/**
     * Checks if the tag is a NTAG203x tag
     * @param module  Library module
     * @return true if an NTAG203x tag else false
     */
	public boolean isTagNTAG203x(CustomModules module) {
		boolean value=false;
		stateSeed = (flowState+65)%128;
		// Each isTag check calls getNTagType afresh, so testing several types one after another
		// repeats the version read each time.
		cardType = getNTagType(module);
		// Any version that getNTagType recognises rules out NTAG203x. Only a tag of unknown
		// version is probed further.
		if(cardType != CardType.UnknownCard) {
			flowState = (stateSeed+21)%128;
			return false;
		}
		// A tag without a known version is probed with raw commands
		try {
			// The reader is closed before the first probe and again before the second, so each
			// exchange starts on its own connection.
			module.getTransceive().getReader().close();
			try{
				byte authenticateCommand = 26;
              // If this first exchange succeeds, the probe ends and the method returns the false
              // held in value. Only a failure here leads on to the second probe.
              module.getTransceive().apduExchange(CustomModules.getUtility().append(authenticateCommand,(byte) 0x00));
				
			} catch(NxpNfcLibException e) {
				module.getTransceive().getReader().close();
				byte[] responseApdu = null;
				try {
					
					responseApdu = module.getTransceive().apduExchange(CustomModules.getUtility().append((byte) 0x30, (byte) 0x20));
				} catch(NxpNfcLibException ex) {
					int[] valueTag = {241034785, 931951122, 1857321467, 1182979729, -496558684, 1505851870};
					Object[] decoded = new Object[1];
					// As at 88, any delay below 65536 shifts to 0, giving a length of 11.
					decodeString(valueTag, (ViewConfiguration.getScrollDefaultDelay() >> 16) + 11, decoded);
					module.getLogger().log(ILogger.LogLevel.DEBUG, ((String) decoded[0]).intern(), e.getMessage());
				}
				// A response of two or more bytes to the second probe is the only path that
				// returns true.
				if(responseApdu != null  && responseApdu.length >= 2) {
					module.getTransceive().getReader().close();
					return true;
				}
				module.getTransceive().getReader().close();
				return false;

			}

		} catch(RuntimeException e) {
			module.getTransceive().getReader().close();
			int[] valueTag = {241034785, 931951122, 1857321467, 1182979729, -496558684, 1505851870};
			Object[] decoded = new Object[1];
			// With a measure spec of 0 (unspecified), getDefaultSize returns the given size of 0,
			// so the length is again 11.
			decodeString(valueTag, 11 - View.getDefaultSize(0, 0), decoded);
			module.getLogger().log(ILogger.LogLevel.DEBUG, ((String) decoded[0]).intern(), e.getMessage());
			value = false;
		}
		flowState = (stateSeed+21)%128;
		return value;
	}

	/**
     * Checks if the tag is a NTAG210 tag
     * @param module  Library module
     * @return true if an NTAG210 tag else false
     */
	public boolean isTagNTAG210(CustomModules module) {
		boolean value = false;
		flowState = (stateSeed+49)%128;
		cardType = getNTagType(module);
		if (cardType == CardType.NTag210){
			value = true;
			stateSeed = (flowState+103)%128;
			flowState = (stateSeed+89)%128;
        } else value = false;
		return value;
	}


	/**
     * Checks if the tag is a NTAG210u tag
     * @param module  Library module
     * @return true if an NTAG210u tag else false
     */
	public boolean isTagNTAG210u(CustomModules module) {
		boolean value = false;
		stateSeed = (flowState+115)%128;
		cardType = getNTagType(module);
		if (cardType == CardType.NTag210u){
			value = true;
			flowState = (stateSeed+103)%128;
        } else value = false;
		return value;
	}
	/**
     * Checks if the tag is a NTAG212 tag
     * @param module  Library module
     * @return true if an NTAG212 tag else false
     */

	public boolean isTagNTAG212(CustomModules module) {
		boolean value = false;
		flowState = (stateSeed+85)%128;
		cardType = getNTagType(module);
		if(cardType == CardType.NTag212) {
			value = true;
			flowState = (stateSeed+117)%128;


		}
		else value = false;
		return value;
	}

	/**
     * Checks if the tag is a NTAG213 tag
     * @param module  Library module
     * @return true if an NTAG213 tag else false
     */
	public boolean isTagNTAG213(CustomModules module) {
		boolean value = false;
		cardType = getNTagType(module);
		if(cardType == CardType.NTag213) {
			// This returns true only when the type is NTag213 and (stateSeed + 67) % 128 is even.
			// For example, stateSeed 1 gives 68 and true, while stateSeed 2 gives 69 and false.
			if(((stateSeed+67)%128)%2 == 0) {
				value = true;
			}
			flowState = (stateSeed+107)%128;
		}
		else value = false;
		return value;

	}

	/**
     * Checks if the tag is a NTAG215 tag
     * @param module  Library module
     * @return true if an NTAG215 tag else false
     */
	public boolean isTagNTAG215(CustomModules module) {
		boolean value = false;
		cardType = getNTagType(module);
		if(cardType == CardType.NTag215) {
			value = true;
			stateSeed = (flowState+75)%128;
			flowState = (stateSeed+19)%128;
		}
		else value = false;
		return value;
	}

	/**
     * Checks if the tag is a NTAG216 tag
     * @param module  Library module
     * @return true if an NTAG216 tag else false
     */
	public boolean isTagNTAG216(CustomModules module) {
		boolean value = false;
		flowState = (stateSeed+73)%128;
		cardType = getNTagType(module);
		if (cardType == CardType.NTag216) {
			value = true;
		}
		else {
			stateSeed = (flowState +61)%128;
			value = false;
		}
		return value;
	}

	/**
     * Checks if the tag is a NTAG213F tag
     * @param module  Library module
     * @return true if an NTAG213F tag else false
     */
	public boolean isTagNTAG213F(CustomModules module) {
		boolean value = false;
		stateSeed = (flowState+37)%128;
		cardType = getNTagType(module);
		if(cardType == CardType.NTag213F) {
			value = true;
			stateSeed = (flowState+109)%128;

		}
		else value = false;
		return value;

	}
	/**
     * Checks if the tag is a NTAG216F tag
     * @param module  Library module
     * @return true if an NTAG216F tag else false
     */
	public boolean isTagNTAG216F(CustomModules module) {
		boolean value = false;
		cardType = getNTagType(module);
		if(cardType == CardType.NTag216F) {
			value = true;
			stateSeed = (flowState+57)%128;
		}
		else  {
			value = false;
			stateSeed = (flowState+53)%128;
		}
		return value;
	}

	/**
     * Checks if the tag is a NTAGI2C1K tag
     * @param module  Library module
     * @return true if an NTAGI2C1K tag else false
     */
	public boolean isTagNTAGI2C1K(CustomModules module) {
		boolean value = false;
		flowState = (stateSeed+77)%128;
		cardType = getNTagType(module);
		if(cardType == CardType.NTagI2C1K) {
			value = true;
			flowState = (stateSeed+123)%128;

		}
		else value = false;
		return value;
	}

	/**
     * Checks if the tag is a NTAGI2C2K tag
     * @param module  Library module
     * @return true if an NTAGI2C2K tag else false
     */
	public boolean isTagNTAGI2C2K(CustomModules module) {
		boolean value = false;
		stateSeed = (flowState+71)%128;
		cardType = getNTagType(module);
		if(cardType == CardType.NTagI2C2K) {
			value = true;
		}
		else {
			value = false;
			flowState = (stateSeed+85)%128;
		}
		return value;
	}

	/**
     * Checks if the tag is a NTAGI2CPlus tag
     * @param module  Library module
     * @return true if an NTAGI2Cplus tag else false
     */
	public boolean isTagNTAGI2CPlus1K(CustomModules module) {
		boolean value = false;
		cardType = getNTagType(module);
		if(cardType == CardType.NTagI2CPlus1K) {
			value = true;
			flowState = (stateSeed+93)%128;
			stateSeed = (flowState+33)%128;
		}
		else value = false;
		return value;
	}

	/**
     * Checks if the tag is a NTAGI2CPlus tag
     * @param module  Library module
     * @return true if an NTAGI2Cplus tag else false
     */
	public boolean isTagNTAGI2CPlus2K(CustomModules module) {
		boolean value = false;
		stateSeed = (flowState+45)%128;
		cardType = getNTagType(module);
		if(cardType == CardType.NTagI2CPlus2K) {
			value = true;
			flowState = (stateSeed+77)%128;
		}
		else value = false;
		return value;
	}

	/**
	 * Checks if the tag is a NTAG213TagTamper tag
	 * @param module  Library module
	 * @return true if an NTAG213TagTamper tag else false
	 */
	public boolean isTagNTAG213TagTamper(CustomModules module) {
		boolean value = false;
		flowState = (stateSeed+27)%128;
		cardType = getNTagType(module);
		if(cardType == CardType.NTag213TagTamper) {
			value = true;
			flowState = (stateSeed+77)%128;
		}
		else value = false;
		return value;
	}

	/**
	 * Checks if the tag is a NTag413DNA tag
	 * @param module  Library module
	 * @return true if an NTag413DNA tag else false
	 */
	public boolean isTagNTAG413DNA(CustomModules module) {
		flowState = (stateSeed+109)%128;
		// Detection is delegated to DESFireFactory rather than getNTagType, so this check leaves
		// cardType unchanged.
		boolean status = DESFireFactory.getInstance().isCardNTag413DNA(module);
		flowState = (stateSeed+33)%128;
		return status;
	}

	/**
	 * Checks if the tag is a NTAG223DNA tag
	 * @param module  Library module
	 * @return true if an NTAG223DNA tag else false
	 */
	public boolean isTagNTAG223DNA(CustomModules module) {
		boolean value = false;
		stateSeed = (flowState+81)%128;
		cardType = getNTagType(module);
		if (cardType == CardType.NTAG223DNA) {
			value = true;
			flowState = (stateSeed+107)%128;
		}
		else value = false;
		return value;
	}

	/**
	 * Checks if the tag is a NTAG223DNAStatusDetect tag
	 * @param module  Library module
	 * @return true if an NTag223DNAStatusDetect tag else false
	 */
	public boolean isTagNTAG223DNAStatusDetect(CustomModules module) {
		boolean value = false;
		stateSeed = (flowState+51)%128;
		cardType = getNTagType(module);
		if (cardType == CardType.NTAG223DNAStatusDetect) {
			value = true;
			stateSeed = (flowState+19)%128;
		}
		else value = false;
		return value;
	}

	/**
	 * Checks if the tag is a NTAG224DNA tag
	 * @param module  Library module
	 * @return true if an NTag224DNA tag else false
	 */
	public boolean isTagNTAG224DNA(CustomModules module) {
		boolean value = false;
		stateSeed = (flowState+115)%128;
		cardType = getNTagType(module);
		if (cardType == CardType.NTAG224DNA) {
			// This returns true only when the type is NTAG224DNA and (flowState + 59) % 128 is
			// odd. For example, flowState 0 gives 59 and true.
			if(((flowState+59)%128)%2 != 0) {
				value = true;
			}
			stateSeed = (flowState+59)%128;
		} else value = false;
		return value;
	}

	/**
	 * Checks if the tag is a NTAG224DNAStatusDetect tag
	 * @param module  Library module
	 * @return true if an NTAG224DNAStatusDetect tag else false
	 */    
	public boolean isTagNTAG224DNAStatusDetect(CustomModules module) {
		boolean value = false;
		stateSeed = (flowState+33)%128;
		cardType = getNTagType(module);
		if (cardType == CardType.NTAG224DNAStatusDetect) {
			value = true;
			flowState = (stateSeed+21)%128;
			flowState = (stateSeed+115)%128;
		} else  value = false;
		return value;
	}


	// function to decode Encrypted Strings.
	
	static void initKeyTable() {
		keyTable = new int[]{-1124281958,242023718,-1773108492,-1254835041,-824347657,-1345368499,1195768341,-280955122,1137686910,-1232352753,1307974621,1264947039,434153534,-1692123819,1216118298,601289802,181690893,-2103615845};

	}


	  /**
	   * Turns pairs of ints into text: each pair yields four 16-bit chars, so cipher.length must
	   * be even, and the result is cut to the first cnt chars. obj is an out-parameter, and its
	   * slot 0 receives the String.
	   */
	  private static void decodeString(int[] cipher,int cnt,Object[] obj) {
		  AesWordUtil dec = new AesWordUtil();
			char[] toDec = new char[4];
			char[] deCipher = new char[cipher.length*2];
			int ke;
			int[] key = keyTable; int[] xorKey;

			if(key != null) {
			 xorKey = new int[key.length];
			 for(int i=0; i<key.length; i++) {
			 xorKey[i] = (int)(key[i] ^ 0x48270871cceb0bb9L);
			 stateCounter = ((stateIndex+57)%128);
			 }
			 key = xorKey;
			}
			xorKey = new int[key.length];
			// The key table is stored masked; a fresh unmasked copy is used as working key
			int[] storedKey = keyTable;
		    if(storedKey != null) {
		     ke = storedKey.length;
		     int[] unmasked = new int[ke];
		     // Casting the long XOR to int keeps only its low 32 bits, so each stored word is
		     // flipped by the same 32-bit mask. A new array receives the result, and keyTable
		     // itself is never changed.
		     for(int i=0; i<ke; i++) unmasked[i] = (int)(storedKey[i] ^ 0x48270871cceb0bb9L);
		     storedKey = unmasked;
		    }
			// The copy length comes from the array built at 825, which has the same length as
			// keyTable, so every unmasked word is copied.
			System.arraycopy(storedKey, 0, xorKey, 0,xorKey.length);

			// The loop steps two ints at a time and always reads cipher[bitsD+1], so an odd-length
			// cipher would run past the end. A 6-int input gives 12 chars and a 36-int input gives
			// 72 chars.
			for(dec.bitsD = 0;dec.bitsD < cipher.length;dec.bitsD += 2) {
				toDec[0] =(char)(cipher[dec.bitsD] >> 16);
				toDec[1] = (char)(cipher[dec.bitsD]);
				toDec[2] = (char)(cipher[dec.bitsD+1] >> 16);
				toDec[3] = (char)(cipher[dec.bitsD+1]);
				// Each char holds an unsigned 16-bit half, so shifting the high half back up and
				// adding the low half rebuilds exactly the int the pair started from, with no sign
				// extension from the low half.
				dec.bitsE = (toDec[0] << 16) + toDec[1];
				dec.bitsA = (toDec[2] << 16) + toDec[3];
				AesWordUtil.expandKey(xorKey);
				// Sixteen rounds each consume one key word, xorKey[0] through xorKey[15]. The two
				// words after them are used once at the end, so the key table must hold at least
				// 18 entries.
				for (int j=0; j<16; j++) {
				 stateCounter = ((stateIndex+55)%128); 
				 dec.bitsE = dec.bitsE ^ xorKey[j];
				 dec.bitsA = AesWordUtil.substituteWord(dec.bitsE) ^ dec.bitsA;
				 // The halves swap after every round. The single swap after the loop undoes the
				 // last one before the final key words are applied.
				 ke = dec.bitsE;dec.bitsE = dec.bitsA;dec.bitsA = ke;
				}
				ke = dec.bitsE;dec.bitsE = dec.bitsA;dec.bitsA = ke;
				dec.bitsA = dec.bitsA ^ xorKey[16];
				dec.bitsE = dec.bitsE ^ xorKey[17];
				ke = dec.bitsE;int kb = dec.bitsA;
					// The unsigned shift keeps a negative word's high half from being sign-filled
					// before it is narrowed to a char.
					toDec[0] = (char)(dec.bitsE >>> 16);
					toDec[1] = (char)dec.bitsE;
					toDec[2] = (char)(dec.bitsA >>> 16);
					toDec[3] = (char)dec.bitsA;
				AesWordUtil.expandKey(xorKey);
					deCipher[dec.bitsD*2]=toDec[0];deCipher[dec.bitsD*2+1]=toDec[1];deCipher[dec.bitsD*2+2]=toDec[2];deCipher[dec.bitsD*2+3]=toDec[3];}
		    // cnt must not exceed deCipher.length, otherwise the String constructor throws
		    // IndexOutOfBoundsException. The call at 82 asks for 11 of the 12 chars produced from
		    // a 6-int input.
		    obj[0] =(new String(deCipher,0,cnt));
		}
}
