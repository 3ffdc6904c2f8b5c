/*
 * RecyclerView subclass that adds no behavior of its own: its three constructors pass straight to
 * the matching RecyclerView ones, and performClick is overridden only to delegate.
 */
package com.dalrelix.mycards.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class CustomRecyclerView extends RecyclerView {
    public CustomRecyclerView(@NonNull Context context) {
        super(context);
    }

    public CustomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns what View.performClick returns, which is true when an attached click listener was
     * called.
     */
    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
