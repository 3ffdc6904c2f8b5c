/*
 * Connects ManageLocationsActivity's five view fields to its layout. The constructor finds each
 * required view under the given root and assigns it to the target, and unbind() nulls the same
 * fields. It may be called at most once per construction.
 */
package com.dalrelix.mycards;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ManageLocationsActivity_ViewBinding implements Unbinder
{
    private ManageLocationsActivity target;

    public ManageLocationsActivity_ViewBinding(ManageLocationsActivity target, View source)
    {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.fab = Utils.findRequiredViewAsType(source, R.id.fabAddLocation, "field 'fab'", FloatingActionButton.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // emptyState is a plain View, so the untyped lookup is used and only the presence of the
        // view is checked. A missing id still throws.
        target.emptyState = Utils.findRequiredView(source, R.id.layoutEmpty, "field 'emptyState'");
        target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parentLayout'",
            ViewGroup.class);
    }

    @Override
    public void unbind()
    {
        ManageLocationsActivity target = this.target;
        // target is cleared first, so a repeated unbind() throws here instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.fab = null;
        target.toolbar = null;
        target.emptyState = null;
        target.parentLayout = null;
    }
}
