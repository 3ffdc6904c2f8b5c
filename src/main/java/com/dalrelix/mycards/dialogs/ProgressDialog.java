/*
 * Non-cancelable, indeterminate progress dialog that shows a message passed in the fragment
 * arguments. showProgress creates the fragment and adds it, and onCreateDialog builds the
 * MaterialDialog from the stored message.
 */
package com.dalrelix.mycards.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.afollestad.materialdialogs.MaterialDialog;

import com.dalrelix.mycards.R;

public class ProgressDialog extends DialogFragment {

  public static void showProgress(AppCompatActivity activity, String message) {
    final ProgressDialog dialog = new ProgressDialog();
    final Bundle bundle = new Bundle();
    bundle.putString("key_message", message);
    dialog.setArguments(bundle);
    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
    transaction.add(dialog, "ProgressDialog");
    // commitAllowingStateLoss lets this run even after the activity has saved its state, but the
    // dialog may then not be restored.
    transaction.commitAllowingStateLoss();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    if (getActivity() == null) {
      throw new IllegalStateException();
    }

    // A missing argument or a null message is shown as empty content.
    String message = null;
    if (getArguments() != null) {
      message = getArguments().getString("key_message");
    }

    // Both the fragment and the MaterialDialog are made non-cancelable, so neither a back press
    // nor a tap outside closes it.
    setCancelable(false);
    MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
            .content(message == null? "" : message)
            .contentColorRes(R.color.colorPrimaryText)
            .autoDismiss(false)
            .cancelable(false)
            .canceledOnTouchOutside(false)
            .progress(true, 0);

    return builder.build();
  }


}
