package com.ralvelor.nfclib.desfire;

/**
 * DESFire EV3C files: their settings, typed as EV3 files.
 */
public class DESFireEV3CFile {

    /** The settings common to all EV3C files: type and access rights (key numbers, 14 = free, 15 = never). */
    public static class EV3CFileSettings {
        public DESFireEV3File.EV3FileType type;
        public byte readAccess;
        public byte writeAccess;
        public byte readWriteAccess;
        public byte changeAccess;
    }

    /** The settings of a data file, with its secure dynamic messaging (SDM) options. */
    public static class EV3CDataFileSettings extends EV3CFileSettings {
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
    }
}
