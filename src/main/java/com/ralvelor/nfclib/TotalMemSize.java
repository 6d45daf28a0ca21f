package com.ralvelor.nfclib;

/**
 * Total memory size of a card, as its version data reports it.
 */
public enum TotalMemSize {
    TwoFiftySix(256), FiveTwelveByte(512), TwoK(2048), FourK(4096), EightK(8192);

    private final int memorySizeInBytes;

    TotalMemSize(int memorySizeInBytes) {
        this.memorySizeInBytes = memorySizeInBytes;
    }

    public int getMemorySizeInBytes() {
        return memorySizeInBytes;
    }
}
