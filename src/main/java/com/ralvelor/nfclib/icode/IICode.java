/*
 * Minimum contract of every ICODE tag object: its reader, type and block size, and single-block
 * read and write, each taking a request flags byte.
 */
package com.ralvelor.nfclib.icode;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.interfaces.IReader;

/**
 * Operations common to every ICODE tag.
 */
public interface IICode {

    IReader getReader();

    CardType getType();

    int getBlocksize();

    byte[] readSingleBlock(byte flags, byte blockNumber);

    void writeSingleBlock(byte flags, byte blockNumber, byte[] data);
}
