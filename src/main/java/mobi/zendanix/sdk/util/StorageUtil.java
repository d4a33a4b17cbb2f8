/*
 * Uses the external storage root when it is mounted, otherwise the app's own cache directory.
 */
package mobi.zendanix.sdk.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageUtil {
    public static File getStorageDir(Context context) {
        return isSDCardExists() ? Environment.getExternalStorageDirectory() : context.getCacheDir();
    }

    public static boolean isSDCardExists() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
