/*
 * Dialog fragment that collects a name and a color for a scanned barcode and hands them, with the
 * barcode's format and contents, to the host activity. show() creates the fragment with type and
 * code stored in its arguments. onCreateDialog reads those arguments, builds the custom layout and
 * wires up the color chip and the name field. The positive button checks the name before calling
 * SaveListener.onBarcodeSaved. The name and color survive configuration changes through
 * onSaveInstanceState, and setColor depends on chipBackground having been assigned in
 * onCreateDialog.
 */
package com.dalrelix.mycards.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.afollestad.materialdialogs.MaterialDialog;

import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.dalrelix.mycards.R;
import com.dalrelix.mycards.barcode.BarcodeEntity;
import com.dalrelix.mycards.helpers.BarcodeFormatNames;
import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.BarcodeFormat;

import java.util.Objects;

public class BarcodeDialog extends DialogFragment {

  /**
   * Host activity, captured in onAttach; it stays null until then.
   */
  private SaveListener listener;
  /**
   * Color passed to the listener on save; it starts as colorPrimary and is replaced by a restored
   * value or by setColor.
   */
  private int color;
  /**
   * Name restored from saved state, used only to prefill the field and the chip letter.
   */
  private String savedName;
  private String code;
  private String type;

  private GradientDrawable chipBackground;
  EditText nameInput;
  TextView chooseColorButton;
  TextInputLayout nameLayout;

  /**
   * Activities that use this dialog must implement this interface
   */
  public interface SaveListener {
    /**
     * Gets called when the user taps on the save button
     */
    void onBarcodeSaved(String name, int color, String type, String code);
  }

  /**
   * Casts the host context to SaveListener, so a host that does not implement it fails on attach
   * with a ClassCastException rather than at save time.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    try {
      listener = (SaveListener) context;
    } catch (ClassCastException e) {
      // Something went wrong don't continue.
      throw new ClassCastException("Activity must implement OnSignOutRequestedListener callback");
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * Relies on nameInput, which onCreateDialog assigns; onCreateDialog reads both keys back.
   */
  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("name", nameInput.getText().toString());
    outState.putInt("color", color);
  }

  /**
   * Uses commit(), so calling this after the activity has saved its state throws
   * IllegalStateException.
   */
  public static void show(AppCompatActivity activity, String type, String code) {
    BarcodeDialog dialog = BarcodeDialog.createInstance(type, code);
    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
    transaction.add(dialog, "dialog_new_barcode");
    transaction.commit();
  }

  private static BarcodeDialog createInstance(String type, String code) {
    BarcodeDialog dialog = new BarcodeDialog();
    Bundle args = new Bundle();
    args.putString("type", type);
    args.putString("code", code);
    dialog.setArguments(args);
    return dialog;
  }

  /**
   * Updates the color for this dialog
   *
   * @param color Color
   */
  public void setColor(int color) {
    // chipBackground is only assigned in onCreateDialog, so calling this before that throws
    // NullPointerException.
    this.color = color;
    chipBackground.setColor(color);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    if (getActivity() == null) {
      throw new IllegalStateException();
    }

    color = getResources().getColor(R.color.colorPrimary);

    // The arguments come from createInstance, and without them the type and code are unknown.
    if (getArguments() == null) {
      throw new IllegalStateException("barcode ID can not be null");
    }
    code = getArguments().getString("code");
    type = getArguments().getString("type");

    // Restore the saved name and color after a configuration change
    if (savedInstanceState != null) {
      // A restored color overrides the colorPrimary default set above.
      color = savedInstanceState.getInt("color");
      savedName = savedInstanceState.getString("name");
    }

    // Build the dialog.
    MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
            .iconRes(R.drawable.ic_card_24dp)
            .customView(R.layout.dialog_edit_add_card, true)
            .positiveText(R.string.save).title(R.string.new_card_title).titleColorRes(R.color.colorPrimaryText)
            .negativeText(R.string.cancel)
            .autoDismiss(false)
            .onNegative((dialog, which) -> dialog.dismiss())
            .onPositive((dialog, which) -> {
              // Because of autoDismiss(false) the dialog stays open, so an empty name can be
              // rejected: with "" the field gets focus and an error; with "Gym" the listener
              // receives ("Gym", color, type, code) and the dialog closes.
              if (nameInput.getText().length() > 0) {
                if (listener != null) {
                  listener.onBarcodeSaved(nameInput.getText().toString(), color, type, code);
                }
                dialog.dismiss();
              } else {
                nameInput.requestFocus();
                nameLayout.setError(getString(R.string.name_is_required));
              }
            });

    MaterialDialog materialDialog = builder.build();
    View view = materialDialog.getCustomView();
    if (view == null) {
      throw new RuntimeException("Dialog app user view CANNOT be null!!");
    }
    ((TextView) view.findViewById(R.id.textViewProTip)).setText(getText(R.string.pro_tip));

    chooseColorButton = view.findViewById(R.id.buttonChooseColor);
    chooseColorButton.setOnClickListener(v -> {
      // Opens the chooser in primary (non-accent) mode on the child fragment manager; the picked
      // color is not read in this method.
      ColorChooserDialog.Builder colorChooser = new ColorChooserDialog.Builder(
              Objects.requireNonNull(getActivity()), R.string.choose_color);
      colorChooser.accentMode(false);
      colorChooser.doneButton(R.string.done);
      colorChooser.cancelButton(R.string.cancel);
      colorChooser.backButton(R.string.back);
      colorChooser.dynamicButtonColor(true);
      colorChooser.show(getChildFragmentManager());
    });

    nameInput = view.findViewById(R.id.editTextName);
    TextView typeView = view.findViewById(R.id.textViewType);
    TextView codeView = view.findViewById(R.id.textViewCode);
    TextView codeLabelView = view.findViewById(R.id.textViewCodeLabel);

    nameLayout = view.findViewById(R.id.textInputLayoutName);
    // BarcodeFormat.valueOf needs type to match an enum constant name exactly; any other string
    // throws IllegalArgumentException, here and in the 2D check below.
    typeView.setText(BarcodeFormatNames.getFormatLabel(
            BarcodeFormat.valueOf(type)));
    codeView.setText(code);
    nameInput.setText(savedName);
    // Moves the cursor to the end of the prefilled name.
    nameInput.setSelection(nameInput.getText().length());
    // For 2D formats the raw contents and their label are hidden.
    if (BarcodeEntity.is2DBarcode(BarcodeFormat.valueOf(type))) {
      codeView.setVisibility(View.GONE);
      codeLabelView.setVisibility(View.GONE);
    }
    // A restored name puts its first character on the color chip; for example "Gym" shows "G".
    if (!TextUtils.isEmpty(savedName)) chooseColorButton.setText(savedName.substring(0, 1));

    // Background shape of the color button, tinted with the chosen color
    chipBackground = (GradientDrawable) chooseColorButton.getBackground();

    // Raise the color button
    float buttonElevation = getResources().getDimension(R.dimen.chip_elevation);
    // Goes through ViewCompat so the call does nothing on platforms without elevation.
    ViewCompat.setElevation(chooseColorButton, buttonElevation);

    // Set the initial color
    chipBackground.setColor(color);

    // Watch changes of the name
    nameInput.addTextChangedListener(new CardNameWatcher(this));

    // The DialogFragment shows the MaterialDialog returned here.
    return materialDialog;
  }
}
