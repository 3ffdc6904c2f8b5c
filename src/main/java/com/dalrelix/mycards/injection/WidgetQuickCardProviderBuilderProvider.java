/*
 * Provider whose get returns a new WidgetProviderInjectorBuilderImpl on every call. That builder
 * is an inner class bound to the given ApplicationComponent and is typed as the widget provider
 * subcomponent's Builder.
 */
package com.dalrelix.mycards.injection;

class WidgetQuickCardProviderBuilderProvider implements javax.inject.Provider<WidgetQuickCardProviderSubcomponent.Builder> {
    final ApplicationComponent component;

    WidgetQuickCardProviderBuilderProvider(ApplicationComponent component) {
        this.component = component;
    }

    @Override
    public WidgetQuickCardProviderSubcomponent.Builder get() {
        return component.new WidgetProviderInjectorBuilderImpl();
    }
}
