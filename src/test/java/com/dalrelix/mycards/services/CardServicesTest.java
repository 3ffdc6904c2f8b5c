/*
 * Exercises three card services under Robolectric: reading a barcode from a picked image,
 * generating and saving a new card, and rebuilding launcher shortcuts. The generator and shortcut
 * services are started through their static helpers, which only queue an intent. The test takes
 * that intent from the shadow application and calls onHandleIntent on a built service, so the work
 * runs to the end on the test thread. Results are checked through the EventBus, the card database,
 * the app-private image folder and ShortcutManager.
 */
package com.dalrelix.mycards.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.dalrelix.mycards.barcode.BarcodeEntity;
import com.dalrelix.mycards.services.events.BarcodeEvent;
import com.dalrelix.mycards.services.events.EventBus;

import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CardServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = RealImageMedia.class)
    public void imageWithoutBarcodeIsReportedAsNothingDetected() throws Exception {
        Bitmap blank = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // An all-white 200x100 image contains no barcode at all.
        blank.eraseColor(0xFFFFFFFF);
        // The service reports an image with no barcode as a BarcodeDetectionException error on the
        // stream, not as an empty result.
        BarcodeImageReaderService.readBarcode(app, image(blank)).test()
                .assertError(BarcodeImageReaderService.BarcodeDetectionException.class);
    }

    @Test
    public void generatorSavesTheCardWithItsImage() {
        // The subscription is made before the service starts, so that every event emitted while
        // handling the intent is recorded.
        TestObserver<BarcodeEvent> events = EventBus.getInstance().observe(BarcodeEvent.class).test();
        BarcodeGeneratorIntentService.start(app, "Library", 0xFF2E7D32, "4006381333931", "EAN_13", 600, 300, 500L);
        // start only queues the intent; getNextStartedService hands it over so that onHandleIntent
        // runs it here.
        Robolectric.buildService(BarcodeGeneratorIntentService.class).get()
                .onHandleIntent(shadowOf(app).getNextStartedService());

        // The last recorded event must be the exiting one, and it carries the id of the saved card
        // row.
        BarcodeEvent exiting = events.values().get(events.values().size() - 1);
        assertEquals(BarcodeEvent.BARCODE_GENERATION_EXITING, exiting.getType());
        BarcodeEntity card = BarcodeEntity.getBarcode(exiting.getRecordId()).blockingGet();
        assertEquals("Library", card.getName());
        assertEquals(BarcodeEntity.STATE_ACTIVE, card.getState());
        // The generated image is stored in the app-private "BarCodes" directory under the filename
        // saved on the card.
        assertTrue(new File(app.getDir("BarCodes", Context.MODE_PRIVATE), card.getFilename()).exists());
    }

    @Test
    public void shortcutsArePinnedActiveCardsOnly() {
        // Seven cards are saved. Aquarium is deleted and Unpinned has order 0, which leaves five
        // active cards with order 1.
        for (String name : new String[]{"Aquarium", "Bakery", "Cinema", "Gym", "Library", "Zoo", "Unpinned"}) {
            BarcodeEntity card = new BarcodeEntity();
            card.setName(name);
            card.setCode("4006381333931");
            card.setType("EAN_13");
            card.setFilename(name + ".png");
            card.setOrder(name.equals("Unpinned") ? 0 : 1);
            card.setState(name.equals("Aquarium") ? BarcodeEntity.STATE_DELETED : BarcodeEntity.STATE_ACTIVE);
            card.save();
        }
        ShortcutManagerService.refresh(app);
        Robolectric.buildService(ShortcutManagerService.class).get()
                .onHandleIntent(shadowOf(app).getNextStartedService());

        List<String> labels = new ArrayList<>();
        for (ShortcutInfo shortcut : app.getSystemService(ShortcutManager.class).getDynamicShortcuts()) {
            labels.add(shortcut.getShortLabel().toString());
        }
        // Only four shortcuts are expected, and they are the first four of the five qualifying
        // names in alphabetical order, so Zoo is left out.
        assertEquals(4, labels.size());
        assertTrue(labels.containsAll(List.of("Bakery", "Cinema", "Gym", "Library")));
    }

    /** Robolectric's MediaStore hands back a blank 100x100 image; this one decodes the picked file. */
    @Implements(MediaStore.Images.Media.class)
    public static class RealImageMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = new FileInputStream(uri.getPath())) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    private Uri image(Bitmap bitmap) throws Exception {
        // The temp file goes in the app's cache directory under a unique name, so repeated runs do
        // not collide.
        File file = File.createTempFile("picked", ".png", app.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect and the white pixels come
            // back unchanged.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
