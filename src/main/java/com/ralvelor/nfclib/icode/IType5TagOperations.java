package com.ralvelor.nfclib.icode;

/**
 * What the Type 5 NDEF codec needs of a tag: its memory layout and single block access.
 */
interface IType5TagOperations {

    int getBlocksize();

    int getNumBlocks();

    int getTotalMemory();

    byte[] readSingleBlock(byte flags, byte blockNumber);

    void writeSingleBlock(byte flags, byte blockNumber, byte[] data);
}
