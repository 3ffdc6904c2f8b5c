/*
 * Connects IntroActivity's root, contentRoot, three icon and Next button fields to the views with
 * matching ids under the given root, and sets them back to null on unbind. The constructor binds
 * all six fields at once.
 */
package com.dalrelix.mycards;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class IntroActivity_ViewBinding implements Unbinder {
  private IntroActivity target;

  public IntroActivity_ViewBinding(IntroActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing under source or its view has another type, so
    // binding stops at the first view that does not match the layout.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", ImageView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'imageView3'", ImageView.class);
    target.contentRoot = Utils.findRequiredViewAsType(source, R.id.contentRoot, "field 'contentRoot'", ViewGroup.class);
    target.buttonNext = Utils.findRequiredViewAsType(source, R.id.buttonNext, "field 'buttonNext'", Button.class);
  }

  @Override
  public void unbind() {
    IntroActivity target = this.target;
    // The stored target acts as the bound flag, so calling unbind twice throws instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.imageView1 = null;
    target.imageView2 = null;
    target.imageView3 = null;
    target.contentRoot = null;
    target.buttonNext = null;
  }
}
