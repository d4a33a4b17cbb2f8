package mobi.zendanix.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MetaDataUtil {
    /**
     * manifest 中 meta-data 的值，没有时返回默认值
     */
    public static String getString(Context context, String key, String defaultValue) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? defaultValue : String.valueOf(value);
        } catch (Exception e) {
            Logger.e(e);
            return defaultValue;
        }
    }
}
