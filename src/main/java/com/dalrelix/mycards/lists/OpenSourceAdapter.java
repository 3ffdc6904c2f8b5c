/*
 * Lists an array of strings in a RecyclerView, one name per row. A tap on a row is reported to an
 * OpenSourceClickListener together with the tapped view holder. The array is held as given and
 * indexed directly by position.
 */
package com.dalrelix.mycards.lists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrelix.mycards.R;

public class OpenSourceAdapter extends RecyclerView.Adapter<OpenSourceAdapter.OpenSourceViewHolder> {
    private String[] items;
    private OpenSourceClickListener listener;

    public interface OpenSourceClickListener {
        void onItemClick(OpenSourceViewHolder holder);
    }

    public OpenSourceAdapter(String[] items, OpenSourceClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public OpenSourceAdapter.OpenSourceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout root's own layout attributes are not turned into layout
        // params; RecyclerView supplies default params when it adds the view.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_open_source, null);
        return new OpenSourceAdapter.OpenSourceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OpenSourceViewHolder holder, int position) {
        holder.nameView.setText(items[position]);
        // The click listener is set again on every bind, replacing the previous one, so a recycled
        // holder reports itself for its current row. A null listener just ignores taps.
        holder.parentView.setOnClickListener(v -> {
            if(listener != null) {
                listener.onItemClick(holder);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The items array must not be null, since its length is read directly.
        return items.length;
    }


    public static class OpenSourceViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private View parentView;

        OpenSourceViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.textViewName);
            parentView = view.findViewById(R.id.parent);
        }
    }

}
