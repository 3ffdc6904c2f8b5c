/*
 * Dagger-style Factory that creates a new BarcodeListViewModel on every get(), resolving the
 * application, preferences and auth holder providers at that moment. It lives in the same package
 * because the view model's constructor is package-private. create is a static shortcut for the
 * constructor.
 */
package com.dalrelix.mycards.viewmodels;

import android.app.Application;

import com.dalrelix.mycards.auth.AuthUserHolder;
import com.dalrelix.mycards.settings.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BarcodeListViewModelFactory implements Factory<BarcodeListViewModel> {

  private final Provider<Application> appProvider;
  private final Provider<AppPreferences> settingsProvider;
  private final Provider<AuthUserHolder> authProvider;

  public BarcodeListViewModelFactory(Provider<Application> appProvider, Provider<AppPreferences> settingsProvider, Provider<AuthUserHolder> authProvider) {
      this.appProvider = appProvider;
      this.settingsProvider = settingsProvider;
      this.authProvider = authProvider;
  }

  public static BarcodeListViewModelFactory create(Provider<Application> appProvider, Provider<AppPreferences> settingsProvider, Provider<AuthUserHolder> authProvider) {
      return new BarcodeListViewModelFactory(appProvider, settingsProvider, authProvider);
  }

  @Override
  public BarcodeListViewModel get() {
    // Each call returns a separate instance. Any caching is left to the ViewModel store that
    // requests it.
    return new BarcodeListViewModel(appProvider.get(), settingsProvider.get(), authProvider.get());
  }
}
