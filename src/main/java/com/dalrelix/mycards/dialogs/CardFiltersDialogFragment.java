/*
 * Shows a dialog of three filter switches and reports the chosen values to the hosting activity
 * when the positive button is pressed. show builds the fragment through newInstance, which stores
 * the starting values as arguments. onCreateDialog reads those, lets saved state override them,
 * and binds each switch so that toggling it updates the matching field. The comfortable and
 * compact switches are kept opposite to each other, and onSaveInstanceState writes the fields back
 * under the same keys, so a recreated dialog restores the choices in progress.
 */
package com.dalrelix.mycards.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.afollestad.materialdialogs.MaterialDialog;

import com.dalrelix.mycards.R;

public class CardFiltersDialogFragment extends DialogFragment {
    /**
     * Set in onAttach to the host context, and called with the three fields only from the positive
     * button.
     */
    private OnFiltersCompleteListener listener;
    private boolean nearbyChecked;
    private boolean pinnedChecked;
    private boolean compactChecked;

    public interface OnFiltersCompleteListener {
        void onFiltersChosen(boolean nearby, boolean pinned, boolean compact);
    }

    public static void show(AppCompatActivity activity, boolean nearby, boolean pinned, boolean compact) {
        CardFiltersDialogFragment cardFiltersDialogFragment =
                CardFiltersDialogFragment.newInstance(nearby, pinned, compact);
        FragmentTransaction fragmentTransaction =
                activity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(cardFiltersDialogFragment, null);
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, at the cost that the add can be lost if the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement the listener, so any other context type fails here at attach
            // time rather than at the button press.
            listener = (OnFiltersCompleteListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement OnCardFiltersDialogComplete callback");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These are the same keys the arguments use, so onCreateDialog reads either bundle the
        // same way.
        outState.putBoolean("key_nearby", nearbyChecked);
        outState.putBoolean("key_pinned", pinnedChecked);
        outState.putBoolean("key_compact", compactChecked);
    }

    private static CardFiltersDialogFragment newInstance(boolean nearby, boolean pinned, boolean compact) {
        CardFiltersDialogFragment fragment = new CardFiltersDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("key_nearby", nearby);
        args.putBoolean("key_pinned", pinned);
        args.putBoolean("key_compact", compact);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getArguments() != null) {
            nearbyChecked = getArguments().getBoolean("key_nearby", false);
            pinnedChecked = getArguments().getBoolean("key_pinned", false);
            compactChecked = getArguments().getBoolean("key_compact", false);
        }
        // Saved state is read after the arguments, so a recreated dialog keeps the toggles the
        // user changed rather than the values it was opened with.
        if (savedInstanceState != null) {
            nearbyChecked = savedInstanceState.getBoolean("key_nearby", false);
            pinnedChecked = savedInstanceState.getBoolean("key_pinned", false);
            compactChecked = savedInstanceState.getBoolean("key_compact", false);
        }
        if (getActivity() == null) {
            throw new IllegalStateException();
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.customView(R.layout.dialog_card_filters, false);

        builder.positiveText(R.string.finished);
        // With autoDismiss on, the dialog closes on the button press without an explicit dismiss
        // in the callback.
        builder.autoDismiss(true);
        builder.onPositive((dialog, which) -> {
            if (listener != null) {
                listener.onFiltersChosen(
                        nearbyChecked,
                        pinnedChecked,
                        compactChecked);
            }
        });
        MaterialDialog dialog = builder.build();

        View view = dialog.getCustomView();
        if (view == null)
            throw new RuntimeException("Dialog filters view CANNOT be null!!");

        SwitchCompat nearbySwitch = view.findViewById(R.id.switchNearby);
        SwitchCompat pinnedSwitch = view.findViewById(R.id.switchPinned);
        SwitchCompat compactSwitch = view.findViewById(R.id.switchCompact);
        SwitchCompat comfortableSwitch = view.findViewById(R.id.switchComfortable);

        nearbySwitch.setChecked(nearbyChecked);
        pinnedSwitch.setChecked(pinnedChecked);
        // Comfortable is the inverse of compact, so exactly one of the pair starts on.
        comfortableSwitch.setChecked(!compactChecked);
        compactSwitch.setChecked(compactChecked);

        nearbySwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
            nearbyChecked = isChecked
        );

        pinnedSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
            pinnedChecked = isChecked
        );

        // Each switch of the pair sets the other to the opposite state. For example, turning
        // comfortable on sets compactChecked to false and switches compact off. Compact's listener
        // then calls comfortableSwitch.setChecked(true), which is already its state, so
        // CompoundButton fires no further callback and the echo stops there.
        comfortableSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            compactChecked = !isChecked;
            compactSwitch.setChecked(!isChecked);
        });

        compactSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            compactChecked = isChecked;
            comfortableSwitch.setChecked(!isChecked);
        });

        return dialog;
    }
}
