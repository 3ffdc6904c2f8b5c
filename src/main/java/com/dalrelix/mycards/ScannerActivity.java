/*
 * Hosts a barcode scan. After the views are bound and the toolbar is set up, the
 * DecoratedBarcodeView goes to a CaptureManager, which reads scan options from the launching
 * intent and saved state and then starts decoding. Resume, pause, destroy and state saving are
 * forwarded to that manager so the camera follows the activity's lifecycle. An animated scan icon
 * plays only while the activity is resumed.
 */
package com.dalrelix.mycards;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import butterknife.ButterKnife;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.CaptureManager;

public class ScannerActivity extends AppCompatActivity
{
    DecoratedBarcodeView barcodeScannerView;
    ImageView imageView;
    Toolbar toolbar;
    AnimatedVectorDrawableCompat animatedIcon;
    Handler mainHandler;
    private CaptureManager scannerHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner_scan_layout);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(R.string.scan_barcode);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        imageView = findViewById(R.id.imageView);
        // create returns null if the drawable cannot be loaded, which is why the callback is
        // registered only after a null check.
        animatedIcon = AnimatedVectorDrawableCompat.create(this, R.drawable.ic_scan_barcode_animated_256dp);
        imageView.setImageDrawable(animatedIcon);
        // The handler is tied to the main looper, so anything posted to it runs on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
        if (animatedIcon != null) {
            animatedIcon.registerAnimationCallback(new ScannerAnimationCallback(this));
        }
        scannerHelper = new CaptureManager(this, barcodeScannerView);
        scannerHelper.initializeFromIntent(getIntent(), savedInstanceState);
        // Decoding starts here, and what happens to a scanned value is handled inside
        // CaptureManager.
        scannerHelper.decode();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        scannerHelper.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Short-circuits: if the scanner view consumes the key, the activity's default key
        // handling is skipped.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // The scanner pauses before the icon stops, and onResume restarts them in the same
        // pairing, so the icon animates only while the camera is active.
        scannerHelper.onPause();
        animatedIcon.stop();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        scannerHelper.onResume();
        animatedIcon.start();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        scannerHelper.onSaveInstanceState(outState);
    }
}
