/*
 * Looks an Android string resource up by its name, in the current locale (LocaleHelper sets it).
 * An unknown name gives the name itself, so a missing text never stops a dialog.
 */
package mobi.zendanix.integrate.support;

import android.content.Context;

public class StringResUtil {

    public static String getString(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        if (id == 0) {
            DebugLog.log("no string resource:" + name);
            return name;
        }
        return context.getString(id);
    }
}
