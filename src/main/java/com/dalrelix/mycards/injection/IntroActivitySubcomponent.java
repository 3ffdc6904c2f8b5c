/*
 * Dagger subcomponent that injects IntroActivity. Its Builder is the AndroidInjector factory for
 * that activity.
 */
package com.dalrelix.mycards.injection;

import com.dalrelix.mycards.IntroActivity;

import dagger.android.AndroidInjector;

public interface IntroActivitySubcomponent extends AndroidInjector<IntroActivity> {
    interface Builder extends AndroidInjector.Factory<IntroActivity> {
    }
}
