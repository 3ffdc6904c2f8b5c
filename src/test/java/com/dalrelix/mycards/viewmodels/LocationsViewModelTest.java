package com.dalrelix.mycards.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalrelix.mycards.barcode.BarcodeEntity;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.compat.Place;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A card's places as the locations screen edits them, saved to the database. */
@RunWith(RobolectricTestRunner.class)
public class LocationsViewModelTest {
    private final ListTestSupport list = new ListTestSupport();

    @After
    public void tearDown() {
        list.tearDown();
    }

    @Test
    public void addedReplacedAndRemovedPlacesAreSaved() {
        BarcodeEntity bakery = ListTestSupport.card("Bakery", 0);
        LocationsViewModel viewModel = new LocationsViewModel();
        viewModel.openBarcode(bakery.getId());
        viewModel.addLocation(new Place("Market St", new LatLng(51.5, -0.12)));
        viewModel.addLocation(new Place("Station", new LatLng(51.6, -0.1)));
        long stationId = viewModel.getLocationsLiveData().getValue().get(1).getId();
        viewModel.replaceLocation(1, new Place("Harbour", new LatLng(50.1, -5.5)));
        viewModel.removeLocation(0);
        assertEquals(stationId, viewModel.getLocationsLiveData().getValue().get(0).getId());
        viewModel.saveLocations();

        assertTrue(viewModel.getSaveResult().getValue());
        BarcodeEntity saved = list.read(bakery);
        assertEquals(1, saved.getLocations().size());
        assertEquals("Harbour", saved.getLocations().get(0).getName());
        assertEquals(50.1, saved.getLocations().get(0).getLat(), 0.0);
    }
}
