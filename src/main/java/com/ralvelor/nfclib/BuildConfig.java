package com.ralvelor.nfclib;

import android.graphics.Color;
import android.media.AudioTrack;

import com.ralvelor.nfclib.cipher.Scrambler;

public final class BuildConfig {
    private static int apduState = 1;
    private static int counterBase = 0;
    private static int counterHigh = 1;
    private static int counterLow = 0;
    private static long decodeKey;

    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 3;
    public static final String VERSION_NAME;
    public static final String BUILD_TYPE;

    public static final String LIBRARY_PACKAGE_NAME;

    /**
     * Decodes an obfuscated string and stores the result in output[0].
     */
    private static void decodeString(String str, int mask, Object[] output) {
        final char[] charArray;
        int zero = 2 % 2;
        if (str != null) {
            charArray = str.toCharArray();
            int next = counterLow + 125;
            counterHigh = next % 128;
            int parity = next % 2;
        } else {
            charArray = null;
        }
        Scrambler scrambler = new Scrambler();
        char[] chars = Scrambler.permute(decodeKey ^ 0x735a8a4c0b094192L, charArray, mask);
        scrambler.i = 4;
        while (scrambler.i < chars.length) {
            int next = counterLow + 87;
            counterHigh = next % 128;
            int parity = next % 2;
            scrambler.ind = scrambler.i - 4;
            chars[scrambler.i] = (char) (int) (chars[scrambler.i] ^ chars[scrambler.i % 4] ^ scrambler.ind * (decodeKey ^ 0x735a8a4c0b094192L));
            scrambler.i++;
            int after = counterHigh + 39;
            counterLow = after % 128;
            int afterParity = after % 2;
        }
        String decoded = new String(chars, 4, chars.length - 4);
        int last = counterLow + 31;
        counterHigh = last % 128;
        int lastParity = last % 2;
        output[0] = decoded;
    }

    static void initDecodeKey() {
        decodeKey = 4329579753478190200L;
    }

    static {
        String encodedVersionName = "";
        initDecodeKey();
        float maxVolume = AudioTrack.getMaxVolume();
        int versionMask = 1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
        Object[] versionNameHolder = new Object[1];
        decodeString(encodedVersionName, versionMask, versionNameHolder);
        VERSION_NAME = ((String) versionNameHolder[0]).intern();
        String encodedBuildType = "";
        int buildTypeMask = -16777216 - Color.rgb(0, 0, 0);
        Object[] buildTypeHolder = new Object[1];
        decodeString(encodedBuildType, buildTypeMask, buildTypeHolder);
        BUILD_TYPE = ((String) buildTypeHolder[0]).intern();
        int myPid = android.os.Process.myPid();
        String encodedPackageName = "";
        int packageMask = myPid >> 22;
        Object[] packageNameHolder = new Object[1];
        decodeString(encodedPackageName, packageMask, packageNameHolder);
        LIBRARY_PACKAGE_NAME = ((String) packageNameHolder[0]).intern();
        int next = counterBase + 69;
        apduState = next % 128;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }
}
