package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.CustomModules;

/**
 * DESFire Light cards, with the DESFire commands of DESFireEV1.
 */
class DESFireLightImpl extends DESFireEV1 implements IDESFireLight {

    DESFireLightImpl(CustomModules customModules) {
        super(customModules);
    }
}
