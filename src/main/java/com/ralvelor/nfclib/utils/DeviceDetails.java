/*
 * Reports details about the running app and device as strings: the network country code, the
 * current date and time, the app label, the package name, a per-install identifier, the device
 * name and the SDK level. Values come from the Context held in ctxDevice or from Build fields.
 * Several fallback values, the telephony service name, the preference file and key names and the
 * device-name separator are built by decodeString from a numeric key. So decode() must set keyMask
 * before any such call, and the static block does this when the class loads. Most methods also
 * update the shared static counters, keeping them in 0..127 by taking each sum modulo 128.
 */
package com.ralvelor.nfclib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioTrack;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ralvelor.nfclib.cipher.IntPair;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.UUID;

public class DeviceDetails {

	// Counters that steer the inserted control flow of the string decoder
	private static int decodeSeed;
	/**
	 * Starts at 1; the two decoder counters change only inside decodeString and stay in 0..127.
	 */
	private static int decodeState = 1;

	// Counters that steer the inserted control flow of the public methods
	private static int branchSeed;
	private static int branchState;

	/**
	 * Set by the constructor; a null context makes getAppDetails and getApplicationName throw,
	 * while getPackageName and getDeviceUniqueId fall back to decoded values.
	 */
	public Context ctxDevice;

	static {
		branchState = 1;
		// Must run before any decodeString call, since it sets the keyMask that every decoded
		// character depends on.
		decode();
		TextUtils.getCapsMode("", 0, 0);
		int step = branchSeed + 37;
		branchState = step % 128;
		if (step % 2 == 0) {
			throw null;
		}
	}

	public DeviceDetails(Context ctx) {
		ctxDevice = ctx;

	}

	public String getCountryLocation(Activity act) {
		int zero = 2 % 2;
		int step = branchState + 5;
		branchSeed = step % 128;
		int parity = step % 2;
		String countryLocation = "";
		// Thread priorities run from -20 to 19, so adding 20 gives 0..39, and shifting right by 6
		// gives 0, leaving the key at 9833.
		int key = 9833 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
		Object[] serviceName = new Object[1];
		decodeString("", key, serviceName);
		// The service is looked up on the Activity the caller passes, not on ctxDevice.
		TelephonyManager teleMgr = (TelephonyManager) act
				.getSystemService(((String) serviceName[0]).intern());
		// This is the country of the network the phone is registered on, as a lowercase ISO code,
		// not the country of the SIM.
		countryLocation = teleMgr.getNetworkCountryIso();
		int step2 = branchState + 41;
		branchSeed = step2 % 128;
		if (step2 % 2 != 0) {
			throw null;
		}
		return countryLocation;

	}

	/***
	 * 
	 * @return String date information of device
	 */
	public String getDate() {
		int zero = 2 % 2;
		int step = branchSeed + 71;
		branchState = step % 128;
		int parity = step % 2;

		// Uses the default locale and time zone, so the text layout differs between devices; the
		// value is taken at the moment of the call.
		DateFormat df = DateFormat.getDateTimeInstance();
		Calendar c = Calendar.getInstance();
		String systemDate = df.format(c.getTime());
		int step2 = branchState + 97;
		branchSeed = step2 % 128;
		int parity2 = step2 % 2;
		return systemDate;
	}

	/***
	 * @return String application details
	 */
	public String getAppDetails() {
		int zero = 2 % 2;
		int step = branchState + 11;
		branchSeed = step % 128;
		if (step % 2 != 0) {
			ViewConfiguration.getScrollBarFadeDuration();
			int id = ctxDevice.getApplicationInfo().labelRes;
			throw null;
		}

		String appName;
		int stringId;

		ViewConfiguration.getScrollBarFadeDuration();
		// labelRes is 0 when the label is not a string resource, for example a literal label or
		// none, and then the package name is returned instead.
		stringId = ctxDevice.getApplicationInfo().labelRes;

		if (stringId != 0) {
			int step2 = branchState + 99;
			branchSeed = step2 % 128;
			int parity = step2 % 2;
			appName = ctxDevice.getString(stringId);
		} else
			appName = ctxDevice.getApplicationInfo().packageName;

		return appName;

	}

	/**
	 * Returns the application label
	 */
	public String getApplicationName() {
		int zero = 2 % 2;
		final PackageManager pm = ctxDevice.getPackageManager();
		ApplicationInfo ai = null;
		try {
			// If this lookup throws, ai stays null and the decoded fallback name below is used.
			ai = pm.getApplicationInfo(ctxDevice.getPackageName(), 0);
			int step = branchSeed + 105;
			branchState = step % 128;
			int parity = step % 2;
		} catch (Exception e) {
			// continue without application info
		}
		final CharSequence applicationName;
		try {
			if (ai != null) {
				int step = branchState + 125;
				branchSeed = step % 128;
				int parity = step % 2;
				applicationName = pm.getApplicationLabel(ai);
			} else {
				float maxVolume = AudioTrack.getMaxVolume();
				// A positive maximum volume makes the comparison give 1, so the key is 24810 - 1 =
				// 24809.
				int key = 24810 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
				Object[] fallbackName = new Object[1];
				decodeString("", key, fallbackName);
				applicationName = ((String) fallbackName[0]).intern();
				int step = branchSeed + 115;
				branchState = step % 128;
				if (step % 2 == 0) {
					int unused = 4 % 2;
				}
			}

			// A label that is a CharSequence but not a String makes this cast throw, which leads
			// to the catch block below.
			return (String) applicationName;
		} catch (Exception e) {
			float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
			// A fraction of 0.0 gives 24809 - 0 = 24809.
			int key = 24809 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
			Object[] errorName = new Object[1];
			decodeString("", key, errorName);
			return ((String) errorName[0]).intern();
		}

	}
	
	/**
	 * Returns the package name
	 */
	public String getPackageName() {
		int zero = 2 % 2;
		int step = branchState + 97;
		branchSeed = step % 128;
		int parity = step % 2;
		String packageName = null;
		try {
			packageName = ctxDevice.getApplicationInfo().packageName;
		} catch (Exception e) {
			long timeout = ViewConfiguration.getGlobalActionKeyTimeout();
			// A positive timeout gives 24810 - 1 = 24809.
			int key = 24810 - (timeout < 0L ? -1 : timeout == 0L ? 0 : 1);
			Object[] fallbackName = new Object[1];
			decodeString("", key, fallbackName);
			return ((String) fallbackName[0]).intern();
		}
		int step2 = branchState + 123;
		branchSeed = step2 % 128;
		int parity2 = step2 % 2;
		return packageName;
	}
	
	/**
	 * Returns a unique identifier for this installation. It is created as a
	 * random UUID on first use and kept in shared preferences.
	 */
	public String getDeviceUniqueId() {
		int zero = 2 % 2;

		String value = null;
		try {
			// A repeat timeout below 65536 ms shifts to 0, giving the key 32719.
			int fileKey = 32719 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
			Object[] prefsFile = new Object[1];
			decodeString("", fileKey, prefsFile);

			// Mode 0 is private mode, so only this app can read the file.
			final SharedPreferences prefs = ctxDevice.getSharedPreferences(
					((String) prefsFile[0]).intern(), 0);
			int idKey = 34871 - TextUtils.getOffsetAfter("", 0);
			Object[] prefsDeviceId = new Object[1];
			decodeString("", idKey, prefsDeviceId);
			// A null result means no id has been stored yet for this install.
			value = prefs.getString(((String) prefsDeviceId[0]).intern(), null);
			if (value == null) {
				// commit() writes the new id before returning, so it survives restarts and later
				// calls read it instead of creating a new one.
				value = UUID.randomUUID().toString();
				final SharedPreferences.Editor edit = prefs.edit();
				// With size 0 and spec 0 (unspecified mode), resolveSizeAndState returns 0, so
				// putKey is 34871; the write must use the same preference key as the read above,
				// or every call would create a new id.
				int putKey = 34871 - View.resolveSizeAndState(0, 0, 0);
				Object[] putDeviceId = new Object[1];
				decodeString("", putKey, putDeviceId);
				edit.putString(((String) putDeviceId[0]).intern(), value).commit();
			}
			int step = branchSeed + 117;
			branchState = step % 128;
			int parity = step % 2;
		} catch (Exception e) {
			// fall back to the default identifier below
		}

		// Reached when an exception came before value was set, for example a null context, so a
		// decoded default is returned instead of null.
		if (value == null) {
			int step = branchState + 61;
			branchSeed = step % 128;
			int parity = step % 2;
			int key = 12226 - TextUtils.lastIndexOf("", '0', 0);
			Object[] defaultId = new Object[1];
			decodeString("", key, defaultId);
			value = ((String) defaultId[0]).intern();
		}
		return value;
	}

	/**
	 * Returns the consumer friendly device name
	 */
	public String getDeviceName() {
		int zero = 2 % 2;
		final String manufacturer = android.os.Build.MANUFACTURER;
		final String model = android.os.Build.MODEL;
		// The check is case-sensitive: model "acme X1" with manufacturer "acme" gives "Acme X1"
		// and does not repeat the manufacturer.
		if (model.startsWith(manufacturer)) {
			int step = branchSeed + 53;
			branchState = step % 128;
			if (step % 2 == 0) {
				capitalize(model);
				throw null;
			}
			String capitalized = capitalize(model);
			int step2 = branchSeed + 115;
			branchState = step2 % 128;
			if (step2 % 2 == 0) {
				((Object) null).hashCode();
				throw null;
			}
			return capitalized;
		}
		StringBuilder builder = new StringBuilder().append(capitalize(manufacturer));
		// Key codes are far below 65536, so the shift gives 0 and the key 26723.
		int key = 26723 - (KeyEvent.getMaxKeyCode() >> 16);
		Object[] separator = new Object[1];
		decodeString("", key, separator);
		// Example: manufacturer "acme" with model "X1" gives "Acme", then the decoded separator,
		// then "X1"; the model is not capitalized.
		return builder.append(((String) separator[0]).intern()).append(model).toString();
	}

	/**
	 * Capitalises given string
	 */
	private static String capitalize(String s) {
		int zero = 2 % 2;
		// A null or empty input returns "", and text that already starts with an uppercase letter
		// is returned unchanged.
		if (s != null) {
			int step = branchSeed + 69;
			branchState = step % 128;
			if (step % 2 == 0) {
				s.length();
				((Object) null).hashCode();
				throw null;
			}
			if (s.length() != 0) {
				char first = s.charAt(0);
				// Example: "device" becomes "D" + "evice" = "Device".
				if (!Character.isUpperCase(first)) {
					StringBuilder sb = new StringBuilder();
					return sb.append(Character.toUpperCase(first)).append(s.substring(1))
							.toString();
				}
				int step2 = branchState + 77;
				branchSeed = step2 % 128;
				int parity = step2 % 2;
				return s;
			}
		}
		int step = branchSeed + 59;
		branchState = step % 128;
		int parity = step % 2;
		return "";
	}

	public String getSdkVersion() {
		int zero = 2 % 2;
		int step = branchState + 81;
		branchSeed = step % 128;
		if (step % 2 != 0) {
			Integer.toString(android.os.Build.VERSION.SDK_INT);
			((Object) null).hashCode();
			throw null;
		}
		// Gives the API level in decimal, for example 33 becomes "33".
		String sdkVersion = Integer.toString(android.os.Build.VERSION.SDK_INT);
		int step2 = branchSeed + 71;
		branchState = step2 % 128;
		if (step2 % 2 == 0) {
			int trap = 36 / 0;
		}
		return sdkVersion;
	}
	
	private static final String placeholder = null;

	/**
	 * Has no initializer, so the value decode() stores during the static block, which runs earlier
	 * in text order, is not overwritten.
	 */
	private static long keyMask;

	static void decode() {
		keyMask = -5085570789750842698L;
	}

	// Decodes the given characters with the key and stores the result in output[0]
	private static void decodeString(String input, int key, Object[] output) {
		Object source = input;
		int zero = 2 % 2;
		if (input != null) {
			source = input.toCharArray();
			int step = decodeSeed + 89;
			decodeState = step % 128;
			int parity = step % 2;
		}
		char[] arr = (char[]) source;

		IntPair locIntPair = new IntPair();
		locIntPair.first = key;
		int length = arr.length;
		long[] arrLong = new long[length];

		locIntPair.second = 0;
		while (locIntPair.second < arr.length) {
			// Each character is XORed with index times key and with a fixed mask; at index 0 only
			// the mask applies, and at index 2 with key 9833 the extra term is 19666.
			arrLong[locIntPair.second] = arr[locIntPair.second]
					^ (long) locIntPair.second * locIntPair.first
					^ (keyMask ^ 0x5ade2d329c5ef74eL);
			locIntPair.second++;
		}

		char[] chArray = new char[length];

		locIntPair.second = 0;
		while (locIntPair.second < arr.length) {
			int step = decodeState + 23;
			decodeSeed = step % 128;
			int parity = step % 2;
			// The cast keeps only the low 16 bits, which drops the upper bits the 64-bit mask
			// adds.
			chArray[locIntPair.second] = (char) (int) arrLong[locIntPair.second];
			locIntPair.second++;
		}

		// The result is stored in output[0] rather than returned; callers read that slot and cast
		// it to String.
		output[0] = new String(chArray);
	}
}
