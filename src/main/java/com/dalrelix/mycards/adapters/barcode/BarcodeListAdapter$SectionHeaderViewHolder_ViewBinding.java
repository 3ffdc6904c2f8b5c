package com.dalrelix.mycards.adapters.barcode;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.c_2;

import com.dalrelix.mycards.R;

public class BarcodeListAdapter$SectionHeaderViewHolder_ViewBinding implements Unbinder {
  private BarcodeListAdapter.SectionHeaderViewHolder target;

  public BarcodeListAdapter$SectionHeaderViewHolder_ViewBinding(BarcodeListAdapter.SectionHeaderViewHolder target,
      View source) {
    this.target = target;

    // The header title uses R.id.textViewTitle1 and the icon uses R.id.imageViewSectionHeader.
    target.textViewTitle = c_2.b(source, R.id.textViewTitle1, "field 'textViewTitle'", TextView.class);
    target.imageView = c_2.b(source, R.id.imageViewSectionHeader, "field 'imageView'", ImageView.class);
  }
}
