/*
 * Tests the screen that edits a card's saved places: adding, deleting and replacing them through a
 * place picker, then saving them back to the database. Each test first saves a card with one place
 * and opens the screen for it by id. pick clicks a button, takes the picker intent the screen
 * started and answers it with a name and coordinates. Schedulers run inline, so loading, saving
 * and throttled clicks finish within each call. The second test drops the place table before
 * saving, so that the save fails.
 */
package com.dalrelix.mycards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrelix.mycards.barcode.BarcodeEntity;
import com.dalrelix.mycards.barcode.BarcodeLocation;
import com.dalrelix.mycards.viewmodels.LocationsViewModel;
import com.raizlabs.android.dbflow.config.FlowManager;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ManageLocationsActivityTest {
    /**
     * Each test gets a new instance of this class, so this is the application of the current
     * test's run.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openCardWithAStoredPlace and used after saving to reload the card's places.
     */
    private BarcodeEntity card;

    @Before
    public void setUp() {
        TestDevice.setUpPhone();
        // Location permission is granted up front, so the screen has it and asks for nothing.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Loading, saving and the 350 ms click throttles then run on the test's thread.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void placesAreAddedDeletedAndAStoredOneReplacedThenSaved() {
        ManageLocationsActivity activity = openCardWithAStoredPlace();

        View add = activity.findViewById(R.id.fabAddLocation);
        pick(activity, add, "Market square", 51.5, -0.12);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Two rows: the stored place plus the one just added.
        assertEquals(2, list.getAdapter().getItemCount());
        // Deletes the added place at position 1, which leaves only the stored place at position 0.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.buttonDelete).performClick();
        ShadowLooper.idleMainLooper();
        // A pick started from an existing place's view button replaces that place instead of
        // adding one.
        pick(activity, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.buttonView), "Harbour", 50.1, -5.5);
        // A successful save finishes the screen with RESULT_OK.
        shadowOf(activity).clickMenuItem(R.id.action_save);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Reloads the card from the database, so the assertions see what was written, here one
        // place, "Harbour" at latitude 50.1, not the screen's list.
        List<BarcodeLocation> saved = BarcodeEntity.getBarcode(card.getId()).blockingGet().getLocations();
        assertEquals(1, saved.size());
        assertEquals("Harbour", saved.get(0).getName());
        assertEquals(50.1, saved.get(0).getLat(), 1e-9);
    }

    @Test
    public void cancelledEditLetsAddAppendAndARenamedPlaceShowsItsNameAndAFailedSaveIsReported() {
        ManageLocationsActivity activity = openCardWithAStoredPlace();
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.buttonView).performClick();
        // Cancelling the picker opened for an edit has to drop that edit, so the pick below
        // appends instead of replacing position 0.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        pick(activity, activity.findViewById(R.id.fabAddLocation), "Market square", 51.5, -0.12);
        // Two rows show that the add appended even after the cancelled edit.
        assertEquals(2, list.getAdapter().getItemCount());

        // Same coordinates as the stored place, a new name.
        pick(activity, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.parent), "New pier", 0, 0);
        // Row 0 is looked up again after the pick, so the assertion sees the view as rebound.
        TextView label = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textViewLabel);
        assertEquals("New pier", label.getText().toString());

        // Dropping the table makes the save's write fail, which leaves the activity code itself
        // unchanged.
        FlowManager.getDatabaseForTable(BarcodeLocation.class).getWritableDatabase().execSQL("DROP TABLE `BarcodeLocation`");
        shadowOf(activity).clickMenuItem(R.id.action_save);
        // The view model records FALSE as the save result, and the screen stays open, so a failed
        // save is reported instead of closing the screen.
        assertEquals(Boolean.FALSE, ViewModelProviders.of(activity).get(LocationsViewModel.class).getSaveResult().getValue());
        assertFalse(activity.isFinishing());
    }

    /** Saves a card with one place, "Old pier" at 0, 0, and opens its locations screen. */
    private ManageLocationsActivity openCardWithAStoredPlace() {
        card = new BarcodeEntity();
        card.setName("Corner shop");
        card.save();
        BarcodeLocation stored = new BarcodeLocation();
        stored.setName("Old pier");
        // Linked by the card's id, which the card carries once card.save() above has run.
        stored.setBarCodeID(card.getId());
        stored.save();
        // The screen finds its card through the "barcode_id" extra.
        Intent open = new Intent(app, ManageLocationsActivity.class).putExtra("barcode_id", card.getId());
        return Robolectric.buildActivity(ManageLocationsActivity.class, open).setup().get();
    }

    /** Taps add or a place's view button and answers the place picker the screen opens. */
    private static void pick(ManageLocationsActivity activity, View button, String name, double lat, double lng) {
        button.performClick();
        // Takes the intent the click started for a result, so receiveResult below answers that
        // same request.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent place = new Intent().putExtra("place_name", name).putExtra("place_lat", lat).putExtra("place_lng", lng);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, place);
        // Lets the activity's posted list updates run before the caller inspects the list.
        ShadowLooper.idleMainLooper();
    }
}
