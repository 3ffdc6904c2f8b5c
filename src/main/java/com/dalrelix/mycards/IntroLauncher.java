/*
 * Sends the splash screen on to the intro by starting IntroActivity on top of the parent
 * activities it declares, then finishing the splash so that back does not return to it.
 */
package com.dalrelix.mycards;

import android.content.Intent;

import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

class IntroLauncher implements Runnable
{
    final SplashActivity activity;

    IntroLauncher(SplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // Does nothing once the splash is already finishing, so a late post cannot open a second
        // screen.
        if (!activity.isFinishing()) {
            Intent intent = new Intent(activity, IntroActivity.class);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(activity);
            stackBuilder.addParentStack(IntroActivity.class);
            stackBuilder.addNextIntent(intent);
            ContextCompat.startActivities(activity, stackBuilder.getIntents());
            activity.finish();
        }
    }
}
