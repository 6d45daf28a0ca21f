/*
 * Presents the EV2 card through the same interface set as the EV1 wrapper by forwarding every call
 * to a private PlusEV2Reader built from the same modules. No method adds logic of its own:
 * results, exceptions and state changes all come from that reader. getCardDetails is the one
 * override routed through another method of this class, reusing getCardDetails_2. Callers can
 * therefore use this object wherever a PlusEv1Wrapper is expected and still receive EV2 type and
 * subtype values.
 */
package com.ralvelor.nfclib.plus;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.classic.IMFClassic;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.IReader;

import java.util.Map;

final class PlusEV2Facade extends PlusEv1Wrapper implements IPlusEV2SL1
{
    /**
     * super runs first with the same modules, and the reader created after it serves every
     * override below. None of these overrides can work if they are called before this line assigns
     * the reader.
     */
    public PlusEV2Facade(CustomModules modules) {
        super(modules);
        this.reader = new PlusEV2Reader(modules);
    }

    @Override
    public int getMaxTransceiveLength() {
        return this.reader.getMaxTransceiveLength();
    }

    @Override
    public short getSAK() {
        return this.reader.getSAK();
    }

    @Override
    public byte[] getUID() {
        return this.reader.getUID();
    }

    @Override
    public boolean isFNUID(byte[] uid) {
        return this.reader.isFNUID(uid);
    }

    @Override
    public boolean isRandomUID(byte[] uid) {
        return this.reader.isRandomUID(uid);
    }

    @Override
    public byte[] getATQA() {
        return this.reader.getATQA();
    }

    /**
     * This always returns PLUS_EV2, because PlusEV2Reader declares getPlusType final and returns
     * that constant.
     */
    @Override
    public IPlus.SubType getPlusType() {
        return this.reader.getPlusType();
    }

    @Override
    public IPlus.CardDetails getCardDetails_2() {
        return this.reader.getCardDetails_2();
    }

    @Override
    public String getDeliveryType() {
        return this.reader.getDeliveryType();
    }

    /**
     * Returns the IPlus record from getCardDetails_2 under the IMFClassic.CardDetails type. The
     * compiler accepts this only because the IPlus type is a subtype of it.
     */
    @Override
    public IMFClassic.CardDetails getCardDetails() {
        return getCardDetails_2();
    }

    /**
     * Reports PlusEV2SL1, the constant that PlusEV2Reader returns, whatever level the card is
     * currently in.
     */
    @Override
    public CardType getType() {
        return this.reader.getType();
    }

    @Override
    public boolean isNXP() {
        return this.reader.isNXP();
    }

    @Override
    public boolean doOriginalityCheck(IKeyData key) {
        return this.reader.doOriginalityCheck(key);
    }

    @Override
    public int getTotalMemory() {
        return this.reader.getTotalMemory();
    }

    @Override
    public byte[] transceive(byte[] command) {
        return this.reader.transceive(command);
    }

    /**
     * Returns the reader's underlying IReader rather than the PlusEV2Reader, so calls made on the
     * result bypass this object.
     */
    @Override
    public IReader getReader() {
        return this.reader.getReader();
    }

    @Override
    public void switchToSL3(IKeyData key) {
        this.reader.switchToSL3(key);
    }

    /**
     * The map overload passes all sector keys in one call. The int overload below handles one
     * sector and its key; the SL1/SL3 mix pair follows the same split.
     */
    @Override
    public void sectorSwitchToSL3(IKeyData key, Map<Integer, IKeyData> sectorKeys) {
        this.reader.sectorSwitchToSL3(key, sectorKeys);
    }

    @Override
    public void sectorSwitchToSL3(IKeyData key, int sector, IKeyData sectorKey) {
        this.reader.sectorSwitchToSL3(key, sector, sectorKey);
    }

    @Override
    public void sectorSwitchToSL1SL3Mix(IKeyData key, Map<Integer, IKeyData> sectorKeys) {
        this.reader.sectorSwitchToSL1SL3Mix(key, sectorKeys);
    }

    @Override
    public void sectorSwitchToSL1SL3Mix(IKeyData key, int sector, IKeyData sectorKey) {
        this.reader.sectorSwitchToSL1SL3Mix(key, sector, sectorKey);
    }

    @Override
    public byte[] getVersion() {
        return this.reader.getVersion();
    }

    /**
     * Enable, disable and activate are forwarded separately. Any ordering rule between them is
     * enforced by the reader, not here.
     */
    @Override
    public void enableLayer4Activation() {
        this.reader.enableLayer4Activation();
    }

    @Override
    public void disableLayer4Activation() {
        this.reader.disableLayer4Activation();
    }

    @Override
    public byte[] activateLayer4() {
        return this.reader.activateLayer4();
    }

    @Override
    public void proximityCheck(IKeyData key, int value) {
        this.reader.proximityCheck(key, value);
    }

    @Override
    public void isoSelect(byte[] name, IKeyData key) {
        this.reader.isoSelect(name, key);
    }

    @Override
    public void isoExternalAuthenticate(IKeyData key) {
        this.reader.isoExternalAuthenticate(key);
    }

    @Override
    public byte[] readSignature() {
        return this.reader.readSignature();
    }

    /**
     * authenticateFirst takes capability bytes that authenticateNonFirst does not. Both are
     * forwarded unchanged, as is resetAuth.
     */
    @Override
    public void authenticateFirst(int keyNumber, IKeyData key, byte[] capabilities) {
        this.reader.authenticateFirst(keyNumber, key, capabilities);
    }

    @Override
    public void authenticateNonFirst(int keyNumber, IKeyData key) {
        this.reader.authenticateNonFirst(keyNumber, key);
    }

    @Override
    public void resetAuth() {
        this.reader.resetAuth();
    }

    @Override
    public int sectorNumberToBlockNumberForAESKeys(byte sector) {
        return this.reader.sectorNumberToBlockNumberForAESKeys(sector);
    }

    @Override
    public boolean vcSupportLastISOL3(byte[] first, byte[] second) {
        return this.reader.vcSupportLastISOL3(first, second);
    }

    @Override
    public byte[] multiBlockRead(IPlusSL3.ReadMode mode, int blockNumber, int count) {
        return this.reader.multiBlockRead(mode, blockNumber, count);
    }

    @Override
    public void multiBlockWrite(IPlusSL3.WriteMode mode, int blockNumber, int count, byte[] data) {
        this.reader.multiBlockWrite(mode, blockNumber, count, data);
    }

    @Override
    public void write(IPlusSL3.WriteMode mode, int blockNumber, byte[] data) {
        this.reader.write(mode, blockNumber, data);
    }

    /**
     * Unlike write, this returns the bytes the reader produces. The other ...ForTmcTmvValue
     * methods below follow the same pattern against their void counterparts.
     */
    @Override
    public byte[] writeForTmcTmv(IPlusSL3.WriteMode mode, int blockNumber, byte[] data) {
        return this.reader.writeForTmcTmv(mode, blockNumber, data);
    }

    @Override
    public void writeValue(IPlusSL3.WriteMode mode, int blockNumber, int value, byte address) {
        this.reader.writeValue(mode, blockNumber, value, address);
    }

    @Override
    public void writeValue(IPlusSL3.WriteMode mode, int blockNumber, ValueBlockInfo info) {
        this.reader.writeValue(mode, blockNumber, info);
    }

    @Override
    public ValueBlockInfo readValue(IPlusSL3.ReadMode mode, int blockNumber) {
        return this.reader.readValue(mode, blockNumber);
    }

    /**
     * The boolean flag on changeKey and on the value operations below is passed through untouched;
     * the reader defines what it means.
     */
    @Override
    public void changeKey(boolean flag, int keyNumber, byte[] key) {
        this.reader.changeKey(flag, keyNumber, key);
    }

    @Override
    public void increment(boolean flag, int blockNumber, int value) {
        this.reader.increment(flag, blockNumber, value);
    }

    @Override
    public void decrement(boolean flag, int blockNumber, int value) {
        this.reader.decrement(flag, blockNumber, value);
    }

    @Override
    public void incrementTransfer(boolean flag, int sourceBlock, int targetBlock, int value) {
        this.reader.incrementTransfer(flag, sourceBlock, targetBlock, value);
    }

    @Override
    public byte[] incrementTransferForTmcTmvValue(boolean flag, int sourceBlock, int targetBlock, int value) {
        return this.reader.incrementTransferForTmcTmvValue(flag, sourceBlock, targetBlock, value);
    }

    @Override
    public void decrementTransfer(boolean flag, int sourceBlock, int targetBlock, int value) {
        this.reader.decrementTransfer(flag, sourceBlock, targetBlock, value);
    }

    @Override
    public byte[] decrementTransferForTmcTmvValue(boolean flag, int sourceBlock, int targetBlock, int value) {
        return this.reader.decrementTransferForTmcTmvValue(flag, sourceBlock, targetBlock, value);
    }

    @Override
    public void transfer(boolean flag, int blockNumber) {
        this.reader.transfer(flag, blockNumber);
    }

    @Override
    public byte[] transferForTmcTmvValue(boolean flag, int blockNumber) {
        return this.reader.transferForTmcTmvValue(flag, blockNumber);
    }

    @Override
    public void restore(boolean flag, int blockNumber) {
        this.reader.restore(flag, blockNumber);
    }

    @Override
    public byte[] read(IPlusSL3.ReadMode mode, int blockNumber) {
        return this.reader.read(mode, blockNumber);
    }

    @Override
    public boolean isCardPlus() {
        return this.reader.isCardPlus();
    }

    /**
     * Assigned once in the constructor and only read after that within this class.
     */
    private PlusEV2Reader reader;
}
