/*
 * Chooses the next screen once every splash maintenance task has succeeded. The viewed_intro
 * preference picks the main or intro launcher, which is posted to the splash's handler with a 500
 * ms delay.
 */
package com.dalrelix.mycards;

import com.google.android.gms.tasks.OnSuccessListener;

class MaintenanceSuccessListener implements OnSuccessListener<Void>
{
    final SplashActivity activity;

    MaintenanceSuccessListener(SplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void aVoid)
    {
        if (activity.preferences.getBoolean("viewed_intro")) {
            activity.mainHandler.postDelayed(activity.mainRunnable, 500L);
        } else {
            activity.mainHandler.postDelayed(activity.introRunnable, 500L);
        }
    }
}
