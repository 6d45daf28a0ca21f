/*
 * ICODE SLIX-S tag: it keeps the inherited password commands and sets a layout of 40 blocks of 4
 * bytes. With that layout, ICode.getTotalMemory gives 4 * 40 = 160 bytes.
 */
package com.ralvelor.nfclib.icode;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;

public class ICodeSLIXS extends ICodePasswordCommands implements IICodeSLIXS {

    ICodeSLIXS(final CustomModules module) {
        super(module);
        cardType = CardType.ICodeSLIXS;
        blockSize = 4;
        blockCount = 40;
    }
}
