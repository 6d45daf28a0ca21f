package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.CustomModules;

/**
 * A DESFire native command: its command byte, sent over the card modules in use.
 */
public class DESFireCommand {
    static CustomModules modulesObj;

    byte mCommand;
}
