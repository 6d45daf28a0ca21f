package com.ralvelor.nfclib.plus;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.nfc.tech.MifareClassic;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.classic.ClassicFactory;
import com.ralvelor.nfclib.cipher.Holder;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.license.LicenseManager;

/**
 * PlusForSL1 Factory class can be used to get instance of all type of Plus SL1
 * Cards supported by NfcLib {@link IPlusSL1}, {@link IPlusEV1SL1},
 * {@link IPlusEV2SL1}, {@link IPlusEV1SL1}
 * 
 */
public class PlusSL1Factory
{
	private static PlusSL1Factory instance = null;

    private static int counterA  = 1;
    private static int counterB;
    private static int cipherCounter;
    private static int cipherParity = 1;
	
	/**
	 * get an instance of {@link PlusSL1Factory}
	 * 
	 * @return instance of type {@link PlusSL1Factory}
	 */
	public synchronized static PlusSL1Factory getInstance()
	{
		counterA = (counterB + 109) % 128;
		if (LicenseManager.isLicenseValid()) {
			if (instance == null) {
				instance = new PlusSL1Factory();
				counterA = (counterB + 85) % 128;
			}

			return instance;
		}

		float minVolume = AudioTrack.getMinVolume();
		int length = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 71;
		int offset = -1 - TextUtils.indexOf("", '0', 0);
		char key = (char) (ImageFormat.getBitsPerPixel(0) + 19393);
		throw new NxpNfcLibException(decryptChars(length, offset, key).intern());
	}

	/**
	 * Get an instance of PLUS SL1 card 
	 * @param custommodules
	 * @param mifareClassic
	 * @return Object of type IPlusSL1
	 */
	public IPlusSL1 getPlusSL1(CustomModules custommodules, MifareClassic mifareClassic)
	{
		int step = counterB + 43;
		counterA = step % 128;
		if (step % 2 == 0) {
			LicenseManager.isPlusAllowed();
			((Object) null).hashCode();
			throw null;
		}
		if(LicenseManager.isPlusAllowed()){
			PlusSL1Impl card = new PlusSL1Impl(custommodules, ClassicFactory.getInstance().getClassic(mifareClassic));
			counterB = (counterA + 63) % 128;
			return card;
		}else{
			int length = 46 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
			int offset = TextUtils.lastIndexOf("", '0', 0, 0) + 72;
			char key = (char) Color.green(0);
			throw new RuntimeException(decryptChars(length, offset, key).intern());
		}
	}
	
	
	/**
	 * Get an instance of PLUS SL1 card 
	 * @param custommodules
	 * @return Object of type IPlusSL1
	 */
	public IPlusSL1 getPlusSL1(CustomModules custommodules)
	{
		int step = counterA + 41;
		counterB = step % 128;
		if (step % 2 != 0) {
			LicenseManager.isPlusAllowed();
			((Object) null).hashCode();
			throw null;
		}

		if(LicenseManager.isPlusAllowed()){
			PlusSL1Impl card = new PlusSL1Impl(custommodules);
			counterB = (counterA + 121) % 128;
			return card;
		}else{
			int length = TextUtils.getOffsetAfter("", 0) + 46;
			int offset = 71 - Color.red(0);
			long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
			char key = (char) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
			throw new RuntimeException(decryptChars(length, offset, key).intern());
		}
	}
	
	
	/**
	 * Get an instance of PLUS EV1 SL1 card 
	 * @param custommodules
	 * @return Object of type IPlusEV1SL1
	 */
	public IPlusEV1SL1 getPlusEV1SL1(CustomModules custommodules)
	{
		int step = counterA + 87;
		counterB = step % 128;
		if (step % 2 != 0) {
			LicenseManager.isPlusAllowed();
			((Object) null).hashCode();
			throw null;
		}
		
		if(LicenseManager.isPlusAllowed()){
			PlusEv1Wrapper card = new PlusEv1Wrapper(custommodules);
			step = counterA + 25;
			counterB = step % 128;
			if (step % 2 != 0) {
				((Object) null).hashCode();
				throw null;
			}
			return card;
		}else{
			int length = 46 - Drawable.resolveOpacity(0, 0);
			int offset = Color.blue(0) + 71;
			char key = (char) View.resolveSizeAndState(0, 0, 0);
			throw new RuntimeException(decryptChars(length, offset, key).intern());
		}
	}
	
	/**
	 * Get an instance of PLUS EV2 SL1 card 
	 * @param custommodules
	 * @return Object of type IPlusEV2SL1
	 */
	public IPlusEV2SL1 getPlusEV2SL1(CustomModules custommodules)
	{
		int step = counterB + 23;
		counterA = step % 128;
		if (step % 2 == 0) {
			LicenseManager.isPlusAllowed();
			((Object) null).hashCode();
			throw null;
		}
		if(LicenseManager.isPlusAllowed()){
			PlusEV2Facade card = new PlusEV2Facade(custommodules);
			step = counterB + 83;
			counterA = step % 128;
			if (step % 2 == 0) {
				int failure = 31 / 0;
			}
			return card;
		}else{
			int length = 46 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
			int offset = (ViewConfiguration.getScrollBarSize() >> 8) + 71;
			float maxVolume = AudioTrack.getMaxVolume();
			char key = (char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
			throw new RuntimeException(decryptChars(length, offset, key).intern());
		}
	}
	
	// decodes a protected message from cipherChars starting at offset
    private static String decryptChars(int length, int offset, char key) {
		Holder index = new Holder();
		long[] buffer = new long[length];
		for (index.valueB = 0; index.valueB < length; index.valueB++) {
			int step = cipherCounter + 49;
			cipherParity = step % 128;
			buffer[index.valueB] = (char) (int) (cipherChars[index.valueB + offset] ^ 0xa616c08ee57f916bL)
					^ index.valueB * (0xa616c08ee57f916bL ^ cipherKey) ^ key;
		}
		char[] prime = new char[length];
		for (index.valueB = 0; index.valueB < length; index.valueB++) {
			prime[index.valueB] = (char) buffer[index.valueB];
			int step = cipherCounter + 117;
			cipherParity = step % 128;
		}
		return new String(prime);
	}

    private static long cipherKey  = -2351243379172656507L ;

    private static char[] cipherChars  =
{
	
};

}
