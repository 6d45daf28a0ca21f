package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.CustomModules;

/**
 * DESFire EV3 cards, with the DESFire commands of DESFireEV2.
 */
class DESFireEV3 extends DESFireEV2 implements IDESFireEV3 {

    DESFireEV3(CustomModules customModules) {
        super(customModules);
    }
}
