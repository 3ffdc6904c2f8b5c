package com.dalrelix.mycards.widgets;

import android.content.SharedPreferences;

import dagger.MembersInjector;

public final class WidgetQuickCardProvider_MembersInjector implements MembersInjector<WidgetQuickCardProvider> {
  /**
   * Assigns the field directly, so preferences must stay non-private.
   */
  public static void injectPreferences(WidgetQuickCardProvider instance,
      SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  @Override
  public void injectMembers(WidgetQuickCardProvider instance) {
    // The component injects through the static method; this class holds no instances.
  }
}
