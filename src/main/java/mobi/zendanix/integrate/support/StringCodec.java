/*
 * Emptiness check for keys and values, and the reversible Base64 text encoding of the files the SDK
 * keeps on external storage. decode throws IllegalArgumentException on text that is not Base64;
 * the callers then treat the file as corrupt.
 */
package mobi.zendanix.integrate.support;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class StringCodec {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String text) {
        return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
