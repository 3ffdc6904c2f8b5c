package com.dalrelix.mycards;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dalrelix.mycards.adapters.barcode.BarcodeListItem;

/**
 * Type 2 (cards) returns 2 in landscape and 1 otherwise. Types 0, 1, 3, 5 and 6 always return
 * layoutManager.getSpanCount().
 */
class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

	private final MainActivity activity;

	GridSpanSizeLookup(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getSpanSize(int position) {
		BarcodeListItem item = activity.adapter.getItem(position);
		// Every other type returns 3 in landscape and layoutManager.getSpanCount() otherwise. Each dangling
		// else binds to the nearest if that still has none.
		if (item.getViewType() == 0
				|| item.getViewType() == 1
				|| item.getViewType() == 3
				|| item.getViewType() == 6
				|| item.getViewType() == 5) return activity.layoutManager.getSpanCount();
		else if (item.getViewType() == 2) if (activity.isLandscape) return 2; else return 1;
		else if (activity.isLandscape) return 3;
		else return activity.layoutManager.getSpanCount();
	}
}
