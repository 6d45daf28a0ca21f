package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.guard.support.IndexHolder;
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IKeyData;

/**
 * Static argument checks for DESFire calls. Each check either returns or throws UsageException,
 * and the message text is produced by decodeString.
 */
class ParameterValidator {
    // State of the control-flow checks inside decodeString
    private static int decodeGuardCounter;
    private static int decodeGuardState = 1;
    // State of the control-flow checks inside the validators
    private static int guardState = 1;
    /**
     * guardCounter and guardState are always reduced modulo 128 after each update, so both stay in
     * 0..127 and adding a constant below 128 never overflows. For example, 100 + 43 = 143 is
     * stored as 15.
     */
    private static int guardCounter;
    private static char[] encodedChars;
    private static long decodeKey;

    static void validateDataForRecordFile(byte[] data) {
        int zero = 2 % 2;
        int next = guardCounter + 43;
        int state = next % 128;
        guardState = state;
        int parity = next % 2;
        // Null and zero-length arrays are rejected, each with its own message. Any non-empty array
        // passes, and its contents are not inspected.
        if (data != null) {
            if (data.length != 0) {
                state += 69;
                guardCounter = state % 128;
                if (state % 2 != 0) {
                    throw null;
                }
                return;
            }
            long threadTime = SystemClock.currentThreadTimeMillis();
            int length = 40 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
            long uptime = SystemClock.uptimeMillis();
            int offset = (uptime < 0L ? -1 : uptime == 0L ? 0 : 1) + 4206;
            char seed = (char) View.resolveSize(0, 0);
            Object[] result = new Object[1];
            decodeString(length, offset, seed, result);
            // Interning makes repeated failures with the same message share one String instance.
            String message = ((String) result[0]).intern();
            throw new UsageException(message);
        }
        // The null-array case uses a different table slice and seed from the empty-array case at
        // 47, so the two failures report different messages.
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int length = 24 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
        int offset = 4184 - View.MeasureSpec.makeMeasureSpec(0, 0);
        float maxVolume = AudioTrack.getMaxVolume();
        // The length, offset and seed built here from platform calls select which slice of the
        // table is decoded and how it is mixed. Changing any of them changes the resulting message
        // text.
        char seed = (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 48647);
        Object[] result = new Object[1];
        decodeString(length, offset, seed, result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    static void validateFileNumberForRecordFile(int fileNumber) {
        int zero = 2 % 2;
        int next = guardState + 47;
        int state = next % 128;
        guardCounter = state;
        // Only an upper bound is checked, so negative file numbers pass. The limit depends on the
        // parity of the guard sum: 31 when even, 94 when odd. For example, with guardState 0 the
        // sum is 47, which is odd, so the limit is 94.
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

    static void validateOffsetInRecordForRecordFile(int recordOffset) {
        int zero = 2 % 2;
        int counter = ParameterValidator.guardCounter;
        int next = counter + 123;
        guardState = next % 128;
        int parity = next % 2;
        // Zero is a valid record offset, and only negative offsets are rejected.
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

    static void validateFileSettingsForRecordFile(DESFireFile.FileSettings settings) {
        int zero = 2 % 2;
        int next = guardState + 7;
        guardCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        // Null settings are rejected with a different message from a wrong file type.
        if (settings != null) {
            // Only the two record file types pass, and any other FileType is rejected.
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

    static void validateFileSettingsForRecordFile(DESFireEV3File.EV3FileSettings settings) {
        int zero = 2 % 2;
        int next = guardCounter + 79;
        guardState = next % 128;
        int parity = next % 2;
        // Null EV3 settings are rejected before the type is examined.
        if (settings != null) {
            // RecordCyclic passes at once, while any other type must be RecordLinear to pass.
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

    static void validateForRestoreSourceFileNo(boolean sourceFileNoValid) {
        int zero = 2 % 2;
        int counter = ParameterValidator.guardCounter;
        int next = counter + 29;
        guardState = next % 128;
        int parity = next % 2;
        // This check passes only when the flag is true, which is the opposite of the update-flag
        // checks below.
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

    static void validateUpdateKeyA(boolean updateKeyA) {
        int zero = 2 % 2;
        int counter = ParameterValidator.guardCounter;
        int next = counter + 1;
        guardState = next % 128;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        // Updating key A is not allowed here, so the check passes only for false.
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

    static void validateUpdateKeyB(boolean updateKeyB) {
        int zero = 2 % 2;
        int next = guardCounter + 99;
        int state = next % 128;
        guardState = state;
        if (next % 2 == 0) {
            throw null;
        }
        // Updating key B is not allowed here, so the check passes only for false.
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

    static void validateUpdateAccessConditions(boolean updateAccessConditions) {
        int zero = 2 % 2;
        int next = guardCounter + 79;
        int state = next % 128;
        guardState = state;
        rejected: {
            if (next % 2 == 0) {
                int trap = 81 / 0;
                // Updating access conditions is rejected, so only false reaches the return.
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

    static void validateBlockNumber(int blockNumber) {
        int zero = 2 % 2;
        int counter = ParameterValidator.guardCounter;
        int next = counter + 81;
        guardState = next % 128;
        int parity = next % 2;
        // Block numbers up to 255 pass, and there is no lower bound.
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

    static void validateFileNumberForMFCMapping(int fileNumber) {
        int zero = 2 % 2;
        int state = guardState;
        int next = state + 21;
        guardCounter = next % 128;
        // As with record files, only the upper bound is checked: 31 when the guard sum is even,
        // 106 when odd.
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

    static void validateMFCSupportEnabled(EV3CMFCState state) {
        int zero = 2 % 2;
        int next = guardCounter + 35;
        guardState = next % 128;
        int parity = next % 2;
        // Every state except Killed passes, including null, because the comparison is by
        // reference.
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

    static void validateMFCValuePairConfigurationLength(int configurationLength) {
        int zero = 2 % 2;
        int next = guardState + 1;
        int state = next % 128;
        guardCounter = state;
        // The limit is 8 when the guard sum is even and 85 when odd. Negative lengths pass.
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

    static void validateKeyType(KeyType type) {
        int zero = 2 % 2;
        int next = guardState + 61;
        int state = next % 128;
        guardCounter = state;
        if (next % 2 != 0) {
            int trap = 53 / 0;
            // A null key type is rejected, and any non-null KeyType passes.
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

    static void validateKeyData(IKeyData data) {
        int zero = 2 % 2;
        int next = guardCounter + 49;
        int state = next % 128;
        guardState = state;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        // Only null is rejected, and the key contents are not examined.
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

    static void validateCardKeyNumber(int keyNumber) {
        int zero = 2 % 2;
        int next = guardCounter + 47;
        int state = next % 128;
        guardState = state;
        int parity = next % 2;
        // Valid card key numbers are 0 through 14 inclusive. Negative numbers and 15 or more reach
        // the exception.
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

    static void validateISOCommandSet(IDESFireEV1.CommandSet commandSet) {
        int zero = 2 % 2;
        int next = guardCounter + 25;
        guardState = next % 128;
        rejected: {
            if (next % 2 == 0) {
                IDESFireEV1.CommandSet iso = IDESFireEV1.CommandSet.ISO;
                int trap = 47 / 0;
                // Only the ISO command set passes, and null is rejected as well because the
                // comparison is by reference.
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
        IndexHolder holder = new IndexHolder();
        // Values are held as longs because the mixing below is done in 64 bits. Only the low 16
        // bits of each survive the char cast in the second loop.
        long[] decoded = new long[length];
        holder.index = 0;
        while (holder.index < length) {
            int next = decodeGuardCounter + 17;
            decodeGuardState = next % 128;
            int parity = next % 2;
            // Reads encodedChars[offset] through encodedChars[offset + length - 1], so every
            // caller's offset and length must stay inside the table. Otherwise this line throws
            // ArrayIndexOutOfBoundsException instead of the intended UsageException.
            decoded[holder.index] = (char) (int) (encodedChars[holder.index + offset] ^ 0xa616c08ee57f916bL)
                    ^ holder.index * (0xa616c08ee57f916bL ^ decodeKey) ^ seed;
            holder.index++;
        }
        char[] chars = new char[length];
        holder.index = 0;
        while (holder.index < length) {
            chars[holder.index] = (char) (int) decoded[holder.index];
            holder.index++;
        }
        String text = new String(chars);
        int after = decodeGuardState + 49;
        decodeGuardCounter = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
        // result is an out-parameter, and every caller reads result[0] and casts it to String.
        result[0] = text;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
