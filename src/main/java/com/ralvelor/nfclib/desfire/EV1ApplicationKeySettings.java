package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.codec.state.CharTableState;
import com.codec.state.ReverseState;
import com.codec.state.ShortTableState;
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.exceptions.UsageException;

/**
 * <p>
 * A container class representing application settings for a DESFire EV1 card.
 * </p>
 */
public class EV1ApplicationKeySettings extends EV1KeySettings {
	/**
	 * This bit is set if the Application Master Key is changeable
	 */
	static final byte APP_MASTERKEY_CHANGEABLE = 0x01;
	/**
	 * This bit is set if authentication is not required for the Create and
	 * Delete file commands
	 */
	static final byte AUTH_NOT_REQUIRED_FOR_FILE_MANAGEMENT = 0x02;
	/**
	 * This bit is set if authentication is not required for changing/reading
	 * the File settings of already existing Files in the Application
	 */
	static final byte AUTH_NOT_REQUIRED_FILE_CONFIG_DATA = 0x04;
	/**
	 * This bit is set to enable the Application Key Settings to be
	 * changeable
	 */
	static final byte APP_KEYSETTINGS_CHANGEABLE = 0x08;

	private static final byte ISO_FILE_IDENTIFIER_PRESENT = 0x20;

	// Tables and keys used to decode the obfuscated strings
	private static int tableOffsetKey = 1103640012;
	private static int firstCharKey = 246131611;
	private static int lengthKey = 397544224;
	private static short[] shortTable;
	private static byte[] byteTable = {};
	private static char[] lookupTable = {};
	private static int lookupKey = -1243844217;
	private static boolean useByteInput = true;
	private static boolean useCharInput = true;

	private boolean appMasterKeyChangeable;
	private boolean authenticationRequiredForFileConfigurationData;
	private boolean authenticationRequiredForFileManagement;
	private boolean appKeySettingsChangeable;
	byte appKeyChangeAccessRight;
	private int maxNumberOfApplicationKeys;
	private boolean isoFileIdentifierPresent;
	private KeyType keyTypeOfApplicationKeys = KeyType.UNKNOWN;

	/* package-private constructor used by the factory method and the builder */
	EV1ApplicationKeySettings() {
		super();
	}

	/**
	 * Creates application key settings from the two key settings bytes. The
	 * four low bits of the first byte are application key setting flags; the
	 * four high bits are the access right for changing application keys. In
	 * the second byte the two high bits store the key type, bit 0x20 marks an
	 * ISO file identifier and the four low bits hold the maximum number of
	 * application keys.
	 * 
	 * @param keysettings1
	 *            first key settings byte
	 * @param keysettings2
	 *            second key settings byte
	 */
	public EV1ApplicationKeySettings(byte keysettings1, byte keysettings2) {

		setAppMasterKeyChangeable((keysettings1 & APP_MASTERKEY_CHANGEABLE) == APP_MASTERKEY_CHANGEABLE);
		setAuthenticationRequiredForFileManagement((keysettings1 & AUTH_NOT_REQUIRED_FOR_FILE_MANAGEMENT) != AUTH_NOT_REQUIRED_FOR_FILE_MANAGEMENT);
		setAuthenticationRequiredForFileConfigurationData((keysettings1 & AUTH_NOT_REQUIRED_FILE_CONFIG_DATA) != AUTH_NOT_REQUIRED_FILE_CONFIG_DATA);
		setAppKeySettingsChangeable((keysettings1 & APP_KEYSETTINGS_CHANGEABLE) == APP_KEYSETTINGS_CHANGEABLE);

		byte highNibbleMask = (byte) 0x00F0;

		byte changeAccessRights = (byte) ((keysettings1 & highNibbleMask) >> 4);
		changeAccessRights = (byte) (changeAccessRights & 0x0F);
		this.appKeyChangeAccessRight = changeAccessRights;

		byte noOfKeys = (byte) (keysettings2 & 0x0F);
		setMaxNumberOfApplicationKeys(noOfKeys);
		setKeyTypeOfApplicationKeys(getKeyTypeBaseOnKeySettingBytes(keysettings2));
		setIsoFileIdentifierPresent((keysettings2 & ISO_FILE_IDENTIFIER_PRESENT) == ISO_FILE_IDENTIFIER_PRESENT);
	}

	/**
	 * constructs object EV1ApplicationKeySettings using application
	 * settings bytes.
	 * @param data
	 *            , byte[] of at least 2 bytes
	 * @throws UsageException
	 *             if data is null or shorter than 2 bytes
	 */
	public EV1ApplicationKeySettings(byte[] data) {
		if (data != null && data.length >= 2) {
			setAppMasterKeyChangeable((data[0] & APP_MASTERKEY_CHANGEABLE) == APP_MASTERKEY_CHANGEABLE);
			setAuthenticationRequiredForFileManagement((data[0] & AUTH_NOT_REQUIRED_FOR_FILE_MANAGEMENT) != AUTH_NOT_REQUIRED_FOR_FILE_MANAGEMENT);
			setAuthenticationRequiredForFileConfigurationData((data[0] & AUTH_NOT_REQUIRED_FILE_CONFIG_DATA) != AUTH_NOT_REQUIRED_FILE_CONFIG_DATA);
			setAppKeySettingsChangeable((data[0] & APP_KEYSETTINGS_CHANGEABLE) == APP_KEYSETTINGS_CHANGEABLE);
			byte changeAccessRights = (byte) ((data[0] & 0x00F0) >> (byte) (0x04));
			changeAccessRights = (byte) (changeAccessRights & 0x0F);
			this.appKeyChangeAccessRight = changeAccessRights;
			byte noOfKeys = (byte) (data[1] & 0x0F);
			setMaxNumberOfApplicationKeys(noOfKeys);
			setKeyTypeOfApplicationKeys(getKeyTypeBaseOnKeySettingBytes(data[1]));
			setIsoFileIdentifierPresent((data[1] & ISO_FILE_IDENTIFIER_PRESENT) == ISO_FILE_IDENTIFIER_PRESENT);
		}else
			throw new UsageException(decodeChars(null, null, 127 - View.combineMeasuredStates(0, 0), "").intern());
	}

	/**
	 * Returns keyType corresponding to the given byte. The key type is stored
	 * in the two high bits of the second key settings byte: 0x80 means AES128,
	 * 0x00 means TWO_KEY_THREEDES and 0x40 means THREE_KEY_THREEDES.
	 * @param referenceValue
	 *            second key settings byte
	 * @return key type
	 * @throws UsageException
	 *             if the two high bits are 0xC0
	 */
	static KeyType getKeyTypeBaseOnKeySettingBytes(byte referenceValue) {

		KeyType keyType = null;
		byte ref = (byte) (referenceValue & 0x00C0);
		if (ref == (byte) 0x80) {
			keyType = KeyType.AES128;
		} else if (ref == 0x00) {
			keyType = KeyType.TWO_KEY_THREEDES;
		} else if (ref == 0x40) {
			keyType = KeyType.THREE_KEY_THREEDES;
		} else {
			long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
			throw new UsageException(decodeString(View.resolveSize(0, 0) - 421109827,
					-55 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
					(short) (116 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)),
					TextUtils.indexOf("", '0') - 1450852058,
					(byte) Color.blue(0)).intern());
		}
		return keyType;

	}

	/**
	 * Returns ApplicationKeySettings corresponding to the given key settings
	 * bytes.
	 * @param data
	 *            key settings bytes
	 * @return EV1ApplicationKeySettings
	 */
	static EV1ApplicationKeySettings createEV1ApplicationKeySettings(byte data[]) {

		EV1ApplicationKeySettings ev1ApplicationKeySettings = new EV1ApplicationKeySettings();
		byte keySettingFlags = (byte) (0x0F & data[0]);

		if ((keySettingFlags & APP_KEYSETTINGS_CHANGEABLE) == APP_KEYSETTINGS_CHANGEABLE) {
			ev1ApplicationKeySettings.setAppKeySettingsChangeable(true);
		} else {
			ev1ApplicationKeySettings.setAppKeySettingsChangeable(false);
		}

		if ((keySettingFlags & APP_MASTERKEY_CHANGEABLE) == APP_MASTERKEY_CHANGEABLE) {
			ev1ApplicationKeySettings.setAppMasterKeyChangeable(true);
		} else {
			ev1ApplicationKeySettings.setAppMasterKeyChangeable(false);
		}
		if ((keySettingFlags & AUTH_NOT_REQUIRED_FOR_FILE_MANAGEMENT) == AUTH_NOT_REQUIRED_FOR_FILE_MANAGEMENT) {
			ev1ApplicationKeySettings.setAuthenticationRequiredForFileManagement(false);
		} else {
			ev1ApplicationKeySettings.setAuthenticationRequiredForFileManagement(true);
		}
		if ((keySettingFlags & AUTH_NOT_REQUIRED_FILE_CONFIG_DATA) == AUTH_NOT_REQUIRED_FILE_CONFIG_DATA) {
			ev1ApplicationKeySettings.setAuthenticationRequiredForFileConfigurationData(false);
		} else {
			ev1ApplicationKeySettings.setAuthenticationRequiredForFileConfigurationData(true);
		}

		byte changeAccessRights = (byte) ((data[0] & 0x00F0) >> (byte) (0x04));
		changeAccessRights = (byte) (changeAccessRights & 0x0F);
		ev1ApplicationKeySettings.appKeyChangeAccessRight = changeAccessRights;

		byte noOfKeys = (byte) (data[1] & 0x0F);
		ev1ApplicationKeySettings.setMaxNumberOfApplicationKeys(noOfKeys);
		ev1ApplicationKeySettings.setKeyTypeOfApplicationKeys(getKeyTypeBaseOnKeySettingBytes(data[1]));
		ev1ApplicationKeySettings.setIsoFileIdentifierPresent(false);

		return ev1ApplicationKeySettings;
	}

	/**
	 * Returns true if the Application Master Key is changeable. False
	 * otherwise.
	 * @return boolean true if the Application Master Key is changeable
	 */
	public boolean isAppMasterKeyChangeable() {
		return appMasterKeyChangeable;
	}

	/**
	 * Sets whether the Application Master Key is changeable.
	 * @param appMasterKeyChangeable
	 */
	void setAppMasterKeyChangeable(boolean appMasterKeyChangeable) {
		this.appMasterKeyChangeable = appMasterKeyChangeable;
	}

	/**
	 * Returns <code>true</code> if Authentication is required for changing or
	 * reading File Settings. False otherwise.
	 * @return boolean true if Authentication is required for changing or
	 *         reading File Settings. False otherwise.
	 */
	public boolean isAuthenticationRequiredForFileConfigurationData() {
		return authenticationRequiredForFileConfigurationData;
	}

	/**
	 * Sets whether Authentication is required for changing or reading File
	 * Settings.
	 * <code>true</code> means authentication is required.
	 * @param authenticationRequiredForFileConfigurationData
	 */
	void setAuthenticationRequiredForFileConfigurationData(boolean authenticationRequiredForFileConfigurationData) {
		this.authenticationRequiredForFileConfigurationData = authenticationRequiredForFileConfigurationData;
	}

	/**
	 * Returns true if Authentication is required for Create and Delete file
	 * commands. False otherwise.
	 * @return boolean
	 */
	public boolean isAuthenticationRequiredForFileManagement() {
		return authenticationRequiredForFileManagement;
	}

	/**
	 * Sets whether Authentication is required for Create and Delete file
	 * commands If <code>true</code> authentication is required. False otherwise
	 * @param authenticationRequiredForFileManagement
	 */
	void setAuthenticationRequiredForFileManagement(boolean authenticationRequiredForFileManagement) {
		this.authenticationRequiredForFileManagement = authenticationRequiredForFileManagement;
	}

	/**
	 * Returns true if Application Key Settings is changeable. False otherwise.
	 * @return boolean
	 */
	public boolean isAppKeySettingsChangeable() {
		return appKeySettingsChangeable;
	}

	/**
	 * Sets Application Key Settings as changeable when set true. False
	 * otherwise.
	 * @param appKeySettingsChangeable
	 *            boolean
	 */
	void setAppKeySettingsChangeable(boolean appKeySettingsChangeable) {
		this.appKeySettingsChangeable = appKeySettingsChangeable;
	}

	/**
	 * Returns a byte value for changing application key
	 * @return a byte value for changing application key
	 */
	public byte getAppKeyChangeAccessRight() {
		return appKeyChangeAccessRight;
	}

	/**
	 * Sets a byte value for changing application key
	 * @param appKeyChangeAccessRight
	 *            a byte value for changing application key
	 */
	void setAppKeyChangeAccessRight(byte appKeyChangeAccessRight) {
		this.appKeyChangeAccessRight = appKeyChangeAccessRight;
	}

	/**
	 * Returns maximum number of application keys
	 * @return maximum number of application keys
	 */
	public int getMaxNumberOfApplicationKeys() {
		return maxNumberOfApplicationKeys;
	}

	/**
	 * Sets maximum number of application keys
	 * @param maxNumberOfApplicationKeys
	 *            maximum number of application keys
	 */
	void setMaxNumberOfApplicationKeys(int maxNumberOfApplicationKeys) {
		this.maxNumberOfApplicationKeys = maxNumberOfApplicationKeys;
	}

	/**
	 * Returns true if ISO file identifier is present. False otherwise.
	 * @return boolean
	 */
	public boolean isIsoFileIdentifierPresent() {
		return isoFileIdentifierPresent;
	}

	/**
	 * Sets ISO file identifier as present when set to <code>true</code>.
	 * @param isoFileIdentifierPresent
	 */
	void setIsoFileIdentifierPresent(boolean isoFileIdentifierPresent) {
		this.isoFileIdentifierPresent = isoFileIdentifierPresent;
	}

	/**
	 * Returns key type (AES128, TWO\_KEY\_THREEDES or THREE\_KEY\_THREEDES)
	 * @return key type (AES128, TWO\_KEY\_THREEDES or THREE\_KEY\_THREEDES)
	 */
	public KeyType getKeyTypeOfApplicationKeys() {
		return keyTypeOfApplicationKeys;
	}

	/**
	 * Sets key type (AES128, TWO\_KEY\_THREEDES or THREE\_KEY\_THREEDES)
	 * @param keyTypeOfApplicationKeys
	 */
	void setKeyTypeOfApplicationKeys(KeyType keyTypeOfApplicationKeys) {
		this.keyTypeOfApplicationKeys = keyTypeOfApplicationKeys;
	}

	/**
	 * Returns a byte array the first two bytes of which can be parsed by an EV1
	 * card to get the permission details of application to be created with
	 * respective permissions
	 * @return a byte array the first two bytes of which are permission values of
	 *         application
	 */
	@Override
	public byte[] toByteArray() {
		byte value1 = 0x00;
		byte value2 = 0x00;

		if (isAppKeySettingsChangeable()) {
			value1 |= APP_KEYSETTINGS_CHANGEABLE;
		}

		if (isAppMasterKeyChangeable()) {
			value1 |= APP_MASTERKEY_CHANGEABLE;
		}

		if (!isAuthenticationRequiredForFileManagement()) {
			value1 |= AUTH_NOT_REQUIRED_FOR_FILE_MANAGEMENT;
		}

		if (!isAuthenticationRequiredForFileConfigurationData()) {
			value1 |= AUTH_NOT_REQUIRED_FILE_CONFIG_DATA;
		}

		switch (getKeyTypeOfApplicationKeys()) {
		case AES128:
			value2 |= (byte) 0x80;
			break;
		case TWO_KEY_THREEDES:
			break;
		case THREE_KEY_THREEDES:
			value2 |= (byte) 0x40;
			break;
		}

		if (isIsoFileIdentifierPresent()) {
			value2 |= ISO_FILE_IDENTIFIER_PRESENT;
		}

		value2 |= getMaxNumberOfApplicationKeys();

		byte rights = getAppKeyChangeAccessRight();
		rights = (byte) (rights << 4);
		value1 |= rights;

		return new byte[] { value1, value2 };
	}

	/**
	 * Returns a string describing application key permissions.
	 */
	@Override
	public String toString() {

		StringBuilder sb = new StringBuilder();
		sb.append(decodeChars(null, null, Gravity.getAbsoluteGravity(0, 0) + 127, "").intern())
				.append(appMasterKeyChangeable);
		sb.append(decodeChars(null, null, 126 - MotionEvent.axisFromString(""), "").intern())
				.append(authenticationRequiredForFileConfigurationData);
		float maxVolume = AudioTrack.getMaxVolume();
		sb.append(decodeString(Color.green(0) - 421109856,
				(ViewConfiguration.getScrollDefaultDelay() >> 16) - 56,
				(short) (98 - MotionEvent.axisFromString("")),
				-1450852042 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
				(byte) (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern())
				.append(authenticationRequiredForFileManagement);
		long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
		sb.append(decodeString((ViewConfiguration.getMaximumFlingVelocity() >> 16) - 421109856,
				Drawable.resolveOpacity(0, 0) - 56,
				(short) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) - 99),
				-1450852001 - (KeyEvent.getMaxKeyCode() >> 16),
				(byte) (TextUtils.lastIndexOf("", '0', 0, 0) + 1)).intern())
				.append(appKeySettingsChangeable);
		long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		sb.append(decodeString((android.os.Process.getThreadPriority(0) + 20 >> 6) - 421109856,
				-57 - MotionEvent.axisFromString(""),
				(short) (61 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)),
				-1450851974 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
				(byte) (-1 - MotionEvent.axisFromString(""))).intern())
				.append(appKeyChangeAccessRight);
		long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
		float minVolume = AudioTrack.getMinVolume();
		long uptimeMillis = SystemClock.uptimeMillis();
		sb.append(decodeString((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 421109857,
				(ViewConfiguration.getWindowTouchSlop() >> 8) - 56,
				(short) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) - 89),
				-1450851947 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
				(byte) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern())
				.append(maxNumberOfApplicationKeys);
		sb.append(decodeChars(null, null, 127 - ExpandableListView.getPackedPositionType(0L), "").intern())
				.append(isoFileIdentifierPresent);
		sb.append(decodeChars(null, null, KeyEvent.getDeadChar(0, 0) + 127, "").intern())
				.append(keyTypeOfApplicationKeys)
				.append('}');
		return sb.toString();


	}

	/**
	 * Decodes an obfuscated string from the byte table, or from the short
	 * table when no byte table exists.
	 */
	private static String decodeString(int charOffset, int lengthOffset, short addend, int tableOffset, byte mask) {
		ShortTableState state = new ShortTableState();
		StringBuilder builder = new StringBuilder();
		int length = (int) (lengthKey ^ 0xb93e9f5217b20b17L) + lengthOffset;
		boolean lengthInTable = length == -1;
		if (lengthInTable) {
			byte[] table = byteTable;
			if (table != null) {
				int tableLength = table.length;
				byte[] decoded = new byte[tableLength];
				for (int index = 0; index < tableLength; index++) {
					decoded[index] = (byte) (int) (table[index] ^ 0xb93e9f5217b20b17L);
				}
				table = decoded;
			}
			if (table != null) {
				length = (byte) ((byte) (int) (byteTable[tableOffset
						+ (int) (tableOffsetKey ^ 0xb93e9f5217b20b17L)] ^ 0xb93e9f5217b20b17L)
						+ (int) (lengthKey ^ 0xb93e9f5217b20b17L));
			} else {
				length = (short) ((short) (int) (shortTable[tableOffset + (int) (tableOffsetKey ^ 0xb93e9f5217b20b17L)]
						^ 0xb93e9f5217b20b17L) + (int) (lengthKey ^ 0xb93e9f5217b20b17L));
			}
		}
		if (length > 0) {
			state.tableIndex = tableOffset + length - 2 + (int) (tableOffsetKey ^ 0xb93e9f5217b20b17L)
					+ (lengthInTable ? 1 : 0);
			state.currentChar = (char) ((int) (firstCharKey ^ 0xb93e9f5217b20b17L) + charOffset);
			builder.append(state.currentChar);
			state.previousChar = state.currentChar;
			byte[] table = byteTable;
			if (table != null) {
				int tableLength = table.length;
				byte[] decoded = new byte[tableLength];
				for (int index = 0; index < tableLength; index++) {
					decoded[index] = (byte) (int) (table[index] ^ 0xb93e9f5217b20b17L);
				}
				table = decoded;
			}
			boolean useByteTable = table != null;
			for (state.position = 1; state.position < length; state.position++) {
				if (useByteTable) {
					byte value = (byte) (int) (byteTable[state.tableIndex--] ^ 0xb93e9f5217b20b17L);
					state.currentChar = (char) (state.previousChar + ((byte) (value + addend) ^ mask));
				} else {
					short value = (short) (int) (shortTable[state.tableIndex--] ^ 0xb93e9f5217b20b17L);
					state.currentChar = (char) (state.previousChar + ((short) (value + addend) ^ mask));
				}
				builder.append(state.currentChar);
				state.previousChar = state.currentChar;
			}
		}
		return builder.toString();
	}

	/**
	 * Decodes an obfuscated string by looking up the input values, read from
	 * last to first, in the lookup table.
	 */
	private static String decodeChars(int[] codes, String chars, int offset, String bytes) {
		try {
			byte[] byteInput = bytes != null ? bytes.getBytes("") : null;
			char[] charInput = chars != null ? chars.toCharArray() : null;
			ReverseState state = new ReverseState();
			char[] table = lookupTable;
			if (table != null) {
				int tableLength = table.length;
				char[] decoded = new char[tableLength];
				for (int index = 0; index < tableLength; index++) {
					decoded[index] = (char) (int) (table[index] ^ 0xd423615ab5dc70a2L);
				}
				table = decoded;
			}
			int key = (int) (0xd423615ab5dc70a2L ^ lookupKey);
			if (useByteInput) {
				state.length = byteInput.length;
				char[] result = new char[state.length];
				for (state.index = 0; state.index < state.length; state.index++) {
					result[state.index] = (char) (table[byteInput[state.length - 1 - state.index] + offset] - key);
				}
				return new String(result);
			}
			if (useCharInput) {
				state.length = charInput.length;
				char[] result = new char[state.length];
				for (state.index = 0; state.index < state.length; state.index++) {
					result[state.index] = (char) (table[charInput[state.length - 1 - state.index] - offset] - key);
				}
				return new String(result);
			}
			state.length = codes.length;
			char[] result = new char[state.length];
			for (state.index = 0; state.index < state.length; state.index++) {
				result[state.index] = (char) (table[codes[state.length - 1 - state.index] - offset] - key);
			}
			return new String(result);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	public static class Builder {

		// Table used to decode the obfuscated strings
		private static char[] charTable = {};

		boolean appMasterKeyChangeable = true;
		boolean authenticationRequiredForDirectoryConfigurationData = false;
		boolean authenticationRequiredForFileManagement = false;
		boolean appKeySettingsChangeable = true;
		byte appKeyChangeAccessRight = 0;
		int maxNumberOfApplicationKeys = 1;
		boolean isoFileIdentifierPresent = false;
		KeyType keyTypeOfApplicationKeys = KeyType.TWO_KEY_THREEDES;

		public Builder() {
			super();
		}
		/**
		 * Sets whether application master key is changeable or not
		 * @param appMasterKeyChangeable
		 * @return this builder
		 */
		public Builder setAppMasterKeyChangeable(boolean appMasterKeyChangeable) {
			this.appMasterKeyChangeable = appMasterKeyChangeable;
			return this;
		}

		/**
		 * Sets whether authentication is required for changing or reading file
		 * settings
		 * @param authenticationRequiredForDirectoryConfigurationData
		 * @return this builder
		 */
		public Builder setAuthenticationRequiredForDirectoryConfigurationData(
				boolean authenticationRequiredForDirectoryConfigurationData) {
			this.authenticationRequiredForDirectoryConfigurationData = authenticationRequiredForDirectoryConfigurationData;
			return this;
		}

		/**
		 * Sets whether application key settings is changeable or not
		 * @param appKeySettingsChangeable
		 * @return this builder
		 */
		public Builder setAppKeySettingsChangeable(boolean appKeySettingsChangeable) {
			this.appKeySettingsChangeable = appKeySettingsChangeable;
			return this;
		}

		/**
		 * Sets whether authentication is required for files management or not
		 * @param authenticationRequiredForFileManagement
		 * @return this builder
		 */
		public Builder setAuthenticationRequiredForFileManagement(boolean authenticationRequiredForFileManagement) {
			this.authenticationRequiredForFileManagement = authenticationRequiredForFileManagement;
			return this;
		}

		/**
		 * Sets application key change access rights 
		 * @param appKeyChangeAccessRight
		 * @return this builder
		 */
		public Builder setAppKeyChangeAccessRight(byte appKeyChangeAccessRight) {
			this.appKeyChangeAccessRight = appKeyChangeAccessRight;
			return this;
		}

		/**
		 * Sets maximum number of application keys with value for range 0-14
		 * @param maxNumberOfApplicationKeys
		 * @return this builder
		 */
		public Builder setMaxNumberOfApplicationKeys(int maxNumberOfApplicationKeys) {
			if (maxNumberOfApplicationKeys > 14 || maxNumberOfApplicationKeys < 0) {
				throw new UsageException(decodeWithKeys(false, new int[] {}, "").intern());
			}
			this.maxNumberOfApplicationKeys = maxNumberOfApplicationKeys;
			return this;
		}

		/**
		 * Sets iso file identifier is present or not
		 * @param isoFileIdentifierPresent
		 * @return this builder
		 */
		public Builder setIsoFileIdentifierPresent(boolean isoFileIdentifierPresent) {
			this.isoFileIdentifierPresent = isoFileIdentifierPresent;
			return this;
		}

		/**
		 * Sets key type of application as AES128 , two key ThreeDES and three key threeDES
		 * @param keyTypeOfApplicationKeys
		 * @return this builder
		 */
		public Builder setKeyTypeOfApplicationKeys(KeyType keyTypeOfApplicationKeys) {
			this.keyTypeOfApplicationKeys = keyTypeOfApplicationKeys;
			return this;
		}

		/**
		 * returns EV1ApplicationKeySettings
		 * @return EV1ApplicationKeySettings
		 */
		public EV1ApplicationKeySettings build() {
			EV1ApplicationKeySettings ev1ApplicationKeySettings = new EV1ApplicationKeySettings();
			ev1ApplicationKeySettings.setAuthenticationRequiredForFileManagement(authenticationRequiredForFileManagement);
			ev1ApplicationKeySettings.setAuthenticationRequiredForFileConfigurationData(authenticationRequiredForDirectoryConfigurationData);
			ev1ApplicationKeySettings.setAppKeySettingsChangeable(appKeySettingsChangeable);
			ev1ApplicationKeySettings.setAppMasterKeyChangeable(appMasterKeyChangeable);
			ev1ApplicationKeySettings.setAppKeyChangeAccessRight(appKeyChangeAccessRight);
			ev1ApplicationKeySettings.setMaxNumberOfApplicationKeys(maxNumberOfApplicationKeys);
			ev1ApplicationKeySettings.setIsoFileIdentifierPresent(isoFileIdentifierPresent);
			ev1ApplicationKeySettings.setKeyTypeOfApplicationKeys(keyTypeOfApplicationKeys);
			return ev1ApplicationKeySettings;
		}

		/**
		 * Decodes an obfuscated string from a slice of the character table.
		 * keys holds the start, length, subtrahend and rotation of the slice.
		 */
		private static String decodeWithKeys(boolean reverse, int[] keys, String flags) {
			try {
				byte[] flagBytes = flags != null ? flags.getBytes("") : null;
				CharTableState state = new CharTableState();
				int start = keys[0];
				int length = keys[1];
				int shift = keys[2];
				int rotation = keys[3];
				char[] table = charTable;
				if (table != null) {
					int tableLength = table.length;
					char[] decoded = new char[tableLength];
					for (int index = 0; index < tableLength; index++) {
						decoded[index] = (char) (int) (table[index] ^ 0x9365ca0f08f604eaL);
					}
					table = decoded;
				}
				char[] result = new char[length];
				System.arraycopy(table, start, result, 0, length);
				if (flagBytes != null) {
					char[] unfolded = new char[length];
					char prev = '\0';
					for (state.index = 0; state.index < length; state.index++) {
						if (flagBytes[state.index] == 1) {
							unfolded[state.index] = (char) (result[state.index] * 2 + 1 - prev);
						} else {
							unfolded[state.index] = (char) (result[state.index] * 2 - prev);
						}
						prev = unfolded[state.index];
					}
					result = unfolded;
				}
				if (rotation > 0) {
					char[] copy = new char[length];
					System.arraycopy(result, 0, copy, 0, length);
					int split = length - rotation;
					System.arraycopy(copy, 0, result, split, rotation);
					System.arraycopy(copy, rotation, result, 0, split);
				}
				if (reverse) {
					char[] reversed = new char[length];
					for (state.index = 0; state.index < length; state.index++) {
						reversed[state.index] = result[length - state.index - 1];
					}
					result = reversed;
				}
				if (shift > 0) {
					for (state.index = 0; state.index < length; state.index++) {
						result[state.index] = (char) (result[state.index] - keys[2]);
					}
				}
				return new String(result);
			} catch (Throwable thrown) {
				throw rethrow(thrown);
			}
		}

		@SuppressWarnings("unchecked")
		private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
			throw (T) thrown;
		}

	}

}
