package com.obsanix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * A stable id of this device: its ANDROID_ID, or, where the device gives none, a random UUID kept in
 * the app's preferences from the first call on.
 */
public class UtilDeviceID {
    private static final UtilDeviceID instance = new UtilDeviceID();

    public static UtilDeviceID getInstance() {
        return instance;
    }

    public String getUniqueID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences preferences = context.getSharedPreferences("obsanix_device", Context.MODE_PRIVATE);
        id = preferences.getString("uuid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("uuid", id).apply();
        }
        return id;
    }
}
