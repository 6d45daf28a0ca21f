/*
 * Declares the Ultralight EV1 operations on top of IUltralight. Unlike IUltralightC, the counter
 * methods take a counter address, and checkTearingEvent checks one addressed counter. Password
 * authentication, signature, version and fast read sit alongside page locking and the
 * configuration lock.
 */
package com.ralvelor.nfclib.ultralight;

/**
 * MIFARE Ultralight EV1: counters, password protection, signature and version.
 */
public interface IUltralightEV1 extends IUltralight {

    boolean isBlockOfPageLocked(int pageAddress);

    void lockBlockOfPage(int pageAddress);

    int counterRead(int address);

    void counterIncrement(int address, int deltaValue);

    boolean checkTearingEvent(int address);

    byte[] authenticatePwd(byte[] password);

    void programPwd(byte[] password);

    void programPack(byte[] pack);

    void enablePasswordProtection(boolean enableProtection, int startPage);

    byte[] readSignature();

    byte[] getVersion();

    byte[] fastRead(int startAddress, int endAddress);

    boolean doOriginalityCheck();

    void lockBlockingOfAllDynamicPages();

    void lockTheConfiguration();

    void setNegativePwdLimit(byte negativeLimit);
}
