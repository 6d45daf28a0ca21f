package com.ralvelor.nfclib.desfire;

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

/**
 * Argument checks that run before a command is built. A passing check returns normally. A failing
 * one throws UsageException, whose message comes from decodeString using a start, count and seed
 * triple.
 */
class ParameterValidator {

    // State shared by the control-flow checks spread over the validators.
    private static int flowState = 1;
    /**
     * Every write stores a value reduced mod 128, so after their first update both fields stay
     * within 0..127. They are static, so every call and every thread shares them.
     */
    private static int flowCounter;

    /**
     * Accepts only key settings that report an ISO file identifier, together with a two-byte
     * isoFileId. dfName may be null; if present, its length is bounded. Each failed rule throws
     * UsageException with its own message. A null applicationKeySettings fails on the first call
     * with NullPointerException.
     */
    static void validateCreateMISmartApplicationParameters(EV3ApplicationKeySettings applicationKeySettings,
                                                           byte[] isoFileId, byte[] dfName) {
        int zero = 2 % 2;
        int step = flowCounter + 91;
        flowState = step % 128;
        int parity = step % 2;
        if (applicationKeySettings.isIsoFileIdentifierPresent()) {
            if (isoFileId != null) {
                if (isoFileId.length == 2) {
                    if (dfName != null) {
                        int next = flowState + 81;
                        flowCounter = next % 128;
                        // Which bound applies depends on the parity of next: 59 when odd, 16 when
                        // even.
                        if (next % 2 != 0 ? dfName.length > 59 : dfName.length > 16) {
                            int start = Color.blue(0) + 53;
                            int count = 138 - Color.argb(0, 0, 0, 0);
                            char seed = (char) View.getDefaultSize(0, 0);
                            Object[] out = new Object[1];
                            decodeString(start, count, seed, out);
                            String message = ((String) out[0]).intern();
                            throw new UsageException(message);
                        }
                    }
                    // A null dfName skips the length bound and arrives here directly.
                    int next = flowCounter + 69;
                    flowState = next % 128;
                    if (next % 2 == 0) {
                        throw null;
                    }
                    return;
                }
                int start = View.MeasureSpec.getMode(0) + 44;
                int count = View.combineMeasuredStates(0, 0) + 94;
                char seed = (char) (TextUtils.getOffsetBefore("", 0) + 29963);
                Object[] out = new Object[1];
                decodeString(start, count, seed, out);
                String message = ((String) out[0]).intern();
                throw new UsageException(message);
            }
            int start = 28 - KeyEvent.normalizeMetaState(0);
            int count = View.MeasureSpec.getSize(0) + 66;
            char seed = (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 3512);
            Object[] out = new Object[1];
            decodeString(start, count, seed, out);
            String message = ((String) out[0]).intern();
            throw new UsageException(message);
        }
        // Reached when the settings report no ISO file identifier. That case is rejected too, so
        // this method has no passing path without one.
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
     * Which uid length is accepted depends on the parity of step: 7 bytes when odd, 23 when even.
     * A null uid throws NullPointerException rather than UsageException.
     */
    static void validateUIDForNXPDAMKeyDerivation(byte[] uid) {
        int zero = 2 % 2;
        int counter = flowCounter;
        int step = counter + 93;
        flowState = step % 128;
        if (step % 2 == 0 ? uid.length == 23 : uid.length == 7) {
            counter += 61;
            flowState = counter % 128;
            int parity = counter % 2;
            return;
        }
        int start = (ViewConfiguration.getFadingEdgeLength() >> 16) + 27;
        // Color.rgb(0, 0, 0) is opaque black, 0xFF000000, which is -16777216 as an int. That makes
        // count 16777407 - 16777216 = 191.
        int count = Color.rgb(0, 0, 0) + 16777407;
        float pointLength = PointF.length(0.0F, 0.0F);
        // PointF.length(0, 0) is 0, so the sign term is 0 and seed is 9474.
        char seed = (char) (9474 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1));
        Object[] out = new Object[1];
        decodeString(start, count, seed, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }

    /**
     * appID must be non-null and exactly three bytes, and must not be 00 00 00. Null, wrong length
     * and all-zero each give a different message.
     */
    static void validateAppIDForDeleteAppDESFireEV3(byte[] appID) {
        int zero = 2 % 2;
        int step = flowState + 43;
        int counter = step % 128;
        flowCounter = counter;
        if (step % 2 != 0) {
            throw null;
        }
        if (appID != null) {
            if (appID.length == 3) {
                // Only the all-zero ID is rejected. An ID with two zero leading bytes and a
                // non-zero third byte passes.
                if (appID[0] == 0 && appID[1] == 0) {
                    counter += 63;
                    flowState = counter % 128;
                    int parity = counter % 2;
                    if (appID[2] == 0) {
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
                int next = flowState + 23;
                flowCounter = next % 128;
                if (next % 2 != 0) {
                    ((Object) null).hashCode();
                    throw null;
                }
                return;
            }
            int start = (byte) KeyEvent.getModifierMetaStateMask() + 39;
            long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            int count = (actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1) + 258;
            char seed = (char) (62240 - (byte) KeyEvent.getModifierMetaStateMask());
            Object[] out = new Object[1];
            decodeString(start, count, seed, out);
            String message = ((String) out[0]).intern();
            throw new UsageException(message);
        }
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
     * keyNumber must be in 0..5 inclusive and key must be non-null. pcdCapsData is not examined. A
     * negative keyNumber and one above 5 both fall through to the same message below.
     */
    static void validateAuthenticateEV2FirstParams(int keyNumber, IKeyData key, byte[] pcdCapsData) {
        int zero = 2 % 2;
        if (keyNumber >= 0) {
            int step = flowCounter + 49;
            int counter = step % 128;
            flowState = counter;
            int parity = step % 2;
            if (keyNumber <= 5) {
                if (key != null) {
                    counter += 33;
                    flowCounter = counter % 128;
                    int nextParity = counter % 2;
                    return;
                }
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
        // Reached for any keyNumber outside 0..5. A missing key is only reported once the number
        // is in range.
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
     * Same rule as the EV2 first-authentication check: keyNumber in 0..5 and key non-null, with
     * the range checked before the key.
     */
    static void validateAuthenticateEV2NonFirst(int keyNumber, IKeyData key) {
        int zero = 2 % 2;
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
            int start = (KeyEvent.getMaxKeyCode() >> 16) + 27;
            int count = 368 - Color.red(0);
            float scrollFriction = ViewConfiguration.getScrollFriction();
            char seed = (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 27029);
            Object[] out = new Object[1];
            decodeString(start, count, seed, out);
            String message = ((String) out[0]).intern();
            throw new UsageException(message);
        }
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
     * keyNumber must be in 0..5. key must be non-null and non-empty, so a zero-length array is
     * rejected just like null. pcdCapsData is not examined.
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
            int start = 27 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int count = 368 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
            char seed = (char) (27030 - ExpandableListView.getPackedPositionType(0L));
            Object[] out = new Object[1];
            decodeString(start, count, seed, out);
            String message = ((String) out[0]).intern();
            throw new UsageException(message);
        }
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
     * Same rule as the LRP first-authentication check without pcdCapsData: keyNumber in 0..5, and
     * key non-null with at least one byte.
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
            int start = 27 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
            int count = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 368;
            char seed = (char) (TextUtils.indexOf("", '0', 0) + 27031);
            Object[] out = new Object[1];
            decodeString(start, count, seed, out);
            String message = ((String) out[0]).intern();
            throw new UsageException(message);
        }
        int start = 38 - TextUtils.lastIndexOf("", '0', 0, 0);
        int count = KeyEvent.keyCodeFromString("") + 329;
        char seed = (char) (KeyEvent.normalizeMetaState(0) + 33634);
        Object[] out = new Object[1];
        decodeString(start, count, seed, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }

    /**
     * dfName must be non-null and non-empty, and its length must be within a bound that depends on
     * the parity of state: 69 when odd, 16 when even. Null, empty and over-long names all share
     * one message.
     */
    static void validateFileDFName(byte[] dfName) {
        int zero = 2 % 2;
        int state = flowState;
        int step = state + 93;
        flowCounter = step % 128;
        int parity = step % 2;
        if (dfName != null && dfName.length != 0) {
            state += 115;
            flowCounter = state % 128;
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
     * keyNumber is a signed byte, so values from 0x80 upwards arrive negative and fail the first
     * test. The upper bound depends on the parity of step: 3 when odd, 4 when even.
     */
    static void validateGetKeyVersionKeyNumber(byte keyNumber) {
        int zero = 2 % 2;
        if (keyNumber >= 0) {
            int state = flowState;
            int step = state + 11;
            flowCounter = step % 128;
            if (step % 2 != 0 ? keyNumber <= 3 : keyNumber <= 4) {
                int next = state + 1;
                flowCounter = next % 128;
                int parity = next % 2;
                return;
            }
        }
        int start = 54 - (android.os.Process.myTid() >> 22);
        int count = 458 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        char seed = (char) (AndroidCharacter.getMirror('0') + 27314);
        Object[] out = new Object[1];
        decodeString(start, count, seed, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Only DATA_FILE and TRANSACTION_MAC_FILE are accepted. Every other file type throws
     * UsageException.
     */
    private static void validateReadDataFileType(MFPDESFireFile.FileSettings fileSettings) {
        int zero = 2 % 2;
        if (fileSettings.fileType != MFPDESFireFile.FileType.DATA_FILE) {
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
            // Color.rgb(0, 0, 0) is -16777216, so start is 16777236 - 16777216 = 20.
            int start = Color.rgb(0, 0, 0) + 16777236;
            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int count = 512 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
            char seed = (char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 42347);
            Object[] out = new Object[1];
            decodeString(start, count, seed, out);
            String message = ((String) out[0]).intern();
            throw new UsageException(message);
        }
        int next = flowCounter + 53;
        flowState = next % 128;
        int parity = next % 2;
    }

    /**
     * Returns the readable length for a file. A data file reports its configured fileSize. A
     * transaction MAC file reports a fixed 12 bytes (0x0C). Any other type reports 0. The cast
     * assumes every DATA_FILE entry is a DataFileSettings.
     */
    static int readDataGetFileSize(MFPDESFireFile.FileSettings fileSettings) {
        int zero = 2 % 2;
        int step = flowState + 69;
        flowCounter = step % 128;
        int parity = step % 2;
        MFPDESFireFile.FileType fileType = fileSettings.fileType;
        MFPDESFireFile.FileType dataType = MFPDESFireFile.FileType.DATA_FILE;
        int fileLength = 0;
        if (fileType == dataType) {
            int next = flowCounter + 69;
            flowState = next % 128;
            if (next % 2 == 0) {
                fileLength = ((MFPDESFireFile.DataFileSettings) fileSettings).fileSize;
                int crash = 85 / 0;
            } else {
                fileLength = ((MFPDESFireFile.DataFileSettings) fileSettings).fileSize;
            }
        } else if (fileSettings.fileType == MFPDESFireFile.FileType.TRANSACTION_MAC_FILE) {
            fileLength = 0x0C;
        }
        return fileLength;
    }

    /**
     * commMode must be non-null and fileNo must be in 0..31. fileOff must lie in 0..fileSize-1.
     * numBytesToRead must be at least 0 and no more than the bytes left after fileOff. Example:
     * with fileSize 32 and fileOff 30, at most 2 bytes may be read. With fileSize 0 no offset is
     * valid. A read of 0 bytes at a valid offset passes.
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
        if (commMode != null) {
            if (fileNo <= 31 && fileNo >= 0) {
                if (fileOff >= 0 && fileOff <= fileSize - 1) {
                    if (numBytesToRead >= 0) {
                        counter += 105;
                        int state = counter % 128;
                        flowState = state;
                        int parity = counter % 2;
                        // fileOff is already known to be in 0..fileSize-1, so fileSize - fileOff
                        // is between 1 and fileSize and cannot overflow.
                        if (numBytesToRead <= fileSize - fileOff) {
                            state += 93;
                            flowCounter = state % 128;
                            int nextParity = state % 2;
                            return;
                        }
                    }
                    // A negative count and a count running past the end of the file share this
                    // message.
                    int start = 50 - (android.os.Process.myTid() >> 22);
                    int count = KeyEvent.keyCodeFromString("") + 687;
                    char seed = (char) View.MeasureSpec.getSize(0);
                    Object[] out = new Object[1];
                    decodeString(start, count, seed, out);
                    String message = ((String) out[0]).intern();
                    throw new UsageException(message);
                }
                int start = MotionEvent.axisFromString("") + 55;
                int count = (ViewConfiguration.getPressedStateDuration() >> 16) + 633;
                char seed = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                Object[] out = new Object[1];
                decodeString(start, count, seed, out);
                String message = ((String) out[0]).intern();
                throw new UsageException(message);
            }
            int start = Color.argb(0, 0, 0, 0) + 65;
            int count = (android.os.Process.myTid() >> 22) + 568;
            char seed = (char) (10205 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
            Object[] out = new Object[1];
            decodeString(start, count, seed, out);
            String message = ((String) out[0]).intern();
            throw new UsageException(message);
        }
        int start = 36 - Color.alpha(0);
        int count = 532 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
        char seed = (char) (21136 - View.resolveSizeAndState(0, 0, 0));
        Object[] out = new Object[1];
        decodeString(start, count, seed, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }

    /**
     * The file type is checked before anything is cast. An unsupported type therefore gets the
     * type message instead of a ClassCastException. Only after DATA_FILE is confirmed are the
     * settings read as DataFileSettings.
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
            // Returns only for DATA_FILE or TRANSACTION_MAC_FILE. Every other type leaves by an
            // exception.
            validateReadDataFileType(fileSettings);
            int fileLength;
            if (fileSettings.fileType == MFPDESFireFile.FileType.DATA_FILE) {
                int next = flowState + 45;
                flowCounter = next % 128;
                int parity = next % 2;
                fileLength = ((MFPDESFireFile.DataFileSettings) fileSettings).fileSize;
            } else {
                // Only a transaction MAC file reaches here. Its length is fixed at 12 bytes,
                // matching readDataGetFileSize.
                fileLength = 0x0C;
            }
            // The range checks use the communication mode taken from the file settings, not one
            // supplied by the caller.
            validateReadDataParams(fileSettings.getCommunicationMode(),
                    fileNo, offset, numBytesToRead, fileLength);
            return;
        }
        int start = (byte) KeyEvent.getModifierMetaStateMask() + 32;
        int count = 736 - TextUtils.indexOf("", '0', 0, 0);
        char seed = (char) ((ViewConfiguration.getTapTimeout() >> 16) + 52555);
        Object[] out = new Object[1];
        decodeString(start, count, seed, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }

    /**
     * The file number is checked first, so a bad number is reported before any problem with the
     * settings or key. After that: settings non-null, communication mode non-null, macKey exactly
     * 16 bytes, write access 0x0F. A null macKey throws NullPointerException because its length is
     * read without a null test.
     */
    static void validateCreateTMACParams(int fileNumber,
            MFPDESFireFile.TransactionMACFileSettings transactionMACFileSettings, byte[] macKey) {
        int zero = 2 % 2;
        int step = flowCounter + 119;
        flowState = step % 128;
        if (step % 2 == 0) {
            validateFileNumber(fileNumber);
            ((Object) null).hashCode();
            throw null;
        }
        validateFileNumber(fileNumber);
        if (transactionMACFileSettings != null) {
            if (transactionMACFileSettings.getCommunicationMode() != null) {
                if (macKey.length == 16) {
                    // Any write access other than 0x0F is rejected with its own message.
                    if (transactionMACFileSettings.getWriteAccess() == 0x0F) {
                        int next = flowState + 17;
                        flowCounter = next % 128;
                        int parity = next % 2;
                        return;
                    }
                    int start = (ViewConfiguration.getTapTimeout() >> 16) + 28;
                    int count = (KeyEvent.getMaxKeyCode() >> 16) + 801;
                    char seed = (char) Color.green(0);
                    Object[] out = new Object[1];
                    decodeString(start, count, seed, out);
                    String message = ((String) out[0]).intern();
                    throw new UsageException(message);
                }
                int start = 33 - KeyEvent.normalizeMetaState(0);
                int count = TextUtils.lastIndexOf("", '0') + 769;
                float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                char seed = (char) ((fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 23059);
                Object[] out = new Object[1];
                decodeString(start, count, seed, out);
                String message = ((String) out[0]).intern();
                throw new UsageException(message);
            }
            float scrollFriction = ViewConfiguration.getScrollFriction();
            int start = 37 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
            int count = KeyEvent.keyCodeFromString("") + 532;
            char seed = (char) (TextUtils.indexOf("", "", 0) + 21136);
            Object[] out = new Object[1];
            decodeString(start, count, seed, out);
            String message = ((String) out[0]).intern();
            throw new UsageException(message);
        }
        int start = 31 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
        int count = 737 - TextUtils.getOffsetBefore("", 0);
        float minVolume = AudioTrack.getMinVolume();
        char seed = (char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 52555);
        Object[] out = new Object[1];
        decodeString(start, count, seed, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }
}
