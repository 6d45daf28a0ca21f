package com.ralvelor.nfclib.icode;

/**
 * ICODE SLI-L: destroy and privacy commands.
 */
public interface IICodeSLIL extends IICode {

    @Deprecated
    byte[] destroy();

    byte[] destroy(byte flags);

    @Deprecated
    byte[] enablePrivacy();

    byte[] enablePrivacy(byte flags);
}
