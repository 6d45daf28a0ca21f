package com.ralvelor.nfclib.interfaces;

import com.ralvelor.nfclib.CardType;

/**
 * A card reduced to block reads and writes behind one authentication.
 */
public interface ICardLite {

    void authenticate(int index, byte[] key);

    byte[] read(int block, int length);

    void write(int block, byte[] data);

    CardType getCardType();

    IReader getReader();
}
