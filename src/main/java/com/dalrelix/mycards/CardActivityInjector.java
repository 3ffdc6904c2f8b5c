package com.dalrelix.mycards;

import com.dalrelix.mycards.preferences.PreferenceStore;

import dagger.MembersInjector;

/**
 * Writes the preference store into the activity's preferences field.
 */
public final class CardActivityInjector implements MembersInjector<CardActivity> {

    public static void injectPresenter(CardActivity activity, PreferenceStore preferenceStore) {
        // Assigned directly. Nothing else is set here.
        activity.preferences = preferenceStore;
    }

    @Override
    public void injectMembers(CardActivity instance) {
        // The component injects through the static method; this class holds no instances.
    }
}
