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
}
