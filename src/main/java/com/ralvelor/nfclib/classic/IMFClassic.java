/*
 * Declares what a MIFARE Classic implementation must offer: sector and block geometry, key A or
 * key B sector authentication, block reads and writes, value-block arithmetic, raw transceive, and
 * the card details.
 */
package com.ralvelor.nfclib.classic;

import com.ralvelor.nfclib.interfaces.ICard;

/**
 * A MIFARE Classic card: sector authentication, block reads and writes and value operations.
 */
public interface IMFClassic extends ICard {

    int getSectorCount();

    int getBlockCount();

    int getBlockCountInSector(int sectorIndex);

    int blockToSector(int blockIndex);

    int sectorToBlock(int sectorIndex);

    void authenticateSectorWithKeyA(int sectorIndex, byte[] keyA);

    void authenticateSectorWithKeyB(int sectorIndex, byte[] keyB);

    byte[] readBlock(int blockIndex);

    void writeBlock(int blockIndex, byte[] blockData);

    /**
     * By the MIFARE Classic value-block scheme, increment, decrement and restore work on the
     * card's internal value register, and transfer then writes that register into a block.
     */
    void increment(int blockIndex, int value);

    void decrement(int blockIndex, int value);

    void transfer(int blockIndex);

    void restore(int blockIndex);

    byte[] transceive(byte[] command);

    int getMaxTransceiveLength();

    /**
     * Takes key A, the access bits and key B for the sector's trailer.
     */
    void setAuthConfig(int sectorIndex, byte[] keyA, byte[] accessBits, byte[] keyB);

    void personalizedUid(byte slotNumber);

    byte[] getATQA();

    short getSAK();

    byte[] getManufacturerData();

    CardDetails getCardDetails();

    boolean isFNUID(byte[] uid);

    boolean isRandomUID(byte[] uid);

    /** What getCardDetails reports of the card. */
    class CardDetails {
        public String cardName;
        public String deliveryType;
        public byte[] uid;
        public int maxTranscieveLength;
        public int totalMemory;
        public int vendorID;
    }
}
