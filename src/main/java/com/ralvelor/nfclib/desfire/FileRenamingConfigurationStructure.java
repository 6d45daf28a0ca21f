package com.ralvelor.nfclib.desfire;

/** Up to two files to renumber and give new ISO file identifiers; -1 marks an unused number. */
public class FileRenamingConfigurationStructure {
    public byte firstFileOldNumber = -1;
    public byte firstFileNewNumber = -1;
    public byte secondFileOldNumber = -1;
    public byte secondFileNewNumber = -1;
    public byte[] firstFileNewID;
    public byte[] secondFileNewID;

    public byte getFirstFileOldNumber() { return firstFileOldNumber; }
    public byte getFirstFileNewNumber() { return firstFileNewNumber; }
    public byte getSecondFileOldNumber() { return secondFileOldNumber; }
    public byte getSecondFileNewNumber() { return secondFileNewNumber; }
    public byte[] getFirstFileNewID() { return firstFileNewID; }
    public byte[] getSecondFileNewID() { return secondFileNewID; }
}
