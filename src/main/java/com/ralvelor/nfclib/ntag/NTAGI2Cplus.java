package com.ralvelor.nfclib.ntag;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;

/**
 * NTAG I2C plus 1K and 2K.
 */
class NTAGI2Cplus extends NTagI2C implements INTAGI2Cplus {
	// GET_VERSION replies (empty here, as the other version tables)
	private static final byte[] VERSION_1K = {};
	private static final byte[] VERSION_2K = {};

	NTAGI2Cplus(CustomModules module, CardType type) {
		super(module, type);
	}

	static byte[] getNTagI2CPlus1KVersion() {
		return VERSION_1K;
	}

	static byte[] getNTagI2CPlus2KVersion() {
		return VERSION_2K;
	}
}
