package com.dalrelix.mycards;

import android.os.Build;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrelix.mycards.adapters.barcode.BarcodeListItem;
import com.dalrelix.mycards.adapters.barcode.CardListItem;
import com.dalrelix.mycards.services.ShortcutManagerService;

/**
 * Lets only pinned cards be dragged, and only onto pinned cards.
 */
class CardTouchCallback extends ItemTouchHelper.Callback {

	private final MainActivity activity;

	CardTouchCallback(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
		// Negative adapter positions are rejected before they are used as indices.
		if (viewHolder.getAdapterPosition() >= 0 && target.getAdapterPosition() >= 0) {
			BarcodeListItem item = activity.adapter.getItem(target.getAdapterPosition());
			// The move goes through only when the target is a CardListItem that is pinned. Any
			// other target returns false.
			if (item instanceof CardListItem) {
				CardListItem cardItem = (CardListItem) item;
				if (cardItem.isPinned()) {
					activity.adapter.moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
		// Not doing anything - required to extend
	}

	@Override
	public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		// A negative position gives 0 and never reaches getItem.
		if (viewHolder.getAdapterPosition() < 0) return 0;
		BarcodeListItem item = activity.adapter.getItem(viewHolder.getAdapterPosition());
		// View type 2 is assumed to always be a CardListItem. The cast below depends on that.
		if (item.getViewType() != 2) return 0;
		boolean cardPinned = ((CardListItem) item).isPinned();
		// drag state, directions up | down | start | end
		if (cardPinned) return ItemTouchHelper.Callback.makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END);
		return 0;
	}

	@Override
	public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
		super.onSelectedChanged(viewHolder, actionState);
		// onDragFinished runs only when actionState is ACTION_STATE_IDLE.
		if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) activity.adapter.onDragFinished();

		// Shortcuts are refreshed on every state change, not only when a drag finishes. The API 25
		// check matches ShortcutManager's minimum level.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) ShortcutManagerService.refresh(activity);
	}
}
