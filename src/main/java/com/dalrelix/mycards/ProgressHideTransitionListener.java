package com.dalrelix.mycards;

import android.view.View;

import b.q.M;

/**
 * Behaves the same as HideViewTransitionListener: inside c it sets the title, hides the view and
 * clears transitioning.
 */
class ProgressHideTransitionListener implements M.c_2 {

	private final AuthActivity activity;
	private final int titleRes;
	private final View view;

	ProgressHideTransitionListener(AuthActivity activity, int titleRes, View view) {
		this.activity = activity;
		this.titleRes = titleRes;
		this.view = view;
	}

	@Override
	public void a(M transition) {
		// Not used
	}

	@Override
	public void b(M transition) {
		// Not used
	}

	@Override
	public void c(M transition) {
		// The title is skipped when there is no support action bar. The view is still hidden and
		// the flag still cleared.
		if (activity.getSupportActionBar() != null) {
			activity.getSupportActionBar().c(titleRes);
		}
		view.setVisibility(View.GONE);
		activity.transitioning = false;
	}

	@Override
	public void d(M transition) {
		// Not used
	}
}
