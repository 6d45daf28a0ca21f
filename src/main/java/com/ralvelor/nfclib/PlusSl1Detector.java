/*
 * Classifies an SL1 card from its NFC-A SAK, then refines the result with version bytes fetched
 * over APDUs.
 */
package com.ralvelor.nfclib;

import android.nfc.tech.NfcA;

import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.utils.Utilities;

final class PlusSl1Detector extends AbstractTagHandler {
    @Override
    public final CardType detect(CustomModules customModules) throws NxpNfcLibException {
        CardType result;
        try {
            NfcA nfca = NfcA.get(getTag());
            short sak = nfca.getSak();
            result = CardType.UnknownCard;
            // SAK 0x18 or 0x08 sets PlusSL1 unless the version bytes below say otherwise.
            if (sak == (short)0x18 || sak == (short)0x08) {
                result = CardType.PlusSL1;
            }
            byte[][] SelectApplet = new byte[][]{};
            byte[] receiveBytes = customModules.getTransceive().apduExchange(Utilities.append(SelectApplet));
            // The reply to the first exchange is sent straight back as the next command.
            customModules.getTransceive().apduExchange(receiveBytes);

            byte[] getCardVersionRes = customModules.getTransceive().apduExchange(new byte[]{});
            // Bytes 1 and 2 of 0x04 and 0x02 with byte 4 of 0x11 give PlusEV1SL1, with 0x22
            // PlusEV2SL1; a short or null reply throws, and the catch returns UnknownCard even
            // when the SAK matched.
            if (getCardVersionRes[1] == 0x04 && getCardVersionRes[2] == 0x02) {
                if (getCardVersionRes[4] == 0x11)
                    result = CardType.PlusEV1SL1;
                else if (getCardVersionRes[4] == 0x22)
                    result = CardType.PlusEV2SL1;
             }
        } catch (Exception e) {
            result = CardType.UnknownCard;
        }
        return result;
    }
}
