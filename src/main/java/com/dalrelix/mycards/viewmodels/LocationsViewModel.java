/*
 * Holds one barcode's list of locations while it is being edited. openBarcode loads the barcode on
 * the io scheduler, and LocationsConsumer fills barcode, locations and the LiveData on the main
 * thread. removeLocation, addLocation and replaceLocation each build a new list, assign it and
 * publish it. saveLocations writes the current list against the loaded barcode and reports true or
 * false through saveResultLiveData. The edits and the save rely on that first load having arrived.
 */
package com.dalrelix.mycards.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dalrelix.mycards.barcode.BarcodeEntity;
import com.dalrelix.mycards.barcode.BarcodeLocation;
import com.google.android.libraries.places.compat.Place;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LocationsViewModel extends ViewModel {
    /**
     * Package-visible so LocationsConsumer can fill them; both stay null until the first load
     * arrives.
     */
    BarcodeEntity barcode;
    List<BarcodeLocation> locations;
    private long barcodeId;

    private CompositeDisposable disposables = new CompositeDisposable();
    MutableLiveData<List<BarcodeLocation>> locationsLiveData = new MutableLiveData<>();

    /**
     * True after a save completes and false after any save error. It is never reset, so a newly
     * attached observer receives the last result.
     */
    MutableLiveData<Boolean> saveResultLiveData = new MutableLiveData<>();

    private void loadBarcode() {
        disposables.add(
            BarcodeEntity
                    .getBarcode(barcodeId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LocationsConsumer(this))
        );
    }

    public LiveData<Boolean> getSaveResult() {
        return saveResultLiveData;
    }

    public void saveLocations() {
        // Saves whatever list the edits have produced so far, using the barcode object from the
        // load.
        disposables.add(
                BarcodeEntity
                        .setBarcodeLocations(this.barcode, this.locations)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SaveCompleteAction(this), error -> saveResultLiveData.setValue(false))
        );
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        disposables.dispose();
    }

    public LiveData<List<BarcodeLocation>> getLocationsLiveData() {
        return locationsLiveData;
    }

    /**
     * The id is always stored, but a load starts only while locationsLiveData.getValue() is null.
     */
    public void openBarcode(long barcodeId) {
        this.barcodeId = barcodeId;

        // Because of this check, a repeat call keeps the list already published, edits included,
        // instead of reloading it.
        if (this.locationsLiveData.getValue() == null) {
            loadBarcode();
        }
    }

    public void removeLocation(int index) {
        // Copies before removing, so the list already given to observers is not changed. An index
        // out of range throws IndexOutOfBoundsException, and a call before the first load throws
        // NullPointerException from the copy.
        List<BarcodeLocation> locationsList = new ArrayList<>(this.locations);

        locationsList.remove(index);

        this.locations = locationsList;
        this.locationsLiveData.setValue(locationsList);
    }

    public void addLocation(Place place) {
        BarcodeLocation l = new BarcodeLocation();
        l.setName(place.getName().toString());
        l.setLat(place.getLatLng().latitude);
        l.setLng(place.getLatLng().longitude);

        // A new location takes the current time in milliseconds as its id, while replaceLocation
        // keeps the id of the entry it replaces.
        l.setId(System.currentTimeMillis());

        // Before the first load has published a list, the place is dropped without any change.
        if (this.locationsLiveData.getValue() != null) {
            List<BarcodeLocation> locationsList = new ArrayList<>(this.locations);
            locationsList.add(l);

            this.locations = locationsList;
            this.locationsLiveData.setValue(locationsList);
        }
    }

    public void replaceLocation(int index, Place place) {
        BarcodeLocation l = new BarcodeLocation();
        l.setName(place.getName().toString());
        l.setLat(place.getLatLng().latitude);
        l.setLng(place.getLatLng().longitude);

        if (this.locationsLiveData.getValue() != null) {
            List<BarcodeLocation> locationsList = new ArrayList<>(this.locations);

            // The replacement takes over the old entry's id. For example, replacing index 1 in [a,
            // b, c] gives [a, b', c], where b' carries b's id.
            l.setId(locationsList.get(index).getId());

            // Removing and then adding at the same index keeps the new entry in the old position.
            locationsList.remove(index);
            locationsList.add(index, l);

            this.locations = locationsList;
            this.locationsLiveData.setValue(locationsList);
        }
    }
}
