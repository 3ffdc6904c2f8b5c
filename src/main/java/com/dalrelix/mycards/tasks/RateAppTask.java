/*
 * Decides whether the rate-the-app prompt should show by counting runs against a threshold. Each
 * run below the threshold adds one to the launch count and hides the prompt. Once the threshold is
 * reached the count stops growing, and the prompt shows unless settings suppress it.
 */
package com.dalrelix.mycards.tasks;

import android.util.Log;

import com.dalrelix.mycards.preferences.PreferenceStore;
import com.dalrelix.mycards.settings.AppPreferences;

public class RateAppTask extends BackgroundTask {

    private AppPreferences settings;
    private PreferenceStore preferences;

    RateAppTask(AppPreferences settings, PreferenceStore preferences) {
        this.settings = settings;
        this.preferences = preferences;
    }

    @Override
    public void doWork() {
        Log.i("RateAppTask", "running...");
        int count = preferences.getInt("rate_app_launch_count");
        int required_count = preferences.getInt("rate_app_threshold");
        // A missing or zero threshold is replaced by 25, which is stored through settings.
        if(required_count == 0) {
            required_count = 25;
            settings.setRateAppThreshold(required_count);
        }

        // With threshold 25, a count of 24 is stored as 25 and hidden. The next run sees 25 >= 25
        // and shows the prompt.
        if (count >= required_count){
            if(!settings.getSuppressShowRateApp()) {
                settings.setShowRateApp(true);
            } else {
                settings.setShowRateApp(false);
            }
        } else {
            preferences.putInt("rate_app_launch_count", ++count);
            settings.setShowRateApp(false);
        }
    }

    @Override
    public void onComplete() {
    }

    @Override
    public boolean shouldRun() {
        // Runs on every execution. The gating is done inside doWork.
        return true;
    }
}
