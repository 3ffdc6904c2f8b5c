package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Play services Mobile Vision's BarcodeDetector: it hands the frame's bitmap on to
 * ZXing, which does the decoding, and reports what it finds in Vision's terms. The formats asked
 * for are Vision flags, 0 meaning all of them.
 */
public class BarcodeDetector {

    private static final BarcodeFormat[] ZXING_FORMATS = {
            BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODABAR,
            BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.ITF,
            BarcodeFormat.QR_CODE, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.PDF_417,
            BarcodeFormat.AZTEC};

    private final int formats;

    private BarcodeDetector(int formats) {
        this.formats = formats;
    }

    /** ZXing is part of the app, so the detector is always ready. */
    public boolean isOperational() {
        return true;
    }

    /** Vision frees its native detector here; ZXing holds nothing to free. */
    public void release() {
    }

    public SparseArray<Barcode> detect(Frame frame) {
        Bitmap bitmap = frame.getBitmap();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            // Seen as on screen: see-through parts show white.
            int alpha = pixels[i] >>> 24;
            int white = (255 - alpha) * 255;
            int r = (((pixels[i] >> 16) & 0xFF) * alpha + white) / 255;
            int g = (((pixels[i] >> 8) & 0xFF) * alpha + white) / 255;
            int b = ((pixels[i] & 0xFF) * alpha + white) / 255;
            pixels[i] = 0xFF000000 | (r << 16) | (g << 8) | b;
        }
        List<BarcodeFormat> wanted = new ArrayList<>();
        for (int i = 0; i < ZXING_FORMATS.length; i++) {
            if (formats == Barcode.ALL_FORMATS || (formats & (1 << i)) != 0) {
                wanted.add(ZXING_FORMATS[i]);
            }
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, wanted);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        SparseArray<Barcode> found = new SparseArray<>();
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            int index = Arrays.asList(ZXING_FORMATS).indexOf(result.getBarcodeFormat());
            if (index >= 0) {
                found.append(0, new Barcode(1 << index, result.getText()));
            }
        } catch (NotFoundException e) {
            // nothing readable in the image
        }
        return found;
    }

    /** Builds a detector for the formats given. */
    public static class Builder {
        private int formats = Barcode.ALL_FORMATS;

        public Builder(Context context) {
        }

        public Builder setBarcodeFormats(int formats) {
            this.formats = formats;
            return this;
        }

        public BarcodeDetector build() {
            return new BarcodeDetector(formats);
        }
    }
}
