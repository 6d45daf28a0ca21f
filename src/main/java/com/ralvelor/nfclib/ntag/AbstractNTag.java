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

/**
 * Base for the NTag types. The page layout fields all start at 0 and no code in this class assigns
 * them, yet validatePage and validateUserPage depend on them.
 */
public abstract class AbstractNTag implements INTag {
    private static int decodeCount;
    private static int decodeToggle = 1;
    private static final String CARD_TYPE_TEXT = null;
    private static final String MODULES_TEXT = null;
    private static final String COMMANDS_TEXT = null;
    private static final String STATUS_TYPE_TEXT = null;
    private static final byte VERSION_COMMAND = 96;
    private static final String READER_TEXT = null;
    private static final byte ERROR_CODE_THREE = 3;
    private static final byte deviceType = 7;
    private static int flowCounter;
    private static char[] cipherTable;
    private static final byte COMMAND_A0 = -96;
    private static final byte ERROR_CODE_FIVE = 5;
    private static final String DETAIL_TEXT;
    private static final String MATCH_TEXT;
    private static final String LOOKUP_TEXT;
    private static final String CRYPTO_TEXT;
    private static long cipherKey;
    private static final String LOGGER_TEXT;
    private static final byte ERROR_CODE_FOUR = 4;
    private static String cipherSource;
    private static byte cipherOffset;
    private static final int isoDepType = 8;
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
     * getType reports NTag203X until this field is reassigned.
     */
    CardType cardType = CardType.NTag203X;
    int pageOffset = 0;
    int exchangeCount = 0;
    int firstUserPage = 0;
    int lastUserPage = 0;
    int lastPage = 0;
    /**
     * Lower bound for validateUserPage; the upper bound is lastPage.
     */
    int userPageLimit = 0;
    /**
     * Lower bound for validatePage; the upper bound is lastPage.
     */
    int keyIndex = 2;
    private final int transceiveLimit;
    String getFileId;
    private final int type;
    private boolean modulesSupported;
    byte[] descriptionBytes;
    private byte[] instanceBytes;
    byte[] values;
    /**
     * Every exchange and log call goes through this object. A null here fails at the first
     * exchange with NullPointerException, because the constructor stores it without a check.
     */
    final CustomModules modules;

    static {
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
        initCipherTable();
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
        // treated as an error by exchangeApdu or transmit.
        errorMessages = new HashMap<>();
        Byte code10 = (byte) 10;
        int length10 = View.getDefaultSize(0, 0) + 25;
        int offset10 = ExpandableListView.getPackedPositionChild(0L) + 4857;
        char seed10 = (char) (Color.argb(0, 0, 0, 0) + 14678);
        Object[] out10 = new Object[1];
        decodeString(length10, offset10, seed10, out10);
        // Each text is interned before it is stored, so equal texts share one instance.
        errorMessages.put(code10, ((String) out10[0]).intern());
        Byte code1 = (byte) 1;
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
        Byte code5 = (byte) 5;
        int length5 = 27 - Color.red(0);
        int offset5 = 4921 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        char seed5 = (char) TextUtils.getOffsetAfter("", 0);
        Object[] out5 = new Object[1];
        decodeString(length5, offset5, seed5, out5);
        errorMessages.put(code5, ((String) out5[0]).intern());
        Byte code3 = (byte) 3;
        long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
        int length3 = 31 - (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1);
        int offset3 = (ViewConfiguration.getFadingEdgeLength() >> 16) + 4948;
        char seed3 = (char) View.MeasureSpec.getMode(0);
        Object[] out3 = new Object[1];
        decodeString(length3, offset3, seed3, out3);
        errorMessages.put(code3, ((String) out3[0]).intern());
        Byte code4 = (byte) 4;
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
        // Taking the value modulo 128 keeps flowIndex and flowCounter in the range 0 to 127 for
        // non-negative sums.
        flowIndex = flowStep % 128;
        int flowParity = flowStep % 2;
    }

    /**
     * The limits and flags are fixed here and do not depend on the modules passed in.
     */
    AbstractNTag(CustomModules modules) {
        transceiveLimit = 3;
        getFileId = "";
        type = 2;
        modulesSupported = false;
        descriptionBytes = null;
        instanceBytes = null;
        values = null;
        this.modules = modules;
    }

    // Sends a command to the tag, logs both directions and turns one-byte error responses into exceptions.
    final byte[] exchangeApdu(byte[] command) {
        int unused = 2 % 2;
        ILogger logger = modules.getLogger();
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
        // The command goes out unchanged, after it has already been logged, so the log shows
        // exactly what was sent even if the exchange throws.
        byte[] response = modules.getTransceive().apduExchange(command);
        ILogger responseLogger = modules.getLogger();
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
        // The reply is logged before any error check, so replies that raise PICCException still
        // appear at INFO level.
        responseLogger.log(responseLevel, responseTag,
                responseBuilder.append(((String) responsePrefixOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(response)).toString());
        // Replies of two or more bytes are returned untouched whatever their first byte, so
        // callers must check longer replies themselves.
        if (response.length == 1) {
            int flowStep = flowIndex + 85;
            flowCounter = flowStep % 128;
            // Only a one-byte reply can raise here. A single byte of 10 never raises
            // PICCException, even though 10 is a key in errorMessages, so the caller gets it back
            // as an ordinary response.
            if ((flowStep % 2 != 0 ? errorMessages.containsKey(Byte.valueOf(response[1]))
                    : errorMessages.containsKey(Byte.valueOf(response[0]))) && response[0] != 10) {
                ILogger errorLogger = modules.getLogger();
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
                // The exception message is only the mapped text; unlike transmit, the response
                // code is not appended.
                throw new PICCException(errorMessages.get(Byte.valueOf(response[0])));
            }
        }
        int flowStep = flowCounter + 57;
        flowIndex = flowStep % 128;
        int flowParity = flowStep % 2;
        return response;
    }

    @Override
    public IReader getReader() {
        int unused = 2 % 2;
        int flowStep = flowIndex + 59;
        flowCounter = flowStep % 128;
        int flowParity = flowStep % 2;
        // The reader comes from the transceive module; this class holds no reader of its own.
        IReader reader = modules.getTransceive().getReader();
        if (flowParity != 0) {
            int trap = 42 / 0;
        }
        int nextStep = flowIndex + 5;
        flowCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return reader;
    }

    // Sends the one-byte command 0x60 through the given modules and checks the response.
    static byte[] transmit(CustomModules modules) {
        int unused = 2 % 2;
        // The literal 96 equals VERSION_COMMAND but does not refer to it, so changing that
        // constant leaves this command unchanged.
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
        // The exchange runs through the modules argument rather than an instance, which lets this
        // static method run before any tag object exists.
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
        // As in exchangeApdu, only a one-byte reply whose value is a key in errorMessages can
        // raise; any other reply is logged and returned.
        if (response.length == 1) {
            Map<Byte, String> messages = AbstractNTag.errorMessages;
            if (messages.containsKey(response[0])) {
                int flowStep = flowIndex + 93;
                flowCounter = flowStep % 128;
                if (flowStep % 2 != 0 ? response[0] != 89 : response[0] != 10) {
                    // The message is the mapped text followed by the code in decimal, because the
                    // byte widens to int in append. For example, a reply of 5 gives the text for 5
                    // with "5" at the end.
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

    // Throws unless the page lies between keyIndex and lastPage.
    final void validatePage(int page) {
        int unused = 2 % 2;
        // Both bounds are inclusive. With the defaults keyIndex 2 and lastPage 0, no page can pass
        // until lastPage is raised to at least 2.
        if (page <= lastPage) {
            int flowBase = flowCounter;
            int flowStep = flowBase + 29;
            flowIndex = flowStep % 128;
            int flowParity = flowStep % 2;
            if (page >= keyIndex) {
                flowBase += 109;
                flowIndex = flowBase % 128;
                int nextParity = flowBase % 2;
                return;
            }
        }
        // A fixed English locale keeps the page numbers in ASCII digits whatever the device locale
        // is.
        Locale locale = Locale.ENGLISH;
        int formatLength = ImageFormat.getBitsPerPixel(0) + 103;
        int formatOffset = MotionEvent.axisFromString("") + 90;
        char formatSeed = (char) (View.MeasureSpec.getSize(0) + 3101);
        Object[] formatOut = new Object[1];
        decodeString(formatLength, formatOffset, formatSeed, formatOut);
        // The four values go in the order keyIndex, lastPage, firstUserPage, lastUserPage, and the
        // format text must consume them in that order.
        String message = String.format(locale, ((String) formatOut[0]).intern(), Integer.valueOf(keyIndex), Integer.valueOf(lastPage),
                Integer.valueOf(firstUserPage), Integer.valueOf(lastUserPage));
        throw new UsageException(message);
    }

    // Throws unless the page lies between userPageLimit and lastPage.
    final void validateUserPage(int page) {
        int unused = 2 % 2;
        // Both bounds are inclusive. With the defaults userPageLimit 0 and lastPage 0, only page 0
        // passes.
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
        // The argument order here is lastPage then userPageLimit, the reverse of validatePage, so
        // the two format texts are not interchangeable.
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
        // This returns the stored value, which this class leaves at 0.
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
        // The same lastPage is the upper bound for both page checks.
        int result = lastPage;
        flowNext += 103;
        flowCounter = flowNext % 128;
        int flowParity = flowNext % 2;
        return result;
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
}
