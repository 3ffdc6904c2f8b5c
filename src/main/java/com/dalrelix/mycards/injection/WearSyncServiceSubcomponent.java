/*
 * Dagger subcomponent that injects WearSyncService. Its Builder serves as the AndroidInjector
 * factory for that service.
 */
package com.dalrelix.mycards.injection;

import com.dalrelix.mycards.wear.WearSyncService;

import dagger.android.AndroidInjector;

public interface WearSyncServiceSubcomponent extends AndroidInjector<WearSyncService> {
    interface Builder extends AndroidInjector.Factory<WearSyncService> {
    }
}
