/*
 * Dagger subcomponent that injects MainActivity. Its Builder is the AndroidInjector factory for
 * that activity.
 */
package com.dalrelix.mycards.injection;

import com.dalrelix.mycards.MainActivity;

import dagger.android.AndroidInjector;

public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
    interface Builder extends AndroidInjector.Factory<MainActivity> {
    }
}
