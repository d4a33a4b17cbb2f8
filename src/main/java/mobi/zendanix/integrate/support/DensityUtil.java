/*
 * Converts sizes between density-independent pixels and physical pixels using the display density
 * from the given Context.
 */
package mobi.zendanix.integrate.support;

import android.content.Context;
import android.util.TypedValue;

public class DensityUtil {

    /**
     * 根据dip单位 和手机系统的分辨率 转化为 px(像素).
     */

    public static int dpToPx(Context context, float value) {

        // The cast truncates without rounding, unlike dipToPx.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,

        value, context.getResources().getDisplayMetrics());

    }

    public static int dipToPx(Context context, float dip) {
        float SCALE = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the truncating cast rounds to nearest: 3 dip at density 1.5 gives 4.5
        // + 0.5 = 5, where truncation alone gives 4.
        return (int) (dip * SCALE + 0.5f);
    }

    public static int dip2px(Context context, float dip) {
        return dipToPx(context, dip);
    }

    public static int dp(Context context, float value) {
        return dpToPx(context, value);
    }

    public static float pxToDip(Context context, int pixels) {
        float SCALE = context.getResources().getDisplayMetrics().density;
        return pixels / SCALE;
    }
}
