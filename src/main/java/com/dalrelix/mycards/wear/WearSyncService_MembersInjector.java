/*
 * Assigns the given preferences to the service's package-private syncSettings field.
 */
package com.dalrelix.mycards.wear;

import com.dalrelix.mycards.settings.AppPreferences;

public final class WearSyncService_MembersInjector {
  public static void injectSyncSettings(WearSyncService instance, AppPreferences syncSettings) {
    instance.syncSettings = syncSettings;
  }
}
