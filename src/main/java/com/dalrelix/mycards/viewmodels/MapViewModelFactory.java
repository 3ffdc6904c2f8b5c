/*
 * ViewModelProvider.Factory that looks up the requested class in a map of providers and returns a
 * fresh instance, cast unchecked to T. The requested class must be a key in the map.
 */
package com.dalrelix.mycards.viewmodels;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;

import java.util.Map;

public class MapViewModelFactory implements ViewModelProvider.Factory {

    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> creators;

    public MapViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        this.creators = creators;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) creators.get(modelClass).get();
    }
}
