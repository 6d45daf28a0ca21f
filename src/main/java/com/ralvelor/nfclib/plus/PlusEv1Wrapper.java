/*
 * Adapts a PlusEV1Card to the IPlusEV1SL1 interface. The security-level-1 block operations (sector
 * authentication, block read and write, and value increment, decrement, restore and transfer) are
 * built here as raw byte commands. They are sent through transceive, which hands them to the
 * wrapped card. Every other operation is forwarded to that card unchanged. Block and sector
 * numbers follow a layout of 32 four-block sectors followed by eight sixteen-block sectors,
 * covering blocks 0..255 and sectors 0..39. Error messages are assembled at run time by
 * decodeMessage and decodeText from static tables that initDecoderTables fills, and the methods
 * also step the static counters flowCounter and flowCursor, so the branch a method takes can
 * depend on calls made earlier by any instance.
 */
package com.ralvelor.nfclib.plus;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.decoder.state.MessageDecodeState;
import com.decoder.state.TextDecodeState;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.ISOResponseCodes;
import com.ralvelor.nfclib.classic.IMFClassic;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.IReader;
import com.ralvelor.nfclib.utils.NxpLogUtils;
import com.ralvelor.nfclib.utils.Utilities;

import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Map;

/**
 * Each instance holds one PlusEV1Card. The counters, limits and decoder tables below are static,
 * so every instance and every thread shares them.
 */
class PlusEv1Wrapper implements IPlusEV1SL1 {

    /**
     * decodeCounter and decodeCursor are advanced only by decodeMessage and decodeText. Each
     * update takes a sum modulo 128, so both stay in 0..127; decodeCursor starts at 1.
     */
    private static int decodeCounter;
    private static int decodeCursor = 1;
    private static int memoryLimit = 4096;
    private static int tableOffsetKey;
    /**
     * Exclusive upper bound used by checkSectorRange, so sectors 0..39 pass and 40 or more are
     * rejected.
     */
    private final static int sectorlimit = 40;
    /**
     * Byte table read by decodeMessage. Every entry is XORed with the same 64-bit constant before
     * use. It is assigned in initDecoderTables.
     */
    private static byte[] messageTable;
    private static int SIZE_LIMIT = 2 * 1024;
    private static int lengthKey;
    private static int granularity = 16;
    /**
     * Exclusive upper bound used by checkByteRange, so blocks 0..255 pass. This matches the last
     * block of the last sector: sectorToBlock(39) + 15 = 240 + 15 = 255.
     */
    private final static int BLOCK_LIMIT = 256;
    private final static byte BW1 = 64;
    /**
     * flowCounter and flowCursor are the step counters the wrapper methods update. Every
     * assignment is a non-negative sum taken modulo 128, so both stay in 0..127.
     */
    private static int flowCounter = 1;
    /**
     * Character grid used by decodeText. A decoded copy is made on each call by XORing every
     * element with a 64-bit constant, so the stored array itself is never changed.
     */
    private static char[] substitutionTable;
    private final static String TAG = null;
    /**
     * XORed with the decodeText constant and narrowed to a char, this gives the grid width used
     * for every row and column computation in decodeText.
     */
    private static char tableWidthKey;
    /**
     * Read by decodeMessage only on the paths where messageTable is null. It is not assigned
     * anywhere in this class.
     */
    private static short[] messageShorts;
    /**
     * charBaseKey, lengthKey and tableOffsetKey are each XORed with the decodeMessage constant.
     * They give the base of the first character, the length adjustment and the table offset
     * respectively.
     */
    private static int charBaseKey;
    private static int flowCursor;

    /**
     * Target of every forwarded call and of every raw command sent through transceive. It is
     * assigned only in the constructor.
     */
    private PlusEV1Card card;

    static {
        // The tables must be filled before any decode call can run, which is why this is the first
        // step of the static initializer.
        initDecoderTables();
        // The results of this call and the next one are discarded.
        SystemClock.currentThreadTimeMillis();
        ViewConfiguration.getWindowTouchSlop();
        // flowCounter starts at 1, so this sets flowCursor to (1 + 123) % 128 = 124 before any
        // method runs.
        int step = flowCounter + 123;
        flowCursor = step % 128;
        int parity = step % 2;
    }

    @Override
    public IMFClassic.CardDetails getCardDetails() {
        int zero = 2 % 2;
        int step = flowCursor + 43;
        flowCounter = step % 128;
        int parity = step % 2;
        // Delegates to getCardDetails_2 and returns the card's IPlus.CardDetails through the
        // IMFClassic.CardDetails return type.
        IPlus.CardDetails cardDetails = getCardDetails_2();
        if (parity == 0) {
            int trap = 60 / 0;
        }
        return cardDetails;
    }

    /**
     * The only place where card is set. Every delegating method and transceive rely on it being
     * the PlusEV1Card created here from the given module.
     */
    public PlusEv1Wrapper(CustomModules module) {
        this.card = new PlusEV1Card(module);
    }

    @Override
    public void authenticateSectorWithKeyA(int secNumber, byte[] keyBytes) {
        int zero = 2 % 2;
        int step = flowCounter + 111;
        flowCursor = step % 128;
        int parity = step % 2;
        // authenticateSector validates the sector and sends the command with key type 0x60, the
        // key A form.
        authenticateSector(secNumber, keyBytes, true);
        int next = flowCounter + 25;
        flowCursor = next % 128;
        if (next % 2 != 0) {
            int trap = 97 / 0;
        }
    }

    @Override
    public void authenticateSectorWithKeyB(int secNumber, byte[] keyBytes) {
        int zero = 2 % 2;
        int step = flowCounter + 71;
        flowCursor = step % 128;
        int parity = step % 2;
        // Same path as key A, but authenticateSector sends the key type 0x61.
        authenticateSector(secNumber, keyBytes, false);
        int next = flowCounter + 79;
        flowCursor = next % 128;
        int nextParity = next % 2;
    }

    @Override
    public byte[] readBlock(int blockNumber) {
        int zero = 2 % 2;
        int step = flowCounter + 27;
        flowCursor = step % 128;
        int parity = step % 2;
        // Rejects block numbers outside 0..255 with IndexOutOfBoundsException before anything is
        // sent. This matters because the number is narrowed to one byte in the command.
        checkByteRange(blockNumber);
        // The two-byte MIFARE Classic READ command, 0x30 followed by the block number.
        byte[] responseData = transceive(new byte[]{(byte) 0x30, (byte) blockNumber});
        // At least 16 bytes, one block, counts as success. The whole response is returned as is,
        // so any bytes beyond the first 16 reach the caller without trimming.
        if (responseData.length >= 16) {
            int next = flowCursor + 17;
            flowCounter = next % 128;
            int nextParity = next % 2;
            return responseData;
        }
        // A response shorter than a block gets here. The message text is built by decodeMessage
        // from the arguments computed in the following lines and thrown as NxpNfcLibException.
        float length = PointF.length(0.0F, 0.0F);
        int charBase = 1789228765 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
        int lengthSeed = (ViewConfiguration.getMaximumFlingVelocity() >> 16) - 9;
        short shift = (short) (-25 - TextUtils.lastIndexOf("", '0'));
        int tableIndex = -1711397779 - Drawable.resolveOpacity(0, 0);
        byte mask = (byte) (13 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
        Object[] result = new Object[1];
        decodeMessage(charBase, lengthSeed, shift, tableIndex, mask, result);
        String message = ((String) result[0]).intern();
        throw new NxpNfcLibException(message);
    }

    @Override
    public void writeBlock(int blockNumber, byte[] data) {
        int zero = 2 % 2;
        int step = flowCursor + 71;
        flowCounter = step % 128;
        int parity = step % 2;
        // The range check comes before the length check, so an out-of-range block number with
        // wrong-length data reports the block number first.
        checkByteRange(blockNumber);
        // Only exactly 16 bytes, one block, are accepted. Any other length skips the card entirely
        // and ends in the IllegalArgumentException at the end of the method.
        if (data.length == 16) {
            // The command is 0xA0, the block number, then the data, 18 bytes in all.
            byte[] cardCommand = new byte[data.length + 2];
            cardCommand[0] = (byte) 0xA0;
            cardCommand[1] = (byte) blockNumber;
            // The data goes after the two header bytes, so cardCommand[2..17] holds data[0..15].
            System.arraycopy(data, 0, cardCommand, 2, data.length);
            // A first response byte of 0 counts as success. Any other value falls through to
            // NxpNfcLibException.
            if (transceive(cardCommand)[0] == 0) {
                int next = flowCounter + 25;
                flowCursor = next % 128;
                int nextParity = next % 2;
                return;
            }
            int charBase = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1789228770;
            int lengthSeed = -9 - TextUtils.getTrimmedLength("");
            short shift = (short) ((ViewConfiguration.getLongPressTimeout() >> 16) - 1);
            float scrollFriction = ViewConfiguration.getScrollFriction();
            int tableIndex = -1711397734 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
            byte mask = (byte) ((ViewConfiguration.getEdgeSlop() >> 16) + 10);
            Object[] result = new Object[1];
            decodeMessage(charBase, lengthSeed, shift, tableIndex, mask, result);
            String message = ((String) result[0]).intern();
            throw new NxpNfcLibException(message);
        }
        // A wrong data length reaches this point without any card traffic.
        int charBase = 1789228792 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        int lengthSeed = -9 - ExpandableListView.getPackedPositionType(0L);
        short shift = (short) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) - 14);
        float length = PointF.length(0.0F, 0.0F);
        int tableIndex = -1711397754 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
        byte mask = (byte) (TextUtils.indexOf("", '0') - 31);
        Object[] result = new Object[1];
        decodeMessage(charBase, lengthSeed, shift, tableIndex, mask, result);
        String message = ((String) result[0]).intern();
        throw new IllegalArgumentException(message);
    }

    @Override
    public void increment(int blockNo, int value) {
        int zero = 2 % 2;
        int step = flowCursor + 39;
        flowCounter = step % 128;
        int parity = step % 2;
        // The block number and the value are both checked before any command bytes are built.
        checkByteRange(blockNo);
        // Negative values are rejected with IllegalArgumentException. Zero is allowed and is sent
        // as four zero bytes.
        checkNonNegative(value);
        // Six bytes: opcode, block number and a four-byte value. For block 5 and value 1000
        // (0x3E8) the command is C1 05 E8 03 00 00.
        ByteBuffer bytes = ByteBuffer.allocate(6);
        // The byte order affects only putInt. The two single-byte puts land at positions 0 and 1
        // whatever the order.
        bytes.order(ByteOrder.LITTLE_ENDIAN);
        bytes.put((byte) 0xC1);
        bytes.put((byte) blockNo);
        bytes.putInt(value);
        // The full backing array is sent, and a first response byte of 0 counts as success. Any
        // other value leads to NxpNfcLibException.
        if (transceive(bytes.array())[0] == 0) {
            int next = flowCounter + 13;
            flowCursor = next % 128;
            int nextParity = next % 2;
            return;
        }
        int charBase = 1789228787 - MotionEvent.axisFromString("");
        int lengthSeed = -10 - TextUtils.lastIndexOf("", '0', 0);
        short shift = (short) (50 - TextUtils.lastIndexOf("", '0', 0, 0));
        int tableIndex = Drawable.resolveOpacity(0, 0) - 1711397715;
        byte mask = (byte) (101 - (ViewConfiguration.getEdgeSlop() >> 16));
        Object[] result = new Object[1];
        decodeMessage(charBase, lengthSeed, shift, tableIndex, mask, result);
        String message = ((String) result[0]).intern();
        throw new NxpNfcLibException(message);
    }

    @Override
    public void decrement(int blockNo, int value) {
        int zero = 2 % 2;
        int step = flowCounter + 11;
        flowCursor = step % 128;
        int parity = step % 2;
        checkByteRange(blockNo);
        checkNonNegative(value);
        // Same layout as increment, but with opcode 0xC0. Value 1 on block 4 gives C0 04 01 00 00
        // 00.
        ByteBuffer bytes = ByteBuffer.allocate(6);
        bytes.order(ByteOrder.LITTLE_ENDIAN);
        bytes.put((byte) 0xC0);
        bytes.put((byte) blockNo);
        bytes.putInt(value);
        // A zero first response byte counts as success. Anything else falls through to the
        // NxpNfcLibException below.
        if (transceive(bytes.array())[0] == 0) {
            int next = flowCursor + 39;
            flowCounter = next % 128;
            if (next % 2 == 0) {
                int trap = 91 / 0;
            }
            return;
        }
        int charBase = ExpandableListView.getPackedPositionChild(0L) + 1789228784;
        int lengthSeed = AndroidCharacter.getMirror('0') - 57;
        float minVolume = AudioTrack.getMinVolume();
        short shift = (short) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 84);
        int tableIndex = KeyEvent.getDeadChar(0, 0) - 1711397691;
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        byte mask = (byte) (38 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1));
        Object[] result = new Object[1];
        decodeMessage(charBase, lengthSeed, shift, tableIndex, mask, result);
        String message = ((String) result[0]).intern();
        throw new NxpNfcLibException(message);
    }

    @Override
    public void restore(int blockNo) {
        int zero = 2 % 2;
        int step = flowCursor + 99;
        flowCounter = step % 128;
        int next;
        // Which command form is sent depends on the parity of step. Step is derived from the
        // shared counters, so the choice follows whatever calls came before.
        if (step % 2 == 0) {
            checkByteRange(blockNo);
            byte[] cardCommand = new byte[3];
            cardCommand[0] = (byte) 0x08;
            cardCommand[1] = (byte) blockNo;
            if (transceive(cardCommand)[1] == 0) {
                next = flowCursor + 11;
                flowCounter = next % 128;
                int nextParity = next % 2;
                return;
            }
        } else {
            checkByteRange(blockNo);
            // The two-byte restore command, 0xC2 followed by the block number. A zero first
            // response byte counts as success.
            if (transceive(new byte[]{(byte) 0xC2, (byte) blockNo})[0] == 0) {
                next = flowCursor + 11;
                flowCounter = next % 128;
                int nextParity = next % 2;
                return;
            }
        }
        // Either branch that does not return lands here and throws NxpNfcLibException.
        float maxVolume = AudioTrack.getMaxVolume();
        int charBase = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 1789228796;
        int lengthSeed = TextUtils.getOffsetAfter("", 0) - 9;
        short shift = (short) (106 - TextUtils.getTrimmedLength(""));
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        int tableIndex = -1711397667 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        byte mask = (byte) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 17);
        Object[] result = new Object[1];
        decodeMessage(charBase, lengthSeed, shift, tableIndex, mask, result);
        String message = ((String) result[0]).intern();
        throw new NxpNfcLibException(message);
    }

    @Override
    public void transfer(int blockNumber) {
        int zero = 2 % 2;
        int step = flowCounter + 115;
        flowCursor = step % 128;
        int parity = step % 2;
        // TRANSFER writes the value produced by an earlier increment, decrement or restore into
        // the given block. Without it, those operations do not change the stored block.
        checkByteRange(blockNumber);
        // A zero first response byte counts as success.
        if (transceive(new byte[]{(byte) 0xB0, (byte) blockNumber})[0] == 0) {
            int next = flowCursor + 117;
            flowCounter = next % 128;
            int nextParity = next % 2;
            return;
        }
        // This message is built by decodeText instead of decodeMessage, from the length and offset
        // computed on these two lines.
        int length = 23 - TextUtils.indexOf("", "");
        byte offset = (byte) (152 - AndroidCharacter.getMirror('0'));
        Object[] result = new Object[1];
        decodeText(length, offset, "", result);
        String message = ((String) result[0]).intern();
        throw new NxpNfcLibException(message);
    }

    @Override
    public int getSectorCount() {
        int zero = 2 % 2;
        int step = flowCounter + 3;
        flowCursor = step % 128;
        // SAK 0x08 has 32 sectors, SAK 0x18 has 40
        if (step % 2 != 0) {
            short sak = getSAK();
            int trap = 85 / 0;
            if (sak == 8) {
                return 32;
            }
            if (sak == 24) {
                return 40;
            }
        } else {
            // Any SAK other than 8 or 24 falls through to return 0. Unlike getBlockCount, it does
            // not throw.
            short sak = getSAK();
            if (sak == 8) {
                return 32;
            }
            if (sak == 24) {
                return 40;
            }
        }
        int next = flowCounter + 27;
        flowCursor = next % 128;
        int nextParity = next % 2;
        return 0;
    }

    @Override
    public int getBlockCount() {
        int zero = 2 % 2;
        int step = flowCursor + 27;
        flowCounter = step % 128;
        int parity = step % 2;
        // SAK 8 gives 128 blocks (32 sectors of 4). SAK 24 gives 256 blocks (32 sectors of 4 plus
        // 8 of 16). Any other SAK throws UsageException.
        short sak = getSAK();
        if (sak != 8) {
            if (sak == 24) {
                int next = flowCursor + 79;
                flowCounter = next % 128;
                int nextParity = next % 2;
                return 256;
            }
            StringBuilder builder = new StringBuilder();
            int length = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 21;
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            byte offset = (byte) (110 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1));
            Object[] result = new Object[1];
            decodeText(length, offset, "", result);
            // getSAK is called a second time so that the SAK value can be appended to the decoded
            // message text.
            String message = builder.append(((String) result[0]).intern()).append(getSAK()).toString();
            throw new UsageException(message);
        }
        return 128;
    }

    @Override
    public int getBlockCountInSector(int sectorInput) {
        int zero = 2 % 2;
        // Only sectors 0..39 reach the split below. Others throw IndexOutOfBoundsException.
        checkSectorRange(sectorInput);
        // The first 32 sectors hold 4 blocks, the remaining ones 16
        if (sectorInput < 32) {
            int step = flowCounter + 41;
            flowCursor = step % 128;
            int parity = step % 2;
            return 4;
        }
        int step = flowCounter + 53;
        flowCursor = step % 128;
        if (step % 2 != 0) {
            int trap = 75 / 0;
        }
        return 16;
    }

    @Override
    public byte[] getManufacturerUID() {
        int zero = 2 % 2;
        int step = flowCursor + 87;
        flowCounter = step % 128;
        byte[] manfUID;
        if (step % 2 == 0) {
            manfUID = new byte[59];
            System.arraycopy(getManufacturerData(), 1, manfUID, 0, 59);
        } else {
            // On this branch the first seven bytes of block 0 form the returned identifier. Which
            // branch runs depends on the shared counters.
            manfUID = new byte[7];
            System.arraycopy(getManufacturerData(), 0, manfUID, 0, 7);
        }
        int next = flowCursor + 125;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            int trap = 97 / 0;
        }
        return manfUID;
    }

    @Override
    public byte[] getManufacturerData() {
        int zero = 2 % 2;
        int step = flowCursor + 33;
        flowCounter = step % 128;
        int parity = step % 2;
        // Goes through readBlock, so block 0 is range-checked and the card must return at least 16
        // bytes or NxpNfcLibException is thrown.
        return readBlock(0);
    }

    @Override
    public void personalizedUid(byte option) {
        int zero = 2 % 2;
        int step = flowCursor + 29;
        flowCounter = step % 128;
        int parity = step % 2;
        // Prints a decoded label followed by the option to System.out, then throws UsageException
        // for options the check does not accept.
        checkPersonalizationOption(option);
        // Two-byte command, 0x40 followed by the option. The response from transceive is not
        // examined.
        transceive(new byte[]{0x40, option});
        int next = flowCounter + 25;
        flowCursor = next % 128;
        int nextParity = next % 2;
    }

    @Override
    public void setAuthConfig(int sectorNumber, byte[] keyA, byte[] accessConditions, byte[] keyB) {
        int zero = 2 % 2;
        int step = flowCounter + 47;
        int cursor = step % 128;
        flowCursor = cursor;
        int parity = step % 2;
        // keyA, accessConditions and keyB must all be non-null. If any is null, the method ends in
        // the bare IllegalArgumentException at the bottom, and nothing is logged or written.
        if (keyA != null && accessConditions != null) {
            cursor += 125;
            flowCounter = cursor % 128;
            if (cursor % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
            if (keyB != null) {
                int tagLength = 10 - TextUtils.lastIndexOf("", '0');
                byte tagOffset = (byte) (50 - (ViewConfiguration.getLongPressTimeout() >> 16));
                Object[] tagResult = new Object[1];
                decodeText(tagLength, tagOffset, "", tagResult);
                String tag = ((String) tagResult[0]).intern();
                StringBuilder builder = new StringBuilder();
                // The first log message is a decoded prefix, then the sector number, decoded
                // separators and the dump of accessConditions from Utilities.dumpBytes.
                int charBase = (android.os.Process.myTid() >> 22) + 1789228798;
                int lengthSeed = (android.os.Process.myTid() >> 22) - 9;
                short shift = (short) (49 - ExpandableListView.getPackedPositionChild(0L));
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                int tableIndex = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) - 1711397645;
                byte mask = (byte) (64 - View.combineMeasuredStates(0, 0));
                Object[] firstPart = new Object[1];
                decodeMessage(charBase, lengthSeed, shift, tableIndex, mask, firstPart);
                StringBuilder afterFirst = builder.append(((String) firstPart[0]).intern()).append(sectorNumber);
                long elapsedRealtime = SystemClock.elapsedRealtime();
                int secondLength = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 5;
                byte secondOffset = (byte) (4 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                Object[] secondPart = new Object[1];
                decodeText(secondLength, secondOffset, "", secondPart);
                // Key bytes stay out of the log
                StringBuilder afterSecond = afterFirst.append(((String) secondPart[0]).intern());
                int thirdLength = (KeyEvent.getMaxKeyCode() >> 16) + 12;
                byte thirdOffset = (byte) (TextUtils.indexOf("", "") + 68);
                Object[] thirdPart = new Object[1];
                decodeText(thirdLength, thirdOffset, "", thirdPart);
                StringBuilder afterThird = afterSecond.append(((String) thirdPart[0]).intern())
                        .append(Utilities.dumpBytes(accessConditions));
                int fourthLength = 6 - TextUtils.getTrimmedLength("");
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                byte fourthOffset = (byte) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 73);
                Object[] fourthPart = new Object[1];
                decodeText(fourthLength, fourthOffset, "", fourthPart);
                NxpLogUtils.d(tag, afterThird.append(((String) fourthPart[0]).intern()).toString());
                // The sector trailer is the last block of the sector
                int trailerBlock = sectorToBlock(sectorNumber) + (sectorNumber < 32 ? 3 : 15);
                // The parts are listed in trailer order: keyA, accessConditions, the single byte
                // 105, then keyB. writeBlock accepts only 16 bytes, so for example 6-byte keys
                // with 3 access-condition bytes give 6 + 3 + 1 + 6 = 16. Any other total throws
                // IllegalArgumentException.
                byte[] trailer = Utilities.append(new byte[][]{keyA, accessConditions, {105}, keyB});
                int secondTagLength = (ViewConfiguration.getTouchSlop() >> 8) + 11;
                byte secondTagOffset = (byte) (50 - (android.os.Process.myTid() >> 22));
                Object[] secondTagResult = new Object[1];
                decodeText(secondTagLength, secondTagOffset, "", secondTagResult);
                String secondTag = ((String) secondTagResult[0]).intern();
                StringBuilder trailerBuilder = new StringBuilder();
                int trailerLength = 38 - (ViewConfiguration.getWindowTouchSlop() >> 8);
                float length = PointF.length(0.0F, 0.0F);
                byte trailerOffset = (byte) (13 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1));
                Object[] trailerPart = new Object[1];
                decodeText(trailerLength, trailerOffset, "", trailerPart);
                // The second log line is written before writeBlock runs, so it appears even when
                // the write then fails.
                NxpLogUtils.d(secondTag, trailerBuilder.append(((String) trailerPart[0]).intern()).toString());
                writeBlock(trailerBlock, trailer);
                return;
            }
        }
        throw new IllegalArgumentException();
    }

    @Override
    public boolean isNXP() {
        int zero = 2 % 2;
        int step = flowCounter + 5;
        flowCursor = step % 128;
        int parity = step % 2;
        // Forwards to the card and returns its answer.
        boolean nxp = card.isNXP();
        if (parity != 0) {
            int trap = 33 / 0;
        }
        return nxp;
    }

    @Override
    public int blockToSector(int blockNumber) {
        int zero = 2 % 2;
        // The range check limits the input to 0..255, so the result is always in 0..39.
        checkByteRange(blockNumber);
        if (blockNumber < 128) {
            int step = flowCursor + 25;
            flowCounter = step % 128;
            int parity = step % 2;
            return blockNumber / 4; // 4 blocks per sector
        }
        // Block 200 gives (200 - 128) / 16 + 32 = 36, and block 127 stays on the first branch as
        // 127 / 4 = 31.
        int sectorNumber = (blockNumber - 128) / 16 + 32; // 16 blocks per sector from block 128 on
        int step = flowCursor + 121;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return sectorNumber;
    }

    @Override
    public int sectorToBlock(int sectorNumber) {
        int zero = 2 % 2;
        // Validating the sector first keeps the result within 0..240. That is the first block of
        // sectors 0..39.
        checkSectorRange(sectorNumber);
        if (sectorNumber < 32) {
            int step = flowCursor + 71;
            flowCounter = step % 128;
            int parity = step % 2;
            return sectorNumber << 2; // 4 blocks per sector
        }
        int step = flowCursor + 9;
        flowCounter = step % 128;
        int parity = step % 2;
        // Subtraction binds tighter than the shift, so this is ((sectorNumber - 32) << 4) + 128.
        // Sector 36 gives (4 << 4) + 128 = 192.
        return (sectorNumber - 32 << 4) + 128; // 16 blocks per sector from sector 32 on
    }

    @Override
    public byte[] readTransactionMac(int blocknum) {
        int zero = 2 % 2;
        int step = flowCursor + 31;
        flowCounter = step % 128;
        int parity = step % 2;
        // The block number is converted to two bytes by the utility's intToBytes and placed in
        // positions 1 and 2 of the four-byte command, which ends with the byte 1.
        byte[] blockBytes = CustomModules.getUtility().intToBytes(blocknum, 2);
        byte[] responseData = transceive(new byte[]{0x36, blockBytes[0], blockBytes[1], 1});
        // A first response byte of 0x90 counts as success.
        if (responseData[0] == (byte) 0x90) {
            // The status byte is dropped. A response consisting of just 0x90 yields an empty
            // array.
            byte[] mac = Arrays.copyOfRange(responseData, 1, responseData.length);
            int next = flowCursor + 109;
            flowCounter = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return mac;
        }
        StringBuilder builder = new StringBuilder();
        int charBase = TextUtils.lastIndexOf("", '0', 0) + 1789228766;
        int lengthSeed = AndroidCharacter.getMirror('0') - 57;
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        short shift = (short) (-63 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
        int tableIndex = ExpandableListView.getPackedPositionChild(0L) - 1711397602;
        byte mask = (byte) (TextUtils.getCapsMode("", 0, 0) + 63);
        Object[] result = new Object[1];
        decodeMessage(charBase, lengthSeed, shift, tableIndex, mask, result);
        // For any other status, the first response byte is looked up in
        // ISOResponseCodes.sNativeRespStatus and appended to the PICCException message.
        String message = builder.append(((String) result[0]).intern())
                .append(ISOResponseCodes.sNativeRespStatus.get(Byte.valueOf(responseData[0]))).toString();
        throw new PICCException(message);
    }

    /**
     * Accepts block numbers 0..255. A negative number or one of 256 or more throws
     * IndexOutOfBoundsException, with the number appended to the decoded text. Each SL1 block
     * command relies on this before narrowing the number to one byte.
     */
    private static void checkByteRange(int blockNumber) {
        int zero = 2 % 2;
        int step = flowCounter + 35;
        int cursor = step % 128;
        flowCursor = cursor;
        // The labeled block lets both negative-number checks jump straight to the shared throw
        // after it.
        invalid: {
            if (step % 2 != 0) {
                int trap = 8 / 0;
                if (blockNumber < 0) {
                    break invalid;
                }
            } else if (blockNumber < 0) {
                break invalid;
            }
            // Values of 256 or more also leave the labeled block and reach the throw.
            if (blockNumber < BLOCK_LIMIT) {
                cursor += 89;
                flowCounter = cursor % 128;
                if (cursor % 2 == 0) {
                    int trap = 95 / 0;
                }
                return;
            }
        }
        StringBuilder builder = new StringBuilder();
        int length = (KeyEvent.getMaxKeyCode() >> 16) + 21;
        byte offset = (byte) (View.MeasureSpec.getSize(0) + 45);
        Object[] result = new Object[1];
        decodeText(length, offset, "", result);
        String message = builder.append(((String) result[0]).intern()).append(blockNumber).toString();
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * Prints the option every time it is called, including for valid options. Zero returns without
     * any further comparison.
     */
    private static void checkPersonalizationOption(byte option) {
        int zero = 2 % 2;
        PrintStream out = System.out;
        StringBuilder builder = new StringBuilder();
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        int length = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 11;
        byte offset = (byte) (65 - TextUtils.getOffsetAfter("", 0));
        Object[] result = new Object[1];
        decodeText(length, offset, "", result);
        out.println(builder.append(((String) result[0]).intern()).append(option).toString());
        // Accepted options: 0, 32, 64, 96
        if (option != 0) {
            int counter = flowCounter;
            int step = counter + 69;
            flowCursor = step % 128;
            // The options compared here and on the next check decide whether UsageException is
            // thrown. Its message comes from decodeText.
            if ((step % 2 != 0 ? option != 13 : option != 32) && option != 64) {
                int next = counter + 13;
                flowCursor = next % 128;
                int parity = next % 2;
                if (option != 96) {
                    int errorLength = (ViewConfiguration.getJumpTapTimeout() >> 16) + 19;
                    byte errorOffset = (byte) (37 - (ViewConfiguration.getLongPressTimeout() >> 16));
                    Object[] errorResult = new Object[1];
                    decodeText(errorLength, errorOffset, "", errorResult);
                    String message = ((String) errorResult[0]).intern();
                    throw new UsageException(message);
                }
            }
        }
        int step = flowCursor + 55;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * Accepts sectors 0..39. Anything else throws IndexOutOfBoundsException, with the sector
     * number appended. authenticateSector, sectorToBlock and getBlockCountInSector all call it
     * before using the sector.
     */
    private static void checkSectorRange(int sectorNumber) {
        int zero = 2 % 2;
        int counter = flowCounter;
        int step = counter + 33;
        flowCursor = step % 128;
        invalid: {
            if (step % 2 != 0) {
                int trap = 8 / 0;
                if (sectorNumber < 0) {
                    break invalid;
                }
            } else if (sectorNumber < 0) {
                break invalid;
            }
            // The upper bound is sectorlimit, 40, so sector 39 passes and 40 fails.
            if (sectorNumber < sectorlimit) {
                counter += 99;
                flowCursor = counter % 128;
                int parity = counter % 2;
                return;
            }
        }
        StringBuilder builder = new StringBuilder();
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int length = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 21;
        byte offset = (byte) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 29);
        Object[] result = new Object[1];
        decodeText(length, offset, "", result);
        String message = builder.append(((String) result[0]).intern()).append(sectorNumber).toString();
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * Zero passes. Only a negative value throws IllegalArgumentException, with a message from
     * decodeMessage.
     */
    private static void checkNonNegative(int inputValue) {
        int zero = 2 % 2;
        int cursor = flowCursor;
        int step = cursor + 61;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        if (inputValue >= 0) {
            cursor += 95;
            flowCounter = cursor % 128;
            if (cursor % 2 == 0) {
                throw null;
            }
            return;
        }
        int charBase = (ViewConfiguration.getPressedStateDuration() >> 16) + 1789228801;
        int lengthSeed = (ViewConfiguration.getKeyRepeatTimeout() >> 16) - 9;
        short shift = (short) (-42 - View.getDefaultSize(0, 0));
        int tableIndex = Color.alpha(0) - 1711397592;
        long uptimeMillis = SystemClock.uptimeMillis();
        byte mask = (byte) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 126);
        Object[] result = new Object[1];
        decodeMessage(charBase, lengthSeed, shift, tableIndex, mask, result);
        String message = ((String) result[0]).intern();
        throw new IllegalArgumentException(message);
    }

    /**
     * Builds the sector authentication command: the key-type byte, the sector's first block as one
     * byte, the last four UID bytes and then the key bytes. It sends the command without examining
     * the response, so the caller learns of failure only through whatever transceive reports.
     */
    private void authenticateSector(int secNumber, byte[] keyBytes, boolean isKeyTypeA) {
        int zero = 2 % 2;
        int step = flowCursor + 19;
        flowCounter = step % 128;
        int parity = step % 2;
        checkSectorRange(secNumber);
        int keyType;
        // 0x60 selects key A and 0x61 selects key B in the command's first byte.
        if (isKeyTypeA) {
            int next = flowCounter + 107;
            flowCursor = next % 128;
            int nextParity = next % 2;
            keyType = 0x60;
        } else {
            keyType = 0x61;
        }
        // Sector 39 gives block 240. As a byte it is 0xF0, or -16 signed, and the bit pattern is
        // what gets sent.
        byte blockNumber = (byte) sectorToBlock(secNumber);
        byte[][] commandTail = new byte[2][];
        // The UID must have at least four bytes for the copy below. With a 7-byte UID, bytes 3..6
        // are used.
        byte[] uid = getUID();
        // Last four UID bytes followed by the key
        commandTail[0] = Arrays.copyOfRange(uid, uid.length - 4, uid.length);
        commandTail[1] = keyBytes;
        // keyType and blockNumber are passed ahead of the two tail arrays, UID bytes first and key
        // second.
        transceive(CustomModules.getUtility().append((byte) keyType, blockNumber, commandTail));
    }

    @Override
    public int getMaxTransceiveLength() {
        int zero = 2 % 2;
        int step = flowCursor + 33;
        flowCounter = step % 128;
        int parity = step % 2;
        // Forwards the card's transceive length limit unchanged.
        int maxTransceiveLength = card.getMaxTransceiveLength();
        int next = flowCounter + 117;
        flowCursor = next % 128;
        int nextParity = next % 2;
        return maxTransceiveLength;
    }

    @Override
    public short getSAK() {
        int zero = 2 % 2;
        int step = flowCursor + 23;
        flowCounter = step % 128;
        int parity = step % 2;
        // The SAK comes from the card. getSectorCount and getBlockCount choose their results from
        // it.
        short sak = card.getSAK();
        int next = flowCounter + 19;
        flowCursor = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return sak;
    }

    @Override
    public byte[] getUID() {
        int zero = 2 % 2;
        int step = flowCounter + 49;
        flowCursor = step % 128;
        int parity = step % 2;
        // The UID comes from the card. authenticateSector takes its last four bytes for every
        // authentication command.
        byte[] uid = card.getUID();
        if (parity != 0) {
            int trap = 82 / 0;
        }
        int next = flowCounter + 61;
        flowCursor = next % 128;
        int nextParity = next % 2;
        return uid;
    }

    @Override
    public boolean isFNUID(byte[] uid) {
        int zero = 2 % 2;
        int step = flowCursor + 65;
        flowCounter = step % 128;
        int parity = step % 2;
        PlusEV1Card target = card;
        if (parity == 0) {
            target.isFNUID(uid);
            throw null;
        }
        // Passes uid to the card unchanged and returns its answer.
        return target.isFNUID(uid);
    }

    @Override
    public boolean isRandomUID(byte[] uid) {
        int zero = 2 % 2;
        int step = flowCursor + 25;
        flowCounter = step % 128;
        int parity = step % 2;
        // Passes uid to the card unchanged and returns its answer.
        boolean randomUID = card.isRandomUID(uid);
        if (parity == 0) {
            int trap = 55 / 0;
        }
        int next = flowCursor + 87;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return randomUID;
    }

    @Override
    public byte[] getATQA() {
        int zero = 2 % 2;
        int step = flowCounter + 117;
        flowCursor = step % 128;
        int parity = step % 2;
        PlusEV1Card target = card;
        if (parity != 0) {
            target.getATQA();
            ((Object) null).hashCode();
            throw null;
        }
        // The ATQA comes straight from the card.
        byte[] atqa = target.getATQA();
        int next = flowCounter + 85;
        flowCursor = next % 128;
        int nextParity = next % 2;
        return atqa;
    }

    @Override
    public IPlus.SubType getPlusType() {
        int zero = 2 % 2;
        int step = flowCursor + 29;
        flowCounter = step % 128;
        int parity = step % 2;
        PlusEV1Card target = card;
        if (parity == 0) {
            target.getPlusType();
            throw null;
        }
        // The Plus subtype is decided by the card.
        return target.getPlusType();
    }

    @Override
    public IPlus.CardDetails getCardDetails_2() {
        int zero = 2 % 2;
        int step = flowCursor + 81;
        flowCounter = step % 128;
        int parity = step % 2;
        PlusEV1Card target = card;
        if (parity == 0) {
            target.getCardDetails_2();
            throw null;
        }
        // The card's details. getCardDetails also returns these.
        return target.getCardDetails_2();
    }

    @Override
    public String getDeliveryType() {
        int zero = 2 % 2;
        int step = flowCounter + 79;
        flowCursor = step % 128;
        int parity = step % 2;
        // The delivery type string comes from the card.
        String deliveryType = card.getDeliveryType();
        int next = flowCursor + 33;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return deliveryType;
    }

    @Override
    public CardType getType() {
        int zero = 2 % 2;
        int step = flowCursor + 113;
        flowCounter = step % 128;
        int parity = step % 2;
        PlusEV1Card target = card;
        if (parity == 0) {
            target.getType();
            ((Object) null).hashCode();
            throw null;
        }
        // The card type comes from the card.
        return target.getType();
    }

    @Override
    public boolean doOriginalityCheck(IKeyData keyData) {
        int zero = 2 % 2;
        int step = flowCounter + 67;
        flowCursor = step % 128;
        int parity = step % 2;
        PlusEV1Card target = card;
        if (parity != 0) {
            target.doOriginalityCheck(keyData);
            throw null;
        }
        // The check is run by the card with the given key data.
        boolean originalityCheck = target.doOriginalityCheck(keyData);
        int next = flowCounter + 11;
        flowCursor = next % 128;
        int nextParity = next % 2;
        return originalityCheck;
    }

    @Override
    public int getTotalMemory() {
        int zero = 2 % 2;
        int step = flowCounter + 109;
        flowCursor = step % 128;
        int parity = step % 2;
        PlusEV1Card target = card;
        if (parity != 0) {
            target.getTotalMemory();
            throw null;
        }
        // The total memory figure comes from the card.
        return target.getTotalMemory();
    }

    /**
     * Every raw command built in this class passes through here. The array is handed to the card
     * as given, and the card's response is returned directly. Each caller then inspects the first
     * byte, or the whole length in readBlock, itself.
     */
    @Override
    public byte[] transceive(byte[] cardCommand) {
        int zero = 2 % 2;
        int step = flowCounter + 23;
        flowCursor = step % 128;
        int parity = step % 2;
        PlusEV1Card target = card;
        if (parity != 0) {
            target.transceive(cardCommand);
            throw null;
        }
        return target.transceive(cardCommand);
    }

    @Override
    public IReader getReader() {
        int zero = 2 % 2;
        int step = flowCounter + 3;
        flowCursor = step % 128;
        int parity = step % 2;
        // Returns the card's reader.
        IReader reader = card.getReader();
        int next = flowCounter + 57;
        flowCursor = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return reader;
    }

    @Override
    public void switchToSL3(IKeyData key) {
        int zero = 2 % 2;
        int step = flowCursor + 15;
        flowCounter = step % 128;
        int parity = step % 2;
        // The switch to security level 3 is done by the card with the given key.
        card.switchToSL3(key);
        int next = flowCounter + 23;
        flowCursor = next % 128;
        if (next % 2 != 0) {
            int trap = 94 / 0;
        }
    }

    @Override
    public boolean doOriginalityCheck() {
        int zero = 2 % 2;
        int step = flowCounter + 23;
        flowCursor = step % 128;
        int parity = step % 2;
        // The no-argument check is run by the card.
        boolean originalityCheck = card.doOriginalityCheck();
        int next = flowCounter + 47;
        flowCursor = next % 128;
        if (next % 2 != 0) {
            int trap = 20 / 0;
        }
        return originalityCheck;
    }

    @Override
    public void sectorSwitchToSL3(IKeyData key, Map<Integer, IKeyData> bKeyData) {
        int zero = 2 % 2;
        int step = flowCursor + 63;
        flowCounter = step % 128;
        int parity = step % 2;
        // The map is forwarded as given. Pairing sector numbers with their B keys is handled by
        // the card.
        card.sectorSwitchToSL3(key, bKeyData);
        int next = flowCursor + 59;
        flowCounter = next % 128;
        int nextParity = next % 2;
    }

    @Override
    public void sectorSwitchToSL3(IKeyData key, int sectorIndex, IKeyData bKeyData) {
        int zero = 2 % 2;
        int step = flowCounter + 123;
        flowCursor = step % 128;
        int parity = step % 2;
        // Single-sector form, forwarded with the sector index unchanged.
        card.sectorSwitchToSL3(key, sectorIndex, bKeyData);
        int next = flowCursor + 123;
        flowCounter = next % 128;
        int nextParity = next % 2;
    }

    @Override
    public void sectorSwitchToSL1SL3Mix(IKeyData key, Map<Integer, IKeyData> bKeyData) {
        int zero = 2 % 2;
        int step = flowCursor + 21;
        flowCounter = step % 128;
        int parity = step % 2;
        // Map form of the mixed-level switch, forwarded to the card.
        card.sectorSwitchToSL1SL3Mix(key, bKeyData);
        if (parity == 0) {
            int trap = 13 / 0;
        }
        int next = flowCounter + 51;
        flowCursor = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    @Override
    public void sectorSwitchToSL1SL3Mix(IKeyData authKeyData, int sectorIndex, IKeyData bKeyData) {
        int zero = 2 % 2;
        int step = flowCursor + 99;
        flowCounter = step % 128;
        int parity = step % 2;
        // Single-sector form of the mixed-level switch, forwarded to the card.
        card.sectorSwitchToSL1SL3Mix(authKeyData, sectorIndex, bKeyData);
        if (parity == 0) {
            throw null;
        }
    }

    @Override
    public byte[] getVersion() {
        int zero = 2 % 2;
        int step = flowCounter + 63;
        flowCursor = step % 128;
        int parity = step % 2;
        // The version bytes come from the card.
        byte[] version = card.getVersion();
        int next = flowCounter + 39;
        flowCursor = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return version;
    }

    @Override
    public void enableLayer4Activation() {
        int zero = 2 % 2;
        int step = flowCursor + 41;
        flowCounter = step % 128;
        int parity = step % 2;
        // Layer-4 settings live in the card. This call and the next two only forward to it.
        card.enableLayer4Activation();
        int next = flowCounter + 99;
        flowCursor = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    @Override
    public void disableLayer4Activation() {
        int zero = 2 % 2;
        int step = flowCursor + 103;
        flowCounter = step % 128;
        int parity = step % 2;
        card.disableLayer4Activation();
        int next = flowCounter + 49;
        flowCursor = next % 128;
        if (next % 2 != 0) {
            int trap = 40 / 0;
        }
    }

    @Override
    public byte[] activateLayer4() {
        int zero = 2 % 2;
        int step = flowCursor + 119;
        flowCounter = step % 128;
        int parity = step % 2;
        // Returns the card's response to the activation.
        byte[] response = card.activateLayer4();
        int next = flowCursor + 113;
        flowCounter = next % 128;
        int nextParity = next % 2;
        return response;
    }

    @Override
    public void proximityCheck(IKeyData key, int rounds) {
        int zero = 2 % 2;
        int step = flowCursor + 119;
        flowCounter = step % 128;
        int parity = step % 2;
        // The number of rounds is passed unchanged to the card.
        card.proximityCheck(key, rounds);
        int next = flowCursor + 115;
        flowCounter = next % 128;
        int nextParity = next % 2;
    }

    @Override
    public void isoSelect(byte[] aid, IKeyData key) {
        int zero = 2 % 2;
        int step = flowCursor + 47;
        flowCounter = step % 128;
        int parity = step % 2;
        // The AID and key are passed to the card unchanged.
        card.isoSelect(aid, key);
        int next = flowCursor + 37;
        flowCounter = next % 128;
        int nextParity = next % 2;
    }

    @Override
    public void isoExternalAuthenticate(IKeyData key) {
        int zero = 2 % 2;
        int step = flowCounter + 7;
        flowCursor = step % 128;
        int parity = step % 2;
        // Forwarded to the card unchanged.
        card.isoExternalAuthenticate(key);
        if (parity != 0) {
            throw null;
        }
    }

    @Override
    public byte[] readSignature() {
        int zero = 2 % 2;
        int step = flowCounter + 119;
        flowCursor = step % 128;
        int parity = step % 2;
        PlusEV1Card target = card;
        if (parity != 0) {
            target.readSignature();
            ((Object) null).hashCode();
            throw null;
        }
        // The signature bytes come from the card.
        byte[] signature = target.readSignature();
        int next = flowCursor + 25;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return signature;
    }

    @Override
    public void authenticateFirst(int keyNumber, IKeyData key, byte[] pcdCapabilities) {
        int zero = 2 % 2;
        int step = flowCounter + 75;
        flowCursor = step % 128;
        int parity = step % 2;
        // First authentication with the given key number and PCD capabilities, done by the card.
        card.authenticateFirst(keyNumber, key, pcdCapabilities);
        if (parity != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        int next = flowCursor + 77;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    @Override
    public void authenticateNonFirst(int keyNumber, IKeyData key) {
        int zero = 2 % 2;
        int step = flowCursor + 29;
        flowCounter = step % 128;
        int parity = step % 2;
        // Follow-up authentication, done by the card.
        card.authenticateNonFirst(keyNumber, key);
        if (parity == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    @Override
    public void resetAuth() {
        int zero = 2 % 2;
        int step = flowCursor + 15;
        flowCounter = step % 128;
        int parity = step % 2;
        // Clears the card's authentication state.
        card.resetAuth();
        int next = flowCounter + 73;
        flowCursor = next % 128;
        int nextParity = next % 2;
    }

    @Override
    public int sectorNumberToBlockNumberForAESKeys(byte sectorNumber) {
        int zero = 2 % 2;
        int step = flowCounter + 77;
        flowCursor = step % 128;
        int parity = step % 2;
        // The AES key block mapping is computed by the card, not by sectorToBlock.
        int blockNumber = card.sectorNumberToBlockNumberForAESKeys(sectorNumber);
        int next = flowCursor + 47;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return blockNumber;
    }

    @Override
    public boolean vcSupportLastISOL3(byte[] iid, byte[] pcdCapabilities) {
        int zero = 2 % 2;
        int step = flowCounter + 3;
        flowCursor = step % 128;
        int parity = step % 2;
        // Returns the card's answer for the given IID and capabilities.
        boolean result = card.vcSupportLastISOL3(iid, pcdCapabilities);
        if (parity != 0) {
            int trap = 10 / 0;
        }
        int next = flowCounter + 67;
        flowCursor = next % 128;
        if (next % 2 != 0) {
            int trap = 35 / 0;
        }
        return result;
    }

    @Override
    public byte[] multiBlockRead(IPlusSL3.ReadMode mode, int blockNumber, int blocks) {
        int zero = 2 % 2;
        int step = flowCursor + 1;
        flowCounter = step % 128;
        int parity = step % 2;
        // Multi-block read in SL3 mode, done entirely by the card.
        byte[] response = card.multiBlockRead(mode, blockNumber, blocks);
        int next = flowCursor + 9;
        flowCounter = next % 128;
        int nextParity = next % 2;
        return response;
    }

    @Override
    public void multiBlockWrite(IPlusSL3.WriteMode mode, int blockNumber, int blocks, byte[] data) {
        int zero = 2 % 2;
        int step = flowCounter + 87;
        flowCursor = step % 128;
        int parity = step % 2;
        // Multi-block write in SL3 mode, done entirely by the card.
        card.multiBlockWrite(mode, blockNumber, blocks, data);
        int next = flowCounter + 23;
        flowCursor = next % 128;
        int nextParity = next % 2;
    }

    @Override
    public void write(IPlusSL3.WriteMode mode, int blockNumber, byte[] data) {
        int zero = 2 % 2;
        int step = flowCursor + 27;
        flowCounter = step % 128;
        int parity = step % 2;
        // Single-block SL3 write. Unlike writeBlock, it has no 16-byte check here.
        card.write(mode, blockNumber, data);
        if (parity == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        int next = flowCounter + 63;
        flowCursor = next % 128;
        int nextParity = next % 2;
    }

    @Override
    public byte[] writeForTmcTmv(IPlusSL3.WriteMode mode, int blocknum, byte[] data) {
        int zero = 2 % 2;
        int step = flowCursor + 99;
        flowCounter = step % 128;
        int parity = step % 2;
        // Returns the card's response for the TMC/TMV write.
        byte[] response = card.writeForTmcTmv(mode, blocknum, data);
        int next = flowCounter + 23;
        flowCursor = next % 128;
        if (next % 2 != 0) {
            int trap = 19 / 0;
        }
        return response;
    }

    @Override
    public void writeValue(IPlusSL3.WriteMode mode, int blockNumber, int value, byte address) {
        int zero = 2 % 2;
        int step = flowCounter + 125;
        flowCursor = step % 128;
        int parity = step % 2;
        // Value and address form of the value write, forwarded to the card.
        card.writeValue(mode, blockNumber, value, address);
        int next = flowCounter + 117;
        flowCursor = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    @Override
    public void writeValue(IPlusSL3.WriteMode mode, int blockNumber, ValueBlockInfo valueBlockInfo) {
        int zero = 2 % 2;
        int step = flowCounter + 123;
        flowCursor = step % 128;
        int parity = step % 2;
        // ValueBlockInfo form of the value write, forwarded to the card.
        card.writeValue(mode, blockNumber, valueBlockInfo);
        int next = flowCounter + 65;
        flowCursor = next % 128;
        if (next % 2 != 0) {
            int trap = 3 / 0;
        }
    }

    @Override
    public ValueBlockInfo readValue(IPlusSL3.ReadMode mode, int blockNumber) {
        int zero = 2 % 2;
        int step = flowCursor + 11;
        flowCounter = step % 128;
        int parity = step % 2;
        // Value read by the card in the given mode.
        ValueBlockInfo info = card.readValue(mode, blockNumber);
        if (parity == 0) {
            int trap = 46 / 0;
        }
        int next = flowCursor + 101;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return info;
    }

    @Override
    public void changeKey(boolean macOnResponse, int keyNumber, byte[] cipherKey) {
        int zero = 2 % 2;
        int step = flowCounter + 55;
        flowCursor = step % 128;
        int parity = step % 2;
        // The key change is forwarded with the MAC flag unchanged.
        card.changeKey(macOnResponse, keyNumber, cipherKey);
        int next = flowCursor + 67;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    @Override
    public void increment(boolean macOnResponse, int blockNumber, int value) {
        int zero = 2 % 2;
        int step = flowCursor + 99;
        flowCounter = step % 128;
        int parity = step % 2;
        // Unlike the SL1 increment above, this overload sends no 0xC1 command and skips the range
        // and sign checks. The card handles it.
        card.increment(macOnResponse, blockNumber, value);
        int next = flowCursor + 123;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    @Override
    public void decrement(boolean macOnResponse, int blockNumber, int value) {
        int zero = 2 % 2;
        int step = flowCursor + 95;
        flowCounter = step % 128;
        int parity = step % 2;
        // Like the increment overload, the card performs the decrement with no local checks.
        card.decrement(macOnResponse, blockNumber, value);
        if (parity == 0) {
            throw null;
        }
    }

    @Override
    public void incrementTransfer(boolean macOnResponse, int sourceBlock, int targetBlock, int value) {
        int zero = 2 % 2;
        int step = flowCounter + 1;
        flowCursor = step % 128;
        int parity = step % 2;
        // Combined increment and transfer between two blocks, done by the card.
        card.incrementTransfer(macOnResponse, sourceBlock, targetBlock, value);
        if (parity != 0) {
            int trap = 62 / 0;
        }
    }

    @Override
    public byte[] incrementTransferForTmcTmvValue(boolean macOnResponse, int sourceBlock, int targetBlock, int value) {
        int zero = 2 % 2;
        int step = flowCursor + 53;
        flowCounter = step % 128;
        int parity = step % 2;
        PlusEV1Card target = card;
        if (parity == 0) {
            target.incrementTransferForTmcTmvValue(macOnResponse, sourceBlock, targetBlock, value);
            throw null;
        }
        // Returns the card's TMC/TMV response for the increment and transfer.
        return target.incrementTransferForTmcTmvValue(macOnResponse, sourceBlock, targetBlock, value);
    }

    @Override
    public void decrementTransfer(boolean macOnResponse, int sourceBlock, int targetBlock, int value) {
        int zero = 2 % 2;
        int step = flowCursor + 53;
        flowCounter = step % 128;
        int parity = step % 2;
        // Combined decrement and transfer between two blocks, done by the card.
        card.decrementTransfer(macOnResponse, sourceBlock, targetBlock, value);
        if (parity == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    @Override
    public byte[] decrementTransferForTmcTmvValue(boolean macOnResponse, int sourceBlock, int targetBlock, int value) {
        int zero = 2 % 2;
        int step = flowCursor + 1;
        flowCounter = step % 128;
        int parity = step % 2;
        PlusEV1Card target = card;
        if (parity == 0) {
            target.decrementTransferForTmcTmvValue(macOnResponse, sourceBlock, targetBlock, value);
            throw null;
        }
        // Returns the card's TMC/TMV response for the decrement and transfer.
        byte[] response = target.decrementTransferForTmcTmvValue(macOnResponse, sourceBlock, targetBlock, value);
        int next = flowCursor + 57;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return response;
    }

    @Override
    public void transfer(boolean macOnResponse, int blockNumber) {
        int zero = 2 % 2;
        int step = flowCounter + 55;
        flowCursor = step % 128;
        int parity = step % 2;
        // Unlike the SL1 transfer, this overload sends no 0xB0 command here.
        card.transfer(macOnResponse, blockNumber);
        int next = flowCounter + 9;
        flowCursor = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    @Override
    public byte[] transferForTmcTmvValue(boolean macOnResponse, int blockNumber) {
        int zero = 2 % 2;
        int step = flowCursor + 35;
        flowCounter = step % 128;
        int parity = step % 2;
        // Returns the card's TMC/TMV response for the transfer.
        byte[] response = card.transferForTmcTmvValue(macOnResponse, blockNumber);
        int next = flowCursor + 27;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return response;
    }

    @Override
    public void restore(boolean macOnResponse, int blockNumber) {
        int zero = 2 % 2;
        int step = flowCursor + 81;
        flowCounter = step % 128;
        int parity = step % 2;
        // MAC-flag form of restore. Unlike the SL1 restore, it builds no command here.
        card.restore(macOnResponse, blockNumber);
        int next = flowCounter + 97;
        flowCursor = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    @Override
    public byte[] read(IPlusSL3.ReadMode mode, int blockNumber) {
        int zero = 2 % 2;
        int step = flowCursor + 33;
        flowCounter = step % 128;
        int parity = step % 2;
        // SL3 read in the given mode, returned as the card gives it.
        byte[] response = card.read(mode, blockNumber);
        int next = flowCursor + 25;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return response;
    }

    @Override
    public boolean isCardPlus() {
        int zero = 2 % 2;
        int step = flowCounter + 113;
        flowCursor = step % 128;
        int parity = step % 2;
        // The card decides whether it is a Plus card.
        boolean cardPlus = card.isCardPlus();
        int next = flowCounter + 75;
        flowCursor = next % 128;
        int nextParity = next % 2;
        return cardPlus;
    }

    /**
     * Builds a string and stores it in out[0], the single-slot array each caller reads back. The
     * first character is charBase plus the decoded charBaseKey. Each later character is the
     * previous one plus ((entry + shift) ^ mask), with entries taken from messageTable, or from
     * messageShorts when it is null, stepping backwards from a start index derived from tableIndex
     * and the length.
     */
    private static void decodeMessage(int charBase, int lengthSeed, short shift, int tableIndex, byte mask, Object[] out) {
        int zero = 2 % 2;
        MessageDecodeState state = new MessageDecodeState();
        StringBuilder builder = new StringBuilder();
        // The length is lengthSeed plus lengthKey XORed with the constant. The int is widened to
        // long for the XOR and then narrowed back, keeping the low 32 bits.
        int length = lengthSeed + (int) (lengthKey ^ 0xb93e9f5217b20b17L);
        int fromTable;
        // A length of -1 may switch to reading the length from the table. Whether it does depends
        // on the parity of decodeCursor + 77.
        if (length == -1) {
            int step = decodeCursor + 77;
            decodeCounter = step % 128;
            if (step % 2 == 0) {
                fromTable = 1;
            } else {
                fromTable = 0;
            }
        } else {
            fromTable = 0;
        }
        if (fromTable != 0) {
            byte[] table = messageTable;
            if (table != null) {
                int tableLength = table.length;
                // The decoded copy is built per call, so messageTable keeps its stored form.
                byte[] copy = new byte[tableLength];
                int index = 0;
                while (index < tableLength) {
                    int counter = decodeCounter;
                    int step = counter + 109;
                    decodeCursor = step % 128;
                    int parity = step % 2;
                    copy[index] = (byte) (int) (table[index] ^ 0xb93e9f5217b20b17L);
                    index++;
                    int next = counter + 57;
                    decodeCursor = next % 128;
                    int nextParity = next % 2;
                }
                table = copy;
            }
            if (table != null) {
                // The length is read from one table entry, decoded, narrowed to a byte and then
                // adjusted by the decoded lengthKey. The outer byte cast keeps the result within
                // -128..127.
                length = (byte) ((byte) (int) (messageTable[tableIndex + (int) (tableOffsetKey ^ 0xb93e9f5217b20b17L)]
                        ^ 0xb93e9f5217b20b17L) + (int) (lengthKey ^ 0xb93e9f5217b20b17L));
            } else {
                length = (short) ((short) (int) (messageShorts[tableIndex + (int) (tableOffsetKey ^ 0xb93e9f5217b20b17L)]
                        ^ 0xb93e9f5217b20b17L) + (int) (lengthKey ^ 0xb93e9f5217b20b17L));
            }
        }
        // A zero or negative length skips the loop, so out[0] becomes an empty string.
        if (length > 0) {
            int step = decodeCursor + 55;
            decodeCounter = step % 128;
            int start;
            int extra;
            if (step % 2 != 0) {
                start = ((tableIndex >>> length) - 2) / (int) (tableOffsetKey & 0xb93e9f5217b20b17L);
                if (fromTable == 0) {
                    extra = 0;
                } else {
                    extra = 1;
                }
            } else {
                // On this branch the start index is tableIndex + length - 2 plus the decoded
                // tableOffsetKey.
                start = tableIndex + length - 2 + (int) (tableOffsetKey ^ 0xb93e9f5217b20b17L);
                if (fromTable == 0) {
                    extra = 0;
                } else {
                    extra = 1;
                }
            }
            // extra is 1 only when the length came from the table, which moves the first read one
            // entry further along.
            state.index = start + extra;
            state.current = (char) ((int) (charBaseKey ^ 0xb93e9f5217b20b17L) + charBase);
            builder.append(state.current);
            state.previous = state.current;
            byte[] table = messageTable;
            if (table != null) {
                int next = decodeCounter + 93;
                decodeCursor = next % 128;
                int nextParity = next % 2;
                int tableLength = table.length;
                byte[] copy = new byte[tableLength];
                for (int index = 0; index < tableLength; index++) {
                    copy[index] = (byte) (int) (table[index] ^ 0xb93e9f5217b20b17L);
                }
                table = copy;
            }
            int useBytes;
            if (table != null) {
                int next = decodeCursor + 17;
                decodeCounter = next % 128;
                int nextParity = next % 2;
                useBytes = 1;
            } else {
                useBytes = 0;
            }
            state.count = 1;
            // Counting starts at 1 because the first character is already appended, so the loop
            // adds length - 1 more. The string therefore ends up exactly length characters long.
            while (state.count < length) {
                if (useBytes != 0) {
                    // index-- reads the entry and then steps back, so entries are consumed in
                    // descending order. Each character builds on the previous one, so no entry can
                    // be decoded out of sequence.
                    byte value = (byte) (int) (messageTable[state.index--] ^ 0xb93e9f5217b20b17L);
                    // Example with made-up inputs: previous 'A' (65), decoded entry 3, shift 2 and
                    // mask 1 give (3 + 2) ^ 1 = 4. The next character is 69, 'E'.
                    state.current = (char) (state.previous + ((byte) (value + shift) ^ mask));
                } else {
                    short value = (short) (int) (messageShorts[state.index--] ^ 0xb93e9f5217b20b17L);
                    state.current = (char) (state.previous + ((short) (value + shift) ^ mask));
                }
                builder.append(state.current);
                state.previous = state.current;
                state.count++;
            }
        }
        out[0] = builder.toString();
    }

    /**
     * Reverses a digraph substitution over a square grid. Source characters are taken in pairs and
     * mapped through the decoded substitutionTable, then every output character is XORed with
     * 0x359a. The string is stored in out[0]. offset is subtracted from an unpaired last character
     * and from both members of a pair of equal characters.
     */
    private static void decodeText(int length, byte offset, String source, Object[] out) {
        int zero = 2 % 2;
        char[] chars = source != null ? source.toCharArray() : null;
        TextDecodeState state = new TextDecodeState();
        char[] table = substitutionTable;
        if (table != null) {
            int step = decodeCursor + 71;
            int counter = decodeCounter = step % 128;
            int parity = step % 2;
            int tableLength = table.length;
            char[] copy = new char[tableLength];
            int next = counter + 103;
            decodeCursor = next % 128;
            if (next % 2 == 0) {
                int filler = 5 % 2;
            }
            for (int index = 0; index < tableLength; index++) {
                copy[index] = (char) (int) (table[index] ^ 0x81c781a5df6ceca9L);
            }
            table = copy;
        }
        // Grid width. A character's row is char / width, its column is char % width, and its grid
        // index is row * width + column.
        char width = (char) (int) (0x81c781a5df6ceca9L ^ tableWidthKey);
        char[] result = new char[length];
        int pairedLength;
        // For an odd length, the last character has no partner and is only shifted down by offset.
        // The pairs cover the first length - 1 characters.
        if (length % 2 != 0) {
            pairedLength = length - 1;
            result[pairedLength] = (char) (chars[pairedLength] - offset);
        } else {
            pairedLength = length;
        }
        if (pairedLength > 1) {
            state.position = 0;
            while (state.position < pairedLength) {
                int step = decodeCursor + 89;
                decodeCounter = step % 128;
                pairDone: {
                    substitute: {
                        if (step % 2 != 0) {
                            state.first = chars[state.position];
                            state.second = chars[state.position >> 1];
                            // Two equal characters are not looked up in the grid. Both are shifted
                            // down by offset instead.
                            if (state.first != state.second) {
                                break substitute;
                            }
                        } else {
                            state.first = chars[state.position];
                            state.second = chars[state.position + 1];
                            if (state.first != state.second) {
                                break substitute;
                            }
                        }
                        int next = decodeCursor + 93;
                        decodeCounter = next % 128;
                        if (next % 2 != 0) {
                            result[state.position] = (char) (state.first >> offset);
                            result[state.position] = (char) (state.second * offset);
                            break pairDone;
                        }
                        result[state.position] = (char) (state.first - offset);
                        result[state.position + 1] = (char) (state.second - offset);
                        break pairDone;
                    }
                    state.firstRow = state.first / width;
                    state.firstColumn = state.first % width;
                    state.secondRow = state.second / width;
                    state.secondColumn = state.second % width;
                    // Same column: both rows move up by one, wrapping from row 0 to row width - 1.
                    // For a width of 10, chars 23 and 53 share column 3, their rows 2 and 5 become
                    // 1 and 4, and entries 13 and 43 are read.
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
                // Positions advance by two because each pass fills result[position] and
                // result[position + 1].
                state.position += 2;
            }
        }
        int index = 0;
        while (index < length) {
            // The XOR applies to every position, including the unpaired last character and the
            // offset-shifted pairs.
            result[index] ^= 0x359a;
            index++;
            int next = decodeCounter + 125;
            decodeCursor = next % 128;
            if (next % 2 == 0) {
                int filler = 3 % 2;
            }
        }
        out[0] = new String(result);
    }

    /**
     * Sets the keys and tables that decodeMessage and decodeText read. It runs from the static
     * initializer before any method, and calling it again only reassigns the same values.
     */
    static void initDecoderTables() {
        tableOffsetKey = 1907609732;
        lengthKey = 397544223;
        charBaseKey = -2098691486;
        messageTable = new byte[]{};
        substitutionTable = new char[]{};
        tableWidthKey = '\uecae';
    }
}
