/*
 * Gives code outside the package access to the package-private ResetOrderTask constructor.
 */
package com.dalrelix.mycards.tasks;

import com.dalrelix.mycards.preferences.PreferenceStore;

public final class ResetOrderTaskFactory {
    public static ResetOrderTask create(PreferenceStore sharedPreferencesStore) {
        return new ResetOrderTask(sharedPreferencesStore);
    }
}
