package com.dalrelix.mycards;

import com.dalrelix.mycards.settings.AppPreferences;

import d.b_2;

public final class SettingsFragment_MembersInjector implements b_2<SettingsFragment> {
  /**
   * Sets the field that SettingsFragment reads in its preference listeners.
   */
  public static void injectSettings(SettingsFragment instance, AppPreferences settings) {
    instance.settings = settings;
  }
}
