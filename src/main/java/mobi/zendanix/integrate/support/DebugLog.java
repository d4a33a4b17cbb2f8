/*
 * Gates debug output on a marker file in the public Downloads folder, checked once when the class
 * loads; messages go to Log.e and stack traces are printed only while enabled.
 */
package mobi.zendanix.integrate.support;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class DebugLog {

    /**
     * Public, so it can be changed at runtime after the load-time check.
     */
    public static boolean debugEnabled;

    public static File logFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + "zendanix" + File.separator + "zendanix.txt");

    // debug output is on only when the marker file exists
    static {
        debugEnabled = logFile.exists();
    }

    public static void log(String msg) {
        if (debugEnabled) {
            Log.e("sdk_debug", "" + msg);
        }
    }

    public static void logException(Exception e) {
        if (debugEnabled) {
            e.printStackTrace();
        }
    }
}
