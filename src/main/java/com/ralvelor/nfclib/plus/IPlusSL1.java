package com.ralvelor.nfclib.plus;

/**
 * Plus card in Security Level 1.
 */
public interface IPlusSL1 {
}
