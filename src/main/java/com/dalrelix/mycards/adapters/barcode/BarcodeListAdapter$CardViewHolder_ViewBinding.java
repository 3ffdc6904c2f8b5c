/*
 * Binds a CardViewHolder's text, image and card views from its row, and puts click listeners on
 * the pin and menu buttons. The two button views are also kept in fields of this object, so unbind
 * can remove those listeners after clearing the holder's fields. ComfortableViewHolder's binding
 * extends this class, so its constructor runs first for comfortable rows as well.
 */
package com.dalrelix.mycards.adapters.barcode;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrelix.mycards.R;

public class BarcodeListAdapter$CardViewHolder_ViewBinding implements Unbinder {
  private BarcodeListAdapter.CardViewHolder target;

  private View buttonPinView;

  private View buttonMenuView;

  public BarcodeListAdapter$CardViewHolder_ViewBinding(final BarcodeListAdapter.CardViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textViewName, "field 'textViewName'", TextView.class);
    target.textViewType = Utils.findRequiredViewAsType(source, R.id.textViewType, "field 'textViewType'", TextView.class);
    target.textViewAvatar = Utils.findRequiredViewAsType(source, R.id.textViewAvatar, "field 'textViewAvatar'", TextView.class);
    // The buttons use findRequiredView and then castView, because the raw View takes the listener
    // and the typed view goes into the holder field.
    view = Utils.findRequiredView(source, R.id.buttonPinCard, "field 'buttonPin' and method 'pin'");
    target.buttonPin = Utils.castView(view, R.id.buttonPinCard, "field 'buttonPin'", ImageView.class);
    buttonPinView = view;
    view.setOnClickListener(new PinClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.buttonMenu, "field 'buttonMenu' and method 'showPopup'");
    target.buttonMenu = Utils.castView(view, R.id.buttonMenu, "field 'buttonMenu'", ImageView.class);
    buttonMenuView = view;
    view.setOnClickListener(new ShowPopupClickListener(this, target));
    target.imageViewLocationBadge = Utils.findRequiredViewAsType(source, R.id.imageViewLocationBadge, "field 'imageViewLocationBadge'", ImageView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
  }

  @Override
  public void unbind() {
    BarcodeListAdapter.CardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewName = null;
    target.textViewType = null;
    target.textViewAvatar = null;
    target.buttonPin = null;
    target.buttonMenu = null;
    target.imageViewLocationBadge = null;
    target.cardView = null;

    // The listeners are removed through the views kept here, since the holder's button fields are
    // already null at this point.
    buttonPinView.setOnClickListener(null);
    buttonPinView = null;
    buttonMenuView.setOnClickListener(null);
    buttonMenuView = null;
  }
}
