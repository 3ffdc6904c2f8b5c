package com.dalrelix.mycards.firebase;

import com.dalrelix.mycards.settings.AppPreferences;

import dagger.MembersInjector;

public final class FirebaseSyncService_MembersInjector implements MembersInjector<FirebaseSyncService> {
  /**
   * Writes prefs directly, so that field must remain visible within this package.
   */
  public static void injectDependency(FirebaseSyncService instance, AppPreferences prefs) {
    instance.prefs = prefs;
  }

  @Override
  public void injectMembers(FirebaseSyncService instance) {
    // The component injects through the static method; this class holds no instances.
  }
}
