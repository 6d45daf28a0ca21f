/*
 * Holds the settings for a file on an NTAG 413 DNA tag, checks them and turns them into the byte
 * payload. The static factory checks the four access bytes and the communication mode before it
 * builds an instance. Setters then change the SDM options, mirroring flags and offsets, and
 * toByteArray reads them to choose between a three-byte payload and a longer SDM payload. The
 * longer payload is built by chained helper methods that use the CustomModules utility's append
 * and intToBytes. Error messages and toString labels come from two private decode helpers that
 * turn encoded text and a computed number into a String.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.decoder.state.TableDecodeState;
import com.decoder.state.XorDecodeState;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.UsageException;

/**
 * File settings of an NTAG 413 DNA file, serialised by {@link #toByteArray()}.
 * <ul>
 *      <li> <b>mSDMEnable:</b> whether secure dynamic messaging settings are added to the payload</li>
 *      <li> <b>readAccess:</b> one byte file property, accepts 0x00, 0x01, 0x02, 0x0E or 0x0F</li>
 *      <li> <b>writeAccess:</b> one byte file property, accepts 0x00, 0x01, 0x02, 0x0E or 0x0F</li>
 *      <li> <b>readWriteAccess:</b> one byte file property, accepts 0x00, 0x01, 0x02, 0x0E or 0x0F</li>
 *      <li> <b>changeAccess:</b> one byte file property, accepts 0x00, 0x01, 0x02, 0x0E or 0x0F</li>
 *      <li> <b>communicationMode:</b> {@link INTag413DNA.CommunicationMode}, must not be null</li>
 * </ul>
 */
public final class NTag413DNAFileSettings {

    // lookup table and keys used to decode the stored strings
    private static char[] charTable = {};
    /**
     * decodeTableString XORs this with a fixed long constant, and the low 32 bits of the result
     * are subtracted from every table entry it looks up.
     */
    private static int tableKey = -1243844605;
    /**
     * When true, decodeTableString reads its byte input and ignores the char and int inputs.
     */
    private static boolean decodeFromBytes = true;
    /**
     * Used only when decodeFromBytes is false: false selects the int array input and true selects
     * the char input.
     */
    private static boolean decodeFromChars = true;
    /**
     * decodeXorString combines this with a second fixed constant and XORs the pair into every
     * character it decodes.
     */
    private static long xorKey = 4370005507947493319L;

    private final boolean mSDMEnable;
    private final byte mReadAccess;
    private final byte mWriteAccess;
    private final byte mReadWriteAccess;
    private final byte mChangeAccess;
    /**
     * fileSize and mFileType are not part of the payload. Only their accessors and toString read
     * them.
     */
    private byte fileSize;
    private INTag413DNA.FileType mFileType;
    private final INTag413DNA.CommunicationMode mCommunicationMode;
    private boolean mEnablePICCDataMirroring;
    /**
     * While this stays 0xF, generateBitMapForChangeFileSettings leaves out both MAC offsets.
     */
    private byte mEnableSDMFileReadWithKey = 0xF;
    private byte mEnableSDMCounterReadWithKey = 0xE;
    /**
     * The offsets are signed bytes, so 0xFF reads back as -1 once it is widened to int for
     * intToBytes.
     */
    private byte mUIDOffset = (byte) 0xFF;
    private byte mNfcCtrOffset = (byte) 0xFF;
    private byte mMacInputOffset = (byte) 0xFF;
    private byte mMacOffset = (byte) 0xFF;
    private boolean mEnableVCUIDMirroring;
    private boolean mEnableReadNfcCounter;

    private NTag413DNAFileSettings(boolean sdmEnabled, byte readAccess, byte writeAccess, byte readWriteAccess,
                                   byte changeAccess, INTag413DNA.CommunicationMode communicationMode) {
        this.mSDMEnable = sdmEnabled;
        this.mReadAccess = readAccess;
        this.mWriteAccess = writeAccess;
        this.mReadWriteAccess = readWriteAccess;
        this.mChangeAccess = changeAccess;
        this.mCommunicationMode = communicationMode;
    }

    /**
     * The access bytes are checked before the mode, so a bad access byte is reported even when the
     * mode is also null. Any failure throws UsageException and no instance is built.
     */
    public static NTag413DNAFileSettings getInstance(boolean secureDynamicMessagingEnable, byte readAccess, byte writeAccess,
                                                     byte readWriteAccess, byte changeAccess, INTag413DNA.CommunicationMode communicationMode) {
        validateAccessValues(readAccess);
        validateAccessValues(writeAccess);
        validateAccessValues(readWriteAccess);
        validateAccessValues(changeAccess);
        checkForNull(communicationMode);
        return new NTag413DNAFileSettings(secureDynamicMessagingEnable, readAccess, writeAccess, readWriteAccess, changeAccess, communicationMode);
    }

    private static void checkForNull(INTag413DNA.CommunicationMode communicationMode) {
        if (communicationMode == null) {
            Object[] message = new Object[1];
            // makeMeasureSpec(0, 0) gives 0, so the offset passed here is 127.
            decodeTableString(null, null, 127 - View.MeasureSpec.makeMeasureSpec(0, 0), "", message);
            throw new UsageException(((String) message[0]).intern());
        }

    }

    private static void validateAccessValues(byte accessValue) {
        // Only 0x00, 0x01, 0x02, 0x0E and 0x0F get through. For example 0x03 or 0x0D throws
        // UsageException.
        if ((accessValue != 0) && (accessValue != 1) && (accessValue != 2)
                && (accessValue != 0xe && accessValue != 0xf)) {
            Object[] message = new Object[1];
            decodeXorString("", 53479 - View.MeasureSpec.makeMeasureSpec(0, 0), message);
            throw new UsageException(((String) message[0]).intern());
        }
    }

    public final boolean isSecureDynamicMessagingEnable() {
        return mSDMEnable;
    }

    public final INTag413DNA.CommunicationMode getCommunicationMode() {
        return mCommunicationMode;
    }

    public final byte getReadAccess() {
        return mReadAccess;
    }

    public final byte getWriteAccess() {
        return mWriteAccess;
    }

    public final byte getReadWriteAccess() {
        return mReadWriteAccess;
    }

    public final byte getChangeAccess() {
        return mChangeAccess;
    }

    /**
     * enables VCUID Mirroring
     *
     * @param enableVCUIDMirroring enableVCUIDMirroring
     */
    public final void enableVCUIDMirroring(boolean enableVCUIDMirroring) {
        mEnableVCUIDMirroring = enableVCUIDMirroring;
    }

    /**
     * enables ReadNfc Counter
     *
     * @param enableReadNfcCounter enableReadNfcCounter
     */
    public final void enableReadNfcCounter(boolean enableReadNfcCounter) {
        mEnableReadNfcCounter = enableReadNfcCounter;
    }

    /**
     * enables PICC Data Mirroring.
     *
     * @param enablePICCDataMirroring mEnableMirroringData
     */
    public final void enablePICCDataMirroring(boolean enablePICCDataMirroring) {

        // Besides the offset gating, this flag sets the high nibble of the second SDM access byte
        // to 0xE instead of 0xF.
        this.mEnablePICCDataMirroring = enablePICCDataMirroring;
    }

    // Read Access rights on File Read Permission.
    public final void enableSDMFileReadWithKey(byte sdmFileReadKey) {
        // No range check happens here. The value is checked only when toByteArray builds an SDM
        // payload, and then only 0, 1, 2 and 0xF are accepted.
        this.mEnableSDMFileReadWithKey = sdmFileReadKey;
    }

    // read access rights on file Counters
    public final void enableSDMCounterReadWithKey(byte value) {
        // Checked later in generateSDMAccessRightsBitMap, which also accepts 0xE here, unlike the
        // file read key.
        this.mEnableSDMCounterReadWithKey = value;
    }

    /**
     * The access-rights bytes are built first because both payload forms need them.
     */
    public final byte[] toByteArray() {
        byte[] accessRightsByteArray = generateAccessRightsBitMap();

        if (isSecureDynamicMessagingEnable()) {
            return generateBitMapForChangeFileSettings(accessRightsByteArray);
        }
        // Without SDM the payload is mode, then (readWrite, change), then (read, write). For
        // example, mode value 0x00 with read 0xE, write 0x0, readWrite 0x0 and change 0xF gives
        // {0x00, 0x0F, 0xE0}.
        return new byte[]{mCommunicationMode.getValue(), accessRightsByteArray[0], accessRightsByteArray[1]};
    }

    private byte[] generateBitMapForChangeFileSettings(byte[] accessRightsByteArray) {

        // file option: SDM flag (0x40) combined with the communication mode
        byte fileOption = (byte) (0x40 | (mCommunicationMode.getValue()
                & 0x0ff));
        // The base SDM payload is six bytes: file option, two access bytes, the options byte, and
        // the two SDM access bytes. Any 3-byte offsets are added after these in a fixed order.
        byte[] finalBitmap = CustomModules.getUtility().append(new byte[][]{
                CustomModules.getUtility().append(new byte[]{fileOption, accessRightsByteArray[0], accessRightsByteArray[1]},
                        generateSDMOptionsBitMap()),
                generateSDMAccessRightsBitMap()});
        // Each of these is null when its flags are off, and null means the field is left out, not
        // written as zeros.
        byte[] tagUIDMirroringOffset = generateUIDOffsetBytes();
        byte[] nfcCtrOffset = generateNfcCtrOffsetBytes();

        if (tagUIDMirroringOffset != null) {
            finalBitmap = CustomModules.getUtility().append(new byte[][]{finalBitmap, tagUIDMirroringOffset});
        }
        if (nfcCtrOffset != null) {
            finalBitmap = CustomModules.getUtility().append(new byte[][]{finalBitmap, nfcCtrOffset});
        }

        // Both MAC offsets are added only together, input offset first, and only when a file read
        // key other than 0xF has been set.
        if (getEnableSDMFileReadWithKey() != 0xF) {
            byte[] withMacInputOffset = CustomModules.getUtility().append(new byte[][]{finalBitmap, generateMacInputOffset()});
            finalBitmap = CustomModules.getUtility().append(new byte[][]{withMacInputOffset, generateMacOffset()});
        }
        return finalBitmap;
    }

    private byte[] generateMacOffset() {
        // intToBytes is asked for 3 bytes. The same width is used for every offset field in the
        // payload.
        return CustomModules.getUtility().intToBytes(getMacOffset(), 3);
    }

    private byte[] generateMacInputOffset() {
        return CustomModules.getUtility()
                .intToBytes(getMacInputOffset(), 3);
    }

    private byte[] generateNfcCtrOffsetBytes() {
        // A counter offset is added only when counter reading and PICC data mirroring are both on.
        // Either flag alone gives null.
        return (isEnableReadNfcCounter() && isPICCDataMirroringEnable()) ? CustomModules.getUtility()
                .intToBytes(getNfcCtrOffset(), 3) : null;
    }

    private byte[] generateUIDOffsetBytes() {
        byte[] uidOffsetBytes = null;
        // The UID offset needs VCUID mirroring and PICC data mirroring together, the same pairing
        // the counter offset uses.
        if (isEnableVCUIDMirroring()) {
            uidOffsetBytes = isPICCDataMirroringEnable() ? uidOffsetBytes = CustomModules.getUtility()
                    .intToBytes(getUIDOffset(), 3) : null;
        }
        return uidOffsetBytes;

    }

    private byte[] generateSDMAccessRightsBitMap() {
        byte accessRightsByte0 = getEnableSDMFileReadWithKey();
        byte accessRightsByte1 = (byte) 0xF;

        // The file read key must be 0, 1, 2 or 15. Unlike the counter key and the file access
        // bytes, 0xE is rejected here.
        if ((accessRightsByte0 != 0) && (accessRightsByte0 != 1)
                && (accessRightsByte0 != 2) && (accessRightsByte0 != 15)) {
            Object[] message = new Object[1];
            // The offset is computed from a platform call on an empty string plus 127.
            decodeTableString(null, null, KeyEvent.keyCodeFromString("") + 127, "", message);
            throw new UsageException(((String) message[0]).intern());
        }

        byte counterReadAccess = getEnableSDMCounterReadWithKey();
        // The counter key may be 0, 1, 2, 0xE or 0xF. The default 0xE passes.
        if (counterReadAccess != 0 && counterReadAccess != 1 && counterReadAccess != 2 && counterReadAccess != 0xF && counterReadAccess != 0xE) {
            Object[] message = new Object[1];
            decodeXorString("", 15061 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), message);
            throw new UsageException(((String) message[0]).intern());
        }
        if (mEnablePICCDataMirroring) {
            // This nibble starts at 0xF and becomes 0xE only when PICC data mirroring is enabled.
            accessRightsByte1 = 0xE;
        }
        // meta read access in the high nibble, file read access in the low nibble
        accessRightsByte0 = (byte) (accessRightsByte1 << 4 | accessRightsByte0);
        // counter read access in the low nibble, high nibble fixed to 0xF
        accessRightsByte1 = (byte) (counterReadAccess | 0xf0);
        // The counter byte comes first. Example: file key 0x0, mirroring on and counter key 0xE
        // give {0xFE, 0xE0}. With mirroring off the second byte would be 0xF0.
        return new byte[]{accessRightsByte1,
                accessRightsByte0};
    }

    private byte generateSDMOptionsBitMap() {
        // Bit 0x01 is always set. Counter reading adds 0x40 and VCUID mirroring adds 0x80, so both
        // on gives 0xC1.
        byte optionsByte = 0x1;
        if (mEnableReadNfcCounter) {
            optionsByte = (byte) (optionsByte | 0x40);
        }
        if (isEnableVCUIDMirroring()) {
            optionsByte = (byte) (optionsByte | 0x80);
        }
        return optionsByte;
    }

    private byte[] generateAccessRightsBitMap() {
        // Masking after the shift keeps only the low nibble of each right. Example: readWrite 0x0
        // and change 0xF give 0x0F, and read 0xE and write 0x0 give 0xE0.
        byte accessRightsByte0 = (byte) ((getReadWriteAccess() << 4) & 0xf0);
        accessRightsByte0 = (byte) (accessRightsByte0 | (byte) (getChangeAccess() & 0x0f));
        byte accessRightsByte1 = (byte) ((getReadAccess() << 4) & 0xf0);
        accessRightsByte1 = (byte) (accessRightsByte1 | (byte) (getWriteAccess() & 0x0f));
        return new byte[]{accessRightsByte0,
                accessRightsByte1};
    }

    public final byte getMacOffset() {
        return mMacOffset;
    }

    /**
     * sets mac offset
     *
     * @param macOffset macoffset
     */
    public final void setMacOffset(byte macOffset) {
        // No range check. This is written only when the SDM file read key is not 0xF.
        this.mMacOffset = macOffset;
    }

    public final byte getMacInputOffset() {
        return mMacInputOffset;
    }

    /**
     * sets mac input offset
     *
     * @param macInputOffset macinputoffset
     */
    public final void setMacInputOffset(byte macInputOffset) {
        // Written right before the MAC offset, under the same file-read-key condition.
        this.mMacInputOffset = macInputOffset;
    }

    public final byte getNfcCtrOffset() {
        return mNfcCtrOffset;
    }

    /**
     * sets nfc counter offset
     *
     * @param nfcCtrOffset offset
     */
    public final void setNfcCtrOffset(byte nfcCtrOffset) {
        // Written only when counter reading and PICC data mirroring are both enabled.
        this.mNfcCtrOffset = nfcCtrOffset;
    }

    public final byte getUIDOffset() {
        return mUIDOffset;
    }

    /**
     * sets offset values for TagUID
     *
     * @param offset offset values
     */
    public final void setUIDOffset(byte offset) {
        // Written only when VCUID mirroring and PICC data mirroring are both enabled.
        this.mUIDOffset = offset;
    }

    public final byte getEnableSDMCounterReadWithKey() {
        return mEnableSDMCounterReadWithKey;
    }

    public final byte getEnableSDMFileReadWithKey() {
        return mEnableSDMFileReadWithKey;
    }

    public final boolean isPICCDataMirroringEnable() {
        return mEnablePICCDataMirroring;

    }

    public final boolean isEnableReadNfcCounter() {
        return mEnableReadNfcCounter;
    }

    public final boolean isEnableVCUIDMirroring() {
        return mEnableVCUIDMirroring;
    }

    public final byte getFileSize() {
        return fileSize;
    }

    public final void setFileSize(byte fileSize) {
        this.fileSize = fileSize;
    }

    public final INTag413DNA.FileType getFileType() {
        return mFileType;
    }

    public final void setFileType(INTag413DNA.FileType fileType) {
        this.mFileType = fileType;
    }

    /**
     * Field labels are decoded one at a time into the single reused label array. Each label is
     * appended before its field value, and a closing brace ends the string.
     */
    @Override
    public final String toString() {
        // every label is stored encoded; the computed numbers select and decode it
        StringBuilder builder = new StringBuilder();
        Object[] label = new Object[1];
        decodeTableString(null, null, 127 - View.getDefaultSize(0, 0), "", label);
        builder.append(((String) label[0]).intern()).append(mSDMEnable);
        decodeTableString(null, null, 126 - TextUtils.lastIndexOf("", '0'), "", label);
        builder.append(((String) label[0]).intern()).append(mReadAccess);
        decodeXorString("", 9496 - TextUtils.indexOf("", '0'), label);
        builder.append(((String) label[0]).intern()).append(mWriteAccess);
        decodeTableString(null, null, TextUtils.getTrimmedLength("") + 127, "", label);
        builder.append(((String) label[0]).intern()).append(mReadWriteAccess);
        decodeXorString("", (ViewConfiguration.getTouchSlop() >> 8) + 53819, label);
        builder.append(((String) label[0]).intern()).append(mChangeAccess);
        // PointF.length(0, 0) is 0, so the comparison on the next line gives 0 and the offset
        // stays 127.
        float length = PointF.length(0.0F, 0.0F);
        decodeTableString(null, null, 127 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1), "", label);
        builder.append(((String) label[0]).intern()).append(mCommunicationMode);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        decodeXorString("", 30048 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1), label);
        builder.append(((String) label[0]).intern()).append(mFileType);
        decodeXorString("", TextUtils.getOffsetBefore("", 0) + 57709, label);
        builder.append(((String) label[0]).intern()).append(mEnableVCUIDMirroring);
        decodeXorString("", (ViewConfiguration.getFadingEdgeLength() >> 16) + 8669, label);
        builder.append(((String) label[0]).intern()).append(mEnableReadNfcCounter);
        decodeTableString(null, null, ExpandableListView.getPackedPositionType(0L) + 127, "", label);
        builder.append(((String) label[0]).intern()).append(mEnablePICCDataMirroring);
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        decodeXorString("", 25524 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1), label);
        builder.append(((String) label[0]).intern()).append(mEnableSDMFileReadWithKey);
        decodeXorString("", 47317 - TextUtils.indexOf("", ""), label);
        builder.append(((String) label[0]).intern()).append(mEnableSDMCounterReadWithKey);
        float maxVolume = AudioTrack.getMaxVolume();
        decodeXorString("", 62484 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1), label);
        builder.append(((String) label[0]).intern()).append(mUIDOffset);
        decodeXorString("", 27238 - TextUtils.indexOf("", '0'), label);
        builder.append(((String) label[0]).intern()).append(mNfcCtrOffset);
        decodeTableString(null, null, TextUtils.indexOf("", "", 0, 0) + 127, "", label);
        builder.append(((String) label[0]).intern()).append(mMacInputOffset);
        decodeXorString("", (android.os.Process.myTid() >> 22) + 3527, label);
        builder.append(((String) label[0]).intern()).append(mMacOffset);
        decodeTableString(null, null, 127 - (ViewConfiguration.getEdgeSlop() >> 16), "", label);
        return builder.append(((String) label[0]).intern()).append(fileSize).append('}').toString();
    }

    // the encoded input is read back to front; each entry indexes the lookup table
    private static void decodeTableString(String charInput, int[] intInput, int offset, String byteInput, Object[] result) {
        try {
            // The byte input is encoded with the named charset. The char input is copied to an
            // array, and both may be null when their path is not taken.
            byte[] bytes = byteInput != null ? byteInput.getBytes("") : null;
            char[] chars = charInput != null ? charInput.toCharArray() : null;
            // The state object holds the loop counter and the length shared by whichever input
            // path runs.
            TableDecodeState state = new TableDecodeState();
            char[] table = charTable;
            // Each entry is XORed with the fixed long constant, and the cast to char keeps only
            // the low 16 bits.
            if (table != null) {
                int length = table.length;
                char[] decodedTable = new char[length];
                for (int i = 0; i < length; i++) {
                    decodedTable[i] = (char) (int) (table[i] ^ 0xd423615ab5dc70a2L);
                }
                table = decodedTable;
            }
            // The same constant XORed with tableKey, cut to int, is subtracted from every
            // looked-up entry on all three paths.
            int shift = (int) (0xd423615ab5dc70a2L ^ tableKey);
            if (decodeFromBytes) {
                state.length = bytes.length;
                char[] decoded = new char[state.length];
                state.index = 0;
                while (state.index < state.length) {
                    // Bytes are signed, so a byte above 0x7F adds a negative value. For example,
                    // byte -5 with offset 127 reads table[122], and the last input byte becomes
                    // the first output character.
                    decoded[state.index] = (char) (table[bytes[state.length - 1 - state.index] + offset] - shift);
                    state.index++;
                }
                result[0] = new String(decoded);
                return;
            }
            if (!decodeFromChars) {
                state.length = intInput.length;
                char[] decoded = new char[state.length];
                state.index = 0;
                while (state.index < state.length) {
                    // The int and char paths subtract the offset instead of adding it, so the same
                    // table index comes from input value plus offset.
                    decoded[state.index] = (char) (table[intInput[state.length - 1 - state.index] - offset] - shift);
                    state.index++;
                }
                result[0] = new String(decoded);
                return;
            }
            state.length = chars.length;
            char[] decoded = new char[state.length];
            state.index = 0;
            while (state.index < state.length) {
                decoded[state.index] = (char) (table[chars[state.length - 1 - state.index] - offset] - shift);
                state.index++;
            }
            result[0] = new String(decoded);
        } catch (Throwable thrown) {
            // Any failure, including checked ones, leaves the method unchecked and unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // each character is XOR-ed with its position times the key and the fixed key
    private static void decodeXorString(String encoded, int key, Object[] result) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        XorDecodeState state = new XorDecodeState();
        state.key = key;
        // The length comes from the encoded text, so the output always has exactly one character
        // per input character.
        int length = chars.length;
        long[] values = new long[length];
        state.index = 0;
        while (state.index < chars.length) {
            int index = state.index;
            // Each character is XORed with its position times the key. For example, index 2 with
            // key 10 XORs the character with 20, and index 0 is left unchanged at this step.
            long mixed = chars[state.index] ^ (long) state.index * state.key;
            // The two fixed longs cancel to a single constant mask that is applied the same way at
            // every position.
            values[index] = 0x5ade2d329c5ef74eL ^ xorKey ^ mixed;
            state.index++;
        }
        char[] decoded = new char[length];
        state.index = 0;
        while (state.index < chars.length) {
            // The cast to char keeps only the low 16 bits of each long value.
            decoded[state.index] = (char) (int) values[state.index];
            state.index++;
        }
        result[0] = new String(decoded);
    }

    /**
     * Erasure turns the cast to T into a no-op, so the original Throwable is thrown unwrapped,
     * even a checked one, without being declared. The RuntimeException return type only lets
     * callers write throw in front of it, because the method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
