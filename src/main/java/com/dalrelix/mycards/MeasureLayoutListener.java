/*
 * One-shot pre-draw listener that stores the coordinator layout's measured height and width in
 * MainActivity's screenHeight and screenWidth.
 */
package com.dalrelix.mycards;

import android.view.ViewTreeObserver;

class MeasureLayoutListener implements ViewTreeObserver.OnPreDrawListener {

	private final MainActivity activity;

	MeasureLayoutListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		activity.screenHeight = activity.coordinatorLayout.getMeasuredHeight();
		activity.screenWidth = activity.coordinatorLayout.getMeasuredWidth();
		// Removing itself limits the measurement to the first pre-draw, and returning true lets
		// that frame draw.
		activity.coordinatorLayout.getViewTreeObserver().removeOnPreDrawListener(this);
		return true;
	}
}
