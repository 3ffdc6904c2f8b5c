package com.dalrelix.mycards.wear;

import com.dalrelix.mycards.settings.AppPreferences;

import d.b_2;

/**
 * Assigns the field directly, so syncSettings must not become private.
 */
public final class WearSyncServiceMembersInjector implements b_2<WearSyncService> {
  public static void injectSyncSettings(WearSyncService instance, AppPreferences syncSettings) {
    instance.syncSettings = syncSettings;
  }
}
