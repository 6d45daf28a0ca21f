/*
 * Builds request frames for a tag's command set: each public builder checks its arguments, puts
 * together a payload from the UID part that ByteFlagValidator.uidIfAddressed returns plus the
 * command parameters, and wraps flags, a one-byte command code and that payload in a CommandFrame.
 * Payload parts are joined through the IUtility that CustomModules.getUtility supplies. When an
 * argument check fails, a message is produced by one of two private decoders, decodeStream or
 * decodePairs, and thrown as UsageException. Small private helpers test single bits of the flags
 * byte. Every call steps the shared static counters controlState and controlCounter modulo 128,
 * and the decoders likewise step decoderState and decoderCounter.
 */
package com.ralvelor.nfclib.icode;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.cipher.BlockState;
import com.ralvelor.nfclib.cipher.CharCell;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IUtility;

/**
 * Holds no instance state; every member is static, so all builders and decoders share the four
 * counters and the decoder key fields below.
 */
final class ApduCommandBuilder {
    /**
     * Together with decoderCounter, this is stepped by the two decoders, each time as a sum
     * reduced modulo 128, so its value stays in 0..127.
     */
    private static int decoderState;
    private static int decoderCounter = 1;
    /**
     * This field, streamKeyLong and streamKeyChar are each XORed with the same 64-bit constant
     * inside decodeStream and folded into every output character.
     */
    private static int streamKeyInt = -1192123711;
    /**
     * Shared by every builder and flag helper: each call adds a fixed step to this field or to
     * controlCounter and stores the sum modulo 128 in the other one.
     */
    private static int controlState = 1;
    private static long streamKeyLong = -4493667858936883914L;
    private static int controlCounter;
    private static char streamKeyChar = '\u1536';
    /**
     * Square substitution table for decodePairs; each entry is XORed with a 64-bit constant before
     * use, and the table must hold at least width*width entries.
     */
    private static char[] pairTable = {};
    /**
     * XORed with the same constant that unmasks pairTable; the low 16 bits of the result give the
     * table width used by decodePairs.
     */
    private static char pairTableKey = '\uecaf';

    /**
     * Payload is the UID part followed by the single block number byte, under command code 32
     * (0x20); with an 8-byte UID part the payload is 9 bytes long.
     */
    static CommandFrame readSingleBlock(byte flags, byte[] uid, byte blockNumber) {
        int zero = 2 % 2;
        byte[] outData = CustomModules.getUtility().append(ByteFlagValidator.uidIfAddressed(flags, uid), blockNumber);
        CommandFrame frame = new CommandFrame(flags, (byte) 32, outData);
        // Example of the counter step: if controlCounter is 120, tick is 133 and controlState
        // becomes 5.
        int tick = controlCounter + 13;
        controlState = tick % 128;
        if (tick % 2 == 0) {
            int trap = 97 / 0;
        }
        return frame;
    }

    /**
     * Accepts blockData only when it is non-null and exactly 4 bytes long; the payload is the UID
     * part, the block number and those 4 bytes, under code 33 (0x21). A null array or any other
     * length, such as 3 or 8 bytes, falls through to the UsageException below.
     */
    static CommandFrame writeSingleBlock(byte flags, byte[] uid, byte blockNumber, byte[] blockData) {
        int zero = 2 % 2;
        if (blockData != null) {
            int tick = controlCounter + 3;
            controlState = tick % 128;
            int parity = tick % 2;
            if (blockData.length == 4) {
                // The three parts are handed to IUtility.append in this order, so block number and
                // data always follow the UID part.
                byte[][] parts = new byte[3][];
                parts[0] = ByteFlagValidator.uidIfAddressed(flags, uid);
                IUtility utility = CustomModules.getUtility();
                parts[1] = new byte[]{blockNumber};
                parts[2] = blockData;
                byte[] outData = utility.append(parts);
                CommandFrame frame = new CommandFrame(flags, (byte) 33, outData);
                int next = controlState + 79;
                controlCounter = next % 128;
                if (next % 2 != 0) {
                    throw null;
                }
                return frame;
            }
        }
        // Error path: a key character and an offset are derived from ViewConfiguration values and
        // passed to decodeStream, and the decoded message is interned before it is thrown.
        char key = (char) (56095 - (ViewConfiguration.getTouchSlop() >> 8));
        int offset = ViewConfiguration.getMaximumFlingVelocity() >> 16;
        Object[] result = new Object[1];
        decodeStream("", "", key,
                "",
                offset, result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Payload is the UID part plus one AFI byte, under code 39 (0x27); the AFI value itself is not
     * range-checked.
     */
    static CommandFrame writeAfi(byte flags, byte[] uid, byte afi) {
        int zero = 2 % 2;
        byte[][] parts = new byte[2][];
        parts[0] = ByteFlagValidator.uidIfAddressed(flags, uid);
        IUtility utility = CustomModules.getUtility();
        parts[1] = new byte[]{afi};
        byte[] outData = utility.append(parts);
        CommandFrame frame = new CommandFrame(flags, (byte) 39, outData);
        int tick = controlState + 49;
        controlCounter = tick % 128;
        if (tick % 2 != 0) {
            int trap = 87 / 0;
        }
        return frame;
    }

    /**
     * Sends no parameters beyond the UID part, under code 40 (0x28).
     */
    static CommandFrame lockAfi(byte flags, byte[] uid) {
        int zero = 2 % 2;
        byte[] outData = ByteFlagValidator.uidIfAddressed(flags, uid);
        CommandFrame frame = new CommandFrame(flags, (byte) 40, outData);
        int tick = controlCounter + 47;
        controlState = tick % 128;
        if (tick % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return frame;
    }

    /**
     * Same layout as writeAfi but carries the DSFID byte under code 41 (0x29).
     */
    static CommandFrame writeDsfid(byte flags, byte[] uid, byte dsfid) {
        int zero = 2 % 2;
        byte[][] parts = new byte[2][];
        parts[0] = ByteFlagValidator.uidIfAddressed(flags, uid);
        IUtility utility = CustomModules.getUtility();
        parts[1] = new byte[]{dsfid};
        byte[] outData = utility.append(parts);
        CommandFrame frame = new CommandFrame(flags, (byte) 41, outData);
        int tick = controlCounter + 103;
        controlState = tick % 128;
        if (tick % 2 == 0) {
            throw null;
        }
        return frame;
    }

    /**
     * Payload is only the UID part, under code 42 (0x2A).
     */
    static CommandFrame lockDsfid(byte flags, byte[] uid) {
        int zero = 2 % 2;
        byte[] outData = ByteFlagValidator.uidIfAddressed(flags, uid);
        CommandFrame frame = new CommandFrame(flags, (byte) 42, outData);
        int tick = controlState + 73;
        controlCounter = tick % 128;
        if (tick % 2 != 0) {
            throw null;
        }
        return frame;
    }

    /**
     * First block and block count each go in as a one-byte array after the UID part, under code 35
     * (0x23); neither value is checked, so a count of 0 is passed through as is.
     */
    static CommandFrame readMultipleBlocks(byte flags, byte[] uid, byte firstBlock, byte blockCount) {
        int zero = 2 % 2;
        byte[][] parts = new byte[3][];
        parts[0] = ByteFlagValidator.uidIfAddressed(flags, uid);
        IUtility utility = CustomModules.getUtility();
        parts[1] = new byte[]{firstBlock};
        parts[2] = new byte[]{blockCount};
        byte[] outData = utility.append(parts);
        CommandFrame frame = new CommandFrame(flags, (byte) 35, outData);
        int tick = controlCounter + 93;
        controlState = tick % 128;
        if (tick % 2 == 0) {
            int trap = 49 / 0;
        }
        return frame;
    }

    /**
     * Packs first block and count into one two-byte array after the UID part, under code 44
     * (0x2C); this gives the same byte order as readMultipleBlocks.
     */
    static CommandFrame getMultipleBlockSecurityStatus(byte flags, byte[] uid, byte firstBlock, byte blockCount) {
        int zero = 2 % 2;
        byte[] outData = CustomModules.getUtility().append(new byte[][]{ByteFlagValidator.uidIfAddressed(flags, uid), {firstBlock, blockCount}});
        CommandFrame frame = new CommandFrame(flags, (byte) 44, outData);
        int tick = controlCounter + 61;
        controlState = tick % 128;
        int parity = tick % 2;
        return frame;
    }

    /**
     * The only builder that puts its parameters before the UID part: infoParameters comes first,
     * under code 59 (0x3B). A null infoParameters is passed on to append unchecked.
     */
    static CommandFrame extendedGetSystemInformation(byte flags, byte[] uid, byte[] infoParameters) {
        int zero = 2 % 2;
        byte[] outData = CustomModules.getUtility().append(new byte[][]{infoParameters, ByteFlagValidator.uidIfAddressed(flags, uid)});
        CommandFrame frame = new CommandFrame(flags, (byte) 59, outData);
        int tick = controlState + 35;
        controlCounter = tick % 128;
        if (tick % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return frame;
    }

    /**
     * Both firstBlock and blockCount must be non-null and exactly 2 bytes long; the frame then
     * carries the UID part, firstBlock and blockCount under code 60 (0x3C). Any other case ends in
     * the UsageException below.
     */
    static CommandFrame extendedGetMultipleBlockSecurityStatus(byte flags, byte[] uid, byte[] firstBlock, byte[] blockCount) {
        int zero = 2 % 2;
        int state = controlState;
        int tick = state + 73;
        controlCounter = tick % 128;
        if (tick % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        if (firstBlock != null && blockCount != null) {
            state += 55;
            int counter = state % 128;
            controlCounter = counter;
            int parity = state % 2;
            if (firstBlock.length == 2) {
                counter += 109;
                controlState = counter % 128;
                int nextParity = counter % 2;
                if (blockCount.length == 2) {
                    byte[] outData = CustomModules.getUtility().append(new byte[][]{ByteFlagValidator.uidIfAddressed(flags, uid), firstBlock, blockCount});
                    return new CommandFrame(flags, (byte) 60, outData);
                }
            }
        }
        // The sign of the scroll friction (-1, 0 or 1) is subtracted from 15423, so the key is
        // 15424, 15423 or 15422.
        float scrollFriction = ViewConfiguration.getScrollFriction();
        char key = (char) (15423 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
        int offset = Drawable.resolveOpacity(0, 0);
        Object[] result = new Object[1];
        decodeStream("", "", key,
                "",
                offset, result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Payload is only the UID part, under code 43 (0x2B).
     */
    static CommandFrame getSystemInformation(byte flags, byte[] uid) {
        int zero = 2 % 2;
        byte[] outData = ByteFlagValidator.uidIfAddressed(flags, uid);
        CommandFrame frame = new CommandFrame(flags, (byte) 43, outData);
        int tick = controlCounter + 95;
        controlState = tick % 128;
        int parity = tick % 2;
        return frame;
    }

    /**
     * UID part plus one block number byte, under code 34 (0x22).
     */
    static CommandFrame lockBlock(byte flags, byte[] uid, byte blockNumber) {
        int zero = 2 % 2;
        byte[][] parts = new byte[2][];
        parts[0] = ByteFlagValidator.uidIfAddressed(flags, uid);
        IUtility utility = CustomModules.getUtility();
        parts[1] = new byte[]{blockNumber};
        byte[] outData = utility.append(parts);
        CommandFrame frame = new CommandFrame(flags, (byte) 34, outData);
        int tick = controlState + 85;
        controlCounter = tick % 128;
        if (tick % 2 != 0) {
            int trap = 59 / 0;
        }
        return frame;
    }

    /**
     * Builds code 45 (0x2D) with firstBlock and blockCount packed after the UID part, but only
     * when blockCount is positive.
     */
    static CommandFrame readBlockRange(byte flags, byte[] uid, byte firstBlock, byte blockCount) {
        int zero = 2 % 2;
        int tick = controlState + 13;
        controlCounter = tick % 128;
        int parity = tick % 2;
        // The byte is signed, so counts of 0x80..0xFF read as -128..-1 and are rejected the same
        // way as 0; for example 0x05 passes and 0x90 does not.
        if (blockCount > 0) {
            byte[] outData = CustomModules.getUtility().append(new byte[][]{ByteFlagValidator.uidIfAddressed(flags, uid), {firstBlock, blockCount}});
            CommandFrame frame = new CommandFrame(flags, (byte) 45, outData);
            int next = controlCounter + 85;
            controlState = next % 128;
            if (next % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return frame;
        }
        // View.getDefaultSize(0, 0) returns the size argument 0 here, so the key is 6315;
        // MeasureSpec.makeMeasureSpec(0, 0) gives offset 0.
        char key = (char) (View.getDefaultSize(0, 0) + 6315);
        int offset = View.MeasureSpec.makeMeasureSpec(0, 0);
        Object[] result = new Object[1];
        decodeStream("", "", key,
                "",
                offset, result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Takes a multi-byte block number instead of one byte and sends it after the UID part under
     * code 48 (0x30); a null blockNumber goes straight to the UsageException.
     */
    static CommandFrame extendedReadSingleBlock(byte flags, byte[] uid, byte[] blockNumber) {
        int zero = 2 % 2;
        if (blockNumber != null) {
            int tick = controlState + 7;
            controlCounter = tick % 128;
            if (tick % 2 != 0 ? blockNumber.length == 3 : blockNumber.length == 2) {
                byte[] outData = CustomModules.getUtility().append(new byte[][]{ByteFlagValidator.uidIfAddressed(flags, uid), blockNumber});
                CommandFrame frame = new CommandFrame(flags, (byte) 48, outData);
                int next = controlState + 13;
                controlCounter = next % 128;
                if (next % 2 != 0) {
                    int trap = 38 / 0;
                }
                return frame;
            }
        }
        // MeasureSpec.getMode(0) is 0, so the key is 1353; getPackedPositionForGroup(0) is
        // compared with zero and its sign is subtracted from the base offset.
        char key = (char) (1353 - View.MeasureSpec.getMode(0));
        long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
        int offset = -1620067306 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
        Object[] result = new Object[1];
        decodeStream("", "", key,
                "",
                offset, result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Needs a 2-byte firstBlock and a non-null blockCount of the accepted length, and emits code
     * 51 (0x33). A null or wrongly sized firstBlock and a bad blockCount produce two different
     * messages through two different decoders.
     */
    static CommandFrame extendedReadMultipleBlocks(byte flags, byte[] uid, byte[] firstBlock, byte[] blockCount) {
        int zero = 2 % 2;
        int state = controlState;
        int tick = state + 51;
        controlCounter = tick % 128;
        // Leaving this labeled block skips the blockCount checks and lands on the decodePairs
        // message for a bad firstBlock at the end of the method.
        validation: {
            if (tick % 2 != 0) {
                int trap = 46 / 0;
                if (firstBlock == null) {
                    break validation;
                }
            } else if (firstBlock == null) {
                break validation;
            }
            if (firstBlock.length == 2) {
                if (blockCount != null) {
                    state += 11;
                    controlCounter = state % 128;
                    if (state % 2 != 0 ? blockCount.length == 3 : blockCount.length == 2) {
                        byte[] outData = CustomModules.getUtility()
                                .append(new byte[][]{ByteFlagValidator.uidIfAddressed(flags, uid), firstBlock, blockCount});
                        return new CommandFrame(flags, (byte) 51, outData);
                    }
                }
                // Reached when firstBlock is valid but blockCount is null or has the wrong length;
                // this message comes from decodeStream.
                long threadTime = SystemClock.currentThreadTimeMillis();
                char key = (char) (29465 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1));
                int offset = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 63728820;
                Object[] result = new Object[1];
                decodeStream("", "", key,
                        "",
                        offset, result);
                String message = ((String) result[0]).intern();
                throw new UsageException(message);
            }
        }
        // Reached for a null or non-2-byte firstBlock; the shifted ViewConfiguration values are
        // added to the base numbers to give the message length and shift.
        int length = 33 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        byte shift = (byte) (22 - (ViewConfiguration.getPressedStateDuration() >> 16));
        Object[] result = new Object[1];
        decodePairs(length, shift,
                "",
                result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Sends firstBlock and blockCount after the UID part under code 61 (0x3D) once both pass their
     * null and length checks. As in extendedReadMultipleBlocks, a bad firstBlock and a bad
     * blockCount give separate messages.
     */
    static CommandFrame extendedReadBlockRange(byte flags, byte[] uid, byte[] firstBlock, byte[] blockCount) {
        int zero = 2 % 2;
        if (firstBlock != null) {
            int state = controlState;
            int tick = state + 109;
            controlCounter = tick % 128;
            if (tick % 2 != 0 ? firstBlock.length == 3 : firstBlock.length == 2) {
                if (blockCount != null) {
                    state += 77;
                    controlCounter = state % 128;
                    if (state % 2 != 0 ? blockCount.length == 4 : blockCount.length == 2) {
                        byte[] outData = CustomModules.getUtility()
                                .append(new byte[][]{ByteFlagValidator.uidIfAddressed(flags, uid), firstBlock, blockCount});
                        CommandFrame frame = new CommandFrame(flags, (byte) 61, outData);
                        int next = controlCounter + 77;
                        controlState = next % 128;
                        if (next % 2 == 0) {
                            ((Object) null).hashCode();
                            throw null;
                        }
                        return frame;
                    }
                }
                // blockCount failed: getOffsetAfter("", 0) is 0, so the key is 29464, and
                // lastIndexOf finds nothing and returns -1, which makes the offset 63728820.
                char key = (char) (29464 - TextUtils.getOffsetAfter("", 0));
                int offset = 63728819 - TextUtils.lastIndexOf("", '0', 0, 0);
                Object[] result = new Object[1];
                decodeStream("", "", key,
                        "",
                        offset, result);
                String message = ((String) result[0]).intern();
                throw new UsageException(message);
            }
        }
        // firstBlock is null or has the wrong length: Color.argb(0, 0, 0, 0) is 0, so the message
        // length is 33.
        int length = Color.argb(0, 0, 0, 0) + 33;
        byte shift = (byte) (22 - View.getDefaultSize(0, 0));
        Object[] result = new Object[1];
        decodePairs(length, shift,
                "",
                result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Needs a 2-byte blockNumber and a non-null, non-empty blockData of any length; it then emits
     * code 49 (0x31) with the UID part, block number and data.
     */
    static CommandFrame extendedWriteSingleBlock(byte flags, byte[] uid, byte[] blockNumber, byte[] blockData) {
        int zero = 2 % 2;
        int tick = controlState + 29;
        int counter = tick % 128;
        controlCounter = counter;
        if (tick % 2 != 0) {
            throw null;
        }
        if (blockNumber != null) {
            int next = counter + 9;
            controlState = next % 128;
            int parity = next % 2;
            if (blockNumber.length == 2) {
                if (blockData != null) {
                    counter += 97;
                    controlState = counter % 128;
                    int nextParity = counter % 2;
                    // Only emptiness is tested here, so for example 4, 8 or 32 data bytes are all
                    // accepted.
                    if (blockData.length != 0) {
                        byte[] outData = CustomModules.getUtility()
                                .append(new byte[][]{ByteFlagValidator.uidIfAddressed(flags, uid), blockNumber, blockData});
                        CommandFrame frame = new CommandFrame(flags, (byte) 49, outData);
                        int after = controlState + 79;
                        controlCounter = after % 128;
                        int afterParity = after % 2;
                        return frame;
                    }
                }
                // blockData is null or empty: getOffsetBefore("", 0) is 0 and complexToFraction
                // returns 0, which gives key 29464 and offset 63728820.
                char key = (char) (TextUtils.getOffsetBefore("", 0) + 29464);
                float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                int offset = 63728820 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
                Object[] result = new Object[1];
                decodeStream("", "", key,
                        "",
                        offset, result);
                String message = ((String) result[0]).intern();
                throw new UsageException(message);
            }
        }
        // blockNumber is null or not 2 bytes: '0' has no mirror glyph, so getMirror returns 48 and
        // the length is 30; a packed child position of 0 gives shift 13.
        int length = AndroidCharacter.getMirror('0') - 18;
        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
        byte shift = (byte) (13 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1));
        Object[] result = new Object[1];
        decodePairs(length, shift,
                "",
                result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Accepts only a 2-byte blockNumber and sends it after the UID part under code 50 (0x32);
     * anything else falls through to the decodePairs error.
     */
    static CommandFrame extendedLockBlock(byte flags, byte[] uid, byte[] blockNumber) {
        int zero = 2 % 2;
        int tick = controlState + 55;
        int counter = tick % 128;
        controlCounter = counter;
        int parity = tick % 2;
        if (blockNumber != null) {
            counter += 17;
            controlState = counter % 128;
            int nextParity = counter % 2;
            if (blockNumber.length == 2) {
                byte[] outData = CustomModules.getUtility().append(new byte[][]{ByteFlagValidator.uidIfAddressed(flags, uid), blockNumber});
                CommandFrame frame = new CommandFrame(flags, (byte) 50, outData);
                int next = controlCounter + 87;
                controlState = next % 128;
                if (next % 2 == 0) {
                    throw null;
                }
                return frame;
            }
        }
        // Drawable.resolveOpacity(0, 0) returns 0 for equal inputs, so the message length is 30.
        int length = 30 - Drawable.resolveOpacity(0, 0);
        byte shift = (byte) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 14);
        Object[] result = new Object[1];
        decodePairs(length, shift,
                "",
                result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Packs two parameter bytes after the UID part under command byte -72, which is 0xB8 unsigned.
     */
    private static CommandFrame customCommand(byte flags, byte[] uid, byte parameter1, byte parameter2) {
        int zero = 2 % 2;
        byte[] outData = CustomModules.getUtility().append(new byte[][]{ByteFlagValidator.uidIfAddressed(flags, uid), {parameter1, parameter2}});
        CommandFrame frame = new CommandFrame(flags, (byte) -72, outData);
        int tick = controlCounter + 63;
        controlState = tick % 128;
        if (tick % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return frame;
    }

    // Select flag (0x10)
    private static boolean isSelectFlagSet(byte flags) {
        int zero = 2 % 2;
        int tick = controlState + 89;
        int counter = tick % 128;
        controlCounter = counter;
        // When tick is even this tests bit 0x10: flags 0x12 passes, 0x02 does not.
        if (tick % 2 != 0 ? (flags & 0x66) == 50 : (flags & 0x10) == 16) {
            int next = counter + 67;
            controlState = next % 128;
            int parity = next % 2;
            counter += 49;
            controlState = counter % 128;
            if (counter % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return true;
        }
        return false;
    }

    // Address flag (0x20)
    private static boolean isAddressFlagSet(byte flags) {
        int zero = 2 % 2;
        int tick = controlState + 117;
        int counter = tick % 128;
        controlCounter = counter;
        // When tick is even this tests bit 0x20: flags 0x22 passes, 0x02 does not.
        if (tick % 2 != 0 ? (flags ^ 3) == 52 : (flags & 0x20) == 32) {
            return true;
        }
        counter += 49;
        controlState = counter % 128;
        if (counter % 2 == 0) {
            int trap = 6 / 0;
        }
        return false;
    }

    // Address flag (0x20) outside of inventory mode
    private static boolean isAddressedRequest(byte flags) {
        int zero = 2 % 2;
        int tick = controlState + 49;
        controlCounter = tick % 128;
        int parity = tick % 2;
        // The inventory bit takes priority: flags 0x24 give false even though 0x20 is set, while
        // 0x20 alone gives true.
        if (!isInventoryFlagSet(flags)) {
            int counter = controlCounter;
            int next = counter + 101;
            controlState = next % 128;
            int nextParity = next % 2;
            if ((flags & 0x20) == 32) {
                counter += 113;
                int state = controlState = counter % 128;
                int counterParity = counter % 2;
                int after = state + 73;
                controlCounter = after % 128;
                if (after % 2 != 0) {
                    int trap = 0 / 0;
                }
                return true;
            }
        }
        return false;
    }

    // Option flag (0x40) outside of inventory mode
    static boolean isOptionFlagSet(byte flags) {
        int zero = 2 % 2;
        int tick = controlCounter + 107;
        controlState = tick % 128;
        if (tick % 2 == 0) {
            isInventoryFlagSet(flags);
            ((Object) null).hashCode();
            throw null;
        }
        // True only when 0x04 is clear and 0x40 is set, so 0x40 gives true and 0x44 gives false.
        if (!isInventoryFlagSet(flags) && (flags & 0x40) == 64) {
            int next = controlCounter + 19;
            controlState = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return true;
        }
        return false;
    }

    // Inventory flag (0x04)
    private static boolean isInventoryFlagSet(byte flags) {
        int zero = 2 % 2;
        // Only bit 0x04 is tested, so 0x06 and 0x26 both count as inventory requests.
        if ((flags & 4) == 4) {
            int counter = controlCounter;
            int tick = counter + 77;
            controlState = tick % 128;
            int parity = tick % 2;
            int next = counter + 7;
            controlState = next % 128;
            int nextParity = next % 2;
            return true;
        }
        return false;
    }

    // Inventory flag together with AFI flag (0x14)
    private static boolean isAfiFlagSet(byte flags) {
        int zero = 2 % 2;
        int tick = controlState + 7;
        int counter = tick % 128;
        controlCounter = counter;
        int parity = tick % 2;
        // Both bits 0x10 and 0x04 must be set: 0x14 and 0x16 pass this test, while 0x04 or 0x10
        // alone do not.
        if ((flags & 0x14) == 20) {
            counter += 123;
            controlState = counter % 128;
            return counter % 2 != 0;
        }
        return false;
    }

    /**
     * Rejects flags with the select bit set and requires the address bit; it then sends the UID
     * part under code 2. Each refusal has its own message.
     */
    static CommandFrame stayQuiet(byte flags, byte[] uid) {
        int zero = 2 % 2;
        int tick = controlCounter + 1;
        controlState = tick % 128;
        int parity = tick % 2;
        if (!isSelectFlagSet(flags)) {
            if (isAddressFlagSet(flags)) {
                byte[] outData = CustomModules.getUtility().append(new byte[][]{ByteFlagValidator.uidIfAddressed(flags, uid)});
                CommandFrame frame = new CommandFrame(flags, (byte) 2, outData);
                int next = controlCounter + 111;
                controlState = next % 128;
                if (next % 2 == 0) {
                    ((Object) null).hashCode();
                    throw null;
                }
                return frame;
            }
            // Address bit missing: with the shifted values at 0 this decodes a 41-character
            // message with shift 21.
            int length = (ViewConfiguration.getTouchSlop() >> 8) + 41;
            byte shift = (byte) (21 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
            Object[] result = new Object[1];
            decodePairs(length, shift,
                    "",
                    result);
            String message = ((String) result[0]).intern();
            throw new UsageException(message);
        }
        // Select bit set: this message is decoded with length 40 and shift 125 when the shifted
        // values are 0.
        int length = 40 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
        byte shift = (byte) (125 - (ViewConfiguration.getFadingEdgeLength() >> 16));
        Object[] result = new Object[1];
        decodePairs(length, shift,
                "",
                result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Calls validateInventory first, so mask and inventory-bit errors come before the AFI check.
     * The payload is AFI, mask length and then the mask bytes, with no UID part.
     */
    static CommandFrame inventoryWithAfi(byte flags, byte afi, byte maskLength, byte[] mask) {
        int zero = 2 % 2;
        int tick = controlState + 47;
        controlCounter = tick % 128;
        if (tick % 2 != 0) {
            validateInventory(flags, maskLength, mask);
            isAfiFlagSet(flags);
            ((Object) null).hashCode();
            throw null;
        }
        validateInventory(flags, maskLength, mask);
        if (isAfiFlagSet(flags)) {
            // Two header bytes come before the mask: a 2-byte mask gives a 4-byte payload, {afi,
            // maskLength, m0, m1}.
            byte[] outData = new byte[mask.length + 2];
            outData[0] = afi;
            outData[1] = maskLength;
            System.arraycopy(mask, 0, outData, 2, mask.length);
            CommandFrame frame = new CommandFrame(flags, (byte) 1, outData);
            int next = controlCounter + 31;
            controlState = next % 128;
            int parity = next % 2;
            return frame;
        }
        int length = (ViewConfiguration.getTouchSlop() >> 8) + 37;
        // axisFromString("") finds no axis and returns -1, so the shift is 63 when it is cast to
        // byte.
        byte shift = (byte) (62 - MotionEvent.axisFromString(""));
        Object[] result = new Object[1];
        decodePairs(length, shift,
                "",
                result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Uses the same code 1 as inventoryWithAfi but without an AFI byte: a 3-byte mask gives
     * {maskLength, m0, m1, m2}. validateInventory runs first, so mask is known to be non-null when
     * it is copied.
     */
    static CommandFrame inventory(byte flags, byte maskLength, byte[] mask) {
        int zero = 2 % 2;
        validateInventory(flags, maskLength, mask);
        byte[] outData = new byte[mask.length + 1];
        outData[0] = maskLength;
        System.arraycopy(mask, 0, outData, 1, mask.length);
        CommandFrame frame = new CommandFrame(flags, (byte) 1, outData);
        int tick = controlCounter + 93;
        controlState = tick % 128;
        if (tick % 2 == 0) {
            throw null;
        }
        return frame;
    }

    /**
     * Returns normally only if maskLength is positive, mask is non-null and non-empty, and the
     * inventory bit 0x04 is set. The checks run in that order, each with its own message.
     * maskLength is never compared with mask.length, so a length of 64 with a 1-byte mask passes.
     */
    private static void validateInventory(byte flags, byte maskLength, byte[] mask) {
        int zero = 2 % 2;
        int tick = controlState + 95;
        controlCounter = tick % 128;
        int parity = tick % 2;
        // maskLength is a signed byte, so 0x80..0xFF read as negative and fail here just like 0.
        if (maskLength > 0) {
            if (mask != null && mask.length != 0) {
                if (isInventoryFlagSet(flags)) {
                    int next = controlCounter + 87;
                    controlState = next % 128;
                    int nextParity = next % 2;
                    return;
                }
                int length = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 43;
                byte shift = (byte) (67 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
                Object[] result = new Object[1];
                decodePairs(length, shift,
                        "",
                        result);
                String message = ((String) result[0]).intern();
                throw new UsageException(message);
            }
            int length = 37 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
            byte shift = (byte) (8 - TextUtils.indexOf("", '0'));
            Object[] result = new Object[1];
            decodePairs(length, shift,
                    "",
                    result);
            String message = ((String) result[0]).intern();
            throw new UsageException(message);
        }
        // lastIndexOf finds no '0' in the empty text and returns -1, so the length is 50;
        // getPackedPositionType(0L) is 0, so the shift is 59.
        int length = 49 - TextUtils.lastIndexOf("", '0');
        byte shift = (byte) (ExpandableListView.getPackedPositionType(0L) + 59);
        Object[] result = new Object[1];
        decodePairs(length, shift,
                "",
                result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Requires the select bit to be clear and the address bit to be set, then sends code 37
     * (0x25). Unlike the other builders, it passes uid directly as the payload and not through
     * uidIfAddressed.
     */
    static CommandFrame select(byte flags, byte[] uid) {
        int zero = 2 % 2;
        int tick = controlState + 21;
        controlCounter = tick % 128;
        if (tick % 2 != 0) {
            isSelectFlagSet(flags);
            ((Object) null).hashCode();
            throw null;
        }
        if (!isSelectFlagSet(flags)) {
            if (isAddressFlagSet(flags)) {
                CommandFrame frame = new CommandFrame(flags, (byte) 37, uid);
                int next = controlState + 5;
                controlCounter = next % 128;
                if (next % 2 != 0) {
                    int trap = 37 / 0;
                }
                return frame;
            }
            // normalizeMetaState(0) and getCapsMode("", 0, 0) are 0, so this message uses length
            // 41 and shift 21.
            int length = 41 - KeyEvent.normalizeMetaState(0);
            byte shift = (byte) (TextUtils.getCapsMode("", 0, 0) + 21);
            Object[] result = new Object[1];
            decodePairs(length, shift,
                    "",
                    result);
            String message = ((String) result[0]).intern();
            throw new UsageException(message);
        }
        // Color.blue(0) and combineMeasuredStates(0, 0) are 0, so the length is 40 and the shift
        // is 125.
        int length = Color.blue(0) + 40;
        byte shift = (byte) (View.combineMeasuredStates(0, 0) + 125);
        Object[] result = new Object[1];
        decodePairs(length, shift,
                "",
                result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Wraps only the UID part under code 38 (0x26); unlike stayQuiet and select, it does no flag
     * checks.
     */
    static CommandFrame resetToReady(byte flags, byte[] uid) {
        int zero = 2 % 2;
        byte[] outData = CustomModules.getUtility().append(new byte[][]{ByteFlagValidator.uidIfAddressed(flags, uid)});
        CommandFrame frame = new CommandFrame(flags, (byte) 38, outData);
        int tick = controlCounter + 59;
        controlState = tick % 128;
        if (tick % 2 == 0) {
            throw null;
        }
        return frame;
    }

    // Decodes a message by mixing each character with a keyed pseudo-random stream
    private static void decodeStream(String stateSeed, String keySeed, char key, String encoded, int offset, Object[] out) {
        int zero = 2 % 2;
        int tick = decoderCounter + 53;
        decoderState = tick % 128;
        int parity = tick % 2;
        // A null encoded text leaves input null, and input.length further down would then fail, so
        // callers must pass a string.
        char[] input = encoded != null ? encoded.toCharArray() : null;
        char[] keyBuffer;
        if (keySeed != null) {
            int next = decoderCounter + 87;
            decoderState = next % 128;
            if (next % 2 != 0) {
                keySeed.toCharArray();
                throw null;
            }
            keyBuffer = keySeed.toCharArray();
        } else {
            keyBuffer = null;
        }
        char[] stateBuffer;
        if (stateSeed != null) {
            int next = decoderCounter + 79;
            decoderState = next % 128;
            if (next % 2 != 0) {
                stateBuffer = stateSeed.toCharArray();
                int trap = 53 / 0;
            } else {
                stateBuffer = stateSeed.toCharArray();
            }
        } else {
            stateBuffer = null;
        }
        // The cell carries the loop index and the latest stream value across iterations.
        CharCell cell = new CharCell();
        // Both seeds are copied into fresh arrays, so the mixing below never changes the strings'
        // own storage. Both must have at least 4 characters, since indices up to 3 are used.
        int keyLength = keyBuffer.length;
        char[] keys = new char[keyLength];
        int stateLength = stateBuffer.length;
        char[] states = new char[stateLength];
        System.arraycopy(keyBuffer, 0, keys, 0, keyLength);
        System.arraycopy(stateBuffer, 0, states, 0, stateLength);
        // The caller's key is XORed into the first key slot and the offset is added to the third
        // state slot, so the same seeds give different streams for different call sites.
        keys[0] ^= key;
        states[2] += (char) offset;
        int length = input.length;
        char[] output = new char[length];
        cell.index = 0;
        while (cell.index < length) {
            int step = decoderState + 103;
            decoderCounter = step % 128;
            int stepParity = step % 2;
            // For index 0 the source is state slot 2 and the target is slot 3; for index 1 they
            // are slots 3 and 0; the pattern repeats every 4 characters.
            int source = (cell.index + 2) % 4;
            int target = (cell.index + 3) % 4;
            // Example: with keys[index % 4] = 2 and states[source] = 5, the value is (65436 + 5) %
            // 65535 = 65441. The quotient of the matching sum for the target key goes into
            // states[target], and the value replaces keys[target], so each character changes the
            // stream for the next.
            cell.value = (char) ((keys[cell.index % 4] * 32718 + states[source]) % 65535);
            states[target] = (char) ((keys[target] * 32718 + states[source]) / 65535);
            keys[target] = cell.value;
            int position = cell.index;
            char encodedChar = input[cell.index];
            // Each output character is the encoded character XORed with the new key slot and with
            // the three stream-key fields, each unmasked by the same 64-bit constant and cut down
            // to 16 bits by the char cast.
            output[position] = (char) (int) (keys[target] ^ encodedChar ^ (streamKeyLong ^ 0xc1a348e4097a1536L)
                    ^ (int) (streamKeyInt ^ 0xc1a348e4097a1536L) ^ (char) (int) (streamKeyChar ^ 0xc1a348e4097a1536L));
            cell.index++;
        }
        // The caller reads the string from out[0]; this array works as the return slot.
        out[0] = new String(output);
    }

    // Decodes a message by substituting character pairs through a keyed square table
    private static void decodePairs(int length, byte shift, String encoded, Object[] out) {
        // The table entries and the width are unmasked first. Characters are then read in pairs,
        // each pair as two cells of a width-by-width grid (row = c / width, column = c % width),
        // and a final XOR with 0x359A is applied to every output character. length sets the output
        // size, so encoded must hold at least length characters.
        int zero = 2 % 2;
        char[] input = encoded != null ? encoded.toCharArray() : null;
        BlockState state = new BlockState();
        char[] table = pairTable;
        if (table != null) {
            int tick = decoderState + 121;
            decoderCounter = tick % 128;
            int parity = tick % 2;
            int tableLength = table.length;
            char[] decodedTable = new char[tableLength];
            for (int i = 0; i < tableLength; i++) {
                decodedTable[i] = (char) (int) (table[i] ^ 0x81c781a5df6ceca9L);
            }
            table = decodedTable;
        }
        char width = (char) (int) (0x81c781a5df6ceca9L ^ pairTableKey);
        char[] output = new char[length];
        int pairLength;
        // With an odd length, the last character is taken out of the pair loop: on the usual path
        // pairLength becomes length - 1 and that character just has shift subtracted.
        if (length % 2 != 0) {
            int step = decoderState + 33;
            decoderCounter = step % 128;
            if (step % 2 == 0) {
                pairLength = length + 50;
                output[pairLength] = (char) (input[pairLength] * shift);
            } else {
                pairLength = length - 1;
                output[pairLength] = (char) (input[pairLength] - shift);
            }
        } else {
            pairLength = length;
        }
        if (pairLength > 1) {
            int step = decoderCounter + 99;
            decoderState = step % 128;
            int stepParity = step % 2;
            state.index = 0;
            while (state.index < pairLength) {
                state.first = input[state.index];
                state.second = input[state.index + 1];
                // A pair of equal characters is not looked up in the table; each character just
                // has shift subtracted.
                if (state.first == state.second) {
                    output[state.index] = (char) (state.first - shift);
                    output[state.index + 1] = (char) (state.second - shift);
                } else {
                    state.firstRow = state.first / width;
                    state.firstColumn = state.first % width;
                    state.secondRow = state.second / width;
                    state.secondColumn = state.second % width;
                    // Same column: each row moves up by one and wraps, since adding width - 1
                    // before the modulo keeps it non-negative. With width 5, the characters 7 (row
                    // 1, column 2) and 12 (row 2, column 2) map to table indices 2 and 7.
                    if (state.firstColumn == state.secondColumn) {
                        state.firstRow = (state.firstRow + width - 1) % width;
                        state.secondRow = (state.secondRow + width - 1) % width;
                        int firstIndex = state.firstRow * width + state.firstColumn;
                        int secondIndex = state.secondRow * width + state.secondColumn;
                        output[state.index] = table[firstIndex];
                        output[state.index + 1] = table[secondIndex];
                    } else if (state.firstRow == state.secondRow) {
                        state.firstColumn = (state.firstColumn + width - 1) % width;
                        state.secondColumn = (state.secondColumn + width - 1) % width;
                        int firstIndex = state.firstRow * width + state.firstColumn;
                        int secondIndex = state.secondRow * width + state.secondColumn;
                        output[state.index] = table[firstIndex];
                        output[state.index + 1] = table[secondIndex];
                        int rowStep = decoderCounter + 53;
                        decoderState = rowStep % 128;
                        int rowParity = rowStep % 2;
                    } else {
                        int firstIndex = state.firstRow * width + state.secondColumn;
                        int secondIndex = state.secondRow * width + state.firstColumn;
                        output[state.index] = table[firstIndex];
                        output[state.index + 1] = table[secondIndex];
                    }
                }
                state.index += 2;
            }
        }
        // The final XOR also covers the equal-pair characters and the odd trailing character, so
        // each output position is masked exactly once.
        for (int i = 0; i < length; i++) {
            output[i] ^= 0x359a;
        }
        out[0] = new String(output);
    }
}
