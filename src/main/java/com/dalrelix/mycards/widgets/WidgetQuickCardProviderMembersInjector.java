package com.dalrelix.mycards.widgets;

import android.content.SharedPreferences;

import d.b_2;

public final class WidgetQuickCardProviderMembersInjector implements b_2<WidgetQuickCardProvider> {
  /**
   * Assigns the field directly, so preferences must stay non-private.
   */
  public static void injectPreferences(WidgetQuickCardProvider instance,
      SharedPreferences preferences) {
    instance.preferences = preferences;
  }
}
