/*
 * Item touch listener that lets MainActivity's RecyclerView take over touches before its items see
 * them. Intercepted events go to onTouchEvent, which ignores them.
 */
package com.dalrelix.mycards;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

class TouchInterceptor implements RecyclerView.OnItemTouchListener {

	private final MainActivity activity;

	TouchInterceptor(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
		// Returns true when the adapter reports touch disabled, or for a move with more than one
		// pointer down. It returns false while the adapter is null.
		return activity.adapter != null && (!activity.adapter.isTouchEnabled() || (e.getAction() == MotionEvent.ACTION_MOVE && e.getPointerCount() > 1)); //intercept multi-touch moves
	}

	@Override
	public void onTouchEvent(RecyclerView rv, MotionEvent e) {
		// Not used
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
		// Not used
	}
}
