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
}
