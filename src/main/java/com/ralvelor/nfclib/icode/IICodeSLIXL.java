package com.ralvelor.nfclib.icode;

import java.io.UnsupportedEncodingException;

/**
 * ICODE SLIX-L: AFI protection, destroy and privacy with password.
 */
public interface IICodeSLIXL extends IICode {

    byte[] passwordProtectAfi();

    byte[] destroy(byte[] password) throws UnsupportedEncodingException;

    byte[] enablePrivacy(byte[] password) throws UnsupportedEncodingException;
}
