/*
 * Extends the SL0 card implementation so it reports the EV1 SL0 card type and fills a CardDetails
 * record from the reader's protocol details, the card's memory size and the detected security
 * level. The security-level text comes from decryptText, which decodes character pairs with four
 * static char keys over 16 rounds each. counterA and counterB are static, so every instance shares
 * them; each method rewrites them modulo 128, and several branches depend on whether an
 * intermediate sum is odd or even.
 */
package com.ralvelor.nfclib.plus;

import android.graphics.Color;
import android.view.ViewConfiguration;

import com.ralvelor.nfclib.cipher.Slot;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.ProtocolDetails;
import com.ralvelor.nfclib.TotalMemSize;

/**
 * EV1 SL0 specific implementation 
 */
class PlusEV1SL0Impl extends PlusSL0Impl implements IPlusEV1SL0
{
	/**
	 * isEV1 is assigned only after the SL0 constructor has returned.
	 */
	PlusEV1SL0Impl(CustomModules customModules) {
		super(customModules);
		this.isEV1 = true;
	}

    /**
     * Shared with decryptText, which rewrites both modulo 128 for each pair and each round, so
     * they stay within 0 to 127.
     */
    private static int cipherCounter;
    private static int cipherParity = 1;

    /**
     * Each key is XORed with a 64-bit constant and cast to char before it enters a round, so only
     * its low 16 bits matter.
     */
    private static char keyA  = '\u668f';
 
    private static char keyB  = 0x3CF8;

 
    private static int counterA  = 0 ;
    private static int counterB  = 0x01;

 
    private static char keyC  = '\u66f0';
 
    private static char keyD  = 0xCB3C;


	@Override
	public CardType getType() {
		// With counterB at its initial value of 1, step is 60, which is even, so counterA ends as
		// (1 + 115) % 128 = 116.
		int step = counterB + 59;
		counterA = step % 128;
		if (step % 2 != 0) {
			throw null;
		}
		counterA = (counterB + 115) % 128;
		return CardType.PlusEV1SL0;
	}
	
	@Override
	public CardDetails getCardDetails_2() {
		CardDetails data = new CardDetails();
		data.vendorID = 4;

		data.deliveryType = getDeliveryType();
		data.cardName = resolveCardName();

		// The uid, ATQA, SAK, transceive limit and historical bytes are copied only when the
		// reader returns details; otherwise they keep their CardDetails defaults.
		ProtocolDetails details = getReader().getProtocolDetails();
		if (details != null) {
			data.uid = details.uid;
			data.atqa = details.atqa;
			data.sak = details.sak;
			data.maxTranscieveLength = details.maxTransceiveLength;
			data.historicalBytes = details.historicalBytes;
		}

		// Sizes other than FourK and TwoK leave totalMemory unset. For TwoK with counterB = 1,
		// step is 36, which is even, so totalMemory is 2048.
		if (totalMemSize == TotalMemSize.FourK) {
			counterA = (counterB + 21) % 128;
			data.totalMemory = 4 * 1024;
		} else if (totalMemSize == TotalMemSize.TwoK)
		{
			int step = counterB + 35;
			counterA = step % 128;
			data.totalMemory = step % 2 != 0 ? 21547 : 2 * 1024;
			counterB = (counterA + 59) % 128;
		}
		
		// Also stores the detected level in the securityLevel field; only SL3 and SL0 set a
		// security-level string on data.
		securityLevel = detectSecurityLevel();
		
		if(securityLevel == SecurityLevel.SL3){
			int step = counterB + 107;
			counterA = step % 128;
			int length;
			if (step % 2 != 0) {
				length = Color.rgb(0, 0, 0) - 16777200;
			} else {
				// Color.rgb(0, 0, 0) is opaque black, 0xFF000000 or -16777216, so this length is
				// 16.
				length = -16777200 - Color.rgb(0, 0, 0);
			}
			data.securityLevel = decryptText("", length).intern();
		}else if(securityLevel == SecurityLevel.SL0){
			counterA = (counterB + 85) % 128;
			// Any double-tap timeout below 65536 ms shifts to zero, giving a length of 16.
			int length = 16 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
			data.securityLevel = decryptText("", length).intern();
		}
		
		return data;
	}

	// decodes a protected string in two-character blocks of 16 rounds each
	private static String decryptText(String buffer, int key) {
	    char[] source = buffer != null ? buffer.toCharArray() : null;
	    // The Slot only carries the position, which moves two characters per pass.
	    Slot current = new Slot();
	    char[] decrypted = new char[source.length];
	    current.slotIndex = 0;
	    char[] randomKey = new char[2];
	    while (current.slotIndex < source.length) {
	        int step = cipherCounter + 41;
	        cipherParity = step % 128;
	        int previousBlock = 58224;
	        if (step % 2 == 0) {
	            randomKey[1] = source[current.slotIndex];
	            randomKey[1] = source[current.slotIndex + 1];
	        } else {
	            randomKey[0] = source[current.slotIndex];
	            randomKey[1] = source[current.slotIndex + 1];
	        }
	        // Each round first rewrites the right char from the left char and the running sum,
	        // then rewrites the left char from the new right char, so the two updates must stay in
	        // this order.
	        for (int index = 0; index < 16; index++) {
	            cipherCounter = (cipherParity + 69) % 128;
	            char right = randomKey[1];
	            char left = randomKey[0];
	            char currentBlock = (char) (right - (left + previousBlock ^ (left << 4) + (char) (int) (keyD ^ 0xebabe605337844f0L)
	                    ^ (left >>> 5) + (char) (int) (keyB ^ 0xebabe605337844f0L)));
	            randomKey[1] = currentBlock;
	            int mixed = currentBlock + previousBlock ^ (currentBlock << 4) + (char) (int) (keyA ^ 0xebabe605337844f0L);
	            randomKey[0] = (char) (left - ((currentBlock >>> 5) + (char) (int) (keyC ^ 0xebabe605337844f0L) ^ mixed));
	            // The running sum drops by 40503 each round: 58224, then 17721, then -22782.
	            previousBlock -= 40503;
	        }
	        decrypted[current.slotIndex] = randomKey[0];
	        decrypted[current.slotIndex + 1] = randomKey[1];
	        current.slotIndex += 2;
	    }
	    // Only the first key characters are kept, so key must not exceed the source length.
	    String result = new String(decrypted, 0, key);
	    int step = cipherCounter + 109;
	    cipherParity = step % 128;
	    if (step % 2 == 0) {
	        ((Object) null).hashCode();
	        throw null;
	    }
	    return result;
	}

}
