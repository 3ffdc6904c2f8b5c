package com.dalrelix.mycards.wear;

import com.dalrelix.mycards.settings.AppPreferences;

import dagger.MembersInjector;

/**
 * Assigns the field directly, so syncSettings must not become private.
 */
public final class WearSyncService_MembersInjector implements MembersInjector<WearSyncService> {
  public static void injectSyncSettings(WearSyncService instance, AppPreferences syncSettings) {
    instance.syncSettings = syncSettings;
  }

  @Override
  public void injectMembers(WearSyncService instance) {
    // The component injects through the static method; this class holds no instances.
  }
}
