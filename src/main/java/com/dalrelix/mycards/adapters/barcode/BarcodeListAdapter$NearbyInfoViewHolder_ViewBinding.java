/*
 * Binds the title text and progress bar of a NearbyInfoViewHolder to its row when ButterKnife.bind
 * runs, and clears both fields in unbind. onBindViewHolder shows one of the two views and hides
 * the other, so the nearby info layout must contain both ids.
 */
package com.dalrelix.mycards.adapters.barcode;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrelix.mycards.R;

public class BarcodeListAdapter$NearbyInfoViewHolder_ViewBinding implements Unbinder {
  private BarcodeListAdapter.NearbyInfoViewHolder target;

  public BarcodeListAdapter$NearbyInfoViewHolder_ViewBinding(BarcodeListAdapter.NearbyInfoViewHolder target,
      View source) {
    this.target = target;

    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    BarcodeListAdapter.NearbyInfoViewHolder target = this.target;
    // Unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.progressBar = null;
  }
}
