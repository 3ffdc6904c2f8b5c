/*
 * Animation callback that calls start() on MainActivity's dialogIconDrawable whenever an animation
 * it is registered on ends. When it is registered on that same drawable, the icon keeps replaying.
 */
package com.dalrelix.mycards;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

/**
 * Starts the dialog icon drawable when its animation ends.
 */
class DialogIconAnimationCallback extends Animatable2Compat.AnimationCallback {

	private final MainActivity activity;

	DialogIconAnimationCallback(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Drawable drawable) {
		super.onAnimationEnd(drawable);
		// The restart is posted to the activity's handler, not called inline, so start() runs
		// after this end callback has returned.
		activity.handler.post(() -> activity.dialogIconDrawable.start());
	}

	@Override
	public void onAnimationStart(Drawable drawable) {
		super.onAnimationStart(drawable);
	}
}
