/*
 * Implements PreferenceStore on the application's default SharedPreferences. Getters without a
 * default return false or 0 for missing keys, so a missing key looks the same as a stored false or
 * 0. Each write commits with apply, which updates memory at once and writes to disk in the
 * background. Log lines name only the value type, not keys or values, and the long accessors do
 * not log.
 */
package com.dalrelix.mycards.preferences;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class SharedPreferencesStore implements PreferenceStore {

    private SharedPreferences preferences;

    public SharedPreferencesStore(Application application) {
        // The Application context is used, so the store holds no reference to an Activity.
        preferences = PreferenceManager.getDefaultSharedPreferences(application);
    }

    public boolean getBoolean(String key) {
        Log.i("MyCards-Preferences", "get data (bool)");

        return preferences.getBoolean(key, false);
    }

    public int getInt(String key) {
        Log.i("MyCards-Preferences", "get data (int)");

        return preferences.getInt(key, 0);
    }

    @Override
    public long getLong(String key) {
        return preferences.getLong(key, 0);
    }

    public String getString(String key, String defaultValue) {
        Log.i("MyCards-Preferences", "get data (string)");

        return preferences.getString(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        Log.i("MyCards-Preferences", "put data (bool)");

        // apply returns before the disk write finishes, but reads in the same process see the new
        // value immediately.
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        Log.i("MyCards-Preferences", "put data (int)");

        preferences.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        Log.i("MyCards-Preferences", "put data (string)");

        preferences.edit().putString(key, value).apply();
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        Log.i("MyCards-Preferences", "get data (bool)");

        return preferences.getBoolean(key, defaultValue);
    }
}
