package com.ralvelor.nfclib.plus;

import com.ralvelor.nfclib.classic.IMFClassic;

/**
 * A MIFARE Plus card: the security levels, product sub-types, command sets and card details.
 */
public interface IPlus {

    /** Security level the card reports. */
    enum SecurityLevel {
        SL0, SL3, UNKNOWN
    }

    /** Product generation of the card. */
    enum SubType {
        PLUS_EV1, PLUS_EV2
    }

    /** Native commands, or native commands wrapped into ISO 7816 APDUs. */
    enum CommandSet {
        Native, ISO
    }

    /** What getCardDetails reports of a Plus card. */
    class CardDetails extends IMFClassic.CardDetails {
        public byte[] atqa;
        public short sak;
        public byte[] historicalBytes;
        public String securityLevel;
    }
}
