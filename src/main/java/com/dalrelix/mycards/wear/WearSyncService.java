/*
 * Keeps a wearable's copy of the stored barcode cards in step with the phone through the Wearable
 * Data Layer. Static request helpers start the service with an action intent. onHandleIntent runs
 * on the IntentService worker thread and dispatches each action. Add, delete and full sync run
 * only while the wear-sync preference is on. The enable and disable actions push every card or
 * remove every item without checking it. Each card becomes one data item at
 * /barcodes/barcode/<id>, holding a PNG asset of its image scaled to 480 pixels wide plus its
 * metadata fields.
 */
package com.dalrelix.mycards.wear;

import android.app.IntentService;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.dalrelix.mycards.barcode.BarcodeEntity;
import com.dalrelix.mycards.barcode.BarcodeProperties;
import com.dalrelix.mycards.helpers.FileNameUtils;
import com.dalrelix.mycards.settings.AppPreferences;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataClient;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

public class WearSyncService extends IntentService implements GoogleApiClient.ConnectionCallbacks {

    protected GoogleApiClient apiClient;

    /**
     * Injected in onCreate; getWearSync() on it gates the add, delete and full-sync actions, so it
     * must be set before any intent is handled.
     */
    @Inject
    AppPreferences syncSettings;


    public WearSyncService() {
        super("WearSyncService");
    }

    /**
     * Queues removal of every synced item; the handler runs this action without reading the
     * preference.
     */
    public static void requestDisableSync(Context context) {
        Intent intent = new Intent(context, WearSyncService.class);
        intent.setAction(ACTION_SYNC_DISABLED);
        context.startService(intent);
    }

    /**
     * Queues a push of every card; like disable, its handler does not consult the preference.
     */
    public static void requestEnableSync(Context context) {
        Intent intent = new Intent(context, WearSyncService.class);
        intent.setAction(ACTION_SYNC_ENABLED);
        context.startService(intent);
    }


    @Override
    public void onConnected(Bundle connectionHint) {
        Log.i(TAG, "googleAPIClient onConnected");
    }




    @Override
    public void onConnectionSuspended(int cause) {
        Log.i("TAG", "onConnectionSuspended");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection has to come before onHandleIntent, which reads syncSettings; IntentService
        // calls onCreate first.
        AndroidInjection.inject(this);

    }


    @Override
    public void onDestroy() {

        Log.i(TAG, "onDestroy, destroying service");
        if (this.apiClient != null && this.apiClient.isConnected()) {
            this.apiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService handles intents one at a time in arrival order, so an add and a later
        // delete for the same card are issued to the data layer in that order.
        if (intent != null) {
            final String action = intent.getAction();
            Log.i(TAG, "request: " + action);
            if (ACTION_ADD.equals(action)) {
                if(syncSettings.getWearSync()){
                    Log.i(TAG, "update sync");
                    // A missing extra reads as 0; if no row has the id, querySingle gives null and
                    // syncSingleCard returns without sending anything.
                    syncSingleCard(intent.getLongExtra(EXTRA_PARAM_BARCODE_ID, 0));
                } else {
                    Log.i(TAG, "cancelled, sync not enabled");
                }

            } else if (ACTION_DELETE.equals(action)) {
                if(syncSettings.getWearSync()){
                    Log.i(TAG, "delete sync");
                    // Deletion needs only the id, since the item path is built from it, so it does
                    // not depend on the card row still existing.
                    deleteBarcodeData(intent.getLongExtra(EXTRA_PARAM_BARCODE_ID, 0));
                } else{
                    Log.i(TAG, "cancelled, sync not enabled");
                }

            } else if (ACTION_SYNC.equals(action)) {
                if (syncSettings.getWearSync()) {
                    Log.i(TAG, "all sync");
                    syncAllCards();
                } else {
                    Log.i(TAG, "cancelled, sync not enabled");
                }
            } else if (ACTION_SYNC_ENABLED.equals(action)) {
                Log.i(TAG, "sync re-enabled, syncing all data node");
                syncAllCards();

            } else if (ACTION_SYNC_DISABLED.equals(action)) {
                Log.i(TAG, "sync disabled, deleting");
                deleteAllSyncData();
            }
        }
    }



    public static void requestDeleteBarcode(Context context, long barcodeId) {
        Intent intent = new Intent(context, WearSyncService.class);
        intent.setAction(ACTION_DELETE);
        intent.putExtra(EXTRA_PARAM_BARCODE_ID, barcodeId);
        context.startService(intent);
    }



    public static void requestAddBarcode(Context context, long barcodeId) {
        Intent intent = new Intent(context, WearSyncService.class);
        intent.setAction(ACTION_ADD);
        intent.putExtra(EXTRA_PARAM_BARCODE_ID, barcodeId);

        context.startService(intent);
    }

    /**
     * Encodes the scaled bitmap as lossless PNG, where the quality value 100 has no effect, and
     * wraps the bytes in an Asset for the data map.
     */
    private static Asset bitmapToAsset(Bitmap bitmap) {

        final Bitmap bmp = scaleBitmap(bitmap);
        final ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, byteStream);
        return Asset.createFromBytes(byteStream.toByteArray());
    }

    /**
     * Fixes width at 480 and derives height from the aspect ratio, so small images are scaled up
     * as well as large ones down: 960x240 gives ratio 4 and 480x120, 200x400 gives ratio 0.5 and
     * 480x960. Filtering is off, so neighbouring pixels are not blended and bar edges stay hard.
     */
    private static Bitmap scaleBitmap(Bitmap bitmap) {

        final float MAX_WIDTH = 480;
        final float ratio = (float)bitmap.getWidth()/bitmap.getHeight();
        final float width = MAX_WIDTH;
        final float height = Math.round(width / ratio);
        return Bitmap.createScaledBitmap(bitmap, (int) width, (int) height, false);
    }

    /**
     * Pushes every stored row, with no state filter, building the same item layout as
     * syncSingleCard for each; rows whose image cannot be decoded are skipped.
     */
    private void syncAllCards() {
        Log.i(TAG, "syncing ALL data...");
        final List<BarcodeEntity> cards = SQLite.select().from(BarcodeEntity.class).queryList();
        for (BarcodeEntity barcode : cards) {
            final ContextWrapper cw = new ContextWrapper(getApplicationContext());
            final File directory = cw.getDir(BARCODE_FILE_FOLDER, Context.MODE_PRIVATE);
            // The image is looked up in the private BarCodes directory under the name
            // FileNameUtils.toSafeFileName returns for the stored filename.
            final File barcodeFile = new File(directory, FileNameUtils.toSafeFileName(barcode.getFilename()));

            Bitmap bitmap;
            final BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888; // make sure ALPHA_8 not used
            bitmap = BitmapFactory.decodeFile(barcodeFile.getPath(), bitmapOptions);
            // decodeFile returns null when the file is missing or not a readable image; that card
            // is left out and the loop continues.
            if (bitmap == null) {
                continue;
            }

            final Asset asset = bitmapToAsset(bitmap);
            // The path is keyed by card id, for example /barcodes/barcode/42, so pushing a card
            // again replaces its earlier item and deleteBarcodeData can target it with the same
            // string.
            final PutDataMapRequest dataMap = PutDataMapRequest.create(BARCODE_PATH + "/barcode/" + barcode.getId());
            dataMap.getDataMap().putAsset(EXTRA_IMAGE, asset);
            dataMap.getDataMap().putLong(EXTRA_ID, barcode.getId());
            dataMap.getDataMap().putString(EXTRA_NAME, barcode.getName());
            dataMap.getDataMap().putString(EXTRA_TYPE, barcode.getType());
            // Only the part after the last slash is sent: cards/abc.png gives abc.png, and a name
            // with no slash (lastIndexOf returns -1) is sent whole.
            final int index = barcode.getFilename().lastIndexOf("/");
            final String fileName = barcode.getFilename().substring(index + 1);
            dataMap.getDataMap().putString(EXTRA_FILE, fileName);
            dataMap.getDataMap().putInt(EXTRA_ORDER, barcode.getOrder());
            dataMap.getDataMap().putLong(EXTRA_CREATED, barcode.getCreated());
            dataMap.getDataMap().putLong(EXTRA_MODIFIED, barcode.getModified());
            dataMap.getDataMap().putInt(EXTRA_COLOR, barcode.getColor());
            // Marks the item for immediate delivery instead of letting the data layer batch it.
            dataMap.setUrgent();
            final PutDataRequest request = dataMap.asPutDataRequest();
            // Looper.myLooper() here is the IntentService worker thread's looper, which the data
            // client uses for its callbacks.
            final Wearable.WearableOptions options = new Wearable.WearableOptions.Builder().setLooper(Looper.myLooper()).build();
            // The returned Task is not awaited; each put is queued and the loop moves straight to
            // the next card.
            Wearable.getDataClient(this, options).putDataItem(request);

        }
        Log.i(TAG, "syncing complete");
    }



    private void deleteBarcodeData(long id) {

        // No authority is set, so the URI carries only the path that syncAllCards and
        // syncSingleCard use for this id.
        final Uri uri = new Uri.Builder().scheme("wear").path(BARCODE_PATH + "/barcode/" + id).build();
        final Wearable.WearableOptions options = new Wearable.WearableOptions.Builder().setLooper(Looper.myLooper()).build();
        // match the exact path only
        Wearable.getDataClient(this, options).deleteDataItems(uri, DataClient.FILTER_LITERAL);
        Log.i(TAG, "Generated URI: "+uri.toString());

    }


    private Uri buildBarcodesUri(String host) {

        return new Uri.Builder().scheme("wear").authority(host).path(BARCODE_PATH).build();
    }

    /**
     * Waits for the local node's id and then removes every item under /barcodes on that node.
     * Tasks.await blocks; that is allowed here because onHandleIntent runs off the main thread,
     * where await would throw.
     */
    private void deleteAllSyncData() {
        final Wearable.WearableOptions options = new Wearable.WearableOptions.Builder().setLooper(Looper.myLooper()).build();
        final DataClient dataClient = Wearable.getDataClient(this, options);
        final Task<Node> localNodeTask =  Wearable.getNodeClient(this, options).getLocalNode();


        try {
            final Node node = Tasks.await(localNodeTask);
            if (node != null) {
                // match every item under the path prefix
                dataClient.deleteDataItems(buildBarcodesUri(node.getId()), DataClient.FILTER_PREFIX);
            }
        } catch (ExecutionException e) {

            e.printStackTrace();

        } catch (InterruptedException e) {

            e.printStackTrace();

        }
    }

    /**
     * Builds the same item as syncAllCards for a single id; it returns quietly when the row is
     * absent or its image cannot be decoded.
     */
    private void syncSingleCard(long barcodeId) {
        Log.i(TAG, "syncing single event data...");
        final BarcodeEntity barcode = SQLite.select()
                .from(BarcodeEntity.class).where(BarcodeProperties.id.is(barcodeId)).querySingle();
        if (barcode == null) {
            return;
        }

        final ContextWrapper cw = new ContextWrapper(getApplicationContext());
        final File directory = cw.getDir(BARCODE_FILE_FOLDER, Context.MODE_PRIVATE);
        final File barcodeFile = new File(directory, FileNameUtils.toSafeFileName(barcode.getFilename()));

        Bitmap bitmap;
        final BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888; // make sure ALPHA_8 not used
        bitmap = BitmapFactory.decodeFile(barcodeFile.getPath(), bitmapOptions);
        if (bitmap == null) {
            return;
        }

        final Asset asset = bitmapToAsset(bitmap);
        final PutDataMapRequest dataMap = PutDataMapRequest.create(BARCODE_PATH + "/barcode/" + barcode.getId());
        dataMap.getDataMap().putAsset(EXTRA_IMAGE, asset);
        dataMap.getDataMap().putLong(EXTRA_ID, barcode.getId());
        dataMap.getDataMap().putString(EXTRA_NAME, barcode.getName());
        dataMap.getDataMap().putString(EXTRA_TYPE, barcode.getType());
        final int index = barcode.getFilename().lastIndexOf("/");
        final String fileName = barcode.getFilename().substring(index + 1);
        dataMap.getDataMap().putString(EXTRA_FILE, fileName);
        dataMap.getDataMap().putInt(EXTRA_ORDER, barcode.getOrder());
        dataMap.getDataMap().putLong(EXTRA_CREATED, barcode.getCreated());
        dataMap.getDataMap().putLong(EXTRA_MODIFIED, barcode.getModified());
        dataMap.getDataMap().putInt(EXTRA_COLOR, barcode.getColor());
        dataMap.setUrgent();
        final PutDataRequest request = dataMap.asPutDataRequest();
        final Wearable.WearableOptions options = new Wearable.WearableOptions.Builder().setLooper(Looper.myLooper()).build();
        Wearable.getDataClient(this, options).putDataItem(request);
        Log.i(TAG, "Syncing single event complete");

    }
    protected static final String TAG = "WearSyncService";
    /**
     * Action strings: each request helper sets one and onHandleIntent compares them with equals,
     * so a new action needs both a constant and a branch.
     */
    private static final String ACTION_ADD = "com.dalrelix.mycards.services.action.ADD";
    private static final String ACTION_DELETE = "com.dalrelix.mycards.services.action.DELETE";
    private static final String ACTION_SYNC = "com.dalrelix.mycards.services.action.SYNC";
    private static final String ACTION_SYNC_DISABLED = "com.dalrelix.mycards.services.action.SYNC_DISABLED";
    private static final String ACTION_SYNC_ENABLED = "com.dalrelix.mycards.services.action.SYNC_ENABLED";
    private static final String EXTRA_PARAM_BARCODE_ID = "barcode_id";
    /**
     * Root of every data item path; deleteAllSyncData clears everything that starts with it.
     */
    private static final String BARCODE_PATH = "/barcodes";
    /**
     * Context.getDir turns this name into the app_BarCodes folder in private storage; the widget
     * configure activity reads images from the same name.
     */
    private static final String BARCODE_FILE_FOLDER = "BarCodes";
    /**
     * Keys of the data map each item carries; whatever reads the items must use these same
     * strings.
     */
    private static final String EXTRA_IMAGE = "image";
    private static final String EXTRA_NAME = "name";
    private static final String EXTRA_ID = "id";
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_FILE = "filename";
    private static final String EXTRA_ORDER = "order";
    private static final String EXTRA_CREATED = "created";
    private static final String EXTRA_MODIFIED = "modified";
    private static final String EXTRA_COLOR = "color";
}
