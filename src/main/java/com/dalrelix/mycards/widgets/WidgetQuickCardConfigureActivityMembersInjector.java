package com.dalrelix.mycards.widgets;

import android.content.SharedPreferences;

import d.b_2;

public final class WidgetQuickCardConfigureActivityMembersInjector implements b_2<WidgetQuickCardConfigureActivity> {
  /**
   * Assigns the field directly, so preferences must stay non-private.
   */
  public static void injectPreferences(WidgetQuickCardConfigureActivity instance,
      SharedPreferences preferences) {
    instance.preferences = preferences;
  }
}
