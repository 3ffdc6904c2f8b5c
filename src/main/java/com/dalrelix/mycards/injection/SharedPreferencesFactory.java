/*
 * Factory that opens the app's SharedPreferences through AppModule, using the Application from its
 * provider; ApplicationComponent caches the result with DoubleCheck so the widget classes share
 * one instance.
 */
package com.dalrelix.mycards.injection;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final AppModule module;

  private final Provider<Application> application;

  public SharedPreferencesFactory(AppModule module, Provider<Application> application) {
    this.module = module;
    this.application = application;
  }

  @Override
  public SharedPreferences get() {
    // Reads the Application only when get() is called; the constructor only stores its two
    // arguments.
    return provideSharedPreferences(module, application.get());
  }

  public static SharedPreferencesFactory create(AppModule module,
      Provider<Application> application) {
    return new SharedPreferencesFactory(module, application);
  }

  public static SharedPreferences provideSharedPreferences(AppModule instance,
      Application application) {
    // A null result fails at once with NullPointerException.
    return Preconditions.checkNotNull(instance.provideSharedPreferences(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
