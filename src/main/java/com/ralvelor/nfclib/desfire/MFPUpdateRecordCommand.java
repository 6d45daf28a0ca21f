/*
 * Builds a single UpdateRecord APDU (CLA 0x90, INS 0xBA) whose header carries the file number and
 * 3-byte record number, offset and data length, with the record data behind it. The whole write
 * goes out in one APDU, so handleResponse marks execution over once the status check passes. The
 * writeAccess and readWriteAccess bytes decide through isAuthenticationRequired whether both
 * communication-mode methods return Plain or the configured mode. A static initializer loads
 * decodeKey before decryptString builds TAG, and logDebug also gets its log tag from
 * decryptString.
 */
package com.ralvelor.nfclib.desfire;

import android.text.TextUtils;

import com.ralvelor.nfclib.cipher.IntPair;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.ILogger;

/**
 * Performs UpdateRecord
 */
class MFPUpdateRecordCommand extends AbstractMIFAREPrimeCommand {

    /**
     * Static counters shared by all instances, each kept in 0..127 with % 128.
     */
    private static int flowStateA = 0;
    private static int flowStateB = 1;
    private static int flowStateC = 0;
    /**
     * Filled by initDecodeKey; decryptString folds it into every char it produces.
     */
    private static long decodeKey;
    private static final String TAG;
    private static int flowStateD;

    private final byte writeAccess;
    private final byte readWriteAccess;
    private final MFPCard.CommunicationMode communicationMode;
    private final byte[] dataToWrite;
    private final int fileNumber;
    private final int offsetInRecord;
    private final int recordNumber;

    /**
     * Taken from the DESFireLightContext singleton at construction and used by logDebug.
     */
    private final ILogger mLogger;

    static {
        flowStateD = 1;
        // Has to run before the decryptString call below, which reads decodeKey.
        initDecodeKey();

        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        // The key is 51132 minus the sign of the elapsed CPU time, for example 51131 when that
        // time is positive.
        int key = 51132 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
        Object[] result = new Object[1];
        decryptString("", key, result);
        TAG = ((String) result[0]).intern();

        int flowState = flowStateC + 37;
        flowStateD = flowState % 128;
        if (flowState % 2 == 0) {
            throw null;
        }
    }

    MFPUpdateRecordCommand(int fileNumber, int recordNumber,
            int offsetInRecord, byte[] data,
            MFPCard.CommunicationMode communicationMode, byte writeAccess, byte readWriteAccess) {
        this.fileNumber = fileNumber;
        this.recordNumber = recordNumber;
        this.offsetInRecord = offsetInRecord;
        this.dataToWrite = data;
        this.communicationMode = communicationMode;
        this.writeAccess = writeAccess;
        this.readWriteAccess = readWriteAccess;

        /*
         * Initialize this object with required dependencies
         */
        mLogger = DESFireLightContext.getInstance().getLogger();
    }

    @Override
    public MIFAREPrimeAPDU generateAPDU(MFPCard.APDUFormat format) {
        // All four slots are replaced below with arrays of exact length, so the initial 50-byte
        // rows are never sent.
        byte[][] commandParamsList = new byte[4][50];
        int unused = 2 % 2;
        MIFAREPrimeAPDU apdu = new MIFAREPrimeAPDU((byte) 0x90, (byte) 0xBA, (byte) 0x00, (byte) 0x00);

        // Only the low byte of fileNumber is sent.
        commandParamsList[0] = new byte[] { (byte) this.fileNumber };
        // Record number, offset and length each take 3 bytes, so the header is 1 + 3 + 3 + 3 = 10
        // bytes.
        commandParamsList[1] = CustomModules.getUtility().intToBytes(
                this.recordNumber, 3);
        commandParamsList[2] = CustomModules.getUtility().intToBytes(
                this.offsetInRecord, 3);
        commandParamsList[3] = CustomModules.getUtility().intToBytes(
                this.dataToWrite.length, 3);

        // The parts are passed in the order file number, record, offset, length.
        apdu.setCommandHeader(CustomModules.getUtility().append(
                commandParamsList));
        // The record bytes follow the header.
        apdu.setCommandData(dataToWrite);
        int flowState = flowStateD + 51;
        flowStateC = flowState % 128;
        int parity = flowState % 2;

        return apdu;
    }

    @Override
    public void handleResponse(ResponseAPDU responseRapdu) {
        int unused = 2 % 2;

        int flowState = flowStateC + 5;
        flowStateD = flowState % 128;
        int parity = flowState % 2;
        Error.checkForISO7816Error(responseRapdu.getResponseCode());
        // One APDU carries the whole update, so success finishes the command.
        this.setExecutionOver(true);
        int nextState = flowStateC + 11;
        flowStateD = nextState % 128;
        if (nextState % 2 == 0) {
            MFPCard.CommunicationMode communicationMode = null;
            communicationMode.hashCode();
            throw null;
        }
    }

    @Override
    public boolean isAuthenticationRequired() {
        int unused = 2 % 2;
        int flowState = flowStateC + 75;
        int nextState = flowState % 128;
        flowStateD = nextState;
        // When either access byte is 0x0E, no authentication is required and the method returns
        // false.
        if ((flowState % 2 == 0 ? writeAccess != 101 : writeAccess != 0x0E) && readWriteAccess != 0x0E) {
            nextState += 13;
            flowStateC = nextState % 128;
            return nextState % 2 == 0;
        }

        return false;
    }

    @Override
    public MFPCard.CommunicationMode getCommandCommunicationMode(boolean isAPDUWrapped) {
        int unused = 2 % 2;
        int flowState = flowStateC + 41;
        flowStateD = flowState % 128;
        if (flowState % 2 == 0) {
            isAuthenticationRequired();
            throw null;
        }
        // Without authentication the command goes Plain, otherwise in the mode given to the
        // constructor.
        if (!isAuthenticationRequired()) {
            return MFPCard.CommunicationMode.Plain;
        }
        int nextState = flowStateC + 89;
        flowStateD = nextState % 128;
        int parity = nextState % 2;
        return communicationMode;
    }

    @Override
    public MFPCard.CommunicationMode getResponseCommunicationMode(
            boolean isAPDUWrapped) {
        int unused = 2 % 2;
        int flowState = flowStateD + 9;
        flowStateC = flowState % 128;
        int parity = flowState % 2;
        // Responses follow the same rule as commands.
        if (!isAuthenticationRequired()) {
            return MFPCard.CommunicationMode.Plain;
        }

        int nextState = flowStateD + 85;
        flowStateC = nextState % 128;
        if (nextState % 2 != 0) {
            MFPCard.CommunicationMode communicationMode = null;
            communicationMode.hashCode();
            throw null;
        }
        return communicationMode;
    }

    @Override
    public Object returnResponse() {
        int unused = 2 % 2;
        int flowState = flowStateC + 119;
        flowStateD = flowState % 128;
        if (flowState % 2 == 0) {
            int failure = 93 / 0;
        }

        // The command yields no result value.
        return null;
    }

    private void logDebug(String message) {
        int unused = 2 % 2;
        int flowState = flowStateC + 1;
        flowStateD = flowState % 128;
        int parity = flowState % 2;
        ILogger logger = this.mLogger;
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int key = TextUtils.indexOf("", '0', 0, 0) + 51132;
        Object[] result = new Object[1];
        decryptString("", key, result);
        // Logs the message at DEBUG level under the tag that decryptString returns.
        logger.log(level, ((String) result[0]).intern(), message);
        int nextState = flowStateD + 103;
        flowStateC = nextState % 128;
        if (nextState % 2 != 0) {
            MFPCard.CommunicationMode communicationMode = null;
            communicationMode.hashCode();
            throw null;
        }
    }

    /**
     * Decodes a string by XOR-ing each char with its index times the key and a fixed mask.
     */
    private static void decryptString(String string, int i, Object[] objArr) {
        Object elementAt = string;
        int unused = 2 % 2;
        int flowState = flowStateA + 103;
        flowStateB = flowState % 128;
        convert: {
            if (flowState % 2 == 0) {
                int failure = 61 / 0;
                if (string == null) {
                    break convert;
                }
            } else if (string == null) {
                break convert;
            }
            elementAt = string.toCharArray();
            int nextState = flowStateB + 59;
            flowStateA = nextState % 128;
            int parity = nextState % 2;
        }
        // A null string leaves elementAt null, so the cast gives null and cArr.length then fails.
        char[] cArr = (char[]) elementAt;
        IntPair intPair = new IntPair();
        intPair.bitsE = i;
        long[] jArr = new long[cArr.length];
        intPair.bitsD = 0;
        while (intPair.bitsD < cArr.length) {
            int i2 = intPair.bitsD;
            // Each char is XORed with its index times the key and with decodeKey XOR a fixed mask;
            // at index 0 only the fixed part applies.
            jArr[i2] = cArr[i2] ^ ((long) intPair.bitsD * intPair.bitsE) ^ (decodeKey ^ 0x5ADE2D329C5EF74EL);
            intPair.bitsD++;
            int nextState = flowStateA + 15;
            flowStateB = nextState % 128;
            int parity = nextState % 2;
        }
        char[] cArr2 = new char[jArr.length];
        intPair.bitsD = 0;
        while (intPair.bitsD < cArr.length) {
            int i3 = intPair.bitsD;
            // Casting to char keeps only the low 16 bits of each long.
            cArr2[i3] = (char) ((int) jArr[i3]);
            intPair.bitsD++;
        }
        objArr[0] = new String(cArr2);
    }

    static void initDecodeKey() {
        decodeKey = 8153630705645378898L;
    }
}
