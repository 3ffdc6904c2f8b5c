/*
 * Menu expand listener that keeps MainActivity's searchExpanded flag in step with the search item.
 * Both callbacks return true, so expanding and collapsing always go ahead.
 */
package com.dalrelix.mycards;

import android.view.MenuItem;

/**
 * Ties search expansion to searchExpanded and the search filter.
 */
class SearchExpandListener implements MenuItem.OnActionExpandListener {

	private final MainActivity activity;

	SearchExpandListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemActionExpand(MenuItem menuItem) {
		activity.searchExpanded = true;
		// With iconifiedByDefault false, the search view shows as an open field and not as a
		// single icon.
		activity.searchView.setIconifiedByDefault(false);
		return true;
	}

	@Override
	public boolean onMenuItemActionCollapse(MenuItem menuItem) {
		activity.searchExpanded = false;
		// Collapsing drops the last query by nulling searchFilter. searchExpanded also gates zoom
		// in ZoomPinchListener.
		activity.searchFilter = null;
		return true;
	}
}
