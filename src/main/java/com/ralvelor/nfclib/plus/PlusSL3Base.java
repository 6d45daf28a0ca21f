package com.ralvelor.nfclib.plus;

import com.ralvelor.nfclib.CustomModules;

/**
 * Plus card in Security Level 3.
 */
abstract class PlusSL3Base extends AbstractPlusCard {

	PlusSL3Base(CustomModules modules) {
		super(modules);
	}
}
