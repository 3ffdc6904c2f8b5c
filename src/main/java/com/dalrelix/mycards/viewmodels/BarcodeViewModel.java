package com.dalrelix.mycards.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.w;

import com.dalrelix.mycards.barcode.BarcodeEntity;

import f.a.a.b.b_2;
import f.a.b.a_2;

public class BarcodeViewModel extends ViewModel {
    private a_2 disposables = new a_2();
    w<BarcodeEntity> barcodeLiveData = new w<>();

    private void loadBarcode(long barcodeId) {
        disposables.b(
            BarcodeEntity
                .getBarcode(barcodeId)
                .b(f.a.g.b_2.b())
                .a(b_2.a())
                .a(new BarcodeConsumer(this))
        );
    }

    public LiveData<BarcodeEntity> getBarcodeLiveData() {
        return barcodeLiveData;
    }

    /**
     * Loads only while barcodeLiveData.a() is null, so a call with a different id is ignored once
     * a barcode has arrived.
     */
    public void ensureBarcodeLoaded(long barcodeId) {
        if (this.barcodeLiveData.a() == null) {
            loadBarcode(barcodeId);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        disposables.a();

        // Runs after disposables.a(), so nothing from a load is delivered after the value is
        // cleared.
        barcodeLiveData.b(null);
    }
}
