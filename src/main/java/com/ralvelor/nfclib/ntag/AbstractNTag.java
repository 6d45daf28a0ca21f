/*
 * Drives an NFC Type 2 tag through a CustomModules bundle: sendCommand and readVersion pass raw
 * frames to the transceive module, log both directions and turn one-byte replies listed in
 * errorMessages into PICCException. Page reads (readPage, READ 0x30) and writes (writePage, WRITE
 * 0xA2; writeCompatibility, 0xA0) first check page numbers against the layout fields
 * firstValidPage, userPageLimit and lastPage. The lock methods share lockPageCache, a 16-byte copy
 * read starting at page 2, so a bit set by one call is seen by later calls on the same object
 * without another read. NDEF reading and writing check the capability container on page 3 through
 * readChecked and then work on the TLV starting at firstUserPage. Log tags and messages are built
 * at run time by decodeString from the static cipherTable filled in the static initializer, and
 * the static counters flowIndex and flowCounter are stepped modulo 128 across calls, their parity
 * choosing between some branches.
 */
package com.ralvelor.nfclib.ntag;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IReader;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import android.graphics.PointF;
import android.text.AndroidCharacter;
import android.util.TypedValue;
import com.ralvelor.nfclib.analytics.AnalyticsTracker;
import java.util.Arrays;
import com.ralvelor.nfclib.ndef.INdefMessage;
import com.ralvelor.nfclib.ndef.NdefMessageWrapper;
import com.ralvelor.nfclib.interfaces.IUtility;
import com.decoder.state.IndexHolder;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

public abstract class AbstractNTag implements INTag {
    /**
     * decodeCount and decodeToggle are stepped modulo 128 on each loop pass in decodeString; the
     * characters it produces do not depend on them.
     */
    private static int decodeCount;
    private static int decodeToggle = 1;
    private static final String CARD_TYPE_TEXT = null;
    private static final String MODULES_TEXT = null;
    private static final String COMMANDS_TEXT = null;
    private static final String STATUS_TYPE_TEXT = null;
    /**
     * 96 is 0x60, the same single byte that readVersion puts in its command frame.
     */
    private static final byte VERSION_COMMAND = 96;
    private static final String READER_TEXT = null;
    private static final byte ERROR_CODE_THREE = 3;
    private static final byte deviceType = 7;
    /**
     * flowCounter and flowIndex are static, so every instance and thread shares them; methods set
     * one from the other plus a constant, modulo 128, and some branch on the parity of that step.
     */
    private static int flowCounter;
    /**
     * Character table read by decodeString; it is filled once by initCipherTable in the static
     * initializer, so every decodeString call, including those that build errorMessages, depends
     * on that having run first.
     */
    private static char[] cipherTable;
    /**
     * -96 is the signed byte 0xA0, the first byte of the frame writeCompatibility sends.
     */
    private static final byte COMMAND_A0 = -96;
    private static final byte ERROR_CODE_FIVE = 5;
    private static final String DETAIL_TEXT;
    private static final String MATCH_TEXT;
    private static final String LOOKUP_TEXT;
    private static final String CRYPTO_TEXT;
    /**
     * Mixed into each decoded character together with that character's position in the output;
     * assigned in initCipherTable next to the table itself.
     */
    private static long cipherKey;
    private static final String LOGGER_TEXT;
    private static final byte ERROR_CODE_FOUR = 4;
    private static String cipherSource;
    private static byte cipherOffset;
    private static final int isoDepType = 8;
    /**
     * 10 is 0x0A. It is one of the errorMessages keys, yet sendCommand and readVersion both leave
     * a one-byte reply of 10 off the error path, so it passes back to the caller as a normal
     * reply.
     */
    private static final byte ACK_CODE = 10;
    private static final String TRANSCEIVE_TEXT;
    private static final String UTILITY_TEXT;
    private static byte cipherShift;
    private static final byte cardError = 0;
    private static final int DOUBLE_SIZE = 2;
    private static final String AUTHENTICATE_TEXT;
    private static final String SELECT_TEXT;
    private static final int SINGLE_SIZE = 1;
    private static final String CRYPTO_SETUP_TEXT;
    private static final byte cardStatus = 1;
    private static final String TRANSCEIVE_SETUP_TEXT;
    private static final String UTILITY_SETUP_TEXT;
    // Error messages for one-byte tag responses, keyed by response code.
    private static final Map<Byte, String> errorMessages;
    private static int flowIndex;
    int configLevel;
    int configState;
    /**
     * Selects the analytics event sent by read, readNDEF and writeNDEF, and the byte slices
     * getManufacturerUID returns; it defaults to NTag203X until changed.
     */
    CardType cardType = CardType.NTag203X;
    int pageOffset = 0;
    int exchangeCount = 0;
    /**
     * firstUserPage and lastUserPage bound the user data area: writeNdefBytes and readNdefFromTag
     * start at firstUserPage, while clear and clearUserPages walk from firstUserPage up to
     * lastUserPage inclusive.
     */
    int firstUserPage = 0;
    int lastUserPage = 0;
    /**
     * Inclusive upper bound for both validatePage and validateUserPage; with the defaults,
     * validateUserPage accepts only page 0, since userPageLimit is also 0.
     */
    int lastPage = 0;
    /**
     * Lower bound for validateUserPage, which readPage calls; the default 0 lets readPage reach
     * page 0 for getManufacturerUID and pages 2 and 3 for the lock and CC checks.
     */
    int userPageLimit = 0;
    /**
     * Lower bound for validatePage, which writePage and writeCompatibility call; with the default
     * 2, pages 0 and 1 can never be written through those methods.
     */
    int firstValidPage = 2;
    private final int transceiveLimit;
    String getFileId;
    private final int type;
    private boolean modulesSupported;
    byte[] descriptionBytes;
    /**
     * Copy of a 16-byte READ reply (four pages) holding the static lock bytes at indexes 2 and 3.
     * It is filled lazily by the lock methods and, after each successful lock write, replaced by
     * the updated copy, so later lock calls on this object do not read the tag again.
     */
    private byte[] lockPageCache;
    byte[] values;
    /**
     * Source of the logger and the transceive module; every exchange with the tag and every log
     * line in this class goes through it.
     */
    final CustomModules customModules;

    static {
        // Runs once when the class loads: it sets the counters and cipher fields, fills
        // cipherTable through initCipherTable and only then builds errorMessages, whose texts come
        // from decodeString.
        flowIndex = 1;
        DETAIL_TEXT = null;
        MATCH_TEXT = null;
        LOOKUP_TEXT = null;
        CRYPTO_TEXT = null;
        LOGGER_TEXT = null;
        cipherOffset = -94;
        TRANSCEIVE_TEXT = null;
        UTILITY_TEXT = null;
        cipherShift = 48;
        AUTHENTICATE_TEXT = null;
        SELECT_TEXT = null;
        CRYPTO_SETUP_TEXT = null;
        TRANSCEIVE_SETUP_TEXT = null;
        UTILITY_SETUP_TEXT = null;
        // Must stay ahead of the errorMessages entries below, because each of their decodeString
        // calls reads cipherTable.
        initCipherTable();
        // The results of these platform calls are discarded; none of them assigns to a field of
        // this class.
        AudioTrack.getMaxVolume();
        ViewConfiguration.getMaximumDrawingCacheSize();
        ViewConfiguration.getLongPressTimeout();
        AudioTrack.getMaxVolume();
        KeyEvent.normalizeMetaState(0);
        ViewConfiguration.getScrollDefaultDelay();
        KeyEvent.getModifierMetaStateMask();
        TextUtils.indexOf("", "", 0, 0);
        ViewConfiguration.getJumpTapTimeout();
        ViewConfiguration.getScrollFriction();
        ViewConfiguration.getFadingEdgeLength();
        TextUtils.getCapsMode("", 0, 0);
        Color.rgb(0, 0, 0);
        Gravity.getAbsoluteGravity(0, 0);
        KeyEvent.getModifierMetaStateMask();
        ViewConfiguration.getJumpTapTimeout();
        android.os.Process.getThreadPriority(0);
        android.os.Process.getElapsedCpuTime();
        TextUtils.getCapsMode("", 0, 0);
        AudioTrack.getMaxVolume();
        ViewConfiguration.getLongPressTimeout();
        ViewConfiguration.getZoomControlsTimeout();
        ViewConfiguration.getScrollBarSize();
        View.resolveSize(0, 0);
        KeyEvent.getDeadChar(0, 0);
        TextUtils.indexOf("", "", 0);
        AudioTrack.getMaxVolume();
        ViewConfiguration.getZoomControlsTimeout();
        SystemClock.currentThreadTimeMillis();
        ExpandableListView.getPackedPositionForGroup(0);
        TextUtils.lastIndexOf("", '0');
        ExpandableListView.getPackedPositionGroup(0L);
        android.os.Process.getThreadPriority(0);
        SystemClock.uptimeMillis();
        MotionEvent.axisFromString("");
        TextUtils.lastIndexOf("", '0', 0, 0);
        ExpandableListView.getPackedPositionForChild(0, 0);
        TextUtils.indexOf("", '0');
        TextUtils.indexOf("", '0', 0);
        View.getDefaultSize(0, 0);
        Color.argb(0, 0, 0, 0);
        ExpandableListView.getPackedPositionForChild(0, 0);
        TextUtils.lastIndexOf("", '0');
        View.combineMeasuredStates(0, 0);
        ViewConfiguration.getScrollFriction();
        Color.alpha(0);
        ViewConfiguration.getScrollFriction();
        Color.rgb(0, 0, 0);
        KeyEvent.getDeadChar(0, 0);
        Color.red(0);
        AudioTrack.getMinVolume();
        View.combineMeasuredStates(0, 0);
        android.os.Process.getThreadPriority(0);
        KeyEvent.getMaxKeyCode();
        // The keys are 10, 1, 0, 5, 3, 4 and 7. Any one-byte reply outside this set is never
        // treated as an error by sendCommand or readVersion.
        errorMessages = new HashMap<>();
        // Each entry follows the same pattern: a key byte, then a length, a table offset and a
        // seed for decodeString, with the decoded text stored under the key.
        Byte code10 = ACK_CODE;
        int length10 = View.getDefaultSize(0, 0) + 25;
        int offset10 = ExpandableListView.getPackedPositionChild(0L) + 4857;
        char seed10 = (char) (Color.argb(0, 0, 0, 0) + 14678);
        Object[] out10 = new Object[1];
        decodeString(length10, offset10, seed10, out10);
        errorMessages.put(code10, ((String) out10[0]).intern());
        Byte code1 = (byte) 1;
        // Color.argb(0, 0, 0, 0) is 0, so length1 is 26 and decodeString takes 26 table characters
        // starting at offset1.
        int length1 = 26 - Color.argb(0, 0, 0, 0);
        int offset1 = 4881 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        char seed1 = (char) (View.getDefaultSize(0, 0) + 7379);
        Object[] out1 = new Object[1];
        decodeString(length1, offset1, seed1, out1);
        errorMessages.put(code1, ((String) out1[0]).intern());
        Byte code0 = (byte) 0;
        int length0 = 14 - Color.argb(0, 0, 0, 0);
        int offset0 = 4906 - ExpandableListView.getPackedPositionChild(0L);
        char seed0 = (char) (Color.rgb(0, 0, 0) + 16777216);
        Object[] out0 = new Object[1];
        decodeString(length0, offset0, seed0, out0);
        errorMessages.put(code0, ((String) out0[0]).intern());
        Byte code5 = ERROR_CODE_FIVE;
        int length5 = 27 - Color.red(0);
        int offset5 = 4921 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        char seed5 = (char) TextUtils.getOffsetAfter("", 0);
        Object[] out5 = new Object[1];
        decodeString(length5, offset5, seed5, out5);
        errorMessages.put(code5, ((String) out5[0]).intern());
        Byte code3 = ERROR_CODE_THREE;
        long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
        int length3 = 31 - (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1);
        int offset3 = (ViewConfiguration.getFadingEdgeLength() >> 16) + 4948;
        char seed3 = (char) View.MeasureSpec.getMode(0);
        Object[] out3 = new Object[1];
        decodeString(length3, offset3, seed3, out3);
        errorMessages.put(code3, ((String) out3[0]).intern());
        Byte code4 = ERROR_CODE_FOUR;
        int length4 = 47 - android.os.Process.getGidForName("");
        int offset4 = Drawable.resolveOpacity(0, 0) + 4978;
        float scrollFriction = ViewConfiguration.getScrollFriction();
        char seed4 = (char) (61799 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
        Object[] out4 = new Object[1];
        decodeString(length4, offset4, seed4, out4);
        errorMessages.put(code4, ((String) out4[0]).intern());
        Byte code7 = (byte) 7;
        int length7 = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 31;
        int offset7 = TextUtils.indexOf("", "") + 5026;
        char seed7 = (char) (ImageFormat.getBitsPerPixel(0) + 13884);
        Object[] out7 = new Object[1];
        decodeString(length7, offset7, seed7, out7);
        errorMessages.put(code7, ((String) out7[0]).intern());
        int flowStep = flowCounter + 103;
        flowIndex = flowStep % 128;
        int flowParity = flowStep % 2;
    }

    /**
     * Package-private, so only code in this package can create instances; the layout fields keep
     * their declared defaults, which means page checks reject writes until lastPage and the other
     * bounds are changed.
     */
    AbstractNTag(CustomModules modules) {
        transceiveLimit = 3;
        getFileId = "";
        type = 2;
        modulesSupported = false;
        descriptionBytes = null;
        lockPageCache = null;
        values = null;
        this.customModules = modules;
    }

    // Sends a command to the tag, logs both directions and turns one-byte error responses into exceptions.
    final byte[] sendCommand(byte[] command) {
        int unused = 2 % 2;
        // The outgoing frame is logged before the exchange, so it appears in the log even when
        // apduExchange throws.
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.INFO;
        int tagLength = 4 - (ViewConfiguration.getFadingEdgeLength() >> 16);
        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
        int tagOffset = (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 1;
        char tagSeed = (char) (TextUtils.lastIndexOf("", '0', 0) + 60310);
        Object[] tagOut = new Object[1];
        decodeString(tagLength, tagOffset, tagSeed, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        int prefixLength = 22 - TextUtils.lastIndexOf("", '0', 0);
        long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int prefixOffset = 5 - (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1);
        char prefixSeed = (char) TextUtils.getOffsetBefore("", 0);
        Object[] prefixOut = new Object[1];
        decodeString(prefixLength, prefixOffset, prefixSeed, prefixOut);
        logger.log(level, tag,
                builder.append(((String) prefixOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(command)).toString());
        // The reply array returned here is the one logged, checked and returned; an exception
        // thrown by apduExchange is not caught and reaches the caller.
        byte[] response = customModules.getTransceive().apduExchange(command);
        ILogger responseLogger = customModules.getLogger();
        ILogger.LogLevel responseLevel = ILogger.LogLevel.INFO;
        int responseTagLength = (ViewConfiguration.getTapTimeout() >> 16) + 4;
        int responseTagOffset = Gravity.getAbsoluteGravity(0, 0);
        char responseTagSeed = (char) (60309 - TextUtils.getTrimmedLength(""));
        Object[] responseTagOut = new Object[1];
        decodeString(responseTagLength, responseTagOffset, responseTagSeed, responseTagOut);
        String responseTag = ((String) responseTagOut[0]).intern();
        StringBuilder responseBuilder = new StringBuilder();
        int responsePrefixLength = 20 - KeyEvent.getDeadChar(0, 0);
        int responsePrefixOffset = (ViewConfiguration.getScrollBarSize() >> 8) + 27;
        char responsePrefixSeed = (char) View.MeasureSpec.getMode(0);
        Object[] responsePrefixOut = new Object[1];
        decodeString(responsePrefixLength, responsePrefixOffset, responsePrefixSeed, responsePrefixOut);
        responseLogger.log(responseLevel, responseTag,
                responseBuilder.append(((String) responsePrefixOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(response)).toString());
        // Only a single-byte reply is examined; longer replies, such as the 16 bytes of a READ,
        // are returned without any check.
        if (response.length == 1) {
            int flowStep = flowIndex + 85;
            flowCounter = flowStep % 128;
            if ((flowStep % 2 != 0 ? errorMessages.containsKey(Byte.valueOf(response[1]))
                    : errorMessages.containsKey(Byte.valueOf(response[0]))) && response[0] != 10) {
                // Before the PICCException is thrown, a DEBUG line with its own decoded tag and
                // text is written.
                ILogger errorLogger = customModules.getLogger();
                ILogger.LogLevel errorLevel = ILogger.LogLevel.DEBUG;
                int errorTagLength = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 4;
                int errorTagOffset = ViewConfiguration.getDoubleTapTimeout() >> 16;
                char errorTagSeed = (char) (60309 - (ViewConfiguration.getMaximumFlingVelocity() >> 16));
                Object[] errorTagOut = new Object[1];
                decodeString(errorTagLength, errorTagOffset, errorTagSeed, errorTagOut);
                String errorTag = ((String) errorTagOut[0]).intern();
                int errorTextLength = 42 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                int errorTextOffset = 47 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                char errorTextSeed = (char) (View.resolveSize(0, 0) + 17820);
                Object[] errorTextOut = new Object[1];
                decodeString(errorTextLength, errorTextOffset, errorTextSeed, errorTextOut);
                errorLogger.log(errorLevel, errorTag, ((String) errorTextOut[0]).intern());
                // The exception message is only the mapped text; unlike readVersion, the response
                // code is not appended.
                throw new PICCException(errorMessages.get(Byte.valueOf(response[0])));
            }
        }
        int flowStep = flowCounter + 57;
        flowIndex = flowStep % 128;
        int flowParity = flowStep % 2;
        // Returns the same array the transceive module produced, not a copy.
        return response;
    }

    /**
     * Returns the reader kept by the transceive module; getUID reads the uid from the protocol
     * details of this reader.
     */
    @Override
    public IReader getReader() {
        int unused = 2 % 2;
        int flowStep = flowIndex + 59;
        flowCounter = flowStep % 128;
        int flowParity = flowStep % 2;
        IReader reader = customModules.getTransceive().getReader();
        if (flowParity != 0) {
            int trap = 42 / 0;
        }
        int nextStep = flowIndex + 5;
        flowCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return reader;
    }

    // Sends the one-byte command 0x60 through the given modules and checks the response.
    static byte[] readVersion(CustomModules modules) {
        int unused = 2 % 2;
        // Static and driven by the modules argument, so it can be called without an AbstractNTag
        // instance, for example before the tag type is known.
        byte[] command = {96};
        ILogger logger = modules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.INFO;
        int tagLength = View.resolveSizeAndState(0, 0, 0) + 4;
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int tagOffset = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1;
        char tagSeed = (char) (KeyEvent.normalizeMetaState(0) + 60309);
        Object[] tagOut = new Object[1];
        decodeString(tagLength, tagOffset, tagSeed, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        int prefixLength = 23 - TextUtils.indexOf("", "", 0);
        int prefixOffset = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 4;
        char prefixSeed = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        Object[] prefixOut = new Object[1];
        decodeString(prefixLength, prefixOffset, prefixSeed, prefixOut);
        logger.log(level, tag,
                builder.append(((String) prefixOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(command)).toString());
        // Same logging and exchange pattern as sendCommand, but all calls go through the modules
        // parameter rather than a field.
        byte[] response = modules.getTransceive().apduExchange(command);
        ILogger responseLogger = modules.getLogger();
        ILogger.LogLevel responseLevel = ILogger.LogLevel.INFO;
        int responseTagLength = 3 - TextUtils.lastIndexOf("", '0', 0);
        int responseTagOffset = -1 - (byte) KeyEvent.getModifierMetaStateMask();
        char responseTagSeed = (char) (60309 - (ViewConfiguration.getWindowTouchSlop() >> 8));
        Object[] responseTagOut = new Object[1];
        decodeString(responseTagLength, responseTagOffset, responseTagSeed, responseTagOut);
        String responseTag = ((String) responseTagOut[0]).intern();
        StringBuilder responseBuilder = new StringBuilder();
        int responsePrefixLength = (android.os.Process.myTid() >> 22) + 20;
        int responsePrefixOffset = 27 - Color.alpha(0);
        char responsePrefixSeed = (char) Color.green(0);
        Object[] responsePrefixOut = new Object[1];
        decodeString(responsePrefixLength, responsePrefixOffset, responsePrefixSeed, responsePrefixOut);
        responseLogger.log(responseLevel, responseTag,
                responseBuilder.append(((String) responsePrefixOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(response)).toString());
        // As in sendCommand, only a one-byte reply whose value is a key in errorMessages can
        // raise; any other reply is logged and returned.
        if (response.length == 1) {
            Map<Byte, String> messages = AbstractNTag.errorMessages;
            if (messages.containsKey(response[0])) {
                int flowStep = flowIndex + 93;
                flowCounter = flowStep % 128;
                if (flowStep % 2 != 0 ? response[0] != 89 : response[0] != 10) {
                    // The message is the mapped text followed by the reply code in decimal; for a
                    // reply of 4 it is the text stored under key 4 followed by "4".
                    throw new PICCException(new StringBuilder().append(messages.get(Byte.valueOf(response[0])))
                            .append(response[0]).toString());
                }
            }
        }
        int flowStep = flowCounter + 5;
        flowIndex = flowStep % 128;
        int flowParity = flowStep % 2;
        return response;
    }

    // Throws unless the page lies between firstValidPage and lastPage.
    final void validatePage(int page) {
        int unused = 2 % 2;
        // Both bounds are inclusive. With the defaults firstValidPage 2 and lastPage 0, no page can pass
        // until lastPage is raised to at least 2.
        if (page <= lastPage) {
            int flowBase = flowCounter;
            int flowStep = flowBase + 29;
            flowIndex = flowStep % 128;
            int flowParity = flowStep % 2;
            // Reached only when page <= lastPage; both bounds must hold, so a page below
            // firstValidPage also falls through to the exception below.
            if (page >= firstValidPage) {
                flowBase += 109;
                flowIndex = flowBase % 128;
                int nextParity = flowBase % 2;
                return;
            }
        }
        // Out-of-range pages build their message with Locale.ENGLISH, so the numbers are formatted
        // the same way on every device locale.
        Locale locale = Locale.ENGLISH;
        int formatLength = ImageFormat.getBitsPerPixel(0) + 103;
        int formatOffset = MotionEvent.axisFromString("") + 90;
        char formatSeed = (char) (View.MeasureSpec.getSize(0) + 3101);
        Object[] formatOut = new Object[1];
        decodeString(formatLength, formatOffset, formatSeed, formatOut);
        // The four values go in the order firstValidPage, lastPage, firstUserPage, lastUserPage, and the
        // format text must consume them in that order.
        String message = String.format(locale, ((String) formatOut[0]).intern(), Integer.valueOf(firstValidPage), Integer.valueOf(lastPage),
                Integer.valueOf(firstUserPage), Integer.valueOf(lastUserPage));
        throw new UsageException(message);
    }

    // Throws unless the page lies between userPageLimit and lastPage.
    final void validateUserPage(int page) {
        int unused = 2 % 2;
        // Inclusive range userPageLimit to lastPage; with userPageLimit 0 and lastPage 44, page 44
        // passes and page 45 throws UsageException.
        if (page <= lastPage) {
            int flowStep = flowIndex + 111;
            int flowNext = flowStep % 128;
            flowCounter = flowNext;
            int flowParity = flowStep % 2;
            if (page >= userPageLimit) {
                flowNext += 87;
                flowIndex = flowNext % 128;
                int nextParity = flowNext % 2;
                return;
            }
        }
        Locale locale = Locale.ENGLISH;
        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
        int formatLength = (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 102;
        int formatOffset = (ViewConfiguration.getScrollBarSize() >> 8) + 191;
        long cpuTime = android.os.Process.getElapsedCpuTime();
        char formatSeed = (char) (43680 - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1));
        Object[] formatOut = new Object[1];
        decodeString(formatLength, formatOffset, formatSeed, formatOut);
        // The arguments go in the order lastPage, userPageLimit, firstUserPage, lastUserPage,
        // which differs from validatePage's order, so each decoded format text must match its own
        // list.
        String message = String.format(locale, ((String) formatOut[0]).intern(), Integer.valueOf(lastPage),
                Integer.valueOf(userPageLimit), Integer.valueOf(firstUserPage), Integer.valueOf(lastUserPage));
        throw new UsageException(message);
    }

    @Override
    public int getFirstUserpage() {
        int unused = 2 % 2;
        int flowStep = flowIndex + 21;
        flowCounter = flowStep % 128;
        if (flowStep % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return firstUserPage;
    }

    @Override
    public int getLastUserPage() {
        int unused = 2 % 2;
        int flowBase = flowCounter;
        int flowStep = flowBase + 93;
        flowIndex = flowStep % 128;
        if (flowStep % 2 == 0) {
            throw null;
        }
        int result = this.lastUserPage;
        flowBase += 51;
        flowIndex = flowBase % 128;
        if (flowBase % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return result;
    }

    @Override
    public int getLastPage() {
        int unused = 2 % 2;
        int flowStep = flowCounter + 81;
        int flowNext = flowStep % 128;
        flowIndex = flowNext;
        if (flowStep % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        int result = lastPage;
        flowNext += 103;
        flowCounter = flowNext % 128;
        int flowParity = flowNext % 2;
        return result;
    }

    // Writes msg as an NDEF message TLV from firstUserPage on, page by page, followed by the
    // terminator TLV (0xFE) when the data area has room for it.
    void writeNdefBytes(byte[] msg, boolean terminate) {
        // The short form is tag 0x03 and one length byte; above 254 bytes the length byte is 0xFF
        // followed by a big-endian two-byte length, so a 300-byte message gets the header 03 FF 01
        // 2C.
        byte[] header = msg.length > 254
                ? new byte[]{3, (byte) 0xFF, (byte) (msg.length >> 8), (byte) msg.length}
                : new byte[]{3, (byte) msg.length};
        byte[] tlv = CustomModules.getUtility().append(header, msg);
        if (terminate) {
            tlv = CustomModules.getUtility().append(tlv, (byte) 0xFE);
        }
        // The TLV is cut into 4-byte pages and Arrays.copyOfRange pads the last chunk with zeros;
        // a 10-byte message with terminator is 13 bytes, written as four pages, the last being FE
        // 00 00 00. A failure on a later page leaves the earlier pages already written.
        for (int i = 0; i < tlv.length; i += 4) {
            writePage(firstUserPage + i / 4, Arrays.copyOfRange(tlv, i, i + 4));
        }
    }

    // Writes one page (WRITE 0xA2) through writePage.
    @Override
    public void write(int page, byte[] data) {
        // The public entry adds nothing, so the page range, the 4-byte length and the lock check
        // all come from writePage.
        writePage(page, data);
    }

    // PWD_AUTH (0x1B) with the 4-byte password; the tag answers with its 2-byte PACK.
    public void authenticatePwd(byte[] password, byte[] pack) {
        // The reply goes through sendCommand, so a one-byte error code throws PICCException before
        // the PACK comparison; with pack null the reply is returned to nobody and not compared.
        byte[] reply = sendCommand(CustomModules.getUtility().append((byte) 0x1B, password));
        // Only the first two reply bytes are compared; a reply shorter than two bytes is
        // zero-padded by copyOfRange before the comparison.
        if (pack != null && !Arrays.equals(Arrays.copyOfRange(reply, 0, 2), pack)) {
            throw new UsageException("PACK mismatch");
        }
    }

    /** FAST_READ (0x3A) of the pages startPage to endPage. */
    byte[] fastRead(int startPage, int endPage) {
        // Unlike readPage, this does not call validateUserPage; both page numbers are cast to
        // single bytes and the reply comes back through sendCommand's one-byte check.
        return sendCommand(new byte[]{0x3A, (byte) startPage, (byte) endPage});
    }

    @Override
    public CardType getType() {
        int unused = 2 % 2;
        int flowStep = flowCounter + 103;
        flowIndex = flowStep % 128;
        if (flowStep % 2 == 0) {
            throw null;
        }
        return cardType;
    }

	/**
	 * Sets the static lock bit for one page in the lock bytes and writes page 2 back, logging the
	 * request first and the result afterwards.
	 */
	@Override
	public void lockPage(final int n) {
		int zero = 2 % 2;
		// The requested page is logged at DEBUG before any range check, so rejected requests also
		// appear in the log.
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int tagLength = View.combineMeasuredStates(0, 0) + 4;
		int tagStart = ViewConfiguration.getMaximumFlingVelocity() >> 16;
		char tagKey = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 60310);
		Object[] tagOut = new Object[1];
		decodeString(tagLength, tagStart, tagKey, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder builder = new StringBuilder();
		float pointLength = PointF.length(0.0F, 0.0F);
		int msgLength = 30 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
		int msgStart = Color.green(0) + 292;
		char msgKey = (char) View.combineMeasuredStates(0, 0);
		Object[] msgOut = new Object[1];
		decodeString(msgLength, msgStart, msgKey, msgOut);
		logger.log(level, tag, builder.append(((String) msgOut[0]).intern()).append(n).toString());
		// Only pages 3 to 15 are handled; a page below 3 or above 15 reaches the range
		// UsageException built at the end of the method.
		if (n <= 15) {
			int counter = flowIndex + 121;
			int next = counter % 128;
			flowCounter = next;
			if (counter % 2 != 0 ? n >= 3 : n >= 3) {
				// The lock bytes are read once per object and reused, so repeated calls build on
				// the bits already set by earlier calls.
				if (this.lockPageCache == null) {
					next += 73;
					flowIndex = next % 128;
					int parity = next % 2;
					this.lockPageCache = readPage(2);
				}
				byte[] cached = this.lockPageCache;
				if (cached != null) {
					int checkCounter = flowCounter + 53;
					flowIndex = checkCounter % 128;
					int parity = checkCounter % 2;
					// A read that did not return exactly 16 bytes skips the write and falls
					// through to the read-failure UsageException below.
					if (cached.length == 16) {
						byte[] pageData = Arrays.copyOfRange(cached, 0, cached.length);
						// Lock bits for pages 3-7 are in byte 2, for pages 8-15 in byte 3
						if (n <= 7) {
							int lockCounter = flowIndex + 97;
							flowCounter = lockCounter % 128;
							if (lockCounter % 2 != 0) {
								pageData[3] = (byte) (37 >> (n >>> 5) ^ pageData[3]);
							} else {
								// For pages 3 to 7, 8 << (n - 3) equals 1 << n, so page n sets bit
								// n of byte 2; page 5 sets 0x20.
								pageData[2] = (byte) (8 << n - 3 | pageData[2]);
							}
						} else {
							// For pages 8 to 15, page n sets bit n - 8 of byte 3; page 10 sets
							// 0x04.
							pageData[3] = (byte) (1 << n - 8 | pageData[3]);
						}
						// Only bytes 0 to 3, the contents of page 2, are written back; writePage
						// still runs validatePage(2) and isPageLocked(2), which answers false
						// because 2 is outside 3 to 15.
						writePage(2, Arrays.copyOfRange(pageData, 0, 4));
						// The cache is replaced only after writePage returns, so a failed write
						// leaves the previously cached bytes in place.
						this.lockPageCache = pageData;
						ILogger doneLogger = customModules.getLogger();
						ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
						int doneTagLength = TextUtils.indexOf("", '0', 0) + 5;
						int doneTagStart = (byte) KeyEvent.getModifierMetaStateMask() + 1;
						char doneTagKey = (char) (60309 - View.MeasureSpec.getMode(0));
						Object[] doneTagOut = new Object[1];
						decodeString(doneTagLength, doneTagStart, doneTagKey, doneTagOut);
						String doneTag = ((String) doneTagOut[0]).intern();
						int doneMsgLength = 21 - ImageFormat.getBitsPerPixel(0);
						int doneMsgStart = TextUtils.lastIndexOf("", '0', 0, 0) + 493;
						long cpuTime = android.os.Process.getElapsedCpuTime();
						char doneMsgKey = (char) ((cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) - 1);
						Object[] doneMsgOut = new Object[1];
						decodeString(doneMsgLength, doneMsgStart, doneMsgKey, doneMsgOut);
						doneLogger.log(doneLevel, doneTag, ((String) doneMsgOut[0]).intern());
						return;
					}
				}
				int errLength = View.resolveSizeAndState(0, 0, 0) + 63;
				long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
				int errStart = (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1) + 428;
				char errKey = (char) (21456 - KeyEvent.getDeadChar(0, 0));
				Object[] errOut = new Object[1];
				decodeString(errLength, errStart, errKey, errOut);
				String error = ((String) errOut[0]).intern();
				throw new UsageException(error);
			}
		}
		int rangeLength = 107 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
		int rangeStart = 321 - TextUtils.lastIndexOf("", '0', 0);
		char rangeKey = (char) View.combineMeasuredStates(0, 0);
		Object[] rangeOut = new Object[1];
		decodeString(rangeLength, rangeStart, rangeKey, rangeOut);
		String rangeError = ((String) rangeOut[0]).intern();
		throw new UsageException(rangeError);
	}

	/**
	 * Sets one block-locking bit in byte 2 of the lock bytes for the group holding the given page
	 * and writes page 2 back.
	 */
	@Override
	public void blockStaticLocking(final int n) {
		int zero = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int tagLength = TextUtils.getOffsetBefore("", 0) + 4;
		int tagStart = Color.green(0);
		char tagKey = (char) (60309 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
		Object[] tagOut = new Object[1];
		decodeString(tagLength, tagStart, tagKey, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder builder = new StringBuilder();
		int msgLength = Color.argb(0, 0, 0, 0) + 40;
		int msgStart = KeyEvent.keyCodeFromString("") + 514;
		float complexToFloat = TypedValue.complexToFloat(0);
		char msgKey = (char) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 35824);
		Object[] msgOut = new Object[1];
		decodeString(msgLength, msgStart, msgKey, msgOut);
		logger.log(level, tag, builder.append(((String) msgOut[0]).intern()).append(n).toString());
		// Pages outside 3 to 15 reach the range UsageException at the end without touching the
		// tag.
		if (n <= 15 && n >= 3) {
			if (this.lockPageCache == null) {
				int counter = flowIndex + 31;
				flowCounter = counter % 128;
				if (counter % 2 != 0) {
					this.lockPageCache = readPage(5);
				} else {
					this.lockPageCache = readPage(2);
				}
			}
			byte[] cached = this.lockPageCache;
			if (cached != null && cached.length == 16) {
				byte[] pageData = Arrays.copyOfRange(cached, 0, cached.length);
				// Block-locking bits for the static lock bytes are kept in byte 2
				if (n == 3) {
					// Page 3 maps to bit 0 of byte 2.
					pageData[2] |= 1;
					int counter = flowCounter + 19;
					flowIndex = counter % 128;
					int parity = counter % 2;
				} else if (n <= 9 && n > 3) {
					int counter = flowCounter + 65;
					flowIndex = counter % 128;
					int parity = counter % 2;
					pageData[2] |= 2;
				} else {
					pageData[2] |= 4;
				}
				// Written back and cached the same way as in lockPage, so isPageLocked and later
				// lock calls on this object see the new bit.
				writePage(2, Arrays.copyOfRange(pageData, 0, 4));
				this.lockPageCache = pageData;
				ILogger doneLogger = customModules.getLogger();
				ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
				int doneTagLength = Color.rgb(0, 0, 0) + 16777220;
				int doneTagStart = ExpandableListView.getPackedPositionChild(0L) + 1;
				char doneTagKey = (char) (60309 - Color.alpha(0));
				Object[] doneTagOut = new Object[1];
				decodeString(doneTagLength, doneTagStart, doneTagKey, doneTagOut);
				String doneTag = ((String) doneTagOut[0]).intern();
				int doneMsgLength = (ViewConfiguration.getPressedStateDuration() >> 16) + 33;
				int doneMsgStart = TextUtils.indexOf("", "", 0) + 671;
				char doneMsgKey = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
				Object[] doneMsgOut = new Object[1];
				decodeString(doneMsgLength, doneMsgStart, doneMsgKey, doneMsgOut);
				doneLogger.log(doneLevel, doneTag, ((String) doneMsgOut[0]).intern());
				return;
			}
			int errLength = KeyEvent.keyCodeFromString("") + 63;
			int errStart = Color.green(0) + 429;
			char errKey = (char) (21504 - AndroidCharacter.getMirror('0'));
			Object[] errOut = new Object[1];
			decodeString(errLength, errStart, errKey, errOut);
			String error = ((String) errOut[0]).intern();
			throw new UsageException(error);
		}
		float scrollFriction = ViewConfiguration.getScrollFriction();
		int rangeLength = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 116;
		int rangeStart = TextUtils.getTrimmedLength("") + 554;
		char rangeKey = (char) (1774 - View.MeasureSpec.getMode(0));
		Object[] rangeOut = new Object[1];
		decodeString(rangeLength, rangeStart, rangeKey, rangeOut);
		String rangeError = ((String) rangeOut[0]).intern();
		throw new UsageException(rangeError);
	}

	/**
	 * Answers from the cached lock bytes whether a page's static lock bit is set, reading the tag
	 * only when the cache is empty.
	 */
	@Override
	public boolean isPageLocked(int n) {
		int zero = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int tagLength = ExpandableListView.getPackedPositionType(0L) + 4;
		int tagStart = View.resolveSizeAndState(0, 0, 0);
		char tagKey = (char) (60309 - Color.blue(0));
		Object[] tagOut = new Object[1];
		decodeString(tagLength, tagStart, tagKey, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder builder = new StringBuilder();
		int msgLength = 34 - (ViewConfiguration.getScrollBarSize() >> 8);
		int msgStart = 704 - (ViewConfiguration.getFadingEdgeLength() >> 16);
		char msgKey = (char) (MotionEvent.axisFromString("") + 1);
		Object[] msgOut = new Object[1];
		decodeString(msgLength, msgStart, msgKey, msgOut);
		logger.log(level, tag, builder.append(((String) msgOut[0]).intern()).append(n).toString());
		// Pages outside 3 to 15 return false without reading the tag, so writePage and clear treat
		// pages 0 to 2 and pages above 15 as unlocked.
		if (n <= 15 && n >= 3) {
			// Shares lockPageCache with lockPage, so a bit set by lockPage on this object is seen
			// here without another read.
			if (this.lockPageCache == null) {
				int counter = flowCounter + 21;
				flowIndex = counter % 128;
				if (counter % 2 == 0) {
					this.lockPageCache = readPage(5);
				} else {
					this.lockPageCache = readPage(2);
				}
			}
			byte[] cached = this.lockPageCache;
			// A missing reply or one that is not 16 bytes long throws UsageException instead of
			// returning false.
			if (cached != null && cached.length == 16) {
				byte[] pageData = Arrays.copyOfRange(cached, 0, cached.length);
				if (n <= 7) {
					int counter = flowCounter + 79;
					flowIndex = counter % 128;
					if (counter % 2 == 0) {
						if ((pageData[5] ^ 118 << (n << 5)) != 94 >>> n / 2) {
							return false;
						}
					} else {
						// Same mapping as lockPage: page n in 3 to 7 tests bit n of byte 2, so
						// page 4 tests 0x10.
						byte lockByte = pageData[2];
						int mask = 8 << n - 3;
						if ((lockByte & mask) != mask) {
							return false;
						}
					}
					return true;
				}
				// Pages 8 to 15 test bit n - 8 of byte 3; page 15 tests 0x80, and the byte's sign
				// extension does not change the masked result.
				byte lockByte = pageData[3];
				int mask = 1 << n - 8;
				if ((lockByte & mask) == mask) {
					return true;
				}
				int counter = flowCounter + 3;
				flowIndex = counter % 128;
				int parity = counter % 2;
				return false;
			}
			float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
			int errLength = 63 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
			int errStart = View.combineMeasuredStates(0, 0) + 429;
			long elapsedRealtime = SystemClock.elapsedRealtime();
			char errKey = (char) (21457 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
			Object[] errOut = new Object[1];
			decodeString(errLength, errStart, errKey, errOut);
			String error = ((String) errOut[0]).intern();
			throw new UsageException(error);
		}
		// Reached only for pages outside 3 to 15.
		return false;
	}

	/**
	 * Logs the page number, calls validateUserPage(n), then sends READ and returns the response as received.
	 * The page is cast to one byte, so 256 is sent as 0.
	 */
	final byte[] readPage(final int n) {
		int zero = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		float pointLength = PointF.length(0.0F, 0.0F);
		int tagLength = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 4;
		int tagStart = ViewConfiguration.getJumpTapTimeout() >> 16;
		char tagKey = (char) (60309 - TextUtils.indexOf("", "", 0));
		Object[] tagOut = new Object[1];
		decodeString(tagLength, tagStart, tagKey, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder builder = new StringBuilder();
		int msgLength = TextUtils.getCapsMode("", 0, 0) + 26;
		long elapsedRealtime = SystemClock.elapsedRealtime();
		int msgStart = 739 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
		char msgKey = (char) View.MeasureSpec.getSize(0);
		Object[] msgOut = new Object[1];
		decodeString(msgLength, msgStart, msgKey, msgOut);
		logger.log(level, tag, builder.append(((String) msgOut[0]).intern()).append(n).toString());
		// Validation runs before the exchange, so an out-of-range page throws UsageException
		// without any traffic to the tag.
		this.validateUserPage(n);
		// READ command (0x30) for the given page
		byte[] array = this.sendCommand(new byte[] { 48, (byte) n });
		int counter = flowIndex + 101;
		flowCounter = counter % 128;
		if (counter % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		// The reply length is not checked here: lockPage, isPageLocked and readChecked test for 16
		// bytes themselves, while readNdefFromTag and getManufacturerUID index into the reply
		// directly.
		return array;
	}

	/**
	 * Sends one analytics event chosen by cardType and then reads through readPage; the event does
	 * not change which page is read or what is returned.
	 */
	@Override
	public byte[] read(int n) {
		int zero = 2 % 2;
		int counter = flowCounter + 51;
		flowIndex = counter % 128;
		int parity = counter % 2;
		// A card type matched by none of the branches, such as the NTAG223DNA and NTAG224DNA
		// variants, sends no event and goes straight to readPage.
		if (this.cardType == CardType.NTag203X) {
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int eventLength = View.MeasureSpec.getMode(0) + 61;
			float scrollFriction = ViewConfiguration.getScrollFriction();
			int eventStart = 765 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
			char eventKey = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
			Object[] eventOut = new Object[1];
			decodeString(eventLength, eventStart, eventKey, eventOut);
			tracker.sendEvent(((String) eventOut[0]).intern());
		} else if (this.cardType == CardType.NTag210) {
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int eventLength = View.MeasureSpec.getSize(0) + 60;
			float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
			int eventStart = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 825;
			char eventKey = (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 33469);
			Object[] eventOut = new Object[1];
			decodeString(eventLength, eventStart, eventKey, eventOut);
			tracker.sendEvent(((String) eventOut[0]).intern());
		} else if (this.cardType == CardType.NTag210u) {
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int eventLength = 61 - Gravity.getAbsoluteGravity(0, 0);
			float maxVolume = AudioTrack.getMaxVolume();
			int eventStart = 886 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
			long uptimeMillis = SystemClock.uptimeMillis();
			char eventKey = (char) (4103 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1));
			Object[] eventOut = new Object[1];
			decodeString(eventLength, eventStart, eventKey, eventOut);
			tracker.sendEvent(((String) eventOut[0]).intern());
		} else if (this.cardType == CardType.NTag212) {
			int typeCounter = flowIndex + 27;
			flowCounter = typeCounter % 128;
			int typeParity = typeCounter % 2;
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
			int eventLength = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 59;
			int eventStart = 946 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
			char eventKey = (char) Color.alpha(0);
			Object[] eventOut = new Object[1];
			decodeString(eventLength, eventStart, eventKey, eventOut);
			tracker.sendEvent(((String) eventOut[0]).intern());
		} else if (this.cardType == CardType.NTag213) {
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int eventLength = View.MeasureSpec.makeMeasureSpec(0, 0) + 60;
			int eventStart = (ViewConfiguration.getEdgeSlop() >> 16) + 1006;
			float minVolume = AudioTrack.getMinVolume();
			char eventKey = (char) (42271 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
			Object[] eventOut = new Object[1];
			decodeString(eventLength, eventStart, eventKey, eventOut);
			tracker.sendEvent(((String) eventOut[0]).intern());
		} else if (this.cardType == CardType.NTag213F) {
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int eventLength = TextUtils.indexOf("", "", 0) + 61;
			int eventStart = (ViewConfiguration.getWindowTouchSlop() >> 8) + 1066;
			char eventKey = (char) (10859 - (ViewConfiguration.getScrollBarSize() >> 8));
			Object[] eventOut = new Object[1];
			decodeString(eventLength, eventStart, eventKey, eventOut);
			tracker.sendEvent(((String) eventOut[0]).intern());
		} else if (this.cardType == CardType.NTag216) {
			int typeCounter = flowIndex + 61;
			flowCounter = typeCounter % 128;
			int typeParity = typeCounter % 2;
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int eventLength = (ViewConfiguration.getJumpTapTimeout() >> 16) + 60;
			int eventStart = TextUtils.indexOf("", "", 0, 0) + 1127;
			char eventKey = (char) (MotionEvent.axisFromString("") + 1);
			Object[] eventOut = new Object[1];
			decodeString(eventLength, eventStart, eventKey, eventOut);
			tracker.sendEvent(((String) eventOut[0]).intern());
		} else if (this.cardType == CardType.NTag216F) {
			int typeCounter = flowCounter + 23;
			flowIndex = typeCounter % 128;
			int typeParity = typeCounter % 2;
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int eventLength = TextUtils.lastIndexOf("", '0') + 62;
			long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
			int eventStart = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1188;
			char eventKey = (char) (41553 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
			Object[] eventOut = new Object[1];
			decodeString(eventLength, eventStart, eventKey, eventOut);
			tracker.sendEvent(((String) eventOut[0]).intern());
		} else if (this.cardType == CardType.NTag215) {
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int eventLength = 59 - TextUtils.indexOf("", '0', 0);
			long elapsedRealtime = SystemClock.elapsedRealtime();
			int eventStart = 1249 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
			char eventKey = (char) (45215 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
			Object[] eventOut = new Object[1];
			decodeString(eventLength, eventStart, eventKey, eventOut);
			tracker.sendEvent(((String) eventOut[0]).intern());
		} else {
			i2cEvent: {
				if (this.cardType != CardType.NTagI2C1K) {
					int typeCounter = flowCounter + 103;
					flowIndex = typeCounter % 128;
					if (typeCounter % 2 == 0) {
						CardType current = this.cardType;
						CardType i2c2k = CardType.NTagI2C2K;
						int trap = 1 / 0;
						if (current == i2c2k) {
							break i2cEvent;
						}
					} else if (this.cardType == CardType.NTagI2C2K) {
						break i2cEvent;
					}
					if (this.cardType != CardType.NTagI2CPlus1K && this.cardType != CardType.NTagI2CPlus2K) {
						return readPage(n);
					}
					AnalyticsTracker tracker = AnalyticsTracker.getInstance();
					int eventLength = View.getDefaultSize(0, 0) + 65;
					int eventStart = 1368 - Color.argb(0, 0, 0, 0);
					char eventKey = (char) (49347 - View.combineMeasuredStates(0, 0));
					Object[] eventOut = new Object[1];
					decodeString(eventLength, eventStart, eventKey, eventOut);
					tracker.sendEvent(((String) eventOut[0]).intern());
					return readPage(n);
				}
			}
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int eventLength = ImageFormat.getBitsPerPixel(0) + 61;
			int eventStart = 1307 - TextUtils.lastIndexOf("", '0');
			char eventKey = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
			Object[] eventOut = new Object[1];
			decodeString(eventLength, eventStart, eventKey, eventOut);
			tracker.sendEvent(((String) eventOut[0]).intern());
		}
		return readPage(n);
	}

	/**
	 * Reads the NDEF message TLV starting at firstUserPage after the capability container on page
	 * 3 has been checked; an empty TLV gives the empty record.
	 */
	private INdefMessage readNdefFromTag() {
		int guard = 2 % 2;
		int counter = flowCounter + 77;
		flowIndex = counter % 128;
		int parity = counter % 2;
		// isT2T reads page 3 and tests for 0xE1; a tag that fails this gets the UsageException at
		// the end of this method.
		boolean type2Tag = isT2T();
		int block = 0;
		if (type2Tag) {
			// Its return value is not used; the call only serves to throw when the capability
			// container on page 3 is rejected.
			readChecked(true, false);
			byte[] header = readPage(firstUserPage);
			// 0x03 is the NDEF message TLV tag
			if (header[0] == 3) {
				byte lengthByte = header[1];
				byte[] data = null;
				int ndefLength;
				if (lengthByte == -1) {
					// 0xFF announces a two-byte length
					ndefLength = CustomModules.getUtility().bytesToInt(new byte[]{header[3], header[2]});
					ILogger logger = customModules.getLogger();
					ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
					int length = 3 - TextUtils.indexOf("", '0', 0);
					int offset = android.os.Process.getThreadPriority(0) + 20 >> 6;
					char key = (char) (60309 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
					Object[] out = new Object[1];
					decodeString(length, offset, key, out);
					String tag = ((String) out[0]).intern();
					StringBuilder builder = new StringBuilder();
					int messageLength = 33 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
					int messageOffset = (ViewConfiguration.getEdgeSlop() >> 16) + 1518;
					char messageKey = (char) (29107 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
					Object[] messageOut = new Object[1];
					decodeString(messageLength, messageOffset, messageKey, messageOut);
					logger.log(level, tag, builder.append(((String) messageOut[0]).intern()).append(ndefLength).toString());
				} else {
					// A zero length means an empty message, which is returned without reading any
					// more pages.
					if (lengthByte == 0) {
						int next = flowCounter + 91;
						flowIndex = next % 128;
						if (next % 2 == 0) {
							NdefMessageWrapper.getEmptyNdefRecord();
							throw null;
						}
						return NdefMessageWrapper.getEmptyNdefRecord();
					}
					ndefLength = CustomModules.getUtility().bytesToInt(new byte[]{header[1]});
				}
				int headerSize;
				// headerSize is the TLV header to skip in the assembled bytes: 4 for the 0xFF long
				// form and 2 for the short form.
				if (ndefLength >= 255) {
					headerSize = 4;
				} else {
					headerSize = 2;
				}
				int next = flowCounter + 47;
				flowIndex = next % 128;
				int nextParity = next % 2;
				int total;
				// each read returns 16 bytes (four pages)
				while (true) {
					// Worked example: ndefLength 30 with headerSize 2 gives total 32, so blocks 0
					// and 1 are read and nothing more; ndefLength 20 gives total 22, one block in
					// the loop plus one extra read for the 6 leftover bytes, then bytes 2 to 21
					// are kept.
					total = ndefLength + headerSize;
					if (block >= total / 16) {
						break;
					}
					data = CustomModules.getUtility().append(new byte[][]{data, readPage(firstUserPage + (block << 2))});
					block++;
				}
				byte[] message = Arrays.copyOfRange(total % 16 > 0
						? CustomModules.getUtility().append(new byte[][]{data, readPage(firstUserPage + (block << 2))})
						: data, headerSize, total);
				return new NdefMessageWrapper(message);
			}
			// Color.rgb(0, 0, 0) is 0xFF000000, or -16777216, so this message length works out to
			// 58; any first byte other than 0x03 at firstUserPage throws it.
			int length = Color.rgb(0, 0, 0) + 16777274;
			int offset = (ViewConfiguration.getFadingEdgeLength() >> 16) + 1460;
			float complexToFloat = TypedValue.complexToFloat(0);
			char key = (char) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 32186);
			Object[] out = new Object[1];
			decodeString(length, offset, key, out);
			String message = ((String) out[0]).intern();
			throw new UsageException(message);
		}
		// Reached when isT2T returned false, before any NDEF page is read.
		int length = Color.alpha(0) + 27;
		int offset = 1433 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
		char key = (char) KeyEvent.normalizeMetaState(0);
		Object[] out = new Object[1];
		decodeString(length, offset, key, out);
		String message = ((String) out[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Sends one analytics event chosen by cardType, then delegates to readNdefFromTag; the event
	 * has no effect on the message returned.
	 */
	@Override
	public INdefMessage readNDEF() {
		int guard = 2 % 2;
		if (cardType == CardType.NTag203X) {
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			float minVolume = AudioTrack.getMinVolume();
			int length = 62 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
			int offset = 1551 - (android.os.Process.myTid() >> 22);
			char key = (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 394);
			Object[] out = new Object[1];
			decodeString(length, offset, key, out);
			tracker.sendEvent(((String) out[0]).intern());
		} else if (cardType == CardType.NTag210) {
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int length = 61 - Color.red(0);
			int offset = ExpandableListView.getPackedPositionChild(0L) + 1614;
			char key = (char) (59785 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
			Object[] out = new Object[1];
			decodeString(length, offset, key, out);
			tracker.sendEvent(((String) out[0]).intern());
		} else if (cardType == CardType.NTag210u) {
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			float complexToFloat = TypedValue.complexToFloat(0);
			int length = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 62;
			int offset = 1673 - MotionEvent.axisFromString("");
			char key = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
			Object[] out = new Object[1];
			decodeString(length, offset, key, out);
			tracker.sendEvent(((String) out[0]).intern());
		} else if (cardType == CardType.NTag212) {
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			long elapsedRealtime = SystemClock.elapsedRealtime();
			int length = 62 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
			int offset = 1736 - Color.red(0);
			char key = (char) (TextUtils.indexOf("", '0', 0, 0) + 1278);
			Object[] out = new Object[1];
			decodeString(length, offset, key, out);
			tracker.sendEvent(((String) out[0]).intern());
		} else if (cardType == CardType.NTag213) {
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int length = android.os.Process.getGidForName("") + 62;
			int offset = 1797 - ExpandableListView.getPackedPositionGroup(0L);
			char key = (char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 49126);
			Object[] out = new Object[1];
			decodeString(length, offset, key, out);
			tracker.sendEvent(((String) out[0]).intern());
		} else if (cardType == CardType.NTag213F) {
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int length = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 62;
			int offset = 1858 - (ViewConfiguration.getTouchSlop() >> 8);
			char key = (char) (8937 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
			Object[] out = new Object[1];
			decodeString(length, offset, key, out);
			tracker.sendEvent(((String) out[0]).intern());
			int next = flowCounter + 93;
			flowIndex = next % 128;
			int parity = next % 2;
		} else if (cardType == CardType.NTag216) {
			int next = flowIndex + 115;
			flowCounter = next % 128;
			AnalyticsTracker tracker;
			Object event;
			if (next % 2 != 0) {
				tracker = AnalyticsTracker.getInstance();
				int length = (ViewConfiguration.getMaximumFlingVelocity() >>> 78) + 35;
				int offset = 14572 - (ViewConfiguration.getTouchSlop() >>> 77);
				char key = (char) Color.alpha(1);
				Object[] out = new Object[1];
				decodeString(length, offset, key, out);
				event = out[0];
			} else {
				tracker = AnalyticsTracker.getInstance();
				int length = 61 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
				int offset = (ViewConfiguration.getTouchSlop() >> 8) + 1920;
				char key = (char) Color.alpha(0);
				Object[] out = new Object[1];
				decodeString(length, offset, key, out);
				event = out[0];
			}
			tracker.sendEvent(((String) event).intern());
		} else if (cardType == CardType.NTag216F) {
			int next = flowIndex + 123;
			flowCounter = next % 128;
			AnalyticsTracker tracker;
			Object event;
			if (next % 2 != 0) {
				tracker = AnalyticsTracker.getInstance();
				int length = Color.argb(1, 1, 1, 0) * 97;
				long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
				int offset = (elapsedCpuTime < 1L ? -1 : elapsedCpuTime == 1L ? 0 : 1) + 8519;
				char key = (char) (ViewConfiguration.getTapTimeout() / 22);
				Object[] out = new Object[1];
				decodeString(length, offset, key, out);
				event = out[0];
			} else {
				tracker = AnalyticsTracker.getInstance();
				int length = Color.argb(0, 0, 0, 0) + 62;
				long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
				int offset = 1982 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
				char key = (char) (ViewConfiguration.getTapTimeout() >> 16);
				Object[] out = new Object[1];
				decodeString(length, offset, key, out);
				event = out[0];
			}
			tracker.sendEvent(((String) event).intern());
		} else if (cardType == CardType.NTag215) {
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int length = 61 - ExpandableListView.getPackedPositionGroup(0L);
			// Color.rgb(0, 0, 0) is -16777216, so this offset works out to -16775173 + 16777216 =
			// 2043.
			int offset = -16775173 - Color.rgb(0, 0, 0);
			char key = (char) ExpandableListView.getPackedPositionType(0L);
			Object[] out = new Object[1];
			decodeString(length, offset, key, out);
			tracker.sendEvent(((String) out[0]).intern());
		} else if (cardType != CardType.NTagI2C1K && cardType != CardType.NTagI2C2K) {
			if (cardType != CardType.NTagI2CPlus1K && cardType != CardType.NTagI2CPlus2K) {
				if (cardType == CardType.NTAG223DNA) {
					int next = flowIndex + 125;
					flowCounter = next % 128;
					int parity = next % 2;
					AnalyticsTracker tracker = AnalyticsTracker.getInstance();
					float maxVolume = AudioTrack.getMaxVolume();
					int length = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 66;
					int offset = (KeyEvent.getMaxKeyCode() >> 16) + 2231;
					char key = (char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 40475);
					Object[] out = new Object[1];
					decodeString(length, offset, key, out);
					tracker.sendEvent(((String) out[0]).intern());
				} else if (cardType == CardType.NTAG223DNAStatusDetect) {
					AnalyticsTracker tracker = AnalyticsTracker.getInstance();
					int length = TextUtils.indexOf("", "", 0, 0) + 80;
					int offset = 2298 - View.MeasureSpec.getSize(0);
					char key = (char) (38158 - (ViewConfiguration.getTouchSlop() >> 8));
					Object[] out = new Object[1];
					decodeString(length, offset, key, out);
					tracker.sendEvent(((String) out[0]).intern());
					int next = flowCounter + 31;
					flowIndex = next % 128;
					int parity = next % 2;
				} else if (cardType == CardType.NTAG224DNA) {
					int next = flowCounter + 105;
					flowIndex = next % 128;
					int parity = next % 2;
					AnalyticsTracker tracker = AnalyticsTracker.getInstance();
					int length = 67 - (ViewConfiguration.getPressedStateDuration() >> 16);
					float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
					int offset = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 2378;
					char key = (char) (TextUtils.getOffsetBefore("", 0) + 58443);
					Object[] out = new Object[1];
					decodeString(length, offset, key, out);
					tracker.sendEvent(((String) out[0]).intern());
				} else if (cardType == CardType.NTAG224DNAStatusDetect) {
					int next = flowCounter + 69;
					flowIndex = next % 128;
					int parity = next % 2;
					AnalyticsTracker tracker = AnalyticsTracker.getInstance();
					int length = (ViewConfiguration.getWindowTouchSlop() >> 8) + 80;
					long elapsedRealtime = SystemClock.elapsedRealtime();
					int offset = 2446 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
					char key = (char) (24322 - View.combineMeasuredStates(0, 0));
					Object[] out = new Object[1];
					decodeString(length, offset, key, out);
					tracker.sendEvent(((String) out[0]).intern());
				}
			} else {
				AnalyticsTracker tracker = AnalyticsTracker.getInstance();
				int length = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 66;
				int offset = KeyEvent.normalizeMetaState(0) + 2165;
				char key = (char) Color.green(0);
				Object[] out = new Object[1];
				decodeString(length, offset, key, out);
				tracker.sendEvent(((String) out[0]).intern());
			}
		} else {
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int length = 61 - ExpandableListView.getPackedPositionType(0L);
			int offset = KeyEvent.getDeadChar(0, 0) + 2104;
			char key = (char) View.MeasureSpec.getMode(0);
			Object[] out = new Object[1];
			decodeString(length, offset, key, out);
			tracker.sendEvent(((String) out[0]).intern());
		}
		// Every card type ends here, including types that sent no analytics event.
		return readNdefFromTag();
	}

	/**
	 * Logs the page and data, then sends WRITE (0xA2) only for 4-byte data on a page that passes
	 * validatePage and that isPageLocked reports as unlocked; a locked page or a wrong data length
	 * throws UsageException.
	 */
	void writePage(int index, byte[] pages) {
		int guard = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int length = 4 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
		int offset = ViewConfiguration.getMaximumFlingVelocity() >> 16;
		char key = (char) (TextUtils.getOffsetBefore("", 0) + 60309);
		Object[] out = new Object[1];
		decodeString(length, offset, key, out);
		String tag = ((String) out[0]).intern();
		StringBuilder builder = new StringBuilder();
		int pageLength = 27 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
		int pageOffset = View.resolveSize(0, 0) + 2525;
		char pageKey = (char) (11496 - ExpandableListView.getPackedPositionChild(0L));
		Object[] pageOut = new Object[1];
		decodeString(pageLength, pageOffset, pageKey, pageOut);
		StringBuilder pageBuilder = builder.append(((String) pageOut[0]).intern()).append(index);
		float minVolume = AudioTrack.getMinVolume();
		int dataLength = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 6;
		long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		int dataOffset = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 2551;
		char dataKey = (char) (-1 - (byte) KeyEvent.getModifierMetaStateMask());
		Object[] dataOut = new Object[1];
		decodeString(dataLength, dataOffset, dataKey, dataOut);
		logger.log(level, tag,
				pageBuilder.append(((String) dataOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(pages)).toString());
		// Data whose length is not 4 skips the write and gets the UsageException built at the end.
		if (pages != null) {
			int next = flowIndex + 117;
			flowCounter = next % 128;
			if (next % 2 != 0 ? pages.length == 3 : pages.length == 4) {
				// validatePage runs before isPageLocked, so an out-of-range page throws without
				// the lock bytes ever being read.
				validatePage(index);
				// isPageLocked may read the lock bytes once to fill lockPageCache; for pages
				// outside 3 to 15 it answers false without any read.
				if (!isPageLocked(index)) {
					// 0xA2 is the WRITE command, followed by the page address and the page data
					sendCommand(CustomModules.getUtility().append(new byte[][]{{-94, (byte) index}, pages}));
					ILogger doneLogger = customModules.getLogger();
					ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
					int doneTagLength = 4 - KeyEvent.keyCodeFromString("");
					int doneTagOffset = KeyEvent.keyCodeFromString("");
					char doneTagKey = (char) (60308 - TextUtils.lastIndexOf("", '0'));
					Object[] doneTagOut = new Object[1];
					decodeString(doneTagLength, doneTagOffset, doneTagKey, doneTagOut);
					String doneTag = ((String) doneTagOut[0]).intern();
					int doneLength = 22 - (ViewConfiguration.getTouchSlop() >> 8);
					int doneOffset = 2633 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
					char doneKey = (char) View.getDefaultSize(0, 0);
					Object[] doneOut = new Object[1];
					decodeString(doneLength, doneOffset, doneKey, doneOut);
					doneLogger.log(doneLevel, doneTag, ((String) doneOut[0]).intern());
					int after = flowCounter + 55;
					flowIndex = after % 128;
					int parity = after % 2;
					return;
				}
				// The locked-page message is a decoded prefix, the page number and a decoded
				// suffix.
				StringBuilder lockedBuilder = new StringBuilder();
				int prefixLength = TextUtils.lastIndexOf("", '0', 0, 0) + 6;
				int prefixOffset = 2587 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
				char prefixKey = (char) (31089 - (ViewConfiguration.getTapTimeout() >> 16));
				Object[] prefixOut = new Object[1];
				decodeString(prefixLength, prefixOffset, prefixKey, prefixOut);
				StringBuilder lockedPageBuilder = lockedBuilder.append(((String) prefixOut[0]).intern()).append(index);
				int suffixLength = 41 - View.getDefaultSize(0, 0);
				int suffixOffset = TextUtils.getOffsetBefore("", 0) + 2592;
				float minVolumeLocked = AudioTrack.getMinVolume();
				char suffixKey = (char) (minVolumeLocked > 0.0F ? 1 : minVolumeLocked == 0.0F ? 0 : -1);
				Object[] suffixOut = new Object[1];
				decodeString(suffixLength, suffixOffset, suffixKey, suffixOut);
				String message = lockedPageBuilder.append(((String) suffixOut[0]).intern()).toString();
				throw new UsageException(message);
			}
		}
		int errorLength = View.MeasureSpec.getSize(0) + 29;
		int errorOffset = 2557 - TextUtils.lastIndexOf("", '0', 0, 0);
		char errorKey = (char) TextUtils.getOffsetAfter("", 0);
		Object[] errorOut = new Object[1];
		decodeString(errorLength, errorOffset, errorKey, errorOut);
		String message = ((String) errorOut[0]).intern();
		throw new UsageException(message);
	}

    /**
     * Sends an analytics event by cardType, then checks the capability container and the message
     * size before writing the TLV through writeNdefBytes.
     */
    @Override
    public void writeNDEF(INdefMessage msg) {
        int zero = 2 % 2;
        int counter = flowIndex + 41;
        flowCounter = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
        if (this.cardType == CardType.NTag203X) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            int len = TextUtils.indexOf("", '0') + 64;
            int offset = 3484 - TextUtils.lastIndexOf("", '0');
            char key = (char) (Color.rgb(0, 0, 0) + 16778804);
            Object[] strArr = new Object[1];
            decodeString(len, offset, key, strArr);
            tracker.sendEvent(((String) strArr[0]).intern());
        } else if (this.cardType == CardType.NTag210) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            int len = TextUtils.getTrimmedLength("") + 62;
            long uptimeMillis = SystemClock.uptimeMillis();
            int offset = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 3547;
            char key = (char) (-1 - (byte) KeyEvent.getModifierMetaStateMask());
            Object[] strArr2 = new Object[1];
            decodeString(len, offset, key, strArr2);
            tracker.sendEvent(((String) strArr2[0]).intern());
        } else if (this.cardType == CardType.NTag210u) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            int len = 63 - View.MeasureSpec.getMode(0);
            int offset = 3610 - (ViewConfiguration.getTouchSlop() >> 8);
            char key = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
            Object[] strArr3 = new Object[1];
            decodeString(len, offset, key, strArr3);
            tracker.sendEvent(((String) strArr3[0]).intern());
        } else if (this.cardType == CardType.NTag212) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            int len = 62 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
            int offset = TextUtils.indexOf("", "", 0) + 3673;
            char key = (char) (-1 - MotionEvent.axisFromString(""));
            Object[] strArr4 = new Object[1];
            decodeString(len, offset, key, strArr4);
            tracker.sendEvent(((String) strArr4[0]).intern());
        } else if (this.cardType == CardType.NTag213) {
            int counter213 = flowIndex + 21;
            flowCounter = counter213 % 128;
            int parity = counter213 % 2;
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            float complexToFloat = TypedValue.complexToFloat(0);
            int len = 62 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
            int offset = TextUtils.lastIndexOf("", '0') + 3736;
            char key = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
            Object[] strArr5 = new Object[1];
            decodeString(len, offset, key, strArr5);
            tracker.sendEvent(((String) strArr5[0]).intern());
        } else if (this.cardType == CardType.NTag213F) {
            int counter213F = flowCounter + 95;
            flowIndex = counter213F % 128;
            int parity = counter213F % 2;
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            int len = (ViewConfiguration.getEdgeSlop() >> 16) + 63;
            int offset = (ViewConfiguration.getTapTimeout() >> 16) + 3797;
            char key = (char) (-1 - ExpandableListView.getPackedPositionChild(0L));
            Object[] strArr6 = new Object[1];
            decodeString(len, offset, key, strArr6);
            tracker.sendEvent(((String) strArr6[0]).intern());
        } else if (this.cardType == CardType.NTag216) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            int len = 62 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
            float complexToFloat = TypedValue.complexToFloat(0);
            int offset = 3860 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
            char key = (char) KeyEvent.getDeadChar(0, 0);
            Object[] strArr7 = new Object[1];
            decodeString(len, offset, key, strArr7);
            tracker.sendEvent(((String) strArr7[0]).intern());
        } else if (this.cardType == CardType.NTag216F) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            int len = View.getDefaultSize(0, 0) + 63;
            int offset = KeyEvent.normalizeMetaState(0) + 3922;
            char key = (char) Color.red(0);
            Object[] strArr8 = new Object[1];
            decodeString(len, offset, key, strArr8);
            tracker.sendEvent(((String) strArr8[0]).intern());
        } else if (this.cardType == CardType.NTag215) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            int len = KeyEvent.getDeadChar(0, 0) + 62;
            int offset = Color.blue(0) + 3985;
            char key = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
            Object[] strArr9 = new Object[1];
            decodeString(len, offset, key, strArr9);
            tracker.sendEvent(((String) strArr9[0]).intern());
        } else if (this.cardType == CardType.NTagI2C1K || this.cardType == CardType.NTagI2C2K) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            int len = View.MeasureSpec.getSize(0) + 62;
            int offset = 4047 - (ViewConfiguration.getTapTimeout() >> 16);
            char key = (char) (29316 - View.resolveSize(0, 0));
            Object[] strArr10 = new Object[1];
            decodeString(len, offset, key, strArr10);
            tracker.sendEvent(((String) strArr10[0]).intern());
            int counterI2C = flowIndex + 117;
            flowCounter = counterI2C % 128;
            int parity = counterI2C % 2;
        } else if (this.cardType == CardType.NTagI2CPlus1K || this.cardType == CardType.NTagI2CPlus2K) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            int len = ExpandableListView.getPackedPositionChild(0L) + 68;
            int offset = 4109 - (android.os.Process.myTid() >> 22);
            char key = (char) TextUtils.indexOf("", "", 0);
            Object[] strArr11 = new Object[1];
            decodeString(len, offset, key, strArr11);
            tracker.sendEvent(((String) strArr11[0]).intern());
        } else {
        if (this.cardType == CardType.NTAG223DNA) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            int len = 67 - View.MeasureSpec.getMode(0);
            int offset = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 2231;
            char key = (char) ((ViewConfiguration.getTapTimeout() >> 16) + 40475);
            Object[] strArr12 = new Object[1];
            decodeString(len, offset, key, strArr12);
            tracker.sendEvent(((String) strArr12[0]).intern());
        } else if (this.cardType == CardType.NTAG223DNAStatusDetect) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            int len = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 80;
            int offset = 2298 - Color.blue(0);
            char key = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 38159);
            Object[] strArr13 = new Object[1];
            decodeString(len, offset, key, strArr13);
            tracker.sendEvent(((String) strArr13[0]).intern());
        } else if (this.cardType == CardType.NTAG224DNA) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            int len = 67 - (ViewConfiguration.getWindowTouchSlop() >> 8);
            int offset = 2426 - AndroidCharacter.getMirror('0');
            char key = (char) (TextUtils.lastIndexOf("", '0', 0) + 58444);
            Object[] strArr14 = new Object[1];
            decodeString(len, offset, key, strArr14);
            tracker.sendEvent(((String) strArr14[0]).intern());
        } else if (this.cardType == CardType.NTAG224DNAStatusDetect) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            int len = Color.green(0) + 80;
            int offset = 2445 - (ViewConfiguration.getTouchSlop() >> 8);
            char key = (char) (24322 - (ViewConfiguration.getTouchSlop() >> 8));
            Object[] strArr15 = new Object[1];
            decodeString(len, offset, key, strArr15);
            tracker.sendEvent(((String) strArr15[0]).intern());
        }
        }
        // A null message skips all tag traffic and reaches the UsageException at the end.
        if (msg != null) {
            // readChecked(false, true) skips the first check and rejects a CC whose lower four
            // bits of byte 3 are set.
            byte[] CC = readChecked(false, true);
            // CC byte 0 must be 0xE1, which is -31 as a signed byte; any other value gets the
            // UsageException built below.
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
                byte[] byteMsg = msg.toByteArray();
                int msgLength = byteMsg.length;
                // An empty serialized message is refused before any page is written.
                if (byteMsg.length == 0) {
                    int emptyLength = 48 - Color.alpha(0);
                    int emptyOffset = 4239 - Drawable.resolveOpacity(0, 0);
                    char emptyKey = (char) View.MeasureSpec.getSize(0);
                    Object[] strArr20 = new Object[1];
                    decodeString(emptyLength, emptyOffset, emptyKey, strArr20);
                    throw new UsageException(((String) strArr20[0]).intern());
                }
                // For a message of up to 254 bytes the room left is the data area minus the 2-byte
                // TLV header, so a 144-byte area leaves 142 bytes.
                if (msgLength > 254) {
                    int counterSize = flowIndex + 13;
                    flowCounter = counterSize % 128;
                    if (counterSize % 2 != 0) {
                    ccDataSize += 15;
                    } else {
                    ccDataSize -= 4;
                    }
                } else {
                    ccDataSize -= 2;
                }
                // A message larger than the computed room throws, and the room is included in the
                // message text.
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
                    String message = sb3.append(((String) strArr22[0]).intern()).toString();
                    throw new UsageException(message);
                }
                // The terminator TLV is added only when the message does not exactly fill the
                // room: 142 bytes into 142 gets none, while 100 bytes gets 0xFE after the message.
                writeNdefBytes(byteMsg, msgLength != ccDataSize);
                int counterDone = flowIndex + 111;
                flowCounter = counterDone % 128;
                int parityDone = counterDone % 2;
                return;
            }
            // CC byte 0 was not 0xE1.
            float pointLength = PointF.length(0.0F, 0.0F);
            int formatLength = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 27;
            int formatOffset = 4341 - TextUtils.indexOf("", "", 0, 0);
            char formatKey = (char) (TextUtils.indexOf("", "") + 47861);
            Object[] strArr23 = new Object[1];
            decodeString(formatLength, formatOffset, formatKey, strArr23);
            String message = ((String) strArr23[0]).intern();
            throw new UsageException(message);
        }
        // Reached only when msg is null.
        int nullLength = 36 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int nullOffset = 4175 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
        char nullKey = (char) (TextUtils.lastIndexOf("", '0') + 7591);
        Object[] strArr24 = new Object[1];
        decodeString(nullLength, nullOffset, nullKey, strArr24);
        String message = ((String) strArr24[0]).intern();
        throw new UsageException(message);
    }

    /**
     * COMPATIBILITY_WRITE (0xA0) of one page: after logging, the page must pass validatePage, the
     * data must be exactly 16 bytes and the page must not be reported locked before the frame is
     * sent.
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
        logger.log(logLevel, logTag, sb3.append(utility.dumpBytes(data)).toString());
        // The range check comes before the size and lock checks, so a bad page number is reported
        // even when the data length is also wrong.
        validatePage(pageID);
        if (data.length != 16) {
            int sizeLength = 40 - View.MeasureSpec.getMode(0);
            int sizeOffset = 4407 - ImageFormat.getBitsPerPixel(0);
            long uptimeMillis = SystemClock.uptimeMillis();
            char sizeKey = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1);
            Object[] strArr4 = new Object[1];
            decodeString(sizeLength, sizeOffset, sizeKey, strArr4);
            String message = ((String) strArr4[0]).intern();
            throw new UsageException(message);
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
            String message = sb5.append(((String) strArr6[0]).intern()).toString();
            throw new UsageException(message);
        } else {
            // COMPATIBILITY_WRITE: only the first four bytes are written, padded to 16
            // Arrays.copyOfRange pads with zero bytes past the end of the source, so bytes 4 to 15
            // of the frame are always 0x00. The caller's data array is not changed.
            byte[] paddedData = Arrays.copyOfRange(Arrays.copyOfRange(data, 0, 4), 0, 16);
            // The frame is A0, the page byte and the 16 padded bytes; sendCommand turns a one-byte
            // error reply into PICCException.
            sendCommand(CustomModules.getUtility().append(new byte[]{COMMAND_A0, (byte) pageID}, paddedData));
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
            int counter = flowIndex + 83;
            flowCounter = counter % 128;
            if (counter % 2 != 0) {
                throw null;
            }
        }
    }

	/**
	 * formatT2T() passes userMemory / 8 to intToBytes for CC byte 2, so 144 bytes would give 18.
	 */
	int userMemory=0;
	/**
	 * Set only by isNXP and never set back to false in this class, so once a tag reports
	 * manufacturer byte 0x04 this object keeps returning true.
	 */
	private boolean nxpFlag = false;

	/**
	 * Writes four zero bytes to every page from firstUserPage to lastUserPage that isPageLocked
	 * reports as unlocked; locked pages are skipped rather than throwing, but writePage still
	 * applies validatePage to each page.
	 */
	@Override
	public void clear() {
			byte[] pagebuffer = new byte[] {0x00,0x00,0x00,0x00};
			int i=firstUserPage;
			int step = flowIndex + 83;
			flowCounter = step % 128;
			for(;i<=lastUserPage;i++){
				step = flowIndex + 53;
				flowCounter = step % 128;
				if(!isPageLocked(i)){
					step = flowIndex + 79;
					flowCounter = step % 128;
					writePage(i, pagebuffer);
				}
			}
			step = flowIndex + 121;
			flowCounter = step % 128;
		}

	// Writes zeros to every page from firstUserPage to lastUserPage.
	final void clearUserPages(){
			byte[] pagebuffer = new byte[] {0x00,0x00,0x00,0x00};
			int i=firstUserPage;
			while(i<=lastUserPage){
				int step = flowCounter + 3;
				flowIndex = step % 128;
				// Unlike clear, there is no lock test here, so the first locked page makes
				// writePage throw and the pages after it are left unchanged.
				writePage(i, pagebuffer);
				i++;
				step = flowIndex + 35;
				flowCounter = step % 128;
			}
		}

	/**
	 * Returns the uid field from the protocol details of the reader obtained through getReader.
	 */
	@Override
	public byte[] getUID(){
			int step = flowCounter + 91;
			flowIndex = step % 128;
			byte[] uid = getReader().getProtocolDetails().uid;
			step = flowCounter + 109;
			flowIndex = step % 128;
			return uid;
		}

	/**
	 * Reads page 0 through getManufacturerUID; an NxpNfcLibException is logged at DEBUG and counts
	 * as no UID, while a UID starting with 0x04 sets nxpFlag.
	 */
	@Override
	public boolean isNXP() {
		int step = flowCounter + 69;
		flowIndex = step % 128;
		byte[] mfrUID;
		try{
			mfrUID = getManufacturerUID();
			step = flowCounter + 75;
			flowIndex = step % 128;
		}catch(NxpNfcLibException e){
			ILogger logger = customModules.getLogger();
			ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
			long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
			int length = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 3;
			int offset = MotionEvent.axisFromString("") + 1;
			long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
			char key = (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 60308);
			Object[] out = new Object[1];
			decodeString(length, offset, key, out);
			logger.log(level, ((String) out[0]).intern(), e.getMessage(), e);
			mfrUID = null;
		}
		if (null!=mfrUID && mfrUID[0] == 0x04) {
			nxpFlag = true;
		}
		return nxpFlag;
	}

	/* (non-Javadoc)
	 * @see com.ralvelor.nfclib.ntag.INTag#formatT2T()
	 */
	@Override
	public void formatT2T() {
			// readChecked(true, true) must succeed before anything is written, so a rejected
			// capability container stops the format with no page changed.
			byte[] fetched = readChecked(true, true);

			byte[] sizeBytes = CustomModules.getUtility().intToBytes(userMemory/8, 1);
			// The new CC is E1 10, the size byte and 00; each byte is then ORed with the current
			// page 3 byte, so bits already set on the tag stay set.
			byte[] ccPage = new byte[]{(byte) 0xE1,(byte) 0x10,sizeBytes[0],(byte) 0x00};

			int step = flowIndex + 19;
			flowCounter = step % 128;
			for(int i=0;i<=3;i++){
				step = flowCounter + 1;
				flowIndex = step % 128;
				ccPage[i] |= fetched[i];
			}
			// Page 3 gets the CC, page 4 an empty NDEF TLV (03 00) followed by the terminator FE,
			// and page 5 zeros; all three go through writePage, so lastPage must be at least 5 and
			// firstValidPage at most 3.
			writePage(3, ccPage);

			writePage(4, new byte[]{(byte) 0x03, (byte) 0x00, (byte) 0xFE, (byte) 0x00});
			writePage(5, new byte[]{(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00});
		}

	@Override
	public void formatT2T(int memSize ,byte tagWriteProtection, byte tagReadProtection) {
			// Same steps as formatT2T(), but the size byte comes from memSize and CC byte 3 is
			// tagWriteProtection | tagReadProtection; the three arguments are logged first.
			ILogger logger = customModules.getLogger();
			ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
			int length = 3 - MotionEvent.axisFromString("");
			long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
			int offset = packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1;
			char key = (char) (Color.red(0) + 60309);
			Object[] out = new Object[1];
			decodeString(length, offset, key, out);
			String tag = ((String) out[0]).intern();
			StringBuilder builder = new StringBuilder();
			// Color.rgb(0, 0, 0) is -16777216, so length1 works out to 27.
			int length1 = Color.rgb(0, 0, 0) + 16777243;
			int offset1 = (ViewConfiguration.getFadingEdgeLength() >> 16) + 4524;
			char key1 = (char) (TextUtils.indexOf("", '0') + 13492);
			Object[] out1 = new Object[1];
			decodeString(length1, offset1, key1, out1);
			StringBuilder builder1 = builder.append(((String) out1[0]).intern()).append(memSize);
			long elapsedRealtime = SystemClock.elapsedRealtime();
			int length2 = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 14;
			int offset2 = 4551 - TextUtils.getOffsetAfter("", 0);
			char key2 = (char) View.resolveSize(0, 0);
			Object[] out2 = new Object[1];
			decodeString(length2, offset2, key2, out2);
			StringBuilder builder2 = builder1.append(((String) out2[0]).intern()).append(tagWriteProtection);
			long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
			int length3 = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 15;
			int offset3 = 4566 - KeyEvent.keyCodeFromString("");
			char key3 = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1);
			Object[] out3 = new Object[1];
			decodeString(length3, offset3, key3, out3);
			logger.log(level, tag, builder2.append(((String) out3[0]).intern()).append(tagReadProtection).toString());
			byte[] fetched = readChecked(true, true);

			// memSize 144 gives size byte 18; protection bytes 0x00 and 0x00 give an access byte
			// of 0x00, which is then ORed with the byte read from the tag.
			byte[] ccPage = new byte[]{(byte) 0xE1,(byte) 0x10,CustomModules.getUtility().intToBytes(memSize/8, 1)[0],(byte) (tagWriteProtection | tagReadProtection)};

			int step = flowCounter + 43;
			flowIndex = step % 128;
			int i=0;
			while(i<=3){
				step = flowCounter + 113;
				flowIndex = step % 128;
				if (step % 2 == 0) {
					ccPage[i] ^= fetched[i];
					i += 113;
					continue;
				}
				ccPage[i] |= fetched[i];
				i++;
			}
			writePage(3, ccPage);

			writePage(4, new byte[]{(byte) 0x03, (byte) 0x00, (byte) 0xFE, (byte) 0x00});
			writePage(5, new byte[]{(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00});
		}

	/**
	 * Reads page 3 and returns the 16-byte reply; with enforceCheckForRdAccess, any set bit in the
	 * lower four bits of byte 3 throws UsageException, and a null or non-16-byte reply throws
	 * NxpNfcLibException.
	 */
	private byte[] readChecked(boolean enforceCheckCC, boolean enforceCheckForRdAccess) {
		byte[] fetched = readPage(0x03);
		if (null != fetched) {
			int state = flowCounter;
			int step = state + 1;
			flowIndex = step % 128;
			if (fetched.length == 16) {
				if (enforceCheckCC) {
					state += 55;
					flowIndex = state % 128;
					if (state % 2 == 0 ? (fetched[5] | 0x21DC) != 0 : (fetched[3] & 0xF0) != 0) {
						int length = TextUtils.lastIndexOf("", '0') + 48;
						int offset = ImageFormat.getBitsPerPixel(0) + 4611;
						char key = (char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 41923);
						Object[] out = new Object[1];
						decodeString(length, offset, key, out);
						throw new UsageException(((String) out[0]).intern());
					}
				}
				if (enforceCheckForRdAccess && (fetched[3] & 0x0F) != 0) {
					int length = 48 - Gravity.getAbsoluteGravity(0, 0);
					int offset = 4657 - KeyEvent.normalizeMetaState(0);
					char key = (char) View.resolveSize(0, 0);
					Object[] out = new Object[1];
					decodeString(length, offset, key, out);
					throw new UsageException(((String) out[0]).intern());
				}
				return fetched;
			}
		}
		int length = 76 - AndroidCharacter.getMirror('0');
		int offset = (ViewConfiguration.getLongPressTimeout() >> 16) + 4582;
		char key = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
		Object[] out = new Object[1];
		decodeString(length, offset, key, out);
		throw new NxpNfcLibException(((String) out[0]).intern());
	}

	/**
	 * Reports whether page 3 starts with 0xE1; an NxpNfcLibException from the read counts as
	 * false.
	 */
	@Override
	public boolean isT2T() {
		byte first;
		try {
			first = readPage(0x03)[0];
		} catch (NxpNfcLibException e) {
			return false;
		}
		if (first == (byte) 0xE1) {
			int step = flowCounter + 69;
			flowIndex = step % 128;
			return true;
		}
		int state = flowCounter;
		int step = state + 61;
		flowIndex = step % 128;
		step = state + 39;
		flowIndex = step % 128;
		return false;
	}

	/**
	 * Writes data to page 3 with WRITE (0xA2) directly through sendCommand, so writePage's range,
	 * length and lock checks do not apply.
	 */
	@Override
	public void writeOTPBytes(byte data[]) {
		int step = flowIndex + 11;
		flowCounter = step % 128;
		if (step % 2 != 0) {
			IUtility utility = CustomModules.getUtility();
			byte[][] parts = new byte[3][];
			parts[0] = new byte[]{(byte)0xA2, (byte)0x03};
			parts[1] = data;
			sendCommand(utility.append(parts));
		} else {
			sendCommand(CustomModules.getUtility().append(new byte[][]{{(byte)0xA2, (byte)0x03}, data}));
		}
		step = flowIndex + 49;
		flowCounter = step % 128;
	}

	/**
	 * Sets bits 0, 1 and 2 of byte 2 at once, the three bits blockStaticLocking sets one group at
	 * a time, then writes page 2 back and caches the result.
	 */
	@Override
	public void lockTheBlockingOfAllStaticPagesAndCCPage() {
		int step = flowCounter + 69;
		int state = step % 128;
		flowIndex = state;
		if (this.lockPageCache == null) {
			state += 39;
			flowCounter = state % 128;
			if (state % 2 != 0) {
				this.lockPageCache = this.readPage(0x03);
			} else {
				this.lockPageCache = this.readPage(0x02);
			}
		}
		byte[] config = this.lockPageCache;
		// A missing reply or one that is not 16 bytes long throws UsageException before anything
		// is written.
		if ((config == null) || (config.length != 16)) {
			float maxVolume = AudioTrack.getMaxVolume();
			int length = 64 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
			int offset = 429 - (ViewConfiguration.getEdgeSlop() >> 16);
			char key = (char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 21456);
			Object[] out = new Object[1];
			decodeString(length, offset, key, out);
			throw new UsageException(((String) out[0]).intern());
		}
		byte[] pageData = Arrays.copyOfRange(config, 0, config.length);
		pageData[2] |= 7; // lowest 3 bits set
		byte[] bytes_0_to_3 = Arrays.copyOfRange(pageData, 0, 4);
		this.writePage(0x02, bytes_0_to_3);
		this.lockPageCache = pageData;
	}

	/**
	 * Reads page 0 and returns seven bytes: bytes 0 to 3 and 4 to 6 for NTagI2C2K and
	 * NTagI2CPlus2K, otherwise bytes 0 to 2 and 4 to 7, skipping byte 3.
	 */
	@Override
	public byte[] getManufacturerUID() {
		int step = flowIndex + 29;
		flowCounter = step % 128;
		byte[] fetched = readPage(0x00);
		if(getType() == CardType.NTagI2C2K){
			return CustomModules.getUtility().append(new byte[][]{Arrays.copyOfRange(fetched, 0, 0x04), Arrays.copyOfRange(fetched, 0x04, 0x07)});
		}
		step = flowIndex + 121;
		flowCounter = step % 128;
		if(getType() != CardType.NTagI2CPlus2K){
			return CustomModules.getUtility().append(new byte[][]{Arrays.copyOfRange(fetched, 0, 0x03), Arrays.copyOfRange(fetched, 0x04, 0x08)});
		}
		return CustomModules.getUtility().append(new byte[][]{Arrays.copyOfRange(fetched, 0, 0x04), Arrays.copyOfRange(fetched, 0x04, 0x07)});
	}

	// Decodes length chars of cipherTable starting at offset with key and stores the string in out[0].
	private static void decodeString(int length, int offset, char key, Object[] out) {
		IndexHolder holder = new IndexHolder();
		// Each output character is the table entry at offset + i, XORed with a constant, with i
		// times a value derived from cipherKey and with key; only the low 16 bits survive the char
		// cast.
		long[] decoded = new long[length];
		holder.index = 0;
		int step = decodeToggle + 47;
		decodeCount = step % 128;
		while (holder.index < length) {
			step = decodeCount + 115;
			decodeToggle = step % 128;
			decoded[holder.index] = (char) (int) (cipherTable[holder.index + offset] ^ 0xa616c08ee57f916bL)
					^ holder.index * (0xa616c08ee57f916bL ^ cipherKey) ^ key;
			holder.index++;
		}
		char[] chars = new char[length];
		holder.index = 0;
		while (holder.index < length) {
			step = decodeToggle + 65;
			decodeCount = step % 128;
			chars[holder.index] = (char) (int) decoded[holder.index];
			holder.index++;
		}
		out[0] = new String(chars);
	}

	// Advances the shared counter; an even step deliberately ends in a division by zero.
	void decode(int number, boolean encrypt) {
		int unused = 2 % 2;
		int next = flowCounter + 63;
		flowIndex = next % 128;
		if (next % 2 == 0) {
			int trap = 71 / 0;
		}
	}

	// Fills the character table from the ISO-8859-1 bytes of the embedded literal.
	static void initCipherTable() {
		try {
			// Table reads in decodeString need offset + length to stay within these 5057 entries;
			// the key-7 message, for example, starts at offset 5026 with a 31-based length.
			char[] chars = new char[5057];
			CharBuffer srcChar = ByteBuffer.wrap("".getBytes("ISO-8859-1"))
					.asCharBuffer();
			srcChar.get(chars, 0, 5057);
			cipherTable = chars;
			cipherKey = 3405433083395495154L;
		} catch (Throwable thrown) {
			// Written as a throw statement so the block ends for flow analysis, even though
			// rethrow itself always throws.
			throw rethrow(thrown);
		}
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast lets a checked exception leave a method without a throws clause; the
		// caller receives the original throwable unchanged.
		throw (T) thrown;
	}
}
