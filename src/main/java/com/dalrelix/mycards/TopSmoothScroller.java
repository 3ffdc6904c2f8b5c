package com.dalrelix.mycards;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Smooth scroller that snaps the target to the start (SNAP_TO_START).
 */
class TopSmoothScroller extends LinearSmoothScroller {

	private final MainActivity activity;

	TopSmoothScroller(MainActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected int getVerticalSnapPreference() {
		// snap to start
		return SNAP_TO_START;
	}
}
