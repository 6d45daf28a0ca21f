/*
 * Extends the file option and access bytes in data with the SDM option byte, the SDM access rights
 * and the offsets each enabled option needs, in the order they are sent. The access-rights nibbles
 * decide which offsets follow, and the tamper status offset comes right after the PICC data
 * offset.
 */
package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.IUtility;

/**
 * Builds the SDM part of ChangeFileSettings for NTAG 424 DNA TT files, as NTAG424DNAFileSettingsHelper does for
 * NTAG 424 DNA, with the tamper status mirror (SDM option bit 3, offset after the PICC data offset).
 */
final class NTAG424DNATTFileSettingsHelper {

    private NTAG424DNATTFileSettingsHelper() {
    }

    static byte[] generateFileSettingBitMapForNTAG424DNATT(byte[] data, MFPDESFireFile.FileSettings fileSettings) {
        // The cast requires the TT subclass; any other FileSettings throws ClassCastException.
        NTAG424DNATTFileSettings settings = (NTAG424DNATTFileSettings) fileSettings;
        if (!settings.isSDMEnabled()) {
            return data;
        }
        IUtility utility = CustomModules.getUtility();
        // Sets bit 6 of the file option byte in the caller's own array, before append builds a new
        // one.
        data[0] |= 0x40;
        // Bit 0 is always set; for example, UID mirroring, read counter and tamper status give
        // 0x01|0x80|0x40|0x08 = 0xC9.
        byte options = 0x01;
        if (settings.isUIDMirroringEnabled()) {
            options |= (byte) 0x80;
        }
        if (settings.isSDMReadCounterEnabled()) {
            options |= 0x40;
        }
        if (settings.isSDMReadCounterLimitEnabled()) {
            options |= 0x20;
        }
        if (settings.isSDMEncryptFileDataEnabled()) {
            options |= 0x10;
        }
        if (settings.isTTStatusEnabled()) {
            options |= 0x08;
        }
        data = utility.append(data, new byte[]{options}, settings.getSdmAccessRights());
        // A meta read key of 14 brings the plain UID and counter offsets, 0 to 4 brings the PICC
        // data offset instead, and 15 brings neither.
        int metaRead = settings.getSdmAccessRights()[1] >> 4 & 0xF;
        int fileRead = settings.getSdmAccessRights()[1] & 0xF;
        if (settings.isUIDMirroringEnabled() && metaRead == 14) {
            data = utility.append(data, settings.getUidOffset());
        }
        if (settings.isSDMReadCounterEnabled() && metaRead == 14) {
            data = utility.append(data, settings.getSdmReadCounterOffset());
        }
        if (metaRead <= 4) {
            data = utility.append(data, settings.getPiccDataOffset());
        }
        if (settings.isTTStatusEnabled()) {
            data = utility.append(data, settings.getTtStatusOffset());
        }
        // A file read key of 15 leaves out the MAC input offset, the encryption offset and length,
        // and the MAC offset.
        if (fileRead != 15) {
            data = utility.append(data, settings.getSdmMacInputOffset());
            if (settings.isSDMEncryptFileDataEnabled()) {
                data = utility.append(data, settings.getSdmEncryptionOffset(), settings.getSdmEncryptionLength());
            }
            data = utility.append(data, settings.getSdmMacOffset());
        }
        if (settings.isSDMReadCounterLimitEnabled()) {
            data = utility.append(data, settings.getSdmReadCounterLimit());
        }
        return data;
    }
}
