/*
 * Decodes the first barcode found in an image at a content URI, wrapped in a lazy RxJava Single.
 * The image load and detection run only on subscription, on whatever scheduler the caller chooses.
 * Detector failures and empty results reach the subscriber as BarcodeDetectionException, a
 * subclass of IOException.
 */
package com.dalrelix.mycards.services;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import io.reactivex.Single;

import java.io.IOException;

public class BarcodeImageReaderService {

    public static Single<Barcode> readBarcode(Context context, Uri uri) {
        // fromCallable passes any exception thrown here, including read errors from getBitmap, to
        // the subscriber's error path.
        return Single.fromCallable(() -> {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
            if (bitmap != null) {
                BarcodeDetector detector = new BarcodeDetector.Builder(context)
                        .setBarcodeFormats(Barcode.ALL_FORMATS)
                        .build();
                // The detector is released before throwing on this path and before the result
                // check on the other, so neither path keeps it open.
                if (!detector.isOperational()) {
                    detector.release();
                    throw new BarcodeDetectionException("vision API is not working!");
                } else {
                    Frame frame = new Frame.Builder().setBitmap(bitmap).build();
                    SparseArray<Barcode> barcodes = detector.detect(frame);
                    detector.release();
                    if (barcodes.size() == 0) {
                        throw new BarcodeDetectionException("no barcodes detected");
                    }
                    // When several barcodes are found, only the value at index 0 of the
                    // SparseArray is returned.
                    return barcodes.valueAt(0);
                }
            } else {
                // RxJava 2 signals a NullPointerException to the subscriber when the callable
                // returns null, so a null bitmap ends as an error rather than a value.
                return null;
            }
        });
    }

    /**
     * Extending IOException lets callers handle detection failures together with image read
     * errors. The package-private constructor means only this package creates it.
     */
    public static class BarcodeDetectionException extends IOException {

        BarcodeDetectionException(String errorMsg) {
            super(errorMsg);
        }

    }
}
