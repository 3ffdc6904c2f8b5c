/*
 * Supplies a new SyncStatusDialogFragmentInjectorBuilderImpl on each get(), bound to the
 * ApplicationComponent held since construction.
 */
package com.dalrelix.mycards.injection;

import javax.inject.Provider;

class SyncStatusDialogFragmentBuilderProvider implements Provider<SyncStatusDialogFragmentInjector.SyncStatusDialogFragmentInjectorBuilder> {
    final ApplicationComponent component;

    SyncStatusDialogFragmentBuilderProvider(ApplicationComponent component) {
        this.component = component;
    }

    @Override
    public SyncStatusDialogFragmentInjector.SyncStatusDialogFragmentInjectorBuilder get() {
        // The qualified new makes each builder an inner instance of this component, so it can
        // reach that component's members.
        return component.new SyncStatusDialogFragmentInjectorBuilderImpl();
    }
}
