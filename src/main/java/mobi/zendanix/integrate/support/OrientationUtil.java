/*
 * Reports whether the context's current resource configuration is portrait; any other orientation
 * value gives false.
 */
package mobi.zendanix.integrate.support;

import android.content.Context;
import android.content.res.Configuration;

public class OrientationUtil {

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT;
    }
}
