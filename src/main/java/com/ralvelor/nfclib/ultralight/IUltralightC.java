/*
 * Declares the Ultralight C operations on top of IUltralight: key authentication and key
 * programming, page-block locking, configuration memory access, and reading and incrementing its
 * single counter.
 */
package com.ralvelor.nfclib.ultralight;

import com.ralvelor.nfclib.interfaces.IKeyData;

/**
 * MIFARE Ultralight C: 3DES authentication, counter and dynamic lock bits.
 */
public interface IUltralightC extends IUltralight {

    void authenticate(IKeyData key);

    boolean isBlockOfPageLocked(int pageAddress);

    void lockBlockOfPage(int pageAddress);

    void program3DESkey(byte[] key);

    void configurationMemoryAccess(int pageFrom, byte pageTo);

    int counterRead();

    void counterIncrement(int incrementValue);

    void lockBlockingOfAllDynamicPages();
}
