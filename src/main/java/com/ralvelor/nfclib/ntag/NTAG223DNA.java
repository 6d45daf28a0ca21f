package com.ralvelor.nfclib.ntag;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;

/**
 * NTAG 223 DNA: 60 pages of 4 bytes, user pages 4 to 39.
 */
public class NTAG223DNA extends AbstractNTag implements INTAG223DNA {
    int totalMemorySize = 240;
    int totalPages = 60;
    int userPages = 36;
    int pageSize = 4;
    // first page of the tag tamper configuration; the address is not known from the code
    int pagesTTCFGIndex;
    String cardDescription;
    // set by NTAG223DNAStatusDetect; nothing in the code reads them
    int get;
    int getCrypto;

    NTAG223DNA(CustomModules modules) {
        super(modules);
        cardType = CardType.NTAG223DNA;
        userMemory = 144;
        firstUserPage = 4;
        lastUserPage = 39;
        lastPage = 59;
    }

    static byte[] getNTAG223DNAVersion() {
        return NTAG22xConstants.NTAG223DNA_VERSION;
    }
}
