/*
 * Lists the card and tag kinds the library tells apart, grouped by family: DESFire, ICODE, MIFARE
 * Classic, Ultralight, NTAG and the Plus security levels. getTagName relies on each constant's own
 * spelling.
 */
package com.ralvelor.nfclib;

/**
 * The card and tag types the library tells apart.
 */
public enum CardType {
    /**
     * UnknownCard comes first, so its ordinal is 0.
     */
    UnknownCard,
    DESFireEV1, DESFireEV2, DESFireEV3, DESFireEV3C, DESFireLight,
    ICodeSLI, ICodeSLIS, ICodeSLIL, ICodeSLIX, ICodeSLIXS, ICodeSLIXL, ICodeSLIX2, ICodeDNA,
    MIFAREClassic, MIFAREClassicEV1, MIFAREIdentity,
    MIFAREUltralightAES, Ultralight, UltralightC, UltralightEV1_11, UltralightEV1_21,
    UltralightNano_40, UltralightNano_48,
    NTag203X, NTag210, NTag210u, NTag212, NTag213, NTag213F, NTag213TagTamper, NTag215, NTag216, NTag216F,
    NTAG223DNA, NTAG223DNAStatusDetect, NTAG224DNA, NTAG224DNAStatusDetect,
    NTAG424DNA, NTAG424DNATagTamper, NTag413DNA,
    NTagI2C1K, NTagI2C2K, NTagI2CPlus1K, NTagI2CPlus2K,
    NTAG5Boost, NTAG5Link, NTAG5Switch,
    PlusSL0, PlusSL1, PlusSL3, PlusEV1SL0, PlusEV1SL1, PlusEV1SL3, PlusEV2SL0, PlusEV2SL1, PlusEV2SL3;

    /** The name the card details show for this type. */
    public String getTagName() {
        // Returns the declared identifier unchanged, so NTag213F shows as "NTag213F", and renaming
        // a constant changes what the card details display.
        return name();
    }
}
