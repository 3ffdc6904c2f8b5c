/*
 * Assigns the preferences dependency directly to the service's prefs field, for dependency
 * injection.
 */
package com.dalrelix.mycards.firebase;

import com.dalrelix.mycards.settings.AppPreferences;

public final class FirebaseSyncService_MembersInjector {
  public static void injectPrefs(FirebaseSyncService instance, AppPreferences prefs) {
    instance.prefs = prefs;
  }
}
