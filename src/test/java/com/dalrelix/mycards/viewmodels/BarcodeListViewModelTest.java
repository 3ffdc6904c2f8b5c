/*
 * Drives BarcodeListViewModel's edit, remove, sign-out and rating-dismiss actions, then checks the
 * database, the image folder, the preferences and the BarcodeListConfig the view model publishes.
 * ListTestSupport runs Rx work on the calling thread, so each call's database work is finished
 * when it returns. Bakery is saved before initialize so that it is in the first list. tearDown
 * undoes the global Rx hooks after each test.
 */
package com.dalrelix.mycards.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.location.Location;

import com.dalrelix.mycards.barcode.BarcodeEntity;
import com.dalrelix.mycards.barcode.BarcodeLocation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

/** The card edits MainActivity hands to BarcodeListViewModel, down to the database. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeListViewModelTest {
    private ListTestSupport list;
    private BarcodeEntity bakery;

    @Before
    public void setUp() {
        list = new ListTestSupport();
        bakery = ListTestSupport.card("Bakery", 0);
        // initialize is called after Bakery is saved, so the first published config already holds
        // it.
        list.viewModel.initialize();
    }

    @After
    public void tearDown() {
        list.tearDown();
    }

    @Test
    public void editSavesTheNewNameAndColour() {
        list.viewModel.updateBarcode(bakery.getId(), "Corner bakery", 0xFFC62828);

        BarcodeEntity saved = list.read(bakery);
        assertEquals("Corner bakery", saved.getName());
        assertEquals(0xFFC62828, saved.getColor());
        // Bakery is the only card, so index 0 of the published list shows whether the edit reached
        // it.
        assertEquals("Corner bakery", list.config.getCards().get(0).getName());
    }

    @Test
    public void removeSoftDeletesTheCardWithItsImageAndPlaces() throws Exception {
        // Zoo is saved after initialize; its presence in the final list shows that removal reloads
        // the cards from the database.
        BarcodeEntity zoo = ListTestSupport.card("Zoo", 0);
        File image = new File(list.app.getDir("BarCodes", Context.MODE_PRIVATE), "Bakery.png");
        // createNewFile returns false if the file already exists, so this assert guarantees a
        // fresh image whose deletion can be observed.
        assertTrue(image.createNewFile());
        BarcodeLocation market = new BarcodeLocation();
        market.setName("Market St");
        // blockingAwait makes sure the place is attached before the removal runs.
        BarcodeEntity.setBarcodeLocations(bakery, Collections.singletonList(market)).blockingAwait();
        list.viewModel.removeBarcode(bakery.getId());

        // The card row stays in the database with the deleted state rather than being erased.
        assertEquals(BarcodeEntity.STATE_DELETED, list.read(bakery).getState());
        assertTrue(list.read(bakery).getLocations().isEmpty());
        assertFalse(image.exists());
        assertEquals(Collections.singletonList(zoo), list.config.getCards());
    }

    @Test
    public void signOutRemovesTheLocalCards() {
        // A nonzero sync time lets the assert show that sign-out resets it to 0.
        list.settings.setLastServerSync(5000L);
        list.viewModel.removeAllBarcodes();

        assertTrue(list.config.getCards().isEmpty());
        // The query returns no rows, deleted or active, after sign-out.
        assertTrue(BarcodeEntity.getAllBarcodes(new Location("gps"), null, null).blockingGet().isEmpty());
        assertEquals(0L, list.settings.getLastServerSync());
    }

    @Test
    public void dismissingTheRatingPromptRaisesItsThresholdThenSuppressesIt() {
        list.settings.setRateAppThreshold(25);
        list.settings.setShowRateApp(true);
        list.viewModel.dismissRating();
        int first = list.settings.getRateAppThreshold();
        list.viewModel.dismissRating();

        // Traced from a threshold of 25: the first dismiss raises it to 100 and the second to 200.
        // Each dismiss turns the prompt off, and suppression is not set yet.
        assertEquals(Arrays.asList(100, 200, false, false),
                Arrays.asList(first, list.settings.getRateAppThreshold(), list.settings.getShowRateApp(), list.settings.getSuppressShowRateApp()));
        list.viewModel.dismissRating();
        // Only the third dismiss sets suppression.
        assertTrue(list.settings.getSuppressShowRateApp());
    }
}
