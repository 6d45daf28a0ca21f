package com.ralvelor.nfclib.desfire;

/** The value file options set by SetConfiguration. */
public class ValueFileConfigurationStructure {
}
