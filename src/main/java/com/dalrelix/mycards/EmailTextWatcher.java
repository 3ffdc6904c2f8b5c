/*
 * Text watcher for AuthActivity that clears the email input layout's error whenever the text
 * changes. Its before and after hooks do nothing.
 */
package com.dalrelix.mycards;

import android.text.Editable;
import android.text.TextWatcher;

class EmailTextWatcher implements TextWatcher {

	private final AuthActivity activity;

	EmailTextWatcher(AuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Not used
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Passing null removes the error message, so a stale validation error goes away on the
		// first keystroke.
		activity.inputLayoutEmail.setError(null);
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Not used
	}
}
