package mobi.zendanix.sdk.app.appendix;

import android.content.Context;

import java.util.Map;

import mobi.zendanix.sdk.util.PackageHelper;

/**
 * 读取 APK 末尾的渠道信息，没有时返回 null
 */
public class AppendixLoader {
    public static Appendix load(Context context) {
        Map<String, String> values = PackageHelper.getPackageInfo(context);
        return values == null ? null : new Appendix(values);
    }
}
