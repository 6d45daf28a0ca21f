package com.ralvelor.nfclib.desfire;

/**
 * DESFire files: their types and the settings GetFileSettings (0xF5) reports.
 */
public class DESFireFile {

    /** The file type, as coded in the first byte of the file settings. */
    public enum FileType {
        DataStandard, DataBackup, Value, RecordLinear, RecordCyclic, TransactionMac;

        public static FileType get(byte code) {
            return code >= 0 && code < values().length ? values()[code] : null;
        }
    }

    /** The settings common to all files: type and access rights (key numbers, 14 = free, 15 = never). */
    public static class FileSettings {
        public FileType type;
        public byte readAccess;
        public byte writeAccess;
        public byte readWriteAccess;
        public byte changeAccess;
    }
}
