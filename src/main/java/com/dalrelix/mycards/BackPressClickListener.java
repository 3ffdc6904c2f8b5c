/*
 * Click listener that hands any click on its view to the CardActivity's back-press handling.
 */
package com.dalrelix.mycards;

import android.view.View;

class BackPressClickListener implements View.OnClickListener {

    private final CardActivity activity;

    BackPressClickListener(CardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
