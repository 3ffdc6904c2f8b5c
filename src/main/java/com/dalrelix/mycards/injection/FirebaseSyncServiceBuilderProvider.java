/*
 * Holds one ApplicationComponent for its whole lifetime and hands out builders from it on request.
 */
package com.dalrelix.mycards.injection;

/**
 * Each get returns a new FirebaseSyncServiceInjectorBuilderImpl bound to the given component.
 */
class FirebaseSyncServiceBuilderProvider implements javax.inject.Provider<FirebaseSyncServiceInjector.FirebaseSyncServiceInjectorBuilder> {
    final ApplicationComponent component;

    FirebaseSyncServiceBuilderProvider(ApplicationComponent component) {
        this.component = component;
    }

    @Override
    public FirebaseSyncServiceInjector.FirebaseSyncServiceInjectorBuilder get() {
        // The qualified component.new creates an inner-class instance, which is how each builder
        // is tied to this particular component.
        return component.new FirebaseSyncServiceInjectorBuilderImpl();
    }
}
