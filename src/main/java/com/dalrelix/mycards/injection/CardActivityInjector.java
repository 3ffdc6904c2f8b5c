/*
 * Injector type for CardActivity, with a builder interface whose create(activity) returns an
 * injector for that activity.
 */
package com.dalrelix.mycards.injection;

import com.dalrelix.mycards.CardActivity;

import dagger.android.AndroidInjector;

public interface CardActivityInjector extends AndroidInjector<CardActivity> {

    interface CardActivityInjectorBuilder extends AndroidInjector.Factory<CardActivity> {
    }
}
