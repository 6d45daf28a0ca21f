package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.defaultimpl.NxpLogger;
import com.ralvelor.nfclib.interfaces.ILogger;

/**
 * The context shared by the MIFARE Prime (DESFire Light, NTAG 4xx) classes: the logger they write to.
 */
final class DESFireLightContext {

    private static final DESFireLightContext INSTANCE = new DESFireLightContext();

    private final ILogger logger = new NxpLogger();

    private DESFireLightContext() {
    }

    static DESFireLightContext getInstance() {
        return INSTANCE;
    }

    ILogger getLogger() {
        return logger;
    }
}
