/*
 * Keeps the letter badge of EditBarcodeDialogFragment in step with its name field. On each text
 * change it recomputes the initial shown in the owner's initialView, and it clears a required-name
 * error on nameLayout once the field has text again.
 */
package com.dalrelix.mycards.dialogs;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class BarcodeNameWatcher implements TextWatcher {
    /**
     * The dialog whose initialView, nameEdit and nameLayout fields are read and written directly,
     * so they must already be bound when the first change arrives.
     */
    final EditBarcodeDialogFragment owner;

    BarcodeNameWatcher(EditBarcodeDialogFragment editBarcodeDialogFragment) {
        owner = editBarcodeDialogFragment;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty name clears the badge instead of taking subSequence(0, 1), which would throw on
        // an empty sequence.
        if (s.length() == 0) {
            owner.initialView.setText(null);
        }
        else {
            String initial;
            // Prefer a leading symbol or emoji as the initial
            Matcher matcher = Pattern
                    .compile("^[\\u20a0-\\u32ff\\ud83c\\udc00-\\ud83d\\udeff\\udbb9\\udce5-\\udbb9\\udcee]")
                    .matcher(s.toString());
            // The first char is the fallback, and a regex match at the start replaces it when
            // there is one. The pattern is compiled again on every change.
            initial = s.subSequence(0, 1).toString();
            if (matcher.find()) {
                initial = matcher.group();
            }

            owner.initialView.setText(initial.toUpperCase());
        }
        if (owner.nameLayout.getError() != null && owner.nameEdit.getText().length() > 0)
            owner.nameLayout.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
