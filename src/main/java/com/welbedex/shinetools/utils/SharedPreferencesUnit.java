/*
 * Wraps one private SharedPreferences file behind a lazily made singleton. Each put writes one key
 * and commits it with apply, and each get reads it back with a fixed default.
 */
package com.welbedex.shinetools.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings in one preferences file. Missing text reads as "" unless a default is
 * given; missing numbers read as 0 and flags as false.
 */
public class SharedPreferencesUnit {

    private static final String FILE = "shinetools";
    private static SharedPreferencesUnit instance;
    private final SharedPreferences sp;

    private SharedPreferencesUnit(Context context) {
        // Uses the application context, so the singleton, which lives for the whole process, keeps
        // no screen alive.
        sp = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesUnit getInstance(Context context) {
        // Synchronized so that concurrent first calls build only one instance; the context passed
        // on any later call is ignored.
        if (instance == null) instance = new SharedPreferencesUnit(context);
        return instance;
    }

    public void put(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a get right after
        // the put already sees the value.
        sp.edit().putString(key, value).apply();
    }

    public String get(String key) {
        return get(key, "");
    }

    public String get(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }
}
