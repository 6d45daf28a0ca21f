/*
 * Holds twelve byte-array values, set and read through plain accessors, and renders the non-empty
 * ones as one string in toString. toJsonArray walks the values in a fixed order. It puts a label
 * before each value and turns the value into hex through the IUtility taken from CustomModules.
 * Every label, separator and bracket piece is built at runtime by buildString or mapString from
 * the static character tables and masking constants at the end of the class. Those helpers read
 * only static state that the shown code never writes after class load, so toString keeps nothing
 * between calls.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.codec.state.ClearCharSequence;
import com.decoder.state.IndexHolder;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.IUtility;

public class MIFAREIdentityValidationAttributes {

    /**
     * Each field stays null until its setter runs. Setters keep the caller's array reference and
     * getters return that same array, so a caller who later changes the array also changes what
     * toString prints.
     */
    private byte[] mTmri;
    private byte[] mPtmri;
    private byte[] mUid;
    private byte[] mTmc;
    private byte[] mFci;
    private byte[] mTmv;
    private byte[] mMst;
    private byte[] mCmd;
    private byte[] mFileNo;
    private byte[] mOffset;
    private byte[] mLength;
    private byte[] mData;

    public void setTmri(byte[] tmri) {
        this.mTmri = tmri;
    }

    public byte[] getTmri() {
        return mTmri;
    }

    public void setPtmri(byte[] ptmri) {
        this.mPtmri = ptmri;
    }

    public byte[] getPtmri() {
        return mPtmri;
    }

    public void setUid(byte[] uid) {
        this.mUid = uid;
    }

    public byte[] getUid() {
        return mUid;
    }

    public void setTmc(byte[] tmc) {
        this.mTmc = tmc;
    }

    public byte[] getTmc() {
        return mTmc;
    }

    public void setFci(byte[] fci) {
        this.mFci = fci;
    }

    public byte[] getFci() {
        return mFci;
    }

    public void setTmv(byte[] tmv) {
        this.mTmv = tmv;
    }

    public byte[] getTmv() {
        return mTmv;
    }

    public void setMst(byte[] mst) {
        this.mMst = mst;
    }

    public byte[] getMst() {
        return mMst;
    }

    public void setCommand(byte[] cmd) {
        this.mCmd = cmd;
    }

    public byte[] getCommand() {
        return mCmd;
    }

    public void setFileNo(byte[] fileNo) {
        this.mFileNo = fileNo;
    }

    public byte[] getFileNo() {
        return mFileNo;
    }

    public void setOffset(byte[] offset) {
        this.mOffset = offset;
    }

    public byte[] getOffset() {
        return mOffset;
    }

    public void setLength(byte[] length) {
        this.mLength = length;
    }

    public byte[] getLength() {
        return mLength;
    }

    public void setData(byte[] data) {
        this.mData = data;
    }

    public byte[] getData() {
        return mData;
    }

    @Override
    public String toString() {
        // Each call rebuilds the whole string from the current field values, so the output follows
        // any setter call made since the last call.
        return toJsonArray();
    }

    /**
     * Builds the string form of all non-empty values.
     *
     * @return the values as a string
     */
    private String toJsonArray() {
        // Builds the pattern that is removed from every hex value; replaceFirst treats it as a
        // regular expression and drops only its first match in each value.
        int patternLength = 2 - (ViewConfiguration.getTouchSlop() >> 8);
        long threadTime = SystemClock.currentThreadTimeMillis();
        // Three-way compare against -1: below gives -1, equal gives 0, above gives 1. The same
        // sign idiom appears throughout this method to turn platform values into small inputs for
        // buildString and mapString.
        int patternOffset = threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1;
        char patternKey = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
        Object[] patternOut = new Object[1];
        buildString(patternLength, patternOffset, patternKey, patternOut);
        // The helpers return their string through a one-slot Object array, so each result is read
        // from slot 0, cast and interned.
        String removedPattern = ((String) patternOut[0]).intern();

        // Builds the separator that follows every value except mData, which gets its own closing
        // piece instead.
        int separatorLength = (KeyEvent.getMaxKeyCode() >> 16) + 2;
        int separatorOffset = TextUtils.getTrimmedLength("") + 3;
        char separatorKey = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1);
        Object[] separatorOut = new Object[1];
        buildString(separatorLength, separatorOffset, separatorKey, separatorOut);
        String separator = ((String) separatorOut[0]).intern();

        // Fetched once and reused for the hex conversion of every field below.
        IUtility utility = CustomModules.getUtility();

        // The opening piece starts the result, so it is present even when every field is null or
        // empty.
        long uptime = SystemClock.uptimeMillis();
        int openLength = uptime < 0L ? -1 : uptime == 0L ? 0 : 1;
        int openOffset = View.combineMeasuredStates(0, 0);
        char openKey = (char) (7702 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
        Object[] openOut = new Object[1];
        buildString(openLength, openOffset, openKey, openOut);
        String result = ((String) openOut[0]).intern();

        // Null and zero-length arrays are both skipped entirely, with no label and no separator.
        // Each block that runs appends a label, the hex value with the pattern removed, and the
        // separator, in this fixed order: Tmri, Ptmri, Fci, Uid, Mst, Tmc, Tmv.
        if (mTmri != null && mTmri.length > 0) {
            StringBuilder builder = new StringBuilder().append(result);
            // The label comes from mapString, whose only varying input here is the table offset;
            // codes and chars are passed as null because the byte path is the one selected by
            // useByteInput.
            int tableOffset = TextUtils.lastIndexOf("", '0', 0, 0) + 128;
            Object[] label = new Object[1];
            mapString(null, null, tableOffset, "", label);
            result = builder.append(((String) label[0]).intern())
                    .append(utility.byteToHexString(this.mTmri).replaceFirst(removedPattern, "")).append(separator).toString();
        }
        if (mPtmri != null && mPtmri.length > 0) {
            StringBuilder builder = new StringBuilder().append(result);
            int tableOffset = 127 - (ViewConfiguration.getJumpTapTimeout() >> 16);
            Object[] label = new Object[1];
            mapString(null, null, tableOffset, "", label);
            result = builder.append(((String) label[0]).intern())
                    .append(utility.byteToHexString(this.mPtmri).replaceFirst(removedPattern, "")).append(separator).toString();
        }
        if (mFci != null && mFci.length > 0) {
            StringBuilder builder = new StringBuilder().append(result);
            float complexToFloat = TypedValue.complexToFloat(0);
            int tableOffset = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 127;
            Object[] label = new Object[1];
            mapString(null, null, tableOffset, "", label);
            result = builder.append(((String) label[0]).intern())
                    .append(utility.byteToHexString(this.mFci).replaceFirst(removedPattern, "")).append(separator).toString();
        }
        if (mUid != null && mUid.length > 0) {
            StringBuilder builder = new StringBuilder().append(result);
            int tableOffset = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 127;
            Object[] label = new Object[1];
            mapString(null, null, tableOffset, "", label);
            result = builder.append(((String) label[0]).intern())
                    .append(utility.byteToHexString(this.mUid).replaceFirst(removedPattern, "")).append(separator).toString();
        }
        if (mMst != null && mMst.length > 0) {
            StringBuilder builder = new StringBuilder().append(result);
            int tableOffset = 175 - AndroidCharacter.getMirror('0');
            Object[] label = new Object[1];
            mapString(null, null, tableOffset, "", label);
            result = builder.append(((String) label[0]).intern())
                    .append(utility.byteToHexString(this.mMst).replaceFirst(removedPattern, "")).append(separator).toString();
        }
        // The Tmc and Tmv labels come from buildString, so they are set by a length, a start
        // offset and a key rather than by a single table offset.
        if (mTmc != null && mTmc.length > 0) {
            StringBuilder builder = new StringBuilder().append(result);
            int labelLength = 8 - View.resolveSizeAndState(0, 0, 0);
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int labelOffset = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 5;
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            char labelKey = (char) (1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
            Object[] label = new Object[1];
            buildString(labelLength, labelOffset, labelKey, label);
            result = builder.append(((String) label[0]).intern())
                    .append(utility.byteToHexString(this.mTmc).replaceFirst(removedPattern, "")).append(separator).toString();
        }
        if (mTmv != null && mTmv.length > 0) {
            StringBuilder builder = new StringBuilder().append(result);
            int labelLength = 8 - TextUtils.indexOf("", "", 0);
            int labelOffset = ExpandableListView.getPackedPositionGroup(0L) + 13;
            char labelKey = (char) TextUtils.getTrimmedLength("");
            Object[] label = new Object[1];
            buildString(labelLength, labelOffset, labelKey, label);
            result = builder.append(((String) label[0]).intern())
                    .append(utility.byteToHexString(this.mTmv).replaceFirst(removedPattern, "")).append(separator).toString();
        }

        // This middle piece is always appended between the Tmv group and the Cmd group, even when
        // no field on either side is present.
        StringBuilder middleBuilder = new StringBuilder().append(result);
        int middleLength = 18 - View.resolveSize(0, 0);
        long middleUptime = SystemClock.uptimeMillis();
        int middleOffset = 22 - (middleUptime < 0L ? -1 : middleUptime == 0L ? 0 : 1);
        char middleKey = (char) (View.resolveSize(0, 0) + 3955);
        Object[] middleOut = new Object[1];
        buildString(middleLength, middleOffset, middleKey, middleOut);
        result = middleBuilder.append(((String) middleOut[0]).intern()).toString();

        // The second group follows the same per-field rule in this order: Cmd, FileNo, Offset,
        // Length, Data.
        if (mCmd != null && mCmd.length > 0) {
            StringBuilder builder = new StringBuilder().append(result);
            int tableOffset = TextUtils.getOffsetAfter("", 0) + 127;
            Object[] label = new Object[1];
            mapString(null, null, tableOffset, "", label);
            result = builder.append(((String) label[0]).intern())
                    .append(utility.byteToHexString(this.mCmd).replaceFirst(removedPattern, "")).append(separator).toString();
        }
        if (mFileNo != null && mFileNo.length > 0) {
            StringBuilder builder = new StringBuilder().append(result);
            int tableOffset = 127 - (ViewConfiguration.getLongPressTimeout() >> 16);
            Object[] label = new Object[1];
            mapString(null, null, tableOffset, "", label);
            result = builder.append(((String) label[0]).intern())
                    .append(utility.byteToHexString(this.mFileNo).replaceFirst(removedPattern, "")).append(separator).toString();
        }
        if (mOffset != null && mOffset.length > 0) {
            StringBuilder builder = new StringBuilder().append(result);
            int tableOffset = 127 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
            Object[] label = new Object[1];
            mapString(null, null, tableOffset, "", label);
            result = builder.append(((String) label[0]).intern())
                    .append(utility.byteToHexString(this.mOffset).replaceFirst(removedPattern, "")).append(separator).toString();
        }
        // Like Tmc and Tmv, the Length label is built by buildString from a length, offset and
        // key.
        if (mLength != null && mLength.length > 0) {
            StringBuilder builder = new StringBuilder().append(result);
            float pointLength = PointF.length(0.0F, 0.0F);
            int labelLength = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 11;
            int labelOffset = 39 - Color.blue(0);
            long labelUptime = SystemClock.uptimeMillis();
            char labelKey = (char) (1 - (labelUptime < 0L ? -1 : labelUptime == 0L ? 0 : 1));
            Object[] label = new Object[1];
            buildString(labelLength, labelOffset, labelKey, label);
            result = builder.append(((String) label[0]).intern())
                    .append(utility.byteToHexString(this.mLength).replaceFirst(removedPattern, "")).append(separator).toString();
        }
        // mData is the last field written, so it ends with its own closing piece instead of the
        // separator that follows the other values.
        if (mData != null && mData.length > 0) {
            StringBuilder builder = new StringBuilder().append(result);
            long labelUptime = SystemClock.uptimeMillis();
            int tableOffset = 128 - (labelUptime < 0L ? -1 : labelUptime == 0L ? 0 : 1);
            Object[] label = new Object[1];
            mapString(null, null, tableOffset, "", label);
            StringBuilder dataBuilder = builder.append(((String) label[0]).intern())
                    .append(utility.byteToHexString(this.mData).replaceFirst(removedPattern, ""));
            int closeLength = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 1;
            int closeOffset = TextUtils.lastIndexOf("", '0', 0, 0) + 51;
            char closeKey = (char) (-16777216 - Color.rgb(0, 0, 0));
            Object[] close = new Object[1];
            buildString(closeLength, closeOffset, closeKey, close);
            result = dataBuilder.append(((String) close[0]).intern()).toString();
        }

        // The tail and end pieces are always appended, whichever fields were present, so the
        // output always opens and closes the same way.
        StringBuilder tailBuilder = new StringBuilder().append(result);
        float tailPointLength = PointF.length(0.0F, 0.0F);
        int tailTableOffset = 127 - (tailPointLength > 0.0F ? 1 : tailPointLength == 0.0F ? 0 : -1);
        Object[] tailOut = new Object[1];
        mapString(null, null, tailTableOffset, "", tailOut);
        result = tailBuilder.append(((String) tailOut[0]).intern()).toString();

        StringBuilder endBuilder = new StringBuilder().append(result);
        long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
        int endLength = 1 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
        int endOffset = 51 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
        char endKey = (char) (30422 - ExpandableListView.getPackedPositionType(0L));
        Object[] endOut = new Object[1];
        buildString(endLength, endOffset, endKey, endOut);
        return endBuilder.append(((String) endOut[0]).intern()).toString();
    }

    /**
     * Static tables and masks read by buildString and mapString. Table entries and shift are
     * stored XOR-masked with the long constants used in those methods and are unmasked on every
     * read.
     */
    private static char[] buildStringTable = {};
    private static long buildStringKey = -9053438460316316120L;
    private static char[] mapStringTable = {};
    private static int mapStringShift = -1243844391;
    /**
     * Selects the input source in mapString: bytes when useByteInput is true, otherwise codes when
     * useCharInput is false, otherwise chars.
     */
    private static boolean useByteInput = true;
    private static boolean useCharInput = true;

    /**
     * Unmasks {@code length} characters of the table starting at {@code offset} and stores the
     * resulting string in {@code result[0]}.
     */
    private static void buildString(int length, int offset, char key, Object[] result) {
        // The loop index is kept in an IndexHolder field rather than a local. Reads stay in range
        // only if offset plus length is at most the table length; otherwise indexing throws.
        IndexHolder holder = new IndexHolder();
        long[] codes = new long[length];
        holder.index = 0;
        while (holder.index < length) {
            // Each output code is the table entry XOR the long constant, narrowed to char, then
            // XOR index times (constant XOR buildStringKey), then XOR key. At index 0 the middle
            // term is zero, so the first character depends only on the table entry and the key.
            codes[holder.index] = (char) (int) (buildStringTable[holder.index + offset] ^ 0xa616c08ee57f916bL)
                    ^ holder.index * (0xa616c08ee57f916bL ^ buildStringKey) ^ key;
            holder.index++;
        }
        char[] chars = new char[length];
        holder.index = 0;
        while (holder.index < length) {
            // Narrowing to char keeps only the low 16 bits of each long code; a length of 0 gives
            // an empty string.
            chars[holder.index] = (char) (int) codes[holder.index];
            holder.index++;
        }
        result[0] = new String(chars);
    }

    /**
     * Maps the given input, read in reverse order, through the unmasked table and stores the
     * resulting string in {@code result[0]}.
     */
    private static void mapString(int[] codes, String chars, int offset, String bytes, Object[] result) {
        try {
            // String.getBytes(String) throws a checked UnsupportedEncodingException when the
            // charset name is not supported; the catch below rethrows it unchanged.
            byte[] byteInput = bytes != null ? bytes.getBytes("") : null;
            char[] charInput = chars != null ? chars.toCharArray() : null;
            ClearCharSequence sequence = new ClearCharSequence();
            // The static table is copied into a fresh array while being unmasked, so
            // mapStringTable itself is never modified and concurrent calls share nothing writable.
            char[] table = mapStringTable;
            if (table != null) {
                int tableLength = table.length;
                char[] unmasked = new char[tableLength];
                for (int i = 0; i < tableLength; i++) {
                    unmasked[i] = (char) (int) (table[i] ^ 0xd423615ab5dc70a2L);
                }
                table = unmasked;
            }
            // The XOR is done on longs and then cast to int, so only the low 32 bits of the
            // constant combine with mapStringShift.
            int shift = (int) (0xd423615ab5dc70a2L ^ mapStringShift);
            if (useByteInput) {
                sequence.length = byteInput.length;
                char[] output = new char[sequence.length];
                sequence.position = 0;
                while (sequence.position < sequence.length) {
                    // Input is read from last to first, so output position 0 holds the mapped last
                    // input element. The byte path adds offset to each input value to pick the
                    // table slot, and the other two paths subtract it; the unmasked entry minus
                    // shift becomes the character.
                    output[sequence.position] = (char) (table[byteInput[sequence.length - 1 - sequence.position] + offset] - shift);
                    sequence.position++;
                }
                result[0] = new String(output);
                return;
            }
            // Codes are used only when neither flag selects another source; with both flags fixed
            // at true this branch and the chars path are not reached.
            if (!useCharInput) {
                sequence.length = codes.length;
                char[] output = new char[sequence.length];
                sequence.position = 0;
                while (sequence.position < sequence.length) {
                    output[sequence.position] = (char) (table[codes[sequence.length - 1 - sequence.position] - offset] - shift);
                    sequence.position++;
                }
                result[0] = new String(output);
                return;
            }
            // Reached when useByteInput is false and useCharInput is true; chars must then be
            // non-null or toCharArray was never called and charInput is null.
            sequence.length = charInput.length;
            char[] output = new char[sequence.length];
            sequence.position = 0;
            while (sequence.position < sequence.length) {
                output[sequence.position] = (char) (table[charInput[sequence.length - 1 - sequence.position] - offset] - shift);
                sequence.position++;
            }
            result[0] = new String(output);
        } catch (Throwable thrown) {
            // Every Throwable, checked or not, leaves this method as it was thrown, without
            // wrapping, through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to T is erased at runtime, so the original Throwable is thrown as is. The
     * RuntimeException return type only lets callers write throw sneakyThrow(...); the method
     * never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
