package com.ralvelor.nfclib.desfire;

/**
 * The enumerations shared by the MIFARE Prime (DESFire Light, NTAG 4xx) commands.
 */
public final class MFPCard {

    private MFPCard() {
    }

    public enum CommunicationMode {Plain, MAC, Encrypted}

    public enum APDUFormat {}

    public enum AuthState {NoAuth, AESAuthMode, LRPAuthMode, Unknown}

    public enum HardwareOption {StrongBackModulation}

    public enum RandomIDType {ISOCompliantRandomID, LegacyRandomID}
}
