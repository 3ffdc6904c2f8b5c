package com.dalrelix.mycards;

import com.crashlytics.android.Crashlytics;
import com.dalrelix.mycards.helpers.ZoomGestureListener;

/**
 * Changes the zoom state, except while search is expanded.
 */
class ZoomPinchListener implements ZoomGestureListener.ZoomListener {

	private final MainActivity activity;

	ZoomPinchListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onZoomIn() {
		Crashlytics.log("CardListActivity:onZoom");
		// searchExpanded is true while the search item is expanded, so zoom changes are ignored
		// during search.
		if (!activity.searchExpanded) activity.cardViewModel.setZoomedOut(false);
	}

	@Override
	public void onZoomOut() {
		Crashlytics.log("CardListActivity:onPinch");
		// The same guard as onZoomIn.
		if (!activity.searchExpanded) activity.cardViewModel.setZoomedOut(true);
	}
}
