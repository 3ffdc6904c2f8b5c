/*
 * Static setters that write SplashActivity's injected fields one at a time. Each one takes the
 * instance and a dependency and assigns the dependency to the package-private field of the same
 * name, which this class can reach because it is in the same package. No checks are made, so null
 * is stored as given.
 */
package com.dalrelix.mycards;

import com.dalrelix.mycards.tasks.RateAppTask;
import com.dalrelix.mycards.tasks.ResetOrderTask;
import com.dalrelix.mycards.tasks.ResetWhatsNewTask;
import com.dalrelix.mycards.preferences.PreferenceStore;

public final class SplashActivityInjector {
  public static void injectResetOrderTask(SplashActivity instance, ResetOrderTask resetOrderTask) {
    instance.resetOrderTask = resetOrderTask;
  }

  public static void injectResetWhatsNewTask(SplashActivity instance, ResetWhatsNewTask resetWhatsNewTask) {
    instance.resetWhatsNewTask = resetWhatsNewTask;
  }

  public static void injectRateAppTask(SplashActivity instance, RateAppTask rateAppTask) {
    instance.rateAppTask = rateAppTask;
  }

  public static void injectPreferences(SplashActivity instance, PreferenceStore preferences) {
    instance.preferences = preferences;
  }
}
