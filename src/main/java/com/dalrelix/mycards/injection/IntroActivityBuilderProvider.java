package com.dalrelix.mycards.injection;

/**
 * Each get returns a new IntroActivityBuilder bound to the given component.
 */
class IntroActivityBuilderProvider implements g.a.a_2<IntroActivitySubcomponent.Builder> {
    final ApplicationComponent component;

    IntroActivityBuilderProvider(ApplicationComponent component) {
        this.component = component;
    }

    @Override
    public IntroActivitySubcomponent.Builder get() {
        return  component.new IntroActivityBuilder();
    }
}
