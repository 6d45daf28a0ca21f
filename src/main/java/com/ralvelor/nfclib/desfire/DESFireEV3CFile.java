/*
 * Settings objects for DESFire EV3C files. The base class holds the file type, four access-right
 * bytes, the communication mode, an optional list of additional access rights and a MIFARE Classic
 * support flag; subclasses add the data-file size with SDM fields, value limits, record sizes and
 * counts, or transaction MAC fields. Each concrete subclass constructor fixes its EV3FileType and
 * passes the rest to the base. The overloads that take additional access rights call the shorter
 * constructor first and then withAdditionalAccessRights. toByteArray packs the communication mode
 * and the four access bytes into the three bytes that ChangeFileSettings takes.
 */
package com.ralvelor.nfclib.desfire;

/**
 * DESFire EV3C files: their settings, typed as EV3 files.
 */
public class DESFireEV3CFile {

    /** The settings common to all EV3C files: type and access rights (key numbers, 14 = free, 15 = never). */
    public static class EV3CFileSettings {
        /**
         * Set only through the argument constructors; the public no-argument constructors leave it
         * null.
         */
        public DESFireEV3File.EV3FileType type;
        /**
         * toByteArray keeps only the low four bits of each of the four access bytes, so values
         * above 15 lose their high bits.
         */
        public byte readAccess;
        public byte writeAccess;
        public byte readWriteAccess;
        public byte changeAccess;
        /**
         * toByteArray writes null as option 0, the same as Plain.
         */
        public IDESFireEV1.CommunicationType comSettings;
        /**
         * Stored as given by withAdditionalAccessRights, not derived from the array, so it stays 0
         * and the array stays null until that call.
         */
        public byte numberOfAdditionalAccessRights;
        public byte[] additionalAccessRights;
        /**
         * Only held for the getter and setter below; toByteArray does not write it.
         */
        public boolean mifareClassicFileLevelSupport;

        /**
         * Leaves every field at its Java default: type and comSettings null, access bytes 0.
         */
        public EV3CFileSettings() {
        }

        /**
         * The parameter order (read/write, change, read, write) differs from the field order, and
         * every subclass constructor passes its arguments in this same order.
         */
        EV3CFileSettings(DESFireEV3File.EV3FileType type, IDESFireEV1.CommunicationType comSettings, byte readWriteAccess,
                         byte changeAccess, byte readAccess, byte writeAccess) {
            this.type = type;
            this.comSettings = comSettings;
            this.readWriteAccess = readWriteAccess;
            this.changeAccess = changeAccess;
            this.readAccess = readAccess;
            this.writeAccess = writeAccess;
        }

        /**
         * Returns this so constructors can chain it; the array is kept as the same reference, not
         * copied.
         */
        EV3CFileSettings withAdditionalAccessRights(byte number, byte[] rights) {
            this.numberOfAdditionalAccessRights = number;
            this.additionalAccessRights = rights;
            return this;
        }

        public DESFireEV3File.EV3FileType getType() { return type; }

        /** The additional access rights (2 bytes each), or null when the file has none. */
        public byte[] getNumberOfAdditionalAccessRights() { return additionalAccessRights; }

        /**
         * The count that goes with the array returned by getNumberOfAdditionalAccessRights.
         */
        public byte getNumberOfAdditionalAccessConditions() { return numberOfAdditionalAccessRights; }

        /**
         * Reads the flag set by setMifareClassicFileLevelSupport; no constructor sets it, so it
         * starts false.
         */
        public boolean isMifareClassicFileLevelSupportEnabled() { return mifareClassicFileLevelSupport; }

        public void setMifareClassicFileLevelSupport(boolean enabled) { this.mifareClassicFileLevelSupport = enabled; }

        /** The file option (communication mode in bits 0-1) and the access rights, read/write-and-change byte first as ChangeFileSettings takes them. */
        public static byte[] toByteArray(EV3CFileSettings settings) {
            // MACed gives 1 and Enciphered gives 3; Plain, null and any other value give 0.
            byte option = (byte) (settings.comSettings == IDESFireEV1.CommunicationType.MACed ? 1
                    : settings.comSettings == IDESFireEV1.CommunicationType.Enciphered ? 3 : 0);
            // For example, MACed with read/write 14, change 0, read 1 and write 2 gives {01, E0,
            // 12}: 14 << 4 is E0 after the cast, and 1 << 4 | 2 is 12. Type, additional access
            // rights and the MIFARE flag are not included.
            return new byte[]{option, (byte) ((settings.readWriteAccess << 4) | (settings.changeAccess & 0x0F)),
                    (byte) ((settings.readAccess << 4) | (settings.writeAccess & 0x0F))};
        }
    }

    /** The settings of a data file, with its secure dynamic messaging (SDM) options. */
    public static class EV3CDataFileSettings extends EV3CFileSettings {
        /**
         * Stored as given; nothing here checks it against the SDM offsets.
         */
        public int fileSize;

        /**
         * Calls the base no-argument constructor, so the type stays null.
         */
        public EV3CDataFileSettings() {
        }

        EV3CDataFileSettings(DESFireEV3File.EV3FileType type, IDESFireEV1.CommunicationType comSettings, byte readWriteAccess,
                             byte changeAccess, byte readAccess, byte writeAccess, int fileSize) {
            super(type, comSettings, readWriteAccess, changeAccess, readAccess, writeAccess);
            this.fileSize = fileSize;
        }

        /**
         * Each SDM setter only assigns its field, with no check against the other SDM flags or
         * offsets.
         */
        public void setSDMEnabled(boolean value) { isSDMEnabled = value; }
        public void setUIDMirroringEnabled(boolean value) { isUIDMirroringEnabled = value; }
        public void setSDMReadCounterEnabled(boolean value) { isSDMReadCounterEnabled = value; }
        public void setSDMReadCounterLimitEnabled(boolean value) { isSDMReadCounterLimitEnabled = value; }
        public void setSDMEncryptFileDataEnabled(boolean value) { isSDMEncryptFileDataEnabled = value; }
        public void setSdmAccessRights(byte[] value) { sdmAccessRights = value; }
        /**
         * The offset arrays are kept by reference, and their length is not checked.
         */
        public void setUidOffset(byte[] value) { uidOffset = value; }
        public void setSdmReadCounterOffset(byte[] value) { sdmReadCounterOffset = value; }
        public void setPiccDataOffset(byte[] value) { piccDataOffset = value; }
        public void setSdmMacInputOffset(byte[] value) { sdmMacInputOffset = value; }
        public void setSdmEncryptionOffset(byte[] value) { sdmEncryptionOffset = value; }
        public void setSdmEncryptionLength(byte[] value) { sdmEncryptionLength = value; }
        public void setSdmMacOffset(byte[] value) { sdmMacOffset = value; }
        public void setSdmReadCounterLimit(byte[] value) { sdmReadCounterLimit = value; }
        /**
         * Each SDM value is both a public field and reached through a getter, so writing the field
         * directly has the same effect as the setter.
         */
        public boolean isSDMEnabled;
        public boolean isSDMEnabled() { return isSDMEnabled; }
        public boolean isUIDMirroringEnabled;
        public boolean isUIDMirroringEnabled() { return isUIDMirroringEnabled; }
        public boolean isSDMReadCounterEnabled;
        public boolean isSDMReadCounterEnabled() { return isSDMReadCounterEnabled; }
        public boolean isSDMReadCounterLimitEnabled;
        public boolean isSDMReadCounterLimitEnabled() { return isSDMReadCounterLimitEnabled; }
        public boolean isSDMEncryptFileDataEnabled;
        public boolean isSDMEncryptFileDataEnabled() { return isSDMEncryptFileDataEnabled; }
        public byte[] sdmAccessRights;
        public byte[] getSdmAccessRights() { return sdmAccessRights; }
        public byte[] uidOffset;
        public byte[] getUidOffset() { return uidOffset; }
        public byte[] sdmReadCounterOffset;
        public byte[] getSdmReadCounterOffset() { return sdmReadCounterOffset; }
        public byte[] piccDataOffset;
        public byte[] getPiccDataOffset() { return piccDataOffset; }
        public byte[] sdmMacInputOffset;
        public byte[] getSdmMacInputOffset() { return sdmMacInputOffset; }
        public byte[] sdmEncryptionOffset;
        public byte[] getSdmEncryptionOffset() { return sdmEncryptionOffset; }
        public byte[] sdmEncryptionLength;
        public byte[] getSdmEncryptionLength() { return sdmEncryptionLength; }
        public byte[] sdmMacOffset;
        public byte[] getSdmMacOffset() { return sdmMacOffset; }
        public byte[] sdmReadCounterLimit;
        public byte[] getSdmReadCounterLimit() { return sdmReadCounterLimit; }
    }

    /** The settings of a standard data file. */
    public static class StdEV3CDataFileSettings extends EV3CDataFileSettings {
        /**
         * Unlike the argument constructors, this one leaves the type null rather than
         * DataStandard.
         */
        public StdEV3CDataFileSettings() {
        }

        /**
         * Fixes the type to DataStandard; the rest is passed in the base order.
         */
        public StdEV3CDataFileSettings(IDESFireEV1.CommunicationType comSettings, byte readWriteAccess, byte changeAccess,
                                       byte readAccess, byte writeAccess, int fileSize) {
            super(DESFireEV3File.EV3FileType.DataStandard, comSettings, readWriteAccess, changeAccess, readAccess, writeAccess, fileSize);
        }

        /**
         * Builds the plain settings first, then stores the count and array as given.
         */
        public StdEV3CDataFileSettings(IDESFireEV1.CommunicationType comSettings, byte readWriteAccess, byte changeAccess,
                                       byte readAccess, byte writeAccess, int fileSize, byte numberOfAdditionalAccessRights,
                                       byte[] additionalAccessRights) {
            this(comSettings, readWriteAccess, changeAccess, readAccess, writeAccess, fileSize);
            withAdditionalAccessRights(numberOfAdditionalAccessRights, additionalAccessRights);
        }
    }

    /** The settings of a backup data file. */
    public static class BackupEV3CDataFileSettings extends EV3CDataFileSettings {
        /**
         * Backup settings have only argument constructors, so their type is always DataBackup.
         */
        public BackupEV3CDataFileSettings(IDESFireEV1.CommunicationType comSettings, byte readWriteAccess, byte changeAccess,
                                          byte readAccess, byte writeAccess, int fileSize) {
            super(DESFireEV3File.EV3FileType.DataBackup, comSettings, readWriteAccess, changeAccess, readAccess, writeAccess, fileSize);
        }

        /**
         * Same chaining as the standard-file overload, with the type DataBackup.
         */
        public BackupEV3CDataFileSettings(IDESFireEV1.CommunicationType comSettings, byte readWriteAccess, byte changeAccess,
                                          byte readAccess, byte writeAccess, int fileSize, byte numberOfAdditionalAccessRights,
                                          byte[] additionalAccessRights) {
            this(comSettings, readWriteAccess, changeAccess, readAccess, writeAccess, fileSize);
            withAdditionalAccessRights(numberOfAdditionalAccessRights, additionalAccessRights);
        }
    }

    /** The settings of a value file. */
    public static class ValueFileSettings extends EV3CFileSettings {
        /**
         * The limits and the limited credit value are stored as given; no ordering between
         * lowerLimit and upperLimit is enforced here.
         */
        public int lowerLimit;
        public int upperLimit;
        public int limitedCreditValue;
        public boolean limitedCreditEnabled;
        public boolean freeGetValueEnabled;

        /**
         * Fixes the type to Value; the access bytes keep the base order.
         */
        public ValueFileSettings(IDESFireEV1.CommunicationType comSettings, byte readWriteAccess, byte changeAccess,
                                 byte readAccess, byte writeAccess, int lowerLimit, int upperLimit, int limitedCreditValue,
                                 boolean limitedCreditEnabled, boolean freeGetValueEnabled) {
            super(DESFireEV3File.EV3FileType.Value, comSettings, readWriteAccess, changeAccess, readAccess, writeAccess);
            this.lowerLimit = lowerLimit;
            this.upperLimit = upperLimit;
            this.limitedCreditValue = limitedCreditValue;
            this.limitedCreditEnabled = limitedCreditEnabled;
            this.freeGetValueEnabled = freeGetValueEnabled;
        }

        /**
         * Sets the value fields through the shorter constructor, then the additional access
         * rights.
         */
        public ValueFileSettings(IDESFireEV1.CommunicationType comSettings, byte readWriteAccess, byte changeAccess,
                                 byte readAccess, byte writeAccess, int lowerLimit, int upperLimit, int limitedCreditValue,
                                 boolean limitedCreditEnabled, boolean freeGetValueEnabled,
                                 byte numberOfAdditionalAccessRights, byte[] additionalAccessRights) {
            this(comSettings, readWriteAccess, changeAccess, readAccess, writeAccess, lowerLimit, upperLimit,
                    limitedCreditValue, limitedCreditEnabled, freeGetValueEnabled);
            withAdditionalAccessRights(numberOfAdditionalAccessRights, additionalAccessRights);
        }
    }

    /** The settings of a record file. */
    public static class RecordFileSettings extends EV3CFileSettings {
        /**
         * Record size and both record counts are plain ints stored without range checks.
         */
        public int recordSize;
        public int maxNumberOfRecords;
        public int currentNumberOfRecords;

        /**
         * Package-private and taking a type, so only the linear and cyclic subclasses choose it.
         */
        RecordFileSettings(DESFireEV3File.EV3FileType type, IDESFireEV1.CommunicationType comSettings, byte readWriteAccess,
                           byte changeAccess, byte readAccess, byte writeAccess, int recordSize, int maxNumberOfRecords,
                           int currentNumberOfRecords) {
            super(type, comSettings, readWriteAccess, changeAccess, readAccess, writeAccess);
            this.recordSize = recordSize;
            this.maxNumberOfRecords = maxNumberOfRecords;
            this.currentNumberOfRecords = currentNumberOfRecords;
        }
    }

    /** The settings of a linear record file. */
    public static class LinearRecordFileSettings extends RecordFileSettings {
        /**
         * Fixes the type to RecordLinear.
         */
        public LinearRecordFileSettings(IDESFireEV1.CommunicationType comSettings, byte readWriteAccess, byte changeAccess,
                                        byte readAccess, byte writeAccess, int recordSize, int maxNumberOfRecords,
                                        int currentNumberOfRecords) {
            super(DESFireEV3File.EV3FileType.RecordLinear, comSettings, readWriteAccess, changeAccess, readAccess, writeAccess,
                    recordSize, maxNumberOfRecords, currentNumberOfRecords);
        }

        /**
         * Chains to the shorter linear constructor, then sets the additional access rights.
         */
        public LinearRecordFileSettings(IDESFireEV1.CommunicationType comSettings, byte readWriteAccess, byte changeAccess,
                                        byte readAccess, byte writeAccess, int recordSize, int maxNumberOfRecords,
                                        int currentNumberOfRecords, byte numberOfAdditionalAccessRights,
                                        byte[] additionalAccessRights) {
            this(comSettings, readWriteAccess, changeAccess, readAccess, writeAccess, recordSize, maxNumberOfRecords,
                    currentNumberOfRecords);
            withAdditionalAccessRights(numberOfAdditionalAccessRights, additionalAccessRights);
        }
    }

    /** The settings of a cyclic record file. */
    public static class CyclicRecordFileSettings extends RecordFileSettings {
        /**
         * Fixes the type to RecordCyclic.
         */
        public CyclicRecordFileSettings(IDESFireEV1.CommunicationType comSettings, byte readWriteAccess, byte changeAccess,
                                        byte readAccess, byte writeAccess, int recordSize, int maxNumberOfRecords,
                                        int currentNumberOfRecords) {
            super(DESFireEV3File.EV3FileType.RecordCyclic, comSettings, readWriteAccess, changeAccess, readAccess, writeAccess,
                    recordSize, maxNumberOfRecords, currentNumberOfRecords);
        }

        /**
         * Chains to the shorter cyclic constructor, then sets the additional access rights.
         */
        public CyclicRecordFileSettings(IDESFireEV1.CommunicationType comSettings, byte readWriteAccess, byte changeAccess,
                                        byte readAccess, byte writeAccess, int recordSize, int maxNumberOfRecords,
                                        int currentNumberOfRecords, byte numberOfAdditionalAccessRights,
                                        byte[] additionalAccessRights) {
            this(comSettings, readWriteAccess, changeAccess, readAccess, writeAccess, recordSize, maxNumberOfRecords,
                    currentNumberOfRecords);
            withAdditionalAccessRights(numberOfAdditionalAccessRights, additionalAccessRights);
        }
    }

    /** The settings of the transaction MAC file, with its optional transaction MAC counter limit. */
    public static class EV3CTransactionMacFileSettings extends EV3CFileSettings {
        /**
         * Both bytes are copied from the constructor arguments as given.
         */
        public byte commitReaderIdSetting;
        public byte rfu;
        /**
         * The constructor sets neither of these two fields, so the flag starts false and the limit
         * null until their setters are called; they are set independently of each other.
         */
        public boolean tmcLimitEnabled;
        public byte[] tmcLimit;

        /**
         * Fixes the type to TransactionMac; there is no overload with additional access rights, so
         * these start unset.
         */
        public EV3CTransactionMacFileSettings(IDESFireEV1.CommunicationType comSettings, byte readWriteAccess, byte changeAccess,
                                              byte readAccess, byte writeAccess, byte commitReaderIdSetting, byte rfu) {
            super(DESFireEV3File.EV3FileType.TransactionMac, comSettings, readWriteAccess, changeAccess, readAccess, writeAccess);
            this.commitReaderIdSetting = commitReaderIdSetting;
            this.rfu = rfu;
        }

        public boolean isTMCLimitEnabled() { return tmcLimitEnabled; }
        public void setTMCLimitEnabled(boolean value) { tmcLimitEnabled = value; }
        public byte[] getTmcLimit() { return tmcLimit; }
        public void setTmcLimit(byte[] value) { tmcLimit = value; }
    }
}
