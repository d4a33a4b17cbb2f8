/*
 * Sends Adjust events for SDK milestones, using event tokens kept in public static fields that
 * start empty. Each track method builds an AdjustEvent from its token and passes it to
 * Adjust.trackEvent only when TextUtils.isEmpty reports the token non-empty. A null or unassigned
 * token therefore makes the call do nothing, so tokens must be assigned before the matching track
 * call.
 */
package mobi.zendanix.integrate.support;

import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

public class AdjustEvents {
    public static String loginSuccessToken = "";
    public static String registerToken = "";
    public static String sdkInitStartToken = "";
    public static String loginOnclickToken = "";

    public static void trackLoginSuccess() {
        if (!TextUtils.isEmpty(loginSuccessToken)) {
            DebugLog.log("adjustLoginSuccessEvents  eventToken = " + loginSuccessToken);
            AdjustEvent event = new AdjustEvent(loginSuccessToken);
            Adjust.trackEvent(event);
        }
    }

    public static void trackLoginOnclick() {
        if (!TextUtils.isEmpty(loginOnclickToken)) {
            DebugLog.log("adjustLoginOnclickEvents  eventToken = " + loginOnclickToken);
            AdjustEvent event = new AdjustEvent(loginOnclickToken);
            Adjust.trackEvent(event);
        }
    }

    public static void trackSdkInitStart() {
        if (!TextUtils.isEmpty(sdkInitStartToken)) {
            DebugLog.log("adjustSdkInitStartEvents  eventToken = " + sdkInitStartToken);
            AdjustEvent event = new AdjustEvent(sdkInitStartToken);
            Adjust.trackEvent(event);
        }
    }


}
