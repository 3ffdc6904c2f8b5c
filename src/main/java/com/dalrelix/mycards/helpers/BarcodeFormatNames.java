/*
 * Gives a display label for a zxing barcode format, with spaces or hyphens for ten common formats
 * and the raw enum name for the rest.
 */
package com.dalrelix.mycards.helpers;

import com.google.zxing.BarcodeFormat;

public class BarcodeFormatNames {

    public static String getFormatLabel(BarcodeFormat format) {
        if(format == BarcodeFormat.UPC_E) {
            return "UPC-E";
        } else if(format == BarcodeFormat.UPC_A) {
            return "UPC-A";
        } else if(format == BarcodeFormat.DATA_MATRIX) {
            return "DATA MATRIX";
        } else if(format == BarcodeFormat.CODE_39) {
            return "CODE-39";
        } else if(format == BarcodeFormat.CODE_128) {
            return "CODE-128";
        } else if(format == BarcodeFormat.CODE_93) {
            return "CODE-93";
        } else if(format == BarcodeFormat.EAN_8) {
            return "EAN-8";
        } else if(format == BarcodeFormat.EAN_13) {
            return "EAN-13";
        } else if(format == BarcodeFormat.PDF_417) {
            return "PDF-417";
        } else if(format == BarcodeFormat.QR_CODE) {
            return "QR CODE";
        }

        // Formats not listed above fall back to the constant name, so ITF gives "ITF" and CODABAR
        // gives "CODABAR". A null format passes every comparison and then throws
        // NullPointerException here.
        return format.name();
    }
}
