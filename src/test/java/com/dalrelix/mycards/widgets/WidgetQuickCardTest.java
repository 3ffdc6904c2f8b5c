/*
 * Tests the quick-card home-screen widget. Choosing a card in the configure activity, or adding
 * one through the pinned-widget callback, stores the card id in the MYCARDS preferences, with the
 * widget id as the key. After that, the provider draws the card's name and code into the widget's
 * views, and deleting the widget removes the key. Before each test, setUp saves a Gym card with an
 * image file and creates one widget through ShadowAppWidgetManager. text reads a TextView from the
 * view the shadow keeps for that widget.
 */
package com.dalrelix.mycards.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalrelix.mycards.CardActivityTest;
import com.dalrelix.mycards.R;
import com.dalrelix.mycards.TestDevice;
import com.dalrelix.mycards.barcode.BarcodeEntity;
import com.squareup.picasso.Picasso;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetQuickCardTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The tests read the widget-to-card mapping straight from this preferences file to check what
     * the code under test stored.
     */
    private final SharedPreferences preferences = app.getSharedPreferences("MYCARDS", Context.MODE_PRIVATE);
    private ShadowAppWidgetManager widgets;
    private BarcodeEntity card;
    private int widgetId;

    @Before
    public void setUp() throws Exception {
        TestDevice.setUpPhone();
        // Picasso keeps one instance per process; a fresh one holds this test's application.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        card = new BarcodeEntity();
        card.setName("Gym");
        card.setCode("4006381333931");
        card.setType("EAN_13");
        card.setFilename("gym.png");
        card.setState(BarcodeEntity.STATE_ACTIVE);
        card.save();
        // The image file is written under the card's filename, so the card has a picture to show.
        CardActivityTest.writeImage(new File(app.getDir("BarCodes", Context.MODE_PRIVATE), "gym.png"));
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget returns the new widget id and keeps the inflated widget view, which
        // getViewFor returns later.
        widgetId = widgets.createWidget(WidgetQuickCardProvider.class, R.layout.widget_quick_card);
    }

    @Test
    public void configureSavesAndShowsTheChosenCard() {
        // A removed card keeps its row but loses its image; it would be listed first.
        BarcodeEntity removed = new BarcodeEntity();
        removed.setName("Aquarium");
        removed.setCode("4006381333931");
        removed.setType("EAN_13");
        removed.setFilename("aquarium.png");
        removed.setState(BarcodeEntity.STATE_DELETED);
        removed.save();
        Intent configure = new Intent(app, WidgetQuickCardConfigureActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        ActivityController<WidgetQuickCardConfigureActivity> controller =
                Robolectric.buildActivity(WidgetQuickCardConfigureActivity.class, configure).setup();
        Activity activity = controller.get();

        // A pause, such as the notification shade, leaves the chooser open.
        controller.pause().resume();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        // RESULT_OK tells the launcher that configuration succeeded, which it needs in order to
        // keep the widget.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The key is the widget id as a string; 0 is the default when no card is stored.
        assertEquals(card.getId(), preferences.getLong(String.valueOf(widgetId), 0));
        assertEquals("Gym", text(R.id.textViewCardName));
    }

    @Test
    public void pinnedWidgetStoresItsCardWhichTheProviderDrawsUntilTheWidgetIsDeleted() throws Exception {
        // Placed with no card yet, the widget shows its prompt.
        assertEquals(View.VISIBLE, widgets.getViewFor(widgetId).findViewById(R.id.defaultView).getVisibility());

        // The launcher fills in the new widget's id when it sends the callback.
        WidgetQuickCardPinnedReceiver.createPendingIntent(app, card.getId())
                .send(app, 0, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
        // Idling the main looper delivers the broadcast sent through the pending intent before the
        // asserts run.
        ShadowLooper.idleMainLooper();

        assertEquals(card.getId(), preferences.getLong(String.valueOf(widgetId), 0));
        assertEquals("Gym", text(R.id.textViewCardName));
        assertEquals("4006381333931", text(R.id.textViewCode));

        // The explicit class sends the deleted action straight to the provider, as the launcher
        // would when the widget is removed.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).setClass(app, WidgetQuickCardProvider.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
        ShadowLooper.idleMainLooper();
        // After deletion, the widget id no longer has any entry in the preferences.
        assertFalse(preferences.contains(String.valueOf(widgetId)));
    }

    private String text(int viewId) {
        // getViewFor returns the view the shadow manager inflated and has updated with the
        // provider's latest RemoteViews.
        return ((TextView) widgets.getViewFor(widgetId).findViewById(viewId)).getText().toString();
    }
}
