package com.ralvelor.nfclib.plus;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.classic.IMFClassic;

/**
 * Plus card in Security Level 1, where it answers as a Classic card.
 */
class PlusSL1Impl implements IPlusSL1 {

	private final CustomModules customModules;

	private final IMFClassic classic;

	PlusSL1Impl(CustomModules customModules, IMFClassic classic) {
		this.customModules = customModules;
		this.classic = classic;
	}

	PlusSL1Impl(CustomModules customModules) {
		this(customModules, null);
	}
}
