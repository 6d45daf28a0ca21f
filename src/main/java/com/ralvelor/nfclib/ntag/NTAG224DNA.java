package com.ralvelor.nfclib.ntag;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;

/**
 * NTAG 224 DNA: 76 pages of 4 bytes, user pages 4 to 55.
 */
public class NTAG224DNA extends AbstractNTag implements INTAG224DNA {
    int totalMemorySize = 304;
    int totalPages = 76;
    int userPages = 52;
    int pageSize = 4;
    // first page of the tag tamper configuration; the address is not known from the code
    int pagesTTCFGIndex;
    String cardDescription;

    NTAG224DNA(CustomModules modules) {
        super(modules);
        cardType = CardType.NTAG224DNA;
        userMemory = 208;
        firstUserPage = 4;
        lastUserPage = 55;
        lastPage = 75;
    }

    static byte[] getNTAG224DNAVersion() {
        return NTAG22xConstants.NTAG224DNA_VERSION;
    }
}
