/*
 * Stand-in for ML Kit's barcode scanning entry point (com.google.mlkit:barcode-scanning), whose
 * decoder is a native library built for Android devices only. This stand-in decodes for real by
 * handing the frame to ZXing's core QR reader. It is built in place of the ML Kit artifact.
 */
package com.google.mlkit.vision.barcode;

public final class BarcodeScanning {
    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient() {
        return new BarcodeScanner();
    }
}
