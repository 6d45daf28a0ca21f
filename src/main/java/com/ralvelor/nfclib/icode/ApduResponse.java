/*
 * Holds one parsed reply to a command frame: a status byte whose lowest bit marks an error,
 * followed by either payload bytes or one error code. parse splits the raw bytes and builds the
 * instance, isOk tests the status flag through flagSet, and the getters hand back the stored
 * parts. throwFor maps an error code to a PICCException, building its message with one of two
 * private character-transform routines that pass the result back through a one-element array. Most
 * methods also update static int counters kept modulo 128, which all instances share.
 */
package com.ralvelor.nfclib.icode;

import android.graphics.Color;
import android.graphics.PointF;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.cipher.IntPair;
import com.ralvelor.nfclib.cipher.KeyState;

import java.io.PrintStream;
import java.util.Arrays;

final class ApduResponse {
    private static int toggleIndex;
    private static int toggleSeed = 1;
    private static int shiftKey = 247921859;
    private static int counter = 1;
    private static int cursor;
    private static long xorKey = -1541181683039706671L;
    /**
     * Raw first byte of the reply; only bit 0 is read, as the error flag.
     */
    private final byte status;
    /**
     * Bytes after the status byte for a successful reply; null for an error reply.
     */
    private final byte[] payload;
    /**
     * Second byte of an error reply, or -1 when the reply is ok or has no second byte.
     */
    private final byte errorCode;
    /**
     * The command frame this reply answers, kept as parse received it.
     */
    private final CommandFrame frame;

    private ApduResponse(byte status, final byte[] payload, final byte errorCode, final CommandFrame frame) {
        this.status = status;
        this.payload = payload;
        this.errorCode = errorCode;
        this.frame = frame;
    }

    // A response is ok when the error flag in the status byte is clear.
    final boolean isOk() {
        int guard = 2 % 2;
        // True only when bit 0 of status is clear, so status 0x00 or 0x80 is ok and 0x01 or 0x03
        // is not.
        if (!flagSet(status)) {
            int next = counter + 13;
            int index = cursor = next % 128;
            int parity = next % 2;
            int later = index + 85;
            counter = later % 128;
            int laterParity = later % 2;
            return true;
        }
        return false;
    }

    private byte getStatus() {
        int guard = 2 % 2;
        int base = counter;
        int next = base + 63;
        cursor = next % 128;
        int parity = next % 2;
        byte status = this.status;
        int later = base + 109;
        cursor = later % 128;
        int laterParity = later % 2;
        return status;
    }

    public final byte getTag() {
        int guard = 2 % 2;
        int next = cursor + 47;
        int index = counter = next % 128;
        int parity = next % 2;
        // Gives -1 for every successful reply, so it is only meaningful after isOk has returned
        // false.
        byte value = errorCode;
        int later = index + 69;
        cursor = later % 128;
        if (later % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return value;
    }

    public final byte[] getData() {
        int guard = 2 % 2;
        int next = counter + 125;
        cursor = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        // Returns the stored array itself, not a further copy; it is null for error replies, so
        // callers should check isOk first.
        return payload;
    }

    private CommandFrame getFrame() {
        int guard = 2 % 2;
        int next = cursor + 13;
        int index = next % 128;
        counter = index;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        CommandFrame result = frame;
        index += 55;
        cursor = index % 128;
        int parity = index % 2;
        return result;
    }

    // An error response carries an error code after the status byte; otherwise the rest is payload.
    static ApduResponse parse(final byte[] data, final CommandFrame frame) {
        // Without at least a status byte there is nothing to parse, so null or empty input throws
        // InvalidResponseLengthException.
        if (data == null || data.length == 0) {
            throw new InvalidResponseLengthException("");
        }
        boolean flagged = flagSet(data[0]);
        byte noErrorCode = -1;
        ApduResponse response;
        if (flagged) {
            // Error branch, for example {0x01, 0x12} gives status 0x01, payload null and errorCode
            // 0x12, while a lone {0x01} keeps errorCode -1.
            response = new ApduResponse(data[0], null, data.length > 1 ? data[1] : noErrorCode, frame);
        } else {
            // Ok branch, for example {0x00, 0xAA, 0xBB} gives payload {0xAA, 0xBB}; a lone {0x00}
            // gives an empty array rather than null, and later changes to data do not reach the
            // copy.
            byte[] rest = Arrays.copyOfRange(data, 1, data.length);
            response = new ApduResponse(data[0], rest, (byte) -1, frame);
        }
        return response;
    }

    private static boolean flagSet(final byte flags) {
        int guard = 2 % 2;
        int base = counter;
        int next = base + 79;
        cursor = next % 128;
        int parity = next % 2;
        // Masks with 1, so higher bits are ignored: 0x81 counts as flagged and 0x80 does not.
        if ((flags & 1) == 1) {
            return true;
        }
        base += 33;
        cursor = base % 128;
        int laterParity = base % 2;
        return false;
    }

    // Prints the error code and throws the exception that matches it.
    public static void throwFor(final byte b) {
        int guard = 2 % 2;
        PrintStream out = System.out;
        StringBuilder builder = new StringBuilder();
        int prefixSeed = 925 - AndroidCharacter.getMirror('0');
        Object[] prefix = new Object[1];
        decodeString("", prefixSeed, prefix);
        // Writes the prefix followed by the code as a signed decimal to standard output before
        // anything is thrown.
        out.println(builder.append(((String) prefix[0]).intern()).append(b).toString());
        // Codes 1, 2, 3, 4 and 64 each reach their own message through these nested checks, 16 to
        // 21 through the switch, and every other value through the default case. The parameter is
        // a signed byte, so codes from 0x80 up arrive negative and land in default. Every path
        // ends in a PICCException, so the method never returns normally.
        if (b != 1) {
            if (b != 2) {
                if (b != 3) {
                    if (b != 4) {
                        if (b != 64) {
                            switch (b) {
                                case 16:
                                    {
                                        int seed = 18329 - KeyEvent.getDeadChar(0, 0);
                                        Object[] holder = new Object[1];
                                        decodeString("", seed, holder);
                                        String message = ((String) holder[0]).intern();
                                        throw new PICCException(message);
                                    }
                                case 17:
                                    {
                                        int seed = 5867 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                                        Object[] holder = new Object[1];
                                        decodeString("", seed, holder);
                                        String message = ((String) holder[0]).intern();
                                        throw new PICCException(message);
                                    }
                                case 18:
                                    {
                                        int shift = 155 - ExpandableListView.getPackedPositionType(0L);
                                        int rotation = (ViewConfiguration.getLongPressTimeout() >> 16) + 25;
                                        // Color.red(0) is 0, so size is 63, the number of
                                        // characters decodeRotated reads from the source and the
                                        // length of the resulting message.
                                        int size = 63 - Color.red(0);
                                        Object[] holder;
                                        Object[] result = holder = new Object[1];
                                        decodeRotated(false, "", shift, rotation, size, holder);
                                        String message = ((String) result[0]).intern();
                                        throw new PICCException(message);
                                    }
                                case 19:
                                    {
                                        int seed = 58727 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                                        Object[] holder = new Object[1];
                                        decodeString("", seed, holder);
                                        String message = ((String) holder[0]).intern();
                                        throw new PICCException(message);
                                    }
                                case 20:
                                    {
                                        int shift = 158 - Color.green(0);
                                        int rotation = View.combineMeasuredStates(0, 0) + 46;
                                        int size = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 47;
                                        Object[] holder;
                                        Object[] result = holder = new Object[1];
                                        decodeRotated(true, "", shift, rotation, size, holder);
                                        String message = ((String) result[0]).intern();
                                        throw new PICCException(message);
                                    }
                                case 21:
                                    {
                                        int shift = 157 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                                        int rotation = 13 - TextUtils.getTrimmedLength("");
                                        int size = (ViewConfiguration.getFadingEdgeLength() >> 16) + 32;
                                        Object[] holder;
                                        Object[] result = holder = new Object[1];
                                        decodeRotated(false, "", shift, rotation, size, holder);
                                        String message = ((String) result[0]).intern();
                                        throw new PICCException(message);
                                    }
                                default:
                                    {
                                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                        int seed = 42101 + (packedPositionForGroup < 0L ? -1 : (packedPositionForGroup == 0L ? 0 : 1));
                                        Object[] holder = new Object[1];
                                        decodeString("", seed, holder);
                                        String message = ((String) holder[0]).intern();
                                        throw new PICCException(message);
                                    }
                            }
                        }
                        // Reached only for code 64; the reversed, rotated message is built the
                        // same way as in the switch cases.
                        int shift = 162 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        int rotation = 19 + (globalActionKeyTimeout < 0L ? -1 : (globalActionKeyTimeout == 0L ? 0 : 1));
                        int size = 27 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                        Object[] holder;
                        Object[] result = holder = new Object[1];
                        decodeRotated(true, "", shift, rotation, size, holder);
                        String message = ((String) result[0]).intern();
                        throw new PICCException(message);
                    }
                    int shift = 157 + TextUtils.lastIndexOf("", '0', 0);
                    int rotation = 33 + KeyEvent.getDeadChar(0, 0);
                    int size = 39 + (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                    Object[] holder;
                    Object[] result = holder = new Object[1];
                    decodeRotated(true, "", shift, rotation, size, holder);
                    String message = ((String) result[0]).intern();
                    throw new PICCException(message);
                }
                int seed = -16740159 - Color.rgb(0, 0, 0);
                Object[] holder = new Object[1];
                decodeString("", seed, holder);
                String message = ((String) holder[0]).intern();
                throw new PICCException(message);
            }
            float length = PointF.length(0.0F, 0.0F);
            int seed = 36451 + (length > 0.0F ? 1 : (length == 0.0F ? 0 : -1));
            Object[] holder = new Object[1];
            decodeString("", seed, holder);
            String message = ((String) holder[0]).intern();
            throw new PICCException(message);
        }
        // Reached only for code 1; PointF.length(0, 0) is 0, so the sign term adds nothing and
        // shift is 158.
        float length = PointF.length(0.0F, 0.0F);
        int shift = 158 + (length > 0.0F ? 1 : (length == 0.0F ? 0 : -1));
        int rotation = 25 + TextUtils.indexOf("", "", 0, 0);
        int size = 28 - Color.blue(0);
        Object[] holder;
        Object[] result = holder = new Object[1];
        decodeRotated(false, "", shift, rotation, size, holder);
        String message = ((String) result[0]).intern();
        throw new PICCException(message);
    }

    // Decodes an obfuscated string by XOR with a position-dependent key.
    private static void decodeString(final String s, final int seed, final Object[] out) {
        Object source = s;
        int guard = 2 % 2;
        if (s != null) {
            int tick = toggleSeed + 77;
            toggleIndex = tick % 128;
            int parity = tick % 2;
            source = s.toCharArray();
        }
        // The source must be non-null: a null string would leave source null and chars.length
        // would throw NullPointerException.
        char[] chars = (char[]) source;
        // pair.first holds the seed and pair.second serves as the loop index through both passes.
        IntPair pair = new IntPair();
        pair.first = seed;
        int length = chars.length;
        long[] mixed = new long[length];
        pair.second = 0;
        while (pair.second < chars.length) {
            int tick = toggleIndex + 37;
            toggleSeed = tick % 128;
            int parity = tick % 2;
            // Each character is XORed with its index times the seed and with a fixed long mask; at
            // index 0 the seed term is 0, so the first character depends only on the mask.
            mixed[pair.second] = chars[pair.second] ^ (long) pair.second * pair.first ^ (xorKey ^ 0x5ade2d329c5ef74eL);
            pair.second++;
        }
        char[] decoded = new char[length];
        pair.second = 0;
        while (pair.second < chars.length) {
            int tick = toggleIndex + 49;
            toggleSeed = tick % 128;
            int parity = tick % 2;
            // The cast keeps only the low 16 bits of each mixed value, dropping the upper bits the
            // long mask sets.
            decoded[pair.second] = (char) (int) mixed[pair.second];
            pair.second++;
            int later = toggleSeed + 9;
            toggleIndex = later % 128;
            int laterParity = later % 2;
        }
        // The result goes out through out[0] because the method returns nothing; callers cast it
        // back to String and intern it.
        out[0] = new String(decoded);
    }

    // Decodes an obfuscated string by shifting, rotating and optionally reversing its characters.
    private static void decodeRotated(final boolean reverse, final String s, final int shift, final int rotation, final int size, final Object[] out) {
        Object source = s;
        int guard = 2 % 2;
        int next = toggleIndex + 53;
        toggleSeed = next % 128;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        // A null string leaves chars null, and the first loop pass would then throw
        // NullPointerException.
        char[] chars = (char[]) (s != null ? s.toCharArray() : source);
        KeyState state = new KeyState();
        char[] decoded = new char[size];
        state.stateE = 0;
        // Reads exactly size characters from the source, so a source shorter than size throws
        // ArrayIndexOutOfBoundsException.
        while (state.stateE < size) {
            int tick = toggleSeed + 91;
            toggleIndex = tick % 128;
            int parity = tick % 2;
            state.stateD = chars[state.stateE];
            // Adds shift and then subtracts a fixed mask value, both wrapping modulo 65536 as char
            // arithmetic.
            decoded[state.stateE] = (char) (state.stateD + shift);
            decoded[state.stateE] -= (int) (shiftKey ^ 0xfaacd80d0ec6fcfdL);
            state.stateE++;
        }
        // Rotates left by rotation places: with size 5 and rotation 2, "abcde" becomes "cdeab". A
        // rotation above size makes arraycopy throw, and zero or negative values skip the step.
        if (rotation > 0) {
            state.stateB = rotation;
            char[] rotated = new char[size];
            System.arraycopy(decoded, 0, rotated, 0, size);
            System.arraycopy(rotated, 0, decoded, size - state.stateB, state.stateB);
            System.arraycopy(rotated, state.stateB, decoded, 0, size - state.stateB);
        }
        // Reversal runs after the rotation, so "cdeab" above would end as "baedc".
        if (reverse) {
            char[] reversed = new char[size];
            state.stateE = 0;
            while (state.stateE < size) {
                int tick = toggleIndex + 125;
                toggleSeed = tick % 128;
                int parity = tick % 2;
                reversed[state.stateE] = decoded[size - state.stateE - 1];
                state.stateE++;
            }
            decoded = reversed;
        }
        out[0] = new String(decoded);
    }

}
