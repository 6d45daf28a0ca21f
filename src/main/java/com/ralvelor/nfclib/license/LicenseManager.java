/*
 * Answers license and feature queries for the NFC library and reads one main attribute from a
 * manifest found beside a class resource. Every feature check returns
 * NxpNfcLib.getInstance().isActivityRegistered(), so its answer follows that singleton's
 * registration state, while isAdvanced returns a flag set once in the static initializer. Most
 * methods also advance the shared static counters branchState and branchCounter modulo 128.
 * getLibraryVersion builds its resource path, manifest path and attribute name through
 * decodeString, which reads the charTable, charOffset and input-mode flags that initTables sets.
 */
package com.ralvelor.nfclib.license;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewConfiguration;

import com.ralvelor.nfclib.NxpNfcLib;
import com.ralvelor.nfclib.utils.NxpLogUtils;
import com.ralvelor.nfclib.cipher.CounterState;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

/**
 * It provides license related API.
 */
public final class LicenseManager {

    /**
     * Written only by decodeString, as the low bits of decodeCounter plus a step.
     */
    private static int decodeState;

    /**
     * Only read in the shown code, so decodeString's first step always computes 1 + 103 = 104 and
     * takes the even branch.
     */
    private static int decodeCounter = 1;

    /**
     * Lookup table that decodeString indexes with each input value plus or minus the shift.
     * Entries are stored masked and are XORed with a 64-bit constant before use.
     */
    private static char[] charTable;

    private static boolean useCharInput;

    /**
     * Checked before useCharInput in decodeString, so while both are true the byte input path is
     * the one taken.
     */
    private static boolean useByteInput;

    private static int branchCounter = 1;

    /**
     * Masked like charTable and subtracted from every looked-up table entry.
     */
    private static int charOffset;

    private static final String className = LicenseManager.class.getName();

    /**
     * Value returned by isAdvanced; the static initializer sets it to true.
     */
    private static boolean advancedEnabled;

    private static int branchState;

    static {
        // Must run first so that charTable, charOffset and the input flags are set before any
        // method calls decodeString.
        initTables();
        advancedEnabled = true;
        // With branchCounter at 1, next is 6, so branchState becomes 6 and the even path
        // continues.
        int next = branchCounter + 5;
        branchState = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * Only static members are used, so instances are never created.
     */
    private LicenseManager() {

    }

    /**
     * Returns true on every normal exit; its only other effect is stepping branchCounter and
     * branchState.
     */
    public static synchronized boolean incrementCounter() {
        int unused = 2 % 2;
        int next = branchState + 69;
        int counter = branchCounter = next % 128;
        int parity = next % 2;
        int after = counter + 59;
        branchState = after % 128;
        if (after % 2 != 0) {
            try {
                int fault = 35 / 0;
                return true;
            } catch (Throwable e) {
                throw e;
            }
        }
        return true;
    }

    /**
     * This function is used to get the license data.
     * @return String contents of license file.
     */
    public synchronized static String getLicenseFile() {
        int unused = 2 % 2;
        // The counter arithmetic does not affect the result: every normal exit returns null, so
        // callers must handle a null license string.
        int counter = branchCounter;
        int next = counter + 65;
        branchState = next % 128;
        int parity = next % 2;
        int after = counter + 61;
        branchState = after % 128;
        if (after % 2 != 0) {
            try {
                int fault = 80 / 0;
                return null;
            } catch (Throwable e) {
                throw e;
            }
        }
        return null;

    }

    /**
     * This function is used to check license validity.
     * @return boolean true if correct else false.
     */
    public static boolean isLicenseValid() {
        int unused = 2 % 2;
        int next = branchCounter + 29;
        branchState = next % 128;
        int parity = next % 2;
        // The result is only the registration flag of the library singleton; the counters around
        // it do not change it.
        boolean activityRegistered = NxpNfcLib.getInstance().isActivityRegistered();
        int after = branchState + 107;
        branchCounter = after % 128;
        if (after % 2 == 0) {
            int fault = 39 / 0;
        }
        return activityRegistered;
    }

    /**
     * This function is used to check for plus allowed or not.
     * @return boolean true if correct else false.
     */
    public static boolean isPlusAllowed() {
        int unused = 2 % 2;
        int next = branchCounter + 117;
        branchState = next % 128;
        boolean activityRegistered;
        if (next % 2 != 0) {
            // Both branches read the same registration flag, so the parity of next does not change
            // the value returned.
            activityRegistered = NxpNfcLib.getInstance().isActivityRegistered();
            int fault = 76 / 0;
        } else {
            activityRegistered = NxpNfcLib.getInstance().isActivityRegistered();
        }
        int after = branchCounter + 119;
        branchState = after % 128;
        int parity = after % 2;
        return activityRegistered;
    }

    /**
     * This function is used to check for DESFireEV1 allowed or not.
     * @return boolean true if correct else false.
     */
    public static boolean isDESFireEV1Allowed() {
        int unused = 2 % 2;
        int next = branchState + 47;
        branchCounter = next % 128;
        int parity = next % 2;
        // The singleton is fetched once and its registration flag becomes the result.
        NxpNfcLib instance = NxpNfcLib.getInstance();
        if (parity == 0) {
            instance.isActivityRegistered();
            ((Object) null).hashCode();
            throw null;
        }
        return instance.isActivityRegistered();
    }

    /**
     * This function is used to check for DESFireEV2 allowed or not.
     * @return boolean true if correct else false.
     */
    public static boolean isDESFireEV2Allowed() {
        int unused = 2 % 2;
        int next = branchCounter + 39;
        branchState = next % 128;
        int parity = next % 2;
        // Same rule as isDESFireEV1Allowed: the answer is the singleton's registration flag.
        NxpNfcLib instance = NxpNfcLib.getInstance();
        if (parity != 0) {
            instance.isActivityRegistered();
            throw null;
        }
        return instance.isActivityRegistered();
    }

    /**
     * This function is used to check for NTAG allowed or not.
     * @return boolean true if correct else false.
     */
    public static boolean isNtagAllowed() {
        int unused = 2 % 2;
        int next = branchCounter + 1;
        branchState = next % 128;
        int parity = next % 2;
        // NTAG permission is the same registration flag as every other feature check here.
        boolean activityRegistered = NxpNfcLib.getInstance().isActivityRegistered();
        int after = branchCounter + 43;
        branchState = after % 128;
        int afterParity = after % 2;
        return activityRegistered;
    }

    /**
     * This function is used to check for Ultralight allowed or not.
     * @return boolean true if correct else false.
     */
    public static boolean isUltralightAllowed() {
        int unused = 2 % 2;
        int next = branchCounter + 113;
        branchState = next % 128;
        int parity = next % 2;
        // The flag is read before the parity test, so the value does not depend on the counters.
        boolean activityRegistered = NxpNfcLib.getInstance().isActivityRegistered();
        if (parity != 0) {
            int fault = 18 / 0;
        }
        return activityRegistered;
    }

    /**
     * This function is used to check for classic allowed or not.
     * @return boolean true if correct else false.
     */
    public static boolean isClassicAllowed() {
        int unused = 2 % 2;
        int next = branchState + 103;
        branchCounter = next % 128;
        int parity = next % 2;
        // Classic permission also follows only the registration flag.
        boolean activityRegistered = NxpNfcLib.getInstance().isActivityRegistered();
        int after = branchState + 55;
        branchCounter = after % 128;
        if (after % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return activityRegistered;
    }

    /**
     * Looks up a main attribute of a manifest found next to the resource of the
     * given class; null if the resource has an unexpected form or cannot be read.
     */
    public static String getLibraryVersion(final Class clazz) {
        int unused = 2 % 2;
        // The resource name starts with the class's simple name, and a decoded suffix is appended
        // to it.
        StringBuilder pathBuilder = new StringBuilder().append(clazz.getSimpleName());
        // Linux process ids stay below 2^22, so the shift yields 0 and the key is 127.
        int suffixKey = (android.os.Process.myPid() >> 22) + 127;
        Object[] suffix = new Object[1];
        decodeString(null, null, suffixKey, "", suffix);
        final String resource = clazz.getResource(pathBuilder.append(((String) suffix[0]).intern()).toString()).toString();
        // Color.blue(0) is 0, so this key is also 127.
        int prefixKey = Color.blue(0) + 127;
        Object[] prefix = new Object[1];
        decodeString(null, null, prefixKey, "", prefix);
        // Resources whose URL does not start with the decoded prefix yield null and no manifest is
        // read.
        if (!resource.startsWith(((String) prefix[0]).intern())) {
            int next = branchState + 29;
            int counter = branchCounter = next % 128;
            int parity = next % 2;
            int after = counter + 119;
            branchState = after % 128;
            if (after % 2 != 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return null;
        }
        StringBuilder urlBuilder = new StringBuilder();
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        // complexToFraction with data 0 gives 0.0, so the sign term is 0 and the key stays 127.
        int separatorKey = 127 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
        Object[] separator = new Object[1];
        decodeString(null, null, separatorKey, "", separator);
        // Keeps the resource URL up to and including the last separator, giving the directory that
        // holds the resource.
        StringBuilder directoryBuilder = urlBuilder.append(resource.substring(0, resource.lastIndexOf(((String) separator[0]).intern()) + 1));
        float scrollFriction = ViewConfiguration.getScrollFriction();
        // getScrollFriction returns a positive value, so 128 minus 1 gives 127 again.
        int manifestKey = 128 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
        Object[] manifestName = new Object[1];
        decodeString(null, null, manifestKey,
                "",
                manifestName);
        String manifestPath = directoryBuilder.append(((String) manifestName[0]).intern()).toString();
        try {
            // The manifest is parsed straight from the URL stream, and only its main section is
            // consulted.
            Attributes mainAttributes = new Manifest(new URL(manifestPath).openStream()).getMainAttributes();
            int attributeKey = 127 - TextUtils.indexOf("", "");
            Object[] attributeName = new Object[1];
            decodeString(null, null, attributeKey,
                    "",
                    attributeName);
            // getValue returns null when the manifest lacks the attribute, so a null result can
            // also mean a missing entry.
            return mainAttributes.getValue(((String) attributeName[0]).intern());
        } catch (MalformedURLException e) {
            NxpLogUtils.e(className, e.getMessage(), e);
            return null;
        } catch (IOException e) {
            NxpLogUtils.e(className, e.getMessage(), e);
            return null;
        }
    }

    /**
     * This function is used to check for apk comes in advanced version
     * or light version.
     * @return boolean true if comes from advanced version true else false.
     */
    public static boolean isAdvanced() {
        int unused = 2 % 2;
        int next = branchState + 63;
        // The counter steps do not change the flag that is returned.
        int counter = branchCounter = next % 128;
        int parity = next % 2;
        boolean advanced = advancedEnabled;
        int after = counter + 75;
        branchState = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
        return advanced;
    }

    /**
     * Decodes an obfuscated string through the character table and stores
     * the result in out[0].
     */
    private static void decodeString(String charSource, int[] codePoints, int shift, String byteSource, Object[] out) {
        // Any Throwable, including the checked UnsupportedEncodingException from getBytes, is
        // passed to rethrow so it leaves unchanged without a throws clause.
        try {
            Object bytes = byteSource;
            Object chars = charSource;
            int unused = 2 % 2;
            int counter = decodeCounter;
            int next = counter + 103;
            decodeState = next % 128;
            // When byteSource is non-null it becomes its ISO-8859-1 bytes; when it is null, bytes
            // stays null.
            convert: {
                if (next % 2 != 0) {
                    int fault = 87 / 0;
                    if (byteSource == null) {
                        break convert;
                    }
                } else if (byteSource == null) {
                    break convert;
                }
                counter += 25;
                decodeState = counter % 128;
                if (counter % 2 != 0) {
                    byteSource.getBytes("ISO-8859-1");
                    ((Object) null).hashCode();
                    throw null;
                }
                bytes = byteSource.getBytes("ISO-8859-1");
            }
            byte[] byteInput = (byte[]) bytes;
            // charInput is the characters of charSource, or null when charSource is null.
            char[] charInput = (char[]) (charSource != null ? charSource.toCharArray() : chars);
            CounterState state = new CounterState();
            char[] table = charTable;
            // Casting to char keeps only the low 16 bits, so only the mask's low 16 bits affect
            // each unmasked entry.
            if (table != null) {
                int length = table.length;
                char[] unmasked = new char[length];
                for (int index = 0; index < length; index++) {
                    unmasked[index] = (char) (int) (table[index] ^ 0xd423615ab5dc70a2L);
                }
                table = unmasked;
            }
            // The same mask truncated to int, so only its low 32 bits combine with charOffset.
            int offset = (int) (0xd423615ab5dc70a2L ^ charOffset);
            // Byte input is read back to front: for a length of 3, result[0] comes from
            // byteInput[2]. Java bytes are signed, so values above 127 become negative before the
            // shift is added.
            if (useByteInput) {
                state.length = byteInput.length;
                char[] result = new char[state.length];
                state.index = 0;
                while (state.index < state.length) {
                    result[state.index] = (char) (table[byteInput[state.length - 1 - state.index] + shift] - offset);
                    state.index++;
                }
                out[0] = new String(result);
                return;
            }
            // Reached only when useByteInput is false. With decodeCounter at 1, step is 32, so the
            // even branch reads in reverse and subtracts the shift.
            if (useCharInput) {
                state.length = charInput.length;
                char[] result = new char[state.length];
                state.index = 0;
                while (state.index < state.length) {
                    int step = decodeCounter + 31;
                    decodeState = step % 128;
                    int nextIndex;
                    if (step % 2 != 0) {
                        result[state.index] = (char) (table[charInput[state.length / 0 - state.index] + shift] * offset);
                        nextIndex = state.index - 1;
                    } else {
                        result[state.index] = (char) (table[charInput[state.length - 1 - state.index] - shift] - offset);
                        nextIndex = state.index + 1;
                    }
                    state.index = nextIndex;
                }
                out[0] = new String(result);
                return;
            }
            // Used only when both flags are false; codePoints is read in reverse and the shift is
            // subtracted from each value.
            state.length = codePoints.length;
            char[] result = new char[state.length];
            state.index = 0;
            while (state.index < state.length) {
                int step = decodeCounter + 105;
                decodeState = step % 128;
                int parity = step % 2;
                result[state.index] = (char) (table[codePoints[state.length - 1 - state.index] - shift] - offset);
                state.index++;
            }
            out[0] = new String(result);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Sets branchState from branchCounter plus 65, modulo 128, and changes nothing else.
     */
    private static synchronized void advanceBranchState() {
        int unused = 2 % 2;
        int next = branchCounter + 65;
        branchState = next % 128;
        int parity = next % 2;
    }

    /**
     * Package-private and called by the static initializer; calling it again resets the table, the
     * offset and both input flags to these values.
     */
    static void initTables() {
        charTable = new char[]{};
        charOffset = -1243844553;
        useByteInput = true;
        useCharInput = true;
    }

    /**
     * Only moves branchCounter on from branchState; the method runs no license query of its own.
     */
    public static void forceLicenseCheck() {
        int unused = 2 % 2;
        int next = branchState + 35;
        branchCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    /**
     * The unchecked cast to T lets any Throwable be thrown without being declared, and the
     * RuntimeException return type lets callers write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
