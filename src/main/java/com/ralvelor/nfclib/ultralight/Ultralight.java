/*
 * Drives a tag made of 4-byte pages through the transceiver held in customModules. Every read or
 * write becomes a command byte plus a page number, passed to apduExchange. The public read and
 * write methods check the page against the configured ranges, send an analytics event chosen by
 * cardType, log at DEBUG level, and then hand off to readRaw, writePage or the read-back-verified
 * writeBlock. Lock state lives in bytes 2 and 3 of page 2. pageCache keeps that page after the
 * first lookup, and the locking methods rewrite it. NDEF support formats page 3 as an NFC Forum
 * Type 2 Tag capability container and stores the message as a TLV starting at firstDataPage, while
 * log and exception texts come from decodeString over a table filled when the class loads.
 */
package com.ralvelor.nfclib.ultralight;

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
import com.ralvelor.nfclib.analytics.AnalyticsTracker;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IReader;
import com.ralvelor.nfclib.ndef.INdefMessage;
import com.ralvelor.nfclib.ndef.NdefMessageWrapper;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Locale;

/**
 * All per-tag state lives in the instance fields set by the constructor. Because that constructor
 * is package-private, only code in this package can create an instance; callers reach the tag
 * through the IUltralight methods.
 */
public class Ultralight implements IUltralight {

    private final UltralightHelper helper;
    CustomModules customModules;
    private static final byte zeroByte = 0x00;
    private static final byte READ_COMMAND = 0x30;
    private static byte utilityCode = (byte) 0xA0;
    private static final byte WRITE_COMMAND = (byte) 0xA2;
    private static final byte selectCode = 0x04;
    private static final int cryptoCode = 0x04;
    private static int pageSize = 4;
    private static final byte statusMaskLow = 0x30;
    private static final int statusMaskHigh = 0x40;
    private static final byte isoStatusType = 0x02;
    private static final byte isoResponseMask = 0x0F;
    private static final byte cardTypeCode = (byte) 0x02;
    private static final byte isoCommandMask = 0x0F;
    private static final byte[] cryptoBuffer = null;
    private static final String emptyTag = null;
    private static final int loggerIndex = 2;
    private static final int transceiveIndex = 3;
    // Encoded string table and its key, read by decodeString
    private static char[] stringData;
    private static long stringKey;
    /**
     * Chooses which analytics event the read, write and NDEF methods send, and which NDEF capacity
     * getNdefCapacity returns. The constructor sets it to Ultralight, and no method in this class
     * assigns it afterwards.
     */
    CardType cardType = CardType.UnknownCard;
    /**
     * rangeStart and rangeEnd bound the pages readRaw will send a read for. readAll also passes
     * rangeEnd to readPages as a page count rather than as a last page.
     */
    int rangeStart;
    int rangeEnd;
    /**
     * The NDEF area starts at this page. writeNdefBytes writes from here, readNdefMessage checks
     * the TLV tag here, and clear starts zeroing here, ending at pageLimit.
     */
    int firstDataPage;
    int pageLimit;
    int userMemory;
    int totalMemory;
    /**
     * lowPage and highPage bound the pages that writePage, writeBlock and the lock queries will
     * accept. With the constructor's values, writes to pages 0 and 1 are refused.
     */
    int lowPage;
    int highPage;
    private final int readCommand = 0x30;
    private final int writeCommand = 0x28;
    private final int sectorLimit = 0x80;
    private final int authCommand = 0x90;
    /**
     * A copy of page 2, null until isPageLocked, blockStaticLocking or makeCardReadOnly first
     * needs it. It is replaced after each successful lock write in lockPage, blockStaticLocking
     * and makeCardReadOnly. Only indices 2 and 3 are ever inspected, so it may hold either 4 bytes
     * or a full read response.
     */
    byte[] pageCache = null;
    /**
     * readNdefMessage assumes each read returns this many bytes and advances four pages per read.
     * writeNdefBytes divides it by 4 to get its 4-byte page chunk.
     */
    private static final int BLOCK_SIZE = 16;
    private static final int valueIndex = 2;
    private static final byte authMask = 0x0f;
    /**
     * Overwritten in the constructor with a decoded name, which getDeliveryType then returns
     * unchanged.
     */
    String tagName = "";
    private static final int valuesIndex = 3;

    static {
        // Runs once, before any constructor, so stringData and stringKey are already set when the
        // constructor's null check or tag name calls decodeString.
        loadStrings();
    }

    Ultralight(CustomModules customModules) {
        // A null argument throws NullPointerException with a decoded message, so no instance
        // exists without modules for logging and transceiving.
        if(customModules == null) {
            throw new NullPointerException(decodeString(View.combineMeasuredStates(0, 0) + 22,
                    android.os.Process.getThreadPriority(0) + 20 >> 6,
                    (char) (46357 - (ViewConfiguration.getPressedStateDuration() >> 16))).intern());
        } else {
            helper = new UltralightHelper(this.customModules);
            this.customModules = customModules;
            // Layout for the plain Ultralight. Reads may address pages 0 to 15, and writes pages 2
            // to 15. 16 pages of 4 bytes give totalMemory 0x40 = 64, and the 12 data pages 4 to 15
            // give userMemory 0x30 = 48.
            rangeStart = 0;
            rangeEnd = 15;
            lowPage = 0x02;
            highPage = 0x0F;
            firstDataPage = 0x04;
            pageLimit = 0x0F;
            userMemory = 0x30;
            totalMemory = 0x40;
            cardType = CardType.Ultralight;
            tagName = decodeString(TextUtils.indexOf("", "") + 9,
                    22 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                    (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 56411)).intern();
        }
    }

    @Override
    public IReader getReader() {
        // Each call fetches the reader from the transceiver again rather than keeping it. getUID
        // and getCardDetails take protocol details from it without sending any command to the tag.
        return customModules.getTransceive().getReader();
    }

    @Override
    public boolean isNXP() {
        float complexValue = TypedValue.complexToFloat(0);
        customModules.getLogger().log(ILogger.LogLevel.DEBUG,
                decodeString((android.os.Process.getThreadPriority(0) + 20 >> 6) + 10,
                        android.os.Process.getGidForName("") + 32,
                        (char) (android.os.Process.myPid() >> 22)).intern(),
                decodeString((ViewConfiguration.getWindowTouchSlop() >> 8) + 5,
                        41 - (KeyEvent.getMaxKeyCode() >> 16),
                        (char) ((complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1) + 19835)).intern());
        // Reads page 0 and tests only the first response byte against 0x04. A null response
        // returns false instead of throwing, but a page outside the read range still throws inside
        // readRaw.
        byte[] response = readRaw(0x00);
        return response != null && response[0] == 0x04;
    }

    @Override
    public byte[] getUID() {
        // The UID comes from the reader's protocol details, not from a page read. Compare
        // getManufacturerUID, which reads page 0.
        return getReader().getProtocolDetails().uid;
    }

    byte[] readRaw(int page) {
        customModules.getLogger().log(ILogger.LogLevel.DEBUG,
                decodeString((ViewConfiguration.getTouchSlop() >> 8) + 10, 31 - View.resolveSize(0, 0),
                        (char) (-1 - MotionEvent.axisFromString(""))).intern(),
                decodeString(28 - (KeyEvent.getMaxKeyCode() >> 16), TextUtils.indexOf("", "", 0) + 46,
                        (char) (ExpandableListView.getPackedPositionChild(0L) + 621)).intern() + page);
        // isOutOfRange inverts checkRange over rangeStart..rangeEnd, so a rejected page throws
        // UsageException before anything is sent. The command is READ_COMMAND followed by the page
        // number cast to one byte. The response from apduExchange is returned as received, with no
        // length check.
        if (!isOutOfRange(page)) {
            return customModules.getTransceive().apduExchange(
                    CustomModules.getUtility().append(READ_COMMAND, (byte) page));
        } else {
            throw new UsageException(decodeString(MotionEvent.axisFromString("") + 20,
                    75 - Long.compare(android.os.Process.getElapsedCpuTime(), 0L),
                    (char) (58803 - (ViewConfiguration.getScrollBarFadeDuration() >> 16))).intern());
        }
    }

    @Override
    public byte[] read(int page) {
        customModules.getLogger().log(ILogger.LogLevel.DEBUG,
                decodeString(Long.compare(ViewConfiguration.getZoomControlsTimeout(), 0L) + 9,
                        32 - Long.compare(ViewConfiguration.getZoomControlsTimeout(), 0L),
                        (char) Color.alpha(0)).intern(),
                decodeString(28 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                        ExpandableListView.getPackedPositionChild(0L) + 47,
                        (char) (621 - Long.compare(ViewConfiguration.getZoomControlsTimeout(), 0L))).intern() + page);
        // Ultralight, UltralightC, the two EV1 types and the AES type each send their own event;
        // any other type sends none. All types then share readRaw, so read differs from readRaw
        // only in logging and analytics.
        if(cardType == CardType.Ultralight) {
            AnalyticsTracker.getInstance().sendEvent(decodeString(Color.rgb(0, 0, 0) + 16777279,
                    ExpandableListView.getPackedPositionChild(0L) + 94,
                    (char) KeyEvent.normalizeMetaState(0)).intern());
        } else if(cardType == CardType.UltralightC) {
            AnalyticsTracker.getInstance().sendEvent(decodeString(65 - TextUtils.indexOf("", ""),
                    155 - TextUtils.lastIndexOf("", '0'),
                    (char) (KeyEvent.getMaxKeyCode() >> 16)).intern());
        } else if((cardType == CardType.UltralightEV1_11 || cardType == CardType.UltralightEV1_21)) {
            AnalyticsTracker.getInstance().sendEvent(decodeString(67 - View.combineMeasuredStates(0, 0),
                    221 - TextUtils.getOffsetAfter("", 0),
                    (char) (KeyEvent.getMaxKeyCode() >> 16)).intern());
        } else if(cardType == CardType.MIFAREUltralightAES) {
            AnalyticsTracker.getInstance().sendEvent(decodeString(74 - (ViewConfiguration.getEdgeSlop() >> 16),
                    288 - (ViewConfiguration.getLongPressTimeout() >> 16),
                    (char) (17906 - KeyEvent.normalizeMetaState(0))).intern());
        }

        return readRaw(page);
    }

    void writePage(int page, byte[] buff) {
        customModules.getLogger().log(ILogger.LogLevel.DEBUG,
                decodeString(10 - TextUtils.getCapsMode("", 0, 0),
                        31 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                        (char) (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern(),
                decodeString((ViewConfiguration.getScrollBarSize() >> 8) + 30,
                        363 - Long.compare(android.os.Process.getElapsedCpuTime(), 0L),
                        (char) (-1 - ExpandableListView.getPackedPositionChild(0L))).intern() + page
                        + decodeString(4 - TextUtils.indexOf("", ""), 391 - TextUtils.indexOf("", '0'),
                        (char) KeyEvent.keyCodeFromString("")).intern()
                        + CustomModules.getUtility().dumpBytes(buff));
        // isRestrictedPage rejects pages outside lowPage..highPage with UsageException. Otherwise
        // WRITE_COMMAND, the page byte and buff are sent in one exchange and the response is
        // ignored. Unlike writeBlock, nothing is read back, and buff's length is not checked here;
        // write, writeOTPBytes and the format methods supply the 4 bytes.
        if (!isRestrictedPage(page)) {
            customModules.getTransceive().apduExchange(
                    CustomModules.getUtility().append(WRITE_COMMAND, (byte) page, new byte[][] {buff}));
        } else {
            throw new UsageException(decodeString((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 19,
                    74 - KeyEvent.getDeadChar(0, 0),
                    (char) (Color.argb(0, 0, 0, 0) + 58803)).intern());
        }
    }

    @Override
    public void write(int page, byte[] buff) {

        // Both card-type branches demand exactly 4 bytes, so for every type, a null buffer or any
        // other length throws before logging or analytics.
        if (buff == null || (cardType == CardType.Ultralight && buff.length != 4) || (cardType != CardType.Ultralight && buff.length != 4)) {
            throw new UsageException(decodeString(20 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                    396 - View.resolveSize(0, 0),
                    (char) KeyEvent.getDeadChar(0, 0)).intern());
        }

        float maxVolume = AudioTrack.getMaxVolume();
        customModules.getLogger().log(ILogger.LogLevel.DEBUG,
                decodeString(11 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L),
                        30 - MotionEvent.axisFromString(""),
                        (char) (android.os.Process.getThreadPriority(0) + 20 >> 6)).intern(),
                decodeString(30 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                        363 - Long.compare(SystemClock.elapsedRealtime(), 0L),
                        (char) (-1 - MotionEvent.axisFromString(""))).intern() + page
                        + decodeString(3 - TextUtils.lastIndexOf("", '0'),
                        392 - ExpandableListView.getPackedPositionGroup(0L),
                        (char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1))).intern()
                        + CustomModules.getUtility().dumpBytes(buff));
        // As in read, the event depends on cardType, but here only the Ultralight, UltralightC and
        // EV1 branches send one.
        if(cardType == CardType.Ultralight) {
            AnalyticsTracker.getInstance().sendEvent(decodeString(android.os.Process.getGidForName("") + 65,
                    (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 416,
                    (char) (1 - Long.compare(ViewConfiguration.getGlobalActionKeyTimeout(), 0L))).intern());
        } else if(cardType == CardType.UltralightC) {
            AnalyticsTracker.getInstance().sendEvent(decodeString(TextUtils.getTrimmedLength("") + 66,
                    480 - (ViewConfiguration.getScrollBarSize() >> 8),
                    (char) Color.blue(0)).intern());
        } else if((cardType == CardType.UltralightEV1_11 || cardType == CardType.UltralightEV1_21)) {
            float complexValue = TypedValue.complexToFloat(0);
            AnalyticsTracker.getInstance().sendEvent(decodeString(
                    68 - (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1),
                    546 - View.MeasureSpec.makeMeasureSpec(0, 0),
                    (char) (27561 - TextUtils.getCapsMode("", 0, 0))).intern());
        }
        // The page range check happens inside writePage, so an out-of-range page throws only after
        // the analytics event has already been sent.
        writePage(page, buff);
    }

    @Override
    public boolean isPageLocked(int page) {
        customModules.getLogger().log(ILogger.LogLevel.DEBUG,
                decodeString(10 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), 31 - Color.red(0),
                        (char) (android.os.Process.getThreadPriority(0) + 20 >> 6)).intern(),
                decodeString(TextUtils.lastIndexOf("", '0', 0, 0) + 38, Color.green(0) + 614,
                        (char) (56694 - android.os.Process.getGidForName(""))).intern() + page);
        // Pages below 2 are refused explicitly on top of isRestrictedPage, so pages 0 and 1 always
        // throw UsageException instead of returning a lock bit.
        if ((isRestrictedPage(page) || (page < 0x02))) {
            throw new UsageException(decodeString(19 - TextUtils.getOffsetBefore("", 0),
                    74 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                    (char) (58802 - Long.compare(ExpandableListView.getPackedPositionForChild(0, 0), 0L))).intern());
        }
        // The first query reads page 2 and keeps its first four bytes. Later queries answer from
        // that cache without talking to the tag, so they only reflect lock changes made through
        // this instance's locking methods.
        if (pageCache == null) {
            byte[] apdu = CustomModules.getUtility().append(READ_COMMAND, (byte) 0x02);
            pageCache = Arrays.copyOfRange(customModules.getTransceive().apduExchange(apdu), 0, 4);
        }
        // Pages 0 to 7 map to bits of byte 2 and pages 8 to 15 to bits of byte 3. For example,
        // page 5 tests mask 0x20 in byte 2, and page 10 tests mask 0x04 in byte 3. The cast for
        // bit 7 gives a negative byte, but the bitwise AND still isolates that bit.
        if (page < 0x08) {
            if ((pageCache[0x02] & (byte) (1 << page)) == 0x00) {
                return false;
            } else {
                return true;
            }
        } else {
            if ((pageCache[0x03] & (byte) (1 << (page - 0x08))) == 0x00) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public void lockPage(int page) {
        customModules.getLogger().log(ILogger.LogLevel.DEBUG,
                decodeString(TextUtils.indexOf("", "", 0, 0) + 10,
                        31 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                        (char) Long.compare(ExpandableListView.getPackedPositionForGroup(0), 0L)).intern(),
                decodeString(View.MeasureSpec.makeMeasureSpec(0, 0) + 32,
                        (android.os.Process.getThreadPriority(0) + 20 >> 6) + 651,
                        (char) (TextUtils.getTrimmedLength("") + 16939)).intern() + page);
        if (isRestrictedPage(page) || page < 0x02) {
            throw new UsageException(decodeString((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 19,
                    74 - (ViewConfiguration.getTapTimeout() >> 16),
                    (char) (58803 - TextUtils.getOffsetAfter("", 0))).intern());
        }
        // Page 2 is read fresh here, not taken from pageCache, so the new bit is ORed into the
        // lock bytes currently on the tag. Only the first four bytes are kept so writeBlock gets a
        // single page.
        byte[] lockingConfig = Arrays.copyOfRange(customModules.getTransceive().apduExchange(CustomModules.getUtility().append(READ_COMMAND, (byte) 0x02)), 0, 4);
        // Uses the same bit mapping as isPageLocked. Page 3 sets 0x08 in byte 2, and page 12 sets
        // 0x10 in byte 3. OR keeps every bit that is already set.
        if (page <= 7) {
            lockingConfig[0x02] = (byte) (1 << page | lockingConfig[0x02]);
        } else {
            lockingConfig[0x03] = (byte) (1 << (page - 0x08) | lockingConfig[0x03]);
        }
        // writeBlock reads page 2 back and throws on a mismatch. Because the cache is replaced
        // only after that returns, a failed write leaves pageCache as it was.
        writeBlock(0x02, lockingConfig);
        pageCache = lockingConfig;
    }

    @Override
    public void blockStaticLocking(int blockNumber) {
        customModules.getLogger().log(ILogger.LogLevel.DEBUG,
                decodeString(10 - Gravity.getAbsoluteGravity(0, 0),
                        (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 31,
                        (char) View.resolveSize(0, 0)).intern(),
                decodeString(40 - TextUtils.indexOf("", "", 0, 0),
                        684 - Long.compare(ViewConfiguration.getZoomControlsTimeout(), 0L),
                        (char) (Long.compare(SystemClock.elapsedRealtime(), 0L) - 1)).intern() + blockNumber);
        // Only block numbers 3 to 15 are accepted; anything else throws before the tag is read or
        // written.
        if (blockNumber > 15 || blockNumber < 3) {
            throw new UsageException(decodeString(TextUtils.indexOf("", '0') + 121, 723 - Color.alpha(0),
                    (char) (4984 - Gravity.getAbsoluteGravity(0, 0))).intern());
        }
        if (pageCache == null) {
            pageCache = readRaw(0x02);
        }

        // Changes are made on a copy, so pageCache stays unchanged unless writeBlock succeeds.
        byte[] cacheCopy = Arrays.copyOfRange(pageCache, 0, pageCache.length);

        // The block numbers fold onto three bits of byte 2. Block 3 sets 0x01, blocks 4 to 9 set
        // 0x02, and blocks 10 to 15 set 0x04. For example, block 7 ORs 0x02.
        if (blockNumber == 0x03) {
            cacheCopy[0x02] = (byte) (cacheCopy[0x02] | 0x01);
        } else if (blockNumber > 0x03 && blockNumber <= 0x09) {
            cacheCopy[0x02] = (byte) (cacheCopy[0x02] | 0x02);
        } else {
            cacheCopy[0x02] = (byte) (cacheCopy[0x02] | 0x04);
        }

        // Only the first four bytes are written, because pageCache may hold the whole readRaw
        // response when it was filled here or in makeCardReadOnly. writeBlock rejects any other
        // length.
        writeBlock(0x02, Arrays.copyOfRange(cacheCopy, 0, 0x04));

        pageCache = cacheCopy;
        customModules.getLogger().log(ILogger.LogLevel.DEBUG,
                decodeString(Long.compare(SystemClock.elapsedRealtime(), 0L) + 9,
                        30 - TextUtils.lastIndexOf("", '0', 0, 0),
                        (char) (ViewConfiguration.getWindowTouchSlop() >> 8)).intern(),
                decodeString(Long.compare(SystemClock.elapsedRealtime(), 0L) + 32,
                        Long.compare(ViewConfiguration.getZoomControlsTimeout(), 0L) + 842,
                        (char) (Long.compare(SystemClock.currentThreadTimeMillis(), -1L) - 1)).intern());
    }

    @Override
    public byte[] readAll() {

        // Sends the same per-card-type analytics pattern as read, with a separate event name for
        // readAll.
        if(cardType == CardType.Ultralight) {
            AnalyticsTracker.getInstance().sendEvent(decodeString(TextUtils.indexOf("", '0', 0, 0) + 64,
                    Long.compare(SystemClock.currentThreadTimeMillis(), -1L) + 875,
                    (char) TextUtils.indexOf("", "", 0)).intern());
        } else if(cardType == CardType.UltralightC) {
            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            AnalyticsTracker.getInstance().sendEvent(decodeString(
                    65 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1),
                    (ViewConfiguration.getFadingEdgeLength() >> 16) + 939,
                    (char) View.MeasureSpec.getSize(0)).intern());
        } else if((cardType == CardType.UltralightEV1_11 || cardType == CardType.UltralightEV1_21)) {
            AnalyticsTracker.getInstance().sendEvent(decodeString(TextUtils.indexOf("", "") + 67,
                    1003 - TextUtils.lastIndexOf("", '0'),
                    (char) (37556 - (android.os.Process.myTid() >> 22))).intern());
        } else if(cardType == CardType.MIFAREUltralightAES) {
            AnalyticsTracker.getInstance().sendEvent(decodeString(74 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                    1071 - (ViewConfiguration.getTouchSlop() >> 8),
                    (char) (ViewConfiguration.getJumpTapTimeout() >> 16)).intern());
        }

        float complexValue = TypedValue.complexToFloat(0);
        customModules.getLogger().log(ILogger.LogLevel.DEBUG,
                decodeString(AndroidCharacter.getMirror('0') - 38,
                        (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1) + 31,
                        (char) (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern(),
                decodeString((ViewConfiguration.getPressedStateDuration() >> 16) + 13,
                        (ViewConfiguration.getEdgeSlop() >> 16) + 1145,
                        (char) (6114 - View.MeasureSpec.getSize(0))).intern());
        // The range end is passed as the page count. With 0 and 15, readPages reads at pages 0, 4
        // and 8 (15 / 4 = 3), and the remainder 3 adds a fourth read at page 12. The appended
        // responses are returned.
        return readPages(getRangeStart(), getRangeEnd());
    }

    @Override
    public void clear() {
        customModules.getLogger().log(ILogger.LogLevel.DEBUG,
                decodeString(ExpandableListView.getPackedPositionGroup(0L) + 10, TextUtils.getTrimmedLength("") + 31,
                        (char) (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern(),
                decodeString(TextUtils.getCapsMode("", 0, 0) + 14, 1158 - TextUtils.getTrimmedLength(""),
                        (char) (13455 - (ViewConfiguration.getDoubleTapTimeout() >> 16))).intern());
        // One zeroed page. writePage sends it unchanged for each unlocked page.
        byte[] buff = { 0, 0, 0, 0 };
        // Runs from firstDataPage through pageLimit inclusive, so pages 4 to 15 with the
        // constructor's values. isPageLocked skips locked pages instead of letting the write fail,
        // and its first call fills pageCache.
        for (int blockNum = getFirstPage(); blockNum <= getPageLimit(); blockNum++) {
            if (!isPageLocked(blockNum)) {
                writePage((byte) blockNum, buff);
            }
        }
    }

    @Override
    public void formatT2T() {
        customModules.getLogger().log(ILogger.LogLevel.DEBUG,
                decodeString(11 - Long.compare(android.os.Process.getElapsedCpuTime(), 0L),
                        31 - View.MeasureSpec.getSize(0),
                        (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1)).intern(),
                decodeString(TextUtils.lastIndexOf("", '0', 0) + 11, 1172 - TextUtils.indexOf("", ""),
                        (char) View.combineMeasuredStates(0, 0)).intern());
        // If page 3 already starts with 0xE1, the method returns without writing anything, so an
        // existing capability container is never overwritten here.
        if(isT2T()) {
            return;
        } else {
            // The size depends on cardType, and types missing from getNdefCapacity give 0. For the
            // plain Ultralight, 0x30 = 48 bytes becomes 48 / 8 = 6 in the container below.
            int capacity = getNdefCapacity(cardType);
            // Throws before any write when the low nibble of byte 3 of page 3 is non-zero, so a
            // tag whose container restricts writing is left untouched.
            checkStatus();
            // Capability container: magic 0xE1, version byte 0x10, data area size in 8-byte units,
            // and access byte 0. For Ultralight this is E1 10 06 00.
            byte[] dataWrite = { (byte) 0xE1, 0x10, CustomModules.getUtility().intToBytes((capacity / 8),
                    1)[0], 0};
            writePage(0x03, dataWrite);
            // Page 4 gets an empty NDEF TLV (0x03 with length 0) followed by the 0xFE terminator
            // TLV. Page 5 is zeroed so no stale TLV bytes follow.
            writePage(0x04, new byte[] {(byte) 0x03, (byte) 0x00, (byte) 0xFE, (byte) 0x00});
            writePage(0x05, new byte[] {(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00});
        }
    }

    @Override
    public void formatT2T(int length, byte readAccess, byte writeAccess) {
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        float maxVolume = AudioTrack.getMaxVolume();
        customModules.getLogger().log(ILogger.LogLevel.DEBUG,
                decodeString(9 - TextUtils.lastIndexOf("", '0', 0), 31 - KeyEvent.getDeadChar(0, 0),
                        (char) (android.os.Process.myPid() >> 22)).intern(),
                decodeString(26 - TextUtils.indexOf("", '0', 0),
                        (ViewConfiguration.getJumpTapTimeout() >> 16) + 1182,
                        (char) (15498 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1))).intern() + length
                        + decodeString(TextUtils.indexOf("", '0') + 16, 1209 - TextUtils.getTrimmedLength(""),
                        (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1)).intern() + readAccess
                        + decodeString(16 - (ViewConfiguration.getEdgeSlop() >> 16),
                        1223 - TextUtils.lastIndexOf("", '0', 0, 0),
                        (char) (58233 - TextUtils.lastIndexOf("", '0', 0))).intern() + writeAccess);
        // The two access values are combined by OR into the container's fourth byte. The caller
        // must keep them in separate bits, or nibbles, for both to survive.
        int access = readAccess | writeAccess;
        checkStatus();
        // The caller's length replaces the card-type capacity. For example, length 144 gives 144 /
        // 8 = 18, stored as 0x12. Unlike the no-argument overload, this one writes even when a
        // container already exists.
        byte[] buff1 = { (byte) 0xE1, 0x10, CustomModules.getUtility().intToBytes((length / 8),
                1)[0], (byte) access };
        writePage(0x03, buff1);
        writePage(0x04, new byte[] {(byte) 0x03, (byte) 0x00, (byte) 0xFE, (byte) 0x00});
        writePage(0x05, new byte[] {(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00});
    }

    private void checkStatus() {
        // Reads page 3 and tests the low nibble of byte 3, the write-access half of the
        // container's access byte. Zero returns normally; anything else throws UsageException.
        byte[] data = readRaw(0x03);
        if ((data[0x03] & 0x0F) == 0x00) {
            return;
        } else {
            throw new UsageException(decodeString(Color.alpha(0) + 48, Color.blue(0) + 1287,
                    (char) (ViewConfiguration.getLongPressTimeout() >> 16)).intern());
        }
    }

    @Override
    public boolean isT2T() {
        float maxVolume = AudioTrack.getMaxVolume();
        float friction = ViewConfiguration.getScrollFriction();
        float complexValue = TypedValue.complexToFloat(0);
        customModules.getLogger().log(ILogger.LogLevel.DEBUG,
                decodeString(11 - Long.compare(ViewConfiguration.getGlobalActionKeyTimeout(), 0L),
                        (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 30,
                        (char) (1 - (friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1))).intern(),
                decodeString((complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1) + 6,
                        1364 - (ViewConfiguration.getEdgeSlop() >> 16),
                        (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern());
        // Returns true only when the response from page 3 is longer than 4 bytes and starts with
        // 0xE1. A null or short response returns false without throwing.
        byte t2tCC[] = readRaw(0x03);
        if (t2tCC != null && t2tCC.length > 0x04 && t2tCC[0x00] == (byte) 0xE1) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void writeOTPBytes(byte[] buff) {
        // Only the length is checked here. Page 3 is the same page formatT2T uses for the
        // capability container, and writePage sends the bytes without reading them back.
        if (buff.length == 4) {
            writePage(0x03, buff);
        } else {
            throw new UsageException(decodeString(TextUtils.indexOf("", "", 0) + 29,
                    ExpandableListView.getPackedPositionChild(0L) + 1336,
                    (char) (9515 - View.resolveSizeAndState(0, 0, 0))).intern());
        }
    }

    private void writeSegments(byte[] data, boolean isAppendTerm) {

        customModules.getLogger().log(ILogger.LogLevel.DEBUG,
                decodeString(10 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                        (ViewConfiguration.getFadingEdgeLength() >> 16) + 31,
                        (char) View.MeasureSpec.getMode(0)).intern(),
                decodeString((ViewConfiguration.getFadingEdgeLength() >> 16) + 38,
                        Drawable.resolveOpacity(0, 0) + 2626,
                        (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern()
                        + CustomModules.getUtility().byteToHexString(data));
        if (!isAppendTerm) {
            data = CustomModules.getUtility().append(new byte[][] {{(byte) 0x03, (byte) data.length}, data});
        } else {
            data = CustomModules.getUtility().append(new byte[][] {{(byte) 0x03, (byte) data.length}, data, {(byte) 0xFE}});
        }
        if ((data.length % 0x04) == 0) {
            for (int blockNum = 0; blockNum < (data.length / 4); blockNum++) {
                writePage(0x04 + blockNum, Arrays.copyOfRange(data, (blockNum << 2), ((blockNum + 1) << 2)));
            }
        } else {
            for (int blockNum = 0; blockNum < ((data.length / 4) + 1); blockNum++) {
                writePage(0x04 + blockNum, Arrays.copyOfRange(data, (blockNum << 2), ((blockNum + 1) << 2)));
            }
        }
    }

    @Override
    public int getTotalMemory() {
        float friction = ViewConfiguration.getScrollFriction();
        customModules.getLogger().log(ILogger.LogLevel.DEBUG,
                decodeString(10 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                        32 - (friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1),
                        (char) KeyEvent.normalizeMetaState(0)).intern(),
                decodeString(16 - View.resolveSize(0, 0),
                        (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1370,
                        (char) (25276 - TextUtils.indexOf("", '0'))).intern());
        customModules.getLogger().log(ILogger.LogLevel.DEBUG,
                decodeString(Color.argb(0, 0, 0, 0) + 10, 31 - ExpandableListView.getPackedPositionType(0L),
                        (char) (android.os.Process.getGidForName("") + 1)).intern(),
                decodeString(20 - Long.compare(ViewConfiguration.getGlobalActionKeyTimeout(), 0L),
                        1385 - TextUtils.lastIndexOf("", '0'),
                        (char) Color.argb(0, 0, 0, 0)).intern() + totalMemory);
        return totalMemory;
    }

    @Override
    public int getUserMemory() {
        customModules.getLogger().log(ILogger.LogLevel.DEBUG,
                decodeString(10 - View.resolveSizeAndState(0, 0, 0), 31 - (ViewConfiguration.getTapTimeout() >> 16),
                        (char) (ViewConfiguration.getFadingEdgeLength() >> 16)).intern(),
                decodeString(24 - Color.green(0), View.combineMeasuredStates(0, 0) + 1405,
                        (char) (TextUtils.lastIndexOf("", '0', 0) + 31003)).intern());
        return userMemory;
    }

    private int readDataLength() {
        int length = -1;
        customModules.getLogger().log(ILogger.LogLevel.DEBUG,
                decodeString(Color.rgb(0, 0, 0) + 16777226, (ViewConfiguration.getTapTimeout() >> 16) + 31,
                        (char) (android.os.Process.myPid() >> 22)).intern(),
                decodeString(21 - View.getDefaultSize(0, 0), 1429 - TextUtils.getTrimmedLength(""),
                        (char) (KeyEvent.normalizeMetaState(0) + 46309)).intern());
        byte[] cc2 = read(0x03);
        if (cc2 != null) {
            if (cc2.length >= 0x04) {
                length = (cc2[0x02] << 3);
            }
        }
        return length;
    }

    private int getPageCount() {
        float minVolume = AudioTrack.getMinVolume();
        float complexValue = TypedValue.complexToFloat(0);
        customModules.getLogger().log(ILogger.LogLevel.DEBUG,
                decodeString(10 - View.MeasureSpec.makeMeasureSpec(0, 0), 31 - View.MeasureSpec.getSize(0),
                        (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)).intern(),
                decodeString(32 - (ViewConfiguration.getScrollBarSize() >> 8), ImageFormat.getBitsPerPixel(0) + 1451,
                        (char) (56663 - (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1))).intern());
        int totalPages = 0;
        int dataLen = readDataLength();
        if ((dataLen % 4) == 0) {
            totalPages = 0x04 + (dataLen / 4);
        } else {
            totalPages = 0x05 + (dataLen / 4);
        }
        return totalPages;
    }

    @Override
    public void writeNDEF(INdefMessage message) {

        // Picks the analytics event by cardType in the same pattern as read, with its own event
        // names for NDEF writes.
        if(cardType == CardType.Ultralight) {
            AnalyticsTracker.getInstance().sendEvent(decodeString(64 - TextUtils.lastIndexOf("", '0'),
                    Long.compare(ViewConfiguration.getGlobalActionKeyTimeout(), 0L) + 1481,
                    (char) (TextUtils.getOffsetAfter("", 0) + 37252)).intern());
        } else if(cardType == CardType.UltralightC) {
            AnalyticsTracker.getInstance().sendEvent(decodeString(
                    66 - Long.compare(ExpandableListView.getPackedPositionForChild(0, 0), 0L),
                    1546 - android.os.Process.getGidForName(""),
                    (char) (30608 - (ViewConfiguration.getScrollBarFadeDuration() >> 16))).intern());
        } else if((cardType == CardType.UltralightEV1_11 || cardType == CardType.UltralightEV1_21)) {
            AnalyticsTracker.getInstance().sendEvent(decodeString(68 - android.os.Process.getGidForName(""),
                    1614 - Drawable.resolveOpacity(0, 0),
                    (char) (22022 - View.combineMeasuredStates(0, 0))).intern());
        } else if(cardType == CardType.MIFAREUltralightAES) {
            AnalyticsTracker.getInstance().sendEvent(decodeString((ViewConfiguration.getTouchSlop() >> 8) + 76,
                    KeyEvent.normalizeMetaState(0) + 1683,
                    (char) (49305 - Long.compare(ExpandableListView.getPackedPositionForChild(0, 0), 0L))).intern());
        }

        // Validation uses the fixed card-type capacity and whether page 3 already holds a
        // container. Its exact rules live in UltralightHelper.
        UltralightHelper.validateNdefMessage(message, getNdefCapacity(cardType), isT2T());
        // Refuses to continue when the container's write-access nibble is non-zero, before any
        // page is written.
        checkStatus();

        byte[] cc2 = read(0x03);
        // The limit is taken from the container actually on the tag, byte 2 times 8. For example,
        // a container byte of 6 allows 48 bytes, so the message must fit what the tag declares as
        // well as the card-type capacity.
        int maxLen = (CustomModules.getUtility().bytesToInt(new byte[] { cc2[0x02] })) << 3;
        UltralightHelper.checkMessageSize(message.toByteArray().length, maxLen);

        // The message is serialized again here; the bytes written are those from this second
        // toByteArray call.
        writeNdefBytes(message.toByteArray());
        customModules.getLogger().log(ILogger.LogLevel.DEBUG,
                decodeString(10 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), View.getDefaultSize(0, 0) + 31,
                        (char) TextUtils.indexOf("", "", 0)).intern(),
                decodeString(TextUtils.lastIndexOf("", '0', 0, 0) + 27, TextUtils.lastIndexOf("", '0') + 1760,
                        (char) (Long.compare(android.os.Process.getElapsedCpuTime(), 0L) - 1)).intern());
    }

    private void writeNdefBytes(byte[] message) {
        // Wraps the message as an NDEF TLV: tag 0x03, then a length of one byte, then the message.
        // A 10-byte message becomes 12 bytes.
        message = CustomModules.getUtility().append(
                new byte[][] { {(byte) 0x03, CustomModules.getUtility().intToBytes(message.length, 1)[0]}, message});
        int capacity = getNdefCapacity(cardType);
        // The size check counts the two header bytes, so a message of capacity - 1 bytes already
        // fails.
        UltralightHelper.checkMessageSize(message.length, capacity);
        int offset = 0;
        int blockNo = 0;

        // The 0xFE terminator is appended only when there is room, so a TLV that exactly fills the
        // capacity goes out without one.
        if(message.length < capacity) {
            message = CustomModules.getUtility().append(new byte[][] {message, {(byte) 0xFE}});
        }

        // Checks the padded length, terminator included, against the capacity again before any
        // page is written.
        UltralightHelper.checkPaddedSize(message.length, capacity);

        // Writes whole 4-byte pages from firstDataPage. BLOCK_SIZE / 4 is 4. Continuing the
        // example, 13 bytes (12 + terminator) write pages 4, 5 and 6 here.
        for (int blockNum = 0; blockNum < (message.length / 4); blockNum++) {
            writePage(firstDataPage + blockNo++,
                    Arrays.copyOfRange(message, offset, offset + BLOCK_SIZE / 4));
            offset = offset + BLOCK_SIZE / 4;
        }
        // The leftover bytes go into one more page. copyOfRange pads past the end with zeros, so
        // the single leftover 0xFE becomes FE 00 00 00 on page 7. blockNo already points past the
        // last full page.
        if ((message.length % 0x04) > 0) {
            byte[] plain = Arrays.copyOfRange(message, message.length - (message.length % 0x04), message.length);
            writePage(blockNo++ + firstDataPage, Arrays.copyOfRange(plain, 0x00, 0x04));
        }
    }

    @Override
    public INdefMessage readNDEF() {

        if(cardType == CardType.Ultralight) {
            AnalyticsTracker.getInstance().sendEvent(decodeString(
                    65 - Long.compare(android.os.Process.getElapsedCpuTime(), 0L),
                    (ViewConfiguration.getKeyRepeatDelay() >> 16) + 1785,
                    (char) (-1 - TextUtils.lastIndexOf("", '0', 0))).intern());
        } else if(cardType == CardType.UltralightC) {
            AnalyticsTracker.getInstance().sendEvent(decodeString(66 - (KeyEvent.getMaxKeyCode() >> 16),
                    Color.blue(0) + 1849,
                    (char) (11956 - (ViewConfiguration.getKeyRepeatDelay() >> 16))).intern());
        } else if((cardType == CardType.UltralightEV1_11 || cardType == CardType.UltralightEV1_21)) {
            AnalyticsTracker.getInstance().sendEvent(decodeString(Color.green(0) + 68,
                    1915 - KeyEvent.getDeadChar(0, 0),
                    (char) (27272 - TextUtils.getCapsMode("", 0, 0))).intern());
        }
        return readNdefMessage();
    }

    private INdefMessage readNdefMessage() {
        byte[] rawData = null;
        byte[] buff = null;
        int length = 0;
        int blockNum = 0;

        buff = readRaw(firstDataPage);
        // The first byte at firstDataPage must be the NDEF TLV tag 0x03. Anything else, including
        // an empty container, throws UsageException.
        if(buff[0x00] != (byte) 0x03) {
            float pointLength = PointF.length(0.0F, 0.0F);
            throw new UsageException(decodeString(55 - View.combineMeasuredStates(0, 0),
                    Long.compare(android.os.Process.getElapsedCpuTime(), 0L) + 1982,
                    (char) (40596 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1))).intern());
        }
        // The length is the single byte after the tag, so only one-byte TLV lengths are read.
        length = (CustomModules.getUtility().bytesToInt(new byte[] { buff[0x01] }));
        int ndefLen = (length + 2);
        // ndefLen counts the two header bytes. Each read is taken as BLOCK_SIZE bytes, four pages
        // apart. For length 20, ndefLen is 22, so one read at page 4 and, for the remainder 6, a
        // second read at page 8.
        while (blockNum < (ndefLen / BLOCK_SIZE)) {
            rawData = CustomModules.getUtility().append(new byte[][] {rawData, readRaw(getFirstPage() + (blockNum << 2))});
            blockNum++;
        }
        if (ndefLen % BLOCK_SIZE > 0) {
            rawData = CustomModules.getUtility().append(new byte[][] {rawData, readRaw(getFirstPage() + (blockNum << 2))});
        }
        // Drops the tag and length bytes and any bytes beyond the TLV. In the example, indices 2
        // to 21 yield the 20 message bytes.
        rawData = Arrays.copyOfRange(rawData, 0x02, (ndefLen));
        return new NdefMessageWrapper(rawData);
    }

    @Override
    public IUltralight.CardDetails getCardDetails() {
        // The vendor id is always 4. The card name comes from cardType rather than from the tag.
        IUltralight.CardDetails cd = new IUltralight.CardDetails();
        cd.cardName = cardType.getTagName();
        cd.vendorId = 4;
        ProtocolDetails info = getReader().getProtocolDetails();
        // Protocol fields are copied only when the reader has details; otherwise they stay at
        // CardDetails defaults.
        if (info != null) {
            cd.uid = info.uid;
            cd.atqa = info.atqa;
            cd.sak = info.sak;
            cd.maxTransceiveLength = info.maxTransceiveLength;
        }
        // These getters log at DEBUG level and return the constructor's values. freeMemory is set
        // to userMemory, not to the space left after any stored data.
        cd.deliveryType = getDeliveryType();
        cd.totalMemory = getTotalMemory();
        cd.freeMemory = getUserMemory();
        return cd;
    }

    @Override
    public void format() {
        // Formatting only zeroes the unlocked data pages through clear. It writes no capability
        // container; formatT2T does that.
        clear();
    }

    private void writeWithVerify(int pageno, byte[] data) {
        float friction = ViewConfiguration.getScrollFriction();
        customModules.getLogger().log(ILogger.LogLevel.DEBUG,
                decodeString(11 - (friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1),
                        31 - Long.compare(ExpandableListView.getPackedPositionForGroup(0), 0L),
                        (char) (ViewConfiguration.getEdgeSlop() >> 16)).intern(),
                decodeString(31 - Gravity.getAbsoluteGravity(0, 0),
                        2038 - ExpandableListView.getPackedPositionGroup(0L),
                        (char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 15673)).intern() + pageno
                        + decodeString(View.getDefaultSize(0, 0) + 6, 2069 - View.resolveSizeAndState(0, 0, 0),
                        (char) ((friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1) + 47546)).intern()
                        + CustomModules.getUtility().dumpBytes(data));
        if (isRestrictedPage(pageno) || data.length != 0x10) {
            throw new UsageException(decodeString(Long.compare(ViewConfiguration.getGlobalActionKeyTimeout(), 0L) + 18,
                    Long.compare(SystemClock.uptimeMillis(), 0L) + 73,
                    (char) (TextUtils.indexOf("", "", 0, 0) + 58803)).intern());
        } else {
            byte[] blockdata = { data[0], data[1], data[2], data[3] };
            byte page = (byte) pageno;
            writePage(page, blockdata);
            writePage(page + 1, new byte[] {});
            writePage(page + 2, new byte[] {});
            writePage(page + 3, new byte[] {});
        }
    }

    private int getRangeStart() {
        customModules.getLogger().log(ILogger.LogLevel.DEBUG,
                decodeString(9 - MotionEvent.axisFromString(""), 31 - (KeyEvent.getMaxKeyCode() >> 16),
                        (char) (ImageFormat.getBitsPerPixel(0) + 1)).intern(),
                decodeString(24 - ImageFormat.getBitsPerPixel(0), 2075 - View.getDefaultSize(0, 0),
                        (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern() + rangeStart);
        return rangeStart;
    }

    private int getRangeEnd() {
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        customModules.getLogger().log(ILogger.LogLevel.DEBUG,
                decodeString(View.getDefaultSize(0, 0) + 10, 32 - Long.compare(SystemClock.elapsedRealtime(), 0L),
                        (char) Color.argb(0, 0, 0, 0)).intern(),
                decodeString(TextUtils.getOffsetAfter("", 0) + 24,
                        (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 2100,
                        (char) View.MeasureSpec.makeMeasureSpec(0, 0)).intern() + rangeEnd);
        return rangeEnd;
    }

    private int getLowPage() {
        float complexValue = TypedValue.complexToFloat(0);
        float maxVolume = AudioTrack.getMaxVolume();
        customModules.getLogger().log(ILogger.LogLevel.DEBUG,
                decodeString(KeyEvent.keyCodeFromString("") + 10, 30 - TextUtils.indexOf("", '0', 0),
                        (char) (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1)).intern(),
                decodeString(25 - KeyEvent.normalizeMetaState(0), 2124 - (ViewConfiguration.getScrollBarSize() >> 8),
                        (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 60943)).intern() + lowPage);
        return lowPage;
    }

    private int getLastPage() {
        customModules.getLogger().log(ILogger.LogLevel.DEBUG,
                decodeString(TextUtils.getOffsetAfter("", 0) + 10,
                        32 - Long.compare(ViewConfiguration.getGlobalActionKeyTimeout(), 0L),
                        (char) TextUtils.getOffsetBefore("", 0)).intern(),
                decodeString((android.os.Process.myTid() >> 22) + 24, 2149 - TextUtils.indexOf("", ""),
                        (char) (Long.compare(SystemClock.currentThreadTimeMillis(), -1L) + 36843)).intern() + highPage);
        return highPage;
    }

    private int getFirstPage() {
        float friction = ViewConfiguration.getScrollFriction();
        customModules.getLogger().log(ILogger.LogLevel.DEBUG,
                decodeString(11 - Long.compare(ViewConfiguration.getGlobalActionKeyTimeout(), 0L),
                        32 - (friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1),
                        (char) View.MeasureSpec.getMode(0)).intern(),
                decodeString(28 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                        (ViewConfiguration.getScrollDefaultDelay() >> 16) + 2173,
                        (char) (Gravity.getAbsoluteGravity(0, 0) + 51885)).intern() + firstDataPage);
        return firstDataPage;
    }

    private int getPageLimit() {
        float complexValue = TypedValue.complexToFloat(0);
        customModules.getLogger().log(ILogger.LogLevel.DEBUG,
                decodeString(10 - View.MeasureSpec.getSize(0), (ViewConfiguration.getJumpTapTimeout() >> 16) + 31,
                        (char) ExpandableListView.getPackedPositionGroup(0L)).intern(),
                decodeString((complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1) + 27,
                        (ViewConfiguration.getPressedStateDuration() >> 16) + 2201,
                        (char) (48 - AndroidCharacter.getMirror('0'))).intern() + pageLimit);
        return pageLimit;
    }

    boolean isOutOfRange(int page) {
        customModules.getLogger().log(ILogger.LogLevel.DEBUG,
                decodeString(10 - View.combineMeasuredStates(0, 0), 31 - (ViewConfiguration.getLongPressTimeout() >> 16),
                        (char) (TextUtils.indexOf("", '0') + 1)).intern(),
                decodeString((KeyEvent.getMaxKeyCode() >> 16) + 44, 2228 - TextUtils.getOffsetAfter("", 0),
                        (char) (Long.compare(android.os.Process.getElapsedCpuTime(), 0L) + 60344)).intern() + page);
        // Any page that checkRange rejects for rangeStart..rangeEnd counts as out of range.
        // readRaw is the only caller here.
        if (!CustomModules.getUtility().checkRange(rangeStart, rangeEnd, page)) {
            return true;
        }
        return false;
    }

    boolean isRestrictedPage(int page) {
        customModules.getLogger().log(ILogger.LogLevel.DEBUG,
                decodeString(10 - ExpandableListView.getPackedPositionGroup(0L),
                        31 - (ViewConfiguration.getScrollBarSize() >> 8),
                        (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern(),
                decodeString((ViewConfiguration.getJumpTapTimeout() >> 16) + 44,
                        (ViewConfiguration.getWindowTouchSlop() >> 8) + 2272,
                        (char) (23636 - (ViewConfiguration.getWindowTouchSlop() >> 8))).intern() + page);
        // The inverse of checkRange over lowPage..highPage. writePage and the lock queries rely on
        // it to refuse pages 0 and 1.
        if (CustomModules.getUtility().checkRange(lowPage, highPage, page)) {
            return false;
        }
        return true;
    }

    private void checkPageIndex(int pageIndex) {
        // An explicit inclusive comparison, so lowPage and highPage themselves pass. The message
        // is formatted with lowPage, highPage, firstDataPage and pageLimit.
        if ((pageIndex < lowPage) || (pageIndex > highPage)) {
            throw new UsageException(String.format(Locale.ENGLISH,
                    decodeString(101 - (android.os.Process.myTid() >> 22), -16774900 - Color.rgb(0, 0, 0),
                            (char) (TextUtils.indexOf("", "", 0, 0) + 17904)).intern(),
                    lowPage, highPage, firstDataPage, pageLimit));
        }

    }

    void writeBlock(int blockNumber, byte[] buff) {
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        customModules.getLogger().log(ILogger.LogLevel.DEBUG,
                decodeString(Long.compare(SystemClock.uptimeMillis(), 0L) + 9,
                        Long.compare(ExpandableListView.getPackedPositionForGroup(0), 0L) + 31,
                        (char) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1)).intern(),
                decodeString(27 - ExpandableListView.getPackedPositionGroup(0L),
                        2418 - Long.compare(ViewConfiguration.getGlobalActionKeyTimeout(), 0L),
                        (char) (Color.alpha(0) + 9104)).intern() + blockNumber
                        + decodeString(KeyEvent.getDeadChar(0, 0) + 6,
                        2069 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                        (char) (47546 - TextUtils.lastIndexOf("", '0', 0, 0))).intern()
                        + CustomModules.getUtility().dumpBytes(buff));
        // Checks the page range first, then requires exactly 4 bytes. Either failure throws
        // UsageException before the tag is touched.
        checkPageIndex(blockNumber);
        if (buff.length == 0x04) {
            float complexValue = TypedValue.complexToFloat(0);
            customModules.getLogger().log(ILogger.LogLevel.DEBUG,
                    decodeString(10 - (android.os.Process.myPid() >> 22),
                            (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1) + 31,
                            (char) (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1)).intern(),
                    decodeString(33 - (ViewConfiguration.getTouchSlop() >> 8),
                            (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 2444,
                            (char) (62412 - Color.argb(0, 0, 0, 0))).intern()
                            + CustomModules.getUtility().dumpBytes(buff));
            byte page = (byte) blockNumber;
            customModules.getTransceive().apduExchange(
                    CustomModules.getUtility().append(WRITE_COMMAND, page, new byte[][] {buff}));
            // Reads the same page straight after writing and keeps the first four bytes, so the
            // comparison below checks exactly the page that was written.
            byte[] readBack = Arrays.copyOfRange(customModules.getTransceive().apduExchange(CustomModules.getUtility().append(READ_COMMAND, page)), 0, 4);
            customModules.getLogger().log(ILogger.LogLevel.DEBUG,
                    decodeString(10 - Color.argb(0, 0, 0, 0), 30 - MotionEvent.axisFromString(""),
                            (char) (Color.rgb(0, 0, 0) + 16777216)).intern(),
                    decodeString(35 - TextUtils.getOffsetAfter("", 0), 2477 - TextUtils.indexOf("", "", 0),
                            (char) (ViewConfiguration.getScrollBarSize() >> 8)).intern()
                            + CustomModules.getUtility().dumpBytes(readBack));
            // A match only logs. A mismatch throws NxpNfcLibException, and the caller's cache
            // update is then skipped.
            if (Arrays.equals(buff, readBack)) {
                float pointLength = PointF.length(0.0F, 0.0F);
                customModules.getLogger().log(ILogger.LogLevel.DEBUG,
                        decodeString(11 - Long.compare(SystemClock.uptimeMillis(), 0L),
                                (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 31,
                                (char) (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1)).intern(),
                        decodeString((byte) KeyEvent.getModifierMetaStateMask() + 23,
                                2549 - android.os.Process.getGidForName(""),
                                (char) (Color.rgb(0, 0, 0) + 16777216)).intern());
            } else {
                throw new NxpNfcLibException(decodeString((ViewConfiguration.getLongPressTimeout() >> 16) + 38,
                        2512 - KeyEvent.keyCodeFromString(""),
                        (char) (20340 - (ViewConfiguration.getScrollBarSize() >> 8))).intern());
            }
        } else {
            throw new UsageException(decodeString(29 - View.MeasureSpec.getSize(0),
                    KeyEvent.normalizeMetaState(0) + 1335,
                    (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 9515)).intern());
        }

    }

    /**
     * Fixed NDEF area sizes in bytes for each card type; any other type, including UnknownCard,
     * gives 0. For example, UltralightC gives 0x90 = 144, which formatT2T stores as 18.
     */
    private static int getNdefCapacity(CardType cardType) {
        int capacity = 0;
        if (cardType == CardType.Ultralight) {
            capacity = 0x30;
        } else if (cardType == CardType.UltralightC) {
            capacity = 0x90;
        } else if (cardType == CardType.UltralightEV1_11) {
            capacity = 0x30;
        } else if (cardType == CardType.UltralightEV1_21) {
            capacity = 0x80;
        } else if (cardType == CardType.UltralightNano_40) {
            capacity = 0x28;
        } else if (cardType == CardType.UltralightNano_48) {
            capacity = 0x30;
        } else if (cardType == CardType.MIFAREUltralightAES){
            capacity = 0x90;
        }
        return capacity;
    }

    // Reads pageCount pages starting at fromPage, four pages per read
    private byte[] readPages(int fromPage, int pageCount) {
        // Starts null, so the first append has only the first response to join. With pageCount 0
        // no read happens and null is returned.
        byte[] buff = null;
        customModules.getLogger().log(ILogger.LogLevel.DEBUG,
                decodeString(9 - TextUtils.lastIndexOf("", '0', 0),
                        32 - Long.compare(ViewConfiguration.getZoomControlsTimeout(), 0L),
                        (char) View.MeasureSpec.getMode(0)).intern(),
                decodeString(28 - (ViewConfiguration.getJumpTapTimeout() >> 16), 2620 - AndroidCharacter.getMirror('0'),
                        (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 54079)).intern() + fromPage
                        + decodeString(9 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                        android.os.Process.getGidForName("") + 2601,
                        (char) (ImageFormat.getBitsPerPixel(0) + 1)).intern() + pageCount);
        // One read per four pages, at fromPage, fromPage + 4 and so on. Each response is appended
        // in order.
        for (int blockNum = 0; blockNum < (pageCount / 4); blockNum++) {
            buff = CustomModules.getUtility().append(new byte[][] {buff, read((blockNum << 2) + fromPage)});
        }
        // A partial group still costs a full read at the next four-page boundary. pageCount / 4 <<
        // 2 parses as (pageCount / 4) << 2.
        if ((pageCount % 4) > 0) {
            buff = CustomModules.getUtility().append(new byte[][] { buff, read(fromPage + (pageCount / 4 << 2)) });
        }
        customModules.getLogger().log(ILogger.LogLevel.DEBUG,
                decodeString((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 10,
                        31 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                        (char) (-1 - (byte) KeyEvent.getModifierMetaStateMask())).intern(),
                decodeString(View.MeasureSpec.makeMeasureSpec(0, 0) + 17, 2609 - View.MeasureSpec.getMode(0),
                        (char) (25042 - (ViewConfiguration.getLongPressTimeout() >> 16))).intern()
                        + CustomModules.getUtility().dumpBytes(buff));
        return buff;
    }

    @Override
    public void lockBlockingOfAllStaticPagesAndCCPage() {
        byte[] data = null;
        byte[] currentData = null;

        // Reads page 2 from the tag, not from pageCache, and ORs 0x07 into byte 2. Those are the
        // same three bits blockStaticLocking sets one at a time for blocks 3, 4 to 9 and 10 to 15.
        currentData = readRaw(0x02);
        data = Arrays.copyOfRange(currentData, 0, currentData.length);
        data[0x02] = (byte) (data[0x02] | 0x07);
        writeBlock(0x02, Arrays.copyOfRange(data, 0x00, 0x04));
    }

    @Override
    public void makeCardReadOnly() {
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        customModules.getLogger().log(ILogger.LogLevel.DEBUG,
                decodeString(10 - Color.argb(0, 0, 0, 0), (ViewConfiguration.getFadingEdgeLength() >> 16) + 31,
                        (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern(),
                decodeString(24 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L),
                        Long.compare(SystemClock.currentThreadTimeMillis(), -1L) + 2663,
                        (char) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1)).intern());
        // Fills the cache from the tag when nothing is cached. Otherwise the bits are ORed into
        // the cached copy.
        if (pageCache == null) {
            pageCache = readRaw(0x02);
        }
        byte[] buff = Arrays.copyOfRange(pageCache, 0, pageCache.length);
        // Using the bit mapping from isPageLocked, 0xF8 sets the lock bits for pages 3 to 7 in
        // byte 2, and 0xFF sets those for pages 8 to 15 in byte 3. Bits already set stay set.
        buff[0x02] = (byte) (buff[0x02] | 0xf8);
        buff[0x03] = (byte) (buff[0x03] | 0xff);
        writeBlock(0x02, Arrays.copyOfRange(buff, 0x00, 0x04));
        pageCache = buff;
        customModules.getLogger().log(ILogger.LogLevel.DEBUG,
                decodeString(9 - ExpandableListView.getPackedPositionChild(0L),
                        31 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                        (char) Long.compare(ExpandableListView.getPackedPositionForGroup(0), 0L)).intern(),
                decodeString(30 - View.resolveSize(0, 0), 2687 - View.resolveSizeAndState(0, 0, 0),
                        (char) (Color.red(0) + 9268)).intern());
    }

    @Override
    public void disableLockingAndConfiguration() {
        // Only sets the three block-locking bits of byte 2 of page 2.
        lockBlockingOfAllStaticPagesAndCCPage();
    }

    @Override
    public String getDeliveryType() {
        // Returns the name decoded in the constructor; no tag read happens.
        return tagName;
    }

    @Override
    public CardType getType() {
        // Returns the type set at construction.
        return cardType;
    }

    @Override
    public byte[] getManufacturerUID() {
        customModules.getLogger().log(ILogger.LogLevel.DEBUG,
                decodeString(10 - TextUtils.getOffsetBefore("", 0), 31 - View.getDefaultSize(0, 0),
                        (char) TextUtils.getTrimmedLength("")).intern(),
                decodeString((KeyEvent.getMaxKeyCode() >> 16) + 19, 2717 - TextUtils.indexOf("", ""),
                        (char) (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern());
        // Reads page 0. When the response is longer than 8 bytes, it returns bytes 0 to 2 joined
        // with bytes 4 to 7, a 7-byte value that skips index 3.
        byte[] data = readRaw(0x00);
        if (data != null && data.length > 0x08) {
            return CustomModules.getUtility().append(new byte[][] {Arrays.copyOfRange(data, 0x00, 0x03), Arrays.copyOfRange(data, 0x04, 0x08)});
        }
        float pointLength = PointF.length(0.0F, 0.0F);
        float friction = ViewConfiguration.getScrollFriction();
        customModules.getLogger().log(ILogger.LogLevel.DEBUG,
                decodeString((ViewConfiguration.getPressedStateDuration() >> 16) + 10,
                        (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 31,
                        (char) ((friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1) - 1)).intern(),
                decodeString(TextUtils.lastIndexOf("", '0', 0, 0) + 29, TextUtils.getOffsetBefore("", 0) + 2736,
                        (char) Gravity.getAbsoluteGravity(0, 0)).intern()
                        + CustomModules.getUtility().dumpBytes(data));
        // A response of 8 bytes or fewer, or null, is logged and returned as received.
        return data;
    }

    // Decodes length characters of the string table starting at offset
    private static String decodeString(int length, int offset, char key) {
        // Each character is the table entry at offset + i XORed with a fixed constant, with i
        // times the constant XORed with stringKey, and with key, then cut to 16 bits. The same
        // offset and length always give the same text.
        IndexHolder holder = new IndexHolder();
        long[] values = new long[length];
        holder.index = 0;
        while (holder.index < length) {
            values[holder.index] = (char) (int) (stringData[holder.index + offset] ^ 0xa616c08ee57f916bL)
                    ^ holder.index * (0xa616c08ee57f916bL ^ stringKey) ^ key;
            holder.index++;
        }
        char[] chars = new char[length];
        holder.index = 0;
        while (holder.index < length) {
            chars[holder.index] = (char) (int) values[holder.index];
            holder.index++;
        }
        return new String(chars);
    }

    static void loadStrings() {
        try {
            // Fills a 2764-character table by reading the literal's ISO-8859-1 bytes as big-endian
            // char pairs, which is ByteBuffer's default order.
            char[] table = new char[2764];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 2764);
            stringData = table;
            stringKey = 1827131527983939023L;
        } catch (Throwable thrown) {
            // Any failure, checked or not, is rethrown unchanged from the static initializer, so
            // loading the class fails.
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable propagates
        // without a throws clause. The RuntimeException return type lets callers write throw
        // sneakyThrow(t).
        throw (T) thrown;
    }
}
