package com.dalrelix.mycards;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

/**
 * Plain field setters for the four dispatching injectors of MyCardsApplication. They only assign,
 * so whatever is passed, including null, ends up in the field.
 */
public final class MyCardsApplication_MembersInjector {
  public static void injectFragmentInjector(MyCardsApplication instance,
      DispatchingAndroidInjector<Fragment> c) {
    instance.fragmentInjector = c;
  }

  public static void injectActivityInjector(MyCardsApplication instance,
      DispatchingAndroidInjector<Activity> a) {
    instance.activityInjector = a;
  }

  public static void injectServiceInjector(MyCardsApplication instance,
      DispatchingAndroidInjector<Service> b) {
    instance.serviceInjector = b;
  }

  public static void injectReceiverInjector(MyCardsApplication instance,
      DispatchingAndroidInjector<BroadcastReceiver> d) {
    instance.receiverInjector = d;
  }
}
