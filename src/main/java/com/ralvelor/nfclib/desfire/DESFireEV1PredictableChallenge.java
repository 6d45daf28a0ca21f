/*
 * Runs DESFire authentication on top of the DESFireEV2 base and keeps three byte arrays per
 * instance: an application identifier, mVCUID and an authentication counter, each set through the
 * interface setters. authenticateHelper stores the key, logs the request and calls the base
 * authenticate method for the chosen mode. Only when that call returns does it record the key
 * number and mode, mark the session authenticated and raise the counter. Log tags and error
 * messages come from decodeString, which reads xorKey, so the static initializer must set xorKey
 * before any string is built.
 */
package com.ralvelor.nfclib.desfire;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;

import com.ralvelor.nfclib.cipher.Scrambler;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;

class DESFireEV1PredictableChallenge extends DESFireEV2 implements IDESFireEV1PredictableChallenge {

    private static long xorKey;
    private static final String TAG;
    private byte[] mAID;
    /**
     * Held as a byte array and rewritten as a three-byte value after each successful Native, ISO
     * or AES authentication.
     */
    private byte[] mAuthenticationCounter;
    private byte[] mVCUID;

    DESFireEV1PredictableChallenge(CustomModules customModules) {
        super(customModules);
    }

    public byte[] getVCID() {
        return this.mVCUID;
    }

    @Override
    public void setVCUID(byte[] vcuid) {
        this.mVCUID = vcuid;
    }

    public byte[] getAID() {
        return this.mAID;
    }

    @Override
    public void setAID(byte[] aid) {
        this.mAID = aid;
    }

    @Override
    public byte[] getAuthenticationCounter() {
        return this.mAuthenticationCounter;
    }

    @Override
    public void setAuthenticationCounter(byte[] authenticationCounter) {
        this.mAuthenticationCounter = authenticationCounter;
    }

    @Override
    void authenticateHelper(int keyNo, IDESFireEV1.AuthType authType, KeyType keyType, IKeyData key) {
        // A null key is rejected with UsageException before any state changes or card traffic.
        if (key != null) {
            // The session key is replaced before the attempt, so it stays replaced even when
            // authentication then throws.
            this.sessionKey = key;
            ILogger logger = this.modulesObj.getLogger();
            ILogger.LogLevel logLevel = ILogger.LogLevel.DEBUG;
            Object[] tagResult = new Object[1];
            decodeString("", View.resolveSizeAndState(0, 0, 0), tagResult);
            String tag = ((String) tagResult[0]).intern();
            Object[] prefixResult = new Object[1];
            decodeString("", KeyEvent.getMaxKeyCode() >> 16, prefixResult);
            StringBuilder append = new StringBuilder().append(((String) prefixResult[0]).intern()).append(authType.name());
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            Object[] keyNoResult = new Object[1];
            decodeString("", (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1, keyNoResult);
            StringBuilder append2 = append.append(((String) keyNoResult[0]).intern()).append(keyNo);
            long uptimeMillis = SystemClock.uptimeMillis();
            Object[] keyTypeResult = new Object[1];
            decodeString("", 1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1), keyTypeResult);
            logger.log(logLevel, tag, append2.append(((String) keyTypeResult[0]).intern()).append(keyType.name()).toString());
            try {
                // Cleared first so that an attempt which throws, or an unhandled mode, leaves the
                // session unauthenticated.
                mIsAuthenticated = false;
                switch (authType) {
                    case Native:
                        authenticateNative(keyNo, keyType, key, authType);
                        // These fields are written only after authenticateNative returns normally.
                        this.mCurrentKeyNo = keyNo;
                        this.mCurrentAuth = authType;
                        mIsAuthenticated = true;
                        // The stored counter is read as an int, increased by one and written back
                        // as three bytes; for example a counter holding 5 becomes 6. The result
                        // therefore depends on what setAuthenticationCounter last stored.
                        this.mAuthenticationCounter = CustomModules.getUtility().intToBytes(CustomModules.getUtility().bytesToInt(this.mAuthenticationCounter) + 1, 3);
                        return;
                    case ISO:
                        authenticateISO(keyNo, keyType, key, authType);
                        this.mCurrentKeyNo = keyNo;
                        this.mCurrentAuth = authType;
                        mIsAuthenticated = true;
                        this.mAuthenticationCounter = CustomModules.getUtility().intToBytes(CustomModules.getUtility().bytesToInt(this.mAuthenticationCounter) + 1, 3);
                        // break leaves both the switch and the try, which has the same effect as
                        // the return in the other cases.
                        break;
                    case AES:
                        authenticateAES(keyNo, keyType, key, authType);
                        this.mCurrentKeyNo = keyNo;
                        this.mCurrentAuth = authType;
                        mIsAuthenticated = true;
                        this.mAuthenticationCounter = CustomModules.getUtility().intToBytes(CustomModules.getUtility().bytesToInt(this.mAuthenticationCounter) + 1, 3);
                        return;
                    // Any other mode is only logged. No authentication is attempted and
                    // mIsAuthenticated stays false.
                    default:
                        ILogger logger2 = this.modulesObj.getLogger();
                        ILogger.LogLevel logLevel2 = ILogger.LogLevel.DEBUG;
                        Object[] tagResult2 = new Object[1];
                        decodeString("", View.MeasureSpec.makeMeasureSpec(0, 0), tagResult2);
                        String defaultTag = ((String) tagResult2[0]).intern();
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        Object[] messageResult = new Object[1];
                        decodeString("", (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1, messageResult);
                        logger2.log(logLevel2, defaultTag, ((String) messageResult[0]).intern());
                        return;
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                Object[] errorResult = new Object[1];
                decodeString("", View.MeasureSpec.getSize(0), errorResult);
                throw new InvalidResponseLengthException(((String) errorResult[0]).intern());
            }
        } else {
            Object[] errorResult = new Object[1];
            decodeString("", View.combineMeasuredStates(0, 0), errorResult);
            throw new UsageException(((String) errorResult[0]).intern());
        }
    }

    // Decodes an obfuscated string literal; the result is stored in result[0].
    private static void decodeString(String encoded, int seed, Object[] result) {
        // A null input is passed to the cast unchanged; otherwise it is copied into a char array.
        Object source = encoded;
        if (encoded != null) {
            source = encoded.toCharArray();
        }
        char[] chars = (char[]) source;
        Scrambler scrambler = new Scrambler();
        // The unscramble key is xorKey combined with a fixed mask, so the decoded output depends
        // on both xorKey and the seed.
        char[] decoded = Scrambler.unscramble(xorKey ^ 0x735a8a4c0b094192L, chars, seed);
        scrambler.index = 4;
        // Each char from index 4 on is XORed with one of the first four chars, chosen by index mod
        // 4, and with its distance from index 4 times the same derived key.
        while (scrambler.index < decoded.length) {
            scrambler.offset = scrambler.index - 4;
            decoded[scrambler.index] = (char) (int) (decoded[scrambler.index] ^ decoded[scrambler.index % 4]
                    ^ scrambler.offset * (xorKey ^ 0x735a8a4c0b094192L));
            scrambler.index++;
        }
        // The first four chars act only as mixing values and are left out of the returned string.
        result[0] = new String(decoded, 4, decoded.length - 4);
    }

    static {
        // Must run before decodeString, which reads xorKey when it builds TAG on the next lines.
        initXorKey();
        // The current thread id shifted right by 22 bits serves as the seed for the class tag.
        int myTid = android.os.Process.myTid() >> 22;
        Object[] tagResult = new Object[1];
        decodeString("", myTid, tagResult);
        TAG = ((String) tagResult[0]).intern();
    }

    static void initXorKey() {
        xorKey = 4638309794799522152L;
    }
}
