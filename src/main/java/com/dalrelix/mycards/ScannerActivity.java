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

import b.r.a.a.f_2;

import butterknife.ButterKnife;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.r;

/**
 * Hosts the barcode scanner view with an animated icon above it.
 */
public class ScannerActivity extends AppCompatActivity
{
    DecoratedBarcodeView barcodeScannerView;
    ImageView imageView;
    Toolbar toolbar;
    f_2 animatedIcon;
    Handler mainHandler;
    private r scannerHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner_scan_layout);
        // Must follow setContentView, or the views to bind do not exist yet.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().f(true);
            getSupportActionBar().c(R.string.scan_barcode);
            getSupportActionBar().e(true);
            getSupportActionBar().g(true);
            getSupportActionBar().d(true);
        }
        imageView = findViewById(R.id.imageView);
        animatedIcon = f_2.a(this, R.drawable.ic_scan_barcode_animated_256dp);
        imageView.setImageDrawable(animatedIcon);
        mainHandler = new Handler(Looper.getMainLooper());
        // The animated drawable may be null, and the callback is registered only when it loaded.
        if (animatedIcon != null) {
            animatedIcon.a(new ScannerDrawableTarget(this));
        }
        scannerHelper = new r(this, barcodeScannerView);
        scannerHelper.a(getIntent(), savedInstanceState);
        scannerHelper.c();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        scannerHelper.f();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The scanner view sees keys first. Only keys it leaves unhandled reach the default
        // handling.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home) {
            // Closing from the toolbar reports RESULT_CANCELED to the caller.
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        scannerHelper.g();
        animatedIcon.stop();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        scannerHelper.h();
        animatedIcon.start();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        scannerHelper.a(outState);
    }
}
