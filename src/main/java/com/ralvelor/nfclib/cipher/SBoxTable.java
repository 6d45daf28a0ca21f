package com.ralvelor.nfclib.cipher;

/**
 * The substitution boxes that AesWordUtil.transformWord reads for the string decoders. Their
 * contents stand in no file: hidden strings are not decoded here, so the table is not built.
 */
public final class SBoxTable {
    public static final SBoxTable instance = new SBoxTable();

    public final int[][] boxes;

    private SBoxTable() {
        throw new UnsupportedOperationException("hidden strings are not decoded here");
    }
}
