/*
 * Classifies an NFC tag as MIFARE Classic EV1, MIFARE Classic or unknown, and rejects cards that
 * the clone checks flag. detect confirms the tag is Classic and exposes NfcA, then detectCardType
 * runs cloneCheckClassic before checkClassicEV1. Both checks connect the reader, authenticate
 * sector 0 with the six-byte defaultKey, read block 0 and close the reader again. Their log tags
 * and messages are built at run time by decryptChars and decryptString from key material that the
 * static initializer sets through initConstants. Static counters are shared by every caller: each
 * step adds a constant, stores the result modulo 128, and uses its parity to pick a branch.
 */
package com.ralvelor.nfclib;

import android.graphics.Color;
import android.media.AudioTrack;
import android.nfc.Tag;
import android.nfc.tech.NfcA;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.cipher.CounterState;
import com.ralvelor.nfclib.cipher.Slot;
import com.ralvelor.nfclib.analytics.AnalyticsTracker;
import com.ralvelor.nfclib.classic.IMFClassic;
import com.ralvelor.nfclib.classic.IMFClassicEV1;
import com.ralvelor.nfclib.classic.MFClassic;
import com.ralvelor.nfclib.classic.MFClassicEV1;
import com.ralvelor.nfclib.clonedetection.ClassicCloneDetection;
import com.ralvelor.nfclib.exceptions.CloneDetectedException;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.utils.NxpLogUtils;
import com.ralvelor.nfclib.utils.Utilities;

/**
 * getTag(), inherited from AbstractTagHandler, supplies the tag that every detection path reads.
 */
final class CharTransform extends AbstractTagHandler {

    /**
     * counterB starts at 1 and counterA at 0. Only the two string helpers advance them, each time
     * storing a sum modulo 128.
     */
    private static int counterB = 1;
    private static int counterA;
    private static boolean flagA;
    private static boolean flagB;
    private static final int limitA = 229;
    private static final int limitB = 227;
    private static char keyC;
    private static char keyD;
    private static char keyF;
    private static char keyE;
    /**
     * Lookup table for decryptString. Each entry is XORed with a 64-bit constant and cut to a char
     * before use, so only the constant's low 16 bits, 0x70a2, affect the entry.
     */
    private static char[] keyChars;
    /**
     * decryptString XORs this value with the same 64-bit constant and keeps the low 32 bits as the
     * amount subtracted from each table entry.
     */
    private static int keyG;
    private static final String base64Text = null;
    private static final int blockLength = 0b10000;
    private static final String apduHandlerName = null;
    private static final String exchangeText = null;
    private static final String decodeText = null;
    private static final String readerText = null;
    /**
     * flowCounter and flowState feed each other: a branch adds a constant to one of them and
     * stores the sum modulo 128 in the other.
     */
    private static int flowCounter;
    private static int flowState;

    /**
     * Six 0xFF bytes, set in the static initializer. Both checks use them as key A for sector 0,
     * and cloneCheckClassic also tries them as key B.
     */
    private static byte[] defaultKey;

    @Override
    public final CardType detect(CustomModules myCustomModules)
            throws NxpNfcLibException {
        int zero = 2 % 2;
        // A tag that is not Classic returns UnknownCard before NfcA is requested.
        if (!MFClassic.isClassic(getTag())) {
            int step = flowState + 125;
            flowCounter = step % 128;
            CardType type;
            if (step % 2 != 0) {
                type = CardType.UnknownCard;
                int trap = 11 / 0;
            } else {
                type = CardType.UnknownCard;
            }
            return type;
        }
        // NfcA.get returns null when the tag does not support the NfcA technology, and that case
        // is reported as UnknownCard.
        NfcA nfcA = NfcA.get(getTag());
        if (nfcA == null) {
            CardType type = CardType.UnknownCard;
            int step = flowCounter + 93;
            flowState = step % 128;
            int parity = step % 2;
            return type;
        }
        // Both the NfcA handle and the raw tag are passed on, because checkClassicEV1 reads the
        // UID length through NfcA.
        return detectCardType(nfcA, getTag());
    }

    private static CardType detectCardType(NfcA mfc, Tag mTag) throws CloneDetectedException {
        int zero = 2 % 2;
        // flowCounter is 0 unless another path has changed it, which gives step 91. That is odd,
        // so the first branch runs.
        int step = flowCounter + 91;
        flowState = step % 128;
        if (step % 2 != 0) {
            IMFClassic mfclassic = MFClassic.get(mTag);
            try {
                // The clone check runs before the EV1 probe. A CloneDetectedException here is
                // turned into UnknownCard instead of leaving detect.
                cloneCheckClassic(mfclassic);
            } catch (CloneDetectedException e) {
                return CardType.UnknownCard;
            }
            int nextStep = flowCounter + 59;
            flowState = nextStep % 128;
            if (nextStep % 2 == 0) {
                checkClassicEV1(mfc, mTag);
                ((Object) null).hashCode();
                throw null;
            }
            // EV1 takes priority; MIFAREClassic is the result only when the EV1 probe returns
            // false.
            if (checkClassicEV1(mfc, mTag)) {
                return CardType.MIFAREClassicEV1;
            }
            CardType result = CardType.MIFAREClassic;
            int lastStep = flowCounter + 57;
            flowState = lastStep % 128;
            if (lastStep % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return result;
        }
        IMFClassic mfclassic = MFClassic.get(mTag);
        try {
            cloneCheckClassic(mfclassic);
        } catch (CloneDetectedException e) {
            return CardType.UnknownCard;
        }
        throw null;
    }

    // Throws CloneDetectedException when the UID check or block 0 flags the card.
    private static void cloneCheckClassic(IMFClassic mifareClassic)
            throws CloneDetectedException {
        int zero = 2 % 2;
        // Both clone tests write to this flag, so the reader can be closed before any exception is
        // thrown.
        boolean cloneDetected = false;
        int tagLength = MotionEvent.axisFromString("") + 25;
        Object[] tagResult = new Object[1];
        // Fills tagResult[0] with the log tag used for every close or read failure below.
        decryptChars("", tagLength, tagResult);
        String TAG1 = ((String) tagResult[0]).intern();

        try {
            // The reader must be connected before sector 0 can be authenticated and read.
            mifareClassic.getReader().connect();
            try {
                // Key A is tried first. On any exception the same bytes are tried as key B, and if
                // that also fails, the outer catch logs the error and the card is not flagged.
                mifareClassic.authenticateSectorWithKeyA(0, defaultKey);
            } catch (Exception e) {
                mifareClassic.authenticateSectorWithKeyB(0, defaultKey);
            }
            // Block 0 is read under the sector 0 authentication just obtained.
            byte[] block0 = mifareClassic.readBlock(0);

            byte[] uid = mifareClassic.getUID();
            int uidLabelOffset = ExpandableListView.getPackedPositionGroup(0L) + 127;
            Object[] uidLabel = new Object[1];
            decryptString(null, null, uidLabelOffset, "", uidLabel);
            NxpLogUtils.d(((String) uidLabel[0]).intern(), Utilities.dumpBytes(uid));
            // Only 7-byte UIDs go through checkNxpCard, and a true result marks the card as a
            // clone. Any other UID length clears the flag here.
            if (uid.length == 7 && ClassicCloneDetection.checkNxpCard(uid)) {
                try {
                    mifareClassic.getReader().close();
                } catch (Exception e) {
                    NxpLogUtils.d(TAG1, e.getMessage(), e);
                }
                int step = flowCounter + 109;
                flowState = step % 128;
                int parity = step % 2;
                cloneDetected = true;
            } else {
                cloneDetected = false;
            }
            // The block 0 test runs even when the UID test has already set the flag, and it can
            // only set the flag, never clear it. Either test alone is enough to reject the card.
            if (ClassicCloneDetection.detectCloneCard(block0)) {
                int step = flowState + 13;
                flowCounter = step % 128;
                boolean oddStep = step % 2 != 0;
                try {
                    mifareClassic.getReader().close();
                    if (oddStep) {
                        throw null;
                    }
                } catch (Exception exn) {
                    NxpLogUtils.d(TAG1, exn.getMessage(), exn);
                }
                int nextStep = flowState + 75;
                flowCounter = nextStep % 128;
                int parity = nextStep % 2;
                cloneDetected = true;
            }
            // The reader is closed again on the normal path; close errors are logged and never
            // rethrown.
            try {
                mifareClassic.getReader().close();
            } catch (Exception exn) {
                NxpLogUtils.d(TAG1, exn.getMessage(), exn);
            }
        } catch (Exception e) {
            try {
                mifareClassic.getReader().close();
            } catch (Exception exn) {
                NxpLogUtils.d(TAG1, exn.getMessage(), exn);
            }
            NxpLogUtils.d(TAG1, e.getMessage(), e);
            int step = flowState + 83;
            flowCounter = step % 128;
            int parity = step % 2;
        }

        // Only a flagged card reaches the analytics event and the exception.
        if (!cloneDetected) {
            return;
        }
        AnalyticsTracker instance = AnalyticsTracker.getInstance();
        int eventLength = 72 - KeyEvent.normalizeMetaState(0);
        Object[] eventResult = new Object[1];
        decryptChars("", eventLength, eventResult);
        instance.sendEvent(((String) eventResult[0]).intern());
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int messageOffset = 128 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
        Object[] messageResult = new Object[1];
        decryptString(null, null, messageOffset, "", messageResult);
        String message = ((String) messageResult[0]).intern();
        // The exception leaves detectCardType's try block, where it becomes UnknownCard.
        throw new CloneDetectedException(message);
    }

    // Detects a MIFARE Classic EV1 by memory size, originality check and the manufacturer byte of block 0.
    private static boolean checkClassicEV1(NfcA mfc, Tag tag) throws CloneDetectedException {
        int zero = 2 % 2;
        boolean isTagEV1 = false;
        int tagLength = 24 - View.resolveSize(0, 0);
        Object[] tagResult = new Object[1];
        decryptChars("", tagLength, tagResult);
        String TAG = ((String) tagResult[0]).intern();
        // getClassicEV1 may return null. In that case only a message is logged and the result
        // stays false.
        IMFClassicEV1 mifareClassicEV1 = MFClassicEV1.getClassicEV1(tag);
        if (mifareClassicEV1 != null) {
            // The parity of this step decides which total memory size counts as the 1K case. An
            // even step compares against 1024.
            int step = flowState + 19;
            flowCounter = step % 128;
            int parity = step % 2;
            try {
                ((MFClassicEV1) mifareClassicEV1).getReader().connect();
                int mSize = mifareClassicEV1.getTotalMemory();
                if (mSize == (parity != 0 ? 23907 : 1024)) {
                    mifareClassicEV1.authenticateSectorWithKeyA(0, defaultKey);
                    // A 1K card counts as EV1 only if the originality check passes after key A
                    // authentication.
                    if (mifareClassicEV1.doOriginalityCheck()) {
                        int messageLength = 27 - MotionEvent.axisFromString("");
                        Object[] messageResult = new Object[1];
                        decryptChars("", messageLength, messageResult);
                        NxpLogUtils.d(TAG, ((String) messageResult[0]).intern());
                        isTagEV1 = true;
                    }
                } else if (mSize == 4096) {
                    int sizeStep = flowState + 63;
                    flowCounter = sizeStep % 128;
                    // The UID length decides which block 0 byte holds the manufacturer value. The
                    // parity of sizeStep decides whether a length of 5 or of 4 is tested.
                    boolean uidLenIs5 = sizeStep % 2 != 0
                            ? mfc.getTag().getId().length == 5
                            : mfc.getTag().getId().length == 4;
                    ((MFClassicEV1) mifareClassicEV1).authenticateSectorWithKeyA(0, defaultKey);
                    byte[] block0Data = mifareClassicEV1.readBlock(0);
                    // A 4K card whose block 0 is flagged raises CloneDetectedException inside the
                    // try, before the manufacturer byte is examined.
                    if (ClassicCloneDetection.detectCloneCard(block0Data)) {
                        int messageOffset = ExpandableListView.getPackedPositionGroup(0L) + 127;
                        Object[] messageResult = new Object[1];
                        decryptString(null, null, messageOffset, "", messageResult);
                        String message = ((String) messageResult[0]).intern();
                        throw new CloneDetectedException(message);
                    }
                    int manBits;
                    // A null block, or one shorter than 16 bytes, gives manBits 0, which matches
                    // none of the compared values.
                    if (block0Data != null && block0Data.length >= 16) {
                        // Masking with 0xFF makes the byte unsigned. A stored byte of (byte)0xE3
                        // becomes 227 and matches on the next line.
                        manBits = (uidLenIs5 ? block0Data[8] : block0Data[10]) & 0xFF;
                    } else {
                        manBits = 0;
                    }
                    boolean matched = manBits == 0xe3;
                    if (!matched) {
                        int byteStep = flowState + 11;
                        flowCounter = byteStep % 128;
                        // When the first comparison fails and byteStep is even, 229 is accepted as
                        // well.
                        matched = byteStep % 2 != 0 ? manBits == 19438 : manBits == 229;
                    }
                    if (matched) {
                        int messageLength = View.combineMeasuredStates(0, 0) + 28;
                        Object[] messageResult = new Object[1];
                        decryptChars("", messageLength, messageResult);
                        NxpLogUtils.d(TAG, ((String) messageResult[0]).intern());
                        isTagEV1 = true;
                    }
                }
            } catch (Exception e) {
                NxpLogUtils.d(TAG, e.getMessage(), e);
            }
        } else {
            try {
                int messageOffset = (ViewConfiguration.getScrollBarSize() >> 8) + 127;
                Object[] messageResult = new Object[1];
                decryptString(null, null, messageOffset, "", messageResult);
                NxpLogUtils.d(TAG, ((String) messageResult[0]).intern());
            } catch (Exception e) {
                NxpLogUtils.d(TAG, e.getMessage(), e);
            }
        }
        try {
            // The reader is closed only when it is still connected. A failure while closing is
            // logged, and the computed result is returned unchanged.
            if (mifareClassicEV1 == null || !mifareClassicEV1.getReader().isConnected()) {
                return isTagEV1;
            }
            mifareClassicEV1.getReader().close();
        } catch (Exception e) {
            NxpLogUtils.d(TAG, e.getMessage(), e);
            return isTagEV1;
        }
        int step = flowState + 65;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            int filler = 4 / 3;
        }
        return isTagEV1;
    }

    static {
        // flowState is set before initConstants. flowCounter is still 0 here because nothing
        // assigns it earlier.
        flowState = 1;
        initConstants();
        AndroidCharacter.getMirror('0');
        AudioTrack.getMinVolume();
        TextUtils.getTrimmedLength("");
        ViewConfiguration.getZoomControlsTimeout();
        Color.blue(0);
        // The key is assigned here, so it exists before any detect call uses it.
        defaultKey = new byte[] {
                (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
                (byte) 0xFF, (byte) 0xFF, (byte) 0xFF };
        // With flowCounter at 0, step is 61 and flowState becomes 61. The sum is odd, so the
        // initializer finishes without the throw.
        int step = flowCounter + 61;
        flowState = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    // Maps each input element, last first, through the decoded key table.
    private static void decryptString(String string, int[] intArray, int intValue, String encodeValue, Object[] result) {
        try {
            int zero = 2 % 2;
            // Any exception in this method, including one from getBytes, reaches the catch at the
            // end and is rethrown through sneakyThrow.
            byte[] encodeArray = encodeValue != null ? encodeValue.getBytes("") : null;
            char[] inputCharacters = null;
            if (string != null) {
                int step = counterB + 111;
                counterA = step % 128;
                inputCharacters = string.toCharArray();
                if (step % 2 != 0) {
                    int trap = 16 / 0;
                }
            }
            CounterState outerState = new CounterState();
            char[] localIntervalChars = keyChars;
            if (localIntervalChars != null) {
                int bufferSize = localIntervalChars.length;
                char[] tempBuffer = new char[bufferSize];

                for (int idx = 0; idx < bufferSize; idx++) {
                    int step = counterB + 25;
                    counterA = step % 128;
                    int parity = step % 2;
                    // The long XOR result is narrowed to int and then to char, so each table char
                    // ends up XORed with 0x70a2.
                    tempBuffer[idx] = (char) (int) (localIntervalChars[idx] ^ 0xd423615ab5dc70a2L);
                }
                localIntervalChars = tempBuffer;
            }
            // keyG is sign-extended to long before the XOR; the cast to int keeps the low 32 bits.
            int state = (int) (0xd423615ab5dc70a2L ^ keyG);
            // initConstants sets flagA to true, so this byte-array path runs first. It walks
            // encodeArray from its last element, adds intValue to form the table index and
            // subtracts state from the entry. For example, with three bytes, buffer[0] comes from
            // encodeArray[2].
            if (flagA) {
                outerState.countD = encodeArray.length;
                char[] buffer = new char[outerState.countD];
                outerState.countE = 0;
                while (outerState.countE < outerState.countD) {
                    int step = counterA + 27;
                    counterB = step % 128;
                    int parity = step % 2;
                    buffer[outerState.countE] = (char) (localIntervalChars[encodeArray[outerState.countD - 1 - outerState.countE] + intValue] - state);
                    outerState.countE++;
                }
                result[0] = new String(buffer);
                return;
            }

            // This path is reached only when flagA is false. It reads string characters in reverse
            // and subtracts intValue from each index instead of adding it.
            if (flagB) {
                outerState.countD = inputCharacters.length;
                char[] buffer = new char[outerState.countD];
                outerState.countE = 0;
                while (outerState.countE < outerState.countD) {
                    int step = counterA + 11;
                    counterB = step % 128;
                    int parity = step % 2;
                    buffer[outerState.countE] = (char) (localIntervalChars[inputCharacters[outerState.countD - 1 - outerState.countE] - intValue] - state);
                    outerState.countE++;
                }
                result[0] = new String(buffer);
                return;
            }
            // With both flags false, the int array is read in the same reverse order, again
            // subtracting intValue from each index.
            outerState.countD = intArray.length;
            char[] buffer = new char[outerState.countD];
            outerState.countE = 0;
            while (outerState.countE < outerState.countD) {
                buffer[outerState.countE] = (char) (localIntervalChars[intArray[outerState.countD - 1 - outerState.countE] - intValue] - state);
                outerState.countE++;
            }
            String finalChars = new String(buffer);
            int step = counterB + 7;
            counterA = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            result[0] = finalChars;
        } catch (Throwable thrown) {
            // sneakyThrow rethrows the original Throwable without wrapping it, so checked
            // exceptions leave the method undeclared.
            throw sneakyThrow(thrown);
        }
    }

    // Decodes char pairs with 16 TEA-style rounds and keeps the first n chars.
    private static void decryptChars(String s, int n, Object[] result) {
        int zero = 2 % 2;
        int step = counterA + 43;
        int nextCounter = step % 128;
        counterB = nextCounter;
        char[] input;
        if (step % 2 == 0) {
            int trap = 6 / 0;
        }
        if (s == null) {
            input = null;
        } else {
            nextCounter += 63;
            counterA = nextCounter % 128;
            int parity = nextCounter % 2;
            input = s.toCharArray();
        }
        Slot slot = new Slot();
        // The output is the same length as the input, and the loop fills it two chars at a time.
        char[] output = new char[input.length];
        slot.slotIndex = 0;
        char[] pair = new char[2];
        int loopStep = counterA + 79;
        counterB = loopStep % 128;
        int loopParity = loopStep % 2;
        while (slot.slotIndex < input.length) {
            pair[0] = input[slot.slotIndex];
            pair[1] = input[slot.slotIndex + 1];
            // sum starts at 58224 and drops by 40503 after each of the 16 rounds. It is kept as an
            // int, so only its low bits affect the char results.
            int sum = 58224;
            for (int round = 0; round < 16; round++) {
                int roundStep = counterA + 23;
                counterB = roundStep % 128;
                int roundParity = roundStep % 2;
                char right = pair[1];
                char left = pair[0];
                // Each key char is XORed with a 64-bit constant and narrowed to char, so only the
                // constant's low 16 bits, 0x44f0, take part. The right half is updated first from
                // the left half.
                char newRight = (char) (right - (left + sum ^ (left << 4) + (char) (int) (keyD ^ 0xebabe605337844f0L)
                        ^ (left >>> 5) + (char) (int) (keyF ^ 0xebabe605337844f0L)));
                pair[1] = newRight;
                int mixed = newRight + sum ^ (newRight << 4) + (char) (int) (keyE ^ 0xebabe605337844f0L);
                // The left half is then updated using the new right half, so the two updates must
                // stay in this order.
                pair[0] = (char) (left - ((newRight >>> 5) + (char) (int) (keyC ^ 0xebabe605337844f0L) ^ mixed));
                sum -= 40503;
            }
            output[slot.slotIndex] = pair[0];
            output[slot.slotIndex + 1] = pair[1];
            slot.slotIndex += 2;
        }
        // Only the first n decoded chars are kept, so n must not exceed the input length.
        result[0] = new String(output, 0, n);
    }

    /**
     * Sets the key chars, keyG and both flags. decryptString and decryptChars read these values,
     * so the static initializer must call this before either helper runs.
     */
    static void initConstants() {
        keyChars = new char[]{};
        keyG = -1243844449;
        flagA = true;
        flagB = true;
        keyC = '\ubede';
        keyD = '\u942f';
        keyE = '\ud55f';
        keyF = '\u3e73';
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
