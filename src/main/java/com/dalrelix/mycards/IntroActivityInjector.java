package com.dalrelix.mycards;

import com.dalrelix.mycards.preferences.PreferenceStore;

import d.b_2;

/**
 * Writes the preference store into the activity's preferences field.
 */
public final class IntroActivityInjector implements b_2<IntroActivity> {

    public static void injectPresenter(IntroActivity activity, PreferenceStore preferenceStore) {
        // Assigned directly. Nothing else is set here.
        activity.preferences = preferenceStore;
    }
}
