/*
 * Factory for AuthUserHolder that calls AppModule on each get(), which creates a new holder every
 * time unless a caching provider wraps it.
 */
package com.dalrelix.mycards.injection;

import com.dalrelix.mycards.auth.AuthUserHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideAuthUserHolderFactory implements Factory<AuthUserHolder> {
  private final AppModule module;

  public ProvideAuthUserHolderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AuthUserHolder get() {
    return provideAuthUserHolder(module);
  }

  public static ProvideAuthUserHolderFactory create(AppModule module) {
    return new ProvideAuthUserHolderFactory(module);
  }

  public static AuthUserHolder provideAuthUserHolder(AppModule instance) {
    // A null from the module raises NullPointerException with the message given here.
    return Preconditions.checkNotNull(instance.provideAuthUserHolder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
