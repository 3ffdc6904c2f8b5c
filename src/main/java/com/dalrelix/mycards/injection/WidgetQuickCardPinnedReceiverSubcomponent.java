/*
 * Dagger subcomponent that injects WidgetQuickCardPinnedReceiver. Its Builder serves as the
 * AndroidInjector factory for that receiver.
 */
package com.dalrelix.mycards.injection;

import com.dalrelix.mycards.widgets.WidgetQuickCardPinnedReceiver;

import dagger.android.AndroidInjector;

public interface WidgetQuickCardPinnedReceiverSubcomponent extends AndroidInjector<WidgetQuickCardPinnedReceiver> {
    interface Builder extends AndroidInjector.Factory<WidgetQuickCardPinnedReceiver> {
    }
}
