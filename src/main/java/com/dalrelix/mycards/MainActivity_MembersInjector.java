/*
 * Each setter stores its argument unchecked, null included, and the two are independent. They can
 * run in either order, and a later call replaces the earlier value.
 */
package com.dalrelix.mycards;

import com.dalrelix.mycards.settings.AppPreferences;
import com.dalrelix.mycards.viewmodels.MapViewModelFactory;

/**
 * Plain field setters for MainActivity's two injected fields; ApplicationComponent calls them.
 */
public final class MainActivity_MembersInjector {
    public static void injectPreferences(MainActivity instance, AppPreferences preferences) {
        instance.preferences = preferences;
    }

    public static void injectViewModelFactory(MainActivity instance, MapViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
