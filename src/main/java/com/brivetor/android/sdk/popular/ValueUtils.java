package com.brivetor.android.sdk.popular;

public class ValueUtils {

    /** True when no value is given or any of the values is null or empty. */
    public static boolean isEmpty(String... values) {
        if (values == null || values.length == 0) {
            return true;
        }
        for (String value : values) {
            if (value == null || value.length() == 0) {
                return true;
            }
        }
        return false;
    }
}
