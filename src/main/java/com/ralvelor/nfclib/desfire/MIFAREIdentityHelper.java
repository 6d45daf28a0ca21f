package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.CustomModules;

/**
 * The DESFire EV2 commands MIFAREIdentity sends to the card.
 */
class MIFAREIdentityHelper extends DESFireEV2 {

    MIFAREIdentityHelper(CustomModules customModules) {
        super(customModules);
    }
}
