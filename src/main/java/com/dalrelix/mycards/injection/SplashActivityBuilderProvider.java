package com.dalrelix.mycards.injection;

/**
 * Each get returns a new SplashActivityBuilder bound to the given component.
 */
class SplashActivityBuilderProvider implements g.a.a_2<SplashActivitySubcomponent.Builder> {
    final ApplicationComponent component;

    SplashActivityBuilderProvider(ApplicationComponent component) {
        this.component = component;
    }

    @Override
    public SplashActivitySubcomponent.Builder get() {
        return component.new SplashActivityBuilder();
    }
}
