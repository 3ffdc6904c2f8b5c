/*
 * Connects CardActivity's code text, barcode image and toolbar fields to the views with matching
 * ids under the given root, and clears those fields again on unbind. Binding happens once, in the
 * constructor.
 */
package com.dalrelix.mycards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CardActivity_ViewBinding implements Unbinder {
  private CardActivity target;

  public CardActivity_ViewBinding(CardActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing under source or its view has another type.
    target.textViewCode = Utils.findRequiredViewAsType(source, R.id.textViewCode, "field 'textViewCode'", TextView.class);
    target.imageViewBarCode = Utils.findRequiredViewAsType(source, R.id.imageViewBarCode, "field 'imageViewBarCode'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    CardActivity target = this.target;
    // target doubles as the bound flag, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewCode = null;
    target.imageViewBarCode = null;
    target.toolbar = null;
  }
}
