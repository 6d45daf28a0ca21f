package com.ralvelor.nfclib.desfire;

/**
 * DESFire EV3 files: their types and settings.
 */
public class DESFireEV3File {

    /** The file type, as coded in the first byte of the file settings. */
    public enum EV3FileType {
        DataStandard, DataBackup, Value, RecordLinear, RecordCyclic, TransactionMac;

        public static EV3FileType get(byte code) {
            return code >= 0 && code < values().length ? values()[code] : null;
        }
    }

    /** The settings common to all EV3 files: type and access rights (key numbers, 14 = free, 15 = never). */
    public static class EV3FileSettings {
        public EV3FileType type;
        public byte readAccess;
        public byte writeAccess;
        public byte readWriteAccess;
        public byte changeAccess;
    }

    /** The settings of a standard data file, with its secure dynamic messaging (SDM) options. */
    public static class StdEV3DataFileSettings extends EV3FileSettings {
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
}
