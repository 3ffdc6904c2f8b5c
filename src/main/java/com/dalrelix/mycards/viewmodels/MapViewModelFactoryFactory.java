/*
 * Dagger-style Factory that builds a new MapViewModelFactory on each get(), fetching the
 * class-to-provider map from its provider every time. create is a static shortcut for the
 * constructor, matching the pattern of BarcodeListViewModelFactory.
 */
package com.dalrelix.mycards.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

import java.util.Map;

public final class MapViewModelFactoryFactory implements Factory<MapViewModelFactory> {

    private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

    public MapViewModelFactoryFactory(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
        this.creatorsProvider = creatorsProvider;
    }

    public static MapViewModelFactoryFactory create(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
        return new MapViewModelFactoryFactory(creatorsProvider);
    }

    @Override
    public MapViewModelFactory get() {
        // The map is resolved at call time, so each factory sees the providers current when it is
        // built.
        return new MapViewModelFactory(creatorsProvider.get());
    }
}
