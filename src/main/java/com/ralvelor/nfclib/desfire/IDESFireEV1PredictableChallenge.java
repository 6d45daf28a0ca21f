package com.ralvelor.nfclib.desfire;

/**
 * DESFire EV1 commands with a predictable challenge for virtual cards.
 */
public interface IDESFireEV1PredictableChallenge extends IDESFireEV1 {

    void setVCUID(byte[] vcuid);

    void setAID(byte[] aid);

    byte[] getAuthenticationCounter();

    void setAuthenticationCounter(byte[] authenticationCounter);
}
