package com.ralvelor.nfclib.icode;

/**
 * ICODE SLI-S: EPC read, destroy and privacy commands on top of the read/write password commands.
 */
public interface IICodeSLIS extends IICode, IICodeCommon, IICodeSCommon {

    byte[] readEPC(byte addressMode);

    @Deprecated
    byte[] destroy();

    byte[] destroy(byte addrMode);

    @Deprecated
    byte[] enablePrivacy();

    byte[] enablePrivacy(byte addrMode);
}
