package mobi.zendanix.tj.util;

import android.util.Log;

public class ErrorLogger {

    // Always throws ClassCastException: an Object can never be cast to String here.
    public static String logError() {
        String errorMsg = "";
        Object error = new Object();
        String message = (String) error;
        Log.e("sdk_debug", message);
        return errorMsg;
    }
}
