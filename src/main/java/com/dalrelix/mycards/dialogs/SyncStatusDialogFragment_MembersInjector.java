/*
 * Static setters that write the three injected dependencies of SyncStatusDialogFragment straight
 * into its package-private fields. Each assigns one field and nothing else. The caller sets the
 * order, and onAttach reads preferences and viewModelFactory, so those two must be set by then.
 */
package com.dalrelix.mycards.dialogs;

import androidx.fragment.app.Fragment;

import com.dalrelix.mycards.settings.AppPreferences;
import com.dalrelix.mycards.viewmodels.MapViewModelFactory;

import dagger.android.DispatchingAndroidInjector;

public final class SyncStatusDialogFragment_MembersInjector {

    public static void injectPreferences(SyncStatusDialogFragment instance, AppPreferences preferences) {
        instance.preferences = preferences;
    }

    public static void injectViewModelFactory(SyncStatusDialogFragment instance, MapViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectChildInjector(SyncStatusDialogFragment instance, DispatchingAndroidInjector<Fragment> childInjector) {
        instance.childInjector = childInjector;
    }
}
