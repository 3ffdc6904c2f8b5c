/*
 * Runs one Firebase Realtime Database operation per start as an Android service: a full two-way
 * sync of barcode cards, a push of one local card, or removal of one remote card. The start intent
 * carries the action and an id. handleAction posts status events, waits for the database to report
 * a live connection, and then builds one RxJava chain. Each chain checks the signed-in user and
 * connection, the supported database version, the server clock offset and the user's last update
 * time, then stages writes in a shared path map that one multi-path update sends. Steps hand state
 * to each other through instance fields, so they must run in the chain's order.
 */
package com.dalrelix.mycards.firebase;

import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.IBinder;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.raizlabs.android.dbflow.sql.language.Condition;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.dalrelix.mycards.barcode.BarcodeEntity;
import com.dalrelix.mycards.barcode.BarcodeLocation;
import com.dalrelix.mycards.barcode.BarcodeLocationProperties;
import com.dalrelix.mycards.barcode.BarcodeProperties;
import com.dalrelix.mycards.helpers.BarcodeImageGenerator;
import com.dalrelix.mycards.services.events.EventBus;
import com.dalrelix.mycards.services.events.StatusEvent;
import com.dalrelix.mycards.settings.AppPreferences;
import com.dalrelix.mycards.wear.WearSyncService;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import dagger.android.AndroidInjection;

import durdinapps.rxfirebase2.RxFirebaseDatabase;
import durdinapps.rxfirebase2.RxFirebaseQuery;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Started only through the static start helpers, which set the action and extras that
 * onStartCommand reads; onBind returns null, so it cannot be bound.
 */
public class FirebaseSyncService extends Service {
    private static final String ACTION_SYNC = "com.dalrelix.mycards.ACTION_SYNC";
    private static final String ACTION_PUSH = "com.dalrelix.mycards.ACTION_PUSH";
    private static final String ACTION_DELETE = "com.dalrelix.mycards.ACTION_DELETE";
    private static final String TAG = "Firebase Sync Service";
    private static final String KEY_REMOTE_ID = "key_remote_id";
    private static final String KEY_BARCODE_ID = "key_barcode_id";
    /**
     * Static so the start helpers can read it. It is true from onStartCommand until onDestroy, and
     * while it is true new requests are dropped rather than queued, so a push asked for during a
     * sync does not run.
     */
    private static boolean running = false;
    /**
     * Holds the connection watch and the operation chain; disposing it in onDestroy cancels
     * whatever is still in flight when the service stops.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Used only by the delete action: it names the remote card to remove and, afterwards, the
     * local row whose remote id is cleared.
     */
    private String remoteId;
    /**
     * Used only by the push action; it is 0 when the intent has no such extra, and
     * pushSingleBarcode then fails if no row has that id.
     */
    private long barcodeId;
    /**
     * Non-private so Dagger field injection in onCreate can set it; the failure counter and sync
     * time steps write through it.
     */
    AppPreferences prefs;

    private String action;
    /**
     * Set to true only by the connection watch in handleAction, just before it dispatches;
     * connect() ends the chain while it is false.
     */
    private boolean connected = false;

    private FirebaseUser user;
    /**
     * Filled by loadRemoteBarcodes and loadLocalBarcodes and consumed by mergeBarcodes; only the
     * sync chain sets them.
     */
    private List<BarcodeEntity> remoteBarcodes;
    private List<BarcodeEntity> localBarcodes;
    /**
     * Database paths relative to the root, mapped to values sent together by updateRemote; a null
     * value removes that path. It stays null until a step has something to write.
     */
    private Map<String, Object> pendingUpdates;

    /**
     * Starts as the user's stored LastUpdate and is replaced by an estimated server time whenever
     * a step stages writes; saveSyncTime stores whichever value it holds.
     */
    private long lastSyncTime;
    /**
     * Milliseconds added to the device clock to estimate server time, read from
     * .info/serverTimeOffset.
     */
    private long serverTimeOffset;


    @Override
    public void onCreate() {
        // Injection runs first, so prefs is set before any start request is handled.
        AndroidInjection.inject(this);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels any chain still running; clearing running afterwards lets the next
        // start request through.
        disposables.dispose();
        running = false;
        Log.i(TAG, "on destroy");
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // A second start while an operation runs is ignored; START_NOT_STICKY keeps the system
        // from recreating the service to redeliver an intent.
        if (running)
            return START_NOT_STICKY;
        running = true;
        // The action chooses the branch in both switches of handleAction.
        action = intent.getAction();
        remoteId = intent.getStringExtra(KEY_REMOTE_ID);
        barcodeId = intent.getLongExtra(KEY_BARCODE_ID, 0);
        handleAction();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void start(Context ctx) {
        if (running)
            return;

        Intent i = new Intent(ctx, FirebaseSyncService.class);
        i.setAction(ACTION_SYNC);
        ctx.startService(i);
    }

    public static void startPush(Context ctx, long barcodeId) {
        if (running)
            return;
        Intent i = new Intent(ctx, FirebaseSyncService.class);
        i.setAction(ACTION_PUSH);
        i.putExtra(KEY_BARCODE_ID, barcodeId);
        ctx.startService(i);
    }

    public static void startDelete(Context ctx, String remoteId) {
        if (running)
            return;
        Intent i = new Intent(ctx, FirebaseSyncService.class);
        i.setAction(ACTION_DELETE);
        i.putExtra(KEY_REMOTE_ID, remoteId);
        ctx.startService(i);
    }


    /**
     * Only the full sync posts a starting event before its running event; push and delete post
     * running only. The actual work starts from the connection watch below.
     */
    private void handleAction() {
        switch (action) {
            case ACTION_SYNC:
                EventBus.getInstance().post(StatusEvent.starting(StatusEvent.SyncType.TYPE_FULL));
                EventBus.getInstance().post(StatusEvent.running(StatusEvent.SyncType.TYPE_FULL));
                break;
            case ACTION_PUSH:
                EventBus.getInstance().post(StatusEvent.running(StatusEvent.SyncType.TYPE_PUSH));
                break;
            case ACTION_DELETE:
                EventBus.getInstance().post(StatusEvent.running(StatusEvent.SyncType.TYPE_DELETE));
                break;
        }


        // wait up to 5 seconds for the database to report a live connection
        disposables.add(RxFirebaseDatabase.observeValueEvent(FirebaseDatabase.getInstance().getReference(".info/connected"), dataSnapshot -> dataSnapshot.getValue(Boolean.class)).takeUntil(isConnected -> isConnected)
                .timeout(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(connected -> {
                    // A false value leaves the stream open and does nothing; takeUntil completes
                    // the stream right after the first true, so the action is dispatched once.
                    if (connected) {
                        this.connected = true;
                        switch (action) {
                            case ACTION_SYNC:
                                sync();
                                break;
                            case ACTION_PUSH:
                                push();
                                break;
                            case ACTION_DELETE:
                                deleteBarcodes();
                                break;
                            default:
                                // An action outside the three constants stops the service without
                                // posting a result or changing the failure count.
                                stopSelf();
                        }
                    }
                }, err -> {
                    // Reached when the watch errors, including when timeout fires because no value
                    // arrives in time; this counts as a failure and is reported as a connection
                    // error.
                    Log.e(TAG, "check connection", err);
                    incrementFailures();
                    EventBus.getInstance().post(StatusEvent.error(StatusEvent.SyncType.TYPE_CONNECTION));
                    stopSelf();
                })
        );
    }

    /**
     * Writes one local card to the database. pushSingleBarcode stages the writes, saveSyncTime
     * stores the new time in preferences, and only then does updateRemote send the map, so the
     * stored time is written before the remote send runs.
     */
    private void push() {
        disposables.add(connect()
                .andThen(checkProtocolVersion())
                .andThen(loadServerTimeOffset())
                .andThen(loadLastUpdate())
                .andThen(pushSingleBarcode())
                .andThen(saveSyncTime())
                .andThen(updateRemote())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    Log.i(TAG, "Push complete.");
                    resetFailures();
                    EventBus.getInstance().post(StatusEvent.finishing(StatusEvent.SyncType.TYPE_PUSH));
                    EventBus.getInstance().post(StatusEvent.success(StatusEvent.SyncType.TYPE_PUSH));

                    stopSelf();
                }, err -> {
                    Log.e(TAG, "start push", err);
                    incrementFailures();
                    // A missing or false version flag arrives here as
                    // UnsupportedDbVersionException and is reported as an unsupported-API status
                    // instead of a push error.
                    if (err instanceof UnsupportedDbVersionException) {
                        EventBus.getInstance().post(StatusEvent.erroring(StatusEvent.SyncType.TYPE_API_NOT_SUPPORTED));
                        EventBus.getInstance().post(StatusEvent.error(StatusEvent.SyncType.TYPE_API_NOT_SUPPORTED));
                    } else {
                        EventBus.getInstance().post(StatusEvent.error(StatusEvent.SyncType.TYPE_PUSH));
                    }

                    stopSelf();
                }));
    }

    /**
     * Removes one remote card. Since andThen stops at the first error, clearRemoteId changes the
     * local row only after the remote update has succeeded.
     */
    private void deleteBarcodes() {
        disposables.add(connect()
                .andThen(checkProtocolVersion())
                .andThen(loadServerTimeOffset())
                .andThen(loadLastUpdate())
                .andThen(deleteRemoteBarcode())
                .andThen(saveSyncTime())
                .andThen(updateRemote())
                .andThen(clearRemoteId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    Log.i(TAG, "Delete complete.");
                    resetFailures();
                    EventBus.getInstance().post(StatusEvent.finishing(StatusEvent.SyncType.TYPE_DELETE));
                    EventBus.getInstance().post(StatusEvent.success(StatusEvent.SyncType.TYPE_DELETE));
                    stopSelf();
                }, err -> {
                    Log.e(TAG, "start delete", err);
                    incrementFailures();
                    if (err instanceof UnsupportedDbVersionException) {
                        EventBus.getInstance().post(StatusEvent.erroring(StatusEvent.SyncType.TYPE_API_NOT_SUPPORTED));
                        EventBus.getInstance().post(StatusEvent.error(StatusEvent.SyncType.TYPE_API_NOT_SUPPORTED));
                    } else {
                        EventBus.getInstance().post(StatusEvent.error(StatusEvent.SyncType.TYPE_DELETE));
                    }
                    stopSelf();
                }));
    }

    /**
     * Two-way sync: loads both card lists, merges them, and sends the staged map only when the
     * merge staged something.
     */
    private void sync() {
        disposables.add(
                connect()
                        .andThen(checkProtocolVersion())
                        .andThen(loadServerTimeOffset())
                        .andThen(loadLastUpdate())
                        .andThen(loadRemoteBarcodes())
                        .andThen(loadLocalBarcodes())
                        .andThen(mergeBarcodes())
                        .andThen(saveSyncTime())
                        .andThen(Single.fromCallable(() -> (pendingUpdates != null && pendingUpdates.size() > 0) ))
                        .flatMapCompletable(hasPending -> hasPending ? updateRemote() : Completable.complete())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> {
                            Log.i(TAG, "Sync complete.");
                            resetFailures();
                            EventBus.getInstance().post(StatusEvent.finishing(StatusEvent.SyncType.TYPE_FULL));
                            EventBus.getInstance().post(StatusEvent.success(StatusEvent.SyncType.TYPE_FULL));
                            stopSelf();
                        }, err -> {
                            Log.e(TAG, "start sync", err);
                            incrementFailures();
                            if (err instanceof UnsupportedDbVersionException) {
                                EventBus.getInstance().post(StatusEvent.erroring(StatusEvent.SyncType.TYPE_API_NOT_SUPPORTED));
                                EventBus.getInstance().post(StatusEvent.error(StatusEvent.SyncType.TYPE_API_NOT_SUPPORTED));
                            } else {
                                EventBus.getInstance().post(StatusEvent.error(StatusEvent.SyncType.TYPE_FULL));
                            }
                            stopSelf();
                        }));
    }


    /**
     * Reads the flag under SupportedDBVersions/4. A missing value maps to false, and false fails
     * the chain with UnsupportedDbVersionException.
     */
    private Completable checkProtocolVersion() {
        return RxFirebaseDatabase.observeSingleValueEvent(FirebaseDatabase.getInstance().getReference().child("SupportedDBVersions/4"), snapshot -> {
            if (snapshot.getValue() == null)
                return false;
            return snapshot.getValue(Boolean.class);
        }).flatMapCompletable(valid -> {
            if (!valid)
                throw UnsupportedDbVersionException.unsupportedVersion();
            return Completable.complete();
        }).subscribeOn(Schedulers.io());

    }

    /**
     * Needs connect, loadRemoteBarcodes and loadLocalBarcodes to have run, and runs on the io
     * scheduler. It stages remote writes in pendingUpdates, writes local rows and collects row ids
     * for the watch sync. For example, a local active card with no remote id gets a new key and
     * two staged writes, and a remote card with no local match is added to localBarcodes and saved
     * further down.
     */
    private Completable mergeBarcodes() {
        return Completable.fromAction(() -> {
            // toDelete collects rows to clear locally; insertedList and deleteList collect row ids
            // for the watch requests at the end.
            List<BarcodeEntity> toDelete = new ArrayList<>();
            List<Long> insertedList = new ArrayList<>();
            List<Long> deleteList = new ArrayList<>();
            Iterator<BarcodeEntity> iterator = localBarcodes.iterator();
            while (iterator.hasNext()) {
                BarcodeEntity barcode = iterator.next();
                //CASE 1:  is the barcode new?  if so, add it to firebase and then to our list
                if (barcode.getState() == BarcodeEntity.STATE_ACTIVE && (barcode.getRemoteID() == null || barcode.getRemoteID().isEmpty())) {
                    // push().getKey() creates a unique key on the client without a network write;
                    // the save loop below stores it on the row through update().
                    barcode.setRemoteID(FirebaseDatabase.getInstance().getReference().child("Barcodes").push().getKey());
                    if (pendingUpdates == null)
                        pendingUpdates = new HashMap<>();
                    // Each card is written to two places: a true marker in the user's index and
                    // the card data under the shared Barcodes node. loadRemoteBarcodes reads both.
                    pendingUpdates.put("Users/" + user.getUid() + "/Barcodes/" + barcode.getRemoteID(), true);
                    pendingUpdates.put("Barcodes/" + barcode.getRemoteID(), BarcodeEntity.toMap(barcode, user.getUid()));
                    insertedList.add(barcode.getId());
                    //CASE 2:  is the barcode deleted?  if so, remove it from firebase and queue it for local deletion
                } else if (barcode.getState() == BarcodeEntity.STATE_DELETED && barcode.getRemoteID() != null && !barcode.getRemoteID().isEmpty()) {
                    // The remote removal is staged only if the card still exists remotely; either
                    // way the local row is cleared below. It stays in localBarcodes, but the save
                    // loop skips it because it is not active.
                    if (existsIn(barcode, remoteBarcodes)) {
                        if (pendingUpdates == null)
                            pendingUpdates = new HashMap<>();
                        pendingUpdates.put("Users/" + user.getUid() + "/Barcodes/" + barcode.getRemoteID(), null);
                        pendingUpdates.put("Barcodes/" + barcode.getRemoteID(), null);
                    }
                    toDelete.add(barcode);
                    // CASE 3:  is it no longer found in firebase?  if so, remove it from local
                } else if (barcode.getState() == BarcodeEntity.STATE_ACTIVE && isNotIn(barcode, remoteBarcodes)) {
                    toDelete.add(barcode);
                    // Removing it from localBarcodes keeps image generation and the save loop away
                    // from it; it still reaches the clearing loop through toDelete.
                    iterator.remove();
                    deleteList.add(barcode.getId());
                }
            }

            //CASE 4:  reconcile the remote barcodes with the local ones
            for (BarcodeEntity remote : remoteBarcodes) {
                // Matching on the remote id ignores case.
                BarcodeEntity local = findByRemoteId(localBarcodes, remote.getRemoteID());
                if (local == null) {
                    // The save loop below inserts it as a new row when its id is 0.
                    remote.setState(BarcodeEntity.STATE_ACTIVE);
                    localBarcodes.add(remote);
                    continue;
                }

                //if the local barcode is marked as deleted, don't try to overwrite whats in firebase.
                // remove from the list later, just ignore it for now.
                if (local.getState() == BarcodeEntity.STATE_DELETED)
                    continue;

                //case local is older update local code
                if (local.getModified() < remote.getModified()) {
                    Log.i(TAG, "local code is out of date, updating...");

                    local.setName(remote.getName());
                    local.setCode(remote.getCode());
                    local.setColor(remote.getColor());
                    local.setType(remote.getType());
                    local.setLocationPolicy(remote.getLocationPolicy());
                    local.setLocations(remote.getLocations());
                    local.setCreated(remote.getCreated());
                    local.setModified(remote.getModified());

                    //case remote is older update remote code
                } else if (local.getModified() > remote.getModified()) {
                    Log.i(TAG, "remote code is out of date, flagging for update...");

                    if (pendingUpdates == null)
                        pendingUpdates = new HashMap<>();
                    pendingUpdates.put("Users/" + user.getUid() + "/Barcodes/" + local.getRemoteID(), true);
                    pendingUpdates.put("Barcodes/" + local.getRemoteID(), BarcodeEntity.toMap(local, user.getUid()));

                    //case same modified time, update locations only
                } else {
                    local.setLocations(remote.getLocations());
                }
            }

            // Images are rendered at the display size for active cards with no stored file. A
            // missing window manager fails the merge with IOException before any local row is
            // written.
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            if (wm == null) {
                throw new IOException("Window manager unavailable, unable to create barcode images");
            }
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;

            for (BarcodeEntity b : localBarcodes) {
                if (b.getState() == BarcodeEntity.STATE_ACTIVE && (b.getFilename() == null || b.getFilename().isEmpty())) {
                    Bitmap bitmap = BarcodeImageGenerator.generate(this, b.getType(), b.getCode(), width, height);
                    b.setFilename(BarcodeImageGenerator.saveBitmap(this, bitmap, b.getCode()));
                    // The bitmap is recycled once it has been saved to a file, freeing its pixel
                    // memory while the loop continues.
                    bitmap.recycle();
                }
            }

            // Id 0 marks a row not yet stored: it is saved as active, its locations take the id it
            // then holds and are saved, and that id joins the watch insert list.
            for (BarcodeEntity b : localBarcodes) {
                if (b.getId() == 0) {
                    b.setState(BarcodeEntity.STATE_ACTIVE);
                    b.save();

                    for (BarcodeLocation l : b.getLocations()) {
                        l.setBarCodeID(b.getId());
                        l.save();
                    }
                    insertedList.add(b.getId());
                } else if (b.getState() == BarcodeEntity.STATE_ACTIVE) {
                    // For existing active rows, every stored location of the card is deleted and
                    // the current list is saved again, so the stored locations match the merged
                    // list, including locations removed remotely.
                    b.update();

                    Condition condition = Condition.column(BarcodeLocationProperties.barCodeID.getNameAlias());
                    condition.is(b.getId());
                    List<BarcodeLocation> deleteLocations = SQLite.select()
                            .from(BarcodeLocation.class)
                            .where(condition)
                            .queryList();

                    for (BarcodeLocation lo : deleteLocations)
                        lo.delete();
                    for (BarcodeLocation l : b.getLocations()) {
                        l.setBarCodeID(b.getId());
                        l.save();
                    }
                }
            }
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            // Image files of cleared cards are deleted from the app-private BarCodes directory.
            File directory = cw.getDir("BarCodes", Context.MODE_PRIVATE);
            for (BarcodeEntity to : toDelete) {
                Log.v("HERE!!", "DELETING!!!" + to.getName());

                Condition condition = Condition.column(BarcodeLocationProperties.barCodeID.getNameAlias());
                condition.is(to.getId());
                List<BarcodeLocation> deleteLocations = SQLite.select()
                        .from(BarcodeLocation.class)
                        .where(condition)
                        .queryList();

                for (BarcodeLocation lo : deleteLocations)
                    lo.delete();

                if (to.getFilename() != null)
                    BarcodeEntity.deleteImageFile(directory, to.getFilename());
                // The row is kept with state deleted and no remote id. On later syncs none of the
                // cases match it and the save loop skips it.
                to.setState(BarcodeEntity.STATE_DELETED);
                to.setRemoteID(null);
                to.save();
                Log.v("END DELETE", "END DELETE");
            }
            Log.v("END DELETE LOOP", "END DELETE LOOP");

            // The watch is asked to delete only cards that were removed remotely, and to add cards
            // that are new on either side.
            for (Long del : deleteList)
                WearSyncService.requestDeleteBarcode(this, del);

            for (Long insert : insertedList) {
                WearSyncService.requestAddBarcode(this, insert);
            }

            if (pendingUpdates != null) {
                // Example: a device clock of 1,000,000 and an offset of -2,500 give an estimated
                // server time of 997,500. It is written as LastUpdate along with the other staged
                // writes, and saveSyncTime stores it.
                lastSyncTime = System.currentTimeMillis() + this.serverTimeOffset;
                pendingUpdates.put("Users/" + user.getUid() + "/LastUpdate", lastSyncTime);
            }
        }).subscribeOn(Schedulers.io());
    }


    /**
     * Reads, increments and writes back the count, so 2 becomes 3; any successful operation resets
     * it to 0.
     */
    private void incrementFailures() {
        int c = prefs.getSyncErrorCount();
        c++;
        prefs.setSyncErrorCount(c);
    }

    private void resetFailures() {
        prefs.setSyncErrorCount(0);
    }

    /**
     * A null remote id never matches, because findByRemoteId skips entries with null ids and
     * equalsIgnoreCase(null) is false; so isNotIn returns true for it.
     */
    private boolean isNotIn(BarcodeEntity barcode, List<BarcodeEntity> results) {
        return findByRemoteId(results, barcode.getRemoteID()) == null;
    }

    private boolean existsIn(BarcodeEntity barcode, List<BarcodeEntity> results) {
        return findByRemoteId(results, barcode.getRemoteID()) != null;
    }

    /**
     * Linear search that returns the first case-insensitive match, or null.
     */
    private BarcodeEntity findByRemoteId(List<BarcodeEntity> list, String id) {
        for (BarcodeEntity b : list) {
            if (b.getRemoteID() != null && b.getRemoteID().equalsIgnoreCase(id))
                return b;
        }

        return null;
    }

    private Completable loadLocalBarcodes() {
        return Completable.fromAction(() -> {
            // Every stored row is loaded, deleted ones included, so mergeBarcodes can act on local
            // deletions.
            localBarcodes = SQLite.select().from(BarcodeEntity.class).queryList();
        }).subscribeOn(Schedulers.io());
    }

    private Completable loadRemoteBarcodes() {
        // Deferred so that user.getUid() runs after connect has set user. The chain is built
        // before any step runs, and reading user at build time would see the field as it was then.
        return Completable.defer(() -> {
            DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
            DatabaseReference barCodeNode = ref.child("Barcodes");
            DatabaseReference myBarcodes = ref.child("Users").child(user.getUid()).child("Barcodes");

            RxFirebaseQuery source = RxFirebaseQuery.getInstance();
            source.filterByRefs(barCodeNode, myBarcodes);
            // Each snapshot that maps to a BarcodeEntity gets its key as remote id, and snapshots
            // that map to null are dropped. The list is kept in remoteBarcodes and the emitted
            // value is discarded.
            return source.asList().map(results -> {
                remoteBarcodes = new ArrayList<>();
                for (DataSnapshot child : results) {
                    BarcodeEntity barcode = child.getValue(BarcodeEntity.class);
                    if (barcode != null) {
                        barcode.setRemoteID(child.getKey());
                        remoteBarcodes.add(barcode);
                    }
                }
                return remoteBarcodes;
            }).ignoreElement();
        }).subscribeOn(Schedulers.io());
    }


    private Completable loadLastUpdate() {
        // Deferred for the same reason as loadRemoteBarcodes. A missing LastUpdate yields 0, so a
        // user who has never written one starts at 0.
        return Completable.defer(() -> RxFirebaseDatabase.observeSingleValueEvent(FirebaseDatabase.getInstance().getReference("Users/" + user.getUid() + "/LastUpdate"), snapshot -> {
            if (snapshot == null || snapshot.getValue(Long.class) == null)
                return 0L;
            return snapshot.getValue(Long.class);
        }).flatMapCompletable(value -> {
            if (value == null)
                lastSyncTime = 0L;
            else
                lastSyncTime = value;
            return Completable.complete();
        })).subscribeOn(Schedulers.io());
    }

    private Completable loadServerTimeOffset() {
        // Read once per operation and added to the device clock wherever a new LastUpdate is
        // computed.
        return RxFirebaseDatabase.observeSingleValueEvent(FirebaseDatabase.getInstance().getReference().child(".info/serverTimeOffset"),
                snapshot -> snapshot.getValue(Long.class))
                .flatMapCompletable(offset -> {
                    this.serverTimeOffset = offset;
                    return Completable.complete();
                }).subscribeOn(Schedulers.io());
    }

    private Completable saveSyncTime() {
        return Completable.fromAction(() -> {
            Log.i(TAG, "saving last sync'd server time as: " + lastSyncTime);
            // Two values are stored: the device time of this run, and lastSyncTime. In a sync with
            // nothing to write, lastSyncTime is still the LastUpdate that was loaded from the
            // server.
            prefs.setLastSynced(System.currentTimeMillis());
            prefs.setLastServerSync(lastSyncTime);
        }).subscribeOn(Schedulers.io());
    }

    private Completable deleteRemoteBarcode() {
        return Completable.fromAction(() -> {
            if (pendingUpdates == null)
                pendingUpdates = new HashMap<>();
            // Both paths are queued for removal without checking whether they exist remotely; as in
            // mergeBarcodes, a card without a remote id has none.
            if (remoteId != null && !remoteId.isEmpty()) {
                pendingUpdates.put("Users/" + user.getUid() + "/Barcodes/" + remoteId, null);
                pendingUpdates.put("Barcodes/" + remoteId, null);
            }
            // LastUpdate is staged even when no remote id was given, so the send still updates the
            // user's timestamp.
            lastSyncTime = System.currentTimeMillis() + this.serverTimeOffset;
            pendingUpdates.put("Users/" + user.getUid() + "/LastUpdate", lastSyncTime);
        }).subscribeOn(Schedulers.io());
    }

    private Completable pushSingleBarcode() {
        return Completable.fromAction(() -> {
            BarcodeEntity barcode = SQLite.select()
                    .from(BarcodeEntity.class)
                    .where(BarcodeProperties.id.is(barcodeId))
                    .querySingle();
            // No row with barcodeId fails the chain with IOException before anything is staged.
            if (barcode == null)
                throw new IOException("Could not query request local barcode");

            if (pendingUpdates == null)
                pendingUpdates = new HashMap<>();

            // A null or empty remote id gets a new one here, as in mergeBarcodes.
            if (barcode.getRemoteID() == null || barcode.getRemoteID().isEmpty())
                barcode.setRemoteID(FirebaseDatabase.getInstance().getReference().child("Barcodes").push().getKey());
            pendingUpdates.put("Users/" + user.getUid() + "/Barcodes/" + barcode.getRemoteID(), true);
            pendingUpdates.put("Barcodes/" + barcode.getRemoteID(), BarcodeEntity.toMap(barcode, user.getUid()));
            lastSyncTime = System.currentTimeMillis() + this.serverTimeOffset;
            pendingUpdates.put("Users/" + user.getUid() + "/LastUpdate", lastSyncTime);
            // Saving the row keeps a newly assigned remote id locally; this happens before
            // updateRemote sends the staged data.
            barcode.update();
        }).subscribeOn(Schedulers.io());
    }

    // applies all pending path updates to the database root in one call
    private Completable updateRemote() {
        // Deferred so the map is read when this step runs, after the staging steps have filled it,
        // rather than when the chain is built.
        return Completable.defer(() -> RxFirebaseDatabase.updateChildren(FirebaseDatabase.getInstance().getReference(), pendingUpdates).subscribeOn(Schedulers.io()));
    }

    /**
     * Clears the remote id on the row that still holds it; when no row matches, nothing changes.
     */
    private Completable clearRemoteId() {
        return Completable.fromAction(() -> {
            BarcodeEntity barcode = SQLite.select()
                    .from(BarcodeEntity.class)
                    .where(BarcodeProperties.remoteID.is(remoteId))
                    .querySingle();

            if (barcode != null) {
                barcode.setRemoteID(null);
                barcode.save();
            }
        });
    }


    private Completable connect() {
        return Completable.fromAction(() -> {
            // Every later step reads user, so this is the first step of each chain; with no
            // signed-in user the operation ends with IOException.
            user = FirebaseAuth.getInstance().getCurrentUser();
            if (user == null)
                throw new IOException("couldn't establish a connection, terminating service");
            Log.i(TAG, "firebase connection status: " + connected);
            // The flag is set in handleAction before dispatch; while it is false the chain ends
            // with IOException.
            if (!connected) {
                Log.i(TAG, "couldn't establish a connection, terminating service");
                throw new IOException("couldn't establish a connection, terminating service");
            }
        });
    }
}
