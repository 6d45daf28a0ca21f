package com.ralvelor.nfclib.plus;

public class ValueBlockInfo {
	private final int dataValue;
	private final byte addressByte;

	/**
	 * Instantiates a new value block info.
	 * 
	 * @param blockData
	 *            the block data
	 * @param adrByte
	 *            the adr byte
	 */
	public ValueBlockInfo(int blockData, byte adrByte) {
		dataValue = blockData;
		addressByte = adrByte;
	}

	/**
	 * Gets the address byte.
	 * 
	 * @return the address byte
	 */
	public byte getAddressByte() {
		return addressByte;
	}

	/**
	 * Gets the data value.
	 * 
	 * @return the data value
	 */
	public int getDataValue() {
		return dataValue;
	}
}
