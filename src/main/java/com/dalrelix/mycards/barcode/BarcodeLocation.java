package com.dalrelix.mycards.barcode;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.HashMap;
import java.util.Map;

/**
 * A saved place of a card: a row of the `BarcodeLocation` table, owned by the card barCodeID.
 */
public class BarcodeLocation extends BaseModel {

    long id;

    long barCodeID;

    double lat;

    double lng;

    private String name;

    public BarcodeLocation() {
    }

    /**
     * The cloud copy of a location: lat, lng and name. id and barCodeID are this device's own and
     * are left out.
     */
    public static Map<String, Object> toMap(BarcodeLocation location) {
        HashMap<String, Object> result = new HashMap<>();
        result.put("lat", location.getLat());
        result.put("lng", location.getLng());
        result.put("name", location.getName());
        return result;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getBarCodeID() {
        return barCodeID;
    }

    public void setBarCodeID(long barCodeID) {
        this.barCodeID = barCodeID;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
