/*
 * Builds the task through its package-private constructor for callers outside the package.
 */
package com.dalrelix.mycards.tasks;

import android.content.Context;

import com.dalrelix.mycards.settings.AppPreferences;

public final class ResetWhatsNewTaskFactory {
    public static ResetWhatsNewTask create(Context context, AppPreferences appPreferences) {
        return new ResetWhatsNewTask(context, appPreferences);
    }
}
