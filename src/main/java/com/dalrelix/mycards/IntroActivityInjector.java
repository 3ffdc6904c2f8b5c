/*
 * Sets an IntroActivity's preferences field to the given PreferenceStore from outside the
 * activity.
 */
package com.dalrelix.mycards;

import com.dalrelix.mycards.preferences.PreferenceStore;

public final class IntroActivityInjector {

    public static void injectPreferences(IntroActivity activity, PreferenceStore preferenceStore) {
        activity.preferences = preferenceStore;
    }
}
