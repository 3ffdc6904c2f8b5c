/*
 * Binds the Lottie animation view of a NoResultsViewHolder from its row, which onBindViewHolder
 * then starts, and drops the reference in unbind. The lookup throws if the layout has no
 * animationView of that type.
 */
package com.dalrelix.mycards.adapters.barcode;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.dalrelix.mycards.R;

public class BarcodeListAdapter$NoResultsViewHolder_ViewBinding implements Unbinder {
  private BarcodeListAdapter.NoResultsViewHolder target;

  public BarcodeListAdapter$NoResultsViewHolder_ViewBinding(BarcodeListAdapter.NoResultsViewHolder target,
      View source) {
    this.target = target;

    target.animationView = Utils.findRequiredViewAsType(source, R.id.animationView, "field 'animationView'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    BarcodeListAdapter.NoResultsViewHolder target = this.target;
    // A repeat unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.animationView = null;
  }
}
