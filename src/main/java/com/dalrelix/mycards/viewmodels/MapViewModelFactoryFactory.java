package com.dalrelix.mycards.viewmodels;

import androidx.lifecycle.ViewModel;

import d.a.d_2;

import g.a.a_2;

import java.util.Map;

/**
 * Each get() wraps whatever map creatorsProvider returns at that call in a new
 * MapViewModelFactory. Instances are not shared.
 */
public final class MapViewModelFactoryFactory implements d_2<MapViewModelFactory> {

    private final a_2<Map<Class<? extends ViewModel>, a_2<ViewModel>>> creatorsProvider;

    public MapViewModelFactoryFactory(a_2<Map<Class<? extends ViewModel>, a_2<ViewModel>>> creatorsProvider) {
        this.creatorsProvider = creatorsProvider;
    }

    public static MapViewModelFactoryFactory create(a_2<Map<Class<? extends ViewModel>, a_2<ViewModel>>> creatorsProvider) {
        return new MapViewModelFactoryFactory(creatorsProvider);
    }

    @Override
    public MapViewModelFactory get() {
        return new MapViewModelFactory(creatorsProvider.get());
    }
}
