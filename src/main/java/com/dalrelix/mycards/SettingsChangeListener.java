/*
 * Handles changes to the two card-present list preferences for SettingsFragment. It shows the
 * chosen entry as the summary, stores the parsed value through the fragment's settings and records
 * the value as an analytics user property. SettingsFragment also calls it directly with the stored
 * values when it builds the screen.
 */
package com.dalrelix.mycards;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.dalrelix.mycards.firebase.analytics.AnalyticsEvents;

class SettingsChangeListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment settingsFragment;

    SettingsChangeListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        // Whatever object arrives is turned into its string form, so it can be matched against the
        // list values.
        String stringValue = value.toString();

        if (preference instanceof ListPreference) {
            // For list preferences, look up the correct display value in
            // the preference's 'entries' list.
            ListPreference listPreference = (ListPreference) preference;
            // The index is -1 when the string is not one of the list's values, and the summary is
            // then cleared.
            int index = listPreference.findIndexOfValue(stringValue);

            if (preference.getKey().equalsIgnoreCase("card_present_mode")) {
                preference.setSummary((index >= 0) ? listPreference.getEntries()[index] : null);
                // Integer.valueOf throws NumberFormatException for a non-numeric value.
                settingsFragment.settings.setCardPresentMode(Integer.valueOf(stringValue));
                AnalyticsEvents.setUserProperty(preference.getContext(), "card_orientation_pref", stringValue);
            } else if (preference.getKey().equalsIgnoreCase("card_present_brightness")) {
                // Percent signs are doubled as in a format string, so an entry of 50% becomes
                // 50%%. Float.valueOf, like Integer.valueOf above, throws for a non-numeric value.
                preference.setSummary(index >= 0 ? listPreference.getEntries()[index].toString().replace("%", "%%") : null);
                settingsFragment.settings.setCardPresentBrightness(Float.valueOf(stringValue));
                AnalyticsEvents.setUserProperty(preference.getContext(), "card_brightness_pref", stringValue);
            }
        }


        // Always returns true, so the new value is saved whatever the key or the type.
        return true;
    }
}
