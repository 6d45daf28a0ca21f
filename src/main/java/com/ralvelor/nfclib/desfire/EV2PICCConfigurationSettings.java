package com.ralvelor.nfclib.desfire;

/**
 * The PICC configuration options DESFire EV2 adds to EV1's: the security flags of option 0, SAK (option 3),
 * secure messaging (option 4), the proximity check capabilities (option 5) and the ISO names (option 6).
 */
public class EV2PICCConfigurationSettings extends EV1PICCConfigurationSettings {
    boolean authVCMandatory;
    boolean pcMandatory;
    byte SAK1;
    byte SAK2;
    boolean disableChainedWriting;
    boolean disableEV1SecureMessaging;
    boolean disableD40SecureMessaging;
    byte pdCap1_2;
    byte pdCap2_5;
    byte pdCap2_6;
    byte[] vcIID;
    byte[] isoDFName;
    byte[] oldIsoDFNameForDamApplication;
    byte[] newIsoDFNameForDamApplication;

    public void setPCDCap(byte pcdCap1, byte pcdCap2, byte pcdCap3) {
        this.pdCap1_2 = pcdCap1;
        this.pdCap2_5 = pcdCap2;
        this.pdCap2_6 = pcdCap3;
        this.option = 5;
    }
}
