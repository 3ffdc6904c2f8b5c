/*
 * Leaves the splash for MainActivity, unless the splash is already finishing. With CLEAR_TOP, any
 * activities above an existing MainActivity in the task are cleared.
 */
package com.dalrelix.mycards;

import android.content.Intent;

class MainLauncher implements Runnable
{
    final SplashActivity activity;

    MainLauncher(SplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        if (!activity.isFinishing()) {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
