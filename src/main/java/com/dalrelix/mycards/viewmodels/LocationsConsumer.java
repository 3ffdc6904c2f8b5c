/*
 * Rx consumer that ignores a null barcode. Otherwise it stores the barcode in its
 * LocationsViewModel and publishes a fresh copy of the barcode's locations.
 */
package com.dalrelix.mycards.viewmodels;

import com.dalrelix.mycards.barcode.BarcodeEntity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

class LocationsConsumer implements Consumer<BarcodeEntity> {
    final LocationsViewModel owner;

    LocationsConsumer(LocationsViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void accept(BarcodeEntity barcodeEntity) {
        if (barcodeEntity != null) {
            this.owner.barcode = barcodeEntity;
            // The view model's edits replace this copy with new lists, so the barcode's own list
            // is never changed by them.
            this.owner.locations = new ArrayList<>(this.owner.barcode.getLocations());
            this.owner.locationsLiveData.setValue(this.owner.locations);
        }
    }
}
