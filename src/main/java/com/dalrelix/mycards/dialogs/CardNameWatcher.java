/*
 * Does for BarcodeDialog what BarcodeNameWatcher does for the edit dialog. Each edit of the card
 * name puts its initial on the owner's chooseColorButton, and a required-name error on nameLayout
 * is dropped once nameInput has text.
 */
package com.dalrelix.mycards.dialogs;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class CardNameWatcher implements TextWatcher {
    final BarcodeDialog owner;

    CardNameWatcher(BarcodeDialog barcodeDialog) {
        owner = barcodeDialog;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text clears the button label, because taking the first char would throw on an
        // empty sequence.
        if (s.length() == 0) {
            owner.chooseColorButton.setText(null);
        }
        else {
            String initial;
            // Prefer a leading symbol or emoji as the initial
            Matcher matcher = Pattern
                    .compile("^[\\u20a0-\\u32ff\\ud83c\\udc00-\\ud83d\\udeff\\udbb9\\udce5-\\udbb9\\udcee]")
                    .matcher(s.toString());
            // One UTF-16 char is the fallback. A match of the anchored pattern, compiled afresh on
            // each change, replaces it.
            initial = s.subSequence(0, 1).toString();
            if (matcher.find()) {
                initial = matcher.group();
            }

            owner.chooseColorButton.setText(initial.toUpperCase());
        }
        if (owner.nameLayout.getError() != null && owner.nameInput.getText().length() > 0)
            owner.nameLayout.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
