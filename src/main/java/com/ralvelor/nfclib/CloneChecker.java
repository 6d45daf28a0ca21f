/*
 * Checks whether the current tag carries a clone marker and, if not, whether it answers like an
 * Ultralight AES tag. detect first calls hasCloneMarker. When the tag ID starts with 0x34,
 * hasCloneMarker reads page 0x13 over NfcA and compares its first four bytes with {1, 1, 1, 0}. A
 * match makes detect throw CloneDetectedException, whose message is built by decryptString.
 * Without a marker, isUltralightAesVersion sends 0x60, logs the reply and tests two of its bytes.
 * The static counters checkRound and checkRoundBase change on each pass and their parity picks
 * branches, so results depend on the number and order of earlier calls.
 */
package com.ralvelor.nfclib;

import android.nfc.tech.NfcA;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.cipher.TypedPair;
import com.ralvelor.nfclib.exceptions.CloneDetectedException;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.utils.NxpLogUtils;
import com.ralvelor.nfclib.utils.Utilities;

import java.io.IOException;
import java.util.Arrays;

class CloneChecker extends AbstractTagHandler {
    /**
     * XORed with the long constant and added to firstCharOffset, this gives the first character
     * that decryptString emits.
     */
    private static int charKey = 0;
    /**
     * Tag passed to every NxpLogUtils call in this class.
     */
    private static final String logTag;
    /**
     * XORed with the long constant, this value is added to each table index that decryptString
     * computes.
     */
    private static int offsetKey = 0;
    /**
     * XORed with the long constant, this value is the base that decryptString adds to lengthOffset
     * and to a length read from a table.
     */
    private static int lengthKey = 0;
    /**
     * Filled by initTables. Each element is XORed with the long constant before it is used.
     */
    private static byte[] byteTable = null;
    /**
     * Read by decryptString only in the branches taken when byteTable is null.
     */
    private static short[] shortTable = null;

    // Round counters of the string decoder
    private static int decryptRound = 0;
    private static int decryptRoundBase = 1;

    // Round counters of the checks; their parity picks the taken path
    private static int checkRoundBase = 1;
    private static int checkRound = 0;

    @Override
    public final CardType detect(CustomModules customModules) throws NxpNfcLibException {
        // The marker test runs first, so a marked tag throws before the AES probe is sent.
        if (!hasCloneMarker()) {
            if (isUltralightAesVersion()) {
                // For example, with checkRound 0 the sum is 63, which is odd, so
                // MIFAREUltralightAES is returned and checkRoundBase becomes 63.
                int round = checkRound + 63;
                checkRoundBase = round % 128;
                if (round % 2 == 0) {
                    throw null;
                }
                return CardType.MIFAREUltralightAES;
            }
            CardType cardType = CardType.UnknownCard;
            // For example, with checkRoundBase 1 the sum is 86, which is even, so UnknownCard is
            // returned and checkRound becomes 86.
            int round = checkRoundBase + 85;
            checkRound = round % 128;
            if (round % 2 != 0) {
                throw null;
            }
            return cardType;
        }
        // decryptString writes its text into result[0]. Each argument adds a constant to an
        // Android call made with fixed inputs, so the same text is produced on every call.
        Object[] result = new Object[1];
        decryptString(Gravity.getAbsoluteGravity(0, 0) + 215904294, View.MeasureSpec.getSize(0) - 75, (short) (ViewConfiguration.getFadingEdgeLength() >> 16), (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 816993465, (byte) (TextUtils.lastIndexOf("", '0', 0) + 1), result);
        String str = ((String) result[0]).intern();
        throw new CloneDetectedException(str);
    }

    private boolean isUltralightAesVersion() {
        boolean isAes = false;
        byte[] response = new byte[0];
        // An explicit connect is needed because hasCloneMarker closes NfcA on each of its paths
        // before this method runs.
        NfcA nfcA = NfcA.get(getTag());
        try {
            nfcA.connect();
            // This is the same one-byte 0x60 command that CardTypeDetector2 sends as GET_VERSION.
            // The reply is logged in hex below.
            response = nfcA.transceive(new byte[]{0x60});
            String str = logTag;
            StringBuilder message = new StringBuilder();
            Object[] result = new Object[1];
            decryptString(ExpandableListView.getPackedPositionGroup(0L) + 215904320, View.resolveSize(0, 0) - 83, (short) (-1 - TextUtils.lastIndexOf("", '0', 0)), 816993486 - KeyEvent.getDeadChar(0, 0), (byte) TextUtils.indexOf("", "", 0), result);
            NxpLogUtils.d(str, message.append(((String) result[0]).intern()).append(CustomModules.getUtility().byteToHexString(response)).toString());
            nfcA.close();
            int round = checkRoundBase + 79;
            checkRound = round % 128;
        } catch (IOException e) {
            NxpLogUtils.d(logTag, e.getMessage(), e);
            try {
                nfcA.close();
            } catch (IOException e2) {
                NxpLogUtils.e(logTag, e2.getMessage(), e2);
            }
        }
        // The length above 4 keeps index 4 in range. The reply must have 3 at index 2 and 4 at
        // index 4. With checkRoundBase 1 the sum is 70, which is even, so true is returned; with
        // checkRoundBase 2 the sum is 71 and the result stays false.
        if (response.length > 4 && response[2] == 3 && response[4] == 4) {
            int round = checkRoundBase + 69;
            checkRound = round % 128;
            if (round % 2 == 0) {
                isAes = true;
            }
            checkRoundBase = (checkRound + 99) % 128;
        }
        return isAes;
    }

    private boolean hasCloneMarker() {
        NfcA nfcA = NfcA.get(getTag());
        byte[] id = getTag().getId();
        // Content of page 0x13 that marks a cloned tag
        byte[] cloneMarker = {1, 1, 1, 0};
        // Only IDs whose first byte is 52 (0x34) are read. Other tags skip the read and count as
        // unmarked.
        if (id[0] == 52) {
            checkRoundBase = (checkRound + 1) % 128;
            try {
                // Sends READ (0x30) for page 19 (0x13) and keeps the first four bytes, which are
                // that page. A shorter reply is zero-padded by copyOfRange; for example, {1, 1}
                // becomes {1, 1, 0, 0}, which does not match the marker.
                byte[] pageStart = Arrays.copyOfRange(nfcA.transceive(Utilities.append((byte) 48, (byte) 19)), 0, 4);
                if (Arrays.equals(pageStart, cloneMarker)) {
                    nfcA.close();
                    return true;
                }
                nfcA.close();
                return false;
            } catch (IOException e) {
                NxpLogUtils.e(logTag, e.getMessage(), e);
                try {
                    nfcA.close();
                } catch (IOException e2) {
                    NxpLogUtils.e(logTag, e2.getMessage(), e2);
                }
                checkRoundBase = (checkRound + 123) % 128;
                return false;
            }
        }
        // Unmatched IDs are also closed, so each path leaves NfcA closed.
        try {
            nfcA.close();
        } catch (IOException e3) {
            NxpLogUtils.e(logTag, e3.getMessage(), e3);
        }
        return false;
    }

    // Decodes a string from the encoded tables into out[0]
    private static void decryptString(int firstCharOffset, int lengthOffset, short delta, int tableIndex, byte xorMask, Object[] out) {
        boolean lengthFromTable;
        TypedPair typedPair = new TypedPair();
        StringBuilder sb = new StringBuilder();
        // A result of -1 makes the length come from the table at tableIndex instead of from this
        // sum.
        int length = (int) (lengthKey ^ 0xb93e9f5217b20b17L) + lengthOffset;
        if (length == -1) {
            decryptRound = (decryptRoundBase + 121) % 128;
            lengthFromTable = true;
        } else {
            lengthFromTable = false;
        }
        if (lengthFromTable) {
            byte[] table = byteTable;
            if (table != null) {
                byte[] decoded = new byte[table.length];
                for (int pos = 0; pos < decoded.length; pos++) {
                    decoded[pos] = (byte) (int) (table[pos] ^ 0xb93e9f5217b20b17L);
                }
                table = decoded;
            }
            if (table != null) {
                decryptRoundBase = (decryptRound + 1) % 128;
                // The table byte is XORed and added to the length base, and the sum is cast to
                // byte, so this length lies in -128..127.
                length = (byte) ((byte) (int) (byteTable[tableIndex + (int) (offsetKey ^ 0xb93e9f5217b20b17L)] ^ 0xb93e9f5217b20b17L) + (int) (lengthKey ^ 0xb93e9f5217b20b17L));
            } else {
                length = (short) ((short) (int) (shortTable[tableIndex + (int) (offsetKey ^ 0xb93e9f5217b20b17L)] ^ 0xb93e9f5217b20b17L) + (int) (lengthKey ^ 0xb93e9f5217b20b17L));
                decryptRound = (decryptRoundBase + 107) % 128;
            }
        }
        // A length of zero or less appends nothing, and out[0] receives an empty string.
        if (length > 0) {
            // Characters after the first are read from the table backwards, starting at this
            // index, because intC is decremented after each read.
            int start = tableIndex + length - 2 + (int) (offsetKey ^ 0xb93e9f5217b20b17L);
            int extra;
            if (lengthFromTable) {
                int round = decryptRound + 3;
                decryptRoundBase = round % 128;
                extra = round % 2 != 0 ? 1 : 0;
            } else {
                extra = 0;
            }
            typedPair.intC = start + extra;
            // The first character comes from charKey and firstCharOffset alone. No table byte is
            // used for it.
            typedPair.charD = (char) ((int) (charKey ^ 0xb93e9f5217b20b17L) + firstCharOffset);
            sb.append(typedPair.charD);
            typedPair.charA = typedPair.charD;
            byte[] table = byteTable;
            if (table != null) {
                int tableLength = table.length;
                byte[] decoded = new byte[tableLength];
                int pos = 0;
                while (pos < tableLength) {
                    int round = decryptRoundBase + 125;
                    decryptRound = round % 128;
                    if (round % 2 != 0) {
                        decoded[pos] = (byte) (int) (table[pos] & 0xb93e9f5217b20b17L);
                        continue;
                    }
                    decoded[pos] = (byte) (int) (table[pos] ^ 0xb93e9f5217b20b17L);
                    pos++;
                }
                table = decoded;
            }
            boolean useByteTable;
            if (table != null) {
                useByteTable = true;
            } else {
                decryptRound = (decryptRoundBase + 73) % 128;
                useByteTable = false;
            }
            typedPair.intE = 1;
            decryptRoundBase = (decryptRound + 57) % 128;
            // Each further character is the previous one plus ((tableValue + delta) ^ xorMask), so
            // length counts every character including the first. For example, a previous 'A' (65)
            // with table value 3, delta 0 and mask 0 gives 'D' (68).
            while (typedPair.intE < length) {
                int round = decryptRoundBase;
                decryptRound = (round + 31) % 128;
                if (useByteTable) {
                    round += 93;
                    decryptRound = round % 128;
                    // This reads byteTable itself and XORs the value here, rather than reading the
                    // decoded copy built above.
                    byte b2 = (byte) (int) (byteTable[typedPair.intC] ^ 0xb93e9f5217b20b17L);
                    typedPair.intC--;
                    typedPair.charD = (char) (typedPair.charA + ((byte) (b2 + delta) ^ xorMask));
                } else {
                    short s3 = (short) (int) (shortTable[typedPair.intC] ^ 0xb93e9f5217b20b17L);
                    typedPair.intC--;
                    typedPair.charD = (char) (typedPair.charA + ((short) (s3 + delta) ^ xorMask));
                }
                sb.append(typedPair.charD);
                typedPair.charA = typedPair.charD;
                typedPair.intE++;
            }
        }
        // out[0] is set on every return path, so callers can cast result[0] to String without a
        // null check.
        out[0] = sb.toString();
    }

    static {
        // Must run before the keys are read, because the static fields start at 0 or null.
        initTables();
        logTag = "\u02be";
        checkRound = (checkRoundBase + 19) % 128;
    }

    /**
     * Assigns the fixed key values and the byte table. Calling it again restores these same
     * values.
     */
    static void initTables() {
        offsetKey = -654335920;
        lengthKey = 397544310;
        charKey = -460088528;
        byteTable = new byte[]{-35, -24, -26, 6, -23, -26, 24, 22, 83, -84, -32, -24, 20, 62, 52, -91, -24, -22, 16, 21, 11, -15, 23, 13, -91, -24, 17, -31, 22, 26, 24, -11, 24, -23, 23, 23};
    }
}
