/*
 * NTAG 5 link contract; it adds nothing to INTAG5Boost.
 */
package com.ralvelor.nfclib.icode;

public interface INTAG5Link extends INTAG5Boost {
}
