package com.dalrelix.mycards;

import com.dalrelix.mycards.preferences.PreferenceStore;

import d.b_2;

/**
 * Writes the preference store into the activity's preferences field.
 */
public final class CardActivityInjector implements b_2<CardActivity> {

    public static void injectPresenter(CardActivity activity, PreferenceStore preferenceStore) {
        // Assigned directly. Nothing else is set here.
        activity.preferences = preferenceStore;
    }
}
