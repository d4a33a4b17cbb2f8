/*
 * Writes the default string form of a new Object to the error log and returns the local string
 * unchanged.
 */
package mobi.zendanix.tj.util;

import android.util.Log;

public class ErrorLogger {

    public static String logError() {
        String errorMsg = "";
        Object error = new Object();
        String message = String.valueOf(error);
        Log.e("sdk_debug", message);
        return errorMsg;
    }
}
