/*
 * Holds the SDM and tamper status settings that NTAG424DNATTFileSettingsHelper turns into
 * ChangeFileSettings bytes. Each value is both a public field and a getter, and the helper reads
 * only through the getters.
 */
package com.ralvelor.nfclib.desfire;

/** The settings of an NTAG 424 DNA TT data file: SDM options and the tamper status mirror. */
public class NTAG424DNATTFileSettings extends MFPDESFireFile.DataFileSettings {
    /**
     * When false, the helper ignores every other field here and returns the settings bytes
     * unchanged.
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
    public boolean isTTStatusEnabled;
    public boolean isTTStatusEnabled() { return isTTStatusEnabled; }
    /**
     * Needs at least two bytes: the helper takes the high nibble of the second byte as the meta
     * read key and the low nibble as the file read key.
     */
    public byte[] sdmAccessRights;
    public byte[] getSdmAccessRights() { return sdmAccessRights; }
    /**
     * This and the other offsets and lengths are appended by the helper as given, each only when
     * its option and the access rights call for it.
     */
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
    public byte[] ttStatusOffset;
    public byte[] getTtStatusOffset() { return ttStatusOffset; }
}
