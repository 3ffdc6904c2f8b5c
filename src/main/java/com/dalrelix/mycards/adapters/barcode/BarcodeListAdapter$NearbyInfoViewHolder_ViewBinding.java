package com.dalrelix.mycards.adapters.barcode;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.c_2;

import com.dalrelix.mycards.R;

public class BarcodeListAdapter$NearbyInfoViewHolder_ViewBinding implements Unbinder {
  private BarcodeListAdapter.NearbyInfoViewHolder target;

  public BarcodeListAdapter$NearbyInfoViewHolder_ViewBinding(BarcodeListAdapter.NearbyInfoViewHolder target,
      View source) {
    this.target = target;

    // The nearby row's title uses R.id.textViewTitle, not textViewTitle1 like the header and
    // action rows.
    target.textViewTitle = c_2.b(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.progressBar = c_2.b(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }
}
