/*
 * Provider that hands out a new PinnedReceiverInjectorBuilderImpl on every get(), tied to the
 * component passed in.
 */
package com.dalrelix.mycards.injection;

import javax.inject.Provider;

class PinnedReceiverInjectorBuilderProvider
        implements Provider<WidgetQuickCardPinnedReceiverSubcomponent.Builder> {
    final ApplicationComponent component;

    PinnedReceiverInjectorBuilderProvider(ApplicationComponent component) {
        this.component = component;
    }

    @Override
    public WidgetQuickCardPinnedReceiverSubcomponent.Builder get() {
        // component.new is needed because the builder is an inner class of ApplicationComponent.
        return component.new PinnedReceiverInjectorBuilderImpl();
    }
}
