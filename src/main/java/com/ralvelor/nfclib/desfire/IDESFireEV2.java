package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.interfaces.IKeyData;

/**
 * DESFire EV2 cards: the EV1 commands and the EV2 features.
 */
public interface IDESFireEV2 extends IDESFireEV1 {

    /** ISO SelectFile with Le 00 when leRequired, and P2 00 (return the FCI) when fciRequired, else P2 0C. */
    byte[] isoSelectFile(boolean leRequired, byte selectionControl, boolean fciRequired, byte[] fileId);

    /** AuthenticateEV2First (0x71) with an AES key; starts EV2 secure messaging with a new TI and CmdCtr 0. */
    void authenticateEV2First(int keyNo, IKeyData key, byte[] pcdCap2);

    /** ReadData (0xAD) in the communication mode of the file's settings; a length of 0 reads to the end. */
    byte[] readData(int fileNo, int offset, int length);

    /** ReadRecords (0xBB) of count records (0: all) from record offset, in the file's communication mode. */
    byte[] readRecords(int fileNo, int offset, int count);

    /** WriteRecord (0x8B) of data at offset of the current record. */
    void writeRecord(int fileNo, int offset, byte[] data, CommunicationType commType);

    /** CommitTransaction (0xC7) with option 01: returns TMC (4 bytes) || TMV (8 bytes). */
    byte[] commitAndGetTransactionMac();

    /** CommitReaderID (0xC8) of a 16-byte TMRI: returns the previous TMRI enciphered by the card (EncTMRI). */
    byte[] commitReaderId(byte[] tmri);

    /**
     * Selects the virtual card of the ISO DF name iid with its VC selection keys: the card's challenge
     * is MACed with vcSelectMacKey and sent in ISO External Authenticate. Returns the VC data
     * deciphered with vcSelectEncKey.
     */
    byte[] selectVirtualCard(byte[] iid, IKeyData vcSelectMacKey, IKeyData vcSelectEncKey);

    /** The 7-byte UID of the production part of GetVersion. */
    byte[] getManufacturerUID();

    /** The storage size of GetVersion in bytes (2^n of its byte 5, n = the 7 high bits). */
    int getTotalMemory();

    /** Whether the GetVersion vendor ID is 0x04 (NXP). */
    boolean isNXP();
}
