/*
 * Rx consumer that puts each loaded barcode into its BarcodeViewModel's LiveData. The view model
 * observes it on the main thread, which setValue requires.
 */
package com.dalrelix.mycards.viewmodels;

import com.dalrelix.mycards.barcode.BarcodeEntity;

import io.reactivex.functions.Consumer;

class BarcodeConsumer implements Consumer<BarcodeEntity> {
    final BarcodeViewModel owner;

    BarcodeConsumer(BarcodeViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void accept(BarcodeEntity barcodeEntity) {
        this.owner.barcodeLiveData.setValue(barcodeEntity);
    }
}
