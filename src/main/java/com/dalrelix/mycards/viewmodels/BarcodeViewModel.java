package com.dalrelix.mycards.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dalrelix.mycards.barcode.BarcodeEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class BarcodeViewModel extends ViewModel {
    private CompositeDisposable disposables = new CompositeDisposable();
    MutableLiveData<BarcodeEntity> barcodeLiveData = new MutableLiveData<>();

    private void loadBarcode(long barcodeId) {
        disposables.add(
            BarcodeEntity
                .getBarcode(barcodeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BarcodeConsumer(this))
        );
    }

    public LiveData<BarcodeEntity> getBarcodeLiveData() {
        return barcodeLiveData;
    }

    /**
     * Loads only while barcodeLiveData.getValue() is null, so a call with a different id is ignored once
     * a barcode has arrived.
     */
    public void ensureBarcodeLoaded(long barcodeId) {
        if (this.barcodeLiveData.getValue() == null) {
            loadBarcode(barcodeId);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        disposables.dispose();

        // Runs after disposables.dispose(), so nothing from a load is delivered after the value is
        // cleared.
        barcodeLiveData.setValue(null);
    }
}
