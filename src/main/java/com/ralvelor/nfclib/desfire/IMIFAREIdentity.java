/*
 * Declares the operations a MIFARE Identity card offers on top of ICard: authentication,
 * application and virtual card selection, UID and secure token reads, transaction issue and
 * commit, and offline transaction storage. It also nests two value holders. CardDetails gathers
 * card identification data with sentinel defaults, and IssueTransactionParams carries the four
 * byte arrays that the transaction methods take.
 */
package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.interfaces.ICard;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.IReader;

import java.util.Arrays;
import java.util.List;

public interface IMIFAREIdentity extends ICard {

    /**
     * Numeric fields default to -1, arrays to null and strings to empty, so those values mean not
     * filled in.
     */
    public static class CardDetails {
        public String cardName = "";
        public byte[] atqa = null;
        public byte[] uid = null;
        public String deliveryType = "";
        public int majorVersion = -1;
        public int totalMemory = -1;
        public int minorVersion = -1;
        public byte[] historicalBytes = null;
        public int vendorID = -1;
        public int maxTranscieveLength = -1;
        public short sak = 0;
    }

    public static class IssueTransactionParams {
        private final byte[] gpsCoordinates;
        private final byte[] posId;
        private final byte[] transactionSummary;
        private final byte[] unixTime;

        /**
         * Each argument is copied, so later changes to the caller's arrays do not reach this
         * object; a null argument throws NullPointerException when its length is read.
         */
        public IssueTransactionParams(byte[] posId, byte[] unixTime, byte[] gpsCoordinates, byte[] transactionSummary) {
            this.posId = Arrays.copyOfRange(posId, 0, posId.length);
            this.unixTime = Arrays.copyOfRange(unixTime, 0, unixTime.length);
            this.gpsCoordinates = Arrays.copyOfRange(gpsCoordinates, 0, gpsCoordinates.length);
            this.transactionSummary = Arrays.copyOfRange(transactionSummary, 0, transactionSummary.length);
        }

        /**
         * Each getter returns the stored array itself rather than a copy, so a caller that
         * modifies it changes these parameters.
         */
        public byte[] getPosId() {
            return this.posId;
        }

        public byte[] getUnixTime() {
            return this.unixTime;
        }

        public byte[] getGpsCoordinates() {
            return this.gpsCoordinates;
        }

        public byte[] getTransactionSummary() {
            return this.transactionSummary;
        }
    }

    void authenticate(int keyNum, IKeyData keyData);

    byte[] commitTransaction();

    byte[] commitTranscation();

    byte[] getApplicationUID(IKeyData keyData);

    CardDetails getCardDetails();

    MIFAREIdentityValidationAttributes getMIFAREIdentityValidationAttributes(IssueTransactionParams issueTransactionParams, IKeyData readAppKeyData, IKeyData readSecureTokenKeyData, int offset, int length);

    IReader getReader();

    byte[] issueTransaction(IssueTransactionParams issueTransactionParams);

    byte[] readMIFARESecureToken(IKeyData keyData, int offset, int length);

    List<byte[]> readOfflineTransaction();

    byte[] selectMIFAREIdentityAppAndReturnFCI();

    byte[] selectVirtualCard(byte[] iid, IKeyData vcSelectMacKey, IKeyData vcSelectEncKey);

    void writeOfflineTransaction(IssueTransactionParams issueTransactionParams);
}
