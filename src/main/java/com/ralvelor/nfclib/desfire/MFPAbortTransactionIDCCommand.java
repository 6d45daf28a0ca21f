/*
 * Builds a card command whose request is a fixed four-byte header. It uses MAC communication when
 * secure messaging is on and Plain otherwise. On reply it checks the ISO 7816 status, logs it and
 * flags the command finished, and it returns no response value. Log strings are rebuilt at runtime
 * by decode from keys and tables set in initConstants, so initConstants has to run before the
 * first decode, which the static initializer ensures. stateFlag and stateIndex are static counters
 * rewritten by each method.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.text.AndroidCharacter;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ralvelor.nfclib.cipher.TypedPair;
import com.ralvelor.nfclib.interfaces.ILogger;

import java.util.Arrays;

/**
 * Instances share the static counters and decoded strings; only mLogger is per instance, taken
 * from the DESFireLightContext singleton at construction.
 */
class MFPAbortTransactionIDCCommand extends AbstractMIFAREPrimeCommand {

    /**
     * Counters touched only by decode.
     */
    private static int scratchIndexA;
    private static int scratchIndexB = 1;
    /**
     * Keys for decode; each is XORed with the same 64-bit constant before use, and only the low 32
     * bits of that XOR are kept.
     */
    private static int keyOffset;
    private static int keyMaskA;
    private static int keyMaskB;
    /**
     * stateFlag and stateIndex form the counter pair that each command method rewrites.
     */
    private static int stateFlag = 1;
    /**
     * Tables read by decode; each entry is XORed with the low byte, or low 16 bits, of the same
     * constant.
     */
    private static byte[] encodedBytes;
    private static short[] encodedShorts;
    /**
     * Decoded once when the class loads.
     */
    private static final String TAG;
    private final ILogger mLogger = DESFireLightContext.getInstance().getLogger();
    private static int stateIndex;

    static {
        // Must come before decode, which reads the keys and tables set here.
        initConstants();
        Object[] text = new Object[1];
        decode(View.resolveSizeAndState(0, 0, 0) + 942801282, -28 - MotionEvent.axisFromString(""), (short) (-79 - (ViewConfiguration.getLongPressTimeout() >> 16)), Color.alpha(0) - 530452725, (byte) (KeyEvent.getMaxKeyCode() >> 16), text);
        TAG = ((String) text[0]).intern();
        int stateLen = stateFlag + 11;
        stateIndex = stateLen % 128;
        if (stateLen % 2 != 0) {
        }
    }

    /**
     * Built from four constant bytes, whatever apduFormat is passed.
     */
    @Override
    public MIFAREPrimeAPDU generateAPDU(MFPCard.APDUFormat apduFormat) {
        int stateLen = stateFlag + 35;
        stateIndex = stateLen % 128;
        if (stateLen % 2 != 0) {
        }
        return new MIFAREPrimeAPDU((byte)-112, (byte)-89, (byte)0, (byte)0);
    }

    @Override
    public boolean isAuthenticationRequired() {
        int stateLen = stateIndex + 63;
        stateFlag = stateLen % 128;
        boolean result = stateLen % 2 == 0;
        stateLen = stateFlag + 101;
        stateIndex = stateLen % 128;
        if (stateLen % 2 == 0) {
        }

        return result;
    }

    /**
     * MAC only when secure messaging is on; otherwise Plain.
     */
    @Override
    public MFPCard.CommunicationMode getCommandCommunicationMode(boolean secureMessaging) {
        if (secureMessaging) {
            int stateLen = stateFlag + 97;
            stateIndex = stateLen % 128;
            if (stateLen % 2 == 0) {
            }

            MFPCard.CommunicationMode result = MFPCard.CommunicationMode.MAC;
            stateLen = stateIndex + 55;
            stateFlag = stateLen % 128;
            if (stateLen % 2 == 0) {
            }

            return result;
        } else {
            return MFPCard.CommunicationMode.Plain;
        }
    }

    /**
     * In the path that returns, the mode follows secureMessaging the same way as the command mode.
     */
    @Override
    public MFPCard.CommunicationMode getResponseCommunicationMode(boolean secureMessaging) {
        int stateLen = stateIndex + 99;
        stateFlag = stateLen % 128;
        if (stateLen % 2 == 0) {
            throw null;
        } else if (!secureMessaging) {
            return MFPCard.CommunicationMode.Plain;
        } else {
            stateLen = stateIndex + 55;
            stateFlag = stateLen % 128;
            if (stateLen % 2 == 0) {
                MFPCard.CommunicationMode result = MFPCard.CommunicationMode.MAC;
                ((Object) null).hashCode();
                throw null;
            } else {
                MFPCard.CommunicationMode result = MFPCard.CommunicationMode.MAC;
                stateLen = stateFlag + 13;
                stateIndex = stateLen % 128;
                if (stateLen % 2 != 0) {
                    int quotient = 4 / 0;
                }

                return result;
            }
        }
    }

    /**
     * Nothing is handed back to callers; this command's outcome is only its status.
     */
    @Override
    public Object returnResponse() {
        int stateLen = stateIndex + 3;
        stateFlag = stateLen % 128;
        if (stateLen % 2 == 0) {
        }
        stateLen = stateIndex + 75;
        stateFlag = stateLen % 128;
        if (stateLen % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return null;
    }

    /**
     * The status is checked first, before the command is logged and flagged finished.
     */
    @Override
    public void handleResponse(ResponseAPDU response) {
        Error.checkForISO7816Error(response.getResponseCode());
        StringBuilder info = new StringBuilder();
        Object[] text = new Object[1];
        // The message prefix is decoded at runtime, and the status bytes follow as an array
        // string.
        decode(942801274 - (ViewConfiguration.getWindowTouchSlop() >> 8), -45 - Color.red(0), (short)((ViewConfiguration.getTouchSlop() >> 8) - 112), -530452735 - (PointF.length(0.0F, 0.0F) > 0.0F ? 1 : (PointF.length(0.0F, 0.0F) == 0.0F ? 0 : -1)), (byte)Drawable.resolveOpacity(0, 0), text);
        info.append(((String) text[0]).intern());
        info.append(Arrays.toString(response.getResponseCode()));
        logDebug(info.toString());
        setExecutionOver(true);

        int stateLen = stateFlag + 125;
        stateIndex = stateLen % 128;
        if (stateLen % 2 != 0) {
            throw null;
        }
    }

    /**
     * Decodes its own tag on each call and sends message to the shared logger at DEBUG level.
     */
    private void logDebug(String message) {
        int stateLen = stateIndex + 77;
        stateFlag = stateLen % 128;
        if (stateLen % 2 == 0) {
        }
        Object[] text = new Object[1];
        decode(942801282 + KeyEvent.keyCodeFromString(""), (KeyEvent.getMaxKeyCode() >> 16) - 27, (short) (AndroidCharacter.getMirror('0') - 127), -530452724 - (ViewConfiguration.getScrollFriction() > 0.0F ? 1 : (ViewConfiguration.getScrollFriction() == 0.0F ? 0 : -1)), (byte)(ViewConfiguration.getScrollBarFadeDuration() >> 16), text);
        mLogger.log(ILogger.LogLevel.DEBUG, ((String) text[0]).intern(), message);

        stateLen = stateFlag + 63;
        stateIndex = stateLen % 128;
        if (stateLen % 2 != 0) {
            throw null;
        }
    }

    // Decodes an obfuscated string from the encoded tables and stores it in out[0].
    private static void decode(int charBase, int lengthBase, short shift, int offset, byte mask, Object[] out) {
        final TypedPair t = new TypedPair();
        StringBuilder sb = new StringBuilder();

        // The output length is lengthBase plus the masked keyMaskA; a result of -1 means the
        // length is read from the table at offset instead.
        int len = (int) (keyMaskA ^ 0xb93e9f5217b20b17L) + lengthBase;
        boolean lengthFromTable = len == -1;

        if (lengthFromTable) {
            byte[] table = encodedBytes;
            if (table != null) {
                int stateLen = scratchIndexA + 119;
                scratchIndexB = stateLen % 128;
                byte[] decodedTable = new byte[table.length];
                for (int n = 0; n < table.length; n++) {
                    decodedTable[n] = (byte) (table[n] ^ 0xb93e9f5217b20b17L);
                }
                stateLen = scratchIndexA + 93;
                scratchIndexB = stateLen % 128;
                table = decodedTable;
            }

            if (table != null) {
                // Reads the length entry at offset plus the masked keyOffset, then adds the masked
                // keyMaskA.
                len = (byte) ((byte) (encodedBytes[offset + (int) (keyOffset ^ 0xb93e9f5217b20b17L)] ^ 0xb93e9f5217b20b17L) + (int) (keyMaskA ^ 0xb93e9f5217b20b17L));
            } else {
                len = (short) ((short) (encodedShorts[offset + (int) (keyOffset ^ 0xb93e9f5217b20b17L)] ^ 0xb93e9f5217b20b17L) + (int) (keyMaskA ^ 0xb93e9f5217b20b17L));
            }
        }
        if (len > 0) {
            int stateLen = scratchIndexA + 21;
            scratchIndexB = stateLen % 128;
            int nextPos = 0;
            if (lengthFromTable) {
                stateLen = scratchIndexA + 9;
                scratchIndexB = stateLen % 128;
                nextPos = 1;
            }
            // Start index for reading backwards: the last entry of this string, shifted by one
            // past the length entry when the length came from the table.
            t.intC = offset + len - 2 + (int) (keyOffset ^ 0xb93e9f5217b20b17L) + nextPos;

            // The first character comes directly from charBase plus the masked keyMaskB; later
            // characters are stored as deltas.
            t.charD = (char) ((int) (keyMaskB ^ 0xb93e9f5217b20b17L) + charBase);
            sb.append(t.charD);

            t.charA = t.charD;

            byte[] table = encodedBytes;
            if (table != null) {
                stateLen = scratchIndexA + 91;
                scratchIndexB = stateLen % 128;
                int length;
                byte[] decodedTable;
                if (stateLen % 2 == 0) {
                    length = table.length;
                    decodedTable = new byte[length];
                } else {
                    length = table.length;
                    decodedTable = new byte[length];
                }
                restart:
                while (true) {
                    for (int n = 0; n < length; n++) {
                        stateLen = scratchIndexB + 25;
                        scratchIndexA = stateLen % 128;
                        if (stateLen % 2 != 0) {
                            decodedTable[n] = (byte) (table[n] % -5098462553203143913L);
                            continue restart;
                        }
                        decodedTable[n] = (byte) (table[n] ^ 0xb93e9f5217b20b17L);
                    }
                    table = decodedTable;
                    break;
                }
            }

            boolean hasBytes = table != null;
            t.intE = 1;

            // Each next character is the previous one plus ((entry + shift) XOR mask), reading
            // entries from t.intC downward until len characters exist.
            while (t.intE < len) {
                if (!hasBytes) {
                    // Without a byte table the short table is used, with the same delta rule.
                    short value = (short) (encodedShorts[t.intC--] ^ 0xb93e9f5217b20b17L);
                    t.charD = (char) (t.charA + ((short) (value + shift) ^ mask));
                } else {
                    stateLen = scratchIndexA + 25;
                    scratchIndexB = stateLen % 128;
                    byte value = (byte) (encodedBytes[t.intC--] ^ 0xb93e9f5217b20b17L);
                    t.charD = (char) (t.charA + ((byte) (value + shift) ^ mask));
                }
                sb.append(t.charD);

                t.charA = t.charD;

                t.intE++;
            }
        }
        // A len of zero or less leaves the builder empty.
        out[0] = sb.toString();
    }

    /**
     * Sets the keys and the byte table that decode reads; the static initializer calls this before
     * any decode.
     */
    static void initConstants() {
        keyOffset = 137108456;
        keyMaskA = 397544239;
        keyMaskB = -796920356;
        encodedBytes = new byte[]{};
    }
}
