/*
 * Dagger subcomponent that injects SettingsFragment. Its Builder serves as the AndroidInjector
 * factory for that fragment.
 */
package com.dalrelix.mycards.injection;

import com.dalrelix.mycards.SettingsFragment;

import dagger.android.AndroidInjector;

public interface SettingsFragmentSubcomponent extends AndroidInjector<SettingsFragment> {
    interface Builder extends AndroidInjector.Factory<SettingsFragment> {
    }
}
