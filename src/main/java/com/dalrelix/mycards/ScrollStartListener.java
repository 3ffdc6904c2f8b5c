package com.dalrelix.mycards;

import android.content.Intent;

import androidx.core.app.d_2;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the activity start until the list scroll comes to rest.
 */
class ScrollStartListener extends RecyclerView.n {

	private final MainActivity activity;
	private final Intent intent;
	private final d_2 compatOptions;

	ScrollStartListener(MainActivity activity, Intent intent, d_2 compatOptions) {
		this.activity = activity;
		this.intent = intent;
		this.compatOptions = compatOptions;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);

		// scrolling has stopped
		if (newState == 0) {
			// Starts the intent with the options from compatOptions only once the scroll state is
			// 0. Earlier state changes do nothing.
			activity.startActivity(intent, compatOptions.a());
			recyclerView.b(this);
		}
	}
}
