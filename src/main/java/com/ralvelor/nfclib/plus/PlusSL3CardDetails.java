/*
 * Builds the card-details record for the SL3 card class and labels its security level with a
 * string rebuilt by decodeText. getCardDetails_2 fills in the vendor id, delivery type, name, the
 * reader's protocol fields when present, and the memory size. It then picks SL3 or SL0 arguments
 * for decodeText, each made from a constant combined with an Android framework call. decodeText
 * works out a length, a first character and a table position, then builds each further character
 * from the previous one plus a masked table entry. Shared static counters are stepped along the
 * way.
 */
package com.ralvelor.nfclib.plus;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.cipher.TypedPair;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.ProtocolDetails;
import com.ralvelor.nfclib.TotalMemSize;

final class PlusSL3CardDetails extends PlusSL3Base implements IPlusSL3
{

    protected PlusSL3CardDetails(CustomModules modules) {
        super(modules);
    }

    /**
     * The protocol fields stay unset when the reader reports no ProtocolDetails. totalMemory stays
     * unset for sizes other than FourK and TwoK.
     */
    @Override
    public IPlus.CardDetails getCardDetails_2() {
        int unusedParity = 2 % 2;
        IPlus.CardDetails details = new IPlus.CardDetails();
        details.vendorID = 4;
        details.deliveryType = getDeliveryType();
        details.cardName = resolveCardName();

        ProtocolDetails protocolDetails = this.getReader().getProtocolDetails();
        if (protocolDetails != null) {
            int step = detailsStep + 117;
            lastDetailsStep = step % 128;
            int stepParity = step % 2;
            details.uid = protocolDetails.uid;
            details.atqa = protocolDetails.atqa;
            details.sak = protocolDetails.sak;
            details.maxTranscieveLength = protocolDetails.maxTransceiveLength;
            details.historicalBytes = protocolDetails.historicalBytes;
        }

        if (this.totalMemSize == TotalMemSize.FourK) {
            int step = lastDetailsStep + 109;
            detailsStep = step % 128;
            details.totalMemory = step % 2 == 0 ? 745 : 4096;
        } else if (this.totalMemSize == TotalMemSize.TwoK) {
            details.totalMemory = 2048;
        }

        // Only SL3 and SL0 produce a label, and any other level leaves details.securityLevel
        // unset. The securityLevel field keeps the detected value in every case.
        securityLevel = this.detectSecurityLevel();
        if (securityLevel == IPlus.SecurityLevel.SL3) {
            // Each argument is a constant offset by the result of a framework call. Together they
            // set decodeText's first character, table position, length, seed and offset.
            int firstChar = View.combineMeasuredStates(0, 0) + 833010659;
            int startIndex = KeyEvent.keyCodeFromString("") + 2117511649;
            int lengthBase = -45 - (ViewConfiguration.getJumpTapTimeout() >> 16);
            byte seed = (byte) Color.blue(0);
            short offset = (short) (-122 - TextUtils.getCapsMode("", 0, 0));
            Object[] result = new Object[1];
            decodeText(firstChar, startIndex, lengthBase, seed, offset, result);
            details.securityLevel = ((String) result[0]).intern();
            int step = detailsStep + 39;
            lastDetailsStep = step % 128;
            int stepParity = step % 2;
        } else if (securityLevel == IPlus.SecurityLevel.SL0) {
            long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
            int firstChar = 833010658 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
            int startIndex = (ViewConfiguration.getEdgeSlop() >> 16) + 2117511665;
            int lengthBase = Gravity.getAbsoluteGravity(0, 0) - 45;
            byte seed = (byte) View.MeasureSpec.getSize(0);
            short offset = (short) (TextUtils.getCapsMode("", 0, 0) + 104);
            Object[] result = new Object[1];
            decodeText(firstChar, startIndex, lengthBase, seed, offset, result);
            details.securityLevel = ((String) result[0]).intern();
        }
        return details;
    }

    // Rebuilds a string from the static tables; each character is the previous one plus a masked table entry.
    static private void decodeText(int firstChar, int startIndex, int lengthBase, byte seed, short offset, Object[] result)
    {
        int unusedParity = 2 % 2;
        // TypedPair holds the running read position, the current and previous characters, and the
        // count while the string is built.
        TypedPair state = new TypedPair();
        StringBuilder builder = new StringBuilder();
        // A computed length of -1 means the real length is read from the table at the
        // indexKey-derived slot plus startIndex. Any other value is used directly, and zero or a
        // negative value gives an empty string.
        int length = lengthBase + (int) (lengthKey ^ 0xb93e9f5217b20b17L);
        boolean lengthFromTable = length == -1;

        if (lengthFromTable)
        {
            // Entries are unmasked by XOR with the same 64-bit constant, then truncated to the
            // table's element type.
            byte[] table = byteTable;
            if (table != null)
            {
                int step = decodeStep + 69;
                lastDecodeStep = step % 128;
                int count = table.length;
                byte[] decoded = new byte[count];
                for (int index = 0; index < count; index++) {
                    decoded[index] = (byte) (int) (table[index] ^ 0xb93e9f5217b20b17L);
                }
                table = decoded;
            }
            if (table != null) {
                length = (byte) ((byte) (int) (byteTable[(int) (indexKey ^ 0xb93e9f5217b20b17L) + startIndex]
                        ^ 0xb93e9f5217b20b17L) + (int) (lengthKey ^ 0xb93e9f5217b20b17L));
            } else {
                length = (short) ((short) (int) (shortTable[(int) (indexKey ^ 0xb93e9f5217b20b17L) + startIndex]
                        ^ 0xb93e9f5217b20b17L) + (int) (lengthKey ^ 0xb93e9f5217b20b17L));
            }
        }

        if (length > 0) {
            int step = lastDecodeStep + 51;
            int nextStep = step % 128;
            decodeStep = nextStep;
            int readIndex;
            if (step % 2 == 0) {
                readIndex = (startIndex >>> length) / 5 / (int) (indexKey - -5098462553203143913L);
            } else {
                // The read position starts at startIndex + length - 2 plus the indexKey-derived
                // base and moves downward. It consumes one entry per character after the first, so
                // length - 1 entries are read in total.
                readIndex = startIndex + length - 2 + (int) (indexKey ^ 0xb93e9f5217b20b17L);
            }
            int adjust = 0;
            if (lengthFromTable) {
                nextStep += 9;
                lastDecodeStep = nextStep % 128;
                if (nextStep % 2 == 0) {
                    adjust = 1;
                }
            } else {
                nextStep += 53;
                lastDecodeStep = nextStep % 128;
                if (nextStep % 2 != 0) {
                    int unusedRemainder = 2 % 5;
                }
            }
            state.readIndex = readIndex + adjust;
            // The first character comes only from firstCharKey plus firstChar; it uses no table
            // entry.
            state.currentChar = (char) ((int) (firstCharKey ^ 0xb93e9f5217b20b17L) + firstChar);
            builder.append(state.currentChar);
            state.previousChar = state.currentChar;

            byte[] table = byteTable;
            if (table != null)
            {
                int count = table.length;
                byte[] decoded = new byte[count];
                for (int index = 0; index < count; index++) {
                    decoded[index] = (byte) (int) (table[index] ^ 0xb93e9f5217b20b17L);
                }
                table = decoded;
            }

            // The byte table is chosen whenever byteTable is non-null, which its initializer makes
            // it. shortTable is read only if byteTable is null.
            boolean useByte = (table != null);
            state.charCount = 1;
            while (state.charCount < length)
            {
                // Each next character is previous + ((entry + offset) ^ seed), with the sum kept
                // in the element type before the XOR. For example, previous 65, entry 3, offset 2
                // and seed 0 give 70.
                if (!useByte)
                {
                    short value = (short) (int) (shortTable[state.readIndex--] ^ 0xb93e9f5217b20b17L);
                    state.currentChar = (char) (state.previousChar + ((short) (value + offset) ^ seed));
                }
                else
                {
                    byte value = (byte) (int) (byteTable[state.readIndex--] ^ 0xb93e9f5217b20b17L);
                    state.currentChar = (char) (state.previousChar + ((byte) (value + offset) ^ seed));
                }
                builder.append(state.currentChar);
                state.previousChar = state.currentChar;
                state.charCount++;
            }
        }
        // When length is not positive, the builder is still empty and an empty string is returned.
        result[0] = builder.toString();
    }

    /**
     * Step counters shared by getCardDetails_2 and decodeText across all instances.
     */
    private static int lastDecodeStep;
    private static int decodeStep = 1;
    /**
     * Masks combined with the 64-bit constant: firstCharKey sets the first character, lengthKey
     * the length, and indexKey the base table position.
     */
    private static int firstCharKey = -638890137;
    private static int lastDetailsStep;
    private static int lengthKey = 397544251;
    private static int detailsStep = 1;
    static private short[] shortTable;
    private static int indexKey = -1770300152;
    /**
     * Table of masked entries; starts as an empty array.
     */
    static private byte[] byteTable = new byte[] {};
}
