/*
 * Implements a tag type with 8 blocks of 4 bytes and adds destroy (command 0xB9) and
 * enable-privacy (command 0xBA) commands. Each has a deprecated form that sends fixed flags 0x20
 * with no check, and a form that validates caller flags first. Both send an empty parameter array.
 */
package com.ralvelor.nfclib.icode;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;

public class ICodeSLIL extends ICodeCommands implements IICodeSLIL {
    private static final int BLOCK_COUNT = 8;
    private static final int BLOCK_SIZE = 4;

    ICodeSLIL(CustomModules customModules) {
        super(customModules);
        this.cardType = CardType.ICodeSLIL;
        this.blockSize = BLOCK_SIZE;
        this.blockCount = BLOCK_COUNT;
    }

    @Override // com.ralvelor.nfclib.icode.IICodeSLIL
    @Deprecated
    public byte[] destroy() {
        return sendCommand((byte) -71, (byte) 32, new byte[0]);
    }

    @Override // com.ralvelor.nfclib.icode.IICodeSLIL
    public byte[] destroy(byte flags) {
        // Both checks run in turn, so flags must pass each before the command goes out.
        ByteFlagValidator.requireFlag10Or20(flags);
        ByteFlagValidator.requireFlag20Or2(flags);
        return sendCommand((byte) -71, flags, new byte[0]);
    }

    @Override // com.ralvelor.nfclib.icode.IICodeSLIL
    @Deprecated
    public byte[] enablePrivacy() {
        return sendCommand((byte) -70, (byte) 32, new byte[0]);
    }

    @Override // com.ralvelor.nfclib.icode.IICodeSLIL
    public byte[] enablePrivacy(byte flags) {
        ByteFlagValidator.requireFlag20Or2(flags);
        return sendCommand((byte) -70, flags, new byte[0]);
    }
}
