package com.ralvelor.nfclib.ntag;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.UsageException;
import java.util.Arrays;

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

	// PWD_AUTH (0x1B) with the 4-byte password; the tag answers with its 2-byte PACK.
	@Override
	public void authenticatePwd(byte[] password, byte[] pack) {
		byte[] reply = sendCommand(CustomModules.getUtility().append((byte) 0x1B, password));
		if (pack != null && !Arrays.equals(Arrays.copyOfRange(reply, 0, 2), pack)) {
			throw new UsageException("PACK mismatch");
		}
	}
}
