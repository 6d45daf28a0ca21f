package com.ralvelor.nfclib.icode;

/**
 * ICODE commands shared by the password-protected tags: get random number and EAS password protection.
 */
public interface IICodeCommon {

    byte[] getRandomNumber();

    byte[] getRandomNumber(byte flags);

    byte[] passwordProtectEas();

    byte[] passwordProtectEas(byte flags);
}
