package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.CustomModules;

/**
 * NTAG 413 DNA tags, with the DESFire commands of DESFireEV2.
 */
class NTag413DNA extends DESFireEV2 implements INTag413DNA {

    NTag413DNA(CustomModules customModules) {
        super(customModules);
    }
}
