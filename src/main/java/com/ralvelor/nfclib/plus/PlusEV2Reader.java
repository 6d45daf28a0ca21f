/*
 * Models the EV2 variant by reusing PlusEV1Card and switching its flags, card name, Plus subtype
 * and card type to the EV2 values.
 */
package com.ralvelor.nfclib.plus;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;

final class PlusEV2Reader extends PlusEV1Card implements IPlusEV2SL1, IPlusEV2SL3
{
    PlusEV2Reader(CustomModules modules) {
        super(modules);
        // Clears isEV1 so that code checking the flags treats the card as EV2 only.
        this.isEV2 = true;
        this.isEV1 = false;
        this.cardName = IPlus.SubType.PLUS_EV2.toString();
    }

    @Override
    final public IPlus.SubType getPlusType() {
        return IPlus.SubType.PLUS_EV2;
    }

    @Override
    public CardType getType() {
        return CardType.PlusEV2SL1;
    }
}
