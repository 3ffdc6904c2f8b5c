package com.dalrelix.mycards.adapters.barcode;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.c_2;

import com.dalrelix.mycards.R;

/**
 * Looks up each ActionItemViewHolder field by view id. The title uses R.id.textViewTitle1, the
 * same id the section header binds.
 */
public class BarcodeListAdapter$ActionItemViewHolder_ViewBinding implements Unbinder {
  private BarcodeListAdapter.ActionItemViewHolder target;

  public BarcodeListAdapter$ActionItemViewHolder_ViewBinding(BarcodeListAdapter.ActionItemViewHolder target,
      View source) {
    this.target = target;

    target.textViewTitle = c_2.b(source, R.id.textViewTitle1, "field 'textViewTitle'", TextView.class);
    target.textViewTeaser = c_2.b(source, R.id.textViewTeaser, "field 'textViewTeaser'", TextView.class);
    target.buttonNegative = c_2.b(source, R.id.buttonNegative, "field 'buttonNegative'", Button.class);
    target.buttonPositive = c_2.b(source, R.id.buttonPositive, "field 'buttonPositive'", Button.class);
    target.imageViewIcon = c_2.b(source, R.id.imageViewIcon, "field 'imageViewIcon'", ImageView.class);
  }
}
