/*
 * Sends custom commands to a vicinity tag through a base command class. Each command is framed as
 * a command byte, a flags byte and a payload, and is passed to the inherited sendCommand or to one
 * of the password and lock send helpers. Almost every public method has two forms: a deprecated
 * one with fixed flags (0x20, or 0x60 for AFI protection) and one that takes the caller's flags
 * byte, usually checked with ByteFlagValidator before sending. Before sending, most methods write
 * a DEBUG log line whose tag and text are rebuilt at run time by decodeInto. decodeInto reads from
 * a static table that decode fills during class initialisation, so that table must exist before
 * any method runs. The counter methods read and rewrite block 0x4F, converting between the tag's
 * 24-bit little-endian layout and a Java int.
 */
package com.ralvelor.nfclib.icode;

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

import com.ralvelor.nfclib.cipher.Holder;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IAsymmetricCryptoGram;
import com.ralvelor.nfclib.interfaces.ILogger;

import java.nio.ByteBuffer;

/**
 * Extends BaseIcodeCommand for a card with 80 blocks of 4 bytes each, 320 bytes in all, and
 * implements IICodeSLIX2. All tag traffic goes through helpers inherited from the base class. The
 * only per-instance state set here is the card type, the block geometry and the counter block
 * address.
 */
public class ICodeSLIX2 extends BaseIcodeCommand implements IICodeSLIX2 {

    private static final String NO_TEXT = null;
    private static final String NO_LABEL = null;
    /**
     * Shared table of encoded characters, filled once by decode. Every decodeInto call reads a
     * slice of it starting at its offset, so any offset plus length beyond the 1312 entries copied
     * in decode ends in an ArrayIndexOutOfBoundsException.
     */
    private static char[] encodedStrings;
    /**
     * Command byte that stayQuietPersistent sends with the caller's options and an empty payload.
     */
    private static final byte STAY_QUIET_PERSISTENT_CMD = (byte) 0xbc;
    /**
     * Block 0x4F is 79, the last valid index when BLOCK_COUNT is 80 and numbering starts at zero.
     * readCounter, incrementCounter, resetCounter and resetCounterWithProtection all address this
     * block directly.
     */
    private static final byte COUNTER_BLOCK = (byte) 0x4f;
    /**
     * Command byte shared by both readSignature overloads, and so also by doOriginalityCheck,
     * which reads the signature through them.
     */
    private static final byte READ_SIGNATURE_CMD = (byte) 0xbd;
    /**
     * Set by decode and mixed into every character position that decodeInto rebuilds, so it must
     * be assigned before the first decodeInto call.
     */
    private static long keyLong;
    private static byte systemInfoCommand = (byte) 0xab;
    /**
     * Together with BLOCK_SIZE this gives the geometry handed to the base class in the
     * constructor: 80 × 4 = 320 bytes.
     */
    private static final int BLOCK_COUNT = 80;
    private static final int BLOCK_SIZE = 4;
    /**
     * Per-instance copy of the counter block address, assigned once in the constructor from
     * COUNTER_BLOCK.
     */
    private final byte counterBlockAddress;

    static {
        // Runs once when the class is loaded, so the table and key exist before any instance
        // method can call decodeInto. An exception here surfaces as an
        // ExceptionInInitializerError, after which the class cannot be used.
        decode();
    }

    /**
     * Package-private, so only code in this package creates instances. The base constructor
     * receives the module context that supplies the logger and crypto used throughout. The
     * assignments after super then fix the card type, block size and block count.
     */
    ICodeSLIX2(CustomModules customModulesCtx) {
        // Must run first because customModules, which every method uses for logging, is held by
        // the base class.
        super(customModulesCtx);
        counterBlockAddress = COUNTER_BLOCK;
        cardType = CardType.ICodeSLIX2;
        blockSize = BLOCK_SIZE;
        blockCount = BLOCK_COUNT;
    }

    /**
     * Deprecated pass-through to the base implementation, with no logging or flag check added
     * here.
     */
    @Override
    @Deprecated
    public byte[] getRandomNumber() {
        return super.getRandomNumber();
    }

    /**
     * Hands the option to the base unchanged; any check of it happens in the base implementation,
     * not in this class.
     */
    @Override
    public byte[] getRandomNumber(byte option) {
        return super.getRandomNumber(option);
    }

    /**
     * Deprecated pass-through; the flags used are whatever the base form without an option sends.
     */
    @Override
    @Deprecated
    public byte[] passwordProtectEas() {
        return super.passwordProtectEas();
    }

    /**
     * Option-taking form, forwarded unchanged to the base.
     */
    @Override
    public byte[] passwordProtectEas(byte option) {
        return super.passwordProtectEas(option);
    }

    /**
     * Deprecated EAS id write. It logs the EAS bytes as a hex dump, then sends command 0xA7 with
     * fixed flags 0x20 and the EAS bytes as the whole payload. The tag's reply is returned as the
     * inherited sendCommand delivers it.
     */
    @Override
    @Deprecated
    public byte[] writeEASId(byte[] eas) {
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        // The key, length and offset for the log tag are computed from platform calls and handed
        // to decodeInto, which rebuilds that slice of the shared table into tagOut.
        char tagKey = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        int tagLength = 9 - MotionEvent.axisFromString("");
        int tagOffset = ViewConfiguration.getScrollDefaultDelay() >> 16;
        Object[] tagOut = new Object[1];
        // decodeInto has no return value; the one-element array acts as an out parameter, and the
        // cast below reads the String it stored.
        decodeInto(tagKey, tagLength, tagOffset, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        char msgKey = (char) (37925 - View.combineMeasuredStates(0, 0));
        int msgLength = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 18;
        int msgOffset = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 10;
        Object[] msgOut = new Object[1];
        decodeInto(msgKey, msgLength, msgOffset, msgOut);
        // Logging comes before sending, so the entry is written even when sendCommand then throws.
        logger.log(level, tag,
                builder.append(((String) msgOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(eas)).toString());
        // 0xA7 is the EAS id command byte; the flags slot carries the fixed 0x20 that every
        // deprecated form in this class uses.
        return sendCommand((byte) 0xA7, (byte) 0x20, eas);
    }

    /**
     * Option-taking EAS id write. The steps run in this order: log the EAS bytes and the option,
     * check the option with ByteFlagValidator.requireFlag20Or2, then send 0xA7 with the option as
     * the flags byte. An option that fails the check has therefore already been logged.
     */
    @Override
    public byte[] writeEASId(byte[] eas, byte option) {
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        char tagKey = (char) (1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
        int tagLength = 10 - (ViewConfiguration.getEdgeSlop() >> 16);
        int tagOffset = ViewConfiguration.getScrollBarFadeDuration() >> 16;
        Object[] tagOut = new Object[1];
        decodeInto(tagKey, tagLength, tagOffset, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        char msgKey = (char) (ExpandableListView.getPackedPositionGroup(0L) + 37925);
        float complexToFloat = TypedValue.complexToFloat(0);
        int msgLength = 18 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        int msgOffset = TextUtils.lastIndexOf("", '0') + 11;
        Object[] msgOut = new Object[1];
        decodeInto(msgKey, msgLength, msgOffset, msgOut);
        // The first decoded text is followed by the EAS bytes in hex; a second decoded label and
        // the raw option value are appended below, so one log line carries both arguments.
        StringBuilder withData = builder.append(((String) msgOut[0]).intern())
                .append(CustomModules.getUtility().dumpBytes(eas));
        char optKey = (char) (TextUtils.indexOf("", '0') + 64989);
        int optLength = 7 - View.MeasureSpec.makeMeasureSpec(0, 0);
        int optOffset = (byte) KeyEvent.getModifierMetaStateMask() + 29;
        Object[] optOut = new Object[1];
        decodeInto(optKey, optLength, optOffset, optOut);
        logger.log(level, tag, withData.append(((String) optOut[0]).intern()).append(option).toString());
        // Runs after logging and before anything is sent, so a rejected option never reaches the
        // tag.
        ByteFlagValidator.requireFlag20Or2(option);
        return sendCommand((byte) 0xA7, option, eas);
    }

    /**
     * Deprecated password-set call for password identifier 16 (0x10). The same identifier is used
     * by writePasswordEASAFI and lockPasswordEASAFI, so all three address the same password slot.
     * sendWithPrefix receives no flags argument, so the flags it uses are decided in the base
     * class.
     */
    @Override
    @Deprecated
    public void setPasswordEASAFI(byte[] password) {
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        char tagKey = (char) (android.os.Process.getGidForName("") + 1);
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int tagLength = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 9;
        int tagOffset = ViewConfiguration.getJumpTapTimeout() >> 16;
        Object[] tagOut = new Object[1];
        decodeInto(tagKey, tagLength, tagOffset, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        char msgKey = (char) View.combineMeasuredStates(0, 0);
        int msgLength = 31 - KeyEvent.normalizeMetaState(0);
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int msgOffset = 35 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
        Object[] msgOut = new Object[1];
        decodeInto(msgKey, msgLength, msgOffset, msgOut);
        // The literal mask replaces the password, so the password bytes never go into this log
        // line; every password method in this class follows the same rule.
        logger.log(level, tag, builder.append(((String) msgOut[0]).intern()).append("****").toString());
        // Identifier first, then the password bytes; sendWithPrefix is inherited and does the
        // framing.
        sendWithPrefix((byte) 16, password);
    }

    /**
     * Option-taking form for identifier 16. The option is logged after the masked password,
     * checked with requireFlag20Or2, and then passed with the identifier and password to
     * sendWithParams.
     */
    @Override
    public void setPasswordEASAFI(byte[] password, byte option) {
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        char tagKey = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
        int tagLength = TextUtils.lastIndexOf("", '0') + 11;
        int tagOffset = ImageFormat.getBitsPerPixel(0) + 1;
        Object[] tagOut = new Object[1];
        decodeInto(tagKey, tagLength, tagOffset, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        char msgKey = (char) (-1 - TextUtils.indexOf("", '0', 0));
        int msgLength = View.combineMeasuredStates(0, 0) + 31;
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int msgOffset = 36 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
        Object[] msgOut = new Object[1];
        decodeInto(msgKey, msgLength, msgOffset, msgOut);
        StringBuilder withData = builder.append(((String) msgOut[0]).intern()).append("****");
        // A third decoded label introduces the option value, which is appended after the masked
        // password.
        char optKey = (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 64988);
        int optLength = android.os.Process.getGidForName("") + 8;
        int optOffset = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 28;
        Object[] optOut = new Object[1];
        decodeInto(optKey, optLength, optOffset, optOut);
        logger.log(level, tag, withData.append(((String) optOut[0]).intern()).append(option).toString());
        // The check sits between logging and sending, so a rejected option is logged but never
        // transmitted.
        ByteFlagValidator.requireFlag20Or2(option);
        sendWithParams((byte) 16, password, option);
    }

    /**
     * Deprecated password-set call for identifier 8, the same value used by writePasswordDestroy
     * and lockPasswordDestroy.
     */
    @Override
    @Deprecated
    public void setPasswordDestroy(byte[] password) {
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        float minVolume = AudioTrack.getMinVolume();
        char tagKey = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        int tagLength = 10 - TextUtils.getOffsetAfter("", 0);
        int tagOffset = View.getDefaultSize(0, 0);
        Object[] tagOut = new Object[1];
        decodeInto(tagKey, tagLength, tagOffset, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        char msgKey = (char) (-1 - TextUtils.lastIndexOf("", '0', 0));
        float minVolume1 = AudioTrack.getMinVolume();
        int msgLength = 32 - (minVolume1 > 0.0F ? 1 : minVolume1 == 0.0F ? 0 : -1);
        float complexToFloat = TypedValue.complexToFloat(0);
        int msgOffset = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 66;
        Object[] msgOut = new Object[1];
        decodeInto(msgKey, msgLength, msgOffset, msgOut);
        logger.log(level, tag, builder.append(((String) msgOut[0]).intern()).append("****").toString());
        // Identifier 8 with the caller's password; the password appears in the log only as the
        // fixed mask.
        sendWithPrefix((byte) 8, password);
    }

    /**
     * Option-taking form for identifier 8. The option is logged and passed straight to
     * sendWithParams; this method makes no ByteFlagValidator call.
     */
    @Override
    public void setPasswordDestroy(byte[] password, byte option) {
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        char tagKey = (char) (-1 - TextUtils.lastIndexOf("", '0', 0));
        int tagLength = (byte) KeyEvent.getModifierMetaStateMask() + 11;
        int tagOffset = MotionEvent.axisFromString("") + 1;
        Object[] tagOut = new Object[1];
        decodeInto(tagKey, tagLength, tagOffset, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        char msgKey = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
        int msgLength = KeyEvent.getDeadChar(0, 0) + 32;
        int msgOffset = ExpandableListView.getPackedPositionGroup(0L) + 66;
        Object[] msgOut = new Object[1];
        decodeInto(msgKey, msgLength, msgOffset, msgOut);
        StringBuilder withData = builder.append(((String) msgOut[0]).intern()).append("****");
        char optKey = (char) (TextUtils.getTrimmedLength("") + 64988);
        int optLength = (ViewConfiguration.getEdgeSlop() >> 16) + 7;
        int optOffset = (ViewConfiguration.getLongPressTimeout() >> 16) + 28;
        Object[] optOut = new Object[1];
        decodeInto(optKey, optLength, optOffset, optOut);
        logger.log(level, tag, withData.append(((String) optOut[0]).intern()).append(option).toString());
        // Same helper and argument order as the EAS/AFI form: identifier, password, option.
        sendWithParams((byte) 8, password, option);
    }

    /**
     * Deprecated password-set call for identifier 4, shared with writePasswordPrivacy and
     * lockPasswordPrivacy.
     */
    @Override
    @Deprecated
    public void setPasswordPrivacy(byte[] password) {
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        char tagKey = (char) (TextUtils.indexOf("", '0', 0) + 1);
        int tagLength = 9 - TextUtils.lastIndexOf("", '0', 0);
        int tagOffset = android.os.Process.myPid() >> 22;
        Object[] tagOut = new Object[1];
        decodeInto(tagKey, tagLength, tagOffset, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        char msgKey = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
        int msgLength = 32 - View.getDefaultSize(0, 0);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int msgOffset = 99 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
        Object[] msgOut = new Object[1];
        decodeInto(msgKey, msgLength, msgOffset, msgOut);
        logger.log(level, tag, builder.append(((String) msgOut[0]).intern()).append("****").toString());
        // The password goes out through sendWithPrefix with identifier 4; only the mask is logged.
        sendWithPrefix((byte) 4, password);
    }

    /**
     * Option-taking form for identifier 4. As with the destroy form, the option is logged and
     * forwarded without a ByteFlagValidator call here.
     */
    @Override
    public void setPasswordPrivacy(byte[] password, byte option) {
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        char tagKey = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
        int tagLength = TextUtils.indexOf("", '0', 0, 0) + 11;
        int tagOffset = TextUtils.indexOf("", "", 0, 0);
        Object[] tagOut = new Object[1];
        decodeInto(tagKey, tagLength, tagOffset, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        char msgKey = (char) TextUtils.getOffsetAfter("", 0);
        int msgLength = KeyEvent.normalizeMetaState(0) + 32;
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int msgOffset = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 99;
        Object[] msgOut = new Object[1];
        decodeInto(msgKey, msgLength, msgOffset, msgOut);
        StringBuilder withData = builder.append(((String) msgOut[0]).intern()).append("****");
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        char optKey = (char) (64989 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
        int optLength = 7 - View.getDefaultSize(0, 0);
        int optOffset = (ViewConfiguration.getJumpTapTimeout() >> 16) + 28;
        Object[] optOut = new Object[1];
        decodeInto(optKey, optLength, optOffset, optOut);
        logger.log(level, tag, withData.append(((String) optOut[0]).intern()).append(option).toString());
        // Identifier 4, password, then the caller's option, in the order sendWithParams expects.
        sendWithParams((byte) 4, password, option);
    }

    /**
     * Deprecated password-set call for identifier 1, the identifier also used by writePasswordRead
     * and lockPasswordRead.
     */
    @Override
    @Deprecated
    public void setPasswordRead(byte[] password) {
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        char tagKey = (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
        int tagLength = (ViewConfiguration.getEdgeSlop() >> 16) + 10;
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int tagOffset = -1 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
        Object[] tagOut = new Object[1];
        decodeInto(tagKey, tagLength, tagOffset, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        char msgKey = (char) ((android.os.Process.myTid() >> 22) + 3620);
        int msgLength = 29 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        long packedPositionForGroup1 = ExpandableListView.getPackedPositionForGroup(0);
        int msgOffset = (packedPositionForGroup1 < 0L ? -1 : packedPositionForGroup1 == 0L ? 0 : 1) + 130;
        Object[] msgOut = new Object[1];
        decodeInto(msgKey, msgLength, msgOffset, msgOut);
        logger.log(level, tag, builder.append(((String) msgOut[0]).intern()).append("****").toString());
        // Identifier 1 paired with the password bytes; the log carries the mask instead of the
        // password.
        sendWithPrefix((byte) 1, password);
    }

    /**
     * Option-taking form for identifier 1. The option is logged after the mask and forwarded to
     * sendWithParams; no ByteFlagValidator call is made in this method.
     */
    @Override
    public void setPasswordRead(byte[] password, byte option) {
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        char tagKey = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
        int tagLength = 10 - KeyEvent.keyCodeFromString("");
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int tagOffset = 1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
        Object[] tagOut = new Object[1];
        decodeInto(tagKey, tagLength, tagOffset, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        char msgKey = (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 3620);
        int msgLength = Color.blue(0) + 29;
        int msgOffset = Color.rgb(0, 0, 0) + 16777346;
        Object[] msgOut = new Object[1];
        decodeInto(msgKey, msgLength, msgOffset, msgOut);
        StringBuilder withData = builder.append(((String) msgOut[0]).intern()).append("****");
        char optKey = (char) (64988 - View.MeasureSpec.makeMeasureSpec(0, 0));
        int optLength = (android.os.Process.myPid() >> 22) + 7;
        int optOffset = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 28;
        Object[] optOut = new Object[1];
        decodeInto(optKey, optLength, optOffset, optOut);
        logger.log(level, tag, withData.append(((String) optOut[0]).intern()).append(option).toString());
        // Same three-argument call as the other option-taking set methods, with identifier 1.
        sendWithParams((byte) 1, password, option);
    }

    /**
     * Deprecated password-set call for identifier 2, shared with writePasswordWrite and
     * lockPasswordWrite.
     */
    @Override
    @Deprecated
    public void setPasswordWrite(byte[] password) {
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        char tagKey = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
        int tagLength = 10 - (android.os.Process.myTid() >> 22);
        int tagOffset = ExpandableListView.getPackedPositionGroup(0L);
        Object[] tagOut = new Object[1];
        decodeInto(tagKey, tagLength, tagOffset, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        char msgKey = (char) (android.os.Process.myPid() >> 22);
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int msgLength = 31 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
        int msgOffset = -16777057 - Color.rgb(0, 0, 0);
        Object[] msgOut = new Object[1];
        decodeInto(msgKey, msgLength, msgOffset, msgOut);
        logger.log(level, tag, builder.append(((String) msgOut[0]).intern()).append("****").toString());
        // Identifier 2 with the caller's password, through sendWithPrefix.
        sendWithPrefix((byte) 2, password);
    }

    /**
     * Option-taking form for identifier 2. Only the tag and the masked-password text are logged;
     * the option is not appended to the message here, and it is forwarded without a validator
     * call.
     */
    @Override
    public void setPasswordWrite(byte[] password, byte option) {
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        char tagKey = (char) (-1 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1));
        int tagLength = (ViewConfiguration.getJumpTapTimeout() >> 16) + 10;
        int tagOffset = View.MeasureSpec.makeMeasureSpec(0, 0);
        Object[] tagOut = new Object[1];
        decodeInto(tagKey, tagLength, tagOffset, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        char msgKey = (char) (ViewConfiguration.getTouchSlop() >> 8);
        int msgLength = 30 - TextUtils.getOffsetBefore("", 0);
        int msgOffset = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 159;
        Object[] msgOut = new Object[1];
        decodeInto(msgKey, msgLength, msgOffset, msgOut);
        logger.log(level, tag, builder.append(((String) msgOut[0]).intern()).append("****").toString());
        // Identifier 2, password and option go to sendWithParams in the usual order.
        sendWithParams((byte) 2, password, option);
    }

    /**
     * Deprecated password-set call for identifier 32 (0x20). Among the methods shown, it is set
     * only through this pair; no write or lock method uses identifier 32.
     */
    @Override
    @Deprecated
    public void setPasswordSignature(byte[] password) {
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        char tagKey = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        float maxVolume = AudioTrack.getMaxVolume();
        int tagLength = 11 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
        int tagOffset = TextUtils.lastIndexOf("", '0', 0) + 1;
        Object[] tagOut = new Object[1];
        decodeInto(tagKey, tagLength, tagOffset, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        char msgKey = (char) TextUtils.indexOf("", "");
        int msgLength = TextUtils.indexOf("", "", 0) + 34;
        int msgOffset = TextUtils.getOffsetAfter("", 0) + 189;
        Object[] msgOut = new Object[1];
        decodeInto(msgKey, msgLength, msgOffset, msgOut);
        logger.log(level, tag, builder.append(((String) msgOut[0]).intern()).append("****").toString());
        // Identifier 32 with the password; the log shows only the mask.
        sendWithPrefix((byte) 32, password);
    }

    /**
     * Option-taking form for identifier 32. The option is logged, checked with requireFlag20Or2
     * and then forwarded, so an option that fails the check is never sent.
     */
    @Override
    public void setPasswordSignature(byte[] password, byte option) {
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        char tagKey = (char) (TextUtils.lastIndexOf("", '0') + 1);
        int tagLength = 10 - TextUtils.getOffsetBefore("", 0);
        int tagOffset = android.os.Process.myTid() >> 22;
        Object[] tagOut = new Object[1];
        decodeInto(tagKey, tagLength, tagOffset, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        char msgKey = (char) (-1 - (byte) KeyEvent.getModifierMetaStateMask());
        float length = PointF.length(0.0F, 0.0F);
        int msgLength = 34 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
        int msgOffset = TextUtils.getOffsetBefore("", 0) + 189;
        Object[] msgOut = new Object[1];
        decodeInto(msgKey, msgLength, msgOffset, msgOut);
        StringBuilder withData = builder.append(((String) msgOut[0]).intern()).append("****");
        char optKey = (char) Color.blue(0);
        int optLength = TextUtils.indexOf("", "", 0) + 8;
        int optOffset = KeyEvent.keyCodeFromString("") + 223;
        Object[] optOut = new Object[1];
        decodeInto(optKey, optLength, optOffset, optOut);
        logger.log(level, tag, withData.append(((String) optOut[0]).intern()).append(option).toString());
        // Identifier 32, password and checked option go to sendWithParams.
        sendWithParams((byte) 32, password, option);
    }

    /**
     * Deprecated password-write call for identifier 1. It uses sendPrefixedDefault rather than
     * sendWithPrefix, so the set and write families differ only in which inherited helper frames
     * the command.
     */
    @Override
    @Deprecated
    public void writePasswordRead(byte[] password) {
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        char tagKey = (char) (1 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
        int tagLength = 10 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        int tagOffset = packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1;
        Object[] tagOut = new Object[1];
        decodeInto(tagKey, tagLength, tagOffset, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        char msgKey = (char) ExpandableListView.getPackedPositionType(0L);
        int msgLength = 20 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        int msgOffset = 230 - ImageFormat.getBitsPerPixel(0);
        Object[] msgOut = new Object[1];
        decodeInto(msgKey, msgLength, msgOffset, msgOut);
        logger.log(level, tag, builder.append(((String) msgOut[0]).intern()).append("****").toString());
        // Identifier 1 and the password go to sendPrefixedDefault; no flags argument is passed
        // from here.
        sendPrefixedDefault((byte) 1, password);
    }

    /**
     * Option-taking write for identifier 1. It logs the mask and the option, then calls
     * sendFlagged with no ByteFlagValidator call in this method.
     */
    @Override
    public void writePasswordRead(byte[] password, byte option) {
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        char tagKey = (char) (-1 - TextUtils.lastIndexOf("", '0', 0));
        int tagLength = 9 - ImageFormat.getBitsPerPixel(0);
        int tagOffset = Color.argb(0, 0, 0, 0);
        Object[] tagOut = new Object[1];
        decodeInto(tagKey, tagLength, tagOffset, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        char msgKey = (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
        int msgLength = 20 - Drawable.resolveOpacity(0, 0);
        int msgOffset = TextUtils.getCapsMode("", 0, 0) + 231;
        Object[] msgOut = new Object[1];
        decodeInto(msgKey, msgLength, msgOffset, msgOut);
        StringBuilder withData = builder.append(((String) msgOut[0]).intern()).append("****");
        char optKey = (char) View.MeasureSpec.getMode(0);
        int optLength = Gravity.getAbsoluteGravity(0, 0) + 8;
        int optOffset = KeyEvent.normalizeMetaState(0) + 223;
        Object[] optOut = new Object[1];
        decodeInto(optKey, optLength, optOffset, optOut);
        logger.log(level, tag, withData.append(((String) optOut[0]).intern()).append(option).toString());
        // sendFlagged takes the identifier, the password and the caller's option in that order.
        sendFlagged((byte) 1, password, option);
    }

    /**
     * Deprecated password-write call for identifier 2, paired with setPasswordWrite and
     * lockPasswordWrite.
     */
    @Override
    @Deprecated
    public void writePasswordWrite(byte[] password) {
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        char tagKey = (char) (ViewConfiguration.getTouchSlop() >> 8);
        int tagLength = 9 - TextUtils.lastIndexOf("", '0', 0, 0);
        int tagOffset = Color.green(0);
        Object[] tagOut = new Object[1];
        decodeInto(tagKey, tagLength, tagOffset, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        char msgKey = (char) (android.os.Process.myTid() >> 22);
        int msgLength = 29 - View.combineMeasuredStates(0, 0);
        int msgOffset = 251 - TextUtils.getOffsetAfter("", 0);
        Object[] msgOut = new Object[1];
        decodeInto(msgKey, msgLength, msgOffset, msgOut);
        logger.log(level, tag, builder.append(((String) msgOut[0]).intern()).append("****").toString());
        // Identifier 2 through sendPrefixedDefault, with the password masked in the log above.
        sendPrefixedDefault((byte) 2, password);
    }

    /**
     * Option-taking write for identifier 2; the option is logged and forwarded to sendFlagged
     * unchecked by this method.
     */
    @Override
    public void writePasswordWrite(byte[] password, byte option) {
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        char tagKey = (char) (-1 - ImageFormat.getBitsPerPixel(0));
        int tagLength = 10 - TextUtils.indexOf("", "", 0);
        int tagOffset = ViewConfiguration.getScrollBarSize() >> 8;
        Object[] tagOut = new Object[1];
        decodeInto(tagKey, tagLength, tagOffset, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        char msgKey = (char) View.combineMeasuredStates(0, 0);
        int msgLength = TextUtils.indexOf("", "") + 29;
        int msgOffset = TextUtils.indexOf("", "", 0, 0) + 251;
        Object[] msgOut = new Object[1];
        decodeInto(msgKey, msgLength, msgOffset, msgOut);
        StringBuilder withData = builder.append(((String) msgOut[0]).intern()).append("****");
        char optKey = (char) Drawable.resolveOpacity(0, 0);
        int optLength = TextUtils.indexOf("", '0') + 9;
        int optOffset = View.MeasureSpec.makeMeasureSpec(0, 0) + 223;
        Object[] optOut = new Object[1];
        decodeInto(optKey, optLength, optOffset, optOut);
        logger.log(level, tag, withData.append(((String) optOut[0]).intern()).append(option).toString());
        // Identifier 2, password, option.
        sendFlagged((byte) 2, password, option);
    }

    /**
     * Deprecated lock for identifier 0x01. Lock methods write no log line and carry no password;
     * sendSingleByte receives only the identifier.
     */
    @Override
    @Deprecated
    public void lockPasswordRead() {
        // 0x01 matches the identifier used by setPasswordRead and writePasswordRead.
        sendSingleByte((byte) 0x01);
    }

    /**
     * Lock for identifier 0x01 with caller flags. The flags go to sendByteWith as given, with no
     * ByteFlagValidator call here.
     */
    @Override
    public void lockPasswordRead(byte flags) {
        sendByteWith((byte) 0x01, flags);
    }

    /**
     * Deprecated lock for identifier 0x02, the write password slot used by setPasswordWrite and
     * writePasswordWrite.
     */
    @Override
    @Deprecated
    public void lockPasswordWrite() {
        sendSingleByte((byte) 0x02);
    }

    /**
     * Identifier 0x02 plus caller flags, forwarded unchecked by this method.
     */
    @Override
    public void lockPasswordWrite(byte flags) {
        sendByteWith((byte) 0x02, flags);
    }

    /**
     * Deprecated password-write call for identifier 16, the slot also addressed by
     * setPasswordEASAFI and lockPasswordEASAFI.
     */
    @Override
    @Deprecated
    public void writePasswordEASAFI(byte[] password) {
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        char tagKey = (char) (TextUtils.indexOf("", '0', 0) + 1);
        int tagLength = 9 - (byte) KeyEvent.getModifierMetaStateMask();
        int tagOffset = android.os.Process.myPid() >> 22;
        Object[] tagOut = new Object[1];
        decodeInto(tagKey, tagLength, tagOffset, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        char msgKey = (char) (1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
        int msgLength = (ViewConfiguration.getScrollBarSize() >> 8) + 30;
        int msgOffset = (ViewConfiguration.getTouchSlop() >> 8) + 280;
        Object[] msgOut = new Object[1];
        decodeInto(msgKey, msgLength, msgOffset, msgOut);
        logger.log(level, tag, builder.append(((String) msgOut[0]).intern()).append("****").toString());
        // Identifier 16 and the password go through sendPrefixedDefault.
        sendPrefixedDefault((byte) 16, password);
    }

    /**
     * Option-taking write for identifier 16. It logs the mask and option, then forwards them to
     * sendFlagged with no validator call here.
     */
    @Override
    public void writePasswordEASAFI(byte[] password, byte option) {
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        char tagKey = (char) KeyEvent.getDeadChar(0, 0);
        int tagLength = (ViewConfiguration.getWindowTouchSlop() >> 8) + 10;
        int tagOffset = ViewConfiguration.getEdgeSlop() >> 16;
        Object[] tagOut = new Object[1];
        decodeInto(tagKey, tagLength, tagOffset, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        char msgKey = (char) (KeyEvent.getMaxKeyCode() >> 16);
        int msgLength = TextUtils.indexOf("", '0', 0, 0) + 31;
        int msgOffset = View.MeasureSpec.getMode(0) + 280;
        Object[] msgOut = new Object[1];
        decodeInto(msgKey, msgLength, msgOffset, msgOut);
        StringBuilder withData = builder.append(((String) msgOut[0]).intern()).append("****");
        char optKey = (char) (View.resolveSizeAndState(0, 0, 0) + 64988);
        int optLength = TextUtils.getOffsetAfter("", 0) + 7;
        int optOffset = (ViewConfiguration.getLongPressTimeout() >> 16) + 28;
        Object[] optOut = new Object[1];
        decodeInto(optKey, optLength, optOffset, optOut);
        logger.log(level, tag, withData.append(((String) optOut[0]).intern()).append(option).toString());
        // Identifier 16, password and option, in the order sendFlagged takes them.
        sendFlagged((byte) 16, password, option);
    }

    /**
     * Deprecated password-write call for identifier 8, shared with setPasswordDestroy and
     * lockPasswordDestroy.
     */
    @Override
    @Deprecated
    public void writePasswordDestroy(byte[] password) {
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        char tagKey = (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
        int tagLength = 10 - ExpandableListView.getPackedPositionType(0L);
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        int tagOffset = 1 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
        Object[] tagOut = new Object[1];
        decodeInto(tagKey, tagLength, tagOffset, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        char msgKey = (char) Color.alpha(0);
        int msgLength = 31 - Color.argb(0, 0, 0, 0);
        int msgOffset = 310 - TextUtils.indexOf("", "", 0);
        Object[] msgOut = new Object[1];
        decodeInto(msgKey, msgLength, msgOffset, msgOut);
        logger.log(level, tag, builder.append(((String) msgOut[0]).intern()).append("****").toString());
        // Identifier 8 through sendPrefixedDefault; the log line above carries only the mask.
        sendPrefixedDefault((byte) 8, password);
    }

    /**
     * Option-taking write for identifier 8. The option is logged and passed to sendFlagged without
     * a ByteFlagValidator call in this method.
     */
    @Override
    public void writePasswordDestroy(byte[] password, byte option) {
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        char tagKey = (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) - 1);
        int tagLength = 10 - TextUtils.getOffsetBefore("", 0);
        int tagOffset = android.os.Process.myPid() >> 22;
        Object[] tagOut = new Object[1];
        decodeInto(tagKey, tagLength, tagOffset, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        char msgKey = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
        int msgLength = TextUtils.indexOf("", "", 0) + 31;
        int msgOffset = TextUtils.indexOf("", "", 0, 0) + 310;
        Object[] msgOut = new Object[1];
        decodeInto(msgKey, msgLength, msgOffset, msgOut);
        StringBuilder withData = builder.append(((String) msgOut[0]).intern()).append("****");
        char optKey = (char) (TextUtils.indexOf("", '0', 0) + 64989);
        int optLength = Color.argb(0, 0, 0, 0) + 7;
        long currentThreadTimeMillis1 = SystemClock.currentThreadTimeMillis();
        int optOffset = 29 - (currentThreadTimeMillis1 < -1L ? -1 : currentThreadTimeMillis1 == -1L ? 0 : 1);
        Object[] optOut = new Object[1];
        decodeInto(optKey, optLength, optOffset, optOut);
        logger.log(level, tag, withData.append(((String) optOut[0]).intern()).append(option).toString());
        // Identifier 8, password, option.
        sendFlagged((byte) 8, password, option);
    }

    /**
     * Deprecated password-write call for identifier 4, the slot also used by setPasswordPrivacy
     * and lockPasswordPrivacy.
     */
    @Override
    @Deprecated
    public void writePasswordPrivacy(byte[] password) {
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        char tagKey = (char) (AndroidCharacter.getMirror('0') - 48);
        int tagLength = KeyEvent.keyCodeFromString("") + 10;
        int tagOffset = ViewConfiguration.getKeyRepeatTimeout() >> 16;
        Object[] tagOut = new Object[1];
        decodeInto(tagKey, tagLength, tagOffset, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        char msgKey = (char) TextUtils.indexOf("", "");
        int msgLength = 30 - (byte) KeyEvent.getModifierMetaStateMask();
        int msgOffset = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 341;
        Object[] msgOut = new Object[1];
        decodeInto(msgKey, msgLength, msgOffset, msgOut);
        logger.log(level, tag, builder.append(((String) msgOut[0]).intern()).append("****").toString());
        // Identifier 4 and the password through sendPrefixedDefault.
        sendPrefixedDefault((byte) 4, password);
    }

    /**
     * Option-taking write for identifier 4; the option is logged after the mask and handed to
     * sendFlagged unchecked by this method.
     */
    @Override
    public void writePasswordPrivacy(byte[] password, byte option) {
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        char tagKey = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
        int tagLength = 10 - (ViewConfiguration.getPressedStateDuration() >> 16);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int tagOffset = 1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
        Object[] tagOut = new Object[1];
        decodeInto(tagKey, tagLength, tagOffset, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        float minVolume = AudioTrack.getMinVolume();
        char msgKey = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        int msgLength = Color.red(0) + 31;
        int msgOffset = 341 - KeyEvent.keyCodeFromString("");
        Object[] msgOut = new Object[1];
        decodeInto(msgKey, msgLength, msgOffset, msgOut);
        StringBuilder withData = builder.append(((String) msgOut[0]).intern()).append("****");
        char optKey = (char) ExpandableListView.getPackedPositionGroup(0L);
        int optLength = 7 - TextUtils.indexOf("", '0');
        int optOffset = TextUtils.indexOf("", '0') + 224;
        Object[] optOut = new Object[1];
        decodeInto(optKey, optLength, optOffset, optOut);
        logger.log(level, tag, withData.append(((String) optOut[0]).intern()).append(option).toString());
        // Identifier 4, password, option.
        sendFlagged((byte) 4, password, option);
    }

    /**
     * Deprecated lock for identifier 0x10, the same value as the EAS/AFI set and write calls.
     */
    @Override
    @Deprecated
    public void lockPasswordEASAFI() {
        sendSingleByte((byte) 0x10);
    }

    /**
     * Identifier 0x10 with caller flags, sent through sendByteWith without logging.
     */
    @Override
    public void lockPasswordEASAFI(byte flags) {
        sendByteWith((byte) 0x10, flags);
    }

    /**
     * Deprecated lock for identifier 0x08, matching the destroy password slot.
     */
    @Override
    @Deprecated
    public void lockPasswordDestroy() {
        sendSingleByte((byte) 0x08);
    }

    /**
     * Identifier 0x08 with caller flags; no log line and no flag check here.
     */
    @Override
    public void lockPasswordDestroy(byte flags) {
        sendByteWith((byte) 0x08, flags);
    }

    /**
     * Deprecated lock for identifier 0x04, matching the privacy password slot.
     */
    @Override
    @Deprecated
    public void lockPasswordPrivacy() {
        sendSingleByte((byte) 0x04);
    }

    /**
     * Identifier 0x04 with caller flags, forwarded as given.
     */
    @Override
    public void lockPasswordPrivacy(byte flags) {
        sendByteWith((byte) 0x04, flags);
    }

    /**
     * Builds and sends an inventory-read command, byte 0xA0. The payload is an optional AFI byte,
     * a mask-length byte, an optional maskLen byte and the mask bytes, followed unless maskLen bit
     * 0x10 is set by the first block and a zero-based block count. A null maskVal is rejected with
     * InvalidResponseLengthException after logging, and so is an empty mask that reaches the
     * mask-writing branch.
     */
    @Override
    public byte[] inventoryRead(byte flags, byte afi, boolean hasMask, byte maskLen,
                                byte[] maskVal, byte firstBlock, byte numberOfBlocks) {
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        char tagKey = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        int tagLength = 9 - TextUtils.indexOf("", '0');
        int tagOffset = ViewConfiguration.getLongPressTimeout() >> 16;
        Object[] tagOut = new Object[1];
        decodeInto(tagKey, tagLength, tagOffset, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        float complexToFloat = TypedValue.complexToFloat(0);
        char msgKey = (char) (32495 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
        int msgLength = (ViewConfiguration.getScrollBarSize() >> 8) + 33;
        int msgOffset = TextUtils.indexOf("", '0', 0, 0) + 373;
        Object[] msgOut = new Object[1];
        decodeInto(msgKey, msgLength, msgOffset, msgOut);
        StringBuilder withFlags = builder.append(((String) msgOut[0]).intern()).append(flags);
        char msg2Key = (char) (Color.red(0) + 64924);
        float length = PointF.length(0.0F, 0.0F);
        int msg2Length = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 6;
        int msg2Offset = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 405;
        Object[] msg2Out = new Object[1];
        decodeInto(msg2Key, msg2Length, msg2Offset, msg2Out);
        // The mask bytes are logged in hex; dumpBytes receives maskVal before the null check
        // further down, so a null mask is logged in whatever form dumpBytes gives it before the
        // method rejects it.
        StringBuilder withMask = withFlags.append(((String) msg2Out[0]).intern())
                .append(CustomModules.getUtility().dumpBytes(maskVal));
        char msg3Key = (char) Color.alpha(0);
        int msg3Length = Gravity.getAbsoluteGravity(0, 0) + 19;
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        int msg3Offset = 411 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
        Object[] msg3Out = new Object[1];
        decodeInto(msg3Key, msg3Length, msg3Offset, msg3Out);
        StringBuilder withMeta = withMask.append(((String) msg3Out[0]).intern()).append(firstBlock);
        float minVolume = AudioTrack.getMinVolume();
        char msg4Key = (char) (40496 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
        int msg4Length = 18 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        int msg4Offset = View.MeasureSpec.getMode(0) + 430;
        Object[] msg4Out = new Object[1];
        decodeInto(msg4Key, msg4Length, msg4Offset, msg4Out);
        logger.log(level, tag, withMeta.append(((String) msg4Out[0]).intern()).append(numberOfBlocks).toString());
        // Both checks run after logging and before any payload is built, so flags must pass
        // requireFlag20Or2 and requireFlag4 for a command to go out.
        ByteFlagValidator.requireFlag20Or2(flags);
        ByteFlagValidator.requireFlag4(flags);
        // Mask length is given in bits.
        byte maskCount;
        // The shift multiplies by 8 and the byte cast keeps only the low 8 bits. A 3-byte mask
        // gives 24, but a 32-byte mask gives 256, which wraps to 0.
        if (maskVal != null) {
            maskCount = (byte) (maskVal.length << 3);
        } else {
            maskCount = 0;
        }
        // Bit 0x10 of flags decides whether the AFI byte leads the payload; every later index is
        // shifted by one when it does.
        boolean hasAfi = (flags & 0x10) != 0;
        // Bit 0x10 is taken from maskLen, not flags, and decides further down whether the block
        // range is appended.
        boolean skipBlockBytes = (maskLen & 0x10) != 0;
        // A null mask skips all payload building and falls through to the exception at the end of
        // the method.
        if (maskVal != null) {
            int dataLength;
            // Mask bytes plus one byte for the bit count, plus one more when an AFI byte leads. A
            // 2-byte mask with AFI gives 4.
            if (!hasAfi) {
                dataLength = maskVal.length + 1;
            } else {
                dataLength = maskVal.length + 2;
            }
            // Requesting the extended form sets the top bit of the count byte and reserves one
            // more byte for maskLen. A 2-byte mask gives 16 | 0x80, which is 0x90.
            if (hasMask) {
                maskCount |= 0xffffff80;
                dataLength++;
            }
            // A new array starts zero-filled, so any slot the branch below does not write is sent
            // as 0.
            byte[] data = new byte[dataLength];
            int maskIndex;
            if (hasAfi) {
                data[0] = afi;
                maskIndex = 1;
            } else {
                maskIndex = 0;
            }
            // The one-byte count is converted by the shared utility; the result is logged and
            // decides whether the mask section is written at all. When the branch is skipped, the
            // zero-filled data is sent unchanged.
            int maskBits = CustomModules.getUtility().bytesToInt(new byte[]{maskCount});
            ILogger countLogger = customModules.getLogger();
            ILogger.LogLevel countLevel = ILogger.LogLevel.DEBUG;
            char tag2Key = (char) (-1 - android.os.Process.getGidForName(""));
            long elapsedRealtime = SystemClock.elapsedRealtime();
            int tag2Length = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 9;
            int tag2Offset = View.getDefaultSize(0, 0);
            Object[] tag2Out = new Object[1];
            decodeInto(tag2Key, tag2Length, tag2Offset, tag2Out);
            String countTag = ((String) tag2Out[0]).intern();
            StringBuilder countBuilder = new StringBuilder();
            char msg5Key = (char) (View.MeasureSpec.getMode(0) + 12538);
            float scrollFriction = ViewConfiguration.getScrollFriction();
            int msg5Length = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 11;
            int msg5Offset = TextUtils.lastIndexOf("", '0') + 475;
            Object[] msg5Out = new Object[1];
            decodeInto(msg5Key, msg5Length, msg5Offset, msg5Out);
            countLogger.log(countLevel, countTag,
                    countBuilder.append(((String) msg5Out[0]).intern()).append(maskBits).toString());
            if (maskBits > 0) {
                // Layout from maskIndex on is: count byte, then maskLen when hasMask is set, then
                // the mask bytes.
                data[maskIndex] = maskCount;
                int dataIndex = maskIndex + 1;
                if (hasMask) {
                    data[dataIndex] = maskLen;
                    dataIndex = maskIndex + 2;
                }
                // An empty mask cannot supply the bytes that a positive count announces, so it is
                // rejected here before the copy.
                if (maskVal.length == 0) {
                    char errKey = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
                    int errLength = 25 - TextUtils.lastIndexOf("", '0');
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    int errOffset = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 448;
                    Object[] errOut = new Object[1];
                    decodeInto(errKey, errLength, errOffset, errOut);
                    String message = ((String) errOut[0]).intern();
                    throw new InvalidResponseLengthException(message);
                }
                // The copy always ends exactly at the end of data. With an AFI byte and hasMask,
                // maskIndex is 1, dataIndex is 3 and the length is mask length + 3, so the last
                // byte written is the last slot.
                System.arraycopy(maskVal, 0, data, dataIndex, maskVal.length);
            }
            // With maskLen bit 0x10 set, the block range is left off and only the AFI/mask section
            // is sent.
            if (skipBlockBytes) {
                return sendCommand((byte) 0xA0, flags, data);
            }
            // The block range goes after the mask section, with the count sent zero-based.
            // firstBlock 4 and numberOfBlocks 3 append 0x04, 0x02, while numberOfBlocks 0 wraps to
            // 0xFF.
            return sendCommand((byte) 0xA0, flags,
                    CustomModules.getUtility().append(new byte[][]{data, CustomModules.getUtility().append(firstBlock, (byte) (numberOfBlocks - 1))}));
        }
        // Reached only when maskVal is null; the decoded message becomes the exception text.
        char errKey = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int errLength = 27 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
        float maxVolume = AudioTrack.getMaxVolume();
        int errOffset = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 447;
        Object[] errOut = new Object[1];
        decodeInto(errKey, errLength, errOffset, errOut);
        String message = ((String) errOut[0]).intern();
        throw new InvalidResponseLengthException(message);
    }

    /**
     * Fast inventory read, command byte 0xA1. The payload is an optional AFI byte, the caller's
     * maskLen, the mask bytes and then the first block plus a zero-based count, which are always
     * appended. maskVal must not be null, because its length is read to size the payload.
     */
    @Override
    public byte[] fastInventoryRead(byte flags, byte afi, byte maskLen, byte[] maskVal,
                                    byte firstBlock, byte numberOfBlocks) {
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        char tagKey = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
        int tagLength = -16777206 - Color.rgb(0, 0, 0);
        int tagOffset = View.resolveSize(0, 0);
        Object[] tagOut = new Object[1];
        decodeInto(tagKey, tagLength, tagOffset, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        char msgKey = (char) (32495 - (ViewConfiguration.getTapTimeout() >> 16));
        int msgLength = 33 - Color.argb(0, 0, 0, 0);
        int msgOffset = 372 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        Object[] msgOut = new Object[1];
        decodeInto(msgKey, msgLength, msgOffset, msgOut);
        StringBuilder withFlags = builder.append(((String) msgOut[0]).intern()).append(flags);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        char msg2Key = (char) (64925 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        int msg2Length = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 6;
        int msg2Offset = 405 - Color.alpha(0);
        Object[] msg2Out = new Object[1];
        decodeInto(msg2Key, msg2Length, msg2Offset, msg2Out);
        StringBuilder withMask = withFlags.append(((String) msg2Out[0]).intern())
                .append(CustomModules.getUtility().dumpBytes(maskVal));
        char msg3Key = (char) (ViewConfiguration.getEdgeSlop() >> 16);
        int msg3Length = 19 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int msg3Offset = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 410;
        Object[] msg3Out = new Object[1];
        decodeInto(msg3Key, msg3Length, msg3Offset, msg3Out);
        StringBuilder withMeta = withMask.append(((String) msg3Out[0]).intern()).append(firstBlock);
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        char msg4Key = (char) (40497 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
        float length = PointF.length(0.0F, 0.0F);
        int msg4Length = 18 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
        int msg4Offset = View.getDefaultSize(0, 0) + 430;
        Object[] msg4Out = new Object[1];
        decodeInto(msg4Key, msg4Length, msg4Offset, msg4Out);
        logger.log(level, tag, withMeta.append(((String) msg4Out[0]).intern()).append(numberOfBlocks).toString());
        // Same two flag checks as inventoryRead, run in the opposite order and again after
        // logging.
        ByteFlagValidator.requireFlag4(flags);
        ByteFlagValidator.requireFlag20Or2(flags);
        boolean hasAfi = (flags & 0x10) != 0;
        int dataLength;
        // Sized exactly as inventoryRead sizes it without hasMask: mask length plus one, plus one
        // more for AFI.
        if (hasAfi) {
            dataLength = maskVal.length + 2;
        } else {
            dataLength = maskVal.length + 1;
        }
        byte[] data = new byte[dataLength];
        int maskIndex;
        if (hasAfi) {
            data[0] = afi;
            maskIndex = 1;
        } else {
            maskIndex = 0;
        }
        // maskLen is a signed byte, so values 0x80 to 0xFF count as negative and, like 0, leave
        // the mask section zero-filled. The length byte sent is the caller's maskLen as given, not
        // a value derived from maskVal.
        if (maskLen > 0) {
            data[maskIndex] = maskLen;
            System.arraycopy(maskVal, 0, data, maskIndex + 1, maskVal.length);
        }
        // The block range is always appended here. firstBlock 0 and numberOfBlocks 8 add 0x00,
        // 0x07 after the mask section.
        return sendCommand((byte) 0xA1, flags,
                CustomModules.getUtility().append(new byte[][]{data, CustomModules.getUtility().append(firstBlock, (byte) (numberOfBlocks - 1))}));
    }

    /**
     * Sends command 0x2C with a two-byte payload: the start block and a zero-based count. Both int
     * arguments are cut to a byte, so only their low 8 bits reach the tag.
     */
    @Override
    public byte[] getMultipleBlockSecurityStatus(byte flags, int offset, int numBlocks) {
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        float maxVolume = AudioTrack.getMaxVolume();
        char tagKey = (char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
        long uptimeMillis = SystemClock.uptimeMillis();
        int tagLength = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 9;
        int tagOffset = -1 - android.os.Process.getGidForName("");
        Object[] tagOut = new Object[1];
        decodeInto(tagKey, tagLength, tagOffset, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        char msgKey = (char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 42414);
        int msgLength = TextUtils.getOffsetBefore("", 0) + 38;
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int msgOffset = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 485;
        Object[] msgOut = new Object[1];
        decodeInto(msgKey, msgLength, msgOffset, msgOut);
        StringBuilder withFlags = builder.append(((String) msgOut[0]).intern()).append(flags);
        char msg2Key = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
        int msg2Length = Color.red(0) + 15;
        int msg2Offset = 572 - AndroidCharacter.getMirror('0');
        Object[] msg2Out = new Object[1];
        decodeInto(msg2Key, msg2Length, msg2Offset, msg2Out);
        StringBuilder withOffset = withFlags.append(((String) msg2Out[0]).intern()).append(offset);
        char msg3Key = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
        int msg3Length = 12 - (ViewConfiguration.getLongPressTimeout() >> 16);
        long uptimeMillis1 = SystemClock.uptimeMillis();
        int msg3Offset = (uptimeMillis1 < 0L ? -1 : uptimeMillis1 == 0L ? 0 : 1) + 538;
        Object[] msg3Out = new Object[1];
        decodeInto(msg3Key, msg3Length, msg3Offset, msg3Out);
        logger.log(level, tag, withOffset.append(((String) msg3Out[0]).intern()).append(numBlocks).toString());
        ByteFlagValidator.requireFlag20Or2(flags);
        // offset 4 and numBlocks 8 give {0x04, 0x07}; an offset of 300 is sent as 44 because of
        // the byte cast.
        byte[] data = {(byte) offset, (byte) (numBlocks - 1)};
        return sendCommand((byte) 0x2C, flags, data);
    }

    /**
     * Reads a block range with command 0x23 after logging and checking flags with
     * requireFlag20Or2. The count is sent zero-based.
     */
    @Override
    public byte[] readMultipleBlocks(byte flags, byte offset, final byte numBlocks) {
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        char tagKey = (char) (-1 - TextUtils.lastIndexOf("", '0', 0));
        int tagLength = 10 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
        int tagOffset = TextUtils.getOffsetAfter("", 0);
        Object[] tagOut = new Object[1];
        decodeInto(tagKey, tagLength, tagOffset, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        char msgKey = (char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 55597);
        int msgLength = 26 - (ViewConfiguration.getEdgeSlop() >> 16);
        int msgOffset = 551 - View.MeasureSpec.getSize(0);
        Object[] msgOut = new Object[1];
        decodeInto(msgKey, msgLength, msgOffset, msgOut);
        StringBuilder withFlags = builder.append(((String) msgOut[0]).intern()).append(flags);
        char msg2Key = (char) (-1 - (byte) KeyEvent.getModifierMetaStateMask());
        int msg2Length = 15 - View.MeasureSpec.makeMeasureSpec(0, 0);
        int msg2Offset = (ViewConfiguration.getJumpTapTimeout() >> 16) + 524;
        Object[] msg2Out = new Object[1];
        decodeInto(msg2Key, msg2Length, msg2Offset, msg2Out);
        StringBuilder withOffset = withFlags.append(((String) msg2Out[0]).intern()).append(offset);
        char msg3Key = (char) (-1 - android.os.Process.getGidForName(""));
        float minVolume = AudioTrack.getMinVolume();
        int msg3Length = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 12;
        int msg3Offset = (android.os.Process.myPid() >> 22) + 539;
        Object[] msg3Out = new Object[1];
        decodeInto(msg3Key, msg3Length, msg3Offset, msg3Out);
        logger.log(level, tag, withOffset.append(((String) msg3Out[0]).intern()).append(numBlocks).toString());
        ByteFlagValidator.requireFlag20Or2(flags);
        // A zero count returns the fixed two-byte array {1, 2} without any tag command being sent.
        if (numBlocks == 0) {
            return new byte[]{1, 2};
        } else {
            // offset 2 and numBlocks 5 give {0x02, 0x04}.
            byte[] data = {offset, (byte) (numBlocks - 1)};
            return sendCommand((byte) 0x23, flags, data);
        }
    }

    /**
     * Deprecated AFI protection: command 0xA6 with fixed flags 0x60 and an empty payload. It is
     * the one deprecated form here whose flags are not 0x20.
     */
    @Override
    @Deprecated
    public byte[] passwordProtectAFI() {
        return sendCommand((byte) 0xA6, (byte) 0x60, new byte[0]);
    }

    /**
     * Same 0xA6 command with the caller's option as flags, after requireFlag20Or2 has accepted it;
     * no log line is written.
     */
    @Override
    public byte[] passwordProtectAFI(byte option) {
        ByteFlagValidator.requireFlag20Or2(option);
        return sendCommand((byte) 0xA6, option, new byte[0]);
    }

    /**
     * Deprecated destroy: command 0xB9 with fixed flags 0x20 and the password as the whole
     * payload. The log shows only the mask.
     */
    @Override
    @Deprecated
    public byte[] destroy(final byte[] password) {
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        char tagKey = (char) (TextUtils.indexOf("", '0', 0, 0) + 1);
        int tagLength = 10 - View.getDefaultSize(0, 0);
        int tagOffset = ViewConfiguration.getTapTimeout() >> 16;
        Object[] tagOut = new Object[1];
        decodeInto(tagKey, tagLength, tagOffset, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        char msgKey = (char) (48 - AndroidCharacter.getMirror('0'));
        int msgLength = 21 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
        int msgOffset = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 577;
        Object[] msgOut = new Object[1];
        decodeInto(msgKey, msgLength, msgOffset, msgOut);
        logger.log(level, tag, builder.append(((String) msgOut[0]).intern()).append("****").toString());
        return sendCommand((byte) 0xB9, (byte) 0x20, password);
    }

    /**
     * Option-taking destroy. It logs the mask and flags, then requires the flags to pass both
     * requireFlag20Or2 and requireFlag10Or20 before sending 0xB9 with the password. It is the only
     * password command shown with two flag checks.
     */
    @Override
    public byte[] destroy(final byte[] password, byte flags) {
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        char tagKey = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        int tagLength = Color.argb(0, 0, 0, 0) + 10;
        int tagOffset = Gravity.getAbsoluteGravity(0, 0);
        Object[] tagOut = new Object[1];
        decodeInto(tagKey, tagLength, tagOffset, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        char msgKey = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        int msgLength = TextUtils.lastIndexOf("", '0', 0) + 22;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int msgOffset = 578 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
        Object[] msgOut = new Object[1];
        decodeInto(msgKey, msgLength, msgOffset, msgOut);
        StringBuilder withData = builder.append(((String) msgOut[0]).intern()).append("****");
        char optKey = (char) (ExpandableListView.getPackedPositionChild(0L) + 64989);
        int optLength = 7 - View.resolveSizeAndState(0, 0, 0);
        int optOffset = TextUtils.getCapsMode("", 0, 0) + 28;
        Object[] optOut = new Object[1];
        decodeInto(optKey, optLength, optOffset, optOut);
        logger.log(level, tag, withData.append(((String) optOut[0]).intern()).append(flags).toString());
        ByteFlagValidator.requireFlag20Or2(flags);
        ByteFlagValidator.requireFlag10Or20(flags);
        // The password bytes are the whole payload; nothing else is added.
        return sendCommand((byte) 0xB9, flags, password);
    }

    /**
     * Deprecated privacy enable: command 0xBA, fixed flags 0x20, password as payload, password
     * masked in the log.
     */
    @Override
    @Deprecated
    public byte[] enablePrivacy(final byte[] password) {
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        char tagKey = (char) (TextUtils.indexOf("", '0') + 1);
        int tagLength = 10 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        int tagOffset = ViewConfiguration.getKeyRepeatDelay() >> 16;
        Object[] tagOut = new Object[1];
        decodeInto(tagKey, tagLength, tagOffset, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        char msgKey = (char) TextUtils.indexOf("", "", 0, 0);
        int msgLength = 27 - (android.os.Process.myPid() >> 22);
        int msgOffset = 598 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        Object[] msgOut = new Object[1];
        decodeInto(msgKey, msgLength, msgOffset, msgOut);
        logger.log(level, tag, builder.append(((String) msgOut[0]).intern()).append("****").toString());
        return sendCommand((byte) 0xBA, (byte) 0x20, password);
    }

    /**
     * Option-taking privacy enable; the flags are logged, checked with requireFlag20Or2 and then
     * used as the flags byte of 0xBA.
     */
    @Override
    public byte[] enablePrivacy(byte[] password, byte flags) {
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        char tagKey = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int tagLength = 10 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
        int tagOffset = (byte) KeyEvent.getModifierMetaStateMask() + 1;
        Object[] tagOut = new Object[1];
        decodeInto(tagKey, tagLength, tagOffset, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        char msgKey = (char) TextUtils.getOffsetBefore("", 0);
        int msgLength = Color.alpha(0) + 27;
        int msgOffset = Color.argb(0, 0, 0, 0) + 598;
        Object[] msgOut = new Object[1];
        decodeInto(msgKey, msgLength, msgOffset, msgOut);
        StringBuilder withData = builder.append(((String) msgOut[0]).intern()).append("****");
        char optKey = (char) TextUtils.getOffsetAfter("", 0);
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int optLength = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 7;
        int optOffset = 223 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
        Object[] optOut = new Object[1];
        decodeInto(optKey, optLength, optOffset, optOut);
        logger.log(level, tag, withData.append(((String) optOut[0]).intern()).append(flags).toString());
        ByteFlagValidator.requireFlag20Or2(flags);
        return sendCommand((byte) 0xBA, flags, password);
    }

    /**
     * Deprecated 64-bit password protection: logs a fixed decoded message, then sends 0xBB with
     * flags 0x20 and no payload. The tag's reply is dropped because the method returns void.
     */
    @Override
    @Deprecated
    public void sixtyFourBitPasswordProtection() {
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        char tagKey = (char) ExpandableListView.getPackedPositionGroup(0L);
        float length = PointF.length(0.0F, 0.0F);
        int tagLength = 10 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int tagOffset = 1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
        Object[] tagOut = new Object[1];
        decodeInto(tagKey, tagLength, tagOffset, tagOut);
        String tag = ((String) tagOut[0]).intern();
        char msgKey = (char) (ViewConfiguration.getScrollBarSize() >> 8);
        int msgLength = TextUtils.getTrimmedLength("") + 30;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int msgOffset = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 624;
        Object[] msgOut = new Object[1];
        decodeInto(msgKey, msgLength, msgOffset, msgOut);
        logger.log(level, tag, ((String) msgOut[0]).intern());
        sendCommand((byte) 0xBB, (byte) 0x20, new byte[0]);
    }

    /**
     * Same 0xBB command with caller flags after requireFlag20Or2; as in the deprecated form, the
     * reply is not returned.
     */
    @Override
    public void sixtyFourBitPasswordProtection(byte flags) {
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        char tagKey = (char) (ExpandableListView.getPackedPositionChild(0L) + 1);
        int tagLength = (ViewConfiguration.getLongPressTimeout() >> 16) + 10;
        int tagOffset = ViewConfiguration.getEdgeSlop() >> 16;
        Object[] tagOut = new Object[1];
        decodeInto(tagKey, tagLength, tagOffset, tagOut);
        String tag = ((String) tagOut[0]).intern();
        char msgKey = (char) View.resolveSizeAndState(0, 0, 0);
        int msgLength = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 30;
        int msgOffset = Color.rgb(0, 0, 0) + 16777841;
        Object[] msgOut = new Object[1];
        decodeInto(msgKey, msgLength, msgOffset, msgOut);
        logger.log(level, tag, ((String) msgOut[0]).intern());
        ByteFlagValidator.requireFlag20Or2(flags);
        sendCommand((byte) 0xBB, flags, new byte[0]);
    }

    /**
     * Deprecated page protection: command 0xB6 with fixed flags 0x20 and the two-byte payload
     * {pointer, protection}. Both values are logged first, and the reply is dropped.
     */
    @Override
    @Deprecated
    public void protectPage(byte pointer, byte protection) {
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        char tagKey = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int tagLength = 11 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
        int tagOffset = ViewConfiguration.getDoubleTapTimeout() >> 16;
        Object[] tagOut = new Object[1];
        decodeInto(tagKey, tagLength, tagOffset, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        char msgKey = (char) (58541 - (ViewConfiguration.getJumpTapTimeout() >> 16));
        int msgLength = 20 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        int msgOffset = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 655;
        Object[] msgOut = new Object[1];
        decodeInto(msgKey, msgLength, msgOffset, msgOut);
        StringBuilder withPointer = builder.append(((String) msgOut[0]).intern()).append(pointer);
        char msg2Key = (char) (Color.alpha(0) + 57994);
        int msg2Length = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 18;
        float complexToFloat = TypedValue.complexToFloat(0);
        int msg2Offset = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 675;
        Object[] msg2Out = new Object[1];
        decodeInto(msg2Key, msg2Length, msg2Offset, msg2Out);
        logger.log(level, tag, withPointer.append(((String) msg2Out[0]).intern()).append(protection).toString());
        sendCommand((byte) 0xB6, (byte) 0x20, new byte[]{pointer, protection});
    }

    /**
     * Option-taking page protection. pointer, protection and flags are logged in that order, flags
     * pass requireFlag20Or2, then 0xB6 is sent with the same two-byte payload.
     */
    @Override
    public void protectPage(byte pointer, byte protection, byte flags) {
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        char tagKey = (char) KeyEvent.keyCodeFromString("");
        float length = PointF.length(0.0F, 0.0F);
        int tagLength = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 10;
        int tagOffset = View.MeasureSpec.getMode(0);
        Object[] tagOut = new Object[1];
        decodeInto(tagKey, tagLength, tagOffset, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        char msgKey = (char) (58541 - KeyEvent.normalizeMetaState(0));
        float minVolume = AudioTrack.getMinVolume();
        int msgLength = 20 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        int msgOffset = 655 - (ViewConfiguration.getFadingEdgeLength() >> 16);
        Object[] msgOut = new Object[1];
        decodeInto(msgKey, msgLength, msgOffset, msgOut);
        StringBuilder withPointer = builder.append(((String) msgOut[0]).intern()).append(pointer);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        char msg2Key = (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 57993);
        int msg2Length = 17 - ExpandableListView.getPackedPositionChild(0L);
        int msg2Offset = 675 - View.combineMeasuredStates(0, 0);
        Object[] msg2Out = new Object[1];
        decodeInto(msg2Key, msg2Length, msg2Offset, msg2Out);
        StringBuilder withProtection = withPointer.append(((String) msg2Out[0]).intern()).append(protection);
        char msg3Key = (char) (Color.rgb(0, 0, 0) + 16777216);
        int msg3Length = KeyEvent.keyCodeFromString("") + 8;
        int msg3Offset = (android.os.Process.myTid() >> 22) + 223;
        Object[] msg3Out = new Object[1];
        decodeInto(msg3Key, msg3Length, msg3Offset, msg3Out);
        logger.log(level, tag, withProtection.append(((String) msg3Out[0]).intern()).append(flags).toString());
        ByteFlagValidator.requireFlag20Or2(flags);
        sendCommand((byte) 0xB6, flags, new byte[]{pointer, protection});
    }

    /**
     * Deprecated lock of a page's protection condition: command 0xB7, flags 0x20, one-byte payload
     * holding the pointer. The reply is returned.
     */
    @Override
    @Deprecated
    public byte[] lockPageProtectionCondition(byte pointer) {
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        char tagKey = (char) ExpandableListView.getPackedPositionType(0L);
        int tagLength = 10 - TextUtils.getTrimmedLength("");
        int tagOffset = ViewConfiguration.getScrollBarSize() >> 8;
        Object[] tagOut = new Object[1];
        decodeInto(tagKey, tagLength, tagOffset, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        char msgKey = (char) KeyEvent.normalizeMetaState(0);
        int msgLength = 36 - (ViewConfiguration.getTouchSlop() >> 8);
        int msgOffset = (ViewConfiguration.getTapTimeout() >> 16) + 693;
        Object[] msgOut = new Object[1];
        decodeInto(msgKey, msgLength, msgOffset, msgOut);
        logger.log(level, tag, builder.append(((String) msgOut[0]).intern()).append(pointer).toString());
        return sendCommand((byte) 0xB7, (byte) 0x20, new byte[]{pointer});
    }

    /**
     * Same 0xB7 command with caller flags, checked by requireFlag20Or2 after the pointer is
     * logged.
     */
    @Override
    public byte[] lockPageProtectionCondition(byte pointer, byte flags) {
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        char tagKey = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        int tagLength = TextUtils.getTrimmedLength("") + 10;
        int tagOffset = ViewConfiguration.getMaximumDrawingCacheSize() >> 24;
        Object[] tagOut = new Object[1];
        decodeInto(tagKey, tagLength, tagOffset, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        char msgKey = (char) (-1 - TextUtils.indexOf("", '0'));
        int msgLength = 36 - (ViewConfiguration.getFadingEdgeLength() >> 16);
        int msgOffset = MotionEvent.axisFromString("") + 694;
        Object[] msgOut = new Object[1];
        decodeInto(msgKey, msgLength, msgOffset, msgOut);
        logger.log(level, tag, builder.append(((String) msgOut[0]).intern()).append(pointer).toString());
        ByteFlagValidator.requireFlag20Or2(flags);
        return sendCommand((byte) 0xB7, flags, new byte[]{pointer});
    }

    /**
     * Deprecated protection-status query: command 0xB8 with flags 0x20 and a payload of start
     * block and zero-based count, both cut to a byte. offset 0 and numBlocks 16 give {0x00, 0x0F}.
     */
    @Override
    @Deprecated
    public byte[] getMultipleBlockProtectionStatus(int offset, int numBlocks) {
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        char tagKey = (char) KeyEvent.getDeadChar(0, 0);
        int tagLength = KeyEvent.normalizeMetaState(0) + 10;
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int tagOffset = -1 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
        Object[] tagOut = new Object[1];
        decodeInto(tagKey, tagLength, tagOffset, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        char msgKey = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
        int msgLength = TextUtils.indexOf("", '0', 0, 0) + 49;
        int msgOffset = 729 - View.MeasureSpec.getSize(0);
        Object[] msgOut = new Object[1];
        decodeInto(msgKey, msgLength, msgOffset, msgOut);
        StringBuilder withOffset = builder.append(((String) msgOut[0]).intern()).append(offset);
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        char msg2Key = (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 423);
        float complexToFloat = TypedValue.complexToFloat(0);
        int msg2Length = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 11;
        int msg2Offset = (ViewConfiguration.getScrollBarSize() >> 8) + 777;
        Object[] msg2Out = new Object[1];
        decodeInto(msg2Key, msg2Length, msg2Offset, msg2Out);
        logger.log(level, tag, withOffset.append(((String) msg2Out[0]).intern()).append(numBlocks).toString());
        return sendCommand((byte) 0xB8, (byte) 0x20,
                new byte[]{(byte) offset, (byte) (numBlocks - 1)});
    }

    /**
     * Option-taking form of the 0xB8 query. offset, numBlocks and flags are logged, flags pass
     * requireFlag20Or2, and the payload is built the same way as the deprecated form.
     */
    @Override
    public byte[] getMultipleBlockProtectionStatus(int offset, int numBlocks, byte flags) {
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        char tagKey = (char) TextUtils.getOffsetBefore("", 0);
        int tagLength = 10 - View.getDefaultSize(0, 0);
        int tagOffset = ExpandableListView.getPackedPositionType(0L);
        Object[] tagOut = new Object[1];
        decodeInto(tagKey, tagLength, tagOffset, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        char msgKey = (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1);
        int msgLength = Color.red(0) + 48;
        int msgOffset = ExpandableListView.getPackedPositionChild(0L) + 730;
        Object[] msgOut = new Object[1];
        decodeInto(msgKey, msgLength, msgOffset, msgOut);
        StringBuilder withOffset = builder.append(((String) msgOut[0]).intern()).append(offset);
        char msg2Key = (char) (424 - (ViewConfiguration.getLongPressTimeout() >> 16));
        int msg2Length = 11 - View.resolveSize(0, 0);
        float complexToFloat = TypedValue.complexToFloat(0);
        int msg2Offset = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 777;
        Object[] msg2Out = new Object[1];
        decodeInto(msg2Key, msg2Length, msg2Offset, msg2Out);
        StringBuilder withBlocks = withOffset.append(((String) msg2Out[0]).intern()).append(numBlocks);
        char msg3Key = (char) (64987 - android.os.Process.getGidForName(""));
        int msg3Length = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 7;
        int msg3Offset = 28 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        Object[] msg3Out = new Object[1];
        decodeInto(msg3Key, msg3Length, msg3Offset, msg3Out);
        logger.log(level, tag, withBlocks.append(((String) msg3Out[0]).intern()).append(flags).toString());
        ByteFlagValidator.requireFlag20Or2(flags);
        return sendCommand((byte) 0xB8, flags,
                new byte[]{(byte) offset, (byte) (numBlocks - 1)});
    }

    /**
     * Deprecated signature read: command 0xBD with flags 0x20 and no payload, with no log line.
     * doOriginalityCheck without options takes its signature from here.
     */
    @Override
    @Deprecated
    public byte[] readSignature() {
        return sendCommand(READ_SIGNATURE_CMD, (byte) 0x20, new byte[0]);
    }

    /**
     * Signature read with caller flags after requireFlag20Or2; doOriginalityCheck(byte) calls
     * this, so the check runs twice on that path.
     */
    @Override
    public byte[] readSignature(byte flags) {
        ByteFlagValidator.requireFlag20Or2(flags);
        return sendCommand(READ_SIGNATURE_CMD, flags, new byte[0]);
    }

    /**
     * Deprecated counter read. It reads block 0x4F with flags 0x20, rebuilds the 24-bit value from
     * the first three bytes of the reply as a non-negative int, logs it and returns it. An empty
     * reply raises InvalidResponseLengthException instead.
     */
    @Override
    @Deprecated
    public int readCounter() {
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        char tagKey = (char) TextUtils.getCapsMode("", 0, 0);
        float complexToFloat = TypedValue.complexToFloat(0);
        int tagLength = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 10;
        float complexToFloat1 = TypedValue.complexToFloat(0);
        int tagOffset = complexToFloat1 > 0.0F ? 1 : complexToFloat1 == 0.0F ? 0 : -1;
        Object[] tagOut = new Object[1];
        decodeInto(tagKey, tagLength, tagOffset, tagOut);
        String tag = ((String) tagOut[0]).intern();
        char msgKey = (char) (Color.rgb(0, 0, 0) + 16838118);
        int msgLength = 12 - Drawable.resolveOpacity(0, 0);
        int msgOffset = (ViewConfiguration.getTouchSlop() >> 8) + 788;
        Object[] msgOut = new Object[1];
        decodeInto(msgKey, msgLength, msgOffset, msgOut);
        logger.log(level, tag, ((String) msgOut[0]).intern());

        // Starts as four zero bytes; the top byte is forced back to zero before conversion, so the
        // result is always between 0 and 16777215.
        byte[] readCounter = new byte[]{0x00, 0x00, 0x00, 0x00};
        byte[] data = readSingleBlock((byte) 0x20, COUNTER_BLOCK);

        // Any non-empty reply is accepted here, but the copy needs at least three bytes; a shorter
        // reply ends in an IndexOutOfBoundsException from System.arraycopy.
        if (data.length != 0) {
            // Reorders the little-endian 24-bit counter into a big-endian int.
            System.arraycopy(data, 0, readCounter, 0, 3);
            // With reply bytes d0 d1 d2, the swaps leave readCounter as {0, d2, d1, d0}. Byte 3 is
            // set from readCounter[0] before readCounter[0] is overwritten, which is why these
            // steps run in this order.
            readCounter[3] = readCounter[0];
            byte tmp = readCounter[0] = readCounter[2];
            readCounter[2] = readCounter[1];
            readCounter[1] = tmp;
            readCounter[0] = 0x00;

            // ByteBuffer reads big-endian by default. A reply starting 0x05 0x01 0x00 becomes {0,
            // 0, 1, 5}, which is 0x000105, or 261.
            int counter = ByteBuffer.wrap(readCounter).getInt();
            ILogger resultLogger = customModules.getLogger();
            ILogger.LogLevel resultLevel = ILogger.LogLevel.DEBUG;
            char tag2Key = (char) (ViewConfiguration.getScrollBarSize() >> 8);
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            int tag2Length = 9 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
            int tag2Offset = TextUtils.indexOf("", '0') + 1;
            Object[] tag2Out = new Object[1];
            decodeInto(tag2Key, tag2Length, tag2Offset, tag2Out);
            String resultTag = ((String) tag2Out[0]).intern();
            StringBuilder builder = new StringBuilder();
            char msg2Key = (char) (12559 - TextUtils.lastIndexOf("", '0', 0, 0));
            int msg2Length = 31 - ImageFormat.getBitsPerPixel(0);
            int msg2Offset = TextUtils.getCapsMode("", 0, 0) + 823;
            Object[] msg2Out = new Object[1];
            decodeInto(msg2Key, msg2Length, msg2Offset, msg2Out);
            resultLogger.log(resultLevel, resultTag, builder.append(((String) msg2Out[0]).intern()).append(counter).toString());
            return counter;
        }
        // Empty-reply path: the decoded text becomes the InvalidResponseLengthException message.
        char errKey = (char) (56139 - View.combineMeasuredStates(0, 0));
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int errLength = 24 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
        int errOffset = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 800;
        Object[] errOut = new Object[1];
        decodeInto(errKey, errLength, errOffset, errOut);
        String message = ((String) errOut[0]).intern();
        throw new InvalidResponseLengthException(message);
    }

    /**
     * Counter read with caller options. The options are logged, checked with requireFlag20Or2,
     * then used as the flags of the block read; the conversion and result range match the
     * deprecated form.
     */
    @Override
    public int readCounter(byte options) {
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        char tagKey = (char) (-1 - TextUtils.indexOf("", '0', 0));
        int tagLength = 9 - MotionEvent.axisFromString("");
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        int tagOffset = packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1;
        Object[] tagOut = new Object[1];
        decodeInto(tagKey, tagLength, tagOffset, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        char msgKey = (char) (KeyEvent.getMaxKeyCode() >> 16);
        int msgLength = 21 - ExpandableListView.getPackedPositionType(0L);
        int msgOffset = 855 - Color.argb(0, 0, 0, 0);
        Object[] msgOut = new Object[1];
        decodeInto(msgKey, msgLength, msgOffset, msgOut);
        logger.log(level, tag, builder.append(((String) msgOut[0]).intern()).append(options).toString());
        ByteFlagValidator.requireFlag20Or2(options);

        byte[] readCounter = new byte[]{0x00, 0x00, 0x00, 0x00};
        // The caller's options, not 0x20, are used for this read.
        byte[] data = readSingleBlock(options, COUNTER_BLOCK);

        if (data.length != 0) {
            // Reorders the little-endian 24-bit counter into a big-endian int.
            System.arraycopy(data, 0, readCounter, 0, 3);
            readCounter[3] = readCounter[0];
            byte tmp = readCounter[0] = readCounter[2];
            readCounter[2] = readCounter[1];
            readCounter[1] = tmp;
            readCounter[0] = 0x00;

            // Same big-endian read of {0, d2, d1, d0}, giving a value from 0 to 16777215.
            int counter = ByteBuffer.wrap(readCounter).getInt();
            ILogger resultLogger = customModules.getLogger();
            ILogger.LogLevel resultLevel = ILogger.LogLevel.DEBUG;
            long uptimeMillis = SystemClock.uptimeMillis();
            char tag2Key = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1);
            int tag2Length = 9 - TextUtils.lastIndexOf("", '0', 0, 0);
            int tag2Offset = TextUtils.indexOf("", "", 0);
            Object[] tag2Out = new Object[1];
            decodeInto(tag2Key, tag2Length, tag2Offset, tag2Out);
            String resultTag = ((String) tag2Out[0]).intern();
            StringBuilder resultBuilder = new StringBuilder();
            char msg2Key = (char) (12559 - TextUtils.indexOf("", '0'));
            int msg2Length = 32 - (ViewConfiguration.getTapTimeout() >> 16);
            int msg2Offset = TextUtils.indexOf("", '0', 0, 0) + 824;
            Object[] msg2Out = new Object[1];
            decodeInto(msg2Key, msg2Length, msg2Offset, msg2Out);
            resultLogger.log(resultLevel, resultTag,
                    resultBuilder.append(((String) msg2Out[0]).intern()).append(counter).toString());
            return counter;
        }
        // Reached only for an empty reply; the method throws rather than returning a count.
        float length = PointF.length(0.0F, 0.0F);
        char errKey = (char) ((length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 56139);
        int errLength = (ViewConfiguration.getWindowTouchSlop() >> 8) + 23;
        int errOffset = -16776416 - Color.rgb(0, 0, 0);
        Object[] errOut = new Object[1];
        decodeInto(errKey, errLength, errOffset, errOut);
        String message = ((String) errOut[0]).intern();
        throw new InvalidResponseLengthException(message);
    }

    /**
     * Deprecated counter increment as read-modify-write. It reads block 0x4F with flags 0x20,
     * decodes the 24-bit count, adds value, re-encodes it little-endian and writes the block back
     * with the same flags. The read and the write are two separate tag operations.
     */
    @Override
    @Deprecated
    public void incrementCounter(int value) {
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        char tagKey = (char) Color.alpha(0);
        int tagLength = Color.rgb(0, 0, 0) + 16777226;
        int tagOffset = ViewConfiguration.getScrollDefaultDelay() >> 16;
        Object[] tagOut = new Object[1];
        decodeInto(tagKey, tagLength, tagOffset, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        char msgKey = (char) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 60858);
        int msgLength = (KeyEvent.getMaxKeyCode() >> 16) + 24;
        int msgOffset = ExpandableListView.getPackedPositionType(0L) + 876;
        Object[] msgOut = new Object[1];
        decodeInto(msgKey, msgLength, msgOffset, msgOut);
        logger.log(level, tag, builder.append(((String) msgOut[0]).intern()).append(value).toString());

        byte[] readCounter = new byte[]{0x00, 0x00, 0x00, 0x00};
        // The reply must hold at least four bytes: three are copied into the count and byte 3 is
        // written back unchanged further down.
        byte[] data = readSingleBlock((byte) 0x20, COUNTER_BLOCK);

        if (data.length != 0) {
            // Same reordering as readCounter: {d0, d1, d2} becomes {0, d2, d1, d0} before the
            // big-endian read.
            System.arraycopy(data, 0, readCounter, 0, 3);
            readCounter[3] = readCounter[0];
            byte first = readCounter[0] = readCounter[2];
            readCounter[2] = readCounter[1];
            readCounter[1] = first;
            readCounter[0] = 0x00;

            int counter = ByteBuffer.wrap(readCounter).getInt();
            ILogger counterLogger = customModules.getLogger();
            ILogger.LogLevel counterLevel = ILogger.LogLevel.DEBUG;
            long uptimeMillis = SystemClock.uptimeMillis();
            char tag2Key = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1);
            int tag2Length = TextUtils.getCapsMode("", 0, 0) + 10;
            int tag2Offset = Color.argb(0, 0, 0, 0);
            Object[] tag2Out = new Object[1];
            decodeInto(tag2Key, tag2Length, tag2Offset, tag2Out);
            String counterTag = ((String) tag2Out[0]).intern();
            StringBuilder counterBuilder = new StringBuilder();
            char msg2Key = (char) (43126 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
            float scrollFriction = ViewConfiguration.getScrollFriction();
            int msg2Length = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 9;
            int msg2Offset = 900 - TextUtils.indexOf("", "");
            Object[] msg2Out = new Object[1];
            decodeInto(msg2Key, msg2Length, msg2Offset, msg2Out);
            counterLogger.log(counterLevel, counterTag,
                    counterBuilder.append(((String) msg2Out[0]).intern()).append(counter).toString());

            // The sum is ordinary int arithmetic, so a negative value lowers the count. 261 + 1 =
            // 262 gives {0x00, 0x00, 0x01, 0x06}.
            byte[] counterValue = ByteBuffer.allocate(4).putInt(counter + value).array();
            ILogger valueLogger = customModules.getLogger();
            ILogger.LogLevel valueLevel = ILogger.LogLevel.DEBUG;
            char tag3Key = (char) Drawable.resolveOpacity(0, 0);
            int tag3Length = View.MeasureSpec.makeMeasureSpec(0, 0) + 10;
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            int tag3Offset = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) - 1;
            Object[] tag3Out = new Object[1];
            decodeInto(tag3Key, tag3Length, tag3Offset, tag3Out);
            String valueTag = ((String) tag3Out[0]).intern();
            StringBuilder valueBuilder = new StringBuilder();
            char msg3Key = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
            int msg3Length = 17 - TextUtils.indexOf("", "");
            int msg3Offset = 910 - View.MeasureSpec.getMode(0);
            Object[] msg3Out = new Object[1];
            decodeInto(msg3Key, msg3Length, msg3Offset, msg3Out);
            valueLogger.log(valueLevel, valueTag,
                    valueBuilder.append(((String) msg3Out[0]).intern()).append(CustomModules.getUtility().dumpBytes(counterValue))
                            .toString());

            // Back to little-endian; the fourth byte keeps the value read from the tag.
            byte tmp = counterValue[0];
            // Big-endian {c0, c1, c2, c3} becomes {c3, c2, c1, d3}, and the top byte c0 is
            // dropped. 262 is written as {0x06, 0x01, 0x00, d3}; 16777215 + 1 = 0x01000000 is
            // written as {0x00, 0x00, 0x00, d3}, so the 24-bit count wraps to zero.
            counterValue[0] = counterValue[3];
            counterValue[3] = data[3];
            tmp = counterValue[1];
            counterValue[1] = counterValue[2];
            counterValue[2] = tmp;

            // The block goes back to 0x4F with the same fixed flags used for the read.
            writeSingleBlock((byte) 0x20, COUNTER_BLOCK, counterValue);
            return;
        }
        // Empty-reply path, with the decoded text as the exception message; nothing is written to
        // the tag.
        char errKey = (char) (56139 - View.MeasureSpec.getSize(0));
        int errLength = 22 - TextUtils.lastIndexOf("", '0');
        int errOffset = ExpandableListView.getPackedPositionGroup(0L) + 800;
        Object[] errOut = new Object[1];
        decodeInto(errKey, errLength, errOffset, errOut);
        String message = ((String) errOut[0]).intern();
        throw new InvalidResponseLengthException(message);
    }

    /**
     * Increment with caller options. The options are checked once with requireFlag20Or2 and then
     * used for both the block read and the block write. The conversion, overflow and byte-3
     * handling match the deprecated form.
     */
    @Override
    public void incrementCounter(int value, byte options) {
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        char tagKey = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int tagLength = 11 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
        int tagOffset = AndroidCharacter.getMirror('0') - 48;
        Object[] tagOut = new Object[1];
        decodeInto(tagKey, tagLength, tagOffset, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        char msgKey = (char) (60857 - View.MeasureSpec.getMode(0));
        int msgLength = 24 - TextUtils.indexOf("", "");
        int msgOffset = 876 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        Object[] msgOut = new Object[1];
        decodeInto(msgKey, msgLength, msgOffset, msgOut);
        logger.log(level, tag, builder.append(((String) msgOut[0]).intern()).append(value).toString());
        ByteFlagValidator.requireFlag20Or2(options);

        byte[] readCounter = new byte[]{0x00, 0x00, 0x00, 0x00};
        // At least four reply bytes are needed, for the same reasons as in the deprecated form.
        byte[] data = readSingleBlock(options, COUNTER_BLOCK);

        if (data.length != 0) {
            System.arraycopy(data, 0, readCounter, 0, 3);
            readCounter[3] = readCounter[0];
            byte first = readCounter[0] = readCounter[2];
            readCounter[2] = readCounter[1];
            readCounter[1] = first;
            readCounter[0] = 0x00;

            int counter = ByteBuffer.wrap(readCounter).getInt();
            ILogger counterLogger = customModules.getLogger();
            ILogger.LogLevel counterLevel = ILogger.LogLevel.DEBUG;
            char tag2Key = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
            int tag2Length = Drawable.resolveOpacity(0, 0) + 10;
            int tag2Offset = KeyEvent.getDeadChar(0, 0);
            Object[] tag2Out = new Object[1];
            decodeInto(tag2Key, tag2Length, tag2Offset, tag2Out);
            String counterTag = ((String) tag2Out[0]).intern();
            StringBuilder counterBuilder = new StringBuilder();
            char msg2Key = (char) ((ViewConfiguration.getTouchSlop() >> 8) + 43126);
            int msg2Length = 10 - KeyEvent.keyCodeFromString("");
            int msg2Offset = KeyEvent.keyCodeFromString("") + 900;
            Object[] msg2Out = new Object[1];
            decodeInto(msg2Key, msg2Length, msg2Offset, msg2Out);
            counterLogger.log(counterLevel, counterTag,
                    counterBuilder.append(((String) msg2Out[0]).intern()).append(counter).toString());

            // The sum is re-encoded big-endian before the byte swaps below turn it into the tag's
            // layout.
            byte[] counterValue = ByteBuffer.allocate(4).putInt(counter + value)
                    .array();
            ILogger valueLogger = customModules.getLogger();
            ILogger.LogLevel valueLevel = ILogger.LogLevel.DEBUG;
            char tag3Key = (char) TextUtils.getOffsetAfter("", 0);
            int tag3Length = 10 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            int tag3Offset = packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1;
            Object[] tag3Out = new Object[1];
            decodeInto(tag3Key, tag3Length, tag3Offset, tag3Out);
            String valueTag = ((String) tag3Out[0]).intern();
            StringBuilder valueBuilder = new StringBuilder();
            char msg3Key = (char) TextUtils.getCapsMode("", 0, 0);
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            int msg3Length = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 16;
            int msg3Offset = Drawable.resolveOpacity(0, 0) + 910;
            Object[] msg3Out = new Object[1];
            decodeInto(msg3Key, msg3Length, msg3Offset, msg3Out);
            valueLogger.log(valueLevel, valueTag,
                    valueBuilder.append(((String) msg3Out[0]).intern()).append(CustomModules.getUtility().dumpBytes(counterValue))
                            .toString());

            // Back to little-endian; the fourth byte keeps the value read from the tag.
            byte tmp = counterValue[0];
            // Produces {c3, c2, c1, d3}, so the fourth byte written is the one the tag returned on
            // the read.
            counterValue[0] = counterValue[3];
            counterValue[3] = data[3];
            tmp = counterValue[1];
            counterValue[1] = counterValue[2];
            counterValue[2] = tmp;

            // The write uses the same options the read used.
            writeSingleBlock(options, COUNTER_BLOCK, counterValue);
            return;
        }
        // An empty reply leaves the tag untouched and throws.
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        char errKey = (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 56138);
        float minVolume = AudioTrack.getMinVolume();
        int errLength = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 23;
        int errOffset = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 800;
        Object[] errOut = new Object[1];
        decodeInto(errKey, errLength, errOffset, errOut);
        String message = ((String) errOut[0]).intern();
        throw new InvalidResponseLengthException(message);
    }

    /**
     * Deprecated originality check. It reads the signature with flags 0x20, fetches the UID, and
     * asks the ECDSA secp128 cryptogram from the crypto module to verify the signature over the
     * UID with a key string rebuilt by decodeInto. The boolean result is logged and returned.
     */
    @Override
    @Deprecated
    public boolean doOriginalityCheck() {
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        char tagKey = (char) TextUtils.indexOf("", "", 0, 0);
        int tagLength = 10 - (ViewConfiguration.getScrollBarSize() >> 8);
        int tagOffset = Color.argb(0, 0, 0, 0);
        Object[] tagOut = new Object[1];
        decodeInto(tagKey, tagLength, tagOffset, tagOut);
        String tag = ((String) tagOut[0]).intern();
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        char msgKey = (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) - 1);
        int msgLength = (ViewConfiguration.getFadingEdgeLength() >> 16) + 18;
        int msgOffset = 927 - Color.alpha(0);
        Object[] msgOut = new Object[1];
        decodeInto(msgKey, msgLength, msgOffset, msgOut);
        logger.log(level, tag, ((String) msgOut[0]).intern());
        // Uses the deprecated readSignature, so the flags are fixed at 0x20.
        byte[] nxpSignature = readSignature();
        // The UID comes from the inherited getUID and is the message the signature is checked
        // against.
        byte[] uid = getUID();
        IAsymmetricCryptoGram asymmetricCrypto = customModules.getCrypto().getECDSASecp128CryptoGram();
        char keyKey = (char) Color.alpha(0);
        int keyLength = AndroidCharacter.getMirror('0') + 18;
        int keyOffset = View.getDefaultSize(0, 0) + 945;
        Object[] keyOut = new Object[1];
        decodeInto(keyKey, keyLength, keyOffset, keyOut);
        // The key string, signature and UID go to verifySignature in that order; a false result is
        // returned as is, not thrown.
        boolean result = asymmetricCrypto.verifySignature(((String) keyOut[0]).intern(), nxpSignature, uid);
        ILogger resultLogger = customModules.getLogger();
        ILogger.LogLevel resultLevel = ILogger.LogLevel.DEBUG;
        char tag2Key = (char) KeyEvent.normalizeMetaState(0);
        int tag2Length = Color.alpha(0) + 10;
        int tag2Offset = ViewConfiguration.getPressedStateDuration() >> 16;
        Object[] tag2Out = new Object[1];
        decodeInto(tag2Key, tag2Length, tag2Offset, tag2Out);
        String resultTag = ((String) tag2Out[0]).intern();
        StringBuilder builder = new StringBuilder();
        char msg2Key = (char) (KeyEvent.getMaxKeyCode() >> 16);
        int msg2Length = 29 - TextUtils.indexOf("", '0', 0);
        int msg2Offset = (ViewConfiguration.getFadingEdgeLength() >> 16) + 1011;
        Object[] msg2Out = new Object[1];
        decodeInto(msg2Key, msg2Length, msg2Offset, msg2Out);
        resultLogger.log(resultLevel, resultTag, builder.append(((String) msg2Out[0]).intern()).append(result).toString());
        return result;
    }

    /**
     * Originality check with caller options. The options are logged and checked with
     * requireFlag20Or2, then passed to readSignature(byte), which checks them again. The
     * signature, UID and rebuilt key are verified exactly as in the deprecated form.
     */
    @Override
    public boolean doOriginalityCheck(byte options) {
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        char tagKey = (char) TextUtils.getTrimmedLength("");
        int tagLength = 10 - (ViewConfiguration.getScrollBarSize() >> 8);
        int tagOffset = TextUtils.indexOf("", '0', 0, 0) + 1;
        Object[] tagOut = new Object[1];
        decodeInto(tagKey, tagLength, tagOffset, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        float minVolume = AudioTrack.getMinVolume();
        char msgKey = (char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 53923);
        int msgLength = TextUtils.getTrimmedLength("") + 26;
        int msgOffset = 1041 - (ViewConfiguration.getTapTimeout() >> 16);
        Object[] msgOut = new Object[1];
        decodeInto(msgKey, msgLength, msgOffset, msgOut);
        logger.log(level, tag, builder.append(((String) msgOut[0]).intern()).append(options).toString());
        ByteFlagValidator.requireFlag20Or2(options);
        byte[] nxpSignature = readSignature(options);
        byte[] uid = getUID();
        IAsymmetricCryptoGram asymmetricCrypto = customModules.getCrypto().getECDSASecp128CryptoGram();
        char keyKey = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
        int keyLength = Color.blue(0) + 66;
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int keyOffset = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 944;
        Object[] keyOut = new Object[1];
        decodeInto(keyKey, keyLength, keyOffset, keyOut);
        // Same verification call as the deprecated form; only the signature-read flags differ.
        boolean result = asymmetricCrypto.verifySignature(((String) keyOut[0]).intern(), nxpSignature, uid);
        ILogger resultLogger = customModules.getLogger();
        ILogger.LogLevel resultLevel = ILogger.LogLevel.DEBUG;
        char tag2Key = (char) Gravity.getAbsoluteGravity(0, 0);
        int tag2Length = (android.os.Process.myTid() >> 22) + 10;
        int tag2Offset = Color.alpha(0);
        Object[] tag2Out = new Object[1];
        decodeInto(tag2Key, tag2Length, tag2Offset, tag2Out);
        String resultTag = ((String) tag2Out[0]).intern();
        StringBuilder resultBuilder = new StringBuilder();
        char msg2Key = (char) Drawable.resolveOpacity(0, 0);
        int msg2Length = (ViewConfiguration.getPressedStateDuration() >> 16) + 30;
        long globalActionKeyTimeout1 = ViewConfiguration.getGlobalActionKeyTimeout();
        int msg2Offset = 1012 - (globalActionKeyTimeout1 < 0L ? -1 : globalActionKeyTimeout1 == 0L ? 0 : 1);
        Object[] msg2Out = new Object[1];
        decodeInto(msg2Key, msg2Length, msg2Offset, msg2Out);
        resultLogger.log(resultLevel, resultTag,
                resultBuilder.append(((String) msg2Out[0]).intern()).append(result).toString());
        return result;
    }

    /**
     * EAS alarm, command 0xA5, with no logging or flag checks. The payload stays empty unless
     * flags bit 0x40 is set, in which case it is easId followed by data. With bit 0x40 clear,
     * easId and data are ignored.
     */
    @Override
    public byte[] easAlarm(byte flags, byte easId, byte[] data) {
        byte[] cmdData = new byte[0];
        if ((flags & 0x40) != 0) {
            cmdData = CustomModules.getUtility().append(easId, data);
        }
        return sendCommand((byte) 0xA5, flags, cmdData);
    }

    /**
     * System information query: command 0xAB with the caller's options as flags after
     * requireFlag20Or2, and an empty payload. The raw reply is returned.
     */
    @Override
    public byte[] getNXPSystemInformation(byte options) {
        ByteFlagValidator.requireFlag20Or2(options);
        return sendCommand((byte) 0xAB, options, new byte[0]);
    }

    /**
     * Sends the persistent stay-quiet command. Unlike the other option methods, it checks the
     * options before logging: ensureFlag20 and ensureNoFlag10 both run first, so a rejected option
     * writes no log line. The reply is dropped.
     */
    @Override
    public void stayQuietPersistent(byte options) {
        ByteFlagValidator.ensureFlag20(options);
        ByteFlagValidator.ensureNoFlag10(options);
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        char tagKey = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        int tagLength = 10 - TextUtils.getOffsetAfter("", 0);
        int tagOffset = View.MeasureSpec.makeMeasureSpec(0, 0);
        Object[] tagOut = new Object[1];
        decodeInto(tagKey, tagLength, tagOffset, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        char msgKey = (char) Color.green(0);
        int msgLength = 26 - android.os.Process.getGidForName("");
        int msgOffset = View.resolveSizeAndState(0, 0, 0) + 1067;
        Object[] msgOut = new Object[1];
        decodeInto(msgKey, msgLength, msgOffset, msgOut);
        logger.log(level, tag, builder.append(((String) msgOut[0]).intern()).append(options).toString());
        sendCommand(STAY_QUIET_PERSISTENT_CMD, options, new byte[0]);
    }

    /**
     * Delegates to resetCounterBlock on block 0x4F with protection byte 1, which lands in the
     * fourth byte of the written block.
     */
    @Override
    public void resetCounterWithProtection(byte[] counterValue, byte option) {
        resetCounterBlock(counterValue, option, (byte) 1, COUNTER_BLOCK);
    }

    /**
     * Same delegation as resetCounterWithProtection, but with protection byte 0.
     */
    @Override
    public void resetCounter(byte[] counterValue, byte option) {
        resetCounterBlock(counterValue, option, (byte) 0, COUNTER_BLOCK);
    }

    /**
     * Writes a fresh counter value into the given block as {v0, v1 or 0, 0, protection} after
     * logging the value and checking option. null or empty values are rejected, and so are values
     * longer than two bytes and values the utility converts to 1, each with a UsageException.
     */
    final void resetCounterBlock(final byte[] counterValue,
                                 final byte option, final byte protection, byte block) {
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        char tagKey = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
        int tagLength = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 10;
        int tagOffset = ViewConfiguration.getScrollBarFadeDuration() >> 16;
        Object[] tagOut = new Object[1];
        decodeInto(tagKey, tagLength, tagOffset, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        char msgKey = (char) KeyEvent.keyCodeFromString("");
        int msgLength = (ViewConfiguration.getLongPressTimeout() >> 16) + 20;
        int msgOffset = TextUtils.indexOf("", '0') + 1095;
        Object[] msgOut = new Object[1];
        decodeInto(msgKey, msgLength, msgOffset, msgOut);
        logger.log(level, tag,
                builder.append(((String) msgOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(counterValue)).toString());
        // option is checked before any of the value checks, so a bad option is reported first even
        // when the value is also invalid.
        ByteFlagValidator.requireFlag20Or2(option);
        if (counterValue != null) {
            if (counterValue.length != 0) {
                // At most two bytes are accepted because the written block has room for only two
                // counter bytes ahead of the fixed zero and the protection byte.
                if (counterValue.length <= 2) {
                    // A value the shared utility converts to 1 is turned away with the decoded
                    // UsageException message; every other one- or two-byte value is written.
                    if (CustomModules.getUtility().bytesToInt(counterValue) != 1) {
                        // A one-byte value {0x10} with protection 1 writes {0x10, 0x00, 0x00,
                        // 0x01}; a two-byte value {0x10, 0x27} writes {0x10, 0x27, 0x00,
                        // protection}.
                        writeSingleBlock(option, block, new byte[]{counterValue[0], counterValue.length > 1 ? counterValue[1] : 0, 0, protection});
                        return;
                    }
                    // Path for a value that converts to 1; the message is decoded from the table
                    // before the exception is thrown.
                    char errKey = (char) View.combineMeasuredStates(0, 0);
                    int errLength = 55 - Color.green(0);
                    float maxVolume = AudioTrack.getMaxVolume();
                    int errOffset = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 1256;
                    Object[] errOut = new Object[1];
                    decodeInto(errKey, errLength, errOffset, errOut);
                    String message = ((String) errOut[0]).intern();
                    throw new UsageException(message);
                }
                // Path for values of three or more bytes.
                char errKey = (char) TextUtils.getOffsetAfter("", 0);
                int errLength = 76 - android.os.Process.getGidForName("");
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                int errOffset = 1181 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
                Object[] errOut = new Object[1];
                decodeInto(errKey, errLength, errOffset, errOut);
                String message = ((String) errOut[0]).intern();
                throw new UsageException(message);
            }
        }
        // Reached for a null or empty value; both cases share this message.
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        char errKey = (char) (64347 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
        float complexToFloat = TypedValue.complexToFloat(0);
        int errLength = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 66;
        int errOffset = View.combineMeasuredStates(0, 0) + 1114;
        Object[] errOut = new Object[1];
        decodeInto(errKey, errLength, errOffset, errOut);
        String message = ((String) errOut[0]).intern();
        throw new UsageException(message);
    }

    // Decodes a string of the given length from the encoded table into out[0].
    private static void decodeInto(char key, int length, int offset, Object[] out) {
        // Holder's index field serves as the loop counter for both passes below.
        Holder holder = new Holder();
        // Sized by length, so a negative length fails here with NegativeArraySizeException before
        // the table is read.
        long[] decoded = new long[length];
        holder.index = 0;
        while (holder.index < length) {
            // For position i, the stored char is XORed with the fixed long constant and narrowed
            // to 16 bits, then XORed with i times (constant XOR keyLong), then with the per-call
            // key. The same table slice therefore yields different text for different keys.
            decoded[holder.index] = (char) (int) (encodedStrings[offset + holder.index] ^ 0xa616c08ee57f916bL)
                    ^ holder.index * (0xa616c08ee57f916bL ^ keyLong) ^ key;
            holder.index++;
        }
        // Second pass keeps the low 16 bits of each long as one char, so the high bits left by the
        // multiplication never reach the String.
        char[] charBuff = new char[length];
        holder.index = 0;
        while (holder.index < length) {
            charBuff[holder.index] = (char) (int) decoded[holder.index];
            holder.index++;
        }
        // The new String is stored in the caller's one-element array, which the caller casts and
        // interns.
        out[0] = new String(charBuff);
    }

    // Loads the encoded string table and its key.
    static void decode() {
        // Any failure while building the table is passed on unchanged through rethrow; since this
        // runs from the static initialiser, it stops the class from loading.
        try {
            // 1312 chars is the full table size; every offset and length used by decodeInto has to
            // stay inside it.
            char[] table = new char[1312];
            // The bytes are taken as ISO-8859-1 and viewed as big-endian chars, two bytes per
            // char, the ByteBuffer default. Filling 1312 chars therefore needs 2624 source bytes,
            // and fewer cause a BufferUnderflowException.
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 1312);
            encodedStrings = table;
            // Set right after the table, so both shared fields are in place before the static
            // block returns and any decodeInto call can run.
            keyLong = 8827418609440511237L;
        } catch (Throwable thrown) {
            // rethrow never returns normally; writing throw here only satisfies the compiler's
            // check that the catch block ends in a throw.
            throw rethrow(thrown);
        }
    }

    /**
     * The cast to T is erased at run time, so any Throwable, checked or not, is thrown as is
     * without being declared or wrapped. The RuntimeException return type lets callers write throw
     * rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
