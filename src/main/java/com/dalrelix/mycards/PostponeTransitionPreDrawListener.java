/*
 * One-shot pre-draw listener on the window's decor view that gives CardActivity one of the two
 * signals its postponed enter transition waits for.
 */
package com.dalrelix.mycards;

import android.view.ViewTreeObserver;

class PostponeTransitionPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	private final CardActivity activity;

	PostponeTransitionPreDrawListener(CardActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		activity.transitionReadyCount++;
		if (activity.transitionReadyCount == 2) activity.supportStartPostponedEnterTransition();
		// Removing itself means only the first pre-draw adds to transitionReadyCount; returning
		// true lets that frame draw.
		activity.getWindow().getDecorView().getViewTreeObserver().removeOnPreDrawListener(this);
		return true;
	}
}
