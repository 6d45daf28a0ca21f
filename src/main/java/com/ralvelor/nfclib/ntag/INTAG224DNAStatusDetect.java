/*
 * Tag tamper contract of NTAG 224 DNA StatusDetect, with the same members as the NTAG 223
 * StatusDetect interface but built on INTAG224DNA. It covers the tamper mode, the CTT measurement
 * settings and limits, the shown or stored tamper status, and locking of the configuration. Most
 * settings pair a setter or enable method with a getter.
 */
package com.ralvelor.nfclib.ntag;

/**
 * Status detection (tag tamper) features of NTAG 224 DNA StatusDetect.
 */
public interface INTAG224DNAStatusDetect extends INTAG224DNA {
    NTag210.CardDetails getCardDetails();

    void enableTagTamperMode(TagTamperMode mode);

    void enableShowCttMeasurementDetails(boolean enable);

    void lockCttConfiguration();

    /**
     * One call takes the place of separate lock and store steps.
     */
    void blockFeaturesLockCttConfigAndStoreTtStatus();

    void setCTTMeasurementDiffLimit(byte limit);

    byte getCTTMeasurementDiffLimit();

    void setCTTCalibrationValueOfDiffMeasurement(byte calibrationVal);

    byte getCTTCalibrationValueOfDiffMeasurement();

    void setCTTUpperLimit(byte upperLimit);

    byte getCTTUpperLimit();

    void setCTTLowerLimit(byte lowerLimit);

    byte getCTTLowerLimit();

    void addInternalCapacitor(InternalCapacitorValue internalCapacitor);

    InternalCapacitorValue getInternalCapacitorValue();

    void setInvalidTTMeasurementIndicator(InvalidTTMeasurementIndicator indicator);

    InvalidTTMeasurementIndicator getInvalidTTMeasurementIndicator();

    void enableDoubleMeasurementRange(boolean enable);

    boolean isDoubleMeasurementRangeEnable();

    void setCTTCurrentTrimValue(int trimValue);

    int getCTTCurrentTrimValue();

    void enableRTTTest(boolean enable);

    boolean isRTTTestEnable();

    void enableShowStoredTTStatus(boolean enable);

    boolean isShowStoredTTStatusEnable();

    void enableShowActualTTStatus(boolean enable);

    boolean isShowActualTTStatusEnable();

    /**
     * The status comes back as an NTAG22xTagTamperStatus shared with the 223 variant.
     */
    NTAG22xTagTamperStatus readTTStatus();

    void enableStoreTTStatus();

    boolean isStoreTTStatusEnable();
}
