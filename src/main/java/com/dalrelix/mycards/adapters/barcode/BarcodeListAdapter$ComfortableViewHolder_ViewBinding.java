/*
 * Extends the card binding for ComfortableViewHolder. The superclass constructor first binds every
 * card field and both button listeners; only then are the barcode image and code text bound from
 * the same row view.
 */
package com.dalrelix.mycards.adapters.barcode;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dalrelix.mycards.R;

public class BarcodeListAdapter$ComfortableViewHolder_ViewBinding extends BarcodeListAdapter$CardViewHolder_ViewBinding {
  private BarcodeListAdapter.ComfortableViewHolder target;

  public BarcodeListAdapter$ComfortableViewHolder_ViewBinding(BarcodeListAdapter.ComfortableViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.imageViewBarCode = Utils.findRequiredViewAsType(source, R.id.imageViewBarCode, "field 'imageViewBarCode'", ImageView.class);
    target.textViewCode = Utils.findRequiredViewAsType(source, R.id.textViewCode, "field 'textViewCode'", TextView.class);
  }
}
