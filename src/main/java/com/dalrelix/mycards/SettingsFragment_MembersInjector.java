package com.dalrelix.mycards;

import com.dalrelix.mycards.settings.AppPreferences;

import dagger.MembersInjector;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  /**
   * Sets the field that SettingsFragment reads in its preference listeners.
   */
  public static void injectSettings(SettingsFragment instance, AppPreferences settings) {
    instance.settings = settings;
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // The component injects through the static method; this class holds no instances.
  }
}
