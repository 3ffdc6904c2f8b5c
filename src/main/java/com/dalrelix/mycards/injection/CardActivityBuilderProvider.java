package com.dalrelix.mycards.injection;

/**
 * Each get returns a new CardActivityInjectorBuilderImpl bound to the given component, typed as
 * CardActivityInjectorBuilder.
 */
class CardActivityBuilderProvider implements javax.inject.Provider<CardActivityInjector.CardActivityInjectorBuilder> {
    final ApplicationComponent component;

    CardActivityBuilderProvider(ApplicationComponent component) {
        this.component = component;
    }

    @Override
    public CardActivityInjector.CardActivityInjectorBuilder get() {
        return  component.new CardActivityInjectorBuilderImpl();
    }
}
