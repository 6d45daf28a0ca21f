/*
 * Models the key settings of a card application that may carry EV2 key set data, on top of the EV1
 * settings held by the superclass. Settings come from raw bytes through the array constructor or
 * createEV2ApplicationKeySettings, from separate bytes, or from the nested Builder, and
 * toByteArray turns them back into bytes. The EV2 part is a key setting 3 byte with three flags,
 * announced by bit 0x10 of key setting 2. When key sets are enabled, four more bytes follow it:
 * active key set version, number of key sets, maximum key size and roll keyset access right. The
 * Builder holds its own copies of the EV2 values, range-checks the key set count and key size, and
 * copies everything into a new instance in build_2.
 */
package com.ralvelor.nfclib.desfire;

import android.util.TypedValue;
import android.view.View;

import com.ralvelor.nfclib.cipher.IntPair;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.exceptions.UsageException;

/**
 * <p>
 * EV2ApplicationKeySettings class provides abstraction to the application key settings of PICCs supporting the
 * EV2 key set functions.
 */
public class EV2ApplicationKeySettings extends EV1ApplicationKeySettings {

    /** The Constant KEYSETTING3_PRESENT. */
    static final protected byte KEYSETTING3_PRESENT = (byte) 0x10;

    /**
     * Flags taken from key setting 3: bit 2 gives applicationCapabilityData, bit 1
     * applicationVCKeys and bit 0 applicationKeySets; all start as false.
     */
    protected boolean applicationCapabilityData;
    protected boolean applicationVCKeys;
    protected boolean applicationKeySets;
    /**
     * Key set values are read from input and written by toByteArray only while applicationKeySets
     * is true. They are held as int but stored on the card as one byte each, so toByteArray keeps
     * only their low 8 bits.
     */
    protected int activeKeySetVersion;
    protected int numberOfKeySets;
    protected int maxKeySize;
    /**
     * The array constructor and createEV2ApplicationKeySettings mask this value to three bits with
     * 7, while the setters and the byte-argument constructor store it as given.
     */
    protected byte rollKeysetAccessRight;

    /**
     * Instantiates a new EV2 application key settings.
     */
    EV2ApplicationKeySettings() {
        // Used by createEV2ApplicationKeySettings and Builder.build_2, which then fill fields
        // through setters. Until that happens, applicationKeySets and the numeric fields keep Java
        // defaults of false and zero.
        applicationCapabilityData = false;
        applicationVCKeys = false;
    }

    /**
     * Instantiates a new EV2 application key settings.
     * 
     * @param keySettings the key settings bytes; byte 2 holds the key setting 3 flags, bytes 3 to 6 the key set data
     */
    public EV2ApplicationKeySettings(byte[] keySettings) {
        // The superclass parses bytes 0 and 1, and keySettings[1] is read next, so the array must
        // hold at least two bytes.
        super(keySettings);
        applicationCapabilityData = false;
        applicationVCKeys = false;
        // Key setting 3 is read only when bit 0x10 of byte 1 is set and a third byte exists.
        // Example: {0x0F, 0x13, 0x05} gives key sets true, VC keys false and capability data true,
        // because 0x05 has bits 0 and 2 set.
        if ((keySettings[1] & KEYSETTING3_PRESENT) == KEYSETTING3_PRESENT) {
            if (keySettings.length >= 3) {
                setApplicationKeySets((keySettings[2] & 1) == 1);
                setApplicationVCKeys((keySettings[2] & 2) == 2);
                setApplicationCapabilityData((keySettings[2] & 4) == 4);
            }
        }
        // Bytes 3 to 6 are read one by one, each only when key sets are enabled and the array is
        // long enough, so a shorter array leaves the later fields at zero. Bytes widen to int with
        // their sign, so 0x80 becomes -128.
        if (isApplicationKeySetsSet()) {
            if (keySettings.length >= 4) {
                setActiveKeySetVersion(keySettings[3]);
            }
        }
        if (isApplicationKeySetsSet()) {
            if (keySettings.length >= 5) {
                setNumberOfKeySets(keySettings[4]);
            }
        }
        if (isApplicationKeySetsSet()) {
            if (keySettings.length >= 6) {
                setMaxKeySize(keySettings[5]);
            }
        }
        if (isApplicationKeySetsSet()) {
            if (keySettings.length >= 7) {
                // Only the low three bits of byte 6 are kept; 0x0E becomes 6.
                setRollKeysetAccessRight((byte) (keySettings[6] & 7));
            }
        }
    }

    /**
     * Instantiates a new EV2 application key settings.
     * 
     * @param keySettings1 the key settings1
     * @param keySettings2 the key settings2
     * @param keySettings3 the key settings3 flags: bit 0 application key sets, bit 1 application VC keys, bit 2
     *            application capability data
     * @param activeKeySetVersion the version of the active key sets
     * @param numberOfKeySets the number of key sets
     * @param maxKeySize the maximum key size in the key sets
     * @param rollKeysetAccessRight the access right to roll the key set(s)
     */
    public EV2ApplicationKeySettings(byte keySettings1, byte keySettings2,
            byte keySettings3, byte activeKeySetVersion, byte numberOfKeySets,
            byte maxKeySize, byte rollKeysetAccessRight) {
        // Every argument is supplied here, so only bit 0x10 of keySettings2 and bit 0 of
        // keySettings3 decide which values are stored. With bit 0x10 clear, keySettings3 and the
        // four key set arguments are ignored.
        super(keySettings1, keySettings2);
        applicationCapabilityData = false;
        applicationVCKeys = false;
        if ((keySettings2 & KEYSETTING3_PRESENT) == KEYSETTING3_PRESENT) {
            setApplicationKeySets((keySettings3 & 0x01) == 0x01);
            setApplicationVCKeys((keySettings3 & 0x02) == 0x02);
            setApplicationCapabilityData((keySettings3 & 0x04) == 0x04);
        }
        if (isApplicationKeySetsSet()) {
            setActiveKeySetVersion(activeKeySetVersion);
            setNumberOfKeySets(numberOfKeySets);
            setMaxKeySize(maxKeySize);
            // The roll right is stored as passed, without the three-bit mask the array constructor
            // applies.
            setRollKeysetAccessRight(rollKeysetAccessRight);
        }
    }

    /**
     * creates EV2 application key settings from bytes received over card.
     * 
     * @param bytes the bytes received over card
     * @return the EV2 application key settings
     */
    static EV2ApplicationKeySettings createEV2ApplicationKeySettings(byte[] bytes) {

        // Reads the layout returned by the card. Byte 0 holds the key change access right in its
        // high nibble and four flags in its low nibble, and byte 1 holds the key count and key
        // type. Bytes 2 to 5 carry the key set data directly, with no key setting 3 byte in
        // between.
        EV2ApplicationKeySettings applicationKeySettings = new EV2ApplicationKeySettings();

        // Only the low nibble of byte 0 holds the four flags tested below.
        byte keySetting1 = (byte) (bytes[0] & 0x0F);

        if ((keySetting1 & APP_KEYSETTINGS_CHANGEABLE) == APP_KEYSETTINGS_CHANGEABLE)
            applicationKeySettings.setAppKeySettingsChangeable(true);
        else
            applicationKeySettings.setAppKeySettingsChangeable(false);

        if ((keySetting1 & APP_MASTERKEY_CHANGEABLE) == APP_MASTERKEY_CHANGEABLE)
            applicationKeySettings.setAppMasterKeyChangeable(true);
        else
            applicationKeySettings.setAppMasterKeyChangeable(false);

        // These two bits are inverted: a set bit means authentication is not required, so the
        // stored flag becomes false.
        if ((keySetting1 & AUTH_NOT_REQUIRED_FOR_FILE_MANAGEMENT) == AUTH_NOT_REQUIRED_FOR_FILE_MANAGEMENT)
            applicationKeySettings
                    .setAuthenticationRequiredForFileManagement(false);
        else
            applicationKeySettings
                    .setAuthenticationRequiredForFileManagement(true);

        if ((keySetting1 & AUTH_NOT_REQUIRED_FILE_CONFIG_DATA) == AUTH_NOT_REQUIRED_FILE_CONFIG_DATA)
            applicationKeySettings
                    .setAuthenticationRequiredForFileConfigurationData(false);
        else
            applicationKeySettings
                    .setAuthenticationRequiredForFileConfigurationData(true);

        byte appChangeKeyAccesRights = bytes[0];
        // Masking with 0xF0 before the shift keeps the sign bit from spreading into the result.
        // For example, 0xE5 gives 0xE0, then 0x0E after the shift.
        appChangeKeyAccesRights = (byte) ((appChangeKeyAccesRights & 0xF0) >> 4);
        // only the 4 LSBs are kept
        applicationKeySettings.appKeyChangeAccessRight = (byte) (appChangeKeyAccesRights & 0x0F);

        byte keySetting2 = bytes[1];
        // The low nibble of byte 1 is the maximum number of application keys, so 0x85 gives 5.
        applicationKeySettings
                .setMaxNumberOfApplicationKeys((byte) (keySetting2 & 0x0F));
        // The EV1 helper derives the key type from the whole of byte 1.
        applicationKeySettings
                .setKeyTypeOfApplicationKeys(EV1ApplicationKeySettings
                        .getKeyTypeBaseOnKeySettingBytes(bytes[1]));

        // The flag is always cleared here, whatever byte 1 holds.
        applicationKeySettings.setIsoFileIdentifierPresent(false);

        // Byte 2 becomes the active key set version as soon as it exists, even when key sets are
        // not enabled below.
        if (bytes.length >= 3) {
            applicationKeySettings.setActiveKeySetVersion(bytes[2]);
        }
        if (bytes.length >= 4) {
            // Key sets count as enabled only when a fourth byte is present. A three-byte response
            // therefore stores the version but leaves applicationKeySets false, and toByteArray
            // then leaves that version out.
            applicationKeySettings.setApplicationKeySets(true);
            applicationKeySettings.setNumberOfKeySets(bytes[3]);
        }
        if (bytes.length >= 5) {
            applicationKeySettings.setMaxKeySize(bytes[4]);
        }
        if (bytes.length >= 6) {
            applicationKeySettings
                    .setRollKeysetAccessRight((byte) (bytes[5] & 7));
        }
        return applicationKeySettings;
    }

    /**
     * returns whether the application capability data flag is set.
     * 
     * @return the application capability data
     */
    public boolean isApplicationCapabilityDataSet() {
        return applicationCapabilityData;
    }

    /**
     * sets the application capability data.
     * 
     * @param applicationCapabilityData the application capability data flag
     */
    void setApplicationCapabilityData(boolean applicationCapabilityData) {
        this.applicationCapabilityData = applicationCapabilityData;
    }

    /**
     * returns whether the application VC keys flag is set.
     * 
     * @return the application vc keys
     */
    public boolean isApplicationVCKeysSet() {
        return applicationVCKeys;
    }

    /**
     * sets the application vc keys.
     * 
     * @param applicationVCKeys the application VC keys flag
     */
    void setApplicationVCKeys(boolean applicationVCKeys) {
        this.applicationVCKeys = applicationVCKeys;
    }

    /**
     * returns whether application key sets are enabled.
     * 
     * @return the application key sets
     */
    public boolean isApplicationKeySetsSet() {
        return applicationKeySets;
    }

    /**
     * sets the application key sets.
     * 
     * @param applicationKeySets whether application key sets are enabled
     */
    void setApplicationKeySets(boolean applicationKeySets) {
        this.applicationKeySets = applicationKeySets;
    }

    /**
     * returns a the version of the active key sets.
     * 
     * @return the active key set version
     */
    public int getActiveKeySetVersion() {
        return activeKeySetVersion;
    }

    /**
     * return the active key set version
     *
     */
    int getApplicationKeySetVersion() {
        // Returns the same field as getActiveKeySetVersion, but with package access.
        return activeKeySetVersion;
    }

    /**
     * sets the active key set version.
     * 
     * @param activeKeySetVersion the version of the active key sets
     */
    void setActiveKeySetVersion(int activeKeySetVersion) {
        this.activeKeySetVersion = activeKeySetVersion;
    }

    /**
     * returns the number of key sets.
     * 
     * @return the number of key sets
     */
    public int getNumberOfKeySets() {
        return numberOfKeySets;
    }

    /**
     * sets the number of key sets.
     * 
     * @param numberOfKeySets the number of key sets
     */
    void setNumberOfKeySets(int numberOfKeySets) {
        this.numberOfKeySets = numberOfKeySets;
    }

    /**
     * returns the maximum key size in the key sets.
     * 
     * @return the max key size
     */
    public int getMaxKeySize() {
        return maxKeySize;
    }

    /**
     * sets the max key size.
     * 
     * @param maxKeySize the maximum key size in the key sets
     */
    void setMaxKeySize(int maxKeySize) {
        this.maxKeySize = maxKeySize;
    }

    /**
     * returns the access right to roll the key set(s).
     * 
     * @return the roll keyset access right
     */
    public byte getRollKeysetAccessRight() {
        return rollKeysetAccessRight;
    }

    /**
     * sets the roll keyset access right.
     * 
     * @param rollKeysetAccessRight the access right to roll the key set(s)
     */
    void setRollKeysetAccessRight(byte rollKeysetAccessRight) {
        this.rollKeysetAccessRight = rollKeysetAccessRight;
    }

    /**
     * on-card byte array representations of the application key settings without the EV2 key set data
     * 
     * @return the byte[]
     */
    public byte[] toByteArrayEV2() {
        // Returns only the EV1 bytes built by the superclass, without the key setting 3 byte and
        // key set data that toByteArray adds.
        return super.toByteArray();
    }

    /**
     * return the byte[] format of EV2 application key settings.
     * 
     * @return the byte[]
     */
    @Override
    public byte[] toByteArray() {
        // Starts from the EV1 bytes and assumes the superclass returns at least two. If any flag
        // is on, it sets bit 0x10 in byte 1 and appends key setting 3, followed by the four key
        // set bytes when key sets are enabled.
        byte[] keySettings = super.toByteArray();

        boolean present = false;
        byte[] keysetting3 = null;
        // Narrowing to byte keeps only the low 8 bits, so a maxKeySize of 300 is written as 44.
        byte[] keySetData = new byte[] { (byte) this.activeKeySetVersion,
                (byte) this.numberOfKeySets, (byte) this.maxKeySize,
                this.rollKeysetAccessRight };
        byte keySetting3Flags = 0;
        // Any one of the three flags makes key setting 3 present.
        if (applicationCapabilityData || applicationVCKeys
                || applicationKeySets) {
            keySettings[1] = (byte) (keySettings[1] | KEYSETTING3_PRESENT);
            present = true;
        }
        // These bit values mirror the masks the array constructor reads.
        if (applicationCapabilityData) {
            keySetting3Flags = (byte) (keySetting3Flags | 4);
        }
        if (applicationVCKeys) {
            keySetting3Flags = (byte) (keySetting3Flags | 2);
        }
        if (applicationKeySets) {
            keySetting3Flags = (byte) (keySetting3Flags | 1);
            present = true;
        }
        // With only VC keys set, the output is the EV1 bytes followed by 0x02. With key sets and
        // capability data set, it is followed by 0x05 and the four key set bytes.
        if (present) {
            keysetting3 = new byte[] { keySetting3Flags };
            if (applicationKeySets) {
                // The pieces are passed in the same order the array constructor reads them: EV1
                // bytes, flags, then key set data.
                keySettings = CustomModules.getUtility().append(keySettings, keysetting3, keySetData);
            } else {
                keySettings = CustomModules.getUtility().append(keySettings, keysetting3);
            }
        }
        return keySettings;
    }

    /**
     * Each EV1 setter override forwards to a _2 method, which stores the value through the EV1
     * builder and returns this. The overrides declare the EV1 builder type, so callers who want to
     * keep chaining EV2 setters use the _2 methods, which are typed as the EV2 builder.
     */
    public static class Builder extends EV1ApplicationKeySettings.Builder {

        /**
         * Fixed value XORed into every character by decodeString, together with a second constant.
         */
        private static long decodeSeed = 5956711555793726845L;

        private boolean applicationCapabilityData;
        private boolean applicationVCKeys;
        private boolean applicationKeySets;
        private int activeKeySetVersion;
        private int numberOfKeySets;
        private int maxKeySize;
        private byte rollKeysetAccessRight;

        /**
         * Defaults: all flags are off, the key set count is 2 and the max key size is 24. Both
         * numbers pass the range checks in setNumberOfKeySets and setMaxKeySize.
         */
        public Builder() {
            applicationCapabilityData = false;
            applicationVCKeys = false;
            applicationKeySets = false;
            activeKeySetVersion = 0;
            numberOfKeySets = 2;
            maxKeySize = 24;
            rollKeysetAccessRight = 0;
        }

        /**
         * This override and those below keep the EV1 signature so the builder can be used as an
         * EV1 builder, while still returning this EV2 builder at runtime.
         */
        @Override
        public EV1ApplicationKeySettings.Builder
        setKeyTypeOfApplicationKeys(KeyType keyTypeOfApplicationKeys) {
            return setKeyTypeOfApplicationKeys_2(
                keyTypeOfApplicationKeys);
        }

        @Override
        public EV1ApplicationKeySettings.Builder
        setAppKeySettingsChangeable(boolean appKeySettingsChangeable) {
            return setAppKeySettingsChangeable_2(
                appKeySettingsChangeable);
        }

        @Override
        public EV1ApplicationKeySettings.Builder
        setAppMasterKeyChangeable(boolean appMasterKeyChangeable) {
            return setAppMasterKeyChangeable_2(
                appMasterKeyChangeable);
        }

        @Override
        public EV1ApplicationKeySettings.Builder
        setAppKeyChangeAccessRight(byte appKeyChangeAccessRight) {
            return setAppKeyChangeAccessRight_2(
                appKeyChangeAccessRight);
        }

        @Override
        public EV1ApplicationKeySettings.Builder
        setMaxNumberOfApplicationKeys(int maxNumberOfApplicationKeys) {
            return setMaxNumberOfApplicationKeys_2(
                maxNumberOfApplicationKeys);
        }

        @Override
        public EV1ApplicationKeySettings.Builder
        setIsoFileIdentifierPresent(boolean isoFileIdentifierPresent) {
            return setIsoFileIdentifierPresent_2(
                isoFileIdentifierPresent);
        }

        @Override
        public EV1ApplicationKeySettings.Builder setAuthenticationRequiredForFileManagement(
                boolean authenticationRequiredForFileManagement) {
            return setAuthenticationRequiredForFileManagement_2(
                authenticationRequiredForFileManagement);
        }

        @Override
        public EV1ApplicationKeySettings.Builder
        setAuthenticationRequiredForDirectoryConfigurationData(
                boolean authenticationRequiredForDirectoryConfigurationData) {
            return setAuthenticationRequiredForDirectoryConfigurationData_2(
                authenticationRequiredForDirectoryConfigurationData);
        }

        /**
         * Each _2 method stores the value in the EV1 builder's state, which build_2 later reads.
         */
        public EV2ApplicationKeySettings.Builder
        setAppMasterKeyChangeable_2(boolean appMasterKeyChangeable) {
            super.setAppMasterKeyChangeable(appMasterKeyChangeable);
            return this;
        }

        public EV2ApplicationKeySettings.Builder
        setAppKeySettingsChangeable_2(boolean appKeySettingsChangeable) {
            super.setAppKeySettingsChangeable(appKeySettingsChangeable);
            return this;
        }

        public EV2ApplicationKeySettings.Builder
        setAuthenticationRequiredForDirectoryConfigurationData_2(
                boolean authenticationRequiredForDirectoryConfigurationData) {
            super.setAuthenticationRequiredForDirectoryConfigurationData(
                authenticationRequiredForDirectoryConfigurationData);
            return this;
        }

        public EV2ApplicationKeySettings.Builder
        setAuthenticationRequiredForFileManagement_2(
                boolean authenticationRequiredForFileManagement) {
            super.setAuthenticationRequiredForFileManagement(
                authenticationRequiredForFileManagement);
            return this;
        }

        public EV2ApplicationKeySettings.Builder
        setAppKeyChangeAccessRight_2(byte appKeyChangeAccessRight) {
            super.setAppKeyChangeAccessRight(appKeyChangeAccessRight);
            return this;
        }

        public EV2ApplicationKeySettings.Builder
        setMaxNumberOfApplicationKeys_2(int maxNumberOfApplicationKeys) {
            super.setMaxNumberOfApplicationKeys(maxNumberOfApplicationKeys);
            return this;
        }

        public EV2ApplicationKeySettings.Builder
        setIsoFileIdentifierPresent_2(boolean isoFileIdentifierPresent) {
            super.setIsoFileIdentifierPresent(isoFileIdentifierPresent);
            return this;
        }

        public EV2ApplicationKeySettings.Builder
        setKeyTypeOfApplicationKeys_2(KeyType keyTypeOfApplicationKeys) {
            super.setKeyTypeOfApplicationKeys(keyTypeOfApplicationKeys);
            return this;
        }

        public EV2ApplicationKeySettings.Builder
        setApplicationCapabilityData(boolean applicationCapabilityData) {
            this.applicationCapabilityData = applicationCapabilityData;
            return this;
        }

        public EV2ApplicationKeySettings.Builder
        setApplicationVCKeys(boolean applicationVCKeys) {
            this.applicationVCKeys = applicationVCKeys;
            return this;
        }

        public EV2ApplicationKeySettings.Builder
        setApplicationKeySets(boolean applicationKeySets) {
            this.applicationKeySets = applicationKeySets;
            return this;
        }

        public EV2ApplicationKeySettings.Builder
        setActiveKeySetVersion(int activeKeySetVersion) {
            this.activeKeySetVersion = activeKeySetVersion;
            return this;
        }

        /**
         * Alias of setActiveKeySetVersion; both write the same field.
         */
        public EV2ApplicationKeySettings.Builder
        setApplicationKeySetVersion(int activeKeySetVersion) {
            this.activeKeySetVersion = activeKeySetVersion;
            return this;
        }

        public EV2ApplicationKeySettings.Builder
        setNumberOfKeySets(int numberOfKeySets) {
            // Accepts 2 to 16 inclusive. A value such as 1 or 17 falls through to the exception
            // and leaves the field unchanged.
            if (numberOfKeySets >= 2 && numberOfKeySets <= 16) {
                this.numberOfKeySets = numberOfKeySets;
                return this;
            }

            // The decode key is built from a platform call result plus a constant. The decoded
            // text becomes the UsageException message.
            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int key = (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 16369;
            Object[] decoded = new Object[1];
            decodeString("", key, decoded);
            String message = ((String) decoded[0]).intern();
            throw new UsageException(message);
        }

        public EV2ApplicationKeySettings.Builder
        setMaxKeySize(int maxKeySize) {
            // Only an upper bound is checked, so any value up to 25 is accepted, including zero
            // and negative numbers.
            if (maxKeySize <= 25) {
                this.maxKeySize = maxKeySize;
                return this;
            }

            // As in setNumberOfKeySets, the key comes from a platform call and a constant, and the
            // decoded text is thrown as a UsageException.
            int key = 30341 - View.MeasureSpec.getMode(0);
            Object[] decoded = new Object[1];
            decodeString("", key, decoded);
            String message = ((String) decoded[0]).intern();
            throw new UsageException(message);
        }

        public EV2ApplicationKeySettings.Builder
        setRollKeysetAccessRight(byte rollKeysetAccessRight) {
            this.rollKeysetAccessRight = rollKeysetAccessRight;
            return this;
        }

        /**
         * Returns the EV2 instance under the EV1 declared type; build_2 returns the same object
         * typed as EV2.
         */
        @Override
        public EV1ApplicationKeySettings build() {
            return build_2();
        }

        public EV2ApplicationKeySettings build_2() {
            // Copies every builder value into a fresh instance through its setters. Nothing ties
            // the key set values to applicationKeySets here, but toByteArray writes them only when
            // that flag is true.
            EV2ApplicationKeySettings applicationKeySettings = new EV2ApplicationKeySettings();
            applicationKeySettings.setApplicationVCKeys(this.applicationVCKeys);
            applicationKeySettings.setApplicationKeySets(this.applicationKeySets);
            applicationKeySettings.setApplicationCapabilityData(this.applicationCapabilityData);
            applicationKeySettings
                .setActiveKeySetVersion(this.activeKeySetVersion);
            applicationKeySettings
                .setNumberOfKeySets(this.numberOfKeySets);
            applicationKeySettings.setMaxKeySize(this.maxKeySize);
            applicationKeySettings
                    .setRollKeysetAccessRight(this.rollKeysetAccessRight);
            applicationKeySettings
                    .setAuthenticationRequiredForFileManagement(this.authenticationRequiredForFileManagement);
            // The builder's directory configuration data flag is stored as the instance's file
            // configuration data flag.
            applicationKeySettings
                    .setAuthenticationRequiredForFileConfigurationData(
                            this.authenticationRequiredForDirectoryConfigurationData);
            applicationKeySettings
                    .setAppKeySettingsChangeable(this.appKeySettingsChangeable);
            applicationKeySettings
                    .setAppMasterKeyChangeable(this.appMasterKeyChangeable);
            applicationKeySettings
                    .setAppKeyChangeAccessRight(this.appKeyChangeAccessRight);
            applicationKeySettings.setMaxNumberOfApplicationKeys(
                    this.maxNumberOfApplicationKeys);
            applicationKeySettings
                    .setIsoFileIdentifierPresent(this.isoFileIdentifierPresent);
            applicationKeySettings
                    .setKeyTypeOfApplicationKeys(this.keyTypeOfApplicationKeys);
            return applicationKeySettings;
        }

        // decodes an obfuscated message string with the given key and stores the result in out[0]
        private static void decodeString(String encoded, int key, Object[] out) {
            // A null input stays null through the cast, so chars.length then throws a
            // NullPointerException.
            char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
            // IntPair serves as a mutable holder for the key and the loop index shared by both
            // passes.
            IntPair state = new IntPair();
            state.key = key;
            int length = chars.length;
            long[] values = new long[length];
            state.index = 0;
            // First pass: each character is XORed with its index times the key, then with two
            // fixed long constants. Index 0 therefore XORs only with the constants.
            while (state.index < chars.length) {
                int index = state.index;
                long value = chars[state.index] ^ (long) state.index * state.key;
                values[index] = 0x5ade2d329c5ef74eL ^ decodeSeed ^ value;
                state.index = state.index + 1;
            }
            char[] decodedChars = new char[length];
            state.index = 0;
            // Second pass: each long is narrowed to char, keeping only its low 16 bits.
            while (state.index < chars.length) {
                decodedChars[state.index] = (char) (int) values[state.index];
                state.index = state.index + 1;
            }
            // The result is returned through out[0], and callers cast it to String and intern it.
            out[0] = new String(decodedChars);
        }

    }

}
