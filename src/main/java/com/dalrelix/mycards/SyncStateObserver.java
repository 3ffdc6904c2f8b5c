package com.dalrelix.mycards;

import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.Observer;

import com.afollestad.materialdialogs.MaterialDialog;

import com.dalrelix.mycards.helpers.Urls;
import com.dalrelix.mycards.services.events.StatusEvent;
import com.google.android.material.snackbar.Snackbar;

/**
 * Observes StatusEvent values and shows the sync state on MainActivity's cloud button: its icon, a
 * boolean tag, snackbars for full syncs and an update dialog. FINISHING sets awaitingResult so
 * that a later SUCCESS plays the animated syncIconDrawable. ResetDrawableCallback clears the flag
 * when that animation ends, so the next SUCCESS without a FINISHING first shows the static icon.
 */
class SyncStateObserver implements Observer<StatusEvent> {

	/**
	 * Not private, because ResetDrawableCallback reads the activity through this field.
	 */
	final MainActivity activity;

	SyncStateObserver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(StatusEvent data) {
		// A null event counts as idle: the tag becomes false and the done icon is set, as for a
		// SUCCESS that plays no animation.
		if (data == null) {
			activity.buttonFirebase.setTag(false);
			activity.buttonFirebase.setImageResource(R.drawable.ic_cloud_done_24dp);
			return;
		}

		switch (data.getState()) {
			case STARTING:
				// The tag is true while a sync is starting or running and false after null or
				// SUCCESS. FINISHING, ERRORING and ERROR leave it unchanged.
				activity.buttonFirebase.setTag(true);
				activity.buttonFirebase.setImageResource(R.drawable.ic_cloud_sync_24dp);

				// Only full syncs get a snackbar, at start and at finish. Other sync types change
				// only the icon and tag.
				if (data.getSyncType() == StatusEvent.SyncType.TYPE_FULL) {
					Snackbar.make(activity.coordinatorLayout, activity.getString(R.string.syncing_cards), Snackbar.LENGTH_LONG).show();
				}
				break;
			case FINISHING:
				// FINISHING changes no icon; it only sets awaitingResult for a later SUCCESS.
				activity.awaitingResult = true;

				if (data.getSyncType() == StatusEvent.SyncType.TYPE_FULL) {
					Snackbar.make(activity.coordinatorLayout, activity.getString(R.string.sync_complete), Snackbar.LENGTH_LONG).show();
				}
				break;
			case RUNNING:
				activity.buttonFirebase.setTag(true);
				activity.buttonFirebase.setImageResource(R.drawable.ic_cloud_sync_24dp);
				break;
			case SUCCESS:
				activity.buttonFirebase.setTag(false);
				// The animation plays only if awaitingResult is set and the drawable exists. A
				// SUCCESS with no FINISHING before it gets the static done icon instead.
				if (activity.awaitingResult && activity.syncIconDrawable != null) {
					activity.buttonFirebase.setImageDrawable(activity.syncIconDrawable);
					// A new ResetDrawableCallback is registered on each animated SUCCESS, before
					// start(), so the end of this run clears the flag.
					activity.syncIconDrawable.registerAnimationCallback(new ResetDrawableCallback(this));
					activity.syncIconDrawable.start();
				} else {
					activity.buttonFirebase.setImageResource(R.drawable.ic_cloud_done_24dp);
				}
				break;
			case ERRORING:
				// Within ERRORING, only the API-not-supported type does anything; other types
				// reach the break with no visible change.
				if (data.getSyncType() == StatusEvent.SyncType.TYPE_API_NOT_SUPPORTED) {
					// Any dialog already in activeDialog is dismissed first, so only this one is
					// left showing.
					if (activity.activeDialog != null) activity.activeDialog.dismiss();
					MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(activity);
					dialogBuilder.title(R.string.update_required);
					dialogBuilder.iconRes(R.drawable.ic_error_outline_24dp);
					dialogBuilder.titleColorRes(R.color.colorPrimaryText);
					dialogBuilder.contentColorRes(R.color.colorPrimaryText);
					dialogBuilder.cancelable(true);
					dialogBuilder.positiveText(R.string.update);
					// The positive button opens the Play Store URL with an ACTION_VIEW intent.
					dialogBuilder.onPositive((dialog, which) -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Urls.PLAY_STORE_URL))));
					dialogBuilder.negativeText(R.string.dismiss);
					dialogBuilder.content(R.string.update_required_rationale);
					activity.activeDialog = dialogBuilder.build();
					// The new dialog is kept both as activeDialog and in the activity's dialogs
					// list.
					activity.dialogs.add(activity.activeDialog);
					activity.activeDialog.show();
				}
				break;
			case ERROR:
				// ERROR changes only the icon, leaving the tag at its last value.
				activity.buttonFirebase.setImageResource(R.drawable.ic_cloud_error_24dp);
				break;
			default:
				break;
		}
	}
}
