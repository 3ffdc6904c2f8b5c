package com.dalrelix.mycards.injection;

import javax.inject.Provider;

/**
 * Returns a new builder on every get(); the inner class shares the component's scoped providers.
 */
class ServiceInjectorBuilderProvider implements Provider<ServiceInjector.ServiceInjectorBuilder> {
    final ApplicationComponent component;

    ServiceInjectorBuilderProvider(ApplicationComponent component) {
        this.component = component;
    }

    @Override
    public ServiceInjector.ServiceInjectorBuilder get() {
        return component.new ServiceInjectorBuilderImpl();
    }
}
