/*
 * Keeps simple key/value settings in one private SharedPreferences file named by PREFS_NAME.
 * create opens that file, and every getter and setter first turns away keys that
 * StringCodec.isEmpty reports as empty. Writes are committed at once.
 */
package mobi.zendanix.integrate.support;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    public static final String PREFS_NAME = "ZendaNix";

    private SharedPreferences prefs;

    private PrefsHelper(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static PrefsHelper create(Context context) {
        return new PrefsHelper(context);
    }

    public boolean hasKey(String key) {
        // An empty key is reported as absent without asking the preferences.
        return !StringCodec.isEmpty(key) && prefs.contains(key);
    }

    /**
     * An empty value is also skipped, so an existing entry is never overwritten with an empty
     * string and never removed here.
     */
    public void putString(String key, String value) {
        if (StringCodec.isEmpty(key) || StringCodec.isEmpty(value))
            return;
        // commit writes synchronously on the calling thread, and its boolean result is dropped.
        prefs.edit().putString(key, value).commit();
    }

    public String getString(String key, String... defaultValues) {
        if (StringCodec.isEmpty(key))
            return null;
        String defaultValue;
        // Only the first extra argument is used as the fallback. With no extras the fallback is
        // "", and an empty key returns null instead.
        if (defaultValues.length >= 1) {
            defaultValue = defaultValues[0];
        } else {
            defaultValue = "";
        }
        return prefs.getString(key, defaultValue);
    }

    public void putInt(String key, int value) {
        if (StringCodec.isEmpty(key))
            return;
        prefs.edit().putInt(key, value).commit();
    }

    public int getInt(String key, int defaultValue) {
        // An empty key returns -1 instead of the caller's defaultValue; getLong below does the
        // same.
        if (StringCodec.isEmpty(key))
            return -1;
        return prefs.getInt(key, defaultValue);
    }

    public void putLong(String key, long value) {
        if (StringCodec.isEmpty(key))
            return;
        prefs.edit().putLong(key, value).commit();
    }

    public long getLong(String key, long defaultValue) {
        if (StringCodec.isEmpty(key))
            return -1;
        return prefs.getLong(key, defaultValue);
    }
}
