/*
 * Opens the card screen with the intent extras for one card, then checks the title, the code text,
 * the barcode image and the status bar colour. The image file is written first under the app's
 * private "BarCodes" directory, because the activity loads it by the name given in "key_filename".
 */
package com.dalrelix.mycards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CardActivityTest {
    @Before
    public void setUp() {
        TestDevice.setUpPhone();
    }

    @Test
    public void showsTheCardNameCodeAndImageFromItsExtras() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // getDir creates the directory if it is absent, so the file can be written before the
        // activity exists.
        writeImage(new File(app.getDir("BarCodes", Context.MODE_PRIVATE), "gym.png"));
        Intent intent = new Intent(app, CardActivity.class)
                .putExtra("key_filename", "gym.png")
                .putExtra("key_card_name", "Gym")
                .putExtra("key_card_code", "4006381333931")
                .putExtra("key_card_type", "EAN_13")
                .putExtra("key_card_color", Color.WHITE);

        CardActivity activity = Robolectric.buildActivity(CardActivity.class, intent).setup().get();

        assertEquals("Gym", activity.getSupportActionBar().getTitle());
        assertEquals("4006381333931", activity.textViewCode.getText().toString());
        // The image is set asynchronously, so the test polls until a drawable is present before it
        // asserts on one.
        TestDevice.waitFor(() -> activity.imageViewBarCode.getDrawable() != null, 50);
        assertNotNull(activity.imageViewBarCode.getDrawable());
        // A white card colour is expected to give a light grey status bar rather than plain white.
        assertEquals(Color.rgb(230, 230, 230), activity.getWindow().getStatusBarColor());
    }

    /** Writes a small barcode-shaped PNG, as the generator service saves one. */
    public static void writeImage(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 40 by 20 bitmap is enough, because the test checks only that a drawable is
            // set, not what it shows.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
