/*
 * Static setters that store Dagger's dispatching injectors for fragments, activities, services and
 * broadcast receivers into MyCardsApplication's fields. Each one only assigns its argument and
 * checks neither for null nor for an earlier value, so a repeated call replaces the stored
 * injector.
 */
package com.dalrelix.mycards;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

public final class MyCardsApplication_MembersInjector {
  public static void injectFragmentInjector(MyCardsApplication instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }

  public static void injectActivityInjector(MyCardsApplication instance,
      DispatchingAndroidInjector<Activity> activityInjector) {
    instance.activityInjector = activityInjector;
  }

  public static void injectServiceInjector(MyCardsApplication instance,
      DispatchingAndroidInjector<Service> serviceInjector) {
    instance.serviceInjector = serviceInjector;
  }

  public static void injectReceiverInjector(MyCardsApplication instance,
      DispatchingAndroidInjector<BroadcastReceiver> receiverInjector) {
    instance.receiverInjector = receiverInjector;
  }
}
