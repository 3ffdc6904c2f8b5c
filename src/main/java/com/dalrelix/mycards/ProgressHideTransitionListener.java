package com.dalrelix.mycards;

import android.view.View;

import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;

/**
 * Behaves the same as HideViewTransitionListener: inside onTransitionEnd it sets the title, hides the view and
 * clears transitioning.
 */
class ProgressHideTransitionListener extends TransitionListenerAdapter {

	private final AuthActivity activity;
	private final int titleRes;
	private final View view;

	ProgressHideTransitionListener(AuthActivity activity, int titleRes, View view) {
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
		// The title is skipped when there is no support action bar. The view is still hidden and
		// the flag still cleared.
		if (activity.getSupportActionBar() != null) {
			activity.getSupportActionBar().setTitle(titleRes);
		}
		view.setVisibility(View.GONE);
		activity.transitioning = false;
	}

	@Override
	public void onTransitionPause(Transition transition) {
		// Not used
	}
}
