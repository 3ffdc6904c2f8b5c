package com.google.android.gms.vision.barcode;

/**
 * Stand-in for Play services Mobile Vision's Barcode: a barcode found in an image, its format as a
 * Vision flag (a power of two, see BarcodeDetector) and its value. ALL_FORMATS asks a detector for
 * every format.
 */
public class Barcode {

    public static final int ALL_FORMATS = 0;

    public int format;
    public String rawValue;

    public Barcode(int format, String rawValue) {
        this.format = format;
        this.rawValue = rawValue;
    }
}
