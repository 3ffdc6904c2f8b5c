package com.dalrelix.mycards;

import android.view.View;

import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;

/**
 * Applies the pending title, hides the view and clears the activity's transitioning flag, all
 * inside onTransitionEnd.
 */
class HideViewTransitionListener extends TransitionListenerAdapter {

	private final AuthActivity activity;
	private final int titleRes;
	private final View view;

	HideViewTransitionListener(AuthActivity activity, int titleRes, View view) {
		this.activity = activity;
		this.titleRes = titleRes;
		this.view = view;
	}

	@Override
	public void onTransitionStart(Transition transition) {
		// Not used
	}

	@Override
	public void onTransitionCancel(Transition transition) {
		// Not used
	}

	@Override
	public void onTransitionEnd(Transition transition) {
		// The title is set only when the activity has a support action bar. Hiding the view and
		// clearing the flag happen either way.
		if (activity.getSupportActionBar() != null) {
			activity.getSupportActionBar().setTitle(titleRes);
		}
		view.setVisibility(View.GONE);
		// Cleared last, after the title and visibility are updated.
		activity.transitioning = false;
	}

	@Override
	public void onTransitionPause(Transition transition) {
		// Not used
	}
}
