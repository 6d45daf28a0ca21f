/*
 * Builds command frames for a tag session. Most builders read the UID from the TagSession and
 * return a CommandFrame made of the caller's flag byte, a one-byte command code written as a
 * signed literal, and a payload. That payload usually starts with the UID byte at index 6, then
 * the address part returned by ByteFlagValidator.uidIfAddressed, then the command's own
 * parameters. When arguments are out of range, the builders throw UsageException; its text comes
 * from decryptMessage or decryptWithKey, which read key fields that the static initializer fills
 * through initKeys. All methods also advance the shared static counters stateOne and stateTwo (and
 * the decoders sequenceLow and sequenceHigh), so the class holds mutable static state even though
 * it keeps no per-session data.
 */
package com.ralvelor.nfclib.icode;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.strings.cipher.MixCipherState;
import com.strings.cipher.XorCipherState;

/**
 * Every method is static and the class cannot be subclassed. The tag identity always comes from
 * the TagSession passed into each builder, so one class serves any number of sessions. The data
 * shared between calls are the static counters and the decoder key fields declared below.
 */
final class CommandFrameFactory
{

    // Counters updated only by the obfuscated control flow of the message decoders.
    private static int sequenceLow;
    private static int sequenceHigh;
    /**
     * keyChar, keyLongB and keyInt (below) are each XORed with the same 64-bit constant inside
     * decryptWithKey and folded into every decoded character. They stay zero until initKeys runs
     * from the static initializer.
     */
    private static char keyChar;
    private static long keyLongB;
    // Counters updated only by the obfuscated control flow of the frame builders.
    private static int stateTwo;
    /**
     * keyLongA is XORed with a fixed constant inside decryptMessage. The result serves both as the
     * seed given to XorCipherState.expand and as the per-position multiplier in the decode loop.
     */
    private static long keyLongA;
    private static int keyInt;
    private static final String label;
    private static int stateOne;

    /**
     * Command code -94 is 0xA2. The payload is the UID byte at index 6 followed by the address
     * part derived from flags and UID. There are no extra parameters and no argument checks.
     * session.getUid() must return at least seven bytes, since index 6 is read unconditionally.
     */
    public static CommandFrame buildSetEas(TagSession session, byte flags)
    {
        int i = 2 % 2;
        byte uid[] = session.getUid();
        // This append overload puts the single byte first and the byte array after it. The
        // resulting order is UID byte, then address part.
        byte payload[] = CustomModules.getUtility().append(uid[6], ByteFlagValidator.uidIfAddressed(flags, uid));
        CommandFrame commandframe = new CommandFrame(flags, (byte)-94, payload);
        int j = stateTwo + 61;
        stateOne = j % 128;
        int _tmp = j % 2;
        return commandframe;
    }

    /**
     * Command code -93 (0xA3). The payload layout is identical to buildSetEas; only the command
     * byte differs, so the two frames can be told apart by that byte alone.
     */
    public static CommandFrame buildResetEas(TagSession session, byte flags)
    {
        int i = 2 % 2;
        byte uid[] = session.getUid();
        byte payload[] = CustomModules.getUtility().append(uid[6], ByteFlagValidator.uidIfAddressed(flags, uid));
        CommandFrame commandframe = new CommandFrame(flags, (byte)-93, payload);
        int j = stateTwo + 71;
        stateOne = j % 128;
        if (j % 2 == 0)
        {
            int _tmp = 4 / 0;
        }
        return commandframe;
    }

    /**
     * Command code -92 (0xA4). It uses the same UID-byte-plus-address payload as the other EAS
     * builders and performs no argument validation.
     */
    public static CommandFrame buildLockEas(TagSession session, byte flags)
    {
        int i = 2 % 2;
        byte uid[] = session.getUid();
        byte payload[] = CustomModules.getUtility().append(uid[6], ByteFlagValidator.uidIfAddressed(flags, uid));
        CommandFrame commandframe = new CommandFrame(flags, (byte)-92, payload);
        int j = stateTwo + 61;
        stateOne = j % 128;
        int _tmp = j % 2;
        return commandframe;
    }

    /**
     * Command code -91 (0xA5). byte1 and abyte0 are sent only when
     * ApduCommandBuilder.isOptionFlagSet accepts the flags. In that case the payload becomes UID
     * byte, address part, byte1, then abyte0. Otherwise both extra arguments are ignored and the
     * payload matches buildSetEas.
     */
    public static CommandFrame buildEasAlarm(TagSession session, byte flags, byte byte1, byte abyte0[])
    {
        int i = 2 % 2;
        byte uid[] = session.getUid();
        byte payload[] = CustomModules.getUtility().append(uid[6], ByteFlagValidator.uidIfAddressed(flags, uid));
        if (ApduCommandBuilder.isOptionFlagSet(flags))
        {
            int j = stateOne + 17;
            stateTwo = j % 128;
            int _tmp = j % 2;
            // The payload is rebuilt from three parts, with the previously built payload as the
            // first part. The extra fields therefore always follow the UID byte and address part
            // rather than replacing them.
            payload = CustomModules.getUtility().append(new byte[][] {
                payload, {
                    byte1
                }, abyte0
            });
        }
        CommandFrame commandframe = new CommandFrame(flags, (byte)-91, payload);
        int k = stateOne + 123;
        stateTwo = k % 128;
        int _tmp1 = k % 2;
        return commandframe;
    }

    /**
     * Command code -90 (0xA6). No parameters follow the address part, and flags are passed through
     * to the frame untouched.
     */
    public static CommandFrame buildPasswordProtectEasAfi(TagSession session, byte flags)
    {
        int i = 2 % 2;
        byte uid[] = session.getUid();
        byte payload[] = CustomModules.getUtility().append(uid[6], ByteFlagValidator.uidIfAddressed(flags, uid));
        CommandFrame commandframe = new CommandFrame(flags, (byte)-90, payload);
        int j = stateOne + 23;
        stateTwo = j % 128;
        int _tmp = j % 2;
        return commandframe;
    }

    /**
     * Command code -89 (0xA7). easId is appended after the UID byte and address part exactly as
     * given. Its length is not checked here, so the caller decides how many identifier bytes go on
     * the wire.
     */
    public static CommandFrame buildWriteEasId(TagSession session, byte flags, byte easId[])
    {
        int i = 2 % 2;
        byte uid[] = session.getUid();
        byte payload[] = CustomModules.getUtility().append(uid[6], new byte[][] {
            ByteFlagValidator.uidIfAddressed(flags, uid), easId
        });
        CommandFrame commandframe = new CommandFrame(flags, (byte)-89, payload);
        int j = stateTwo + 103;
        stateOne = j % 128;
        if (j % 2 == 0)
        {
            throw null;
        }
        return commandframe;
    }

    /**
     * Command code -67 (0xBD). Flags carrying bit 0x40 are refused before the session is touched,
     * so a rejected call never reads the UID. Accepted flags yield a payload of UID byte plus
     * address part only.
     */
    public static CommandFrame buildReadSignature(TagSession session, byte flags)
    {
        int i = 2 % 2;
        int j = stateTwo + 115;
        stateOne = j % 128;
        int _tmp = j % 2;
        // hasBit6 tests mask 0x40. For example, flags 0x22 pass on to frame building, while 0x62
        // contains 0x40 and leads to the UsageException below.
        if (hasBit6(flags))
        {
            int k = ViewConfiguration.getJumpTapTimeout() >> 16;
            Object aobj[] = new Object[1];
            // The exception text is produced by decryptMessage into the first slot of a
            // one-element array. It is cast back to String and interned before the exception is
            // constructed.
            decryptMessage("", k, aobj);
            throw new UsageException(((String)aobj[0]).intern());
        }
        byte uid[] = session.getUid();
        byte payload[] = CustomModules.getUtility().append(new byte[][] {
            new byte[] {
                uid[6]
            }, ByteFlagValidator.uidIfAddressed(flags, uid)
        });
        CommandFrame commandframe = new CommandFrame(flags, (byte)-67, payload);
        int l = stateOne + 65;
        stateTwo = l % 128;
        if (l % 2 != 0)
        {
            ((Object) null).hashCode();
            throw null;
        }
        return commandframe;
    }

    /**
     * Command code -77 (0xB3). The password must be exactly four bytes. It is masked with
     * randomNumber written twice and then sent after the UID byte, the address part and
     * passwordId. With a two-byte randomNumber the doubled mask is four bytes, the same length as
     * the password.
     */
    public static CommandFrame buildSetPassword(TagSession session, byte flags, byte passwordId, byte password[], byte randomNumber[])
    {
        int i = 2 % 2;
        int j = stateTwo + 63;
        stateOne = j % 128;
        int _tmp = j % 2;
        if (password.length == 4)
        {
            byte uid[] = session.getUid();
            // Worked case: randomNumber {0x12, 0x34} becomes the mask {0x12, 0x34, 0x12, 0x34}. A
            // bytewise XOR of password {0x01, 0x02, 0x03, 0x04} with that mask gives {0x13, 0x36,
            // 0x11, 0x30}, which is what goes into the frame.
            byte maskedPassword[] = CustomModules.getUtility().xor(password, CustomModules.getUtility().append(new byte[][] {
                randomNumber, randomNumber
            }));
            // The fields go out in this order: UID byte, address part, passwordId, then the four
            // masked password bytes.
            byte payload[] = CustomModules.getUtility().append(new byte[][] {
                new byte[] {
                    uid[6]
                }, ByteFlagValidator.uidIfAddressed(flags, uid), new byte[] {
                    passwordId
                }, maskedPassword
            });
            CommandFrame commandframe = new CommandFrame(flags, (byte)-77, payload);
            int k = stateTwo + 67;
            stateOne = k % 128;
            int _tmp1 = k % 2;
            return commandframe;
        } else
        {
            // Any password length other than four ends here with a UsageException; no frame is
            // built and the session UID is not read.
            int k = TextUtils.indexOf("", "");
            long l = android.os.Process.getElapsedCpuTime();
            char c = (char)(1 - (l < 0L ? -1 : l == 0L ? 0 : 1));
            Object aobj[] = new Object[1];
            decryptWithKey("", "", "", k, c, aobj);
            throw new UsageException(((String)aobj[0]).intern());
        }
    }

    /**
     * Command code -76 (0xB4). It enforces the same four-byte length rule as buildSetPassword, but
     * the password bytes go into the payload as given, without any random-number mask. The field
     * order is UID byte, address part, passwordId, password.
     */
    public static CommandFrame buildWritePassword(TagSession session, byte flags, byte passwordId, byte password[])
    {
        int i = 2 % 2;
        int j = stateTwo + 29;
        stateOne = j % 128;
        int _tmp = j % 2;
        if (password.length == 4)
        {
            byte uid[] = session.getUid();
            byte payload[] = CustomModules.getUtility().append(new byte[][] {
                new byte[] {
                    uid[6]
                }, ByteFlagValidator.uidIfAddressed(flags, uid), new byte[] {
                    passwordId
                }, password
            });
            CommandFrame commandframe = new CommandFrame(flags, (byte)-76, payload);
            int k = stateTwo + 49;
            stateOne = k % 128;
            int _tmp1 = k % 2;
            return commandframe;
        } else
        {
            // This is reached for any password length other than four. The message is decoded by
            // decryptWithKey and thrown as a UsageException.
            int k = ViewConfiguration.getKeyRepeatDelay() >> 16;
            char c = (char)View.resolveSize(0, 0);
            Object aobj[] = new Object[1];
            decryptWithKey("", "", "", k, c, aobj);
            throw new UsageException(((String)aobj[0]).intern());
        }
    }

    /**
     * Command code -75 (0xB5). The payload is UID byte, address part and passwordId. There is no
     * check on passwordId, so any byte value is forwarded.
     */
    public static CommandFrame buildLockPassword(TagSession session, byte flags, byte passwordId)
    {
        int i = 2 % 2;
        byte uid[] = session.getUid();
        byte payload[] = CustomModules.getUtility().append(new byte[][] {
            new byte[] {
                uid[6]
            }, ByteFlagValidator.uidIfAddressed(flags, uid), new byte[] {
                passwordId
            }
        });
        CommandFrame commandframe = new CommandFrame(flags, (byte)-75, payload);
        int j = stateOne + 77;
        stateTwo = j % 128;
        if (j % 2 != 0)
        {
            int _tmp = 74 / 0;
        }
        return commandframe;
    }

    private static CommandFrame buildFrame11(TagSession session, byte byte0, byte byte1, byte byte2)
    {
        int i = 2 % 2;
        byte abyte0[] = session.getUid();
        byte abyte1[] = CustomModules.getUtility().append(new byte[][] {
            new byte[] {
                abyte0[6]
            }, ByteFlagValidator.uidIfAddressed(byte0, abyte0), new byte[] {
                byte1, byte2
            }
        });
        CommandFrame commandframe = new CommandFrame(byte0, (byte)-74, abyte1);
        int j = stateTwo + 65;
        stateOne = j % 128;
        if (j % 2 == 0)
        {
            throw null;
        }
        return commandframe;
    }

    /**
     * Command code -78 (0xB2). It carries no parameters beyond the UID byte and address part.
     */
    public static CommandFrame buildGetRandomNumber(TagSession session, byte flags)
    {
        int i = 2 % 2;
        byte uid[] = session.getUid();
        byte payload[] = CustomModules.getUtility().append(new byte[][] {
            new byte[] {
                uid[6]
            }, ByteFlagValidator.uidIfAddressed(flags, uid)
        });
        CommandFrame commandframe = new CommandFrame(flags, (byte)-78, payload);
        int j = stateOne + 31;
        stateTwo = j % 128;
        if (j % 2 != 0)
        {
            ((Object) null).hashCode();
            throw null;
        }
        return commandframe;
    }

    private static CommandFrame buildFrame13(byte byte0)
    {
        int i = 2 % 2;
        byte abyte0[] = new byte[0];
        byte abyte1[] = CustomModules.getUtility().append(new byte[][] {
            new byte[] {
                abyte0[6]
            }, ByteFlagValidator.uidIfAddressed(byte0, abyte0)
        });
        CommandFrame commandframe = new CommandFrame(byte0, (byte)-78, abyte1);
        int j = stateOne + 117;
        stateTwo = j % 128;
        int _tmp = j % 2;
        return commandframe;
    }

    /**
     * Command code -85 (0xAB). The payload has the same two-part layout as buildGetRandomNumber,
     * with no parameters and no argument checks.
     */
    public static CommandFrame buildGetNxpSystemInfo(TagSession session, byte flags)
    {
        int i = 2 % 2;
        byte uid[] = session.getUid();
        byte payload[] = CustomModules.getUtility().append(new byte[][] {
            new byte[] {
                uid[6]
            }, ByteFlagValidator.uidIfAddressed(flags, uid)
        });
        CommandFrame commandframe = new CommandFrame(flags, (byte)-85, payload);
        int j = stateOne + 39;
        stateTwo = j % 128;
        int _tmp = j % 2;
        return commandframe;
    }

    /**
     * Command code -71 (0xB9). The checks run in this order: the password must be present and four
     * bytes long, then flags must carry neither 0x10 nor 0x20. The password is masked like in
     * buildSetPassword, but the payload has no password identifier byte: it is UID byte, address
     * part, masked password.
     */
    public static CommandFrame buildDestroy(TagSession session, byte flags, byte password[], byte randomNumber[])
    {
        int i = 2 % 2;
        int i1 = stateTwo + 67;
        stateOne = i1 % 128;
        int _tmp = i1 % 2;
        // A null password is caught by the short-circuit before length is read. It ends in the
        // same UsageException as a wrong length.
        if (password != null && password.length == 4)
        {
            // isBit4OrBit5Set is true when either 0x10 or 0x20 is present. Flags 0x02 pass, while
            // 0x12 or 0x22 raise UsageException before the UID is read.
            if (isBit4OrBit5Set(flags))
            {
                int k = View.resolveSizeAndState(0, 0, 0);
                Object aobj[] = new Object[1];
                decryptMessage("", k, aobj);
                throw new UsageException(((String)aobj[0]).intern());
            }
            byte uid[] = session.getUid();
            // The mask is randomNumber followed by itself, so its length is twice the random
            // number's length.
            byte maskedPassword[] = CustomModules.getUtility().xor(password, CustomModules.getUtility().append(new byte[][] {
                randomNumber, randomNumber
            }));
            byte payload[] = CustomModules.getUtility().append(new byte[][] {
                new byte[] {
                    uid[6]
                }, ByteFlagValidator.uidIfAddressed(flags, uid), maskedPassword
            });
            CommandFrame commandframe = new CommandFrame(flags, (byte)-71, payload);
            int j = stateTwo + 35;
            stateOne = j % 128;
            int _tmp1 = j % 2;
            return commandframe;
        } else
        {
            int k = ViewConfiguration.getMaximumFlingVelocity() >> 16;
            char c = (char)View.MeasureSpec.getSize(0);
            Object aobj[] = new Object[1];
            decryptWithKey("", "", "", k, c, aobj);
            throw new UsageException(((String)aobj[0]).intern());
        }
    }

    /**
     * Command code -70 (0xBA). It uses the same masking and payload layout as buildDestroy, but
     * flags are not inspected. A null abyte0, or one whose length is not four, falls out of both
     * if blocks to the UsageException at the end.
     */
    public static CommandFrame buildEnablePrivacy(TagSession session, byte flags, byte abyte0[], byte randomNumber[])
    {
        int i = 2 % 2;
        int i1 = stateTwo;
        int j = i1 + 15;
        stateOne = j % 128;
        int _tmp = j % 2;
        if (abyte0 != null)
        {
            i1 += 71;
            stateOne = i1 % 128;
            // Both sides of this conditional compare the length with four, so the counter parity
            // does not change which inputs are accepted.
            if (i1 % 2 == 0 ? abyte0.length == 4 : abyte0.length == 4)
            {
                byte uid[] = session.getUid();
                // abyte0 is XORed with randomNumber repeated twice. This matches the password
                // masking in buildSetPassword and buildDestroy.
                byte maskedPassword[] = CustomModules.getUtility().xor(abyte0, CustomModules.getUtility().append(new byte[][] {
                    randomNumber, randomNumber
                }));
                byte payload[] = CustomModules.getUtility().append(new byte[][] {
                    new byte[] {
                        uid[6]
                    }, ByteFlagValidator.uidIfAddressed(flags, uid), maskedPassword
                });
                CommandFrame commandframe = new CommandFrame(flags, (byte)-70, payload);
                int k = stateOne + 123;
                stateTwo = k % 128;
                int _tmp1 = k % 2;
                return commandframe;
            }
        }
        // Reached when abyte0 is null or not exactly four bytes long.
        int l = Color.argb(0, 0, 0, 0);
        char c = (char)(TextUtils.lastIndexOf("", '0', 0) + 1);
        Object aobj[] = new Object[1];
        decryptWithKey("", "", "", l, c, aobj);
        throw new UsageException(((String)aobj[0]).intern());
    }

    /**
     * Command code -73 (0xB7). It is package-private. The payload is UID byte, address part, then
     * byte1, with no range check on byte1.
     */
    static CommandFrame buildLockPageProtectionCondition(TagSession session, byte flags, byte byte1)
    {
        int i = 2 % 2;
        byte uid[] = session.getUid();
        byte payload[] = CustomModules.getUtility().append(uid[6], new byte[][] {
            ByteFlagValidator.uidIfAddressed(flags, uid), {
                byte1
            }
        });
        CommandFrame commandframe = new CommandFrame(flags, (byte)-73, payload);
        int j = stateOne + 41;
        stateTwo = j % 128;
        if (j % 2 != 0)
        {
            throw null;
        }
        return commandframe;
    }

    /**
     * Command code -45 (0xD3). The checks are: firstBlock must be at most 63, numBlocks must not
     * be negative, and data must hold a whole number of four-byte blocks equal to numBlocks plus
     * one. The payload is UID byte, address part, firstBlock, numBlocks, data.
     */
    static CommandFrame buildWriteSram(TagSession session, byte flags, byte firstBlock, byte numBlocks, byte data[])
    {
        int i = 2 % 2;
        int j = stateOne + 109;
        int k = j % 128;
        stateTwo = k;
        boolean flag;
        if (j % 2 != 0)
        {
            flag = (firstBlock ^ 0x395a) <= 54;
        } else
        {
            // Masking with 0xff reads firstBlock as unsigned. A byte of 0xC0 therefore counts as
            // 192 and fails, while 63 is the highest block accepted.
            flag = (firstBlock & 0xff) <= 63;
        }
        if (!flag)
        {
            int l = ImageFormat.getBitsPerPixel(0) + 1;
            Object aobj[] = new Object[1];
            decryptMessage("", l, aobj);
            throw new UsageException(((String)aobj[0]).intern());
        }
        // This is a signed test. Byte values 0x80 to 0xFF are negative here and refused, so
        // numBlocks is limited to 0 through 127.
        if (numBlocks < 0)
        {
            long l1 = SystemClock.uptimeMillis();
            int i2 = 1 - (l1 < 0L ? -1 : l1 == 0L ? 0 : 1);
            char c = (char)(TextUtils.indexOf("", '0', 0) + 4153);
            Object aobj[] = new Object[1];
            decryptWithKey("", "", "", i2, c, aobj);
            throw new UsageException(((String)aobj[0]).intern());
        }
        if (data != null)
        {
            k += 65;
            stateOne = k % 128;
            if (k % 2 == 0)
            {
                int length = data.length;
                throw null;
            }
            // data shorter than four bytes skips this block and reaches the UsageException after
            // it.
            if (data.length != 0 && data.length >= 4)
            {
                // This is integer division. With numBlocks 1, two blocks are expected, and 8 bytes
                // give 2. Lengths of 9, 10 or 11 also give 2 and are accepted, and the whole array
                // is still appended.
                int j2 = data.length / 4;
                // numBlocks is converted to an int through the shared utility before one is added
                // for the comparison. This is the number of blocks the frame claims to carry.
                if (CustomModules.getUtility().bytesToInt(new byte[] {
    numBlocks
}) + 1 != j2)
                {
                    int k2 = View.combineMeasuredStates(0, 0);
                    Object aobj[] = new Object[1];
                    decryptMessage("", k2, aobj);
                    throw new UsageException(((String)aobj[0]).intern());
                }
                byte uid[] = session.getUid();
                byte payload[] = CustomModules.getUtility().append(new byte[][] {
                    new byte[] {
                        uid[6]
                    }, ByteFlagValidator.uidIfAddressed(flags, uid), new byte[] {
                        firstBlock
                    }, new byte[] {
                        numBlocks
                    }, data
                });
                CommandFrame commandframe = new CommandFrame(flags, (byte)-45, payload);
                int l2 = stateTwo + 63;
                stateOne = l2 % 128;
                int _tmp1 = l2 % 2;
                return commandframe;
            }
        }
        // Reached when data is null or shorter than four bytes.
        int i3 = -1 - TextUtils.indexOf("", '0', 0);
        Object aobj[] = new Object[1];
        decryptMessage("", i3, aobj);
        throw new UsageException(((String)aobj[0]).intern());
    }

    /**
     * Command code -69 (0xBB). The payload is only the UID byte and the address part; flags are
     * not checked.
     */
    public static CommandFrame buildEnable64BitPasswordProtection(TagSession session, byte flags)
    {
        int i = 2 % 2;
        byte uid[] = session.getUid();
        byte payload[] = CustomModules.getUtility().append(new byte[][] {
            new byte[] {
                uid[6]
            }, ByteFlagValidator.uidIfAddressed(flags, uid)
        });
        CommandFrame commandframe = new CommandFrame(flags, (byte)-69, payload);
        int j = stateOne + 83;
        stateTwo = j % 128;
        if (j % 2 != 0)
        {
            int _tmp = 9 / 0;
        }
        return commandframe;
    }

    /**
     * Command code -46 (0xD2). It refuses flags with 0x40, then a firstBlock above 63 read
     * unsigned, then a negative numBlocks, in that order. Unlike buildWriteSram there is no data,
     * so the count is not compared with anything.
     */
    static CommandFrame buildReadSram(TagSession session, byte flags, byte firstBlock, byte numBlocks)
    {
        int i = 2 % 2;
        int j = stateOne + 23;
        stateTwo = j % 128;
        int _tmp = j % 2;
        if (hasBit6(flags))
        {
            int k = TextUtils.indexOf("", "") + 617475652;
            char c = (char)KeyEvent.keyCodeFromString("");
            Object aobj[] = new Object[1];
            decryptWithKey("", "", "", k, c, aobj);
            throw new UsageException(((String)aobj[0]).intern());
        }
        // Unsigned comparison: 63 passes, 64 and any byte from 0x80 upward are refused.
        if ((firstBlock & 0xff) > 63)
        {
            int k = Color.alpha(0);
            Object aobj[] = new Object[1];
            decryptMessage("", k, aobj);
            throw new UsageException(((String)aobj[0]).intern());
        }
        if (numBlocks < 0)
        {
            float f = TypedValue.complexToFloat(0);
            int k = f > 0.0F ? 1 : f == 0.0F ? 0 : -1;
            char c = (char)(TextUtils.indexOf("", '0', 0) + 4153);
            Object aobj[] = new Object[1];
            decryptWithKey("", "", "", k, c, aobj);
            throw new UsageException(((String)aobj[0]).intern());
        }
        byte uid[] = session.getUid();
        byte payload[] = CustomModules.getUtility().append(new byte[][] {
            new byte[] {
                uid[6]
            }, ByteFlagValidator.uidIfAddressed(flags, uid), new byte[] {
                firstBlock
            }, new byte[] {
                numBlocks
            }
        });
        CommandFrame commandframe = new CommandFrame(flags, (byte)-46, payload);
        int l = stateTwo + 67;
        stateOne = l % 128;
        int _tmp1 = l % 2;
        return commandframe;
    }

    /**
     * Command code -64 (0xC0). checkThreeBytes validates flags, blockAddress and numBlocks before
     * the session is read. The payload is UID byte, address part, blockAddress, numBlocks.
     */
    public static CommandFrame buildReadConfiguration(TagSession session, byte flags, byte blockAddress, byte numBlocks)
    {
        int i = 2 % 2;
        checkThreeBytes(flags, blockAddress, numBlocks);
        byte uid[] = session.getUid();
        byte payload[] = CustomModules.getUtility().append(uid[6], new byte[][] {
            ByteFlagValidator.uidIfAddressed(flags, uid), {
                blockAddress
            }, {
                numBlocks
            }
        });
        CommandFrame commandframe = new CommandFrame(flags, (byte)-64, payload);
        int j = stateOne + 67;
        stateTwo = j % 128;
        int _tmp = j % 2;
        return commandframe;
    }

    /**
     * Command code -63 (0xC1). checkBytesLength requires exactly four data bytes and a block
     * address of at most 175 before the payload is built. The payload is UID byte, address part,
     * blockAddress, data.
     */
    public static CommandFrame buildWriteConfiguration(TagSession session, byte flags, byte blockAddress, byte data[])
    {
        int i = 2 % 2;
        checkBytesLength(blockAddress, data);
        byte uid[] = session.getUid();
        byte payload[] = CustomModules.getUtility().append(uid[6], new byte[][] {
            ByteFlagValidator.uidIfAddressed(flags, uid), {
                blockAddress
            }, data
        });
        CommandFrame commandframe = new CommandFrame(flags, (byte)-63, payload);
        int j = stateOne + 83;
        stateTwo = j % 128;
        if (j % 2 != 0)
        {
            throw null;
        }
        return commandframe;
    }

    /**
     * Command code -44 (0xD4). Flags with 0x40 are refused. i2cParam, length and data are
     * forwarded in that order without checking length against data.length.
     */
    public static CommandFrame buildWriteI2c(TagSession session, byte flags, byte i2cParam, byte length, byte data[])
    {
        int i = 2 % 2;
        int j = stateOne + 49;
        stateTwo = j % 128;
        if (j % 2 != 0)
        {
            hasBit6(flags);
            ((Object) null).hashCode();
            throw null;
        }
        if (hasBit6(flags))
        {
            int k = 617475652 - (ViewConfiguration.getTouchSlop() >> 8);
            char c = (char)TextUtils.getOffsetAfter("", 0);
            Object aobj[] = new Object[1];
            decryptWithKey("", "", "", k, c, aobj);
            throw new UsageException(((String)aobj[0]).intern());
        }
        byte uid[] = session.getUid();
        byte payload[] = CustomModules.getUtility().append(uid[6], new byte[][] {
            ByteFlagValidator.uidIfAddressed(flags, uid), {
                i2cParam
            }, {
                length
            }, data
        });
        CommandFrame commandframe = new CommandFrame(flags, (byte)-44, payload);
        int l = stateTwo + 57;
        stateOne = l % 128;
        if (l % 2 == 0)
        {
            int _tmp = 17 / 0;
        }
        return commandframe;
    }

    /**
     * Command code -43 (0xD5). It uses the same flag rule as buildWriteI2c. The payload ends with
     * i2cParam and length, and carries no data.
     */
    public static CommandFrame buildReadI2c(TagSession session, byte flags, byte i2cParam, byte length)
    {
        int i = 2 % 2;
        int j = stateTwo + 11;
        stateOne = j % 128;
        if (j % 2 == 0)
        {
            hasBit6(flags);
            throw null;
        }
        if (hasBit6(flags))
        {
            int k = android.os.Process.getGidForName("") + 617475653;
            char c = (char)View.MeasureSpec.getSize(0);
            Object aobj[] = new Object[1];
            decryptWithKey("", "", "", k, c, aobj);
            throw new UsageException(((String)aobj[0]).intern());
        }
        byte uid[] = session.getUid();
        byte payload[] = CustomModules.getUtility().append(uid[6], new byte[][] {
            ByteFlagValidator.uidIfAddressed(flags, uid), {
                i2cParam
            }, {
                length
            }
        });
        CommandFrame commandframe = new CommandFrame(flags, (byte)-43, payload);
        int l = stateOne + 49;
        stateTwo = l % 128;
        if (l % 2 != 0)
        {
            int _tmp = 44 / 0;
        }
        return commandframe;
    }

    /**
     * Command code 53 (0x35). Unlike most builders, the payload has no UID byte at index 6: it is
     * the address part followed directly by data.
     */
    public static CommandFrame buildTamChallenge(TagSession session, byte flags, byte data[])
    {
        int i = 2 % 2;
        byte uid[] = session.getUid();
        byte payload[] = CustomModules.getUtility().append(new byte[][] {
            ByteFlagValidator.uidIfAddressed(flags, uid), data
        });
        CommandFrame commandframe = new CommandFrame(flags, (byte)53, payload);
        int j = stateOne + 97;
        stateTwo = j % 128;
        if (j % 2 != 0)
        {
            throw null;
        }
        return commandframe;
    }

    /**
     * Command code 53 (0x35), with the same payload layout as buildTamChallenge. Identical
     * arguments therefore produce frames with the same flags, code and payload.
     */
    public static CommandFrame buildMamCommand(TagSession session, byte flags, byte data[])
    {
        int i = 2 % 2;
        byte uid[] = session.getUid();
        byte payload[] = CustomModules.getUtility().append(new byte[][] {
            ByteFlagValidator.uidIfAddressed(flags, uid), data
        });
        CommandFrame commandframe = new CommandFrame(flags, (byte)53, payload);
        int j = stateOne + 75;
        stateTwo = j % 128;
        int _tmp = j % 2;
        return commandframe;
    }

    /**
     * Command code 57 (0x39). Flags with 0x40 are refused first and flags with 0x20 second, so
     * flags 0x60 report the first check's message. Accepted calls send UID byte, address part,
     * then data.
     */
    public static CommandFrame buildChallenge(TagSession session, byte flags, byte data[])
    {
        int i = 2 % 2;
        int j = stateTwo + 95;
        stateOne = j % 128;
        if (j % 2 == 0)
        {
            hasBit6(flags);
            ((Object) null).hashCode();
            throw null;
        }
        if (hasBit6(flags))
        {
            int k = Color.argb(0, 0, 0, 0) + 617475652;
            char c = (char)(AndroidCharacter.getMirror('0') - 48);
            Object aobj[] = new Object[1];
            decryptWithKey("", "", "", k, c, aobj);
            throw new UsageException(((String)aobj[0]).intern());
        }
        // hasBit5 tests mask 0x20. For example, flags 0x22 are refused here even though they
        // passed the 0x40 test.
        if (hasBit5(flags))
        {
            int k = MotionEvent.axisFromString("") + 1;
            char c = (char)((ViewConfiguration.getScrollDefaultDelay() >> 16) + 56521);
            Object aobj[] = new Object[1];
            decryptWithKey("", "", "", k, c, aobj);
            throw new UsageException(((String)aobj[0]).intern());
        }
        byte uid[] = session.getUid();
        byte payload[] = CustomModules.getUtility().append(uid[6], new byte[][] {
            ByteFlagValidator.uidIfAddressed(flags, uid), data
        });
        CommandFrame commandframe = new CommandFrame(flags, (byte)57, payload);
        int l = stateOne + 73;
        stateTwo = l % 128;
        int _tmp1 = l % 2;
        return commandframe;
    }

    /**
     * Command code 58 (0x3A). Flags with 0x40 are refused. Otherwise the payload is just UID byte
     * and address part.
     */
    public static CommandFrame buildReadBuffer(TagSession session, byte flags)
    {
        int i = 2 % 2;
        int j = stateOne + 57;
        stateTwo = j % 128;
        if (j % 2 != 0)
        {
            hasBit6(flags);
            ((Object) null).hashCode();
            throw null;
        }
        if (hasBit6(flags))
        {
            long l = SystemClock.uptimeMillis();
            int k = (l < 0L ? -1 : l == 0L ? 0 : 1) + 617475651;
            char c = (char)(-1 - TextUtils.indexOf("", '0', 0));
            Object aobj[] = new Object[1];
            decryptWithKey("", "", "", k, c, aobj);
            throw new UsageException(((String)aobj[0]).intern());
        }
        byte uid[] = session.getUid();
        byte payload[] = CustomModules.getUtility().append(new byte[][] {
            new byte[] {
                uid[6]
            }, ByteFlagValidator.uidIfAddressed(flags, uid)
        });
        CommandFrame commandframe = new CommandFrame(flags, (byte)58, payload);
        int i1 = stateOne + 123;
        stateTwo = i1 % 128;
        if (i1 % 2 != 0)
        {
            ((Object) null).hashCode();
            throw null;
        }
        return commandframe;
    }

    /**
     * Command code -62 (0xC2). There are no parameters and no flag checks.
     */
    public static CommandFrame buildPickRandomUid(TagSession session, byte flags)
    {
        int i = 2 % 2;
        byte uid[] = session.getUid();
        byte payload[] = CustomModules.getUtility().append(new byte[][] {
            new byte[] {
                uid[6]
            }, ByteFlagValidator.uidIfAddressed(flags, uid)
        });
        CommandFrame commandframe = new CommandFrame(flags, (byte)-62, payload);
        int j = stateOne + 113;
        stateTwo = j % 128;
        if (j % 2 != 0)
        {
            ((Object) null).hashCode();
            throw null;
        }
        return commandframe;
    }

    /**
     * Command code -48 (0xD0). Flags with 0x40 are refused. The payload carries no parameters.
     */
    public static CommandFrame buildParameterRequest(TagSession session, byte flags)
    {
        int i = 2 % 2;
        int j = stateOne + 23;
        stateTwo = j % 128;
        int _tmp = j % 2;
        if (hasBit6(flags))
        {
            int k = ViewConfiguration.getMinimumFlingVelocity() >> 16;
            Object aobj[] = new Object[1];
            decryptMessage("", k, aobj);
            throw new UsageException(((String)aobj[0]).intern());
        }
        byte uid[] = session.getUid();
        byte payload[] = CustomModules.getUtility().append(new byte[][] {
            new byte[] {
                uid[6]
            }, ByteFlagValidator.uidIfAddressed(flags, uid)
        });
        CommandFrame commandframe = new CommandFrame(flags, (byte)-48, payload);
        int l = stateOne + 49;
        stateTwo = l % 128;
        if (l % 2 != 0)
        {
            int _tmp1 = 93 / 0;
        }
        return commandframe;
    }

    /**
     * Command code -47 (0xD1). Flags with 0x40 are refused, then parameters are appended after the
     * UID byte and address part without a length check.
     */
    public static CommandFrame buildParameterSelect(TagSession session, byte flags, byte parameters[])
    {
        int i = 2 % 2;
        int j = stateOne + 49;
        stateTwo = j % 128;
        int _tmp = j % 2;
        if (hasBit6(flags))
        {
            int k = View.MeasureSpec.getMode(0);
            Object aobj[] = new Object[1];
            decryptMessage("", k, aobj);
            throw new UsageException(((String)aobj[0]).intern());
        }
        byte uid[] = session.getUid();
        byte payload[] = CustomModules.getUtility().append(new byte[][] {
            new byte[] {
                uid[6]
            }, ByteFlagValidator.uidIfAddressed(flags, uid), parameters
        });
        CommandFrame commandframe = new CommandFrame(flags, (byte)-47, payload);
        int l = stateOne + 25;
        stateTwo = l % 128;
        if (l % 2 != 0)
        {
            throw null;
        }
        return commandframe;
    }

    /**
     * Command code -96 (0xA0). The payload comes from buildFrameBytes1, which starts with the UID
     * byte but adds no address part, and which rejects a maskLength with bit 0x80 set.
     */
    public static CommandFrame buildReadInventory(TagSession session, byte flags, byte afi, byte maskLength, byte mask[], byte firstBlock, byte numBlocks)
    {
        int i = 2 % 2;
        byte payload[] = buildFrameBytes1(session, flags, afi, maskLength, mask, firstBlock, numBlocks);
        CommandFrame commandframe = new CommandFrame(flags, (byte)-96, payload);
        int j = stateOne + 57;
        stateTwo = j % 128;
        int _tmp = j % 2;
        return commandframe;
    }

    private static CommandFrame buildFrame32(TagSession session, byte byte0, byte byte1, byte byte2, byte abyte0[], byte byte3, byte byte4)
    {
        int i = 2 % 2;
        byte abyte1[] = buildFrameBytes1(session, byte0, byte1, byte2, abyte0, byte3, byte4);
        CommandFrame commandframe = new CommandFrame(byte0, (byte)-95, abyte1);
        int j = stateOne + 45;
        stateTwo = j % 128;
        int _tmp = j % 2;
        return commandframe;
    }

    /**
     * Builds the plain inventory payload: UID byte, optional AFI, maskLength, optional mask,
     * firstBlock, numBlocks. AFI is included when flags hold both 0x04 and 0x10, and the mask when
     * maskLength is above zero. Example: flags 0x14, afi 0x07 and maskLength 0 give {uid[6], 0x07,
     * 0x00, firstBlock, numBlocks}.
     */
    private static byte[] buildFrameBytes1(TagSession session, byte flags, byte afi, byte maskLength, byte mask[], byte firstBlock, byte numBlocks)
    {
        int i = 2 % 2;
        byte uid[] = session.getUid();
        // maskLength must have bit 0x80 clear. The extended layout in buildFrameBytes2 requires
        // the opposite, so the two payload builders accept disjoint maskLength values.
        if (isBit7Clear(maskLength))
        {
            // hasBit2And4 needs both 0x04 and 0x10 in flags. 0x14 or 0x16 qualify; 0x04 or 0x10
            // alone do not, and then the AFI byte is left out.
            if (hasBit2And4(flags))
            {
                // With bit 0x80 clear, maskLength is 0 to 127, so a value above zero means mask
                // bytes are present. mask is appended as given.
                if (maskLength > 0)
                {
                    int j = stateOne + 55;
                    stateTwo = j % 128;
                    int _tmp1 = j % 2;
                    byte payload[] = CustomModules.getUtility().append(uid[6], new byte[][] {
                        new byte[] {
                            afi
                        }, new byte[] {
                            maskLength
                        }, mask, new byte[] {
                            firstBlock
                        }, new byte[] {
                            numBlocks
                        }
                    });
                    int k = stateOne + 29;
                    stateTwo = k % 128;
                    int _tmp2 = k % 2;
                    return payload;
                }
                // A zero mask length leaves the mask argument out entirely. Its value, even null,
                // is not used on this path.
                return CustomModules.getUtility().append(uid[6], new byte[][] {
                    new byte[] {
                        afi
                    }, new byte[] {
                        maskLength
                    }, new byte[] {
                        firstBlock
                    }, new byte[] {
                        numBlocks
                    }
                });
            }
            // These are the same two layouts as above without the AFI byte, chosen when flags lack
            // 0x04 or 0x10.
            if (maskLength > 0)
            {
                int j = stateOne + 15;
                stateTwo = j % 128;
                int _tmp = j % 2;
                return CustomModules.getUtility().append(uid[6], new byte[][] {
                    new byte[] {
                        maskLength
                    }, mask, new byte[] {
                        firstBlock
                    }, new byte[] {
                        numBlocks
                    }
                });
            } else
            {
                return CustomModules.getUtility().append(uid[6], new byte[][] {
                    new byte[] {
                        maskLength
                    }, new byte[] {
                        firstBlock
                    }, new byte[] {
                        numBlocks
                    }
                });
            }
        } else
        {
            long l = ViewConfiguration.getZoomControlsTimeout();
            int k = (l < 0L ? -1 : l == 0L ? 0 : 1) - 1;
            char c = (char)(-1 - ImageFormat.getBitsPerPixel(0));
            Object aobj[] = new Object[1];
            decryptWithKey("", "", "", k, c, aobj);
            throw new UsageException(((String)aobj[0]).intern());
        }
    }

    /**
     * Command code -96 (0xA0), the same byte as buildReadInventory. The payload from
     * buildFrameBytes2 differs: maskLength must carry bit 0x80, and an option byte follows it.
     */
    public static CommandFrame buildReadInventoryExtended(TagSession session, byte flags, byte afi, byte maskLength, byte option, byte mask[], byte firstBlock, byte numBlocks)
    {
        int i = 2 % 2;
        byte payload[] = buildFrameBytes2(session, flags, afi, maskLength, option, mask, firstBlock, numBlocks);
        CommandFrame commandframe = new CommandFrame(flags, (byte)-96, payload);
        int j = stateOne + 63;
        stateTwo = j % 128;
        int _tmp = j % 2;
        return commandframe;
    }

    /**
     * Command code -95 (0xA1). afi comes before flags in this signature. The call below passes
     * them in buildFrameBytes2's flags-then-afi order, so callers must supply afi second.
     */
    public static CommandFrame buildFastReadInventory(TagSession session, byte afi, byte flags, byte maskLength, byte option, byte mask[], byte firstBlock, byte numBlocks)
    {
        int i = 2 % 2;
        byte payload[] = buildFrameBytes2(session, flags, afi, maskLength, option, mask, firstBlock, numBlocks);
        CommandFrame commandframe = new CommandFrame(flags, (byte)-95, payload);
        int j = stateOne + 35;
        stateTwo = j % 128;
        if (j % 2 != 0)
        {
            int _tmp = 72 / 0;
        }
        return commandframe;
    }

    /**
     * Builds the extended inventory payload, which needs maskLength with bit 0x80 set. The real
     * mask length is maskLength with that bit removed. Option bit 0x10 drops firstBlock and
     * numBlocks, flags 0x14 add AFI, and a nonzero mask length adds the mask. Example: maskLength
     * 0x88 with option 0x10 and no AFI yields {uid[6], 0x88, 0x10, mask}.
     */
    private static byte[] buildFrameBytes2(TagSession session, byte flags, byte afi, byte maskLength, byte option, byte mask[], byte firstBlock, byte numBlocks)
    {
        int i = 2 % 2;
        byte uid[] = session.getUid();
        if (isBit7Set(maskLength))
        {
            // maskByte clears bit 0x80 to get the mask length, so 0x88 gives 8 and 0x80 gives 0.
            // The payload still carries the original maskLength byte with the bit set.
            byte byte6 = maskByte(maskLength);
            // When the option byte has 0x10 set, firstBlock and numBlocks are omitted from each of
            // the four layouts in this branch.
            if (hasBit4(option))
            {
                int j = stateTwo + 125;
                stateOne = j % 128;
                if (j % 2 == 0)
                {
                    hasBit2And4(flags);
                    throw null;
                }
                // This is the AFI rule from buildFrameBytes1: both 0x04 and 0x10 must be present
                // in flags.
                if (hasBit2And4(flags))
                {
                    if (byte6 > 0)
                    {
                        int k = stateTwo + 1;
                        stateOne = k % 128;
                        int _tmp = k % 2;
                        return CustomModules.getUtility().append(uid[6], new byte[][] {
                            new byte[] {
                                afi
                            }, new byte[] {
                                maskLength
                            }, new byte[] {
                                option
                            }, mask
                        });
                    } else
                    {
                        return CustomModules.getUtility().append(uid[6], new byte[][] {
                            new byte[] {
                                afi
                            }, new byte[] {
                                maskLength
                            }, new byte[] {
                                option
                            }
                        });
                    }
                }
                if (byte6 > 0)
                {
                    int k = stateTwo + 57;
                    stateOne = k % 128;
                    int _tmp1 = k % 2;
                    return CustomModules.getUtility().append(uid[6], new byte[][] {
                        new byte[] {
                            maskLength
                        }, new byte[] {
                            option
                        }, mask
                    });
                } else
                {
                    return CustomModules.getUtility().append(uid[6], new byte[][] {
                        new byte[] {
                            maskLength
                        }, new byte[] {
                            option
                        }
                    });
                }
            }
            // With option bit 0x10 clear, firstBlock and numBlocks follow the option byte and any
            // mask.
            if (hasBit2And4(flags))
            {
                if (byte6 > 0)
                {
                    return CustomModules.getUtility().append(uid[6], new byte[][] {
                        new byte[] {
                            afi
                        }, new byte[] {
                            maskLength
                        }, new byte[] {
                            option
                        }, mask, new byte[] {
                            firstBlock
                        }, new byte[] {
                            numBlocks
                        }
                    });
                } else
                {
                    return CustomModules.getUtility().append(uid[6], new byte[][] {
                        new byte[] {
                            afi
                        }, new byte[] {
                            maskLength
                        }, new byte[] {
                            option
                        }, new byte[] {
                            firstBlock
                        }, new byte[] {
                            numBlocks
                        }
                    });
                }
            }
            // Neither AFI flag pair nor the option bit applies, so only the mask presence decides
            // between the last two layouts.
            if (byte6 > 0)
            {
                int k = stateOne + 105;
                stateTwo = k % 128;
                int _tmp2 = k % 2;
                return CustomModules.getUtility().append(uid[6], new byte[][] {
                    new byte[] {
                        maskLength
                    }, new byte[] {
                        option
                    }, mask, new byte[] {
                        firstBlock
                    }, new byte[] {
                        numBlocks
                    }
                });
            } else
            {
                return CustomModules.getUtility().append(uid[6], new byte[][] {
                    new byte[] {
                        maskLength
                    }, new byte[] {
                        option
                    }, new byte[] {
                        firstBlock
                    }, new byte[] {
                        numBlocks
                    }
                });
            }
        } else
        {
            // A maskLength without bit 0x80 ends here with UsageException. That range belongs to
            // buildFrameBytes1.
            int k = View.resolveSizeAndState(0, 0, 0);
            char c = (char)(-1 - android.os.Process.getGidForName(""));
            Object aobj[] = new Object[1];
            decryptWithKey("", "", "", k, c, aobj);
            throw new UsageException(((String)aobj[0]).intern());
        }
    }

    /**
     * Reports whether mask 0x40 is present. The builders use it to refuse flag bytes carrying that
     * bit, for instance 0x42 but not 0x02.
     */
    private static boolean hasBit6(byte byte0)
    {
        int i = 2 % 2;
        int j = stateOne;
        int k = j + 13;
        int l = k % 128;
        stateTwo = l;
        int _tmp = k % 2;
        if ((byte0 & 0x40) == 64)
        {
            j += 11;
            stateTwo = j % 128;
            int _tmp1 = j % 2;
            return true;
        }
        l += 87;
        stateOne = l % 128;
        if (l % 2 == 0)
        {
            throw null;
        }
        return false;
    }

    /**
     * Returns true only when flags & 0x14 equals 0x14. 0x16 gives true; 0x06 gives 0x04 and
     * therefore false.
     */
    private static boolean hasBit2And4(byte byte0)
    {
        int i = 2 % 2;
        int j = stateTwo + 55;
        int k = j % 128;
        stateOne = k;
        int l = j % 2;
        if ((byte0 & 0x14) != 20)
        {
            return false;
        }
        int j1 = k + 125;
        stateTwo = j1 % 128;
        int k1 = j1 % 2;
        k += 29;
        stateTwo = k % 128;
        int _tmp = k % 2;
        return true;
    }

    /**
     * On the 0x80 path this reports whether the sign bit is clear, which means any byte from 0 to
     * 127 counts as clear.
     */
    private static boolean isBit7Clear(byte byte0)
    {
        int i = 2 % 2;
        int j = stateOne;
        int k = j + 37;
        stateTwo = k % 128;
        if (k % 2 != 0 ? (byte0 & 0x64e1) == 0 : (byte0 & 0x80) == 0)
        {
            j += 85;
            stateTwo = j % 128;
            int _tmp = j % 2;
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * On the 0x80 path this reports whether the sign bit is set, which covers byte values 0x80 to
     * 0xFF, i.e. the negative bytes.
     */
    private static boolean isBit7Set(byte byte0)
    {
        int i = 2 % 2;
        int j = stateTwo;
        int k = j + 85;
        stateOne = k % 128;
        if (k % 2 == 0 ? (byte0 ^ 0x6b59) == 10166 : (byte0 & 0x80) == 128)
        {
            return true;
        }
        j += 105;
        stateOne = j % 128;
        if (j % 2 == 0)
        {
            ((Object) null).hashCode();
            throw null;
        }
        return false;
    }

    /**
     * On the 0x10 path this reports whether that bit is set in the option byte. For example, 0x18
     * gives true and 0x08 gives false.
     */
    private static boolean hasBit4(byte byte0)
    {
        int i = 2 % 2;
        int j = stateTwo;
        int k = j + 61;
        stateOne = k % 128;
        if (k % 2 == 0 ? (byte0 ^ 0x58) == 6 : (byte0 & 0x10) == 16)
        {
            j += 33;
            stateOne = j % 128;
            if (j % 2 == 0)
            {
                throw null;
            }
            return true;
        }
        return false;
    }

    /**
     * Tests 0x20 first and, only when that is absent, 0x10; either bit gives true. 0x30, 0x20 and
     * 0x10 all give true, while 0x0F gives false.
     */
    private static boolean isBit4OrBit5Set(byte byte0)
    {
        int i = 2 % 2;
        if ((byte0 & 0x20) != 32)
        {
            int j = stateOne + 65;
            stateTwo = j % 128;
            int k = j % 2;
            if ((byte0 & 0x10) != 16)
            {
                return false;
            }
        }
        int l = stateOne + 125;
        stateTwo = l % 128;
        if (l % 2 != 0)
        {
            throw null;
        }
        return true;
    }

    /**
     * On the 0x7f path this clears bit 0x80, so 0x88 becomes 0x08 and 0xFF becomes 0x7F.
     */
    private static byte maskByte(byte byte0)
    {
        int i = 2 % 2;
        int j = stateOne + 75;
        stateTwo = j % 128;
        return (byte)(j % 2 != 0 ? byte0 & 0x69 : byte0 & 0x7f);
    }

    /**
     * On the 0x20 path this reports whether that bit is present. buildChallenge uses it as its
     * second flag check.
     */
    private static boolean hasBit5(byte byte0)
    {
        int i = 2 % 2;
        int j = stateTwo;
        int k = j + 31;
        stateOne = k % 128;
        if (k % 2 == 0 ? (byte0 ^ 0x5a) == 121 : (byte0 & 0x20) == 32)
        {
            j += 23;
            stateOne = j % 128;
            int _tmp = j % 2;
            return true;
        } else
        {
            j += 33;
            stateOne = j % 128;
            if (j % 2 == 0)
            {
                ((Object) null).hashCode();
                throw null;
            }
            return false;
        }
    }

    /**
     * Validation for buildReadConfiguration. flags must lack 0x40, then byte2 must not be
     * negative, then byte1 read unsigned must not exceed 175. The order decides the message: flags
     * 0x40 together with a negative count report the flag problem.
     */
    private static void checkThreeBytes(byte byte0, byte byte1, byte byte2)
    {
        int i = 2 % 2;
        int j = stateOne + 89;
        stateTwo = j % 128;
        if (j % 2 != 0)
        {
            hasBit6(byte0);
            ((Object) null).hashCode();
            throw null;
        }
        if (hasBit6(byte0))
        {
            int l = 617475652 - View.MeasureSpec.getSize(0);
            char c = (char)(Color.rgb(0, 0, 0) + 0x1000000);
            Object aobj[] = new Object[1];
            decryptWithKey("", "", "", l, c, aobj);
            throw new UsageException(((String)aobj[0]).intern());
        }
        if (byte2 < 0)
        {
            int l = TextUtils.indexOf("", '0', 0, 0) + 1;
            Object aobj[] = new Object[1];
            decryptMessage("", l, aobj);
            throw new UsageException(((String)aobj[0]).intern());
        } else
        {
            // Unsigned read of the block address: 0xAF (175) passes, and 0xB0 (176) or any higher
            // byte is refused.
            if ((byte1 & 0xff) > 175)
            {
                int l = ViewConfiguration.getKeyRepeatDelay() >> 16;
                char c = (char)((ViewConfiguration.getDoubleTapTimeout() >> 16) + 54361);
                Object aobj[] = new Object[1];
                decryptWithKey("", "", "", l, c, aobj);
                throw new UsageException(((String)aobj[0]).intern());
            }
            int k = stateTwo + 89;
            stateOne = k % 128;
            if (k % 2 == 0)
            {
                ((Object) null).hashCode();
                throw null;
            }
            return;
        }
    }

    /**
     * Validation for buildWriteConfiguration. abyte0 must not be null and must hold exactly four
     * bytes, then byte0 read unsigned must not exceed 175. The null test comes first, so length is
     * not read on a null array.
     */
    private static void checkBytesLength(byte byte0, byte abyte0[])
    {
        int i = 2 % 2;
        int j = stateTwo + 59;
        int k = j % 128;
        stateOne = k;
        int _tmp = j % 2;
        if (abyte0 == null)
        {
            int l = View.combineMeasuredStates(0, 0);
            Object aobj[] = new Object[1];
            decryptMessage("", l, aobj);
            throw new UsageException(((String)aobj[0]).intern());
        }
        if (abyte0.length != 4)
        {
            int l = -1 - android.os.Process.getGidForName("");
            Object aobj[] = new Object[1];
            decryptMessage("", l, aobj);
            throw new UsageException(((String)aobj[0]).intern());
        }
        // This is the same 175 upper bound that checkThreeBytes applies to configuration reads.
        if ((byte0 & 0xff) > 175)
        {
            long l1 = ViewConfiguration.getZoomControlsTimeout();
            int l = 1 - (l1 < 0L ? -1 : l1 == 0L ? 0 : 1);
            char c = (char)(54361 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
            Object aobj[] = new Object[1];
            decryptWithKey("", "", "", l, c, aobj);
            throw new UsageException(((String)aobj[0]).intern());
        } else
        {
            k += 81;
            stateTwo = k % 128;
            if (k % 2 != 0)
            {
                int _tmp1 = 82 / 0;
            }
            return;
        }
    }

    // Decodes an obfuscated message with the XOR key and stores the text in aobj[0].
    private static void decryptMessage(String s, int i, Object aobj[])
    {
        int j = 2 % 2;
        int k = sequenceHigh + 53;
        sequenceLow = k % 128;
        int l = k % 2;
        // A null input becomes a null char array, which is handed to expand as it is.
        char ac[] = s != null ? s.toCharArray() : null;
        XorCipherState state = new XorCipherState();
        // expand builds the working buffer from the derived key, the input characters and i.
        // Positions 0 to 3 of that buffer then act as a repeating key for every later position.
        char ac1[] = XorCipherState.expand(keyLongA ^ 0x735a8a4c0b094192L, ac, i);
        state.index = 4;
        while (state.index < ac1.length)
        {
            // offset counts from the first message character. Index 4 has offset 0 and is XORed
            // only with ac1[0]; index 5 has offset 1 and is XORed with ac1[1] and once with the
            // derived key.
            state.offset = state.index - 4;
            // The XOR is done in long arithmetic. The (int) cast followed by (char) keeps the low
            // 16 bits, so each position stays a single UTF-16 unit.
            ac1[state.index] = (char)(int)(ac1[state.index] ^ ac1[state.index % 4]
                    ^ state.offset * (keyLongA ^ 0x735a8a4c0b094192L));
            state.index++;
            int i1 = sequenceLow + 75;
            sequenceHigh = i1 % 128;
            int j1 = i1 % 2;
        }
        // The four key characters are dropped, so a buffer of n characters gives a message of n
        // minus 4.
        aobj[0] = new String(ac1, 4, ac1.length - 4);
    }

    // Decodes an obfuscated message from its seed strings and stores the text in aobj[0].
    private static void decryptWithKey(String s, String s1, String s2, int i, char c, Object aobj[])
    {
        int j = 2 % 2;
        // s2 seeds the state words in ac3, s seeds the carry words in ac4, and s1 supplies the
        // characters to decode. Working copies are made because both seed arrays are rewritten at
        // every step.
        char ac[] = s2 != null ? s2.toCharArray() : null;
        char ac1[] = s1 != null ? s1.toCharArray() : null;
        char ac2[];
        if (s != null)
        {
            int k = sequenceLow + 93;
            sequenceHigh = k % 128;
            if (k % 2 == 0)
            {
                s.toCharArray();
                ((Object) null).hashCode();
                throw null;
            }
            ac2 = s.toCharArray();
        } else
        {
            ac2 = null;
        }
        MixCipherState state = new MixCipherState();
        // The index arithmetic later reads positions 0 to 3 of both seed copies, so each seed
        // needs at least four characters.
        int l = ac.length;
        char ac3[] = new char[l];
        int i1 = ac2.length;
        char ac4[] = new char[i1];
        System.arraycopy(ac, 0, ac3, 0, l);
        System.arraycopy(ac2, 0, ac4, 0, i1);
        // c and i perturb the seeds before the loop. c is XORed into the first state word and i is
        // added to the third carry word.
        ac3[0] ^= c;
        ac4[2] += (char) i;
        int j1 = ac1.length;
        char ac5[] = new char[j1];
        state.index = 0;
        while (state.index < j1)
        {
            int k1 = sequenceHigh + 83;
            sequenceLow = k1 % 128;
            int l1 = k1 % 2;
            // The indices rotate through 0 to 3: index 0 uses carry slot 2 and writes slot 3;
            // index 1 uses carry slot 3 and writes slot 0.
            int i2 = (state.index + 2) % 4;
            int j2 = (state.index + 3) % 4;
            // This is a multiply-with-carry step with multiplier 32718 and modulus 65535. Example:
            // state word 3 and carry 10 give 98164, so the new value is 98164 % 65535 = 32629 and
            // the new carry is 98164 / 65535 = 1.
            state.value = (char)((ac3[state.index % 4] * 32718 + ac4[i2]) % 65535);
            // The carry is computed from ac3[j2] before that slot is overwritten on the next line.
            // Reordering the two statements would feed the new value into the carry.
            ac4[j2] = (char)((ac3[j2] * 32718 + ac4[i2]) / 65535);
            ac3[j2] = state.value;
            int k2 = state.index;
            char c1 = ac1[state.index];
            // The output is the fresh state word XOR the encoded character XOR the three key
            // fields, each XORed with the same constant. The final cast keeps the low 16 bits.
            ac5[k2] = (char)(int)(ac3[j2] ^ c1 ^ (keyLongB ^ 0xc1a348e4097a1536L) ^ (int)(keyInt ^ 0xc1a348e4097a1536L)
                    ^ (char)(int)(keyChar ^ 0xc1a348e4097a1536L));
            state.index++;
        }
        // One output character is produced per character of s1, so the message has the same length
        // as the encoded input.
        aobj[0] = new String(ac5);
    }

    /**
     * Loads the key fields that both decoders read. The static initializer calls this before any
     * builder can throw, so decoded messages never see zero keys.
     */
    static void initKeys()
    {
        keyLongA = 2807987701642222234L;
        keyLongB = -4493667858936883914L;
        keyChar = '\ue58b';
        keyInt = 158995766;
    }

    /**
     * Runs once at class load. It gives the counters their starting values and fills the decoder
     * keys, which ensures both decoders have keys ready before the first validation failure.
     */
    static 
    {
        sequenceHigh = 1;
        stateOne = 1;
        label = null;
        initKeys();
        TextUtils.lastIndexOf("", '0', 0, 0);
        MotionEvent.axisFromString("");
        int i = stateTwo + 11;
        stateOne = i % 128;
        int _tmp = i % 2;
    }
}
