/*
 * Handles a failure of the splash maintenance tasks by logging an error and nothing else, so no
 * next screen is launched from this path.
 */
package com.dalrelix.mycards;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

class MaintenanceFailureListener implements OnFailureListener
{
    final SplashActivity activity;

    MaintenanceFailureListener(SplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e)
    {
        Log.e("SplashActivity", "failed to complete maintenance tasks!");
    }
}
