package com.dalrelix.mycards.viewmodels;

import com.dalrelix.mycards.barcode.BarcodeEntity;

import f.a.c.e_2;

/**
 * Copies each loaded entity into its owner's barcodeLiveData, null included, since no check is
 * made.
 */
class BarcodeConsumer implements e_2<BarcodeEntity> {
    final BarcodeViewModel owner;

    BarcodeConsumer(BarcodeViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void accept(BarcodeEntity barcodeEntity) {
        this.owner.barcodeLiveData.b(barcodeEntity);
    }
}
