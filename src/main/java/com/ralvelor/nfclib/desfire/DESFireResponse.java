/*
 * Collects a DESFire card response that may arrive over several frames, for either the native or
 * the ISO-wrapped command set. Each frame passed to addFrame has its status bytes split off into
 * SW1/SW2, and its payload is appended after the payload of earlier frames. The additional-frame
 * flag is updated on each frame. A caller keeps sending additionalFrame() and feeding the replies
 * to addFrame while hasAdditionalFrame() is true, then reads getData() and getSW1SW2(). The
 * expected length, padding method and communication type are only stored here.
 */
package com.ralvelor.nfclib.desfire;

import android.widget.ExpandableListView;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.ICryptoGram;

import java.util.Arrays;

class DESFireResponse {
    byte mSW1;
    byte mSW2;
    byte mData[];
    int mExpectedDataLength;
    /**
     * Starts true, so the first frame is awaited before anything has been received.
     */
    private boolean mHasAdditionalFrame;
    ICryptoGram.PaddingMethod paddingMethod;
    final IDESFireEV1.CommunicationType mComType;
    private final IDESFireEV1.CommandSet mCmdSet;

    public DESFireResponse(IDESFireEV1.CommunicationType commType, IDESFireEV1.CommandSet cmdSet) {
        mHasAdditionalFrame = true;
        mSW1 = 0;
        mSW2 = 0;
        mData = null;
        // -1 means no expected length is set; setExpectedDataLength also turns any negative value
        // into -1.
        mExpectedDataLength = -1;
        paddingMethod = ICryptoGram.PaddingMethod.METHOD1;

        mComType = commType;
        mCmdSet = cmdSet;

    }

    /**
     * Native returns the single ADDITIONAL_FRAME byte. ISO returns an empty array only when the
     * last status was 0x91 with ADDITIONAL_FRAME, and {-86, 1} otherwise, including before any
     * frame has arrived, when SW1 is still 0. Any other command set gives null.
     */
    public final byte[] additionalFrame() {
        byte[] res;
        switch (mCmdSet) {
            default:
                res = null;
                break;
            case ISO:
                if ((mSW1 & 0xff) == 0x91) {
                    if (mSW2 == DESFireEV1.ADDITIONAL_FRAME) {
                        res = new byte[0];
                    } else {
                        res = (new byte[] {
                                -86, 1
                        });
                    }
                } else {
                    res = new byte[] {
                            -86, 1
                    };
                }
                break;
            case Native:
                res = (new byte[] {
                        DESFireEV1.ADDITIONAL_FRAME
                });
                break;
        }
        return res;
    }

    public boolean hasAdditionalFrame() {
        return mHasAdditionalFrame;
    }

    /**
     * A Native frame must hold at least one byte and an ISO frame at least two, because status
     * bytes are read at fixed positions without a length check.
     */
    public void addFrame(byte[] data) {
        if (data == null) {
            throw new NullPointerException(DESFireFramesList());
        }
        switch (mCmdSet) {
            default:
                break;
            case Native:
                // Native frames carry no SW1, so it is set to -111 (0x91) to match the ISO form.
                // For example, frame {ADDITIONAL_FRAME, 1, 2} gives SW2 = ADDITIONAL_FRAME,
                // appends {1, 2} and keeps the flag true.
                mSW1 = -111;
                mSW2 = data[0];
                mData = CustomModules.getUtility().append(new byte[][] {
                        mData, Arrays.copyOfRange(data, 1, data.length)
                });
                mHasAdditionalFrame = data[0] == DESFireEV1.ADDITIONAL_FRAME;
                break;
            case ISO:
                // Both branches store the status and payload the same way. They differ only in the
                // flag: an SW1 other than 0x91 always ends the response.
                if ((data[data.length - 2] & 0xff) == 0x91) {
                    mSW1 = data[data.length - 2];
                    mSW2 = data[data.length - 1];
                    mData = CustomModules.getUtility().append(new byte[][] {
                            mData, Arrays.copyOfRange(data, 0, data.length - 2)
                    });
                    // An additional-frame status leaves the flag as it was
                    if (mSW2 != DESFireEV1.ADDITIONAL_FRAME) {
                        mHasAdditionalFrame = false;
                    }
                } else {
                    mSW1 = data[data.length - 2];
                    mSW2 = data[data.length - 1];
                    mData = CustomModules.getUtility().append(new byte[][] {
                            mData, Arrays.copyOfRange(data, 0, data.length - 2)
                    });
                    mHasAdditionalFrame = false;
                }
                break;
        }
    }

    public final void setExpectedDataLength(int expectedDataLength) {
        if (expectedDataLength >= 0) {
            mExpectedDataLength = expectedDataLength;
        } else {
            mExpectedDataLength = -1;
        }
    }

    /**
     * Builds a new two-byte array each call, in the order SW1, SW2.
     */
    public final byte[] getSW1SW2() {
        return new byte[] {
                mSW1, mSW2
        };
    }

    public void invalidResponse() {
        switch (mCmdSet) {
            default:
                break;
            case Native:
                DESFireUtil.invalidResponse(this);
                // falls through
            case ISO:
                DESFireUtil.invalidResponse(this);
                break;
        }
    }

    /**
     * Returns the stored array itself rather than a copy. It is null until a frame has been added.
     */
    public final byte[] getData() {
        return mData;
    }

    private static char keyMaskA = '\u6E96';
    private static char keyMaskB = '\uAD28';
    private static char keyMaskC = '\u619C';
    private static char keyMaskD = '\u200E';
    static CustomModules modules;

    // Decrypts an obfuscated string two chars at a time and stores the first `length` chars in out[0]
    private static void decodeText(String encoded, int length, Object[] out) {
        // Input is read in pairs of chars, so its length must be even. The result keeps the first
        // `length` chars, so `length` must not exceed the input length.
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        char[] charArray = new char[chars.length];
        char[] block = new char[2];
        int index = 0;

        while (index < chars.length) {
            block[0] = chars[index];
            block[1] = chars[index + 1];

            int sum = 58224;
            for (int round = 0; round < 16; round++) {
                char second = block[1];
                char first = block[0];
                char newSecond = (char) (second - (first + sum ^ (first << 4) + (char) (int) (keyMaskD ^ 0xebabe605337844f0L)
                        ^ (first >>> 5) + (char) (int) (keyMaskC ^ 0xebabe605337844f0L)));
                block[1] = newSecond;
                int mixed = newSecond + sum ^ (newSecond << 4) + (char) (int) (keyMaskA ^ 0xebabe605337844f0L);
                block[0] = (char) (first - ((newSecond >>> 5) + (char) (int) (keyMaskB ^ 0xebabe605337844f0L) ^ mixed));
                sum -= 40503;
            }

            charArray[index] = block[0];
            charArray[index + 1] = block[1];
            index += 2;
        }

        out[0] = new String(charArray, 0, length);
    }

    /**
     * Supplies the NullPointerException message used by addFrame. The result is interned.
     */
    private static String DESFireFramesList() {
        Object[] decoded = new Object[1];
        decodeText("", ExpandableListView.getPackedPositionGroup(0L) + 20, decoded);
        String message = ((String) decoded[0]).intern();
        return message;

    }

}
