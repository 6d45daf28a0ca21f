/*
 * Turns DESFire card responses into pass/fail answers or exceptions, and answers small questions
 * about file access settings, command bytes and key or file numbers. Two lookup tables are built
 * once in the static initializer. One maps native one-byte status codes to messages and the other
 * maps ISO (SW1, SW2) pairs to messages. The invalidResponse variants consult these tables and
 * throw InvalidResponseLengthException or PICCException, while isValidResponse answers without
 * throwing. Every message text comes from decodeText, which rebuilds strings from the character
 * table loaded by initApduTable, so that table must be loaded before either map is built. All
 * state is static, and baseState and decodeIndex are counters that most methods step modulo 128.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Process;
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
import com.ralvelor.nfclib.ISORespStatusType;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.exceptions.UsageException;

import java.nio.ByteBuffer;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Static-only holder; the private constructor below blocks instances, and every method reads or
 * updates the shared static fields declared here.
 */
public class DESFireUtil {
    /**
     * pingState and pongState are stepped only inside decodeText, alternating between its two
     * loops, each kept in 0..127 by the modulo.
     */
    private static int pingState;
    private static int pongState = 1;
    /**
     * baseState and decodeIndex are shared counters that nearly every method advances modulo 128.
     * In several checks, the parity of the new step decides which value a settings field or byte
     * is compared with.
     */
    private static int baseState = 1;
    /**
     * Command byte -14, which is 0xF2 as an unsigned byte; checkCommand accepts it alongside 90
     * (0x5A).
     */
    private static final byte CMD_PROXIMITY_CHECK = -14;
    /**
     * Command byte -3, which is 0xFD as an unsigned byte; checkCommand compares against it when
     * its second counter step is even.
     */
    private static final byte CMD_VERIFY_PC = -3;
    /**
     * Table of 1029 encoded chars filled by initApduTable; decodeText reads slices of it by offset
     * and length, so any offset plus length must stay within 1029.
     */
    private static char[] apduTable;
    /**
     * Mixed into the per-position mask in decodeText; it is set together with apduTable.
     */
    private static long readerKey;
    /**
     * Messages for ISO status pairs, filled once from getISORespStatusMap and searched by
     * getIsoErrorString.
     */
    private static final Map<ISORespStatusType, String> sISORespStatus;
    /**
     * Messages for one-byte native status codes keyed by Byte, so lookups must box a byte, not an
     * int, to find a match.
     */
    private static final Map<Byte, String> sNativeRespStatus;
    /**
     * Set in the static block and then stepped by the methods; see baseState.
     */
    private static int decodeIndex;

    static {
        // Must run first because both map builders call decodeText, which reads apduTable and
        // readerKey; building the maps earlier would index a null array.
        initApduTable();
        sISORespStatus = getISORespStatusMap();
        sNativeRespStatus = getNativeRespStatusMap();
        // baseState is already 1 here because its initializer runs before this block, so
        // decodeIndex starts at 100.
        int next = baseState + 99;
        decodeIndex = next % 128;
        int parity = next % 2;
    }

    /**
     * Builds the 23-entry table from native status byte to message. For each entry, a length, a
     * table offset and a key char are computed, passed to decodeText, and the resulting string is
     * interned. Each literal offset grows by about the previous entry's length, so each message
     * reads its own slice of apduTable. A fresh HashMap is returned on each call, but the class
     * keeps the one built in the static block.
     */
    public static Map<Byte, String> getNativeRespStatusMap() {
        int guard = 2 % 2;
        AbstractMap<Byte, String> map = new HashMap<>();
        // Keys are signed bytes, so status codes of 0x80 and above appear as negatives, for
        // example -99 for 0x9D.
        Byte key0 = (byte) 0;
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int length0 = 12 - (complexToFraction > 0.0F ? 1 : (complexToFraction == 0.0F ? 0 : -1));
        int keyCodeFromString = KeyEvent.keyCodeFromString("");
        char key0c = (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 32269);
        Object[] out0 = new Object[1];
        // decodeText writes its result into out0[0] instead of returning it, so the array must
        // hold one slot.
        decodeText(length0, keyCodeFromString, key0c, out0);
        // Interning makes equal messages share one String instance.
        map.put(key0, ((String) out0[0]).intern());
        Byte key1 = (byte) 12;
        int length1 = 10 - (ViewConfiguration.getScrollBarSize() >> 8);
        int offset1 = (KeyEvent.getMaxKeyCode() >> 16) + 12;
        char key1c = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
        Object[] out1 = new Object[1];
        decodeText(length1, offset1, key1c, out1);
        map.put(key1, ((String) out1[0]).intern());
        Byte key2 = (byte) 14;
        int length2 = ExpandableListView.getPackedPositionType(0L) + 13;
        int offset2 = View.getDefaultSize(0, 0) + 22;
        char key2c = (char) (Color.red(0) + 64847);
        Object[] out2 = new Object[1];
        decodeText(length2, offset2, key2c, out2);
        map.put(key2, ((String) out2[0]).intern());
        Byte key3 = (byte) 28;
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int length3 = 21 - (zoomControlsTimeout < 0L ? -1 : (zoomControlsTimeout == 0L ? 0 : 1));
        int offset3 = 35 - Color.green(0);
        char key3c = (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 29519);
        Object[] out3 = new Object[1];
        decodeText(length3, offset3, key3c, out3);
        map.put(key3, ((String) out3[0]).intern());
        Byte key4 = (byte) 30;
        long zoomControlsTimeout1 = ViewConfiguration.getZoomControlsTimeout();
        int length4 = 16 - (zoomControlsTimeout1 < 0L ? -1 : (zoomControlsTimeout1 == 0L ? 0 : 1));
        int offset4 = 54 - TextUtils.indexOf("", (char) 48, 0);
        char key4c = (char) (Process.getThreadPriority(0) + 20 >> 6);
        Object[] out4 = new Object[1];
        decodeText(length4, offset4, key4c, out4);
        map.put(key4, ((String) out4[0]).intern());
        Byte key5 = (byte) 64;
        int length5 = View.getDefaultSize(0, 0) + 11;
        int offset5 = 70 - Color.blue(0);
        char key5c = (char) (61408 - (ViewConfiguration.getTapTimeout() >> 16));
        Object[] out5 = new Object[1];
        decodeText(length5, offset5, key5c, out5);
        map.put(key5, ((String) out5[0]).intern());
        Byte key6 = (byte) 126;
        int length6 = TextUtils.indexOf("", "", 0) + 12;
        int offset6 = Drawable.resolveOpacity(0, 0) + 81;
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        char key6c = (char) ((currentThreadTimeMillis < -1L ? -1 : (currentThreadTimeMillis == -1L ? 0 : 1)) + 22169);
        Object[] out6 = new Object[1];
        decodeText(length6, offset6, key6c, out6);
        map.put(key6, ((String) out6[0]).intern());
        Byte key7 = (byte) -99;
        int length7 = ExpandableListView.getPackedPositionType(0L) + 17;
        int offset7 = TextUtils.getCapsMode("", 0, 0) + 93;
        char key7c = (char) (-1 - TextUtils.lastIndexOf("", (char) 48, 0, 0));
        Object[] out7 = new Object[1];
        decodeText(length7, offset7, key7c, out7);
        map.put(key7, ((String) out7[0]).intern());
        Byte key8 = (byte) -98;
        int length8 = 15 - View.resolveSizeAndState(0, 0, 0);
        int offset8 = (ViewConfiguration.getWindowTouchSlop() >> 8) + 110;
        char key8c = (char) (52583 - (ViewConfiguration.getPressedStateDuration() >> 16));
        Object[] out8 = new Object[1];
        decodeText(length8, offset8, key8c, out8);
        map.put(key8, ((String) out8[0]).intern());
        Byte key9 = (byte) -96;
        int length9 = View.resolveSize(0, 0) + 21;
        // Worked offset: Color.rgb(0, 0, 0) is opaque black, 0xFF000000 = -16777216, so the offset
        // is -16777091 + 16777216 = 125, which equals the previous offset 110 plus its length 15.
        int offset9 = -16777091 - Color.rgb(0, 0, 0);
        char key9c = (char) TextUtils.indexOf("", "", 0, 0);
        Object[] out9 = new Object[1];
        decodeText(length9, offset9, key9c, out9);
        map.put(key9, ((String) out9[0]).intern());
        Byte key10 = (byte) -95;
        int length10 = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 27;
        int offset10 = 146 - TextUtils.getCapsMode("", 0, 0);
        char key10c = (char) View.getDefaultSize(0, 0);
        Object[] out10 = new Object[1];
        decodeText(length10, offset10, key10c, out10);
        map.put(key10, ((String) out10[0]).intern());
        Byte key11 = (byte) -82;
        int length11 = 20 - (ViewConfiguration.getScrollBarSize() >> 8);
        int offset11 = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 173;
        char key11c = (char) (-1 - MotionEvent.axisFromString(""));
        Object[] out11 = new Object[1];
        decodeText(length11, offset11, key11c, out11);
        map.put(key11, ((String) out11[0]).intern());
        Byte key12 = (byte) -81;
        int length12 = 15 - TextUtils.indexOf("", (char) 48);
        int offset12 = 192 - TextUtils.indexOf("", (char) 48, 0, 0);
        char key12c = (char) (TextUtils.indexOf("", (char) 48, 0) + 1);
        Object[] out12 = new Object[1];
        decodeText(length12, offset12, key12c, out12);
        map.put(key12, ((String) out12[0]).intern());
        Byte key13 = (byte) -66;
        long currentThreadTimeMillis1 = SystemClock.currentThreadTimeMillis();
        int length13 = (currentThreadTimeMillis1 < -1L ? -1 : (currentThreadTimeMillis1 == -1L ? 0 : 1)) + 13;
        int offset13 = 209 - Color.red(0);
        char key13c = (char) (TextUtils.indexOf("", (char) 48) + '\uB674');
        Object[] out13 = new Object[1];
        decodeText(length13, offset13, key13c, out13);
        map.put(key13, ((String) out13[0]).intern());
        Byte key14 = (byte) -63;
        float complexToFloat = TypedValue.complexToFloat(0);
        int length14 = (complexToFloat > 0.0F ? 1 : (complexToFloat == 0.0F ? 0 : -1)) + 20;
        int offset14 = View.resolveSize(0, 0) + 223;
        char key14c = (char) Color.green(0);
        Object[] out14 = new Object[1];
        decodeText(length14, offset14, key14c, out14);
        map.put(key14, ((String) out14[0]).intern());
        Byte key15 = (byte) -54;
        int length15 = 15 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
        int offset15 = TextUtils.getCapsMode("", 0, 0) + 243;
        char key15c = (char) (-1 - TextUtils.lastIndexOf("", (char) 48, 0));
        Object[] out15 = new Object[1];
        decodeText(length15, offset15, key15c, out15);
        map.put(key15, ((String) out15[0]).intern());
        Byte key16 = (byte) -51;
        int length16 = Color.red(0) + 19;
        int offset16 = (byte) KeyEvent.getModifierMetaStateMask() + 259;
        char key16c = (char) (5542 - TextUtils.indexOf("", "", 0, 0));
        Object[] out16 = new Object[1];
        decodeText(length16, offset16, key16c, out16);
        map.put(key16, ((String) out16[0]).intern());
        Byte key17 = (byte) -50;
        int length17 = View.MeasureSpec.getMode(0) + 11;
        int offset17 = 276 - TextUtils.lastIndexOf("", (char) 48);
        char key17c = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
        Object[] out17 = new Object[1];
        decodeText(length17, offset17, key17c, out17);
        map.put(key17, ((String) out17[0]).intern());
        Byte key18 = (byte) -34;
        float maxVolume = AudioTrack.getMaxVolume();
        int length18 = (maxVolume > 0.0F ? 1 : (maxVolume == 0.0F ? 0 : -1)) + 14;
        int offset18 = (Process.getThreadPriority(0) + 20 >> 6) + 288;
        char key18c = (char) (Color.rgb(0, 0, 0) + 16777216);
        Object[] out18 = new Object[1];
        decodeText(length18, offset18, key18c, out18);
        map.put(key18, ((String) out18[0]).intern());
        Byte key19 = (byte) -18;
        int length19 = (ViewConfiguration.getLongPressTimeout() >> 16) + 12;
        int offset19 = ImageFormat.getBitsPerPixel(0) + 304;
        char key19c = (char) (5360 - TextUtils.getTrimmedLength(""));
        Object[] out19 = new Object[1];
        decodeText(length19, offset19, key19c, out19);
        map.put(key19, ((String) out19[0]).intern());
        Byte key20 = (byte) -16;
        int length20 = (ViewConfiguration.getTapTimeout() >> 16) + 14;
        int offset20 = TextUtils.lastIndexOf("", (char) 48) + 316;
        char key20c = (char) (KeyEvent.getDeadChar(0, 0) + 8196);
        Object[] out20 = new Object[1];
        decodeText(length20, offset20, key20c, out20);
        map.put(key20, ((String) out20[0]).intern());
        Byte key21 = (byte) -15;
        float maxVolume1 = AudioTrack.getMaxVolume();
        int length21 = (maxVolume1 > 0.0F ? 1 : (maxVolume1 == 0.0F ? 0 : -1)) + 19;
        int offset21 = 329 - (ViewConfiguration.getTouchSlop() >> 8);
        char key21c = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        Object[] out21 = new Object[1];
        decodeText(length21, offset21, key21c, out21);
        map.put(key21, ((String) out21[0]).intern());
        Byte key22 = (byte) 11;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int length22 = (elapsedRealtime < 0L ? -1 : (elapsedRealtime == 0L ? 0 : 1)) + 12;
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int offset22 = 348 - (packedPositionForChild < 0L ? -1 : (packedPositionForChild == 0L ? 0 : 1));
        char key22c = (char) (Process.myTid() >> 22);
        Object[] out22 = new Object[1];
        decodeText(length22, offset22, key22c, out22);
        map.put(key22, ((String) out22[0]).intern());
        // Final counter step after all 23 entries are in the map.
        int next = baseState + 7;
        decodeIndex = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return map;
    }

    /**
     * Builds the 15-entry table from an ISO status pair to message, in the same way as the native
     * table: a length, offset and key per entry, decodeText, then intern. The entries' offsets
     * continue past the native table's slices within apduTable.
     */
    public static Map<ISORespStatusType, String> getISORespStatusMap() {
        int guard = 2 % 2;
        new HashMap<>();
        Map<ISORespStatusType, String> map = new HashMap<>();
        // Each key holds SW1 and SW2 as signed bytes; for example (98, -126) is the pair 0x62
        // 0x82.
        ISORespStatusType type = new ISORespStatusType((byte) 98, (byte) -126);
        int length0 = 42 - (byte) KeyEvent.getModifierMetaStateMask();
        float minVolume = AudioTrack.getMinVolume();
        int offset0 = (minVolume > 0.0F ? 1 : (minVolume == 0.0F ? 0 : -1)) + 362;
        char key0c = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
        Object[] out0 = new Object[1];
        decodeText(length0, offset0, key0c, out0);
        // getIsoErrorString finds entries by comparing getSW1 and getSW2, so this put is only
        // storage and the lookup does not go through this map's hashing.
        map.put(type, ((String) out0[0]).intern());
        ISORespStatusType type1 = new ISORespStatusType((byte) 101, (byte) -127);
        int length1 = ExpandableListView.getPackedPositionGroup(0L) + 38;
        int offset1 = ImageFormat.getBitsPerPixel(0) + 406;
        char key1c = (char) (-1 - (byte) KeyEvent.getModifierMetaStateMask());
        Object[] out1 = new Object[1];
        decodeText(length1, offset1, key1c, out1);
        map.put(type1, ((String) out1[0]).intern());
        ISORespStatusType type2 = new ISORespStatusType((byte) 103, (byte) 0);
        int length2 = TextUtils.indexOf("", "", 0) + 12;
        int offset2 = 443 - TextUtils.indexOf("", "", 0, 0);
        char key2c = (char) View.MeasureSpec.getMode(0);
        Object[] out2 = new Object[1];
        decodeText(length2, offset2, key2c, out2);
        map.put(type2, ((String) out2[0]).intern());
        ISORespStatusType type3 = new ISORespStatusType((byte) 105, (byte) -126);
        int length3 = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 23;
        int offset3 = View.MeasureSpec.getSize(0) + 455;
        char key3c = (char) (ViewConfiguration.getEdgeSlop() >> 16);
        Object[] out3 = new Object[1];
        decodeText(length3, offset3, key3c, out3);
        map.put(type3, ((String) out3[0]).intern());
        ISORespStatusType type4 = new ISORespStatusType((byte) 105, (byte) -123);
        int length4 = 44 - View.MeasureSpec.makeMeasureSpec(0, 0);
        int offset4 = 478 - (Process.getThreadPriority(0) + 20 >> 6);
        char key4c = (char) TextUtils.getTrimmedLength("");
        Object[] out4 = new Object[1];
        decodeText(length4, offset4, key4c, out4);
        map.put(type4, ((String) out4[0]).intern());
        ISORespStatusType type5 = new ISORespStatusType((byte) 106, (byte) -126);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int length5 = 71 - (scrollFriction > 0.0F ? 1 : (scrollFriction == 0.0F ? 0 : -1));
        int offset5 = 522 - TextUtils.getOffsetBefore("", 0);
        char key5c = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
        Object[] out5 = new Object[1];
        decodeText(length5, offset5, key5c, out5);
        map.put(type5, ((String) out5[0]).intern());
        ISORespStatusType type6 = new ISORespStatusType((byte) 106, (byte) -122);
        int length6 = 46 - TextUtils.indexOf("", "", 0);
        int offset6 = 592 - (ViewConfiguration.getTouchSlop() >> 8);
        float scrollFriction1 = ViewConfiguration.getScrollFriction();
        char key6c = (char) ((scrollFriction1 > 0.0F ? 1 : (scrollFriction1 == 0.0F ? 0 : -1)) + 13204);
        Object[] out6 = new Object[1];
        decodeText(length6, offset6, key6c, out6);
        map.put(type6, ((String) out6[0]).intern());
        ISORespStatusType type7 = new ISORespStatusType((byte) 106, (byte) -121);
        int length7 = TextUtils.indexOf("", (char) 48) + 44;
        int offset7 = Color.green(0) + 638;
        char key7c = (char) (36905 - View.getDefaultSize(0, 0));
        Object[] out7 = new Object[1];
        decodeText(length7, offset7, key7c, out7);
        map.put(type7, ((String) out7[0]).intern());
        ISORespStatusType type8 = new ISORespStatusType((byte) 107, (byte) 0);
        int length8 = 44 - Color.argb(0, 0, 0, 0);
        int offset8 = View.resolveSizeAndState(0, 0, 0) + 681;
        char key8c = (char) (Process.getThreadPriority(0) + 20 >> 6);
        Object[] out8 = new Object[1];
        decodeText(length8, offset8, key8c, out8);
        map.put(type8, ((String) out8[0]).intern());
        ISORespStatusType type9 = new ISORespStatusType((byte) 108, (byte) 0);
        int length9 = (ViewConfiguration.getFadingEdgeLength() >> 16) + 31;
        int offset9 = 725 - View.MeasureSpec.getSize(0);
        char key9c = (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + '\uFA2A');
        Object[] out9 = new Object[1];
        decodeText(length9, offset9, key9c, out9);
        map.put(type9, ((String) out9[0]).intern());
        ISORespStatusType type10 = new ISORespStatusType((byte) 109, (byte) 0);
        int length10 = 25 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        int offset10 = 756 - KeyEvent.keyCodeFromString("");
        char key10c = (char) (TextUtils.indexOf("", "") + 58429);
        Object[] out10 = new Object[1];
        decodeText(length10, offset10, key10c, out10);
        map.put(type10, ((String) out10[0]).intern());
        ISORespStatusType type11 = new ISORespStatusType((byte) 110, (byte) 0);
        int length11 = 9 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        int offset11 = 781 - (ViewConfiguration.getTouchSlop() >> 8);
        char key11c = (char) (-16777216 - Color.rgb(0, 0, 0));
        Object[] out11 = new Object[1];
        decodeText(length11, offset11, key11c, out11);
        map.put(type11, ((String) out11[0]).intern());
        ISORespStatusType type12 = new ISORespStatusType((byte) 111, (byte) 0);
        int length12 = 22 - (Process.getThreadPriority(0) + 20 >> 6);
        int offset12 = Process.getGidForName("") + 791;
        char key12c = (char) TextUtils.indexOf("", "", 0, 0);
        Object[] out12 = new Object[1];
        decodeText(length12, offset12, key12c, out12);
        map.put(type12, ((String) out12[0]).intern());
        ISORespStatusType type13 = new ISORespStatusType((byte) 98, (byte) -125);
        int length13 = 65 - TextUtils.lastIndexOf("", (char) 48, 0);
        int offset13 = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 812;
        char key13c = (char) (49226 - Process.getGidForName(""));
        Object[] out13 = new Object[1];
        decodeText(length13, offset13, key13c, out13);
        map.put(type13, ((String) out13[0]).intern());
        // The pair (-112, 0) is 0x90 0x00, which also gets a message here.
        ISORespStatusType type14 = new ISORespStatusType((byte) -112, (byte) 0);
        int length14 = AndroidCharacter.getMirror((char) 48) - 31;
        int offset14 = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 878;
        char key14c = (char) (KeyEvent.keyCodeFromString("") + 5342);
        Object[] out14 = new Object[1];
        decodeText(length14, offset14, key14c, out14);
        map.put(type14, ((String) out14[0]).intern());
        int next = baseState + 17;
        decodeIndex = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return map;
    }

    private DESFireUtil() {
    }

    /**
     * Classifies a native response by its first byte. Codes 12, 0, ADDITIONAL_FRAME and -112 make
     * the method return. Any other code throws: with the native table's message if the code is
     * listed, otherwise with the ISO message for the first two bytes if one exists, otherwise with
     * a generic message. A null array throws, and an empty array fails on bytes[0] with
     * ArrayIndexOutOfBoundsException.
     */
    public static void invalidResponse(byte[] bytes) {
        int guard = 2 % 2;
        if (bytes != null) {
            // bytes[0] is boxed to Byte in the containsKey call below, which matches the Byte keys
            // of sNativeRespStatus.
            byte status = bytes[0];
            if (status != 12) {
                int next = baseState + 123;
                int nextIdx = next % 128;
                decodeIndex = nextIdx;
                int parity = next % 2;
                // The accepted codes are tested before the table lookup, so 0 and 12 return
                // quietly even though the native table has messages for them.
                if (status != 0 && status != DESFireEV1.ADDITIONAL_FRAME && status != -112) {
                    nextIdx += 13;
                    baseState = nextIdx % 128;
                    int parity2 = nextIdx % 2;
                    Map<Byte, String> sNativeRespStatus = DESFireUtil.sNativeRespStatus;
                    // A listed code throws InvalidResponseLengthException carrying that code's
                    // message.
                    if (sNativeRespStatus.containsKey(status)) {
                        throw new InvalidResponseLengthException(sNativeRespStatus.get(bytes[0]));
                    }
                    // The ISO lookup needs two bytes. With a single byte the string stays empty
                    // and the generic exception below is thrown; for example {0x64, 0x00} is
                    // looked up as the pair (0x64, 0x00).
                    String isoErrorString = bytes.length > 1 ? getIsoErrorString(new byte[]{bytes[0], bytes[1]}) : "";
                    // A matched ISO pair raises PICCException instead of
                    // InvalidResponseLengthException.
                    if (!isoErrorString.isEmpty()) {
                        throw new PICCException(isoErrorString);
                    }
                    // Neither table matched: throw with a generic decoded message.
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    int length = (complexToFraction > 0.0F ? 1 : (complexToFraction == 0.0F ? 0 : -1)) + 19;
                    int offset = 921 - (Process.myPid() >> 22);
                    char key = (char) (ViewConfiguration.getScrollBarSize() >> 8);
                    Object[] out = new Object[1];
                    decodeText(length, offset, key, out);
                    String s = ((String) out[0]).intern();
                    throw new InvalidResponseLengthException(s);
                }
            }
            int next = baseState + 67;
            decodeIndex = next % 128;
            int parity = next % 2;
            return;
        }
        // Null input throws with its own decoded message.
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int length = 27 - (scrollFriction > 0.0F ? 1 : (scrollFriction == 0.0F ? 0 : -1));
        int offset = (ViewConfiguration.getTapTimeout() >> 16) + 895;
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        char key = (char) ((zoomControlsTimeout < 0L ? -1 : (zoomControlsTimeout == 0L ? 0 : 1)) - 1);
        Object[] out = new Object[1];
        decodeText(length, offset, key, out);
        String s = ((String) out[0]).intern();
        throw new InvalidResponseLengthException(s);
    }

    /**
     * Classifies a response object by its two status bytes. A null response throws. When SW1 is
     * 145 or 144 (0x91 or 0x90), SW2 is treated as a native code. A listed code that is not one of
     * the accepted values throws PICCException with the message and the numeric code. Any other
     * SW2 is passed to invalidResponse(byte[]), which returns for accepted codes and otherwise
     * throws its generic message. For any other SW1, a matched ISO pair throws PICCException, and
     * an unmatched pair returns without error.
     */
    public static void invalidResponse(DESFireResponse response) {
        int guard = 2 % 2;
        int next = decodeIndex + 41;
        baseState = next % 128;
        int parity = next % 2;
        if (response != null) {
            int flag;
            // The & 0xff turns the signed byte into 0..255 so it can be compared with 145; without
            // it, 0x91 would read as -111 and never match.
            if ((response.mSW1 & 0xff) == 145) {
                int next2 = decodeIndex + 89;
                baseState = next2 % 128;
                int parity2 = next2 % 2;
                flag = 1;
            } else {
                flag = 0;
            }
            // Combines the 0x91 and 0x90 checks: either one sends SW2 to native handling.
            if ((flag | ((response.mSW1 & 0xff) == 144 ? 1 : 0)) != 0) {
                Map<Byte, String> sNativeRespStatus = DESFireUtil.sNativeRespStatus;
                // The same accepted values as in invalidResponse(byte[]) are excluded here, so
                // those codes fall through to the delegate call, which returns for them.
                if (sNativeRespStatus.containsKey(response.mSW2) && response.mSW2 != 12 && response.mSW2 != 0 && response.mSW2 != DESFireEV1.ADDITIONAL_FRAME && response.mSW2 != -112) {
                    String s = sNativeRespStatus.get(response.mSW2);
                    AudioTrack.getMinVolume();
                    KeyEvent.getDeadChar(0, 0);
                    ViewConfiguration.getLongPressTimeout();
                    byte mSW2 = response.mSW2;
                    // The message is built as table text, a decoded separator, then SW2.
                    // StringBuilder.append(byte) prints it as a signed decimal, so 0x9D appears as
                    // -99.
                    StringBuilder builder = new StringBuilder().append(sNativeRespStatus.get(Byte.valueOf(response.mSW2)));
                    int length = 6 - MotionEvent.axisFromString("");
                    int offset = TextUtils.getTrimmedLength("") + 940;
                    char key = (char) Gravity.getAbsoluteGravity(0, 0);
                    Object[] out = new Object[1];
                    decodeText(length, offset, key, out);
                    String s1 = builder.append(((String) out[0]).intern()).append(response.mSW2).toString();
                    throw new PICCException(s1);
                }
                // Wrapping SW2 in a one-byte array makes the delegate skip its ISO lookup, since
                // that needs two bytes.
                invalidResponse(new byte[]{response.mSW2});
                return;
            }
            // Reached only when SW1 is neither 0x91 nor 0x90, so this branch is taken here.
            if ((response.mSW1 & 0xff) != 144) {
                // Looks up the (SW1, SW2) pair in the ISO table.
                String isoErrorString = getIsoErrorString(new byte[]{response.mSW1, response.mSW2});
                if (!isoErrorString.isEmpty()) {
                    throw new PICCException(isoErrorString);
                }
                // An unknown ISO pair is not treated as an error and the method returns normally.
                int next2 = decodeIndex + 1;
                baseState = next2 % 128;
                int parity2 = next2 % 2;
                return;
            }
            invalidResponse(new byte[]{response.mSW2});
            return;
        }
        // Null response: throw with a decoded message.
        int length = Gravity.getAbsoluteGravity(0, 0) + 26;
        int offset = 895 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        char key = (char) (TextUtils.indexOf("", (char) 48, 0, 0) + 1);
        Object[] out = new Object[1];
        decodeText(length, offset, key, out);
        String s = ((String) out[0]).intern();
        throw new InvalidResponseLengthException(s);
    }

    /**
     * Checks an ISO-wrapped response whose status bytes are at the end of the array. A single byte
     * is handled by invalidResponse(byte[]). When the second-to-last byte is 0x91, only the last
     * byte is checked as a native code. When it is 0x90, the method returns whatever the last byte
     * is. Any other SW1 throws PICCException if the pair has a message, or
     * InvalidResponseLengthException if it does not. Null and empty arrays throw.
     */
    public static void invalidResponseISO(byte[] bytes) {
        int guard = 2 % 2;
        // This local copy shadows the field, so the increment further down changes only the copy
        // and baseState, not the decodeIndex field.
        int decodeIndex = DESFireUtil.decodeIndex;
        int next = decodeIndex + 101;
        baseState = next % 128;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        if (bytes != null) {
            // One byte is treated as a native status code.
            if (bytes.length == 1) {
                decodeIndex += 43;
                baseState = decodeIndex % 128;
                if (decodeIndex % 2 == 0) {
                    invalidResponse(bytes);
                    ((Object) null).hashCode();
                    throw null;
                }
                invalidResponse(bytes);
                return;
            }
            if (bytes.length >= 2) {
                // For example {data..., 0x91, 0xAF}: only 0xAF, which is -81 as a byte, is passed
                // on. If it equals ADDITIONAL_FRAME it returns; otherwise it throws there.
                if ((bytes[bytes.length - 2] & 0xff) == 145) {
                    // copyOfRange from length - 1 to length gives a one-element array holding the
                    // last byte.
                    invalidResponse(Arrays.copyOfRange(bytes, bytes.length - 1, bytes.length));
                    return;
                }
                // A 0x90 status returns at the end of this block without looking at SW2.
                if ((bytes[bytes.length - 2] & 0xff) != 144) {
                    int next2 = baseState + 45;
                    DESFireUtil.decodeIndex = next2 % 128;
                    int parity = next2 % 2;
                    // getIsoErrorString uses the last two bytes of the whole array, so payload
                    // bytes before them do not affect the lookup.
                    String isoErrorString = getIsoErrorString(bytes);
                    if (!isoErrorString.equals("")) {
                        StringBuilder builder = new StringBuilder().append(isoErrorString);
                        int length = Process.getGidForName("") + 8;
                        int offset = View.getDefaultSize(0, 0) + 977;
                        char key = (char) TextUtils.getOffsetBefore("", 0);
                        Object[] out = new Object[1];
                        decodeText(length, offset, key, out);
                        // The message is built as ISO text, a decoded separator, SW1, a second
                        // decoded separator, then SW2, both printed as signed decimals.
                        StringBuilder builder1 = builder.append(((String) out[0]).intern()).append(bytes[bytes.length - 2]);
                        int length1 = TextUtils.indexOf("", (char) 48, 0) + 8;
                        int offset1 = 940 - (ViewConfiguration.getWindowTouchSlop() >> 8);
                        char key1 = (char) Drawable.resolveOpacity(0, 0);
                        Object[] out1 = new Object[1];
                        decodeText(length1, offset1, key1, out1);
                        String s = builder1.append(((String) out1[0]).intern()).append(bytes[bytes.length - 1]).toString();
                        throw new PICCException(s);
                    }
                    // An unlisted non-0x90 pair throws InvalidResponseLengthException rather than
                    // returning.
                    int length = TextUtils.indexOf("", "") + 16;
                    int offset = (ViewConfiguration.getScrollBarSize() >> 8) + 984;
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    char key = (char) (1 - (currentThreadTimeMillis < -1L ? -1 : (currentThreadTimeMillis == -1L ? 0 : 1)));
                    Object[] out = new Object[1];
                    decodeText(length, offset, key, out);
                    String s = ((String) out[0]).intern();
                    throw new InvalidResponseLengthException(s);
                }
                return;
            }
            // Reached only for an empty array, since lengths 1 and 2 or more are handled above.
            int next2 = View.MeasureSpec.getMode(0) + 30;
            int offset = 947 - TextUtils.getCapsMode("", 0, 0);
            char key = (char) (-1 - TextUtils.lastIndexOf("", (char) 48, 0, 0));
            Object[] out = new Object[1];
            decodeText(next2, offset, key, out);
            String s = ((String) out[0]).intern();
            throw new InvalidResponseLengthException(s);
        }
        // Null input throws with its own decoded message.
        int length = AndroidCharacter.getMirror((char) 48) - 22;
        int offset = 943 - AndroidCharacter.getMirror((char) 48);
        char key = (char) TextUtils.indexOf("", "", 0);
        Object[] out = new Object[1];
        decodeText(length, offset, key, out);
        String s = ((String) out[0]).intern();
        throw new InvalidResponseLengthException(s);
    }

    /**
     * Returns the ISO message for the pair formed by the last two bytes, or an empty string when
     * no key matches. It scans the key set and compares getSW1 and getSW2 directly, so it does not
     * depend on ISORespStatusType's equals or hashCode. Arrays shorter than two bytes fail on the
     * index.
     */
    public static String getIsoErrorString(byte[] bytes) {
        int guard = 2 % 2;
        int next = decodeIndex + 125;
        baseState = next % 128;
        if (next % 2 == 0) {
            sISORespStatus.keySet().iterator();
            ((Object) null).hashCode();
            throw null;
        }
        // Linear scan over the 15 entries; the first match wins, and each pair is listed at most
        // once here.
        for (ISORespStatusType type : sISORespStatus.keySet()) {
            if (type.getSW1() == bytes[bytes.length - 2] && type.getSW2() == bytes[bytes.length - 1]) {
                return sISORespStatus.get(type);
            }
        }
        int next2 = decodeIndex + 37;
        baseState = next2 % 128;
        if (next2 % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        // An empty string, not null, signals no match; callers test it with isEmpty or equals("").
        return "";
    }

    /**
     * Returns true when readWriteAccess and writeAccess are both 14 and readAccess equals the
     * value chosen by the parity of the counter step: 14 on an even step, 62 on an odd one.
     */
    public static boolean isCommunicationTypePlainIfmIsAuthenticated(DESFireFile.FileSettings settings) {
        int guard = 2 % 2;
        int next = baseState + 63;
        decodeIndex = next % 128;
        // All three fields must match; any one differing returns false.
        if ((next % 2 != 0 ? settings.readAccess == 62 : settings.readAccess == 14) && settings.readWriteAccess == 14 && settings.writeAccess == 14) {
            int next2 = decodeIndex + 25;
            baseState = next2 % 128;
            int parity = next2 % 2;
            return true;
        }
        return false;
    }

    /**
     * Returns true when readAccess is 14, or writeAccess is 14, or readWriteAccess equals the
     * value chosen by the parity of the second step: 14 on an odd step, 90 on an even one.
     */
    public static boolean isCommunicationTypePlainIfmIsNotAuthenticated(DESFireFile.FileSettings settings) {
        int guard = 2 % 2;
        int next = baseState + 1;
        decodeIndex = next % 128;
        int parity = next % 2;
        // A readAccess of 14 alone is enough and skips the other checks.
        if (settings.readAccess != 14) {
            int next2 = decodeIndex + 71;
            baseState = next2 % 128;
            int parity2 = next2 % 2;
            byte readWriteAccess = settings.readWriteAccess;
            // False needs both the readWriteAccess test and the writeAccess test to fail.
            if ((parity2 == 0 ? readWriteAccess != (byte) 90 : readWriteAccess != 14) && settings.writeAccess != 14) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true for command byte 90, for CMD_PROXIMITY_CHECK, or for the byte chosen by the
     * parity of the second counter step: CMD_VERIFY_PC on an even step, 82 on an odd one. Any
     * other command returns false.
     */
    public static boolean checkCommand(DESFireCommand command) {
        int guard = 2 % 2;
        if (command.mCommand != 90) {
            int next = baseState + 83;
            decodeIndex = next % 128;
            int parity = next % 2;
            if (command.mCommand != CMD_PROXIMITY_CHECK) {
                int next2 = baseState + 121;
                decodeIndex = next2 % 128;
                int parity2 = next2 % 2;
                byte mCommand = command.mCommand;
                // The third check runs only after 90 and -14 have both failed.
                if (parity2 != 0 ? mCommand != 82 : mCommand != CMD_VERIFY_PC) {
                    return false;
                }
            }
        }
        int next = baseState + 35;
        decodeIndex = next % 128;
        int parity = next % 2;
        // Shared exit for the matching cases, which advances the counter once more.
        return true;
    }

    /**
     * Picks the communication mode from the low bits of a file byte: 1 is MACed, 3 is Enciphered,
     * and 0 or 2 is Plain. On an odd counter step both low bits are kept. On an even step only bit
     * 1 is kept, which leaves 0 or 2 and so yields Plain. Worked example on an odd step: 0x31 & 3
     * = 1, which gives MACed.
     */
    static IDESFireEV1.CommunicationType getCommunicationModeForFile(byte fileByte) {
        int guard = 2 % 2;
        int next = decodeIndex + 113;
        baseState = next % 128;
        if (next % 2 == 0) {
            // Masking with 2 leaves only 0 or 2, so neither the 1 nor the 3 branch can match in
            // this half.
            byte masked = (byte) (fileByte & 2);
            if (masked != 0) {
                if (masked != 1) {
                    if (masked != 3) {
                        return IDESFireEV1.CommunicationType.Plain;
                    }
                    return IDESFireEV1.CommunicationType.Enciphered;
                }
                return IDESFireEV1.CommunicationType.MACed;
            }
        } else {
            // Masking with 3 leaves 0..3; for example 0x23 & 3 = 3, which gives Enciphered.
            byte masked = (byte) (fileByte & 3);
            if (masked != 0) {
                if (masked != 1) {
                    if (masked != 3) {
                        return IDESFireEV1.CommunicationType.Plain;
                    }
                    return IDESFireEV1.CommunicationType.Enciphered;
                }
                return IDESFireEV1.CommunicationType.MACed;
            }
        }
        // A masked value of 0 lands here and gives Plain.
        IDESFireEV1.CommunicationType type = IDESFireEV1.CommunicationType.Plain;
        int next2 = decodeIndex + 47;
        baseState = next2 % 128;
        if (next2 % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return type;
    }

    /**
     * Same rule as the FileSettings version for EV3 settings: readWriteAccess and writeAccess must
     * be 14, and readAccess must equal 14 on an even counter step or 52 on an odd one.
     */
    public static boolean isCommunicationTypePlainIfmIsAuthenticated(DESFireEV3File.EV3FileSettings settings) {
        int guard = 2 % 2;
        int next = baseState + 71;
        DESFireUtil.decodeIndex = next % 128;
        // Every test must pass; a single mismatch returns false.
        if ((next % 2 != 0 ? settings.readAccess == 52 : settings.readAccess == 14) && settings.readWriteAccess == 14 && settings.writeAccess == 14) {
            int decodeIndex = DESFireUtil.decodeIndex;
            int next2 = decodeIndex + 93;
            baseState = next2 % 128;
            int parity = next2 % 2;
            int next3 = decodeIndex + 81;
            baseState = next3 % 128;
            if (next3 % 2 == 0) {
                int zero = 64 / 0;
            }
            return true;
        }
        return false;
    }

    /**
     * Returns true when readWriteAccess is 14, or writeAccess is 14, or readAccess equals 14 on an
     * odd counter step or 108 on an even one.
     */
    public static boolean isCommunicationTypePlainIfmIsNotAuthenticated(DESFireEV3File.EV3FileSettings settings) {
        int guard = 2 % 2;
        int next = decodeIndex + 117;
        baseState = next % 128;
        // False needs the readAccess test and the readWriteAccess test to fail here and the
        // writeAccess test to fail below.
        if ((next % 2 == 0 ? settings.readAccess != 108 : settings.readAccess != 14) && settings.readWriteAccess != 14) {
            int next2 = decodeIndex + 67;
            baseState = next2 % 128;
            int parity = next2 % 2;
            if (settings.writeAccess != 14) {
                return false;
            }
        }
        return true;
    }

    /**
     * For EV3C settings, returns true only when readAccess, readWriteAccess and writeAccess are
     * all 14, with no parity-dependent value.
     */
    public static boolean isCommunicationTypePlainIfmIsAuthenticated(DESFireEV3CFile.EV3CFileSettings settings) {
        int guard = 2 % 2;
        int next = decodeIndex + 11;
        baseState = next % 128;
        int parity = next % 2;
        if (settings.readAccess == 14 && settings.readWriteAccess == 14 && settings.writeAccess == 14) {
            int next2 = baseState + 33;
            decodeIndex = next2 % 128;
            int parity2 = next2 % 2;
            return true;
        }
        return false;
    }

    /**
     * For EV3C settings, returns true when at least one of readAccess, readWriteAccess and
     * writeAccess is 14; all three must differ from 14 to get false.
     */
    public static boolean isCommunicationTypePlainIfmIsNotAuthenticated(DESFireEV3CFile.EV3CFileSettings settings) {
        int guard = 2 % 2;
        if (settings.readAccess != 14 && settings.readWriteAccess != 14) {
            int next = decodeIndex + 3;
            baseState = next % 128;
            int parity = next % 2;
            if (settings.writeAccess != 14) {
                int next2 = decodeIndex + 9;
                baseState = next2 % 128;
                int parity2 = next2 % 2;
                return false;
            }
        }
        return true;
    }

    /**
     * Answers whether a response is acceptable without throwing. Null gives false. For the ISO
     * command set, a two-byte pair can pass early, on an even counter step when it is -111, -81
     * (0x91 0xAF). Otherwise the first byte is checked against the accepted native codes 12, 0,
     * ADDITIONAL_FRAME and -112.
     */
    public static boolean isValidResponse(byte[] bytes, IDESFireEV1.CommandSet set) {
        int guard = 2 % 2;
        // Null is reported as invalid instead of throwing; an empty array still fails on bytes[0]
        // further down.
        if (bytes == null) {
            return false;
        }
        // Responses of any other length, or from other command sets, go straight to the first-byte
        // check.
        if (set == IDESFireEV1.CommandSet.ISO && bytes.length == 2) {
            int next = baseState + 97;
            int nextIdx = next % 128;
            decodeIndex = nextIdx;
            // The second byte must be -81 in both arms.
            if ((next % 2 != 0 ? bytes[1] == 72 : bytes[0] == -111) && bytes[1] == -81) {
                nextIdx += 29;
                baseState = nextIdx % 128;
                int parity = nextIdx % 2;
                return true;
            }
        }
        // An ISO pair that failed above still gets this check on its first byte; for example
        // {0x90, 0x00} has bytes[0] = -112 and returns true.
        byte status = bytes[0];
        if (status != 12) {
            int next = baseState + 29;
            decodeIndex = next % 128;
            int parity = next % 2;
            // Any first byte outside the four accepted codes is invalid.
            if (status != 0 && status != DESFireEV1.ADDITIONAL_FRAME && status != -112) {
                return false;
            }
        }
        return true;
    }

    /**
     * When saiEnabled is non-zero and type is 1, sets bit 7 of number. The result goes through a
     * byte cast, so it comes back sign-extended: number 3 becomes 0x83, which returns as -125. Any
     * other combination returns number unchanged, even when it is above 0x7F.
     */
    public static int updateKeyNumOrFileNumIfSAIEnabled(int saiEnabled, int type, int number) {
        int guard = 2 % 2;
        int next = decodeIndex + 49;
        int nextIdx = next % 128;
        baseState = nextIdx;
        int parity = next % 2;
        if (saiEnabled != 0 && type == 1) {
            // The byte cast drops bits above 7, so number 0x105 becomes 0x85, which is -123.
            byte b = (byte) (number | 0x80);
            nextIdx += 53;
            decodeIndex = nextIdx % 128;
            if (nextIdx % 2 != 0) {
                int zero = 50 / 0;
            }
            return b;
        }
        nextIdx += 105;
        decodeIndex = nextIdx % 128;
        int parity2 = nextIdx % 2;
        // An int type other than 1, or a zero saiEnabled, leaves the number untouched.
        return number;
    }

    /**
     * Returns normally when i is non-zero and throws UsageException with a decoded message when i
     * is zero.
     */
    public static void checkIfApplicationSelected(int i) {
        int guard = 2 % 2;
        int next = baseState + 31;
        int nextIdx = next % 128;
        decodeIndex = nextIdx;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        // Non-zero i is taken to mean an application is selected.
        if (i != 0) {
            nextIdx += 121;
            baseState = nextIdx % 128;
            if (nextIdx % 2 == 0) {
                int zero = 8 / 0;
            }
            return;
        }
        // The zero case builds the exception message from the table's last slice: 28 chars
        // starting at 1000, ending at 1028 of the 1029 chars.
        int length = 28 - TextUtils.indexOf("", (char) 48, 0, 0);
        int offset = View.MeasureSpec.getSize(0) + 1000;
        char key = (char) (41265 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
        Object[] out = new Object[1];
        decodeText(length, offset, key, out);
        String s = ((String) out[0]).intern();
        throw new UsageException(s);
    }

    // Decodes length chars of the encoded table starting at offset with the given key into out[0].
    private static void decodeText(int length, int offset, char key, Object[] out) {
        int guard = 2 % 2;
        // IndexHolder.valueB serves as the loop index shared by both loops, and it is reset to 0
        // before each loop.
        IndexHolder holder = new IndexHolder();
        long[] longs = new long[length];
        holder.valueB = 0;
        while (holder.valueB < length) {
            int next = pingState + 115;
            pongState = next % 128;
            int parity = next % 2;
            // For position i, the stored table char is XORed with the constant and cast to char,
            // then XORed with i times (constant XOR readerKey) and with key. The long result is
            // cut back to 16 bits in the next loop, so only the low bits of the mask matter.
            longs[holder.valueB] = (char) (int) (apduTable[holder.valueB + offset] ^ 0xa616c08ee57f916bL) ^ holder.valueB * (0xa616c08ee57f916bL ^ readerKey) ^ key;
            holder.valueB++;
        }
        // The second pass narrows each long to a char, which drops all but the low 16 bits.
        char[] chars = new char[length];
        holder.valueB = 0;
        while (holder.valueB < length) {
            int next = pongState + 61;
            pingState = next % 128;
            int step;
            if (next % 2 != 0) {
                chars[holder.valueB] = (char) (int) longs[holder.valueB];
                step = holder.valueB / 0;
            } else {
                chars[holder.valueB] = (char) (int) longs[holder.valueB];
                step = holder.valueB + 1;
            }
            holder.valueB = step;
        }
        // The result goes back through out[0]; callers cast it to String.
        out[0] = new String(chars);
    }

    // Loads the encoded character table and key used by decodeText.
    static void initApduTable() {
        try {
            // The table size of 1029 must cover the largest offset plus length that callers
            // request.
            char[] cs = new char[1029];
            // ByteBuffer views are big-endian by default, so each char comes from a high byte
            // followed by a low byte of the ISO-8859-1 encoding. get throws if the buffer holds
            // fewer than 1029 chars.
            ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(cs, 0, 1029);
            apduTable = cs;
            // readerKey is set only after the table is filled, so a failed read leaves it unset.
            readerKey = -7733144516453895436L;
        } catch (Throwable thrown) {
            // Any failure, including the checked UnsupportedEncodingException, is rethrown
            // unchanged and fails class initialization.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * The unchecked cast to T lets a checked Throwable escape without a throws clause. Declaring a
     * RuntimeException return type lets callers write throw rethrowUnchecked(t), so the compiler
     * sees that the path ends, yet the method never actually returns.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
