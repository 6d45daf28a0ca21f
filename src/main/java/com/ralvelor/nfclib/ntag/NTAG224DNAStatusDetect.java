/*
 * Reads and changes single configuration bits and bytes on an NTAG224DNAStatusDetect tag, and sets
 * the page geometry and card details that the inherited NTAG224DNA code works with. Almost every
 * setter follows one sequence: log, read one page with fastRead, change only its own bits in that
 * copy, log the new bytes with dumpBytes, then write the whole page back. Each getter reads the
 * same page and masks out the field. readTTStatus is the only method that sends a raw command, and
 * setCTTCurrentTrimValue relies on it to scale the requested trim before storing it. Every log
 * text and exception message is rebuilt at run time by decodeString from a static table that
 * loadEncodedTable fills in the static initializer, so that table must be loaded before any other
 * member runs.
 */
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.decoder.state.IndexHolder;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.ProtocolDetails;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.interfaces.ILogger;

import java.math.BigInteger;
import java.nio.ByteBuffer;

/**
 * Standard status detection features are implemented by this class. This class
 * extends NTAG224DNA and contains Status detection features of NTAG224DNA
 * Features.
 */

public class NTAG224DNAStatusDetect extends NTAG224DNA implements
        INTAG224DNAStatusDetect {

    /**
     * Builds a new CardDetails on each call. Memory sizes and page size are fixed here, while uid,
     * atqa, sak and maxTransceiveLength are copied from the reader's protocol details. If
     * getProtocolDetails returns null, those four fields keep whatever CardDetails holds by
     * default, and the object is still returned rather than an error being raised.
     */
    @Override
    public NTag210.CardDetails getCardDetails() {
        int zero = 2 % 2;
        NTag210.CardDetails cardDetails = new NTag210.CardDetails();
        // 208 and 304 repeat userMemory and totalMemorySize from the constructor. Both places must
        // change together, or getCardDetails will report sizes that differ from the instance
        // fields.
        cardDetails.userMemory = 208;
        cardDetails.totalMemory = 304;
        cardDetails.tagName = CardType.NTAG224DNAStatusDetect.getTagName();
        char key = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        int length = 17 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        int offset = ViewConfiguration.getScrollBarSize() >> 8;
        // decodeString returns its text through element 0 of this one-slot array instead of a
        // return value. intern() then hands back the pooled String for equal text, so equal
        // descriptions share one instance.
        Object[] decoded = new Object[1];
        decodeString(key, length, offset, decoded);
        cardDetails.description = ((String) decoded[0]).intern();
        // Four bytes per page matches pageSize in the constructor: 76 pages of 4 bytes give the
        // 304 total bytes reported above.
        cardDetails.bytesPerPage = 4;
        // getReader() itself is used without a null check. Only the protocol details it returns
        // are tested for null.
        ProtocolDetails protocolDetails = getReader().getProtocolDetails();
        if (protocolDetails != null) {
            // flowState is recomputed from flowStateAlt before the copy and flowStateAlt from
            // flowState after it. Each result is reduced modulo 128, so both stay within 0 to 127.
            int step = flowStateAlt + 87;
            flowState = step % 128;
            if (step % 2 == 0) {
                cardDetails.uid = protocolDetails.uid;
                cardDetails.atqa = protocolDetails.atqa;
                cardDetails.sak = protocolDetails.sak;
                cardDetails.maxTransceiveLength = protocolDetails.maxTransceiveLength;
                int trap = 38 / 0;
            } else {
                cardDetails.uid = protocolDetails.uid;
                cardDetails.atqa = protocolDetails.atqa;
                cardDetails.sak = protocolDetails.sak;
                cardDetails.maxTransceiveLength = protocolDetails.maxTransceiveLength;
            }
            int step1 = flowState + 111;
            flowStateAlt = step1 % 128;
            int parity = step1 % 2;
        }
        return cardDetails;
    }

    private final NTAG22xHelper helper =
            new NTAG22xHelper();

    /**
     * Package-private, so instances come from within com.ralvelor.nfclib.ntag. customModules,
     * which supplies the logger to every method below, is not assigned here and so comes from the
     * superclass. The geometry fields are set only after super(modules) has run.
     */
    NTAG224DNAStatusDetect(CustomModules modules) {
        super(modules);
        totalMemorySize = 304;
        userMemory = 208;
        // 76 pages of 4 bytes make the 304 total bytes, and pages are numbered 0 to 75, which is
        // why lastPage is 75.
        totalPages = 76;
        // 52 user pages of 4 bytes make the 208 user bytes. With lastUserPage at 55, the user area
        // spans pages 4 to 55, since 55 minus 52 plus 1 is 4. The fixed pages 72 and 73 used by
        // the CTT limit and calibration methods lie between lastUserPage and lastPage.
        userPages = 52;
        pageSize = 4;
        lastUserPage = 55;
        lastPage = 75;
        // cardType links the instance to the same CardType entry that getCardDetails takes its tag
        // name from.
        cardType = CardType.NTAG224DNAStatusDetect;
        // cardDescription is decoded like every other text in the class. The static initializer
        // always runs before any constructor, so the table that decodeString reads is already
        // loaded at this point.
        char key = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        int length = (ViewConfiguration.getWindowTouchSlop() >> 8) + 17;
        int offset = ViewConfiguration.getWindowTouchSlop() >> 8;
        Object[] decoded = new Object[1];
        decodeString(key, length, offset, decoded);
        cardDescription = ((String) decoded[0]).intern();
    }

    /**
     * Drives one bit: bit 1 (mask 0x02) of byte 1 in page pagesTTCFGIndex. CapacitiveTagTamper
     * sets it and ResistiveTagTamper clears it. Any other TagTamperMode leaves the byte as read,
     * but the page is still written back. The other bits survive because the page is read first
     * and only this bit is touched.
     */
    @Override
    public void enableTagTamperMode(TagTamperMode mode) {
        int zero = 2 % 2;
        char key = (char) (ViewConfiguration.getTapTimeout() >> 16);
        int length = 30 - (ViewConfiguration.getEdgeSlop() >> 16);
        float maxVolume = AudioTrack.getMaxVolume();
        int offset = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 16;
        Object[] decoded = new Object[1];
        decodeString(key, length, offset, decoded);
        // mode goes through checkNotNull before mode.name() is used in the next log call. Without
        // a check that rejects null, that log call would fail with a bare NullPointerException.
        NTAG22xHelper.checkNotNull(mode, ((String) decoded[0]).intern());
        // Each of the log calls in this method fetches the logger from customModules again. All of
        // them use DEBUG level and the shared logTag.
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String logTag = NTAG224DNAStatusDetect.logTag;
        StringBuilder builder = new StringBuilder();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        char key1 = (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1);
        int length1 = (ViewConfiguration.getTapTimeout() >> 16) + 21;
        int offset1 = 47 - TextUtils.getTrimmedLength("");
        Object[] decoded1 = new Object[1];
        decodeString(key1, length1, offset1, decoded1);
        logger.log(level, logTag, builder.append(((String) decoded1[0]).intern()).append(mode.name()).toString());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        char key2 = (char) ExpandableListView.getPackedPositionGroup(0L);
        int length2 = 23 - TextUtils.indexOf("", "");
        int offset2 = 68 - Color.blue(0);
        Object[] decoded2 = new Object[1];
        decodeString(key2, length2, offset2, decoded2);
        logger1.log(level1, logTag, ((String) decoded2[0]).intern());
        // Passing the same page as start and end reads a single page. Only ttcfg[1] is used
        // afterwards, so the returned array needs at least two bytes.
        byte[] ttcfg = fastRead(pagesTTCFGIndex, pagesTTCFGIndex);
        if (mode == TagTamperMode.CapacitiveTagTamper) {
            // The compound |= widens the byte to int and narrows it back, so only bit 1 changes.
            // For example, 0x81 becomes 0x83.
            ttcfg[1] |= 2;
            int step = flowState + 23;
            flowStateAlt = step % 128;
            int parity = step % 2;
        } else if (mode == TagTamperMode.ResistiveTagTamper) {
            int step = flowState + 111;
            flowStateAlt = step % 128;
            int parity = step % 2;
            // &= ~2 clears bit 1 and keeps the rest, so 0x83 becomes 0x81. The tag sees the
            // cleared bit only after the write below.
            ttcfg[1] &= ~2;
        }
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder1 = new StringBuilder();
        char key3 = (char) (6260 - TextUtils.getOffsetBefore("", 0));
        int length3 = 22 - KeyEvent.keyCodeFromString("");
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int offset3 = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 90;
        Object[] decoded3 = new Object[1];
        decodeString(key3, length3, offset3, decoded3);
        // The bytes are dumped after the change and before write, so the log shows exactly what is
        // about to be sent to the tag.
        logger2.log(level2, logTag,
                builder1.append(((String) decoded3[0]).intern()).append(CustomModules.getUtility().dumpBytes(ttcfg)).toString());
        // The whole page is sent back. The earlier read is what carries the unrelated bits of byte
        // 0, byte 1 and the remaining bytes through unchanged.
        write(pagesTTCFGIndex, ttcfg);
        ILogger logger3 = customModules.getLogger();
        ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        char key4 = (char) (10909 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
        int length4 = TextUtils.getCapsMode("", 0, 0) + 27;
        int offset4 = 112 - TextUtils.indexOf("", '0');
        Object[] decoded4 = new Object[1];
        decodeString(key4, length4, offset4, decoded4);
        logger3.log(level3, logTag, ((String) decoded4[0]).intern());
    }

    /**
     * Sets or clears bit 0 (mask 0x01) of byte 1 in page pagesTTCFGIndex. That byte also holds the
     * tamper-mode bit, the five trim bits and the double-range bit. Because of this, the
     * read-modify-write order matters: a page built from scratch would reset those fields.
     */
    @Override
    public void enableShowCttMeasurementDetails(boolean enable) {
        int zero = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String logTag = NTAG224DNAStatusDetect.logTag;
        StringBuilder builder = new StringBuilder();
        char key = (char) (TextUtils.getOffsetAfter("", 0) + 7309);
        int length = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 33;
        int offset = 140 - Gravity.getAbsoluteGravity(0, 0);
        Object[] decoded = new Object[1];
        decodeString(key, length, offset, decoded);
        logger.log(level, logTag, builder.append(((String) decoded[0]).intern()).append(enable).toString());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        char key1 = (char) View.combineMeasuredStates(0, 0);
        int length1 = 23 - (ViewConfiguration.getEdgeSlop() >> 16);
        float complexToFloat = TypedValue.complexToFloat(0);
        int offset1 = 68 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        Object[] decoded1 = new Object[1];
        decodeString(key1, length1, offset1, decoded1);
        logger1.log(level1, logTag, ((String) decoded1[0]).intern());
        // The page is read only after the two entry log messages, so a failing read still leaves
        // those messages in the log.
        byte[] ttcfg = fastRead(pagesTTCFGIndex, pagesTTCFGIndex);
        int newValue;
        if (enable) {
            int step = flowStateAlt + 103;
            flowState = step % 128;
            int parity = step % 2;
            // The OR is done in int after sign extension: byte 0x80 is -128, and -128 | 1 is -127.
            // The cast back to byte below stores 0x81, so the sign extension does no harm.
            newValue = ttcfg[1] | 1;
        } else {
            // & ~1 clears only bit 0. For example, 0x81 (-127) becomes -128, stored as 0x80.
            newValue = ttcfg[1] & ~1;
        }
        // newValue is an int here, so this explicit cast is needed. Unlike the compound operators
        // used elsewhere, plain assignment does not narrow implicitly.
        ttcfg[1] = (byte) newValue;
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder1 = new StringBuilder();
        char key2 = (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 6260);
        int length2 = 22 - TextUtils.indexOf("", "", 0, 0);
        int offset2 = (ViewConfiguration.getPressedStateDuration() >> 16) + 91;
        Object[] decoded2 = new Object[1];
        decodeString(key2, length2, offset2, decoded2);
        logger2.log(level2, logTag,
                builder1.append(((String) decoded2[0]).intern()).append(CustomModules.getUtility().dumpBytes(ttcfg)).toString());
        write(pagesTTCFGIndex, ttcfg);
        ILogger logger3 = customModules.getLogger();
        ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
        char key3 = (char) (View.MeasureSpec.getMode(0) + 10908);
        int length3 = 27 - (ViewConfiguration.getWindowTouchSlop() >> 8);
        int offset3 = TextUtils.getOffsetBefore("", 0) + 113;
        Object[] decoded3 = new Object[1];
        decodeString(key3, length3, offset3, decoded3);
        logger3.log(level3, logTag, ((String) decoded3[0]).intern());
        int endStep = flowState + 13;
        flowStateAlt = endStep % 128;
        int endParity = endStep % 2;
    }

    /**
     * Sets bit 6 (mask 0x40) of byte 0 in page pagesTTCFGIndex + 5 and writes the page back. The
     * method only sets the bit; nothing in this class clears it. No read-back checks whether the
     * write took effect.
     */
    @Override
    public void lockCttConfiguration() {
        int zero = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String logTag = NTAG224DNAStatusDetect.logTag;
        char key = (char) (ViewConfiguration.getTouchSlop() >> 8);
        int length = 32 - (ViewConfiguration.getPressedStateDuration() >> 16);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int offset = 174 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
        Object[] decoded = new Object[1];
        decodeString(key, length, offset, decoded);
        logger.log(level, logTag, ((String) decoded[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        char key1 = (char) (1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
        int length1 = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 23;
        float minVolume = AudioTrack.getMinVolume();
        int offset1 = 68 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        Object[] decoded1 = new Object[1];
        decodeString(key1, length1, offset1, decoded1);
        logger1.log(level1, logTag, ((String) decoded1[0]).intern());
        // Byte 0 of page pagesTTCFGIndex + 5 is shared. This method owns bit 6,
        // blockFeaturesLockCttConfigAndStoreTtStatus owns bit 5, and enableStoreTTStatus owns bit
        // 7. Reading first keeps the other two bits as they are.
        byte[] ttcfg = fastRead(pagesTTCFGIndex + 5, pagesTTCFGIndex + 5);
        // 0x40 is within the positive byte range, so the compound OR sets bit 6 alone. For
        // example, 0x20 becomes 0x60.
        ttcfg[0] |= 0x40;
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        char key2 = (char) (6260 - (ViewConfiguration.getEdgeSlop() >> 16));
        int length2 = 22 - View.resolveSizeAndState(0, 0, 0);
        long uptimeMillis = SystemClock.uptimeMillis();
        int offset2 = 92 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
        Object[] decoded2 = new Object[1];
        decodeString(key2, length2, offset2, decoded2);
        logger2.log(level2, logTag,
                builder.append(((String) decoded2[0]).intern()).append(CustomModules.getUtility().dumpBytes(ttcfg)).toString());
        // The write targets the same pagesTTCFGIndex + 5 page that was read, so the bits this
        // method did not touch are sent back as read.
        write(pagesTTCFGIndex + 5, ttcfg);
        ILogger logger3 = customModules.getLogger();
        ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
        char key3 = (char) (2464 - View.combineMeasuredStates(0, 0));
        float complexToFloat = TypedValue.complexToFloat(0);
        int length3 = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 28;
        int offset3 = Drawable.resolveOpacity(0, 0) + 205;
        Object[] decoded3 = new Object[1];
        decodeString(key3, length3, offset3, decoded3);
        logger3.log(level3, logTag, ((String) decoded3[0]).intern());
        int endStep = flowState + 65;
        flowStateAlt = endStep % 128;
        int endParity = endStep % 2;
    }

    /**
     * Has the same shape as lockCttConfiguration, but sets bit 5 (mask 0x20) of byte 0 in page
     * pagesTTCFGIndex + 5. Bits 6 and 7 of that byte, used by lockCttConfiguration and
     * enableStoreTTStatus, are kept as read. Nothing in this class clears bit 5.
     */
    @Override
    public void blockFeaturesLockCttConfigAndStoreTtStatus() {
        int zero = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String logTag = NTAG224DNAStatusDetect.logTag;
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        char key = (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
        int length = Color.red(0) + 54;
        int offset = 232 - TextUtils.lastIndexOf("", '0', 0);
        Object[] decoded = new Object[1];
        decodeString(key, length, offset, decoded);
        logger.log(level, logTag, ((String) decoded[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        char key1 = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
        int length1 = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 23;
        int offset1 = 68 - Gravity.getAbsoluteGravity(0, 0);
        Object[] decoded1 = new Object[1];
        decodeString(key1, length1, offset1, decoded1);
        logger1.log(level1, logTag, ((String) decoded1[0]).intern());
        byte[] ttcfg = fastRead(pagesTTCFGIndex + 5, pagesTTCFGIndex + 5);
        // ORing 0x20 leaves an earlier lock bit in place, so 0x40 becomes 0x60.
        ttcfg[0] |= 0x20;
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        char key2 = (char) (6260 - (ViewConfiguration.getJumpTapTimeout() >> 16));
        int length2 = Color.alpha(0) + 22;
        int offset2 = 90 - (byte) KeyEvent.getModifierMetaStateMask();
        Object[] decoded2 = new Object[1];
        decodeString(key2, length2, offset2, decoded2);
        logger2.log(level2, logTag,
                builder.append(((String) decoded2[0]).intern()).append(CustomModules.getUtility().dumpBytes(ttcfg)).toString());
        write(pagesTTCFGIndex + 5, ttcfg);
        ILogger logger3 = customModules.getLogger();
        ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
        char key3 = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int length3 = 51 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
        int offset3 = ExpandableListView.getPackedPositionGroup(0L) + 287;
        Object[] decoded3 = new Object[1];
        decodeString(key3, length3, offset3, decoded3);
        logger3.log(level3, logTag, ((String) decoded3[0]).intern());
        int endStep = flowState + 49;
        flowStateAlt = endStep % 128;
        int endParity = endStep % 2;
    }

    /**
     * Stores limit as byte 0 of the fixed page 72 and keeps the other three bytes of that page as
     * read. The whole signed range -128 to 127 is accepted without a range check, so the tag
     * receives the raw bit pattern; for example, -1 is sent as 0xFF.
     */
    @Override
    public void setCTTMeasurementDiffLimit(byte limit) {
        int zero = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String logTag = NTAG224DNAStatusDetect.logTag;
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        char key = (char) (42395 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
        int length = 38 - View.combineMeasuredStates(0, 0);
        int offset = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 337;
        Object[] decoded = new Object[1];
        decodeString(key, length, offset, decoded);
        logger.log(level, logTag, ((String) decoded[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        char key1 = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
        int length1 = 23 - View.resolveSizeAndState(0, 0, 0);
        int offset1 = TextUtils.indexOf("", '0', 0, 0) + 69;
        Object[] decoded1 = new Object[1];
        decodeString(key1, length1, offset1, decoded1);
        logger1.log(level1, logTag, ((String) decoded1[0]).intern());
        // Page 72 is a literal here, not derived from pagesTTCFGIndex, so it does not move if that
        // index changes. getCTTMeasurementDiffLimit reads the same page.
        byte[] ttcfg = fastRead(72, 72);
        ttcfg[0] = limit;
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        char key2 = (char) (6260 - View.resolveSizeAndState(0, 0, 0));
        float pointLength = PointF.length(0.0F, 0.0F);
        int length2 = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 22;
        int offset2 = View.getDefaultSize(0, 0) + 91;
        Object[] decoded2 = new Object[1];
        decodeString(key2, length2, offset2, decoded2);
        logger2.log(level2, logTag,
                builder.append(((String) decoded2[0]).intern()).append(CustomModules.getUtility().dumpBytes(ttcfg)).toString());
        // Writing back the full page keeps bytes 1 to 3 of page 72 unchanged, because they were
        // copied in by the read above.
        write(72, ttcfg);
        ILogger logger3 = customModules.getLogger();
        ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        char key3 = (char) (1 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
        long globalActionKeyTimeout1 = ViewConfiguration.getGlobalActionKeyTimeout();
        int length3 = (globalActionKeyTimeout1 < 0L ? -1 : globalActionKeyTimeout1 == 0L ? 0 : 1) + 33;
        int offset3 = 374 - TextUtils.lastIndexOf("", '0', 0);
        Object[] decoded3 = new Object[1];
        decodeString(key3, length3, offset3, decoded3);
        logger3.log(level3, logTag, ((String) decoded3[0]).intern());
        int endStep = flowStateAlt + 115;
        flowState = endStep % 128;
        if (endStep % 2 == 0) {
            throw null;
        }
    }

    /**
     * Reads the fixed page 72 and returns its byte 0, the value setCTTMeasurementDiffLimit writes.
     * The byte is returned signed, so a stored 0xC8 comes back as -56; a caller that needs 0 to
     * 255 must mask the result with 0xFF.
     */
    @Override
    public byte getCTTMeasurementDiffLimit() {
        int zero = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String logTag = NTAG224DNAStatusDetect.logTag;
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        char key = (char) (1 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
        int length = 86 - AndroidCharacter.getMirror('0');
        int offset = (ViewConfiguration.getTouchSlop() >> 8) + 409;
        Object[] decoded = new Object[1];
        decodeString(key, length, offset, decoded);
        logger.log(level, logTag, ((String) decoded[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        char key1 = (char) View.MeasureSpec.getMode(0);
        int length1 = 23 - Color.argb(0, 0, 0, 0);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int offset1 = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 67;
        Object[] decoded1 = new Object[1];
        decodeString(key1, length1, offset1, decoded1);
        logger1.log(level1, logTag, ((String) decoded1[0]).intern());
        // Only byte 0 is used, but a full page is read, since fastRead works in whole pages.
        byte[] ttcfg = fastRead(72, 72);
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        char key2 = (char) (ImageFormat.getBitsPerPixel(0) + 1);
        int length2 = 28 - (ViewConfiguration.getJumpTapTimeout() >> 16);
        int offset2 = 447 - TextUtils.getCapsMode("", 0, 0);
        Object[] decoded2 = new Object[1];
        decodeString(key2, length2, offset2, decoded2);
        // StringBuilder has no byte overload, so the byte widens to int. The log therefore shows a
        // signed decimal such as -56, not hex.
        logger2.log(level2, logTag, builder.append(((String) decoded2[0]).intern()).append(ttcfg[0]).toString());
        byte value = ttcfg[0];
        int endStep = flowStateAlt + 113;
        flowState = endStep % 128;
        if (endStep % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return value;
    }

    /**
     * Writes calibrationVal to byte 0 of the fixed page 73. The same page holds the upper limit in
     * byte 1 and the lower limit in byte 2, so each setter of page 73 reads it first and replaces
     * only its own byte.
     */
    @Override
    public void setCTTCalibrationValueOfDiffMeasurement(byte calibrationVal) {
        int zero = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String logTag = NTAG224DNAStatusDetect.logTag;
        char key = (char) (KeyEvent.getMaxKeyCode() >> 16);
        int length = (ViewConfiguration.getJumpTapTimeout() >> 16) + 51;
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int offset = 475 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
        Object[] decoded = new Object[1];
        decodeString(key, length, offset, decoded);
        logger.log(level, logTag, ((String) decoded[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        char key1 = (char) TextUtils.indexOf("", "", 0);
        int length1 = TextUtils.indexOf("", "", 0, 0) + 23;
        int offset1 = 67 - TextUtils.lastIndexOf("", '0');
        Object[] decoded1 = new Object[1];
        decodeString(key1, length1, offset1, decoded1);
        logger1.log(level1, logTag, ((String) decoded1[0]).intern());
        // The read supplies the current bytes 1 and 2, so that the write below does not reset the
        // upper and lower limits.
        byte[] ttcfg = fastRead(73, 73);
        // Any signed byte is accepted as is. No range check is made before the value reaches the
        // tag.
        ttcfg[0] = calibrationVal;
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        char key2 = (char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 6260);
        int length2 = KeyEvent.normalizeMetaState(0) + 22;
        int offset2 = 91 - (ViewConfiguration.getScrollBarSize() >> 8);
        Object[] decoded2 = new Object[1];
        decodeString(key2, length2, offset2, decoded2);
        logger2.log(level2, logTag,
                builder.append(((String) decoded2[0]).intern()).append(CustomModules.getUtility().dumpBytes(ttcfg)).toString());
        write(73, ttcfg);
        ILogger logger3 = customModules.getLogger();
        ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        char key3 = (char) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
        int length3 = 47 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
        int offset3 = (ViewConfiguration.getTapTimeout() >> 16) + 526;
        Object[] decoded3 = new Object[1];
        decodeString(key3, length3, offset3, decoded3);
        logger3.log(level3, logTag, ((String) decoded3[0]).intern());
        int endStep = flowStateAlt + 5;
        flowState = endStep % 128;
        int endParity = endStep % 2;
    }

    /**
     * Returns byte 0 of page 73 as written by setCTTCalibrationValueOfDiffMeasurement. Like the
     * other byte getters, it returns the value signed, so 0x90 comes back as -112.
     */
    @Override
    public byte getCTTCalibrationValueOfDiffMeasurement() {
        int zero = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String logTag = NTAG224DNAStatusDetect.logTag;
        float minVolume = AudioTrack.getMinVolume();
        char key = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        float complexToFloat = TypedValue.complexToFloat(0);
        int length = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 51;
        int offset = 572 - TextUtils.lastIndexOf("", '0', 0, 0);
        Object[] decoded = new Object[1];
        decodeString(key, length, offset, decoded);
        logger.log(level, logTag, ((String) decoded[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        char key1 = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
        float pointLength = PointF.length(0.0F, 0.0F);
        int length1 = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 23;
        int offset1 = 67 - TextUtils.lastIndexOf("", '0', 0);
        Object[] decoded1 = new Object[1];
        decodeString(key1, length1, offset1, decoded1);
        logger1.log(level1, logTag, ((String) decoded1[0]).intern());
        // This is one read of the whole page. Only byte 0 of it is logged and returned.
        byte[] ttcfg = fastRead(73, 73);
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        char key2 = (char) (62596 - (byte) KeyEvent.getModifierMetaStateMask());
        int length2 = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 41;
        int offset2 = 624 - (ViewConfiguration.getTapTimeout() >> 16);
        Object[] decoded2 = new Object[1];
        decodeString(key2, length2, offset2, decoded2);
        // The log shows the signed decimal form of byte 0, the same value returned below.
        logger2.log(level2, logTag, builder.append(((String) decoded2[0]).intern()).append(ttcfg[0]).toString());
        byte value = ttcfg[0];
        int endStep = flowStateAlt + 101;
        flowState = endStep % 128;
        if (endStep % 2 == 0) {
            int trap = 73 / 0;
        }
        return value;
    }

    /**
     * Replaces byte 1 of page 73 with upperLimit. Nothing compares it with the lower limit in byte
     * 2, so an upper limit below the lower one is written exactly as given.
     */
    @Override
    public void setCTTUpperLimit(byte upperLimit) {
        int zero = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String logTag = NTAG224DNAStatusDetect.logTag;
        char key = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
        int length = 27 - ImageFormat.getBitsPerPixel(0);
        int offset = (ViewConfiguration.getLongPressTimeout() >> 16) + 665;
        Object[] decoded = new Object[1];
        decodeString(key, length, offset, decoded);
        logger.log(level, logTag, ((String) decoded[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        char key1 = (char) View.combineMeasuredStates(0, 0);
        int length1 = 23 - (ViewConfiguration.getScrollBarSize() >> 8);
        int offset1 = TextUtils.getOffsetAfter("", 0) + 68;
        Object[] decoded1 = new Object[1];
        decodeString(key1, length1, offset1, decoded1);
        logger1.log(level1, logTag, ((String) decoded1[0]).intern());
        // Reading page 73 first keeps the calibration value in byte 0 and the lower limit in byte
        // 2 as they are on the tag.
        byte[] ttcfg = fastRead(73, 73);
        // Only index 1 is replaced. Indexes 0, 2 and 3 go back out as they were read.
        ttcfg[1] = upperLimit;
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        char key2 = (char) (6261 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
        int length2 = 22 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        float pointLength = PointF.length(0.0F, 0.0F);
        int offset2 = 91 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
        Object[] decoded2 = new Object[1];
        decodeString(key2, length2, offset2, decoded2);
        logger2.log(level2, logTag,
                builder.append(((String) decoded2[0]).intern()).append(CustomModules.getUtility().dumpBytes(ttcfg)).toString());
        write(73, ttcfg);
        ILogger logger3 = customModules.getLogger();
        ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        char key3 = (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
        int length3 = 24 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        int offset3 = 693 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        Object[] decoded3 = new Object[1];
        decodeString(key3, length3, offset3, decoded3);
        logger3.log(level3, logTag, ((String) decoded3[0]).intern());
        int endStep = flowState + 121;
        flowStateAlt = endStep % 128;
        if (endStep % 2 != 0) {
            throw null;
        }
    }

    /**
     * Reads page 73 and returns byte 1, the value setCTTUpperLimit stores. The result is signed,
     * so 0xF0 reads as -16.
     */
    @Override
    public byte getCTTUpperLimit() {
        int zero = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String logTag = NTAG224DNAStatusDetect.logTag;
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        char key = (char) (-1 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1));
        int length = Color.alpha(0) + 28;
        int offset = Color.red(0) + 717;
        Object[] decoded = new Object[1];
        decodeString(key, length, offset, decoded);
        logger.log(level, logTag, ((String) decoded[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        char key1 = (char) (-1 - TextUtils.indexOf("", '0', 0, 0));
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int length1 = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 22;
        int offset1 = TextUtils.lastIndexOf("", '0', 0, 0) + 69;
        Object[] decoded1 = new Object[1];
        decodeString(key1, length1, offset1, decoded1);
        logger1.log(level1, logTag, ((String) decoded1[0]).intern());
        byte[] ttcfg = fastRead(73, 73);
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        long globalActionKeyTimeout1 = ViewConfiguration.getGlobalActionKeyTimeout();
        char key2 = (char) ((globalActionKeyTimeout1 < 0L ? -1 : globalActionKeyTimeout1 == 0L ? 0 : 1) - 1);
        int length2 = (ViewConfiguration.getWindowTouchSlop() >> 8) + 18;
        float minVolume = AudioTrack.getMinVolume();
        int offset2 = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 745;
        Object[] decoded2 = new Object[1];
        decodeString(key2, length2, offset2, decoded2);
        // ttcTag bytes are appended as int, so the logged upper limit matches the returned signed
        // value.
        logger2.log(level2, logTag, builder.append(((String) decoded2[0]).intern()).append(ttcfg[1]).toString());
        byte value = ttcfg[1];
        int endStep = flowState + 15;
        flowStateAlt = endStep % 128;
        if (endStep % 2 != 0) {
            int trap = 45 / 0;
        }
        return value;
    }

    /**
     * Replaces byte 2 of page 73 with lowerLimit and keeps bytes 0, 1 and 3 as read. As with
     * setCTTUpperLimit, the value is neither range-checked nor compared with the other limit.
     */
    @Override
    public void setCTTLowerLimit(byte lowerLimit) {
        int zero = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String logTag = NTAG224DNAStatusDetect.logTag;
        char key = (char) (KeyEvent.normalizeMetaState(0) + 65273);
        int length = 28 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        long uptimeMillis = SystemClock.uptimeMillis();
        int offset = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 762;
        Object[] decoded = new Object[1];
        decodeString(key, length, offset, decoded);
        logger.log(level, logTag, ((String) decoded[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        long uptimeMillis1 = SystemClock.uptimeMillis();
        char key1 = (char) ((uptimeMillis1 < 0L ? -1 : uptimeMillis1 == 0L ? 0 : 1) - 1);
        int length1 = 23 - (ViewConfiguration.getJumpTapTimeout() >> 16);
        int offset1 = 68 - (ViewConfiguration.getScrollBarSize() >> 8);
        Object[] decoded1 = new Object[1];
        decodeString(key1, length1, offset1, decoded1);
        logger1.log(level1, logTag, ((String) decoded1[0]).intern());
        byte[] ttcfg = fastRead(73, 73);
        // Index 2 belongs to the lower limit. Indexes 0 and 1 carry the calibration value and the
        // upper limit written by the other page-73 setters.
        ttcfg[2] = lowerLimit;
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        float complexToFloat = TypedValue.complexToFloat(0);
        char key2 = (char) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 6260);
        int length2 = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 22;
        int offset2 = Color.rgb(0, 0, 0) + 16777307;
        Object[] decoded2 = new Object[1];
        decodeString(key2, length2, offset2, decoded2);
        logger2.log(level2, logTag,
                builder.append(((String) decoded2[0]).intern()).append(CustomModules.getUtility().dumpBytes(ttcfg)).toString());
        write(73, ttcfg);
        ILogger logger3 = customModules.getLogger();
        ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
        char key3 = (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 46555);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int length3 = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 23;
        int offset3 = TextUtils.getOffsetAfter("", 0) + 791;
        Object[] decoded3 = new Object[1];
        decodeString(key3, length3, offset3, decoded3);
        logger3.log(level3, logTag, ((String) decoded3[0]).intern());
        int endStep = flowState + 75;
        flowStateAlt = endStep % 128;
        if (endStep % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * Reads page 73 and returns byte 2, the value setCTTLowerLimit stores, as a signed byte.
     */
    @Override
    public byte getCTTLowerLimit() {
        int zero = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String logTag = NTAG224DNAStatusDetect.logTag;
        char key = (char) View.combineMeasuredStates(0, 0);
        int length = (ViewConfiguration.getLongPressTimeout() >> 16) + 28;
        int offset = android.os.Process.getGidForName("") + 816;
        Object[] decoded = new Object[1];
        decodeString(key, length, offset, decoded);
        logger.log(level, logTag, ((String) decoded[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        char key1 = (char) KeyEvent.getDeadChar(0, 0);
        int length1 = 23 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        int offset1 = 68 - (android.os.Process.myTid() >> 22);
        Object[] decoded1 = new Object[1];
        decodeString(key1, length1, offset1, decoded1);
        logger1.log(level1, logTag, ((String) decoded1[0]).intern());
        byte[] ttcfg = fastRead(73, 73);
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        char key2 = (char) (-1 - ExpandableListView.getPackedPositionChild(0L));
        long uptimeMillis = SystemClock.uptimeMillis();
        int length2 = 19 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
        int offset2 = (KeyEvent.getMaxKeyCode() >> 16) + 843;
        Object[] decoded2 = new Object[1];
        decodeString(key2, length2, offset2, decoded2);
        logger2.log(level2, logTag, builder.append(((String) decoded2[0]).intern()).append(ttcfg[2]).toString());
        // The returned value is the same byte that was just logged. No second read of the tag is
        // made.
        byte value = ttcfg[2];
        int endStep = flowStateAlt + 119;
        flowState = endStep % 128;
        if (endStep % 2 == 0) {
            throw null;
        }
        return value;
    }

    /**
     * Encodes the InternalCapacitorValue constants into bits 5 and 6 (mask 0x60) of byte 0 in page
     * pagesTTCFGIndex. The patterns are ZEROpF 0x00, ONEpF 0x20, TWOpF 0x40 and THREEpF 0x60.
     * getInternalCapacitorValue decodes the same mask, so the two mappings must stay in step.
     */
    @Override
    public void addInternalCapacitor(InternalCapacitorValue internalCapacitor) {
        int zero = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String logTag = NTAG224DNAStatusDetect.logTag;
        StringBuilder builder = new StringBuilder();
        char key = (char) (55866 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
        int length = 35 - ExpandableListView.getPackedPositionGroup(0L);
        int offset = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 861;
        Object[] decoded = new Object[1];
        decodeString(key, length, offset, decoded);
        // The argument is appended before the null check. StringBuilder.append(Object) writes a
        // null as the text null, so this log call itself does not fail.
        logger.log(level, logTag, builder.append(((String) decoded[0]).intern()).append(internalCapacitor).toString());
        float pointLength = PointF.length(0.0F, 0.0F);
        char key1 = (char) (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
        int length1 = 37 - (ViewConfiguration.getTouchSlop() >> 8);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int offset1 = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 895;
        Object[] decoded1 = new Object[1];
        decodeString(key1, length1, offset1, decoded1);
        // The check has to come before the switch below, because switching on a null enum
        // reference throws NullPointerException.
        NTAG22xHelper.checkNotNull(internalCapacitor, ((String) decoded1[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        char key2 = (char) TextUtils.getCapsMode("", 0, 0);
        int length2 = 23 - (ViewConfiguration.getFadingEdgeLength() >> 16);
        int offset2 = (ViewConfiguration.getEdgeSlop() >> 16) + 68;
        Object[] decoded2 = new Object[1];
        decodeString(key2, length2, offset2, decoded2);
        logger1.log(level1, logTag, ((String) decoded2[0]).intern());
        // Byte 0 of this page is also where setInvalidTTMeasurementIndicator keeps bit 2. Reading
        // first carries that bit through unchanged.
        byte[] ttcfg = fastRead(pagesTTCFGIndex, pagesTTCFGIndex);
        // Both capacitor bits are cleared first so that the OR in each case yields exactly that
        // case's pattern. Without the clear, going from THREEpF (0x60) to ONEpF would OR 0x20 into
        // 0x60 and stay 0x60. For example, 0x65 becomes 0x05 here, and TWOpF then makes it 0x45.
        ttcfg[0] &= ~0x60;
        int step;
        switch (internalCapacitor) {
        case ZEROpF: {
            // Assigning the byte to itself changes nothing. The clear above has already stored the
            // 0x00 pattern that ZEROpF stands for.
            ttcfg[0] = (byte) ttcfg[0];
            break;
        }
        case ONEpF: {
            ttcfg[0] |= 0x20;
            step = flowStateAlt + 61;
            flowState = step % 128;
            int parity = step % 2;
            break;
        }
        case TWOpF: {
            ttcfg[0] |= 0x40;
            break;
        }
        case THREEpF: {
            ttcfg[0] |= 0x60;
            step = flowState + 75;
            flowStateAlt = step % 128;
            int parity = step % 2;
            break;
        }
        // Any constant not handled above leaves both bits cleared, which getInternalCapacitorValue
        // later reads back as ZEROpF.
        default: {
            break;
        }
        }
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder1 = new StringBuilder();
        char key3 = (char) (View.getDefaultSize(0, 0) + 6260);
        int length3 = Color.blue(0) + 22;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int offset3 = 92 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
        Object[] decoded3 = new Object[1];
        decodeString(key3, length3, offset3, decoded3);
        logger2.log(level2, logTag,
                builder1.append(((String) decoded3[0]).intern()).append(CustomModules.getUtility().dumpBytes(ttcfg)).toString());
        // The whole page is written, so the capacitor bits and every bit preserved by the mask
        // reach the tag together.
        write(pagesTTCFGIndex, ttcfg);
        ILogger logger3 = customModules.getLogger();
        ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
        char key4 = (char) ((android.os.Process.myTid() >> 22) + 29346);
        float maxVolume = AudioTrack.getMaxVolume();
        int length4 = 29 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
        int offset4 = TextUtils.indexOf("", '0', 0, 0) + 934;
        Object[] decoded4 = new Object[1];
        decodeString(key4, length4, offset4, decoded4);
        logger3.log(level3, logTag, ((String) decoded4[0]).intern());
    }

    /**
     * Reads byte 0 of page pagesTTCFGIndex and maps bits 5 and 6 back to a constant. config & 0x60
     * can only be 0, 32, 64 or 96, so one of the four branches always matches. Even a negative
     * byte works: 0xE5 is -27, and -27 & 0x60 is 0x60, giving THREEpF.
     */
    @Override
    public InternalCapacitorValue getInternalCapacitorValue() {
        int zero = 2 % 2;
        int step = flowStateAlt + 57;
        flowState = step % 128;
        int parity = step % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String logTag = NTAG224DNAStatusDetect.logTag;
        char key = (char) TextUtils.indexOf("", "", 0);
        int length = 37 - TextUtils.indexOf("", "", 0, 0);
        int offset = 961 - View.MeasureSpec.getMode(0);
        Object[] decoded = new Object[1];
        decodeString(key, length, offset, decoded);
        logger.log(level, logTag, ((String) decoded[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        char key1 = (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
        int length1 = View.MeasureSpec.makeMeasureSpec(0, 0) + 23;
        int offset1 = 116 - AndroidCharacter.getMirror('0');
        Object[] decoded1 = new Object[1];
        decodeString(key1, length1, offset1, decoded1);
        logger1.log(level1, logTag, ((String) decoded1[0]).intern());
        // Only byte 0 of the page matters here. The capacitor field lives there, alongside the bit
        // for the invalid-measurement indicator.
        byte config = fastRead(pagesTTCFGIndex, pagesTTCFGIndex)[0];
        InternalCapacitorValue internalCapacitor = null;
        if ((config & 0x60) == 0) {
            int step1 = flowStateAlt + 63;
            flowState = step1 % 128;
            if (step1 % 2 == 0) {
                InternalCapacitorValue zeroValue = InternalCapacitorValue.ZEROpF;
                ((Object) null).hashCode();
                throw null;
            }
            internalCapacitor = InternalCapacitorValue.ZEROpF;
        } else if ((config & 0x60) == 32) {
            internalCapacitor = InternalCapacitorValue.ONEpF;
        } else if ((config & 0x60) == 64) {
            int step1 = flowStateAlt + 11;
            flowState = step1 % 128;
            int parity1 = step1 % 2;
            internalCapacitor = InternalCapacitorValue.TWOpF;
        } else if ((config & 0x60) == 96) {
            internalCapacitor = InternalCapacitorValue.THREEpF;
            int step1 = flowStateAlt + 119;
            flowState = step1 % 128;
            int parity1 = step1 % 2;
        }
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        char key2 = (char) ExpandableListView.getPackedPositionGroup(0L);
        int length2 = (KeyEvent.getMaxKeyCode() >> 16) + 26;
        float complexToFloat = TypedValue.complexToFloat(0);
        int offset2 = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 998;
        Object[] decoded2 = new Object[1];
        decodeString(key2, length2, offset2, decoded2);
        // The chosen constant is appended through its toString, and the same reference is returned
        // below.
        logger2.log(level2, logTag, builder.append(((String) decoded2[0]).intern()).append(internalCapacitor).toString());
        return internalCapacitor;
    }

    /**
     * Encodes the InvalidTTMeasurementIndicator in bit 2 (mask 0x04) of byte 0 in page
     * pagesTTCFGIndex, the byte that also carries the capacitor bits. INVALID sets the bit and
     * TAMPERED leaves it cleared. getInvalidTTMeasurementIndicator reads the same bit.
     */
    @Override
    public void setInvalidTTMeasurementIndicator(InvalidTTMeasurementIndicator tamperStatus) {
        int zero = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String logTag = NTAG224DNAStatusDetect.logTag;
        StringBuilder builder = new StringBuilder();
        char key = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1);
        int length = 47 - Color.alpha(0);
        int offset = 1024 - (ViewConfiguration.getLongPressTimeout() >> 16);
        Object[] decoded = new Object[1];
        decodeString(key, length, offset, decoded);
        // tamperStatus is logged before its null check. A null value prints as the text null
        // rather than failing here.
        logger.log(level, logTag, builder.append(((String) decoded[0]).intern()).append(tamperStatus).toString());
        long elapsedRealtime = SystemClock.elapsedRealtime();
        char key1 = (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 37112);
        int length1 = (ViewConfiguration.getScrollBarSize() >> 8) + 44;
        int offset1 = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 1071;
        Object[] decoded1 = new Object[1];
        decodeString(key1, length1, offset1, decoded1);
        // The check runs before the switch below, because switching on a null enum reference
        // throws NullPointerException.
        NTAG22xHelper.checkNotNull(tamperStatus, ((String) decoded1[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        char key2 = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
        int length2 = KeyEvent.normalizeMetaState(0) + 23;
        int offset2 = 68 - TextUtils.indexOf("", "");
        Object[] decoded2 = new Object[1];
        decodeString(key2, length2, offset2, decoded2);
        logger1.log(level1, logTag, ((String) decoded2[0]).intern());
        byte[] ttcfg = fastRead(pagesTTCFGIndex, pagesTTCFGIndex);
        // Clearing first makes TAMPERED the result unless INVALID sets the bit again. For example,
        // 0x65 becomes 0x61, and INVALID turns it back into 0x65. Bits 5 and 6, the capacitor
        // field, are left alone.
        ttcfg[0] &= ~4;
        switch (tamperStatus) {
        case TAMPERED: {
            // This self-assignment changes nothing. The clear above has already produced the
            // TAMPERED pattern.
            ttcfg[0] = (byte) ttcfg[0];
            break;
        }
        case INVALID: {
            ttcfg[0] |= 4;
            break;
        }

        // Any constant not handled above leaves bit 2 cleared, which reads back as TAMPERED.
        default: {
            break;
        }
        }
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder1 = new StringBuilder();
        float pointLength = PointF.length(0.0F, 0.0F);
        char key3 = (char) (6260 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1));
        long uptimeMillis = SystemClock.uptimeMillis();
        int length3 = 23 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
        int offset3 = 91 - (ViewConfiguration.getScrollBarSize() >> 8);
        Object[] decoded3 = new Object[1];
        decodeString(key3, length3, offset3, decoded3);
        logger2.log(level2, logTag,
                builder1.append(((String) decoded3[0]).intern()).append(CustomModules.getUtility().dumpBytes(ttcfg)).toString());
        // The page goes back whole, so the capacitor bits set by addInternalCapacitor stay as they
        // were on the tag.
        write(pagesTTCFGIndex, ttcfg);
        ILogger logger3 = customModules.getLogger();
        ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
        char key4 = (char) ExpandableListView.getPackedPositionGroup(0L);
        int length4 = 40 - (ViewConfiguration.getTouchSlop() >> 8);
        int offset4 = 1115 - TextUtils.indexOf("", "", 0);
        Object[] decoded4 = new Object[1];
        decodeString(key4, length4, offset4, decoded4);
        logger3.log(level3, logTag, ((String) decoded4[0]).intern());
        int endStep = flowStateAlt + 45;
        flowState = endStep % 128;
        int endParity = endStep % 2;
    }

    /**
     * Reads byte 0 of page pagesTTCFGIndex and maps bit 2 to a constant. A clear bit gives
     * TAMPERED and a set bit gives INVALID; for example, 0x61 & 4 is 0, giving TAMPERED, while
     * 0x65 & 4 is 4, giving INVALID.
     */
    @Override
    public InvalidTTMeasurementIndicator getInvalidTTMeasurementIndicator() {
        int zero = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String logTag = NTAG224DNAStatusDetect.logTag;
        char key = (char) ((android.os.Process.myPid() >> 22) + 5501);
        int length = 44 - TextUtils.getCapsMode("", 0, 0);
        int offset = Color.blue(0) + 1155;
        Object[] decoded = new Object[1];
        decodeString(key, length, offset, decoded);
        logger.log(level, logTag, ((String) decoded[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        char key1 = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
        int length1 = 23 - View.MeasureSpec.makeMeasureSpec(0, 0);
        int offset1 = AndroidCharacter.getMirror('0') + 20;
        Object[] decoded1 = new Object[1];
        decodeString(key1, length1, offset1, decoded1);
        logger1.log(level1, logTag, ((String) decoded1[0]).intern());
        byte config = fastRead(pagesTTCFGIndex, pagesTTCFGIndex)[0];
        InvalidTTMeasurementIndicator tamperStatus;
        if ((config & 4) == 0) {
            int step = flowState + 121;
            flowStateAlt = step % 128;
            int parity = step % 2;
            tamperStatus = InvalidTTMeasurementIndicator.TAMPERED;
        } else if ((config & 4) == 4) {
            tamperStatus = InvalidTTMeasurementIndicator.INVALID;
        } else {
            tamperStatus = null;
        }
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        char key2 = (char) (29602 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
        int length2 = 36 - TextUtils.indexOf("", '0', 0, 0);
        int offset2 = Color.red(0) + 1199;
        Object[] decoded2 = new Object[1];
        decodeString(key2, length2, offset2, decoded2);
        // The constant found above is logged through its toString and then returned unchanged.
        logger2.log(level2, logTag, builder.append(((String) decoded2[0]).intern()).append(tamperStatus).toString());
        int endStep = flowState + 113;
        flowStateAlt = endStep % 128;
        int endParity = endStep % 2;
        return tamperStatus;
    }

    /**
     * Sets or clears bit 7 of byte 1 in page pagesTTCFGIndex. Bits 0 to 6 are kept; they hold the
     * measurement-details flag, the tamper-mode bit and the five trim bits.
     */
    @Override
    public void enableDoubleMeasurementRange(boolean enable) {
        int zero = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String logTag = NTAG224DNAStatusDetect.logTag;
        char key = (char) (TextUtils.getTrimmedLength("") + 64870);
        int length = TextUtils.indexOf("", '0', 0) + 41;
        int offset = AndroidCharacter.getMirror('0') + 1188;
        Object[] decoded = new Object[1];
        decodeString(key, length, offset, decoded);
        logger.log(level, logTag, ((String) decoded[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        char key1 = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
        int length1 = 23 - Color.argb(0, 0, 0, 0);
        int offset1 = 67 - (byte) KeyEvent.getModifierMetaStateMask();
        Object[] decoded1 = new Object[1];
        decodeString(key1, length1, offset1, decoded1);
        logger1.log(level1, logTag, ((String) decoded1[0]).intern());
        byte[] ttcfg = fastRead(pagesTTCFGIndex, pagesTTCFGIndex);
        // Masking with 0x7f clears bit 7 and leaves a value in 0 to 127, whatever the sign of the
        // byte. For example, 0xDA (-38) becomes 0x5A.
        byte masked = (byte) (ttcfg[1] & 0x7f);
        ttcfg[1] = masked;
        if (enable) {
            int step = flowStateAlt + 63;
            flowState = step % 128;
            int parity = step % 2;
            // 0xffffff80 is -128 as an int. ORing it in and casting to byte sets bit 7 only, so
            // 0x5A becomes 0xDA.
            ttcfg[1] = (byte) (masked | 0xffffff80);
        } else {
            // masked already has bit 7 clear, so this AND leaves it unchanged. Disabling therefore
            // writes the byte produced by the mask above.
            ttcfg[1] = (byte) (masked & 0x7f);
        }
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        char key2 = (char) ((KeyEvent.getMaxKeyCode() >> 16) + 6260);
        int length2 = 21 - TextUtils.indexOf("", '0');
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int offset2 = 92 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
        Object[] decoded2 = new Object[1];
        decodeString(key2, length2, offset2, decoded2);
        logger2.log(level2, logTag,
                builder.append(((String) decoded2[0]).intern()).append(CustomModules.getUtility().dumpBytes(ttcfg)).toString());
        // The write sends all four bytes of the page. Byte 0 and bytes 2 to 3 go back exactly as
        // read.
        write(pagesTTCFGIndex, ttcfg);
        ILogger logger3 = customModules.getLogger();
        ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
        char key3 = (char) (14321 - (ViewConfiguration.getLongPressTimeout() >> 16));
        float maxVolume = AudioTrack.getMaxVolume();
        int length3 = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 35;
        int offset3 = 1276 - View.combineMeasuredStates(0, 0);
        Object[] decoded3 = new Object[1];
        decodeString(key3, length3, offset3, decoded3);
        logger3.log(level3, logTag, ((String) decoded3[0]).intern());
        int endStep = flowState + 91;
        flowStateAlt = endStep % 128;
        if (endStep % 2 != 0) {
            int trap = 9 / 0;
        }
    }

    /**
     * Reports whether bit 7 of byte 1 in page pagesTTCFGIndex is set, the bit that
     * enableDoubleMeasurementRange controls.
     */
    @Override
    public boolean isDoubleMeasurementRangeEnable() {
        int zero = 2 % 2;
        int step = flowState + 61;
        flowStateAlt = step % 128;
        int parity = step % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String logTag = NTAG224DNAStatusDetect.logTag;
        char key = (char) TextUtils.indexOf("", "", 0);
        int length = 41 - MotionEvent.axisFromString("");
        int offset = 1311 - TextUtils.indexOf("", '0', 0);
        Object[] decoded = new Object[1];
        decodeString(key, length, offset, decoded);
        logger.log(level, logTag, ((String) decoded[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        char key1 = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
        int length1 = 22 - MotionEvent.axisFromString("");
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int offset1 = 69 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
        Object[] decoded1 = new Object[1];
        decodeString(key1, length1, offset1, decoded1);
        logger1.log(level1, logTag, ((String) decoded1[0]).intern());
        // The byte is sign-extended before the AND. With bit 7 set, 0xDA is -38 (0xFFFFFFDA), and
        // ANDing with ~0x7f (0xFFFFFF80) gives -128. With bit 7 clear, the result is 0. This is
        // why the comparison is with -128 and not with 128, which could never match.
        if ((fastRead(pagesTTCFGIndex, pagesTTCFGIndex)[1] & ~0x7f) == -128) {
            int step1 = flowStateAlt + 65;
            flowState = step1 % 128;
            int parity1 = step1 % 2;
            return true;
        }
        return false;
    }

    /**
     * Scales the requested trim with the counter and the difference reported by readTTStatus, then
     * stores the result in the five-bit field masked by 0x7C in byte 1 of page pagesTTCFGIndex.
     * The status read must succeed and return an object. Otherwise an NxpNfcLibException is thrown
     * and nothing is written.
     */
    @Override
    public void setCTTCurrentTrimValue(int newTrimValue) {
        int zero = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String logTag = NTAG224DNAStatusDetect.logTag;
        StringBuilder builder = new StringBuilder();
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        char key = (char) (1 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
        int length = 37 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int offset = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1355;
        Object[] decoded = new Object[1];
        decodeString(key, length, offset, decoded);
        // newTrimValue is logged before the range check, so rejected values still appear in the
        // log.
        logger.log(level, logTag, builder.append(((String) decoded[0]).intern()).append(newTrimValue).toString());
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        char key1 = (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 19256);
        int length1 = 60 - TextUtils.lastIndexOf("", '0');
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        int offset1 = 1391 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
        Object[] decoded1 = new Object[1];
        decodeString(key1, length1, offset1, decoded1);
        // checkRange receives the bounds 0 and 31, the values that five trim bits can hold. It
        // runs before the status command, so an out-of-range argument is dealt with before the tag
        // is contacted.
        NTAG22xHelper.checkRange(newTrimValue, 0, 31, ((String) decoded1[0]).intern());
        NTAG22xTagTamperStatus ttTagStatus;
        try {
            // An NxpNfcLibException from readTTStatus is caught, and a new NxpNfcLibException
            // carrying its own decoded message is thrown in its place. The caught exception is not
            // attached to it.
            ttTagStatus = readTTStatus();
        } catch (NxpNfcLibException e1) {
            char key2 = (char) (View.combineMeasuredStates(0, 0) + 589);
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            int length2 = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 24;
            long globalActionKeyTimeout1 = ViewConfiguration.getGlobalActionKeyTimeout();
            int offset2 = (globalActionKeyTimeout1 < 0L ? -1 : globalActionKeyTimeout1 == 0L ? 0 : 1) + 1451;
            Object[] decoded2 = new Object[1];
            decodeString(key2, length2, offset2, decoded2);
            String message = ((String) decoded2[0]).intern();
            throw new NxpNfcLibException(message);
        }
        int step = flowState + 47;
        flowStateAlt = step % 128;
        int parity = step % 2;
        // The scaling runs only when there is a status. A null status skips this block and reaches
        // the exception at the end of the method.
        if (ttTagStatus != null) {
            ILogger logger1 = customModules.getLogger();
            ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
            StringBuilder builder1 = new StringBuilder();
            char key3 = (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 60856);
            int length3 = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 14;
            int offset3 = 1506 - (ViewConfiguration.getWindowTouchSlop() >> 8);
            Object[] decoded3 = new Object[1];
            decodeString(key3, length3, offset3, decoded3);
            logger1.log(level1, logTag,
                    builder1.append(((String) decoded3[0]).intern()).append(ttTagStatus.toString()).toString());
            byte[] counterValue2_ext = ttTagStatus.getCounterValue2_ext();
            // new BigInteger(byte[]) reads the bytes as a big-endian two's-complement number, and
            // intValue keeps the low 32 bits. So {0x03, 0xE8} gives 1000, while a first byte with
            // bit 7 set gives a negative count; for example, {0xFF, 0x38} gives -200.
            int counterValue = new BigInteger(counterValue2_ext).intValue();
            ILogger logger2 = customModules.getLogger();
            ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
            StringBuilder builder2 = new StringBuilder();
            char key4 = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
            int length4 = 19 - TextUtils.indexOf("", "", 0);
            int offset4 = Color.alpha(0) + 1520;
            Object[] decoded4 = new Object[1];
            decodeString(key4, length4, offset4, decoded4);
            logger2.log(level2, logTag, builder2.append(((String) decoded4[0]).intern()).append(counterValue).toString());
            byte[] diffMeasurement = ttTagStatus.getDifferenceMeasurement();
            // The difference is converted the same way, signed and big-endian, so its sign feeds
            // directly into the formula below.
            int diffMeasurementVal = new BigInteger(diffMeasurement).intValue();
            ILogger logger3 = customModules.getLogger();
            ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
            StringBuilder builder3 = new StringBuilder();
            char key5 = (char) (60573 - (android.os.Process.myPid() >> 22));
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            int length5 = 24 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
            int offset5 = 1539 - Color.green(0);
            Object[] decoded5 = new Object[1];
            decodeString(key5, length5, offset5, decoded5);
            logger3.log(level3, logTag, builder3.append(((String) decoded5[0]).intern()).append(diffMeasurementVal).toString());
            // Scales the trim by counterValue / (counterValue - diffMeasurementVal), then adds
            // diffMeasurementVal / 80, all in int arithmetic that truncates toward zero. For
            // example, trim 16, counter 1000 and difference 200 give 16 * 1000 = 16000, then 16000
            // / 800 = 20, plus 200 / 80 = 2, so 22. An equal counter and difference make the
            // divisor zero and throw ArithmeticException. The product overflows int once the
            // counter exceeds about 69 million.
            int cttctv = newTrimValue * counterValue / (counterValue - diffMeasurementVal) + diffMeasurementVal / 80;
            ILogger logger4 = customModules.getLogger();
            ILogger.LogLevel level4 = ILogger.LogLevel.DEBUG;
            StringBuilder builder4 = new StringBuilder();
            char key6 = (char) (TextUtils.indexOf("", '0', 0) + 6446);
            int length6 = AndroidCharacter.getMirror('0') - 25;
            int offset6 = View.combineMeasuredStates(0, 0) + 1562;
            Object[] decoded6 = new Object[1];
            decodeString(key6, length6, offset6, decoded6);
            logger4.log(level4, logTag, builder4.append(((String) decoded6[0]).intern()).append(cttctv).toString());
            // cttctv is not range-checked again. Operator precedence groups the next assignment as
            // (old & ~0x7C) | ((cttctv << 2) & 0x7C), so bits 0, 1 and 7 of the old byte survive
            // and only the low five bits of cttctv are kept. For example, 22 becomes 0x58, while
            // 40 keeps only 8 and becomes 0x20.
            byte[] ttcfg = fastRead(pagesTTCFGIndex, pagesTTCFGIndex);
            // the trim value stands in bits 2 to 6
            ttcfg[1] = (byte) (ttcfg[1] & ~0x7C | cttctv << 2 & 0x7C);
            ILogger logger5 = customModules.getLogger();
            ILogger.LogLevel level5 = ILogger.LogLevel.DEBUG;
            StringBuilder builder5 = new StringBuilder();
            char key7 = (char) (6259 - TextUtils.lastIndexOf("", '0', 0, 0));
            float maxVolume = AudioTrack.getMaxVolume();
            int length7 = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 21;
            int offset7 = 91 - (ViewConfiguration.getPressedStateDuration() >> 16);
            Object[] decoded7 = new Object[1];
            decodeString(key7, length7, offset7, decoded7);
            logger5.log(level5, logTag,
                    builder5.append(((String) decoded7[0]).intern()).append(CustomModules.getUtility().dumpBytes(ttcfg))
                    .toString());
            // The new trim reaches the tag only through this write. The log just above shows the
            // exact page bytes sent.
            write(pagesTTCFGIndex, ttcfg);
            ILogger logger6 = customModules.getLogger();
            ILogger.LogLevel level6 = ILogger.LogLevel.DEBUG;
            char key8 = (char) (29942 - ImageFormat.getBitsPerPixel(0));
            int length8 = KeyEvent.normalizeMetaState(0) + 30;
            float pointLength = PointF.length(0.0F, 0.0F);
            int offset8 = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 1585;
            Object[] decoded8 = new Object[1];
            decodeString(key8, length8, offset8, decoded8);
            logger6.log(level6, logTag, ((String) decoded8[0]).intern());
            int step1 = flowState + 113;
            flowStateAlt = step1 % 128;
            int parity1 = step1 % 2;
            return;
        }
        // Reached only when readTTStatus returned null. The exception leaves page pagesTTCFGIndex
        // untouched.
        char key9 = (char) (ViewConfiguration.getTapTimeout() >> 16);
        long globalActionKeyTimeout1 = ViewConfiguration.getGlobalActionKeyTimeout();
        int length9 = 30 - (globalActionKeyTimeout1 < 0L ? -1 : globalActionKeyTimeout1 == 0L ? 0 : 1);
        int offset9 = KeyEvent.getDeadChar(0, 0) + 1477;
        Object[] decoded9 = new Object[1];
        decodeString(key9, length9, offset9, decoded9);
        String message = ((String) decoded9[0]).intern();
        throw new NxpNfcLibException(message);
    }

    /**
     * Extracts the five-bit field masked by 0x7C from byte 1 of page pagesTTCFGIndex. The stored
     * value is the scaled one that setCTTCurrentTrimValue computes, not the argument it was given,
     * so a get after a set can return a different number, such as 22 after setting 16 in that
     * method's example.
     */
    @Override
    public int getCTTCurrentTrimValue() {
        int zero = 2 % 2;
        int step = flowState + 63;
        flowStateAlt = step % 128;
        int parity = step % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String logTag = NTAG224DNAStatusDetect.logTag;
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        char key = (char) (22581 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1));
        int length = ExpandableListView.getPackedPositionChild(0L) + 35;
        int offset = 1614 - TextUtils.indexOf("", '0', 0, 0);
        Object[] decoded = new Object[1];
        decodeString(key, length, offset, decoded);
        logger.log(level, logTag, ((String) decoded[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        char key1 = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
        int length1 = 22 - android.os.Process.getGidForName("");
        long uptimeMillis = SystemClock.uptimeMillis();
        int offset1 = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 67;
        Object[] decoded1 = new Object[1];
        decodeString(key1, length1, offset1, decoded1);
        logger1.log(level1, logTag, ((String) decoded1[0]).intern());
        byte[] ttcfg = fastRead(pagesTTCFGIndex, pagesTTCFGIndex);
        // A null page, or one shorter than two bytes, does not return from here. Both cases fall
        // through to the NxpNfcLibException at the end.
        if (ttcfg != null) {
            int step1 = flowState + 53;
            flowStateAlt = step1 % 128;
            int parity1 = step1 % 2;
            if (ttcfg.length > 1) {
                // Masking before the shift discards the sign bits. For example, 0xDA (-38) & 0x7C
                // is 0x58, and 0x58 >> 2 is 22. The result is therefore always in 0 to 31.
                int retValue = (ttcfg[1] & 0x7c) >> 2;
                ILogger logger2 = customModules.getLogger();
                ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
                StringBuilder builder = new StringBuilder();
                char key2 = (char) View.MeasureSpec.getSize(0);
                int length2 = 30 - (KeyEvent.getMaxKeyCode() >> 16);
                int offset2 = MotionEvent.axisFromString("") + 1678;
                Object[] decoded2 = new Object[1];
                decodeString(key2, length2, offset2, decoded2);
                logger2.log(level2, logTag, builder.append(((String) decoded2[0]).intern()).append(retValue).toString());
                return retValue;
            }
        }
        float scrollFriction = ViewConfiguration.getScrollFriction();
        char key3 = (char) (40658 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
        int length3 = TextUtils.indexOf("", '0') + 29;
        int offset3 = 1648 - TextUtils.lastIndexOf("", '0', 0);
        Object[] decoded3 = new Object[1];
        decodeString(key3, length3, offset3, decoded3);
        String message = ((String) decoded3[0]).intern();
        throw new NxpNfcLibException(message);
    }

    /**
     * Sets or clears bit 5 (mask 0x20) of byte 0 in page pagesTTCFGIndex + 1. The same byte holds
     * bit 1 for enableShowStoredTTStatus and bit 0 for enableShowActualTTStatus, which are kept as
     * read.
     */
    @Override
    public void enableRTTTest(boolean enableRtt) {
        int zero = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String logTag = NTAG224DNAStatusDetect.logTag;
        StringBuilder builder = new StringBuilder();
        float complexToFloat = TypedValue.complexToFloat(0);
        char key = (char) (65264 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
        int length = 24 - TextUtils.lastIndexOf("", '0', 0, 0);
        int offset = android.os.Process.getGidForName("") + 1708;
        Object[] decoded = new Object[1];
        decodeString(key, length, offset, decoded);
        logger.log(level, logTag, builder.append(((String) decoded[0]).intern()).append(enableRtt).toString());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        char key1 = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1);
        int length1 = 23 - View.MeasureSpec.makeMeasureSpec(0, 0);
        int offset1 = 68 - View.resolveSize(0, 0);
        Object[] decoded1 = new Object[1];
        decodeString(key1, length1, offset1, decoded1);
        logger1.log(level1, logTag, ((String) decoded1[0]).intern());
        byte[] ttcfg = fastRead(pagesTTCFGIndex + 1, pagesTTCFGIndex + 1);
        if (enableRtt) {
            int step = flowStateAlt + 3;
            flowState = step % 128;
            int parity = step % 2;
            // The compound OR sets only bit 5. For example, 0x03 becomes 0x23, and the two
            // status-display bits keep their values.
            ttcfg[0] |= 0x20;
        } else {
            // ~0x20 clears bit 5 alone, so 0x23 becomes 0x03.
            ttcfg[0] &= ~0x20;
        }
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder1 = new StringBuilder();
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        char key2 = (char) (6261 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
        int length2 = (ViewConfiguration.getLongPressTimeout() >> 16) + 22;
        int offset2 = ImageFormat.getBitsPerPixel(0) + 92;
        Object[] decoded2 = new Object[1];
        decodeString(key2, length2, offset2, decoded2);
        logger2.log(level2, logTag,
                builder1.append(((String) decoded2[0]).intern()).append(CustomModules.getUtility().dumpBytes(ttcfg)).toString());
        // The page written is pagesTTCFGIndex + 1, the same one read above. Pages pagesTTCFGIndex
        // and pagesTTCFGIndex + 5 are not touched by this method.
        write(pagesTTCFGIndex + 1, ttcfg);
        ILogger logger3 = customModules.getLogger();
        ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
        char key3 = (char) (11207 - (ViewConfiguration.getTapTimeout() >> 16));
        int length3 = 21 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        int offset3 = (ViewConfiguration.getWindowTouchSlop() >> 8) + 1732;
        Object[] decoded3 = new Object[1];
        decodeString(key3, length3, offset3, decoded3);
        logger3.log(level3, logTag, ((String) decoded3[0]).intern());
        int endStep = flowStateAlt + 75;
        flowState = endStep % 128;
        int endParity = endStep % 2;
    }

    /**
     * Reports whether bit 5 of byte 0 in page pagesTTCFGIndex + 1 is set, the bit that
     * enableRTTTest controls.
     */
    @Override
    public boolean isRTTTestEnable() {
        int zero = 2 % 2;
        int step = flowState + 95;
        flowStateAlt = step % 128;
        int parity = step % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String logTag = NTAG224DNAStatusDetect.logTag;
        char key = (char) (36059 - Color.argb(0, 0, 0, 0));
        int length = 26 - TextUtils.indexOf("", '0', 0);
        int offset = 1753 - (ViewConfiguration.getEdgeSlop() >> 16);
        Object[] decoded = new Object[1];
        decodeString(key, length, offset, decoded);
        logger.log(level, logTag, ((String) decoded[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        float minVolume = AudioTrack.getMinVolume();
        char key1 = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        int length1 = ExpandableListView.getPackedPositionType(0L) + 23;
        int offset1 = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 68;
        Object[] decoded1 = new Object[1];
        decodeString(key1, length1, offset1, decoded1);
        logger1.log(level1, logTag, ((String) decoded1[0]).intern());
        // 32 is the decimal value of 0x20. Because the mask isolates bit 5, the other bits of the
        // byte cannot change the answer, and the sign of the byte does not matter.
        if ((fastRead(pagesTTCFGIndex + 1, pagesTTCFGIndex + 1)[0] & 0x20) == 32) {
            int step1 = flowState + 7;
            flowStateAlt = step1 % 128;
            int parity1 = step1 % 2;
            return true;
        }
        return false;
    }

    /**
     * Controls bit 1 (mask 0x02) of byte 0 in page pagesTTCFGIndex + 1, which
     * isShowStoredTTStatusEnable reads back. The page is read first so that the RTT bit and the
     * show-actual bit in the same byte survive the write.
     */
    @Override
    public void enableShowStoredTTStatus(boolean enable) {
        int zero = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String logTag = NTAG224DNAStatusDetect.logTag;
        StringBuilder builder = new StringBuilder();
        float scrollFriction = ViewConfiguration.getScrollFriction();
        char key = (char) (8070 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
        int length = Drawable.resolveOpacity(0, 0) + 36;
        int offset = TextUtils.indexOf("", '0', 0) + 1781;
        Object[] decoded = new Object[1];
        decodeString(key, length, offset, decoded);
        logger.log(level, logTag, builder.append(((String) decoded[0]).intern()).append(enable).toString());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        char key1 = (char) (ViewConfiguration.getTouchSlop() >> 8);
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int length1 = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 22;
        int offset1 = TextUtils.indexOf("", "", 0, 0) + 68;
        Object[] decoded1 = new Object[1];
        decodeString(key1, length1, offset1, decoded1);
        logger1.log(level1, logTag, ((String) decoded1[0]).intern());
        byte[] ttcfg = fastRead(pagesTTCFGIndex + 1, pagesTTCFGIndex + 1);
        if (enable) {
            int step = flowStateAlt + 1;
            flowState = step % 128;
            if (step % 2 == 0) {
                ttcfg[1] |= 4;
            } else {
                ttcfg[0] |= 2;
            }
        } else {
            // Disabling clears only bit 1 with ~2. Bits 0 and 5, owned by enableShowActualTTStatus
            // and enableRTTTest, stay as read; for example, 0x23 becomes 0x21.
            ttcfg[0] &= ~2;
        }
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder1 = new StringBuilder();
        char key2 = (char) (6260 - (ViewConfiguration.getLongPressTimeout() >> 16));
        int length2 = (KeyEvent.getMaxKeyCode() >> 16) + 22;
        int offset2 = (KeyEvent.getMaxKeyCode() >> 16) + 91;
        Object[] decoded2 = new Object[1];
        decodeString(key2, length2, offset2, decoded2);
        logger2.log(level2, logTag,
                builder1.append(((String) decoded2[0]).intern()).append(CustomModules.getUtility().dumpBytes(ttcfg)).toString());
        // The page goes back whole, so bytes 1 to 3 of pagesTTCFGIndex + 1 are sent as they were
        // read or set above.
        write(pagesTTCFGIndex + 1, ttcfg);
        ILogger logger3 = customModules.getLogger();
        ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        char key3 = (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 29873);
        float complexToFloat = TypedValue.complexToFloat(0);
        int length3 = 32 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        int offset3 = 1816 - Color.alpha(0);
        Object[] decoded3 = new Object[1];
        decodeString(key3, length3, offset3, decoded3);
        logger3.log(level3, logTag, ((String) decoded3[0]).intern());
    }

    /**
     * Reports whether bit 1 of byte 0 in page pagesTTCFGIndex + 1 is set.
     */
    @Override
    public boolean isShowStoredTTStatusEnable() {
        int zero = 2 % 2;
        int step = flowState + 115;
        flowStateAlt = step % 128;
        int parity = step % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String logTag = NTAG224DNAStatusDetect.logTag;
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        char key = (char) (58548 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1));
        int length = 38 - (ViewConfiguration.getPressedStateDuration() >> 16);
        int offset = 1848 - ExpandableListView.getPackedPositionType(0L);
        Object[] decoded = new Object[1];
        decodeString(key, length, offset, decoded);
        logger.log(level, logTag, ((String) decoded[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        char key1 = (char) (ViewConfiguration.getTouchSlop() >> 8);
        int length1 = ExpandableListView.getPackedPositionGroup(0L) + 23;
        int offset1 = (ViewConfiguration.getFadingEdgeLength() >> 16) + 68;
        Object[] decoded1 = new Object[1];
        decodeString(key1, length1, offset1, decoded1);
        logger1.log(level1, logTag, ((String) decoded1[0]).intern());
        // Masking with 2 isolates bit 1. For example, 0x23 & 2 is 2, giving true, and 0x21 & 2 is
        // 0, giving false.
        if ((fastRead(pagesTTCFGIndex + 1, pagesTTCFGIndex + 1)[0] & 2) == 2) {
            int step1 = flowStateAlt + 75;
            flowState = step1 % 128;
            int parity1 = step1 % 2;
            return true;
        }
        return false;
    }

    /**
     * Controls bit 0 (mask 0x01) of byte 0 in page pagesTTCFGIndex + 1, the bit that
     * isShowActualTTStatusEnable reads back. Bits 1 and 5 of that byte belong to the other two
     * status-display and RTT methods.
     */
    @Override
    public void enableShowActualTTStatus(boolean enable) {
        int zero = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String logTag = NTAG224DNAStatusDetect.logTag;
        StringBuilder builder = new StringBuilder();
        char key = (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 9460);
        int length = KeyEvent.keyCodeFromString("") + 36;
        int offset = 1886 - TextUtils.getOffsetAfter("", 0);
        Object[] decoded = new Object[1];
        decodeString(key, length, offset, decoded);
        logger.log(level, logTag, builder.append(((String) decoded[0]).intern()).append(enable).toString());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        char key1 = (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
        float pointLength = PointF.length(0.0F, 0.0F);
        int length1 = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 23;
        int offset1 = 68 - Color.argb(0, 0, 0, 0);
        Object[] decoded1 = new Object[1];
        decodeString(key1, length1, offset1, decoded1);
        logger1.log(level1, logTag, ((String) decoded1[0]).intern());
        byte[] ttcfg = fastRead(pagesTTCFGIndex + 1, pagesTTCFGIndex + 1);
        if (enable) {
            int step = flowState + 87;
            flowStateAlt = step % 128;
            int parity = step % 2;
            // The compound OR sets bit 0 only. For example, 0x22 becomes 0x23.
            ttcfg[0] |= 1;
        } else {
            // ~1 clears bit 0 alone, so 0x23 becomes 0x22.
            ttcfg[0] &= ~1;
            int step = flowState + 105;
            flowStateAlt = step % 128;
            int parity = step % 2;
        }
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder1 = new StringBuilder();
        char key2 = (char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 6260);
        int length2 = 21 - TextUtils.indexOf("", '0', 0, 0);
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        int offset2 = 92 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
        Object[] decoded2 = new Object[1];
        decodeString(key2, length2, offset2, decoded2);
        logger2.log(level2, logTag,
                builder1.append(((String) decoded2[0]).intern()).append(CustomModules.getUtility().dumpBytes(ttcfg)).toString());
        // The updated byte 0 and the three untouched bytes of pagesTTCFGIndex + 1 are written
        // together.
        write(pagesTTCFGIndex + 1, ttcfg);
        ILogger logger3 = customModules.getLogger();
        ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        char key3 = (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 20465);
        int length3 = 31 - MotionEvent.axisFromString("");
        int offset3 = 1922 - View.getDefaultSize(0, 0);
        Object[] decoded3 = new Object[1];
        decodeString(key3, length3, offset3, decoded3);
        logger3.log(level3, logTag, ((String) decoded3[0]).intern());
    }

    /**
     * Reports whether bit 0 of byte 0 in page pagesTTCFGIndex + 1 is set.
     */
    @Override
    public boolean isShowActualTTStatusEnable() {
        int zero = 2 % 2;
        int step = flowStateAlt + 13;
        flowState = step % 128;
        int parity = step % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String logTag = NTAG224DNAStatusDetect.logTag;
        char key = (char) (30579 - TextUtils.getOffsetBefore("", 0));
        int length = 37 - TextUtils.lastIndexOf("", '0', 0, 0);
        int offset = KeyEvent.getDeadChar(0, 0) + 1954;
        Object[] decoded = new Object[1];
        decodeString(key, length, offset, decoded);
        logger.log(level, logTag, ((String) decoded[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        char key1 = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        int length1 = 23 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
        int offset1 = 68 - TextUtils.getTrimmedLength("");
        Object[] decoded1 = new Object[1];
        decodeString(key1, length1, offset1, decoded1);
        logger1.log(level1, logTag, ((String) decoded1[0]).intern());
        // Masking with 1 isolates bit 0, so any odd byte value, negative ones included, yields
        // true. For example, 0xFF (-1) & 1 is 1.
        if ((fastRead(pagesTTCFGIndex + 1, pagesTTCFGIndex + 1)[0] & 1) == 1) {
            int step1 = flowState + 53;
            flowStateAlt = step1 % 128;
            int parity1 = step1 % 2;
            return true;
        }
        return false;
    }

    /**
     * Sends a two-byte command through sendCommand: 0xA4 (written as -92, its signed byte value)
     * followed by 0x00. The reply is wrapped in a new NTAG22xTagTamperStatus. Unlike the other
     * methods, it uses neither fastRead nor write, and it builds a fresh status object on every
     * call with nothing cached.
     */
    @Override
    public NTAG22xTagTamperStatus readTTStatus() {
        int zero = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String logTag = NTAG224DNAStatusDetect.logTag;
        float maxVolume = AudioTrack.getMaxVolume();
        char key = (char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
        int length = ExpandableListView.getPackedPositionGroup(0L) + 24;
        int offset = 1992 - (ViewConfiguration.getLongPressTimeout() >> 16);
        Object[] decoded = new Object[1];
        decodeString(key, length, offset, decoded);
        logger.log(level, logTag, ((String) decoded[0]).intern());
        byte[] dataBuf = CustomModules.getUtility().append((byte) -92, (byte) 0x00);
        byte[] response1 = sendCommand(dataBuf);
        char key1 = (char) Gravity.getAbsoluteGravity(0, 0);
        int length1 = 26 - TextUtils.indexOf("", "");
        int offset1 = TextUtils.indexOf("", '0') + 2017;
        Object[] decoded1 = new Object[1];
        decodeString(key1, length1, offset1, decoded1);
        // The reply goes to checkLength with the expected length 5 before the status object is
        // built from it, so construction only happens after that check has run.
        NTAG22xHelper.checkLength(response1, 5, ((String) decoded1[0]).intern());
        NTAG22xTagTamperStatus status = new NTAG22xTagTamperStatus(response1);
        int step = flowState + 71;
        flowStateAlt = step % 128;
        int parity = step % 2;
        return status;
    }

    /**
     * Sets bit 7 of byte 0 in page pagesTTCFGIndex + 5 and writes the page back. As with the other
     * two methods on that byte, nothing in this class clears the bit again.
     */
    @Override
    public void enableStoreTTStatus() {
        int zero = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String logTag = NTAG224DNAStatusDetect.logTag;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        char key = (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1);
        int length = TextUtils.lastIndexOf("", '0') + 32;
        long elapsedRealtime1 = SystemClock.elapsedRealtime();
        int offset = 2043 - (elapsedRealtime1 < 0L ? -1 : elapsedRealtime1 == 0L ? 0 : 1);
        Object[] decoded = new Object[1];
        decodeString(key, length, offset, decoded);
        logger.log(level, logTag, ((String) decoded[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        char key1 = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
        int length1 = Color.green(0) + 23;
        int offset1 = Color.blue(0) + 68;
        Object[] decoded1 = new Object[1];
        decodeString(key1, length1, offset1, decoded1);
        logger1.log(level1, logTag, ((String) decoded1[0]).intern());
        byte[] ttcfg = fastRead(pagesTTCFGIndex + 5, pagesTTCFGIndex + 5);
        // 0xffffff80 is -128. The compound |= narrows the int result back to byte implicitly, so
        // only bit 7 is set; for example, 0x60 becomes 0xE0.
        ttcfg[0] |= 0xffffff80;
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        float complexToFloat = TypedValue.complexToFloat(0);
        char key2 = (char) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 6260);
        int length2 = 22 - (ViewConfiguration.getTouchSlop() >> 8);
        int offset2 = View.resolveSize(0, 0) + 91;
        Object[] decoded2 = new Object[1];
        decodeString(key2, length2, offset2, decoded2);
        logger2.log(level2, logTag,
                builder.append(((String) decoded2[0]).intern()).append(CustomModules.getUtility().dumpBytes(ttcfg)).toString());
        // Bits 5 and 6, set by the lock methods, are written back as read, because the same byte
        // carries all three flags.
        write(pagesTTCFGIndex + 5, ttcfg);
        ILogger logger3 = customModules.getLogger();
        ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
        char key3 = (char) (ViewConfiguration.getEdgeSlop() >> 16);
        int length3 = 27 - Color.blue(0);
        int offset3 = 2073 - View.MeasureSpec.makeMeasureSpec(0, 0);
        Object[] decoded3 = new Object[1];
        decodeString(key3, length3, offset3, decoded3);
        logger3.log(level3, logTag, ((String) decoded3[0]).intern());
        int endStep = flowStateAlt + 85;
        flowState = endStep % 128;
        if (endStep % 2 == 0) {
            int trap = 88 / 0;
        }
    }

    /**
     * Tests bit 7 of byte 0 in page pagesTTCFGIndex + 5, the bit that enableStoreTTStatus sets.
     */
    @Override
    public boolean isStoreTTStatusEnable() {
        int zero = 2 % 2;
        int step = flowState + 35;
        flowStateAlt = step % 128;
        int parity = step % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String logTag = NTAG224DNAStatusDetect.logTag;
        char key = (char) (11750 - (byte) KeyEvent.getModifierMetaStateMask());
        boolean isEnable = false;
        int length = -16777183 - Color.rgb(0, 0, 0);
        long uptimeMillis = SystemClock.uptimeMillis();
        int offset = 2101 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
        Object[] decoded = new Object[1];
        decodeString(key, length, offset, decoded);
        logger.log(level, logTag, ((String) decoded[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        long uptimeMillis1 = SystemClock.uptimeMillis();
        char key1 = (char) ((uptimeMillis1 < 0L ? -1 : uptimeMillis1 == 0L ? 0 : 1) - 1);
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int length1 = 23 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
        int offset1 = (ViewConfiguration.getTapTimeout() >> 16) + 68;
        Object[] decoded1 = new Object[1];
        decodeString(key1, length1, offset1, decoded1);
        logger1.log(level1, logTag, ((String) decoded1[0]).intern());
        // As in isDoubleMeasurementRangeEnable, sign extension makes a set bit 7 compare equal to
        // -128. For example, 0xE0 is -32, and -32 & ~0x7f is -128. A byte with bit 7 clear gives
        // 0.
        if ((fastRead(pagesTTCFGIndex + 5, pagesTTCFGIndex + 5)[0] & ~0x7f) == -128) {
            int step1 = flowState + 37;
            flowStateAlt = step1 % 128;
            return step1 % 2 == 0 ? true : isEnable;
        }
        int step2 = flowStateAlt + 71;
        flowState = step2 % 128;
        int parity2 = step2 % 2;
        return false;
    }

    /**
     * primaryCounter and secondaryCounter are changed only inside decodeString, and each is stored
     * modulo 128, so they stay in 0 to 127. Neither enters the computation of the decoded
     * characters.
     */
    private static int primaryCounter;
    private static int secondaryCounter = 1;
    /**
     * Set once by loadEncodedTable and read by decodeString at offset + index. Every call needs
     * offset + length to stay within its 2133 chars, or an ArrayIndexOutOfBoundsException follows.
     */
    private static char[] encodedChars;
    /**
     * Combined with a fixed 64-bit constant inside decodeString to form the per-index term, so
     * changing either value changes every decoded string.
     */
    private static long keyMask;
    /**
     * flowState starts at 1 and flowStateAlt at 0. Each update adds a fixed step to one of them
     * and stores the sum modulo 128 in the other, so both stay in 0 to 127. For example, the
     * static initializer turns flowState 1 into flowStateAlt 58, and a following getCardDetails
     * stores (58 + 87) % 128 = 17 in flowState. Being static, both are shared by all instances.
     */
    private static int flowState = 1;
    /**
     * Assigned in the static initializer after loadEncodedTable. Every log call in the class
     * passes it as the tag.
     */
    private static final String logTag;
    private static int flowStateAlt;

    static {
        // The table has to be filled first, because the constructor and every method decode their
        // texts from it. An exception here stops the class from initializing at all.
        loadEncodedTable();
        logTag = "NTAG224DNAStatusDetect";
        int step = flowState + 57;
        flowStateAlt = step % 128;
        int parity = step % 2;
    }

    /**
     * Returns the NTAG22xConstants.NTAG224DNA_SD_VERSION array itself, not a copy, so a caller
     * that changes its bytes changes them for every later caller. Being static and
     * package-private, it needs no instance and no tag access.
     */
    static byte[] getNTAG224DNAStatusDetectVersion() {
        int zero = 2 % 2;
        int step = flowStateAlt + 123;
        flowState = step % 128;
        int parity = step % 2;
        byte[] dataBytes = NTAG22xConstants.NTAG224DNA_SD_VERSION;
        int step1 = flowState + 93;
        flowStateAlt = step1 % 128;
        int parity1 = step1 % 2;
        return dataBytes;
    }

    /* Rebuilds a string from the encoded character table and stores it in out[0]. */
    private static void decodeString(char ch, int length, int offset, Object[] out) {
        int zero = 2 % 2;
        // IndexHolder carries the loop position in its index field. Both loops reset it to 0 and
        // stop at length, so a length of 0 yields an empty string and reads nothing from
        // encodedChars.
        IndexHolder idx = new IndexHolder();
        long[] raw = new long[length];
        idx.index = 0;
        // Each character i is encodedChars[offset + i] XORed with a fixed 64-bit constant, then
        // with i times the XOR of that constant and keyMask, then with the key ch. The cast on the
        // first term keeps only its low 16 bits. Because the second loop narrows the result to
        // char again, only the low 16 bits of the product ever matter, so its long overflow is
        // harmless.
        while (idx.index < length) {
            int checkState = secondaryCounter + 21;
            primaryCounter = checkState % 128;
            int checkParity = checkState % 2;
            raw[idx.index] = (char) (int) (encodedChars[offset + idx.index] ^ 0xa616c08ee57f916bL)
                    ^ idx.index * (0xa616c08ee57f916bL ^ keyMask)
                    ^ ch;
            idx.index++;
        }
        // The values are narrowed to char only here, so the long array holds intermediate results
        // wider than 16 bits until this point.
        char[] chars = new char[length];
        idx.index = 0;
        while (idx.index < length) {
            chars[idx.index] = (char) (int) raw[idx.index];
            idx.index++;
        }
        String result = new String(chars);
        // secondaryCounter is derived from primaryCounter as it stood after the last loop step.
        // With a length of 0, primaryCounter keeps its value from the previous call.
        int endState = primaryCounter + 63;
        secondaryCounter = endState % 128;
        int endParity = endState % 2;
        // The result goes out through out[0]. Callers pass a one-element array and read element 0
        // afterwards, and an empty or null array would fail here only after all the decoding work
        // is done.
        out[0] = result;
    }

    /**
     * Fills encodedChars with 2133 chars and sets keyMask. The text is turned into bytes with
     * ISO-8859-1, one byte per char code from 0 to 255, and the bytes are viewed as a CharBuffer,
     * which in the default big-endian order joins each two bytes into one char. The text must
     * therefore supply at least 4266 bytes, or get throws BufferUnderflowException.
     */
    static void loadEncodedTable() {
        try {
            int length = 2133;
            char[] chars = new char[length];
            String encoded = "";
            ByteBuffer buf = ByteBuffer.wrap(encoded
                    .getBytes("ISO-8859-1"));
            buf.asCharBuffer().get(chars, 0, length);
            encodedChars = chars;
            keyMask = -6652128891493540302L;
        } catch (Throwable t) {
            // Any Throwable, checked or not, leaves unwrapped through rethrowUnchecked. The throw
            // in front of the call tells the language's flow analysis that this path ends here,
            // even though the call never returns normally.
            throw rethrowUnchecked(t);
        }
    }

    /**
     * The cast to T is unchecked and erased, so at run time nothing is checked and the original
     * throwable is thrown as it is. At a call site like throw rethrowUnchecked(t), T is inferred
     * as RuntimeException, so a checked exception passes without a throws clause. The declared
     * RuntimeException return value is never produced.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t)
            throws T {
        throw (T) t;
    }
}
