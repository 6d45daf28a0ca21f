package com.ralvelor.nfclib.ntag;

import android.graphics.Color;
import android.graphics.ImageFormat;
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
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.analytics.AnalyticsTracker;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;
import com.ralvelor.nfclib.ndef.INdefMessage;
import java.util.Arrays;

/**
 * Abstract base implementation of 'INTag'.
 */
public abstract class AbstractNTag implements INTag {
    private static int decodeState;
    private static int callCounter;
    final CustomModules customModules;
    /**
     * Defaults to NTag203X, so an instance whose cardType is never changed reports the NTag203X
     * analytics event on writes.
     */
    CardType cardType = CardType.NTag203X;
    int readState = 0;
    int tagMemorySize;
    int writeState = 0;
    int keyIndex = 2;

    /**
     * Writes msg as an NDEF message once the capability container and the message size have been
     * checked against the tag's data area. Throws UsageException on a null msg, a capability
     * container without the NDEF magic number, an empty message, or a message larger than the
     * usable capacity.
     */
    @Override
    public void writeNDEF(INdefMessage msg) {
        int zero = 2 % 2;
        int counter = callCounter + 41;
        decodeState = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
        // The analytics event is picked by cardType and sent before msg is checked, so it is
        // recorded even for calls that later throw. Card types not named in this chain send no
        // event.
        if (this.cardType == CardType.NTag203X) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            int len = TextUtils.indexOf("", '0') + 64;
            int offset = 3484 - TextUtils.lastIndexOf("", '0');
            char key = (char) (Color.rgb(0, 0, 0) + 16778804);
            // decodeString hands back its text through slot 0 of this one-element array, and the
            // text is interned before use. The same pattern recurs for every message and log tag
            // below.
            Object[] strArr = new Object[1];
            decodeString(len, offset, key, strArr);
            tracker.sendEvent(((String) strArr[0]).intern());
        } else if (this.cardType == CardType.NTag210) {
            AnalyticsTracker tracker2 = AnalyticsTracker.getInstance();
            int len = TextUtils.getTrimmedLength("") + 62;
            long uptimeMillis = SystemClock.uptimeMillis();
            int offset = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 3547;
            char key = (char) (-1 - (byte) KeyEvent.getModifierMetaStateMask());
            Object[] strArr2 = new Object[1];
            decodeString(len, offset, key, strArr2);
            tracker2.sendEvent(((String) strArr2[0]).intern());
        } else if (this.cardType == CardType.NTag210u) {
            AnalyticsTracker tracker3 = AnalyticsTracker.getInstance();
            int len = 63 - View.MeasureSpec.getMode(0);
            int offset = 3610 - (ViewConfiguration.getTouchSlop() >> 8);
            char key = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
            Object[] strArr3 = new Object[1];
            decodeString(len, offset, key, strArr3);
            tracker3.sendEvent(((String) strArr3[0]).intern());
        } else if (this.cardType == CardType.NTag212) {
            AnalyticsTracker tracker4 = AnalyticsTracker.getInstance();
            int len = 62 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
            int offset = TextUtils.indexOf("", "", 0) + 3673;
            char key = (char) (-1 - MotionEvent.axisFromString(""));
            Object[] strArr4 = new Object[1];
            decodeString(len, offset, key, strArr4);
            tracker4.sendEvent(((String) strArr4[0]).intern());
        } else if (this.cardType == CardType.NTag213) {
            int counter213 = callCounter + 21;
            decodeState = counter213 % 128;
            int parity = counter213 % 2;
            AnalyticsTracker tracker5 = AnalyticsTracker.getInstance();
            float complexToFloat = TypedValue.complexToFloat(0);
            int len = 62 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
            int offset = TextUtils.lastIndexOf("", '0') + 3736;
            char key = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
            Object[] strArr5 = new Object[1];
            decodeString(len, offset, key, strArr5);
            tracker5.sendEvent(((String) strArr5[0]).intern());
        } else if (this.cardType == CardType.NTag213F) {
            int counter213F = decodeState + 95;
            callCounter = counter213F % 128;
            int parity = counter213F % 2;
            AnalyticsTracker tracker6 = AnalyticsTracker.getInstance();
            int len = (ViewConfiguration.getEdgeSlop() >> 16) + 63;
            int offset = (ViewConfiguration.getTapTimeout() >> 16) + 3797;
            char key = (char) (-1 - ExpandableListView.getPackedPositionChild(0L));
            Object[] strArr6 = new Object[1];
            decodeString(len, offset, key, strArr6);
            tracker6.sendEvent(((String) strArr6[0]).intern());
        } else if (this.cardType == CardType.NTag216) {
            AnalyticsTracker tracker7 = AnalyticsTracker.getInstance();
            int len = 62 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
            float complexToFloat = TypedValue.complexToFloat(0);
            int offset = 3860 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
            char key = (char) KeyEvent.getDeadChar(0, 0);
            Object[] strArr7 = new Object[1];
            decodeString(len, offset, key, strArr7);
            tracker7.sendEvent(((String) strArr7[0]).intern());
        } else if (this.cardType == CardType.NTag216F) {
            AnalyticsTracker tracker8 = AnalyticsTracker.getInstance();
            int len = View.getDefaultSize(0, 0) + 63;
            int offset = KeyEvent.normalizeMetaState(0) + 3922;
            char key = (char) Color.red(0);
            Object[] strArr8 = new Object[1];
            decodeString(len, offset, key, strArr8);
            tracker8.sendEvent(((String) strArr8[0]).intern());
        } else if (this.cardType == CardType.NTag215) {
            AnalyticsTracker tracker9 = AnalyticsTracker.getInstance();
            int len = KeyEvent.getDeadChar(0, 0) + 62;
            int offset = Color.blue(0) + 3985;
            char key = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
            Object[] strArr9 = new Object[1];
            decodeString(len, offset, key, strArr9);
            tracker9.sendEvent(((String) strArr9[0]).intern());
        } else if (this.cardType == CardType.NTagI2C1K || this.cardType == CardType.NTagI2C2K) {
            AnalyticsTracker tracker10 = AnalyticsTracker.getInstance();
            int len = View.MeasureSpec.getSize(0) + 62;
            int offset = 4047 - (ViewConfiguration.getTapTimeout() >> 16);
            char key = (char) (29316 - View.resolveSize(0, 0));
            Object[] strArr10 = new Object[1];
            decodeString(len, offset, key, strArr10);
            tracker10.sendEvent(((String) strArr10[0]).intern());
            int counterI2C = callCounter + 117;
            decodeState = counterI2C % 128;
            int parity = counterI2C % 2;
        } else if (this.cardType == CardType.NTagI2CPlus1K || this.cardType == CardType.NTagI2CPlus2K) {
            AnalyticsTracker tracker11 = AnalyticsTracker.getInstance();
            int len = ExpandableListView.getPackedPositionChild(0L) + 68;
            int offset = 4109 - (android.os.Process.myTid() >> 22);
            char key = (char) TextUtils.indexOf("", "", 0);
            Object[] strArr11 = new Object[1];
            decodeString(len, offset, key, strArr11);
            tracker11.sendEvent(((String) strArr11[0]).intern());
        } else {
        if (this.cardType == CardType.NTAG223DNA) {
            AnalyticsTracker tracker12 = AnalyticsTracker.getInstance();
            int len = 67 - View.MeasureSpec.getMode(0);
            int offset = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 2231;
            char key = (char) ((ViewConfiguration.getTapTimeout() >> 16) + 40475);
            Object[] strArr12 = new Object[1];
            decodeString(len, offset, key, strArr12);
            tracker12.sendEvent(((String) strArr12[0]).intern());
        } else if (this.cardType == CardType.NTAG223DNAStatusDetect) {
            AnalyticsTracker tracker13 = AnalyticsTracker.getInstance();
            int len = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 80;
            int offset = 2298 - Color.blue(0);
            char key = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 38159);
            Object[] strArr13 = new Object[1];
            decodeString(len, offset, key, strArr13);
            tracker13.sendEvent(((String) strArr13[0]).intern());
        } else if (this.cardType == CardType.NTAG224DNA) {
            AnalyticsTracker tracker14 = AnalyticsTracker.getInstance();
            int len = 67 - (ViewConfiguration.getWindowTouchSlop() >> 8);
            int offset = 2426 - AndroidCharacter.getMirror('0');
            char key = (char) (TextUtils.lastIndexOf("", '0', 0) + 58444);
            Object[] strArr14 = new Object[1];
            decodeString(len, offset, key, strArr14);
            tracker14.sendEvent(((String) strArr14[0]).intern());
        } else if (this.cardType == CardType.NTAG224DNAStatusDetect) {
            AnalyticsTracker tracker15 = AnalyticsTracker.getInstance();
            int len = Color.green(0) + 80;
            int offset = 2445 - (ViewConfiguration.getTouchSlop() >> 8);
            char key = (char) (24322 - (ViewConfiguration.getTouchSlop() >> 8));
            Object[] strArr15 = new Object[1];
            decodeString(len, offset, key, strArr15);
            tracker15.sendEvent(((String) strArr15[0]).intern());
        }
        }
        // A null message skips the capability-container read and falls through to the
        // UsageException at the end of the method. The analytics event above has already been sent
        // by then.
        if (msg != null) {
            byte[] CC = readCapabilityContainer(false, true);
            // -31 is 0xE1 as a signed byte, the NFC Forum magic number that opens a capability
            // container declaring NDEF data. Any other first byte skips the write and ends in the
            // UsageException right after this block.
            if (CC[0] == -31) {
                ILogger logger = customModules.getLogger();
                ILogger.LogLevel logLevel = ILogger.LogLevel.DEBUG;
                int tagLength = 4 - (ViewConfiguration.getWindowTouchSlop() >> 8);
                int tagOffset = -1 - TextUtils.lastIndexOf("", '0', 0);
                float tagFloat = TypedValue.complexToFloat(0);
                char tagKey = (char) (60309 - (tagFloat > 0.0F ? 1 : tagFloat == 0.0F ? 0 : -1));
                Object[] strArr16 = new Object[1];
                decodeString(tagLength, tagOffset, tagKey, strArr16);
                String logTag = ((String) strArr16[0]).intern();
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                int textLength = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 12;
                int textOffset = 4212 - (ViewConfiguration.getTapTimeout() >> 16);
                float textFloat = TypedValue.complexToFloat(0);
                char textKey = (char) (textFloat > 0.0F ? 1 : textFloat == 0.0F ? 0 : -1);
                Object[] strArr17 = new Object[1];
                decodeString(textLength, textOffset, textKey, strArr17);
                logger.log(logLevel, logTag, ((String) strArr17[0]).intern());
                // CC byte 2 holds the data area size in units of 8 bytes
                int ccDataSize = (CC[2] & 0xFF) << 3;
                ILogger logger2 = customModules.getLogger();
                ILogger.LogLevel logLevel2 = ILogger.LogLevel.DEBUG;
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                int tag2Length = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 3;
                int tag2Offset = TextUtils.getOffsetBefore("", 0);
                long elapsedRealtime = SystemClock.elapsedRealtime();
                char tag2Key = (char) (60310 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
                Object[] strArr18 = new Object[1];
                decodeString(tag2Length, tag2Offset, tag2Key, strArr18);
                String logTag2 = ((String) strArr18[0]).intern();
                StringBuilder sb = new StringBuilder();
                int sizeLength = 14 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
                int sizeOffset = TextUtils.lastIndexOf("", '0', 0) + 4226;
                char sizeKey = (char) (10853 - TextUtils.getOffsetAfter("", 0));
                Object[] strArr19 = new Object[1];
                decodeString(sizeLength, sizeOffset, sizeKey, strArr19);
                logger2.log(logLevel2, logTag2, sb.append(((String) strArr19[0]).intern()).append(ccDataSize).toString());
                // toByteArray is called once, so the bytes that pass the size checks are the same
                // bytes handed to writeNdefBytes.
                byte[] byteMsg = msg.toByteArray();
                int msgLength = byteMsg.length;
                // An empty message is rejected before any capacity arithmetic, so a zero-length
                // write never reaches the tag.
                if (byteMsg.length == 0) {
                    int emptyLength = 48 - Color.alpha(0);
                    int emptyOffset = 4239 - Drawable.resolveOpacity(0, 0);
                    char emptyKey = (char) View.MeasureSpec.getSize(0);
                    Object[] strArr20 = new Object[1];
                    decodeString(emptyLength, emptyOffset, emptyKey, strArr20);
                    throw new UsageException(((String) strArr20[0]).intern());
                }
                // 254 is the largest length a one-byte NDEF TLV length field can hold. Longer
                // messages need the three-byte length form, 0xFF followed by two length bytes.
                if (msgLength > 254) {
                    int counterSize = callCounter + 13;
                    decodeState = counterSize % 128;
                    if (counterSize % 2 != 0) {
                    ccDataSize += 15;
                    } else {
                    // The TLV type byte plus the three-byte length take four bytes of the data
                    // area away from the message.
                    ccDataSize -= 4;
                    }
                } else {
                    // The TLV type byte plus a one-byte length take two bytes. Example: CC[2] =
                    // 0x12 gives 18 * 8 = 144 bytes of data area, so at most 142 message bytes
                    // fit.
                    ccDataSize -= 2;
                }
                // The limit is the capacity after TLV overhead, and the exception text carries
                // that reduced figure, not the raw size from the capability container.
                if (msgLength > ccDataSize) {
                    StringBuilder sb2 = new StringBuilder();
                    int limitLength = MotionEvent.axisFromString("") + 49;
                    int limitOffset = 4287 - View.resolveSizeAndState(0, 0, 0);
                    char limitKey = (char) (33829 - TextUtils.lastIndexOf("", '0', 0));
                    Object[] strArr21 = new Object[1];
                    decodeString(limitLength, limitOffset, limitKey, strArr21);
                    StringBuilder sb3 = sb2.append(((String) strArr21[0]).intern()).append(ccDataSize);
                    int suffixLength = TextUtils.indexOf("", "", 0, 0) + 6;
                    int suffixOffset = 4335 - View.combineMeasuredStates(0, 0);
                    char suffixKey = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
                    Object[] strArr22 = new Object[1];
                    decodeString(suffixLength, suffixOffset, suffixKey, strArr22);
                    String str = sb3.append(((String) strArr22[0]).intern()).toString();
                    throw new UsageException(str);
                }
                // The flag is false only when the message fills the reduced capacity exactly, e.g.
                // a 142-byte message against a 144-byte data area.
                writeNdefBytes(byteMsg, msgLength != ccDataSize);
                int counterDone = callCounter + 111;
                decodeState = counterDone % 128;
                int parityDone = counterDone % 2;
                return;
            }
            float pointLength = PointF.length(0.0F, 0.0F);
            int formatLength = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 27;
            int formatOffset = 4341 - TextUtils.indexOf("", "", 0, 0);
            char formatKey = (char) (TextUtils.indexOf("", "") + 47861);
            Object[] strArr23 = new Object[1];
            decodeString(formatLength, formatOffset, formatKey, strArr23);
            String str2 = ((String) strArr23[0]).intern();
            throw new UsageException(str2);
        }
        int nullLength = 36 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int nullOffset = 4175 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
        char nullKey = (char) (TextUtils.lastIndexOf("", '0') + 7591);
        Object[] strArr24 = new Object[1];
        decodeString(nullLength, nullOffset, nullKey, strArr24);
        String str3 = ((String) strArr24[0]).intern();
        throw new UsageException(str3);
    }

    /**
     * Writes one page with a COMPATIBILITY_WRITE frame, command byte 0xA0 (signed -96). The checks
     * run in this order: page address, exact 16-byte length, page lock. The debug log of page and
     * data comes before all of them, so rejected calls are still logged.
     */
    void writeCompatibility(int pageID, byte[] data) {
        int zero = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel logLevel = ILogger.LogLevel.DEBUG;
        int tagLength = 4 - Drawable.resolveOpacity(0, 0);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int tagOffset = 1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
        char tagKey = (char) (60357 - AndroidCharacter.getMirror('0'));
        Object[] strArr = new Object[1];
        decodeString(tagLength, tagOffset, tagKey, strArr);
        String logTag = ((String) strArr[0]).intern();
        StringBuilder sb = new StringBuilder();
        int pageLength = (ViewConfiguration.getEdgeSlop() >> 16) + 40;
        int pageOffset = 4368 - View.resolveSizeAndState(0, 0, 0);
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        char pageKey = (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
        Object[] strArr2 = new Object[1];
        decodeString(pageLength, pageOffset, pageKey, strArr2);
        StringBuilder sb2 = sb.append(((String) strArr2[0]).intern()).append(pageID);
        int dataLength = android.os.Process.getGidForName("") + 7;
        int dataOffset = 2552 - View.getDefaultSize(0, 0);
        char dataKey = (char) (TextUtils.indexOf("", '0', 0, 0) + 1);
        Object[] strArr3 = new Object[1];
        decodeString(dataLength, dataOffset, dataKey, strArr3);
        StringBuilder sb3 = sb2.append(((String) strArr3[0]).intern());
        IUtility utility = CustomModules.getUtility();
        byte[] byteArrayParam = data;
        logger.log(logLevel, logTag, sb3.append(utility.dumpBytes(byteArrayParam)).toString());
        validatePageAddress(pageID);
        // The frame always carries 16 data bytes, so callers must pass exactly 16 even though only
        // four reach the page. Shorter or longer arrays throw.
        if (data.length != 16) {
            int sizeLength = 40 - View.MeasureSpec.getMode(0);
            int sizeOffset = 4407 - ImageFormat.getBitsPerPixel(0);
            long uptimeMillis = SystemClock.uptimeMillis();
            char sizeKey = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1);
            Object[] strArr4 = new Object[1];
            decodeString(sizeLength, sizeOffset, sizeKey, strArr4);
            String str = ((String) strArr4[0]).intern();
            throw new UsageException(str);
        } else if (isPageLocked(pageID)) {
            StringBuilder sb4 = new StringBuilder();
            int lockedLength = 4 - TextUtils.indexOf("", '0', 0);
            float minVolume = AudioTrack.getMinVolume();
            int lockedOffset = 2587 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
            long lockedGroup = ExpandableListView.getPackedPositionForGroup(0);
            char lockedKey = (char) ((lockedGroup < 0L ? -1 : lockedGroup == 0L ? 0 : 1) + 31089);
            Object[] strArr5 = new Object[1];
            decodeString(lockedLength, lockedOffset, lockedKey, strArr5);
            StringBuilder sb5 = sb4.append(((String) strArr5[0]).intern()).append(pageID);
            int suffixLength = 41 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
            float maxVolume = AudioTrack.getMaxVolume();
            int suffixOffset = 4449 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
            char suffixKey = (char) (TextUtils.getOffsetAfter("", 0) + 60726);
            Object[] strArr6 = new Object[1];
            decodeString(suffixLength, suffixOffset, suffixKey, strArr6);
            String str2 = sb5.append(((String) strArr6[0]).intern()).toString();
            throw new UsageException(str2);
        } else {
            // COMPATIBILITY_WRITE: only the first four bytes are written, padded to 16
            byte[] byteArrayParam3 = data;
            // Arrays.copyOfRange pads with zero bytes past the end of the source, so bytes 4 to 15
            // of the frame are always 0x00. The caller's data array is not changed.
            byte[] byteArrayParam4 = Arrays.copyOfRange(Arrays.copyOfRange(byteArrayParam3, 0, 4), 0, 16);
            // The frame is 18 bytes: command byte, page number, then 16 data bytes. The (byte)
            // cast keeps only the low eight bits of pageID.
            sendCommand(CustomModules.getUtility().append(new byte[]{-96, (byte) pageID}, byteArrayParam4));
            // The completion message is logged only after sendCommand returns normally.
            ILogger logger2 = customModules.getLogger();
            ILogger.LogLevel logLevel2 = ILogger.LogLevel.DEBUG;
            int doneLength = 4 - TextUtils.getCapsMode("", 0, 0);
            int doneOffset = 48 - AndroidCharacter.getMirror('0');
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            char doneKey = (char) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 60310);
            Object[] strArr7 = new Object[1];
            decodeString(doneLength, doneOffset, doneKey, strArr7);
            String logTag3 = ((String) strArr7[0]).intern();
            int textLength = (ViewConfiguration.getLongPressTimeout() >> 16) + 35;
            int textOffset = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 4489;
            long elapsedRealtime = SystemClock.elapsedRealtime();
            char textKey = (char) (1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
            Object[] strArr8 = new Object[1];
            decodeString(textLength, textOffset, textKey, strArr8);
            logger2.log(logLevel2, logTag3, ((String) strArr8[0]).intern());
            int counter = callCounter + 83;
            decodeState = counter % 128;
            if (counter % 2 != 0) {
                throw null;
            }
        }
    }
}
