/*
 * A card model stored with DBFlow. Its BarcodeLocation rows are loaded on first use and cached by
 * getLocations(). The static helpers wrap each database or file task in a Single or Completable;
 * none of them subscribes, so the caller chooses the thread. getAllBarcodes() lists active cards
 * and marks the ones that are nearby. removeBarcode() deletes one card softly through its state,
 * while removeAllBarcodes() removes every row and every image file. toMap() and toSecureMap() copy
 * chosen fields into plain maps.
 */
package com.dalrelix.mycards.barcode;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import com.raizlabs.android.dbflow.sql.language.Condition;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;

import com.dalrelix.mycards.adapters.barcode.BarcodeListItem;
import com.google.firebase.database.Exclude;
import com.google.zxing.BarcodeFormat;
import com.raizlabs.android.dbflow.structure.BaseModel;

import io.reactivex.Completable;
import io.reactivex.Single;

import me.xdrop.fuzzywuzzy.FuzzySearch;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@com.google.firebase.database.IgnoreExtraProperties
public
class BarcodeEntity
        extends BaseModel
        implements BarcodeListItem {

    /**
     * getAllBarcodes() returns only rows in this state. removeBarcode() moves a card to
     * STATE_DELETED but keeps its row.
     */
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_DELETED = 0;
    private static final String TAG = "BarcodeEntity";
    /**
     * When the current location's provider has this name, getAllBarcodes() skips the distance
     * check.
     */
    public static final String LAST_LOCATION_STUB = "my-cards-location-stub";


    /**
     * Left out of Firebase serialization. BarcodeLocation rows point to a card through this value
     * in their barCodeID.
     */
    @Exclude
    long id;


    int order;

    String name;

    @Exclude
    String filename;

    String code;

    String type;

    int color;

    long created;

    long modified;

    int locationPolicy;

    @Exclude
    int state;

    /**
     * Null until getLocations() loads it, and setLocations() can replace it.
     */
    private List<BarcodeLocation> locations;
    /**
     * Held only in memory and set only by the proximity checks in getAllBarcodes().
     */
    private boolean nearby;
    String remoteID;

    /**
     * Failures are only logged, whether delete() returns false or an exception is thrown, so
     * callers carry on.
     */
    public static void deleteImageFile(File location, String filename) {
        try {
            File file = new File(location, filename);
            if (file.delete())
                Log.v(TAG, "barcode image deleted");
            else
                Log.v(TAG, "barcode image NOT deleted!");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * curLocation must not be null, because its provider is read. A null nearbyPlaceNames skips
     * the name check, and a null or empty filter returns every active card.
     */
    public static Single<List<BarcodeEntity>> getAllBarcodes(
            Location curLocation,
            List<String> nearbyPlaceNames,
            String filter) {

        return Single.fromCallable(() -> {

            // Rows with a null filename are never listed.
            Where<BarcodeEntity> query = SQLite.select().from(BarcodeEntity.class)
                    .where(BarcodeProperties.filename.isNotNull());
            query.and(BarcodeProperties.state.is(STATE_ACTIVE));
            query.orderBy(OrderBy.fromString("lower(name) ASC"));

            List<BarcodeEntity> list = query.queryList();

            boolean noGPS = curLocation.getProvider().equalsIgnoreCase(LAST_LOCATION_STUB);

            for (BarcodeEntity entity : list) {
                List<BarcodeLocation> barcodeLocations = entity.getLocations();
                // The labeled break leaves this block at the first place name that matches.
                check_token:
                if (nearbyPlaceNames != null) {
                    for (String token : nearbyPlaceNames) {
                        int percent = FuzzySearch.partialRatio(entity.getName(), token);
                        // Cards whose name scores 70 or more against any nearby place name are
                        // marked nearby.
                        if (percent >= 70) {
                            entity.setNearby();
                            break check_token;
                        }
                    }
                }
                if (!noGPS) {
                    for (BarcodeLocation barCodeLocation : barcodeLocations) {

                        Location barLocation = new Location("");
                        barLocation.setLatitude(barCodeLocation.getLat());
                        barLocation.setLongitude(barCodeLocation.getLng());
                        float distance = barLocation.distanceTo(curLocation);
                        // A stored location 150 m from the current position marks the card nearby,
                        // and one 250 m away does not.
                        if (distance <= 200){
                            entity.setNearby();
                            break;
                        }
                    }
                }
            }

            //  apply filter
            List<BarcodeEntity> filtered = new ArrayList<>(list);
            if (filter != null && !TextUtils.isEmpty(filter)) {

                for (BarcodeEntity barcode : list) {
                    // Keeps only names that contain the filter, ignoring case. Filter "gym" keeps
                    // "Gym Club" and drops "Library".
                    if (!barcode.getName().toLowerCase().contains(filter.toLowerCase())) {
                        filtered.remove(barcode);
                    }
                }
            }

            return filtered;
        });
    }

    /**
     * Get a single Barcode and its locations.
     */
    public static Single<BarcodeEntity> getBarcode(long id) {
        // A missing id makes the callable return null, which RxJava 2 reports as an error.
        return Single.fromCallable(() -> {
            BarcodeEntity barcode = SQLite.select().from(BarcodeEntity.class)
                    .where(BarcodeProperties.id.is(id))
                    .querySingle();

            if (barcode != null) {
                // Loads the locations inside the callable, so reading them later hits the cache.
                barcode.getLocations();
            }
            return barcode;
        });
    }

    public static boolean is2DBarcode(BarcodeEntity barcode) {
        // Matches the stored type string, ignoring case, against the names of four 2D formats.
        return barcode.getType().equalsIgnoreCase(BarcodeFormat.AZTEC.name()) ||
                barcode.getType().equalsIgnoreCase(BarcodeFormat.QR_CODE.name()) ||
                barcode.getType().equalsIgnoreCase(BarcodeFormat.PDF_417.name()) ||
                barcode.getType().equalsIgnoreCase(BarcodeFormat.DATA_MATRIX.name());
    }

    /**
     * Delete all barcodes, their locations and their image files
     * @param app the application
     */
    public static Completable removeAllBarcodes(Application app) {
        return Completable.fromAction(() -> {
            // Deletes rows in every state, including cards that were already deleted softly.
            SQLite.delete(BarcodeEntity.class).execute();
            SQLite.delete(BarcodeLocation.class).execute();

            ContextWrapper contextWrapper = new ContextWrapper(app);
            File directory = contextWrapper.getDir("BarCodes", Context.MODE_PRIVATE);
            File[] files = directory.listFiles();
            for (File file : files) {
                // Subdirectories are left alone, and an image that fails to delete is skipped
                // without an error.
                if (!file.isDirectory()) {
                    if (file.delete())
                        Log.i(TAG, "deleted image from barcode folder");
                }
            }

        });
    }

    /**
     * This will mark the barcode as deleted and remove any associated locations.
     * The internal image file will also be deleted.
     */
    public static Completable removeBarcode(Application app, BarcodeEntity barcode) {
        return Completable.fromAction(() -> {

            ContextWrapper contextWrapper = new ContextWrapper(app);
            File directory = contextWrapper.getDir("BarCodes", Context.MODE_PRIVATE);
            // The image file goes first, then the location rows. The card row is kept, marked
            // deleted.
            deleteImageFile(directory, barcode.getFilename());

            for (BarcodeLocation location : barcode.getLocations()) {
                location.delete();
            }
            barcode.setState(STATE_DELETED);
            barcode.save();
        });
    }

    public static Completable setBarcodeLocations(BarcodeEntity entity, List<BarcodeLocation> newLocations) {
        return Completable.fromAction(() -> {

            // Matched by id in two passes: stored locations absent from newLocations are deleted,
            // then the others are saved, new ones under a new id and replaced ones over the stored row.
            for (BarcodeLocation storedLocation : entity.getLocations()) {
                boolean found = false;
                for (BarcodeLocation newLocation : newLocations) {
                    // Locations match by id alone, not by coordinates.
                    if (storedLocation.getId() == newLocation.getId()) {
                        found = true;
                    }
                }
                if (!found) {
                    storedLocation.delete();
                }
            }

            for (BarcodeLocation newLocation : newLocations) {
                boolean found = false;
                for (BarcodeLocation storedLocation: entity.getLocations()){
                    if (storedLocation.getId() == newLocation.getId()) {
                        found = true;
                    }
                }
                if (!found) {
                    // Id reset to 0, so a place new to this card is saved as a new row.
                    newLocation.setId(0L);
                }
                // Ties each saved location to this card, including locations copied from another
                // card.
                newLocation.setBarCodeID(entity.getId());
                newLocation.save();
            }
        });
    }

    private void setNearby() {
        this.nearby = true;
    }

    /**
     * Locations go into a nested map keyed by list position, so two locations become keys "0" and
     * "1".
     */
    public static Map<String, Object> toMap(BarcodeEntity barcode,String uid) {

        HashMap<String, Object> result = new HashMap<>();
        result.put("uid", uid);
        result.put("name", barcode.getName());
        result.put("code", barcode.getCode());
        result.put("type", barcode.getType());
        result.put("color", barcode.getColor());
        result.put("locationPolicy", barcode.getLocationPolicy());
        result.put("created", barcode.getCreated());
        result.put("modified", barcode.getModified());

        HashMap<String, Object> locations = new HashMap<>();
        int i =0;
        for (BarcodeLocation loc: barcode.getLocations()){
            locations.put(String.valueOf(i), BarcodeLocation.toMap(loc));
            i++;
        }

        result.put("locations", locations);

        return result;
    }


    /**
     * Copies only the name, type and color, leaving out the code, the dates and the locations.
     */
    public static Map toSecureMap(BarcodeEntity barcode) {

        HashMap<String, Object> result = new HashMap<>();
        result.put("name", barcode.getName());
        result.put("type", barcode.getType());
        result.put("color", barcode.getColor());

        return result;
    }

    public static Completable updateBarcode(BarcodeEntity barcode) {
        // save() on the model inserts or updates the row.
        return Completable.fromAction(barcode::save);
    }

    @Override
    public int getViewType() {
        return 10;
    }


    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires the exact class, so a subclass instance never equals a BarcodeEntity.
        if (BarcodeEntity.class != obj.getClass()) {
            return false;
        }
        BarcodeEntity other = (BarcodeEntity) obj;
        // Two cards with the same id are equal even when their other fields differ.
        if (other.getId() != this.getId()) {
            return false;
        }
        return true;
    }


    public String getCode() {
        return code;
    }

    public int getColor() {
        return color;
    }

    public long getCreated() {
        return created;
    }

    @Exclude
    public String getFilename() {
        return filename;
    }

    @Exclude
    public long getId() {
        return id;
    }

    @Override
    public int getItemID() {
        // Narrows the long id to int for the list item contract.
        return (int) id;
    }

    public int getLocationPolicy() {
        return locationPolicy;
    }

    public List<BarcodeLocation> getLocations() {
        // Queries only once. Later database changes are not seen until setLocations() replaces the
        // list.
        if (this.locations == null) {
            Condition condition = Condition.column(BarcodeLocationProperties.barCodeID.getNameAlias());
            condition.is(getId());
            this.locations = SQLite.select()
                    .from(BarcodeLocation.class)
                    .where(condition)
                    .queryList();
        }
        return this.locations;
    }

    public long getModified() {
        return modified;
    }

    public String getName() {
        return name;
    }

    @Exclude
    public int getOrder() {
        return order;
    }

    public String getRemoteID() {
        return this.remoteID;
    }

    public int getState() {
        return state;
    }

    public String getType() {
        return type;
    }

    public boolean isNearby() {
        return nearby;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLocationPolicy(int locationPolicy) {
        this.locationPolicy = locationPolicy;
    }

    public void setLocations(List<BarcodeLocation> locations) {
        this.locations = locations;
    }

    public void setModified(long modified) {
        this.modified = modified;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setRemoteID(String remoteID) {
        this.remoteID = remoteID;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static boolean is2DBarcode(BarcodeFormat format) {
        // Compares the format's toString() with the same four 2D format names that the entity
        // overload checks.
        return format.toString().equalsIgnoreCase(BarcodeFormat.AZTEC.name()) ||
                format.toString().equalsIgnoreCase(BarcodeFormat.QR_CODE.name()) ||
                format.toString().equalsIgnoreCase(BarcodeFormat.PDF_417.name()) ||
                format.toString().equalsIgnoreCase(BarcodeFormat.DATA_MATRIX.name());
    }
}
