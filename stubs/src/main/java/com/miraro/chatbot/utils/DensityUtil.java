/* Stand-in for the chat SDK's DensityUtil: window height, orientation and dp conversion. */
package com.miraro.chatbot.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

public class DensityUtil {
    public static int getWindowsHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isLandscapeScreenChange(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
