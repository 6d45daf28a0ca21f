package com.ralvelor.nfclib.interfaces;

import com.ralvelor.nfclib.CardType;

/**
 * A card object of the library.
 */
public interface ICard {
    IReader getReader();

    boolean isNXP();

    byte[] getUID();

    int getTotalMemory();

    CardType getType();

    byte[] getManufacturerUID();

    String getDeliveryType();
}
