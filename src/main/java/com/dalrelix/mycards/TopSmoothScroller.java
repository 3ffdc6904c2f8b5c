package com.dalrelix.mycards;

import android.content.Context;

import androidx.recyclerview.widget.I;

/**
 * Smooth scroller whose j override gives -1.
 */
class TopSmoothScroller extends I {

	private final MainActivity activity;

	TopSmoothScroller(MainActivity context, Context c) {
		super(c);
		this.activity = context;
	}

	@Override
	protected int j() {
		// snap to start
		return -1;
	}
}
