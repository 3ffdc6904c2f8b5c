package com.dalrelix.mycards.injection;

import javax.inject.Provider;

/**
 * Returns a new builder on every get(); the inner class shares the component's
 * appPreferencesProvider field.
 */
class WearServiceInjectorBuilderProvider
        implements Provider<WearSyncServiceSubcomponent.Builder> {
    final ApplicationComponent component;

    WearServiceInjectorBuilderProvider(ApplicationComponent component) {
        this.component = component;
    }

    @Override
    public WearSyncServiceSubcomponent.Builder get() {
        return component.new WearServiceInjectorBuilderImpl();
    }
}
