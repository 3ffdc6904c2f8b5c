/*
 * Dagger subcomponent that injects WidgetQuickCardProvider. Its Builder serves as the
 * AndroidInjector factory for that widget provider.
 */
package com.dalrelix.mycards.injection;

import com.dalrelix.mycards.widgets.WidgetQuickCardProvider;

import dagger.android.AndroidInjector;

public interface WidgetQuickCardProviderSubcomponent extends AndroidInjector<WidgetQuickCardProvider> {
    interface Builder extends AndroidInjector.Factory<WidgetQuickCardProvider> {
    }
}
