package com.ralvelor.nfclib;

final class CardDataTables {
    private static byte[] table00;
    static final byte[] table01 = {};
    static final byte[] table02 = {};
    static final byte[] table03 = {};
    static final byte[] table04 = {};
    static final byte[] table05 = {};
    static final byte[] table06 = {};
    static final byte[] table07 = {};
    static final byte[] table08 = {};
    static final byte[] table09 = {};
    static final byte[] table10 = {};
    static final byte[] table11 = {};
    static final byte[] table12 = {};
    static final byte[] table13 = {};
    static final byte[] table14 = {};
    static final byte[] table15 = {};
    static final byte[] table16 = {};
    static final byte[] table17 = {};
    static final byte[] table18 = {};
    static final byte[] table19 = {};
    static final byte[] table20 = {};
    static final byte[] table21 = {};
    static final byte[] table22 = {};
}
