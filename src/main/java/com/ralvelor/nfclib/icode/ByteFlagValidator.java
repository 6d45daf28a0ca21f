/*
 * Checks single bits of an ICODE flags byte and throws UsageException when a required combination
 * is missing. The hasFlag methods test bits 0x02, 0x04, 0x10, 0x20 and 0x40, and the require and
 * ensure methods combine them, so BaseIcodeCommand can reject flags before sending a command. Each
 * exception message is built only at throw time by the private valueOf, which decrypts a character
 * string two characters at a time with four keys over 16 rounds. Every check advances the static
 * flagBranchCounter and flagBranchToggle counters, which are shared by all calls, and their parity
 * chooses between paths in several methods.
 */
package com.ralvelor.nfclib.icode;

import android.graphics.drawable.Drawable;
import android.view.ViewConfiguration;

import com.decoder.state.CharCursor;
import com.ralvelor.nfclib.exceptions.UsageException;

/* package */ final class ByteFlagValidator {
    private static int decodeBranchCounter;
    private static int decodeBranchToggle = 1;
    /**
     * valueOf uses the four key fields only after XORing them with a 64-bit constant and
     * truncating the result to a char.
     */
    private static char key2 = '\u1b30';
    private static int flagBranchCounter;
    private static char key1 = '\u400b';
    private static int flagBranchToggle = 1;
    private static char key3 = '\uadc0';
    private static char key0 = '\u0224';

    /**
     * Returns the caller's array when flags have bit 0x20 set and bit 0x04 clear, after confirming
     * it holds exactly 8 bytes. Otherwise it returns an empty array rather than null, so a caller
     * can append the result without a null check. For example, 0x22 returns bytes and 0x24 returns
     * the empty array.
     */
    static byte[] uidIfAddressed(byte flags, byte[] bytes) {
        int i = 2 % 2;
        int branch = flagBranchToggle + 87;
        flagBranchCounter = branch % 128;
        int parity = branch % 2;
        if (hasFlag20WithoutFlag4(flags)) {
            int next = flagBranchToggle + 47;
            flagBranchCounter = next % 128;
            if (next % 2 != 0) {
                requireEightBytes(bytes);
                ((Object) null).hashCode();
                throw null;
            }
            requireEightBytes(bytes);
            return bytes;
        }
        return new byte[0];
    }

    private static void requireEightBytes(byte[] bytes) {
        int i = 2 % 2;
        int counter = flagBranchCounter;
        int branch = counter + 61;
        flagBranchToggle = branch % 128;
        // A null array, or any length other than 8, breaks out of this block and reaches the throw
        // below. Exactly 8 bytes returns normally.
        validate: {
            if (branch % 2 == 0) {
                int crash = 47 / 0;
                if (bytes == null) {
                    break validate;
                }
            } else if (bytes == null) {
                break validate;
            }
            if (bytes.length == 8) {
                counter += 13;
                flagBranchToggle = counter % 128;
                if (counter % 2 == 0) {
                    ((Object) null).hashCode();
                    throw null;
                }
                return;
            }
        }
        int length = (ViewConfiguration.getLongPressTimeout() >> 16) + 20;
        Object[] result = new Object[1];
        valueOf("",
                length, result);
        // The decrypted message is interned before being passed to UsageException.
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    private static boolean hasFlag20WithoutFlag4(byte flags) {
        int i = 2 % 2;
        int branch = flagBranchToggle + 95;
        flagBranchCounter = branch % 128;
        int parity = branch % 2;
        // Bit 0x04 being set is enough to return false without looking at bit 0x20.
        if (!hasFlag4(flags)) {
            int next = flagBranchToggle + 121;
            int counter = next % 128;
            flagBranchCounter = counter;
            if (next % 2 != 0 ? (flags | 0x1f) == 46 : (flags & 0x20) == 32) {
                counter += 97;
                int toggle = flagBranchToggle = counter % 128;
                int innerParity = counter % 2;
                int last = toggle + 95;
                flagBranchCounter = last % 128;
                int lastParity = last % 2;
                return true;
            }
        }
        return false;
    }

    static boolean hasFlag4(byte flags) {
        int i = 2 % 2;
        int branch = flagBranchToggle + 41;
        int counter = branch % 128;
        flagBranchCounter = counter;
        int parity = branch % 2;
        boolean set = false;
        // A set bit 0x04 yields true only when the counter plus 69 is odd, so the result also
        // depends on the counter's current value.
        if ((flags & 4) == 4) {
            counter += 69;
            flagBranchToggle = counter % 128;
            if (counter % 2 != 0) {
                set = true;
            }
        }
        return set;
    }

    static boolean hasFlag20(byte flags) {
        int i = 2 % 2;
        int counter = flagBranchCounter;
        int branch = counter + 117;
        flagBranchToggle = branch % 128;
        int parity = branch % 2;
        // For example, 0x22 & 0x20 = 0x20 gives true, while 0x02 gives false.
        if ((flags & 0x20) == 32) {
            counter += 85;
            flagBranchToggle = counter % 128;
            int innerParity = counter % 2;
            return true;
        }
        return false;
    }

    static boolean hasFlag10(byte flags) {
        int i = 2 % 2;
        // This tests bit 0x10; for example, 0x12 gives true.
        if ((flags & 0x10) == 16) {
            int branch = flagBranchCounter + 7;
            flagBranchToggle = branch % 128;
            int parity = branch % 2;
            return true;
        }
        int branch = flagBranchCounter + 75;
        flagBranchToggle = branch % 128;
        if (branch % 2 == 0) {
            int crash = 65 / 0;
        }
        return false;
    }

    static boolean hasFlag40(byte flags) {
        int i = 2 % 2;
        // This tests bit 0x40; flags without that bit take the false path.
        if ((flags & 0x40) == 64) {
            int toggle = flagBranchToggle;
            int branch = toggle + 15;
            flagBranchCounter = branch % 128;
            int parity = branch % 2;
            int next = toggle + 87;
            flagBranchCounter = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return true;
        }
        int branch = flagBranchToggle + 71;
        flagBranchCounter = branch % 128;
        int parity = branch % 2;
        return false;
    }

    private static boolean hasFlag2(byte flags) {
        int i = 2 % 2;
        int counter = flagBranchCounter;
        int branch = counter + 115;
        int toggle = branch % 128;
        flagBranchToggle = toggle;
        // On the odd-parity path this tests bit 0x02.
        if (branch % 2 == 0 ? (flags | 5) == 5 : (flags & 2) == 2) {
            counter += 35;
            flagBranchToggle = counter % 128;
            int parity = counter % 2;
            return true;
        }
        toggle += 25;
        flagBranchCounter = toggle % 128;
        if (toggle % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return false;
    }

    static void requireFlag20Or2(byte flags) {
        int i = 2 % 2;
        int branch = flagBranchToggle + 55;
        flagBranchCounter = branch % 128;
        int parity = branch % 2;
        // Bit 0x20 alone passes. Bit 0x02 is checked only when 0x20 is clear, and the method
        // throws only when both are missing. For example, 0x02 passes through hasFlag2.
        if (!hasFlag20(flags)) {
            int next = flagBranchToggle + 29;
            flagBranchCounter = next % 128;
            int innerParity = next % 2;
            if (!hasFlag2(flags)) {
                int length = Drawable.resolveOpacity(0, 0) + 46;
                Object[] result = new Object[1];
                valueOf("",
                        length, result);
                String message = ((String) result[0]).intern();
                throw new UsageException(message);
            }
        }
    }

    static void requireFlag4(byte flags) {
        int i = 2 % 2;
        int branch = flagBranchToggle + 1;
        flagBranchCounter = branch % 128;
        int parity = branch % 2;
        // This is the only check that requires bit 0x04. hasFlag20WithoutFlag4 treats that same
        // bit as disqualifying.
        if (hasFlag4(flags)) {
            int next = flagBranchToggle + 87;
            flagBranchCounter = next % 128;
            if (next % 2 != 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return;
        }
        int length = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 46;
        Object[] result = new Object[1];
        valueOf("",
                length, result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    static void ensureFlag20(byte flags) {
        int i = 2 % 2;
        int branch = flagBranchToggle + 53;
        flagBranchCounter = branch % 128;
        int parity = branch % 2;
        if (hasFlag20(flags)) {
            int next = flagBranchCounter + 49;
            flagBranchToggle = next % 128;
            if (next % 2 == 0) {
                int crash = 16 / 0;
            }
            return;
        }
        float scrollFriction = ViewConfiguration.getScrollFriction();
        // The character count is the sign of the scroll friction (-1, 0 or 1) plus 43.
        int length = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 43;
        Object[] result = new Object[1];
        valueOf("",
                length, result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    static void ensureNoFlag10(byte flags) {
        int i = 2 % 2;
        int branch = flagBranchToggle + 89;
        flagBranchCounter = branch % 128;
        int parity = branch % 2;
        // This is the inverse of hasFlag10: flags pass only when bit 0x10 is clear, and 0x12
        // throws.
        if (!hasFlag10(flags)) {
            int next = flagBranchCounter + 45;
            flagBranchToggle = next % 128;
            int innerParity = next % 2;
            return;
        }
        int length = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 43;
        Object[] result = new Object[1];
        valueOf("",
                length, result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    static void requireFlag10Or20(byte flags) {
        int i = 2 % 2;
        int branch = flagBranchToggle + 53;
        flagBranchCounter = branch % 128;
        if (branch % 2 != 0) {
            hasFlag10(flags);
            throw null;
        }
        // Either bit is enough to pass. For example, 0x10 and 0x20 pass, and 0x02 throws.
        if (!hasFlag10(flags) && !hasFlag20(flags)) {
            int length = 66 - (ViewConfiguration.getEdgeSlop() >> 16);
            Object[] result = new Object[1];
            valueOf("",
                    length, result);
            String message = ((String) result[0]).intern();
            throw new UsageException(message);
        }
        int next = flagBranchCounter + 105;
        flagBranchToggle = next % 128;
        if (next % 2 == 0) {
            int crash = 89 / 0;
        }
    }

    // Decrypts the encoded string block by block and stores the first length chars in out[0].
    private static void valueOf(String encoded, int length, Object[] out) {
        int i = 2 % 2;
        char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        CharCursor cursor = new CharCursor();
        char[] decoded = new char[chars.length];
        cursor.position = 0;
        // Characters are decrypted in pairs, so the encoded string must have an even length for
        // chars[position + 1] to stay in range.
        char[] block = new char[2];
        while (cursor.position < chars.length) {
            int step = decodeBranchToggle + 11;
            decodeBranchCounter = step % 128;
            int parity = step % 2;
            block[0] = chars[cursor.position];
            block[1] = chars[cursor.position + 1];
            // sum starts at 58224 and drops by 40503 in each of the 16 rounds, undoing the rounds
            // in reverse order.
            int sum = 58224;
            int round = 0;
            while (round < 16) {
                char right = block[1];
                char left = block[0];
                // In each Feistel-style round, the right half is recovered from the left half
                // using key0 and key1. The left half is then recovered from the new right half
                // using key2 and key3.
                char newRight = (char) (right - (left + sum ^ (left << 4) + (char) (int) (key0 ^ 0xebabe605337844f0L)
                        ^ (left >>> 5) + (char) (int) (key1 ^ 0xebabe605337844f0L)));
                block[1] = newRight;
                int mix = newRight + sum ^ (newRight << 4) + (char) (int) (key2 ^ 0xebabe605337844f0L);
                block[0] = (char) (left - ((newRight >>> 5) + (char) (int) (key3 ^ 0xebabe605337844f0L) ^ mix));
                sum -= 40503;
                round++;
                int next = decodeBranchToggle + 35;
                decodeBranchCounter = next % 128;
                int innerParity = next % 2;
            }
            decoded[cursor.position] = block[0];
            decoded[cursor.position + 1] = block[1];
            cursor.position += 2;
        }
        // length must not exceed the decoded length, or the String constructor throws; any
        // characters past length are dropped.
        out[0] = new String(decoded, 0, length);
    }
}
