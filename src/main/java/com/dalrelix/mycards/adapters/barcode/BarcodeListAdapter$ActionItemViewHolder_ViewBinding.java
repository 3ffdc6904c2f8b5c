/*
 * Connects the fields of an ActionItemViewHolder to the views of its inflated row, and disconnects
 * them again in unbind. The holder's constructor calls ButterKnife.bind, which runs this
 * constructor with the holder and the row view; unbind may then be called once.
 */
package com.dalrelix.mycards.adapters.barcode;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrelix.mycards.R;

public class BarcodeListAdapter$ActionItemViewHolder_ViewBinding implements Unbinder {
  private BarcodeListAdapter.ActionItemViewHolder target;

  public BarcodeListAdapter$ActionItemViewHolder_ViewBinding(BarcodeListAdapter.ActionItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type. The title is looked up
    // under the textViewTitle1 id, not an id matching the field name.
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle1, "field 'textViewTitle'", TextView.class);
    target.textViewTeaser = Utils.findRequiredViewAsType(source, R.id.textViewTeaser, "field 'textViewTeaser'", TextView.class);
    target.buttonNegative = Utils.findRequiredViewAsType(source, R.id.buttonNegative, "field 'buttonNegative'", Button.class);
    target.buttonPositive = Utils.findRequiredViewAsType(source, R.id.buttonPositive, "field 'buttonPositive'", Button.class);
    target.imageViewIcon = Utils.findRequiredViewAsType(source, R.id.imageViewIcon, "field 'imageViewIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    BarcodeListAdapter.ActionItemViewHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.textViewTeaser = null;
    target.buttonNegative = null;
    target.buttonPositive = null;
    target.imageViewIcon = null;
  }
}
