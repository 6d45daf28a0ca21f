package com.ralvelor.nfclib.ntag;

import java.util.Arrays;

/**
 * Response of READ_TT_STATUS (5 bytes). The split below - counter value in bytes 0-1,
 * difference measurement in bytes 2-3, status in byte 4 - is assumed: the code does not show it.
 */
public class NTAG22xTagTamperStatus {
    private final byte[] response;

    NTAG22xTagTamperStatus(byte[] response) {
        this.response = Arrays.copyOf(response, response.length);
    }

    public byte[] getCounterValue2_ext() {
        return Arrays.copyOfRange(response, 0, 2);
    }

    public byte[] getDifferenceMeasurement() {
        return Arrays.copyOfRange(response, 2, 4);
    }
}
