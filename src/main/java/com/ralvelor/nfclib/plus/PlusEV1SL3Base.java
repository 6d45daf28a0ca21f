package com.ralvelor.nfclib.plus;

import com.ralvelor.nfclib.CustomModules;

/**
 * Plus EV1 card in Security Level 3, base of the EV1 and EV2 SL3 cards.
 */
abstract class PlusEV1SL3Base extends AbstractPlusCard {

	PlusEV1SL3Base(CustomModules modules) {
		super(modules);
	}
}
