package com.ralvelor.nfclib.ntag;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;

/**
 * NTAG I2C 1K and 2K (sector 0: user memory from page 4).
 */
class NTagI2C extends AbstractNTag implements INTagI2C {
	// GET_VERSION replies (empty here, as the other version tables)
	private static final byte[] VERSION_1K = {};
	private static final byte[] SECOND_VERSION_1K = {};
	private static final byte[] VERSION_2K = {};

	NTagI2C(CustomModules module, CardType type) {
		super(module);
		this.cardType = type;
		this.firstUserPage = 4;
		this.lastUserPage = type == CardType.NTagI2C1K ? 0xE1 : 0xFF;
		this.lastPage = type == CardType.NTagI2C1K ? 0xE2 : 0xFF;
	}

	static byte[] getNTagI2C1KVersion() {
		return VERSION_1K;
	}

	static byte[] getNTagI2C1KSecondVersion() {
		return SECOND_VERSION_1K;
	}

	static byte[] getNTagI2C2KVersion() {
		return VERSION_2K;
	}
}
