package com.dalrelix.mycards.injection;

/**
 * Each get returns a new MainActivityBuilder bound to the given component.
 */
class MainActivityBuilderProvider implements g.a.a_2<MainActivitySubcomponent.Builder> {
    final ApplicationComponent component;

    MainActivityBuilderProvider(ApplicationComponent component) {
        this.component = component;
    }

    @Override
    public MainActivitySubcomponent.Builder get() {
        return  component.new MainActivityBuilder();
    }
}
