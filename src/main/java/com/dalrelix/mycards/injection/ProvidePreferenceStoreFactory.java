/*
 * Factory that builds a PreferenceStore through AppModule from the Application its provider
 * supplies. Each get() builds a new store, so callers that want one instance must wrap it, as
 * ApplicationComponent does with DoubleCheck.
 */
package com.dalrelix.mycards.injection;

import android.app.Application;

import com.dalrelix.mycards.preferences.PreferenceStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidePreferenceStoreFactory implements Factory<PreferenceStore> {
  private final AppModule module;

  private final Provider<Application> application;

  public ProvidePreferenceStoreFactory(AppModule module, Provider<Application> application) {
    this.module = module;
    this.application = application;
  }

  @Override
  public PreferenceStore get() {
    // The Application is fetched from its provider only when get() runs, not when the factory is
    // constructed.
    return providePreferenceStore(module, application.get());
  }

  public static ProvidePreferenceStoreFactory create(AppModule module,
      Provider<Application> application) {
    return new ProvidePreferenceStoreFactory(module, application);
  }

  public static PreferenceStore providePreferenceStore(AppModule instance,
      Application application) {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePreferenceStore(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
