/*
 * Compares the stored "what's new" version with the installed versionCode. Any difference, higher
 * or lower, makes shouldRun true, and doWork then turns the "show what's new" flag on.
 */
package com.dalrelix.mycards.tasks;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.dalrelix.mycards.settings.AppPreferences;

public class ResetWhatsNewTask extends BackgroundTask {

    private Context context;
    private AppPreferences settings;

    ResetWhatsNewTask(Context context, AppPreferences settings) {
        this.settings = settings;
        this.context = context;
    }

    @Override
    public void doWork() {
        Log.i("ResetWhatsNewTask", "running...");
        if (context != null) {
            settings.setShowWhatsNew(true);
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public boolean shouldRun() {
        int requiredVersion = settings.getWhatsNewVersion();
        try {
            // Looking up the app's own package normally succeeds. If it fails, the task is
            // skipped.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int currentVersion = packageInfo.versionCode;

            // Only an exact match skips the task, so a stored 0 against version 12 still runs it.
            if(requiredVersion == currentVersion) {
                Log.i("ResetWhatsNewTask", "should run not required");
                return false;
            }

            Log.i("ResetWhatsNewTask", "should run is true");
            return true;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }

    }
}
