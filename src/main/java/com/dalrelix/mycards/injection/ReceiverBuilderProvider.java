package com.dalrelix.mycards.injection;

/**
 * Each get returns a new FirebaseSyncServiceInjectorBuilderImpl bound to the given component.
 */
class ReceiverBuilderProvider implements javax.inject.Provider<FirebaseSyncServiceInjector.FirebaseSyncServiceInjectorBuilder> {
    final ApplicationComponent component;

    ReceiverBuilderProvider(ApplicationComponent component) {
        this.component = component;
    }

    @Override
    public FirebaseSyncServiceInjector.FirebaseSyncServiceInjectorBuilder get() {
        return component.new FirebaseSyncServiceInjectorBuilderImpl();
    }
}
