/*
 * Converts DESFire EV3C file settings between settings objects and the byte layout the card uses.
 * toByteArray takes the base settings bytes and sets flag bits in the first byte.
 * generateFileSettingBitMapForDESFireEV3C sets those flags on a given array and appends the
 * optional trailing fields: additional access rights, the SDM option and offset fields, and the
 * TMC limit. parse reads a response buffer back into the settings subclass chosen by its first
 * byte, using the same field order. The static block runs initData before any text is decoded,
 * because decryptString needs keyMask and decodeChars needs encodedChars; those two produce the
 * exception messages, log tag and log labels.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.cipher.IntPair;
import com.ralvelor.nfclib.cipher.Marker;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Holds no instance state; every method is static, and the only shared state is the four static
 * fields set once in the static block.
 */
public class DESFireEV3CFileSettingsHelper {
    /**
     * Assigned once in the static block from the output of decryptString.
     */
    private static final String TAG;
    /**
     * Set in the static block after initData and TAG, so it is only usable once class
     * initialisation has finished; parse uses it for bytesToInt and the TransactionMac branch of
     * generateFileSettingBitMapForDESFireEV3C uses it for append.
     */
    static final IUtility mUtility;
    /**
     * XOR-ed into every character that decryptString produces; initData sets it, and the static
     * block calls initData before the first decryptString call.
     */
    private static long keyMask;
    /**
     * Char table filled by initData; decodeChars XORs a fresh copy of it on every call and takes a
     * slice, so the table itself is never modified after initData.
     */
    private static char[] encodedChars;

    /**
     * Starts from the base bytes of EV3CFileSettings.toByteArray and ORs type-specific flags into
     * byte 0: 0x80 when additional access rights are present, 0x40 for SDM (standard data only),
     * and 0x20 for MIFARE Classic support (standard, backup, value) or for the TMC limit
     * (transaction MAC). For example, a standard data file with SDM and additional rights whose
     * base byte 0 is 0x03 becomes 0x03 | 0x40 | 0x80 = 0xC3. The array is changed in place and
     * returned as is.
     */
    public static byte[] toByteArray(DESFireEV3CFile.EV3CFileSettings ev3CFileSettings) {
        // The branch is chosen from the type field, and each branch casts to the matching
        // subclass, so a settings object whose type does not match its class fails with
        // ClassCastException.
        if (DESFireEV3File.EV3FileType.DataStandard == ev3CFileSettings.type) {
            DESFireEV3CFile.EV3CDataFileSettings stdEV3CDataFileSettings = (DESFireEV3CFile.StdEV3CDataFileSettings) ev3CFileSettings;
            byte[] settingsBytes = DESFireEV3CFile.EV3CFileSettings.toByteArray(ev3CFileSettings);
            if (stdEV3CDataFileSettings.isSDMEnabled()) {
                // Only the standard data branch sets the SDM bit; backup, record, value and
                // transaction MAC settings never get 0x40 here.
                settingsBytes[0] |= 0x40;
            }

            if (stdEV3CDataFileSettings.isMifareClassicFileLevelSupportEnabled()) {
                settingsBytes[0] |= 0x20;
            }

            // Only presence is tested: any non-null rights array sets 0x80, even an empty one.
            if (stdEV3CDataFileSettings.getNumberOfAdditionalAccessRights() != null) {
                settingsBytes[0] |= (byte) 0x80;
            }

            return settingsBytes;
        } else if (DESFireEV3File.EV3FileType.DataBackup == ev3CFileSettings.type) {
            DESFireEV3CFile.EV3CDataFileSettings backupEV3CDataFileSettings = (DESFireEV3CFile.BackupEV3CDataFileSettings) ev3CFileSettings;
            byte[] settingsBytes = DESFireEV3CFile.EV3CFileSettings.toByteArray(ev3CFileSettings);

            if (backupEV3CDataFileSettings.isMifareClassicFileLevelSupportEnabled()) {
                settingsBytes[0] |= 0x20;
            }

            if (backupEV3CDataFileSettings.getNumberOfAdditionalAccessRights() != null) {
                settingsBytes[0] |= (byte) 0x80;
            }

            return settingsBytes;
        } else if (DESFireEV3File.EV3FileType.RecordLinear == ev3CFileSettings.type) {
            DESFireEV3CFile.LinearRecordFileSettings linearRecordFileSettings = (DESFireEV3CFile.LinearRecordFileSettings) ev3CFileSettings;
            byte[] settingsBytes = DESFireEV3CFile.EV3CFileSettings.toByteArray(ev3CFileSettings);

            if (linearRecordFileSettings.getNumberOfAdditionalAccessRights() != null) {
                settingsBytes[0] |= (byte) 0x80;
            }

            return settingsBytes;
        } else if (DESFireEV3File.EV3FileType.RecordCyclic == ev3CFileSettings.type) {
            DESFireEV3CFile.CyclicRecordFileSettings cyclicRecordFileSettings = (DESFireEV3CFile.CyclicRecordFileSettings) ev3CFileSettings;
            byte[] settingsBytes = DESFireEV3CFile.EV3CFileSettings.toByteArray(ev3CFileSettings);

            if (cyclicRecordFileSettings.getNumberOfAdditionalAccessRights() != null) {
                settingsBytes[0] |= (byte) 0x80;
            }

            return settingsBytes;
        } else if (DESFireEV3File.EV3FileType.Value == ev3CFileSettings.type) {
            DESFireEV3CFile.ValueFileSettings valueFileSettings = (DESFireEV3CFile.ValueFileSettings) ev3CFileSettings;
            byte[] settingsBytes = DESFireEV3CFile.EV3CFileSettings.toByteArray(ev3CFileSettings);

            if (valueFileSettings.isMifareClassicFileLevelSupportEnabled()) {
                settingsBytes[0] |= 0x20;
            }

            if (valueFileSettings.getNumberOfAdditionalAccessRights() != null) {
                settingsBytes[0] |= (byte) 0x80;
            }

            return settingsBytes;
        } else if (DESFireEV3File.EV3FileType.TransactionMac == ev3CFileSettings.type) {
            DESFireEV3CFile.EV3CTransactionMacFileSettings transMacFileSetting = (DESFireEV3CFile.EV3CTransactionMacFileSettings) ev3CFileSettings;
            byte[] settingsBytes = DESFireEV3CFile.EV3CFileSettings.toByteArray(ev3CFileSettings);

            // Bit 0x20 means TMC limit here, the same bit that marks MIFARE Classic support in the
            // data and value branches; parse reads it back the same way for transaction MAC files.
            if (transMacFileSetting.isTMCLimitEnabled()) {
                settingsBytes[0] |= 0x20;
            }

            return settingsBytes;
        } else {
            // Any other type yields null, so callers must check the result before using it.
            return null;

        }
    }

    /**
     * Takes a settings array already built by the caller, sets the flag bits in byte 0 directly on
     * that array, then appends optional fields in the order parse reads them back, and returns the
     * array produced by the last append. For standard data files the additional rights come first,
     * then the SDM block. Record, backup and value files only get the rights bytes; transaction
     * MAC files only get the TMC limit.
     */
    public static byte[] generateFileSettingBitMapForDESFireEV3C(byte[] settingsByteArray,
                                                                 DESFireEV3CFile.EV3CFileSettings fileSettings) {
        // Uses getType() where toByteArray reads the type field directly; the branches and casts
        // otherwise follow the same scheme.
        if (fileSettings.getType() == DESFireEV3File.EV3FileType.DataStandard) {

            DESFireEV3CFile.EV3CDataFileSettings stdEV3CDataFileSettings = (DESFireEV3CFile.StdEV3CDataFileSettings) fileSettings;
            if (stdEV3CDataFileSettings.getNumberOfAdditionalAccessRights() != null) {
                settingsByteArray[0] = (byte) (settingsByteArray[0] | 0x80);
                // Appends one byte with the number of additional access conditions, followed by
                // the rights array itself.
                settingsByteArray =
                        CustomModules
                                .getUtility()
                                .append(
                                        settingsByteArray,
                                        new byte[]{stdEV3CDataFileSettings.getNumberOfAdditionalAccessConditions()},
                                        stdEV3CDataFileSettings.getNumberOfAdditionalAccessRights());
            }

            // This bit is set on byte 0 of the array returned by the append above, because
            // settingsByteArray was reassigned to it.
            if (stdEV3CDataFileSettings.isMifareClassicFileLevelSupportEnabled()) {
                settingsByteArray[0] = (byte) (settingsByteArray[0] | 0x20);
            }

            if (stdEV3CDataFileSettings.isSDMEnabled()) {
                settingsByteArray[0] = (byte) (settingsByteArray[0] | 0x40);

                // Option bits built here: 0x80 UID mirroring, 0x40 read counter, 0x20 read counter
                // limit, 0x10 encrypted file data. For example, mirroring plus read counter gives
                // 0x80 | 0x40 | 0x01 = 0xC1.
                byte sdmOptions;

                if (stdEV3CDataFileSettings.isUIDMirroringEnabled()) {
                    sdmOptions = (byte) 0x80;
                } else {
                    sdmOptions = 0;
                }

                if (stdEV3CDataFileSettings.isSDMReadCounterEnabled()) {
                    sdmOptions = (byte) (sdmOptions | 0x40);
                }

                if (stdEV3CDataFileSettings.isSDMReadCounterLimitEnabled()) {
                    sdmOptions = (byte) (sdmOptions | 0x20);
                }

                if (stdEV3CDataFileSettings.isSDMEncryptFileDataEnabled()) {
                    sdmOptions = (byte) (sdmOptions | 0x10);
                }

                // Bit 0x01 is set whatever the other options are; parse does not read this bit
                // back.
                sdmOptions = (byte) (sdmOptions | 0x01);

                settingsByteArray = CustomModules.getUtility().append(settingsByteArray, new byte[]{sdmOptions});

                // The SDM access rights are appended as they are; the lines below read index 1, so
                // the array needs at least two bytes or an ArrayIndexOutOfBoundsException follows.
                settingsByteArray = CustomModules.getUtility().append(settingsByteArray, stdEV3CDataFileSettings.getSdmAccessRights());

                // The high nibble of the second rights byte picks the metadata read condition. For
                // example, 0xE3 gives 0x0E, and its low nibble 0x03 is used further down.
                byte sdmMetadataReadAccessCondition = (byte) ((stdEV3CDataFileSettings.getSdmAccessRights()[1] >> 4) & 0xF);

                // The UID offset is written only when mirroring is on and the condition is exactly
                // 0x0E; parse uses the same test, which keeps the offsets aligned.
                if (stdEV3CDataFileSettings.isUIDMirroringEnabled()
                        && sdmMetadataReadAccessCondition == 0x0E) {
                    settingsByteArray = CustomModules.getUtility().append(settingsByteArray,
                            stdEV3CDataFileSettings.getUidOffset());
                }

                if (stdEV3CDataFileSettings.isSDMReadCounterEnabled()
                        && sdmMetadataReadAccessCondition == 0x0E) {
                    settingsByteArray = CustomModules.getUtility().append(settingsByteArray,
                            stdEV3CDataFileSettings.getSdmReadCounterOffset());
                }

                // Conditions 0 to 4 add the PICC data offset instead; because the nibble is masked
                // to 0 to 15, the lower bound always holds, and this case cannot occur together
                // with the two 0x0E cases.
                if (sdmMetadataReadAccessCondition >= 0x00 && sdmMetadataReadAccessCondition <= 0x04) {
                    settingsByteArray = CustomModules.getUtility().append(settingsByteArray,
                            stdEV3CDataFileSettings.getPiccDataOffset());
                }

                // A low nibble of 0x0F leaves out all the MAC-related fields below. For example,
                // rights byte 0x2F appends the PICC data offset but no MAC input offset,
                // encryption fields or MAC offset.
                byte secondHalfOfSdmAccessRights = (byte) (stdEV3CDataFileSettings.getSdmAccessRights()[1] & 0x0F);

                if (secondHalfOfSdmAccessRights != 0x0F) {
                    settingsByteArray = CustomModules.getUtility().append(settingsByteArray,
                            stdEV3CDataFileSettings.getSdmMacInputOffset());
                }

                // Encryption offset and length must sit between the MAC input offset and the MAC
                // offset, because parse reads them at that position.
                if (secondHalfOfSdmAccessRights != 0x0F) {
                    if (stdEV3CDataFileSettings.isSDMEncryptFileDataEnabled()) {
                        settingsByteArray = CustomModules.getUtility().append(settingsByteArray,
                                stdEV3CDataFileSettings.getSdmEncryptionOffset());

                        settingsByteArray = CustomModules.getUtility().append(settingsByteArray,
                                stdEV3CDataFileSettings.getSdmEncryptionLength());
                    }
                }

                if (secondHalfOfSdmAccessRights != 0x0F) {
                    settingsByteArray = CustomModules.getUtility().append(settingsByteArray,
                            stdEV3CDataFileSettings.getSdmMacOffset());
                }

                // The read counter limit is written last and does not depend on either nibble.
                if (stdEV3CDataFileSettings.isSDMReadCounterLimitEnabled()) {
                    settingsByteArray = CustomModules.getUtility().append(settingsByteArray,
                            stdEV3CDataFileSettings.getSdmReadCounterLimit());
                }
            }

        } else if (fileSettings.getType() == DESFireEV3File.EV3FileType.DataBackup) {
            // Backup files set the MIFARE bit before appending the rights, the reverse of the
            // standard branch; either order gives the same byte 0.
            DESFireEV3CFile.EV3CDataFileSettings backupEV3CDataFileSettings = (DESFireEV3CFile.BackupEV3CDataFileSettings) fileSettings;

            if (backupEV3CDataFileSettings.isMifareClassicFileLevelSupportEnabled()) {
                settingsByteArray[0] = (byte) (settingsByteArray[0] | 0x20);
            }

            if (backupEV3CDataFileSettings.getNumberOfAdditionalAccessRights() != null) {
                settingsByteArray[0] = (byte) (settingsByteArray[0] | 0x80);
                settingsByteArray =
                        CustomModules
                                .getUtility()
                                .append(
                                        settingsByteArray,
                                        new byte[]{backupEV3CDataFileSettings.getNumberOfAdditionalAccessConditions()},
                                        backupEV3CDataFileSettings.getNumberOfAdditionalAccessRights());
            }
        } else if (fileSettings.getType() == DESFireEV3File.EV3FileType.RecordCyclic
                || fileSettings.getType() == DESFireEV3File.EV3FileType.RecordLinear) {
            // Both record kinds share RecordFileSettings, so one cast covers linear and cyclic
            // files.
            DESFireEV3CFile.RecordFileSettings recordFileSettings = (DESFireEV3CFile.RecordFileSettings) fileSettings;

            if (recordFileSettings.getNumberOfAdditionalAccessRights() != null) {
                settingsByteArray[0] = (byte) (settingsByteArray[0] | 0x80);
                settingsByteArray =
                        CustomModules
                                .getUtility()
                                .append(
                                        settingsByteArray,
                                        new byte[]{recordFileSettings.getNumberOfAdditionalAccessConditions()},
                                        recordFileSettings.getNumberOfAdditionalAccessRights());
            }
        } else if (fileSettings.getType() == DESFireEV3File.EV3FileType.Value) {
            DESFireEV3CFile.ValueFileSettings valueFileSettings = (DESFireEV3CFile.ValueFileSettings) fileSettings;

            if (valueFileSettings.isMifareClassicFileLevelSupportEnabled()) {
                settingsByteArray[0] = (byte) (settingsByteArray[0] | 0x20);
            }

            if (valueFileSettings.getNumberOfAdditionalAccessRights() != null) {
                settingsByteArray[0] = (byte) (settingsByteArray[0] | 0x80);
                settingsByteArray =
                        CustomModules
                                .getUtility()
                                .append(
                                        settingsByteArray,
                                        new byte[]{valueFileSettings.getNumberOfAdditionalAccessConditions()},
                                        valueFileSettings.getNumberOfAdditionalAccessRights());
            }
        } else if (fileSettings.getType() == DESFireEV3File.EV3FileType.TransactionMac) {

            // This branch only appends the TMC limit and leaves byte 0 alone; the 0x20 flag has to
            // be set already, for example by toByteArray.
            DESFireEV3CFile.EV3CTransactionMacFileSettings transMacFileSetting = (DESFireEV3CFile.EV3CTransactionMacFileSettings) fileSettings;
            if (transMacFileSetting.isTMCLimitEnabled()) {
                settingsByteArray =
                        mUtility
                                .append(
                                        settingsByteArray,
                                        transMacFileSetting.getTmcLimit());
            }
        }

        // For types with no branch the input array comes back unchanged.
        return settingsByteArray;
    }

    /**
     * Dispatches on the file type in byte 0. Byte 1 holds flags and communication settings, byte 2
     * holds read (high nibble) and write (low nibble) access, and byte 3 holds read-and-write
     * (high) and change (low) access. The type-specific fields follow from byte 4. Each branch
     * builds the matching settings subclass; the value and record branches also log the parsed
     * fields at DEBUG level.
     */
    public static DESFireEV3CFile.EV3CFileSettings parse(byte[] resultData) {

        // Only bytes 0 to 5 are guaranteed by this check. Later reads through Arrays.copyOfRange
        // are padded with zeros past the end, but direct indexing beyond the buffer is not.
        if (resultData == null || resultData.length < 6) {
            Object[] decoded = new Object[1];
            // The exception message comes from decryptString, with a key computed from a platform
            // call.
            decryptString("", 61469 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), decoded);
            throw new InvalidResponseLengthException(((String) decoded[0]).intern());
        }

        // Standard and backup files are parsed by one branch because their layout is the same; the
        // flag is kept to choose the subclass later.
        boolean isDataStandardFile = (DESFireEV3File.EV3FileType.get(resultData[0]) == DESFireEV3File.EV3FileType.DataStandard);

        boolean isDataBackupFile = (DESFireEV3File.EV3FileType.get(resultData[0]) == DESFireEV3File.EV3FileType.DataBackup);

        if (isDataStandardFile || isDataBackupFile) {
            // Data files get their communication mode from DESFireUtil, while the value, record
            // and transaction MAC branches pass byte 1 straight to CommunicationType.get.
            IDESFireEV1.CommunicationType commType =
                    DESFireUtil.getCommunicationModeForFile(resultData[1]);

            // Byte 1 flag bits: 0x40 SDM, 0x20 MIFARE Classic support and 0x80 additional access
            // rights; these are the bits toByteArray sets.
            boolean isSecuredDynamicDataEnabled =
                    ((resultData[1] & 0x40) == 0x40);

            boolean isMifareClassicFileLevelSupportEnabled =
                    ((resultData[1] & 0x20) == 0x20);

            // For example, byte 2 = 0x12 and byte 3 = 0x34 give read 1, write 2, read-and-write 3
            // and change 4.
            byte readNWriteAccess =
                    (byte) ((resultData[3] >> 4) & 0x0f);

            byte changeAccess = (byte) (resultData[3] & 0x0f);

            byte readAccess =
                    (byte) ((resultData[2] >> 4) & 0x0f);

            byte writeAccess = ((byte) (resultData[2] & 0x0f));

            // The file size is the three bytes at indexes 4 to 6; a 6-byte response gets a zero
            // third byte from the padding of copyOfRange.
            byte[] fileSizeByteArray = Arrays.copyOfRange(resultData, 4, 7);
            int fileSize = CustomModules.getUtility().bytesToInt(fileSizeByteArray);

            boolean isAdditionalAccessRightsEnabled =
                    ((resultData[1] & 0x80) == 0x80);

            DESFireEV3CFile.EV3CDataFileSettings newFileSettings;

            // The additional rights block is read from offset 8.
            if (isAdditionalAccessRightsEnabled) {
                // Means ADDITIONAL ACCESS RIGHTS flag has been enabled.
                DESFireEV2.AdditionalAccessRightsInfo additionalAccessRightsInfo = DESFireEV2.retrieveAdditionalAccessRightsInfo(resultData, 8);

                if (isDataStandardFile) {
                    newFileSettings =
                            new DESFireEV3CFile.StdEV3CDataFileSettings(commType, readNWriteAccess,
                                    changeAccess, readAccess,
                                    writeAccess, fileSize,
                                    additionalAccessRightsInfo.numberOfAdditionalAccessRights,
                                    additionalAccessRightsInfo.additionalAccessRights);
                } else {
                    newFileSettings =
                            new DESFireEV3CFile.BackupEV3CDataFileSettings(commType, readNWriteAccess,
                                    changeAccess, readAccess, writeAccess, fileSize,
                                    additionalAccessRightsInfo.numberOfAdditionalAccessRights,
                                    additionalAccessRightsInfo.additionalAccessRights);
                }

            } else {
                if (isDataStandardFile) {
                    newFileSettings =
                            new DESFireEV3CFile.StdEV3CDataFileSettings(commType, readNWriteAccess,
                                    changeAccess, readAccess,
                                    writeAccess, fileSize);
                } else {
                    newFileSettings =
                            new DESFireEV3CFile.BackupEV3CDataFileSettings(commType, readNWriteAccess,
                                    changeAccess, readAccess, writeAccess, fileSize);
                }
            }
            // Both flags are set on whichever constructor path was taken.
            newFileSettings.setMifareClassicFileLevelSupport(isMifareClassicFileLevelSupportEnabled);
            newFileSettings.setSDMEnabled(isSecuredDynamicDataEnabled);

            int currentOffset;

            // SDM fields are read only when the SDM bit is set and byte 7 exists. Byte 7 holds the
            // options, bytes 8 to 9 the access rights, and from offset 10 come 3-byte fields in
            // the order generateFileSettingBitMapForDESFireEV3C writes them. For example, options
            // 0xC1 with rights byte 0xE3 give the UID offset at 10, the read counter offset at 13,
            // the MAC input offset at 16 and the MAC offset at 19; there is no encryption field
            // and no limit.
            if(isSecuredDynamicDataEnabled && resultData.length > 7) {

                //Getting SDM option bitmap from the byte at index 7
                byte sdmOptionsBitMap = resultData[7];

                boolean isUIDMirroringEnabled = ((sdmOptionsBitMap & 0x80) == 0x80);

                boolean isSDMReadCounterEnabled = ((sdmOptionsBitMap & 0x40) == 0x40);

                boolean isSDMReadCounterLimitEnabled = ((sdmOptionsBitMap & 0x20) == 0x20);

                boolean isSDMEncryptedFileEnabled = ((sdmOptionsBitMap & 0x10) == 0x10);

                newFileSettings.setUIDMirroringEnabled(isUIDMirroringEnabled);

                newFileSettings.setSDMReadCounterEnabled(isSDMReadCounterEnabled);
                newFileSettings.setSDMReadCounterLimitEnabled(isSDMReadCounterLimitEnabled);
                newFileSettings.setSDMEncryptFileDataEnabled(isSDMEncryptedFileEnabled);

                //Getting SDM Access Rights from the bytes at index 8 and 9
                byte[] sdmAccessRights = Arrays.copyOfRange(resultData, 8, 10);

                newFileSettings.setSdmAccessRights(sdmAccessRights);

                // The same nibble split as in the writer: high nibble for metadata read, low
                // nibble for file read or write.
                byte sdmMetadataReadAccessCondition = (byte)((sdmAccessRights[1] >> 4) & 0x0F);
                byte sdmFileReadWriteAccessCondition = (byte)(sdmAccessRights[1] & 0x0F);

                // 10 is the first index after the two rights bytes; each field read moves the
                // offset on by 3.
                currentOffset = 10;

                if(isUIDMirroringEnabled
                        && sdmMetadataReadAccessCondition == 0x0E) {
                    newFileSettings.setUidOffset(Arrays.copyOfRange(resultData, currentOffset, currentOffset + 3));
                    currentOffset = currentOffset+3;
                }

                if(isSDMReadCounterEnabled &&
                        sdmMetadataReadAccessCondition == 0x0E) {
                    newFileSettings.setSdmReadCounterOffset(Arrays.copyOfRange(resultData, currentOffset, currentOffset + 3));
                    currentOffset = currentOffset+3;
                }

                // The PICC data offset case (conditions 0 to 4) excludes the two 0x0E cases above,
                // so at most one of these kinds of field is read.
                if (sdmMetadataReadAccessCondition >= 0x00 && sdmMetadataReadAccessCondition <= 0x04) {
                    newFileSettings.setPiccDataOffset(Arrays.copyOfRange(resultData, currentOffset, currentOffset + 3));
                    currentOffset = currentOffset+3;
                }

                // The MAC input offset, the optional encryption offset and length, and the MAC
                // offset are read only when the low nibble is not 0x0F.
                if(sdmFileReadWriteAccessCondition != 0x0F) {
                    newFileSettings.setSdmMacInputOffset(Arrays.copyOfRange(resultData, currentOffset, currentOffset + 3));
                    currentOffset = currentOffset+3;

                    if(isSDMEncryptedFileEnabled) {
                        newFileSettings.setSdmEncryptionOffset(Arrays.copyOfRange(resultData, currentOffset, currentOffset + 3));
                        currentOffset = currentOffset+3;

                        newFileSettings.setSdmEncryptionLength(Arrays.copyOfRange(resultData, currentOffset, currentOffset + 3));
                        currentOffset = currentOffset+3;
                    }

                    newFileSettings.setSdmMacOffset(Arrays.copyOfRange(resultData, currentOffset, currentOffset + 3));
                    currentOffset = currentOffset+3;
                }

                // The limit comes last, so the offset is not advanced after it.
                if(isSDMReadCounterLimitEnabled) {
                    newFileSettings.setSdmReadCounterLimit(Arrays.copyOfRange(resultData, currentOffset, currentOffset + 3));
                }
            }
            return newFileSettings;
        } else if (DESFireFile.FileType.get(resultData[0]) == DESFireFile.FileType.Value) {
            boolean isMifareClassicFileLevelSupportEnabled =
                    ((resultData[1] & 0x20) == 0x20);

            DESFireEV3CFile.ValueFileSettings newFileSettings;

            boolean isAdditionalAccessRightsEnabled =
                    ((resultData[1] & 0x80) == 0x80);

            if (isAdditionalAccessRightsEnabled) {
                // Means ADDITIONAL ACCESS RIGHTS flag has been enabled.
                DESFireEV2.AdditionalAccessRightsInfo additionalAccessRightsInfo = DESFireEV2.retrieveAdditionalAccessRightsInfo(resultData, 18);
                // The whole byte 1, flag bits included, is passed to CommunicationType.get.
                IDESFireEV1.CommunicationType commType = IDESFireEV1.CommunicationType.get(resultData[1]);

                byte readNWriteAccess =
                        (byte) (resultData[3] >> 4 & 0x0F);

                byte changeAccess =
                        (byte) (resultData[3] & 0x0F);

                byte readAccess =
                        (byte) ((resultData[2] >> 4) & 0x0F);

                byte writeAccess = ((byte) (resultData[2] & 0x0F));

                int lowerLimit = mUtility.bytesToInt(Arrays.copyOfRange(resultData, 4, 8));
                int upperLimit = mUtility.bytesToInt(Arrays.copyOfRange(resultData, 8, 12));
                int limitedCredit = mUtility.bytesToInt(Arrays.copyOfRange(resultData, 12, 16));
                // Byte 16 is read by direct indexing, so this branch needs at least 17 bytes, more
                // than the 6-byte check at the top guarantees.
                boolean isLimitedCreditEnabled =
                        ((resultData[16] & 0x01) == 0x01);
                boolean isFreeGetValueEnabled =
                        ((resultData[16] & 0x02) == 0x02);

                newFileSettings =
                        new DESFireEV3CFile.ValueFileSettings(commType, readNWriteAccess,
                                changeAccess, readAccess,
                                writeAccess, lowerLimit, upperLimit, limitedCredit,
                                isLimitedCreditEnabled, isFreeGetValueEnabled,
                                additionalAccessRightsInfo.numberOfAdditionalAccessRights,
                                additionalAccessRightsInfo.additionalAccessRights);
            } else {
                IDESFireEV1.CommunicationType commType = IDESFireEV1.CommunicationType.get(resultData[1]);

                byte readNWriteAccess =
                        (byte) (resultData[3] >> 4 & 0x0F);

                byte changeAccess =
                        (byte) (resultData[3] & 0x0F);

                byte readAccess =
                        (byte) ((resultData[2] >> 4) & 0x0F);

                byte writeAccess = ((byte) (resultData[2] & 0x0F));

                int lowerLimit = mUtility.bytesToInt(Arrays.copyOfRange(resultData, 4, 8));
                int upperLimit = mUtility.bytesToInt(Arrays.copyOfRange(resultData, 8, 12));
                int limitedCredit = mUtility.bytesToInt(Arrays.copyOfRange(resultData, 12, 16));
                boolean isLimitedCreditEnabled =
                        ((resultData[16] & 0x01) == 0x01);
                boolean isFreeGetValueEnabled =
                        ((resultData[16] & 0x02) == 0x02);

                newFileSettings =
                        new DESFireEV3CFile.ValueFileSettings(commType, readNWriteAccess,
                                changeAccess, readAccess,
                                writeAccess, lowerLimit, upperLimit, limitedCredit,
                                isLimitedCreditEnabled, isFreeGetValueEnabled);
            }
            // Set after construction, the same way as in the data branch.
            newFileSettings.setMifareClassicFileLevelSupport(isMifareClassicFileLevelSupportEnabled);

            // The logger comes from DESFireCommand.modulesObj, so this branch depends on that
            // object being set up.
            ILogger logger = DESFireCommand.modulesObj.getLogger();

            // The tag and every label are decoded into the same slot decoded[0]; each result must
            // be read and interned before the next decode call overwrites it.
            Object[] decoded = new Object[1];
            decryptString("", 17496 - MotionEvent.axisFromString(""), decoded);
            String logTag = ((String) decoded[0]).intern();
            StringBuilder logMessage = new StringBuilder();
            decodeChars("", false, new int[]{}, decoded);
            // Each label is followed by the field value it belongs to, so the order of the decode
            // calls fixes the layout of the message.
            logMessage.append(((String) decoded[0]).intern()).append(newFileSettings.lowerLimit);
            decodeChars("", true, new int[]{}, decoded);
            logMessage.append(((String) decoded[0]).intern()).append(newFileSettings.upperLimit);
            decryptString("", android.os.Process.getGidForName("") + 35024, decoded);
            logMessage.append(((String) decoded[0]).intern()).append(newFileSettings.changeAccess);
            decryptString("", View.resolveSize(0, 0) + 4861, decoded);
            logMessage.append(((String) decoded[0]).intern()).append(newFileSettings.readAccess);
            // The decode key here depends on the sign of the maximum volume reported by the
            // platform.
            float maxVolume = AudioTrack.getMaxVolume();
            decryptString("", (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 63366, decoded);
            logMessage.append(((String) decoded[0]).intern()).append(newFileSettings.readWriteAccess);
            decodeChars("", true, new int[]{}, decoded);
            logMessage.append(((String) decoded[0]).intern()).append(newFileSettings.writeAccess);
            decodeChars("", false, new int[]{}, decoded);
            logMessage.append(((String) decoded[0]).intern()).append(newFileSettings.comSettings.name());

            // The message is logged at DEBUG level before the settings are returned.
            logger.log(
                    ILogger.LogLevel.DEBUG,
                    logTag,
                    logMessage.toString());

            return newFileSettings;
        } else if (DESFireFile.FileType.get(resultData[0]) == DESFireFile.FileType.RecordLinear) {
            IDESFireEV1.CommunicationType commType =
                    IDESFireEV1.CommunicationType.get(resultData[1]);

            byte readAccess =
                    (byte) ((resultData[2] >> 4) & 0x0F);

            byte writeAccess = ((byte) (resultData[2] & 0x0F));

            byte readNWriteAccess =
                    (byte) (resultData[3] >> 4 & 0x0F);

            byte changeAccess =
                    (byte) (resultData[3] & 0x0F);

            DESFireEV3CFile.LinearRecordFileSettings newFileSettings;

            boolean isAdditionalAccessRightsEnabled =
                    ((resultData[1] & 0x80) == 0x80);

            if (isAdditionalAccessRightsEnabled) {
                DESFireEV2.AdditionalAccessRightsInfo additionalAccessRightsInfo = DESFireEV2.retrieveAdditionalAccessRightsInfo(resultData, 14);

                int recordSize = mUtility.bytesToInt(Arrays.copyOfRange(resultData, 4, 7));
                int maxNumberOfRecords = mUtility
                        .bytesToInt(Arrays.copyOfRange(resultData, 7, 10));

                int currentNumberOfRecords = mUtility
                        .bytesToInt(Arrays.copyOfRange(resultData, 10, 13));

                newFileSettings =
                        new DESFireEV3CFile.LinearRecordFileSettings(commType, readNWriteAccess,
                                changeAccess, readAccess,
                                writeAccess, recordSize, maxNumberOfRecords,
                                currentNumberOfRecords,
                                additionalAccessRightsInfo.numberOfAdditionalAccessRights,
                                additionalAccessRightsInfo.additionalAccessRights);
            } else {
                // The same three fields as the rights path; only the constructor differs.
                int recordSize = mUtility.bytesToInt(Arrays.copyOfRange(resultData, 4, 7));
                int maxNumberOfRecords = mUtility
                        .bytesToInt(Arrays.copyOfRange(resultData, 7, 10));

                int currentNumberOfRecords = mUtility
                        .bytesToInt(Arrays.copyOfRange(resultData, 10, 13));

                newFileSettings =
                        new DESFireEV3CFile.LinearRecordFileSettings(commType, readNWriteAccess,
                                changeAccess, readAccess,
                                writeAccess, recordSize, maxNumberOfRecords,
                                currentNumberOfRecords);
            }

            // Logs the record fields and access nibbles with decoded labels, in the same way as
            // the value branch.
            ILogger logger = DESFireCommand.modulesObj.getLogger();

            Object[] decoded = new Object[1];
            // The decode key is a constant minus Color.red(0).
            decryptString("", 17497 - Color.red(0), decoded);
            String logTag = ((String) decoded[0]).intern();
            StringBuilder logMessage = new StringBuilder();
            decodeChars("", false, new int[]{}, decoded);
            logMessage.append(((String) decoded[0]).intern()).append(newFileSettings.maxNumberOfRecords);
            decodeChars("", false, new int[]{}, decoded);
            logMessage.append(((String) decoded[0]).intern()).append(newFileSettings.recordSize);
            decodeChars("", false, new int[]{}, decoded);
            logMessage.append(((String) decoded[0]).intern()).append(newFileSettings.currentNumberOfRecords);
            decodeChars("", true, new int[]{}, decoded);
            logMessage.append(((String) decoded[0]).intern()).append(newFileSettings.changeAccess);
            float minVolume = AudioTrack.getMinVolume();
            decryptString("", 14923 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), decoded);
            logMessage.append(((String) decoded[0]).intern()).append(newFileSettings.readAccess);
            decodeChars("", true, new int[]{}, decoded);
            logMessage.append(((String) decoded[0]).intern()).append(newFileSettings.readWriteAccess);
            decryptString("", (ViewConfiguration.getScrollDefaultDelay() >> 16) + 62477, decoded);
            logMessage.append(((String) decoded[0]).intern()).append(newFileSettings.writeAccess);
            // The key for the last label depends on the sign of a packed list position.
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            decryptString("", 10486 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1), decoded);
            logMessage.append(((String) decoded[0]).intern()).append(newFileSettings.comSettings.name());

            logger.log(
                    ILogger.LogLevel.DEBUG,
                    logTag,
                    logMessage.toString());

            return newFileSettings;
        } else if (DESFireFile.FileType.get(resultData[0]) == DESFireFile.FileType.RecordCyclic) {
            IDESFireEV1.CommunicationType commType =
                    IDESFireEV1.CommunicationType.get(resultData[1]);

            byte readAccess =
                    (byte) ((resultData[2] >> 4) & 0x0F);

            byte writeAccess = ((byte) (resultData[2] & 0x0F));

            byte readNWriteAccess =
                    (byte) (resultData[3] >> 4 & 0x0F);

            byte changeAccess =
                    (byte) (resultData[3] & 0x0F);

            DESFireEV3CFile.CyclicRecordFileSettings newFileSettings;

            boolean isAdditionalAccessRightsEnabled =
                    ((resultData[1] & 0x80) == 0x80);

            if (isAdditionalAccessRightsEnabled) {
                DESFireEV2.AdditionalAccessRightsInfo additionalAccessRightsInfo = DESFireEV2.retrieveAdditionalAccessRightsInfo(resultData, 14);

                int recordSize = mUtility.bytesToInt(Arrays.copyOfRange(resultData, 4, 7));
                int maxNumberOfRecords = mUtility
                        .bytesToInt(Arrays.copyOfRange(resultData, 7, 10));

                int currentNumberOfRecords = mUtility
                        .bytesToInt(Arrays.copyOfRange(resultData, 10, 13));

                newFileSettings =
                        new DESFireEV3CFile.CyclicRecordFileSettings(commType, readNWriteAccess, changeAccess,
                                readAccess, writeAccess,
                                recordSize, maxNumberOfRecords,
                                currentNumberOfRecords,
                                additionalAccessRightsInfo.numberOfAdditionalAccessRights,
                                additionalAccessRightsInfo.additionalAccessRights);
            } else {
                int recordSize = mUtility.bytesToInt(Arrays.copyOfRange(resultData, 4, 7));
                int maxNumberOfRecords = mUtility
                        .bytesToInt(Arrays.copyOfRange(resultData, 7, 10));

                int currentNumberOfRecords = mUtility
                        .bytesToInt(Arrays.copyOfRange(resultData, 10, 13));

                newFileSettings =
                        new DESFireEV3CFile.CyclicRecordFileSettings(commType, readNWriteAccess, changeAccess,
                                readAccess, writeAccess,
                                recordSize, maxNumberOfRecords,
                                currentNumberOfRecords);
            }

            // Logs the same fields as the linear branch, but with different decode keys.
            ILogger logger = DESFireCommand.modulesObj.getLogger();

            Object[] decoded = new Object[1];
            decryptString("", 17496 - TextUtils.lastIndexOf("", '0', 0), decoded);
            String logTag = ((String) decoded[0]).intern();
            StringBuilder logMessage = new StringBuilder();
            decodeChars("", false, new int[]{}, decoded);
            logMessage.append(((String) decoded[0]).intern()).append(newFileSettings.maxNumberOfRecords);
            decodeChars("", false, new int[]{}, decoded);
            logMessage.append(((String) decoded[0]).intern()).append(newFileSettings.recordSize);
            decodeChars("", true, new int[]{}, decoded);
            logMessage.append(((String) decoded[0]).intern()).append(newFileSettings.currentNumberOfRecords);
            // The keys for the next labels depend on the sign of platform values: a packed group
            // position and the elapsed CPU time.
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            decryptString("", (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 57791, decoded);
            logMessage.append(((String) decoded[0]).intern()).append(newFileSettings.changeAccess);
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            decryptString("", 32322 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1), decoded);
            logMessage.append(((String) decoded[0]).intern()).append(newFileSettings.readAccess);
            decryptString("", Color.green(0) + 46933, decoded);
            logMessage.append(((String) decoded[0]).intern()).append(newFileSettings.readWriteAccess);
            decryptString("", 13159 - Drawable.resolveOpacity(0, 0), decoded);
            logMessage.append(((String) decoded[0]).intern()).append(newFileSettings.writeAccess);
            decodeChars("", true, new int[]{}, decoded);
            logMessage.append(((String) decoded[0]).intern()).append(newFileSettings.comSettings.name());

            logger.log(
                    ILogger.LogLevel.DEBUG,
                    logTag,
                    logMessage.toString());

            return newFileSettings;
        } else if (DESFireFile.FileType.get(resultData[0]) == DESFireFile.FileType.TransactionMac) {
            boolean isTMCLimitEnabled =
                    ((resultData[1] & 0x20) == 0x20);

            IDESFireEV1.CommunicationType commType =
                    IDESFireEV1.CommunicationType.get(resultData[1]);

            byte readAccess =
                    (byte) ((resultData[2] >> 4) & 0x0F);

            byte writeAccess = ((byte) (resultData[2] & 0x0F));

            byte readNWriteAccess =
                    (byte) ((resultData[3] >> 4) & 0x0F);

            byte changeAccess = (byte) (resultData[3] & 0x0F);

            byte commitReaderIdSetting = resultData[4];
            byte rfu = resultData[5];

            DESFireEV3CFile.EV3CTransactionMacFileSettings newFileSettings =
                    new DESFireEV3CFile.EV3CTransactionMacFileSettings(commType, readNWriteAccess,
                            changeAccess, readAccess,
                            writeAccess, commitReaderIdSetting, rfu);

            // The limit is copied only when the flag is set; copyOfRange zero-pads a limit cut
            // short by the end of the buffer.
            if (isTMCLimitEnabled) {
                newFileSettings.setTMCLimitEnabled(true);
                newFileSettings.setTmcLimit(Arrays.copyOfRange(resultData, 6, 10));
            }
            return newFileSettings;
        } else {
            // Any other type byte ends in a UsageException whose message comes from decodeChars.
            Object[] decoded = new Object[1];
            decodeChars(null, true, new int[]{}, decoded);
            throw new UsageException(((String) decoded[0]).intern());
        }
    }

    // Decodes an obfuscated string constant by XOR-ing each char with a position-dependent key.
    private static void decryptString(String inputString, int mask, Object[] outObjectArray) {
        // The same IntPair serves as both the loop index (first) and the key (second).
        char[] buffer = inputString != null ? inputString.toCharArray() : null;
        IntPair key = new IntPair();
        key.second = mask;
        int length = buffer.length;
        long[] localKeyMask = new long[length];
        for (key.first = 0; key.first < buffer.length; key.first++) {
            // The product is formed in long before the XOR, because * binds tighter than ^. For
            // example, char 0x41 at index 2 with key 10 gives 0x41 ^ 20 = 0x55.
            long value = buffer[key.first] ^ (long) key.first * key.second;
            // A fixed constant and keyMask are XOR-ed in, so keyMask must be set by initData
            // before any call.
            localKeyMask[key.first] = 0x5ade2d329c5ef74eL ^ keyMask ^ value;
        }
        char[] decodedChars = new char[length];
        for (key.first = 0; key.first < buffer.length; key.first++) {
            // Narrowing to char keeps only the low 16 bits of each long.
            decodedChars[key.first] = (char) (int) localKeyMask[key.first];
        }
        // The result goes to slot 0 of the caller's array, and callers cast it to String.
        outObjectArray[0] = new String(decodedChars);
    }

    // Decodes an obfuscated string constant from a slice of the shared char table.
    private static void decodeChars(String inputString, boolean isIndexingShouldBeReversed, int[] intArray, Object[] outObjectArray) {
        try {
            // When inputString is null, byteArray stays null and the per-character chain step
            // below is skipped.
            byte[] byteArray = inputString != null ? inputString.getBytes("") : null;
            Marker marker = new Marker();
            // intArray holds start index, length, amount to subtract and rotation, in that order,
            // so it needs at least four entries.
            int startIndexOfEncodedChars = intArray[0];
            int substringLength = intArray[1];
            int charDifferenceValueToBeApplied = intArray[2];
            int rotationFactor = intArray[3];
            char[] charsToBeDecoded = encodedChars;
            // The table is XOR-ed into a new array, truncated to char, on every call, so
            // encodedChars keeps its initial contents.
            if (charsToBeDecoded != null) {
                char[] obtainedCharsToBeDecoded = new char[charsToBeDecoded.length];
                for (int i = 0; i < charsToBeDecoded.length; i++) {
                    obtainedCharsToBeDecoded[i] = (char) (int) (charsToBeDecoded[i] ^ 0x9365ca0f08f604eaL);
                }
                charsToBeDecoded = obtainedCharsToBeDecoded;
            }
            char[] decodedChars = new char[substringLength];
            // Copies the slice from the start index for substringLength characters; a slice past
            // the table end throws, and the catch below rethrows it.
            System.arraycopy(charsToBeDecoded, startIndexOfEncodedChars, decodedChars, 0, substringLength);
            if (byteArray != null) {
                char[] tempCharArray = new char[substringLength];
                marker.markerB = 0;
                char previousEncodedChar = 0;
                // Each output char is twice the table char, plus 1 when the matching byte equals
                // 1, minus the previous output. For example, table char 50 after previous output
                // 30 with byte 0 gives 70.
                while (marker.markerB < substringLength) {
                    if (byteArray[marker.markerB] == 1) {
                        tempCharArray[marker.markerB] = (char) (decodedChars[marker.markerB] * 2 + 1 - previousEncodedChar);
                    } else {
                        tempCharArray[marker.markerB] = (char) (decodedChars[marker.markerB] * 2 - previousEncodedChar);
                    }
                    previousEncodedChar = tempCharArray[marker.markerB];
                    ++marker.markerB;
                }
                decodedChars = tempCharArray;
            }
            // Rotates left by rotationFactor. For example, abcde with factor 2 becomes cdeab: the
            // first two chars move to the end, the rest move to the front.
            if (rotationFactor > 0) {
                char[] tempCharArray = new char[substringLength];
                System.arraycopy(decodedChars, 0, tempCharArray, 0, substringLength);
                int valueToBeSubtracted = substringLength - rotationFactor;
                System.arraycopy(tempCharArray, 0, decodedChars, valueToBeSubtracted, rotationFactor);
                System.arraycopy(tempCharArray, rotationFactor, decodedChars, 0, valueToBeSubtracted);
            }
            // Reversal runs after the rotation, so swapping the two steps would give a different
            // string.
            if (isIndexingShouldBeReversed) {
                char[] tempCharArray = new char[substringLength];
                marker.markerB = 0;
                while (marker.markerB < substringLength) {
                    tempCharArray[marker.markerB] = decodedChars[substringLength - marker.markerB - 1];
                    ++marker.markerB;
                }
                decodedChars = tempCharArray;
            }
            // The subtraction runs last. For example, 'e' minus 3 is 'b'.
            if (charDifferenceValueToBeApplied > 0) {
                marker.markerB = 0;
                while (marker.markerB < substringLength) {
                    decodedChars[marker.markerB] = (char) (decodedChars[marker.markerB] -
                            charDifferenceValueToBeApplied);
                    ++marker.markerB;
                }
            }
            outObjectArray[0] = new String(decodedChars);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sets keyMask first, then fills encodedChars with 544 chars read as a char view of a byte
     * array; ByteBuffer defaults to big-endian, so each char is made from two bytes, high byte
     * first.
     */
    static void initData() {
        try {
            keyMask = 1357835523677287959L;
            int length = 544;
            char[] decodedCharArray = new char[length];
            ByteBuffer.wrap("".getBytes("")).asCharBuffer().get(decodedCharArray, 0, length);
            encodedChars = decodedCharArray;
        } catch (Throwable thrown) {
            // A failure here is rethrown unchecked; when it happens during the static block, class
            // initialisation fails.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so a checked exception passes out without being
        // declared; the RuntimeException return type only lets callers write throw
        // sneakyThrow(...), since the method never returns.
        throw (T) thrown;
    }

    static {
        // Order matters: initData sets keyMask and encodedChars before decryptString runs, and
        // mUtility is assigned last, so a failure in either decode step leaves the class
        // uninitialised.
        initData();
        // The decode key for TAG is a constant plus a platform value shifted right by 16 bits.
        int i = 17497 + (ViewConfiguration.getKeyRepeatDelay() >> 16);
        Object[] obtained = new Object[1];
        decryptString("", i, obtained);
        TAG = ((String) (obtained[0])).intern();
        mUtility = CustomModules.getUtility();
    }
}
