/* Stand-in for the U8 host's Base64 helper (standard alphabet, no line breaks). */
package com.u8.sdk.utils;

public final class Base64 {
    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
    }
}
