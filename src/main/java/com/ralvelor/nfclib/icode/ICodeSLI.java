/*
 * Implements a tag type with 28 blocks of 4 bytes, offering block reads, block security status and
 * two inventory-read variants. Each command method first writes a DEBUG log line that joins its
 * arguments with text pieces made by decodeText or decodeChunk from the static tables. It then
 * checks the flags with ByteFlagValidator and hands a command code, the flags and a parameter byte
 * array to the inherited sendCommand. Block counts are always sent as count minus one. The decode
 * helpers read cipherChars, encodeTable and tagKey, so initStatics has to have run first, which
 * the static initializer ensures.
 */
package com.ralvelor.nfclib.icode;

import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.cipher.BlockState;
import com.ralvelor.nfclib.cipher.Marker;

import java.io.UnsupportedEncodingException;

public class ICodeSLI extends ICode implements IICodeSLI {
    /**
     * Together with BLOCK_SIZE this sets the memory geometry the constructor stores: 28 blocks of
     * 4 bytes, 112 bytes in all.
     */
    private static final int BLOCK_COUNT = 28;
    private static final int BLOCK_SIZE = 4;
    /**
     * Each entry is XORed with the low 16 bits of a fixed constant into a fresh copy before use,
     * so this array itself never changes.
     */
    private static char[] cipherChars;
    private static char[] encodeTable;
    private static final String emptyText = null;
    /**
     * Every update to these counters takes the form (counter + constant) % 128, so each one stays
     * within 0..127.
     */
    private static int cipherCounter = 0;
    /**
     * XORed with a fixed constant in decodeChunk to get the grid width used for the pair lookups.
     */
    private static char tagKey;
    private static int cipherCounterNext = 1;
    private static int flowCounter = 0;
    private static int flowCounterNext = 1;

    static {
        // Runs before anything reads the tables, because both decode helpers dereference
        // cipherChars or encodeTable.
        initStatics();
        int step = flowCounter + 85;
        flowCounterNext = step % 128;
        int parity = step % 2;
    }

    /**
     * Package-private, so instances are made inside this package; it overwrites the inherited type
     * and geometry fields after the superclass constructor runs.
     */
    ICodeSLI(CustomModules customModules) {
        super(customModules);
        this.cardType = CardType.ICodeSLI;
        this.blockSize = BLOCK_SIZE;
        this.blockCount = BLOCK_COUNT;
    }

    @Override // com.ralvelor.nfclib.icode.IICodeSLI
    public byte[] readMultipleBlocks(byte flags, byte firstBlock, byte numberOfBlocks) throws UnsupportedEncodingException {
        int zero = 2 % 2;
        ILogger logger = this.apduExchange.getLogger();
        ILogger.LogLevel logLevel = ILogger.LogLevel.DEBUG;
        int[] tagParams = {};
        String tagSource = "";
        Object[] tagOut = new Object[1];
        decodeText(false, tagParams, tagSource, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder sb = new StringBuilder();
        // The shifts reduce platform values to small constants in normal ranges: a pressed-state
        // duration below 65536 shifts to 0, giving 26, and a non-negative thread time gives 1 + 92
        // = 93.
        int pressedStateDuration = 26 + (ViewConfiguration.getPressedStateDuration() >> 16);
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        byte firstOffset = (byte) ((currentThreadTimeMillis < -1 ? -1 : (currentThreadTimeMillis == -1 ? 0 : 1)) + 92);
        String firstSource = "";
        Object[] firstOut = new Object[1];
        decodeChunk(pressedStateDuration, firstOffset, firstSource, firstOut);
        StringBuilder withFirst = sb.append(((String) firstOut[0]).intern()).append((int) flags);
        int[] secondParams = {};
        String secondSource = "";
        Object[] secondOut = new Object[1];
        decodeText(true, secondParams, secondSource, secondOut);
        StringBuilder withSecond = withFirst.append(((String) secondOut[0]).intern()).append((int) firstBlock);
        int[] thirdParams = {};
        String thirdSource = "";
        Object[] thirdOut = new Object[1];
        decodeText(true, thirdParams, thirdSource, thirdOut);
        logger.log(logLevel, tag, withSecond.append(((String) thirdOut[0]).intern()).append((int) numberOfBlocks).toString());
        // A request for zero blocks returns a fixed two-byte array without talking to the tag.
        if (numberOfBlocks == 0) {
            int step = flowCounter + 81;
            flowCounterNext = step % 128;
            byte[] result;
            if (step % 2 == 0) {
                result = new byte[]{1, 2};
                int quotient = 62 / 0;
            } else {
                result = new byte[]{1, 2};
            }
            int nextStep = flowCounter + 117;
            flowCounterNext = nextStep % 128;
            int nextParity = nextStep % 2;
            return result;
        }
        // The flags are checked only after the zero-count early return, so that path skips
        // validation.
        ByteFlagValidator.requireFlag20Or2(flags);
        // Command byte 35 (0x23). The count goes out as numberOfBlocks - 1, so asking for 4 blocks
        // sends 3.
        return sendCommand((byte) 35, flags, new byte[]{firstBlock, (byte) (numberOfBlocks - 1)});
    }

    @Override // com.ralvelor.nfclib.icode.IICodeSLI
    public byte[] getMultipleBlockSecurityStatus(byte flags, int firstBlock, int numberOfBlocks) throws UnsupportedEncodingException {
        int zero = 2 % 2;
        ILogger logger = this.apduExchange.getLogger();
        ILogger.LogLevel logLevel = ILogger.LogLevel.DEBUG;
        int[] tagParams = {};
        String tagSource = "";
        Object[] tagOut = new Object[1];
        decodeText(false, tagParams, tagSource, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder sb = new StringBuilder();
        // Color.rgb(0, 0, 0) is 0xFF000000, or -16777216, so this sum is 38. A touch slop below
        // 256 shifts to 0, giving 62.
        int rgb = 16777254 + Color.rgb(0, 0, 0);
        byte touchSlop = (byte) ((ViewConfiguration.getTouchSlop() >> 8) + 62);
        String firstSource = "";
        Object[] firstOut = new Object[1];
        decodeChunk(rgb, touchSlop, firstSource, firstOut);
        StringBuilder withFirst = sb.append(((String) firstOut[0]).intern()).append((int) flags);
        int[] secondParams = {};
        String secondSource = "";
        Object[] secondOut = new Object[1];
        decodeText(true, secondParams, secondSource, secondOut);
        StringBuilder withSecond = withFirst.append(((String) secondOut[0]).intern()).append(firstBlock);
        int[] thirdParams = {};
        String thirdSource = "";
        Object[] thirdOut = new Object[1];
        decodeText(true, thirdParams, thirdSource, thirdOut);
        logger.log(logLevel, tag, withSecond.append(((String) thirdOut[0]).intern()).append(numberOfBlocks).toString());
        ByteFlagValidator.requireFlag20Or2(flags);
        // Command byte 44 (0x2C), with the same first-block and count-minus-one layout as
        // readMultipleBlocks.
        byte[] response = sendCommand((byte) 44, flags, new byte[]{(byte) firstBlock, (byte) (numberOfBlocks - 1)});
        int step = flowCounterNext + 27;
        flowCounter = step % 128;
        int parity = step % 2;
        return response;
    }

    @Override // com.ralvelor.nfclib.icode.IICodeSLI
    public byte[] inventoryRead(byte flags, byte afi, byte maskLength, byte[] mask, byte firstBlock, byte numberOfBlocks) throws UnsupportedEncodingException {
        int zero = 2 % 2;
        ILogger logger = this.apduExchange.getLogger();
        ILogger.LogLevel logLevel = ILogger.LogLevel.DEBUG;
        int[] tagParams = {};
        String tagSource = "";
        Object[] tagOut = new Object[1];
        decodeText(false, tagParams, tagSource, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder sb = new StringBuilder();
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        // A positive global action key timeout gives 33. getMirror leaves '0' (48) unchanged
        // because it has no mirror, so the offset is 150 - 48 = 102.
        int firstLength = 32 + (globalActionKeyTimeout < 0 ? -1 : (globalActionKeyTimeout == 0 ? 0 : 1));
        byte mirror = (byte) (150 - AndroidCharacter.getMirror('0'));
        String firstSource = "";
        Object[] firstOut = new Object[1];
        decodeChunk(firstLength, mirror, firstSource, firstOut);
        StringBuilder withFirst = sb.append(((String) firstOut[0]).intern()).append((int) flags);
        // A fling velocity below 65536 shifts to 0, giving 6. getMinVolume returns 0.0f, so the
        // offset is 100.
        int minimumFlingVelocity = 6 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        float minVolume = AudioTrack.getMinVolume();
        byte secondOffset = (byte) ((minVolume > 0.0f ? 1 : (minVolume == 0.0f ? 0 : -1)) + 100);
        String secondSource = "";
        Object[] secondOut = new Object[1];
        decodeChunk(minimumFlingVelocity, secondOffset, secondSource, secondOut);
        StringBuilder withSecond = withFirst.append(((String) secondOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(mask));
        // axisFromString returns -1 for an unknown label, giving 18. lastIndexOf on empty text
        // returns -1, giving 3.
        int axisFromString = 19 + MotionEvent.axisFromString("");
        byte lastIndexOf = (byte) (TextUtils.lastIndexOf("", '0', 0) + 4);
        String thirdSource = "";
        Object[] thirdOut = new Object[1];
        decodeChunk(axisFromString, lastIndexOf, thirdSource, thirdOut);
        StringBuilder withThird = withSecond.append(((String) thirdOut[0]).intern()).append((int) firstBlock);
        // A thread priority lies in -20..19, so (priority + 20) >> 6 is 0 and the length is 18. An
        // empty string trims to length 0, giving 53.
        int threadPriority = 18 + ((android.os.Process.getThreadPriority(0) + 20) >> 6);
        byte trimmedLength = (byte) (53 - TextUtils.getTrimmedLength(""));
        String fourthSource = "";
        Object[] fourthOut = new Object[1];
        decodeChunk(threadPriority, trimmedLength, fourthSource, fourthOut);
        logger.log(logLevel, tag, withThird.append(((String) fourthOut[0]).intern()).append((int) numberOfBlocks).toString());
        // The flags are validated after logging and before any payload is built.
        ByteFlagValidator.requireFlag4(flags);
        // Flag bit 0x10 puts an extra leading byte before the mask length and mask.
        boolean hasAfi = true;
        if ((flags & 16) == 0) {
            hasAfi = false;
        }
        // The payload has one byte for the mask length plus the mask itself, and one more when the
        // afi byte is present. For example, flags with 0x10 and a 2-byte mask give 4 bytes: afi,
        // maskLength, m0, m1.
        byte[] payload = new byte[hasAfi == true ? mask.length + 2 : mask.length + 1];
        int maskIndex = hasAfi ? 1 : 0;
        if (hasAfi) {
            int step = flowCounter + 83;
            flowCounterNext = step % 128;
            if (step % 2 == 0) {
                payload[0] = afi;
                maskIndex += 5;
            } else {
                payload[0] = afi;
            }
        }
        // maskLength is a signed byte, so values 128..255 count as negative and, like 0, skip this
        // block. Those slots then stay zero.
        if (maskLength > 0) {
            payload[maskIndex] = maskLength;
            System.arraycopy(mask, 0, payload, maskIndex + 1, mask.length);
        }
        // The count byte wraps like the others: numberOfBlocks 0 becomes (byte) -1, which is 0xFF.
        byte[] response = sendCommand((byte) -96, flags, CustomModules.getUtility().append(new byte[][]{payload, CustomModules.getUtility().append(firstBlock, (byte) (numberOfBlocks - 1))}));
        int endStep = flowCounter + 5;
        flowCounterNext = endStep % 128;
        int endParity = endStep % 2;
        return response;
    }

    @Override // com.ralvelor.nfclib.icode.IICodeSLI
    public byte[] fastInventoryRead(byte flags, byte afi, byte maskLength, byte[] mask, byte firstBlock, byte numberOfBlocks) throws UnsupportedEncodingException {
        int zero = 2 % 2;
        ILogger logger = this.apduExchange.getLogger();
        ILogger.LogLevel logLevel = ILogger.LogLevel.DEBUG;
        int[] tagParams = {};
        String tagSource = "";
        Object[] tagOut = new Object[1];
        decodeText(false, tagParams, tagSource, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder sb = new StringBuilder();
        // For empty text at offset 0, getOffsetAfter yields 0, giving 37. The length of the zero
        // vector is 0.0f, giving an offset of 104.
        int offsetAfter = 37 + TextUtils.getOffsetAfter("", 0);
        float length = PointF.length(0.0f, 0.0f);
        byte firstOffset = (byte) ((length > 0.0f ? 1 : (length == 0.0f ? 0 : -1)) + 104);
        String firstSource = "";
        Object[] firstOut = new Object[1];
        decodeChunk(offsetAfter, firstOffset, firstSource, firstOut);
        StringBuilder withFirst = sb.append(((String) firstOut[0]).intern()).append((int) flags);
        // A thread id below 2^22 shifts to 0, giving 7. A maximum fling velocity below 65536 gives
        // 56.
        int myTid = 7 - (android.os.Process.myTid() >> 22);
        byte maximumFlingVelocity = (byte) (56 - (ViewConfiguration.getMaximumFlingVelocity() >> 16));
        String secondSource = "";
        Object[] secondOut = new Object[1];
        decodeChunk(myTid, maximumFlingVelocity, secondSource, secondOut);
        StringBuilder withSecond = withFirst.append(((String) secondOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(mask));
        // Color.green(0) is 0, so the length is 14. The offset is 0 for the same small thread ids.
        int green = 14 - Color.green(0);
        byte thirdOffset = (byte) (android.os.Process.myTid() >> 22);
        String thirdSource = "";
        Object[] thirdOut = new Object[1];
        decodeChunk(green, thirdOffset, thirdSource, thirdOut);
        StringBuilder withThird = withSecond.append(((String) thirdOut[0]).intern()).append((int) maskLength);
        int[] fourthParams = {};
        String fourthSource = "";
        Object[] fourthOut = new Object[1];
        decodeText(false, fourthParams, fourthSource, fourthOut);
        StringBuilder withFourth = withThird.append(((String) fourthOut[0]).intern()).append((int) afi);
        int[] fifthParams = {};
        String fifthSource = "";
        Object[] fifthOut = new Object[1];
        decodeText(false, fifthParams, fifthSource, fifthOut);
        StringBuilder withFifth = withFourth.append(((String) fifthOut[0]).intern()).append((int) firstBlock);
        int[] sixthParams = {};
        String sixthSource = "";
        Object[] sixthOut = new Object[1];
        decodeText(true, sixthParams, sixthSource, sixthOut);
        logger.log(logLevel, tag, withFifth.append(((String) sixthOut[0]).intern()).append((int) numberOfBlocks).toString());
        ByteFlagValidator.requireFlag4(flags);
        // Flag bit 0x10 puts an extra leading byte before the mask length and mask.
        boolean hasAfi = (flags & 16) != 0;
        if (hasAfi) {
            int step = flowCounter + 27;
            flowCounterNext = step % 128;
            if (step % 2 == 0) {
                int one = 5 % 2;
            }
        }
        // The size rule is the same as in inventoryRead: the mask plus a length byte, plus one
        // more byte when afi is present.
        int payloadLength;
        if (hasAfi) {
            int step = flowCounterNext + 103;
            flowCounter = step % 128;
            int parity = step % 2;
            payloadLength = mask.length + 2;
        } else {
            payloadLength = mask.length + 1;
            int step = flowCounterNext + 87;
            flowCounter = step % 128;
            int parity = step % 2;
        }
        byte[] payload = new byte[payloadLength];
        int maskIndex = 0;
        // The afi byte takes slot 0, which pushes the mask length to slot 1.
        if (hasAfi) {
            int step = flowCounter + 113;
            flowCounterNext = step % 128;
            int parity = step % 2;
            payload[0] = afi;
            maskIndex = 1;
        }
        if (maskLength > 0) {
            int step = flowCounter + 121;
            flowCounterNext = step % 128;
            if (step % 2 == 0) {
                payload[maskIndex] = maskLength;
                System.arraycopy(mask, 1, payload, maskIndex + 126, mask.length);
            } else {
                payload[maskIndex] = maskLength;
                System.arraycopy(mask, 0, payload, maskIndex + 1, mask.length);
            }
        }
        // The first-block and count bytes are appended after the payload, with the count sent
        // minus one.
        return sendCommand((byte) -95, flags, CustomModules.getUtility().append(new byte[][]{payload, CustomModules.getUtility().append(firstBlock, (byte) (numberOfBlocks - 1))}));
    }

    /** Decodes an obfuscated string from a slice of the cipher table into out[0]. */
    private static void decodeText(boolean reverse, int[] params, String source, Object[] out) throws UnsupportedEncodingException {
        // Together these form an undo pipeline: table slice, optional running-difference step,
        // left rotation, optional reversal, then subtraction of the shift.
        int zero = 2 % 2;
        byte[] textBytes = (byte[]) (source != null ? source.getBytes("") : source);
        Marker marker = new Marker();
        // params must hold at least four ints, in the order start, count, shift, rotation.
        int start = params[0];
        int count = params[1];
        int shift = params[2];
        int rotation = params[3];
        char[] table = cipherChars;
        if (table != null) {
            int length = table.length;
            table = new char[length];
            for (int index = 0; index < length; index++) {
                int step = cipherCounter + 101;
                cipherCounterNext = step % 128;
                int parity = step % 2;
                // The char XOR long result is a long, and the char cast keeps only its low 16
                // bits.
                table[index] = (char) (cipherChars[index] ^ 0x9365ca0f08f604eaL);
            }
        }
        char[] chars = new char[count];
        // Takes count chars starting at start, so start + count must not go past the table length.
        System.arraycopy(table, start, chars, 0, count);
        // When source bytes are given, each output char is worked out from the previous output
        // char, starting from 0, so a change at one position shifts every later one.
        if (textBytes != null) {
            char[] mixed = new char[count];
            marker.index = 0;
            char previous = 0;
            while (marker.index < count) {
                if (textBytes[marker.index] == 1) {
                    int step = cipherCounter + 85;
                    cipherCounterNext = step % 128;
                    if (step % 2 == 0) {
                        mixed[marker.index] = (char) ((chars[marker.index] % 3) - previous);
                    } else {
                        mixed[marker.index] = (char) ((chars[marker.index] * 2 + 1) - previous);
                    }
                } else {
                    // For a zero byte the result is twice the table char minus the previous
                    // output.
                    mixed[marker.index] = (char) ((chars[marker.index] * 2) - previous);
                }
                previous = mixed[marker.index];
                marker.index++;
            }
            chars = mixed;
        }
        // Rotates left by rotation places. For example, count 5 and rotation 2 turn "abcde" into
        // "cdeab". rotation must be at most count.
        if (rotation > 0) {
            int step = cipherCounterNext + 95;
            cipherCounter = step % 128;
            int parity = step % 2;
            char[] copy = new char[count];
            System.arraycopy(chars, 0, copy, 0, count);
            System.arraycopy(copy, 0, chars, count - rotation, rotation);
            System.arraycopy(copy, rotation, chars, 0, count - rotation);
        }
        // Reverses the whole slice when the caller passes true.
        if (reverse) {
            char[] reversed = new char[count];
            marker.index = 0;
            while (marker.index < count) {
                int step = cipherCounter + 7;
                cipherCounterNext = step % 128;
                int parity = step % 2;
                reversed[marker.index] = chars[(count - marker.index) - 1];
                marker.index++;
            }
            int step = cipherCounterNext + 105;
            cipherCounter = step % 128;
            if (step % 2 != 0) {
                int one = 5 / 5;
            }
            chars = reversed;
        }
        // Subtracts the shift from every char. params[2] is the same value as shift.
        if (shift > 0) {
            int step = cipherCounterNext + 75;
            cipherCounter = step % 128;
            int parity = step % 2;
            marker.index = 0;
            while (marker.index < count) {
                chars[marker.index] = (char) (chars[marker.index] - params[2]);
                marker.index++;
            }
        }
        // The result goes back through out[0] because the method returns nothing.
        out[0] = new String(chars);
    }

    /** Decodes an obfuscated string, two characters at a time through the key table, into out[0]. */
    private static void decodeChunk(int length, byte offset, String source, Object[] out) {
        int zero = 2 % 2;
        // The input is read as pairs of chars that index a width-by-width grid in the decoded
        // encodeTable.
        char[] chars = (char[]) (source != null ? source.toCharArray() : source);
        BlockState state = new BlockState();
        char[] table = encodeTable;
        if (table != null) {
            int step = cipherCounterNext + 117;
            cipherCounter = step % 128;
            int parity = step % 2;
            int tableLength = table.length;
            char[] decodedTable = new char[tableLength];
            for (int index = 0; index < tableLength; index++) {
                decodedTable[index] = (char) (table[index] ^ 0x81c781a5df6ceca9L);
            }
            table = decodedTable;
        }
        // Only the low 16 bits of the XOR survive the char cast and become the grid width.
        char width = (char) (0x81c781a5df6ceca9L ^ tagKey);
        char[] result = new char[length];
        int pairLength;
        if (length % 2 != 0) {
            int step = cipherCounterNext + 69;
            cipherCounter = step % 128;
            if (step % 2 != 0) {
                pairLength = length + 55;
                result[pairLength] = (char) (chars[pairLength] >> offset);
            } else {
                // With an odd length, the last char is decoded alone by subtracting offset, and
                // only the even-length prefix goes through the pair loop.
                pairLength = length - 1;
                result[pairLength] = (char) (chars[pairLength] - offset);
            }
        } else {
            pairLength = length;
        }
        if (pairLength > 1) {
            state.position = 0;
            while (state.position < pairLength) {
                state.first = chars[state.position];
                state.second = chars[state.position + 1];
                // Two identical chars skip the grid and each drop by offset.
                if (state.first == state.second) {
                    result[state.position] = (char) (state.first - offset);
                    result[state.position + 1] = (char) (state.second - offset);
                } else {
                    // Each char maps to a grid cell as row = char / width and column = char %
                    // width.
                    state.firstRow = state.first / width;
                    state.firstColumn = state.first % width;
                    state.secondRow = state.second / width;
                    state.secondColumn = state.second % width;
                    // When both chars share a column, each row moves up one with wrap-around: with
                    // width 5, row 0 becomes (0 + 4) % 5 = 4.
                    if (state.firstColumn == state.secondColumn) {
                        state.firstRow = (state.firstRow + width - 1) % width;
                        state.secondRow = (state.secondRow + width - 1) % width;
                        int firstIndex = state.firstRow * width + state.firstColumn;
                        int secondIndex = state.secondRow * width + state.secondColumn;
                        result[state.position] = table[firstIndex];
                        result[state.position + 1] = table[secondIndex];
                    } else if (state.firstRow == state.secondRow) {
                        state.firstColumn = (state.firstColumn + width - 1) % width;
                        state.secondColumn = (state.secondColumn + width - 1) % width;
                        int firstIndex = state.firstRow * width + state.firstColumn;
                        int secondIndex = state.secondRow * width + state.secondColumn;
                        result[state.position] = table[firstIndex];
                        result[state.position + 1] = table[secondIndex];
                    } else {
                        int firstIndex = state.firstRow * width + state.secondColumn;
                        int secondIndex = state.secondRow * width + state.firstColumn;
                        result[state.position] = table[firstIndex];
                        result[state.position + 1] = table[secondIndex];
                    }
                }
                state.position += 2;
                int step = cipherCounterNext + 79;
                cipherCounter = step % 128;
                int parity = step % 2;
            }
        }
        int step = cipherCounter + 91;
        cipherCounterNext = step % 128;
        int parity = step % 2;
        // A final XOR with 0x359a is applied to every char, the odd trailing one included.
        for (int index = 0; index < length; index++) {
            result[index] ^= 0x359a;
        }
        out[0] = new String(result);
    }

    /**
     * Sets the tables and the key that both decode helpers read. The static initializer calls it
     * before anything else uses them.
     */
    static void initStatics() {
        cipherChars = new char[]{};
        encodeTable = new char[]{};
        tagKey = '\uecaf';
    }
}
