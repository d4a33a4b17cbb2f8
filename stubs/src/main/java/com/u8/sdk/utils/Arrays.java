/* Stand-in for the U8 host's Arrays helper. */
package com.u8.sdk.utils;

public final class Arrays {
    public static boolean contain(String[] array, String value) {
        for (String item : array) {
            if (item.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
