package com.dalrelix.mycards.injection;

/**
 * Each get returns a new SettingsFragmentInjectorBuilderImpl bound to the given component.
 */
class SettingsFragmentBuilderProvider implements javax.inject.Provider<SettingsFragmentSubcomponent.Builder> {
    final ApplicationComponent component;

    SettingsFragmentBuilderProvider(ApplicationComponent component) {
        this.component = component;
    }

    @Override
    public SettingsFragmentSubcomponent.Builder get() {
        return component.new SettingsFragmentInjectorBuilderImpl();
    }
}
