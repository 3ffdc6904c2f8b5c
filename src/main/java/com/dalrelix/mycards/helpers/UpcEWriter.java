/*
 * ZXing one-dimensional writer that turns an 8-digit UPC-E string into a row of bar modules.
 * encode(String) reads a parity value from the table, then writes the start guard, digits 1 to 6
 * with either L widths or reversed widths, and the end guard. The format-checked encode refuses
 * anything but UPC_E and passes the rest to the parent class. That parent turns the module array
 * into the matrix.
 */
package com.dalrelix.mycards.helpers;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.UPCEANWriter;

import java.util.Map;

/**
 * UPC-E writer. Encodes 8-digit UPC-E contents.
 */
public final class UpcEWriter extends UPCEANWriter {

    static final int[] NUMSYS_PARITY = {0x38, 0x34, 0x32, 0x31, 0x2C, 0x26, 0x23, 0x2A, 0x29, 0x25};
    static final int[] START_GUARD = {1, 1, 1};
    static final int[] MIDDLE_GUARD = {1, 1, 1, 1, 1};
    static final int[] END_GUARD = {1, 1, 1, 1, 1, 1};

    static final int[][] L_CODES = {
            {3, 2, 1, 1}, // 0
            {2, 2, 2, 1}, // 1
            {2, 1, 2, 2}, // 2
            {1, 4, 1, 1}, // 3
            {1, 1, 3, 2}, // 4
            {1, 2, 3, 1}, // 5
            {1, 1, 1, 4}, // 6
            {1, 3, 1, 2}, // 7
            {1, 2, 1, 3}, // 8
            {3, 1, 1, 2},// 9
    };

    /**
     * Indexes 0 to 9 share the L_CODES rows and indexes 10 to 19 hold the same widths reversed.
     * For example, digit 3 is {1, 4, 1, 1} at index 3 and {1, 1, 4, 1} at index 13.
     */
    static final int[][] L_AND_G_CODES = new int[20][];

    static {
        System.arraycopy(L_CODES, 0, L_AND_G_CODES, 0, 10);
        for (int i = 10; i < 20; i++) {
            int[] widths = L_CODES[i - 10];
            int[] reversedWidths = new int[widths.length];
            for (int j = 0; j < widths.length; j++) {
                reversedWidths[j] = widths[widths.length - j - 1];
            }
            L_AND_G_CODES[i] = reversedWidths;
        }
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height,
                                            Map<EncodeHintType, ?> hints) throws WriterException {
        // Any other format is refused before the parent sees the request.
        if (format != BarcodeFormat.UPC_E) {
            throw new IllegalArgumentException("Can only encode UPC_E, but got " + format);
        }
        return super.encode(contents, format, width, height, hints);
    }

    @Override
    public boolean[] encode(String contents) {
        // The last of the 8 digits selects the parity pattern of the six data digits.
        if (contents.length() != 8) {
            throw new IllegalArgumentException(
                    "Requested contents should be 8 digits long, but got " + contents.length());
        }
        // A non-digit character here, or in digits 1 to 6 below, makes Integer.parseInt throw
        // NumberFormatException.
        int parities = NUMSYS_PARITY[Integer.parseInt(contents.substring(7, 8))];
        // Holds 51 modules: 3 for the start guard, 7 for each of the six digits (every width row
        // sums to 7) and 6 for the end guard.
        boolean[] result = new boolean[51];
        int pos = 0;
        // true makes the first module dark. appendPattern returns how many modules it wrote, and
        // that count advances pos.
        pos += appendPattern(result, pos, START_GUARD, true);
        for (int i = 1; i <= 6; i++) {
            int digit = Integer.parseInt(contents.substring(i, i + 1));
            // Data digit i reads bit 6 - i of the parity value: bit 5 for the first digit, down to
            // bit 0 for the sixth. A set bit adds 10, which picks the reversed widths.
            if ((parities >> (6 - i) & 1) == 1) {
                digit += 10;
            }
            pos += appendPattern(result, pos, L_AND_G_CODES[digit], false);
        }
        // The end guard starts with a light module right after the sixth digit; its return value
        // is not needed.
        appendPattern(result, pos, END_GUARD, false);
        return result;
    }
}
