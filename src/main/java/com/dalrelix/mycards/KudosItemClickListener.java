package com.dalrelix.mycards;

import android.content.ActivityNotFoundException;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.dalrelix.mycards.lists.OpenSourceAdapter;

/**
 * Handles taps in KudosActivity's open-source list by opening the matching license URL in a Custom
 * Tab. The tab shows the page title and uses the primary color for its toolbar.
 */
class KudosItemClickListener implements OpenSourceAdapter.OpenSourceClickListener {

	private final KudosActivity activity;

	KudosItemClickListener(KudosActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(OpenSourceAdapter.OpenSourceViewHolder viewHolder) {
		// The position indexes KudosActivity.licenseUrls, so the order of licenseUrls must match the adapter's
		// item order.
		int position = viewHolder.getAdapterPosition();

		try {
			// The toolbar color and the title setting are both applied to the builder before
			// build() creates the intent that is launched.
			CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
			builder.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
			builder.setShowTitle(true);
			CustomTabsIntent customTabsIntent  = builder.build();
			customTabsIntent.launchUrl(activity, Uri.parse(KudosActivity.licenseUrls[position]));
		}
		catch (ActivityNotFoundException ex) {
			// Only ActivityNotFoundException is caught, which is thrown when nothing can open the
			// URL. It is printed and the tap then does nothing more.
			ex.printStackTrace();
		}
	}
}
