/*
 * Builds the card-details record for an EV1 card of this family, then labels its security level
 * with text produced by decryptText. getCardDetails_2 takes the vendor id, delivery type and name,
 * copies protocol fields from the reader's ProtocolDetails when there is one, maps totalMemSize to
 * a byte count, and asks detectSecurityLevel which label to build. decryptText reverses sixteen
 * Feistel-style rounds over character pairs using the four static char keys. Both methods step the
 * shared static counters as they run.
 */
package com.ralvelor.nfclib.plus;

import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.ralvelor.nfclib.cipher.Slot;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.ProtocolDetails;
import com.ralvelor.nfclib.TotalMemSize;

class PlusEV1SL3CardDetails extends PlusEV1SL3Base implements IPlusEV1SL3
{

    /**
     * Marks the instance as EV1 once the base constructor has set up the modules.
     */
    PlusEV1SL3CardDetails(CustomModules modules) {
        super(modules);
        this.isEV1 = true;
    }

    /**
     * These fields stay as IPlus.CardDetails leaves them: the protocol fields when the reader has
     * no ProtocolDetails, totalMemory for sizes other than FourK and TwoK, and securityLevel for
     * levels other than SL3 and SL0.
     */
    @Override
    public IPlus.CardDetails getCardDetails_2() {
        int unusedParity = 2 % 2;
        IPlus.CardDetails details = new IPlus.CardDetails();
        details.vendorID = 4;
        details.deliveryType = getDeliveryType();
        details.cardName = resolveCardName();

        ProtocolDetails protocolDetails = this.getReader().getProtocolDetails();
        if (protocolDetails != null)
        {
            int step = counterB + 59;
            stepCounter = step % 128;
            details.uid = protocolDetails.uid;
            details.atqa = protocolDetails.atqa;
            details.sak = protocolDetails.sak;
            details.maxTranscieveLength = protocolDetails.maxTransceiveLength;
            details.historicalBytes = protocolDetails.historicalBytes;
            if (step % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
            int nextStep = stepCounter + 43;
            counterB = nextStep % 128;
            int nextParity = nextStep % 2;
        }

        if (this.totalMemSize == TotalMemSize.FourK) {
            details.totalMemory = 4096;
        } else if (this.totalMemSize == TotalMemSize.TwoK) {
            int step = stepCounter + 103;
            counterB = step % 128;
            details.totalMemory = step % 2 != 0 ? 26895 : 2048;
        }

        // The detected level is also stored in the securityLevel field, so later code on this
        // object sees the value from the latest details request.
        securityLevel = this.detectSecurityLevel();
        if (securityLevel == IPlus.SecurityLevel.SL3) {
            Object[] result = new Object[1];
            // The second argument sets how many decrypted characters become the label. intern
            // returns the canonical instance of the resulting string.
            decryptText("", 16 - (ViewConfiguration.getPressedStateDuration() >> 16), result);
            details.securityLevel = ((String) result[0]).intern();
        } else if (securityLevel == IPlus.SecurityLevel.SL0) {
            int step = counterB + 69;
            stepCounter = step % 128;
            int stepParity = step % 2;
            Object[] result = new Object[1];
            decryptText("", 16 - (KeyEvent.getMaxKeyCode() >> 16), result);
            details.securityLevel = ((String) result[0]).intern();
        }
        int step = stepCounter + 113;
        counterB = step % 128;
        int stepParity = step % 2;
        return details;
    }

    // Decrypts pairs of characters with 16 rounds of a TEA-like cipher.
    static private void decryptText(String input, int inLength, Object[] outObj)
    {
        int unusedParity = 2 % 2;
        int base = scratchIndex;
        int step = base + 87;
        counterA = step % 128;
        if (step % 2 == 0) {
            int unusedQuotient = 17 / 0;
        }
        char[] inBuffer = null;
        if (input != null) {
            base += 77;
            counterA = base % 128;
            if (base % 2 == 0) {
                input.toCharArray();
                ((Object) null).hashCode();
                throw null;
            }
            inBuffer = input.toCharArray();
        }
        // Slot holds the pair position. The input is consumed two characters at a time, so its
        // length must be even.
        Slot r = new Slot();
        char[] tmp = new char[inBuffer.length];
        char[] res = new char[2];
        r.slotIndex = 0;
        while (r.slotIndex < inBuffer.length)
        {
            int loopStep = scratchIndex + 61;
            counterA = loopStep % 128;
            int loopParity = loopStep % 2;
            res[0] = inBuffer[r.slotIndex];
            res[1] = inBuffer[r.slotIndex + 1];
            int rounds = (int) (58224);

            // Each round updates res[1] from res[0] first, then updates res[0] from the new
            // res[1]; swapping these steps changes the output. Each key is XORed with the same
            // 64-bit constant and truncated to char before use.
            for (int k = 0; k < 16; ++k)
            {
                res[1] -= (char) (((res[0] + rounds) ^ ((res[0] << 4) + (char) (int) (keyB ^ 0xebabe605337844f0L))
                        ^ ((res[0] >>> 5) + (char) (int) (keyC ^ 0xebabe605337844f0L))));
                res[0] -= (char) ((((res [1] + rounds) ^ ((res[1] << 4) + (char) (int) (keyD ^ 0xebabe605337844f0L)))
                        ^ ((res[1] >>> 5) + (char) (int) (keyA ^ 0xebabe605337844f0L))));
                // rounds starts at 58224 and falls by 40503 per round. As an int it goes negative
                // after the second round (58224 - 81006 = -22782), and only its low bits reach the
                // char result.
                rounds -= (int) (40503);
                int roundStep = scratchIndex + 25;
                counterA = roundStep % 128;
                if (roundStep % 2 == 0) {
                    int unusedRemainder = 5 % 4;
                }
            }
            tmp[r.slotIndex] = res[0];
            tmp[r.slotIndex + 1] = res[1];
            r.slotIndex += 2;
        }
        // Only the first inLength characters of the decrypted buffer form the string, so inLength
        // must not exceed the input length.
        outObj[0] = new String(tmp, 0, inLength);
    }

    /**
     * These counters are stepped by both methods on every call. Because they are static, all
     * instances share them.
     */
    private static int scratchIndex;
    private static int counterA = 1;
    private static int counterB;
    private static int stepCounter = 1;
    private static final byte fillByte = (byte) -56;
    /**
     * Keys read in every round of decryptText.
     */
    private static char keyA = (char) 41984;
    private static char keyB = (char) 60745;
    private static char keyC = (char) 13773;
    private static char keyD = (char) 19835;
}
