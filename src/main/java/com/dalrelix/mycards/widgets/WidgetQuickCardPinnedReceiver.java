/*
 * Saves a widget-to-card mapping carried by a broadcast that names a widget id, then requests a
 * widget update.
 */
package com.dalrelix.mycards.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

public class WidgetQuickCardPinnedReceiver extends BroadcastReceiver {

    @Inject
    SharedPreferences preferences;

    /**
     * Request code 0 and no action make every call match the same PendingIntent, so
     * FLAG_UPDATE_CURRENT replaces any earlier barcode_id with the latest one.
     */
    public static PendingIntent createPendingIntent(Context context, long barcodeId) {

        final Intent intent = new Intent(context, WidgetQuickCardPinnedReceiver.class);
        final Bundle extras = new Bundle();
        extras.putLong("barcode_id", barcodeId);
        intent.putExtras(extras);
        return PendingIntent.getBroadcast(
                context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        AndroidInjection.inject(this, context);
        // Without a widget id there is nothing to bind and the broadcast is ignored;
        // createPendingIntent does not add this extra, so the sender of the intent has to supply
        // it.
        if (intent.hasExtra(AppWidgetManager.EXTRA_APPWIDGET_ID)) {
            final int appWidgetId = intent.getIntExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
            final long barcodeId = intent.getLongExtra("barcode_id", 0);
            final SharedPreferences.Editor editor = preferences.edit();
            // Same key format as the configure activity: the widget id as text mapped to the card
            // id, written before the update request.
            editor.putLong(String.valueOf(appWidgetId), barcodeId);
            editor.apply();
            WidgetQuickCardProvider.requestUpdate(context);

        }

    }
}
