package com.dalrelix.mycards;

import com.dalrelix.mycards.tasks.RateAppTask;
import com.dalrelix.mycards.tasks.ResetOrderTask;
import com.dalrelix.mycards.tasks.ResetWhatsNewTask;
import com.dalrelix.mycards.preferences.PreferenceStore;

public final class SplashActivityInjector {
  public static void injectFirstTask(SplashActivity instance, ResetOrderTask firstTask) {
    instance.firstTask = firstTask;
  }

  public static void injectSecondTask(SplashActivity instance, ResetWhatsNewTask secondTask) {
    instance.secondTask = secondTask;
  }

  public static void injectThirdTask(SplashActivity instance, RateAppTask thirdTask) {
    instance.thirdTask = thirdTask;
  }

  public static void injectPreferences(SplashActivity instance, PreferenceStore preferences) {
    instance.preferences = preferences;
  }
}
