/*
 * Implements the ICODE SLIX command set on top of BaseIcodeCommand, whose send helpers exchange
 * data through the CustomModules object given to the constructor. The password, block-read and
 * inventory methods first build a DEBUG log line from texts produced by the two private static
 * decoders. They then check the request flags with ByteFlagValidator, hand a command byte and
 * payload to an inherited sender, and return its response. The decoders read static keys that the
 * static initializer loads through initDecoderKeys before any method can run. Two static counter
 * pairs are shared by all instances and advanced on each call: flowSeed/flowState for the commands
 * and tempCounter/tempIndex for the decoders. Some branches follow the parity of these counters.
 */
package com.ralvelor.nfclib.icode;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.runtime.codec.BlockCipherState;
import com.runtime.codec.CharCipherState;

/**
 * The constructor fixes the card type to ICodeSLIX and the block geometry to 4 by 28. The other
 * methods either delegate to the base class or send through its helpers.
 */
public class ICodeSLIX extends BaseIcodeCommand implements IICodeSLIX {
    /**
     * tempCounter and tempIndex are changed only by the two decoders. Each new value is the other
     * one plus a small constant, reduced modulo 128, so both stay within 0..127.
     */
    private static int tempCounter = 1;
    /**
     * charKey, longKey, intKey and blockKeys are read by the decoders. They hold only their
     * default values until initDecoderKeys has run.
     */
    private static char charKey;
    /**
     * flowState and flowSeed serve the command methods the same way, each set from the other plus
     * a constant modulo 128. Being static, they are shared and changed by every instance.
     */
    private static int flowState;
    private static int[] blockKeys;
    private static long longKey;
    private static int tempIndex;
    private static int intKey;
    private static final String reservedText = null;
    /**
     * BLOCK_SIZE and BLOCK_COUNT are copied by the constructor into the inherited fields blockSize
     * and blockCount.
     */
    private static final int BLOCK_SIZE = 4;
    private static final int BLOCK_COUNT = 28;
    private static int flowSeed = 1;

    static {
        // This call must come first, because decodeString and decodeBlockString read the keys it
        // assigns, and every logging method calls those decoders.
        initDecoderKeys();
        ExpandableListView.getPackedPositionForGroup(0);
        TypedValue.complexToFloat(0);
        // With flowSeed starting at 1, flowState becomes (1 + 41) % 128 = 42 at class load.
        int i = flowSeed + 41;
        flowState = i % 128;
        int i2 = i % 2;
    }

    /**
     * The exchange object is passed to the base class and also stored in the apduExchange field,
     * which every logging method reads through getLogger.
     */
    ICodeSLIX(CustomModules apduExchange) {
        super(apduExchange);
        this.apduExchange = apduExchange;
        this.cardType = CardType.ICodeSLIX;
        blockSize = BLOCK_SIZE;
        blockCount = BLOCK_COUNT;
    }

    /**
     * Logs a DEBUG line, then sends command byte 16 with the password through sendWithPrefix. No
     * flag is checked on this path.
     */
    @Override
    @Deprecated
    public void setPasswordEASAFI(byte[] password) {
        int i = 2 % 2;
        ILogger iLogger = apduExchange.getLogger();
        ILogger.LogLevel logLevel = ILogger.LogLevel.DEBUG;
        // The tag depends on this key and mask, since decodeString adds the key to a seed char and
        // XORs the mask into a key char. Changing either arithmetic term therefore changes the
        // logged tag.
        int tagKey = -1832295685 - (KeyEvent.getMaxKeyCode() >> 16);
        char tagMask = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
        Object[] tagOut = new Object[1];
        decodeString("\0\0\0\0", "", "", tagKey, tagMask, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder sb = new StringBuilder();
        int textKey = TextUtils.indexOf("", "", 0, 0) + 1645544138;
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        char textMask = (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 53184);
        Object[] textOut = new Object[1];
        decodeString("\0\0\0\0",
                "",
                "", textKey, textMask, textOut);
        // The password bytes are not appended here; the message ends with the literal *** instead.
        iLogger.log(logLevel, tag,
                sb.append(((String) textOut[0]).intern()).append("***").toString());
        sendWithPrefix((byte) 16, password);
        // The counter pair advances after the send, so the next command method starts from a new
        // flowSeed.
        int i2 = flowState + 79;
        flowSeed = i2 % 128;
        if (i2 % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    @Override
    public void setPasswordEASAFI(byte[] password, byte flags) {
        int i = 2 % 2;
        ILogger iLogger = apduExchange.getLogger();
        ILogger.LogLevel logLevel = ILogger.LogLevel.DEBUG;
        int tagKey = -1832295686 - android.os.Process.getGidForName("");
        char tagMask = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
        Object[] tagOut = new Object[1];
        decodeString("\0\0\0\0", "", "", tagKey, tagMask, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder sb = new StringBuilder();
        int textKey = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 1645544138;
        char textMask = (char) (53185 - (ViewConfiguration.getPressedStateDuration() >> 16));
        Object[] textOut = new Object[1];
        decodeString("\0\0\0\0",
                "",
                "", textKey, textMask, textOut);
        StringBuilder append = sb.append(((String) textOut[0]).intern())
                .append("***");
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int flagKey = -260708830 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
        char flagMask = (char) TextUtils.getCapsMode("", 0, 0);
        Object[] flagOut = new Object[1];
        decodeString("\0\0\0\0", "", "", flagKey, flagMask, flagOut);
        // (int) flags sign-extends the byte, so a flag byte of 0x82 is logged as -126 rather than
        // 130.
        iLogger.log(logLevel, tag, append.append(((String) flagOut[0]).intern()).append((int) flags).toString());
        // The check runs after the log call, so the flags appear in the log whatever
        // requireFlag20Or2 decides.
        ByteFlagValidator.requireFlag20Or2(flags);
        sendWithParams((byte) 16, password, flags);
        int i2 = flowState + 13;
        flowSeed = i2 % 128;
        int i3 = i2 % 2;
    }

    @Override
    @Deprecated
    public void writePasswordEASAFI(byte[] password) {
        // Logs a DEBUG line and sends command byte 16 with the password through
        // sendPrefixedDefault, without checking any flags.
        int i = 2 % 2;
        ILogger iLogger = apduExchange.getLogger();
        ILogger.LogLevel logLevel = ILogger.LogLevel.DEBUG;
        int tagKey = -1832295685 - Drawable.resolveOpacity(0, 0);
        char tagMask = (char) (-1 - TextUtils.indexOf("", '0'));
        Object[] tagOut = new Object[1];
        decodeString("\0\0\0\0", "", "", tagKey, tagMask, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder sb = new StringBuilder();
        int[] encodedText = {};
        // The value is 30 plus normalizeMetaState(0). decodeBlockString keeps that many chars, and
        // the count must not exceed twice the length of the encoded array.
        int textLength = KeyEvent.normalizeMetaState(0) + 30;
        Object[] textOut = new Object[1];
        decodeBlockString(encodedText, textLength, textOut);
        // As in the other password methods, only *** follows the text; the password is not written
        // to the log.
        iLogger.log(logLevel, tag, sb.append(((String) textOut[0]).intern()).append("***").toString());
        sendPrefixedDefault((byte) 16, password);
        int i2 = flowSeed + 7;
        flowState = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
    }

    @Override
    public void writePasswordEASAFI(byte[] password, byte flags) {
        int i = 2 % 2;
        ILogger iLogger = apduExchange.getLogger();
        ILogger.LogLevel logLevel = ILogger.LogLevel.DEBUG;
        int tagKey = -1832295685 - (ViewConfiguration.getJumpTapTimeout() >> 16);
        char tagMask = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
        Object[] tagOut = new Object[1];
        decodeString("\0\0\0\0", "", "", tagKey, tagMask, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder sb = new StringBuilder();
        int[] encodedText = {};
        int textLength = 30 - TextUtils.getOffsetBefore("", 0);
        Object[] textOut = new Object[1];
        decodeBlockString(encodedText, textLength, textOut);
        StringBuilder append = sb.append(((String) textOut[0]).intern())
                .append("***");
        int flagKey = -260708831 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
        char flagMask = (char) (AndroidCharacter.getMirror('0') - 48);
        Object[] flagOut = new Object[1];
        decodeString("\0\0\0\0", "", "", flagKey, flagMask, flagOut);
        // The flags are appended as a sign-extended int, the same way as in setPasswordEASAFI.
        iLogger.log(logLevel, tag, append.append(((String) flagOut[0]).intern()).append((int) flags).toString());
        ByteFlagValidator.requireFlag20Or2(flags);
        sendFlagged((byte) 16, password, flags);
        int i2 = flowState + 115;
        flowSeed = i2 % 128;
        int i3 = i2 % 2;
    }

    @Override
    @Deprecated
    public void lockPasswordEASAFI() {
        int i = 2 % 2;
        // Neither lock method logs or checks anything. The single command byte sent here is picked
        // by the parity of flowSeed + 103, and flowState is set from the same sum.
        int i2 = flowSeed;
        int i3 = i2 + 103;
        flowState = i3 % 128;
        sendSingleByte(i3 % 2 != 0 ? (byte) 78 : (byte) 16);
    }

    @Override
    public void lockPasswordEASAFI(byte passwordtype) {
        int i = 2 % 2;
        int i2 = flowState + 5;
        flowSeed = i2 % 128;
        sendByteWith(i2 % 2 == 0 ? (byte) 99 : (byte) 16, passwordtype);
    }

    @Override
    public byte[] readMultipleBlocks(byte requestflag, int blocknum, int nbocks) {
        int i = 2 % 2;
        ILogger iLogger = apduExchange.getLogger();
        ILogger.LogLevel logLevel = ILogger.LogLevel.DEBUG;
        int tagKey = -1832295685 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        char tagMask = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
        Object[] tagOut = new Object[1];
        decodeString("\0\0\0\0", "", "", tagKey, tagMask, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder sb = new StringBuilder();
        int flagKey = -1 - ExpandableListView.getPackedPositionChild(0L);
        char flagMask = (char) (12852 - TextUtils.lastIndexOf("", '0', 0));
        Object[] flagOut = new Object[1];
        decodeString("\0\0\0\0",
                "",
                "", flagKey, flagMask, flagOut);
        // (int) requestflag sign-extends the flag byte before it is appended to the message.
        StringBuilder append = sb.append(((String) flagOut[0]).intern()).append((int) requestflag);
        int blockKey = View.MeasureSpec.makeMeasureSpec(0, 0);
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        char blockMask = (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 22612);
        Object[] blockOut = new Object[1];
        decodeString("\0\0\0\0",
                "",
                "", blockKey, blockMask, blockOut);
        StringBuilder append2 = append.append(((String) blockOut[0]).intern()).append(blocknum);
        int[] encodedText = {};
        int textLength = View.MeasureSpec.getSize(0) + 19;
        Object[] countOut = new Object[1];
        decodeBlockString(encodedText, textLength, countOut);
        iLogger.log(logLevel, tag, append2.append(((String) countOut[0]).intern()).append(nbocks).toString());
        // A zero count returns the fixed array {1, 2} at once, so no flag check and no send take
        // place.
        if (nbocks == 0) {
            int i3 = flowState + 19;
            flowSeed = i3 % 128;
            int i4 = i3 % 2;
            return new byte[]{1, 2};
        }
        ByteFlagValidator.requireFlag20Or2(requestflag);
        // Both values are narrowed to bytes: blocknum 300 becomes 44, nbocks 4 is sent as 3, and
        // nbocks 257 wraps to 0.
        byte[] response = sendCommand((byte) 35, requestflag, new byte[]{(byte) blocknum, (byte) (nbocks - 1)});
        int i5 = flowState + 9;
        flowSeed = i5 % 128;
        int i6 = i5 % 2;
        return response;
    }

    @Override
    public byte[] getMultipleBlockSecurityStatus(byte requestflag, int blocknum, int nbocks) {
        int i = 2 % 2;
        ILogger iLogger = apduExchange.getLogger();
        ILogger.LogLevel logLevel = ILogger.LogLevel.DEBUG;
        int tagKey = -1832295686 - TextUtils.indexOf("", '0', 0, 0);
        char tagMask = (char) TextUtils.getTrimmedLength("");
        Object[] tagOut = new Object[1];
        decodeString("\0\0\0\0", "", "", tagKey, tagMask, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder sb = new StringBuilder();
        int trimmedLength = TextUtils.getTrimmedLength("");
        char combineMeasuredStates = (char) View.combineMeasuredStates(0, 0);
        Object[] flagOut = new Object[1];
        decodeString("\0\0\0\0",
                "",
                "", trimmedLength, combineMeasuredStates, flagOut);
        StringBuilder append = sb.append(((String) flagOut[0]).intern()).append((int) requestflag);
        int deadChar = KeyEvent.getDeadChar(0, 0);
        char mode = (char) (22613 - View.MeasureSpec.getMode(0));
        Object[] blockOut = new Object[1];
        decodeString("\0\0\0\0",
                "",
                "", deadChar, mode, blockOut);
        StringBuilder append2 = append.append(((String) blockOut[0]).intern()).append(blocknum);
        int[] encodedText = {};
        int textLength = 19 - View.combineMeasuredStates(0, 0);
        Object[] countOut = new Object[1];
        decodeBlockString(encodedText, textLength, countOut);
        iLogger.log(logLevel, tag, append2.append(((String) countOut[0]).intern()).append(nbocks).toString());
        ByteFlagValidator.requireFlag20Or2(requestflag);
        // blocknum is narrowed the same way, so values above 255 wrap modulo 256.
        byte[] response = sendCommand((byte) 44, requestflag, new byte[]{(byte) blocknum, (byte) (nbocks - 1)});
        int i3 = flowState + 17;
        flowSeed = i3 % 128;
        int i4 = i3 % 2;
        return response;
    }

    @Override
    @Deprecated
    public byte[] passwordProtectAFI() {
        int i = 2 % 2;
        // Chooses between two fixed pairs of command and flag bytes by the parity of flowSeed +
        // 93. The first pair carries a single zero byte as payload and the second an empty one.
        int i2 = flowSeed;
        int i3 = i2 + 93;
        flowState = i3 % 128;
        return i3 % 2 != 0 ? sendCommand((byte) 78, (byte) 71, new byte[1]) : sendCommand((byte) -90, (byte) 96, new byte[0]);
    }

    @Override
    public byte[] passwordProtectAFI(byte flags) {
        int i = 2 % 2;
        int i2 = flowState;
        int i3 = i2 + 73;
        flowSeed = i3 % 128;
        byte[] response;
        if (i3 % 2 == 0) {
            ByteFlagValidator.requireFlag20Or2(flags);
            response = sendCommand((byte) 18, flags, new byte[0]);
        } else {
            ByteFlagValidator.requireFlag20Or2(flags);
            response = sendCommand((byte) -90, flags, new byte[0]);
        }
        int i5 = flowSeed + 115;
        flowState = i5 % 128;
        if (i5 % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return response;
    }

    @Override
    public byte[] inventoryRead(byte requestFlag, byte afi, byte maskLength, byte[] maskData, byte firstBlock, byte numberOfBlocks) {
        int i = 2 % 2;
        ILogger iLogger = apduExchange.getLogger();
        ILogger.LogLevel logLevel = ILogger.LogLevel.DEBUG;
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int tagKey = -1832295684 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
        char tagMask = (char) (ViewConfiguration.getTapTimeout() >> 16);
        Object[] tagOut = new Object[1];
        decodeString("\0\0\0\0", "", "", tagKey, tagMask, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder sb = new StringBuilder();
        int[] encodedFlags = {};
        int flagsLength = 33 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        Object[] flagOut = new Object[1];
        decodeBlockString(encodedFlags, flagsLength, flagOut);
        // requestFlag is logged as a sign-extended int, and maskData goes in through the utility's
        // dumpBytes.
        StringBuilder append = sb.append(((String) flagOut[0]).intern()).append((int) requestFlag);
        int[] encodedMask = {};
        int maskTextLength = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 6;
        Object[] maskOut = new Object[1];
        decodeBlockString(encodedMask, maskTextLength, maskOut);
        StringBuilder append2 = append.append(((String) maskOut[0]).intern())
                .append(CustomModules.getUtility().dumpBytes(maskData));
        int offsetKey = 396525535 - TextUtils.lastIndexOf("", '0');
        char offsetMask = (char) (24727 - View.resolveSizeAndState(0, 0, 0));
        Object[] offsetOut = new Object[1];
        decodeString("\0\0\0\0",
                "",
                "", offsetKey, offsetMask, offsetOut);
        StringBuilder append3 = append2.append(((String) offsetOut[0]).intern()).append((int) firstBlock);
        int countKey = Color.rgb(0, 0, 0) + 16777216;
        long uptimeMillis = SystemClock.uptimeMillis();
        char countMask = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 12722);
        Object[] countOut = new Object[1];
        decodeString("\0\0\0\0",
                "",
                "", countKey, countMask, countOut);
        iLogger.log(logLevel, tag, append3.append(((String) countOut[0]).intern()).append((int) numberOfBlocks).toString());
        // Both flag checks run before any payload byte is built. What each check accepts is
        // decided inside ByteFlagValidator.
        ByteFlagValidator.requireFlag4(requestFlag);
        ByteFlagValidator.requireFlag20Or2(requestFlag);
        // Bit 0x10 of the request flags marks an AFI byte in front of the mask.
        int hasAfi;
        if ((requestFlag & 0x10) != 0) {
            int i2 = flowSeed + 53;
            flowState = i2 % 128;
            if (i2 % 2 == 0) {
                hasAfi = 1;
            } else {
                hasAfi = 0;
            }
        } else {
            hasAfi = 0;
        }
        int dataLength;
        // The buffer holds one mask-length byte plus maskData, and one more byte when an AFI goes
        // in front. maskData must be non-null because its length sizes the buffer.
        if (hasAfi != 0) {
            int i2 = flowSeed + 49;
            flowState = i2 % 128;
            int i3 = i2 % 2;
            dataLength = maskData.length + 2;
        } else {
            dataLength = maskData.length + 1;
            int i2 = flowState + 95;
            flowSeed = i2 % 128;
            int i3 = i2 % 2;
        }
        // Slots not written below stay zero, since a new byte array starts zero-filled.
        byte[] requestData = new byte[dataLength];
        int maskOffset;
        if (hasAfi != 0) {
            int i2 = flowSeed + 63;
            flowState = i2 % 128;
            if (i2 % 2 != 0) {
                requestData[0] = afi;
                maskOffset = 80;
            } else {
                requestData[0] = afi;
                maskOffset = 1;
            }
        } else {
            maskOffset = 0;
        }
        // maskLength is a signed byte, so only 1..127 copy the mask. For 0, or for 0x80 and above,
        // the mask-length slot and the mask bytes stay zero, though the buffer keeps their room.
        if (maskLength > 0) {
            requestData[maskOffset] = maskLength;
            System.arraycopy(maskData, 0, requestData, maskOffset + 1, maskData.length);
            int i2 = flowSeed + 121;
            flowState = i2 % 128;
            int i3 = i2 % 2;
        }
        // The block range goes after the mask part in the append call: firstBlock, then
        // numberOfBlocks - 1, so numberOfBlocks 1 is sent as 0.
        return sendCommand((byte) -96, requestFlag,
                CustomModules.getUtility().append(new byte[][]{requestData, CustomModules.getUtility().append(firstBlock, (byte) (numberOfBlocks - 1))}));
    }

    @Override
    public byte[] fastInventoryRead(byte requestFlag, byte afi, byte maskLength, byte[] maskData, byte firstBlock, byte numberOfBlocks) {
        int i = 2 % 2;
        ILogger iLogger = apduExchange.getLogger();
        ILogger.LogLevel logLevel = ILogger.LogLevel.DEBUG;
        int tagKey = -1832295686 - MotionEvent.axisFromString("");
        char tagMask = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
        Object[] tagOut = new Object[1];
        decodeString("\0\0\0\0", "", "", tagKey, tagMask, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder sb = new StringBuilder();
        int[] encodedFlags = {};
        int flagsLength = 32 - TextUtils.lastIndexOf("", '0', 0, 0);
        Object[] flagOut = new Object[1];
        decodeBlockString(encodedFlags, flagsLength, flagOut);
        StringBuilder append = sb.append(((String) flagOut[0]).intern()).append((int) requestFlag);
        int[] encodedMask = {};
        int maskTextLength = (byte) KeyEvent.getModifierMetaStateMask() + 7;
        Object[] maskOut = new Object[1];
        decodeBlockString(encodedMask, maskTextLength, maskOut);
        StringBuilder append2 = append.append(((String) maskOut[0]).intern())
                .append(CustomModules.getUtility().dumpBytes(maskData));
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int offsetKey = 396525537 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
        char offsetMask = (char) (24727 - View.resolveSizeAndState(0, 0, 0));
        Object[] offsetOut = new Object[1];
        decodeString("\0\0\0\0",
                "",
                "", offsetKey, offsetMask, offsetOut);
        StringBuilder append3 = append2.append(((String) offsetOut[0]).intern()).append((int) firstBlock);
        int argb = Color.argb(0, 0, 0, 0);
        char countMask = (char) (12722 - TextUtils.indexOf("", '0', 0));
        Object[] countOut = new Object[1];
        decodeString("\0\0\0\0",
                "",
                "", argb, countMask, countOut);
        iLogger.log(logLevel, tag, append3.append(((String) countOut[0]).intern()).append((int) numberOfBlocks).toString());
        // The same two flag checks as in inventoryRead run before the payload is built.
        ByteFlagValidator.requireFlag4(requestFlag);
        ByteFlagValidator.requireFlag20Or2(requestFlag);
        // Bit 0x10 of the request flags marks an AFI byte in front of the mask.
        int hasAfi;
        if ((requestFlag & 0x10) != 0) {
            int i2 = flowState + 109;
            flowSeed = i2 % 128;
            int i3 = i2 % 2;
            hasAfi = 1;
        } else {
            hasAfi = 0;
        }
        // With bit 0x10 set, afi 0x07, maskLength 8 and maskData {0xAB}, data becomes {0x07, 0x08,
        // 0xAB}. With firstBlock 2 and numberOfBlocks 3, the append call then follows it with 0x02
        // and 0x02.
        byte[] data = new byte[hasAfi != 0 ? maskData.length + 2 : maskData.length + 1];
        int maskOffset;
        if (hasAfi != 0) {
            data[0] = afi;
            maskOffset = 1;
        } else {
            maskOffset = 0;
        }
        // A maskLength that is zero or negative as a byte leaves the mask slot and mask bytes at
        // zero, as in inventoryRead.
        if (maskLength > 0) {
            data[maskOffset] = maskLength;
            System.arraycopy(maskData, 0, data, maskOffset + 1, maskData.length);
        }
        // The response is returned as received from sendCommand; it is not checked here.
        byte[] response = sendCommand((byte) -95, requestFlag,
                CustomModules.getUtility().append(new byte[][]{data, CustomModules.getUtility().append(firstBlock, (byte) (numberOfBlocks - 1))}));
        int i4 = flowSeed + 23;
        flowState = i4 % 128;
        if (i4 % 2 != 0) {
            throw null;
        }
        return response;
    }

    /**
     * Assigns the static keys that both decoders mix into their output. The static initializer
     * calls it before any other code in the class can run.
     */
    static void initDecoderKeys() {
        longKey = -4493667858936883914L;
        charKey = '\u80a4';
        intKey = 158995766;
        blockKeys = new int[]{};
    }

    // Decodes an encoded text with a seeded character stream cipher; the result is put into out[0].
    private static void decodeString(String seed, String encoded, String key, int offset, char mask, Object[] out) {
        int i = 2 % 2;
        Object keyChars;
        if (key != null) {
            int i2 = tempCounter + 3;
            tempIndex = i2 % 128;
            if (i2 % 2 != 0) {
                key.toCharArray();
                throw null;
            }
            keyChars = key.toCharArray();
        } else {
            keyChars = key;
        }
        char[] keyArray = (char[]) keyChars;
        Object encodedChars;
        if (encoded != null) {
            int i2 = tempCounter + 15;
            tempIndex = i2 % 128;
            int i3 = i2 % 2;
            encodedChars = encoded.toCharArray();
        } else {
            encodedChars = encoded;
        }
        char[] encodedArray = (char[]) encodedChars;
        char[] seedArray = (char[]) (seed != null ? seed.toCharArray() : seed);
        CharCipherState state = new CharCipherState();
        // The key and seed are copied, so the caller's strings are untouched. The loop indexes
        // both copies modulo 4, so the key and seed need at least four chars whenever encoded is
        // not empty.
        int length = keyArray.length;
        char[] keyCopy = new char[length];
        int seedLength = seedArray.length;
        char[] seedCopy = new char[seedLength];
        System.arraycopy(keyArray, 0, keyCopy, 0, length);
        System.arraycopy(seedArray, 0, seedCopy, 0, seedLength);
        // The mask changes key slot 0 and the offset changes seed slot 2, so one encoded text
        // decodes differently for different offset and mask pairs. char addition wraps modulo
        // 65536.
        keyCopy[0] ^= mask;
        seedCopy[2] += (char) offset;
        int encodedLength = encodedArray.length;
        char[] result = new char[encodedLength];
        state.index = 0;
        // Each step at index n reads key slot n % 4 and seed slot (n + 2) % 4, then rewrites seed
        // and key slot (n + 3) % 4. At n = 0 it reads key 0 and seed 2 and rewrites slot 3; at n =
        // 1 it reads key 1 and seed 3 and rewrites slot 0.
        while (state.index < encodedLength) {
            int i2 = (state.index + 2) % 4;
            int i3 = (state.index + 3) % 4;
            // Both lines divide by 65535: the remainder becomes the new key char and the quotient
            // becomes the new seed char.
            state.value = (char) ((keyCopy[state.index % 4] * 32718 + seedCopy[i2]) % 65535);
            seedCopy[i3] = (char) ((keyCopy[i3] * 32718 + seedCopy[i2]) / 65535);
            keyCopy[i3] = state.value;
            int index = state.index;
            char encodedChar = encodedArray[state.index];
            // The freshly written key char is XORed with the encoded char and with the three
            // static keys, each first XORed with the same long constant. The final cast keeps only
            // the low 16 bits.
            result[index] = (char) (int) (keyCopy[i3] ^ encodedChar ^ (longKey ^ 0xc1a348e4097a1536L)
                    ^ (int) (intKey ^ 0xc1a348e4097a1536L) ^ (char) (int) (charKey ^ 0xc1a348e4097a1536L));
            state.index++;
            int i4 = tempIndex + 3;
            tempCounter = i4 % 128;
            int i5 = i4 % 2;
        }
        // The decoded text leaves through out[0], because the method returns nothing.
        out[0] = new String(result);
    }

    // Decodes a text stored as int blocks with a 16-round Feistel cipher; the first length chars are put into out[0].
    private static void decodeBlockString(int[] encoded, int length, Object[] out) {
        int i = 2 % 2;
        BlockCipherState state = new BlockCipherState();
        char[] block = new char[4];
        // Each pair of ints yields four chars, so the buffer holds encoded.length * 2 chars, and
        // length must not exceed that.
        char[] result = new char[encoded.length * 2];
        int[] keys = ICodeSLIX.blockKeys;
        if (keys != null) {
            int keyCount = keys.length;
            int[] unmasked = new int[keyCount];
            for (int i3 = 0; i3 < keyCount; i3++) {
                // The int is widened to long with sign extension, and the cast back keeps only the
                // low 32 bits, so in effect it is XORed with the constant's lower half.
                unmasked[i3] = (int) (keys[i3] ^ 0x48270871cceb0bb9L);
            }
            int i3 = tempIndex + 93;
            tempCounter = i3 % 128;
            int i4 = i3 % 2;
            keys = unmasked;
        }
        // roundKeys is a new array, so the key reordering per block works on it and not on
        // blockKeys. The rounds read indices 0 to 17, so at least 18 keys are needed.
        int keyCount = keys.length;
        int[] roundKeys = new int[keyCount];
        // The same XOR unmasking is applied a second time to produce the source that fills
        // roundKeys.
        int[] sourceKeys = ICodeSLIX.blockKeys;
        if (sourceKeys != null) {
            int i3 = tempCounter + 25;
            tempIndex = i3 % 128;
            int sourceCount;
            int[] unmaskedSource;
            int i4;
            if (i3 % 2 != 0) {
                sourceCount = sourceKeys.length;
                unmaskedSource = new int[sourceCount];
                i4 = 1;
            } else {
                sourceCount = sourceKeys.length;
                unmaskedSource = new int[sourceCount];
                i4 = 0;
            }
            for (; i4 < sourceCount; i4++) {
                unmaskedSource[i4] = (int) (sourceKeys[i4] ^ 0x48270871cceb0bb9L);
            }
            sourceKeys = unmaskedSource;
        }
        System.arraycopy(sourceKeys, 0, roundKeys, 0, keyCount);
        state.index = 0;
        // The loop steps two ints at a time, so encoded must have even length. The pair starting
        // at index 2 fills result[4] to result[7].
        while (state.index < encoded.length) {
            int i3 = tempIndex + 31;
            tempCounter = i3 % 128;
            int i4 = i3 % 2;
            // Splitting each int into two chars and joining them again rebuilds it exactly, giving
            // the left and right halves of a 64-bit block.
            block[0] = (char) (encoded[state.index] >> 16);
            block[1] = (char) encoded[state.index];
            block[2] = (char) (encoded[state.index + 1] >> 16);
            block[3] = (char) encoded[state.index + 1];
            state.left = (block[0] << 16) + block[1];
            state.right = (block[2] << 16) + block[3];
            BlockCipherState.toggleKeyOrder(roundKeys);
            // Each of the 16 rounds XORs key i into left, XORs the round function of left into
            // right, and then swaps the halves.
            for (int i5 = 0; i5 < 16; i5++) {
                state.left ^= roundKeys[i5];
                state.right = BlockCipherState.roundFunction(state.left) ^ state.right;
                int swap = state.left;
                state.left = state.right;
                state.right = swap;
            }
            // This swap undoes the swap of the final round, before keys 16 and 17 are XORed into
            // right and left.
            int swap = state.left;
            state.left = state.right;
            state.right = swap;
            state.right ^= roundKeys[16];
            state.left ^= roundKeys[17];
            int leftCopy = state.left;
            int rightCopy = state.right;
            block[0] = (char) (state.left >>> 16);
            block[1] = (char) state.left;
            block[2] = (char) (state.right >>> 16);
            block[3] = (char) state.right;
            // roundKeys goes through toggleKeyOrder once before and once after the rounds of every
            // block.
            BlockCipherState.toggleKeyOrder(roundKeys);
            result[state.index * 2] = block[0];
            result[state.index * 2 + 1] = block[1];
            result[state.index * 2 + 2] = block[2];
            result[state.index * 2 + 3] = block[3];
            state.index += 2;
        }
        // Only the first length chars make up the string; any further decoded chars are dropped.
        String s = new String(result, 0, length);
        int i3 = tempIndex + 63;
        tempCounter = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = 19 / 0;
            out[0] = s;
            return;
        }
        out[0] = s;
    }

    @Override
    @Deprecated
    public byte[] getRandomNumber() {
        int i = 2 % 2;
        int i2 = flowState + 49;
        flowSeed = i2 % 128;
        int i3 = i2 % 2;
        byte[] randomNumber = super.getRandomNumber();
        int i4 = flowState + 115;
        flowSeed = i4 % 128;
        if (i4 % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return randomNumber;
    }

    @Override
    @Deprecated
    public byte[] passwordProtectEas() {
        int i = 2 % 2;
        int i2 = flowState + 51;
        flowSeed = i2 % 128;
        if (i2 % 2 == 0) {
            super.passwordProtectEas();
            ((Object) null).hashCode();
            throw null;
        }
        byte[] passwordProtectEas = super.passwordProtectEas();
        int i3 = flowSeed + 113;
        flowState = i3 % 128;
        int i4 = i3 % 2;
        return passwordProtectEas;
    }

    @Override
    public byte[] getRandomNumber(byte requestflag) {
        int i = 2 % 2;
        int i2 = flowState + 25;
        flowSeed = i2 % 128;
        int i3 = i2 % 2;
        byte[] randomNumber = super.getRandomNumber(requestflag);
        int i4 = flowState + 53;
        flowSeed = i4 % 128;
        int i5 = i4 % 2;
        return randomNumber;
    }

    @Override
    public byte[] passwordProtectEas(byte reqFlag) {
        int i = 2 % 2;
        int i2 = flowSeed + 63;
        flowState = i2 % 128;
        if (i2 % 2 != 0) {
            super.passwordProtectEas(reqFlag);
            throw null;
        }
        return super.passwordProtectEas(reqFlag);
    }
}
