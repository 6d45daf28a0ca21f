package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.CustomModules;

/**
 * DESFire EV3C cards, with the DESFire commands of DESFireEV3.
 */
class DESFireEV3C extends DESFireEV3 implements IDESFireEV3C {

    DESFireEV3C(CustomModules customModules) {
        super(customModules);
    }
}
