/*
 * Adds EPC read, destroy and privacy commands to a tag type of 40 blocks of 4 bytes, on top of the
 * inherited password commands. Each command goes out through sendCommand with an empty payload.
 */
package com.ralvelor.nfclib.icode;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;

public class ICodeSLIS extends ICodePasswordCommands implements
		IICodeSLIS {
    private static final int BLOCK_SIZE = 4;
    private static final byte READ_EPC_COMMAND = (byte) 0xa8;
    private static final int BLOCK_COUNT = 40;



    ICodeSLIS(final CustomModules module) {
		super(module);
		cardType = CardType.ICodeSLIS;
		blockSize = BLOCK_SIZE;
		blockCount = BLOCK_COUNT;
	}

	@Override
	public byte[] readEPC(byte addressMode) {
		// Rejects address-mode bytes the validator does not accept before any frame is sent.
		ByteFlagValidator.requireFlag20Or2(addressMode);
		return this.sendCommand(READ_EPC_COMMAND, addressMode, new byte[0]);
	}

    /**
     * Deprecated. Use destroy(byte addrMode) instead.
     */
	@Override
	@Deprecated
	public byte[] destroy() {
		// Sends opcode -71, the same byte as 0xb9, with the address-mode byte fixed at 32 and no
		// validation step.
		return this.sendCommand((byte) -71, (byte) 32, new byte[0]);
	}

	@Override
	public byte[] destroy(byte addrMode) {
		ByteFlagValidator.requireFlag20Or2(addrMode);
		return this.sendCommand((byte) -71, addrMode, new byte[0]);
	}

    /**
     * Deprecated. Use enablePrivacy(byte addrMode) instead.
     */
	@Override
	@Deprecated
	public byte[] enablePrivacy() {
		// Opcode -70 is the byte 0xba, and the mode is again fixed at 32.
		return this.sendCommand((byte) -70, (byte) 32, new byte[0]);
	}

	@Override
	public byte[] enablePrivacy(byte addrMode) {
		ByteFlagValidator.requireFlag20Or2(addrMode);
		return this.sendCommand((byte) -70, addrMode, new byte[0]);
	}



}
