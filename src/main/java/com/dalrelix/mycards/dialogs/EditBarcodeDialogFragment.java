/*
 * Lets the user rename a stored barcode and choose its colour, then hands the result to the
 * hosting activity. show wraps the barcode id in arguments. onCreate reads that id, restores any
 * name and colour saved across recreation, and observes BarcodeViewModel. The loaded entity fills
 * the views that onCreateDialog bound. savedColor is shared with setColor, which also repaints the
 * badge. The save button sends savedColor, or the entity's own colour while savedColor is still 0.
 */
package com.dalrelix.mycards.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.afollestad.materialdialogs.MaterialDialog;

import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.dalrelix.mycards.R;
import com.dalrelix.mycards.barcode.BarcodeEntity;
import com.dalrelix.mycards.helpers.BarcodeFormatNames;
import com.dalrelix.mycards.viewmodels.BarcodeViewModel;
import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.BarcodeFormat;

import java.util.Objects;

public class EditBarcodeDialogFragment extends DialogFragment {

    /**
     * This is the last entity delivered by the view model. The save button reads its colour when
     * no colour was picked, so that case needs the load to have completed.
     */
    private BarcodeEntity barcode;
    private OnBarcodeSavedListener listener;
    private long barcodeId;
    private TextView typeView, codeView, codeLabelView;
    private GradientDrawable initialBackground;
    EditText nameEdit;
    TextView initialView;
    TextInputLayout nameLayout;
    /**
     * A null name or a 0 colour means nothing was saved across recreation, so the entity's own
     * values are shown instead.
     */
    private String savedName;
    private int savedColor;

    public interface OnBarcodeSavedListener {
        void onBarcodeSaved(long barcodeId, String name, int color);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (OnBarcodeSavedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement OnSignOutRequestedListener callback");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments there is no id to load, so creation fails at once.
        if (getArguments() == null)
            throw new IllegalStateException("barcode ID can not be null");
        barcodeId = getArguments().getLong("barcode_id");

        if (savedInstanceState != null) {
            savedColor = savedInstanceState.getInt("color");
            savedName = savedInstanceState.getString("name");
        }

        BarcodeViewModel viewModel = ViewModelProviders.of(this).get(BarcodeViewModel.class);
        // LiveData delivers only once the fragment is started, which comes after onCreateDialog
        // has bound typeView, nameEdit and the other views this observer writes.
        viewModel.getBarcodeLiveData().observe(this, barcodeEntity -> {
            if (barcodeEntity != null) {
                barcode = barcodeEntity;
                typeView.setText(
                        BarcodeFormatNames.getFormatLabel(
                                BarcodeFormat.valueOf(barcodeEntity.getType())));
                codeView.setText(barcodeEntity.getCode());
                // A name saved across recreation wins over the stored one, so an unsaved edit
                // survives rotation.
                if (savedName == null)
                    nameEdit.setText(barcodeEntity.getName());
                else
                    nameEdit.setText(savedName);
                nameEdit.setSelection(nameEdit.getText().length());

                // For 2D formats both the raw code and its label are hidden.
                if (BarcodeEntity.is2DBarcode(BarcodeFormat.valueOf(barcodeEntity.getType()))) {
                    codeView.setVisibility(View.GONE);
                    codeLabelView.setVisibility(View.GONE);
                }

                // The initial here is just the first char, uppercased. The watcher added below
                // applies the symbol-aware rule to later edits.
                if (nameEdit.getText().length() > 0)
                    initialView.setText(nameEdit.getText().toString().substring(0, 1).toUpperCase());

                initialBackground = (GradientDrawable) initialView.getBackground();
                ViewCompat.setElevation(initialView, getResources().getDimension(R.dimen.chip_elevation));
                // A savedColor of 0 means no colour was picked, so the entity's colour is painted.
                if (savedColor == 0)
                    initialBackground.setColor(barcodeEntity.getColor());
                else
                    initialBackground.setColor(savedColor);

                // The watcher is added after the setText calls above, so filling the field does
                // not trigger it.
                nameEdit.addTextChangedListener(new BarcodeNameWatcher(this));
            }
        });

        viewModel.ensureBarcodeLoaded(barcodeId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These values are what onCreate reads back as savedName and savedColor.
        outState.putString("name", nameEdit.getText().toString());
        outState.putInt("color", savedColor);
    }

    public static void show(AppCompatActivity activity,
                            long barcodeId) {

        EditBarcodeDialogFragment dialog = EditBarcodeDialogFragment
                .newInstance(barcodeId);
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(dialog, "dialog_edit_barcode");
        fragmentTransaction.commit();
    }

    private static EditBarcodeDialogFragment newInstance(long barcodeId) {
        EditBarcodeDialogFragment fragment = new EditBarcodeDialogFragment();
        Bundle args = new Bundle();
        args.putLong("barcode_id", barcodeId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Records the colour for the save button and repaints the badge at once. initialBackground is
     * assigned only when the entity loads, so this call relies on that load having happened.
     */
    public void setColor(int color) {
        savedColor = color;
        initialBackground.setColor(color);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState ) {
        if (getActivity() == null) {
            throw new IllegalStateException();
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.customView(R.layout.dialog_edit_add_card, true);
        builder.iconRes(R.drawable.ic_card_24dp);
        builder.positiveText(R.string.save);
        builder.title(R.string.edit_card_title);
        builder.titleColorRes(R.color.colorPrimaryText);
        builder.negativeText(R.string.cancel);
        // autoDismiss is off so that an empty name can keep the dialog open. Each button therefore
        // dismisses explicitly.
        builder.autoDismiss(false);
        builder.onNegative((dialog, which) -> dialog.dismiss());
        builder.onPositive((dialog, which) -> {
            if (nameEdit.getText().length() > 0) {
                if (listener != null)
                    listener.onBarcodeSaved(barcodeId,
                            nameEdit.getText().toString(),
                            savedColor == 0 ? barcode.getColor() : savedColor);
                dialog.dismiss();
            }
            else {
                // With an empty name the dialog stays open, focused, with an error that the name
                // watcher clears once text is typed.
                nameEdit.requestFocus();
                nameLayout.setError(getString(R.string.name_is_required));
            }
        });
        MaterialDialog dialog = builder.build();

        View view = dialog.getCustomView();
        if (view == null)
            throw new RuntimeException("Dialog app user view CANNOT be null!!");
        TextView proTipLabel = view.findViewById(R.id.textViewProTip);
        proTipLabel.setText(getText(R.string.pro_tip));
        initialView = view.findViewById(R.id.buttonChooseColor);
        // Tapping the badge opens a colour chooser on the activity, with accent mode off and fixed
        // button colours.
        initialView.setOnClickListener(v -> {
            ColorChooserDialog.Builder colorBuilder = new ColorChooserDialog.Builder(Objects.requireNonNull(getActivity()), R.string.choose_color);
            colorBuilder.accentMode(false);
            colorBuilder.doneButton(R.string.done);
            colorBuilder.cancelButton(R.string.cancel);
            colorBuilder.backButton(R.string.back);
            colorBuilder.dynamicButtonColor(false);
            colorBuilder.show(getActivity());
        });
        // These views must be bound here, because the view-model observer that writes to them runs
        // only after this method.
        nameEdit = view.findViewById(R.id.editTextName);
        typeView = view.findViewById(R.id.textViewType);
        codeView = view.findViewById(R.id.textViewCode);
        codeLabelView = view.findViewById(R.id.textViewCodeLabel);
        nameLayout = view.findViewById(R.id.textInputLayoutName);
        return dialog;
    }
}
