/*
 * Sends a command frame's bytes through an IApduHandler, parses the reply into an ApduResponse and
 * raises the mapped exception when the reply's error flag is set. The static initializer runs
 * init, which sets the key fields and the encoded byte table that the private decodeString reads.
 * decodeString builds text from that table or the short table by adding each decoded delta to the
 * previous character.
 */
package com.ralvelor.nfclib.icode;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.interfaces.IApduHandler;
import com.ralvelor.nfclib.cipher.TypedPair;

final class ApduResponseReader {
    private static int toggleIndex;
    private static int toggleSeed = 1;
    /**
     * keyOffset, keyMask and charBase are only ever read after an XOR with the same long constant.
     */
    private static int keyOffset;
    private static int charBase;
    private static final String emptyString = null;
    private static int cursor = 1;
    private static byte[] encodedBytes;
    private static short[] encodedShorts;
    private static int keyMask;
    private static int counter;

    static {
        // init has to run here so that the key fields and encodedBytes are set before decodeString
        // can read them.
        init();
        KeyEvent.getModifierMetaStateMask();
        ViewConfiguration.getKeyRepeatDelay();
        ExpandableListView.getPackedPositionType(0L);
        Color.argb(0, 0, 0, 0);
        ViewConfiguration.getScrollBarSize();
        int next = cursor + 45;
        counter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    // Sends the frame's command and parses the reply; an error reply is turned into an exception.
    public static ApduResponse exchange(final IApduHandler handler, final CommandFrame frame) {
        int guard = 2 % 2;
        int next = counter + 9;
        cursor = next % 128;
        if (next % 2 == 0) {
            ApduResponse.parse(handler.apduExchange(frame.getBytes()), frame).isOk();
            throw null;
        }
        // handler.apduExchange performs the transport; parse then throws
        // InvalidResponseLengthException when that reply is null or empty.
        ApduResponse response = ApduResponse.parse(handler.apduExchange(frame.getBytes()), frame);
        // throwFor always throws a PICCException, so exchange only returns replies whose status
        // flag is clear.
        if (!response.isOk()) {
            ApduResponse.throwFor(response.getTag());
            int after = counter + 83;
            cursor = after % 128;
            int parity = after % 2;
        }
        return response;
    }

    // Decodes an obfuscated string from the encoded byte or short table.
    private static String decodeString(int charShift, int lengthDelta, short step, int start, byte mask) {
        int guard = 2 % 2;
        TypedPair pair = new TypedPair();
        StringBuilder builder = new StringBuilder();
        // The output length comes from the unmasked keyMask plus lengthDelta; a result of -1 means
        // the length is stored in the table itself, at start plus the unmasked keyOffset.
        int count = (int) (keyMask ^ 0xb93e9f5217b20b17L) + lengthDelta;
        int useBytes = 0;
        int countIsMinusOne;
        if (count == -1) {
            countIsMinusOne = 1;
        } else {
            countIsMinusOne = 0;
        }
        if (countIsMinusOne != 0) {
            byte[] bytes = ApduResponseReader.encodedBytes;
            if (bytes != null) {
                int next = toggleSeed + 49;
                toggleIndex = next % 128;
                int length;
                byte[] copy;
                int index;
                if (next % 2 != 0) {
                    length = bytes.length;
                    copy = new byte[length];
                    index = 1;
                } else {
                    length = bytes.length;
                    copy = new byte[length];
                    index = 0;
                }
                for (; index < length; index++) {
                    int tick = toggleSeed + 77;
                    toggleIndex = tick % 128;
                    int parity = tick % 2;
                    copy[index] = (byte) (int) (bytes[index] ^ 0xb93e9f5217b20b17L);
                }
                bytes = copy;
            }
            if (bytes != null) {
                // The stored length is also offset by the unmasked keyMask, and narrowing to byte
                // or short keeps it in that type's signed range.
                count = (byte) ((byte) (int) (ApduResponseReader.encodedBytes[start + (int) (keyOffset ^ 0xb93e9f5217b20b17L)] ^ 0xb93e9f5217b20b17L) + (int) (keyMask ^ 0xb93e9f5217b20b17L));
            } else {
                count = (short) ((short) (int) (encodedShorts[start + (int) (keyOffset ^ 0xb93e9f5217b20b17L)] ^ 0xb93e9f5217b20b17L) + (int) (keyMask ^ 0xb93e9f5217b20b17L));
            }
        }
        // A count of zero or less skips the loop and returns an empty string.
        if (count > 0) {
            int end = start + count - 2 + (int) (keyOffset ^ 0xb93e9f5217b20b17L);
            int adjust;
            if (countIsMinusOne == 0) {
                adjust = 0;
            } else {
                int tick = toggleIndex + 31;
                toggleSeed = tick % 128;
                int parity = tick % 2;
                adjust = 1;
            }
            // intC starts at the last table entry of the run and walks backwards, one entry per
            // character after the first; a length read from the table adds one.
            pair.intC = end + adjust;
            // The first character comes from the unmasked charBase plus charShift rather than from
            // the table.
            pair.charD = (char) ((int) (charBase ^ 0xb93e9f5217b20b17L) + charShift);
            builder.append(pair.charD);
            pair.charA = pair.charD;
            byte[] bytes = ApduResponseReader.encodedBytes;
            if (bytes != null) {
                int tick = toggleIndex + 121;
                toggleSeed = tick % 128;
                int parity = tick % 2;
                int length = bytes.length;
                byte[] copy = new byte[length];
                for (int index = 0; index < length; index++) {
                    copy[index] = (byte) (int) (bytes[index] ^ 0xb93e9f5217b20b17L);
                }
                bytes = copy;
            }
            // Selects the byte table whenever encodedBytes is set; otherwise every character is
            // read from encodedShorts.
            if (bytes != null) {
                useBytes = 1;
            }
            pair.intE = 1;
            while (pair.intE < count) {
                if (useBytes != 0) {
                    byte value = (byte) (int) (ApduResponseReader.encodedBytes[pair.intC--] ^ 0xb93e9f5217b20b17L);
                    // Each character is the previous one plus (value + step) XOR mask, so a delta
                    // of 1 after 'A' (65) yields 'B' (66).
                    pair.charD = (char) (pair.charA + ((byte) (value + step) ^ mask));
                } else {
                    short value = (short) (int) (encodedShorts[pair.intC--] ^ 0xb93e9f5217b20b17L);
                    pair.charD = (char) (pair.charA + ((short) (value + step) ^ mask));
                }
                builder.append(pair.charD);
                pair.charA = pair.charD;
                pair.intE++;
            }
        }
        return builder.toString();
    }

    /**
     * Sets the masked key fields and an empty byte table; it runs once from the static
     * initializer, and calling it again resets the same values.
     */
    static void init() {
        keyOffset = -1765171175;
        keyMask = 397544244;
        charBase = -2084835256;
        encodedBytes = new byte[]{};
    }
}
