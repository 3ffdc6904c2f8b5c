/*
 * Connects MainActivity's view fields to its layout. The constructor looks up each view by id
 * under the given root and stores it in the matching package-private field of the target. unbind()
 * later clears those same ten fields, and it may be called at most once per construction.
 */
package com.dalrelix.mycards;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrelix.mycards.customviews.CustomRecyclerView;
import com.google.android.material.appbar.AppBarLayout;

public class MainActivity_ViewBinding implements Unbinder
{
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source)
    {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the quoted field when the id is absent
        // or the view has another type, so a layout change shows up at binding time rather than as
        // a later null.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.buttonScan = Utils.findRequiredViewAsType(source, R.id.buttonScan, "field 'buttonScan'", ImageButton.class);
        target.buttonListOptions = Utils.findRequiredViewAsType(source, R.id.buttonListOptions, "field 'buttonListOptions'", ImageButton.class);
        target.buttonFirebase = Utils.findRequiredViewAsType(source, R.id.buttonFirebase, "field 'buttonFirebase'", ImageButton.class);
        target.buttonSearch = Utils.findRequiredViewAsType(source, R.id.buttonSearch, "field 'buttonSearch'", ImageButton.class);
        target.buttonSettings = Utils.findRequiredViewAsType(source, R.id.buttonSettings, "field 'buttonSettings'", ImageButton.class);
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'",
            CoordinatorLayout.class);
        // Ids do not always match field names: appBarLayout comes from appbarLayout, and
        // textViewTitle comes from textViewTitle1.
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", CustomRecyclerView.class);
        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle1, "field 'textViewTitle'", TextView.class);
    }

    @Override
    public void unbind()
    {
        MainActivity target = this.target;
        // target is nulled before the fields are cleared, so a second unbind() arrives here and
        // throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.buttonScan = null;
        target.buttonListOptions = null;
        target.buttonFirebase = null;
        target.buttonSearch = null;
        target.buttonSettings = null;
        target.coordinatorLayout = null;
        target.appBarLayout = null;
        target.recyclerView = null;
        target.textViewTitle = null;
    }
}
