package com.dalrelix.mycards;

import com.dalrelix.mycards.preferences.PreferenceStore;

import dagger.MembersInjector;

/**
 * Writes the preference store into the activity's preferences field.
 */
public final class IntroActivityInjector implements MembersInjector<IntroActivity> {

    public static void injectPresenter(IntroActivity activity, PreferenceStore preferenceStore) {
        // Assigned directly. Nothing else is set here.
        activity.preferences = preferenceStore;
    }

    @Override
    public void injectMembers(IntroActivity instance) {
        // The component injects through the static method; this class holds no instances.
    }
}
