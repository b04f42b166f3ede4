/*
 * Wraps the default SharedPreferences fetched once in the constructor; each getter turns its
 * resource id into key text through the held Context and returns the stored value or the given
 * default.
 */
package com.fenlavia.adsload;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default SharedPreferences. An int key is a string resource whose text is the
 * preference key.
 */
public class PreferenceUtils {

    private Context context;
    private SharedPreferences preferences;

    public PreferenceUtils(Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getString(int key) {
        // Null when the key has no stored value.
        return preferences.getString(context.getString(key), null);
    }

    public String getString(int key, int defaultResId) {
        return getString(key, context.getString(defaultResId));
    }

    public String getString(int key, String defaultValue) {
        return preferences.getString(context.getString(key), defaultValue);
    }

    public int getInteger(int key, int defaultValue) {
        return preferences.getInt(context.getString(key), defaultValue);
    }

    public boolean getBoolean(int key, boolean defaultValue) {
        return preferences.getBoolean(context.getString(key), defaultValue);
    }

    /**
     * Returns the Editor uncommitted; the caller must apply or commit it.
     */
    public SharedPreferences.Editor putString(int key, String value) {
        return preferences.edit().putString(context.getString(key), value);
    }

    /**
     * Takes the key text itself, not a resource id.
     */
    public SharedPreferences.Editor putBoolean(String key, boolean value) {
        return preferences.edit().putBoolean(key, value);
    }
}
