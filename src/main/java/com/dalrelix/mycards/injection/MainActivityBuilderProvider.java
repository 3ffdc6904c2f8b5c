package com.dalrelix.mycards.injection;

/**
 * Each get returns a new MainActivityInjectorBuilderImpl bound to the given component.
 */
class MainActivityBuilderProvider implements javax.inject.Provider<MainActivitySubcomponent.Builder> {
    final ApplicationComponent component;

    MainActivityBuilderProvider(ApplicationComponent component) {
        this.component = component;
    }

    @Override
    public MainActivitySubcomponent.Builder get() {
        return  component.new MainActivityInjectorBuilderImpl();
    }
}
