/*
 * Sets a CardActivity's preferences field to the given PreferenceStore from outside the activity.
 */
package com.dalrelix.mycards;

import com.dalrelix.mycards.preferences.PreferenceStore;

public final class CardActivityInjector {

    public static void injectPreferences(CardActivity activity, PreferenceStore preferenceStore) {
        activity.preferences = preferenceStore;
    }
}
