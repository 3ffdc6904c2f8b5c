package com.dalrelix.mycards.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import c.a.a.l;

import com.dalrelix.mycards.R;

/**
 * Shows the message passed in the arguments under "key_message".
 */
public class ProgressDialog extends DialogFragment {

  public static void showProgress(AppCompatActivity activity, String message) {
    final ProgressDialog dialog = new ProgressDialog();
    final Bundle bundle = new Bundle();
    bundle.putString("key_message", message);
    dialog.setArguments(bundle);
    FragmentTransaction transaction = activity.getSupportFragmentManager().a();
    // Added under the tag "ProgressDialog".
    transaction.add(dialog, "ProgressDialog");
    transaction.b();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    if (getActivity() == null) {
      throw new IllegalStateException();
    }

    // message stays null when there are no arguments or the key is absent. The builder then gets
    // an empty string instead.
    String message = null;
    if (getArguments() != null) {
      message = getArguments().getString("key_message");
    }

    a(false);
    l.a_2 builder = new l.a_2(getActivity())
            .a(message == null? "" : message)
            .c(R.color.colorPrimaryText)
            .a(false)
            .b(false)
            .c(false)
            .a(true, 0);

    return builder.d();
  }


}
