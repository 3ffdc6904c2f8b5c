/*
 * Injector type for FirebaseSyncService, plus the builder interface whose create(service) returns
 * an injector for that service.
 */
package com.dalrelix.mycards.injection;

import com.dalrelix.mycards.firebase.FirebaseSyncService;

import dagger.android.AndroidInjector;

public interface FirebaseSyncServiceInjector extends AndroidInjector<FirebaseSyncService> {

  interface FirebaseSyncServiceInjectorBuilder extends AndroidInjector.Factory<FirebaseSyncService> {
  }
}
