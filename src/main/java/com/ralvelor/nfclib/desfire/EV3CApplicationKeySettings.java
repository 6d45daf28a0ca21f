/*
 * Models the key settings of a DESFire application, extending the EV3 settings with a MIFARE
 * Classic application-level flag. createEV3CApplicationKeySettings parses a raw settings array of
 * two to six bytes into flags and fields, and toByteArray re-encodes them: it takes the parent's
 * EV2 layout and may add a flags byte and four bytes of key-set metadata. Builder collects values
 * in its own and inherited fields and copies them onto a new instance in buildSettings, so setters
 * may be called in any order before build.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.PointF;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.decoder.state.IndexHolder;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.exceptions.UsageException;

/**
 * The settings of the keys for an AID.
 *
 */
public class EV3CApplicationKeySettings extends EV3ApplicationKeySettings{

	/**
	 * Read by toByteArray, where it sets bit 3 of the extra flags byte and forces that byte to be
	 * written. It starts false and is changed through setMifareClassicAppLevelSupport, which
	 * Builder.buildSettings calls.
	 */
	protected boolean mifareClassicAppLevelSupport;

	/**
	 * Leaves every field at its default; the parsing factory and the builder then fill the fields
	 * through setters.
	 */
	EV3CApplicationKeySettings() {
	}

	public EV3CApplicationKeySettings(byte appKeySettingsByte, byte maxNoApplKeysByte, byte direcCfgDataAndISOFileIdByte, byte rollKeySetAccessByte, byte keySetVerByte, byte numberOfKeySetsByte, byte maxKeySizeByte) {
		// All seven bytes go to the parent constructor unchanged; the MIFARE Classic flag keeps
		// its default false.
		super(appKeySettingsByte, maxNoApplKeysByte, direcCfgDataAndISOFileIdByte, rollKeySetAccessByte, keySetVerByte, numberOfKeySetsByte, maxKeySizeByte);
	}

	/**
	 * This method is used to create application key settings instance by
	 * passing the key settings data as byte array
	 *
	 * @param data
	 *            Application key setting data
	 */
	public EV3CApplicationKeySettings(byte[] data) {
		// Parsing is left to the parent constructor; the MIFARE Classic flag is not set here.
		super(data);
	}

	/**
	 * This method is used to check whether MIFARE Classic support is enabled
	 * on application level.
	 *
	 * @return true if enabled, else false
	 */
	public boolean isMifareClassicAppLevelSupportEnabled() {
		return mifareClassicAppLevelSupport;
	}
	/**
	 * This internal method is used to set the MIFARE Classic application
	 * level support flag.
	 *
	 * @param isMifareClassicAppLevelSupport
	 *            MIFARE Classic support on application level enabled?
	 */
	void setMifareClassicAppLevelSupport(boolean isMifareClassicAppLevelSupport) {
		this.mifareClassicAppLevelSupport = isMifareClassicAppLevelSupport;
	}


	/**
	 * Byte 0 holds four permission bits in its low nibble and the key-change access right in its
	 * high nibble. Byte 1 gives the key count and key type, and bytes 2 to 5 are optional. At
	 * least two bytes are needed: a shorter array throws ArrayIndexOutOfBoundsException and null
	 * throws NullPointerException.
	 */
	static EV3CApplicationKeySettings createEV3CApplicationKeySettings(byte[] data) {
		EV3CApplicationKeySettings appKeySettings = new EV3CApplicationKeySettings();
		byte appKeySettingsByte = data[0];
		// For example, 0xE5 gives 0x05; only these low four bits are tested against the permission
		// constants below.
		byte keySettingsByte = (byte) (appKeySettingsByte & 0x0F);
		if ((keySettingsByte & APP_KEYSETTINGS_CHANGEABLE) == APP_KEYSETTINGS_CHANGEABLE)
			appKeySettings.setAppKeySettingsChangeable(true);
		else
			appKeySettings.setAppKeySettingsChangeable(false);

		if ((keySettingsByte & APP_MASTERKEY_CHANGEABLE) == APP_MASTERKEY_CHANGEABLE)
			appKeySettings.setAppMasterKeyChangeable(true);
		else
			appKeySettings.setAppMasterKeyChangeable(false);

		// This bit means authentication is not required, so the stored flag is its negation: bit
		// set gives false, bit clear gives true.
		if ((keySettingsByte & AUTH_NOT_REQUIRED_FOR_FILE_MANAGEMENT) == AUTH_NOT_REQUIRED_FOR_FILE_MANAGEMENT)
			appKeySettings.setAuthenticationRequiredForFileManagement(false);
		else
			appKeySettings.setAuthenticationRequiredForFileManagement(true);

		if ((keySettingsByte & AUTH_NOT_REQUIRED_FILE_CONFIG_DATA) == AUTH_NOT_REQUIRED_FILE_CONFIG_DATA)
			appKeySettings.setAuthenticationRequiredForFileConfigurationData(false);
		else
			appKeySettings.setAuthenticationRequiredForFileConfigurationData(true);

		// The int promotion sign-extends the byte, and the mask before the shift drops those extra
		// bits: 0xE5 becomes 0xFFFFFFE5, masked to 0xE0, shifted to 0x0E.
		keySettingsByte = (byte) ((appKeySettingsByte & 0xF0) >> 4);
		appKeySettings.appKeyChangeAccessRight = (byte) (keySettingsByte & 0x0F);

		keySettingsByte = data[1];
		// Only the low nibble is the key count, so 0x8E gives 14; the full byte is passed on for
		// the key type on the next line.
		keySettingsByte = (byte) (keySettingsByte & 0x0F);
		appKeySettings.setMaxNumberOfApplicationKeys(keySettingsByte);
		appKeySettings.setKeyTypeOfApplicationKeys(getKeyTypeBaseOnKeySettingBytes(data[1]));
		// Cleared whatever the input bytes say; the parsed bytes carry no ISO file identifier bit
		// here.
		appKeySettings.setIsoFileIdentifierPresent(false);

		// The trailing bytes are read in order, and each one only if all earlier ones are present.
		// A fourth byte alone switches key sets on.
		if(data.length >= 3)
		{
			appKeySettings.setActiveKeySetVersion(data[2]);
			if(data.length >= 4)
			{
				appKeySettings.setApplicationKeySets(true);
				appKeySettings.setNumberOfKeySets(data[3]);
				if(data.length >= 5)
				{
					appKeySettings.setMaxKeySize(data[4]);
					if(data.length >= 6)
					{
						keySettingsByte = data[5];
						// Only the low three bits are kept, so 0x0D gives 5.
						keySettingsByte = (byte) (keySettingsByte & 0x07);
						appKeySettings.setRollKeysetAccessRight(keySettingsByte);
					}
				}

			}
		}
		return appKeySettings;
	}


	/**
	 * This method is used to get the key settings for an AID in the form of a byte array
	 *
	 * @return Application key settings in the form of byte array
	 */
	@Override
	public byte[] toByteArray() {
		// Starts from the parent's EV2 encoding, which must have at least two bytes because index
		// 1 is changed below.
		byte[] applicationKeySettings = super.toByteArrayEV2();

		boolean isMultipleKeySetSupported = false;
		// Any one of these five flags marks byte 1 with KEYSETTING3_PRESENT and makes the flags
		// byte be appended.
		if (applicationCapabilityData || applicationVCKeys || applicationKeySets || appDeletionWithAppMasterKey || mifareClassicAppLevelSupport) {
			applicationKeySettings[1] = (byte)(applicationKeySettings[1] | KEYSETTING3_PRESENT);
			isMultipleKeySetSupported = true;
		}
		// These four bytes mirror bytes 2 to 5 read by the parser. The casts keep only the low
		// eight bits of each int field.
		byte[] multiKeySetMetaData = {(byte) activeKeySetVersion, (byte) numberOfKeySets, (byte) maxKeySize, rollKeysetAccessRight };

		// Bit layout: 4 is app deletion with the master key, 3 is MIFARE Classic, 2 is capability
		// data, 1 is VC keys and 0 is key sets. MIFARE Classic plus key sets gives 0x09.
		byte multiKeySetFlags = 0;
		if (appDeletionWithAppMasterKey) {
			multiKeySetFlags = (byte) (multiKeySetFlags | (1 << 4));
		}

		if(mifareClassicAppLevelSupport) {
			multiKeySetFlags = (byte) (multiKeySetFlags | (1 << 3));
		}

		if (this.applicationCapabilityData) {
			multiKeySetFlags = (byte)(multiKeySetFlags | (1 << 2));
		}

		if (this.applicationVCKeys) {
			multiKeySetFlags = (byte)(multiKeySetFlags | (1 << 1));
		}
		boolean isAppKeySetEnabled = false;
		if (this.applicationKeySets) {
			multiKeySetFlags = (byte)(multiKeySetFlags | (1 << 0));
			isAppKeySetEnabled = true;
		}

		// The output length is the base length, base plus 1, or base plus 5. Key sets enabled also
		// makes isMultipleKeySetSupported true, so metadata is never written without the flags
		// byte before it.
		if (isMultipleKeySetSupported) {
			if (isAppKeySetEnabled) {
				applicationKeySettings = CustomModules.getUtility().append(new byte[][]{applicationKeySettings, {multiKeySetFlags}, multiKeySetMetaData});
			} else {
				applicationKeySettings = CustomModules.getUtility().append(new byte[][]{applicationKeySettings, {multiKeySetFlags}});
			}
		}

		return applicationKeySettings;
	}


	/**
	 * Builder class to create instances of EV3CApplicationKeySettings
	 */
	public static class Builder extends EV1ApplicationKeySettings.Builder {
		// Encoded character table used by decodeString
		private static char[] encodedChars = {};

		private static long decodeKey = -2529978896729424326L;

		private boolean applicationCapabilityData = false;

		private boolean applicationVCKeys = false;

		private boolean  applicationKeySets = false;

		private int activeKeySetVersion = 0;

		/**
		 * The defaults 2 and 24 are inside the ranges that setNumberOfKeySets and setMaxKeySize
		 * enforce, so a builder used without those setters still holds valid values.
		 */
		private int numberOfKeySets = 2;

		private int maxKeySize = 24;

		private byte rollKeysetAccessRight = 0;

		private boolean appDeletionWithAppMasterKey = false;

		private boolean mifareClassicAppLevelSupport = false;
		public Builder() {
		}
		/**
		 * Each override passes the value to its Impl method, which stores it in the parent builder
		 * and returns this builder.
		 */
		@Override
		public EV1ApplicationKeySettings.Builder setAppMasterKeyChangeable(boolean appMasterKeyChangeable) {
			return	setAppMasterKeyChangeableImpl(appMasterKeyChangeable);
		}

		@Override
		public EV1ApplicationKeySettings.Builder setAuthenticationRequiredForDirectoryConfigurationData(
				boolean authenticationRequiredForDirectoryConfigurationData) {
			return setAuthenticationRequiredForDirectoryConfigurationDataImpl(authenticationRequiredForDirectoryConfigurationData);
		}

		@Override
		public EV1ApplicationKeySettings.Builder setAppKeySettingsChangeable(boolean appKeySettingsChangeable) {
			return setAppKeySettingsChangeableImpl(appKeySettingsChangeable);
		}

		@Override
		public EV1ApplicationKeySettings.Builder setAuthenticationRequiredForFileManagement(
				boolean authenticationRequiredForFileManagement) {
			return setAuthenticationRequiredForFileManagementImpl(authenticationRequiredForFileManagement);
		}

		@Override
		public EV1ApplicationKeySettings.Builder setAppKeyChangeAccessRight(byte appKeyChangeAccessRight) {
			return setAppKeyChangeAccessRightImpl(appKeyChangeAccessRight);
		}

		@Override
		public EV1ApplicationKeySettings.Builder setMaxNumberOfApplicationKeys(
				int maxNumberOfApplicationKeys) {
			return setMaxNumberOfApplicationKeysImpl(maxNumberOfApplicationKeys);
		}

		@Override
		public EV1ApplicationKeySettings.Builder setIsoFileIdentifierPresent(
				boolean isoFileIdentifierPresent) {
			return setIsoFileIdentifierPresentImpl(isoFileIdentifierPresent);
		}

		@Override
		public EV1ApplicationKeySettings.Builder setKeyTypeOfApplicationKeys(KeyType keyTypeOfApplicationKeys) {
			return setKeyTypeOfApplicationKeysImpl(keyTypeOfApplicationKeys);
		}

		public Builder setApplicationCapabilityData(boolean applicationCapabilityData) {
			this.applicationCapabilityData = applicationCapabilityData;
			return this;
		}

		public Builder setApplicationVCKeys(boolean applicationVCKeys) {
			this.applicationVCKeys = applicationVCKeys;
			return this;
		}

		public Builder setApplicationKeySets(boolean applicationKeySets) {
			this.applicationKeySets = applicationKeySets;
			return this;
		}

		public Builder setActiveKeySetVersion(int activeKeySetVersion) {
			this.activeKeySetVersion = activeKeySetVersion;
			return this;
		}

		/**
		 * Writes the same field as setActiveKeySetVersion, so whichever of the two is called last
		 * wins.
		 */
		public Builder setApplicationKeySetVersion(int activeKeySetVersion) {
			this.activeKeySetVersion = activeKeySetVersion;
			return this;
		}

		public Builder setNumberOfKeySets(int numberOfKeySets) {
			// The accepted range is 2 to 16 inclusive. Anything else throws UsageException before
			// the field changes, so the builder keeps its earlier value.
			if(numberOfKeySets < 2 || numberOfKeySets > 16){
				char c = (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 44478);
				int length = 42 - TextUtils.indexOf("", "", 0);
				float pointLength = PointF.length(0.0F, 0.0F);
				int offset = pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1;
				Object[] result = new Object[1];
				decodeString(c, length, offset, result);
				throw new UsageException(((String) result[0]).intern());
			}
			this.numberOfKeySets = numberOfKeySets;
			return this;
		}

		public Builder setMaxKeySize(int maxKeySize) {
			// Only values above 24 are rejected, with UsageException and the field left unchanged.
			if(maxKeySize > 24){
				char c = (char) (56908 - (ViewConfiguration.getTapTimeout() >> 16));
				int length = 34 - TextUtils.lastIndexOf("", '0', 0, 0);
				int offset = 42 - (ViewConfiguration.getFadingEdgeLength() >> 16);
				Object[] result = new Object[1];
				decodeString(c, length, offset, result);
				throw new UsageException(((String) result[0]).intern());
			}
			this.maxKeySize = maxKeySize;
			return this;
		}

		/**
		 * The byte is stored as given; the three-bit mask applied by the parser is not applied
		 * here.
		 */
		public Builder setRollKeysetAccessRight(byte rollKeysetAccessRight) {
			this.rollKeysetAccessRight =  rollKeysetAccessRight;
			return this;
		}

		/**
		 * This method is used to set the MIFARE Classic application level
		 * support flag.
		 *
		 * @return this {@link EV3CApplicationKeySettings.Builder}
		 */
		public Builder setMifareClassicAppLevelSupport(
				boolean mifareClassicAppLevelSupport) {
			this.mifareClassicAppLevelSupport = mifareClassicAppLevelSupport;
			return this;
		}

		public Builder setAppDeletionWithAppMasterKey(boolean appDeletionWithAppMasterKey) {
			this.appDeletionWithAppMasterKey = appDeletionWithAppMasterKey;
			return this;
		}
		/**
		 * This method is used to builds the
		 * {@link EV1ApplicationKeySettings} object.
		 *
		 * @return the {@link EV1ApplicationKeySettings} object.
		 */
		@Override
		public EV1ApplicationKeySettings build() {
			// Returns the result of buildSettings under the parent's return type; call
			// buildSettings directly to get the EV3C type without a cast.
			return buildSettings();
		}
		/**
		 * Calls the parent setter so the value lands in the inherited field read by buildSettings.
		 * It returns this typed as Builder, so a chain can keep calling the EV3C-specific setters.
		 */
		public Builder setAppMasterKeyChangeableImpl(boolean appMasterKeyChangeable){
			super.setAppMasterKeyChangeable(appMasterKeyChangeable);
			return this;
		}
		public Builder setAuthenticationRequiredForDirectoryConfigurationDataImpl(
				boolean authenticationRequiredForDirectoryConfigurationData) {
			super.setAuthenticationRequiredForDirectoryConfigurationData(authenticationRequiredForDirectoryConfigurationData);
			return this;
		}
		public Builder setAppKeySettingsChangeableImpl(boolean appKeySettingsChangeable) {
			super.setAppKeySettingsChangeable(appKeySettingsChangeable);
			return this;
		}

		public Builder setAuthenticationRequiredForFileManagementImpl(
				boolean authenticationRequiredForFileManagement) {
			super.setAuthenticationRequiredForFileManagement(authenticationRequiredForFileManagement);
			return this;
		}

		public Builder setAppKeyChangeAccessRightImpl(byte appKeyChangeAccessRight) {
			super.setAppKeyChangeAccessRight(appKeyChangeAccessRight);
			return this;
		}

		public Builder setMaxNumberOfApplicationKeysImpl(
				int maxNumberOfApplicationKeys) {
			super.setMaxNumberOfApplicationKeys(maxNumberOfApplicationKeys);
			return this;
		}

		public Builder setIsoFileIdentifierPresentImpl(
				boolean isoFileIdentifierPresent) {
			super.setIsoFileIdentifierPresent(isoFileIdentifierPresent);
			return this;
		}

		public Builder setKeyTypeOfApplicationKeysImpl(KeyType keyTypeOfApplicationKeys) {
			super.setKeyTypeOfApplicationKeys(keyTypeOfApplicationKeys);
			return this;
		}
		/**
		 * Each call creates a new instance, so one builder can produce several independent
		 * settings objects.
		 */
		public EV3CApplicationKeySettings buildSettings(){
			EV3CApplicationKeySettings applicationKeySettings = new EV3CApplicationKeySettings();
			applicationKeySettings.setApplicationVCKeys(this.applicationVCKeys);
			applicationKeySettings.setApplicationKeySets(this.applicationKeySets);
			applicationKeySettings.setApplicationCapabilityData(this.applicationCapabilityData);
			applicationKeySettings.setActiveKeySetVersion(this.activeKeySetVersion);
			applicationKeySettings.setNumberOfKeySets(this.numberOfKeySets);
			applicationKeySettings.setMaxKeySize(this.maxKeySize);
			applicationKeySettings.setRollKeysetAccessRight(this.rollKeysetAccessRight);
			applicationKeySettings.setAuthenticationRequiredForFileManagement(this.authenticationRequiredForFileManagement);
			// The builder's directory-configuration-data flag fills the instance's
			// file-configuration-data flag.
			applicationKeySettings.setAuthenticationRequiredForFileConfigurationData(this.authenticationRequiredForDirectoryConfigurationData);
			applicationKeySettings.setAppKeySettingsChangeable(this.appKeySettingsChangeable);
			applicationKeySettings.setAppMasterKeyChangeable(this.appMasterKeyChangeable);
			applicationKeySettings.setAppKeyChangeAccessRight(this.appKeyChangeAccessRight);
			applicationKeySettings.setMaxNumberOfApplicationKeys(this.maxNumberOfApplicationKeys);
			applicationKeySettings.setIsoFileIdentifierPresent(this.isoFileIdentifierPresent);
			applicationKeySettings.setKeyTypeOfApplicationKeys(this.keyTypeOfApplicationKeys);
			applicationKeySettings.setAppDeletionWithAppMasterKey(this.appDeletionWithAppMasterKey);
			// Copying this flag is what lets a builder-made instance set bit 3 and the
			// KEYSETTING3_PRESENT marker in toByteArray.
			applicationKeySettings.setMifareClassicAppLevelSupport(this.mifareClassicAppLevelSupport);
			return applicationKeySettings;
		}

		// Decodes length characters of the encoded table starting at offset; the result is stored in result[0]
		private static void decodeString(char c, int length, int offset, Object[] result) {
			IndexHolder holder = new IndexHolder();
			long[] decoded = new long[length];
			holder.index = 0;
			while (holder.index < length) {
				decoded[holder.index] = (char) (int) (encodedChars[offset + holder.index] ^ 0xa616c08ee57f916bL)
						^ holder.index * (0xa616c08ee57f916bL ^ decodeKey) ^ c;
				holder.index++;
			}
			char[] chars = new char[length];
			holder.index = 0;
			while (holder.index < length) {
				chars[holder.index] = (char) (int) decoded[holder.index];
				holder.index = holder.index + 1;
			}
			result[0] = new String(chars);
		}

	}
}
