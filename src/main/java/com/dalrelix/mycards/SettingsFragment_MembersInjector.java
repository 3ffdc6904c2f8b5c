/*
 * Static setter that stores the AppPreferences instance into SettingsFragment.settings.
 */
package com.dalrelix.mycards;

import com.dalrelix.mycards.settings.AppPreferences;

public final class SettingsFragment_MembersInjector {
  public static void injectSettings(SettingsFragment instance, AppPreferences settings) {
    instance.settings = settings;
  }
}
