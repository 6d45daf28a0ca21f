package com.ralvelor.nfclib.classic;

/**
 * A MIFARE Classic EV1 card: the Classic operations plus the originality check and the load
 * modulation setting.
 */
public interface IMFClassicEV1 extends IMFClassic {

    boolean doOriginalityCheck();

    boolean setLoadModulationStrength(byte[] keyA, EnumLoadModulation loadModulation);

    enum EnumLoadModulation {
        EnumLoadModulationLow, EnumLoadModulationHigh
    }
}
