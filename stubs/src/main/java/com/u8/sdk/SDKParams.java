/* Stand-in for the U8 host's SDKParams: the settings read from the asset U8SDK.CONFIG. */
package com.u8.sdk;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class SDKParams {
    private final Properties properties = new Properties();

    static SDKParams load(Context context) {
        SDKParams params = new SDKParams();
        try (InputStream in = context.getAssets().open(U8SDK.CONFIG)) {
            params.properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e("U8SDK", "no " + U8SDK.CONFIG + " in the assets", e);
        }
        return params;
    }

    public String getString(String key) {
        return properties.getProperty(key);
    }
}
