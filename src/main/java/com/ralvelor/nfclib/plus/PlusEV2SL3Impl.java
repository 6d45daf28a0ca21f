/*
 * Marks the EV1 SL3 card implementation as EV2 and re-declares its read, write, value,
 * multi-block, increment, decrement, restore and proximity-check operations as final. Each
 * override passes its arguments to the superclass unchanged, so EV2 cards run the EV1 SL3 command
 * paths, and no subclass can replace them.
 */
package com.ralvelor.nfclib.plus;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.IKeyData;

/**
 * providing SL3 specific commands
 */
 final class PlusEV2SL3Impl extends PlusEV1SL3CardDetails implements IPlusEV2SL3{

	/**
	 * isEV2 is set only after the superclass constructor has finished.
	 */
	PlusEV2SL3Impl(CustomModules customModules) {
		super(customModules);
		isEV2 = true;
	}
	
	@Override
	public final void restore(boolean macOnResponse, int blockNumber) {
		super.restore(macOnResponse, blockNumber);
	}

	@Override
	public final void write(WriteMode mode, int noOfBlocks, byte[] dataBlockArr){
		super.write(mode, noOfBlocks, dataBlockArr);
	}

	/**
	 * Returns the superclass's byte array as it is.
	 */
	@Override
	public final byte[] writeForTmcTmv(WriteMode mode, int blockNumber, byte[] data){
		return super.writeForTmcTmv(mode, blockNumber, data);
	}
	
	@Override
	public final void writeValue( WriteMode mode, int blockNo, int userData, byte adr) {
		super.writeValue(mode, blockNo, userData, adr);
	}

	@Override
	public final void writeValue( WriteMode wMode, int blockNo, ValueBlockInfo valueInfo) {
		super.writeValue(wMode, blockNo, valueInfo);
	}

	@Override
	public final void multiBlockWrite( WriteMode mode, int startBlockNo, int numBlocks, byte[] data) {
		super.multiBlockWrite(mode, startBlockNo, numBlocks, data);
	}

	@Override
	public final void increment(boolean bMACMode, int iBlockNo, int iAmount) {
		super.increment(bMACMode, iBlockNo, iAmount);
	}
	
	@Override
	public final void incrementTransfer(boolean bMACMode, int iSrcBlockNo, int iDesBlockNo, int iAmount) {
		super.incrementTransfer(bMACMode, iSrcBlockNo, iDesBlockNo, iAmount);
	}

	@Override
	public final void decrement(boolean bMACMode, int iBlockNo, int iAmount) {
		super.decrement(bMACMode, iBlockNo, iAmount);
	}
	

	@Override
	public final byte[] multiBlockRead(ReadMode mode, int blockNo, int numBlocks) {
		return super.multiBlockRead(mode, blockNo, numBlocks);
	}


	@Override
	public final byte[] read(ReadMode mode, int blockNo) {
		return super.read(mode, blockNo);
	}

	@Override
	public final ValueBlockInfo readValue( ReadMode rMode, int blockNo) {
		return super.readValue(rMode, blockNo);
	}

	@Override
	public final void proximityCheck(IKeyData keyData, int pCycles) {
		// keyData and pCycles go to the superclass unchanged.
		super.proximityCheck(keyData, pCycles);
	}
}
