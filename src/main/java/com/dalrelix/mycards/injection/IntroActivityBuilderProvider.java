package com.dalrelix.mycards.injection;

/**
 * Each get returns a new IntroActivityInjectorBuilderImpl bound to the given component.
 */
class IntroActivityBuilderProvider implements javax.inject.Provider<IntroActivitySubcomponent.Builder> {
    final ApplicationComponent component;

    IntroActivityBuilderProvider(ApplicationComponent component) {
        this.component = component;
    }

    @Override
    public IntroActivitySubcomponent.Builder get() {
        return  component.new IntroActivityInjectorBuilderImpl();
    }
}
