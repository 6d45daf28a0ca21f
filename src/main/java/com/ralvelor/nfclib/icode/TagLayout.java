package com.ralvelor.nfclib.icode;

/**
 * The Type 5 capability container read from block 0: access conditions, memory size, feature byte and form.
 */
final class TagLayout {

    enum AccessCondition { ALWAYS, NEVER, PROPRIETARY, RFU }

    private final AccessCondition readAccess;
    private final AccessCondition writeAccess;
    private final int memorySize;
    private final byte features;
    private final boolean compactFormat;

    TagLayout(AccessCondition readAccess, AccessCondition writeAccess, int memorySize, byte features,
            boolean compactFormat) {
        this.readAccess = readAccess;
        this.writeAccess = writeAccess;
        this.memorySize = memorySize;
        this.features = features;
        this.compactFormat = compactFormat;
    }

    /** True for the 4-byte capability container (0xE1), false for the 8-byte one (0xE2). */
    boolean isCompactFormat() {
        return compactFormat;
    }
}
