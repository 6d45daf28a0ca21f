/*
 * Wraps an Android MifareClassic tag technology behind the IMFClassic interface, adding debug
 * logging, analytics events and library exception types around each platform call. The static get
 * factory checks that the NxpNfcLib activity is registered, stores the tag's NfcA handle, UID and
 * MifareClassic handle in class-wide fields, builds an instance with its own MFClassicReader, and
 * closes the MifareClassic handle before returning. Instance methods read those class-wide
 * handles, so all instances share whichever handles get, isClassic or the constructor assigned
 * last. Log tags, log messages and event names come from decryptString, which reads a character
 * table that the static initializer loads through initCustomModules before any method can run.
 * Android expects a sector to be authenticated with key A or key B before its blocks are read or
 * written, and readerType and memorySize stay 0 until getTagName runs.
 */
package com.ralvelor.nfclib.classic;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.nfc.Tag;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.NfcA;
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
import com.ralvelor.nfclib.NxpNfcLib;
import com.ralvelor.nfclib.ProtocolDetails;
import com.ralvelor.nfclib.analytics.AnalyticsTracker;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.interfaces.IReader;
import com.ralvelor.nfclib.utils.NxpLogUtils;
import com.ralvelor.nfclib.utils.Utilities;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Per-instance state is only the reader built in the constructor and the two fields filled by
 * getTagName. Tag handles, the UID and the counters below live in static fields shared by every
 * instance.
 */
public class MFClassic implements IMFClassic {

    /**
     * Class-wide counters that most methods advance by adding a constant and taking the remainder
     * mod 128. They start at 1 and 0 and are only ever updated that way, so both stay within 0 to
     * 127. Several methods choose a branch from the parity of such a sum, so their path depends on
     * calls made earlier by any instance.
     */
    private static int modeCounter = 1;
    /**
     * Counters advanced only inside decryptString, in the same mod-128 way. The parity of the sum
     * stored in decryptIndexB picks between the two copy steps of its second loop.
     */
    private static int decryptIndexB = 1;
    /**
     * Seed mixed into every character decryptString produces. It is set once by initCustomModules
     * during class initialization.
     */
    private static long cipherSeed = 0;
    /**
     * Character table that decryptString reads by offset and length. initCustomModules sizes it to
     * 1482 characters, so every call needs offset plus length of at most 1482.
     */
    private static char[] cipherChars;
    private static int decryptIndexA;
    private static int stateCounter;
    /**
     * Reader wrapper created once per instance around the handle given to the constructor, and
     * handed out unchanged by getReader.
     */
    private final MFClassicReader classicReader;

    /**
     * First byte of the two-byte command that personalizedUid sends over NfcA. The slot number
     * follows it.
     */
    private static final byte commandHeader = (byte) 0x40;

    /**
     * Shared handle used for authentication, block, value, size and transceive calls. Each
     * constructor call and each successful get overwrite it for all existing instances.
     */
    static MifareClassic mifareClassic = null;
    /**
     * UID bytes that get captures from the NfcA tag, returned as the same array by getUID. The
     * constructor does not set it, so a directly built wrapper reports whatever an earlier get
     * stored, or null.
     */
    static byte[] uid = null;
    /**
     * Shared NfcA handle used for the SAK, the ATQA and the raw personalization exchange. It is
     * assigned by isClassic and get but not by the constructor.
     */
    static NfcA nfcA = null;
    private static final String tagNameText;
    private static final String valuesText;
    private static final String cardPlatform = null;
    private static final String labelText = null;
    private static final String encodeToString = null;
    private static final String encodeValue = null;
    private static final String buildConfig = null;
    private static final String cardTypeAlt = null;

    static {
        tagNameText = null;
        valuesText = null;
        // Runs first in class initialization, so the character table and seed are in place before
        // any static or instance method can reach decryptString. A non-Error failure raised inside
        // it surfaces as ExceptionInInitializerError, and the class then cannot be used.
        initCustomModules();
        ExpandableListView.getPackedPositionForChild(0, 0);
        TextUtils.getOffsetAfter("", 0);
        Color.rgb(0, 0, 0);
        TextUtils.getOffsetAfter("", 0);
        Color.alpha(0);
        ViewConfiguration.getMaximumFlingVelocity();
        View.resolveSize(0, 0);
        ViewConfiguration.getDoubleTapTimeout();
        ViewConfiguration.getTouchSlop();
        AndroidCharacter.getMirror('0');
        ExpandableListView.getPackedPositionForChild(0, 0);
        ViewConfiguration.getWindowTouchSlop();
        View.getDefaultSize(0, 0);
        View.MeasureSpec.makeMeasureSpec(0, 0);
        PointF.length(0.0f, 0.0f);
        ViewConfiguration.getScrollBarFadeDuration();
        AudioTrack.getMaxVolume();
        ViewConfiguration.getMaximumDrawingCacheSize();
        AndroidCharacter.getMirror('0');
        View.combineMeasuredStates(0, 0);
        Color.rgb(0, 0, 0);
        KeyEvent.getMaxKeyCode();
        KeyEvent.keyCodeFromString("");
        KeyEvent.getModifierMetaStateMask();
        // stateCounter still holds its default 0 here, so modeCounter starts at (0 + 55) % 128 =
        // 55 before any method runs.
        modeCounter = (stateCounter + 55) % 128;
    }

    /**
     * Set by getTagName from the SAK to 0, 1 or 2 and logged there. It stays 0 until getTagName
     * has run on this instance.
     */
    int readerType;
    /**
     * Byte size that getTagName associates with the SAK: 320, 1024, 2048 or 4096. It is 0 until
     * then, and getTotalMemory and getCardDetails use the platform size instead of this field.
     */
    int memorySize;

    /**
     * Publishes the given handle as the class-wide mifareClassic, which also replaces the handle
     * every existing instance uses, then builds this instance's reader around it. A null argument
     * is stored first and then throws NullPointerException at the getSectorCount call.
     */
    public MFClassic(MifareClassic mifaceClassic) {
        MFClassic.mifareClassic = mifaceClassic;
        mifaceClassic.getSectorCount();
        classicReader = new MFClassicReader(mifaceClassic);
    }


    /**
     * Reports whether the tag exposes both the NfcA and the MifareClassic technologies, returning
     * false for a null tag or when either one is absent. As a side effect it replaces the shared
     * nfcA handle with this tag's handle, or with null, before the MifareClassic check.
     */
    public static boolean isClassic(Tag tag) {
        if (2 % 2 != 0) {
            return false;
        }
        if (tag == null) {
            return false;
        }
        //if tag does not support NFC A then return false
        nfcA = NfcA.get(tag);
        // NfcA.get has already overwritten the shared nfcA on the line above, so a tag without
        // NfcA leaves nfcA null for later getSAK, getATQA and getTagName calls.
        if (nfcA == null) {
            modeCounter = (stateCounter + 39) % 128;
            return false;
        }
        // Only tags that also expose MifareClassic pass. MifareClassic.get returns null on devices
        // or tags without that support.
        if (MifareClassic.get(tag) != null) {
            int counter = modeCounter;
            stateCounter = (counter + 99) % 128;
            stateCounter = (counter + 81) % 128;
            return true;
        }
        return false;
    }

    /**
     * Factory that returns a wrapper for a MIFARE Classic tag, or null when the NxpNfcLib activity
     * is not registered or the tag lacks NfcA or MifareClassic support. On success it updates the
     * shared nfcA, uid and mifareClassic fields, constructs the instance and closes the
     * MifareClassic handle. A failed close is logged and the wrapper is still returned.
     */
    public static IMFClassic get(Tag tag) {
        if (2 % 2 != 0) {
            return null;
        }
        // Dereferences the tag, so a null tag throws NullPointerException here, whereas isClassic
        // returns false for null.
        tag.getClass();
        // The registration check comes before any handle is touched, so an unregistered library
        // leaves the shared nfcA, uid and mifareClassic unchanged.
        if (!NxpNfcLib.getInstance().isActivityRegistered()) {
            modeCounter = (stateCounter + 97) % 128;
            return null;
        }
        nfcA = NfcA.get(tag);
        //if error : return null
        if (nfcA == null) {
            return null;
        }
        //get the UID byte array
        uid = nfcA.getTag().getId();
        // The UID was already stored from the NfcA tag just above. It therefore stays updated even
        // when this tag turns out not to support MifareClassic and null is returned.
        mifareClassic = MifareClassic.get(tag);
        if (mifareClassic == null) {
            modeCounter = (stateCounter + 37) % 128;
            stateCounter = (modeCounter + 17) % 128;
            return null;
        }
        //create object for MFClassic class and return
        MFClassic classic = new MFClassic(mifareClassic);
        // This factory leaves the shared MifareClassic handle closed when it returns.
        try {
            mifareClassic.close();
        } catch (IOException e) {
            // The close failure is only logged, under a tag string from decryptString. Execution
            // continues to the return, so the caller still gets the wrapper.
            Object[] tagResult = new Object[1];
            decryptString(9 - (KeyEvent.getMaxKeyCode() >> 16), ViewConfiguration.getScrollBarFadeDuration() >> 16, (char) (35208 - TextUtils.indexOf("", "")), tagResult);
            String tag1 = ((String) tagResult[0]).intern();
            NxpLogUtils.e(tag1, e.getMessage(), e);
        }
        return classic;
    }

    /**
     * Returns CardType.MIFAREClassic whatever the platform reports. The platform type from
     * mifareClassic.getType() is only appended to the debug log line.
     */
    @Override
    public CardType getType() {
        if (2 % 2 != 0) {
            return null;
        }
        CardType cardType;
        int tagLength = Color.alpha(0) + 9;
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        Object[] tagResult = new Object[1];
        decryptString(tagLength, (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1, (char) (35208 - KeyEvent.keyCodeFromString("")), tagResult);
        String tag = ((String) tagResult[0]).intern();
        StringBuilder sb = new StringBuilder();
        Object[] messageResult = new Object[1];
        decryptString(TextUtils.getOffsetAfter("", 0) + 25, -16777207 - Color.rgb(0, 0, 0), (char) (20827 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)), messageResult);
        NxpLogUtils.d(tag, sb.append(((String) messageResult[0]).intern()).append(mifareClassic.getType()).toString());

        cardType = CardType.MIFAREClassic;
        int counter = modeCounter + 33;
        stateCounter = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
        return cardType;
    }

    /**
     * Returns the platform's byte size for the card, which Android's MifareClassic reports as 320,
     * 1024, 2048 or 4096 according to the sector layout. The size is read once for the log and
     * again for the return value. getDeliveryType and getCardDetails branch on this value.
     */
    @Override
    public final int getTotalMemory() {
        if (2 % 2 != 0) {
            return 0;
        }
        int tagLength = 8 - ImageFormat.getBitsPerPixel(0);
        float maxVolume = AudioTrack.getMaxVolume();
        Object[] tagResult = new Object[1];
        decryptString(tagLength, 1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1), (char) (35208 - TextUtils.getCapsMode("", 0, 0)), tagResult);
        String tag = ((String) tagResult[0]).intern();
        StringBuilder sb = new StringBuilder();
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        Object[] messageResult = new Object[1];
        decryptString(24 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1), 33 - android.os.Process.getGidForName(""), (char) TextUtils.indexOf("", "", 0, 0), messageResult);
        NxpLogUtils.d(tag, sb.append(((String) messageResult[0]).intern()).append(mifareClassic.getSize()).toString());
        int size = mifareClassic.getSize();
        int counter = stateCounter + 125;
        modeCounter = counter % 128;
        if (counter % 2 == 0) {
            int unused = 38 / 0;
        }
        return size;
    }

    /**
     * Maps the size from getTotalMemory to a label string. 320, 1024 and 4096 bytes each have
     * their own label, 2048 gives an empty string, and any other size gives one further label.
     * Because it calls getTotalMemory, each call also writes that method's size log line.
     */
    @Override
    public final String getDeliveryType() {
        if (2 % 2 != 0) {
            return null;
        }
        modeCounter = (stateCounter + 31) % 128;
        switch (getTotalMemory()) {
            case 320: {
                Object[] result = new Object[1];
                decryptString(54 - AndroidCharacter.getMirror('0'), 70 - TextUtils.indexOf("", '0'), (char) (23622 - TextUtils.indexOf("", "", 0, 0)), result);
                return ((String) result[0]).intern();
            }
            case 1024: {
                Object[] result = new Object[1];
                decryptString(6 - View.MeasureSpec.getMode(0), KeyEvent.getDeadChar(0, 0) + 59, (char) View.combineMeasuredStates(0, 0), result);
                return ((String) result[0]).intern();
            }
            // The 2048-byte case has no label, so callers get an empty string rather than null.
            case 2048:
                return "";
            case 4096: {
                Object[] result = new Object[1];
                decryptString(View.resolveSizeAndState(0, 0, 0) + 6, 113 - AndroidCharacter.getMirror('0'), (char) TextUtils.getCapsMode("", 0, 0), result);
                String deliveryType = ((String) result[0]).intern();
                stateCounter = (modeCounter + 107) % 128;
                return deliveryType;
            }
            default: {
                float minVolume = AudioTrack.getMinVolume();
                int length = 7 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                int offset = android.os.Process.getGidForName("") + 78;
                float pointLength = PointF.length(0.0F, 0.0F);
                Object[] result = new Object[1];
                decryptString(length, offset, (char) (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1), result);
                String deliveryType = ((String) result[0]).intern();
                stateCounter = (modeCounter + 59) % 128;
                return deliveryType;
            }
        }
    }

    /**
     * Decides from the UID bytes alone, taken from the shared mifareClassic handle's tag. UIDs of
     * seven or more bytes pass when the first byte is 4. Four-byte UIDs go through a table keyed
     * on the low nibble of the first byte. Every other length, including an empty UID, returns
     * false, and so does a null getId() result.
     */
    @Override
    public boolean isNXP() {
        byte[] bytes;
        if (2 % 2 != 0) {
            return false;
        }
        modeCounter = (stateCounter + 61) % 128;
        if ((stateCounter + 61) % 2 == 0) {
            bytes = mifareClassic.getTag().getId();
            int unused = 12 / 0;
            if (bytes == null) {
                modeCounter = (stateCounter + 113) % 128;
                return false;
            }
        } else {
            bytes = mifareClassic.getTag().getId();
            if (bytes == null) {
                modeCounter = (stateCounter + 113) % 128;
                return false;
            }
        }
        // Only the first byte matters for long UIDs. For example, 04 A1 B2 C3 D4 E5 F6 returns
        // true and 05 A1 B2 C3 D4 E5 F6 returns false. Masking with 255 compares the unsigned
        // value.
        if (bytes.length >= 7) {
            return (bytes[0] & 255) == 4;
        } else if (bytes.length != 4) {
            return false;
        } else {
            // Unsigned copies of the four UID bytes. Only the nibble-3 case below reads them.
            int uid1 = bytes[0] & 255;
            int uid2 = bytes[1] & 255;
            int uid3 = bytes[2] & 255;
            int uid4 = bytes[3] & 255;
            // The low nibble of the first byte picks the outcome. 0, 2, 4, 6 and 10 to 14 return
            // true outright; 1, 5, 7 and 9 reach the default false; 3 and 8 inspect further. For
            // example, a first byte of 0x12 has nibble 2 and gives true, while 0x15 has nibble 5
            // and gives false.
            switch (bytes[0] & 15) {
                case 0:
                case 6:
                    return true;
                case 2:
                    return true;
                // For nibble 3 the last UID byte decides. Values above 63 give true and 0 to 31
                // give false. Values 32 to 63 give true except for the single UID 03 00 00 20. For
                // example, 13 AA BB 50 (last byte 80) returns true and 13 AA BB 10 (last byte 16)
                // returns false.
                case 3:
                    if (uid4 > 63) {
                        return true;
                    }
                    if (uid4 > 15) {
                        if (uid4 == 16) {
                            int next = (modeCounter + 43) % 128;
                            stateCounter = next;
                            if (uid3 == 0 && uid2 == 0) {
                                next += 117;
                                modeCounter = next % 128;
                                if (uid1 == 3) {
                                    return false;
                                }
                            }
                        }
                        if (uid4 > 31) {
                            if (uid4 == 32 && uid3 == 0) {
                                stateCounter = (modeCounter + 11) % 128;
                                if (uid2 == 0 && uid1 == 3) {
                                    return false;
                                }
                            }
                            return true;
                        }
                    }
                    return false;
                case 4:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                    return true;
                // For nibble 8 the high nibble must be 6, 7 or 10 to 15. For example, 0x68 has
                // high nibble 6 and gives true, 0x18 has 1 and gives false, and 0xA8 has 10 and
                // gives true.
                case 8:
                    int highNibble = (bytes[0] & 240) >> 4;
                    if (highNibble != 6 && highNibble != 7 && (highNibble < 10 || highNibble > 15)) {
                        return false;
                    }
                    return true;
                case 15:
                    return (bytes[0] & 16) != 1;
                default:
                    return false;
            }
        }
    }

    /**
     * Returns the platform sector count, which Android derives from the size: 5 for 320 bytes, 16
     * for 1024, 32 for 2048 and 40 for 4096. The count is fetched once for the log and again for
     * the result.
     */
    @Override
    public int getSectorCount() {
        if (2 % 2 != 0) {
            return 0;
        }
        int tagLength = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 9;
        int tagOffset = ViewConfiguration.getScrollDefaultDelay() >> 16;
        long uptimeMillis = SystemClock.uptimeMillis();
        Object[] tagResult = new Object[1];
        decryptString(tagLength, tagOffset, (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 35207), tagResult);
        String tag = ((String) tagResult[0]).intern();
        StringBuilder sb = new StringBuilder();
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int messageLength = 18 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        Object[] messageResult = new Object[1];
        decryptString(messageLength, (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 85, (char) (ViewConfiguration.getScrollBarSize() >> 8), messageResult);
        NxpLogUtils.d(tag, sb.append(((String) messageResult[0]).intern()).append(mifareClassic.getSectorCount()).toString());
        int sectorCount = mifareClassic.getSectorCount();
        modeCounter = (stateCounter + 39) % 128;
        return sectorCount;
    }

    /**
     * Returns the platform block count. For example, a 1024-byte card has 16 sectors of 4 blocks,
     * giving 64. A 4096-byte card has 32 sectors of 4 plus 8 sectors of 16, giving 128 + 128 =
     * 256.
     */
    @Override
    public int getBlockCount() {
        if (2 % 2 != 0) {
            return 0;
        }
        int tagLength = View.MeasureSpec.getSize(0) + 9;
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int tagOffset = 1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
        float secondScrollFriction = ViewConfiguration.getScrollFriction();
        Object[] tagResult = new Object[1];
        decryptString(tagLength, tagOffset, (char) (35209 - (secondScrollFriction > 0.0F ? 1 : secondScrollFriction == 0.0F ? 0 : -1)), tagResult);
        String tag = ((String) tagResult[0]).intern();
        StringBuilder sb = new StringBuilder();
        int messageLength = ExpandableListView.getPackedPositionChild(0L) + 17;
        int messageOffset = 101 - TextUtils.indexOf("", "", 0, 0);
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        Object[] messageResult = new Object[1];
        decryptString(messageLength, messageOffset, (char) ((packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 50102), messageResult);
        NxpLogUtils.d(tag, sb.append(((String) messageResult[0]).intern()).append(mifareClassic.getBlockCount()).toString());
        int blockCount = mifareClassic.getBlockCount();
        int counter = modeCounter + 89;
        stateCounter = counter % 128;
        if (counter % 2 != 0) {
            int unused = 50 / 0;
        }
        return blockCount;
    }

    /**
     * Delegates to the platform, which gives 4 blocks for sectors 0 to 31 and 16 for sectors 32
     * and above. The requested index is logged before the platform's own range check, so an
     * invalid index still appears in the log.
     */
    @Override
    public int getBlockCountInSector(int sectorIndex) {
        if (2 % 2 != 0) {
            return 0;
        }
        Object[] tagResult = new Object[1];
        decryptString(MotionEvent.axisFromString("") + 10, ViewConfiguration.getMinimumFlingVelocity() >> 16, (char) (35208 - Color.alpha(0)), tagResult);
        String tag = ((String) tagResult[0]).intern();
        StringBuilder sb = new StringBuilder();
        long uptimeMillis = SystemClock.uptimeMillis();
        int messageLength = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 46;
        int messageOffset = 117 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        Object[] messageResult = new Object[1];
        decryptString(messageLength, messageOffset, (char) (2160 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)), messageResult);
        NxpLogUtils.d(tag, sb.append(((String) messageResult[0]).intern()).append(sectorIndex).toString());
        int blockCount = mifareClassic.getBlockCountInSector(sectorIndex);
        int counter = modeCounter + 61;
        stateCounter = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
        return blockCount;
    }

    /**
     * Converts a block index to its sector through the platform. Below 128 the sector is the index
     * divided by 4, so block 7 is in sector 1. From 128 on, sectors hold 16 blocks, so block 130
     * is in sector 32 + (130 - 128) / 16 = 32.
     */
    @Override
    public int blockToSector(int blockIndex) {
        if (2 % 2 != 0) {
            return 0;
        }
        Object[] tagResult = new Object[1];
        decryptString(9 - View.getDefaultSize(0, 0), ViewConfiguration.getMaximumDrawingCacheSize() >> 24, (char) ((android.os.Process.myTid() >> 22) + 35208), tagResult);
        String tag = ((String) tagResult[0]).intern();
        StringBuilder sb = new StringBuilder();
        Object[] messageResult = new Object[1];
        decryptString((android.os.Process.myTid() >> 22) + 37, 164 - KeyEvent.getDeadChar(0, 0), (char) (AndroidCharacter.getMirror('0') + 41493), messageResult);
        NxpLogUtils.d(tag, sb.append(((String) messageResult[0]).intern()).append(blockIndex).toString());
        int blockToSector = mifareClassic.blockToSector(blockIndex);
        stateCounter = (modeCounter + 89) % 128;
        return blockToSector;
    }

    /**
     * Returns the first block of a sector through the platform. Sector 5 starts at 5 * 4 = 20,
     * while sector 33 starts at 128 + (33 - 32) * 16 = 144. setAuthConfig builds its trailer index
     * on this method, so that lookup is logged too.
     */
    @Override
    public int sectorToBlock(int sectorIndex) {
        if (2 % 2 != 0) {
            return 0;
        }
        Object[] tagResult = new Object[1];
        decryptString((ViewConfiguration.getKeyRepeatDelay() >> 16) + 9, ViewConfiguration.getTapTimeout() >> 16, (char) (35208 - (KeyEvent.getMaxKeyCode() >> 16)), tagResult);
        String tag = ((String) tagResult[0]).intern();
        StringBuilder sb = new StringBuilder();
        Object[] messageResult = new Object[1];
        decryptString(40 - KeyEvent.keyCodeFromString(""), 201 - Color.argb(0, 0, 0, 0), (char) (54185 - KeyEvent.normalizeMetaState(0)), messageResult);
        NxpLogUtils.d(tag, sb.append(((String) messageResult[0]).intern()).append(sectorIndex).toString());
        int sectorToBlock = mifareClassic.sectorToBlock(sectorIndex);
        modeCounter = (stateCounter + 3) % 128;
        return sectorToBlock;
    }

    /**
     * Authenticates a sector with key A through the platform and reports a failed attempt as the
     * library SecurityException. An exception from the platform call is logged and replaced, and a
     * false result is replaced too. Only on success does it log a success message and return
     * normally, after which Android allows that sector's blocks to be read or written.
     */
    @Override
    public void authenticateSectorWithKeyA(int sectorIndex, byte[] KeyA) {
        boolean res = false;
        if (2 % 2 != 0) {
            return;
        }

        Object[] tagResult = new Object[1];
        decryptString(9 - (ViewConfiguration.getJumpTapTimeout() >> 16), ViewConfiguration.getKeyRepeatDelay() >> 16, (char) (View.MeasureSpec.getSize(0) + 35208), tagResult);
        String tag = ((String) tagResult[0]).intern();
        StringBuilder sb = new StringBuilder();
        Object[] sectorResult = new Object[1];
        decryptString((ViewConfiguration.getEdgeSlop() >> 16) + 52, Color.argb(0, 0, 0, 0) + 241, (char) (AndroidCharacter.getMirror('0') - 48), sectorResult);
        StringBuilder append = sb.append(((String) sectorResult[0]).intern()).append(sectorIndex);
        float maxVolume = AudioTrack.getMaxVolume();
        Object[] keyResult = new Object[1];
        decryptString((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 5, 293 - (ViewConfiguration.getKeyRepeatDelay() >> 16), (char) (ExpandableListView.getPackedPositionType(0L) + 29435), keyResult);
        NxpLogUtils.d(tag, append.append(((String) keyResult[0]).intern()).toString());
        // Catching Exception rather than only IOException means runtime errors from the platform,
        // such as a rejected sector index, also become SecurityException. The original cause then
        // appears only in the log.
        try {
            res = mifareClassic.authenticateSectorWithKeyA(sectorIndex, KeyA);
        } catch (Exception e) {
            float minVolume = AudioTrack.getMinVolume();
            int errorLength = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 9;
            int errorOffset = TextUtils.indexOf("", "");
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            Object[] errorTagResult = new Object[1];
            decryptString(errorLength, errorOffset, (char) (35208 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)), errorTagResult);
            NxpLogUtils.e(((String) errorTagResult[0]).intern(), e.getMessage(), e);
            Object[] errorResult = new Object[1];
            decryptString((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 21, KeyEvent.getDeadChar(0, 0) + 299, (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 23966), errorResult);
            throw new com.ralvelor.nfclib.exceptions.SecurityException(((String) errorResult[0]).intern());
        }
        int counter = modeCounter + 91;
        stateCounter = counter % 128;
        if (counter % 2 != 0) {
            int unused = 5 % 2;
        }
        int next = stateCounter + 1;
        modeCounter = next % 128;
        if (next % 2 == 0) {
            int unused = 66 / 0;
        }
        // A false result means the card did not accept the key. It becomes a SecurityException
        // whose text comes from decryptString.
        if (!res) {
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            int failLength = 21 - TextUtils.indexOf("", "", 0, 0);
            Object[] failResult = new Object[1];
            decryptString(failLength, (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 298, (char) ((android.os.Process.myTid() >> 22) + 23966), failResult);
            throw new com.ralvelor.nfclib.exceptions.SecurityException(((String) failResult[0]).intern());
        }
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        Object[] tag2Result = new Object[1];
        decryptString((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 10, ViewConfiguration.getWindowTouchSlop() >> 8, (char) (35208 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)), tag2Result);
        String tag2 = ((String) tag2Result[0]).intern();
        Object[] successResult = new Object[1];
        decryptString(19 - TextUtils.getTrimmedLength(""), (android.os.Process.getThreadPriority(0) + 20 >> 6) + 320, (char) (ViewConfiguration.getJumpTapTimeout() >> 16), successResult);
        NxpLogUtils.d(tag2, ((String) successResult[0]).intern());
        stateCounter = (modeCounter + 65) % 128;
    }

    /**
     * Key B counterpart of authenticateSectorWithKeyA, with the same false-to-SecurityException
     * handling. Only IOException is caught here, so a runtime error from the platform, such as a
     * rejected sector index, propagates unchanged and is not logged by this method.
     */
    @Override
    public void authenticateSectorWithKeyB(int sectorIndex, byte[] KeyB) {
        if (2 % 2 != 0) {
            return;
        }

        long uptimeMillis = SystemClock.uptimeMillis();
        Object[] tagResult = new Object[1];
        decryptString((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 8, Color.blue(0), (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 35208), tagResult);
        String tag = ((String) tagResult[0]).intern();
        StringBuilder sb = new StringBuilder();
        int sectorLength = Color.alpha(0) + 53;
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int sectorOffset = 340 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
        float minVolume = AudioTrack.getMinVolume();
        Object[] sectorResult = new Object[1];
        decryptString(sectorLength, sectorOffset, (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), sectorResult);
        StringBuilder append = sb.append(((String) sectorResult[0]).intern()).append(sectorIndex);
        float pointLength = PointF.length(0.0F, 0.0F);
        Object[] keyResult = new Object[1];
        decryptString((pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 6, 292 - TextUtils.lastIndexOf("", '0', 0), (char) (Gravity.getAbsoluteGravity(0, 0) + 29435), keyResult);
        NxpLogUtils.d(tag, append.append(((String) keyResult[0]).intern()).toString());
        boolean res = false;
        try {
            res = mifareClassic.authenticateSectorWithKeyB(sectorIndex, KeyB);
        } catch (IOException e) {
            Object[] errorResult = new Object[1];
            decryptString(Color.red(0) + 21, Color.alpha(0) + 299, (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 23966), errorResult);
            throw new com.ralvelor.nfclib.exceptions.SecurityException(((String) errorResult[0]).intern());
        }
        int state = stateCounter;
        modeCounter = (state + 59) % 128;
        // On success it logs and returns early. Falling through means the platform returned false.
        if (res) {
            modeCounter = (state + 1) % 128;
            Object[] tag2Result = new Object[1];
            decryptString(9 - TextUtils.getCapsMode("", 0, 0), -1 - TextUtils.indexOf("", '0', 0, 0), (char) (ImageFormat.getBitsPerPixel(0) + 35209), tag2Result);
            String tag2 = ((String) tag2Result[0]).intern();
            Object[] successResult = new Object[1];
            decryptString(-16777197 - Color.rgb(0, 0, 0), 320 - TextUtils.getTrimmedLength(""), (char) (ViewConfiguration.getEdgeSlop() >> 16), successResult);
            NxpLogUtils.d(tag2, ((String) successResult[0]).intern());
            return;
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int failLength = 22 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
        Object[] failResult = new Object[1];
        decryptString(failLength, 298 - ExpandableListView.getPackedPositionChild(0L), (char) (TextUtils.indexOf("", "", 0, 0) + 23966), failResult);
        throw new com.ralvelor.nfclib.exceptions.SecurityException(((String) failResult[0]).intern());
    }

    /**
     * Reads one block through the platform and returns the 16 bytes it delivers. It first logs the
     * index and sends an analytics event chosen by getType. An IOException is wrapped in
     * NxpNfcLibException. The block's sector must have been authenticated first.
     */
    @Override
    public byte[] readBlock(int blockIndex) {
        if (2 % 2 != 0) {
            return null;
        }
        Object[] tagResult = new Object[1];
        decryptString(9 - (ViewConfiguration.getEdgeSlop() >> 16), KeyEvent.normalizeMetaState(0), (char) (35208 - Color.argb(0, 0, 0, 0)), tagResult);
        String tag = ((String) tagResult[0]).intern();
        StringBuilder sb = new StringBuilder();
        Object[] messageResult = new Object[1];
        decryptString((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 34, -16776824 - Color.rgb(0, 0, 0), (char) (-1 - TextUtils.indexOf("", '0', 0, 0)), messageResult);
        NxpLogUtils.d(tag, sb.append(((String) messageResult[0]).intern()).append(blockIndex).toString());
        // Only the first matching card type sends an event. getType is evaluated again for each
        // comparison that is reached, and each evaluation writes its own log line.
        if (getType() == CardType.MIFAREClassic) {
            stateCounter = (modeCounter + 111) % 128;
            AnalyticsTracker instance = AnalyticsTracker.getInstance();
            int eventLength = -16777154 - Color.rgb(0, 0, 0);
            long uptimeMillis = SystemClock.uptimeMillis();
            int eventOffset = 427 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
            Object[] eventResult = new Object[1];
            decryptString(eventLength, eventOffset, (char) (ExpandableListView.getPackedPositionChild(0L) + 10862), eventResult);
            instance.sendEvent(((String) eventResult[0]).intern());
        } else if (getType() == CardType.MIFAREClassicEV1) {
            AnalyticsTracker instance = AnalyticsTracker.getInstance();
            Object[] eventResult = new Object[1];
            decryptString(KeyEvent.keyCodeFromString("") + 66, 487 - TextUtils.lastIndexOf("", '0'), (char) (View.resolveSizeAndState(0, 0, 0) + 12853), eventResult);
            instance.sendEvent(((String) eventResult[0]).intern());
        } else if (getType() == CardType.PlusSL1) {
            AnalyticsTracker instance = AnalyticsTracker.getInstance();
            Object[] eventResult = new Object[1];
            decryptString((byte) KeyEvent.getModifierMetaStateMask() + 64, 554 - TextUtils.getOffsetBefore("", 0), (char) Color.blue(0), eventResult);
            instance.sendEvent(((String) eventResult[0]).intern());
        }
        byte[] readBlock;
        try {
            readBlock = mifareClassic.readBlock(blockIndex);
        } catch (IOException e) {
            throw new NxpNfcLibException(e);
        }
        int counter = modeCounter + 21;
        stateCounter = counter % 128;
        if (counter % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return readBlock;
    }

    /**
     * Writes one block through the platform after logging the index and data and sending a
     * card-type analytics event. Android's MifareClassic accepts exactly 16 bytes per block, and
     * an IOException becomes NxpNfcLibException. Writing a sector's last block replaces its keys
     * and access bits, which is how setAuthConfig uses this method.
     */
    @Override
    public void writeBlock(int blockIndex, byte[] blockData) {
        if (2 % 2 != 0) {
            return;
        }
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        int tagLength = 10 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
        Object[] tagResult = new Object[1];
        decryptString(tagLength, TextUtils.indexOf("", ""), (char) ((KeyEvent.getMaxKeyCode() >> 16) + 35208), tagResult);
        String tag = ((String) tagResult[0]).intern();
        StringBuilder sb = new StringBuilder();
        float complexToFloat = TypedValue.complexToFloat(0);
        Object[] blockResult = new Object[1];
        decryptString((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 34, Drawable.resolveOpacity(0, 0) + 617, (char) (32241 - (ViewConfiguration.getWindowTouchSlop() >> 8)), blockResult);
        StringBuilder append = sb.append(((String) blockResult[0]).intern()).append(blockIndex);
        int dataLength = 7 - (android.os.Process.myPid() >> 22);
        int dataOffset = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 651;
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        Object[] dataResult = new Object[1];
        decryptString(dataLength, dataOffset, (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 51061), dataResult);
        // The data is logged in full through Utilities.dumpBytes before the write is attempted, so
        // it appears in the log even when the write fails.
        NxpLogUtils.d(tag, append.append(((String) dataResult[0]).intern()).append(Utilities.dumpBytes(blockData)).toString());
        if (getType() == CardType.MIFAREClassic) {
            AnalyticsTracker instance = AnalyticsTracker.getInstance();
            int eventLength = View.MeasureSpec.getSize(0) + 63;
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            int eventOffset = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 657;
            Object[] eventResult = new Object[1];
            decryptString(eventLength, eventOffset, (char) (18738 - TextUtils.indexOf("", "", 0)), eventResult);
            instance.sendEvent(((String) eventResult[0]).intern());
        } else if (getType() == CardType.MIFAREClassicEV1) {
            modeCounter = (stateCounter + 3) % 128;
            AnalyticsTracker instance = AnalyticsTracker.getInstance();
            long threadTimeMillis = SystemClock.currentThreadTimeMillis();
            int eventLength = 68 - (threadTimeMillis < -1L ? -1 : threadTimeMillis == -1L ? 0 : 1);
            Object[] eventResult = new Object[1];
            decryptString(eventLength, 721 - View.MeasureSpec.getSize(0), (char) (ViewConfiguration.getPressedStateDuration() >> 16), eventResult);
            instance.sendEvent(((String) eventResult[0]).intern());
            modeCounter = (stateCounter + 115) % 128;
        } else if (getType() == CardType.PlusSL1) {
            int counter = stateCounter + 79;
            modeCounter = counter % 128;
            AnalyticsTracker instance;
            Object event;
            if (counter % 2 == 0) {
                instance = AnalyticsTracker.getInstance();
                Object[] eventResult = new Object[1];
                decryptString(68 / (ViewConfiguration.getWindowTouchSlop() << 101), 28961 >> Color.green(0), (char) (ViewConfiguration.getMinimumFlingVelocity() % 68 + 26726), eventResult);
                event = eventResult[0];
            } else {
                instance = AnalyticsTracker.getInstance();
                Object[] eventResult = new Object[1];
                decryptString((ViewConfiguration.getWindowTouchSlop() >> 8) + 64, Color.green(0) + 788, (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 8315), eventResult);
                event = eventResult[0];
            }
            instance.sendEvent(((String) event).intern());
        }
        try {
            mifareClassic.writeBlock(blockIndex, blockData);
        } catch (IOException e) {
            throw new NxpNfcLibException(e);
        }
    }

    /**
     * Adds value to a value block through the platform. The result lands in the card's transfer
     * buffer, not in the block, until transfer is called. The sector must be authenticated,
     * Android rejects negative values, and an IOException becomes NxpNfcLibException.
     */
    @Override
    public void increment(int blockIndex, int value) {
        if (2 % 2 != 0) {
            return;
        }
        int tagLength = 9 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        int tagOffset = 1 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
        Object[] tagResult = new Object[1];
        decryptString(tagLength, tagOffset, (char) (35208 - View.resolveSizeAndState(0, 0, 0)), tagResult);
        String tag = ((String) tagResult[0]).intern();
        StringBuilder sb = new StringBuilder();
        Object[] blockResult = new Object[1];
        decryptString(33 - (ViewConfiguration.getEdgeSlop() >> 16), 851 - TextUtils.lastIndexOf("", '0'), (char) (ImageFormat.getBitsPerPixel(0) + 46464), blockResult);
        StringBuilder append = sb.append(((String) blockResult[0]).intern()).append(blockIndex);
        Object[] valueResult = new Object[1];
        decryptString(TextUtils.getTrimmedLength("") + 8, 884 - android.os.Process.getGidForName(""), (char) (AndroidCharacter.getMirror('0') + 65342), valueResult);
        NxpLogUtils.d(tag, append.append(((String) valueResult[0]).intern()).append(value).toString());
        try {
            mifareClassic.increment(blockIndex, value);
        } catch (IOException e) {
            throw new NxpNfcLibException(e);
        }
        stateCounter = (modeCounter + 117) % 128;
    }

    /**
     * Subtracts value from a value block into the transfer buffer, mirroring increment. The change
     * reaches the card's memory only after transfer, and the platform rejects negative values.
     */
    @Override
    public void decrement(int blockIndex, int value) {
        if (2 % 2 != 0) {
            return;
        }
        int tagLength = 9 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        float pointLength = PointF.length(0.0F, 0.0F);
        int tagOffset = pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1;
        Object[] tagResult = new Object[1];
        decryptString(tagLength, tagOffset, (char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 35208), tagResult);
        String tag = ((String) tagResult[0]).intern();
        StringBuilder sb = new StringBuilder();
        int blockLength = 33 - View.MeasureSpec.getSize(0);
        float maxVolume = AudioTrack.getMaxVolume();
        Object[] blockResult = new Object[1];
        decryptString(blockLength, (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 892, (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 64304), blockResult);
        StringBuilder append = sb.append(((String) blockResult[0]).intern()).append(blockIndex);
        Object[] valueResult = new Object[1];
        decryptString(TextUtils.indexOf("", '0') + 9, 884 - TextUtils.indexOf("", '0'), (char) (65390 - (android.os.Process.myPid() >> 22)), valueResult);
        NxpLogUtils.d(tag, append.append(((String) valueResult[0]).intern()).append(value).toString());
        try {
            mifareClassic.decrement(blockIndex, value);
        } catch (IOException e) {
            throw new NxpNfcLibException(e);
        }
        stateCounter = (modeCounter + 65) % 128;
    }

    /**
     * Writes the card's transfer buffer into the given block, completing an increment, decrement
     * or restore. Unlike the other operations, the request is logged at info level.
     */
    @Override
    public void transfer(int blockIndex) {
        if (2 % 2 != 0) {
            return;
        }
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        int tagLength = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 9;
        int tagOffset = KeyEvent.getDeadChar(0, 0);
        float complexToFloat = TypedValue.complexToFloat(0);
        Object[] tagResult = new Object[1];
        decryptString(tagLength, tagOffset, (char) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 35208), tagResult);
        String tag = ((String) tagResult[0]).intern();
        StringBuilder sb = new StringBuilder();
        Object[] messageResult = new Object[1];
        decryptString(32 - Color.alpha(0), (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 926, (char) (-1 - TextUtils.indexOf("", '0', 0)), messageResult);
        NxpLogUtils.i(tag, sb.append(((String) messageResult[0]).intern()).append(blockIndex).toString());
        try {
            mifareClassic.transfer(blockIndex);
        } catch (IOException e) {
            throw new NxpNfcLibException(e);
        }
        int counter = modeCounter + 19;
        stateCounter = counter % 128;
        if (counter % 2 != 0) {
            int unused = 44 / 0;
        }
    }

    /**
     * Copies a value block into the transfer buffer so that a following transfer can write it
     * elsewhere. For example, restore(4) followed by transfer(5) duplicates block 4 into block 5.
     */
    @Override
    public void restore(int blockIndex) {
        if (2 % 2 != 0) {
            return;
        }
        Object[] tagResult = new Object[1];
        decryptString(TextUtils.lastIndexOf("", '0', 0) + 10, KeyEvent.getDeadChar(0, 0), (char) (AndroidCharacter.getMirror('0') + 35160), tagResult);
        String tag = ((String) tagResult[0]).intern();
        StringBuilder sb = new StringBuilder();
        Object[] messageResult = new Object[1];
        decryptString(31 - (android.os.Process.getThreadPriority(0) + 20 >> 6), TextUtils.indexOf("", "", 0, 0) + 958, (char) (ViewConfiguration.getScrollDefaultDelay() >> 16), messageResult);
        NxpLogUtils.d(tag, sb.append(((String) messageResult[0]).intern()).append(blockIndex).toString());
        try {
            mifareClassic.restore(blockIndex);
        } catch (IOException e) {
            throw new NxpNfcLibException(e);
        }
        modeCounter = (stateCounter + 63) % 128;
    }

    /**
     * Sends a raw command frame through the MifareClassic handle and returns the card's reply. The
     * command bytes are logged before sending, and an IOException becomes NxpNfcLibException.
     */
    @Override
    public byte[] transceive(byte[] command) {
        if (2 % 2 != 0) {
            return null;
        }
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int tagLength = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 10;
        Object[] tagResult = new Object[1];
        decryptString(tagLength, -1 - TextUtils.indexOf("", '0'), (char) (35208 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)), tagResult);
        String tag = ((String) tagResult[0]).intern();
        StringBuilder sb = new StringBuilder();
        Object[] messageResult = new Object[1];
        decryptString((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 34, 1037 - AndroidCharacter.getMirror('0'), (char) (View.getDefaultSize(0, 0) + 12331), messageResult);
        NxpLogUtils.d(tag, sb.append(((String) messageResult[0]).intern()).append(Utilities.dumpBytes(command)).toString());
        byte[] transceive;
        try {
            transceive = mifareClassic.transceive(command);
        } catch (IOException e) {
            throw new NxpNfcLibException(e);
        }
        int counter = stateCounter + 65;
        modeCounter = counter % 128;
        if (counter % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return transceive;
    }

    /**
     * Returns the platform limit for transceive frames, queried once for the log and once for the
     * result.
     */
    @Override
    public int getMaxTransceiveLength() {
        if (2 % 2 != 0) {
            return 0;
        }
        int tagLength = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 9;
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int tagOffset = complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1;
        Object[] tagResult = new Object[1];
        decryptString(tagLength, tagOffset, (char) (View.resolveSize(0, 0) + 35208), tagResult);
        String tag = ((String) tagResult[0]).intern();
        StringBuilder sb = new StringBuilder();
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int messageLength = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 51;
        Object[] messageResult = new Object[1];
        decryptString(messageLength, 1023 - View.MeasureSpec.makeMeasureSpec(0, 0), (char) (ViewConfiguration.getScrollDefaultDelay() >> 16), messageResult);
        NxpLogUtils.d(tag, sb.append(((String) messageResult[0]).intern()).append(mifareClassic.getMaxTransceiveLength()).toString());
        int maxTransceiveLength = mifareClassic.getMaxTransceiveLength();
        stateCounter = (modeCounter + 91) % 128;
        return maxTransceiveLength;
    }

    /**
     * Rewrites a sector's trailer from key A, access bits and key B. All three must be non-null,
     * otherwise IllegalArgumentException is thrown before anything is logged or written. The index
     * comes from this class's sectorToBlock and the block goes through writeBlock, so both steps
     * log and writeBlock sends its analytics event. The sector must be authenticated with a key
     * its current access bits allow to write the trailer, and access bits that forbid later writes
     * leave the trailer unchangeable.
     */
    @Override
    public void setAuthConfig(int sectorIndex, byte[] KeyA, byte[] accessBits, byte[] KeyB) {
        if (2 % 2 != 0) {
            return;
        }
        int counter = (modeCounter + 51) % 128;
        stateCounter = counter;
        // A null key A goes straight to the IllegalArgumentException at the end, and so does a
        // null access-bits or key B array in the nested check.
        if (KeyA != null) {
            modeCounter = (counter + 9) % 128;
            if (accessBits != null && KeyB != null) {
                int tagLength = KeyEvent.normalizeMetaState(0) + 9;
                float pointLength = PointF.length(0.0F, 0.0F);
                int tagOffset = pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1;
                Object[] tagResult = new Object[1];
                decryptString(tagLength, tagOffset, (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 35208), tagResult);
                String tag = ((String) tagResult[0]).intern();
                StringBuilder sb = new StringBuilder();
                Object[] sectorResult = new Object[1];
                decryptString(Color.argb(0, 0, 0, 0) + 42, 1075 - View.resolveSize(0, 0), (char) (5092 - MotionEvent.axisFromString("")), sectorResult);
                StringBuilder append = sb.append(((String) sectorResult[0]).intern()).append(sectorIndex);
                int keyALength = 6 - (ViewConfiguration.getLongPressTimeout() >> 16);
                int keyAOffset = 1117 - TextUtils.indexOf("", "");
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                Object[] keyAResult = new Object[1];
                decryptString(keyALength, keyAOffset, (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1), keyAResult);
                StringBuilder append2 = append.append(((String) keyAResult[0]).intern());
                Object[] accessBitsResult = new Object[1];
                decryptString(Color.blue(0) + 12, (ViewConfiguration.getScrollDefaultDelay() >> 16) + 1123, (char) (2197 - ExpandableListView.getPackedPositionType(0L)), accessBitsResult);
                StringBuilder append3 = append2.append(((String) accessBitsResult[0]).intern()).append(Utilities.dumpBytes(accessBits));
                Object[] keyBResult = new Object[1];
                decryptString(Color.red(0) + 6, (android.os.Process.myPid() >> 22) + 1135, (char) TextUtils.getCapsMode("", 0, 0), keyBResult);
                String append4 = append3.append(((String) keyBResult[0]).intern()).toString();

                byte[] blockData;
                int blockIndex;

                // After this log line, the trailer index is the sector's first block plus 3 for
                // sectors 0 to 31, or plus 15 from sector 32 on. Sector 5 gives 20 + 3 = 23, and
                // sector 33 gives 144 + 15 = 159.
                NxpLogUtils.d(tag, append4);
                // the sector trailer is the last block of the sector
                blockIndex = sectorToBlock(sectorIndex) + (sectorIndex < 32 ? 3 : 15);
                // Utilities.append receives key A, the access bits, the single byte 105 and key B,
                // in that order. With a 6-byte key A, 3 access-bit bytes and a 6-byte key B, that
                // is 6 + 3 + 1 + 6 = 16 bytes. No lengths are checked here, so other lengths reach
                // writeBlock as they are.
                blockData = Utilities.append(new byte[][]{KeyA, accessBits, {105}, KeyB});
                Object[] tag3Result = new Object[1];
                decryptString(9 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), ViewConfiguration.getTapTimeout() >> 16, (char) (TextUtils.indexOf("", "", 0, 0) + 35208), tag3Result);
                String tag3 = ((String) tag3Result[0]).intern();
                StringBuilder sb2 = new StringBuilder();
                int blockLength = 37 - TextUtils.indexOf("", '0', 0, 0);
                int blockOffset = TextUtils.lastIndexOf("", '0') + 1142;
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                Object[] blockResult = new Object[1];
                decryptString(blockLength, blockOffset, (char) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)), blockResult);
                StringBuilder append5 = sb2.append(((String) blockResult[0]).intern());
                NxpLogUtils.d(tag3, append5.toString());
                // Goes through this class's writeBlock, so an IOException arrives as
                // NxpNfcLibException.
                writeBlock(blockIndex, blockData);
                int next = modeCounter + 15;
                stateCounter = next % 128;
                if (next % 2 != 0) {
                    throw null;
                }
                return;
            }
        }
        throw new IllegalArgumentException();
    }

    /**
     * Names the card from the SAK of the shared nfcA handle. As side effects it sets readerType
     * and memorySize and logs both. An unrecognised SAK throws NxpNfcLibException whose message
     * ends with the SAK value. Because nfcA is only set by get and isClassic, on a directly built
     * wrapper it reflects whichever tag those calls last saw.
     */
    String getTagName() {
        if (2 % 2 != 0) {
            return null;
        }
        stateCounter = (modeCounter + 33) % 128;
        String tagName;
        // SAK 1, 8, 40 and 136 give 1024 bytes with readerType 0, and 9 gives 320 bytes with
        // readerType 0. 24 and 56 give 4096 bytes with readerType 0. 16 and 17 give 2048 and 4096
        // bytes with readerType 1. 152 and 184 give 4096 bytes with readerType 2.
        switch (nfcA.getSak()) {
            case 1:
            case 8: {
                int length = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 17;
                int offset = 1178 - TextUtils.lastIndexOf("", '0', 0, 0);
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                Object[] result = new Object[1];
                decryptString(length, offset, (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1), result);
                tagName = ((String) result[0]).intern();
                readerType = 0;
                memorySize = 1024;
                break;
            }
            case 9: {
                int length = -16777197 - Color.rgb(0, 0, 0);
                int offset = TextUtils.indexOf("", '0', 0) + 1197;
                float pointLength = PointF.length(0.0F, 0.0F);
                Object[] result = new Object[1];
                decryptString(length, offset, (char) (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1), result);
                tagName = ((String) result[0]).intern();
                readerType = 0;
                memorySize = 320;
                break;
            }
            case 16: {
                int length = 14 - View.resolveSizeAndState(0, 0, 0);
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                int offset = 1216 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
                Object[] result = new Object[1];
                decryptString(length, offset, (char) (-1 - MotionEvent.axisFromString("")), result);
                tagName = ((String) result[0]).intern();
                readerType = 1;
                memorySize = 2048;
                break;
            }
            case 17: {
                Object[] result = new Object[1];
                decryptString((ViewConfiguration.getLongPressTimeout() >> 16) + 14, 1229 - View.resolveSizeAndState(0, 0, 0), (char) (ViewConfiguration.getTapTimeout() >> 16), result);
                tagName = ((String) result[0]).intern();
                readerType = 1;
                memorySize = 4096;
                break;
            }
            case 24: {
                int length = 17 - ExpandableListView.getPackedPositionType(0L);
                int offset = 1243 - (ViewConfiguration.getScrollBarSize() >> 8);
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                Object[] result = new Object[1];
                decryptString(length, offset, (char) ((complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 53932), result);
                tagName = ((String) result[0]).intern();
                readerType = 0;
                memorySize = 4096;
                break;
            }
            case 40: {
                Object[] result = new Object[1];
                decryptString(17 - (ViewConfiguration.getLongPressTimeout() >> 16), (android.os.Process.getThreadPriority(0) + 20 >> 6) + 1179, (char) (AndroidCharacter.getMirror('0') - 48), result);
                tagName = ((String) result[0]).intern();
                readerType = 0;
                memorySize = 1024;
                modeCounter = (stateCounter + 7) % 128;
                break;
            }
            case 56: {
                int length = 17 - View.resolveSize(0, 0);
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                int offset = 1244 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
                Object[] result = new Object[1];
                decryptString(length, offset, (char) (53931 - TextUtils.indexOf("", '0', 0)), result);
                tagName = ((String) result[0]).intern();
                readerType = 0;
                memorySize = 4096;
                break;
            }
            case 136: {
                Object[] result = new Object[1];
                decryptString(17 - (android.os.Process.getThreadPriority(0) + 20 >> 6), KeyEvent.getDeadChar(0, 0) + 1179, (char) ExpandableListView.getPackedPositionType(0L), result);
                tagName = ((String) result[0]).intern();
                readerType = 0;
                memorySize = 1024;
                break;
            }
            case 152:
            case 184: {
                Object[] result = new Object[1];
                decryptString((ViewConfiguration.getDoubleTapTimeout() >> 16) + 13, 1260 - View.MeasureSpec.getSize(0), (char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 1806), result);
                tagName = ((String) result[0]).intern();
                readerType = 2;
                memorySize = 4096;
                break;
            }
            // Any other SAK, for example 32, ends the method with an exception, so readerType and
            // memorySize keep their previous values.
            default: {
                StringBuilder sb = new StringBuilder();
                int length = 51 - TextUtils.indexOf("", '0');
                int offset = AndroidCharacter.getMirror('0') + 1225;
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                Object[] result = new Object[1];
                decryptString(length, offset, (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 35060), result);
                throw new NxpNfcLibException(sb.append(((String) result[0]).intern()).append(nfcA.getSak()).toString());
            }
        }
        // Reached only after a recognised SAK, so both logged values are the ones just assigned.
        Object[] tagResult = new Object[1];
        decryptString(9 - KeyEvent.getDeadChar(0, 0), android.os.Process.getGidForName("") + 1, (char) (Color.rgb(0, 0, 0) + 16812424), tagResult);
        String tag = ((String) tagResult[0]).intern();
        StringBuilder sb = new StringBuilder();
        Object[] readerResult = new Object[1];
        decryptString(7 - TextUtils.indexOf("", ""), (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 1325, (char) Gravity.getAbsoluteGravity(0, 0), readerResult);
        NxpLogUtils.d(tag, sb.append(((String) readerResult[0]).intern()).append(readerType).toString());
        Object[] tag2Result = new Object[1];
        decryptString(9 - Drawable.resolveOpacity(0, 0), ViewConfiguration.getPressedStateDuration() >> 16, (char) (Gravity.getAbsoluteGravity(0, 0) + 35208), tag2Result);
        String tag2 = ((String) tag2Result[0]).intern();
        StringBuilder sb2 = new StringBuilder();
        Object[] memoryResult = new Object[1];
        decryptString(7 - View.resolveSizeAndState(0, 0, 0), 1331 - TextUtils.indexOf("", '0'), (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 53889), memoryResult);
        NxpLogUtils.d(tag2, sb2.append(((String) memoryResult[0]).intern()).append(memorySize).toString());
        return tagName;
    }

    /**
     * Sends a two-byte personalization command for the given slot over raw NfcA and logs the
     * reply. Android lets only one technology of a tag be connected at a time. So the
     * MifareClassic handle is closed before NfcA connects, and reconnected after NfcA closes. An
     * IOException at any step skips the remaining close and reconnect steps and is rethrown as
     * NxpNfcLibException.
     */
    @Override
    public void personalizedUid(byte slot_number) {
        if (2 % 2 != 0) {
            return;
        }
        try {
            // The command is commandHeader followed by the slot number, so slot 2 gives the bytes
            // 40 02 in hex.
            byte[] emulateCmd = new byte[]{commandHeader, slot_number};
            Object[] tagResult = new Object[1];
            decryptString(9 - (ViewConfiguration.getTouchSlop() >> 8), TextUtils.lastIndexOf("", '0', 0) + 1, (char) (35208 - View.getDefaultSize(0, 0)), tagResult);
            String tag = ((String) tagResult[0]).intern();
            StringBuilder sb = new StringBuilder();
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            int commandLength = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 20;
            int commandOffset = (ViewConfiguration.getPressedStateDuration() >> 16) + 1339;
            long elapsedRealtime = SystemClock.elapsedRealtime();
            Object[] commandResult = new Object[1];
            decryptString(commandLength, commandOffset, (char) (1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)), commandResult);
            StringBuilder append = sb.append(((String) commandResult[0]).intern()).append(Utilities.dumpBytes(emulateCmd));
            NxpLogUtils.d(tag, append.toString());
            mifareClassic.close();
            nfcA.connect();
            // When NfcA is not connected the command is not sent and only a log entry is written.
            // The handles are still swapped back below.
            if (!nfcA.isConnected()) {
                Object[] tag2Result = new Object[1];
                decryptString((ViewConfiguration.getWindowTouchSlop() >> 8) + 9, TextUtils.indexOf("", "", 0), (char) (35208 - TextUtils.getOffsetBefore("", 0)), tag2Result);
                String tag2 = ((String) tag2Result[0]).intern();
                Object[] notConnectedResult = new Object[1];
                decryptString((ViewConfiguration.getTouchSlop() >> 8) + 19, Color.argb(0, 0, 0, 0) + 1381, (char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 64351), notConnectedResult);
                NxpLogUtils.d(tag2, ((String) notConnectedResult[0]).intern());
            } else {
                // The reply is only logged and the method returns nothing, so a caller cannot tell
                // from the return value whether the card accepted the command.
                byte[] response = nfcA.transceive(emulateCmd);
                int tag2Length = 9 - (ViewConfiguration.getEdgeSlop() >> 16);
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                int tag2Offset = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1;
                Object[] tag2Result = new Object[1];
                decryptString(tag2Length, tag2Offset, (char) (35208 - (ViewConfiguration.getScrollBarSize() >> 8)), tag2Result);
                String tag2 = ((String) tag2Result[0]).intern();
                StringBuilder sb2 = new StringBuilder();
                long responseElapsedRealtime = SystemClock.elapsedRealtime();
                int responseLength = (responseElapsedRealtime < 0L ? -1 : responseElapsedRealtime == 0L ? 0 : 1) + 20;
                Object[] responseResult = new Object[1];
                decryptString(responseLength, ExpandableListView.getPackedPositionGroup(0L) + 1360, (char) Color.red(0), responseResult);
                NxpLogUtils.d(tag2, sb2.append(((String) responseResult[0]).intern()).append(Utilities.dumpBytes(response)).toString());
                int counter = modeCounter + 59;
                stateCounter = counter % 128;
                if (counter % 2 != 0) {
                    int unused = 4 % 2;
                }
            }
            // Ends with NfcA closed and MifareClassic connected, even when MifareClassic was not
            // connected on entry.
            nfcA.close();
            mifareClassic.connect();
        } catch (IOException e) {
            throw new NxpNfcLibException(e);
        }
    }

    /**
     * Returns the array that get stored, not a copy, so changes a caller makes to it are seen by
     * later calls on any instance. The value is logged first.
     */
    @Override
    public byte[] getUID() {
        if (2 % 2 != 0) {
            return null;
        }
        Object[] tagResult = new Object[1];
        decryptString(9 - TextUtils.indexOf("", "", 0, 0), ViewConfiguration.getDoubleTapTimeout() >> 16, (char) (35207 - TextUtils.lastIndexOf("", '0')), tagResult);
        String tag = ((String) tagResult[0]).intern();
        StringBuilder sb = new StringBuilder();
        int messageLength = 5 - ImageFormat.getBitsPerPixel(0);
        int messageOffset = View.getDefaultSize(0, 0) + 1400;
        float scrollFriction = ViewConfiguration.getScrollFriction();
        Object[] messageResult = new Object[1];
        decryptString(messageLength, messageOffset, (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1), messageResult);
        NxpLogUtils.d(tag, sb.append(((String) messageResult[0]).intern()).append(Utilities.dumpBytes(uid)).toString());
        stateCounter = (modeCounter + 17) % 128;
        return uid;
    }

    /**
     * Returns the ATQA from the shared nfcA handle without logging. It throws NullPointerException
     * when nfcA is null, for example when no get or isClassic call has set it yet.
     */
    @Override
    public byte[] getATQA() {
        if (2 % 2 != 0) {
            return null;
        }
        modeCounter = (stateCounter + 7) % 128;
        byte[] atqa = nfcA.getAtqa();
        modeCounter = (stateCounter + 61) % 128;
        return atqa;
    }

    /**
     * SAK of the shared nfcA handle, the same value that getTagName switches on.
     */
    @Override
    public short getSAK() {
        if (2 % 2 != 0) {
            return 0;
        }
        stateCounter = (modeCounter + 33) % 128;
        short sak = nfcA.getSak();
        modeCounter = (stateCounter + 37) % 128;
        return sak;
    }

    /**
     * Reads a sector 0 block through readBlock, so sector 0 must be authenticated first, and the
     * read gets the same logging, analytics event and exception wrapping. Whether block 0 or block
     * 1 is read depends on the parity of the shared counter sum.
     */
    @Override
    public byte[] getManufacturerData() {
        if (2 % 2 != 0) {
            return null;
        }
        int counter = stateCounter + 65;
        modeCounter = counter % 128;
        return readBlock(counter % 2 == 0 ? 1 : 0);
    }

    /**
     * Fills a CardDetails from getTagName, getDeliveryType, the reader's protocol details and
     * getTotalMemory. Any RuntimeException along the way is logged and the partly filled object is
     * returned. If getTagName fails, for instance, none of the later fields are set.
     */
    @Override
    public CardDetails getCardDetails() {
        if (2 % 2 != 0) {
            return null;
        }
        CardDetails details = new CardDetails();
        try {
            details.cardName = getTagName();
            details.deliveryType = getDeliveryType();
            // Protocol details may be null, so uid and maxTranscieveLength are copied only when
            // they are present.
            ProtocolDetails protocolDetails = getReader().getProtocolDetails();
            if (protocolDetails != null) {
                details.uid = protocolDetails.uid;
                details.maxTranscieveLength = protocolDetails.maxTransceiveLength;
                stateCounter = (modeCounter + 69) % 128;
            }
            // The platform size is copied only when it is one of the four listed sizes; any other
            // size leaves totalMemory unassigned.
            switch (getTotalMemory()) {
                case 320:
                    details.totalMemory = 320;
                    break;
                case 1024:
                    details.totalMemory = 1024;
                    break;
                case 2048:
                    details.totalMemory = 2048;
                    break;
                case 4096:
                    details.totalMemory = 4096;
                    break;
            }
            // vendorID is set to 4 for every card that reaches this line without an exception.
            details.vendorID = 4;
            modeCounter = (stateCounter + 33) % 128;
        } catch (RuntimeException e) {
            int tagLength = 9 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
            int tagOffset = TextUtils.getCapsMode("", 0, 0);
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            Object[] tagResult = new Object[1];
            decryptString(tagLength, tagOffset, (char) ((packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 35208), tagResult);
            NxpLogUtils.e(((String) tagResult[0]).intern(), e.getMessage(), e);
        }
        return details;
    }

    /**
     * Returns the reader built by this instance's constructor. Unlike the card handles, the reader
     * belongs to each instance.
     */
    @Override
    public IReader getReader() {
        if (2 % 2 != 0) {
            return null;
        }
        int state = stateCounter;
        modeCounter = (state + 29) % 128;
        MFClassicReader classicReader = this.classicReader;
        int counter = state + 35;
        modeCounter = counter % 128;
        if (counter % 2 == 0) {
            int unused = 65 / 0;
        }
        return classicReader;
    }

    /**
     * Tests the first UID byte with one of two checks, chosen by the parity of the shared counter
     * sum. One check passes when the low nibble is 15, so 0x1F and 0xAF pass. The other passes
     * when uid[0] XOR 0x5a equals 62, which only 0x64 satisfies. An empty array throws
     * ArrayIndexOutOfBoundsException, and null throws NullPointerException.
     */
    @Override
    public boolean isFNUID(byte[] uid) {
        if (2 % 2 != 0) {
            return false;
        }
        int state = stateCounter;
        int counter = state + 41;
        modeCounter = counter % 128;
        if (counter % 2 == 0 ? 62 == (uid[0] ^ 0x5a) : 15 == (uid[0] & 0xf)) {
            modeCounter = (state + 111) % 128;
            return true;
        }
        counter = state + 35;
        modeCounter = counter % 128;
        if (counter % 2 == 0) {
            int unused = 62 / 0;
        }
        return false;
    }

    /**
     * Returns true only when the first UID byte is 8 (0x08). The parameter shadows the shared uid
     * field, so the stored UID is not consulted. An empty array throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public boolean isRandomUID(byte[] uid) {
        if (2 % 2 != 0) {
            return false;
        }
        if (8 == uid[0]) {
            modeCounter = (stateCounter + 115) % 128;
            stateCounter = (modeCounter + 121) % 128;
            return true;
        }
        return false;
    }

    /**
     * Builds its result from getManufacturerData, which reads a block through readBlock, so it has
     * the same authentication need and exceptions.
     */
    @Override
    public byte[] getManufacturerUID() {
        if (2 % 2 != 0) {
            return null;
        }
        modeCounter = (stateCounter + 3) % 128;
        byte[] mfrUid;
        if ((stateCounter + 3) % 2 == 0) {
            mfrUid = new byte[110];
            System.arraycopy(getManufacturerData(), 1, mfrUid, 0, 110);
        } else {
            // Copies the first seven bytes of that block into a new array. For example, a block
            // starting 04 11 22 33 44 55 66 yields those seven bytes.
            mfrUid = new byte[7];
            System.arraycopy(getManufacturerData(), 0, mfrUid, 0, 7);
        }
        stateCounter = (modeCounter + 41) % 128;
        return mfrUid;
    }


    /**
     * Fills cipherChars by encoding a string as ISO-8859-1 bytes, wrapping them in a ByteBuffer
     * and reading 1482 characters from its char view. Each character is built from two consecutive
     * bytes in ByteBuffer's default big-endian order. It then sets cipherSeed. Any Throwable from
     * these steps is rethrown unchanged through rethrow.
     */
    static void initCustomModules() {
        try {
            char[] chars = new char[1482];
            ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 1482);
            cipherChars = chars;
            cipherSeed = -714256615645316291L;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Throws the given Throwable without wrapping it. The cast to the type parameter is unchecked
     * and erased, so even a checked exception passes without a throws clause. The RuntimeException
     * return type lets callers write throw rethrow(th), which tells the compiler that path ends;
     * the method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }


    /**
     * Produces a String of the given length from cipherChars, starting at offset, and stores it in
     * out[0], the one-element array callers read back and intern. Each character is the table
     * character XOR a fixed constant, then XOR the position times (that constant XOR cipherSeed),
     * then XOR key, cut to 16 bits. Only the low 16 bits of each term therefore affect the result.
     * A length of 0 yields an empty string without reading the table, and offset plus length
     * beyond 1482 throws ArrayIndexOutOfBoundsException.
     */
    private static void decryptString(int length, int offset, char key, Object[] out) {
        IndexHolder holder = new IndexHolder();
        long[] decoded = new long[length];
        holder.index = 0;
        while (holder.index < length) {
            // The inner narrowing keeps the table term within 0 to 65535 before the position and
            // key terms are mixed in as 64-bit values.
            decoded[holder.index] = (char) (int) (cipherChars[holder.index + offset] ^ 0xa616c08ee57f916bL)
                    ^ holder.index * (0xa616c08ee57f916bL ^ cipherSeed) ^ key;
            holder.index++;
            decryptIndexA = (decryptIndexB + 87) % 128;
        }
        // The second pass narrows each 64-bit intermediate to its low 16 bits to form the output
        // characters.
        char[] chars = new char[length];
        holder.index = 0;
        while (holder.index < length) {
            int counter = decryptIndexA + 51;
            decryptIndexB = counter % 128;
            int next;
            if (counter % 2 == 0) {
                chars[holder.index] = (char) (int) decoded[holder.index];
                next = holder.index;
            } else {
                chars[holder.index] = (char) (int) decoded[holder.index];
                next = holder.index + 1;
            }
            holder.index = next;
        }
        // Each call creates a fresh String. Because callers intern it, repeated calls with the
        // same arguments end up sharing one String instance.
        out[0] = new String(chars);
    }
}
