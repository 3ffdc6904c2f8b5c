package com.dalrelix.mycards.injection;

import com.dalrelix.mycards.auth.AuthUserHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Every get() asks the module again, and the module returns a new AuthUserHolder each time.
 * ApplicationComponent adds DoubleCheck to keep one.
 */
public final class ProvideSettingsFactory implements Factory<AuthUserHolder> {
  private final AppModule module;

  public ProvideSettingsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AuthUserHolder get() {
    return provideSettings(module);
  }

  public static ProvideSettingsFactory create(AppModule module) {
    return new ProvideSettingsFactory(module);
  }

  /**
   * A null result from the module throws NullPointerException.
   */
  public static AuthUserHolder provideSettings(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideSettings(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
