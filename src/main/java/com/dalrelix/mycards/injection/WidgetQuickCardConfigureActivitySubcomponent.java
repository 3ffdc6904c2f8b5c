/*
 * Dagger subcomponent that injects WidgetQuickCardConfigureActivity. Its Builder is the
 * AndroidInjector factory used to create that injector.
 */
package com.dalrelix.mycards.injection;

import com.dalrelix.mycards.widgets.WidgetQuickCardConfigureActivity;

import dagger.android.AndroidInjector;

public interface WidgetQuickCardConfigureActivitySubcomponent extends AndroidInjector<WidgetQuickCardConfigureActivity> {
    interface Builder extends AndroidInjector.Factory<WidgetQuickCardConfigureActivity> {
    }
}
