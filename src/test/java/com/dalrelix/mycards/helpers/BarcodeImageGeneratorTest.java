/*
 * Checks that BarcodeImageGenerator.generate makes images ZXing can read and rejects bad input. A
 * UPC-E image rendered at 600x300 must decode back to the same digits. Content with a wrong
 * character or length, and a format the generator cannot write, must each raise that generator's
 * own exception class. Decoding goes through readBack, which turns transparent pixels white before
 * handing the pixels to ZXing's reader.
 */
package com.dalrelix.mycards.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BarcodeImageGeneratorTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void rendersUpcEThatReadsBack() throws Exception {
        // The image is decoded with only UPC_E allowed, so the test passes only if the same
        // eight-digit string comes back in that format.
        assertEquals("01234565", readBack(BarcodeImageGenerator.generate(
                context, "UPC_E", "01234565", 600, 300), BarcodeFormat.UPC_E));
    }

    @Test
    public void rejectsWrongCodesAndFormatsWithoutWriter() {
        assertThrows(BarcodeImageGenerator.BarcodeFormatUnsupportedCharactersException.class,
                () -> BarcodeImageGenerator.generate(context, "EAN_13", "40063813A3931", 600, 300));
        assertThrows(BarcodeImageGenerator.BarcodeFormatUnsupportedCharactersException.class,
                () -> BarcodeImageGenerator.generate(context, "UPC_E", "0123456", 600, 300));
        assertThrows(BarcodeImageGenerator.BarcodeFormatNotSupportedException.class,
                () -> BarcodeImageGenerator.generate(context, "MAXICODE", "1", 600, 300));
    }

    /** Decodes the bitmap as it shows on a white card: transparent pixels read as white. */
    private static String readBack(Bitmap bitmap, BarcodeFormat format) throws Exception {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // With stride equal to width, the array is filled row by row with ARGB ints, so pixel (x,
        // y) sits at y * width + x.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            // The unsigned shift takes the alpha byte. RGBLuminanceSource uses only the colour
            // channels, so a fully transparent 0x00000000 pixel would otherwise count as black.
            // Here it becomes opaque white instead.
            pixels[i] = (pixels[i] >>> 24) == 0 ? 0xFFFFFFFF : pixels[i];
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Limiting the reader to the expected format means a misread as some other symbology fails
        // the test instead of passing.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(format));
        // PURE_BARCODE tells the reader that the image holds nothing but an upright barcode, which
        // fits a freshly generated bitmap.
        hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
        // If no barcode is found, decode throws NotFoundException, which the test method passes on
        // as a failure.
        Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(width, height, pixels))), hints);
        return result.getText();
    }
}
