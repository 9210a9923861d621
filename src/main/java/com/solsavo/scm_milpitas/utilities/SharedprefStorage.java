package com.solsavo.scm_milpitas.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings and session values, kept in the SharedPreferences file
 * Constant.SHARED_PREF. A missing string loads as "" and a missing flag as false.
 */
public class SharedprefStorage {

    private static SharedprefStorage instance;
    private final Context context;
    private final SharedPreferences preferences;

    private SharedprefStorage(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(Constant.SHARED_PREF, Context.MODE_PRIVATE);
    }

    /**
     * One instance per application context. A new application (as in a new test run) gets a new
     * instance.
     */
    public static synchronized SharedprefStorage getInstance(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != appContext) {
            instance = new SharedprefStorage(appContext);
        }
        return instance;
    }

    public void savePreferences(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public void savePreferences(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public String loadPreferences(String key) {
        try {
            return preferences.getString(key, "");
        } catch (ClassCastException e) {
            // The key holds a flag, not text.
            return String.valueOf(preferences.getAll().get(key));
        }
    }

    public boolean loadPreferencesBoolean(String key) {
        try {
            return preferences.getBoolean(key, false);
        } catch (ClassCastException e) {
            return Boolean.parseBoolean(preferences.getString(key, "false"));
        }
    }

    public boolean iscontains(String key) {
        return preferences.contains(key);
    }

    public void removePrefrence(String key) {
        preferences.edit().remove(key).commit();
    }
}
