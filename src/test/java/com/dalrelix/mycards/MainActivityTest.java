/*
 * Exercises the card list screen: loading a saved card, reacting to an unsupported-sync event, and
 * the two ways a new card reaches the name dialog, a scan result and a picked image. Cards are
 * saved straight to the database through BarcodeEntity before the activity is built. Results are
 * fed in by calling onActivityResult directly rather than running a scanner or a picker.
 * newCardDialog idles the main looper before it looks up the dialog fragment by its tag, because
 * showing a fragment commits its transaction asynchronously.
 */
package com.dalrelix.mycards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalrelix.mycards.barcode.BarcodeEntity;
import com.dalrelix.mycards.dialogs.BarcodeDialog;
import com.dalrelix.mycards.helpers.BarcodeImageGenerator;
import com.dalrelix.mycards.services.BarcodeGeneratorIntentService;
import com.dalrelix.mycards.services.CardServicesTest;
import com.dalrelix.mycards.services.events.EventBus;
import com.dalrelix.mycards.services.events.StatusEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() {
        TestDevice.setUpPhone();
    }

    @Test
    public void opensWithTheCardOfTheDatabase() throws Exception {
        // The card is saved before the activity is built, so the list's first load includes it.
        card("Gym");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The list fills asynchronously, so the test polls the view tree until the name appears.
        TestDevice.waitFor(() -> hasText(activity.recyclerView, "Gym"), 0);

        assertTrue(hasText(activity.recyclerView, "Gym"));
        assertTrue(hasText(activity.recyclerView, "4006381333931"));
    }

    @Test
    public void unsupportedSyncVersionAsksForAnUpdate() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The event goes to the shared bus; idling the main looper lets the activity's handler
        // show the dialog.
        EventBus.getInstance().post(StatusEvent.erroring(StatusEvent.SyncType.TYPE_API_NOT_SUPPORTED));
        ShadowLooper.idleMainLooper();

        assertTrue(activity.activeDialog.isShowing());
        assertEquals(activity.getString(R.string.update_required), activity.activeDialog.getTitleView().getText().toString());
    }

    @Test
    public void scannedCodeIsNamedInTheDialogAndHandedToTheGenerator() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Feeds in a scan result with the extras and the request code of the zxing integration.
        activity.onActivityResult(com.google.zxing.integration.android.IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "4006381333931").putExtra("SCAN_RESULT_FORMAT", "EAN_13"));
        MaterialDialog dialog = newCardDialog(activity);

        ((EditText) dialog.getCustomView().findViewById(R.id.editTextName)).setText("Gym");
        // The positive button, with a name typed in, is what sends the card to the generator
        // service.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();

        // A user signed in by an earlier test in this process also starts a sync.
        Intent generate = shadowOf(activity.getApplication()).getAllStartedServices().stream().filter(started ->
                BarcodeGeneratorIntentService.class.getName().equals(started.getComponent().getClassName())).findFirst().get();
        // The generator receives the name, the code and the type as separate string extras.
        assertEquals("Gym", generate.getStringExtra("KEY_NAME"));
        assertEquals("4006381333931", generate.getStringExtra("KEY_CODE"));
        assertEquals("EAN_13", generate.getStringExtra("KEY_TYPE"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = CardServicesTest.RealImageMedia.class)
    public void pickedImageOpensTheDialogWithItsCode() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The image is written to the cache directory and handed over as a file URI.
        File file = File.createTempFile("picked", ".png", activity.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Draws a real 600 by 300 EAN-13 barcode, so the picked image holds a code the screen
            // can read back.
            BarcodeImageGenerator.generate(activity, "EAN_13", "4006381333931", 600, 300)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.onActivityResult(6779, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The picked file is processed asynchronously, so the test polls until the dialog fragment
        // has been added.
        TestDevice.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog_new_barcode") != null, 0);

        MaterialDialog dialog = newCardDialog(activity);
        // The code shown in the dialog matches the one drawn into the image, which shows that it
        // was read from the file.
        assertEquals("4006381333931", ((TextView) dialog.getCustomView().findViewById(R.id.textViewCode)).getText().toString());
    }

    private static MaterialDialog newCardDialog(MainActivity activity) {
        // Runs pending main-thread work so that a dialog fragment shown just before is attached
        // when the lookup runs.
        ShadowLooper.idleMainLooper();
        BarcodeDialog fragment = (BarcodeDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog_new_barcode");
        return (MaterialDialog) fragment.getDialog();
    }

    /**
     * Saves an active card with the fixed EAN-13 code and a filename built from its name, for
     * example "Gym" gives "Gym.png".
     */
    private static void card(String name) {
        BarcodeEntity card = new BarcodeEntity();
        card.setName(name);
        card.setCode("4006381333931");
        card.setType("EAN_13");
        card.setFilename(name + ".png");
        card.setState(BarcodeEntity.STATE_ACTIVE);
        card.save();
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given string
     * exactly; contentEquals compares the characters of any CharSequence, so styled text still
     * matches.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
