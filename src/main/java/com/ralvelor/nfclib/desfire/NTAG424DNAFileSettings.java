package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.cipher.Marker;
import com.ralvelor.nfclib.cipher.TypedPair;
import com.ralvelor.nfclib.CustomModules;

public final class NTAG424DNAFileSettings extends MFPDESFireFile.DataFileSettings {
    // Control-flow counters used by the string decoders.
    private static int decodeCounter;
    private static int decodeState = 1;
    // Control-flow counters used by the accessors.
    private static int flowCounter = 1;
    private static short[] shortArray;
    private static int flowState;
    private static char[] charArray = {};
    private static int tableOffset = 2052077062;
    private static int lengthOffset = 397544281;
    private static int charOffset = 1098661042;
    private static byte[] byteArray = {};
    private boolean isSDMEnabled;
    private boolean isSDMEncryptFileDataEnabled;
    private boolean isSDMReadCounterEnabled;
    private boolean isSDMReadCounterLimitEnabled;
    private boolean isUIDMirroringEnabled;
    private byte[] piccDataOffset;
    private byte[] sdmAccessRights;
    private byte[] sdmEncryptionLength;
    private byte[] sdmEncryptionOffset;
    private byte[] sdmMacInputOffset;
    private byte[] sdmMacOffset;
    private byte[] sdmReadCounterLimit;
    private byte[] sdmReadCounterOffset;
    private byte[] uidOffset;

    public final boolean isSDMEnabled() {
        int processed = 2 % 2;
        int next = flowState + 105;
        int state = next % 128;
        flowCounter = state;
        if (next % 2 == 0) {
            throw null;
        }
        boolean ret = this.isSDMEnabled;
        state += 105;
        flowState = state % 128;
        int parity = state % 2;
        return ret;
    }

    public final void setSDMEnabled(boolean isSDMEnabled) {
        int processed = 2 % 2;
        int next = flowState + 39;
        int state = flowCounter = next % 128;
        int parity = next % 2;
        this.isSDMEnabled = isSDMEnabled;
        int after = state + 9;
        flowState = after % 128;
        if (after % 2 != 0) {
            int trap = 40 / 0;
        }
    }

    public final boolean isUIDMirroringEnabled() {
        int processed = 2 % 2;
        int next = flowState + 3;
        int state = next % 128;
        flowCounter = state;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        boolean ret = this.isUIDMirroringEnabled;
        state += 11;
        flowState = state % 128;
        int parity = state % 2;
        return ret;
    }

    public final void setUIDMirroringEnabled(boolean isUIDMirroringEnabled) {
        int processed = 2 % 2;
        int base = flowCounter;
        int next = base + 81;
        flowState = next % 128;
        int parity = next % 2;
        this.isUIDMirroringEnabled = isUIDMirroringEnabled;
        int after = base + 107;
        flowState = after % 128;
        int afterParity = after % 2;
    }

    public final boolean isSDMReadCounterEnabled() {
        int processed = 2 % 2;
        int next = flowState + 125;
        int state = next % 128;
        flowCounter = state;
        int parity = next % 2;
        boolean ret = this.isSDMReadCounterEnabled;
        if (parity == 0) {
            int trap = 40 / 0;
        }
        state += 47;
        flowState = state % 128;
        int afterParity = state % 2;
        return ret;
    }

    public final void setSDMReadCounterEnabled(boolean isSDMReadCounterEnabled) {
        int processed = 2 % 2;
        int next = flowCounter + 87;
        int state = flowState = next % 128;
        int parity = next % 2;
        this.isSDMReadCounterEnabled = isSDMReadCounterEnabled;
        int after = state + 41;
        flowCounter = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
    }

    public final boolean isSDMReadCounterLimitEnabled() {
        int processed = 2 % 2;
        int next = flowCounter + 15;
        flowState = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return isSDMReadCounterLimitEnabled;
    }

    public final void setSDMReadCounterLimitEnabled(boolean isSDMReadCounterLimitEnabled) {
        int processed = 2 % 2;
        int next = flowCounter + 121;
        int state = flowState = next % 128;
        int parity = next % 2;
        this.isSDMReadCounterLimitEnabled = isSDMReadCounterLimitEnabled;
        int after = state + 5;
        flowCounter = after % 128;
        int afterParity = after % 2;
    }

    public final boolean isSDMEncryptFileDataEnabled() {
        int processed = 2 % 2;
        int next = flowState + 41;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return isSDMEncryptFileDataEnabled;
    }

    public final void setSDMEncryptFileDataEnabled(boolean isSDMEncryptFileDataEnabled) {
        int processed = 2 % 2;
        int next = flowState + 115;
        flowCounter = next % 128;
        int parity = next % 2;
        this.isSDMEncryptFileDataEnabled = isSDMEncryptFileDataEnabled;
        if (parity == 0) {
            throw null;
        }
    }

    public final byte[] getSdmAccessRights() {
        int processed = 2 % 2;
        int next = flowState + 67;
        int state = flowCounter = next % 128;
        int parity = next % 2;
        byte[] ret = this.sdmAccessRights;
        int after = state + 89;
        flowState = after % 128;
        int afterParity = after % 2;
        return ret;
    }

    public final void setSdmAccessRights(byte[] sdmAccessRights) {
        int processed = 2 % 2;
        int next = flowState + 89;
        int state = flowCounter = next % 128;
        int parity = next % 2;
        this.sdmAccessRights = sdmAccessRights;
        int after = state + 39;
        flowState = after % 128;
        int afterParity = after % 2;
    }

    public final byte[] getUidOffset() {
        int processed = 2 % 2;
        int next = flowState + 75;
        int state = flowCounter = next % 128;
        int parity = next % 2;
        byte[] ret = this.uidOffset;
        int after = state + 31;
        flowState = after % 128;
        int afterParity = after % 2;
        return ret;
    }

    public final void setUidOffset(byte[] uidOffset) {
        int processed = 2 % 2;
        int next = flowState + 81;
        flowCounter = next % 128;
        int parity = next % 2;
        this.uidOffset = uidOffset;
        if (parity == 0) {
            throw null;
        }
    }

    public final byte[] getSdmReadCounterOffset() {
        int processed = 2 % 2;
        int next = flowCounter + 83;
        int state = flowState = next % 128;
        int parity = next % 2;
        byte[] ret = this.sdmReadCounterOffset;
        int after = state + 83;
        flowCounter = after % 128;
        if (after % 2 == 0) {
            int trap = 11 / 0;
        }
        return ret;
    }

    public final void setSdmReadCounterOffset(byte[] sdmReadCounterOffset) {
        int processed = 2 % 2;
        int next = flowCounter + 43;
        flowState = next % 128;
        int parity = next % 2;
        this.sdmReadCounterOffset = sdmReadCounterOffset;
        if (parity != 0) {
            throw null;
        }
    }

    public final byte[] getPiccDataOffset() {
        int processed = 2 % 2;
        int next = flowState + 111;
        int state = next % 128;
        flowCounter = state;
        if (next % 2 == 0) {
            throw null;
        }
        byte[] ret = this.piccDataOffset;
        state += 115;
        flowState = state % 128;
        int parity = state % 2;
        return ret;
    }

    public final void setPiccDataOffset(byte[] piccDataOffset) {
        int processed = 2 % 2;
        int current = flowState;
        int next = current + 57;
        flowCounter = next % 128;
        int parity = next % 2;
        this.piccDataOffset = piccDataOffset;
        int after = current + 17;
        flowCounter = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
    }

    public final byte[] getSdmMacInputOffset() {
        int processed = 2 % 2;
        int next = flowCounter + 45;
        flowState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return sdmMacInputOffset;
    }

    public final void setSdmMacInputOffset(byte[] sdmMacInputOffset) {
        int processed = 2 % 2;
        int next = flowState + 13;
        int state = flowCounter = next % 128;
        int parity = next % 2;
        this.sdmMacInputOffset = sdmMacInputOffset;
        int after = state + 23;
        flowState = after % 128;
        int afterParity = after % 2;
    }

    public final byte[] getSdmEncryptionOffset() {
        int processed = 2 % 2;
        int next = flowState + 5;
        int state = flowCounter = next % 128;
        int parity = next % 2;
        byte[] ret = this.sdmEncryptionOffset;
        int after = state + 41;
        flowState = after % 128;
        int afterParity = after % 2;
        return ret;
    }

    public final void setSdmEncryptionOffset(byte[] sdmEncryptionOffset) {
        int processed = 2 % 2;
        int next = flowCounter + 53;
        flowState = next % 128;
        int parity = next % 2;
        this.sdmEncryptionOffset = sdmEncryptionOffset;
        if (parity != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    public final byte[] getSdmEncryptionLength() {
        int processed = 2 % 2;
        int next = flowState + 33;
        int state = flowCounter = next % 128;
        int parity = next % 2;
        byte[] ret = this.sdmEncryptionLength;
        int after = state + 69;
        flowState = after % 128;
        if (after % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return ret;
    }

    public final void setSdmEncryptionLength(byte[] sdmEncryptionLength) {
        int processed = 2 % 2;
        int next = flowCounter + 13;
        int state = flowState = next % 128;
        int parity = next % 2;
        this.sdmEncryptionLength = sdmEncryptionLength;
        int after = state + 111;
        flowCounter = after % 128;
        if (after % 2 == 0) {
            int trap = 50 / 0;
        }
    }

    public final byte[] getSdmMacOffset() {
        int processed = 2 % 2;
        int next = flowCounter + 89;
        int state = flowState = next % 128;
        int parity = next % 2;
        byte[] ret = this.sdmMacOffset;
        int after = state + 29;
        flowCounter = after % 128;
        int afterParity = after % 2;
        return ret;
    }

    public final void setSdmMacOffset(byte[] sdmMacOffset) {
        int processed = 2 % 2;
        int current = flowState;
        int next = current + 19;
        flowCounter = next % 128;
        int parity = next % 2;
        this.sdmMacOffset = sdmMacOffset;
        int after = current + 95;
        flowCounter = after % 128;
        int afterParity = after % 2;
    }

    public final byte[] getSdmReadCounterLimit() {
        int processed = 2 % 2;
        int current = flowState;
        int next = current + 11;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        byte[] ret = this.sdmReadCounterLimit;
        current += 107;
        flowCounter = current % 128;
        if (current % 2 == 0) {
            throw null;
        }
        return ret;
    }

    public final void setSdmReadCounterLimit(byte[] sdmReadCounterLimit) {
        int processed = 2 % 2;
        int next = flowState + 35;
        flowCounter = next % 128;
        int parity = next % 2;
        this.sdmReadCounterLimit = sdmReadCounterLimit;
        if (parity == 0) {
            throw null;
        }
    }

    public NTAG424DNAFileSettings(MFPCard.CommunicationMode cm, byte rw, byte change, byte read, byte write) {
        super(cm, rw, change, read, write);
    }

    @Override
    public final String toString() {
        int processed = 2 % 2;
        StringBuilder sbReturn = new StringBuilder();
        Object[] text = new Object[1];
        decodeInto("",
                true, new int[]{}, text);
        sbReturn.append(((String) text[0]).intern()).append(fileType.getFileType());

        Object[] label = new Object[1];
        decodeLabel(View.resolveSize(0, 0) - 1456355193, -1843543314 - TextUtils.indexOf("", '0', 0),
                -79 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                (byte) (View.MeasureSpec.makeMeasureSpec(0, 0) + 29), (short) KeyEvent.getDeadChar(0, 0), label);
        sbReturn.append(((String) label[0]).intern()).append(communicationMode);

        decodeLabel(-1456355193 - (ViewConfiguration.getPressedStateDuration() >> 16), -1843543293 - Color.blue(0),
                TextUtils.lastIndexOf("", '0') - 78, (byte) (-125 - TextUtils.getOffsetAfter("", 0)),
                (short) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), label);
        sbReturn.append(((String) label[0]).intern()).append(readAccess);

        decodeInto(null, true, new int[]{}, text);
        sbReturn.append(((String) text[0]).intern()).append(writeAccess);

        int seed1 = KeyEvent.getDeadChar(0, 0) - 1456355193;
        int seed2 = -1843543280 - View.MeasureSpec.getMode(0);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int initVal = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 80;
        byte subtract = (byte) (Color.blue(0) - 26);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        short mask = (short) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1);
        decodeLabel(seed1, seed2, initVal, subtract, mask, label);
        sbReturn.append(((String) label[0]).intern()).append(readWriteAccess);

        decodeInto("", false, new int[]{}, text);
        sbReturn.append(((String) text[0]).intern()).append(changeAccess);

        seed1 = -1456355132 - (ViewConfiguration.getJumpTapTimeout() >> 16);
        float length = PointF.length(0.0F, 0.0F);
        seed2 = -1843543262 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
        initVal = Color.green(0) - 79;
        subtract = (byte) (-16 - Color.red(0));
        mask = (short) Color.blue(0);
        decodeLabel(seed1, seed2, initVal, subtract, mask, label);
        sbReturn.append(((String) label[0]).intern()).append(isSDMEnabled);

        seed1 = -1456355193 - View.getDefaultSize(0, 0);
        seed2 = -1843543250 - (byte) KeyEvent.getModifierMetaStateMask();
        initVal = -79 - TextUtils.indexOf("", "", 0);
        subtract = (byte) (-106 - TextUtils.indexOf("", '0', 0));
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        mask = (short) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
        decodeLabel(seed1, seed2, initVal, subtract, mask, label);
        sbReturn.append(((String) label[0]).intern()).append(isUIDMirroringEnabled);

        seed1 = -1456355193 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        seed2 = -1843543225 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        float complexToFraction1 = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        initVal = (complexToFraction1 > 0.0F ? 1 : complexToFraction1 == 0.0F ? 0 : -1) - 79;
        subtract = (byte) (-67 - (KeyEvent.getMaxKeyCode() >> 16));
        mask = (short) View.resolveSizeAndState(0, 0, 0);
        decodeLabel(seed1, seed2, initVal, subtract, mask, label);
        sbReturn.append(((String) label[0]).intern()).append(isSDMReadCounterEnabled);

        decodeLabel((ViewConfiguration.getDoubleTapTimeout() >> 16) - 1456355193,
                MotionEvent.axisFromString("") - 1843543198, -31 - AndroidCharacter.getMirror('0'),
                (byte) (51 - (ViewConfiguration.getTapTimeout() >> 16)),
                (short) (-1 - MotionEvent.axisFromString("")), label);
        sbReturn.append(((String) label[0]).intern()).append(isSDMReadCounterLimitEnabled);

        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        seed1 = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) - 1456355192;
        seed2 = -1843543168 - TextUtils.getCapsMode("", 0, 0);
        initVal = (android.os.Process.myTid() >> 22) - 79;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        subtract = (byte) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 8);
        mask = (short) (ViewConfiguration.getFadingEdgeLength() >> 16);
        decodeLabel(seed1, seed2, initVal, subtract, mask, label);
        sbReturn.append(((String) label[0]).intern()).append(isSDMEncryptFileDataEnabled);

        decodeLabel(-1456355193 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                android.os.Process.getGidForName("") - 1843543137, Color.red(0) - 79,
                (byte) ((ViewConfiguration.getScrollDefaultDelay() >> 16) - 43),
                (short) TextUtils.getCapsMode("", 0, 0), label);
        sbReturn.append(((String) label[0]).intern())
                .append(CustomModules.getUtility().byteToHexString(sdmAccessRights));

        decodeInto("", false, new int[]{}, text);
        sbReturn.append(((String) text[0]).intern())
                .append(CustomModules.getUtility().byteToHexString(uidOffset));

        decodeInto("",
                true, new int[]{}, text);
        sbReturn.append(((String) text[0]).intern())
                .append(CustomModules.getUtility().byteToHexString(sdmReadCounterOffset));

        decodeLabel((ViewConfiguration.getPressedStateDuration() >> 16) - 1456355193, -1843543120 - Color.red(0),
                -31 - AndroidCharacter.getMirror('0'), (byte) (Color.rgb(0, 0, 0) + 16777164),
                (short) View.resolveSize(0, 0), label);
        sbReturn.append(((String) label[0]).intern())
                .append(CustomModules.getUtility().byteToHexString(piccDataOffset));

        decodeInto("", false, new int[]{}, text);
        sbReturn.append(((String) text[0]).intern())
                .append(CustomModules.getUtility().byteToHexString(sdmMacInputOffset));

        decodeInto("",
                false, new int[]{}, text);
        sbReturn.append(((String) text[0]).intern())
                .append(CustomModules.getUtility().byteToHexString(sdmEncryptionOffset));

        decodeInto("",
                false, new int[]{}, text);
        sbReturn.append(((String) text[0]).intern())
                .append(CustomModules.getUtility().byteToHexString(sdmEncryptionLength));

        decodeInto("", true, new int[]{}, text);
        sbReturn.append(((String) text[0]).intern())
                .append(CustomModules.getUtility().byteToHexString(sdmMacOffset));

        decodeInto("", true,
                new int[]{}, text);
        String ret = sbReturn.append(((String) text[0]).intern())
                .append(CustomModules.getUtility().byteToHexString(sdmReadCounterLimit)).append('}').toString();
        int next = flowCounter + 37;
        flowState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return ret;
    }

    // Builds a string from the shared character table: slice, optional bit expansion, rotation, reversal and shift.
    private static void decodeInto(String rawText, boolean reverse, int[] values, Object[] output) {
        try {
            int processed = 2 % 2;
            byte[] arr = ((rawText != null) ? (rawText.getBytes("")) : (null));
            Marker marker = new Marker();
            int position = values[0];
            int array1Length = values[1];
            int array2Length = values[2];
            int pickCount = values[3];
            char[] source = charArray;
            if (source != null) {
                int length = source.length;
                char[] decoded = new char[length];
                for (int i = 0; i < length; i++) {
                    decoded[i] = (char) (int) (source[i] ^ 0x9365ca0f08f604eaL);
                }
                int step = decodeState + 55;
                decodeCounter = step % 128;
                int parity = step % 2;
                source = decoded;
            }
            char[] tempArray = new char[array1Length];
            System.arraycopy(source, position, tempArray, 0, array1Length);
            if (arr != null) {
                int step = decodeCounter + 29;
                decodeState = step % 128;
                char[] arr2;
                char prev;
                if (step % 2 == 0) {
                    arr2 = new char[array1Length];
                    marker.position = 0;
                    prev = '\u0001';
                } else {
                    arr2 = new char[array1Length];
                    marker.position = 0;
                    prev = '\0';
                }
                while (marker.position < array1Length) {
                    if (arr[marker.position] == 1) {
                        arr2[marker.position] = (char) (tempArray[marker.position] * 2 + 1 - prev);
                        int innerStep = decodeState + 13;
                        decodeCounter = innerStep % 128;
                        int innerParity = innerStep % 2;
                    } else {
                        arr2[marker.position] = (char) (tempArray[marker.position] * 2 - prev);
                    }
                    prev = arr2[marker.position];
                    marker.position++;
                }
                tempArray = arr2;
            }
            if (pickCount > 0) {
                int step = decodeCounter + 117;
                decodeState = step % 128;
                int parity = step % 2;
                char[] copy = new char[array1Length];
                System.arraycopy(tempArray, 0, copy, 0, array1Length);
                int rest = array1Length - pickCount;
                System.arraycopy(copy, 0, tempArray, rest, pickCount);
                System.arraycopy(copy, pickCount, tempArray, 0, rest);
            }
            if (reverse) {
                int step = decodeState + 81;
                decodeCounter = step % 128;
                int parity = step % 2;
                char[] outOutput = new char[array1Length];
                marker.position = 0;
                while (marker.position < array1Length) {
                    int innerStep = decodeState + 43;
                    decodeCounter = innerStep % 128;
                    int nextPosition;
                    if (innerStep % 2 != 0) {
                        outOutput[marker.position] = tempArray[array1Length >> marker.position >>> 1];
                        nextPosition = marker.position << 1;
                    } else {
                        outOutput[marker.position] = tempArray[array1Length - marker.position - 1];
                        nextPosition = marker.position + 1;
                    }
                    marker.position = nextPosition;
                }
                tempArray = outOutput;
            }
            if (array2Length > 0) {
                marker.position = 0;
                while (marker.position < array1Length) {
                    tempArray[marker.position] = (char) (tempArray[marker.position] - values[2]);
                    marker.position++;
                }
            }
            output[0] = new String(tempArray);
        } catch (Throwable ex) {
            throw rethrowUnchecked(ex);
        }
    }

    // Builds a string by accumulating differences read backwards from the byte or short table.
    private static void decodeLabel(int seed1, int seed2, int initVal, byte subtract, short mask, Object[] output) {
        int processed = 2 % 2;
        TypedPair pos = new TypedPair();
        StringBuilder labelBuilder = new StringBuilder();
        int runeCount = initVal + (int) (lengthOffset ^ 0xb93e9f5217b20b17L);
        int data;
        if (runeCount == -1) {
            int step = decodeState + 81;
            decodeCounter = step % 128;
            int parity = step % 2;
            data = 1;
        } else {
            data = 0;
        }
        if (data != 0) {
            byte[] bytesArray = byteArray;
            if (bytesArray != null) {
                int length = bytesArray.length;
                byte[] decoded = new byte[length];
                for (int i = 0; i < length; i++) {
                    int step = decodeState + 117;
                    decodeCounter = step % 128;
                    int parity = step % 2;
                    decoded[i] = (byte) (int) (bytesArray[i] ^ 0xb93e9f5217b20b17L);
                }
                bytesArray = decoded;
            }
            if (bytesArray != null) {
                int step = decodeState + 25;
                decodeCounter = step % 128;
                int parity = step % 2;
                runeCount = (byte) ((byte) (int) (byteArray[(int) (tableOffset ^ 0xb93e9f5217b20b17L) + seed2] ^ 0xb93e9f5217b20b17L)
                        + (int) (lengthOffset ^ 0xb93e9f5217b20b17L));
            } else {
                runeCount = (short) ((short) (int) (shortArray[(int) (tableOffset ^ 0xb93e9f5217b20b17L) + seed2] ^ 0xb93e9f5217b20b17L)
                        + (int) (lengthOffset ^ 0xb93e9f5217b20b17L));
            }
        }
        if (runeCount > 0) {
            pos.index = seed2 + runeCount - 2 + (int) (tableOffset ^ 0xb93e9f5217b20b17L) + data;
            pos.current = (char) ((int) (charOffset ^ 0xb93e9f5217b20b17L) + seed1);
            labelBuilder.append(pos.current);
            pos.previous = pos.current;
            byte[] bytesArray = byteArray;
            if (bytesArray != null) {
                int length = bytesArray.length;
                byte[] decoded = new byte[length];
                for (int i = 0; i < length; i++) {
                    decoded[i] = (byte) (int) (bytesArray[i] ^ 0xb93e9f5217b20b17L);
                }
                bytesArray = decoded;
            }
            int bytesAvailable;
            if (bytesArray != null) {
                int step = decodeCounter + 111;
                decodeState = step % 128;
                if (step % 2 != 0) {
                    bytesAvailable = 1;
                } else {
                    bytesAvailable = 0;
                }
            } else {
                bytesAvailable = 0;
            }
            pos.count = 1;
            while (pos.count < runeCount) {
                if (bytesAvailable != 0) {
                    int step = decodeState + 53;
                    decodeCounter = step % 128;
                    char newChar;
                    if (step % 2 != 0) {
                        byte[] table = byteArray;
                        int index = pos.index;
                        pos.index = index % 1;
                        byte val = (byte) (int) (table[index] ^ 0xb93e9f5217b20b17L);
                        newChar = (char) (pos.previous >> ((byte) (val - mask) ^ subtract));
                    } else {
                        byte val = (byte) (int) (byteArray[pos.index--] ^ 0xb93e9f5217b20b17L);
                        newChar = (char) (pos.previous + ((byte) (val + mask) ^ subtract));
                    }
                    pos.current = newChar;
                } else {
                    short val = (short) (int) (shortArray[pos.index--] ^ 0xb93e9f5217b20b17L);
                    pos.current = (char) (pos.previous + ((short) (val + mask) ^ subtract));
                }
                labelBuilder.append(pos.current);
                pos.previous = pos.current;
                pos.count++;
            }
        }
        output[0] = labelBuilder.toString();
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable ex) throws T {
        throw (T) ex;
    }
}
