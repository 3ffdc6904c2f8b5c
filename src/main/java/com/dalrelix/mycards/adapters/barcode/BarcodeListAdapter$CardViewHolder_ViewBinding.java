package com.dalrelix.mycards.adapters.barcode;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.a.c_2;

import com.dalrelix.mycards.R;

public class BarcodeListAdapter$CardViewHolder_ViewBinding implements Unbinder {
  private BarcodeListAdapter.CardViewHolder target;

  private View buttonPinView;

  private View buttonMenuView;

  public BarcodeListAdapter$CardViewHolder_ViewBinding(final BarcodeListAdapter.CardViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.textViewName = c_2.b(source, R.id.textViewName, "field 'textViewName'", TextView.class);
    target.textViewType = c_2.b(source, R.id.textViewType, "field 'textViewType'", TextView.class);
    target.textViewAvatar = c_2.b(source, R.id.textViewAvatar, "field 'textViewAvatar'", TextView.class);
    // Per the description strings, the pin and menu buttons route clicks to pin and showPopup.
    // Both views are kept in fields alongside the target.
    view = c_2.a(source, R.id.buttonPinCard, "field 'buttonPin' and method 'pin'");
    target.buttonPin = c_2.a(view, R.id.buttonPinCard, "field 'buttonPin'", ImageView.class);
    buttonPinView = view;
    view.setOnClickListener(new PinClickListener(this, target));
    view = c_2.a(source, R.id.buttonMenu, "field 'buttonMenu' and method 'showPopup'");
    target.buttonMenu = c_2.a(view, R.id.buttonMenu, "field 'buttonMenu'", ImageView.class);
    buttonMenuView = view;
    view.setOnClickListener(new ShowPopupClickListener(this, target));
    target.imageViewLocationBadge = c_2.b(source, R.id.imageViewLocationBadge, "field 'imageViewLocationBadge'", ImageView.class);
    target.cardView = c_2.b(source, R.id.cardView, "field 'cardView'", CardView.class);
  }
}
