/*
 * Forwards each click that passes ButterKnife's debouncing to the card holder's pin method. The
 * binding is stored alongside the holder.
 */
package com.dalrelix.mycards.adapters.barcode;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PinClickListener extends DebouncingOnClickListener {
    final BarcodeListAdapter$CardViewHolder_ViewBinding binding;
    final BarcodeListAdapter.CardViewHolder holder;

    PinClickListener(BarcodeListAdapter$CardViewHolder_ViewBinding binding, BarcodeListAdapter.CardViewHolder holder) {
        this.binding = binding;
        this.holder = holder;
    }

    @Override
    public void doClick(View view) {
        holder.pin();
    }
}
