package com.dalrelix.mycards.viewmodels;

import android.app.Application;

import com.dalrelix.mycards.auth.AuthUserHolder;
import com.dalrelix.mycards.settings.AppPreferences;

import d.a.d_2;

import g.a.a_2;

/**
 * Each get() builds a new BarcodeListViewModel. It reads appProvider, settingsProvider and
 * authProvider afresh at that moment rather than caching their values.
 */
public final class BarcodeListViewModelFactory implements d_2<BarcodeListViewModel> {

  private final a_2<Application> appProvider;
  private final a_2<AppPreferences> settingsProvider;
  private final a_2<AuthUserHolder> authProvider;

  public BarcodeListViewModelFactory(a_2<Application> appProvider, a_2<AppPreferences> settingsProvider, a_2<AuthUserHolder> authProvider) {
      this.appProvider = appProvider;
      this.settingsProvider = settingsProvider;
      this.authProvider = authProvider;
  }

  public static BarcodeListViewModelFactory create(a_2<Application> appProvider, a_2<AppPreferences> settingsProvider, a_2<AuthUserHolder> authProvider) {
      return new BarcodeListViewModelFactory(appProvider, settingsProvider, authProvider);
  }

  @Override
  public BarcodeListViewModel get() {
    return new BarcodeListViewModel(appProvider.get(), settingsProvider.get(), authProvider.get());
  }
}
