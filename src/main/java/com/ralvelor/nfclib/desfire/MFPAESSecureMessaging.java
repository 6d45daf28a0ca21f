/*
 * Protects MIFARE Plus APDUs under an AES session. Outgoing command data may be padded and
 * CBC-encrypted, and then gets an 8-byte truncated CMAC. Incoming responses have their trailing
 * MAC checked and their payload CBC-decrypted when needed. Both directions read keys, the
 * transaction identifier and the command counter from one shared MFPSecureSessionData.
 * encipherCommunicationData increments that counter after building a command, so the matching
 * decipherCommunicationData works with the incremented value. Log text comes from two private
 * string decoders that use static key fields set in the static initializer.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.cipher.AesWordUtil;
import com.ralvelor.nfclib.cipher.Slot;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;

import java.util.Arrays;

/**
 * This class is used for AES secure messaging for Mifare Plus cards.
 */
class MFPAESSecureMessaging implements IMFPSecureMessagingType {

    /**
     * Log tag, decoded once in the static initializer after initKeyWords has set the key fields
     * the decoder reads.
     */
    private static final String TAG;
    private static final boolean enableAuthLogs = false;

    /**
     * Shared session state: the ENC and MAC session keys, the transaction identifier, and the
     * command counter that both directions read and encipherCommunicationData advances.
     */
    private final MFPSecureSessionData mSecureSessionData;
    /**
     * Used only for message bodies: encrypting command data and decrypting encrypted response
     * data, with IVs from calculateIV.
     */
    private final ICryptoGram aesCBCModeCryptoGram;
    /**
     * Used for padding, block size, CMAC computation and IV derivation, never for bodies.
     */
    private final ICryptoGram aesECBModeCryptoGram;
    private final ILogger mLogger;

    /**
     * Stores the collaborators as given and reads the logger from
     * DESFireLightContext.getInstance() at construction time.
     */
    MFPAESSecureMessaging(MFPSecureSessionData mSecureSessionData,
                          ICryptoGram aesCBCModeCryptoGram, ICryptoGram aesECBModeCryptoGram) {
        super();
        this.mSecureSessionData = mSecureSessionData;
        this.aesCBCModeCryptoGram = aesCBCModeCryptoGram;
        this.aesECBModeCryptoGram = aesECBModeCryptoGram;
        mLogger = DESFireLightContext.getInstance().getLogger();
    }

    @Override
    public MIFAREPrimeAPDU encipherCommunicationData(MIFAREPrimeAPDU pdu) {
        int words[] = {};
        int start = ExpandableListView.getPackedPositionGroup(0L) + 32;
        Object holder[] = new Object[1];
        decryptLookupString(words, start, holder);
        logDebug(((String) holder[0]).intern());
        int words2[] = {};
        int start2 = 12 - MotionEvent.axisFromString("");
        Object holder2[] = new Object[1];
        decryptLookupString(words2, start2, holder2);
        logDebug(new StringBuilder().append(((String) holder2[0]).intern()).append(mSecureSessionData).toString());

        if (null == pdu) {
            int words3[] = {};
            int start3 = TextUtils.indexOf("", '0', 0) + 25;
            Object holder3[] = new Object[1];
            decryptLookupString(words3, start3, holder3);
            logDebug(((String) holder3[0]).intern());
            return null;
        }

        int words3[] = {};
        int start3 = -16777190 - Color.rgb(0, 0, 0);
        Object holder3[] = new Object[1];
        decryptLookupString(words3, start3, holder3);
        StringBuilder modeLine = new StringBuilder().append(((String) holder3[0]).intern()).
                append(mSecureSessionData.getCommandCounter());

        int words4[] = {};
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int start4 = (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 31;
        Object holder4[] = new Object[1];
        decryptLookupString(words4, start4, holder4);
        logDebug(modeLine.append(((String) holder4[0]).intern()).
                append(pdu.getCommandCommunicationMode()).toString());

        // The Encrypted case has no break, so encrypted commands also receive a MAC, computed over
        // the ciphertext set at the end of that branch. Encrypted with null data skips encryption
        // but still falls into the MAC case.
        switch (pdu.getCommandCommunicationMode()) {
            case Encrypted:
                if (null != pdu.getCommandData()) {
                    int start5 = View.resolveSize(0, 0) + 17;
                    Object holder5[] = new Object[1];
                    decryptStringData("", start5, holder5);
                    logDebug(new StringBuilder().append(((String) holder5[0]).intern()).
                            append(CustomModules.getUtility().
                                    byteToHexString(pdu.getCommandData())).toString());

                    // The last addPadding argument is 1 when the length is an exact multiple of
                    // the block size and 0 otherwise. With 16-byte blocks, 32 bytes of data takes
                    // the first call and 20 bytes takes the second; both calls use METHOD2.
                    byte[] commandData = (pdu.getCommandData().length % aesECBModeCryptoGram.getBlockSize() == 0) ?
                            aesECBModeCryptoGram.addPadding(pdu.getCommandData(), ICryptoGram.PaddingMethod.METHOD2, 1) :
                            aesECBModeCryptoGram.addPadding(pdu.getCommandData(), ICryptoGram.PaddingMethod.METHOD2, 0);

                    int words6[] = {};
                    long uptime = SystemClock.uptimeMillis();
                    int start6 = 20 - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1);
                    Object holder6[] = new Object[1];
                    decryptLookupString(words6, start6, holder6);
                    logDebug(new StringBuilder().append(((String) holder6[0]).intern()).
                            append(CustomModules.getUtility().byteToHexString(commandData)).toString());

                    // The IV comes from the counter value before the increment at the end, so the
                    // IV and the MAC below use the same counter value.
                    commandData = aesCBCModeCryptoGram.encrypt(mSecureSessionData.getSessionENCKeyData(),
                            calculateCommandIV(), commandData);

                    int start7 = (ViewConfiguration.getTapTimeout() >> 16) + 22;
                    Object holder7[] = new Object[1];
                    decryptStringData("", start7, holder7);
                    logDebug(new StringBuilder().append(((String) holder7[0]).intern()).
                            append(CustomModules.getUtility().byteToHexString(commandData)).toString());

                    // Replacing the body with ciphertext means the MAC case that follows covers
                    // the encrypted bytes.
                    pdu.setCommandData(commandData);
                } else {
                    int words5[] = {};
                    long uptime = SystemClock.uptimeMillis();
                    int start5 = 29 - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1);
                    Object holder5[] = new Object[1];
                    decryptLookupString(words5, start5, holder5);
                    logDebug(((String) holder5[0]).intern());
                }

            case MAC:
                int start5 = (ViewConfiguration.getLongPressTimeout() >> 16) + 17;
                Object holder5[] = new Object[1];
                decryptStringData("", start5, holder5);
                logDebug(((String) holder5[0]).intern());

                IUtility utility = CustomModules.getUtility();
                // The MAC input is INS, the 2-byte counter, the transaction identifier, the
                // header, then the data. In the Encrypted branch with no data, getCommandData is
                // null here, and how append treats a null part is decided by IUtility.
                byte[] macData = utility.append(new byte[][]{
                        new byte[]{pdu.getIns()},
                        CustomModules.getUtility().intToBytes(mSecureSessionData.getCommandCounter(), 2),
                        mSecureSessionData.getTransactionIdentifier(),
                        pdu.getCommandHeader(),
                        pdu.getCommandData()});

                int words6[] = {};
                int start6 = 13 - View.combineMeasuredStates(0, 0);
                Object holder6[] = new Object[1];
                decryptLookupString(words6, start6, holder6);
                logDebug(new StringBuilder().append(((String) holder6[0]).intern()).
                        append(CustomModules.getUtility().byteToHexString(macData)).toString());

                byte[] macBytes = calculateTruncatedMAC(macData);
                int words7[] = {};
                int start7 = Color.alpha(0) + 27;
                Object holder7[] = new Object[1];
                decryptLookupString(words7, start7, holder7);
                logDebug(new StringBuilder().append(((String) holder7[0]).intern()).
                        append(CustomModules.getUtility().byteToHexString(macBytes)).toString());

                // The 8-byte MAC goes after the (possibly encrypted) body, so a 16-byte ciphertext
                // becomes 24 bytes.
                pdu.setCommandData(utility.append(new byte[][]{pdu.getCommandData(), macBytes}));
                break;

            default:
                break;
        }
        // The counter advances only after both the IV and the MAC have used the old value.
        mSecureSessionData.incrementCommandCounter();
        return pdu;
    }

    @Override
    public ResponseAPDU decipherCommunicationData(MIFAREPrimeAPDU commandApdu,
                                                  ResponseAPDU responseApdu) {

        int start = 32 - (KeyEvent.getMaxKeyCode() >> 16);
        Object holder[] = new Object[1];
        decryptStringData("", start, holder);
        logDebug(((String) holder[0]).intern());

        int words2[] = {};
        int start2 = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 13;
        Object holder2[] = new Object[1];
        decryptLookupString(words2, start2, holder2);
        logDebug(new StringBuilder().append(((String) holder2[0]).intern()).
                append(mSecureSessionData).toString());

        if (commandApdu != null && responseApdu != null) {
            // The status check runs on the response code before any mode-specific handling, Plain
            // included.
            verifyResponse(responseApdu.getResponseCode());

            int start5 = 24 - (ViewConfiguration.getEdgeSlop() >> 16);
            Object holder5[] = new Object[1];
            decryptStringData("", start5, holder5);
            logDebug(new StringBuilder().append(((String) holder5[0]).intern()).
                    append(commandApdu.getResponseCommunicationMode()).toString());

            switch (commandApdu.getResponseCommunicationMode()) {
                case Plain:
                    return responseApdu;
                case MAC:
                case Encrypted:
                    // The MAC occupies the last 8 bytes, so 5 bytes of response data throws here,
                    // while exactly 8 means a MAC with no payload.
                    if (null == responseApdu.getResponseData()
                            || responseApdu.getResponseData().length < 8) {
                        int words6[] = {};
                        int start6 = TextUtils.lastIndexOf("", '0', 0) + 47;
                        Object holder6[] = new Object[1];
                        decryptLookupString(words6, start6, holder6);
                        throw new SecurityException(((String) holder6[0]).intern());
                    }
                    // The last 8 bytes of the response carry the truncated MAC.
                    byte[] cmac = Arrays.copyOfRange(responseApdu.getResponseData(),
                            responseApdu.getResponseData().length - 8,
                            responseApdu.getResponseData().length);

                    int words7[] = {};
                    int start7 = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 13;
                    Object holder7[] = new Object[1];
                    decryptLookupString(words7, start7, holder7);
                    logDebug(new StringBuilder().append(((String) holder7[0]).intern()).
                            append(CustomModules.getUtility().byteToHexString(cmac)).toString());

                    // data is null when the response is only the MAC. For example, a length of 8
                    // gives null, and a length of 24 gives the first 16 bytes.
                    byte[] data = responseApdu.getResponseData().length > 8 ?
                            Arrays.copyOfRange(responseApdu.getResponseData(), 0,
                                    responseApdu.getResponseData().length - 8) : null;
                    IUtility utility = CustomModules.getUtility();
                    // The response MAC input starts with SW2 where the command side starts with
                    // INS, and it has no header. Because decryption happens only after this check,
                    // encrypted responses are MACed over their ciphertext.
                    byte[] macData = utility.append(new byte[][]{
                            new byte[]{responseApdu.getSW2()},
                            CustomModules.getUtility().intToBytes(mSecureSessionData.getCommandCounter(), 2),
                            mSecureSessionData.getTransactionIdentifier(),
                            data});

                    // The counter here is the value left by the matching encipherCommunicationData
                    // call, one above the value that command's MAC used.
                    byte[] calculatedMac = calculateTruncatedMAC(macData);
                    int words8[] = {};
                    int start8 = (byte) KeyEvent.getModifierMetaStateMask() + 15;
                    Object holder8[] = new Object[1];
                    decryptLookupString(words8, start8, holder8);
                    logDebug(new StringBuilder().append(((String) holder8[0]).intern()).
                            append(CustomModules.getUtility().byteToHexString(calculatedMac)).toString());

                    // Any differing byte throws before the payload is used or decrypted.
                    if (!Arrays.equals(calculatedMac, cmac)) {
                        int words9[] = {};
                        int start9 = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 29;
                        Object holder9[] = new Object[1];
                        decryptLookupString(words9, start9, holder9);
                        throw new SecurityException(((String) holder9[0]).intern());
                    }

                    // A bare MAC yields a ResponseAPDU with null data that keeps the original
                    // status words.
                    if (responseApdu.getResponseData().length == 8) {
                        return new ResponseAPDU(null,
                                responseApdu.getSW1(), responseApdu.getSW2());
                    }

                    // The length is known to exceed 8 here, so this slice matches the non-null one
                    // taken before the MAC check.
                    data = Arrays.copyOfRange(responseApdu.getResponseData(), 0,
                            responseApdu.getResponseData().length - 8);

                    if (commandApdu.getResponseCommunicationMode() ==
                            MFPCard.CommunicationMode.Encrypted) {
                        // Decryption uses the session ENC key and a response IV, whose label bytes
                        // are swapped relative to the command IV.
                        data = aesCBCModeCryptoGram.decrypt(mSecureSessionData.getSessionENCKeyData(),
                                calculateResponseIV(), data);
                    }
                    responseApdu = new ResponseAPDU(data, responseApdu.getSW1(), responseApdu.getSW2());
                    break;
                default:
                    break;
            }
        } else {
            // If either APDU is null, this returns null without checking the status or touching
            // the session.
            int start5 = 47 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
            Object holder5[] = new Object[1];
            decryptStringData("", start5, holder5);
            logDebug(((String) holder5[0]).intern());
            return null;
        }
        // Reached after MAC or Encrypted unwrapping, or after the default case with the response
        // unchanged.
        return responseApdu;
    }

    // Keeps the odd-indexed bytes of the 16-byte CMAC as the 8-byte MAC.
    private byte[] calculateTruncatedMAC(final byte[] data) {
        // The CMAC is keyed with the session MAC key, not the ENC key used for bodies and IVs.
        byte[] cmac = aesECBModeCryptoGram.getCMAC(mSecureSessionData.getSessionMACKeyData(), data);
        // Copying in place works because the source index i*2+1 is never below i, so each source
        // byte is read before any write reaches it. For example, i=3 copies byte 7 into slot 3.
        for (int i = 0; i < 8; i++) {
            cmac[i] = cmac[i * 2 + 1];
        }
        // Drops the remaining eight bytes, leaving cmac[1], cmac[3] and so on up to cmac[15], in
        // that order.
        cmac = Arrays.copyOfRange(cmac, 0, 8);
        return cmac;
    }

    private byte[] calculateCommandIV() {
        return calculateIV(true);
    }

    private byte[] calculateResponseIV() {
        return calculateIV(false);
    }

    // The IV is the ECB encryption of label || transaction identifier || command counter || zero padding.
    private byte[] calculateIV(boolean forCommand) {
        // Opposite label orders make the command IV and response IV differ even when the counter
        // and transaction identifier are equal.
        byte[] ivLabel;
        if (forCommand) {
            ivLabel = new byte[]{(byte) 0xA5, 0x5A};
        } else {
            ivLabel = new byte[]{0x5A, (byte) 0xA5};
        }
        IUtility utility = CustomModules.getUtility();
        // If the transaction identifier is 4 bytes, the input is 2+4+2+8 = 16 bytes, exactly one
        // AES block.
        byte[] ivInput =
                utility.append(new byte[][]{ivLabel,
                        mSecureSessionData.getTransactionIdentifier(),
                        CustomModules.getUtility().intToBytes(mSecureSessionData.getCommandCounter(), 2),
                        new byte[]{0, 0, 0, 0, 0, 0, 0, 0}});

        // The IV argument is a fresh zero-filled array one block long, and the key is the same ENC
        // session key the body cipher uses.
        byte[] iv = aesECBModeCryptoGram.encrypt(mSecureSessionData.getSessionENCKeyData(),
                new byte[aesECBModeCryptoGram.getBlockSize()], ivInput);
        if (forCommand) {
            int start2 = 16 - (KeyEvent.getMaxKeyCode() >> 16);
            Object holder[] = new Object[1];
            decryptStringData("", start2, holder);
            logDebug(new StringBuilder().append(((String) holder[0]).intern()).
                    append(CustomModules.getUtility().byteToHexString(iv)).toString());
        } else {
            int start2 = 17 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
            Object holder[] = new Object[1];
            decryptStringData("", start2, holder);
            logDebug(new StringBuilder().append(((String) holder[0]).intern()).
                    append(CustomModules.getUtility().byteToHexString(iv)).toString());
        }
        return iv;
    }

    /**
     * Static because it uses no session state; the actual status interpretation lives in
     * Error.checkForISO7816Error.
     */
    private static void verifyResponse(final byte[] data) {
        Error.checkForISO7816Error(data);
    }

    /**
     * Key material for the two string decoders, set only by initKeyWords. keyWords feeds
     * decryptLookupString, and keyA, keyC, keyD and keyG feed decryptStringData.
     */
    private static int[] keyWords;
    private static char keyC;
    private static char keyD;
    private static char keyG;
    private static char keyA;
    private static int opStateNext = 1;
    private static int opState;

    static {
        // Must run before the decode below, which reads keyWords.
        initKeyWords();
        int words[] = {};
        int start = ExpandableListView.getPackedPositionChild(0L) + 22;
        Object holder[] = new Object[1];
        decryptLookupString(words, start, holder);
        TAG = ((String) holder[0]).intern();
    }

    private void logDebug(String msg) {
        // Authentication logging is switched off, so messages are dropped.
    }

    // Decodes an obfuscated string stored as pairs of 32-bit words.
    private static void decryptLookupString(int[] input, int length, Object[] holder) {
        // Each pair of input ints is one 64-bit block that goes through 16 Feistel rounds: XOR
        // with a subkey, then roundFunction. A final swap and XORs with subKeys[16] and
        // subKeys[17] follow. Each block yields four chars, and holder[0] gets the first length
        // chars.
        AesWordUtil app = new AesWordUtil();
        char[] in = new char[4];
        char[] output = new char[input.length * 2];
        int[] tempKey = keyWords;
        if (tempKey != null) {
            int l = tempKey.length;
            int[] localTempKey = new int[l];
            int localOp = opState + 13;
            opStateNext = localOp % 128;
            for (int i = 0; i < l; i++) {
                // Unmasking writes into a fresh copy, so the static keyWords array itself stays
                // unchanged. The int cast keeps only the low 32 bits of the long XOR.
                localTempKey[i] = (int) (tempKey[i] ^ 0x48270871cceb0bb9L);
            }
            tempKey = localTempKey;
        }
        int keyLength = tempKey.length;
        int[] subKeys = new int[keyLength];
        int[] realKey = keyWords;
        if (realKey != null) {
            int localOp2 = opState + 93;
            opStateNext = localOp2 % 128;
            int realKeyLength;
            realKeyLength = realKey.length;
            int[] localRealKey = new int[realKeyLength];
            for (int j = 0; j < realKeyLength; j++) {
                localRealKey[j] = (int) (realKey[j] ^ 0x48270871cceb0bb9L);
            }
            realKey = localRealKey;
        }
        System.arraycopy(realKey, 0, subKeys, 0, keyLength);
        app.bitsD = 0;
        while (app.bitsD < input.length) {
            // Splitting each int into high and low chars and rejoining them yields the original
            // int, so bitsE and bitsA equal input[d] and input[d+1].
            in[0] = (char) (input[app.bitsD] >> 16);
            in[1] = (char) input[app.bitsD];
            in[2] = (char) (input[app.bitsD + 1] >> 16);
            in[3] = (char) input[app.bitsD + 1];
            app.bitsE = (in[0] << 16) + in[1];
            app.bitsA = (in[2] << 16) + in[3];
            // toggleKeyOrder is called before the rounds and again after the output words are
            // taken, bracketing every block; its effect on subKeys is defined in AesWordUtil.
            AesWordUtil.toggleKeyOrder(subKeys);
            for (int i = 0; i < 16; i++) {
                int localOp3 = opState + 53;
                opStateNext = localOp3 % 128;
                app.bitsE ^= subKeys[i];
                app.bitsA ^= AesWordUtil.roundFunction(app.bitsE);
                int temp = app.bitsE;
                app.bitsE = app.bitsA;
                app.bitsA = temp;
            }
            int temp = app.bitsE;
            app.bitsE = app.bitsA;
            app.bitsA = temp;
            app.bitsA ^= subKeys[16];
            app.bitsE ^= subKeys[17];
            final int g = app.bitsE;
            final int h = app.bitsA;
            in[0] = (char) (app.bitsE >>> 16);
            in[1] = (char) app.bitsE;
            in[2] = (char) (app.bitsA >>> 16);
            in[3] = (char) app.bitsA;
            AesWordUtil.toggleKeyOrder(subKeys);
            // Each input int gives two chars, so output indexes are bitsD*2. For example, the
            // block at bitsD = 2 fills output[4] to output[7].
            output[app.bitsD * 2] = in[0];
            output[app.bitsD * 2 + 1] = in[1];
            output[app.bitsD * 2 + 2] = in[2];
            output[app.bitsD * 2 + 3] = in[3];
            app.bitsD += 2;
            int localOp4 = opState + 115;
            opStateNext = localOp4 % 128;
        }
        // Only the first length chars are kept, which trims the tail of the last block.
        holder[0] = new String(output, 0, length);
    }

    // Decodes an obfuscated string stored as pairs of characters.
    private static void decryptStringData(String data, int length, Object[] holder) {
        char[] local = null;
        int localOp = opState;
        int localOpNext = localOp + 3;
        opStateNext = localOpNext % 128;
        if (data != null) {
            int localOp2 = localOp + 15;
            opStateNext = localOp2 % 128;
            local = data.toCharArray();
            int localOp3 = opState + 11;
            opStateNext = localOp3 % 128;
        }
        Slot slot = new Slot();
        char[] edata = new char[local.length];
        slot.slotIndex = 0;
        char[] ebuff = new char[2];
        while (slot.slotIndex < local.length) {
            ebuff[0] = (char) local[slot.slotIndex];
            ebuff[1] = (char) local[slot.slotIndex + 1];
            // sum starts at 58224 and loses 40503 per round, so it is 17721 after the first round.
            // The arithmetic is done in int, and each compound subtraction narrows its result back
            // to char.
            int sum = 58224;
            final int delta = 40503;
            for (int i = 0; i < 16; i++) {
                // Each key char is XORed with the 64-bit constant and cast back to char, so only
                // the low 16 bits take part.
                ebuff[1] -= (ebuff[0] + sum) ^ ((char) (ebuff[0] << 4) + (char) (keyA ^ 0xebabe605337844f0L)) ^ ((char) (ebuff[0] >>> 5) + (char) (keyD ^ 0xebabe605337844f0L));
                ebuff[0] -= ((ebuff[1] + sum) ^ ((char) (ebuff[1] << 4) + (char) (keyC ^ 0xebabe605337844f0L))) ^ ((char) (ebuff[1] >>> 5) + (char) (keyG ^ 0xebabe605337844f0L));
                sum = sum - delta;
            }
            edata[slot.slotIndex] = (char) ebuff[0];
            edata[slot.slotIndex + 1] = (char) ebuff[1];
            slot.slotIndex += 2;
        }
        holder[0] = new String(edata, 0, length);
    }

    /**
     * Sets all five decoder key fields. The static initializer calls it before TAG is decoded, and
     * it assigns keyWords an empty array.
     */
    static void initKeyWords() {
        keyWords = new int[]{};
        keyG = '\u0207';
        keyA = '\u6a1f';
        keyC = '\u479d';
        keyD = '\uc8c5';
    }
}
