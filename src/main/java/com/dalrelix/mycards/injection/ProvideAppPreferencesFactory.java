/*
 * Factory that builds AppPreferences through AppModule, taking the PreferenceStore from its
 * provider on each get().
 */
package com.dalrelix.mycards.injection;

import com.dalrelix.mycards.settings.AppPreferences;
import com.dalrelix.mycards.preferences.PreferenceStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideAppPreferencesFactory implements Factory<AppPreferences> {
  private final AppModule module;

  private final Provider<PreferenceStore> store;

  public ProvideAppPreferencesFactory(AppModule module, Provider<PreferenceStore> store) {
    this.module = module;
    this.store = store;
  }

  @Override
  public AppPreferences get() {
    // store.get() runs on every call, so whether the store is shared depends on that provider;
    // ApplicationComponent passes a DoubleCheck one, which gives a single store.
    return provideAppPreferences(module, store.get());
  }

  public static ProvideAppPreferencesFactory create(AppModule module,
      Provider<PreferenceStore> store) {
    return new ProvideAppPreferencesFactory(module, store);
  }

  public static AppPreferences provideAppPreferences(AppModule instance,
      PreferenceStore store) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideAppPreferences(store), "Cannot return null from a non-@Nullable @Provides method");
  }
}
