/*
 * Binds a SectionHeaderViewHolder's title and icon from its header row and clears them in unbind.
 * The title uses the textViewTitle1 id and the icon uses the imageViewSectionHeader id, neither
 * matching its field name, so layout changes must keep those ids.
 */
package com.dalrelix.mycards.adapters.barcode;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrelix.mycards.R;

public class BarcodeListAdapter$SectionHeaderViewHolder_ViewBinding implements Unbinder {
  private BarcodeListAdapter.SectionHeaderViewHolder target;

  public BarcodeListAdapter$SectionHeaderViewHolder_ViewBinding(BarcodeListAdapter.SectionHeaderViewHolder target,
      View source) {
    this.target = target;

    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle1, "field 'textViewTitle'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageViewSectionHeader, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    BarcodeListAdapter.SectionHeaderViewHolder target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.imageView = null;
  }
}
