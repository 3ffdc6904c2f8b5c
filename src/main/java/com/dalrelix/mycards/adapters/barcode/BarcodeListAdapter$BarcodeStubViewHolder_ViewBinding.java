/*
 * Fills a BarcodeStubViewHolder's name, avatar and chip fields from its row view when the holder
 * calls ButterKnife.bind, and sets them to null again in unbind.
 */
package com.dalrelix.mycards.adapters.barcode;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrelix.mycards.R;

public class BarcodeListAdapter$BarcodeStubViewHolder_ViewBinding implements Unbinder {
  private BarcodeListAdapter.BarcodeStubViewHolder target;

  public BarcodeListAdapter$BarcodeStubViewHolder_ViewBinding(BarcodeListAdapter.BarcodeStubViewHolder target,
      View source) {
    this.target = target;

    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textViewName, "field 'textViewName'", TextView.class);
    target.textViewAvatar = Utils.findRequiredViewAsType(source, R.id.textViewAvatar, "field 'textViewAvatar'", TextView.class);
    // The chip is typed only as a ViewGroup, so any container layout under that id is accepted,
    // and its background must be a GradientDrawable for the holder's cast.
    target.chip = Utils.findRequiredViewAsType(source, R.id.chip, "field 'chip'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    BarcodeListAdapter.BarcodeStubViewHolder target = this.target;
    // Unbind works once; a repeat call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewName = null;
    target.textViewAvatar = null;
    target.chip = null;
  }
}
