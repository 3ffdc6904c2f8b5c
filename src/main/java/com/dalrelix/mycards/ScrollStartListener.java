package com.dalrelix.mycards;

import android.content.Intent;

import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the activity start until the list scroll comes to rest.
 */
class ScrollStartListener extends RecyclerView.OnScrollListener {

	private final MainActivity activity;
	private final Intent intent;
	private final ActivityOptionsCompat compatOptions;

	ScrollStartListener(MainActivity activity, Intent intent, ActivityOptionsCompat compatOptions) {
		this.activity = activity;
		this.intent = intent;
		this.compatOptions = compatOptions;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);

		// scrolling has stopped
		if (newState == RecyclerView.SCROLL_STATE_IDLE) {
			// Starts the intent with the options from compatOptions only once the scroll state is
			// SCROLL_STATE_IDLE. Earlier state changes do nothing.
			activity.startActivity(intent, compatOptions.toBundle());
			recyclerView.removeOnScrollListener(this);
		}
	}
}
