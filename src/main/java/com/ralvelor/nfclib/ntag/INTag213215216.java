/*
 * Adds counter, mirroring, modulation and password-protection settings to the NTAG 212 operations.
 */
package com.ralvelor.nfclib.ntag;

/**
 * NTAG 213, 215 and 216.
 */
public interface INTag213215216 extends INTag212 {
	int counterRead();

	void enableCounter(boolean enable);

	void enableCounterPwdProtection(boolean enable);

	/**
	 * Uses the four-value MirrorType nested in NTag210, which has no tag tamper mirror bits.
	 */
	void enableMirroring(NTag210.MirrorType mirrorType, int mirrorPage, byte byteInfo);

	void enableModulation(boolean enable);

	void setMemProtectionAndPwdVerificationForReadWriteAccess(byte readWriteAccessPage,
			boolean enablePwdRequiredForWriteAccess);

	void setPwdProtectionForReadWriteAccess(boolean enablePwdReqForReadAccess);

	void setStartPageAddressForPwdAuth(byte pageStart);
}
