/*
 * Plain holder for the value file settings passed to SetConfiguration. Its fields are public and
 * the getters return them unchanged, so no limit or range check happens here.
 */
package com.ralvelor.nfclib.desfire;

/** The value file options set by SetConfiguration. */
public class ValueFileConfigurationStructure {
    public int fileNumber;
    /**
     * Nothing here keeps lowerLimit at or below upperLimit, or value between them. Any check has
     * to be done by the caller.
     */
    public int lowerLimit;
    public int upperLimit;
    public int value;
    public boolean setFreeAccessToGetValueCommand;
    public boolean enableLimitedCreditCommand;

    public int getFileNumber() { return fileNumber; }
    public int getLowerLimit() { return lowerLimit; }
    public int getUpperLimit() { return upperLimit; }
    public int getValue() { return value; }
    public boolean isSetFreeAccessToGetValueCommand() { return setFreeAccessToGetValueCommand; }
    public boolean isEnableLimitedCreditCommand() { return enableLimitedCreditCommand; }
}
