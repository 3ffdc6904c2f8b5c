/*
 * Checks that LocationLiveData passes device fixes to its observers only when the app holds fine
 * location permission. fix feeds a network-provider location to Robolectric's shadow
 * LocationManager, then drains the main looper so that callbacks posted there have run before the
 * asserts.
 */
package com.dalrelix.mycards.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationLiveDataTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void observersGetTheDeviceFixesOnlyWithPermission() {
        List<Location> seen = new ArrayList<>();
        LocationLiveData withoutPermission = new LocationLiveData(app);
        withoutPermission.observeForever(seen::add);
        fix(51.5, -0.12);
        // The instance built without the permission never receives the fix, so its value stays
        // null.
        assertNull(withoutPermission.getValue());

        // The permission is granted to the application before a second instance is built; the
        // first instance stays registered as an observer.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationLiveData location = new LocationLiveData(app);
        location.observeForever(seen::add);
        fix(51.6, -0.1);
        assertEquals(51.6, location.getValue().getLatitude(), 1e-9);
        // Both observers add to the same list, so a size of one shows that only the instance built
        // with permission got a fix. The first instance got neither fix, even after the grant.
        assertEquals(1, seen.size());
    }

    private void fix(double lat, double lng) {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(LocationManager.class))
                .simulateLocation(fix);
        // Idling the main looper runs the location callbacks and LiveData updates that
        // simulateLocation posted there.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
