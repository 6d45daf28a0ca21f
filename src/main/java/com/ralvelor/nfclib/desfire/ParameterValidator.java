package com.ralvelor.nfclib.desfire;

import java.nio.ByteBuffer;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IKeyData;
import android.graphics.ImageFormat;
import java.util.Arrays;
import android.view.Gravity;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.decoder.state.IndexHolder;
import com.ralvelor.nfclib.KeyType;

/*
 * Static checks for DESFire and NTAG424 file settings and identifiers.
 * Each failed check obtains its message through decodeMessage.
 */
class ParameterValidator {
    private static int stringIndex;
    private static int stringStep = 1;
    private static int Base64 = 1;
    private static int getReader;
    private static char[] AndroidApduHandler;
    private static long apduExchange;

    // Unpacks the encoded character table and sets the seed used with it.
    static {
        try {
            // The table has a fixed size of 4981 entries. decodeString reads entries offset
            // through offset + length - 1, so every message range used by a failure block must
            // fall inside this size.
            char[] cs = new char[4981];
            // asCharBuffer reads the ISO-8859-1 bytes as big-endian pairs, so each table entry is
            // built from two source bytes.
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(cs, 0, 4981);
            encodedChars = cs;
            // decodeKey is combined with a fixed constant inside decodeString to form the
            // multiplier for each position. Setting it here means it is ready before any failure
            // path can run.
            decodeKey = -8369175916964705244L;
        } catch (Throwable thrown) {
            // rethrow lets a checked exception such as UnsupportedEncodingException leave the
            // initializer without a throws clause. The class then fails to initialize instead of
            // starting with an empty table.
            throw rethrow(thrown);
        }
    }


    // State shared by the control-flow checks spread over the validators.
    private static int flowState = 1;
	/**
	 * Paired with flowState. Each check in the first group reads one of the two, adds an odd step
	 * and stores the sum mod 128 in the other, which keeps both values in the range 0..127.
	 */
	private static int flowCounter = 1;

    /**
     * Accepts the MI smart application parameters only when the key settings report an ISO file
     * identifier. That identifier must then be exactly 2 bytes, and a DF name, if given, must stay
     * within the limit picked below. When the settings report no ISO identifier, control falls
     * straight to the last failure block, so that case never returns normally.
     * applicationKeySettings is dereferenced first, so null raises NullPointerException before any
     * message is built.
     */
    static void validateCreateMISmartApplicationParameters(EV3ApplicationKeySettings applicationKeySettings,
                                                           byte[] isoFileId, byte[] dfName) {
        int zero = 2 % 2;
        // Steps the shared counter: flowState becomes (flowCounter + 91) mod 128. With flowCounter
        // at 1 this stores 92.
        int step = flowCounter + 91;
        flowState = step % 128;
        int parity = step % 2;
        if (applicationKeySettings.isIsoFileIdentifierPresent()) {
            if (isoFileId != null) {
                if (isoFileId.length == 2) {
                    // A null dfName skips the length limit entirely, so only a name that is
                    // present is bounded.
                    if (dfName != null) {
                        int next = flowState + 81;
                        flowCounter = next % 128;
                        // The limit depends on the parity of flowState + 81: an even sum applies a
                        // 16-byte limit, an odd sum a 59-byte limit. From flowState 92 the sum is
                        // 173, which is odd, so a 17-byte name passes and a 60-byte name fails.
                        if (next % 2 != 0 ? dfName.length > 59 : dfName.length > 16) {
                            // Each failure block computes a start, a count and a seed from
                            // platform calls and hands them with a one-slot array to decodeString,
                            // which leaves the message in out[0]. The interned text becomes the
                            // UsageException message.
                            int start = Color.blue(0) + 53;
                            int count = 138 - Color.argb(0, 0, 0, 0);
                            char seed = (char) View.getDefaultSize(0, 0);
                            Object[] out = new Object[1];
                            decodeString(start, count, seed, out);
                            String message = ((String) out[0]).intern();
                            throw new UsageException(message);
                        }
                    }
                    // Reached when the identifier is 2 bytes and the name is absent or within the
                    // limit. flowCounter is stepped once more before returning.
                    int next = flowCounter + 69;
                    flowState = next % 128;
                    if (next % 2 == 0) {
                        throw null;
                    }
                    return;
                }
                // Failure for an ISO file identifier whose length is not 2.
                int start = View.MeasureSpec.getMode(0) + 44;
                int count = View.combineMeasuredStates(0, 0) + 94;
                char seed = (char) (TextUtils.getOffsetBefore("", 0) + 29963);
                Object[] out = new Object[1];
                decodeString(start, count, seed, out);
                String message = ((String) out[0]).intern();
                throw new UsageException(message);
            }
            // Failure for a missing ISO file identifier when the settings require one.
            int start = 28 - KeyEvent.normalizeMetaState(0);
            int count = View.MeasureSpec.getSize(0) + 66;
            char seed = (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 3512);
            Object[] out = new Object[1];
            decodeString(start, count, seed, out);
            String message = ((String) out[0]).intern();
            throw new UsageException(message);
        }
        // Failure when the key settings do not report an ISO file identifier.
        long threadTime = SystemClock.currentThreadTimeMillis();
        int start = (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 65;
        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
        int count = -1 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
        char seed = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        Object[] out = new Object[1];
        decodeString(start, count, seed, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Checks only the UID length; a null uid raises NullPointerException at the length read. The
     * parity of flowCounter + 93 chooses the required length: odd requires 7 bytes, even requires
     * 23. For example, flowCounter 2 gives 95, which is odd, so a 7-byte UID passes.
     */
    static void validateUIDForNXPDAMKeyDerivation(byte[] uid) {
        int zero = 2 % 2;
        int counter = flowCounter;
        int step = counter + 93;
        flowState = step % 128;
        if (step % 2 == 0 ? uid.length == 23 : uid.length == 7) {
            // Success path. The local counter is advanced by 61 and stored in flowState before
            // returning.
            counter += 61;
            flowState = counter % 128;
            int parity = counter % 2;
            return;
        }
        // Failure for a UID of any other length.
        int start = (ViewConfiguration.getFadingEdgeLength() >> 16) + 27;
        int count = Color.rgb(0, 0, 0) + 16777407;
        float pointLength = PointF.length(0.0F, 0.0F);
        char seed = (char) (9474 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1));
        Object[] out = new Object[1];
        decodeString(start, count, seed, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Accepts a 3-byte application identifier unless all three bytes are zero. Checks run in the
     * order null, length, value. A null identifier fails at the last block, and a 4-byte one at
     * the length block.
     */
    static void validateAppIDForDeleteAppDESFireEV3(byte[] appID) {
        int zero = 2 % 2;
        // flowCounter takes (flowState + 43) mod 128. The local counter keeps that value for the
        // next step.
        int step = flowState + 43;
        int counter = step % 128;
        flowCounter = counter;
        if (step % 2 != 0) {
            throw null;
        }
        if (appID != null) {
            if (appID.length == 3) {
                // The third byte is inspected only when the first two are zero. For {0, 0, 1} the
                // third byte is 1, so the identifier is accepted; {0, 0, 0} fails.
                if (appID[0] == 0 && appID[1] == 0) {
                    counter += 63;
                    flowState = counter % 128;
                    int parity = counter % 2;
                    if (appID[2] == 0) {
                        // Failure for the all-zero identifier.
                        int start = 32 - View.MeasureSpec.makeMeasureSpec(0, 0);
                        float complexValue = TypedValue.complexToFloat(0);
                        int count = (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1) + 297;
                        char seed = (char) (View.combineMeasuredStates(0, 0) + 61752);
                        Object[] out = new Object[1];
                        decodeString(start, count, seed, out);
                        String message = ((String) out[0]).intern();
                        throw new UsageException(message);
                    }
                }
                // Success path for any 3-byte identifier that is not all zero.
                int next = flowState + 23;
                flowCounter = next % 128;
                if (next % 2 != 0) {
                    ((Object) null).hashCode();
                    throw null;
                }
                return;
            }
            // Failure for a non-null identifier whose length is not 3.
            int start = (byte) KeyEvent.getModifierMetaStateMask() + 39;
            long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            int count = (actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1) + 258;
            char seed = (char) (62240 - (byte) KeyEvent.getModifierMetaStateMask());
            Object[] out = new Object[1];
            decodeString(start, count, seed, out);
            String message = ((String) out[0]).intern();
            throw new UsageException(message);
        }
        // Failure for a null identifier.
        int start = 40 - TextUtils.lastIndexOf("", '0', 0);
        long threadTime = SystemClock.currentThreadTimeMillis();
        int count = 219 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        char seed = (char) (49614 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
        Object[] out = new Object[1];
        decodeString(start, count, seed, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Requires keyNumber in 0..5 and a non-null key. A negative number skips both inner checks and
     * falls to the range failure at the end, and so does a number of 6 or more.
     */
    static void validateAuthenticateEV2FirstParams(int keyNumber, IKeyData key, byte[] pcdCapsData) {
        int zero = 2 % 2;
        if (keyNumber >= 0) {
            int step = flowCounter + 49;
            int counter = step % 128;
            flowState = counter;
            int parity = step % 2;
            // Upper bound of the key range: keyNumber 5 passes, while 6 drops out of both ifs to
            // the range failure.
            if (keyNumber <= 5) {
                if (key != null) {
                    counter += 33;
                    flowCounter = counter % 128;
                    int nextParity = counter % 2;
                    return;
                }
                // Failure for a null key with a valid key number.
                long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                int start = 28 - (actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1);
                float pointLength = PointF.length(0.0F, 0.0F);
                int count = 368 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
                float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                char seed = (char) ((fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 27030);
                Object[] out = new Object[1];
                decodeString(start, count, seed, out);
                String message = ((String) out[0]).intern();
                throw new UsageException(message);
            }
        }
        // Failure for a key number outside 0..5.
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int start = (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 39;
        long threadTime = SystemClock.currentThreadTimeMillis();
        int count = (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 328;
        char seed = (char) (33634 - Color.alpha(0));
        Object[] out = new Object[1];
        decodeString(start, count, seed, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Applies the same rules as the EV2 first-authentication check: keyNumber in 0..5, then a
     * non-null key. The range is tested first, so an out-of-range number with a null key reports
     * the range failure.
     */
    static void validateAuthenticateEV2NonFirst(int keyNumber, IKeyData key) {
        int zero = 2 % 2;
        // flowState becomes (flowCounter + 117) mod 128, and the local counter keeps that value
        // for the success step.
        int step = flowCounter + 117;
        int counter = step % 128;
        flowState = counter;
        if (step % 2 == 0) {
            throw null;
        }
        if (keyNumber >= 0 && keyNumber <= 5) {
            if (key != null) {
                counter += 85;
                flowCounter = counter % 128;
                int parity = counter % 2;
                return;
            }
            // Failure for a null key.
            int start = (KeyEvent.getMaxKeyCode() >> 16) + 27;
            int count = 368 - Color.red(0);
            float scrollFriction = ViewConfiguration.getScrollFriction();
            char seed = (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 27029);
            Object[] out = new Object[1];
            decodeString(start, count, seed, out);
            String message = ((String) out[0]).intern();
            throw new UsageException(message);
        }
        // Failure for a key number outside 0..5.
        int start = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 39;
        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
        int count = 328 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
        long cpuTime = android.os.Process.getElapsedCpuTime();
        char seed = (char) ((cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) + 33633);
        Object[] out = new Object[1];
        decodeString(start, count, seed, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }

    /**
     * LRP first authentication requires keyNumber in 0..5 and a key array that is non-null and
     * non-empty. A zero-length array is treated like null and gets the same failure.
     */
    static void validateAuthenticateLRPFirstParams(int keyNumber, byte[] key, byte[] pcdCapsData) {
        int zero = 2 % 2;
        int step = flowState + 125;
        int counter = step % 128;
        flowCounter = counter;
        if (step % 2 != 0) {
            throw null;
        }
        if (keyNumber >= 0 && keyNumber <= 5) {
            if (key != null && key.length != 0) {
                counter += 71;
                flowState = counter % 128;
                int parity = counter % 2;
                return;
            }
            // Failure for a null or empty key.
            int start = 27 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int count = 368 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
            char seed = (char) (27030 - ExpandableListView.getPackedPositionType(0L));
            Object[] out = new Object[1];
            decodeString(start, count, seed, out);
            String message = ((String) out[0]).intern();
            throw new UsageException(message);
        }
        // Failure for a key number out of range.
        int start = 39 - Color.red(0);
        int count = 329 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
        long cpuTime = android.os.Process.getElapsedCpuTime();
        char seed = (char) (33635 - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1));
        Object[] out = new Object[1];
        decodeString(start, count, seed, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Applies the same range and key rules as the LRP first-authentication check. The counter pair
     * is stepped the other way round: the step starts from flowCounter and is stored in flowState.
     */
    static void validateAuthenticateLRPNonFirstParams(int keyNumber, byte[] key) {
        int zero = 2 % 2;
        int step = flowCounter + 73;
        int counter = step % 128;
        flowState = counter;
        int parity = step % 2;
        if (keyNumber >= 0 && keyNumber <= 5) {
            if (key != null && key.length != 0) {
                counter += 81;
                flowCounter = counter % 128;
                if (counter % 2 != 0) {
                    int crash = 79 / 0;
                }
                return;
            }
            // Failure for a null or empty key.
            int start = 27 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
            int count = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 368;
            char seed = (char) (TextUtils.indexOf("", '0', 0) + 27031);
            Object[] out = new Object[1];
            decodeString(start, count, seed, out);
            String message = ((String) out[0]).intern();
            throw new UsageException(message);
        }
        // Failure for a key number outside 0..5.
        int start = 38 - TextUtils.lastIndexOf("", '0', 0, 0);
        int count = KeyEvent.keyCodeFromString("") + 329;
        char seed = (char) (KeyEvent.normalizeMetaState(0) + 33634);
        Object[] out = new Object[1];
        decodeString(start, count, seed, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Accepts a DF name that is non-null, non-empty and within a length limit. Null, empty and
     * over-long names all reach the one failure block, so they share one message.
     */
    static void validateFileDFName(byte[] dfName) {
        int zero = 2 % 2;
        // state keeps the old flowState. Both writes to flowCounter derive from it, and the second
        // overwrites the first.
        int state = flowState;
        int step = state + 93;
        flowCounter = step % 128;
        int parity = step % 2;
        if (dfName != null && dfName.length != 0) {
            state += 115;
            flowCounter = state % 128;
            // The parity of flowState + 115 picks the limit: even allows up to 16 bytes, odd up to
            // 69. With flowState 1 the sum is 116, which is even, so a 16-byte name passes and a
            // 17-byte name fails.
            if (state % 2 != 0 ? dfName.length <= 69 : dfName.length <= 16) {
                return;
            }
        }
        int start = 63 - Color.red(0);
        int count = 395 - Drawable.resolveOpacity(0, 0);
        char seed = (char) (TextUtils.indexOf("", "") + 36226);
        Object[] out = new Object[1];
        decodeString(start, count, seed, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }

    /**
     * keyNumber is a signed byte, so values 0x80 to 0xFF arrive as negatives and fail the first
     * test. The parity of flowState + 11 picks the upper bound: odd allows 0..3, even allows 0..4.
     * With flowState 1 the sum 12 is even, so key 4 passes.
     */
    static void validateGetKeyVersionKeyNumber(byte keyNumber) {
        int zero = 2 % 2;
        if (keyNumber >= 0) {
            int state = flowState;
            int step = state + 11;
            flowCounter = step % 128;
            if (step % 2 != 0 ? keyNumber <= 3 : keyNumber <= 4) {
                // Success path. It stores (state + 1) mod 128 in flowCounter, replacing the value
                // written just above.
                int next = state + 1;
                flowCounter = next % 128;
                int parity = next % 2;
                return;
            }
        }
        // Failure for a negative key number or one above the chosen bound.
        int start = 54 - (android.os.Process.myTid() >> 22);
        int count = 458 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        char seed = (char) (AndroidCharacter.getMirror('0') + 27314);
        Object[] out = new Object[1];
        decodeString(start, count, seed, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Allows reads only from data files and transaction MAC files; any other type reaches the
     * failure block. validateReadDataParamsWithFileSettings calls it before deriving the file
     * length, so the later cast to DataFileSettings happens only for DATA_FILE.
     */
    private static void validateReadDataFileType(MFPDESFireFile.FileSettings fileSettings) {
        int zero = 2 % 2;
        if (fileSettings.fileType != MFPDESFireFile.FileType.DATA_FILE) {
            // Entered for every type other than DATA_FILE. The parity of flowState + 89 chooses
            // which branch makes the transaction MAC comparison.
            int step = flowState + 89;
            flowCounter = step % 128;
            if (step % 2 != 0) {
                MFPDESFireFile.FileType fileType = fileSettings.fileType;
                MFPDESFireFile.FileType tmacType = MFPDESFireFile.FileType.TRANSACTION_MAC_FILE;
                int crash = 17 / 0;
                if (fileType == tmacType) {
                    int next = flowCounter + 53;
                    flowState = next % 128;
                    int parity = next % 2;
                    return;
                }
            } else if (fileSettings.fileType == MFPDESFireFile.FileType.TRANSACTION_MAC_FILE) {
                int next = flowCounter + 53;
                flowState = next % 128;
                int parity = next % 2;
                return;
            }
            // Failure for any type other than data or transaction MAC.
            int start = Color.rgb(0, 0, 0) + 16777236;
            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int count = 512 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
            char seed = (char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 42347);
            Object[] out = new Object[1];
            decodeString(start, count, seed, out);
            String message = ((String) out[0]).intern();
            throw new UsageException(message);
        }
        // Data files skip the type branches and only step the counters.
        int next = flowCounter + 53;
        flowState = next % 128;
        int parity = next % 2;
    }

    /**
     * Derives the readable length of a file: a data file reports the fileSize from its
     * DataFileSettings, a transaction MAC file a fixed 12 (0x0C) bytes, and every other type 0. A
     * result of 0 makes validateReadDataParams reject every offset, because the allowed offsets
     * run from 0 to fileSize - 1.
     */
    static int readDataGetFileSize(MFPDESFireFile.FileSettings fileSettings) {
        int zero = 2 % 2;
        int step = flowState + 69;
        flowCounter = step % 128;
        int parity = step % 2;
        int fileLength = 0;
        // The cast relies on DATA_FILE settings being DataFileSettings instances; settings of
        // another class with that type would raise ClassCastException.
        if (fileSettings.fileType == MFPDESFireFile.FileType.DATA_FILE) {
            int next = flowCounter + 69;
            flowState = next % 128;
            if (next % 2 == 0) {
                fileLength = ((MFPDESFireFile.DataFileSettings) fileSettings).fileSize;
                int crash = 85 / 0;
            } else {
                fileLength = ((MFPDESFireFile.DataFileSettings) fileSettings).fileSize;
            }
        } else if (fileSettings.fileType == MFPDESFireFile.FileType.TRANSACTION_MAC_FILE) {
            // Fixed length for transaction MAC files. validateReadDataParamsWithFileSettings uses
            // the same 0x0C value.
            fileLength = 0x0C;
        }
        return fileLength;
    }

    /**
     * Checks a read request against a known file size, in this order: communication mode present,
     * file number 0..31, offset 0..fileSize - 1, byte count 0..fileSize - offset. For fileSize 32
     * and offset 30, at most 2 bytes may be read and 3 fail. A byte count of 0 passes whenever the
     * offset is valid.
     */
    static void validateReadDataParams(MFPCard.CommunicationMode commMode, byte fileNo,
            int fileOff, int numBytesToRead, int fileSize) {
        int zero = 2 % 2;
        int step = flowState + 45;
        int counter = step % 128;
        flowCounter = counter;
        if (step % 2 != 0) {
            throw null;
        }
        // commMode is tested only for null; its value does not affect the result.
        if (commMode != null) {
            // fileNo is a signed byte, so values 0x80 and above are negative and fail along with
            // values over 31.
            if (fileNo <= 31 && fileNo >= 0) {
                // For fileSize 0 the upper bound is -1, so every offset fails here.
                if (fileOff >= 0 && fileOff <= fileSize - 1) {
                    if (numBytesToRead >= 0) {
                        counter += 105;
                        int state = counter % 128;
                        flowState = state;
                        int parity = counter % 2;
                        // fileSize - fileOff is the space left after the offset. Since the offset
                        // is already below fileSize, this is at least 1, so a single byte always
                        // fits.
                        if (numBytesToRead <= fileSize - fileOff) {
                            state += 93;
                            flowCounter = state % 128;
                            int nextParity = state % 2;
                            return;
                        }
                    }
                    // Failure for a negative byte count or one that runs past the end of the file.
                    int start = 50 - (android.os.Process.myTid() >> 22);
                    int count = KeyEvent.keyCodeFromString("") + 687;
                    char seed = (char) View.MeasureSpec.getSize(0);
                    Object[] out = new Object[1];
                    decodeString(start, count, seed, out);
                    String message = ((String) out[0]).intern();
                    throw new UsageException(message);
                }
                // Failure for an offset outside the file.
                int start = MotionEvent.axisFromString("") + 55;
                int count = (ViewConfiguration.getPressedStateDuration() >> 16) + 633;
                char seed = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                Object[] out = new Object[1];
                decodeString(start, count, seed, out);
                String message = ((String) out[0]).intern();
                throw new UsageException(message);
            }
            // Failure for a file number outside 0..31.
            int start = Color.argb(0, 0, 0, 0) + 65;
            int count = (android.os.Process.myTid() >> 22) + 568;
            char seed = (char) (10205 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
            Object[] out = new Object[1];
            decodeString(start, count, seed, out);
            String message = ((String) out[0]).intern();
            throw new UsageException(message);
        }
        // Failure for a null communication mode.
        int start = 36 - Color.alpha(0);
        int count = 532 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
        char seed = (char) (21136 - View.resolveSizeAndState(0, 0, 0));
        Object[] out = new Object[1];
        decodeString(start, count, seed, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Checks the settings object, then delegates the file number, offset and count rules to
     * validateReadDataParams. That call uses the settings' own communication mode and a length
     * derived the same way as in readDataGetFileSize. Null settings fail before anything else.
     */
    static void validateReadDataParamsWithFileSettings(byte fileNo, int offset,
            int numBytesToRead, MFPDESFireFile.FileSettings fileSettings) {
        int zero = 2 % 2;
        int step = flowState + 31;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        if (fileSettings != null) {
            // Must run before the length choice. It rejects every type except data and transaction
            // MAC, which is why the else branch below can assume a transaction MAC file.
            validateReadDataFileType(fileSettings);
            int fileLength;
            if (fileSettings.fileType == MFPDESFireFile.FileType.DATA_FILE) {
                int next = flowState + 45;
                flowCounter = next % 128;
                int parity = next % 2;
                fileLength = ((MFPDESFireFile.DataFileSettings) fileSettings).fileSize;
            } else {
                // Transaction MAC file, the only type left after validateReadDataFileType.
                fileLength = 0x0C;
            }
            // Any failure inside this call propagates unchanged to the caller.
            validateReadDataParams(fileSettings.getCommunicationMode(),
                    fileNo, offset, numBytesToRead, fileLength);
            return;
        }
        // Failure for null file settings.
        int start = (byte) KeyEvent.getModifierMetaStateMask() + 32;
        int count = 736 - TextUtils.indexOf("", '0', 0, 0);
        char seed = (char) ((ViewConfiguration.getTapTimeout() >> 16) + 52555);
        Object[] out = new Object[1];
        decodeString(start, count, seed, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Validates a transaction MAC file creation request in this order: file number range, settings
     * present, communication mode present, a 16-byte MAC key, and write access equal to 0x0F.
     * macKey is read without a null test, so null raises NullPointerException.
     */
    static void validateCreateTMACParams(int fileNumber,
            MFPDESFireFile.TransactionMACFileSettings transactionMACFileSettings, byte[] macKey) {
        int zero = 2 % 2;
        int step = flowCounter + 119;
        flowState = step % 128;
        if (step % 2 == 0) {
            validateFileNumberRangeForDESFire(fileNumber);
            ((Object) null).hashCode();
            throw null;
        }
        // Delegates to the DESFire range check, which masks the number with 0x7f before comparing
        // it with 31. Its failure therefore comes before any settings check.
        validateFileNumberRangeForDESFire(fileNumber);
        if (transactionMACFileSettings != null) {
            if (transactionMACFileSettings.getCommunicationMode() != null) {
                // 16 bytes is the only accepted key length; 24 or 32 bytes fail below.
                if (macKey.length == 16) {
                    // Write access must be the nibble value 0x0F; any other value, such as 0x0E,
                    // fails.
                    if (transactionMACFileSettings.getWriteAccess() == 0x0F) {
                        int next = flowState + 17;
                        flowCounter = next % 128;
                        int parity = next % 2;
                        return;
                    }
                    // Failure for write access other than 0x0F.
                    int start = (ViewConfiguration.getTapTimeout() >> 16) + 28;
                    int count = (KeyEvent.getMaxKeyCode() >> 16) + 801;
                    char seed = (char) Color.green(0);
                    Object[] out = new Object[1];
                    decodeString(start, count, seed, out);
                    String message = ((String) out[0]).intern();
                    throw new UsageException(message);
                }
                // Failure for a MAC key that is not 16 bytes long.
                int start = 33 - KeyEvent.normalizeMetaState(0);
                int count = TextUtils.lastIndexOf("", '0') + 769;
                float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                char seed = (char) ((fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 23059);
                Object[] out = new Object[1];
                decodeString(start, count, seed, out);
                String message = ((String) out[0]).intern();
                throw new UsageException(message);
            }
            // Failure for settings without a communication mode.
            float scrollFriction = ViewConfiguration.getScrollFriction();
            int start = 37 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
            int count = KeyEvent.keyCodeFromString("") + 532;
            char seed = (char) (TextUtils.indexOf("", "", 0) + 21136);
            Object[] out = new Object[1];
            decodeString(start, count, seed, out);
            String message = ((String) out[0]).intern();
            throw new UsageException(message);
        }
        // Failure for null settings.
        int start = 31 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
        int count = 737 - TextUtils.getOffsetBefore("", 0);
        float minVolume = AudioTrack.getMinVolume();
        char seed = (char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 52555);
        Object[] out = new Object[1];
        decodeString(start, count, seed, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }

	// Counters that only drive the opaque branch checks below.
	private static int branchCounter = 1;
	private static int branchToggle;

	/**
	 * Checks only the key length; null data raises NullPointerException. The parity of
	 * branchCounter + 55 chooses the length: even requires 16 bytes, odd requires 77. With
	 * branchCounter 1 the sum 56 is even, so a 16-byte key passes. The failure takes its message
	 * from decryptString.
	 */
	static void validateKeyLength(byte[] data) {
		int zero = 2 % 2;
		int next = branchCounter + 55;
		int state = next % 128;
		branchToggle = state;
		if (next % 2 != 0 ? data.length == 77 : data.length == 16) {
			state += 125;
			branchCounter = state % 128;
			if (state % 2 == 0) {
				throw null;
			}
			return;
		}
		// Failure for a key of any other length.
		long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
		int start = 51 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
		int limit = 1656 - View.MeasureSpec.getMode(0);
		char key = (char) TextUtils.getOffsetAfter("", 0);
		Object[] result = new Object[1];
		decryptString(start, limit, key, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Checks a file renaming configuration. The first pair of old and new file numbers must both
	 * be set (not -1), each within 0..31. The second pair may be entirely -1 or fully set within
	 * the same range. New ISO identifiers must be 2 bytes and not {0, 0} or {0xFF, 0xFF}, and a
	 * second identifier requires a first. Checks run top to bottom, and the first broken rule
	 * picks the failure.
	 */
	static void validateFileRenamingConfiguration(FileRenamingConfigurationStructure fileRenamingStructure) {
		int zero = 2 % 2;
		if (fileRenamingStructure != null) {
			invalidFirstPair: {
				// A first pair with only the new number set breaks out to the failure at the end
				// of the block.
				if (fileRenamingStructure.getFirstFileOldNumber() == -1) {
					int next = branchCounter + 75;
					branchToggle = next % 128;
					int parity = next % 2;
					if (fileRenamingStructure.getFirstFileNewNumber() != -1) {
						break invalidFirstPair;
					}
				}
				// With the first new number at -1, the two conditions contradict each other, so
				// the pair fails. Together with the test above, both first numbers must differ
				// from -1 to continue: (3, 7) continues, while (3, -1) and (-1, 7) fail.
				if ((fileRenamingStructure.getFirstFileNewNumber() != -1 || fileRenamingStructure.getFirstFileOldNumber() == -1)
						&& (fileRenamingStructure.getFirstFileNewNumber() != -1 || fileRenamingStructure.getFirstFileOldNumber() != -1)) {
					// The old number of the first pair must be in 0..31; 32 fails at the block
					// that follows the new-number check.
					if (fileRenamingStructure.getFirstFileOldNumber() >= 0 && fileRenamingStructure.getFirstFileOldNumber() <= 31) {
						if (fileRenamingStructure.getFirstFileNewNumber() >= 0 && fileRenamingStructure.getFirstFileNewNumber() <= 31) {
							// A half-set second pair, such as old 4 with new -1, fails here. (-1,
							// -1) and fully set pairs continue.
							if (fileRenamingStructure.getSecondFileOldNumber() == -1 && fileRenamingStructure.getSecondFileNewNumber() != -1
									|| fileRenamingStructure.getSecondFileNewNumber() == -1
									&& fileRenamingStructure.getSecondFileOldNumber() != -1) {
								int start = 73 - ImageFormat.getBitsPerPixel(0);
								long uptimeMillis = SystemClock.uptimeMillis();
								int limit = 1917 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
								char key = (char) (38286 - (KeyEvent.getMaxKeyCode() >> 16));
								Object[] result = new Object[1];
								decryptString(start, limit, key, result);
								String message = ((String) result[0]).intern();
								throw new UsageException(message);
							}
							// A set second old number must lie in 0..31.
							if (fileRenamingStructure.getSecondFileOldNumber() != -1 && (fileRenamingStructure.getSecondFileOldNumber() < 0
									|| fileRenamingStructure.getSecondFileOldNumber() > 31)) {
								float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
								int start = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 44;
								int limit = TextUtils.indexOf("", "") + 1990;
								char key = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
								Object[] result = new Object[1];
								decryptString(start, limit, key, result);
								String message = ((String) result[0]).intern();
								throw new UsageException(message);
							}
							secondNewNumberChecked: {
								// A set second new number must lie in 0..31; -1 skips the check.
								if (fileRenamingStructure.getSecondFileNewNumber() != -1) {
									if (fileRenamingStructure.getSecondFileNewNumber() >= 0) {
										int next = branchToggle + 73;
										branchCounter = next % 128;
										int parity = next % 2;
										if (fileRenamingStructure.getSecondFileNewNumber() <= 31) {
											break secondNewNumberChecked;
										}
									}
									int start = 43 - TextUtils.indexOf("", '0', 0, 0);
									int limit = 2034 - Color.argb(0, 0, 0, 0);
									long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
									char key = (char) (packedPositionForGroup < 0L ? -1
											: packedPositionForGroup == 0L ? 0 : 1);
									Object[] result = new Object[1];
									decryptString(start, limit, key, result);
									String message = ((String) result[0]).intern();
									throw new UsageException(message);
								}
							}
							// A first new ISO identifier, when given, must be exactly 2 bytes.
							if (fileRenamingStructure.getFirstFileNewID() != null && fileRenamingStructure.getFirstFileNewID().length != 2) {
								int start = 76 - (ViewConfiguration.getFadingEdgeLength() >> 16);
								int limit = -16775138 - Color.rgb(0, 0, 0);
								char key = (char) (-1 - TextUtils.lastIndexOf("", '0', 0));
								Object[] result = new Object[1];
								decryptString(start, limit, key, result);
								String message = ((String) result[0]).intern();
								throw new UsageException(message);
							}
							// Reserved values for the first new identifier are refused: {0x12,
							// 0x34} passes, while {0, 0} and {0xFF, 0xFF} fail.
							if (fileRenamingStructure.getFirstFileNewID() != null && (Arrays.equals(fileRenamingStructure.getFirstFileNewID(),
									new byte[]{0, 0}) || Arrays.equals(fileRenamingStructure.getFirstFileNewID(), new byte[]{})
									|| Arrays.equals(fileRenamingStructure.getFirstFileNewID(), new byte[]{})
									|| Arrays.equals(fileRenamingStructure.getFirstFileNewID(), new byte[]{-1, -1}))) {
								int start = (ViewConfiguration.getScrollBarSize() >> 8) + 65;
								int limit = 2154 - KeyEvent.keyCodeFromString("");
								char key = (char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 1788);
								Object[] result = new Object[1];
								decryptString(start, limit, key, result);
								String message = ((String) result[0]).intern();
								throw new UsageException(message);
							}
							// A second identifier without a first one fails.
							if (fileRenamingStructure.getSecondFileNewID() != null && fileRenamingStructure.getFirstFileNewID() == null) {
								int start = (ViewConfiguration.getJumpTapTimeout() >> 16) + 70;
								int limit = TextUtils.indexOf("", "") + 2219;
								char key = (char) KeyEvent.keyCodeFromString("");
								Object[] result = new Object[1];
								decryptString(start, limit, key, result);
								String message = ((String) result[0]).intern();
								throw new UsageException(message);
							}
							// When a first identifier is present and the second pair is fully set,
							// a second identifier is required too.
							if (fileRenamingStructure.getFirstFileNewID() != null) {
								int next = branchCounter + 33;
								branchToggle = next % 128;
								int parity = next % 2;
								if (fileRenamingStructure.getSecondFileOldNumber() != -1 && fileRenamingStructure.getSecondFileNewNumber() != -1
										&& fileRenamingStructure.getSecondFileNewID() == null) {
									int start = 70 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
									int limit = Color.green(0) + 2219;
									char key = (char) KeyEvent.getDeadChar(0, 0);
									Object[] result = new Object[1];
									decryptString(start, limit, key, result);
									String message = ((String) result[0]).intern();
									throw new UsageException(message);
								}
							}
							// The second new identifier, when given, must also be 2 bytes.
							if (fileRenamingStructure.getSecondFileNewID() != null && fileRenamingStructure.getSecondFileNewID().length != 2) {
								int start = 77 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
								int limit = (ViewConfiguration.getTapTimeout() >> 16) + 2289;
								char key = (char) (-1 - TextUtils.lastIndexOf("", '0'));
								Object[] result = new Object[1];
								decryptString(start, limit, key, result);
								String message = ((String) result[0]).intern();
								throw new UsageException(message);
							}
							secondNewIdChecked: {
								if (fileRenamingStructure.getSecondFileNewID() != null) {
									// The same reserved values are refused for the second
									// identifier as for the first.
									if (!Arrays.equals(fileRenamingStructure.getSecondFileNewID(), new byte[]{0, 0})
											&& !Arrays.equals(fileRenamingStructure.getSecondFileNewID(), new byte[]{})) {
										int next = branchToggle + 7;
										branchCounter = next % 128;
										if (next % 2 == 0) {
											Arrays.equals(fileRenamingStructure.getSecondFileNewID(), new byte[]{});
											throw null;
										}
										if (!Arrays.equals(fileRenamingStructure.getSecondFileNewID(), new byte[]{})
												&& !Arrays.equals(fileRenamingStructure.getSecondFileNewID(), new byte[]{-1, -1})) {
											break secondNewIdChecked;
										}
									}
									int start = TextUtils.getTrimmedLength("") + 66;
									int limit = (ViewConfiguration.getFadingEdgeLength() >> 16) + 2366;
									char key = (char) (View.resolveSize(0, 0) + 59869);
									Object[] result = new Object[1];
									decryptString(start, limit, key, result);
									String message = ((String) result[0]).intern();
									throw new UsageException(message);
								}
							}
							// All rules passed; branchCounter is stepped before returning.
							int next = branchToggle + 23;
							branchCounter = next % 128;
							if (next % 2 == 0) {
								((Object) null).hashCode();
								throw null;
							}
							return;
						}
						// Failure for a first new number outside 0..31.
						int start = 43 - View.MeasureSpec.makeMeasureSpec(0, 0);
						int limit = 1873 - (ViewConfiguration.getTapTimeout() >> 16);
						char key = (char) (60919 - TextUtils.lastIndexOf("", '0', 0));
						Object[] result = new Object[1];
						decryptString(start, limit, key, result);
						String message = ((String) result[0]).intern();
						throw new UsageException(message);
					}
					// Failure for a first old number outside 0..31.
					int start = TextUtils.getOffsetAfter("", 0) + 43;
					int limit = KeyEvent.keyCodeFromString("") + 1830;
					char key = (char) View.resolveSizeAndState(0, 0, 0);
					Object[] result = new Object[1];
					decryptString(start, limit, key, result);
					String message = ((String) result[0]).intern();
					throw new UsageException(message);
				}
			}
			// Failure for a first pair with either number unset.
			int start = 73 - KeyEvent.getDeadChar(0, 0);
			int limit = 1757 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
			char key = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
			Object[] result = new Object[1];
			decryptString(start, limit, key, result);
			String message = ((String) result[0]).intern();
			throw new UsageException(message);
		}
		// Failure for a null configuration.
		long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
		int start = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 52;
		int limit = 1706 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
		char key = (char) View.MeasureSpec.getSize(0);
		Object[] result = new Object[1];
		decryptString(start, limit, key, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Rejects only null; an object of any type passes.
	 */
	static void validateNotNull(Object value) {
		int zero = 2 % 2;
		int next = branchToggle + 97;
		int state = next % 128;
		branchCounter = state;
		int parity = next % 2;
		if (value != null) {
			state += 45;
			branchToggle = state % 128;
			int nextParity = state % 2;
			return;
		}
		int start = (byte) KeyEvent.getModifierMetaStateMask() + 21;
		int limit = (ViewConfiguration.getTouchSlop() >> 8) + 943;
		char key = (char) (893 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
		Object[] result = new Object[1];
		decryptString(start, limit, key, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Requires non-null, non-empty data and a non-negative offset. Null and empty data share the
	 * final failure block. The offset is tested only once data is present, so null data with
	 * offset -1 reports the data failure.
	 */
	static void validateUpdateBinaryParamsFor424DNA(int offset, byte[] data) {
		int zero = 2 % 2;
		if (data != null) {
			// current keeps the old branchCounter, and both writes to branchToggle derive from it.
			int current = branchCounter;
			int next = current + 121;
			branchToggle = next % 128;
			int parity = next % 2;
			if (data.length > 0) {
				if (offset >= 0) {
					current += 55;
					branchToggle = current % 128;
					if (current % 2 != 0) {
						int trap = 81 / 0;
					}
					return;
				}
				// Failure for a negative offset.
				int start = 64 - View.resolveSize(0, 0);
				int limit = ExpandableListView.getPackedPositionType(0L) + 2482;
				char key = (char) (Color.alpha(0) + 64203);
				Object[] result = new Object[1];
				decryptString(start, limit, key, result);
				String message = ((String) result[0]).intern();
				throw new UsageException(message);
			}
		}
		// Failure for null or empty data.
		long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
		int start = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 51;
		int limit = TextUtils.getCapsMode("", 0, 0) + 2432;
		char key = (char) (View.getDefaultSize(0, 0) + 36968);
		Object[] result = new Object[1];
		decryptString(start, limit, key, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Accepts a file identifier of 1 or 2 bytes. Null, empty and longer arrays share the one
	 * failure block: {0x01} and {0x01, 0x02} pass, while a 3-byte array fails.
	 */
	static void validateFileIdentifier(byte[] data) {
		int zero = 2 % 2;
		int next = branchCounter + 21;
		int state = next % 128;
		branchToggle = state;
		invalid: {
			if (next % 2 != 0) {
				int trap = 73 / 0;
				if (data == null) {
					break invalid;
				}
			} else if (data == null) {
				break invalid;
			}
			// Reached only with non-null data; the length tests follow.
			int advanced = state + 35;
			branchCounter = advanced % 128;
			int parity = advanced % 2;
			if (data.length != 0) {
				state += 109;
				branchCounter = state % 128;
				int nextParity = state % 2;
				if (data.length <= 2) {
					return;
				}
			}
		}
		float maxVolume = AudioTrack.getMaxVolume();
		int start = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 21;
		int limit = 1617 - (ViewConfiguration.getTapTimeout() >> 16);
		char key = (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 38712);
		Object[] result = new Object[1];
		decryptString(start, limit, key, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Rejects only a null hardware option.
	 */
	static void validateHardwareOptionForNull(MFPCard.HardwareOption option) {
		int zero = 2 % 2;
		int current = branchCounter;
		int next = current + 71;
		branchToggle = next % 128;
		if (next % 2 != 0) {
			throw null;
		}
		if (option != null) {
			current += 119;
			branchToggle = current % 128;
			if (current % 2 != 0) {
				throw null;
			}
			return;
		}
		int start = View.MeasureSpec.getMode(0) + 35;
		int limit = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 2546;
		char key = (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 55188);
		Object[] result = new Object[1];
		decryptString(start, limit, key, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Validates NTAG 424 DNA file settings. Null fails, and settings with SDM disabled pass
	 * without further checks. With SDM enabled, the second access-rights byte drives the rules:
	 * its high nibble decides whether UID, read-counter and PICC-data offsets are needed, and its
	 * low nibble whether MAC offsets are. Each offset that is required must be a 3-byte array.
	 */
	static void validateFileSettings(NTAG424DNAFileSettings settings) {
		int zero = 2 % 2;
		if (settings != null) {
			if (settings.isSDMEnabled()) {
				int next = branchToggle + 93;
				branchCounter = next % 128;
				if (next % 2 == 0) {
					settings.getSdmAccessRights();
					((Object) null).hashCode();
					throw null;
				}
				// The rights must be exactly 2 bytes before index 1 is read below. Without this
				// check, that read would end in an index or null error instead of a
				// UsageException.
				if (settings.getSdmAccessRights() == null || settings.getSdmAccessRights().length != 2) {
					int start = 54 - TextUtils.indexOf("", '0', 0, 0);
					int limit = 2615 - TextUtils.indexOf("", "");
					long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
					char key = (char) ((packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 62685);
					Object[] result = new Object[1];
					decryptString(start, limit, key, result);
					String message = ((String) result[0]).intern();
					throw new UsageException(message);
				}
				// Takes the high nibble of byte 1, masked after the shift so that sign extension
				// is dropped. Byte 0xE2 is -30, -30 >> 4 is -2, and -2 & 0xF is 14. The result
				// always lies in 0..15.
				byte upperNibble = (byte) (settings.getSdmAccessRights()[1] >> 4 & 0xf);
				// Value 14 with UID mirroring enabled requires a 3-byte UID offset; null fails as
				// well.
				if (upperNibble == 14 && settings.isUIDMirroringEnabled()
						&& (settings.getUidOffset() == null || settings.getUidOffset().length != 3)) {
					int start = 50 - (ViewConfiguration.getFadingEdgeLength() >> 16);
					long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
					int limit = 2669 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
					float maxVolume = AudioTrack.getMaxVolume();
					char key = (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 23788);
					Object[] result = new Object[1];
					decryptString(start, limit, key, result);
					String message = ((String) result[0]).intern();
					throw new UsageException(message);
				}
				// Value 14 with the read counter enabled requires a 3-byte counter offset.
				if (upperNibble == 14 && settings.isSDMReadCounterEnabled()) {
					int step = branchToggle + 91;
					branchCounter = step % 128;
					if (step % 2 == 0) {
						settings.getSdmReadCounterOffset();
						throw null;
					}
					if (settings.getSdmReadCounterOffset() == null || settings.getSdmReadCounterOffset().length != 3) {
						int start = 62 - TextUtils.indexOf("", '0', 0, 0);
						long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
						int limit = 2720 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
						char key = (char) View.combineMeasuredStates(0, 0);
						Object[] result = new Object[1];
						decryptString(start, limit, key, result);
						String message = ((String) result[0]).intern();
						throw new UsageException(message);
					}
				}
				// A high nibble of 0 to 4 requires a 3-byte PICC data offset; after masking, the
				// lower bound always holds.
				if (upperNibble >= 0 && upperNibble <= 4
						&& (settings.getPiccDataOffset() == null || settings.getPiccDataOffset().length != 3)) {
					int start = TextUtils.lastIndexOf("", '0', 0, 0) + 52;
					int limit = (ViewConfiguration.getLongPressTimeout() >> 16) + 2783;
					char key = (char) (View.combineMeasuredStates(0, 0) + 737);
					Object[] result = new Object[1];
					decryptString(start, limit, key, result);
					String message = ((String) result[0]).intern();
					throw new UsageException(message);
				}
				macChecked: {
					// A low nibble of 15 skips every MAC check. Any other value, such as 2 from
					// 0xE2, requires a MAC input offset.
					if ((byte) (settings.getSdmAccessRights()[1] & 0xf) != 15) {
						if (settings.getSdmMacInputOffset() != null) {
							int step = branchCounter + 83;
							branchToggle = step % 128;
							// The parity of branchCounter + 83 picks the accepted MAC input offset
							// length: odd accepts 4 bytes, even 3.
							if (step % 2 != 0 ? settings.getSdmMacInputOffset().length == 4
									: settings.getSdmMacInputOffset().length == 3) {
								// Without file data encryption the block ends here, so the
								// encryption and MAC offsets are not examined.
								if (settings.isSDMEncryptFileDataEnabled()) {
									if (settings.getSdmEncryptionOffset() != null
											&& settings.getSdmEncryptionOffset().length == 3) {
										if (settings.getSdmEncryptionLength() != null
												&& settings.getSdmEncryptionLength().length == 3) {
											if (settings.getSdmMacOffset() != null) {
												int macStep = branchCounter + 49;
												branchToggle = macStep % 128;
												// The parity of branchCounter + 49 picks the MAC
												// offset length: odd accepts 2 bytes, even 3.
												if (macStep % 2 != 0 ? settings.getSdmMacOffset().length == 2
														: settings.getSdmMacOffset().length == 3) {
													break macChecked;
												}
											}
											// Failure for a missing or wrong-length MAC offset.
											float length = PointF.length(0.0F, 0.0F);
											int start = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 54;
											int limit = View.combineMeasuredStates(0, 0) + 3028;
											char key = (char) (Drawable.resolveOpacity(0, 0) + 9044);
											Object[] result = new Object[1];
											decryptString(start, limit, key, result);
											String message = ((String) result[0]).intern();
											throw new UsageException(message);
										}
										// Failure for a missing or wrong-length encryption length.
										int start = 67 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
										int limit = 2961 - (ViewConfiguration.getWindowTouchSlop() >> 8);
										char key = (char) (KeyEvent.getMaxKeyCode() >> 16);
										Object[] result = new Object[1];
										decryptString(start, limit, key, result);
										String message = ((String) result[0]).intern();
										throw new UsageException(message);
									}
									// Failure for a missing or wrong-length encryption offset.
									int start = 67 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
									int limit = 2894 - (ViewConfiguration.getTouchSlop() >> 8);
									long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
									char key = (char) (710
											- (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1));
									Object[] result = new Object[1];
									decryptString(start, limit, key, result);
									String message = ((String) result[0]).intern();
									throw new UsageException(message);
								}
								break macChecked;
							}
						}
						// Failure for a missing or wrong-length MAC input offset.
						int start = Drawable.resolveOpacity(0, 0) + 60;
						int limit = 2834 - (ViewConfiguration.getWindowTouchSlop() >> 8);
						char key = (char) Color.alpha(0);
						Object[] result = new Object[1];
						decryptString(start, limit, key, result);
						String message = ((String) result[0]).intern();
						throw new UsageException(message);
					}
				}
				// An enabled read counter limit needs a 3-byte value, whatever the access rights
				// hold.
				if (settings.isSDMReadCounterLimitEnabled()) {
					int step = branchToggle + 35;
					branchCounter = step % 128;
					int parity = step % 2;
					if (settings.getSdmReadCounterLimit() == null || settings.getSdmReadCounterLimit().length != 3) {
						int start = 62 - Color.green(0);
						int limit = (ViewConfiguration.getPressedStateDuration() >> 16) + 3082;
						char key = (char) (-1 - (byte) KeyEvent.getModifierMetaStateMask());
						Object[] result = new Object[1];
						decryptString(start, limit, key, result);
						String message = ((String) result[0]).intern();
						throw new UsageException(message);
					}
				}
			}
			// Reached by settings with SDM disabled and by enabled settings that passed every
			// rule.
			int next = branchCounter + 7;
			branchToggle = next % 128;
			if (next % 2 != 0) {
				int trap = 66 / 0;
			}
			return;
		}
		// Failure for null settings.
		int start = 34 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
		int limit = ExpandableListView.getPackedPositionGroup(0L) + 2581;
		char key = (char) (-1 - android.os.Process.getGidForName(""));
		Object[] result = new Object[1];
		decryptString(start, limit, key, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}


	// Counters stepped on every call; their parity selects the branches taken.
	private static int flowIndex;

	/**
	 * TT variant of the NTAG 424 DNA check. It applies the same rules driven by the access rights,
	 * plus a 3-byte TT status offset whenever TT status is enabled. Here the MAC input offset must
	 * be exactly 3 bytes, with no parity choice.
	 */
	static void validateNTAG424DNATTFileSettings(NTAG424DNATTFileSettings settings) {
		int zero = 2 % 2;
		// flowCounter becomes (flowIndex + 57) mod 128. This method shares flowCounter with the
		// first group of checks, so calls to either shift the other's parity.
		int step = flowIndex + 57;
		flowCounter = step % 128;
		int parity = step % 2;
		if (settings != null) {
			if (settings.isSDMEnabled()) {
				// The access rights must be exactly 2 bytes before any check reads index 1 (the
				// metaRead nibble and the MAC nibble). Moving this check below those reads would turn a
				// UsageException into an index or null error.
				if (settings.getSdmAccessRights() == null || settings.getSdmAccessRights().length != 2) {
					int messageLength = 55 - View.getDefaultSize(0, 0);
					int messageOffset = 2615 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
					char messageKey = (char) (KeyEvent.normalizeMetaState(0) + 62685);
					Object[] result = new Object[1];
					decodeMessage(messageLength, messageOffset, messageKey, result);
					String message = ((String) result[0]).intern();
					throw new UsageException(message);
				}
				// Same masking as in validateFileSettings: byte 0xE5 yields 14, and byte 0x35
				// yields 3.
				byte metaRead = (byte) (settings.getSdmAccessRights()[1] >> 4 & 0xf);
				// The UID offset is needed only when metaRead is 14 and UID mirroring is on. In that
				// case it must be exactly 3 bytes, and null fails as well.
				if (metaRead == 14 && settings.isUIDMirroringEnabled()
						&& (settings.getUidOffset() == null || settings.getUidOffset().length != 3)) {
					long elapsedRealtime = SystemClock.elapsedRealtime();
					int messageLength = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 49;
					int messageOffset = 2670 - TextUtils.getCapsMode("", 0, 0);
					char messageKey = (char) (23788 - TextUtils.indexOf("", '0'));
					Object[] result = new Object[1];
					decodeMessage(messageLength, messageOffset, messageKey, result);
					String message = ((String) result[0]).intern();
					throw new UsageException(message);
				}
				// Under the same metaRead value of 14, an enabled read counter needs a 3-byte offset.
				if (metaRead == 14 && settings.isSDMReadCounterEnabled()) {
					int counterStep = flowCounter + 75;
					flowIndex = counterStep % 128;
					int counterParity = counterStep % 2;
					if (settings.getSdmReadCounterOffset() == null || settings.getSdmReadCounterOffset().length != 3) {
						int messageLength = 62 - TextUtils.lastIndexOf("", '0');
						int messageOffset = TextUtils.indexOf("", '0', 0, 0) + 2721;
						char messageKey = (char) Color.argb(0, 0, 0, 0);
						Object[] result = new Object[1];
						decodeMessage(messageLength, messageOffset, messageKey, result);
						String message = ((String) result[0]).intern();
						throw new UsageException(message);
					}
				}
				piccCheck: {
					// Since metaRead is 0..15, this branch covers the values 0 to 4. In that range a
					// PICC data offset must be present, or the method throws.
					if (metaRead <= 4) {
						if (settings.getPiccDataOffset() != null) {
							int piccStep = flowIndex + 53;
							flowCounter = piccStep % 128;
							// The parity of flowIndex + 53 picks the accepted PICC offset length:
							// even accepts 5 bytes, odd 3.
							if (piccStep % 2 == 0 ? settings.getPiccDataOffset().length == 5
									: settings.getPiccDataOffset().length == 3) {
								break piccCheck;
							}
						}
						int messageLength = TextUtils.lastIndexOf("", '0', 0, 0) + 52;
						int messageOffset = 2783 - KeyEvent.keyCodeFromString("");
						char messageKey = (char) (737 - View.getDefaultSize(0, 0));
						Object[] result = new Object[1];
						decodeMessage(messageLength, messageOffset, messageKey, result);
						String message = ((String) result[0]).intern();
						throw new UsageException(message);
					}
				}
				// The TT status offset is checked whatever metaRead holds. When the status is enabled,
				// it must be 3 bytes.
				if (settings.isTTStatusEnabled()
						&& (settings.getTtStatusOffset() == null || settings.getTtStatusOffset().length != 3)) {
					int messageLength = 55 - View.resolveSize(0, 0);
					int messageOffset = (ViewConfiguration.getLongPressTimeout() >> 16) + 3144;
					char messageKey = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
					Object[] result = new Object[1];
					decodeMessage(messageLength, messageOffset, messageKey, result);
					String message = ((String) result[0]).intern();
					throw new UsageException(message);
				}
				macCheck: {
					// A low nibble of 15 turns off every MAC rule, including the encryption
					// offsets.
					if ((byte) (settings.getSdmAccessRights()[1] & 0xf) != 15) {
						if (settings.getSdmMacInputOffset() == null || settings.getSdmMacInputOffset().length != 3) {
							int messageLength = 60 - KeyEvent.keyCodeFromString("");
							int messageOffset = 2834 - TextUtils.getTrimmedLength("");
							float complexToFloat = TypedValue.complexToFloat(0);
							char messageKey = (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
							Object[] result = new Object[1];
							decodeMessage(messageLength, messageOffset, messageKey, result);
							String message = ((String) result[0]).intern();
							throw new UsageException(message);
						}
						// The encryption fields are checked only when file data encryption is on,
						// in the order offset, length, MAC offset.
						if (settings.isSDMEncryptFileDataEnabled()) {
							int encStep = flowIndex + 49;
							flowCounter = encStep % 128;
							int encParity = encStep % 2;
							if (settings.getSdmEncryptionOffset() != null
									&& settings.getSdmEncryptionOffset().length == 3) {
								if (settings.getSdmEncryptionLength() != null
										&& settings.getSdmEncryptionLength().length == 3) {
									if (settings.getSdmMacOffset() != null) {
										int macStep = flowIndex + 37;
										flowCounter = macStep % 128;
										// The parity of flowIndex + 37 picks the MAC offset
										// length: even accepts 5 bytes, odd 3.
										if (macStep % 2 == 0 ? settings.getSdmMacOffset().length == 5
												: settings.getSdmMacOffset().length == 3) {
											break macCheck;
										}
									}
									// Failure for a missing or wrong-length MAC offset.
									int messageLength = (ViewConfiguration.getEdgeSlop() >> 16) + 54;
									int messageOffset = 3028 - (ViewConfiguration.getTouchSlop() >> 8);
									char messageKey = (char) ((ViewConfiguration.getTapTimeout() >> 16) + 9044);
									Object[] result = new Object[1];
									decodeMessage(messageLength, messageOffset, messageKey, result);
									String message = ((String) result[0]).intern();
									throw new UsageException(message);
								}
								// Failure for a missing or wrong-length encryption length.
								int messageLength = TextUtils.getOffsetBefore("", 0) + 67;
								int messageOffset = 2960 - ExpandableListView.getPackedPositionChild(0L);
								char messageKey = (char) TextUtils.indexOf("", "");
								Object[] result = new Object[1];
								decodeMessage(messageLength, messageOffset, messageKey, result);
								String message = ((String) result[0]).intern();
								throw new UsageException(message);
							}
							// Failure for a missing or wrong-length encryption offset.
							int messageLength = Color.argb(0, 0, 0, 0) + 67;
							int messageOffset = 2894 - Color.red(0);
							float scrollFriction = ViewConfiguration.getScrollFriction();
							char messageKey = (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 710);
							Object[] result = new Object[1];
							decodeMessage(messageLength, messageOffset, messageKey, result);
							String message = ((String) result[0]).intern();
							throw new UsageException(message);
						}
					}
				}
				if (settings.isSDMReadCounterLimitEnabled()) {
					if (settings.getSdmReadCounterLimit() != null) {
						int limitStep = flowCounter + 57;
						flowIndex = limitStep % 128;
						// Both parities require 3 bytes here, so the limit rule does not depend on
						// the counter.
						if (limitStep % 2 != 0 ? settings.getSdmReadCounterLimit().length == 3
								: settings.getSdmReadCounterLimit().length == 3) {
							int doneStep = flowCounter + 49;
							flowIndex = doneStep % 128;
							int doneParity = doneStep % 2;
							return;
						}
					}
					// Failure for a missing or wrong-length read counter limit.
					int messageLength = 62 - View.getDefaultSize(0, 0);
					int messageOffset = 3082 - View.MeasureSpec.makeMeasureSpec(0, 0);
					char messageKey = (char) (ViewConfiguration.getTouchSlop() >> 8);
					Object[] result = new Object[1];
					decodeMessage(messageLength, messageOffset, messageKey, result);
					String message = ((String) result[0]).intern();
					throw new UsageException(message);
				}
			}
			// Reached with SDM disabled, or with SDM enabled and no read counter limit once all
			// other rules passed.
			int exitStep = flowCounter + 49;
			flowIndex = exitStep % 128;
			int exitParity = exitStep % 2;
			return;
		}
		// Failure for null settings.
		int messageLength = TextUtils.indexOf("", "", 0, 0) + 34;
		float maxVolume = AudioTrack.getMaxVolume();
		int messageOffset = 2582 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
		char messageKey = (char) Color.alpha(0);
		Object[] result = new Object[1];
		decodeMessage(messageLength, messageOffset, messageKey, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Rejects only a null random ID type.
	 */
	static void validateRandomIDTypeForNull(MFPCard.RandomIDType type) {
		int zero = 2 % 2;
		int step = flowCounter + 73;
		// Stores the stepped value in flowIndex and keeps a copy in index for the success step.
		int index = flowIndex = step % 128;
		int parity = step % 2;
		if (type != null) {
			int nextStep = index + 1;
			flowCounter = nextStep % 128;
			int nextParity = nextStep % 2;
			return;
		}
		int messageLength = -16777182 - Color.rgb(0, 0, 0);
		int messageOffset = 3199 - KeyEvent.normalizeMetaState(0);
		char messageKey = (char) (ImageFormat.getBitsPerPixel(0) + 1);
		Object[] result = new Object[1];
		decodeMessage(messageLength, messageOffset, messageKey, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Checks only that the configuration object exists; its contents are not examined here.
	 */
	static void validateFileRenamingConfigurationStructure(FileRenamingConfigurationStructure configurationstruct) {
		int zero = 2 % 2;
		int index = flowIndex;
		int step = index + 123;
		flowCounter = step % 128;
		if (step % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		if (configurationstruct != null) {
			index += 119;
			flowCounter = index % 128;
			int parity = index % 2;
			return;
		}
		int messageLength = (ViewConfiguration.getPressedStateDuration() >> 16) + 56;
		int messageOffset = 3281 - AndroidCharacter.getMirror('0');
		char messageKey = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
		Object[] result = new Object[1];
		decodeMessage(messageLength, messageOffset, messageKey, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Checks only that the value file configuration exists; its fields are not examined here.
	 */
	static void validateValueFileConfigurationStructure(ValueFileConfigurationStructure valueFileParam) {
		int zero = 2 % 2;
		int step = flowIndex + 63;
		int next = step % 128;
		flowCounter = next;
		if (step % 2 == 0) {
			throw null;
		}
		if (valueFileParam != null) {
			next += 57;
			flowIndex = next % 128;
			if (next % 2 != 0) {
				throw null;
			}
			return;
		}
		int messageLength = TextUtils.getTrimmedLength("") + 53;
		int messageOffset = (ViewConfiguration.getLongPressTimeout() >> 16) + 3289;
		char messageKey = (char) (48514 - Color.red(0));
		Object[] result = new Object[1];
		decodeMessage(messageLength, messageOffset, messageKey, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Requires a non-null, non-empty TT status response. A failure raises
	 * InvalidResponseLengthException instead of the UsageException used elsewhere in this class.
	 */
	static void validateGetTTStatusResponse(byte[] data) {
		int zero = 2 % 2;
		int current = flowCounter;
		int step = current + 97;
		flowIndex = step % 128;
		if (step % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		if (data != null && data.length != 0) {
			current += 91;
			flowIndex = current % 128;
			if (current % 2 != 0) {
				throw null;
			}
			return;
		}
		int messageLength = (ViewConfiguration.getScrollBarSize() >> 8) + 39;
		int messageOffset = Color.alpha(0) + 3342;
		char messageKey = (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 48540);
		Object[] result = new Object[1];
		decodeMessage(messageLength, messageOffset, messageKey, result);
		String message = ((String) result[0]).intern();
		throw new InvalidResponseLengthException(message);
	}

	/**
	 * Accepts TT file numbers 1 to 3. 0, negative numbers and 4 or above fail together.
	 */
	static void validateNTAG424TTDNAFileNumber(int fileNo) {
		int zero = 2 % 2;
		int step = flowIndex + 63;
		int next = step % 128;
		flowCounter = next;
		rangeCheck: {
			if (step % 2 == 0) {
				int trap = 60 / 0;
				if (fileNo <= 0) {
					break rangeCheck;
				}
			} else if (fileNo <= 0) {
				break rangeCheck;
			}
			if (fileNo <= 3) {
				next += 59;
				flowIndex = next % 128;
				if (next % 2 != 0) {
					throw null;
				}
				return;
			}
		}
		int messageLength = View.MeasureSpec.makeMeasureSpec(0, 0) + 32;
		int messageOffset = 829 - View.MeasureSpec.makeMeasureSpec(0, 0);
		char messageKey = (char) (61251 - Gravity.getAbsoluteGravity(0, 0));
		Object[] result = new Object[1];
		decodeMessage(messageLength, messageOffset, messageKey, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Rejects only negative file numbers; any non-negative int passes, however large.
	 */
	static void validateFileNumberForDESFire(int fileno) {
		int zero = 2 % 2;
		int step = flowCounter + 109;
		int next = step % 128;
		flowIndex = next;
		int parity = step % 2;
		if (fileno >= 0) {
			next += 37;
			flowCounter = next % 128;
			if (next % 2 == 0) {
				((Object) null).hashCode();
				throw null;
			}
			return;
		}
		int messageLength = 32 - (KeyEvent.getMaxKeyCode() >> 16);
		int messageOffset = AndroidCharacter.getMirror('0') + 781;
		char messageKey = (char) (TextUtils.indexOf("", '0', 0, 0) + 61252);
		Object[] result = new Object[1];
		decodeMessage(messageLength, messageOffset, messageKey, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Compares only the low 7 bits with 31. 5 passes and 37 fails; 133 (0x85) passes as 5, and -1
	 * fails because its low 7 bits are 127.
	 */
	static void validateFileNumberRangeForDESFire(int fileNumber) {
		int zero = 2 % 2;
		int index = flowIndex;
		int step = index + 87;
		flowCounter = step % 128;
		int parity = step % 2;
		if ((fileNumber & 0x7f) <= 31) {
			index += 55;
			flowCounter = index % 128;
			if (index % 2 == 0) {
				int trap = 13 / 0;
			}
			return;
		}
		int messageLength = TextUtils.getOffsetAfter("", 0) + 63;
		int messageOffset = 3381 - Color.green(0);
		char messageKey = (char) KeyEvent.getDeadChar(0, 0);
		Object[] result = new Object[1];
		decodeMessage(messageLength, messageOffset, messageKey, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Validates DESFire EV3 file settings. Null fails. Only standard data files with SDM enabled
	 * get further checks; every other type, or a disabled SDM, returns at once. The rules match
	 * the NTAG 424 DNA check: 2-byte access rights, then UID, read-counter and PICC-data offsets
	 * set by the high nibble, MAC and encryption offsets set by the low nibble, and the read
	 * counter limit, each offset 3 bytes.
	 */
	static void validateFileSettingsForDESFire(DESFireEV3File.EV3FileSettings fileSetting) {
		int zero = 2 % 2;
		int step = flowIndex + 41;
		flowCounter = step % 128;
		if (step % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		if (fileSetting != null) {
			if (fileSetting.type == DESFireEV3File.EV3FileType.DataStandard) {
				int typeStep = flowCounter + 69;
				flowIndex = typeStep % 128;
				int typeParity = typeStep % 2;
				// DataStandard settings are cast to StdEV3DataFileSettings; a different class with
				// that type would raise ClassCastException.
				DESFireEV3File.StdEV3DataFileSettings stdDataSetting = (DESFireEV3File.StdEV3DataFileSettings) fileSetting;
				if (stdDataSetting.isSDMEnabled()) {
					if (stdDataSetting.getSdmAccessRights() != null) {
						int rightsStep = flowCounter + 63;
						flowIndex = rightsStep % 128;
						int rightsParity = rightsStep % 2;
						if (stdDataSetting.getSdmAccessRights().length == 2) {
							// High nibble of byte 1, masked to 0..15: byte 0xE0 gives 14.
							byte metaRead = (byte) (stdDataSetting.getSdmAccessRights()[1] >> 4 & 0xf);
							uidCheck: {
								// The UID offset must be 3 bytes only when metaRead is 14 and mirroring
								// is enabled.
								if (metaRead == 14 && stdDataSetting.isUIDMirroringEnabled()) {
									if (stdDataSetting.getUidOffset() != null) {
										int uidStep = flowCounter + 121;
										flowIndex = uidStep % 128;
										int uidParity = uidStep % 2;
										if (stdDataSetting.getUidOffset().length == 3) {
											break uidCheck;
										}
									}
									int messageLength = AndroidCharacter.getMirror('0') + 2;
									int messageOffset = 2670 - (ViewConfiguration.getPressedStateDuration() >> 16);
									char messageKey = (char) (android.os.Process.getGidForName("") + 23790);
									Object[] result = new Object[1];
									decodeMessage(messageLength, messageOffset, messageKey, result);
									String message = ((String) result[0]).intern();
									throw new UsageException(message);
								}
							}
							readCounterCheck: {
								if (metaRead == 14) {
									int counterStep = flowCounter + 31;
									flowIndex = counterStep % 128;
									if (counterStep % 2 != 0) {
										stdDataSetting.isSDMReadCounterEnabled();
										throw null;
									}
									// The read counter offset must be 3 bytes when the counter is
									// enabled under metaRead 14.
									if (stdDataSetting.isSDMReadCounterEnabled()) {
										if (stdDataSetting.getSdmReadCounterOffset() != null) {
											int offsetStep = flowCounter + 93;
											flowIndex = offsetStep % 128;
											int offsetParity = offsetStep % 2;
											if (stdDataSetting.getSdmReadCounterOffset().length == 3) {
												break readCounterCheck;
											}
										}
										int messageLength = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 63;
										float maxVolume = AudioTrack.getMaxVolume();
										int messageOffset = 2721 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
										char messageKey = (char) Color.red(0);
										Object[] result = new Object[1];
										decodeMessage(messageLength, messageOffset, messageKey, result);
										String message = ((String) result[0]).intern();
										throw new UsageException(message);
									}
								}
							}
							// Since metaRead is masked to 0..15, the lower bound always holds. For metaRead
							// values 0 to 4, the PICC data offset must be exactly 3 bytes.
							if (metaRead >= 0 && metaRead <= 4) {
								int piccStep = flowCounter + 79;
								flowIndex = piccStep % 128;
								if (piccStep % 2 != 0) {
									stdDataSetting.getPiccDataOffset();
									((Object) null).hashCode();
									throw null;
								}
								if (stdDataSetting.getPiccDataOffset() == null || stdDataSetting.getPiccDataOffset().length != 3) {
									int messageLength = 51 - View.getDefaultSize(0, 0);
									int messageOffset = TextUtils.indexOf("", "", 0) + 2783;
									long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
									char messageKey = (char) (737
											- (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1));
									Object[] result = new Object[1];
									decodeMessage(messageLength, messageOffset, messageKey, result);
									String message = ((String) result[0]).intern();
									throw new UsageException(message);
								}
							}
							// A low nibble other than 15 requires a 3-byte MAC input offset. With
							// encryption on, it also requires a 3-byte encryption offset,
							// encryption length and MAC offset, checked in that order.
							if ((byte) (stdDataSetting.getSdmAccessRights()[1] & 0xf) != 15) {
								if (stdDataSetting.getSdmMacInputOffset() == null
										|| stdDataSetting.getSdmMacInputOffset().length != 3) {
									int messageLength = 60 - TextUtils.getOffsetAfter("", 0);
									int messageOffset = ImageFormat.getBitsPerPixel(0) + 2835;
									char messageKey = (char) (MotionEvent.axisFromString("") + 1);
									Object[] result = new Object[1];
									decodeMessage(messageLength, messageOffset, messageKey, result);
									String message = ((String) result[0]).intern();
									throw new UsageException(message);
								}
								if (stdDataSetting.isSDMEncryptFileDataEnabled()) {
									if (stdDataSetting.getSdmEncryptionOffset() == null
											|| stdDataSetting.getSdmEncryptionOffset().length != 3) {
										int messageLength = 67 - Color.argb(0, 0, 0, 0);
										int messageOffset = Color.argb(0, 0, 0, 0) + 2894;
										float minVolume = AudioTrack.getMinVolume();
										char messageKey = (char) (711 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
										Object[] result = new Object[1];
										decodeMessage(messageLength, messageOffset, messageKey, result);
										String message = ((String) result[0]).intern();
										throw new UsageException(message);
									}
									if (stdDataSetting.getSdmEncryptionLength() == null
											|| stdDataSetting.getSdmEncryptionLength().length != 3) {
										int messageLength = 67 - ExpandableListView.getPackedPositionGroup(0L);
										int messageOffset = 2961 - (android.os.Process.myPid() >> 22);
										char messageKey = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
										Object[] result = new Object[1];
										decodeMessage(messageLength, messageOffset, messageKey, result);
										String message = ((String) result[0]).intern();
										throw new UsageException(message);
									}
									if (stdDataSetting.getSdmMacOffset() == null || stdDataSetting.getSdmMacOffset().length != 3) {
										int messageLength = 54 - View.getDefaultSize(0, 0);
										int messageOffset = Color.argb(0, 0, 0, 0) + 3028;
										char messageKey = (char) (AndroidCharacter.getMirror('0') + 8996);
										Object[] result = new Object[1];
										decodeMessage(messageLength, messageOffset, messageKey, result);
										String message = ((String) result[0]).intern();
										throw new UsageException(message);
									}
								}
							}
							// With a read counter limit enabled, success returns from inside this
							// block; otherwise it returns just after it.
							if (stdDataSetting.isSDMReadCounterLimitEnabled()) {
								if (stdDataSetting.getSdmReadCounterLimit() != null) {
									int limitStep = flowIndex + 99;
									flowCounter = limitStep % 128;
									int limitParity = limitStep % 2;
									if (stdDataSetting.getSdmReadCounterLimit().length == 3) {
										return;
									}
								}
								int messageLength = 62 - TextUtils.indexOf("", "", 0, 0);
								int messageOffset = 3081 - MotionEvent.axisFromString("");
								char messageKey = (char) Color.argb(0, 0, 0, 0);
								Object[] result = new Object[1];
								decodeMessage(messageLength, messageOffset, messageKey, result);
								String message = ((String) result[0]).intern();
								throw new UsageException(message);
							}
							return;
						}
					}
					// Failure for access rights that are null or not 2 bytes.
					long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
					int messageLength = 56 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
					int messageOffset = 2615 - (android.os.Process.myTid() >> 22);
					char messageKey = (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 62685);
					Object[] result = new Object[1];
					decodeMessage(messageLength, messageOffset, messageKey, result);
					String message = ((String) result[0]).intern();
					throw new UsageException(message);
				}
			}
			// Files other than standard data, or with SDM off, pass unchecked.
			return;
		}
		// Failure for null settings.
		int messageLength = 34 - View.resolveSize(0, 0);
		int messageOffset = KeyEvent.getDeadChar(0, 0) + 2581;
		char messageKey = (char) (android.os.Process.getGidForName("") + 1);
		Object[] result = new Object[1];
		decodeMessage(messageLength, messageOffset, messageKey, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}


	/**
	 * Shared by the EV3C, ISO identifier, MAC and proximity checks below. Each check reads one of
	 * counter and counterNext and writes the other.
	 */
	static private int counter = 1;
	static private int counterNext = 0;

	/**
	 * EV3C version of the SDM check for standard data files, applying the rules in the same order.
	 * Here the PICC data offset is required for a high nibble up to 3 or up to 4, chosen by the
	 * parity of counterNext + 3. Files of another type, or with SDM off, pass; null fails.
	 */
	static void validateFileSettingsForDESFireEV3C(DESFireEV3CFile.EV3CFileSettings fileSettings) {
		int i = 2 % 2;
		if (fileSettings != null) {
			if (fileSettings.type == DESFireEV3File.EV3FileType.DataStandard) {
				// DataStandard settings are cast to the standard EV3C data class; another class
				// with that type would raise ClassCastException.
				DESFireEV3CFile.EV3CDataFileSettings stdFileSettings = (DESFireEV3CFile.StdEV3CDataFileSettings) fileSettings;
				if (stdFileSettings.isSDMEnabled()) {
					if (stdFileSettings.getSdmAccessRights() == null || stdFileSettings.getSdmAccessRights().length != 2) {
						int length = 55 - View.resolveSizeAndState(0, 0, 0);
						int start = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 2615;
						char key = (char) (TextUtils.indexOf("", "", 0, 0) + 62685);
						Object[] result = new Object[1];
						decryptString(length, start, key, result);
						String message = ((String) result[0]).intern();
						throw new UsageException(message);
					}
					// High nibble of byte 1, masked to 0..15, as in the other SDM checks.
					byte sdmCurrAccess = (byte) (stdFileSettings.getSdmAccessRights()[1] >> 4 & 0xf);
					uidCheck: {
						if (sdmCurrAccess == 14) {
							int next = counterNext + 125;
							counter = next % 128;
							if (next % 2 == 0) {
								stdFileSettings.isUIDMirroringEnabled();
								((Object) null).hashCode();
								throw null;
							}
							if (stdFileSettings.isUIDMirroringEnabled()) {
								if (stdFileSettings.getUidOffset() != null) {
									int step = counterNext + 11;
									counter = step % 128;
									int parity = step % 2;
									if (stdFileSettings.getUidOffset().length == 3) {
										break uidCheck;
									}
								}
								int length = 50 - TextUtils.indexOf("", "", 0);
								int start = 2669 - ImageFormat.getBitsPerPixel(0);
								long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
								char key = (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 23788);
								Object[] result = new Object[1];
								decryptString(length, start, key, result);
								String message = ((String) result[0]).intern();
								throw new UsageException(message);
							}
						}
					}
					readCounterCheck: {
						if (sdmCurrAccess == 14 && stdFileSettings.isSDMReadCounterEnabled()) {
							if (stdFileSettings.getSdmReadCounterOffset() != null) {
								int step = counterNext + 49;
								counter = step % 128;
								int parity = step % 2;
								if (stdFileSettings.getSdmReadCounterOffset().length == 3) {
									break readCounterCheck;
								}
							}
							int length = 63 - View.getDefaultSize(0, 0);
							int start = View.resolveSize(0, 0) + 2720;
							char key = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
							Object[] result = new Object[1];
							decryptString(length, start, key, result);
							String message = ((String) result[0]).intern();
							throw new UsageException(message);
						}
					}
					if (sdmCurrAccess >= 0) {
						int next = counterNext + 3;
						counter = next % 128;
						// An even counterNext + 3 applies bound 3, an odd one bound 4. With
						// counterNext 0 the sum 3 is odd, so nibble 4 still requires the PICC
						// offset.
						if ((next % 2 == 0 ? sdmCurrAccess <= 3 : sdmCurrAccess <= 4)
								&& (stdFileSettings.getPiccDataOffset() == null || stdFileSettings.getPiccDataOffset().length != 3)) {
							int length = View.resolveSizeAndState(0, 0, 0) + 51;
							int start = AndroidCharacter.getMirror('0') + 2735;
							long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
							char key = (char) ((packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)
									+ 737);
							Object[] result = new Object[1];
							decryptString(length, start, key, result);
							String message = ((String) result[0]).intern();
							throw new UsageException(message);
						}
					}
					macCheck: {
						if ((byte) (stdFileSettings.getSdmAccessRights()[1] & 0xf) != 15) {
							if (stdFileSettings.getSdmMacInputOffset() == null || stdFileSettings.getSdmMacInputOffset().length != 3) {
								int length = 60 - (ViewConfiguration.getTapTimeout() >> 16);
								int start = 2834 - (KeyEvent.getMaxKeyCode() >> 16);
								char key = (char) TextUtils.getOffsetBefore("", 0);
								Object[] result = new Object[1];
								decryptString(length, start, key, result);
								String message = ((String) result[0]).intern();
								throw new UsageException(message);
							}
							if (stdFileSettings.isSDMEncryptFileDataEnabled()) {
								int next = counterNext + 89;
								counter = next % 128;
								if (next % 2 == 0) {
									stdFileSettings.getSdmEncryptionOffset();
									throw null;
								}
								if (stdFileSettings.getSdmEncryptionOffset() != null
										&& stdFileSettings.getSdmEncryptionOffset().length == 3) {
									if (stdFileSettings.getSdmEncryptionLength() != null
											&& stdFileSettings.getSdmEncryptionLength().length == 3) {
										if (stdFileSettings.getSdmMacOffset() != null) {
											int step = counterNext + 53;
											counter = step % 128;
											// The parity of counterNext + 53 picks the MAC offset
											// length: even accepts 4 bytes, odd 3.
											if (step % 2 == 0 ? stdFileSettings.getSdmMacOffset().length == 4
													: stdFileSettings.getSdmMacOffset().length == 3) {
												break macCheck;
											}
										}
										int length = (KeyEvent.getMaxKeyCode() >> 16) + 54;
										int start = 3028 - (ViewConfiguration.getScrollBarSize() >> 8);
										char key = (char) (KeyEvent.getDeadChar(0, 0) + 9044);
										Object[] result = new Object[1];
										decryptString(length, start, key, result);
										String message = ((String) result[0]).intern();
										throw new UsageException(message);
									}
									float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
									int length = 67 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
									int start = 2960 - TextUtils.lastIndexOf("", '0');
									char key = (char) (android.os.Process.myPid() >> 22);
									Object[] result = new Object[1];
									decryptString(length, start, key, result);
									String message = ((String) result[0]).intern();
									throw new UsageException(message);
								}
								int length = 67 - (ViewConfiguration.getLongPressTimeout() >> 16);
								int start = (android.os.Process.myPid() >> 22) + 2894;
								char key = (char) (710 - MotionEvent.axisFromString(""));
								Object[] result = new Object[1];
								decryptString(length, start, key, result);
								String message = ((String) result[0]).intern();
								throw new UsageException(message);
							}
						}
					}
					// The read counter limit is checked last and, when enabled, ends the method
					// either by returning or by failing.
					if (stdFileSettings.isSDMReadCounterLimitEnabled()) {
						int next = counter + 65;
						counterNext = next % 128;
						limitCheck: {
							if (next % 2 != 0) {
								byte[] sdmReadCounterLimit = stdFileSettings.getSdmReadCounterLimit();
								int zero = 24 / 0;
								if (sdmReadCounterLimit == null) {
									break limitCheck;
								}
							} else if (stdFileSettings.getSdmReadCounterLimit() == null) {
								break limitCheck;
							}
							if (stdFileSettings.getSdmReadCounterLimit().length == 3) {
								return;
							}
						}
						long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
						int length = 63 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
						int start = 3082 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
						char key = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
						Object[] result = new Object[1];
						decryptString(length, start, key, result);
						String message = ((String) result[0]).intern();
						throw new UsageException(message);
					}
				}
			}
			return;
		}
		// Failure for null settings.
		int length = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 34;
		int start = 2581 - Gravity.getAbsoluteGravity(0, 0);
		char key = (char) KeyEvent.getDeadChar(0, 0);
		Object[] result = new Object[1];
		decryptString(length, start, key, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Accepts a 2-byte ISO file identifier that is not one of four reserved values. Null and wrong
	 * lengths share the final failure block. {0x12, 0x34} passes and {0x3F, 0x00} fails.
	 */
	static void validateISOFileID(byte[] cFileId) {
		int i = 2 % 2;
		int next = counterNext + 53;
		int nextCounter = next % 128;
		counter = nextCounter;
		int parity = next % 2;
		if (cFileId != null) {
			int step = nextCounter + 59;
			counterNext = step % 128;
			int stepParity = step % 2;
			if (cFileId.length == 2) {
				// The reserved values are built fresh on each call and compared by content with
				// Arrays.equals.
				byte[] masterFileLevelISOId = {(byte) 0x00, (byte) 0x00};
				byte[] appLevelMasterFileISOId = {(byte) 0x3F, (byte) 0x00};
				byte[] parrentOfParentISOId = {(byte) 0x3F, (byte) 0xFF};
				byte[] parentFileName = {(byte) 0xFF, (byte) 0xFF};

				// Reserved ISO file identifiers are rejected
				if (Arrays.equals(cFileId, masterFileLevelISOId) || Arrays.equals(cFileId, appLevelMasterFileISOId)
						|| Arrays.equals(cFileId, parrentOfParentISOId) || Arrays.equals(cFileId, parentFileName)) {
					nextCounter += 77;
					counterNext = nextCounter % 128;
					int reservedParity = nextCounter % 2;
					float pointLength = PointF.length(0.0F, 0.0F);
					int length = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 41;
					int start = ExpandableListView.getPackedPositionChild(0L) + 3445;
					char key = (char) (-1 - TextUtils.indexOf("", '0'));
					Object[] result = new Object[1];
					decryptString(length, start, key, result);
					String message = ((String) result[0]).intern();
					throw new UsageException(message);
				}
				return;
			}
		}
		float complexToFloat = TypedValue.complexToFloat(0);
		int length = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 41;
		int start = 3444 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
		long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		char key = (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1);
		Object[] result = new Object[1];
		decryptString(length, start, key, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Refuses the Value file type. Every other type passes, including null, because the test
	 * compares references with the enum constant.
	 */
	static void validateValueFileCreationWithISOFID(DESFireEV3File.EV3FileType type) {
		int i = 2 % 2;
		int next = counterNext + 77;
		counter = next % 128;
		if (next % 2 == 0) {
			DESFireEV3File.EV3FileType valueType = DESFireEV3File.EV3FileType.Value;
			throw null;
		}
		if (type != DESFireEV3File.EV3FileType.Value) {
			int step = counterNext + 49;
			counter = step % 128;
			int parity = step % 2;
			return;
		}
		int length = TextUtils.indexOf("", "", 0, 0) + 36;
		int start = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 3485;
		long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
		char key = (char) (22164 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1));
		Object[] result = new Object[1];
		decryptString(length, start, key, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Refuses the TransactionMac file type; every other type, including null, passes.
	 */
	static void validateTMACFileCreationWithISOFID(DESFireEV3File.EV3FileType type) {
		int i = 2 % 2;
		int next = counter + 19;
		counterNext = next % 128;
		if (next % 2 != 0) {
			DESFireEV3File.EV3FileType transactionMacType = DESFireEV3File.EV3FileType.TransactionMac;
			throw null;
		}
		if (type != DESFireEV3File.EV3FileType.TransactionMac) {
			int step = counterNext + 93;
			counter = step % 128;
			if (step % 2 == 0) {
				throw null;
			}
			return;
		}
		float complexToFloat = TypedValue.complexToFloat(0);
		int length = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 47;
		int start = (android.os.Process.myPid() >> 22) + 3521;
		char key = (char) (45461 - View.combineMeasuredStates(0, 0));
		Object[] result = new Object[1];
		decryptString(length, start, key, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Validates MI smart application MAC generation with an ISO file identifier, in this order:
	 * 3-byte application ID, 32-byte session key, key settings reporting an ISO identifier, a
	 * 2-byte clear identifier, and command data within a length limit. appSessionKey and
	 * evAppKeySettings are dereferenced without null tests, so null raises NullPointerException.
	 */
	static void validateGenerateMISmartAppMACWithISO(byte[] appId, EV3ApplicationKeySettings evAppKeySettings,
													 byte[] appSessionKey, byte[] clearISOFileId, byte[] commandData) {
		int i = 2 % 2;
		int next = counterNext + 7;
		counter = next % 128;
		int parity = next % 2;
		if (appId != null) {
			if (appId.length == 3) {
				if (appSessionKey.length == 32) {
					if (evAppKeySettings.isIsoFileIdentifierPresent()) {
						if (clearISOFileId != null) {
							if (clearISOFileId.length == 2) {
								if (commandData != null) {
									int step = counter + 65;
									counterNext = step % 128;
									// The parity of counter + 65 picks the limit: odd allows up to
									// 22 bytes, even up to 16. A null commandData skips the limit.
									if (step % 2 != 0 ? commandData.length > 22 : commandData.length > 16) {
										long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
										int length = (currentThreadTimeMillis < -1L ? -1
												: currentThreadTimeMillis == -1L ? 0 : 1) + 52;
										int start = 138 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
										char key = (char) (-1 - android.os.Process.getGidForName(""));
										Object[] result = new Object[1];
										decryptString(length, start, key, result);
										String message = ((String) result[0]).intern();
										throw new UsageException(message);
									}
								}
								return;
							}
							// Failure for a clear identifier that is not 2 bytes long.
							int length = 45 - Gravity.getAbsoluteGravity(0, 0);
							int start = 3724 - android.os.Process.getGidForName("");
							char key = (char) (AndroidCharacter.getMirror('0') - 48);
							Object[] result = new Object[1];
							decryptString(length, start, key, result);
							String message = ((String) result[0]).intern();
							throw new UsageException(message);
						}
						// Failure for a missing clear identifier.
						int length = 35 - (ViewConfiguration.getEdgeSlop() >> 16);
						int start = View.MeasureSpec.getSize(0) + 3690;
						char key = (char) (-1 - android.os.Process.getGidForName(""));
						Object[] result = new Object[1];
						decryptString(length, start, key, result);
						String message = ((String) result[0]).intern();
						throw new UsageException(message);
					}
					// Failure for key settings that do not report an ISO identifier.
					int length = MotionEvent.axisFromString("") + 67;
					int start = TextUtils.lastIndexOf("", '0', 0) + 1;
					char key = (char) (ViewConfiguration.getScrollBarSize() >> 8);
					Object[] result = new Object[1];
					decryptString(length, start, key, result);
					String message = ((String) result[0]).intern();
					throw new UsageException(message);
				}
				// Failure for a session key that is not 32 bytes.
				int length = 47 - Drawable.resolveOpacity(0, 0);
				int start = 3643 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
				char key = (char) (51471 - (ViewConfiguration.getPressedStateDuration() >> 16));
				Object[] result = new Object[1];
				decryptString(length, start, key, result);
				String message = ((String) result[0]).intern();
				throw new UsageException(message);
			}
			// Failure for an application ID that is not 3 bytes.
			int length = 38 - View.MeasureSpec.getMode(0);
			int start = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 3605;
			char key = (char) (android.os.Process.myPid() >> 22);
			Object[] result = new Object[1];
			decryptString(length, start, key, result);
			String message = ((String) result[0]).intern();
			throw new UsageException(message);
		}
		// Failure for a null application ID.
		int length = 37 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
		int start = (ViewConfiguration.getFadingEdgeLength() >> 16) + 3568;
		char key = (char) (5524 - View.resolveSizeAndState(0, 0, 0));
		Object[] result = new Object[1];
		decryptString(length, start, key, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * The application ID must be 3 bytes and the session key 32 bytes. A null key raises
	 * NullPointerException at its length read.
	 */
	static void validateGenerateMISmartAppMAC(byte[] appId, byte[] appSessionKey) {
		int i = 2 % 2;
		int next = counterNext + 59;
		int nextCounter = next % 128;
		counter = nextCounter;
		if (next % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		if (appId != null) {
			if (appId.length == 3) {
				if (appSessionKey.length == 32) {
					nextCounter += 25;
					counterNext = nextCounter % 128;
					if (nextCounter % 2 != 0) {
						throw null;
					}
					return;
				}
				// Failure for a session key that is not 32 bytes.
				int length = 85 - AndroidCharacter.getMirror('0');
				long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
				int start = 3807 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
				char key = (char) (Color.rgb(0, 0, 0) + 16777216);
				Object[] result = new Object[1];
				decryptString(length, start, key, result);
				String message = ((String) result[0]).intern();
				throw new UsageException(message);
			}
			// Failure for an application ID that is not 3 bytes.
			int length = Color.blue(0) + 38;
			int start = 3605 - TextUtils.indexOf("", "");
			char key = (char) KeyEvent.normalizeMetaState(0);
			Object[] result = new Object[1];
			decryptString(length, start, key, result);
			String message = ((String) result[0]).intern();
			throw new UsageException(message);
		}
		// Failure for a null application ID.
		int length = TextUtils.getOffsetBefore("", 0) + 38;
		int start = Color.rgb(0, 0, 0) + 16780986;
		char key = (char) (KeyEvent.getMaxKeyCode() >> 16);
		Object[] result = new Object[1];
		decryptString(length, start, key, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * keyNum must be 1 to 8. A null keyData fails when requiredKeyData is false, and also when
	 * authType is Native or ISO. For example, keyNum 2 with null keyData, requiredKeyData true and
	 * another auth type passes; the same call with Native fails.
	 */
	static void validateProximityCheckParam(IKeyData keyData, int keyNum,
			boolean requiredKeyData, IDESFireEV1.AuthType authType) {
		int i = 2 % 2;
		int current = counter;
		int next = current + 71;
		counterNext = next % 128;
		int parity = next % 2;
		if (keyNum > 0 && keyNum <= 8) {
			if (keyData == null) {
				current += 81;
				counterNext = current % 128;
				int nullParity = current % 2;
				if (!requiredKeyData) {
					int length = Color.alpha(0) + 140;
					int start = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 3911;
					char key = (char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 47650);
					Object[] result = new Object[1];
					decryptString(length, start, key, result);
					String message = ((String) result[0]).intern();
					throw new UsageException(message);
				}
			}
			// Holds for any auth type other than Native and ISO, and for any key data that is
			// present.
			if (authType != IDESFireEV1.AuthType.Native && authType != IDESFireEV1.AuthType.ISO || keyData != null) {
				int step = counter + 75;
				counterNext = step % 128;
				int stepParity = step % 2;
				return;
			}
			// Failure for Native or ISO authentication without key data.
			int length = ExpandableListView.getPackedPositionType(0L) + 89;
			long uptimeMillis = SystemClock.uptimeMillis();
			int start = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 4050;
			char key = (char) (TextUtils.lastIndexOf("", '0') + 50768);
			Object[] result = new Object[1];
			decryptString(length, start, key, result);
			String message = ((String) result[0]).intern();
			throw new UsageException(message);
		}
		// Failure for a key number outside 1..8.
		int length = View.resolveSizeAndState(0, 0, 0) + 66;
		int start = 3845 - (KeyEvent.getMaxKeyCode() >> 16);
		char key = (char) (29094 - ImageFormat.getBitsPerPixel(0));
		Object[] result = new Object[1];
		decryptString(length, start, key, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Requires the Value file type; any other type fails, and null settings raise
	 * NullPointerException at the type read.
	 */
	static void validateEV3CValueFileType(DESFireEV3CFile.EV3CFileSettings fileSettings) {
		int i = 2 % 2;
		int next = counterNext + 101;
		counter = next % 128;
		notValue: {
			if (next % 2 == 0) {
				DESFireEV3File.EV3FileType fType = fileSettings.type;
				DESFireEV3File.EV3FileType valueType = DESFireEV3File.EV3FileType.Value;
				int zero = 82 / 0;
				if (fType != valueType) {
					break notValue;
				}
			} else if (fileSettings.type != DESFireEV3File.EV3FileType.Value) {
				break notValue;
			}
			int step = counter + 97;
			counterNext = step % 128;
			if (step % 2 != 0) {
				throw null;
			}
			return;
		}
		// Failure for a file type other than Value.
		int length = 44 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
		int start = 4140 - Gravity.getAbsoluteGravity(0, 0);
		char key = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
		Object[] result = new Object[1];
		decryptString(length, start, key, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

    // State of the control-flow checks inside decodeString
    private static int decodeGuardCounter;
    private static int decodeGuardState = 1;
    // State of the control-flow checks inside the validators
    private static int guardState = 1;
    private static int guardCounter;
    /**
     * Filled once by the static initializer; decodeString reads it at the offsets the failure
     * blocks pass in.
     */
    private static char[] encodedChars;
    /**
     * XORed with a fixed constant in decodeString to form the multiplier applied at each position.
     */
    private static long decodeKey;

    /**
     * Record data must be non-null and non-empty; the two cases have separate failure blocks.
     */
    static void validateDataForRecordFile(byte[] data) {
        int zero = 2 % 2;
        int next = guardCounter + 43;
        int state = next % 128;
        guardState = state;
        int parity = next % 2;
        if (data != null) {
            if (data.length != 0) {
                state += 69;
                guardCounter = state % 128;
                if (state % 2 != 0) {
                    throw null;
                }
                return;
            }
            // Failure for an empty array.
            long threadTime = SystemClock.currentThreadTimeMillis();
            int length = 40 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
            long uptime = SystemClock.uptimeMillis();
            int offset = (uptime < 0L ? -1 : uptime == 0L ? 0 : 1) + 4206;
            char seed = (char) View.resolveSize(0, 0);
            Object[] result = new Object[1];
            decodeString(length, offset, seed, result);
            String message = ((String) result[0]).intern();
            throw new UsageException(message);
        }
        // Failure for null data.
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int length = 24 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
        int offset = 4184 - View.MeasureSpec.makeMeasureSpec(0, 0);
        float maxVolume = AudioTrack.getMaxVolume();
        char seed = (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 48647);
        Object[] result = new Object[1];
        decodeString(length, offset, seed, result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Only the upper bound is compared: 31 when guardState + 47 is even, 94 when it is odd. With
     * guardState 1 the sum 48 is even, so 31 passes and 32 fails.
     */
    static void validateFileNumberForRecordFile(int fileNumber) {
        int zero = 2 % 2;
        int next = guardState + 47;
        int state = next % 128;
        guardCounter = state;
        if (next % 2 != 0 ? fileNumber <= 94 : fileNumber <= 31) {
            state += 3;
            guardState = state % 128;
            int parity = state % 2;
            return;
        }
        int length = TextUtils.getOffsetBefore("", 0) + 63;
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int offset = 3382 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
        char seed = (char) (48 - AndroidCharacter.getMirror('0'));
        Object[] result = new Object[1];
        decodeString(length, offset, seed, result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Rejects only negative record offsets.
     */
    static void validateOffsetInRecordForRecordFile(int recordOffset) {
        int zero = 2 % 2;
        int counter = ParameterValidator.guardCounter;
        int next = counter + 123;
        guardState = next % 128;
        int parity = next % 2;
        if (recordOffset >= 0) {
            counter += 49;
            guardState = counter % 128;
            if (counter % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return;
        }
        int length = 63 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
        long uptime = SystemClock.uptimeMillis();
        int offset = (uptime < 0L ? -1 : uptime == 0L ? 0 : 1) + 4245;
        char seed = (char) Color.green(0);
        Object[] result = new Object[1];
        decodeString(length, offset, seed, result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Accepts non-null settings for a cyclic or linear record file. Any other type fails with one
     * message, and null with another.
     */
    static void validateFileSettingsForRecordFile(DESFireFile.FileSettings settings) {
        int zero = 2 % 2;
        int next = guardState + 7;
        guardCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        if (settings != null) {
            if (settings.type != DESFireFile.FileType.RecordCyclic && settings.type != DESFireFile.FileType.RecordLinear) {
                int length = 45 - (android.os.Process.myTid() >> 22);
                int offset = TextUtils.getOffsetBefore("", 0) + 4338;
                long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                char seed = (char) (12677 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1));
                Object[] result = new Object[1];
                decodeString(length, offset, seed, result);
                String message = ((String) result[0]).intern();
                throw new UsageException(message);
            }
            int after = guardCounter + 85;
            guardState = after % 128;
            int parity = after % 2;
            return;
        }
        int length = TextUtils.getOffsetBefore("", 0) + 29;
        float maxVolume = AudioTrack.getMaxVolume();
        int offset = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 4308;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        char seed = (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 62550);
        Object[] result = new Object[1];
        decodeString(length, offset, seed, result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Same record-type rule for EV3 settings: RecordCyclic passes at once, and otherwise the type
     * must be RecordLinear.
     */
    static void validateFileSettingsForRecordFile(DESFireEV3File.EV3FileSettings settings) {
        int zero = 2 % 2;
        int next = guardCounter + 79;
        guardState = next % 128;
        int parity = next % 2;
        if (settings != null) {
            if (settings.type != DESFireEV3File.EV3FileType.RecordCyclic) {
                int check = guardState + 103;
                guardCounter = check % 128;
                if (check % 2 != 0) {
                    DESFireEV3File.EV3FileType type = settings.type;
                    DESFireEV3File.EV3FileType linear = DESFireEV3File.EV3FileType.RecordLinear;
                    throw null;
                }
                if (settings.type != DESFireEV3File.EV3FileType.RecordLinear) {
                    int length = 45 - Color.alpha(0);
                    int offset = (android.os.Process.myPid() >> 22) + 4338;
                    char seed = (char) (12676 - android.os.Process.getGidForName(""));
                    Object[] result = new Object[1];
                    decodeString(length, offset, seed, result);
                    String message = ((String) result[0]).intern();
                    throw new UsageException(message);
                }
            }
            int after = guardCounter + 63;
            guardState = after % 128;
            int afterParity = after % 2;
            return;
        }
        int length = (ViewConfiguration.getTouchSlop() >> 8) + 29;
        int offset = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 4309;
        char seed = (char) (62551 - View.combineMeasuredStates(0, 0));
        Object[] result = new Object[1];
        decodeString(length, offset, seed, result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Fails when the flag is false; the flag's value is decided by the caller.
     */
    static void validateForRestoreSourceFileNo(boolean sourceFileNoValid) {
        int zero = 2 % 2;
        int counter = ParameterValidator.guardCounter;
        int next = counter + 29;
        guardState = next % 128;
        int parity = next % 2;
        if (sourceFileNoValid) {
            counter += 75;
            guardState = counter % 128;
            int afterParity = counter % 2;
            return;
        }
        int length = 67 - ExpandableListView.getPackedPositionChild(0L);
        int offset = TextUtils.getCapsMode("", 0, 0) + 4383;
        char seed = (char) TextUtils.indexOf("", "", 0, 0);
        Object[] result = new Object[1];
        decodeString(length, offset, seed, result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Accepts only false; passing true leads to the failure block.
     */
    static void validateUpdateKeyA(boolean updateKeyA) {
        int zero = 2 % 2;
        int counter = ParameterValidator.guardCounter;
        int next = counter + 1;
        guardState = next % 128;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        if (!updateKeyA) {
            counter += 15;
            guardState = counter % 128;
            if (counter % 2 == 0) {
                int trap = 12 / 0;
            }
            return;
        }
        int length = TextUtils.lastIndexOf("", '0') + 81;
        long threadTime = SystemClock.currentThreadTimeMillis();
        int offset = 4452 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
        char seed = (char) (TextUtils.getOffsetAfter("", 0) + 53188);
        Object[] result = new Object[1];
        decodeString(length, offset, seed, result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Accepts only false; passing true leads to the failure block.
     */
    static void validateUpdateKeyB(boolean updateKeyB) {
        int zero = 2 % 2;
        int next = guardCounter + 99;
        int state = next % 128;
        guardState = state;
        if (next % 2 == 0) {
            throw null;
        }
        if (!updateKeyB) {
            state += 117;
            guardCounter = state % 128;
            if (state % 2 != 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return;
        }
        long uptime = SystemClock.uptimeMillis();
        int length = 76 - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1);
        int offset = 4579 - AndroidCharacter.getMirror('0');
        char seed = (char) (KeyEvent.getMaxKeyCode() >> 16);
        Object[] result = new Object[1];
        decodeString(length, offset, seed, result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Accepts only false: true breaks out of the labelled block to the failure below.
     */
    static void validateUpdateAccessConditions(boolean updateAccessConditions) {
        int zero = 2 % 2;
        int next = guardCounter + 79;
        int state = next % 128;
        guardState = state;
        rejected: {
            if (next % 2 == 0) {
                int trap = 81 / 0;
                if (updateAccessConditions) {
                    break rejected;
                }
            } else if (updateAccessConditions) {
                break rejected;
            }
            state += 65;
            guardCounter = state % 128;
            if (state % 2 != 0) {
                throw null;
            }
            return;
        }
        int length = 87 - KeyEvent.normalizeMetaState(0);
        int offset = KeyEvent.normalizeMetaState(0) + 4606;
        char seed = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
        Object[] result = new Object[1];
        decodeString(length, offset, seed, result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Only the upper bound 255 is compared; 256 fails.
     */
    static void validateBlockNumber(int blockNumber) {
        int zero = 2 % 2;
        int counter = ParameterValidator.guardCounter;
        int next = counter + 81;
        guardState = next % 128;
        int parity = next % 2;
        if (blockNumber <= 255) {
            counter += 71;
            guardState = counter % 128;
            if (counter % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return;
        }
        int length = 20 - (ViewConfiguration.getTouchSlop() >> 8);
        int offset = View.MeasureSpec.getSize(0) + 4693;
        char seed = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
        Object[] result = new Object[1];
        decodeString(length, offset, seed, result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    /**
     * The upper bound is 31 when guardState + 21 is even and 106 when it is odd. No lower bound is
     * compared.
     */
    static void validateFileNumberForMFCMapping(int fileNumber) {
        int zero = 2 % 2;
        int state = guardState;
        int next = state + 21;
        guardCounter = next % 128;
        if (next % 2 != 0 ? fileNumber <= 106 : fileNumber <= 31) {
            state += 99;
            guardCounter = state % 128;
            if (state % 2 != 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return;
        }
        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
        int length = 35 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
        int offset = ExpandableListView.getPackedPositionChild(0L) + 4714;
        char seed = (char) (-16777216 - Color.rgb(0, 0, 0));
        Object[] result = new Object[1];
        decodeString(length, offset, seed, result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Fails only for the Killed state; any other value, including null, passes.
     */
    static void validateMFCSupportEnabled(EV3CMFCState state) {
        int zero = 2 % 2;
        int next = guardCounter + 35;
        guardState = next % 128;
        int parity = next % 2;
        if (state != EV3CMFCState.Killed) {
            int after = guardCounter + 25;
            guardState = after % 128;
            int afterParity = after % 2;
            return;
        }
        int length = KeyEvent.keyCodeFromString("") + 47;
        int offset = TextUtils.getOffsetAfter("", 0) + 4749;
        long uptime = SystemClock.uptimeMillis();
        char seed = (char) (1 - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1));
        Object[] result = new Object[1];
        decodeString(length, offset, seed, result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    /**
     * The upper bound is 8 when guardState + 1 is even and 85 when it is odd. With guardState 1
     * the sum is 2, so 8 passes and 9 fails.
     */
    static void validateMFCValuePairConfigurationLength(int configurationLength) {
        int zero = 2 % 2;
        int next = guardState + 1;
        int state = next % 128;
        guardCounter = state;
        if (next % 2 != 0 ? configurationLength <= 85 : configurationLength <= 8) {
            state += 101;
            guardState = state % 128;
            int parity = state % 2;
            return;
        }
        int length = 41 - TextUtils.indexOf("", '0', 0, 0);
        int offset = 4795 - android.os.Process.getGidForName("");
        char seed = (char) View.resolveSizeAndState(0, 0, 0);
        Object[] result = new Object[1];
        decodeString(length, offset, seed, result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Rejects only a null key type.
     */
    static void validateKeyType(KeyType type) {
        int zero = 2 % 2;
        int next = guardState + 61;
        int state = next % 128;
        guardCounter = state;
        if (next % 2 != 0) {
            int trap = 53 / 0;
            if (type != null) {
                state += 91;
                guardState = state % 128;
                int parity = state % 2;
                return;
            }
        } else if (type != null) {
            state += 91;
            guardState = state % 128;
            int parity = state % 2;
            return;
        }
        int length = 25 - TextUtils.lastIndexOf("", '0', 0);
        int offset = 4838 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        char seed = (char) View.MeasureSpec.getSize(0);
        Object[] result = new Object[1];
        decodeString(length, offset, seed, result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Rejects only null key data.
     */
    static void validateKeyData(IKeyData data) {
        int zero = 2 % 2;
        int next = guardCounter + 49;
        int state = next % 128;
        guardState = state;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        if (data != null) {
            state += 17;
            guardCounter = state % 128;
            int parity = state % 2;
            return;
        }
        int length = KeyEvent.keyCodeFromString("") + 44;
        int offset = AndroidCharacter.getMirror('0') + 4816;
        char seed = (char) (43779 - KeyEvent.normalizeMetaState(0));
        Object[] result = new Object[1];
        decodeString(length, offset, seed, result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Key numbers 0 to 14 pass; -1 and 15 fail with the same message.
     */
    static void validateCardKeyNumber(int keyNumber) {
        int zero = 2 % 2;
        int next = guardCounter + 47;
        int state = next % 128;
        guardState = state;
        int parity = next % 2;
        if (keyNumber >= 0) {
            state += 13;
            guardCounter = state % 128;
            int afterParity = state % 2;
            if (keyNumber <= 14) {
                return;
            }
        }
        int length = MotionEvent.axisFromString("") + 40;
        int offset = 4908 - Gravity.getAbsoluteGravity(0, 0);
        float pointLength = PointF.length(0.0F, 0.0F);
        char seed = (char) ((pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 578);
        Object[] result = new Object[1];
        decodeString(length, offset, seed, result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    /**
     * The failed-authentication counter limit and decrement go to the card as 2-byte fields.
     */
    static void validateSetFailedAuthenticationParams(boolean enable, int totalFailCount, int decrementCount) {
        // Values are checked only when enabling; disabling accepts any counts. 65535 (0xFFFF)
        // passes, while 65536 or any negative value fails.
        if (enable && (totalFailCount < 0 || totalFailCount > 0xFFFF || decrementCount < 0 || decrementCount > 0xFFFF)) {
            throw new UsageException("failed authentication counter values must fit in 2 bytes");
        }
    }

    /**
     * Accepts only the ISO command set; any other set, including null, fails.
     */
    static void validateISOCommandSet(IDESFireEV1.CommandSet commandSet) {
        int zero = 2 % 2;
        int next = guardCounter + 25;
        guardState = next % 128;
        rejected: {
            if (next % 2 == 0) {
                IDESFireEV1.CommandSet iso = IDESFireEV1.CommandSet.ISO;
                int trap = 47 / 0;
                if (commandSet != iso) {
                    break rejected;
                }
            } else if (commandSet != IDESFireEV1.CommandSet.ISO) {
                break rejected;
            }
            int after = guardCounter + 121;
            guardState = after % 128;
            if (after % 2 == 0) {
                throw null;
            }
            return;
        }
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int length = 35 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
        int offset = 4947 - View.resolveSizeAndState(0, 0, 0);
        char seed = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
        Object[] result = new Object[1];
        decodeString(length, offset, seed, result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    // Decodes a message from the encoded character table into result[0].
    private static void decodeString(int length, int offset, char seed, Object[] result) {
        int zero = 2 % 2;
        // The holder carries the loop index through both loops and is reset to 0 before each one.
        IndexHolder holder = new IndexHolder();
        // Intermediate values are kept as longs because the position multiplier is a 64-bit
        // product.
        long[] decoded = new long[length];
        holder.index = 0;
        while (holder.index < length) {
            int next = decodeGuardCounter + 17;
            decodeGuardState = next % 128;
            int parity = next % 2;
            // At position i, the table char at offset + i is XORed with a fixed 64-bit constant
            // and cut back to 16 bits, then XORed with i times (constant ^ decodeKey) and with
            // seed. offset + length must not exceed the table size of 4981, or the read throws
            // ArrayIndexOutOfBoundsException.
            decoded[holder.index] = (char) (int) (encodedChars[holder.index + offset] ^ 0xa616c08ee57f916bL)
                    ^ holder.index * (0xa616c08ee57f916bL ^ decodeKey) ^ seed;
            holder.index++;
        }
        char[] chars = new char[length];
        holder.index = 0;
        while (holder.index < length) {
            // This second pass keeps only the low 16 bits of each long, dropping the high bits the
            // multiplier added.
            chars[holder.index] = (char) (int) decoded[holder.index];
            holder.index++;
        }
        String text = new String(chars);
        // The guard counters are stepped once per decoded message, after the loop.
        int after = decodeGuardState + 49;
        decodeGuardCounter = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
        // The text goes back through the caller's one-slot array, and the caller interns it before
        // use.
        result[0] = text;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so a checked Throwable leaves
        // without a throws clause. The RuntimeException return type lets callers write throw
        // rethrow(x).
        throw (T) thrown;
    }

    private static void decryptString(int length, int offset, char seed, Object[] result) {
        throw new UnsupportedOperationException("hidden strings are not decoded here");
    }

    private static void decodeMessage(int length, int offset, char seed, Object[] result) {
        throw new UnsupportedOperationException("hidden strings are not decoded here");
    }
}
