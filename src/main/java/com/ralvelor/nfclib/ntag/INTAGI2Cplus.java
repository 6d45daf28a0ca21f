package com.ralvelor.nfclib.ntag;

/**
 * NTAG I2C plus 1K and 2K.
 */
public interface INTAGI2Cplus extends INTagI2C {
	void authenticatePwd(byte[] password, byte[] pack);
}
