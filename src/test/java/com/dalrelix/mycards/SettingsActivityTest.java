/*
 * Opens the settings screen and checks the version summary and the wear-sync entry. Then it
 * changes the brightness choice and reads the value back through AppPreferences over a new store.
 */
package com.dalrelix.mycards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.preference.ListPreference;

import com.dalrelix.mycards.preferences.SharedPreferencesStore;
import com.dalrelix.mycards.settings.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Before
    public void setUp() {
        TestDevice.setUpPhone();
    }

    @Test
    public void showsThePreferencesAndStoresAChoice() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsFragment fragment = (SettingsFragment) activity.getSupportFragmentManager()
            .findFragmentById(R.id.settingsContainer);
        // The summary is compared with a fixed version string, so this assertion must change
        // whenever the build version does.
        assertEquals("2.2.2 Build No. 282220001", fragment.findPreference("version").getSummary());
        assertNotNull(fragment.findPreference(activity.getString(R.string.pref_key_wear_sync)));

        ListPreference brightness = fragment.findPreference("card_present_brightness");
        // callChangeListener runs the preference's change listener directly; true means the
        // listener accepted the value.
        assertTrue(brightness.callChangeListener("0.75"));

        // The summary shows the fraction as a percentage: "0.75" becomes "75%".
        assertEquals("75%", brightness.getSummary().toString());
        AppPreferences stored = new AppPreferences(new SharedPreferencesStore(RuntimeEnvironment.getApplication()));
        // The value is read through a fresh store, so this checks the persisted float rather than
        // the state of the list preference.
        assertEquals(0.75f, stored.getCardPresentBrightness(), 0f);
    }
}
