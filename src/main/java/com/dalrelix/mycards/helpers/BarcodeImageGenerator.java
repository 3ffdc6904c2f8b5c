/*
 * Turns a format name and text into a barcode bitmap. The name is parsed to a zxing BarcodeFormat,
 * a matching Writer encodes the contents into a BitMatrix, and a renderer copies each module into
 * an ARGB pixel array using the transparent and barcode colours from resources. Data Matrix is
 * encoded at its minimal size and scaled by a whole-number factor; every other format is drawn one
 * pixel per module. saveBitmap writes a finished bitmap as a PNG into a private app directory and
 * returns the file name.
 */
package com.dalrelix.mycards.helpers;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;

import androidx.core.content.ContextCompat;

import com.dalrelix.mycards.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.aztec.AztecWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.DataMatrixWriter;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;
import com.google.zxing.oned.CodaBarWriter;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.oned.Code39Writer;
import com.google.zxing.oned.Code93Writer;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.oned.EAN8Writer;
import com.google.zxing.oned.ITFWriter;
import com.google.zxing.oned.UPCAWriter;
import com.google.zxing.pdf417.PDF417Writer;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

public class BarcodeImageGenerator {

    /**
     * The checked exceptions separate an unknown format from contents the format cannot encode. A
     * WriterException from zxing passes straight to the caller.
     */
    public static Bitmap generate(Context context, String formatName, String contents, int width, int height) throws BarcodeFormatNotSupportedException, BarcodeFormatUnsupportedCharactersException, WriterException {
        BarcodeFormat format = parseFormat(formatName);
        if (format == null) {
            throw new BarcodeFormatNotSupportedException();
        }
        Writer writer = createWriter(format);
        if (writer == null) {
            throw new BarcodeFormatNotSupportedException();
        }
        // Sorting the sides makes the result independent of orientation. A 900×300 or a 300×900
        // request both give longSide 900 and shortSide 300.
        int longSide;
        int shortSide;
        if (height > width) {
            longSide = height;
            shortSide = width;
        } else {
            longSide = width;
            shortSide = height;
        }
        // Both sides are shrunk by 1.5 and truncated. For example, 900 and 300 give 600×200 as the
        // size requested from the writer, and 1000 gives 666.
        int encodeWidth = (int) (longSide / 1.5f);
        int encodeHeight = (int) (shortSide / 1.5f);
        BitMatrix bitMatrix;
        try {
            // Asking for 1×1 makes the writer return the smallest matrix that fits the contents.
            // FORCE_SQUARE keeps the symbol square, which the scaler below expects.
            if (format == BarcodeFormat.DATA_MATRIX) {
                Map hints = new HashMap();
                hints.put(EncodeHintType.DATA_MATRIX_SHAPE, SymbolShapeHint.FORCE_SQUARE);
                bitMatrix = writer.encode(contents, format, 1, 1, hints);
            } else {
                bitMatrix = writer.encode(contents, format, encodeWidth, encodeHeight);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            throw new BarcodeFormatUnsupportedCharactersException();
        }
        // The dimensions passed here are used only by the Data Matrix path. Other formats come out
        // at the matrix's own size.
        return renderFormat(context, format, bitMatrix, width, width);
    }

    // Data Matrix codes are encoded at their minimal size and scaled up by hand
    private static Bitmap renderFormat(Context context, BarcodeFormat format, BitMatrix bitMatrix, int width, int height) {
        // The Data Matrix bitmap is a third of the given size on each side. For example, 300 gives
        // a 100×100 bitmap.
        if (format == BarcodeFormat.DATA_MATRIX) {
            return renderScaled(context, bitMatrix, width / 3, height / 3);
        }
        return renderSquare(context, bitMatrix);
    }

    private static Bitmap renderScaled(Context context, BitMatrix bitMatrix, int width, int height) {
        int backgroundColor = ContextCompat.getColor(context, R.color.transparent);
        int barcodeColor = ContextCompat.getColor(context, R.color.barcodeColor);
        int matrixWidth = bitMatrix.getWidth();
        int matrixHeight = bitMatrix.getHeight();
        // The scale is the smaller of the two whole-number ratios, so modules stay square and fit
        // both sides. For example, a 14×14 matrix in a 100×100 bitmap gets scale 7 and fills 98×98
        // pixels from the top-left corner. The leftover pixels keep the array's default 0, which
        // ARGB_8888 shows as fully transparent.
        int scale = width / matrixWidth;
        int scaleY = height / matrixHeight;
        if (scale > scaleY) {
            scale = scaleY;
        }
        int[] pixels = new int[(width * height)];
        for (int y = 0; y < matrixHeight; y++) {
            // Each matrix row becomes `scale` pixel rows, so row y starts y*scale pixel rows down.
            // Inside, each module is written `scale` pixels wide, and offset moves by one bitmap
            // width per pixel row.
            int offset = (y * width) * scale;
            for (int row = 0; row < scale; row++) {
                for (int x = 0; x < matrixWidth; x++) {
                    int color = bitMatrix.get(x, y) ? barcodeColor : backgroundColor;
                    for (int step = 0; step < scale; step++) {
                        pixels[(offset + (x * scale)) + step] = color;
                    }
                }
                offset += width;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * The bitmap is exactly the matrix size, one pixel per module, filled row by row through the
     * row offset.
     */
    private static Bitmap renderSquare(Context context, BitMatrix bitMatrix) {
        int backgroundColor = ContextCompat.getColor(context, R.color.transparent);
        int barcodeColor = ContextCompat.getColor(context, R.color.barcodeColor);
        int matrixWidth = bitMatrix.getWidth();
        int matrixHeight = bitMatrix.getHeight();
        int[] pixels = new int[(matrixWidth * matrixHeight)];
        for (int y = 0; y < matrixHeight; y++) {
            int offset = y * matrixWidth;
            for (int x = 0; x < matrixWidth; x++) {
                pixels[offset + x] = bitMatrix.get(x, y) ? barcodeColor : backgroundColor;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(bitMatrix.getWidth(), bitMatrix.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, bitMatrix.getWidth(), 0, 0, bitMatrix.getWidth(), bitMatrix.getHeight());
        return bitmap;
    }

    /**
     * Returns null for any format without a writer listed here.
     */
    private static Writer createWriter(BarcodeFormat format) {
        if (format == BarcodeFormat.CODE_128) {
            return new Code128Writer();
        }
        if (format == BarcodeFormat.UPC_A) {
            return new UPCAWriter();
        }
        if (format == BarcodeFormat.CODE_39) {
            return new Code39Writer();
        }
        if (format == BarcodeFormat.EAN_8) {
            return new EAN8Writer();
        }
        if (format == BarcodeFormat.EAN_13) {
            return new EAN13Writer();
        }
        if (format == BarcodeFormat.QR_CODE) {
            return new QRCodeWriter();
        }
        if (format == BarcodeFormat.ITF) {
            return new ITFWriter();
        }
        if (format == BarcodeFormat.CODE_93) {
            return new Code93Writer();
        }
        if (format == BarcodeFormat.PDF_417) {
            return new PDF417Writer();
        }
        if (format == BarcodeFormat.CODABAR) {
            return new CodaBarWriter();
        }
        if (format == BarcodeFormat.AZTEC) {
            return new AztecWriter();
        }
        if (format == BarcodeFormat.DATA_MATRIX) {
            return new DataMatrixWriter();
        }
        if (format == BarcodeFormat.UPC_E) {
            return new UpcEWriter();
        }
        return null;
    }

    /**
     * valueOf matches the exact, case-sensitive enum constant name, such as "QR_CODE", which is
     * the form BarcodeFormatMapper produces.
     */
    private static BarcodeFormat parseFormat(String formatName) {
        return BarcodeFormat.valueOf(formatName);
    }

    public static String saveBitmap(Context context, Bitmap bitmap, String content) {
        // getDir creates the directory in the app's private storage if it is missing.
        File dir = new ContextWrapper(context.getApplicationContext()).getDir("BarCodes", Context.MODE_PRIVATE);
        // The millisecond timestamp plus the content hash makes names differ between calls. The
        // hash can be negative, for example "1700000000000_-42.png".
        String fileName = System.currentTimeMillis() + "_" + content.hashCode() + ".png";
        File file = new File(dir, fileName);
        if (!dir.exists()) {
            dir.mkdir();
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.close();
        } catch (Exception e) {
            // Write failures are only printed, and the file name is still returned.
            e.printStackTrace();
        }
        // Only the bare file name is returned, so readers must resolve it against the same
        // "BarCodes" directory.
        return fileName;
    }

    /**
     * A checked exception with no message, thrown when a format name has no writer.
     */
    public static class BarcodeFormatNotSupportedException extends Exception {
    }

    public static class BarcodeFormatUnsupportedCharactersException extends Exception {
    }
}
