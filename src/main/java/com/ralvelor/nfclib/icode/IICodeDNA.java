/*
 * ICODE DNA contract: on top of SLIX2, it adds configuration block access, TAM and MAM
 * authentication and privacy or destroy, each taking an IKeyData with a key id. It also adds EAS
 * and AFI protection, counter protection and extended system information.
 */
package com.ralvelor.nfclib.icode;

import com.ralvelor.nfclib.interfaces.IKeyData;

/**
 * ICODE DNA: configuration blocks, AES authentication (TAM/MAM), privacy and counter protection.
 */
public interface IICodeDNA extends IICodeSLIX2 {

    byte[] readConfigurationBlock(byte flags, byte blockNumber, byte count);

    void writeConfigurationBlock(byte flags, byte blockNumber, byte[] data);

    void authenticateTAM(byte flags, IKeyData keyData, byte keyId);

    void enablePrivacy(byte flags, IKeyData keyData, byte keyId);

    void authenticateMAM(byte flags, IKeyData keyData, byte keyId);

    void destroy(byte flags, IKeyData keyData, byte keyId);

    /**
     * challenge takes only flags and a key id, and readBuffer takes the key data.
     */
    void challenge(byte flags, byte keyId);

    byte[] readBuffer(byte flags, IKeyData keyData, byte keyId);

    void protectEAS();

    void protectEAS(byte flags);

    byte[] getNXPSystemInformation();

    byte[] protectAfi();

    byte[] protectAfi(byte flags);

    /**
     * Counter protection is switched on and off by two methods with no flags overload.
     */
    void enableCounterProtection();

    void disableCounterProtection();

    byte[] getExtendedSystemInformation(byte flags, byte[] parameters);

    void pickRandomID(byte flags);
}
