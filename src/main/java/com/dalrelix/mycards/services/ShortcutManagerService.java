/*
 * Keeps the launcher's dynamic shortcuts in step with stored cards on Android 7.1 (API 25) and
 * later. refresh() starts the service with its action, and on the worker thread updateShortcuts()
 * removes every existing dynamic shortcut. It then queries up to four active cards that have an
 * image file and a positive order, and adds one shortcut per card. Each shortcut gets an icon
 * drawn from a layered drawable tinted with the card's color, and an intent array that opens
 * CardActivity with the card's details on top of its declared parent activities.
 */
package com.dalrelix.mycards.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Icon;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;

import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;

import com.dalrelix.mycards.CardActivity;
import com.dalrelix.mycards.R;
import com.dalrelix.mycards.barcode.BarcodeEntity;
import com.dalrelix.mycards.barcode.BarcodeProperties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShortcutManagerService extends IntentService {

    public ShortcutManagerService() {
        super("ShortcutManagerService");
    }

    public static void refresh(Context context) {
        // ShortcutManager exists only from API 25 (N_MR1), so older devices return here without
        // starting the service.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return;
        }
        final Intent intent = new Intent(context, ShortcutManagerService.class);
        intent.setAction(ACTION_REFRESH_SHORTCUTS);
        context.startService(intent);
    }


    private static final String ACTION_REFRESH_SHORTCUTS = "com.example.mycards.services.action.REFRESH_SHORTCUTS";

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // Intents with any other action are ignored.
            if (ACTION_REFRESH_SHORTCUTS.equals(action)) {
                updateShortcuts();
            }
        }
    }

    private void updateShortcuts() {
        ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
        if (shortcutManager == null) {
            return;
        }
        List<ShortcutInfo> shortcuts = shortcutManager.getDynamicShortcuts();
        // Every current dynamic shortcut is removed, one id per call, before the new set is added,
        // so shortcuts for cards that no longer match disappear.
        for (ShortcutInfo info : shortcuts) {
            shortcutManager.removeDynamicShortcuts(Collections.singletonList(info.getId()));
        }
        Where select = SQLite.select()
                .from(BarcodeEntity.class)
                .where(BarcodeProperties.filename.isNotNull());
        // Requiring order greater than 0 leaves out cards stored with order 0.
        select.and(BarcodeProperties.order.greaterThan(0));
        select.and(BarcodeProperties.state.is(BarcodeEntity.STATE_ACTIVE));
        // Highest order first; ties are broken by lowercase name ascending. For example, orders 3,
        // 3, 1 named "beta", "Alpha", "gamma" come back as Alpha, beta, gamma.
        select.orderBy(BarcodeProperties.order, false);
        select.orderBy(OrderBy.fromString("lower(name) ASC"));
        // At most four cards become shortcuts.
        select.limit(4);
        List<BarcodeEntity> barcodeEntities = select.queryList();
        for (BarcodeEntity entity : barcodeEntities) {
            List<ShortcutInfo> shortcutInfos = new ArrayList<>();
            // The shortcut id is the record id, so each refresh recreates the same ids for the
            // same cards. Every shortcut gets rank 0 and is added in its own call.
            shortcutInfos.add(new ShortcutInfo.Builder(this, String.valueOf(entity.getId()))
                    .setShortLabel(entity.getName())
                    .setLongLabel(entity.getName())
                    .setRank(0)
                    .setIcon(Icon.createWithBitmap(createIcon(this, entity)))
                    .setIntents(buildIntents(this, entity))
                    .build());
            shortcutManager.addDynamicShortcuts(shortcutInfos);
        }
    }

    public static Bitmap createIcon(Context context, BarcodeEntity entity) {
        // The resource must be a LayerDrawable with a layer whose id is background; the null check
        // covers only a missing drawable.
        LayerDrawable background = (LayerDrawable) ContextCompat.getDrawable(context, R.drawable.background_card_shortcut);
        if (background == null) {
            return null;
        }
        // SRC_OVER draws the card's color over the background layer.
        background.findDrawableByLayerId(R.id.background).setColorFilter(entity.getColor(), PorterDuff.Mode.SRC_OVER);
        Canvas canvas = new Canvas();
        // The bitmap and the drawable's bounds both use the drawable's intrinsic size, so the
        // whole drawable fills the icon.
        Bitmap bitmap = Bitmap.createBitmap(background.getIntrinsicWidth(), background.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        background.setBounds(0, 0, background.getIntrinsicWidth(), background.getIntrinsicHeight());
        background.draw(canvas);
        return bitmap;
    }

    public static Intent[] buildIntents(Context context, BarcodeEntity entity) {

        // The card's fields go in as extras under string keys, and the receiving activity must
        // read them with the same names. NEW_TASK starts it in a new task.
        Intent launchIntent = new Intent(context, CardActivity.class);
        launchIntent.setAction(Intent.ACTION_VIEW);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchIntent.putExtra("key_filename", entity.getFilename());
        launchIntent.putExtra("key_card_name", entity.getName());
        launchIntent.putExtra("key_card_code", entity.getCode());
        launchIntent.putExtra("key_card_type", entity.getType());
        launchIntent.putExtra("key_card_color", entity.getColor());

        // The parent activities declared for CardActivity are put in front, so Back from a
        // shortcut walks up that stack. launchIntent is the last intent.
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        taskStackBuilder.addParentStack(CardActivity.class);
        taskStackBuilder.addNextIntent(launchIntent);
        return taskStackBuilder.getIntents();
    }

}
