/*
 * Opens the scanner screen and checks that its scanner view exists, that its image view shows the
 * animated icon the activity holds, and that the action bar carries the scan title.
 */
package com.dalrelix.mycards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScannerActivityTest {
    @Before
    public void setUp() {
        TestDevice.setUpPhone();
    }

    @Test
    public void opensWithTheScannerAndItsAnimatedIcon() {
        ScannerActivity activity = Robolectric.buildActivity(ScannerActivity.class).setup().get();

        assertNotNull(activity.barcodeScannerView);
        // Drawables do not override equals, so this compares object identity with the activity's
        // animatedIcon.
        assertEquals(activity.animatedIcon, activity.imageView.getDrawable());
        assertEquals(activity.getString(R.string.scan_barcode), activity.getSupportActionBar().getTitle());
    }
}
