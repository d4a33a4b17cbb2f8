/*
 * Checks whether the calling process or this app holds a named permission.
 */
package mobi.zendanix.sdk.app;

import android.content.Context;
import android.content.pm.PackageManager;

import mobi.zendanix.sdk.util.StringUtil;

/**
 * 权限工具
 */
public class PermissionUtil {
    /**
     * 是否拥有相应的权限
     */
    public static boolean hasPermission(Context context, String permission) {
        // Short-circuits, so for a null context or an empty name the result is false and
        // checkCallingOrSelfPermission is never called.
        return context != null &&
                !StringUtil.isEmpty(permission) &&
                (context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
    }
}
