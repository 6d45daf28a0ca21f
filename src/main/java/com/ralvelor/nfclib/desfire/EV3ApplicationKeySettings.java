/*
 * Models the key-settings block of an EV3 card application, decoding it from raw card bytes,
 * encoding it back, and assembling it through the nested Builder. createEV3ApplicationKeySettings
 * splits the first byte into four flags and an access-right nibble, and the second byte into a key
 * count and a key type. It then reads up to four optional trailing bytes as key-set parameters.
 * toByteArray starts from the EV2 encoding and appends an extra settings byte, plus four key-set
 * bytes when key sets are enabled. The Builder keeps its values in its own fields and copies them
 * into a fresh instance in build_2, while its methods also rewrite static counters shared by every
 * Builder instance and thread.
 */
package com.ralvelor.nfclib.desfire;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewConfiguration;

import com.ralvelor.nfclib.cipher.CharCell;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.exceptions.UsageException;

/**
 * This class helps to provide application key settings for EV3 card.
 */
public class EV3ApplicationKeySettings extends EV2ApplicationKeySettings {
    /**
     * Read by toByteArray, where true sets bit 0x10 of the extra settings byte and forces that
     * byte to be written; createEV3ApplicationKeySettings never sets it, so parsed instances keep
     * false.
     */
    protected boolean appDeletionWithAppMasterKey;

    /**
     * Package-private, used by the factory and by Builder.build_2; every field keeps its Java
     * default until their setters run.
     */
    EV3ApplicationKeySettings() {
    }

    /**
     * Hands all seven raw bytes to the EV2 constructor unchanged; any decoding of them happens
     * there, and appDeletionWithAppMasterKey is not set from them.
     */
    public EV3ApplicationKeySettings(byte keySettingByte1, byte keySettingByte2, byte keySettingByte3, byte keySettingByte4, byte keySettingByte5, byte keySettingByte6, byte keySettingByte7) {
        super(keySettingByte1, keySettingByte2, keySettingByte3, keySettingByte4, keySettingByte5, keySettingByte6, keySettingByte7);
    }

    /**
     * Parsing of data is left entirely to the superclass constructor; this class adds no decoding
     * of its own here.
     */
    public EV3ApplicationKeySettings(byte[] data) {
        super(data);

    }

    /**
     * Needs at least two bytes, because data[0] and data[1] are read unconditionally; bytes 2 to 5
     * are optional and each is read only when the array is long enough, so a two-byte input leaves
     * every key-set field at its default.
     */
    static EV3ApplicationKeySettings createEV3ApplicationKeySettings(byte[] data) {
        EV3ApplicationKeySettings applicationKeySettings = new EV3ApplicationKeySettings();
        // Only the low nibble holds the four flag bits; the high nibble is decoded separately as
        // the key change access right.
        byte keySettings = (byte) (data[0] & 0x0F);
        if ((keySettings & APP_KEYSETTINGS_CHANGEABLE) == APP_KEYSETTINGS_CHANGEABLE) {
            applicationKeySettings.setAppKeySettingsChangeable(true);
        } else {
            applicationKeySettings.setAppKeySettingsChangeable(false);
        }
        if ((keySettings & APP_MASTERKEY_CHANGEABLE) == APP_MASTERKEY_CHANGEABLE) {
            applicationKeySettings.setAppMasterKeyChangeable(true);
        } else {
            applicationKeySettings.setAppMasterKeyChangeable(false);
        }
        // This bit has inverted sense: when it is set, authentication is not required, so the
        // setter receives false.
        if ((keySettings & AUTH_NOT_REQUIRED_FOR_FILE_MANAGEMENT) == AUTH_NOT_REQUIRED_FOR_FILE_MANAGEMENT) {
            applicationKeySettings.setAuthenticationRequiredForFileManagement(false);
        } else {
            applicationKeySettings.setAuthenticationRequiredForFileManagement(true);
        }
        // Same inverted sense as the file-management bit: a set bit means no authentication for
        // file configuration data.
        if ((keySettings & AUTH_NOT_REQUIRED_FILE_CONFIG_DATA) == AUTH_NOT_REQUIRED_FILE_CONFIG_DATA) {
            applicationKeySettings.setAuthenticationRequiredForFileConfigurationData(false);
        } else {
            applicationKeySettings.setAuthenticationRequiredForFileConfigurationData(true);
        }
        // The mask runs on the int-promoted byte, so a negative byte cannot smear sign bits into
        // the result; for example, 0xA3 & 0xF0 gives 0xA0, and shifting right by four gives 0x0A,
        // which is 10.
        applicationKeySettings.appKeyChangeAccessRight = (byte) ((((data[0] & 0xF0) >> 0x04) & 0x0F));
        // The key count comes from the low nibble of the second byte, so 0x8E yields 14; the whole
        // byte is also passed on to derive the key type.
        applicationKeySettings.setMaxNumberOfApplicationKeys((byte) (data[1] & 0x0F));
        applicationKeySettings.setKeyTypeOfApplicationKeys(getKeyTypeBaseOnKeySettingBytes(data[1]));
        // Always false on this path, whatever the input bytes contain.
        applicationKeySettings.setIsoFileIdentifierPresent(false);

        // Each optional byte is mapped by position: index 2 is the active key-set version, 3 the
        // key-set count, 4 the max key size, and 5 the roll access right.
        if (data.length >= 3) {
            applicationKeySettings.setActiveKeySetVersion(data[2]);
        }
        if (data.length >= 4) {
            // The mere presence of a fourth byte turns key sets on, even if its value is zero.
            applicationKeySettings.setApplicationKeySets(true);
            applicationKeySettings.setNumberOfKeySets(data[3]);
        }
        if (data.length >= 5) {
            applicationKeySettings.setMaxKeySize(data[4]);
        }
        if (data.length >= 6) {
            // Only the low three bits are kept, so 0x1D is stored as 0x05.
            applicationKeySettings.setRollKeysetAccessRight((byte) (data[5] & 0x07));
        }
        return applicationKeySettings;

    }

    /**
     * Returns whether application deletion with application master key is
     * allowed
     * 
     * @return true if application deletion is allowed with application master
     *         key, false otherwise
     */
    public boolean isAppDeletionWithAppMasterKey() {
        return appDeletionWithAppMasterKey;
    }

    /**
     * Package-private, so only code in this package, such as the Builder, can change the flag on a
     * built object.
     */
    void setAppDeletionWithAppMasterKey(boolean appDeletionWithAppMasterKey) {
        this.appDeletionWithAppMasterKey = appDeletionWithAppMasterKey;
    }

    /**
     * Serializes the settings. If any EV3 option is set, a second key settings
     * byte is appended, followed by the key set parameters when key sets are
     * enabled.
     */
    @Override
    public byte[] toByteArray() {
        // Index 1 of this array is OR-ed below, so the method relies on the EV2 encoding having at
        // least two bytes.
        byte[] evOneByteArray = super.toByteArrayEV2();
        byte keySettings2;
        byte[] evTwoByteArray = null;
        byte[] evThreebyteArray = null;
        boolean keySettings2Present = false;
        // If all four options are false, the EV2 bytes are returned unchanged and no EV3 bytes are
        // added.
        if (this.applicationCapabilityData || this.applicationVCKeys || this.appDeletionWithAppMasterKey
                || this.applicationKeySets) {
            keySettings2Present = true;
            // Marks in the second byte that an extra settings byte follows.
            evOneByteArray[1] |= KEYSETTING3_PRESENT;
        }
        if (keySettings2Present) {
            // The casts keep only the low eight bits, so an activeKeySetVersion of 300 is written
            // as 44.
            evTwoByteArray = new byte[] { (byte) this.activeKeySetVersion, (byte) this.numberOfKeySets,
                    (byte) this.maxKeySize, this.rollKeysetAccessRight };
        }
        // Bit layout of the extra byte: 0x10 for deletion with the master key, 0x04 for capability
        // data, 0x02 for VC keys, and 0x01 for key sets. For example, deletion plus key sets gives
        // 0x11.
        keySettings2 = (byte) (appDeletionWithAppMasterKey ? 0x10 : 0x00);
        keySettings2 |= (this.applicationCapabilityData ? 0x04 : 0x00);
        keySettings2 |= (this.applicationVCKeys ? 0x02 : 0x00);
        if (this.applicationKeySets) {
            keySettings2 |= 0x01;
        }
        // Built unconditionally, but it is appended only when keySettings2Present is true.
        evThreebyteArray = new byte[] { keySettings2 };
        if (keySettings2Present) {
            // The key-set bytes are appended only when key sets are enabled, even though
            // evTwoByteArray was filled for any EV3 option. VC keys alone give the EV2 bytes plus
            // {0x02}. Key sets with Builder defaults give the EV2 bytes, then 0x01, then {0x00,
            // 0x02, 0x18, 0x00}.
            if (this.applicationKeySets) {
                // The settings byte is passed to append before the key-set bytes, and the result
                // replaces the EV2 array.
                evOneByteArray = CustomModules.getUtility().append(evOneByteArray, evThreebyteArray, evTwoByteArray);
            } else {
                evOneByteArray = CustomModules.getUtility().append(evOneByteArray, evThreebyteArray);
            }
        }
        return evOneByteArray;
    }

    /**
     * This class provides various methods to construct EV3ApplicationKeySettings
     * object.
     */
    public static class Builder extends EV1ApplicationKeySettings.Builder {
        // Counters driving the interleaved parity checks.
        private static int scrambleSeed = 1;
        /**
         * Static counters shared by every Builder and thread; almost every method rewrites them
         * modulo 128, but they carry no settings data.
         */
        private static int decodeCounter;
        private static int scrambleIndex;
        private static int readerCounter = 1;
        /**
         * EV3-only values; build_2 copies them into the product, while the inherited values live
         * in the EV1 Builder.
         */
        private boolean applicationCapabilityData = false;
        private boolean applicationVCKeys = false;
        private boolean applicationKeySets = false;
        private int activeKeySetVersion = 0;
        /**
         * The defaults of 2 key sets and a 24-byte max key size fall inside the ranges the
         * matching setters accept.
         */
        private int numberOfKeySets = 2;
        private int maxKeySize = 24;
        private byte rollKeysetAccessRight = 0;
        private boolean appDeletionWithAppMasterKey = false;
        // Masks for the string decoder.
        private static long base64Key = 2202578261526331431L;
        private static int apduExchangeKey = 158995766;
        private static char apduHandlerKey = '\u1536';

        /**
         * The declared return type is the EV1 type, but the object comes from build_2 and is an
         * EV3ApplicationKeySettings; callers that need EV3 accessors must cast it or call build_2
         * directly.
         */
        @Override
        public EV1ApplicationKeySettings build() {
            int zero = 2 % 2;
            int cipherCounter = readerCounter + 63;
            decodeCounter = cipherCounter % 128;
            int parity = cipherCounter % 2;
            EV3ApplicationKeySettings applicationKeySettings = build_2();
            int tempCounter = decodeCounter + 21;
            readerCounter = tempCounter % 128;
            if (tempCounter % 2 == 0) {
                throw null;
            }
            return applicationKeySettings;
        }

        /**
         * Like the other inherited setters here, this one forwards to a _2 variant, which stores
         * the value in the EV1 Builder and returns this Builder; the declared return type is still
         * the EV1 Builder, so chaining into EV3-only setters needs a cast.
         */
        @Override
        public EV1ApplicationKeySettings.Builder setAppKeyChangeAccessRight(byte appKeyChangeAccessRight) {
            int zero = 2 % 2;
            int cipherCounter = decodeCounter + 91;
            readerCounter = cipherCounter % 128;
            if (cipherCounter % 2 == 0) {
                setAppKeyChangeAccessRight_2(appKeyChangeAccessRight);
                ((Object) null).hashCode();
                throw null;
            }
            return setAppKeyChangeAccessRight_2(appKeyChangeAccessRight);
        }

        /**
         * Forwards to setAppKeySettingsChangeable_2, which stores the flag through the EV1
         * Builder; build_2 then copies it to the product.
         */
        @Override
        public EV1ApplicationKeySettings.Builder setAppKeySettingsChangeable(boolean appKeySettingsChangeable) {
            int zero = 2 % 2;
            int cipherCounter = decodeCounter + 71;
            readerCounter = cipherCounter % 128;
            int parity = cipherCounter % 2;
            EV3ApplicationKeySettings.Builder builder = setAppKeySettingsChangeable_2(appKeySettingsChangeable);
            int tempCounter = readerCounter + 111;
            decodeCounter = tempCounter % 128;
            if (tempCounter % 2 != 0) {
                throw null;
            }
            return builder;
        }

        /**
         * Forwards to setAppMasterKeyChangeable_2; the stored flag is read later by build_2.
         */
        @Override
        public EV1ApplicationKeySettings.Builder setAppMasterKeyChangeable(boolean appMasterKeyChangeable) {
            int zero = 2 % 2;
            int cipherCounter = decodeCounter + 109;
            readerCounter = cipherCounter % 128;
            int parity = cipherCounter % 2;
            EV3ApplicationKeySettings.Builder builder = setAppMasterKeyChangeable_2(appMasterKeyChangeable);
            int tempCounter = readerCounter + 107;
            decodeCounter = tempCounter % 128;
            if (tempCounter % 2 != 0) {
                int fault = 35 / 0;
            }
            return builder;
        }

        /**
         * The value set here becomes the product's file-configuration-data flag, because build_2
         * passes it to setAuthenticationRequiredForFileConfigurationData.
         */
        @Override
        public EV1ApplicationKeySettings.Builder setAuthenticationRequiredForDirectoryConfigurationData(boolean authenticationRequiredForDirectoryConfigurationData) {
            int zero = 2 % 2;
            int cipherCounter = readerCounter + 119;
            decodeCounter = cipherCounter % 128;
            int parity = cipherCounter % 2;
            EV3ApplicationKeySettings.Builder builder = setAuthenticationRequiredForDirectoryConfigurationData_2(authenticationRequiredForDirectoryConfigurationData);
            int tempCounter = readerCounter + 13;
            decodeCounter = tempCounter % 128;
            if (tempCounter % 2 != 0) {
                int fault = 81 / 0;
            }
            return builder;
        }

        /**
         * Forwards to the _2 variant, with counter updates before and after and no condition on
         * the argument.
         */
        @Override
        public EV1ApplicationKeySettings.Builder setAuthenticationRequiredForFileManagement(boolean authenticationRequiredForFileManagement) {
            int zero = 2 % 2;
            int cipherCounter = readerCounter + 49;
            decodeCounter = cipherCounter % 128;
            int parity = cipherCounter % 2;
            EV3ApplicationKeySettings.Builder builder = setAuthenticationRequiredForFileManagement_2(authenticationRequiredForFileManagement);
            int tempCounter = decodeCounter + 5;
            readerCounter = tempCounter % 128;
            int tempParity = tempCounter % 2;
            return builder;
        }

        /**
         * Whatever the caller passes, it is stored through the EV1 Builder, and build_2 copies it
         * to the product.
         */
        @Override
        public EV1ApplicationKeySettings.Builder setIsoFileIdentifierPresent(boolean isoFileIdentifierPresent) {
            int zero = 2 % 2;
            int cipherCounter = readerCounter + 121;
            decodeCounter = cipherCounter % 128;
            if (cipherCounter % 2 != 0) {
                setIsoFileIdentifierPresent_2(isoFileIdentifierPresent);
                ((Object) null).hashCode();
                throw null;
            }
            EV3ApplicationKeySettings.Builder builder = setIsoFileIdentifierPresent_2(isoFileIdentifierPresent);
            int tempCounter = decodeCounter + 19;
            readerCounter = tempCounter % 128;
            if (tempCounter % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return builder;
        }

        /**
         * The key type is stored as given; this Builder does not check it against the key count.
         */
        @Override
        public EV1ApplicationKeySettings.Builder setKeyTypeOfApplicationKeys(KeyType keyTypeOfApplicationKeys) {
            int zero = 2 % 2;
            int cipherCounter = readerCounter + 85;
            decodeCounter = cipherCounter % 128;
            int parity = cipherCounter % 2;
            EV3ApplicationKeySettings.Builder builder = setKeyTypeOfApplicationKeys_2(keyTypeOfApplicationKeys);
            int tempCounter = readerCounter + 33;
            decodeCounter = tempCounter % 128;
            int tempParity = tempCounter % 2;
            return builder;
        }

        /**
         * No range check here; any limit on the key count is left to the EV1 Builder's setter.
         */
        @Override
        public EV1ApplicationKeySettings.Builder setMaxNumberOfApplicationKeys(int maxNumberOfApplicationKeys) {
            int zero = 2 % 2;
            int cipherCounter = decodeCounter + 59;
            readerCounter = cipherCounter % 128;
            if (cipherCounter % 2 == 0) {
                setMaxNumberOfApplicationKeys_2(maxNumberOfApplicationKeys);
                ((Object) null).hashCode();
                throw null;
            }
            EV3ApplicationKeySettings.Builder builder = setMaxNumberOfApplicationKeys_2(maxNumberOfApplicationKeys);
            int tempCounter = decodeCounter + 97;
            readerCounter = tempCounter % 128;
            if (tempCounter % 2 == 0) {
                throw null;
            }
            return builder;
        }

        /**
         * The super call writes the inherited field that build_2 later reads, and returning this
         * lets a chain continue with the EV3 Builder type.
         */
        public EV3ApplicationKeySettings.Builder setAppMasterKeyChangeable_2(boolean appMasterKeyChangeable) {
            int zero = 2 % 2;
            int cipherCounter = decodeCounter + 119;
            readerCounter = cipherCounter % 128;
            if (cipherCounter % 2 == 0) {
                super.setAppMasterKeyChangeable(appMasterKeyChangeable);
                throw null;
            }
            super.setAppMasterKeyChangeable(appMasterKeyChangeable);
            return this;
        }

        /**
         * Stores the flag through the EV1 Builder setter of the same name; build_2 maps it onto
         * the product's file-configuration-data setting.
         */
        public EV3ApplicationKeySettings.Builder setAuthenticationRequiredForDirectoryConfigurationData_2(boolean authenticationRequiredForDirectoryConfigurationData) {
            int zero = 2 % 2;
            int cipherCounter = decodeCounter + 11;
            readerCounter = cipherCounter % 128;
            if (cipherCounter % 2 == 0) {
                super.setAuthenticationRequiredForDirectoryConfigurationData(authenticationRequiredForDirectoryConfigurationData);
                ((Object) null).hashCode();
                throw null;
            }
            super.setAuthenticationRequiredForDirectoryConfigurationData(authenticationRequiredForDirectoryConfigurationData);
            int tempCounter = readerCounter + 121;
            decodeCounter = tempCounter % 128;
            if (tempCounter % 2 != 0) {
                throw null;
            }
            return this;
        }

        /**
         * Delegates storage to the EV1 Builder and returns this Builder, typed as the EV3 Builder.
         */
        public EV3ApplicationKeySettings.Builder setAppKeySettingsChangeable_2(boolean appKeySettingsChangeable) {
            int zero = 2 % 2;
            int cipherCounter = decodeCounter + 1;
            readerCounter = cipherCounter % 128;
            if (cipherCounter % 2 == 0) {
                super.setAppKeySettingsChangeable(appKeySettingsChangeable);
                ((Object) null).hashCode();
                throw null;
            }
            super.setAppKeySettingsChangeable(appKeySettingsChangeable);
            return this;
        }

        /**
         * The counter updates do not touch the argument, which goes straight to the EV1 Builder
         * setter.
         */
        public EV3ApplicationKeySettings.Builder setAuthenticationRequiredForFileManagement_2(boolean authenticationRequiredForFileManagement) {
            int zero = 2 % 2;
            int cipherCounter = readerCounter + 99;
            decodeCounter = cipherCounter % 128;
            int parity = cipherCounter % 2;
            super.setAuthenticationRequiredForFileManagement(authenticationRequiredForFileManagement);
            int tempCounter = readerCounter + 59;
            decodeCounter = tempCounter % 128;
            int tempParity = tempCounter % 2;
            return this;
        }

        /**
         * The access right is passed through unmasked; when the card bytes are parsed, only a
         * nibble is extracted for this value.
         */
        public EV3ApplicationKeySettings.Builder setAppKeyChangeAccessRight_2(byte appKeyChangeAccessRight) {
            int zero = 2 % 2;
            int cipherCounter = readerCounter + 9;
            decodeCounter = cipherCounter % 128;
            int parity = cipherCounter % 2;
            super.setAppKeyChangeAccessRight(appKeyChangeAccessRight);
            int tempCounter = readerCounter + 89;
            decodeCounter = tempCounter % 128;
            int tempParity = tempCounter % 2;
            return this;
        }

        /**
         * Stores the key count via the EV1 Builder; the parse path reads this value from the low
         * nibble of the second byte.
         */
        public EV3ApplicationKeySettings.Builder setMaxNumberOfApplicationKeys_2(int maxNumberOfApplicationKeys) {
            int zero = 2 % 2;
            int cipherCounter = decodeCounter + 49;
            readerCounter = cipherCounter % 128;
            int parity = cipherCounter % 2;
            super.setMaxNumberOfApplicationKeys(maxNumberOfApplicationKeys);
            int tempCounter = readerCounter + 85;
            decodeCounter = tempCounter % 128;
            if (tempCounter % 2 != 0) {
                int fault = 64 / 0;
            }
            return this;
        }

        /**
         * Delegates to the EV1 Builder; the value reaches the product in build_2.
         */
        public EV3ApplicationKeySettings.Builder setIsoFileIdentifierPresent_2(boolean isoFileIdentifierPresent) {
            int zero = 2 % 2;
            int cipherCounter = decodeCounter + 77;
            readerCounter = cipherCounter % 128;
            int parity = cipherCounter % 2;
            super.setIsoFileIdentifierPresent(isoFileIdentifierPresent);
            int tempCounter = readerCounter + 101;
            decodeCounter = tempCounter % 128;
            int tempParity = tempCounter % 2;
            return this;
        }

        /**
         * Stores the key type via the EV1 Builder setter and returns this Builder.
         */
        public EV3ApplicationKeySettings.Builder setKeyTypeOfApplicationKeys_2(KeyType keyTypeOfApplicationKeys) {
            int zero = 2 % 2;
            int cipherCounter = decodeCounter + 45;
            readerCounter = cipherCounter % 128;
            if (cipherCounter % 2 == 0) {
                super.setKeyTypeOfApplicationKeys(keyTypeOfApplicationKeys);
                throw null;
            }
            super.setKeyTypeOfApplicationKeys(keyTypeOfApplicationKeys);
            return this;
        }

        /**
         * Sets whether application capability data is present.
         * 
         * @param applicationCapabilityData
         * @return this builder
         */
        public EV3ApplicationKeySettings.Builder setApplicationCapabilityData(boolean applicationCapabilityData) {
            // Only toByteArray reads this flag on the product, where it sets bit 0x04 and forces
            // the extra settings byte.
            int zero = 2 % 2;
            int cipherCounter = decodeCounter + 63;
            readerCounter = cipherCounter % 128;
            if (cipherCounter % 2 == 0) {
                this.applicationCapabilityData = applicationCapabilityData;
                ((Object) null).hashCode();
                throw null;
            }
            this.applicationCapabilityData = applicationCapabilityData;
            return this;
        }

        /**
         * Sets whether application VC keys are used.
         * 
         * @param applicationVCKeys
         * @return this builder
         */
        public EV3ApplicationKeySettings.Builder setApplicationVCKeys(boolean applicationVCKeys) {
            // True sets bit 0x02 of the extra settings byte when the product is encoded.
            int zero = 2 % 2;
            int cipherCounter = readerCounter + 65;
            int tempCounter = decodeCounter = cipherCounter % 128;
            int parity = cipherCounter % 2;
            this.applicationVCKeys = applicationVCKeys;
            int nextCounter = tempCounter + 99;
            readerCounter = nextCounter % 128;
            int nextParity = nextCounter % 2;
            return this;
        }

        /**
         * Sets whether application key sets are enabled.
         * 
         * @param applicationKeySets
         * @return this builder
         */
        public EV3ApplicationKeySettings.Builder setApplicationKeySets(boolean applicationKeySets) {
            // This flag controls whether the four key-set bytes are appended by toByteArray, and
            // it sets bit 0x01.
            int zero = 2 % 2;
            int cipherCounter = decodeCounter + 77;
            int tempCounter = readerCounter = cipherCounter % 128;
            int parity = cipherCounter % 2;
            this.applicationKeySets = applicationKeySets;
            int nextCounter = tempCounter + 99;
            decodeCounter = nextCounter % 128;
            int nextParity = nextCounter % 2;
            return this;
        }

        /**
         * Active key set version.
         * 
         * @param activeKeySetVersion active key set version
         * @return this builder
         */
        public EV3ApplicationKeySettings.Builder setActiveKeySetVersion(int activeKeySetVersion) {
            // No range check is applied; the value is written as a single byte, so only its low
            // eight bits survive encoding.
            int zero = 2 % 2;
            int cipherCounter = decodeCounter;
            int tempCounter = cipherCounter + 43;
            readerCounter = tempCounter % 128;
            if (tempCounter % 2 == 0) {
                this.activeKeySetVersion = activeKeySetVersion;
                throw null;
            }
            this.activeKeySetVersion = activeKeySetVersion;
            cipherCounter += 81;
            readerCounter = cipherCounter % 128;
            int parity = cipherCounter % 2;
            return this;
        }

        /**
         * Active key set version.
         * 
         * @param activeKeySetVersion active key set version
         * @return this builder
         */
        public EV3ApplicationKeySettings.Builder setApplicationKeySetVersion(int activeKeySetVersion) {
            // Writes the same field as setActiveKeySetVersion, so whichever of the two is called
            // last wins.
            int zero = 2 % 2;
            int cipherCounter = readerCounter + 5;
            int tempCounter = decodeCounter = cipherCounter % 128;
            int parity = cipherCounter % 2;
            this.activeKeySetVersion = activeKeySetVersion;
            int nextCounter = tempCounter + 91;
            readerCounter = nextCounter % 128;
            int nextParity = nextCounter % 2;
            return this;
        }

        /**
         * Number of key sets. Must be at least 2.
         * 
         * @param numberOfKeySets number of key sets
         * @return this builder
         * @exception UsageException if numberOfKeySets is out of range.
         */
        public EV3ApplicationKeySettings.Builder setNumberOfKeySets(int numberOfKeySets) {
            // Values below 2 are rejected. An accepted value is stored and the method returns at
            // once; otherwise the field is left unchanged and a UsageException is thrown.
            int zero = 2 % 2;
            int cipherCounter = decodeCounter + 87;
            int tempCounter = cipherCounter % 128;
            readerCounter = tempCounter;
            int parity = cipherCounter % 2;
            if (numberOfKeySets >= 2) {
                tempCounter += 41;
                decodeCounter = tempCounter % 128;
                if (tempCounter % 2 != 0 ? numberOfKeySets <= 97 : numberOfKeySets <= 16) {
                    this.numberOfKeySets = numberOfKeySets;
                    return this;
                }
            }
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            int offset = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1;
            char mask = (char) ((android.os.Process.myPid() >> 22) + 11614);
            Object[] resultOut = new Object[1];
            deobfuscateString("",
                    "",
                    "", offset, mask, resultOut);
            String message = ((String) resultOut[0]).intern();
            throw new UsageException(message);
        }

        /**
         * Max size of key in key set. Must not exceed 24.
         * 
         * @param maxKeySize max key size
         * @return this builder
         * @exception UsageException if maxKeySize is greater than 24.
         */
        public EV3ApplicationKeySettings.Builder setMaxKeySize(int maxKeySize) {
            // Only an upper bound is checked, so 16 is accepted and 32 is rejected, while a
            // negative value passes unchecked.
            int zero = 2 % 2;
            int cipherCounter = decodeCounter + 27;
            int tempCounter = cipherCounter % 128;
            readerCounter = tempCounter;
            int parity = cipherCounter % 2;
            if (maxKeySize <= 24) {
                this.maxKeySize = maxKeySize;
                tempCounter += 13;
                decodeCounter = tempCounter % 128;
                int tempParity = tempCounter % 2;
                return this;
            }
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int offset = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 403797516;
            char mask = (char) TextUtils.getTrimmedLength("");
            Object[] resultOut = new Object[1];
            deobfuscateString("",
                    "",
                    "", offset, mask, resultOut);
            String message = ((String) resultOut[0]).intern();
            throw new UsageException(message);
        }

        /**
         * Access right to manage and roll key sets.
         * 
         * @param rollKeysetAccessRight
         * @return this builder
         */
        public EV3ApplicationKeySettings.Builder setRollKeysetAccessRight(byte rollKeysetAccessRight) {
            // The full byte is kept here, and toByteArray writes it unchanged; only the parse path
            // masks this value to three bits.
            int zero = 2 % 2;
            int cipherCounter = decodeCounter + 91;
            readerCounter = cipherCounter % 128;
            if (cipherCounter % 2 == 0) {
                this.rollKeysetAccessRight = rollKeysetAccessRight;
                int fault = 44 / 0;
            } else {
                this.rollKeysetAccessRight = rollKeysetAccessRight;
            }
            return this;
        }

        /**
         * Sets whether the application may be deleted with the application
         * master key.
         * @param appDeletionWithAppMasterKey true -> allow , false -> not allow
         * @return this builder
         */
        public EV3ApplicationKeySettings.Builder setAppDeletionWithAppMasterKey(boolean appDeletionWithAppMasterKey) {
            // True makes toByteArray emit the extra settings byte with bit 0x10 set.
            int zero = 2 % 2;
            int cipherCounter = readerCounter + 17;
            int tempCounter = decodeCounter = cipherCounter % 128;
            int parity = cipherCounter % 2;
            this.appDeletionWithAppMasterKey = appDeletionWithAppMasterKey;
            int nextCounter = tempCounter + 97;
            readerCounter = nextCounter % 128;
            int nextParity = nextCounter % 2;
            return this;
        }

        /**
         * Creates a new product on each call, so one Builder can build several independent
         * objects. Inherited fields come from the EV1 Builder, and the directory-configuration
         * flag is stored as the product's file-configuration-data flag.
         */
        public EV3ApplicationKeySettings build_2() {
            int zero = 2 % 2;
            EV3ApplicationKeySettings applicationKeySettings = new EV3ApplicationKeySettings();
            applicationKeySettings.setApplicationVCKeys(applicationVCKeys);
            applicationKeySettings.setApplicationKeySets(applicationKeySets);
            applicationKeySettings.setApplicationCapabilityData(applicationCapabilityData);
            applicationKeySettings.setActiveKeySetVersion(activeKeySetVersion);
            applicationKeySettings.setNumberOfKeySets(numberOfKeySets);
            applicationKeySettings.setMaxKeySize(maxKeySize);
            applicationKeySettings.setRollKeysetAccessRight(rollKeysetAccessRight);
            applicationKeySettings.setAuthenticationRequiredForFileManagement(authenticationRequiredForFileManagement);
            applicationKeySettings.setAuthenticationRequiredForFileConfigurationData(authenticationRequiredForDirectoryConfigurationData);
            applicationKeySettings.setAppKeySettingsChangeable(appKeySettingsChangeable);
            applicationKeySettings.setAppMasterKeyChangeable(appMasterKeyChangeable);
            applicationKeySettings.setAppKeyChangeAccessRight(appKeyChangeAccessRight);
            applicationKeySettings.setMaxNumberOfApplicationKeys(maxNumberOfApplicationKeys);
            applicationKeySettings.setIsoFileIdentifierPresent(isoFileIdentifierPresent);
            applicationKeySettings.setKeyTypeOfApplicationKeys(keyTypeOfApplicationKeys);
            applicationKeySettings.setAppDeletionWithAppMasterKey(appDeletionWithAppMasterKey);
            int cipherCounter = readerCounter + 107;
            decodeCounter = cipherCounter % 128;
            int parity = cipherCounter % 2;
            return applicationKeySettings;
        }

        /**
         * The three strings play fixed roles: androidId supplies the key chars, backendUrl the
         * data chars, and apiKey the iv chars. The output has the same length as the data and is
         * returned through resultOut[0], since the method returns nothing. All three strings must
         * be non-null, and the key and iv must have at least four chars, because indexes up to 3
         * are read.
         */
        private static void deobfuscateString(String apiKey, String backendUrl, String androidId, int applicationIdHash, char propertyHash, Object[] resultOut) {
            int zero = 2 % 2;
            char[] key = null;
            if (androidId != null) {
                int tmp = scrambleIndex + 121;
                scrambleSeed = tmp % 128;
                int parity = tmp % 2;
                key = androidId.toCharArray();
            }
            char[] data = null;
            if (backendUrl != null) {
                data = backendUrl.toCharArray();
                int tmp = scrambleIndex + 117;
                scrambleSeed = tmp % 128;
                if (tmp % 2 == 0) {
                    int one = 2 / 2;
                }
            }
            char[] iv = null;
            if (apiKey != null) {
                iv = apiKey.toCharArray();
            }
            // Holds the running index and the latest keystream char shared by the loop body.
            CharCell ps = new CharCell();
            // Key scheduling
            char[] kst = new char[key.length];
            char[] sbt = new char[iv.length];
            // Working copies are taken, so only kst and sbt change while the loop runs.
            System.arraycopy(key, 0, kst, 0, key.length);
            System.arraycopy(iv, 0, sbt, 0, iv.length);
            // propertyHash changes only the first key char, and applicationIdHash changes only the
            // third iv char.
            kst[0] ^= propertyHash;
            sbt[2] += (char) applicationIdHash;
            // Allocate the result
            char[] result = new char[data.length];
            // Do for the whole message
            for (ps.index = 0; ps.index < data.length; ps.index++) {
                // Prepare the stream cipher
                int i = (ps.index + 2) % 4;
                // At index 0, i is 2 and j is 3; at index 1, i is 3 and j is 0. The two slots
                // rotate through the four-char state.
                int j = (ps.index + 3) % 4;
                int currentS = sbt[i];
                // The new keystream char is the key char times 32718, plus sbt[i], modulo 65535;
                // the quotient of the same kind of sum is carried into sbt[j].
                ps.value = (char) ((kst[ps.index % 4] * 32718 + currentS) % 65535);
                sbt[j] = (char) ((kst[j] * 32718 + currentS) / 65535);
                // Storing the new char into kst[j] feeds it into later positions, so each output
                // char depends on all earlier ones.
                kst[j] = ps.value;
                // Each output char is the keystream char XOR the data char XOR three fixed terms;
                // the cast to char keeps the low 16 bits.
                result[ps.index] = (char) (int) (kst[j] ^ data[ps.index] ^ (base64Key ^ 0xc1a348e4097a1536L)
                        ^ (int) (apduExchangeKey ^ 0xc1a348e4097a1536L)
                        ^ (char) (int) (apduHandlerKey ^ 0xc1a348e4097a1536L));
                // These counter updates have no effect on the output chars.
                int t = scrambleSeed + 55;
                scrambleIndex = t % 128;
                int tParity = t % 2;
            }
            // Convert back to original data type
            resultOut[0] = new String(result);
        }

    }
}
