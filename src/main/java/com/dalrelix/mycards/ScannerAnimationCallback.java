/*
 * Keeps the scan animation looping. When the drawable's animation ends, a ScannerAnimationStarter
 * built around this callback is posted to the scanner view, so it runs later from the view's queue
 * rather than inside the end callback.
 */
package com.dalrelix.mycards;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

class ScannerAnimationCallback extends Animatable2Compat.AnimationCallback {
    final ScannerActivity activity;

    ScannerAnimationCallback(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Drawable drawable) {
        super.onAnimationEnd(drawable);
        // restart the scan animation
        activity.barcodeScannerView.post(new ScannerAnimationStarter(this));

    }

    @Override
    public void onAnimationStart(Drawable drawable) {
        super.onAnimationStart(drawable);
    }
}
