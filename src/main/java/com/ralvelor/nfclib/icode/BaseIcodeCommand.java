/*
 * Builds ICODE tag commands and sends each one through sendCommand as a command byte, a flags byte
 * and a payload. Methods that take caller flags first pass them to ByteFlagValidator, which throws
 * UsageException before anything is sent. The deprecated variants send a fixed flags byte of 32
 * (0x20) instead. Every call rewrites the static counters commandBranchCounter and
 * commandBranchToggle, which are shared by all instances, and their parity chooses between two
 * code paths. A static initializer sets the remaining command bytes and loads the keys read by the
 * private string decoder.
 */
package com.ralvelor.nfclib.icode;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.ralvelor.nfclib.cipher.TypedPair;
import com.ralvelor.nfclib.CustomModules;

/* package */ abstract class BaseIcodeCommand extends ICode implements IICodeCommon {
    /**
     * Written only by the string decoder valueOf, which advances it as it walks its tables.
     */
    private static int decodeBranchCounter;
    private static int decodeBranchToggle = 1;
    private static String cachedText;
    /**
     * -78 is 0xB2 as an unsigned byte. It is the command both getRandomNumber overloads send.
     */
    private static final byte cmdB2 = -78;
    private static byte cmdB0 = -80;
    private static byte cmdB1 = -79;
    private static final byte cmdB3 = -77;
    private static byte cmdB6 = -74;
    private static final byte cmdB5 = -75;
    private static final byte cmdB4 = -76;
    private static byte cmdB8 = -72;
    /**
     * Set in initTables. valueOf XORs it with a 64-bit constant and adds firstChar to form the
     * first decoded character.
     */
    private static int cryptoKey;
    private static byte cmdA6 = -90;
    private static int logKey;
    private static byte cmdBA = -70;
    /**
     * valueOf reads this short table instead of utilityTable whenever utilityTable is null.
     */
    private static short[] transceiveTable;
    /**
     * initTables sets this to an empty array. While it is non-null, valueOf reads characters from
     * it rather than from transceiveTable.
     */
    private static byte[] utilityTable;
    /**
     * Shared by every method in the class. Each call adds an odd constant, stores the result
     * modulo 128 in the other counter, and uses the parity to pick a path.
     */
    private static int commandBranchCounter;
    private static byte cmdBB;
    private static byte cmdB7;
    private static int utilityOffset;
    private static byte cmdB9;
    private static byte cmdA7;
    private static int commandBranchToggle;

    @Override
    @Deprecated
    public byte[] getRandomNumber() {
        int i = 2 % 2;
        int branch = commandBranchCounter + 93;
        commandBranchToggle = branch % 128;
        // commandBranchCounter starts at its default 0, so branch is 0 + 93 = 93, which is odd. On
        // that path cmdB2 goes out with flags 32 (0x20) and an empty payload.
        byte[] randomNumber = branch % 2 == 0 ? sendCommand((byte) 108, (byte) 115, new byte[1])
                : sendCommand(cmdB2, (byte) 32, new byte[0]);
        int branchAfter = commandBranchCounter + 3;
        commandBranchToggle = branchAfter % 128;
        if (branchAfter % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return randomNumber;
    }

    /**
     * The flags must carry bit 0x20 or bit 0x02; for example 0x22 passes and 0x01 throws. The
     * check runs before the exchange, so bad flags never reach the tag.
     */
    @Override
    public byte[] getRandomNumber(byte flags) {
        int i = 2 % 2;
        int branch = commandBranchToggle + 29;
        commandBranchCounter = branch % 128;
        int parity = branch % 2;
        ByteFlagValidator.requireFlag20Or2(flags);
        byte[] response = sendCommand(cmdB2, flags, new byte[0]);
        int branchAfter = commandBranchCounter + 55;
        commandBranchToggle = branchAfter % 128;
        if (branchAfter % 2 == 0) {
            int crash = 67 / 0;
        }
        return response;
    }

    @Override
    @Deprecated
    public byte[] passwordProtectEas() {
        int i = 2 % 2;
        int branch = commandBranchToggle + 105;
        commandBranchCounter = branch % 128;
        // commandBranchToggle starts at 1, giving 1 + 105 = 106, which is even. That selects -90
        // (0xA6) with flags 32 and no payload.
        return branch % 2 != 0 ? sendCommand((byte) 46, (byte) 45, new byte[1])
                : sendCommand((byte) -90, (byte) 32, new byte[0]);
    }

    @Override
    public byte[] passwordProtectEas(byte flags) {
        int i = 2 % 2;
        int branch = commandBranchCounter + 57;
        commandBranchToggle = branch % 128;
        int parity = branch % 2;
        // The same flag rule as getRandomNumber(byte) applies here: bit 0x20 or bit 0x02 must be
        // set.
        ByteFlagValidator.requireFlag20Or2(flags);
        byte[] response = sendCommand((byte) -90, flags, new byte[0]);
        int branchAfter = commandBranchCounter + 113;
        commandBranchToggle = branchAfter % 128;
        int parityAfter = branchAfter % 2;
        return response;
    }

    @Deprecated
    final void sendWithPrefix(byte leadingByte, byte[] data) {
        int i = 2 % 2;
        int branch = commandBranchCounter + 119;
        commandBranchToggle = branch % 128;
        if (branch % 2 == 0) {
            byte[] payload = new byte[data.length % 1];
            payload[1] = leadingByte;
            System.arraycopy(data, 0, payload, 0, data.length);
            sendCommand((byte) 103, (byte) 27, payload);
        } else {
            // The payload is one byte longer than data, with leadingByte first. For example,
            // leading 0x05 and data {0x01, 0x02} give {0x05, 0x01, 0x02}. This else path runs when
            // branch is odd; with the counter at 0 it is 119.
            byte[] payload = new byte[data.length + 1];
            payload[0] = leadingByte;
            System.arraycopy(data, 0, payload, 1, data.length);
            sendCommand(cmdB3, (byte) 32, payload);
        }
        int branchAfter = commandBranchToggle + 113;
        commandBranchCounter = branchAfter % 128;
        if (branchAfter % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * Sends cmdB3 with a prefixed payload using the caller's flags.
     */
    final void sendWithParams(byte leadingByte, byte[] data, byte flags) {
        int i = 2 % 2;
        int branch = commandBranchCounter + 119;
        commandBranchToggle = branch % 128;
        int parity = branch % 2;
        // Both checks must pass, so flags need (0x10 or 0x20) and (0x20 or 0x02). For example,
        // 0x12 and 0x20 pass, 0x02 fails the first check, and 0x10 fails the second.
        ByteFlagValidator.requireFlag10Or20(flags);
        ByteFlagValidator.requireFlag20Or2(flags);
        // The payload is built the same way as in sendWithPrefix: leadingByte at index 0, followed
        // by all of data.
        byte[] payload = new byte[data.length + 1];
        payload[0] = leadingByte;
        System.arraycopy(data, 0, payload, 1, data.length);
        sendCommand(cmdB3, flags, payload);
        int branchAfter = commandBranchToggle + 115;
        commandBranchCounter = branchAfter % 128;
        int parityAfter = branchAfter % 2;
    }

    @Deprecated
    final void sendPrefixedDefault(byte leadingByte, byte[] data) {
        int i = 2 % 2;
        int branch = commandBranchCounter + 105;
        commandBranchToggle = branch % 128;
        // With the counter at 0, branch is 105, which is odd. Execution takes the else path, which
        // sends cmdB4 with flags 32 and a payload prefixed by leadingByte.
        if (branch % 2 == 0) {
            byte[] payload = new byte[data.length];
            payload[0] = leadingByte;
            System.arraycopy(data, 0, payload, 0, data.length);
            sendCommand((byte) 113, (byte) 7, payload);
        } else {
            byte[] payload = new byte[data.length + 1];
            payload[0] = leadingByte;
            System.arraycopy(data, 0, payload, 1, data.length);
            sendCommand(cmdB4, (byte) 32, payload);
        }
    }

    final void sendFlagged(byte leadingByte, byte[] data, byte flags) {
        int i = 2 % 2;
        int branch = commandBranchCounter + 71;
        commandBranchToggle = branch % 128;
        // The counter at 0 gives 71, which is odd. The else path validates the flags as
        // sendWithParams does and sends cmdB4 with the prefixed payload.
        if (branch % 2 == 0) {
            ByteFlagValidator.requireFlag10Or20(flags);
            ByteFlagValidator.requireFlag20Or2(flags);
            byte[] payload = new byte[data.length >>> 1];
            payload[1] = leadingByte;
            System.arraycopy(data, 1, payload, 1, data.length);
            sendCommand((byte) 122, flags, payload);
        } else {
            ByteFlagValidator.requireFlag10Or20(flags);
            ByteFlagValidator.requireFlag20Or2(flags);
            byte[] payload = new byte[data.length + 1];
            payload[0] = leadingByte;
            System.arraycopy(data, 0, payload, 1, data.length);
            sendCommand(cmdB4, flags, payload);
        }
    }

    @Deprecated
    final void sendSingleByte(byte value) {
        int i = 2 % 2;
        int branch = commandBranchToggle + 93;
        commandBranchCounter = branch % 128;
        // commandBranchToggle at 1 gives 94, which is even. That selects the path sending cmdB5
        // with flags 32 and a one-byte payload holding value.
        if (branch % 2 != 0) {
            byte[] payload = new byte[1];
            payload[1] = value;
            sendCommand((byte) 52, (byte) 7, payload);
        } else {
            sendCommand(cmdB5, (byte) 32, new byte[]{value});
        }
    }

    final void sendByteWith(byte value, byte flags) {
        int i = 2 % 2;
        int branch = commandBranchCounter + 7;
        commandBranchToggle = branch % 128;
        // Both paths require bit 0x20 or bit 0x02 in flags. With the counter at 0, branch is 7,
        // which is odd, so the path sending cmdB5 and the single byte runs.
        if (branch % 2 == 0) {
            ByteFlagValidator.requireFlag20Or2(flags);
            sendCommand((byte) 126, flags, new byte[]{value});
        } else {
            ByteFlagValidator.requireFlag20Or2(flags);
            sendCommand(cmdB5, flags, new byte[]{value});
        }
    }

    /**
     * Passes customModules to ICode and also keeps the same reference in apduExchange.
     */
    BaseIcodeCommand(CustomModules customModules) {
        super(customModules);
        this.apduExchange = customModules;
    }

    static {
        // commandBranchToggle starts at 1 rather than 0, which fixes the parity seen by the first
        // call. initTables must run here so the decoder keys are set before valueOf can read them.
        commandBranchToggle = 1;
        cmdBB = -69;
        cmdB7 = -73;
        cmdB9 = -71;
        cmdA7 = -89;
        initTables();
        View.MeasureSpec.getMode(0);
        View.MeasureSpec.getMode(0);
        TextUtils.indexOf((CharSequence) "", (CharSequence) "");
        SystemClock.elapsedRealtime();
        View.resolveSize(0, 0);
        int i = commandBranchCounter + 11;
        commandBranchToggle = i % 128;
        if (i % 2 == 0) {
            int crash = 45 / 0;
        }
    }

    // Decodes a string from the encoded byte or short table.
    private static String valueOf(int firstChar, int lengthDelta, short adder, int index, byte mask) {
        int i = 2 % 2;
        TypedPair typedPair = new TypedPair();
        StringBuilder sb = new StringBuilder();
        // The base length comes from logKey XORed with a 64-bit constant, plus lengthDelta. A
        // result of -1 means the real length must be read from a table instead.
        int length = (int) (logKey ^ 0xb93e9f5217b20b17L) + lengthDelta;
        int useBytes = 0;
        int lengthFromTable;
        if (length == -1) {
            int step = decodeBranchToggle + 119;
            decodeBranchCounter = step % 128;
            int parity = step % 2;
            lengthFromTable = 1;
        } else {
            lengthFromTable = 0;
        }
        if (lengthFromTable != 0) {
            byte[] table = utilityTable;
            if (table != null) {
                int step = decodeBranchToggle + 39;
                decodeBranchCounter = step % 128;
                int parity = step % 2;
                int tableLength = table.length;
                byte[] decoded = new byte[tableLength];
                for (int j = 0; j < tableLength; j++) {
                    int loopStep = decodeBranchToggle + 11;
                    decodeBranchCounter = loopStep % 128;
                    int loopParity = loopStep % 2;
                    // The copy holds each byte XORed with the constant and truncated to a byte.
                    // Only its null-ness decides which source table the length is read from.
                    decoded[j] = (byte) (int) (table[j] ^ 0xb93e9f5217b20b17L);
                }
                table = decoded;
            }
            if (table != null) {
                // The length entry sits at index plus the decoded utilityOffset. The decoded
                // logKey is added to it, and the byte or short cast limits the range.
                length = (byte) ((byte) (int) (utilityTable[index + (int) (utilityOffset ^ 0xb93e9f5217b20b17L)]
                        ^ 0xb93e9f5217b20b17L) + (int) (logKey ^ 0xb93e9f5217b20b17L));
            } else {
                length = (short) ((short) (int) (transceiveTable[index + (int) (utilityOffset ^ 0xb93e9f5217b20b17L)]
                        ^ 0xb93e9f5217b20b17L) + (int) (logKey ^ 0xb93e9f5217b20b17L));
            }
        }
        if (length > 0) {
            // Characters are read backwards from this start position, because intC is decremented
            // after each read. One extra step is added when the length came from a table.
            int start = index + length - 2 + (int) (utilityOffset ^ 0xb93e9f5217b20b17L);
            int extra;
            if (lengthFromTable == 0) {
                extra = 0;
            } else {
                int step = decodeBranchCounter + 59;
                decodeBranchToggle = step % 128;
                int parity = step % 2;
                extra = 1;
            }
            typedPair.intC = start + extra;
            // The first character comes from cryptoKey and firstChar alone; no table entry is used
            // for it.
            typedPair.charD = (char) ((int) (cryptoKey ^ 0xb93e9f5217b20b17L) + firstChar);
            sb.append(typedPair.charD);
            typedPair.charA = typedPair.charD;
            byte[] table = utilityTable;
            if (table != null) {
                int step = decodeBranchToggle + 23;
                decodeBranchCounter = step % 128;
                int parity = step % 2;
                int tableLength = table.length;
                byte[] decoded = new byte[tableLength];
                int j = 0;
                while (j < tableLength) {
                    int loopStep = decodeBranchToggle + 59;
                    decodeBranchCounter = loopStep % 128;
                    if (loopStep % 2 != 0) {
                        decoded[j] = (byte) (int) (table[j] * -5098462553203143913L);
                        continue;
                    }
                    decoded[j] = (byte) (int) (table[j] ^ 0xb93e9f5217b20b17L);
                    j++;
                }
                table = decoded;
            }
            if (table != null) {
                // Once utilityTable is non-null, every later character is taken from the byte
                // table; otherwise the short table is used.
                useBytes = 1;
            }
            typedPair.intE = 1;
            while (typedPair.intE < length) {
                if (useBytes == 0) {
                    short value = (short) (int) (transceiveTable[typedPair.intC--] ^ 0xb93e9f5217b20b17L);
                    // Each character is the previous character plus ((value + adder) ^ mask), so
                    // the output accumulates. For example, a previous 'A' (65) with value + adder
                    // = 2 and mask 0 gives 67, 'C'.
                    typedPair.charD = (char) (typedPair.charA + ((short) (value + adder) ^ mask));
                } else {
                    byte value = (byte) (int) (utilityTable[typedPair.intC--] ^ 0xb93e9f5217b20b17L);
                    typedPair.charD = (char) (typedPair.charA + ((byte) (value + adder) ^ mask));
                }
                sb.append(typedPair.charD);
                typedPair.charA = typedPair.charD;
                typedPair.intE++;
                int step = decodeBranchToggle + 119;
                decodeBranchCounter = step % 128;
                int parity = step % 2;
            }
        }
        return sb.toString();
    }

    /**
     * The offset and keys are stored in encoded form; every read XORs them with the same 64-bit
     * constant before use.
     */
    static void initTables() {
        utilityOffset = -761665207;
        logKey = 397544222;
        cryptoKey = -90186002;
        utilityTable = new byte[]{};
    }
}
