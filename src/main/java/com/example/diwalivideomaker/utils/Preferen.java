package com.example.diwalivideomaker.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in the app's shared preferences; a missing key reads as "".
 */
public class Preferen {

    private static final String PREF_NAME = "Preferen";
    private SharedPreferences preferences;

    public Preferen(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }
}
