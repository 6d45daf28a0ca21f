package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.CustomModules;

/**
 * NTAG 424 DNA tags, with the DESFire commands of DESFireEV2.
 */
class NTAG424DNAImpl extends DESFireEV2 implements INTAG424DNA {

    NTAG424DNAImpl(CustomModules customModules) {
        super(customModules);
    }
}
