/*
 * Connects to an NFC-A tag, looks at the first UID byte and, only when it equals 52, sends a
 * two-byte command and compares the first four reply bytes with an expected array, returning true
 * only on a match. Every branch calls close() before returning, and I/O errors are logged, not
 * rethrown, so failures end as false. Log tags come from decodeString, which reverses a TEA-style
 * cipher on char pairs using the four key chars that initKeys sets from the static initializer.
 */
package com.ralvelor.nfclib.clonedetection;

import android.nfc.tech.NfcA;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ExpandableListView;

import com.decoder.state.IndexHolder;
import com.ralvelor.nfclib.exceptions.CloneDetectedException;
import com.ralvelor.nfclib.utils.Utilities;

import java.io.IOException;
import java.util.Arrays;

public class UltralightCloneDetection {

    private static int tempCounter;
    private static int seedCounter = 1;
    private static final String AndroidApduHandler = null;
    private static char keyD;
    private static int offsetBase = 1;
    private static char keyB;
    private static char keyC;
    private static char keyA;
    private static int stateValue = 0;

    static {
        // Must run before any decodeString call, because every round reads the four key chars.
        initKeys();
        TextUtils.indexOf("", "", 0, 0);
        int state = offsetBase + 5;
        stateValue = state % 128;
    }

    public static boolean detectMikron(NfcA mNfcA) throws CloneDetectedException {
        try {
            mNfcA.connect();
            int collector = offsetBase + 69;
            stateValue = collector % 128;
        } catch (IOException e) {
            long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
            // Reduces the packed position to its sign (-1, 0 or 1), so the decoded tag length is
            // 15, 16 or 17.
            int charCount = packedPosition < 0L ? -1 : (packedPosition == 0L ? 0 : 1);
            int counter = 16;
            Object[] decodeHolder = new Object[1];
            decodeString("", counter + charCount, decodeHolder);
            Log.d(((String) decodeHolder[0]).intern(), e.getMessage());
        }
        // Reached even when connect() failed, since that exception is only logged.
        byte[] uid = mNfcA.getTag().getId();
        byte[] expectedResponse = new byte[]{};
        // Java bytes are signed (-128..127), so this compares the raw first UID byte with positive
        // 52.
        if ((int) uid[0] == 52) {
            int stateHolder = offsetBase + 81;
            stateValue = stateHolder % 128;
            try {
                byte[] response = mNfcA.transceive(Utilities.append((byte) 0x30, (byte) 0x13));
                // copyOfRange pads with zero bytes when the reply is shorter than four bytes, so a
                // short reply is compared as a four-byte array.
                if (Arrays.equals(Arrays.copyOfRange(response, 0, 4), expectedResponse)) {
                    mNfcA.close();
                    return true;
                } else {
                    mNfcA.close();
                    return false;
                }
            } catch (IOException e) {
                int charCount = TextUtils.getCapsMode("", 0, 0) + 15;
                Object[] decodeHolder = new Object[1];
                decodeString("", charCount, decodeHolder);
                Log.d(((String) decodeHolder[0]).intern(), e.getMessage(), e);
                // The connection is still closed after a failed transceive, and a second failure
                // here is logged too.
                try {
                    mNfcA.close();
                } catch (IOException e1) {
                    int charCount2 = TextUtils.getOffsetAfter("", 0) + 15;
                    Object[] decodeHolder2 = new Object[1];
                    decodeString("", charCount2, decodeHolder2);
                    Log.d(((String) decodeHolder2[0]).intern(), e.getMessage(), e);
                }
                return false;
            }
        } else {

            // Any other first UID byte closes the tag and returns false without sending a command.
            try {
                mNfcA.close();
            } catch (IOException e) {
                int charCount = 15 - KeyEvent.getDeadChar(0, 0);
                Object[] decodeHolder = new Object[1];
                decodeString("", charCount, decodeHolder);
                Log.d(((String) decodeHolder[0]).intern(), e.getMessage(), e);
            }
            return false;
        }
    }

    // Decrypts an encoded string two chars at a time with a 16-round TEA-style cipher
    private static void decodeString(String inputString, int charCount, Object[] outputHolder) {
        int temp = tempCounter + 111;
        seedCounter = temp % 128;
        if (temp % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        char[] inputChars = (char[]) (inputString != null ? inputString.toCharArray() : null);
        IndexHolder baseCtx = new IndexHolder();
        char[] decodedChars = new char[inputChars.length];
        baseCtx.index = 0;
        char[] blockBuffer = new char[2];
        while (baseCtx.index < inputChars.length) {
            // Copy current 2 characters
            blockBuffer[0] = inputChars[baseCtx.index];
            blockBuffer[1] = inputChars[baseCtx.index + 1];

            temp = seedCounter + 91;
            tempCounter = temp % 128;

            // The sum stays an int, but each compound subtraction on a char keeps only the low 16
            // bits.
            int sum = 58224;
            int round = 0;
            while (round < 16) {
                // XORing a key char with the long constant and casting back to char keeps only the
                // low 16 bits of the result.
                blockBuffer[1] -= ((blockBuffer[0] << 4) + (char) (keyA ^ 0xEBABE605337844F0L)) ^ (blockBuffer[0] + sum) ^
                        ((blockBuffer[0] >>> 5) + (char) (keyB ^ 0xEBABE605337844F0L));
                blockBuffer[0] -= (((blockBuffer[1] << 4) + (char) (keyC ^ 0xEBABE605337844F0L)) ^ (blockBuffer[1] + sum)) ^
                        ((blockBuffer[1] >>> 5) + (char) (keyD ^ 0xEBABE605337844F0L));
                sum -= 40503;
                round++;
            }

            decodedChars[baseCtx.index] = blockBuffer[0];
            decodedChars[baseCtx.index + 1] = blockBuffer[1];
            baseCtx.index += 2;
            int valueTemp = seedCounter + 69;
            tempCounter = valueTemp % 128;
        }

        // Only the first charCount decoded chars become the string, so charCount must not exceed
        // the input length.
        String resultString = new String(decodedChars, 0, charCount);
        outputHolder[0] = resultString;
    }

    /**
     * Package-private and safe to call again, since it only reassigns the same four constants.
     */
    static void initKeys() {
        keyD = '\u9f07';
        keyA = '\u9e02';
        keyC = '\uc735';
        keyB = '\ueeac';
    }
}
