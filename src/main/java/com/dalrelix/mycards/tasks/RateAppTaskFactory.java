/*
 * The task's constructor is package-private, so code outside this package builds it through this
 * factory.
 */
package com.dalrelix.mycards.tasks;

import com.dalrelix.mycards.preferences.PreferenceStore;
import com.dalrelix.mycards.settings.AppPreferences;

public final class RateAppTaskFactory {
    public static RateAppTask create(AppPreferences appPreferences, PreferenceStore sharedPreferencesStore) {
        return new RateAppTask(appPreferences, sharedPreferencesStore);
    }
}
