/*
 * Static helper that asks AppModule for the Context and rejects a null result with a
 * NullPointerException carrying the message below.
 */
package com.dalrelix.mycards.injection;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ContextFactory implements Factory<Context> {
    public static Context provideContext(AppModule instance,
                                         Application application) {
        return Preconditions.checkNotNull(instance.provideContext(application), "Cannot return null from a non-@Nullable @Provides method");
    }
}
