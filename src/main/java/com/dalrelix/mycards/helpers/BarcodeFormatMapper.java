/*
 * Turns a single power-of-two format flag into the matching zxing format name. Only exact single
 * flags from 1 to 4096 are accepted, and any other value throws.
 */
package com.dalrelix.mycards.helpers;

import com.google.zxing.BarcodeFormat;

public class BarcodeFormatMapper {

    // Maps the scanner's format flags to zxing format names
    public static String getFormatName(int format) {
        // Each case is one bit, so combined flags such as 3 (1 | 2) match no case. For example,
        // 256 returns "QR_CODE", because toString on the enum gives the constant name.
        switch (format) {
            case 1:
                return BarcodeFormat.CODE_128.toString();
            case 2:
                return BarcodeFormat.CODE_39.toString();
            case 4:
                return BarcodeFormat.CODE_93.toString();
            case 8:
                return BarcodeFormat.CODABAR.toString();
            case 16:
                return BarcodeFormat.DATA_MATRIX.toString();
            case 32:
                return BarcodeFormat.EAN_13.toString();
            case 64:
                return BarcodeFormat.EAN_8.toString();
            case 128:
                return BarcodeFormat.ITF.toString();
            case 256:
                return BarcodeFormat.QR_CODE.toString();
            case 512:
                return BarcodeFormat.UPC_A.toString();
            case 1024:
                return BarcodeFormat.UPC_E.toString();
            case 2048:
                return BarcodeFormat.PDF_417.toString();
            case 4096:
                return BarcodeFormat.AZTEC.toString();
        }

        // Reached for 0, for combined flags and for any bit above 4096.
        throw new RuntimeException("Barcode format unknown");
    }
}
