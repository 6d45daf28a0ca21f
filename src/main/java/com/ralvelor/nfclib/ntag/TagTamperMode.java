package com.ralvelor.nfclib.ntag;

/**
 * Tag tamper detection mode of NTAG 22x DNA StatusDetect.
 */
public enum TagTamperMode {
    CapacitiveTagTamper, ResistiveTagTamper
}
