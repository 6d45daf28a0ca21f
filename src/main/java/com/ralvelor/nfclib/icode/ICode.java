package com.ralvelor.nfclib.icode;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.IReader;

/**
 * Base of the ICODE tags: sends ISO/IEC 15693 commands and holds the tag's type and memory layout.
 */
class ICode implements IICode, IType5TagOperations {
    CardType cardType;
    int blockSize;
    int blockCount;
    CustomModules customModules;
    CustomModules apduExchange;

    ICode(CustomModules customModules) {
        this.customModules = customModules;
        this.apduExchange = customModules;
    }

    /**
     * Sends a command: flags, command code, the manufacturer code for custom commands (0xA0-0xDF), the UID when the
     * flags ask for addressed mode, then the data. Returns the response data after the response flags byte.
     */
    byte[] sendCommand(byte command, byte flags, byte[] data) {
        byte[] uid = getUID();
        byte[] payload = ByteFlagValidator.uidIfAddressed(flags, uid);
        int code = command & 0xFF;
        if (code >= 0xA0 && code <= 0xDF) {
            payload = CustomModules.getUtility().append(uid[6], payload);
        }
        CommandFrame frame = new CommandFrame(flags, command, CustomModules.getUtility().append(payload, data));
        return ApduResponseReader.exchange(customModules.getTransceive(), frame).getData();
    }

    /** The tag's UID as the reader gives it (least significant byte first). */
    byte[] getUID() {
        return getReader().getProtocolDetails().uid;
    }

    @Override
    public byte[] readSingleBlock(byte flags, byte blockNumber) {
        return ApduResponseReader.exchange(customModules.getTransceive(),
                ApduCommandBuilder.readSingleBlock(flags, getUID(), blockNumber)).getData();
    }

    @Override
    public void writeSingleBlock(byte flags, byte blockNumber, byte[] data) {
        ApduResponseReader.exchange(customModules.getTransceive(),
                ApduCommandBuilder.writeSingleBlock(flags, getUID(), blockNumber, data));
    }

    /** True when block 0 holds an NFC Forum Type 5 capability container. */
    public boolean isT5T() {
        return IcodeNdefCodec.readLayout(this) != null;
    }

    @Override
    public IReader getReader() {
        return customModules.getTransceive().getReader();
    }

    @Override
    public CardType getType() {
        return cardType;
    }

    @Override
    public int getBlocksize() {
        return blockSize;
    }

    @Override
    public int getNumBlocks() {
        return blockCount;
    }

    @Override
    public int getTotalMemory() {
        return blockSize * blockCount;
    }
}
