package mobi.zendanix.sdk.util;

import android.util.Log;

public class Logger {
    public static final String TAG = "zendanix_sdk";

    public static void e(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }
}
