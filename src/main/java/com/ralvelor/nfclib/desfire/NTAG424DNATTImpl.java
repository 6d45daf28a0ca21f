package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.CustomModules;

/**
 * NTAG 424 DNA TagTamper tags, with the DESFire commands of NTAG424DNAImpl.
 */
class NTAG424DNATTImpl extends NTAG424DNAImpl implements INTAG424DNATT {

    NTAG424DNATTImpl(CustomModules customModules) {
        super(customModules);
    }
}
