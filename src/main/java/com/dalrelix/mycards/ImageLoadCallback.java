/*
 * Picasso callback that counts toward CardActivity's postponed enter transition. A failed image
 * load counts the same as a successful one.
 */
package com.dalrelix.mycards;

import com.squareup.picasso.Callback;

class ImageLoadCallback implements Callback {

	private final CardActivity activity;

	ImageLoadCallback(CardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		// transitionReadyCount is also raised by PostponeTransitionPreDrawListener. The transition
		// starts on the second signal in either order, e.g. image done (1) then first pre-draw
		// (2).
		activity.transitionReadyCount++;
		if (activity.transitionReadyCount == 2) activity.supportStartPostponedEnterTransition();
	}

	@Override
	public void onError() {
		activity.transitionReadyCount++;
		if (activity.transitionReadyCount == 2) activity.supportStartPostponedEnterTransition();
	}
}
