/*
 * Dagger subcomponent that injects SplashActivity. Its Builder is the AndroidInjector factory for
 * that activity.
 */
package com.dalrelix.mycards.injection;

import com.dalrelix.mycards.SplashActivity;

import dagger.android.AndroidInjector;

public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {
    interface Builder extends AndroidInjector.Factory<SplashActivity> {
    }
}
