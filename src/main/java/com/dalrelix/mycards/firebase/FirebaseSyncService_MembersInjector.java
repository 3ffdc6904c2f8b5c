package com.dalrelix.mycards.firebase;

import com.dalrelix.mycards.settings.AppPreferences;

import d.b_2;

public final class FirebaseSyncService_MembersInjector implements b_2<FirebaseSyncService> {
  /**
   * Writes prefs directly, so that field must remain visible within this package.
   */
  public static void injectDependency(FirebaseSyncService instance, AppPreferences prefs) {
    instance.prefs = prefs;
  }
}
