/*
 * Verbose logging under one tag that is switched on only when a marker file exists in the public
 * Downloads folder; logForce bypasses the switch.
 */
package mobi.zendanix.tj.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class DebugLog {

    public final static String TAG = "sdk_debug_tj";
    public static File LOG_FILE = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+ File.separator+ "zendanix" + File.separator + "zendanix.txt");
    /**
     * Checked once when the class loads, so adding or removing the marker file takes effect only
     * after the process restarts.
     */
    public static boolean ENABLED=LOG_FILE.exists();
    
    public static void log(String message){
    	if(ENABLED){
    		Log.v(TAG, ""+message);
    	}
    }

    public static void logForce(String message){
        Log.v(TAG, ""+message);
    }
    
    public static void logException(Exception e){
    	if(ENABLED){
    		e.printStackTrace();
    	}
    }
    
    public static void logConditional(String message,boolean isEnabled){
    	if(isEnabled && ENABLED){
    		Log.v(TAG, ""+message);
    	}
    }
    
}
