package com.dalrelix.mycards;

import android.graphics.drawable.Drawable;

import b.r.a.a.c_2;

class ScannerDrawableTarget extends c_2.a_2 {
    final ScannerActivity activity;

    ScannerDrawableTarget(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Drawable drawable) {
        super.a(drawable);
        // restart the scan animation
        activity.scannerView.post(new ScannerAnimationStarter(this));

    }

    @Override
    public void b(Drawable drawable) {
        super.b(drawable);
    }
}
