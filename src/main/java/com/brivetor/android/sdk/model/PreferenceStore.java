package com.brivetor.android.sdk.model;

import android.content.Context;
import android.content.SharedPreferences;

/** The payment UI's saved values (method configuration, country, remembered fields). */
public class PreferenceStore {

    private final SharedPreferences preferences;

    private PreferenceStore(Context context) {
        preferences = context.getSharedPreferences("brivetor", Context.MODE_PRIVATE);
    }

    /** The store of the context's app; Android keeps one SharedPreferences per name. */
    public static PreferenceStore getInstance(Context context) {
        return new PreferenceStore(context);
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
