/*
 * Checks where the splash screen sends the user in four cases: a first run, an intro already seen,
 * an emulator model name, and a device without the Play Services package. Launches are read from
 * Robolectric's record of started activities, most recent first, through nextLaunch, which waits
 * until one appears. The intro flag is set with the same store key that the intro screen writes.
 */
package com.dalrelix.mycards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalrelix.mycards.preferences.SharedPreferencesStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Before
    public void setUp() {
        TestDevice.setUpPhone();
    }

    @Test
    public void firstRunOpensTheIntroAboveTheList() throws Exception {
        // setup() runs the full start-up, so the background work and the delayed launch begin
        // here.
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The most recent start comes first: the intro, with the list as its parent beneath it.
        assertEquals(IntroActivity.class.getName(), nextLaunch(activity).getComponent().getClassName());
        // Once the intro has been taken from the record, the next recorded start is the list.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void seenIntroOpensTheList() throws Exception {
        // Marks the intro as seen before the activity starts, so it goes straight to the list.
        new SharedPreferencesStore(RuntimeEnvironment.getApplication()).putBoolean("viewed_intro", true);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(MainActivity.class.getName(), nextLaunch(activity).getComponent().getClassName());
        // Null here shows that only one screen was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emulatorNameClosesTheScreen() {
        // A model name like this makes the screen treat the device as an emulator; create() alone
        // is enough to set isEmulator and finish.
        ShadowBuild.setModel("Full On Android Emulator");
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).create().get();

        assertTrue(activity.isEmulator);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutPlayServicesNothingOpens() throws Exception {
        // With the package removed the availability check fails, so an error dialog is shown and
        // no screen is launched.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.google.android.gms");
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertNotNull(ShadowAlertDialog.getLatestDialog());
        assertNull(nextLaunch(activity));
        assertFalse(activity.isFinishing());
    }

    /** Waits for the maintenance tasks' threads, then runs the 500 ms delay on the main looper. */
    private static Intent nextLaunch(SplashActivity activity) throws InterruptedException {
        // peek leaves the intent in the record, so getNextStartedActivity can still return it; the
        // result is null if nothing was started.
        TestDevice.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 500);
        return shadowOf(activity).getNextStartedActivity();
    }
}
