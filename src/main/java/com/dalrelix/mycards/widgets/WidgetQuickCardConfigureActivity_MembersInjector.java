/*
 * Puts the given SharedPreferences straight into a WidgetQuickCardConfigureActivity's preferences
 * field, so that field cannot be private.
 */
package com.dalrelix.mycards.widgets;

import android.content.SharedPreferences;

public final class WidgetQuickCardConfigureActivity_MembersInjector {
  public static void injectPreferences(WidgetQuickCardConfigureActivity instance,
      SharedPreferences preferences) {
    instance.preferences = preferences;
  }
}
