package com.dalrelix.mycards;

import android.content.ActivityNotFoundException;
import android.net.Uri;

import b.c.a.a_2;

import com.dalrelix.mycards.lists.OpenSourceAdapter;

/**
 * Opens the URL for the clicked item.
 */
class KudosItemClickListener implements OpenSourceAdapter.OpenSourceClickListener {

	private final KudosActivity activity;

	KudosItemClickListener(KudosActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(OpenSourceAdapter.OpenSourceViewHolder viewHolder) {
		// The position indexes KudosActivity.urls, so the order of urls must match the adapter's
		// item order.
		int position = viewHolder.getAdapterPosition();

		try {
			a_2.a_3 builder = new a_2.a_3();
			builder.a(b.h.a.a_2.a(activity, R.color.colorPrimary));
			builder.a(true);
			a_2 customTabsIntent  = builder.a();
			customTabsIntent.a(activity, Uri.parse(KudosActivity.urls[position]));
		}
		catch (ActivityNotFoundException ex) {
			ex.printStackTrace();
		}
	}
}
