package com.dalrelix.mycards.widgets;

import android.content.SharedPreferences;

import dagger.MembersInjector;

public final class WidgetQuickCardPinnedReceiver_MembersInjector implements MembersInjector<WidgetQuickCardPinnedReceiver> {
  /**
   * Assigns the field directly, so preferences must stay non-private.
   */
  public static void injectPreferences(WidgetQuickCardPinnedReceiver instance,
      SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  @Override
  public void injectMembers(WidgetQuickCardPinnedReceiver instance) {
    // The component injects through the static method; this class holds no instances.
  }
}
