/*
 * Registered by SyncStateObserver on the animated sync icon, this reaches MainActivity through the
 * observer's activity field.
 */
package com.dalrelix.mycards;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

/**
 * Clears the sync wait flag once its animation ends.
 */
class ResetDrawableCallback extends Animatable2Compat.AnimationCallback {

	private final SyncStateObserver owner;

	ResetDrawableCallback(SyncStateObserver owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Drawable drawable) {
		super.onAnimationEnd(drawable);
		// With awaitingResult false, a later SUCCESS sets the static done icon instead of playing
		// the animation again.
		owner.activity.awaitingResult = false;
	}
}
