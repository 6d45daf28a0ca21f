/*
 * Package-private lookup constants: one static final byte array per tag version variant, named by
 * its field, for other classes in this package to read. The class declares no methods and keeps no
 * state that changes at run time apart from the private table00 reference.
 */
package com.ralvelor.nfclib;

final class CardDataTables {
    private static byte[] table00;
    /**
     * Each array reference is final, but the array contents stay writable by any code in the same
     * package.
     */
    static final byte[] nTag210Version = {};
    static final byte[] nTag212Version = {};
    static final byte[] nTag213Version = {};
    static final byte[] nTag215Version = {};
    static final byte[] nTag216Version = {};
    static final byte[] nTag213FVersion = {};
    static final byte[] nTag216FVersion = {};
    static final byte[] nTag216FPlatformVersion = {};
    static final byte[] nTagI2C1KVersion = {};
    static final byte[] nTagI2C1KAltVersion = {};
    static final byte[] nTagI2C2KVersion = {};
    static final byte[] nTagI2CPlus1KVersion = {};
    static final byte[] nTagI2CPlus2KVersion = {};
    static final byte[] nTag210uVersionA = {};
    static final byte[] nTag210uVersionB = {};
    static final byte[] nTag210uVersionC = {};
    static final byte[] nTag210uVersionD = {};
    static final byte[] nTag213TagTamperVersion = {};
    static final byte[] nTag223DnaVersion = {};
    static final byte[] nTag223DnaStatusVersion = {};
    static final byte[] nTag224DnaVersion = {};
    static final byte[] nTag224DnaStatusVersion = {};
}
