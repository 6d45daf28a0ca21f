/*
 * Marks the EV1 SL0 card as EV2 on top of the EV1 flag, and getType returns PlusEV2SL0 directly.
 */
package com.ralvelor.nfclib.plus;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;

/**
 * EV2 SL0 specific implementation
 */
final class PlusEV2SL0Impl extends PlusEV1SL0Impl implements IPlusEV2SL0{
	
	PlusEV2SL0Impl(CustomModules modules) {
		super(modules);
		this.isEV2 = true;
	}

	@Override
    public final void restore(boolean macOnResponse, int blockNumber) {
        super.restore(macOnResponse, blockNumber);
    }
	
	@Override
    public final CardType getType() {
        return CardType.PlusEV2SL0;
    }
	
}
