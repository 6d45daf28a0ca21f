/*
 * Wraps MIFARE Prime command APDUs in LRP secure messaging and checks and unwraps the responses,
 * using the session master key, transaction identifier and command counter held in the shared
 * MFPSecureSessionData. For each command, encipherCommunicationData must run before
 * decipherCommunicationData, because the first advances the shared command counter and the
 * response MAC is computed over that advanced value. The encryption counter belongs to this object
 * alone: initializeEncryptionDecryptionCounterBy sets it, and both directions advance it, so
 * commands and responses must be handled in the order they are exchanged.
 */
package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.utils.Utilities;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * LRP secure messaging for the MIFARE Prime cards: the MAC is the LRP CMAC under the session master key's
 * updated key 0 (odd bytes kept), the data is enciphered with LRICB under updated key 1, counted by the
 * encryption counter (one step per 16-byte block).
 */
class MFPLRPSecureMessaging implements IMFPSecureMessagingType {

    private final MFPSecureSessionData mSecureSessionData;
    /**
     * LRICB block counter shared by encryption and decryption; crypt advances it by one for every
     * 16-byte block.
     */
    private int encryptionCounter;

    MFPLRPSecureMessaging(MFPSecureSessionData mSecureSessionData, ICryptoGram decDesFireCrypto) {
        this.mSecureSessionData = mSecureSessionData;
    }

    /**
     * Sets the starting LRICB counter and returns this object, so the call can be chained right
     * after construction.
     */
    IMFPSecureMessagingType initializeEncryptionDecryptionCounterBy(int value) {
        encryptionCounter = value;
        return this;
    }

    @Override
    public MIFAREPrimeAPDU encipherCommunicationData(MIFAREPrimeAPDU pdu) {
        if (pdu == null) {
            return null;
        }
        // In Encrypted mode the data is enciphered first and control falls through into the MAC
        // case, so the MAC covers the ciphertext; Plain adds nothing.
        switch (pdu.getCommandCommunicationMode()) {
            case Encrypted:
                if (pdu.getCommandData() != null) {
                    pdu.setCommandData(crypt(pdu.getCommandData(), true));
                }
            case MAC:
                // The MAC input is INS, the command counter as 2 bytes, the transaction
                // identifier, the header and the data as it stands after any enciphering.
                byte[] mac = truncatedMAC(CustomModules.getUtility().append(new byte[]{pdu.getIns()},
                        CustomModules.getUtility().intToBytes(mSecureSessionData.getCommandCounter(), 2),
                        mSecureSessionData.getTransactionIdentifier(), pdu.getCommandHeader(), pdu.getCommandData()));
                pdu.setCommandData(CustomModules.getUtility().append(pdu.getCommandData(), mac));
                break;
            default:
                break;
        }
        // The counter advances for every command, Plain ones included.
        mSecureSessionData.incrementCommandCounter();
        return pdu;
    }

    @Override
    public ResponseAPDU decipherCommunicationData(MIFAREPrimeAPDU commandApdu, ResponseAPDU responseApdu) {
        if (commandApdu == null || responseApdu == null) {
            return null;
        }
        // The status is checked before any MAC, so an error status throws PICCException rather
        // than a MAC failure.
        Error.checkForISO7816Error(responseApdu.getResponseCode());
        if (commandApdu.getResponseCommunicationMode() == MFPCard.CommunicationMode.Plain) {
            return responseApdu;
        }
        byte[] response = responseApdu.getResponseData();
        if (response == null || response.length < 8) {
            throw new SecurityException("response MAC missing");
        }
        // The last 8 bytes are the MAC; for example, 24 response bytes leave 16 data bytes. The
        // MAC input starts with SW2 and uses the counter already advanced by
        // encipherCommunicationData.
        byte[] data = Arrays.copyOf(response, response.length - 8);
        byte[] mac = truncatedMAC(CustomModules.getUtility().append(new byte[]{responseApdu.getSW2()},
                CustomModules.getUtility().intToBytes(mSecureSessionData.getCommandCounter(), 2),
                mSecureSessionData.getTransactionIdentifier(), data));
        if (!Arrays.equals(mac, Arrays.copyOfRange(response, response.length - 8, response.length))) {
            throw new SecurityException("response MAC mismatch");
        }
        // Only non-empty data is deciphered; empty data comes back as null response data.
        if (commandApdu.getResponseCommunicationMode() == MFPCard.CommunicationMode.Encrypted && data.length > 0) {
            data = crypt(data, false);
        }
        return new ResponseAPDU(data.length == 0 ? null : data, responseApdu.getSW1(), responseApdu.getSW2());
    }

    private byte[] truncatedMAC(byte[] data) {
        return Utilities.truncateMac(new Lrp_CMAC(mSecureSessionData.getSecureSessionMasterKeyLRP(), 0).doMac(data));
    }

    private byte[] crypt(byte[] data, boolean encrypt) {
        Lrp_LRICB lricb = new Lrp_LRICB(mSecureSessionData.getSecureSessionMasterKeyLRP(), 1);
        // The counter is passed as 4 big-endian bytes; for example, 2 becomes 00 00 00 02.
        byte[] counter = ByteBuffer.allocate(4).putInt(encryptionCounter).array();
        try {
            byte[] result = encrypt ? lricb.doEnc(counter, 8, data, true) : lricb.doDec(counter, 8, data, true);
            // Encryption advances by output blocks and decryption by input blocks; for example, a
            // 32-byte ciphertext moves the counter by 2.
            encryptionCounter += (encrypt ? result.length : data.length) / 16;
            return result;
        } catch (Exception e) {
            throw new SecurityException(e);
        }
    }
}
