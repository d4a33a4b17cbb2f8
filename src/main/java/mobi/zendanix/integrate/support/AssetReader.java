/*
 * Reads a text file from the app's assets. A missing or unreadable asset gives "", never null, so
 * the callers' JSON parsing fails with a JSONException they catch.
 */
package mobi.zendanix.integrate.support;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class AssetReader {

    public static String readAsset(Context context, String name) {
        try {
            InputStream in = context.getAssets().open(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            DebugLog.log("read asset failed:" + name);
            return "";
        }
    }
}
