/*
 * Provider whose get returns a new ConfigureActivityInjectorBuilderImpl on every call. That
 * builder is an inner class bound to the given ApplicationComponent and is typed as the
 * configure-activity subcomponent's Builder.
 */
package com.dalrelix.mycards.injection;

class WidgetQuickCardConfigureActivityBuilderProvider implements javax.inject.Provider<WidgetQuickCardConfigureActivitySubcomponent.Builder> {
    final ApplicationComponent component;

    WidgetQuickCardConfigureActivityBuilderProvider(ApplicationComponent component) {
        this.component = component;
    }

    @Override
    public WidgetQuickCardConfigureActivitySubcomponent.Builder get() {
        return component.new ConfigureActivityInjectorBuilderImpl();
    }
}
