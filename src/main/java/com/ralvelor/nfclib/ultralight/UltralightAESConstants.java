package com.ralvelor.nfclib.ultralight;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.cipher.IntPair;
import com.ralvelor.nfclib.cipher.Marker;

import java.io.UnsupportedEncodingException;

@SuppressWarnings({"all"})
public class UltralightAESConstants {

    private static int guardStateA;
    private static int guardStateB = 1;
    private static int buildKey = 2;
    private static int cardPlatform = 75;
    private static int cardType = 39;
    private static int customModules = 144;
    private static int isoCommands = 64;
    private static int isoRespStatusType = 48;
    private static int isoResponseCodes = 58;
    private static int isoDepReader = 1;
    private static byte keyType = -87;
    private static byte libraryManager = 60;
    private static String nfcAReader;
    private static String nfcVReader;
    private static String nxpNfcLibName;
    private static int protocolDetails;
    private static String totalMemSize;
    private static int apduExchangeKey;
    private static int seedValue = 75;
    private static byte closeKey = -16;
    private static byte connectKey = -1;
    private static int blockSize = 40;
    private static long enableReaderMode;
    private static int encodeKey;
    private static int encodeToStringKey;
    private static int equalsKey;
    private static int getKey;
    private static String getCardType;
    private static int cryptoKey;
    private static String getCustomModules;
    private static int descriptionKey;
    private static String getInstance;
    private static byte lengthKey;
    private static int loggerKey;
    private static byte protocolKey;
    private static int sw1Key;
    private static int sw2Key;
    private static String getSupportModules;
    private static String getSupportedCards;
    private static int tagKey;
    private static byte versionKey;
    private static byte timeoutKey;
    private static int transceiveKey;
    private static int utilityKey;
    private static int hashKey;
    private static String isActivityRegistered;
    private static byte connectedKey;
    private static byte registeredKey;
    private static int authKey;
    private static int selectKey;
    private static String registerActivity;
    private static byte registerKey;
    private static String setApduHandler;
    private static int setCryptoKey;
    private static byte setTimeoutKey;
    private static int setTransceiveKey;
    private static int setUtilityKey;
    private static String startForeGroundDispatch;
    private static char[] foregroundChars;
    private static byte transceiveSeed;
    private static int valueKey;
    private static int valuesKey;
    static final byte[] APDUHandlerBytes;
    static final byte[] ISO14443_4ABytes;
    static final byte[] NfcVByteValues;
    static final byte[] HCESetting;
    private static int disableReaderMode;

    static {
        disableReaderMode = 1;
        encodeKey = 59;
        encodeToStringKey = 59;
        equalsKey = 52;
        getKey = 240;
        cryptoKey = 2;
        descriptionKey = 55;
        lengthKey = -84;
        loggerKey = 4;
        protocolKey = 26;
        sw1Key = 2;
        sw2Key = 42;
        tagKey = 41;
        versionKey = 48;
        timeoutKey = 3;
        transceiveKey = 2;
        utilityKey = 4;
        hashKey = 8;
        connectedKey = 15;
        registeredKey = 75;
        authKey = 68;
        selectKey = 2;
        registerKey = -94;
        setCryptoKey = 208;
        setTimeoutKey = -1;
        setTransceiveKey = 304;
        setUtilityKey = 56;
        transceiveSeed = -81;
        valueKey = 57;
        valuesKey = 4;
        apduExchange();
        Color.alpha(0);
        Color.green(0);
        ExpandableListView.getPackedPositionType(0L);
        Drawable.resolveOpacity(0, 0);
        ViewConfiguration.getPressedStateDuration();
        TypedValue.complexToFloat(0);
        APDUHandlerBytes = new byte[]{};
        ISO14443_4ABytes = new byte[]{};
        NfcVByteValues = new byte[]{};
        HCESetting = new byte[]{};
        int counter = protocolDetails + 33;
        disableReaderMode = counter % 128;
        if (counter % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * Rebuilds a string from the shared character table: takes a slice, optionally undoes a
     * mask-driven doubling, a rotation, a reversal and a subtractive shift.
     */
    private static String unscrambleString(boolean reverse, int[] params, String mask)
            throws UnsupportedEncodingException {
        Object maskData = mask;
        int unused = 2 % 2;
        if (mask != null) {
            int counter = guardStateB + 27;
            guardStateA = counter % 128;
            int parity = counter % 2;
            maskData = mask.getBytes("ISO-8859-1");
        }
        byte[] maskBytes = (byte[]) maskData;
        Marker marker = new Marker();
        int offset = params[0];
        int count = params[1];
        int shift = params[2];
        int rotation = params[3];
        char[] source = foregroundChars;
        if (source != null) {
            int counter = guardStateB + 61;
            guardStateA = counter % 128;
            int length;
            char[] decoded;
            int index;
            if (counter % 2 != 0) {
                length = source.length;
                decoded = new char[length];
                index = 1;
            } else {
                length = source.length;
                decoded = new char[length];
                index = 0;
            }
            while (index < length) {
                int step = guardStateB + 7;
                guardStateA = step % 128;
                if (step % 2 != 0) {
                    decoded[index] = (char) (int) (source[index] & 0x9365ca0f08f604eaL);
                    index /= 0;
                } else {
                    decoded[index] = (char) (int) (source[index] ^ 0x9365ca0f08f604eaL);
                    index++;
                }
            }
            int done = guardStateB + 97;
            guardStateA = done % 128;
            int parity = done % 2;
            source = decoded;
        }
        char[] chars = new char[count];
        System.arraycopy(source, offset, chars, 0, count);
        if (maskBytes != null) {
            char[] unmasked = new char[count];
            marker.markerB = 0;
            char previous = '\u0000';
            while (marker.markerB < count) {
                if (maskBytes[marker.markerB] == 1) {
                    unmasked[marker.markerB] = (char) (chars[marker.markerB] * 2 + 1 - previous);
                } else {
                    unmasked[marker.markerB] = (char) (chars[marker.markerB] * 2 - previous);
                    int counter = guardStateA + 125;
                    guardStateB = counter % 128;
                    int parity = counter % 2;
                }
                previous = unmasked[marker.markerB];
                marker.markerB++;
            }
            chars = unmasked;
        }
        if (rotation > 0) {
            char[] copy = new char[count];
            System.arraycopy(chars, 0, copy, 0, count);
            int split = count - rotation;
            System.arraycopy(copy, 0, chars, split, rotation);
            System.arraycopy(copy, rotation, chars, 0, split);
            int counter = guardStateB + 49;
            guardStateA = counter % 128;
            int parity = counter % 2;
        }
        if (reverse) {
            char[] reversed = new char[count];
            marker.markerB = 0;
            int counter = guardStateA + 11;
            guardStateB = counter % 128;
            int parity = counter % 2;
            while (marker.markerB < count) {
                reversed[marker.markerB] = chars[count - marker.markerB - 1];
                marker.markerB++;
            }
            chars = reversed;
        }
        if (shift > 0) {
            int index = 0;
            while (true) {
                marker.markerB = index;
                if (marker.markerB >= count) {
                    break;
                }
                int counter = guardStateA + 91;
                guardStateB = counter % 128;
                int parity = counter % 2;
                chars[marker.markerB] = (char) (chars[marker.markerB] - params[2]);
                index = marker.markerB + 1;
            }
        }
        return new String(chars);
    }

    /** Decodes each character by XOR with its index times the key and a fixed mask. */
    private static String xorDecodeString(String encoded, int key) {
        Object data = encoded;
        int unused = 2 % 2;
        int state = guardStateA;
        int counter = state + 67;
        guardStateB = counter % 128;
        int parity = counter % 2;
        if (encoded != null) {
            state += 95;
            guardStateB = state % 128;
            if (state % 2 == 0) {
                encoded.toCharArray();
                ((Object) null).hashCode();
                throw null;
            }
            data = encoded.toCharArray();
        }
        char[] chars = (char[]) data;
        IntPair intPair = new IntPair();
        intPair.first = key;
        int length = chars.length;
        long[] values = new long[length];
        int next = 0;
        intPair.second = 0;
        while (intPair.second < chars.length) {
            values[intPair.second] = chars[intPair.second] ^ (long) intPair.second * intPair.first
                    ^ (enableReaderMode ^ 0x5ade2d329c5ef74eL);
            intPair.second++;
        }
        char[] result = new char[length];
        while (true) {
            intPair.second = next;
            if (intPair.second >= chars.length) {
                return new String(result);
            }
            int step = guardStateB + 29;
            guardStateA = step % 128;
            if (step % 2 != 0) {
                result[intPair.second] = (char) (int) values[intPair.second];
                next = intPair.second;
                continue;
            }
            result[intPair.second] = (char) (int) values[intPair.second];
            next = intPair.second + 1;
        }
    }

    static void apduExchange() {
        foregroundChars = new char[]{};
        enableReaderMode = -8979755970586476382L;
    }
}
