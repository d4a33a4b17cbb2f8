/*
 * Stand-in for the chat SDK's ABNotchPhoneUtils: whether the screen has a notch, and its size. The
 * vendor checks use each vendor's published hook and answer false where the hook is missing; other
 * devices use the platform's display cutout.
 */
package com.miraro.chatbot.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

public class ABNotchPhoneUtils {
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static boolean HasNotchVivo(Context context) {
        return Boolean.TRUE.equals(call("android.util.FtFeature", "isFeatureSupport", new Class<?>[]{int.class}, 0x20));
    }

    public static boolean hasNotchAtHuawei(Context context) {
        return Boolean.TRUE.equals(call("com.huawei.android.util.HwNotchSizeUtil", "hasNotchInScreen", new Class<?>[0]));
    }

    public static boolean HasNotchOPPO(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    public static boolean HasNotchXiaoMi(Activity activity) {
        return Integer.valueOf(1).equals(call("android.os.SystemProperties", "getInt", new Class<?>[]{String.class, int.class}, "ro.miui.notch", 0));
    }

    public static boolean hasNotchOther(Activity activity) {
        return cutout(activity) != null;
    }

    public static int[] getNotchSizeAtHuawei(Context context) {
        Object size = call("com.huawei.android.util.HwNotchSizeUtil", "getNotchSize", new Class<?>[0]);
        return size instanceof int[] ? (int[]) size : new int[]{0, 0};
    }

    public static int[] getNotchSizeAtOther(Activity activity) {
        DisplayCutout cutout = cutout(activity);
        if (cutout == null || cutout.getBoundingRects().isEmpty()) {
            return new int[]{0, 0};
        }
        Rect rect = cutout.getBoundingRects().get(0);
        return new int[]{rect.width(), rect.height()};
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    private static DisplayCutout cutout(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }

    private static Object call(String className, String method, Class<?>[] types, Object... args) {
        try {
            return Class.forName(className).getMethod(method, types).invoke(null, args);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
