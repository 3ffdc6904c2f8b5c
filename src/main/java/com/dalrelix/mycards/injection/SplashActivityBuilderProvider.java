package com.dalrelix.mycards.injection;

/**
 * Each get returns a new SplashActivityInjectorBuilderImpl bound to the given component.
 */
class SplashActivityBuilderProvider implements javax.inject.Provider<SplashActivitySubcomponent.Builder> {
    final ApplicationComponent component;

    SplashActivityBuilderProvider(ApplicationComponent component) {
        this.component = component;
    }

    @Override
    public SplashActivitySubcomponent.Builder get() {
        return component.new SplashActivityInjectorBuilderImpl();
    }
}
