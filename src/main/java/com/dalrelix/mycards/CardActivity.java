/*
 * Shows a single card full screen: its barcode image, its code text and a toolbar tinted with the
 * card color, all taken from intent extras. onCreate first injects dependencies and applies the
 * stored orientation and brightness preferences. Then, unless EmulatorCheckActivity flagged an
 * emulator, it binds the views, sets shared-element transition names and loads the barcode file
 * from the app's private BarCodes directory with Picasso. Card type, file name and code are
 * required; if any is missing the activity logs it and finishes. onPause cancels the image load,
 * and onStop resets the orientation when the activity is finishing.
 */
package com.dalrelix.mycards;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import butterknife.ButterKnife;

import dagger.android.AndroidInjection;

import com.crashlytics.android.Crashlytics;
import com.dalrelix.mycards.helpers.ColorUtils;
import com.dalrelix.mycards.helpers.FileNameUtils;
import com.dalrelix.mycards.preferences.PreferenceStore;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Extends EmulatorCheckActivity, whose onCreate sets isEmulator during super.onCreate, before this
 * class's view setup runs.
 */
public class CardActivity extends EmulatorCheckActivity {


    /**
     * The three view fields are filled by CardActivity_ViewBinding through ButterKnife.bind in
     * onCreate, and are null before that call and after unbind.
     */
    TextView textViewCode;
    ImageView imageViewBarCode;
    Toolbar toolbar;

    /**
     * Set by AndroidInjection.inject at the start of onCreate; any read before that call finds
     * null.
     */
    PreferenceStore preferences;

    /**
     * The barcode file and the Picasso callback are created in onCreate and set to null again in
     * onPause.
     */
    private File barcodeFile;
    private Callback loadCallback;
    /**
     * True when onCreate received saved state; onBackPressed then finishes without the return
     * transition.
     */
    private boolean isRestored;

    int transitionReadyCount;

    @Override
    public void onBackPressed() {
        Crashlytics.log("CardDetails:card activity onBackPressed");
        // On Lollipop and later, a fresh launch returns RESULT_OK and runs the reverse
        // shared-element transition, while a recreated activity just finishes. Older versions use
        // the default back handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!isRestored) {
                setResult(Activity.RESULT_OK);
                supportFinishAfterTransition();
            } else {
                finish();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        // The mode is stored as a string, and the default "0" forces no orientation.
        // Integer.valueOf throws NumberFormatException for a non-numeric value. The orientation is
        // requested before super.onCreate runs.
        int presentMode = Integer.valueOf(preferences.getString("card_present_mode", "0"));
        if (presentMode > 0) applyPresentMode(presentMode);
        super.onCreate(savedInstanceState);
        // Only a positive value overrides the window brightness, so the default "0.0" leaves the
        // system setting alone. A stored "0.5", for example, sets screenBrightness to 0.5.
        float preferredBrightness = Float.valueOf(preferences.getString("card_present_brightness", "0.0"));
        if (preferredBrightness > 0) {
            WindowManager.LayoutParams layout = getWindow().getAttributes();
            layout.screenBrightness = preferredBrightness;
            getWindow().setAttributes(layout);
        }

        Crashlytics.log("CardDetails:card activity onCreate");
        // Postpones the enter transition before any layout exists; this happens even on an
        // emulator, ahead of the early return.
        supportPostponeEnterTransition();

        // When EmulatorCheckActivity has already called finish(), returning here skips layout and
        // binding, so the view fields stay null.
        if (isEmulator) return;

        setContentView(R.layout.activity_card);
        ButterKnife.bind(this);

        if (savedInstanceState != null){
            isRestored = true;
        }

        String cardType = this.getIntent().getStringExtra("key_card_type");
        String fileName = this.getIntent().getStringExtra("key_filename");
        String cardCode = this.getIntent().getStringExtra("key_card_code");
        String cardName = this.getIntent().getStringExtra("key_card_name");
        // Falls back to the app's primary color when the caller sent no color.
        int cardColor = this.getIntent().getIntExtra("key_card_color", ContextCompat.getColor(this, R.color.colorPrimary));

        // Sets the label, icon and color this task shows in the recents screen; TaskDescription
        // exists only from Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_my_cards_logo_small);
            ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(getString(R.string.app_name), icon, cardColor);
            setTaskDescription(taskDescription);
        }

        // set transition names
        if (getIntent().hasExtra("key_transition_name_code")) {
            // Names supplied by the caller let the shared-element transition pair these views with
            // the calling screen's views. Without the extra, a view keeps whatever transition name
            // it already has.
            ViewCompat.setTransitionName(textViewCode, getIntent().getStringExtra("key_transition_name_code"));
        }
        if (getIntent().hasExtra("key_transition_name_barcode")) {
            ViewCompat.setTransitionName(imageViewBarCode, getIntent().getStringExtra("key_transition_name_barcode"));
        }

        boolean is2dBarcode = this.getIntent().getBooleanExtra("key_is_2d", false);
        // INVISIBLE rather than GONE, so the code text keeps its space in the layout while a 2D
        // barcode is shown.
        textViewCode.setVisibility(is2dBarcode ? View.INVISIBLE : View.VISIBLE);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp);
        toolbar.setNavigationOnClickListener(new BackPressClickListener(this));
        toolbar.setBackgroundColor(cardColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            supportPostponeEnterTransition();
            // The status bar gets the card color darkened through ColorUtils.darken with an amount
            // of 10.
            getWindow().setStatusBarColor(ColorUtils.darken(cardColor, 10));
        }

        // cardName is optional, but the type, the file name and the code are all needed to load
        // and label the card.
        if (cardType != null && fileName != null && cardCode != null) {
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            // private app directory holding the barcode images
            File directory = cw.getDir("BarCodes", Context.MODE_PRIVATE);
            // The file name extra goes through FileNameUtils.toSafeFileName before it is joined to
            // the directory.
            barcodeFile = new File(directory, FileNameUtils.toSafeFileName(fileName));

            // Only Lollipop and later pass loadCallback, built from this activity, so the outcome
            // of the load reaches it. Older versions just load the image. noFade skips Picasso's
            // fade-in.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                loadCallback = new ImageLoadCallback(this);
                Picasso.with(this).load(barcodeFile)
                        .tag(imageViewBarCode)
                        .noFade()
                        .into(imageViewBarCode, loadCallback);
            } else {
                Picasso.with(this).load(barcodeFile)
                        .tag(imageViewBarCode)
                        .noFade()
                        .into(imageViewBarCode);
            }
            textViewCode.setText(cardCode);
            if (cardName != null && getSupportActionBar() != null) {
                getSupportActionBar().setTitle(cardName);
            }

            // log the card selection once, not on restore
            if (savedInstanceState == null) {
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "barcode");
                // cardType becomes the reported item id, so selection events are grouped by card
                // type.
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, cardType);
                FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // A pre-draw listener built from this activity is added to the decor view only
                // where shared-element transitions exist.
                getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(new PostponeTransitionPreDrawListener(this));
            }
        } else {
            Crashlytics.log("CardDetails:cardType, filename or cardCode is NULL");
            finish();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds no menu items of its own and only delegates.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onPause() {
        super.onPause();
        Crashlytics.log("CardDetails:card activity onPause");

        // cancel the pending image load and drop the references
        Picasso.with(this).cancelRequest(imageViewBarCode);
        loadCallback = null;
        barcodeFile = null;

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hands the requested orientation back to the sensor only when the activity is really
        // going away, undoing any mode forced by applyPresentMode. A stop without finishing keeps
        // the forced orientation.
        if (isFinishing()){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    @SuppressLint("SwitchIntDef")
    private void applyPresentMode(int mode) {
        // modes other than 1 and 2 are passed on unchanged
        int requestedOrientation = mode;
        // Mode 1 maps to landscape and mode 2 to portrait; onCreate calls this method only for
        // modes above 0.
        switch (mode) {
            case 1:
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            case 2:
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
        }
        setRequestedOrientation(requestedOrientation);
    }
}
