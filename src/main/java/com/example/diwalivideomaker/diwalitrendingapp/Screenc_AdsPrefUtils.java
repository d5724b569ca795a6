/*
 * Wraps one private preferences file for the ad and flag settings. Each put writes with apply,
 * which updates memory at once and saves to disk in the background, so a read right after a put
 * already sees the new value.
 */
package com.example.diwalivideomaker.diwalitrendingapp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Ad and flag settings kept in one SharedPreferences file. getString gives null for an unset key.
 */
public class Screenc_AdsPrefUtils {

    private static final String PREF_NAME = "scc_ads_pref";
    private final SharedPreferences preferences;

    public Screenc_AdsPrefUtils(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    /**
     * Returns defValue when the key has never been stored.
     */
    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
