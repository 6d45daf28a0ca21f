package com.ralvelor.nfclib.desfire;

/**
 * Files of the DESFire-based tags (NTAG 424 DNA): their types and settings.
 */
public class MFPDESFireFile {

    /** The file type, as coded in the first byte of the file settings (0 = data, 5 = transaction MAC). */
    public enum FileType {
        DATA_FILE, TRANSACTION_MAC_FILE;

        public static FileType get(byte code) {
            return code == 0 ? DATA_FILE : code == 5 ? TRANSACTION_MAC_FILE : null;
        }

        public byte getFileType() {
            return (byte) (this == DATA_FILE ? 0 : 5);
        }
    }

    /** The settings common to all files: type, communication mode and access rights (key numbers). */
    public static class FileSettings {
        public FileType fileType;
        public MFPCard.CommunicationMode communicationMode;
        public byte readAccess;
        public byte writeAccess;
        public byte readWriteAccess;
        public byte changeAccess;

        public MFPCard.CommunicationMode getCommunicationMode() {
            return communicationMode;
        }

        public byte getWriteAccess() {
            return writeAccess;
        }

        public FileType getFileType() {
            return fileType;
        }

        public byte getChangeAccess() {
            return changeAccess;
        }

        /** The file option (communication mode in bits 0-1) and the access rights, read/write-and-change byte first as ChangeFileSettings takes them. */
        public static byte[] toByteArray(FileSettings settings) {
            byte option = (byte) (settings.communicationMode == MFPCard.CommunicationMode.MAC ? 1
                    : settings.communicationMode == MFPCard.CommunicationMode.Encrypted ? 3 : 0);
            return new byte[]{option, (byte) ((settings.readWriteAccess << 4) | (settings.changeAccess & 0x0F)),
                    (byte) ((settings.readAccess << 4) | (settings.writeAccess & 0x0F))};
        }
    }

    /** The settings of a data file. */
    public static class DataFileSettings extends FileSettings {
        public int fileSize;

        public DataFileSettings() {
        }

        public void setFileSize(int fileSize) {
            this.fileSize = fileSize;
        }

        public DataFileSettings(MFPCard.CommunicationMode cm, byte rw, byte change, byte read, byte write) {
            fileType = FileType.DATA_FILE;
            communicationMode = cm;
            readWriteAccess = rw;
            changeAccess = change;
            readAccess = read;
            writeAccess = write;
        }
    }

    /** The settings of the transaction MAC file. */
    public static class TransactionMACFileSettings extends FileSettings {
        public boolean excludeUnAuthenticatedOpEnabled;
        public boolean tmcLimitConfigEnabled;
        public byte[] tmcLimit;

        public boolean isExcludeUnAuthenticatedOpEnabled() {
            return excludeUnAuthenticatedOpEnabled;
        }

        public boolean isTMCLimitConfigEnabled() {
            return tmcLimitConfigEnabled;
        }

        public byte[] getTMCLimit() {
            return tmcLimit;
        }
    }
}
