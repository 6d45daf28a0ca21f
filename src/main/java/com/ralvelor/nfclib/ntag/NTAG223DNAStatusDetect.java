/*
 * Configures and queries the tamper-detection features of one tag type through read-modify-write
 * cycles on a few configuration pages. Most setters follow one path: log an entry message, read a
 * single page with fastRead, change selected bits or bytes in the returned buffer, log the new
 * bytes through dumpBytes, write the whole buffer back with write, and log completion. The getters
 * stop after the read and decode the relevant bits. Log and error texts come from decodeString,
 * which reads a shared static character table filled by the static initializer, so that
 * initializer must finish before any decode runs. readTTStatus sends a raw command, and
 * setCTTCurrentTrimValue uses its reply to derive a corrected trim value before writing it.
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

public class NTAG223DNAStatusDetect extends NTAG223DNA implements INTAG223DNAStatusDetect {
    // Counters that drive the string decoder's control flow
    private static int decodeStepCount;
    private static int decodeStepState = 1;
    /**
     * Mixed into every decoded character together with that character's index. initEncodedChars
     * assigns it, so decodeString must not run before that method.
     */
    private static long decodeKey;
    // Counters that drive the control flow of the tag operations
    private static int stepCount = 1;
    /**
     * Holds 2172 encoded characters. decodeString reads length entries starting at offset, so
     * offset + length must not exceed 2172, or the array read throws
     * ArrayIndexOutOfBoundsException.
     */
    private static char[] encodedChars;
    /**
     * Tag string passed with every ILogger.log call in this class. Each method copies it into a
     * local named tag.
     */
    private static final String TAG;
    private static int stepState;
    private final NTAG22xHelper helper = new NTAG22xHelper();

    static {
        // Runs first in the static block because the constructor and every method call
        // decodeString, and decodeString reads encodedChars and decodeKey.
        initEncodedChars();
        TAG = "NTAG223DNAStatusDetect";
        int step = stepCount + 7;
        stepState = step % 128;
        int parity = step % 2;
    }

    /**
     * Create a new NTAG223DNA reader instance
     *
     * @param customModules Instance of {@link CustomModules}
     */
    NTAG223DNAStatusDetect(CustomModules customModules) {
        // Calls the parent constructor first so that the size and type values assigned below
        // replace whatever the parent sets.
        super(customModules);
        // Memory geometry of this tag: 60 pages of 4 bytes give the 240-byte total, and 36 user
        // pages of 4 bytes give the 144 user bytes. getCardDetails repeats these same sizes, so
        // change both places together.
        totalMemorySize = 240;
        userMemory = 144;
        totalPages = 60;
        userPages = 36;
        pageSize = 4;
        // With 36 user pages ending at page 39, user memory covers pages 4 through 39 (39 - 36 + 1
        // = 4). lastPage 59 is the last index of the 60 pages counted from 0.
        lastUserPage = 39;
        lastPage = 59;
        // Marks this reader with its own CardType, which getCardDetails also uses to look up the
        // tag name.
        cardType = CardType.NTAG223DNAStatusDetect;
        // Key, length and offset for decodeString are computed from platform calls. The length
        // sets how many characters are produced, and the offset picks where in encodedChars they
        // start.
        char nameKey = (char) KeyEvent.keyCodeFromString("");
        int nameLength = ExpandableListView.getPackedPositionChild(0L) + 18;
        int nameOffset = ViewConfiguration.getLongPressTimeout() >> 16;
        Object[] nameOut = new Object[1];
        decodeString(nameKey, nameLength, nameOffset, nameOut);
        // decodeString hands its result back through the one-element array, so the cast reads slot
        // 0. intern makes equal descriptions share one String instance.
        cardDescription = ((String) nameOut[0]).intern();
        getCrypto = get;
    }

    /**
     * Returns the array held in NTAG22xConstants.NTAG223DNA_SD_VERSION without copying it, so a
     * caller that changes the returned bytes changes the array that later callers receive.
     */
    static byte[] getNTAG223DNAStatusDetectVersion() {
        int zero = 2 % 2;
        int step = stepCount + 67;
        stepState = step % 128;
        int parity = step % 2;
        byte[] constantBytes = NTAG22xConstants.NTAG223DNA_SD_VERSION;
        if (parity != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return constantBytes;
    }

    @Override
    public NTag210.CardDetails getCardDetails() {
        int zero = 2 % 2;
        // Builds a fresh details object on each call. Nothing is cached between calls, so every
        // caller gets its own instance.
        NTag210.CardDetails cDtls = new NTag210.CardDetails();
        // Uses the same 144 and 240 figures the constructor assigns to userMemory and
        // totalMemorySize.
        cDtls.userMemory = 144;
        cDtls.totalMemory = 240;
        cDtls.tagName = CardType.NTAG223DNAStatusDetect.getTagName();
        // The description text is decoded from the shared table in the same way the constructor
        // decodes cardDescription, but from its own key, length and offset.
        char detailKey = (char) (android.os.Process.myTid() >> 22);
        float minVolume = AudioTrack.getMinVolume();
        int detailLength = 17 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        int detailOffset = android.os.Process.getThreadPriority(0) + 20 >> 6;
        Object[] detailOut = new Object[1];
        decodeString(detailKey, detailLength, detailOffset, detailOut);
        cDtls.description = ((String) detailOut[0]).intern();
        // Four bytes per page, which matches the pageSize the constructor sets.
        cDtls.bytesPerPage = 0x04;
        // Protocol details come from the current reader. When they are null, uid, atqa, sak and
        // maxTransceiveLength keep whatever the CardDetails constructor gives them.
        ProtocolDetails protDetails = getReader().getProtocolDetails();
        if (protDetails != null) {
            int step = stepCount + 97;
            stepState = step % 128;
            if (step % 2 != 0) {
                cDtls.uid = protDetails.uid;
                cDtls.atqa = protDetails.atqa;
                cDtls.sak = protDetails.sak;
                cDtls.maxTransceiveLength = protDetails.maxTransceiveLength;
                throw null;
            }
            // Copies the field references straight from the protocol details, so the uid and atqa
            // values are shared with that object rather than duplicated here.
            cDtls.uid = protDetails.uid;
            cDtls.atqa = protDetails.atqa;
            cDtls.sak = protDetails.sak;
            cDtls.maxTransceiveLength = protDetails.maxTransceiveLength;
        }
        int endStep = stepState + 75;
        stepCount = endStep % 128;
        if (endStep % 2 == 0) {
            int trap = 81 / 0;
        }
        return cDtls;
    }

    /**
     * Selects capacitive or resistive tamper detection by changing bit 1 of byte 1 on the page at
     * pagesTTCFGIndex. The rest of that byte and page is written back as it was read.
     */
    @Override
    public void enableTagTamperMode(TagTamperMode mode) {
        int zero = 2 % 2;
        char checkKey = (char) (android.os.Process.getGidForName("") + 1);
        int checkLength = 30 - View.MeasureSpec.getMode(0);
        float complexToFloat = TypedValue.complexToFloat(0);
        int checkOffset = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 17;
        Object[] checkOut = new Object[1];
        decodeString(checkKey, checkLength, checkOffset, checkOut);
        // Checks mode before any logging or tag access, so a null mode fails without touching the
        // tag. The failure message is decoded from the table.
        NTAG22xHelper.checkNotNull(mode, ((String) checkOut[0]).intern());
        ILogger entryLogger = customModules.getLogger();
        ILogger.LogLevel entryLevel = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        StringBuilder entryText = new StringBuilder();
        char entryKey = (char) (KeyEvent.keyCodeFromString("") + 13468);
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        int entryLength = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 20;
        int entryOffset = Color.argb(0, 0, 0, 0) + 47;
        Object[] entryOut = new Object[1];
        decodeString(entryKey, entryLength, entryOffset, entryOut);
        // Logs a decoded prefix followed by mode.name(), so the log shows the enum constant's
        // declared name.
        entryLogger.log(entryLevel, tag, entryText.append(((String) entryOut[0]).intern()).append(mode.name()).toString());

        // Read the CONF register to get the current content
        ILogger readLogger = customModules.getLogger();
        ILogger.LogLevel readLevel = ILogger.LogLevel.DEBUG;
        float readComplexToFloat = TypedValue.complexToFloat(0);
        char readKey = (char) (56034 - (readComplexToFloat > 0.0F ? 1 : readComplexToFloat == 0.0F ? 0 : -1));
        int readLength = 22 - ImageFormat.getBitsPerPixel(0);
        int readOffset = 67 - ImageFormat.getBitsPerPixel(0);
        Object[] readOut = new Object[1];
        decodeString(readKey, readLength, readOffset, readOut);
        readLogger.log(readLevel, tag, ((String) readOut[0]).intern());

        // Reads only the page at pagesTTCFGIndex, because the start and end page given to fastRead
        // are the same. The returned buffer is both modified and written back below.
        byte[] readResp = fastRead(pagesTTCFGIndex, pagesTTCFGIndex);
        // Only the two named modes change the buffer. Any other TagTamperMode value leaves the
        // bytes untouched, but the page is still written back unchanged.
        if (mode == TagTamperMode.CapacitiveTagTamper) {
            int step = stepState + 91;
            stepCount = step % 128;
            if (step % 2 == 0) {
                readResp[1] ^= 4;
            } else {
                // Sets only bit 1 of byte 1. For example, 0x81 becomes 0x83, and a byte that
                // already has the bit set stays as it is.
                readResp[1] |= 0x02; // 00000010
            }
        } else if (mode == TagTamperMode.ResistiveTagTamper) {
            int step = stepState + 5;
            stepCount = step % 128;
            if (step % 2 == 0) {
                readResp[1] &= 0x77; // 01110111
            } else {
                // Clears only bit 1: 0x83 & 0xFD = 0x81. This is the exact inverse of the
                // capacitive branch.
                readResp[1] &= 0xfd; // 11111101
            }
        }
        ILogger writeLogger = customModules.getLogger();
        ILogger.LogLevel writeLevel = ILogger.LogLevel.DEBUG;
        StringBuilder writeText = new StringBuilder();
        char writeKey = (char) Gravity.getAbsoluteGravity(0, 0);
        int writeLength = 22 - View.resolveSize(0, 0);
        int writeOffset = 91 - View.MeasureSpec.makeMeasureSpec(0, 0);
        Object[] writeOut = new Object[1];
        decodeString(writeKey, writeLength, writeOffset, writeOut);
        // Logs the bytes about to be written, as formatted by the shared utility's dumpBytes.
        writeLogger.log(writeLevel, tag,
                writeText.append(((String) writeOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(readResp)).toString());
        // Writes the whole buffer back to the same page. Because the buffer came from fastRead,
        // the bytes this method does not touch keep their read values.
        write(pagesTTCFGIndex, readResp);
        ILogger doneLogger = customModules.getLogger();
        ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        char doneKey = (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
        int doneLength = KeyEvent.normalizeMetaState(0) + 27;
        long doneThreadTime = SystemClock.currentThreadTimeMillis();
        int doneOffset = 114 - (doneThreadTime < -1L ? -1 : doneThreadTime == -1L ? 0 : 1);
        Object[] doneOut = new Object[1];
        decodeString(doneKey, doneLength, doneOffset, doneOut);
        // The completion message is logged only after write returns, so it is skipped when write
        // throws.
        doneLogger.log(doneLevel, tag, ((String) doneOut[0]).intern());
    }


    /**
     * Turns bit 0 of byte 1 on the page at pagesTTCFGIndex on or off, keeping the other bits of
     * the page.
     */
    @Override
    public void enableShowCttMeasurementDetails(boolean enable) {
        int zero = 2 % 2;
        ILogger entryLogger = customModules.getLogger();
        ILogger.LogLevel entryLevel = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        StringBuilder entryText = new StringBuilder();
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        char entryKey = (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 43742);
        float minVolume = AudioTrack.getMinVolume();
        int entryLength = 33 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        int entryOffset = android.os.Process.getGidForName("") + 141;
        Object[] entryOut = new Object[1];
        decodeString(entryKey, entryLength, entryOffset, entryOut);
        // The boolean is appended after the decoded prefix, so the log ends in true or false.
        entryLogger.log(entryLevel, tag, entryText.append(((String) entryOut[0]).intern()).append(enable).toString());
        int address = pagesTTCFGIndex;
        int data;
        ILogger readLogger = customModules.getLogger();
        ILogger.LogLevel readLevel = ILogger.LogLevel.DEBUG;
        char readKey = (char) (56033 - ExpandableListView.getPackedPositionChild(0L));
        int readLength = 23 - (ViewConfiguration.getWindowTouchSlop() >> 8);
        int readOffset = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 68;
        Object[] readOut = new Object[1];
        decodeString(readKey, readLength, readOffset, readOut);
        readLogger.log(readLevel, tag, ((String) readOut[0]).intern());
        // The address variable is used for both the read and the later write, so both operations
        // hit the same page.
        byte[] readResp = fastRead(address, address);
        if (enable) {
            int step = stepCount + 43;
            stepState = step % 128;
            int parity = step % 2;
            // readResp[1] is widened to int with its sign, so a byte of 0x80 becomes 0xFFFFFF80
            // and the OR gives 0xFFFFFF81. The cast to byte below keeps only the low 8 bits, so
            // the stored byte is 0x81.
            data = readResp[1] | 0x01;
        } else {
            // Clears bit 0 only. For example, 0x83 becomes 0x82, and a byte with bit 0 already
            // clear does not change.
            data = readResp[1] & ~0x01;
            int step = stepState + 19;
            stepCount = step % 128;
            int parity = step % 2;
        }
        // Narrows the int back to one byte, discarding the sign-extended upper bits produced by
        // the int arithmetic above.
        readResp[1] = (byte) data;
        ILogger writeLogger = customModules.getLogger();
        ILogger.LogLevel writeLevel = ILogger.LogLevel.DEBUG;
        StringBuilder writeText = new StringBuilder();
        char writeKey = (char) TextUtils.getTrimmedLength("");
        int writeLength = Color.blue(0) + 22;
        int writeOffset = KeyEvent.getDeadChar(0, 0) + 91;
        Object[] writeOut = new Object[1];
        decodeString(writeKey, writeLength, writeOffset, writeOut);
        writeLogger.log(writeLevel, tag,
                writeText.append(((String) writeOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(readResp)).toString());
        // Writes back the full page buffer, so the other bytes on this page are preserved from the
        // read.
        write(address, readResp);
        ILogger doneLogger = customModules.getLogger();
        ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
        char doneKey = (char) (29808 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
        int doneLength = 39 - TextUtils.getTrimmedLength("");
        int doneOffset = 173 - TextUtils.getCapsMode("", 0, 0);
        Object[] doneOut = new Object[1];
        decodeString(doneKey, doneLength, doneOffset, doneOut);
        doneLogger.log(doneLevel, tag, ((String) doneOut[0]).intern());
    }

    /**
     * Sets bit 6 (0x40) of byte 0 on the page at pagesTTCFGIndex + 5. The method only ever sets
     * this bit; nothing here clears it.
     */
    @Override
    public void lockCttConfiguration() {
        int zero = 2 % 2;
        ILogger entryLogger = customModules.getLogger();
        ILogger.LogLevel entryLevel = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        char entryKey = (char) Color.alpha(0);
        int entryLength = 32 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        int entryOffset = 212 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
        Object[] entryOut = new Object[1];
        decodeString(entryKey, entryLength, entryOffset, entryOut);
        entryLogger.log(entryLevel, tag, ((String) entryOut[0]).intern());
        ILogger readLogger = customModules.getLogger();
        ILogger.LogLevel readLevel = ILogger.LogLevel.DEBUG;
        char readKey = (char) (-16721182 - Color.rgb(0, 0, 0));
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        int readLength = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 22;
        float minVolume = AudioTrack.getMinVolume();
        int readOffset = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 68;
        Object[] readOut = new Object[1];
        decodeString(readKey, readLength, readOffset, readOut);
        readLogger.log(readLevel, tag, ((String) readOut[0]).intern());

        // Page pagesTTCFGIndex + 5 also holds the bits set by
        // blockFeaturesLockCttConfigAndStoreTtStatus (0x20) and enableStoreTTStatus (0x80).
        // Reading it first keeps those bits in place.
        byte[] readResp = fastRead(pagesTTCFGIndex + 5, pagesTTCFGIndex + 5);
        // ORs in 0x40. For example, 0x80 becomes 0xC0, so a previously set store bit survives.
        readResp[0] = (byte) (readResp[0] | (byte) (0x40));
        ILogger writeLogger = customModules.getLogger();
        ILogger.LogLevel writeLevel = ILogger.LogLevel.DEBUG;
        StringBuilder writeText = new StringBuilder();
        char writeKey = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        int writeLength = (ViewConfiguration.getFadingEdgeLength() >> 16) + 22;
        int writeOffset = KeyEvent.normalizeMetaState(0) + 91;
        Object[] writeOut = new Object[1];
        decodeString(writeKey, writeLength, writeOffset, writeOut);
        writeLogger.log(writeLevel, tag,
                writeText.append(((String) writeOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(readResp)).toString());
        // Writes the page back, so the lock bit and all bits read earlier are stored together.
        write(pagesTTCFGIndex + 5, readResp);
        ILogger doneLogger = customModules.getLogger();
        ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
        char doneKey = (char) (TextUtils.indexOf("", "", 0, 0) + 39212);
        int doneLength = (KeyEvent.getMaxKeyCode() >> 16) + 28;
        int doneOffset = 244 - (ViewConfiguration.getScrollBarSize() >> 8);
        Object[] doneOut = new Object[1];
        decodeString(doneKey, doneLength, doneOffset, doneOut);
        doneLogger.log(doneLevel, tag, ((String) doneOut[0]).intern());
        int step = stepCount + 39;
        stepState = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    /**
     * Sets bit 5 (0x20) of byte 0 on the page at pagesTTCFGIndex + 5, leaving the neighbouring
     * lock and store bits as read.
     */
    @Override
    public void blockFeaturesLockCttConfigAndStoreTtStatus() {
        int zero = 2 % 2;
        ILogger entryLogger = customModules.getLogger();
        ILogger.LogLevel entryLevel = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        char entryKey = (char) (View.resolveSizeAndState(0, 0, 0) + 10811);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int entryLength = 55 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
        int entryOffset = 320 - AndroidCharacter.getMirror('0');
        Object[] entryOut = new Object[1];
        decodeString(entryKey, entryLength, entryOffset, entryOut);
        entryLogger.log(entryLevel, tag, ((String) entryOut[0]).intern());
        ILogger readLogger = customModules.getLogger();
        ILogger.LogLevel readLevel = ILogger.LogLevel.DEBUG;
        float maxVolume = AudioTrack.getMaxVolume();
        char readKey = (char) (56035 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
        long uptimeMillis = SystemClock.uptimeMillis();
        int readLength = 24 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
        int readOffset = 68 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        Object[] readOut = new Object[1];
        decodeString(readKey, readLength, readOffset, readOut);
        readLogger.log(readLevel, tag, ((String) readOut[0]).intern());
        // The same page that lockCttConfiguration and enableStoreTTStatus change. Each of these
        // methods ORs in its own bit, so calling them in any order accumulates all three bits.
        byte[] readResp = fastRead(pagesTTCFGIndex + 5, pagesTTCFGIndex + 5);
        // Sets only 0x20. For example, 0x40 becomes 0x60 when lockCttConfiguration has already
        // run.
        readResp[0] = (byte) (readResp[0] | (byte) (0x20));
        ILogger writeLogger = customModules.getLogger();
        ILogger.LogLevel writeLevel = ILogger.LogLevel.DEBUG;
        StringBuilder writeText = new StringBuilder();
        char writeKey = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        int writeLength = 22 - Drawable.resolveOpacity(0, 0);
        int writeOffset = View.MeasureSpec.makeMeasureSpec(0, 0) + 91;
        Object[] writeOut = new Object[1];
        decodeString(writeKey, writeLength, writeOffset, writeOut);
        writeLogger.log(writeLevel, tag,
                writeText.append(((String) writeOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(readResp)).toString());
        // Writes the modified page back to the tag.
        write(pagesTTCFGIndex + 5, readResp);
        ILogger doneLogger = customModules.getLogger();
        ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
        char doneKey = (char) View.getDefaultSize(0, 0);
        int doneLength = 50 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
        int doneOffset = ExpandableListView.getPackedPositionType(0L) + 326;
        Object[] doneOut = new Object[1];
        decodeString(doneKey, doneLength, doneOffset, doneOut);
        doneLogger.log(doneLevel, tag, ((String) doneOut[0]).intern());
        int step = stepCount + 9;
        stepState = step % 128;
        if (step % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * Stores the byte as byte 0 of page 56. That page number is fixed and does not depend on
     * pagesTTCFGIndex.
     */
    @Override
    public void setCTTMeasurementDiffLimit(byte diffLimit) {
        int zero = 2 % 2;
        ILogger entryLogger = customModules.getLogger();
        ILogger.LogLevel entryLevel = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        char entryKey = (char) (View.combineMeasuredStates(0, 0) + 9160);
        int entryLength = (ViewConfiguration.getTouchSlop() >> 8) + 38;
        int entryOffset = 376 - TextUtils.getCapsMode("", 0, 0);
        Object[] entryOut = new Object[1];
        decodeString(entryKey, entryLength, entryOffset, entryOut);
        entryLogger.log(entryLevel, tag, ((String) entryOut[0]).intern());
        ILogger readLogger = customModules.getLogger();
        ILogger.LogLevel readLevel = ILogger.LogLevel.DEBUG;
        char readKey = (char) (56034 - (KeyEvent.getMaxKeyCode() >> 16));
        int readLength = KeyEvent.getDeadChar(0, 0) + 23;
        int readOffset = 68 - Color.argb(0, 0, 0, 0);
        Object[] readOut = new Object[1];
        decodeString(readKey, readLength, readOffset, readOut);
        readLogger.log(readLevel, tag, ((String) readOut[0]).intern());
        // Reads page 56 first so that bytes 1 to 3 of that page are written back unchanged.
        byte[] readResp = fastRead(56, 56);
        // Replaces the whole byte, not selected bits. Any byte value is accepted, with no range
        // check.
        readResp[0] = diffLimit;
        ILogger writeLogger = customModules.getLogger();
        ILogger.LogLevel writeLevel = ILogger.LogLevel.DEBUG;
        StringBuilder writeText = new StringBuilder();
        char writeKey = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
        int writeLength = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 22;
        int writeOffset = 91 - Color.red(0);
        Object[] writeOut = new Object[1];
        decodeString(writeKey, writeLength, writeOffset, writeOut);
        writeLogger.log(writeLevel, tag,
                writeText.append(((String) writeOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(readResp)).toString());
        // Writes the page back with the new limit in byte 0.
        write(56, readResp);
        ILogger doneLogger = customModules.getLogger();
        ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
        char doneKey = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 38843);
        int doneLength = 34 - (android.os.Process.myPid() >> 22);
        int doneOffset = 414 - ExpandableListView.getPackedPositionType(0L);
        Object[] doneOut = new Object[1];
        decodeString(doneKey, doneLength, doneOffset, doneOut);
        doneLogger.log(doneLevel, tag, ((String) doneOut[0]).intern());
        int step = stepState + 37;
        stepCount = step % 128;
        if (step % 2 == 0) {
            int trap = 81 / 0;
        }
    }

    /**
     * Reads back the byte that setCTTMeasurementDiffLimit stores: byte 0 of page 56.
     */
    @Override
    public byte getCTTMeasurementDiffLimit() {
        int zero = 2 % 2;
        ILogger entryLogger = customModules.getLogger();
        ILogger.LogLevel entryLevel = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        char entryKey = (char) Color.argb(0, 0, 0, 0);
        int entryLength = 38 - (ViewConfiguration.getTapTimeout() >> 16);
        float complexToFloat = TypedValue.complexToFloat(0);
        int entryOffset = 448 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        Object[] entryOut = new Object[1];
        decodeString(entryKey, entryLength, entryOffset, entryOut);
        entryLogger.log(entryLevel, tag, ((String) entryOut[0]).intern());
        ILogger readLogger = customModules.getLogger();
        ILogger.LogLevel readLevel = ILogger.LogLevel.DEBUG;
        char readKey = (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 56034);
        int readLength = View.getDefaultSize(0, 0) + 23;
        float pointLength = PointF.length(0.0F, 0.0F);
        int readOffset = 68 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
        Object[] readOut = new Object[1];
        decodeString(readKey, readLength, readOffset, readOut);
        readLogger.log(readLevel, tag, ((String) readOut[0]).intern());
        // Reads only page 56. Nothing on the tag is changed.
        byte[] readResp = fastRead(56, 56);
        ILogger resultLogger = customModules.getLogger();
        ILogger.LogLevel resultLevel = ILogger.LogLevel.DEBUG;
        StringBuilder resultText = new StringBuilder();
        char resultKey = (char) Gravity.getAbsoluteGravity(0, 0);
        int resultLength = 28 - KeyEvent.normalizeMetaState(0);
        int resultOffset = 486 - KeyEvent.keyCodeFromString("");
        Object[] resultOut = new Object[1];
        decodeString(resultKey, resultLength, resultOffset, resultOut);
        // Appending a byte to the log prints it as a signed decimal, so a stored 0xC8 shows as
        // -56.
        resultLogger.log(resultLevel, tag, resultText.append(((String) resultOut[0]).intern()).append(readResp[0]).toString());
        // Java bytes are signed, so stored values of 0x80 and above come back negative. For
        // example, 0xFF returns -1.
        byte diffLimit = readResp[0];
        int step = stepState + 33;
        stepCount = step % 128;
        if (step % 2 == 0) {
            int trap = 38 / 0;
        }
        return diffLimit;
    }

    /**
     * Stores the byte as byte 0 of page 57. The same page also holds the upper limit (byte 1) and
     * the lower limit (byte 2).
     */
    @Override
    public void setCTTCalibrationValueOfDiffMeasurement(byte calibrationVal) {
        int zero = 2 % 2;
        ILogger entryLogger = customModules.getLogger();
        ILogger.LogLevel entryLevel = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        char entryKey = (char) (6509 - View.resolveSizeAndState(0, 0, 0));
        int entryLength = 51 - TextUtils.getOffsetBefore("", 0);
        int entryOffset = TextUtils.getCapsMode("", 0, 0) + 514;
        Object[] entryOut = new Object[1];
        decodeString(entryKey, entryLength, entryOffset, entryOut);
        entryLogger.log(entryLevel, tag, ((String) entryOut[0]).intern());
        ILogger readLogger = customModules.getLogger();
        ILogger.LogLevel readLevel = ILogger.LogLevel.DEBUG;
        char readKey = (char) (56034 - (ViewConfiguration.getJumpTapTimeout() >> 16));
        int readLength = ExpandableListView.getPackedPositionType(0L) + 23;
        int readOffset = View.MeasureSpec.getMode(0) + 68;
        Object[] readOut = new Object[1];
        decodeString(readKey, readLength, readOffset, readOut);
        readLogger.log(readLevel, tag, ((String) readOut[0]).intern());
        // Reads page 57 first so that the upper and lower limits in bytes 1 and 2 are written back
        // untouched.
        byte[] readResp = fastRead(56 + 1, 56 + 1);
        // Overwrites byte 0 entirely with the given value.
        readResp[0] = calibrationVal;
        ILogger writeLogger = customModules.getLogger();
        ILogger.LogLevel writeLevel = ILogger.LogLevel.DEBUG;
        StringBuilder writeText = new StringBuilder();
        char writeKey = (char) (MotionEvent.axisFromString("") + 1);
        int writeLength = 22 - (ViewConfiguration.getTapTimeout() >> 16);
        int writeOffset = android.os.Process.getGidForName("") + 92;
        Object[] writeOut = new Object[1];
        decodeString(writeKey, writeLength, writeOffset, writeOut);
        writeLogger.log(writeLevel, tag,
                writeText.append(((String) writeOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(readResp)).toString());
        // Writes page 57 back with only byte 0 changed.
        write(56 + 1, readResp);
        ILogger doneLogger = customModules.getLogger();
        ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
        float maxVolume = AudioTrack.getMaxVolume();
        char doneKey = (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int doneLength = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 46;
        int doneOffset = (KeyEvent.getMaxKeyCode() >> 16) + 565;
        Object[] doneOut = new Object[1];
        decodeString(doneKey, doneLength, doneOffset, doneOut);
        doneLogger.log(doneLevel, tag, ((String) doneOut[0]).intern());
        int step = stepState + 3;
        stepCount = step % 128;
        if (step % 2 == 0) {
            int trap = 21 / 0;
        }
    }

    /**
     * Reads byte 0 of page 57, which is the value setCTTCalibrationValueOfDiffMeasurement stores.
     * The result is signed, like every byte getter here.
     */
    @Override
    public byte getCTTCalibrationValueOfDiffMeasurement() {
        int zero = 2 % 2;
        ILogger entryLogger = customModules.getLogger();
        ILogger.LogLevel entryLevel = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        char entryKey = (char) (-1 - TextUtils.indexOf("", '0', 0, 0));
        int entryLength = View.combineMeasuredStates(0, 0) + 51;
        int entryOffset = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 612;
        Object[] entryOut = new Object[1];
        decodeString(entryKey, entryLength, entryOffset, entryOut);
        entryLogger.log(entryLevel, tag, ((String) entryOut[0]).intern());
        ILogger readLogger = customModules.getLogger();
        ILogger.LogLevel readLevel = ILogger.LogLevel.DEBUG;
        char readKey = (char) (Color.blue(0) + 56034);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int readLength = 24 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
        float pointLength = PointF.length(0.0F, 0.0F);
        int readOffset = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 68;
        Object[] readOut = new Object[1];
        decodeString(readKey, readLength, readOffset, readOut);
        readLogger.log(readLevel, tag, ((String) readOut[0]).intern());
        // Reads only page 57. The tag is not written.
        byte[] readResp = fastRead(56 + 1, 56 + 1);
        ILogger resultLogger = customModules.getLogger();
        ILogger.LogLevel resultLevel = ILogger.LogLevel.DEBUG;
        StringBuilder resultText = new StringBuilder();
        char resultKey = (char) (48004 - View.MeasureSpec.getMode(0));
        int resultLength = -16777175 - Color.rgb(0, 0, 0);
        int resultOffset = TextUtils.indexOf("", '0', 0, 0) + 664;
        Object[] resultOut = new Object[1];
        decodeString(resultKey, resultLength, resultOffset, resultOut);
        resultLogger.log(resultLevel, tag, resultText.append(((String) resultOut[0]).intern()).append(readResp[0]).toString());
        // Returns byte 0 of the page exactly as read. For example, a stored 0x05 returns 5.
        byte calibrationVal = readResp[0];
        int step = stepState + 99;
        stepCount = step % 128;
        int parity = step % 2;
        return calibrationVal;
    }

    /**
     * Stores the byte as byte 1 of page 57, between the calibration value in byte 0 and the lower
     * limit in byte 2.
     */
    @Override
    public void setCTTUpperLimit(byte upperLimit) {
        int zero = 2 % 2;
        ILogger entryLogger = customModules.getLogger();
        ILogger.LogLevel entryLevel = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        char entryKey = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        int entryLength = 28 - Color.alpha(0);
        int entryOffset = (ViewConfiguration.getTouchSlop() >> 8) + 704;
        Object[] entryOut = new Object[1];
        decodeString(entryKey, entryLength, entryOffset, entryOut);
        entryLogger.log(entryLevel, tag, ((String) entryOut[0]).intern());
        ILogger readLogger = customModules.getLogger();
        ILogger.LogLevel readLevel = ILogger.LogLevel.DEBUG;
        float minVolume = AudioTrack.getMinVolume();
        char readKey = (char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 56034);
        int readLength = 23 - (KeyEvent.getMaxKeyCode() >> 16);
        int readOffset = 68 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        Object[] readOut = new Object[1];
        decodeString(readKey, readLength, readOffset, readOut);
        readLogger.log(readLevel, tag, ((String) readOut[0]).intern());
        // Reads the page first so that the calibration value and the lower limit keep their stored
        // bytes.
        byte[] readResp = fastRead(56 + 1, 56 + 1);
        // Only byte 1 is replaced. No check compares it with the lower limit in byte 2.
        readResp[1] = upperLimit;
        ILogger writeLogger = customModules.getLogger();
        ILogger.LogLevel writeLevel = ILogger.LogLevel.DEBUG;
        StringBuilder writeText = new StringBuilder();
        char writeKey = (char) (android.os.Process.myPid() >> 22);
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int writeLength = 21 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
        float complexToFloat = TypedValue.complexToFloat(0);
        int writeOffset = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 91;
        Object[] writeOut = new Object[1];
        decodeString(writeKey, writeLength, writeOffset, writeOut);
        writeLogger.log(writeLevel, tag,
                writeText.append(((String) writeOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(readResp)).toString());
        // Writes page 57 back to the tag.
        write(56 + 1, readResp);
        ILogger doneLogger = customModules.getLogger();
        ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
        char doneKey = (char) KeyEvent.getDeadChar(0, 0);
        int doneLength = 23 - android.os.Process.getGidForName("");
        int doneOffset = 732 - (ViewConfiguration.getScrollBarSize() >> 8);
        Object[] doneOut = new Object[1];
        decodeString(doneKey, doneLength, doneOffset, doneOut);
        doneLogger.log(doneLevel, tag, ((String) doneOut[0]).intern());
        int step = stepState + 113;
        stepCount = step % 128;
        int parity = step % 2;
    }

    /**
     * Reads byte 1 of page 57, where setCTTUpperLimit stores its value.
     */
    @Override
    public byte getCTTUpperLimit() {
        int zero = 2 % 2;
        ILogger entryLogger = customModules.getLogger();
        ILogger.LogLevel entryLevel = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        char entryKey = (char) (6343 - View.MeasureSpec.getMode(0));
        int entryLength = (ViewConfiguration.getWindowTouchSlop() >> 8) + 28;
        int entryOffset = View.resolveSizeAndState(0, 0, 0) + 756;
        Object[] entryOut = new Object[1];
        decodeString(entryKey, entryLength, entryOffset, entryOut);
        entryLogger.log(entryLevel, tag, ((String) entryOut[0]).intern());
        ILogger readLogger = customModules.getLogger();
        ILogger.LogLevel readLevel = ILogger.LogLevel.DEBUG;
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        char readKey = (char) (56035 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
        int readLength = TextUtils.getCapsMode("", 0, 0) + 23;
        int readOffset = 67 - ImageFormat.getBitsPerPixel(0);
        Object[] readOut = new Object[1];
        decodeString(readKey, readLength, readOffset, readOut);
        readLogger.log(readLevel, tag, ((String) readOut[0]).intern());
        // Reads only page 57. Nothing is written.
        byte[] readResp = fastRead(56 + 1, 56 + 1);
        ILogger resultLogger = customModules.getLogger();
        ILogger.LogLevel resultLevel = ILogger.LogLevel.DEBUG;
        StringBuilder resultText = new StringBuilder();
        long laterThreadTime = SystemClock.currentThreadTimeMillis();
        char resultKey = (char) (1 - (laterThreadTime < -1L ? -1 : laterThreadTime == -1L ? 0 : 1));
        int resultLength = (KeyEvent.getMaxKeyCode() >> 16) + 18;
        int resultOffset = View.MeasureSpec.getSize(0) + 784;
        Object[] resultOut = new Object[1];
        decodeString(resultKey, resultLength, resultOffset, resultOut);
        // Logs the signed decimal of byte 1. For example, a stored 0x90 appears as -112.
        resultLogger.log(resultLevel, tag, resultText.append(((String) resultOut[0]).intern()).append(readResp[1]).toString());
        byte upperLimit = readResp[1];
        int step = stepCount + 99;
        stepState = step % 128;
        int parity = step % 2;
        return upperLimit;
    }

    /**
     * Stores the byte as byte 2 of page 57, keeping bytes 0, 1 and 3 as read.
     */
    @Override
    public void setCTTLowerLimit(byte lowerLimit) {
        int zero = 2 % 2;
        ILogger entryLogger = customModules.getLogger();
        ILogger.LogLevel entryLevel = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        char entryKey = (char) Color.blue(0);
        int entryLength = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 28;
        long uptimeMillis = SystemClock.uptimeMillis();
        int entryOffset = 803 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
        Object[] entryOut = new Object[1];
        decodeString(entryKey, entryLength, entryOffset, entryOut);
        entryLogger.log(entryLevel, tag, ((String) entryOut[0]).intern());
        ILogger readLogger = customModules.getLogger();
        ILogger.LogLevel readLevel = ILogger.LogLevel.DEBUG;
        char readKey = (char) (-16721182 - Color.rgb(0, 0, 0));
        int readLength = 23 - View.MeasureSpec.makeMeasureSpec(0, 0);
        int readOffset = -16777148 - Color.rgb(0, 0, 0);
        Object[] readOut = new Object[1];
        decodeString(readKey, readLength, readOffset, readOut);
        readLogger.log(readLevel, tag, ((String) readOut[0]).intern());
        // Reading page 57 before writing is what lets the three limit setters be called in any
        // order without overwriting each other.
        byte[] readResp = fastRead(56 + 1, 56 + 1);
        // Replaces byte 2 outright with the given value.
        readResp[2] = lowerLimit;
        ILogger writeLogger = customModules.getLogger();
        ILogger.LogLevel writeLevel = ILogger.LogLevel.DEBUG;
        StringBuilder writeText = new StringBuilder();
        char writeKey = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        int writeLength = 21 - TextUtils.lastIndexOf("", '0', 0);
        int writeOffset = android.os.Process.getGidForName("") + 92;
        Object[] writeOut = new Object[1];
        decodeString(writeKey, writeLength, writeOffset, writeOut);
        writeLogger.log(writeLevel, tag,
                writeText.append(((String) writeOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(readResp)).toString());
        // Writes the page back with the new lower limit.
        write(56 + 1, readResp);
        ILogger doneLogger = customModules.getLogger();
        ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
        char doneKey = (char) (38552 - Color.red(0));
        float minVolume = AudioTrack.getMinVolume();
        int doneLength = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 24;
        int doneOffset = TextUtils.indexOf("", "", 0, 0) + 830;
        Object[] doneOut = new Object[1];
        decodeString(doneKey, doneLength, doneOffset, doneOut);
        doneLogger.log(doneLevel, tag, ((String) doneOut[0]).intern());
        int step = stepCount + 111;
        stepState = step % 128;
        if (step % 2 != 0) {
            int trap = 57 / 0;
        }
    }

    /**
     * Reads byte 2 of page 57, the value setCTTLowerLimit stores.
     */
    @Override
    public byte getCTTLowerLimit() {
        int zero = 2 % 2;
        ILogger entryLogger = customModules.getLogger();
        ILogger.LogLevel entryLevel = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        char entryKey = (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 35568);
        int entryLength = TextUtils.indexOf("", '0', 0) + 29;
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int entryOffset = 855 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
        Object[] entryOut = new Object[1];
        decodeString(entryKey, entryLength, entryOffset, entryOut);
        entryLogger.log(entryLevel, tag, ((String) entryOut[0]).intern());
        ILogger readLogger = customModules.getLogger();
        ILogger.LogLevel readLevel = ILogger.LogLevel.DEBUG;
        char readKey = (char) (View.resolveSizeAndState(0, 0, 0) + 56034);
        int readLength = 23 - Drawable.resolveOpacity(0, 0);
        int readOffset = KeyEvent.normalizeMetaState(0) + 68;
        Object[] readOut = new Object[1];
        decodeString(readKey, readLength, readOffset, readOut);
        readLogger.log(readLevel, tag, ((String) readOut[0]).intern());
        // Reads only page 57. The tag is not changed.
        byte[] readResp = fastRead(56 + 1, 56 + 1);
        ILogger resultLogger = customModules.getLogger();
        ILogger.LogLevel resultLevel = ILogger.LogLevel.DEBUG;
        StringBuilder resultText = new StringBuilder();
        char resultKey = (char) (10160 - TextUtils.getCapsMode("", 0, 0));
        int resultLength = 18 - (ViewConfiguration.getEdgeSlop() >> 16);
        int resultOffset = 881 - TextUtils.indexOf("", '0');
        Object[] resultOut = new Object[1];
        decodeString(resultKey, resultLength, resultOffset, resultOut);
        resultLogger.log(resultLevel, tag, resultText.append(((String) resultOut[0]).intern()).append(readResp[2]).toString());
        // Returns the signed byte exactly as read from byte 2.
        byte Lower_Limit = readResp[2];
        int step = stepState + 121;
        stepCount = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return Lower_Limit;
    }

    /**
     * Writes the two-bit capacitor selection into bits 5 and 6 (mask 0x60) of byte 0 on the page
     * at pagesTTCFGIndex. getInternalCapacitorValue decodes the same bits.
     */
    @Override
    public void addInternalCapacitor(InternalCapacitorValue internalCap) {
        int zero = 2 % 2;
        ILogger entryLogger = customModules.getLogger();
        ILogger.LogLevel entryLevel = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        StringBuilder entryText = new StringBuilder();
        float pointLength = PointF.length(0.0F, 0.0F);
        char entryKey = (char) ((pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 20607);
        int entryLength = 35 - (ViewConfiguration.getFadingEdgeLength() >> 16);
        int entryOffset = 900 - View.MeasureSpec.getSize(0);
        Object[] entryOut = new Object[1];
        decodeString(entryKey, entryLength, entryOffset, entryOut);
        // Logs internalCap before the null check runs, so a null argument is logged as the text
        // null.
        entryLogger.log(entryLevel, tag, entryText.append(((String) entryOut[0]).intern()).append(internalCap).toString());
        char checkKey = (char) (1550 - ExpandableListView.getPackedPositionType(0L));
        int checkLength = android.os.Process.getGidForName("") + 38;
        int checkOffset = TextUtils.indexOf("", "", 0, 0) + 935;
        Object[] checkOut = new Object[1];
        decodeString(checkKey, checkLength, checkOffset, checkOut);
        // Rejects a null capacitor value before any page is read. This check comes before the
        // switch, which would otherwise fail on null.
        NTAG22xHelper.checkNotNull(internalCap, ((String) checkOut[0]).intern());
        ILogger readLogger = customModules.getLogger();
        ILogger.LogLevel readLevel = ILogger.LogLevel.DEBUG;
        char readKey = (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 56034);
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        int readLength = 24 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int readOffset = 69 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
        Object[] readOut = new Object[1];
        decodeString(readKey, readLength, readOffset, readOut);
        readLogger.log(readLevel, tag, ((String) readOut[0]).intern());
        // Reads the configuration page so that every bit outside 0x60 is preserved when the page
        // is written back.
        byte[] readResp = fastRead(pagesTTCFGIndex, pagesTTCFGIndex);
        // Clears bits 5 and 6 before the switch, so each case ORs in an exact two-bit value. For
        // example, 0x67 & 0x9F = 0x07, and ONEpF then gives 0x27 rather than staying at 0x67.
        readResp[0] = (byte) (readResp[0] & 0x9F);
        switch (internalCap) {
            case ZEROpF:
                // The field is already cleared above, so ZEROpF leaves the byte with bits 5 and 6
                // at zero.
                readResp[0] = (byte) (readResp[0] & 0x9F);
                break;
            case ONEpF:
                // Field value 01 in bits 6 and 5.
                readResp[0] = (byte) (readResp[0] | 0x20);
                break;
            case TWOpF:
                // Field value 10 in bits 6 and 5.
                readResp[0] = (byte) (readResp[0] | 0x40);
                break;
            case THREEpF:
                // Field value 11: both bits set.
                readResp[0] = (byte) (readResp[0] | 0x60);
                break;
            default:
                break;
        }
        ILogger writeLogger = customModules.getLogger();
        ILogger.LogLevel writeLevel = ILogger.LogLevel.DEBUG;
        StringBuilder writeText = new StringBuilder();
        char writeKey = (char) TextUtils.getOffsetAfter("", 0);
        int writeLength = View.combineMeasuredStates(0, 0) + 22;
        int writeOffset = TextUtils.lastIndexOf("", '0', 0, 0) + 92;
        Object[] writeOut = new Object[1];
        decodeString(writeKey, writeLength, writeOffset, writeOut);
        writeLogger.log(writeLevel, tag,
                writeText.append(((String) writeOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(readResp)).toString());
        // Writes the page back with the new capacitor field and all other bits unchanged.
        write(pagesTTCFGIndex, readResp);
        ILogger doneLogger = customModules.getLogger();
        ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
        float scrollFriction = ViewConfiguration.getScrollFriction();
        char doneKey = (char) (14210 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
        int doneLength = 28 - TextUtils.getOffsetBefore("", 0);
        int doneOffset = (ViewConfiguration.getPressedStateDuration() >> 16) + 972;
        Object[] doneOut = new Object[1];
        decodeString(doneKey, doneLength, doneOffset, doneOut);
        doneLogger.log(doneLevel, tag, ((String) doneOut[0]).intern());
        int step = stepState + 123;
        stepCount = step % 128;
        int parity = step % 2;
    }

    /**
     * Decodes bits 5 and 6 of byte 0 on the page at pagesTTCFGIndex into a capacitor value, using
     * the same mapping addInternalCapacitor writes.
     */
    @Override
    public InternalCapacitorValue getInternalCapacitorValue() {
        int zero = 2 % 2;
        ILogger entryLogger = customModules.getLogger();
        ILogger.LogLevel entryLevel = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        float minVolume = AudioTrack.getMinVolume();
        char entryKey = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int entryLength = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 36;
        int entryOffset = 1000 - KeyEvent.getDeadChar(0, 0);
        Object[] entryOut = new Object[1];
        decodeString(entryKey, entryLength, entryOffset, entryOut);
        entryLogger.log(entryLevel, tag, ((String) entryOut[0]).intern());
        ILogger readLogger = customModules.getLogger();
        ILogger.LogLevel readLevel = ILogger.LogLevel.DEBUG;
        char readKey = (char) (56034 - (ViewConfiguration.getScrollBarSize() >> 8));
        int readLength = ImageFormat.getBitsPerPixel(0) + 24;
        int readOffset = TextUtils.getOffsetBefore("", 0) + 68;
        Object[] readOut = new Object[1];
        decodeString(readKey, readLength, readOffset, readOut);
        readLogger.log(readLevel, tag, ((String) readOut[0]).intern());
        // Reads the configuration page without modifying it.
        byte[] readResp = fastRead(pagesTTCFGIndex, pagesTTCFGIndex);
        InternalCapacitorValue internalCap;
        byte currentRegValue = readResp[0];
        // Masks with 0x60 so only bits 5 and 6 count. For example, 0x47 & 0x60 = 0x40, which
        // selects TWOpF.
        if ((currentRegValue & 0x60) == 0x00) {
            int step = stepCount + 109;
            stepState = step % 128;
            int parity = step % 2;
            internalCap = InternalCapacitorValue.ZEROpF;
        } else if ((currentRegValue & 0x60) == 0x20) {
            int step = stepCount + 15;
            stepState = step % 128;
            if (step % 2 != 0) {
                InternalCapacitorValue trapped = InternalCapacitorValue.ONEpF;
                ((Object) null).hashCode();
                throw null;
            }
            internalCap = InternalCapacitorValue.ONEpF;
        } else if ((currentRegValue & 0x60) == 0x40) {
            int step = stepCount + 113;
            stepState = step % 128;
            int parity = step % 2;
            internalCap = InternalCapacitorValue.TWOpF;
        } else if ((currentRegValue & 0x60) == 0x60) {
            int step = stepCount + 101;
            stepState = step % 128;
            if (step % 2 != 0) {
                InternalCapacitorValue trapped = InternalCapacitorValue.THREEpF;
                throw null;
            }
            internalCap = InternalCapacitorValue.THREEpF;
        } else {
            internalCap = null;
        }
        ILogger resultLogger = customModules.getLogger();
        ILogger.LogLevel resultLevel = ILogger.LogLevel.DEBUG;
        StringBuilder resultText = new StringBuilder();
        char resultKey = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
        int resultLength = View.resolveSize(0, 0) + 26;
        int resultOffset = 1037 - View.MeasureSpec.getMode(0);
        Object[] resultOut = new Object[1];
        decodeString(resultKey, resultLength, resultOffset, resultOut);
        // Appends the chosen enum to the log, so its toString appears after the decoded prefix.
        resultLogger.log(resultLevel, tag, resultText.append(((String) resultOut[0]).intern()).append(internalCap).toString());
        int endStep = stepState + 83;
        stepCount = endStep % 128;
        if (endStep % 2 == 0) {
            int trap = 16 / 0;
        }
        return internalCap;
    }

    /**
     * Sets or clears bit 2 (0x04) of byte 0 on the page at pagesTTCFGIndex: TAMPERED clears it and
     * INVALID sets it.
     */
    @Override
    public void setInvalidTTMeasurementIndicator(InvalidTTMeasurementIndicator ttIndicator) {
        int zero = 2 % 2;
        ILogger entryLogger = customModules.getLogger();
        ILogger.LogLevel entryLevel = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        StringBuilder entryText = new StringBuilder();
        char entryKey = (char) (36383 - TextUtils.getOffsetBefore("", 0));
        int entryLength = (ViewConfiguration.getTapTimeout() >> 16) + 47;
        int entryOffset = KeyEvent.keyCodeFromString("") + 1063;
        Object[] entryOut = new Object[1];
        decodeString(entryKey, entryLength, entryOffset, entryOut);
        entryLogger.log(entryLevel, tag, entryText.append(((String) entryOut[0]).intern()).append(ttIndicator).toString());
        char checkKey = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
        int checkLength = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 44;
        int checkOffset = ImageFormat.getBitsPerPixel(0) + 1111;
        Object[] checkOut = new Object[1];
        decodeString(checkKey, checkLength, checkOffset, checkOut);
        // A null indicator fails here, before the configuration page is read or written.
        NTAG22xHelper.checkNotNull(ttIndicator, ((String) checkOut[0]).intern());
        ILogger readLogger = customModules.getLogger();
        ILogger.LogLevel readLevel = ILogger.LogLevel.DEBUG;
        char readKey = (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 56034);
        int readLength = MotionEvent.axisFromString("") + 24;
        int readOffset = TextUtils.indexOf("", '0') + 69;
        Object[] readOut = new Object[1];
        decodeString(readKey, readLength, readOffset, readOut);
        readLogger.log(readLevel, tag, ((String) readOut[0]).intern());
        byte[] readResp = fastRead(pagesTTCFGIndex, pagesTTCFGIndex);
        // Clears bit 2 first, so the TAMPERED case below and any unhandled value both leave it at
        // zero. For example, 0x0F becomes 0x0B.
        readResp[0] = (byte) (readResp[0] & 0xFB);
        switch (ttIndicator) {
            case TAMPERED:
                readResp[0] = (byte) (readResp[0] & 0xFB);
                break;
            case INVALID:
                // Sets bit 2. For example, 0x0B becomes 0x0F.
                readResp[0] = (byte) (readResp[0] | 0x04);
                break;
            default:
                break;
        }
        ILogger writeLogger = customModules.getLogger();
        ILogger.LogLevel writeLevel = ILogger.LogLevel.DEBUG;
        StringBuilder writeText = new StringBuilder();
        char writeKey = (char) KeyEvent.normalizeMetaState(0);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int writeLength = 23 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
        int writeOffset = 91 - (ViewConfiguration.getScrollBarSize() >> 8);
        Object[] writeOut = new Object[1];
        decodeString(writeKey, writeLength, writeOffset, writeOut);
        writeLogger.log(writeLevel, tag,
                writeText.append(((String) writeOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(readResp)).toString());
        // Writes back the page with only bit 2 of byte 0 possibly changed.
        write(pagesTTCFGIndex, readResp);
        ILogger doneLogger = customModules.getLogger();
        ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
        long uptimeMillis = SystemClock.uptimeMillis();
        char doneKey = (char) (18998 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1));
        int doneLength = TextUtils.lastIndexOf("", '0') + 41;
        int doneOffset = Color.argb(0, 0, 0, 0) + 1154;
        Object[] doneOut = new Object[1];
        decodeString(doneKey, doneLength, doneOffset, doneOut);
        doneLogger.log(doneLevel, tag, ((String) doneOut[0]).intern());
        int step = stepCount + 73;
        stepState = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    /**
     * Reads bit 2 of byte 0 on the page at pagesTTCFGIndex and maps a clear bit to TAMPERED and a
     * set bit to INVALID, mirroring setInvalidTTMeasurementIndicator.
     */
    @Override
    public InvalidTTMeasurementIndicator getInvalidTTMeasurementIndicator() {
        int zero = 2 % 2;
        ILogger entryLogger = customModules.getLogger();
        ILogger.LogLevel entryLevel = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        char entryKey = (char) (ViewConfiguration.getEdgeSlop() >> 16);
        int entryLength = TextUtils.indexOf("", '0', 0, 0) + 45;
        int entryOffset = View.combineMeasuredStates(0, 0) + 1194;
        Object[] entryOut = new Object[1];
        decodeString(entryKey, entryLength, entryOffset, entryOut);
        entryLogger.log(entryLevel, tag, ((String) entryOut[0]).intern());
        ILogger readLogger = customModules.getLogger();
        ILogger.LogLevel readLevel = ILogger.LogLevel.DEBUG;
        char readKey = (char) ((ViewConfiguration.getTouchSlop() >> 8) + 56034);
        int readLength = (ViewConfiguration.getFadingEdgeLength() >> 16) + 23;
        int readOffset = View.combineMeasuredStates(0, 0) + 68;
        Object[] readOut = new Object[1];
        decodeString(readKey, readLength, readOffset, readOut);
        readLogger.log(readLevel, tag, ((String) readOut[0]).intern());
        // Reads the page and does not write it.
        byte[] readResp = fastRead(pagesTTCFGIndex, pagesTTCFGIndex);
        InvalidTTMeasurementIndicator ttMeasIndi;
        byte currentRegValue = readResp[0];
        // Masks out every bit except 0x04. For example, 0x0B & 0x04 = 0, which gives TAMPERED.
        if ((currentRegValue & 0x04) == 0x00) {
            int step = stepState + 7;
            stepCount = step % 128;
            int parity = step % 2;
            ttMeasIndi = InvalidTTMeasurementIndicator.TAMPERED;
        } else if ((currentRegValue & 0x04) == 0x04) {
            int step = stepCount + 15;
            stepState = step % 128;
            int parity = step % 2;
            ttMeasIndi = InvalidTTMeasurementIndicator.INVALID;
        } else {
            ttMeasIndi = null;
        }
        ILogger resultLogger = customModules.getLogger();
        ILogger.LogLevel resultLevel = ILogger.LogLevel.DEBUG;
        StringBuilder resultText = new StringBuilder();
        char resultKey = (char) (48622 - TextUtils.getOffsetAfter("", 0));
        int resultLength = TextUtils.indexOf("", '0', 0, 0) + 38;
        int resultOffset = 1238 - (ViewConfiguration.getTapTimeout() >> 16);
        Object[] resultOut = new Object[1];
        decodeString(resultKey, resultLength, resultOffset, resultOut);
        resultLogger.log(resultLevel, tag, resultText.append(((String) resultOut[0]).intern()).append(ttMeasIndi).toString());
        int endStep = stepCount + 93;
        stepState = endStep % 128;
        if (endStep % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return ttMeasIndi;
    }

    /**
     * Sets or clears bit 7 (0x80) of byte 1 on the page at pagesTTCFGIndex.
     * isDoubleMeasurementRangeEnable reads the same bit.
     */
    @Override
    public void enableDoubleMeasurementRange(boolean enable) {
        int zero = 2 % 2;
        int startStep = stepState + 91;
        stepCount = startStep % 128;
        int startParity = startStep % 2;
        ILogger entryLogger = customModules.getLogger();
        ILogger.LogLevel entryLevel = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        char entryKey = (char) (55489 - TextUtils.lastIndexOf("", '0'));
        int entryLength = 40 - View.resolveSize(0, 0);
        int entryOffset = 1275 - KeyEvent.normalizeMetaState(0);
        Object[] entryOut = new Object[1];
        decodeString(entryKey, entryLength, entryOffset, entryOut);
        entryLogger.log(entryLevel, tag, ((String) entryOut[0]).intern());
        ILogger readLogger = customModules.getLogger();
        ILogger.LogLevel readLevel = ILogger.LogLevel.DEBUG;
        char readKey = (char) (56034 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
        int readLength = (ViewConfiguration.getTapTimeout() >> 16) + 23;
        int readOffset = TextUtils.getCapsMode("", 0, 0) + 68;
        Object[] readOut = new Object[1];
        decodeString(readKey, readLength, readOffset, readOut);
        readLogger.log(readLevel, tag, ((String) readOut[0]).intern());
        final int addr = pagesTTCFGIndex;
        // addr is final and used for both fastRead and write, so the read and the write always
        // target the same page.
        byte[] readResp = fastRead(addr, addr);
        int pos = 1;
        // Clears bit 7 before the branch, so disabling needs no further change. For example, 0x93
        // becomes 0x13.
        readResp[pos] = (byte) (readResp[pos] & 0x7F);
        if (enable) {
            int step = stepState + 9;
            stepCount = step % 128;
            int parity = step % 2;
            // Sets bit 7 after the clear above. For example, 0x13 becomes 0x93.
            readResp[pos] = (byte) (readResp[pos] | 0x80);
        } else {
            readResp[pos] = (byte) (readResp[pos] & 0x7F);
        }

        ILogger writeLogger = customModules.getLogger();
        ILogger.LogLevel writeLevel = ILogger.LogLevel.DEBUG;
        StringBuilder writeText = new StringBuilder();
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        char writeKey = (char) (1 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
        int writeLength = 22 - Color.red(0);
        int writeOffset = (byte) KeyEvent.getModifierMetaStateMask() + 92;
        Object[] writeOut = new Object[1];
        decodeString(writeKey, writeLength, writeOffset, writeOut);
        writeLogger.log(writeLevel, tag,
                writeText.append(((String) writeOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(readResp)).toString());
        // Writes the page back with bit 7 of byte 1 updated and all other bits as read.
        write(addr, readResp);
        ILogger doneLogger = customModules.getLogger();
        ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
        char doneKey = (char) (TextUtils.getOffsetAfter("", 0) + 14660);
        int doneLength = 36 - ExpandableListView.getPackedPositionType(0L);
        int doneOffset = 1315 - TextUtils.indexOf("", "", 0, 0);
        Object[] doneOut = new Object[1];
        decodeString(doneKey, doneLength, doneOffset, doneOut);
        doneLogger.log(doneLevel, tag, ((String) doneOut[0]).intern());
        int endStep = stepState + 45;
        stepCount = endStep % 128;
        if (endStep % 2 == 0) {
            int trap = 45 / 0;
        }
    }

    /**
     * Reports whether bit 7 of byte 1 on the page at pagesTTCFGIndex is set, which is the bit
     * enableDoubleMeasurementRange controls.
     */
    @Override
    public boolean isDoubleMeasurementRangeEnable() {
        int zero = 2 % 2;
        int startStep = stepState + 105;
        stepCount = startStep % 128;
        int startParity = startStep % 2;
        ILogger entryLogger = customModules.getLogger();
        ILogger.LogLevel entryLevel = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        char entryKey = (char) Color.green(0);
        int entryLength = 42 - (ViewConfiguration.getEdgeSlop() >> 16);
        int entryOffset = 1351 - TextUtils.getOffsetAfter("", 0);
        Object[] entryOut = new Object[1];
        decodeString(entryKey, entryLength, entryOffset, entryOut);
        entryLogger.log(entryLevel, tag, ((String) entryOut[0]).intern());
        ILogger readLogger = customModules.getLogger();
        ILogger.LogLevel readLevel = ILogger.LogLevel.DEBUG;
        char readKey = (char) (-16721182 - Color.rgb(0, 0, 0));
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int readLength = 24 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
        int readOffset = ExpandableListView.getPackedPositionType(0L) + 68;
        Object[] readOut = new Object[1];
        decodeString(readKey, readLength, readOffset, readOut);
        readLogger.log(readLevel, tag, ((String) readOut[0]).intern());
        // Reads the page only. Nothing is written.
        byte[] readResp = fastRead(pagesTTCFGIndex, pagesTTCFGIndex);
        int pos = 1;
        // readResp[1] is widened with its sign, but masking with 0x80 leaves only bit 7. For
        // example, 0x93 & 0x80 = 0x80, so the method returns true.
        if ((readResp[pos] & 0x80) == 0x80) {
            return true;
        }
        int step = stepState + 9;
        stepCount = step % 128;
        int parity = step % 2;
        return false;
    }

    /**
     * Rescales the requested trim using two measurements from the live tamper status, then stores
     * the result in bits 2 to 6 of byte 1 on the page at pagesTTCFGIndex.
     */
    @Override
    public void setCTTCurrentTrimValue(int trimVal) {
        int zero = 2 % 2;
        ILogger entryLogger = customModules.getLogger();
        ILogger.LogLevel entryLevel = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        StringBuilder entryText = new StringBuilder();
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        char entryKey = (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1);
        int entryLength = ExpandableListView.getPackedPositionChild(0L) + 38;
        int entryOffset = Color.green(0) + 1393;
        Object[] entryOut = new Object[1];
        decodeString(entryKey, entryLength, entryOffset, entryOut);
        // Logs the requested value before validation, so out-of-range requests still appear in the
        // log.
        entryLogger.log(entryLevel, tag, entryText.append(((String) entryOut[0]).intern()).append(trimVal).toString());
        char checkKey = (char) (61668 - Color.argb(0, 0, 0, 0));
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        int checkLength = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 61;
        int checkOffset = 1430 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        Object[] checkOut = new Object[1];
        decodeString(checkKey, checkLength, checkOffset, checkOut);
        // Requires 0 to 0x1F (31) inclusive, the largest value a five-bit field can hold. This
        // happens before the status command is sent.
        NTAG22xHelper.checkRange(trimVal, 0, 0x1f, ((String) checkOut[0]).intern());
        NTAG22xTagTamperStatus ntag22xTagTamperStatus;
        try {
            // The status must be read before the trim is computed, because both operands of the
            // formula come from this reply.
            ntag22xTagTamperStatus = readTTStatus();
        } catch (NxpNfcLibException e) {
            char errorKey = (char) TextUtils.indexOf("", "");
            float scrollFriction = ViewConfiguration.getScrollFriction();
            int errorLength = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 24;
            int errorOffset = 1491 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
            Object[] errorOut = new Object[1];
            decodeString(errorKey, errorLength, errorOffset, errorOut);
            String message = ((String) errorOut[0]).intern();
            // A failing status read is rethrown as a new exception that carries only the decoded
            // message.
            throw new NxpNfcLibException(message);
        }
        int step = stepCount + 101;
        stepState = step % 128;
        int parity = step % 2;
        // A null status also aborts with an exception, before anything is written to the tag.
        if (ntag22xTagTamperStatus == null) {
            char errorKey = (char) (41575 - (KeyEvent.getMaxKeyCode() >> 16));
            long uptimeMillis = SystemClock.uptimeMillis();
            int errorLength = 30 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
            int errorOffset = Color.blue(0) + 1516;
            Object[] errorOut = new Object[1];
            decodeString(errorKey, errorLength, errorOffset, errorOut);
            String message = ((String) errorOut[0]).intern();
            throw new NxpNfcLibException(message);
        } else {
            ILogger statusLogger = customModules.getLogger();
            ILogger.LogLevel statusLevel = ILogger.LogLevel.DEBUG;
            StringBuilder statusText = new StringBuilder();
            long statusPackedPosition = ExpandableListView.getPackedPositionForGroup(0);
            char statusKey = (char) (statusPackedPosition < 0L ? -1 : statusPackedPosition == 0L ? 0 : 1);
            int statusLength = AndroidCharacter.getMirror('0') - 34;
            int statusOffset = TextUtils.indexOf("", '0', 0, 0) + 1546;
            Object[] statusOut = new Object[1];
            decodeString(statusKey, statusLength, statusOffset, statusOut);
            statusLogger.log(statusLevel, tag,
                    statusText.append(((String) statusOut[0]).intern()).append(ntag22xTagTamperStatus.toString()).toString());
            byte[] cc_value2 = ntag22xTagTamperStatus.getCounterValue2_ext();
            // The BigInteger byte[] constructor reads big-endian two's complement. For example,
            // {0x03, 0xE8} gives 1000 and {0xFF, 0x38} gives -200.
            BigInteger bigCCValue2 = new BigInteger(cc_value2);
            // intValue keeps the low 32 bits, so counter arrays longer than four bytes lose their
            // high-order part.
            int ccValue2 = bigCCValue2.intValue();
            ILogger counterLogger = customModules.getLogger();
            ILogger.LogLevel counterLevel = ILogger.LogLevel.DEBUG;
            StringBuilder counterText = new StringBuilder();
            float maxVolume = AudioTrack.getMaxVolume();
            char counterKey = (char) (61982 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
            int counterLength = 18 - TextUtils.indexOf("", '0', 0);
            int counterOffset = ExpandableListView.getPackedPositionGroup(0L) + 1559;
            Object[] counterOut = new Object[1];
            decodeString(counterKey, counterLength, counterOffset, counterOut);
            counterLogger.log(counterLevel, tag, counterText.append(((String) counterOut[0]).intern()).append(ccValue2).toString());
            byte[] cc_differentMeasurement = ntag22xTagTamperStatus.getDifferenceMeasurement();
            // The difference measurement is decoded the same way, so a leading byte of 0x80 or
            // more yields a negative value.
            BigInteger bigCCDifferential = new BigInteger(cc_differentMeasurement);
            int value = bigCCDifferential.intValue();
            ILogger differenceLogger = customModules.getLogger();
            ILogger.LogLevel differenceLevel = ILogger.LogLevel.DEBUG;
            StringBuilder differenceText = new StringBuilder();
            char differenceKey = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1);
            float differenceMaxVolume = AudioTrack.getMaxVolume();
            int differenceLength = 24 - (differenceMaxVolume > 0.0F ? 1 : differenceMaxVolume == 0.0F ? 0 : -1);
            int differenceOffset = KeyEvent.normalizeMetaState(0) + 1578;
            Object[] differenceOut = new Object[1];
            decodeString(differenceKey, differenceLength, differenceOffset, differenceOut);
            differenceLogger.log(differenceLevel, tag, differenceText.append(((String) differenceOut[0]).intern()).append(value).toString());
            // Integer arithmetic with truncation. For example, trimVal 16, ccValue2 1000 and value
            // 200 give 16 * 1000 / 800 = 20, plus 200 / 80 = 2, so 22. If ccValue2 equals value,
            // the division throws ArithmeticException.
            int CurrentTrimValue = (trimVal * ccValue2 / (ccValue2 - value)) + (value / 80);
            ILogger trimLogger = customModules.getLogger();
            ILogger.LogLevel trimLevel = ILogger.LogLevel.DEBUG;
            StringBuilder trimText = new StringBuilder();
            float minVolume = AudioTrack.getMinVolume();
            char trimKey = (char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 1408);
            float pointLength = PointF.length(0.0F, 0.0F);
            int trimLength = 23 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
            int trimOffset = 1601 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
            Object[] trimOut = new Object[1];
            decodeString(trimKey, trimLength, trimOffset, trimOut);
            trimLogger.log(trimLevel, tag, trimText.append(((String) trimOut[0]).intern()).append(CurrentTrimValue).toString());
            // Re-reads the configuration page just before writing, so the bits outside the trim
            // field are the current ones.
            byte[] readResp = fastRead(pagesTTCFGIndex, pagesTTCFGIndex);
            // Narrowing to byte keeps the low 8 bits of the computed value, and the mask below
            // then keeps only 5 of those.
            int data = (byte) CurrentTrimValue;
            // the trim value stands in bits 2 to 6
            readResp[1] = (byte) (readResp[1] & ~0x7C | data << 2 & 0x7C);
            ILogger writeLogger = customModules.getLogger();
            ILogger.LogLevel writeLevel = ILogger.LogLevel.DEBUG;
            StringBuilder writeText = new StringBuilder();
            char writeKey = (char) ExpandableListView.getPackedPositionType(0L);
            int writeLength = TextUtils.indexOf("", '0', 0) + 23;
            int writeOffset = View.MeasureSpec.getMode(0) + 91;
            Object[] writeOut = new Object[1];
            decodeString(writeKey, writeLength, writeOffset, writeOut);
            writeLogger.log(writeLevel, tag,
                    writeText.append(((String) writeOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(readResp))
                    .toString());
            // Writes back the page with the new trim field and bits 0, 1 and 7 of byte 1
            // unchanged.
            write(pagesTTCFGIndex, readResp);
            ILogger doneLogger = customModules.getLogger();
            ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
            char doneKey = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 20540);
            int doneLength = ExpandableListView.getPackedPositionGroup(0L) + 30;
            int doneOffset = 1624 - TextUtils.getOffsetAfter("", 0);
            Object[] doneOut = new Object[1];
            decodeString(doneKey, doneLength, doneOffset, doneOut);
            doneLogger.log(doneLevel, tag, ((String) doneOut[0]).intern());
        }
    }

    /**
     * Returns the five-bit trim field from bits 2 to 6 of byte 1 on the page at pagesTTCFGIndex, a
     * value from 0 to 31.
     */
    @Override
    public int getCTTCurrentTrimValue() {
        int zero = 2 % 2;
        ILogger entryLogger = customModules.getLogger();
        ILogger.LogLevel entryLevel = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        char entryKey = (char) (58656 - View.resolveSize(0, 0));
        int entryLength = (android.os.Process.myPid() >> 22) + 34;
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int entryOffset = 1654 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
        Object[] entryOut = new Object[1];
        decodeString(entryKey, entryLength, entryOffset, entryOut);
        entryLogger.log(entryLevel, tag, ((String) entryOut[0]).intern());
        ILogger readLogger = customModules.getLogger();
        ILogger.LogLevel readLevel = ILogger.LogLevel.DEBUG;
        char readKey = (char) (56033 - (byte) KeyEvent.getModifierMetaStateMask());
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        int readLength = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 23;
        int readOffset = 68 - TextUtils.getCapsMode("", 0, 0);
        Object[] readOut = new Object[1];
        decodeString(readKey, readLength, readOffset, readOut);
        readLogger.log(readLevel, tag, ((String) readOut[0]).intern());
        // Reads the configuration page without writing it.
        byte[] readResp = fastRead(pagesTTCFGIndex, pagesTTCFGIndex);
        // Both the null check and the length check must pass before byte 1 is read. Otherwise
        // control falls through to the exception at the end of the method.
        if (null != readResp) {
            int state = stepState;
            int step = state + 77;
            stepCount = step % 128;
            if (readResp.length > 1) {
                int innerStep = state + 25;
                stepCount = innerStep % 128;
                int innerParity = innerStep % 2;
                // The mask excludes bit 7, so the sign of the byte cannot leak in. For example,
                // 0xD9 & 0x7C = 0x58, and 0x58 >> 2 = 22.
                int rtt_trim_value = (readResp[1] & 0x7C) >> 2;
                state += 67;
                stepCount = state % 128;
                int stateParity = state % 2;
                ILogger resultLogger = customModules.getLogger();
                ILogger.LogLevel resultLevel = ILogger.LogLevel.DEBUG;
                StringBuilder resultText = new StringBuilder();
                float scrollFriction = ViewConfiguration.getScrollFriction();
                char resultKey = (char) (408 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
                int resultLength = 30 - (android.os.Process.myPid() >> 22);
                float pointLength = PointF.length(0.0F, 0.0F);
                int resultOffset = 1716 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
                Object[] resultOut = new Object[1];
                decodeString(resultKey, resultLength, resultOffset, resultOut);
                resultLogger.log(resultLevel, tag, resultText.append(((String) resultOut[0]).intern()).append(rtt_trim_value).toString());
                return rtt_trim_value;
            }
        }
        // Reached only when the read returned null or at most one byte. The exception message is
        // decoded from the table.
        char errorKey = (char) (60111 - TextUtils.indexOf("", '0', 0));
        int errorLength = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 28;
        int errorOffset = 1688 - Color.red(0);
        Object[] errorOut = new Object[1];
        decodeString(errorKey, errorLength, errorOffset, errorOut);
        String message = ((String) errorOut[0]).intern();
        throw new NxpNfcLibException(message);
    }

    /**
     * Sets or clears bit 5 (0x20) of byte 0 on the page at pagesTTCFGIndex + 1. Bits 0 and 1 of
     * that byte belong to the actual and stored tamper-status display settings.
     */
    @Override
    public void enableRTTTest(boolean enabled) {
        int zero = 2 % 2;
        ILogger entryLogger = customModules.getLogger();
        ILogger.LogLevel entryLevel = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        StringBuilder entryText = new StringBuilder();
        char entryKey = (char) (47435 - ExpandableListView.getPackedPositionChild(0L));
        float pointLength = PointF.length(0.0F, 0.0F);
        int entryLength = 25 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
        int entryOffset = KeyEvent.normalizeMetaState(0) + 1746;
        Object[] entryOut = new Object[1];
        decodeString(entryKey, entryLength, entryOffset, entryOut);
        entryLogger.log(entryLevel, tag, entryText.append(((String) entryOut[0]).intern()).append(enabled).toString());
        ILogger readLogger = customModules.getLogger();
        ILogger.LogLevel readLevel = ILogger.LogLevel.DEBUG;
        char readKey = (char) (android.os.Process.getGidForName("") + 56035);
        int readLength = Color.red(0) + 23;
        int readOffset = 67 - ImageFormat.getBitsPerPixel(0);
        Object[] readOut = new Object[1];
        decodeString(readKey, readLength, readOffset, readOut);
        readLogger.log(readLevel, tag, ((String) readOut[0]).intern());
        // Reads the page one past pagesTTCFGIndex. The enableShow*TTStatus setters change this
        // page as well, so reading it first preserves their bits.
        byte[] readResp = fastRead(pagesTTCFGIndex + 1, pagesTTCFGIndex + 1);

        if (enabled) {
            int step = stepCount + 35;
            stepState = step % 128;
            if (step % 2 != 0) {
                readResp[1] = (byte) (readResp[1] & 0x40);
            } else {
                // Sets bit 5. For example, 0x03 becomes 0x23, so both display bits keep their
                // values.
                readResp[0] = (byte) (readResp[0] | 0x20);
            }

        } else {
            // Clears bit 5 only. For example, 0x23 becomes 0x03.
            readResp[0] = (byte) (readResp[0] & 0xDF);
        }
        ILogger writeLogger = customModules.getLogger();
        ILogger.LogLevel writeLevel = ILogger.LogLevel.DEBUG;
        StringBuilder writeText = new StringBuilder();
        char writeKey = (char) TextUtils.getTrimmedLength("");
        int writeLength = TextUtils.lastIndexOf("", '0', 0, 0) + 23;
        int writeOffset = (KeyEvent.getMaxKeyCode() >> 16) + 91;
        Object[] writeOut = new Object[1];
        decodeString(writeKey, writeLength, writeOffset, writeOut);
        writeLogger.log(writeLevel, tag,
                writeText.append(((String) writeOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(readResp)).toString());
        // Writes the page back to pagesTTCFGIndex + 1.
        write(pagesTTCFGIndex + 1, readResp);
        ILogger doneLogger = customModules.getLogger();
        ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
        char doneKey = (char) (ViewConfiguration.getTapTimeout() >> 16);
        int doneLength = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 21;
        int doneOffset = 1771 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        Object[] doneOut = new Object[1];
        decodeString(doneKey, doneLength, doneOffset, doneOut);
        doneLogger.log(doneLevel, tag, ((String) doneOut[0]).intern());
        int endStep = stepCount + 101;
        stepState = endStep % 128;
        int endParity = endStep % 2;
    }

    /**
     * Reports bit 5 of byte 0 on the page at pagesTTCFGIndex + 1, the bit enableRTTTest controls.
     */
    @Override
    public boolean isRTTTestEnable() {
        int zero = 2 % 2;
        ILogger entryLogger = customModules.getLogger();
        ILogger.LogLevel entryLevel = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        char entryKey = (char) TextUtils.getOffsetAfter("", 0);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int entryLength = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 26;
        int entryOffset = TextUtils.indexOf("", '0', 0, 0) + 1793;
        Object[] entryOut = new Object[1];
        decodeString(entryKey, entryLength, entryOffset, entryOut);
        entryLogger.log(entryLevel, tag, ((String) entryOut[0]).intern());
        ILogger readLogger = customModules.getLogger();
        ILogger.LogLevel readLevel = ILogger.LogLevel.DEBUG;
        char readKey = (char) (56034 - (ViewConfiguration.getPressedStateDuration() >> 16));
        int readLength = 23 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int readOffset = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 67;
        Object[] readOut = new Object[1];
        decodeString(readKey, readLength, readOffset, readOut);
        readLogger.log(readLevel, tag, ((String) readOut[0]).intern());
        // Reads the page only. The tag is not written.
        byte[] readResp = fastRead(pagesTTCFGIndex + 1, pagesTTCFGIndex + 1);
        // Masking with 0x20 isolates bit 5. For example, 0x23 & 0x20 = 0x20, which means the test
        // is enabled.
        if ((readResp[0] & 0x20) == 0x20) {
            int step = stepState + 83;
            int state = stepCount = step % 128;
            int parity = step % 2;
            int nextStep = state + 13;
            stepState = nextStep % 128;
            if (nextStep % 2 != 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return true;
        }
        int step = stepCount + 107;
        stepState = step % 128;
        int parity = step % 2;
        return false;
    }

    /**
     * Sets or clears bit 1 (0x02) of byte 0 on the page at pagesTTCFGIndex + 1, keeping the RTT
     * test bit and the actual-status bit.
     */
    @Override
    public void enableShowStoredTTStatus(boolean enable) {
        int zero = 2 % 2;
        ILogger entryLogger = customModules.getLogger();
        ILogger.LogLevel entryLevel = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        StringBuilder entryText = new StringBuilder();
        long uptimeMillis = SystemClock.uptimeMillis();
        char entryKey = (char) (1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1));
        int entryLength = -16777180 - Color.rgb(0, 0, 0);
        int entryOffset = 1818 - ImageFormat.getBitsPerPixel(0);
        Object[] entryOut = new Object[1];
        decodeString(entryKey, entryLength, entryOffset, entryOut);
        entryLogger.log(entryLevel, tag, entryText.append(((String) entryOut[0]).intern()).append(enable).toString());
        ILogger readLogger = customModules.getLogger();
        ILogger.LogLevel readLevel = ILogger.LogLevel.DEBUG;
        char readKey = (char) (56034 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int readLength = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 22;
        int readOffset = 68 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
        Object[] readOut = new Object[1];
        decodeString(readKey, readLength, readOffset, readOut);
        readLogger.log(readLevel, tag, ((String) readOut[0]).intern());
        // Reads the shared page before changing one bit, so the other configuration bits in it
        // survive the write.
        byte[] readResp = fastRead(pagesTTCFGIndex + 1, pagesTTCFGIndex + 1);
        if (enable) {
            int step = stepState + 13;
            stepCount = step % 128;
            if (step % 2 == 0) {
                readResp[0] = (byte) (readResp[0] & 0x04);
            } else {
                // Sets bit 1. For example, 0x21 becomes 0x23.
                readResp[0] = (byte) (readResp[0] | 0x02);
            }
        } else {
            // Clears bit 1 only. For example, 0x23 becomes 0x21.
            readResp[0] = (byte) (readResp[0] & 0xFD);
            int step = stepCount + 93;
            stepState = step % 128;
            int parity = step % 2;
        }
        ILogger writeLogger = customModules.getLogger();
        ILogger.LogLevel writeLevel = ILogger.LogLevel.DEBUG;
        StringBuilder writeText = new StringBuilder();
        char writeKey = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        int writeLength = 22 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
        float minVolume = AudioTrack.getMinVolume();
        int writeOffset = 91 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        Object[] writeOut = new Object[1];
        decodeString(writeKey, writeLength, writeOffset, writeOut);
        writeLogger.log(writeLevel, tag,
                writeText.append(((String) writeOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(readResp)).toString());
        // Writes the page back to pagesTTCFGIndex + 1.
        write(pagesTTCFGIndex + 1, readResp);
        ILogger doneLogger = customModules.getLogger();
        ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
        float complexToFloat = TypedValue.complexToFloat(0);
        char doneKey = (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        int doneLength = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 32;
        int doneOffset = View.MeasureSpec.getMode(0) + 1855;
        Object[] doneOut = new Object[1];
        decodeString(doneKey, doneLength, doneOffset, doneOut);
        doneLogger.log(doneLevel, tag, ((String) doneOut[0]).intern());
    }

    /**
     * Checks bit 1 of byte 0 on the page at pagesTTCFGIndex + 1, which enableShowStoredTTStatus
     * writes.
     */
    @Override
    public boolean isShowStoredTTStatusEnable() {
        int zero = 2 % 2;
        ILogger entryLogger = customModules.getLogger();
        ILogger.LogLevel entryLevel = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        char entryKey = (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1);
        // Starts as false and is only switched to true inside the bit-1 branch below.
        boolean isEnabled = false;
        int entryLength = View.getDefaultSize(0, 0) + 38;
        float pointLength = PointF.length(0.0F, 0.0F);
        int entryOffset = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 1887;
        Object[] entryOut = new Object[1];
        decodeString(entryKey, entryLength, entryOffset, entryOut);
        entryLogger.log(entryLevel, tag, ((String) entryOut[0]).intern());
        ILogger readLogger = customModules.getLogger();
        ILogger.LogLevel readLevel = ILogger.LogLevel.DEBUG;
        char readKey = (char) (56034 - View.resolveSize(0, 0));
        int readLength = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 23;
        long readZoomTimeout = ViewConfiguration.getZoomControlsTimeout();
        int readOffset = 69 - (readZoomTimeout < 0L ? -1 : readZoomTimeout == 0L ? 0 : 1);
        Object[] readOut = new Object[1];
        decodeString(readKey, readLength, readOffset, readOut);
        readLogger.log(readLevel, tag, ((String) readOut[0]).intern());
        // Reads the page only. Nothing is written.
        byte[] readResp = fastRead(pagesTTCFGIndex + 1, pagesTTCFGIndex + 1);
        // Masking with 0x02 isolates bit 1. For example, 0x23 & 0x02 = 0x02.
        if ((readResp[0] & 0x02) == 0x02) {
            int step = stepState + 93;
            int state = step % 128;
            stepCount = state;
            if (step % 2 != 0) {
                isEnabled = true;
            }
            state += 83;
            stepState = state % 128;
            int parity = state % 2;
        }
        return isEnabled;
    }

    /**
     * Sets or clears bit 0 (0x01) of byte 0 on the page at pagesTTCFGIndex + 1, keeping the
     * stored-status bit and the RTT test bit.
     */
    @Override
    public void enableShowActualTTStatus(boolean enabled) {
        int zero = 2 % 2;
        ILogger entryLogger = customModules.getLogger();
        ILogger.LogLevel entryLevel = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        StringBuilder entryText = new StringBuilder();
        char entryKey = (char) (40833 - Color.alpha(0));
        int entryLength = Drawable.resolveOpacity(0, 0) + 36;
        int entryOffset = 1925 - View.MeasureSpec.makeMeasureSpec(0, 0);
        Object[] entryOut = new Object[1];
        decodeString(entryKey, entryLength, entryOffset, entryOut);
        entryLogger.log(entryLevel, tag, entryText.append(((String) entryOut[0]).intern()).append(enabled).toString());
        ILogger readLogger = customModules.getLogger();
        ILogger.LogLevel readLevel = ILogger.LogLevel.DEBUG;
        long uptimeMillis = SystemClock.uptimeMillis();
        char readKey = (char) (56035 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1));
        int readLength = KeyEvent.getDeadChar(0, 0) + 23;
        int readOffset = (ViewConfiguration.getWindowTouchSlop() >> 8) + 68;
        Object[] readOut = new Object[1];
        decodeString(readKey, readLength, readOffset, readOut);
        readLogger.log(readLevel, tag, ((String) readOut[0]).intern());
        // Reads the shared page so that bits 1 and 5 keep their stored values.
        byte[] readResp = fastRead(pagesTTCFGIndex + 1, pagesTTCFGIndex + 1);
        if (enabled) {
            int step = stepState + 3;
            stepCount = step % 128;
            if (step % 2 == 0) {
                readResp[0] = (byte) readResp[0];
            } else {
                // Sets bit 0. For example, 0x22 becomes 0x23.
                readResp[0] = (byte) (readResp[0] | 0x01);
            }
        } else {
            // Clears bit 0 only. For example, 0x23 becomes 0x22.
            readResp[0] = (byte) (readResp[0] & 0xFE);
            int step = stepCount + 105;
            stepState = step % 128;
            int parity = step % 2;
        }
        ILogger writeLogger = customModules.getLogger();
        ILogger.LogLevel writeLevel = ILogger.LogLevel.DEBUG;
        StringBuilder writeText = new StringBuilder();
        char writeKey = (char) Color.blue(0);
        int writeLength = Color.argb(0, 0, 0, 0) + 22;
        int writeOffset = ExpandableListView.getPackedPositionChild(0L) + 92;
        Object[] writeOut = new Object[1];
        decodeString(writeKey, writeLength, writeOffset, writeOut);
        writeLogger.log(writeLevel, tag,
                writeText.append(((String) writeOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(readResp)).toString());
        // Writes the page back to pagesTTCFGIndex + 1.
        write(pagesTTCFGIndex + 1, readResp);
        ILogger doneLogger = customModules.getLogger();
        ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
        char doneKey = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
        int doneLength = (ViewConfiguration.getTapTimeout() >> 16) + 32;
        int doneOffset = 1961 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
        Object[] doneOut = new Object[1];
        decodeString(doneKey, doneLength, doneOffset, doneOut);
        doneLogger.log(doneLevel, tag, ((String) doneOut[0]).intern());
        int endStep = stepCount + 71;
        stepState = endStep % 128;
        if (endStep % 2 != 0) {
            throw null;
        }
    }

    /**
     * Reports bit 0 of byte 0 on the page at pagesTTCFGIndex + 1, the bit enableShowActualTTStatus
     * controls.
     */
    @Override
    public boolean isShowActualTTStatusEnable() {
        int zero = 2 % 2;
        int startStep = stepCount + 51;
        stepState = startStep % 128;
        int startParity = startStep % 2;
        ILogger entryLogger = customModules.getLogger();
        ILogger.LogLevel entryLevel = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        char entryKey = (char) Drawable.resolveOpacity(0, 0);
        int entryLength = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 38;
        int entryOffset = 1993 - Color.alpha(0);
        Object[] entryOut = new Object[1];
        decodeString(entryKey, entryLength, entryOffset, entryOut);
        entryLogger.log(entryLevel, tag, ((String) entryOut[0]).intern());
        ILogger readLogger = customModules.getLogger();
        ILogger.LogLevel readLevel = ILogger.LogLevel.DEBUG;
        char readKey = (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 56034);
        int readLength = Color.argb(0, 0, 0, 0) + 23;
        float complexToFloat = TypedValue.complexToFloat(0);
        int readOffset = 68 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        Object[] readOut = new Object[1];
        decodeString(readKey, readLength, readOffset, readOut);
        readLogger.log(readLevel, tag, ((String) readOut[0]).intern());
        // Reads the page without writing it.
        byte[] readResp = fastRead(pagesTTCFGIndex + 1, pagesTTCFGIndex + 1);
        // Masking with 0x01 isolates bit 0. For example, 0x23 & 0x01 = 1, which returns true.
        if ((readResp[0] & 0x01) == 0x01) {
            int step = stepState + 55;
            stepCount = step % 128;
            int parity = step % 2;
            return true;
        }
        return false;
    }

    /**
     * Sends a two-byte raw command instead of a page read, checks the reply's length and wraps the
     * reply in a status object. setCTTCurrentTrimValue reads its counter and difference arrays.
     */
    @Override
    public NTAG22xTagTamperStatus readTTStatus() {
        int zero = 2 % 2;
        ILogger entryLogger = customModules.getLogger();
        ILogger.LogLevel entryLevel = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        char entryKey = (char) TextUtils.indexOf("", "", 0);
        float minVolume = AudioTrack.getMinVolume();
        int entryLength = 24 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        int entryOffset = TextUtils.indexOf("", '0', 0) + 2032;
        Object[] entryOut = new Object[1];
        decodeString(entryKey, entryLength, entryOffset, entryOut);
        entryLogger.log(entryLevel, tag, ((String) entryOut[0]).intern());
        // Builds the command bytes 0xA4, 0x00 with the shared utility's append.
        byte[] readResp = CustomModules.getUtility().append((byte) 0xA4, (byte) 0x00);
        // The buffer variable is reused: from here on it holds the tag's reply, not the command.
        readResp = sendCommand(readResp);
        char checkKey = (char) Color.red(0);
        int checkLength = 26 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
        int checkOffset = 2055 - (android.os.Process.myTid() >> 22);
        Object[] checkOut = new Object[1];
        decodeString(checkKey, checkLength, checkOffset, checkOut);
        // The reply is checked against length 5 by NTAG22xHelper.checkLength before the status
        // object is built from it. The failure message is decoded from the table.
        NTAG22xHelper.checkLength(readResp, 5, ((String) checkOut[0]).intern());
        // The status object is built from the reply bytes, and its accessors supply the values
        // that setCTTCurrentTrimValue decodes with BigInteger.
        NTAG22xTagTamperStatus objTTSTatus = new NTAG22xTagTamperStatus(readResp);
        int step = stepCount + 67;
        stepState = step % 128;
        if (step % 2 != 0) {
            int trap = 38 / 0;
        }
        return objTTSTatus;
    }

    /**
     * Sets bit 7 (0x80) of byte 0 on the page at pagesTTCFGIndex + 5, the page also changed by
     * lockCttConfiguration and blockFeaturesLockCttConfigAndStoreTtStatus. Nothing here clears the
     * bit.
     */
    @Override
    public void enableStoreTTStatus() {
        int zero = 2 % 2;
        ILogger entryLogger = customModules.getLogger();
        ILogger.LogLevel entryLevel = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        char entryKey = (char) (32297 - View.MeasureSpec.makeMeasureSpec(0, 0));
        int entryLength = 30 - ExpandableListView.getPackedPositionChild(0L);
        int entryOffset = 2081 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
        Object[] entryOut = new Object[1];
        decodeString(entryKey, entryLength, entryOffset, entryOut);
        entryLogger.log(entryLevel, tag, ((String) entryOut[0]).intern());
        ILogger readLogger = customModules.getLogger();
        ILogger.LogLevel readLevel = ILogger.LogLevel.DEBUG;
        char readKey = (char) (56034 - (ViewConfiguration.getScrollBarSize() >> 8));
        int readLength = Color.argb(0, 0, 0, 0) + 23;
        int readOffset = (ViewConfiguration.getLongPressTimeout() >> 16) + 68;
        Object[] readOut = new Object[1];
        decodeString(readKey, readLength, readOffset, readOut);
        readLogger.log(readLevel, tag, ((String) readOut[0]).intern());
        // Reads the shared page first so that the 0x40 and 0x20 bits already set there are kept.
        byte[] readResp = fastRead(pagesTTCFGIndex + 5, pagesTTCFGIndex + 5);
        // ORs in bit 7. For example, 0x60 becomes 0xE0.
        readResp[0] = (byte) (readResp[0] | 0x80);
        ILogger writeLogger = customModules.getLogger();
        ILogger.LogLevel writeLevel = ILogger.LogLevel.DEBUG;
        StringBuilder writeText = new StringBuilder();
        char writeKey = (char) (-1 - TextUtils.indexOf("", '0', 0, 0));
        int writeLength = 22 - (android.os.Process.myTid() >> 22);
        int writeOffset = android.os.Process.getGidForName("") + 92;
        Object[] writeOut = new Object[1];
        decodeString(writeKey, writeLength, writeOffset, writeOut);
        writeLogger.log(writeLevel, tag,
                writeText.append(((String) writeOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(readResp)).toString());
        // Writes the page back with bit 7 set.
        write(pagesTTCFGIndex + 5, readResp);
        ILogger doneLogger = customModules.getLogger();
        ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
        long uptimeMillis = SystemClock.uptimeMillis();
        char doneKey = (char) (1923 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1));
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int doneLength = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 26;
        int doneOffset = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 2112;
        Object[] doneOut = new Object[1];
        decodeString(doneKey, doneLength, doneOffset, doneOut);
        doneLogger.log(doneLevel, tag, ((String) doneOut[0]).intern());
        int step = stepState + 29;
        stepCount = step % 128;
        int parity = step % 2;
    }

    /**
     * Tests bit 7 of byte 0 on the page at pagesTTCFGIndex + 5, the bit enableStoreTTStatus sets.
     */
    @Override
    public boolean isStoreTTStatusEnable() {
        int zero = 2 % 2;
        int startStep = stepCount + 13;
        stepState = startStep % 128;
        int startParity = startStep % 2;
        ILogger entryLogger = customModules.getLogger();
        ILogger.LogLevel entryLevel = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        boolean stored = false;
        char entryKey = (char) TextUtils.indexOf("", "", 0);
        int entryLength = 33 - TextUtils.getOffsetBefore("", 0);
        int entryOffset = 2139 - View.MeasureSpec.getSize(0);
        Object[] entryOut = new Object[1];
        decodeString(entryKey, entryLength, entryOffset, entryOut);
        entryLogger.log(entryLevel, tag, ((String) entryOut[0]).intern());
        ILogger readLogger = customModules.getLogger();
        ILogger.LogLevel readLevel = ILogger.LogLevel.DEBUG;
        char readKey = (char) (56034 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
        int readLength = 22 - android.os.Process.getGidForName("");
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        int readOffset = 69 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
        Object[] readOut = new Object[1];
        decodeString(readKey, readLength, readOffset, readOut);
        readLogger.log(readLevel, tag, ((String) readOut[0]).intern());
        // Reads the page only. The tag is not written.
        byte[] readResp = fastRead(pagesTTCFGIndex + 5, pagesTTCFGIndex + 5);
        // readResp[0] is sign-extended to int, but masking with 0x80 leaves only bit 7. For
        // example, 0xE0 & 0x80 = 0x80.
        if ((readResp[0] & 0x80) == 0x80) {
            int step = stepCount + 111;
            stepState = step % 128;
            return step % 2 == 0 ? true : stored;
        }
        int step = stepState + 75;
        stepCount = step % 128;
        int parity = step % 2;
        return false;
    }

    // Decodes a string of the given length from the encoded character table
    private static void decodeString(char key, int length, int offset, Object[] out) {
        int zero = 2 % 2;
        // The loop index lives in the holder's index field instead of a local, and it is reset to
        // 0 before the second loop.
        IndexHolder holder = new IndexHolder();
        // A length of 0 creates empty arrays, skips both loops and yields an empty string. A
        // negative length throws NegativeArraySizeException here.
        long[] values = new long[length];
        holder.index = 0;
        int step = decodeStepCount + 121;
        decodeStepState = step % 128;
        int parity = step % 2;
        while (holder.index < length) {
            // * binds tighter than ^, so the index times the mixed key is computed first. The cast
            // to char applies only to the parenthesized first XOR, keeping its low 16 bits before
            // the long XORs with the index term and key.
            values[holder.index] = (char) (int) (encodedChars[offset + holder.index] ^ 0xa616c08ee57f916bL)
                    ^ holder.index * (0xa616c08ee57f916bL ^ decodeKey) ^ key;
            holder.index++;
        }
        char[] chars = new char[length];
        holder.index = 0;
        while (holder.index < length) {
            // Narrows each long back to char, keeping only the low 16 bits of the result.
            chars[holder.index] = (char) (int) values[holder.index];
            holder.index++;
        }
        String decoded = new String(chars);
        int endStep = decodeStepCount + 61;
        decodeStepState = endStep % 128;
        int endParity = endStep % 2;
        // Publishes the decoded text through slot 0. Callers cast it back to String and intern it.
        out[0] = decoded;
    }

    /**
     * Fills encodedChars and decodeKey. It is called from the static block before any decodeString
     * call.
     */
    static void initEncodedChars() {
        try {
            char[] chars = new char[2172];
            // The string is turned into bytes one-to-one under ISO-8859-1, and asCharBuffer views
            // each pair of bytes as one big-endian char. get then copies exactly 2172 chars and
            // throws BufferUnderflowException if fewer are available.
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 2172);
            // The table is assigned only after the copy succeeds, so a failed copy leaves
            // encodedChars unset.
            encodedChars = chars;
            // Set after the table, so decodeString sees both values only once this method has
            // returned.
            decodeKey = 6645162224925511763L;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to T is erased at run time, so the original Throwable is thrown as it is, with no
     * checked-exception declaration at the call site. The RuntimeException return type lets
     * callers write throw sneakyThrow(...), although the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
