/*
 * Combines the Plus and MIFARE Classic contracts for a Plus EV1 card in Security Level 1, adding
 * AES authentication, originality checks, layer 4 activation, proximity check, switches to SL3 or
 * mixed SL1/SL3, and the SL3 block, value and key commands. PlusCardBase has same-named methods
 * for these commands, which share the transaction identifier and the read and write counters set
 * up by authentication.
 */
package com.ralvelor.nfclib.plus;

import com.ralvelor.nfclib.classic.IMFClassic;
import com.ralvelor.nfclib.interfaces.IKeyData;

import java.util.Map;

/**
 * Plus EV1 card in Security Level 1: the MIFARE Classic commands plus the AES authentication,
 * the switches to Security Level 3 and the SL3 block and value commands.
 */
public interface IPlusEV1SL1 extends IPlus, IMFClassic {
    IPlus.SubType getPlusType();

    IPlus.CardDetails getCardDetails_2();

    boolean doOriginalityCheck(IKeyData key);

    boolean doOriginalityCheck();

    byte[] readTransactionMac(int blockNumber);

    void switchToSL3(IKeyData key);

    void sectorSwitchToSL3(IKeyData key, Map<Integer, IKeyData> sectorKeys);

    void sectorSwitchToSL3(IKeyData key, int sector, IKeyData sectorKey);

    void sectorSwitchToSL1SL3Mix(IKeyData key, Map<Integer, IKeyData> sectorKeys);

    void sectorSwitchToSL1SL3Mix(IKeyData key, int sector, IKeyData sectorKey);

    byte[] getVersion();

    void enableLayer4Activation();

    void disableLayer4Activation();

    byte[] activateLayer4();

    void proximityCheck(IKeyData key, int rounds);

    void isoSelect(byte[] aid, IKeyData key);

    void isoExternalAuthenticate(IKeyData key);

    byte[] readSignature();

    /**
     * In PlusCardBase a first authentication takes a new transaction identifier from the card and
     * resets both counters; authenticateNonFirst keeps them and only renews the session keys.
     */
    void authenticateFirst(int keyNumber, IKeyData key, byte[] pcdCapabilities);

    void authenticateNonFirst(int keyNumber, IKeyData key);

    void resetAuth();

    /**
     * In PlusCardBase key A of a sector sits at 0x4000 + 2 * sector with key B right after, so
     * sector 3 gives 0x4006.
     */
    int sectorNumberToBlockNumberForAESKeys(byte sector);

    boolean vcSupportLastISOL3(byte[] iid, byte[] pcdCapabilities);

    /**
     * In PlusCardBase the mode's ordinal is added to 0x30: bit 1 set sends plain data, bit 0 adds
     * a command MAC, bit 2 drops the response MAC.
     */
    byte[] multiBlockRead(IPlusSL3.ReadMode mode, int blockNumber, int count);

    void multiBlockWrite(IPlusSL3.WriteMode mode, int blockNumber, int count, byte[] data);

    void write(IPlusSL3.WriteMode mode, int blockNumber, byte[] data);

    /**
     * The ForTmcTmv forms return the response body after its MAC is checked, while the void forms
     * discard it.
     */
    byte[] writeForTmcTmv(IPlusSL3.WriteMode mode, int blockNumber, byte[] data);

    void writeValue(IPlusSL3.WriteMode mode, int blockNumber, int value, byte address);

    void writeValue(IPlusSL3.WriteMode mode, int blockNumber, ValueBlockInfo info);

    ValueBlockInfo readValue(IPlusSL3.ReadMode mode, int blockNumber);

    void changeKey(boolean macOnResponse, int keyBlockNumber, byte[] key);

    void increment(boolean macOnResponse, int blockNumber, int value);

    void decrement(boolean macOnResponse, int blockNumber, int value);

    void incrementTransfer(boolean macOnResponse, int sourceBlock, int targetBlock, int value);

    byte[] incrementTransferForTmcTmvValue(boolean macOnResponse, int sourceBlock, int targetBlock, int value);

    void decrementTransfer(boolean macOnResponse, int sourceBlock, int targetBlock, int value);

    byte[] decrementTransferForTmcTmvValue(boolean macOnResponse, int sourceBlock, int targetBlock, int value);

    void transfer(boolean macOnResponse, int blockNumber);

    byte[] transferForTmcTmvValue(boolean macOnResponse, int blockNumber);

    void restore(boolean macOnResponse, int blockNumber);

    byte[] read(IPlusSL3.ReadMode mode, int blockNumber);

    boolean isCardPlus();
}
