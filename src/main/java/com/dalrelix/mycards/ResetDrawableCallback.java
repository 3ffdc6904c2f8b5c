package com.dalrelix.mycards;

import android.graphics.drawable.Drawable;

import b.r.a.a.c_2;

/**
 * Clears the sync wait flag once its callback a fires.
 */
class ResetDrawableCallback extends c_2.a_2 {

	private final SyncStateObserver owner;

	ResetDrawableCallback(SyncStateObserver owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void a(Drawable drawable) {
		super.a(drawable);
		// Reset so that a later SUCCESS shows the static done icon instead of replaying the
		// animation.
		owner.activity.awaitingResult = false;
	}
}
