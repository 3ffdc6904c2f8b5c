/*
 * Assigns the given SharedPreferences directly to a WidgetQuickCardPinnedReceiver's preferences
 * field, with no checks.
 */
package com.dalrelix.mycards.widgets;

import android.content.SharedPreferences;

public final class WidgetQuickCardPinnedReceiver_MembersInjector {
  public static void injectPreferences(WidgetQuickCardPinnedReceiver instance,
      SharedPreferences preferences) {
    instance.preferences = preferences;
  }
}
