package com.ralvelor.nfclib.icode;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ralvelor.nfclib.cipher.Holder;
import com.ralvelor.nfclib.cipher.IntPair;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.ProtocolDetails;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;
import com.ralvelor.nfclib.license.LicenseManager;

public class ICodeFactory {
	private static ICodeFactory instance = null;

	private ICodeFactory() {
	}

	/**
	 * returns the Singleton ICodeFactory instance
	 * 
	 * @return ICodeFactory instance
	 * @throws NxpNfcLibException
	 *             when License check is failed.
	 * 
	 */
	public static ICodeFactory getInstance() {
		int unused = 2 % 2;
		int step = cardState + 113;
		decodeState = step % 128;
		int parity = step % 2;
		if(LicenseManager.isLicenseValid()) {
			ICodeFactory factory = instance;
			if (factory == null)
				return instance = new ICodeFactory();
			step = cardState + 57;
			decodeState = step % 128;
			if (step % 2 != 0) {
				throw null;
			}
			return factory;
		} else { 
			int key = 9433 - TextUtils.indexOf("", "");
			Object[] result = new Object[1];
			decryptStr("", key, result);
			throw new NxpNfcLibException(((String) result[0]).intern());
		}
	}

	/**
	 * Checks whether the UID in the given protocol details identifies an ICODE tag.
	 */
	public static boolean isICODE(ProtocolDetails protocolDetails)
	{
		int unused = 2 % 2;
		if(protocolDetails == null)
		{
			return false;
		}
		byte[] uid = protocolDetails.uid;
		if(uid.length != 8) {
			int current = decodeState;
			int step = current + 77;
			cardState = step % 128;
			boolean result = false;
			if (step % 2 == 0)
				result = true;
			current += 113;
			cardState = current % 128;
			if (current % 2 == 0)
				throw null;
			return result;
		}
		
		if(uid[6] == (byte)0x04 && uid[7] == (byte)0xE0)
			return true;
		
		return false;
	}
	
	
	/**
	 * Detects the type of the ICODE or NTAG 5 card from its UID.
	 */
	public CardType getICodeType(CustomModules customModules) {
		int unused = 2 % 2;
		int step = cardState + 71;
		decodeState = step % 128;
		int parity = step % 2;
		CardType cardType = detectCardType(customModules);
		step = cardState + 81;
		decodeState = step % 128;
		if (step % 2 != 0) {
			throw null;
		}
		return cardType;
	}
		 
	/**
	 * Get the ICODE DNA object that is used to perform ICODE(DNA) specific operations.
	 * @return an instance of {@link IICodeDNA} that is used to perform ICODE DNA specific operations.
	 * @param customModules the custom modules
	 */
	public IICodeDNA getICodeDNA(CustomModules customModules) {
		int unused = 2 % 2;
		IICodeDNA icDNA = new ICodeDNA(customModules);
		int step = cardState + 9;
		decodeState = step % 128;
		if (step % 2 != 0) {
			int fault = 4 / 0;
		}
		return icDNA;
	}
	
	/**
	 * Get the ICODE SLIX object that is used to perform ICODE(SLIX) specific operations.
	 * @return an instance of {@link IICodeSLIX} that is used to perform ICODE SLIX specific operations.
	 * @param customModules the custom modules
	 */
	public IICodeSLIX getICodeSLIX(CustomModules customModules) {
		int unused = 2 % 2;
		IICodeSLIX icodeSLIX = new ICodeSLIX(customModules);
		int step = decodeState + 81;
		cardState = step % 128;
		int parity = step % 2;
		return icodeSLIX;
	}
	
	/**
	 * Get the ICODE SLIX2 object that is used to perform ICODE(SLIX2) specific operations.
	 * @return an instance of {@link IICodeSLIX2} that is used to perform ICODE(SLIX2) specific operations.
	 * @param customModules the custom modules
	 */
	public IICodeSLIX2 getICodeSLIX2(CustomModules customModules) {
		int unused = 2 % 2;
		IICodeSLIX2 icodeSLIX2 = new ICodeSLIX2(customModules);
		int step = cardState + 87;
		decodeState = step % 128;
		if (step % 2 != 0) {
			throw null;
		}
		return icodeSLIX2;
	}
	
	
	/**
	 * Get the ICODE SLI object that is used to perform ICODE(SLI) specific operations.
	 * @return an instance of {@link IICodeSLI} that is used to perform ICODE SLI specific operations.
	 * @param customModules the custom modules
	 */
	public IICodeSLI getICodeSLI(CustomModules customModules) {
		int unused = 2 % 2;
		IICodeSLI icSLI = new ICodeSLI(customModules);
		int step = cardState + 19;
		decodeState = step % 128;
		int parity = step % 2;
		return icSLI;
	}
	
	/**
	 * Gets the {@link IICodeSLIXS} to perform various ICODE SLIXS specific operations.
	 *
	 * @return the i code SLIXS
	 * @param customModules the custom modules
	 */
	public IICodeSLIXS getICodeSLIXS(CustomModules customModules){
		int unused = 2 % 2;
		IICodeSLIXS iCodeSLIXS = new  ICodeSLIXS(customModules);
		int step = cardState + 97;
		decodeState = step % 128;
		int parity = step % 2;
		return iCodeSLIXS;
	}
	
	
	/**
	 * Gets the {@link IICodeSLIS} to perform various ICODE SLIS specific operations.
	 *
	 * @return the i code SLIS
	 * @param customModules the custom modules
	 */
	public IICodeSLIS getICodeSLIS(CustomModules customModules){
		int unused = 2 % 2;
		IICodeSLIS iCodeSLIS = new ICodeSLIS(customModules);
		int step = cardState + 49;
		decodeState = step % 128;
		if (step % 2 != 0) {
			int fault = 30 / 0;
		}
		return iCodeSLIS;
	}
	
	/**
	 * Gets the i code SLIXL.
	 *
	 * @param customModules the custom modules
	 * @return the i code SLIXL
	 */
	public IICodeSLIXL getICodeSLIXL(CustomModules customModules) {
		int unused = 2 % 2;
		IICodeSLIXL iCodeSLIXL = new ICodeSLIXL(customModules);
		int step = decodeState + 71;
		cardState = step % 128;
		if (step % 2 == 0) {
			throw null;
		}
		return iCodeSLIXL;
	}

	/**
	 * Gets the i code SLIL.
	 *
	 * @param customModules the custom modules
	 * @return the i code SLIL
	 */
	public IICodeSLIL getICodeSLIL(CustomModules customModules) {
		int unused = 2 % 2;
		IICodeSLIL iCodeSLIL = new ICodeSLIL(customModules);
		int step = decodeState + 101;
		cardState = step % 128;
		int parity = step % 2;
		return iCodeSLIL;
	}

	private CardType detectCardType(CustomModules mCustomModules) {
		int unused = 2 % 2;
		int step;
		int parity;
		
		CardType cardType = CardType.UnknownCard;
		
		byte[] uid = mCustomModules.getTransceive().getReader().getProtocolDetails().uid;
		
		// Data is not available
		if(uid.length <= 4) {
			return cardType;
		}
		
		ILogger logger = mCustomModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		char tagKey = (char) (-16777216 - Color.rgb(0, 0, 0));
		float scrollFriction = ViewConfiguration.getScrollFriction();
		int tagCount = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 4;
		int tagOffset = View.combineMeasuredStates(0, 0);
		Object[] tagResult = new Object[1];
		decryptChars(tagKey, tagCount, tagOffset, tagResult);
		String logTag = ((String) tagResult[0]).intern();
		IUtility utility = CustomModules.getUtility();
		char prefixKey = (char) View.MeasureSpec.getSize(0);
		int prefixCount = 14 - (ViewConfiguration.getWindowTouchSlop() >> 8);
		float complexValue = TypedValue.complexToFloat(0);
		int prefixOffset = 5 - (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1);
		Object[] prefixResult = new Object[1];
		decryptChars(prefixKey, prefixCount, prefixOffset, prefixResult);
		String prefix = ((String) prefixResult[0]).intern();
		char suffixKey = (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 42420);
		int suffixCount = 1 - (ViewConfiguration.getTapTimeout() >> 16);
		int suffixOffset = TextUtils.lastIndexOf("", '0', 0) + 20;
		Object[] suffixResult = new Object[1];
		decryptChars(suffixKey, suffixCount, suffixOffset, suffixResult);
		logger.log(level, logTag, utility.dumpHex(uid, prefix, ((String) suffixResult[0]).intern()));
		
		boolean AFI_ValidityCheck = (uid[4] & 0x10) != 0 ? true : false;
		
		ILogger afiLogger = mCustomModules.getLogger();
		ILogger.LogLevel afiLevel = ILogger.LogLevel.DEBUG;
		int afiTagKey = (ViewConfiguration.getLongPressTimeout() >> 16) + 56843;
		Object[] afiTagResult = new Object[1];
		decryptStr("", afiTagKey, afiTagResult);
		String afiTag = ((String) afiTagResult[0]).intern();
		StringBuilder afiBuilder = new StringBuilder();
		char afiKey = (char) (TextUtils.getOffsetBefore("", 0) + 42420);
		int afiCount = -TextUtils.indexOf("", '0', 0);
		int afiOffset = 19 - KeyEvent.normalizeMetaState(0);
		Object[] afiResult = new Object[1];
		decryptChars(afiKey, afiCount, afiOffset, afiResult);
		afiLogger.log(afiLevel, afiTag, afiBuilder.append(((String) afiResult[0]).intern()).append(AFI_ValidityCheck).toString());
		
		boolean DSFID_ValidityCheck;
		if ((uid[4] & 0x08) != 0) {
			step = cardState + 115;
			decodeState = step % 128;
			parity = step % 2;
			DSFID_ValidityCheck = true;
		} else {
			DSFID_ValidityCheck = false;
		}
		
		ILogger dsfidLogger = mCustomModules.getLogger();
		ILogger.LogLevel dsfidLevel = ILogger.LogLevel.DEBUG;
		char dsfidTagKey = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
		int dsfidTagCount = 7 - TextUtils.getOffsetAfter("", 0);
		int dsfidTagOffset = 20 - KeyEvent.keyCodeFromString("");
		Object[] dsfidTagResult = new Object[1];
		decryptChars(dsfidTagKey, dsfidTagCount, dsfidTagOffset, dsfidTagResult);
		String dsfidTag = ((String) dsfidTagResult[0]).intern();
		StringBuilder dsfidBuilder = new StringBuilder();
		char dsfidKey = (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 42420);
		int dsfidCount = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 1;
		float maxVolume = AudioTrack.getMaxVolume();
		int dsfidOffset = 20 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
		Object[] dsfidResult = new Object[1];
		decryptChars(dsfidKey, dsfidCount, dsfidOffset, dsfidResult);
		dsfidLogger.log(dsfidLevel, dsfidTag, dsfidBuilder.append(((String) dsfidResult[0]).intern()).append(DSFID_ValidityCheck).toString());
		
		if(AFI_ValidityCheck && DSFID_ValidityCheck) {
			step = decodeState + 11;
			cardState = step % 128;
			parity = step % 2;
			
			char nameKey = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
			int nameCount = 1 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
			float nameValue = TypedValue.complexToFloat(0);
			int nameOffset = (nameValue > 0.0F ? 1 : nameValue == 0.0F ? 0 : -1) + 27;
			Object[] nameResult = new Object[1];
			decryptChars(nameKey, nameCount, nameOffset, nameResult);
			String  mTagName = ((String) nameResult[0]).intern();

			INTAG5Boost ntag5Boost = getNTAG5Boost(mCustomModules);
			
			String systemInfoResponse = CustomModules.getUtility().byteToHexString(ntag5Boost.getNXPSystemInfo((byte) 2));
		
			
			if(systemInfoResponse!= null && systemInfoResponse.length() == 14) {
				 mTagName = systemInfoResponse.substring(systemInfoResponse.length()-2);
			}
			
			if(Integer.parseInt(mTagName, 16) == 0x20) {
				step = cardState + 97;
				decodeState = step % 128;
				parity = step % 2;
				return CardType.NTAG5Switch;
			} else if(Integer.parseInt(mTagName, 16) == 0x60) {
				step = decodeState + 49;
				cardState = step % 128;
				parity = step % 2;
				CardType linkType = CardType.NTAG5Link;
				step = decodeState + 39;
				cardState = step % 128;
				if (step % 2 == 0) {
					throw null;
				}
				return linkType;
			} else if(Integer.parseInt(mTagName, 16) == 0x64) {
				return CardType.NTAG5Boost;
			}
		}
		
		switch (uid[5]) {

		case 0x01:

			if (AFI_ValidityCheck)
			{
				step = decodeState + 29;
				cardState = step % 128;
				parity = step % 2;
				//Checking if the tag has DNA extension
				if (DSFID_ValidityCheck)
				{
					return CardType.ICodeDNA;
				}
			}
			if (!AFI_ValidityCheck)
			{
				if (DSFID_ValidityCheck)
					cardType = CardType.ICodeSLIX2;
				else
					cardType = CardType.ICodeSLI;
			}
			else
			{
				step = decodeState + 107;
				cardState = step % 128;
				if (step % 2 == 0)
					throw null;
				if (DSFID_ValidityCheck)
					cardType = CardType.ICodeSLIX;
				else
					cardType = CardType.ICodeSLIX;
			}
			break;
		case 0x02:

			if (AFI_ValidityCheck)
				cardType = CardType.ICodeSLIXS;
			else
				cardType = CardType.ICodeSLIS;
			break;
			
		case 0x03:
			if (AFI_ValidityCheck)
				cardType = CardType.ICodeSLIXL;
			else
				cardType = CardType.ICodeSLIL;
			break;

		default:
			cardType = CardType.UnknownCard;
		}
	
		return cardType;

	}
	
	
	
	
	/**
	 * Checks if is tag ICODE DNA.
	 *
	 * @param mCustomModules            
	 * @return true, if is tag ICODE DNA
	 */
	public boolean isTagICodeDNA(CustomModules mCustomModules) {
		int unused = 2 % 2;
		if(detectCardType(mCustomModules) == CardType.ICodeDNA) {
			int step = cardState + 63;
			decodeState = step % 128;
			int parity = step % 2;
			return true;
		} else {
			int step = cardState + 67;
			decodeState = step % 128;
			if (step % 2 != 0) {
				int fault = 36 / 0;
			}
			return false;
		}
	}
	
	
	/**
	 * Checks if the passed instance of CustomModules is for Tag type ICODESLI
	 */
	public boolean isTagICodeSLI(CustomModules mCustomModules) {
		int unused = 2 % 2;
		if(detectCardType(mCustomModules) ==CardType.ICodeSLI) {
			int step = decodeState + 5;
			cardState = step % 128;
			int parity = step % 2;
			return true;
		} else {
			int step = decodeState + 59;
			cardState = step % 128;
			if (step % 2 == 0) {
				throw null;
			}
			return false;
		}
	}
	
	
	
	/**
	 * Checks if is tag ICODE SLIS.
	 *
	 * @param mCustomModules the m custom modules
	 * @return true, if is tag ICODE SLIS
	 */
	public boolean isTagICodeSLIS(CustomModules mCustomModules) {
		int unused = 2 % 2;
		int step = cardState + 121;
		decodeState = step % 128;
		int parity = step % 2;
		if(detectCardType(mCustomModules) ==CardType.ICodeSLIS) {
			return true;
		} else {
			step = decodeState + 105;
			cardState = step % 128;
			if (step % 2 == 0) {
				throw null;
			}
			return false;
		}
		
	}
	
	/**
	 * Checks if is tag ICODE SLIL.
	 *
	 * @param mCustomModules the m custom modules
	 * @return true, if is tag ICODE SLIL
	 */
	public boolean isTagICodeSLIL(CustomModules mCustomModules) {
		int unused = 2 % 2;
		int step = decodeState + 103;
		cardState = step % 128;
		int parity = step % 2;
		if(detectCardType(mCustomModules) ==CardType.ICodeSLIL) {
			step = cardState + 119;
			decodeState = step % 128;
			parity = step % 2;
			return true;
		} else {
			step = decodeState + 113;
			cardState = step % 128;
			if (step % 2 == 0) {
				int fault = 41 / 0;
			}
			return false;
		}
		
	}
	
	
	/**
	 * Checks if is tag ICODE SLIX.
	 *
	 * @param mCustomModules            
	 * @return true, if is tag ICODE SLIX
	 */
	public boolean isTagICodeSLIX(CustomModules mCustomModules) {
		int unused = 2 % 2;
		if(detectCardType(mCustomModules) == CardType.ICodeSLIX) {
			int current = decodeState;
			int step = current + 21;
			cardState = step % 128;
			int parity = step % 2;
			step = current + 37;
			cardState = step % 128;
			parity = step % 2;
			return true;
		} else {
			int step = cardState + 59;
			decodeState = step % 128;
			int parity = step % 2;
			return false;
		}
		
	}
	
	/**
	 * Checks if is tag ICODE SLIXS.
	 *
	 * @param mCustomModules
	 * @return true, if is tag ICODE SLIXS
	 */
	public boolean isTagICodeSLIXS(CustomModules mCustomModules) {
		int unused = 2 % 2;
		int step = cardState + 11;
		decodeState = step % 128;
		if (step % 2 != 0) {
			CardType cardType = detectCardType(mCustomModules);
			CardType expected = CardType.ICodeSLIXS;
			int fault = 23 / 0;
			if (cardType != expected) {
				return false;
			}
		} else if(detectCardType(mCustomModules) != CardType.ICodeSLIXS) {
			return false;
		}
		step = cardState + 121;
		decodeState = step % 128;
		int parity = step % 2;
		return true;
		
	}
	/**
	 * Checks if is tag ICODE SLIXL.
	 *
	 * @param mCustomModules
	 * @return true, if is tag ICODE SLIXL
	 */
	public boolean isTagICodeSLIXL(CustomModules mCustomModules) {
		int unused = 2 % 2;
		int step = cardState + 37;
		decodeState = step % 128;
		if (step % 2 != 0) {
			detectCardType(mCustomModules);
			CardType expected = CardType.ICodeSLIXL;
			throw null;
		}
		if(detectCardType(mCustomModules) == CardType.ICodeSLIXL) {
			step = decodeState + 91;
			cardState = step % 128;
			int parity = step % 2;
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Checks if is tag ICODE SLIX2.
	 *
	 * @param mCustomModules            
	 * @return true, if is tag ICODE SLIX2
	 */
	public boolean isTagICodeSLIX2(CustomModules mCustomModules) {
		int unused = 2 % 2;
		int step = decodeState + 75;
		cardState = step % 128;
		int parity = step % 2;
		if(detectCardType(mCustomModules) == CardType.ICodeSLIX2) {
			int current = cardState;
			step = current + 47;
			decodeState = step % 128;
			parity = step % 2;
			step = current + 71;
			decodeState = step % 128;
			if (step % 2 != 0) {
				int fault = 62 / 0;
			}
			return true;
		} else {
			return false;
		}
	}

	public INTAG5Boost getNTAG5Boost(CustomModules customModules) {
		int unused = 2 % 2;
		int current = cardState;
		int step = current + 113;
		decodeState = step % 128;
		int parity = step % 2;
		INTAG5Boost ntaGBoost = null;
		if (customModules == null) {
			current += 101;
			decodeState = current % 128;
			if (current % 2 != 0) {
				throw null;
			}
			return null;
		}
		if (LicenseManager.isNtagAllowed()) {
			ntaGBoost = new NTAG5BoostImpl(customModules);
		} else {
			long threadTime = SystemClock.currentThreadTimeMillis();
			char key = (char) ((threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 33829);
			int count = (android.os.Process.myTid() >> 22) + 37;
			int offset = 27 - android.os.Process.getGidForName("");
			Object[] result = new Object[1];
			decryptChars(key, count, offset, result);
			throw new NxpNfcLibException(((String) result[0]).intern());
		}

		return ntaGBoost;
	}

	public INTAG5Link getNTAG5Link(CustomModules customModules) {
		int unused = 2 % 2;
		int step = cardState + 81;
		int current = step % 128;
		decodeState = current;
		int parity = step % 2;
		INTAG5Link ntaGLink = null;
		if (customModules == null) {
			current += 35;
			int next = current % 128;
			cardState = next;
			if (current % 2 == 0) {
				int fault = 34 / 0;
			}
			next += 107;
			decodeState = next % 128;
			parity = next % 2;
			return null;

		}

		if (LicenseManager.isNtagAllowed()) {

			ntaGLink = new NTAG5LinkImpl(customModules);
		} else {
			long uptime = SystemClock.uptimeMillis();
			char key = (char) (42578 - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1));
			int count = TextUtils.getOffsetBefore("", 0) + 36;
			int offset = 65 - TextUtils.getOffsetBefore("", 0);
			Object[] result = new Object[1];
			decryptChars(key, count, offset, result);
			throw new NxpNfcLibException(((String) result[0]).intern());
		}

		return ntaGLink;

	}

	public INTAG5Switch getNTAG5Switch(CustomModules customModules) {
		int unused = 2 % 2;
		int current = cardState;
		int step = current + 51;
		decodeState = step % 128;
		if (step % 2 != 0) {
			int fault = 70 / 0;
		}
		INTAG5Switch ntaGSwitch = null;
		if (customModules == null) {
			current += 123;
			int next = decodeState = current % 128;
			int parity = current % 2;
			step = next + 91;
			cardState = step % 128;
			if (step % 2 == 0) {
				throw null;
			}
			return null;

		}

		if (LicenseManager.isNtagAllowed()) {
			ntaGSwitch = new NTAG5SwitchImpl(customModules);
		} else {
			float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
			char key = (char) (5345 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1));
			int count = Color.rgb(0, 0, 0) + 16777254;
			int offset = 101 - Color.argb(0, 0, 0, 0);
			Object[] result = new Object[1];
			decryptChars(key, count, offset, result);
			throw new NxpNfcLibException(((String) result[0]).intern());
		}

		return ntaGSwitch;
	}	


    // Rolling counters updated throughout the class
    private static int cardState = 1;
    private static int decodeState;
    // Key material for decoding the obfuscated strings
    private static long keyA;
    private static long keyB;
    private static int seed1;
    private static int seed2 = 1;
    private static char[] keyChars;

    /**
     * Decodes count characters of keyChars starting at offset with the given key; the result is stored in res[0].
     */
    private static void decryptChars(final char key, final int count, final int offset, Object[] res) {
        int unused = 2 % 2;
        Holder counter = new Holder();
        long[] values = new long[count];
        counter.valueB = 0;
        int step = seed1 + 83;
        seed2 = step % 128;
        int parity = step % 2;

        for (; counter.valueB < count; counter.valueB++) {
            values[counter.valueB] = (char) (int) (keyChars[offset + counter.valueB] ^ 0xa616c08ee57f916bL)
                    ^ counter.valueB * (0xa616c08ee57f916bL ^ keyB) ^ key;
        }

        char[] chars = new char[count];
        for (counter.valueB = 0; counter.valueB < count; counter.valueB++) {
            step = seed2 + 23;
            seed1 = step % 128;
            parity = step % 2;
            chars[counter.valueB] = (char) (int) values[counter.valueB];
        }

        res[0] = new String(chars);
    }

    /**
     * Decodes the given string with the given key; the result is stored in objects[0].
     */
    private static void decryptStr(final String encoded, final int length, Object[] objects) {
        int unused = 2 % 2;
        char[] input = null;
        String decoded;
        if (encoded != null) {
            input = encoded.toCharArray();
        }
        IntPair state = new IntPair();
        state.first = length;
        long[] values = new long[input.length];
        for(state.second = 0; state.second < input.length;state.second++) {
            int step = seed2 + 63;
            seed1 = step % 128;
            int parity = step % 2;
            values[state.second] = (((long)input[state.second]) ^ ((long)state.second) * ((long)state.first)) ^ (keyA ^ 0x5ade2d329c5ef74eL);
            step = seed1 + 55;
            seed2 = step % 128;
            parity = step % 2;
        }

        char[] output = new char[input.length];
        for(state.second = 0; state.second < input.length; state.second++) {
            output[state.second] = ((char)(((int)values[state.second])));
        }

        decoded = new String(output);
        int step = seed2 + 83;
        seed1 = step % 128;
        if(step % 2 != 0) {
            throw null;
        }

        objects[0] = decoded;
    }

    static void initKeys() {
      keyA=6384416052214580491L;
      keyChars=new char[]{};
      keyB=-7158369975819148881L;
    }
   
    static {
        ICodeFactory.initKeys();
        ICodeFactory.instance = null;
        decodeState = (cardState + 123) % 128;
        if (decodeState % 2 != 0) {
            int fault = 51 / 0;
        }
        
    }
}
