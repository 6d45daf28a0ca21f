/*
 * Stand-in for ML Kit's InputImage (see BarcodeScanning): keeps the luminance (Y) plane of a
 * camera frame for the decoder.
 */
package com.google.mlkit.vision.common;

import android.media.Image;
import java.nio.ByteBuffer;

public final class InputImage {
    private final byte[] luminance;
    private final int width;
    private final int height;
    private final int rowStride;

    private InputImage(byte[] luminance, int width, int height, int rowStride) {
        this.luminance = luminance;
        this.width = width;
        this.height = height;
        this.rowStride = rowStride;
    }

    /**
     * rotationDegrees is ignored, unlike ML Kit, which uses it for detection.
     */
    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return new InputImage(bytes, image.getWidth(), image.getHeight(), plane.getRowStride());
    }

    public byte[] getLuminance() {
        return luminance;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRowStride() {
        return rowStride;
    }
}
