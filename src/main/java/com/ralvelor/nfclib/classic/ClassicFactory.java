/*
 * Hands out one shared factory and builds MFClassic or MFClassicEV1 wrappers around an Android
 * MifareClassic tag, with LicenseManager checks on every path. getInstance must succeed first,
 * since the other two are instance methods. A failed license check throws an exception whose
 * message comes from deviceLicenseCheck. Each call also moves the static checkIndex/checkCounter
 * pair modulo 128. The static block runs initKeys, so the four key chars that deviceLicenseCheck
 * reads are set before any call.
 */
package com.ralvelor.nfclib.classic;

import android.graphics.Color;
import android.nfc.tech.MifareClassic;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.decoder.state.CipherCursor;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.license.LicenseManager;

/**
 * Class that instantiates different classic<br>
 * types.
 */
public class ClassicFactory {

	// Rolling counters; an unexpected parity aborts with a NullPointerException.
	private static int opCounter;

	private static int opIndex = 1;

	private static int checkCounter;

	private static int checkIndex;

	private static char keyA;
	private static char keyB;
	private static char keyC;
	private static char keyD;

	private static ClassicFactory instance = null;

	static {
		checkIndex = 1;
		initKeys();
		int next = checkCounter + 1;
		// With checkCounter still 0, next is 1, so checkIndex becomes 1 and the odd parity lets
		// class loading finish.
		checkIndex = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
	}

	/**
	 * Constructor
	 */
	private ClassicFactory() {
	}

	/**
	 * Returns singleton instance of this class.
	 * 
	 * @return ClassicFactory
	 */
	public static synchronized ClassicFactory getInstance() {
		// The counters are written before the license test, so they move even when the call then
		// throws.
		int next = checkIndex + 21;
		checkCounter = next % 128;
		// An invalid license throws before the singleton exists, so no instance is created until a
		// check passes.
		if(!LicenseManager.isLicenseValid()){
		throw new NxpNfcLibException(deviceLicenseCheck("", -16777145 - Color.rgb(0, 0, 0)).intern());
		}
		
		// The method is synchronized, so concurrent first callers still end up sharing one
		// instance.
		if (instance == null) {
			instance = new ClassicFactory();
			int after = checkCounter + 29;
			checkIndex = after % 128;
			if (after % 2 == 0) {
				throw null;
			}
		}
		return instance;
	}
	/**
	 * Method to return IMFClassic instance
	 * @param mifClassic
	 * @return IMFClassic
	 * */
	public IMFClassic getClassic(MifareClassic mifClassic) {
		int next = checkIndex + 25;
		checkCounter = next % 128;
		boolean classicAllowed = LicenseManager.isClassicAllowed();
		if (next % 2 != 0) {
			// Deliberate ArithmeticException on an unexpected counter state
			int guard = 59 / 0;
		}
		if(classicAllowed){
			MFClassic classic = new MFClassic(mifClassic);
			int after = checkCounter + 53;
			checkIndex = after % 128;
			return classic;
		}else{
		// Refusal here throws a plain RuntimeException, unlike the NxpNfcLibException from
		// getInstance.
		throw new RuntimeException(deviceLicenseCheck("", 40 - TextUtils.lastIndexOf("", '0', 0, 0)).intern());
		}
	}
	
	/**
	 * Method return instance of {@link IMFClassicEV1} for given
	 * {@link MifareClassic} instance
	 * @param mifClassic
	 * 				MifareClassic
	 * @return {@link IMFClassicEV1}
	 */
	public IMFClassicEV1 getClassicEV1(MifareClassic mifClassic) {
		int next = checkCounter + 9;
		checkIndex = next % 128;
		// There is no parity test in this method; it only reads checkCounter and records
		// checkIndex.
		if(LicenseManager.isClassicAllowed()) {
			MFClassicEV1 ev = new MFClassicEV1(mifClassic);
			int after = checkCounter + 111;
			checkIndex = after % 128;
			return ev;
		}
		else{
			throw new RuntimeException(deviceLicenseCheck("", MotionEvent.axisFromString("") + 42).intern());
			}
		
	}

	// Decodes character pairs with a 16-round block cipher and returns the first yu characters.
	private static String deviceLicenseCheck(String parm1, int yu) {
		

		int next = ClassicFactory.opCounter + 59;
		ClassicFactory.opIndex = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
		
		char[] parm1Array = parm1 == null ? null : parm1.toCharArray();
		
		CipherCursor BaseICodeCommands = new CipherCursor();
		
		// Input is taken two chars per pass, reading slotIndex and slotIndex + 1, so its length is
		// expected to be even.
		char[] returnValue = new char[parm1Array.length];
			BaseICodeCommands.slotIndex = 0;
			char charValue[] = new char[2];
			
			while (BaseICodeCommands.slotIndex < parm1Array.length) {
				charValue[0] = parm1Array[BaseICodeCommands.slotIndex];
				charValue[1] = parm1Array[BaseICodeCommands.slotIndex + 1];
				// Each of the 16 rounds subtracts from the second char, then the first, a mix of
				// the other char shifted by 4 and 5, a round value k and two key chars. k starts
				// at 0xE370 and drops by 40503 per round.
				int k = 0xE370;
				int i = 0;
				while (i < 16) {
					// The (char) cast keeps only the low 16 bits of each key XOR long constant.
					charValue[1] -= ((((charValue[0] << 4) + (char) (keyB ^ 0xEBABE605337844F0l)) ^ (charValue[0] + k)) ^ ((charValue[0] >>> 5) + (char) (keyD ^ 0xEBABE605337844F0l)));
					charValue[0] -= (((((charValue[1] << 4) + (char) (keyC ^ 0xEBABE605337844F0l)) ^ (charValue[1] + k)))
							^ ((charValue[1] >>> 5) + (char) (keyA ^ 0xEBABE605337844F0l)));
					k -= 40503;
					
					ClassicFactory.opIndex = (ClassicFactory.opCounter + 21) % 128;
					
					i++;
				}

				returnValue[BaseICodeCommands.slotIndex] = charValue[0];
				returnValue[BaseICodeCommands.slotIndex + 1] = charValue[1];
				BaseICodeCommands.slotIndex += 2;
			}
		
		// yu sets the result length and must not exceed the input length.
		return new String(returnValue, 0, yu);
	}

	static void initKeys() {
		keyA = '\u5dbf';
		keyB = '\u3619';
		keyC = '\uf4fc';
		keyD = '\u4d9a';
	}
	
}
