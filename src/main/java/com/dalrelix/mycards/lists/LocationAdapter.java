/*
 * Shows barcode locations in a RecyclerView, each row with its name and its coordinates, and
 * forwards delete and view taps to a LocationActionListener. The adapter holds the current list.
 * updateLocations diffs that list against a new one with LocationDiffCallback, swaps in the new
 * list, then dispatches the changes. Listeners receive the tapped view holder rather than the
 * location. They can read its adapter position and pass it to getLocation.
 */
package com.dalrelix.mycards.lists;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding2.view.RxView;

import com.dalrelix.mycards.R;
import com.dalrelix.mycards.barcode.BarcodeLocation;


import java.util.List;
import java.util.concurrent.TimeUnit;

public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.LocationViewHolder> {
    private List<BarcodeLocation> locations;
    private LocationActionListener listener;

    public LocationAdapter(List<BarcodeLocation> locations, LocationActionListener listener) {
        this.locations = locations;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    /**
     * RecyclerView consults this only when stable IDs are enabled on the adapter.
     */
    @Override
    public long getItemId(int position) {
        return locations.get(position).getId();
    }

    @Override
    public void onBindViewHolder(LocationViewHolder holder, int position) {
        // Joins latitude and longitude with a comma and a space. For example, lat 52.5 and lng
        // 13.4 show as "52.5, 13.4".
        StringBuilder coordinates = new StringBuilder()
                .append(locations.get(position).getLat())
                .append(", ")
                .append(locations.get(position).getLng());

        holder.locationView.setText(coordinates.toString());
        holder.labelView.setText(locations.get(position).getName());
    }

    @Override
    public LocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the parent's layout params,
        // while RecyclerView attaches the view itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_location, parent, false);
        return new LocationViewHolder(view);
    }

    public void updateLocations(List<BarcodeLocation> locations) {
        // The diff has to run before the field is replaced, because the callback reads the old
        // list. Arguments go new list first, then old, matching the callback's constructor.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new LocationDiffCallback(locations, this.locations));
        this.locations = locations;

        // Dispatching after the assignment means any rebind the updates trigger reads the new list
        // in onBindViewHolder.
        result.dispatchUpdatesTo(this);
    }

    /**
     * Position must lie in 0 to size minus 1, or List.get throws IndexOutOfBoundsException.
     */
    public BarcodeLocation getLocation(int position) {
        return locations.get(position);
    }

    class LocationViewHolder extends RecyclerView.ViewHolder {
        TextView labelView;
        TextView locationView;
        ImageButton deleteButton;
        ImageButton viewButton;
        View parentView;

        /**
         * The Disposables returned by subscribe are not kept, so each subscription lasts as long
         * as its view.
         */
        @SuppressLint("CheckResult")
        LocationViewHolder(View view) {
            super(view);

            labelView = view.findViewById(R.id.textViewLabel);
            locationView = view.findViewById(R.id.textViewLocation);

            deleteButton = view.findViewById(R.id.buttonDelete);
            viewButton = view.findViewById(R.id.buttonView);
            parentView = view.findViewById(R.id.parent);

            // Clicks are throttled so that repeated taps within 350 ms count once.
            RxView.clicks(deleteButton)
                    .throttleFirst(350, TimeUnit.MILLISECONDS)
                    .subscribe(ignored -> {
                        // A tap can arrive while the holder has no adapter position, for example
                        // after its item was removed. Such taps are dropped, as are all taps when
                        // no listener was given.
                        if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                            listener.onDelete(LocationViewHolder.this);
                        }
                    });


            // Same 350 ms throttle as the delete button, but this one calls onView.
            RxView.clicks(viewButton)
                    .throttleFirst(350, TimeUnit.MILLISECONDS)
                    .subscribe(ignored -> {
                        if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                            listener.onView(LocationViewHolder.this);
                        }
                    });

            // A tap anywhere on the row also calls onView, the same as the view button.
            RxView.clicks(parentView)
                    .throttleFirst(350, TimeUnit.MILLISECONDS)
                    .subscribe(ignored -> {
                        if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                            listener.onView(LocationViewHolder.this);
                        }
                    });
        }
    }

    /**
     * Both callbacks receive the holder, so the implementer works out which location it is from
     * the holder's adapter position.
     */
    public interface LocationActionListener {
        void onDelete(RecyclerView.ViewHolder holder);
        void onView(RecyclerView.ViewHolder holder);
    }

    private class LocationDiffCallback extends DiffUtil.Callback {
        List<BarcodeLocation> oldList;
        List<BarcodeLocation> newList;

        LocationDiffCallback(List<BarcodeLocation> newLocations, List<BarcodeLocation> oldLocations) {
            this.oldList = oldLocations;
            this.newList = newLocations;
        }

        /**
         * Returns the new list's size; getOldListSize returns the old list's size.
         */
        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        /**
         * Defers to the base class, which returns null, so a changed row gets a full rebind rather
         * than a partial update.
         */
        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            return super.getChangePayload(oldItemPosition, newItemPosition);
        }

        /**
         * Compares lat and lng with ==, so only exactly equal coordinates with the same name count as
         * unchanged.
         */
        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return oldList.get(oldItemPosition).getLat() == newList.get(newItemPosition).getLat()
                    && oldList.get(oldItemPosition).getLng() == newList.get(newItemPosition).getLng()
                    && TextUtils.equals(oldList.get(oldItemPosition).getName(), newList.get(newItemPosition).getName());
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Matching IDs mark the same location. Only for such pairs does DiffUtil then call
            // areContentsTheSame to decide whether the row is rebound.
            return oldList.get(oldItemPosition).getId() == newList.get(newItemPosition).getId();
        }
    }
}
