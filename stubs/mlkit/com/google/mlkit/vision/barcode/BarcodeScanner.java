/*
 * Stand-in for ML Kit's BarcodeScanner (see BarcodeScanning): process() answers a Task with the
 * barcodes ZXing finds in the frame's luminance, completed from a worker thread.
 */
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class BarcodeScanner {
    private static final Executor WORKER = Executors.newSingleThreadExecutor();

    BarcodeScanner() {
    }

    public Task<List<Barcode>> process(InputImage image) {
        TaskCompletionSource<List<Barcode>> source = new TaskCompletionSource<>();
        WORKER.execute(() -> {
            List<Barcode> barcodes = new ArrayList<>();
            try {
                PlanarYUVLuminanceSource luminance = new PlanarYUVLuminanceSource(image.getLuminance(),
                        image.getRowStride(), image.getHeight(), 0, 0, image.getWidth(), image.getHeight(), false);
                // Only QR codes are read, and at most one per frame, unlike ML Kit's scanner,
                // which finds many formats and several codes in one image.
                String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(luminance))).getText();
                barcodes.add(new Barcode(Barcode.FORMAT_QR_CODE, text));
                source.setResult(barcodes);
            } catch (NotFoundException e) {
                source.setResult(barcodes);
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }
}
