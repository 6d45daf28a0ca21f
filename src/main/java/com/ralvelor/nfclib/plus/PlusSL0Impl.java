package com.ralvelor.nfclib.plus;

import com.ralvelor.nfclib.CustomModules;

/**
 * Plus card in Security Level 0, base of the EV1 and EV2 SL0 cards.
 */
abstract class PlusSL0Impl extends AbstractPlusCard {

	PlusSL0Impl(CustomModules customModules) {
		super(customModules);
	}
}
