package com.dalrelix.mycards.widgets;

import android.content.SharedPreferences;

import dagger.MembersInjector;

public final class WidgetQuickCardConfigureActivity_MembersInjector implements MembersInjector<WidgetQuickCardConfigureActivity> {
  /**
   * Assigns the field directly, so preferences must stay non-private.
   */
  public static void injectPreferences(WidgetQuickCardConfigureActivity instance,
      SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  @Override
  public void injectMembers(WidgetQuickCardConfigureActivity instance) {
    // The component injects through the static method; this class holds no instances.
  }
}
