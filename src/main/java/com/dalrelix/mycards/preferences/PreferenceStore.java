/*
 * Key-value preference contract. The single-argument getters leave the default for a missing key
 * to the implementation.
 */
package com.dalrelix.mycards.preferences;

public interface PreferenceStore {

    boolean getBoolean(String key);
    boolean getBoolean(String key, boolean defaultValue);
    long getLong(String key);
    int getInt(String key);
    String getString(String key, String defaultValue);
    void putBoolean(String key, boolean value);
    void putInt(String key, int value);
    void putLong(String key, long value);
    void putString(String key, String value);
}
