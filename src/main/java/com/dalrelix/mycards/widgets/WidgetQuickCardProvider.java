/*
 * Draws each placed quick-card home-screen widget from a card id that the injected
 * SharedPreferences stores under the widget id as a string key. onUpdate looks that id up in the
 * database and picks one of three states: the card (a scaled and rotated barcode image loaded
 * through Picasso, name, code and tinted avatar), a default view when the stored id is 0, or an
 * error view when the card row or its image can't be read. requestUpdate makes the system run
 * onUpdate again for every placed widget, and onDeleted drops the stored ids. Both callbacks
 * inject preferences before reading it.
 */
package com.dalrelix.mycards.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.dalrelix.mycards.CardActivity;
import com.dalrelix.mycards.R;
import com.dalrelix.mycards.barcode.BarcodeEntity;
import com.dalrelix.mycards.barcode.BarcodeProperties;
import com.dalrelix.mycards.helpers.FileNameUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import dagger.android.AndroidInjection;

import java.io.File;

import javax.inject.Inject;

/**
 * Implementation of App Widget functionality.
 */
public class WidgetQuickCardProvider extends AppWidgetProvider {


    /**
     * Sends an explicit broadcast to this provider carrying the update action and the current ids.
     * AppWidgetProvider passes it on to onUpdate only when that id array is non-empty, so with no
     * widgets placed nothing happens.
     */
    public static void requestUpdate(Context context) {
        // Ask every placed widget of this provider to refresh
        Intent intent = new Intent(context, WidgetQuickCardProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        int[] widgets = AppWidgetManager.getInstance(context).getAppWidgetIds(
                new ComponentName(context, WidgetQuickCardProvider.class));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgets);
        context.sendBroadcast(intent);
    }

    /**
     * Set by WidgetQuickCardProvider_MembersInjector during AndroidInjection.inject and null
     * before that, which is why each callback that reads it injects first.
     */
    @Inject
    SharedPreferences preferences;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        // Dagger injection
        AndroidInjection.inject(this, context);

        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            // A fresh RemoteViews per widget, so every visibility that matters is set again in
            // each branch below.
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_quick_card);

            // The key format must match the one onDeleted removes, e.g. widget 42 reads key "42".
            // A missing key yields 0, meaning no card has been chosen yet.
            long cardId = preferences.getLong(String.valueOf(appWidgetId), 0);

            // querySingle yields null when no row has this id, which sends control to one of the
            // two branches after this one.
            BarcodeEntity barcode = SQLite.select().from(BarcodeEntity.class).where(BarcodeProperties.id.eq(cardId)).querySingle();

            if (barcode != null) {
                Bundle bundle = new Bundle();
                bundle.putString("type", barcode.getType());
                // Logs an analytics event carrying the card's barcode type each time a widget with
                // a found card is redrawn.
                FirebaseAnalytics.getInstance(context).logEvent("update_static_widget", bundle);

                ContextWrapper cw = new ContextWrapper(context);
                File directory = cw.getDir("BarCodes", Context.MODE_PRIVATE);

                // The stored filename is passed through FileNameUtils.toSafeFileName before it is
                // joined to the private BarCodes directory.
                File filepath = new File(directory, FileNameUtils.toSafeFileName(barcode.getFilename()));

                // The image may be at most three quarters of the screen width, e.g. 1080 px wide
                // gives 810.
                int displayWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.75);

                BitmapFactory.Options options = new BitmapFactory.Options();
                // Reads only the image dimensions without allocating pixels. If the file is
                // missing or can't be decoded, BitmapFactory sets outWidth and outHeight to -1.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filepath.getPath(), options);

                int destinationWidth = options.outWidth;
                int destinationHeight = options.outHeight;

                float ratio = 1f;

                // Only shrinks, keeping the aspect ratio: 1200x400 with a limit of 810 gives ratio
                // 0.675 and so 810x270, while a 600x200 image keeps ratio 1.
                if (displayWidth < destinationWidth) {
                    ratio = (float) displayWidth / destinationWidth;
                }

                destinationWidth = (int) (destinationWidth * ratio);
                destinationHeight = (int) (destinationHeight * ratio);

                // A non-positive size means the decode failed (-1 stays -1 at ratio 1) or
                // truncation reached 0, e.g. a 1 px height times 0.5. Either way the error view is
                // shown instead.
                if (destinationHeight > 0 && destinationWidth > 0) {

                    // 2D codes show no code text and no image padding. Linear codes show the code
                    // as text and get the upc_e_image_margin dimension above and below the image.
                    if (BarcodeEntity.is2DBarcode(barcode)) {
                        views.setViewPadding(R.id.imageViewBarCode, 0, 0, 0, 0);
                        views.setTextViewText(R.id.textViewCode, null);
                    } else {
                        views.setTextViewText(R.id.textViewCode, barcode.getCode());
                        views.setViewPadding(R.id.imageViewBarCode, 0, context.getResources().getDimensionPixelSize(R.dimen.upc_e_image_margin), 0, context.getResources().getDimensionPixelSize(R.dimen.upc_e_image_margin));
                    }

                    // Picasso loads the file asynchronously and, once done, pushes the image into
                    // this RemoteViews for this widget id itself, so the image can arrive after
                    // updateAppWidget below.
                    RequestCreator requestCreator = Picasso.with(context.getApplicationContext())
                            .load(filepath)
                            .rotate(90f);
                    requestCreator.resize(destinationWidth, destinationHeight);

                    requestCreator.into(views, R.id.imageViewBarCode, new int[]{appWidgetId});

                    // These three views may have been hidden by an earlier update of the same
                    // widget, so they are made visible again.
                    views.setViewVisibility(R.id.imageViewBarCode, View.VISIBLE);
                    views.setViewVisibility(R.id.textViewCode, View.VISIBLE);
                    views.setViewVisibility(R.id.layoutCardDetails, View.VISIBLE);

                    views.setTextViewText(R.id.textViewCardName, barcode.getName());

                    // Both the whole layout and the barcode image open the card. The two calls
                    // build equal intents, so the system resolves them to the same PendingIntent.
                    views.setOnClickPendingIntent(R.id.mainLayout, createCardPendingIntent(context, barcode));
                    views.setOnClickPendingIntent(R.id.imageViewBarCode, createCardPendingIntent(context, barcode));

                    views.setViewVisibility(R.id.defaultView, View.GONE);
                    views.setViewVisibility(R.id.errorView, View.GONE);
                    // RemoteViews carries bitmaps rather than drawables, so the avatar icon is
                    // tinted with the card color and drawn onto a bitmap of its intrinsic size.
                    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_widget_avatar_48dp);
                    if (drawable != null) {
                        DrawableCompat.setTint(drawable, barcode.getColor());// set the color
                        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        drawable.draw(canvas);
                        views.setImageViewBitmap(R.id.imageViewAvatar, bitmap);
                    }
                } else {
                    // The card exists but its image size is unusable: only the error view stays,
                    // with the empty-view drawable drawn to a bitmap in the same way.
                    views.setViewVisibility(R.id.layoutCardDetails, View.GONE);
                    views.setViewVisibility(R.id.imageViewBarCode, View.GONE);
                    views.setViewVisibility(R.id.defaultView, View.GONE);
                    views.setViewVisibility(R.id.textViewCode, View.GONE);
                    views.setViewVisibility(R.id.errorView, View.VISIBLE);
                    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.empty_view_main_256);
                    if (drawable != null) {
                        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        drawable.draw(canvas);
                        views.setImageViewBitmap(R.id.imageViewError, bitmap);
                    }
                }
            } else if (cardId == 0) {
                // No card is stored for this widget, so only the default view is shown.
                views.setViewVisibility(R.id.layoutCardDetails, View.GONE);
                views.setViewVisibility(R.id.imageViewBarCode, View.GONE);
                views.setViewVisibility(R.id.defaultView, View.VISIBLE);
                views.setViewVisibility(R.id.errorView, View.GONE);
                views.setViewVisibility(R.id.textViewCode, View.GONE);
            } else {
                // A card id is stored but no row matches it, e.g. the card was deleted, so the
                // error view is shown.
                views.setViewVisibility(R.id.layoutCardDetails, View.GONE);
                views.setViewVisibility(R.id.imageViewBarCode, View.GONE);
                views.setViewVisibility(R.id.defaultView, View.GONE);
                views.setViewVisibility(R.id.textViewCode, View.GONE);
                views.setViewVisibility(R.id.errorView, View.VISIBLE);
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.empty_view_main_256);
                if (drawable != null) {
                    Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                    views.setImageViewBitmap(R.id.imageViewError, bitmap);
                }
            }

            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    /**
     * Builds the tap action that opens CardActivity with the card's details as extras. The action
     * is set to the card's id so each card's intent differs under Intent.filterEquals. Otherwise
     * every widget would share the one PendingIntent for request code 0, and FLAG_UPDATE_CURRENT
     * would overwrite its extras with the last card's.
     */
    private PendingIntent createCardPendingIntent(Context context, BarcodeEntity barcode) {
        Intent launchIntent = new Intent(context, CardActivity.class);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchIntent.putExtra("key_filename", barcode.getFilename());
        launchIntent.putExtra("key_card_name", barcode.getName());
        launchIntent.putExtra("key_card_code", barcode.getCode());
        launchIntent.putExtra("key_card_type", barcode.getType());
        launchIntent.putExtra("key_card_color", barcode.getColor());
        launchIntent.putExtra("key_is_2d", BarcodeEntity.is2DBarcode(barcode));
        launchIntent.setAction(Long.toString(barcode.getId()));
        // Adds the parent activities declared for CardActivity below the launch intent, so going
        // back from the card leads to its parent rather than out of the app.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(CardActivity.class);
        stackBuilder.addNextIntent(launchIntent);
        // Request code 0 is shared by all cards, so only the id-based action keeps one card's
        // PendingIntent from reusing another's.
        return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onEnabled(Context context) {
        // Enter relevant functionality for when the first widget is created
    }

    @Override
    public void onDisabled(Context context) {
        // Enter relevant functionality for when the last widget is disabled
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // Dagger injection
        AndroidInjection.inject(this, context);
        // Removes each deleted widget's key in one editor. apply writes asynchronously, so a read
        // straight after may still see the old values.
        super.onDeleted(context, appWidgetIds);
        // When the user deletes the widget, delete the preference associated with it.
        SharedPreferences.Editor editor = preferences.edit();
        for (int appWidgetId : appWidgetIds) {
            editor.remove(String.valueOf(appWidgetId));
        }
        editor.apply();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only delegates to AppWidgetProvider, which dispatches update and delete broadcasts to
        // the callbacks above.
        super.onReceive(context, intent);
    }
}
