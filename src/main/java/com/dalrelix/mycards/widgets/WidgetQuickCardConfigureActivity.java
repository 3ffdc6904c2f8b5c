/*
 * Lets the user choose which active barcode card a quick-card home-screen widget shows, then draws
 * that widget once. onCreate loads active cards sorted by name and offers them in a single-choice
 * dialog, or shows an error dialog when none exist. The chosen position is kept in selectedIndex
 * so it survives recreation. On OK, bindCard stores the widget-id-to-card-id mapping in shared
 * preferences and reports RESULT_OK. It then fills a RemoteViews with the card's name, rotated
 * image, code and tinted avatar, pushes it to the widget and finishes.
 */
package com.dalrelix.mycards.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;

import com.dalrelix.mycards.CardActivity;
import com.dalrelix.mycards.R;
import com.dalrelix.mycards.barcode.BarcodeEntity;
import com.dalrelix.mycards.barcode.BarcodeProperties;
import com.dalrelix.mycards.helpers.FileNameUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

public class WidgetQuickCardConfigureActivity extends AppCompatActivity {

    /**
     * Kept so onDestroy can dismiss whichever dialog is showing.
     */
    private MaterialDialog dialog;
    /**
     * Dialog position i corresponds to cards.get(i), so the list must not be reordered after the
     * names are built from it.
     */
    private List<BarcodeEntity> cards;
    /**
     * Stays 0 when the launching intent carries no extras.
     */
    private int appWidgetId;
    /**
     * Updated by the choice callback and written in onSaveInstanceState so the choice is restored
     * after recreation.
     */
    private int selectedIndex;

    @Inject
    SharedPreferences preferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_widget_configure);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            appWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }


        // Cards are sorted by name ignoring case, ties broken by newest created first, and only
        // STATE_ACTIVE cards are offered.
        final Where query = SQLite.select().from(BarcodeEntity.class).orderBy(OrderBy.fromString("lower(name) ASC"));
        query.orderBy(BarcodeProperties.created, false);
        query.and(BarcodeProperties.state.is(BarcodeEntity.STATE_ACTIVE));
        this.cards = query.queryList();
        // With no cards, OK is the only way out; it finishes without calling setResult, so the
        // host receives the default RESULT_CANCELED.
        if (this.cards.isEmpty()) {
            final MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.titleColorRes(R.color.colorPrimaryText);
            builder.contentColorRes(R.color.colorPrimaryText);
            builder.title(R.string.error);
            builder.cancelable(false);
            builder.canceledOnTouchOutside(false);
            builder.content(R.string.no_barcodes_for_widget);
            builder.positiveText(R.string.ok);
            builder.onPositive((materialDialog, dialogAction) -> finish());
            dialog = builder.show();

        } else {
            final ArrayList<String> cardNames = new ArrayList<>();
            for (int i=0;i<this.cards.size();i++) {
                cardNames.add(this.cards.get(i).getName());
            }
            int selection = 0;
            // Restores the position saved before recreation; on first launch the first card is
            // preselected.
            if (savedInstanceState != null) {
                selectedIndex = selection = savedInstanceState.getInt("key_selected_index");
            }
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.iconRes(R.drawable.ic_widgets_black_24dp);
            builder.titleColorRes(R.color.colorPrimaryText);
            builder.contentColorRes(R.color.colorPrimaryText);
            builder.title(R.string.add_widget);
            builder.content(R.string.appwidget_text);
            builder.items(cardNames);
            builder.cancelable(false);
            // Fires the callback on every tap rather than only on OK, so selectedIndex follows the
            // current choice; returning true accepts it.
            builder.alwaysCallSingleChoiceCallback();
            builder.itemsCallbackSingleChoice(selection,  (dialog, itemView, position, text) -> {
                        selectedIndex = position;
                        return true;
            });

            builder.canceledOnTouchOutside(false);
            builder.negativeText(R.string.cancel);
            builder.onNegative((materialDialog, dialogAction) -> {
                setResult(RESULT_CANCELED);
                finish();
            });
            builder.positiveText(R.string.ok);
            // Uses the dialog's own selected position, which after each tap equals selectedIndex.
            builder.onPositive((materialDialog, dialogAction) ->
                    bindCard(materialDialog.getSelectedIndex()));
            dialog = builder.show();
        }
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Dismissing here keeps a still-showing dialog from leaking its window after the activity
        // is gone.
        if(this.dialog != null) {
            this.dialog.dismiss();
        }
        this.dialog = null;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("key_selected_index", this.selectedIndex);
    }



    private void bindCard(int selectedIndex) {

        final SharedPreferences.Editor editor = preferences.edit();
        // The key is the widget id as text, so widget 17 is stored under "17";
        // WidgetQuickCardPinnedReceiver writes the same key format.
        editor.putLong(String.valueOf(appWidgetId), cards.get(selectedIndex).getId());
        editor.apply();
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        setResult(RESULT_OK, resultValue);

        final AppWidgetManager widgetManager = AppWidgetManager.getInstance(this);
        final RemoteViews views = new RemoteViews(getPackageName(), R.layout.widget_quick_card);
        // Re-reads the row by id; if querySingle finds nothing, the widget shows its error view
        // instead of the card.
        final BarcodeEntity barcodeEntity = SQLite.select()
                .from(BarcodeEntity.class).where(BarcodeProperties.id.is(cards.get(selectedIndex).getId())).querySingle();
        if (barcodeEntity != null) {
            // 2D codes fill the image area with no padding and no text; linear codes show the code
            // as text and get the upc_e margin above and below.
            if (BarcodeEntity.is2DBarcode(barcodeEntity)) {
                views.setViewPadding(R.id.imageViewBarCode, 0, 0, 0, 0);
                views.setTextViewText(R.id.textViewCode, null);
            } else {
                views.setTextViewText(R.id.textViewCode, barcodeEntity.getCode());
                views.setViewPadding(R.id.imageViewBarCode, 0, getResources().getDimensionPixelSize(R.dimen.upc_e_image_margin), 0, getResources().getDimensionPixelSize(R.dimen.upc_e_image_margin));
            }
            final ContextWrapper cw = new ContextWrapper(getApplicationContext());
            final File directory = cw.getDir("BarCodes", Context.MODE_PRIVATE);
            final File barcodeFile = new File(directory, FileNameUtils.toSafeFileName(barcodeEntity.getFilename()));
            // Image width is capped at three quarters of the screen: on a 1080-pixel screen
            // maxWidth is 810, so a 1200x400 image gets scaleRate 0.675 and becomes 810x270, while
            // an 800-wide image keeps scaleRate 1.
            final int maxWidth = (int) (getResources().getDisplayMetrics().widthPixels *.75);
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes only the dimensions into outWidth and outHeight, without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(barcodeFile.getPath(), options);
            final int originalWidth = options.outWidth;
            final int originalHeight = options.outHeight;
            float scaleRate = 1;
            if (maxWidth < originalWidth) {
                scaleRate = (float) maxWidth / originalWidth;
            }


            int scaledWidth = (int)(originalWidth * scaleRate);
            int scaledHeight = (int)(originalHeight * scaleRate);

            // Picasso loads the file asynchronously and pushes the rotated, resized image into
            // this RemoteViews for the given widget id once it is ready.
            RequestCreator creator = Picasso.with(getApplicationContext()).load(barcodeFile);
            creator.rotate(90f);
            creator.resize(scaledWidth, scaledHeight);


            creator.into(views, R.id.imageViewBarCode, new int[]{appWidgetId});
            views.setViewVisibility(R.id.imageViewBarCode, View.VISIBLE);
            views.setViewVisibility(R.id.layoutCardDetails, View.VISIBLE);
            views.setTextViewText(R.id.textViewCardName, barcodeEntity.getName());

            // Tapping the widget opens the card

            views.setOnClickPendingIntent(R.id.mainLayout, createCardPendingIntent(this, barcodeEntity));
            views.setOnClickPendingIntent(R.id.imageViewBarCode, createCardPendingIntent(this, barcodeEntity));

            // Hides the placeholder and error layers so the card content is what shows.
            views.setViewVisibility(R.id.defaultView, View.GONE);
            views.setViewVisibility(R.id.errorView, View.GONE);



            // RemoteViews takes a bitmap rather than a Drawable, so the avatar is tinted with the
            // card colour and drawn into an ARGB bitmap at its intrinsic size.
            Drawable drawable =  ContextCompat.getDrawable(this, R.drawable.ic_widget_avatar_48dp);
            if (drawable != null) {
                DrawableCompat.setTint(drawable, barcodeEntity.getColor());
                Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                views.setImageViewBitmap(R.id.imageViewAvatar, bitmap);
            }


        } else {
            // When the card is gone, only the error layer stays visible, filled with a bitmap of
            // the empty-state drawable.
            views.setViewVisibility(R.id.layoutCardDetails, View.GONE);
            views.setViewVisibility(R.id.imageViewBarCode, View.GONE);
            views.setViewVisibility(R.id.defaultView, View.GONE);
            views.setViewVisibility(R.id.errorView, View.VISIBLE);

            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.empty_view_main_256);
            if (drawable != null) {

                Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                views.setImageViewBitmap(R.id.imageViewError, bitmap);
            }
        }
        // Sends the assembled views; the Picasso load started above may update the image after
        // this.
        widgetManager.updateAppWidget(appWidgetId, views);



        // Finishing after setResult delivers RESULT_OK and the widget id to the host.
        finish();
    }

    /**
     * Builds the tap target that opens CardActivity with the card's file, name, code, type, colour
     * and 2D flag as extras.
     */
    private PendingIntent createCardPendingIntent(Context context, BarcodeEntity barcode) {
        final Intent launchIntent = new Intent(context, CardActivity.class);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchIntent.putExtra("key_filename", barcode.getFilename());
        launchIntent.putExtra("key_card_name", barcode.getName());
        launchIntent.putExtra("key_card_code", barcode.getCode());
        launchIntent.putExtra("key_card_type", barcode.getType());
        launchIntent.putExtra("key_card_color", barcode.getColor());
        launchIntent.putExtra("key_is_2d", BarcodeEntity.is2DBarcode(barcode));
        // The action is the card's id, so PendingIntents for different cards do not compare
        // equal. Otherwise request code 0 with FLAG_UPDATE_CURRENT would overwrite the extras of
        // an earlier widget's intent.
        launchIntent.setAction(Long.toString(barcode.getId()));

        // addParentStack places CardActivity's declared parent activities beneath it, so Back from
        // the card goes into the app instead of leaving it.
        final TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(CardActivity.class);
        stackBuilder.addNextIntent(launchIntent);
        return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
