/*
 * Checks BarcodeEntity.getAllBarcodes against cards saved in the test database. It saves active
 * cards through card(), then checks that the result is sorted by name, that cards without an image
 * file are left out, and that cards are marked nearby either from a real location or from a list
 * of names. The search text is matched without regard to case.
 */
package com.dalrelix.mycards.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.location.Location;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BarcodeEntityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listHoldsActiveCardsByNameMarkedNearbyAndFiltered() {
        BarcodeEntity zoo = card("zoo pass", "z.png");
        BarcodeEntity bakery = card("Bakery", "b.png");
        // Saved with no image file; it is absent from both results.
        card("No image", null);
        BarcodeEntity.setBarcodeLocations(zoo, Collections.singletonList(location("Zoo", 48.0, 2.0))).blockingAwait();
        // 0.001 degrees of latitude is about 111 m, so this point sits close to Zoo's location and
        // far from Bakery, which has none.
        Location here = new Location("gps");
        here.setLatitude(48.001);
        here.setLongitude(2.0);

        List<BarcodeEntity> cards = BarcodeEntity.getAllBarcodes(here, null, null).blockingGet();
        assertEquals(Arrays.asList(bakery, zoo), cards);
        assertEquals(Arrays.asList(false, true), Arrays.asList(cards.get(0).isNearby(), cards.get(1).isNearby()));

        // With the stub location there are no coordinates to compare, yet Bakery comes back nearby
        // together with the name list given here; "BAK" still finds "Bakery".
        cards = BarcodeEntity.getAllBarcodes(noGps(), Collections.singletonList("Bakery Rue Cler"), "BAK").blockingGet();
        assertEquals(Collections.singletonList(bakery), cards);
        assertTrue(cards.get(0).isNearby());
    }

    /**
     * Every card shares one valid EAN-13 code; only the name and the image file differ.
     */
    private static BarcodeEntity card(String name, String filename) {
        BarcodeEntity card = new BarcodeEntity();
        card.setName(name);
        card.setCode("4006381333931");
        card.setType("EAN_13");
        card.setFilename(filename);
        card.setState(BarcodeEntity.STATE_ACTIVE);
        card.save();
        return card;
    }

    private static BarcodeLocation location(String name, double lat, double lng) {
        BarcodeLocation location = new BarcodeLocation();
        location.setName(name);
        location.setLat(lat);
        location.setLng(lng);
        return location;
    }

    private static Location noGps() {
        return new Location(BarcodeEntity.LAST_LOCATION_STUB);
    }
}
