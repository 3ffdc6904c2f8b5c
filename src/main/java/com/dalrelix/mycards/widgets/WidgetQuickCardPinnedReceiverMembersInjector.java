package com.dalrelix.mycards.widgets;

import android.content.SharedPreferences;

import d.b_2;

public final class WidgetQuickCardPinnedReceiverMembersInjector implements b_2<WidgetQuickCardPinnedReceiver> {
  /**
   * Assigns the field directly, so preferences must stay non-private.
   */
  public static void injectPreferences(WidgetQuickCardPinnedReceiver instance,
      SharedPreferences preferences) {
    instance.preferences = preferences;
  }
}
