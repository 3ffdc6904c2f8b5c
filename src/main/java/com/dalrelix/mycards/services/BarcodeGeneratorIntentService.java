/*
 * Builds a barcode image on the service's worker thread from values a caller packs into an intent,
 * saves it to a file, stores a new active card record pointing at that file, and reports progress
 * over the shared EventBus. start() writes each argument under a key, and onHandleIntent reads the
 * same keys back before calling generate(), which first calls createBitmap(). The static running
 * flag is set when an intent arrives and cleared after a record is saved or when the service is
 * destroyed, so other code can poll isRunning(). Listeners see a started event, then either an
 * exiting event carrying the saved record's id or one of two error events.
 */
package com.dalrelix.mycards.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.core.content.ContextCompat;

import com.dalrelix.mycards.R;
import com.dalrelix.mycards.barcode.BarcodeEntity;
import com.dalrelix.mycards.firebase.analytics.AnalyticsEvents;
import com.dalrelix.mycards.helpers.BarcodeImageGenerator;
import com.dalrelix.mycards.services.events.BarcodeEvent;
import com.dalrelix.mycards.services.events.EventBus;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

public class BarcodeGeneratorIntentService extends IntentService {

    /**
     * Static, so it is shared by every instance and can be read through isRunning() without a
     * service reference.
     */
    private static boolean running = false;

    public BarcodeGeneratorIntentService() {
        super("BarcodeGeneratorIntentService");
    }

    public static boolean isRunning() {
        return running;
    }

    @Override
    public void onDestroy() {
        running = false;
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            // The flag and the started event come before the action is checked.
            running = true;
            EventBus.getInstance().post(new BarcodeEvent(BarcodeEvent.BARCODE_GENERATION_STARTED));
            final String action = intent.getAction();
            if (ACTION_GENERATE_BARCODE.equals(action)) {
                final String name = intent.getStringExtra(KEY_NAME);
                final String code = intent.getStringExtra(KEY_CODE);
                final String type = intent.getStringExtra(KEY_TYPE);
                // Color falls back to the app's primary color resource when the extra is missing;
                // width, height and the offset fall back to 0, and an offset of 0 leaves
                // timestamps on the device clock.
                int color = intent.getIntExtra(KEY_COLOR, ContextCompat.getColor(this, R.color.colorPrimary));
                int width = intent.getIntExtra(KEY_SCREEN_WIDTH, 0);
                int height = intent.getIntExtra(KEY_SCREEN_HEIGHT, 0);
                long serverTimeOffset = intent.getLongExtra(KEY_SERVER_TIME_OFFSET, 0);
                generate(name, color, code, type, width, height, serverTimeOffset);
            }
        }
    }

    /**
     * The action and keys are private, so intents for this service come from start(), which writes
     * each value under the same key that onHandleIntent reads.
     */
    private static final String ACTION_GENERATE_BARCODE = "ACTION_GENERATE_BARCODE";

    private static final String KEY_NAME = "KEY_NAME";
    private static final String KEY_CODE = "KEY_CODE";
    private static final String KEY_TYPE = "KEY_TYPE";
    private static final String KEY_COLOR = "KEY_COLOR";
    private static final String KEY_SCREEN_HEIGHT = "KEY_SCREEN_HEIGHT";
    private static final String KEY_SCREEN_WIDTH = "KEY_SCREEN_WIDTH";
    private static final String KEY_SERVER_TIME_OFFSET = "KEY_SERVER_TIME_OFFSET";

    /**
     * Only queues the work; generation happens later on the service's worker thread. Width and
     * height go under separate keys, so the order of the putExtra calls does not matter to the
     * reader.
     */
    public static void start(Context context, String name, int color, String code, String type,
                             int width, int height, long serverTimeOffset) {
        Intent intent = new Intent(context, BarcodeGeneratorIntentService.class);
        intent.setAction(ACTION_GENERATE_BARCODE);
        intent.putExtra(KEY_NAME, name);
        intent.putExtra(KEY_COLOR, color);
        intent.putExtra(KEY_CODE, code);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_SCREEN_HEIGHT, height);
        intent.putExtra(KEY_SCREEN_WIDTH, width);
        intent.putExtra(KEY_SERVER_TIME_OFFSET, serverTimeOffset);
        context.startService(intent);
    }

    private void generate(String name, int color, String code, String type, int width, int height,
                          long serverTimeOffset) {
        // A null bitmap means createBitmap has already logged and posted an error event; then no
        // file or record is created, and running stays true until onDestroy.
        Bitmap bitmap = createBitmap(code, type, width, height);
        if (bitmap != null) {
            // The file name argument comes from the code's hashCode, so two cards with the same
            // code text pass the same name.
            String filename = BarcodeImageGenerator.saveBitmap(this, bitmap, String.valueOf(code.hashCode()));
            // Only the saved file is kept, so the bitmap is recycled right after saving and must
            // not be used after this line.
            bitmap.recycle();
            BarcodeEntity entity = new BarcodeEntity();
            entity.setName(name);
            entity.setCode(code);
            entity.setColor(color);
            // valueOf throws IllegalArgumentException for any type that is not a ZXing
            // BarcodeFormat constant name.
            entity.setType(BarcodeFormat.valueOf(type).name());
            entity.setFilename(filename);
            // Each timestamp adds the server offset to the device time, e.g. a device time of
            // 1,000,000 ms with an offset of -500 stores 999,500. The clock is read twice, so
            // created and modified can differ by a millisecond.
            entity.setCreated(System.currentTimeMillis() + serverTimeOffset);
            entity.setModified(System.currentTimeMillis() + serverTimeOffset);
            // ShortcutManagerService only picks cards with order greater than 0, so a new card
            // with order 0 gets no shortcut until its order is raised.
            entity.setOrder(0);
            entity.setState(BarcodeEntity.STATE_ACTIVE);
            entity.setLocationPolicy(2);
            entity.save();
            // The pause comes after the save and before running is cleared and the exiting event
            // is posted, so listeners wait at least two seconds.
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            running = false;
            // The id is read from the entity after save(), so listeners can use it to look up the
            // new record.
            EventBus.getInstance().post(new BarcodeEvent(BarcodeEvent.BARCODE_GENERATION_EXITING, entity.getId()));
        }
    }

    private Bitmap createBitmap(String code, String type, int width, int height) {
        Bitmap bitmap = null;
        // The attempt is logged before generation, so failed attempts are counted too.
        AnalyticsEvents.logBarcodeGenerated(this, type);
        try {
            bitmap = BarcodeImageGenerator.generate(this, type, code, width, height);
        } catch (BarcodeImageGenerator.BarcodeFormatNotSupportedException | WriterException e) {
            e.printStackTrace();
            AnalyticsEvents.logBarcodeGenerationFailed(this, type, String.valueOf(BarcodeEvent.BARCODE_ERROR));
            EventBus.getInstance().post(new BarcodeEvent(BarcodeEvent.BARCODE_ERROR));
        } catch (BarcodeImageGenerator.BarcodeFormatUnsupportedCharactersException e) {
            e.printStackTrace();
            AnalyticsEvents.logBarcodeGenerationFailed(this, type, String.valueOf(BarcodeEvent.BARCODE_UNSUPPORTED_FORMAT));
            EventBus.getInstance().post(new BarcodeEvent(BarcodeEvent.BARCODE_UNSUPPORTED_FORMAT));
        }
        return bitmap;
    }

}
