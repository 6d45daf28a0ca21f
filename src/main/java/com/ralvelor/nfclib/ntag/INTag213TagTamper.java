/*
 * Declares NTAG 213 TagTamper operations on top of INTag210u: version and tag tamper status reads,
 * password programming and authentication, fast reads, configuration bytes, mirroring, password
 * limits, page locking and writing a custom tag tamper message.
 */
package com.ralvelor.nfclib.ntag;

/**
 * NTAG 213 TagTamper.
 */
public interface INTag213TagTamper extends INTag210u {
    NTag203x.CardDetails getCardDetails();

    byte[] getVersion();

    byte[] readTTStatus();

    void programPWDPack(byte[] password, byte[] pack);

    byte[] readCounter();

    void authenticatePwd(byte[] password, byte[] pack);

    boolean isPwdAuthenticated();

    byte[] fastRead(int startPage, int endPage);

    byte[] getConfigBytes();

    void writeConfigBytes(byte[] configBytes);

    void lockTheConfiguration();

    void enableCounter(boolean isEnabled);

    /**
     * MirrorType here is the package-level enum with tag tamper bits, whose ordinal is its 3-bit
     * mirror code.
     */
    void enableMirroring(MirrorType mirrorType, int pageAddress, byte byteAddress);

    void setMirrorPage(int mirrorPage);

    void enablePasswordProtection(boolean isReadProtectionEnabled, int pageAddress);

    void setNegativePwdLimit(byte error);

    void enableConfigPwdProtection(boolean isWriteProtectionEnabled);

    void lockBlockOfPage(int pageAddress);

    boolean isBlockOfPageLocked(int pageAddress);

    void blockDynamicLocking(int pageAddress);

    void lockTheBlockingOfAllDynamicPages();

    void writeCustomTTMessage(byte[] tagTamperMessage);
}
