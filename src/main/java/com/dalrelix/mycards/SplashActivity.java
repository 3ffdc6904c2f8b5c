/*
 * Decides where the app goes after launch. Each onResume checks Google Play services first, and
 * only if they are available does it run three maintenance tasks together. When all of them
 * succeed, MaintenanceSuccessListener posts the intro or main launcher on mainHandler after 500
 * ms. onPause removes both runnables, so leaving during that delay cancels the launch, and the
 * next onResume starts the whole sequence again.
 */
package com.dalrelix.mycards;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.dalrelix.mycards.firebase.analytics.AnalyticsEvents;
import com.dalrelix.mycards.preferences.PreferenceStore;
import com.dalrelix.mycards.tasks.RateAppTask;
import com.dalrelix.mycards.tasks.ResetOrderTask;
import com.dalrelix.mycards.tasks.ResetWhatsNewTask;
import com.dalrelix.mycards.tasks.TaskRunner;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

public class SplashActivity extends EmulatorCheckActivity
{
    /**
     * The success listener reads the handler and both runnables, and each launcher keeps a
     * reference back to this activity.
     */
    final Handler mainHandler = new Handler();
    final Runnable introRunnable = new IntroLauncher(this);
    final Runnable mainRunnable = new MainLauncher(this);
    @Inject
    PreferenceStore preferences;
    @Inject
    ResetOrderTask resetOrderTask;
    @Inject
    ResetWhatsNewTask resetWhatsNewTask;
    @Inject
    RateAppTask rateAppTask;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Injection runs before super.onCreate, so the injected fields are set before the rest of
        // creation.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        mainHandler.removeCallbacks(mainRunnable);
        mainHandler.removeCallbacks(introRunnable);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (checkPlayServices(this)) {
            Task<Void> job = Tasks.whenAll(
                TaskRunner.execute(resetOrderTask),
                TaskRunner.execute(resetWhatsNewTask),
                TaskRunner.execute(rateAppTask));
            // Listeners registered with an activity are detached when it stops, so a late
            // completion posts nothing. If any of the three tasks fails, whenAll fails and only
            // the failure listener runs.
            job.addOnFailureListener(this, new MaintenanceFailureListener(this));
            job.addOnSuccessListener(this, new MaintenanceSuccessListener(this));
        }
    }

    private boolean checkPlayServices(Activity activity)
    {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int result = apiAvailability.isGooglePlayServicesAvailable(activity);
        final int PLAY_SERVICES_RESOLUTION_REQUEST = 2404;
        if (result != ConnectionResult.SUCCESS) {
            // Only errors the user can resolve get a dialog. In either case the result is logged
            // and false is returned, so no task runs and nothing is launched.
            if (apiAvailability.isUserResolvableError(result)) {
                apiAvailability.getErrorDialog(activity, result, PLAY_SERVICES_RESOLUTION_REQUEST)
                    .show();
            }
            AnalyticsEvents.logPlayServicesCheck(this, false);
            return false;
        }
        AnalyticsEvents.logPlayServicesCheck(this, true);
        return true;
    }
}
