/*
 * Public entry points for the reporting SDK: create checks its input and starts reporting through
 * EventRouter.init, and tjEvent checks its input and dispatches one event. Both log and return on
 * null input and catch any Exception, so callers never see a failure thrown.
 */
package mobi.zendanix.tj;

import android.content.Context;
import android.text.TextUtils;

import mobi.zendanix.tj.util.DebugLog;

public class ZendaNixTjSdk {

    public static void create(Context context, ZendaNixTjEventInfo eventInfo) {
        if (context == null) {
            DebugLog.logForce("error:create(), the  Context is null");
            return;
        }

        if (eventInfo == null) {
            DebugLog.logForce("error:create(), the ZendaNixTjEventInfo is null");
            return;
        }

        try {
            EventRouter.init(context, eventInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Call after create; the event key must be non-empty, and keys the router does not know are
     * dropped.
     */
    public static void tjEvent(Context context, ZendaNixTjEventInfo eventInfo) {
        if (context == null) {
            DebugLog.logForce("error:tjEvent(), the Context is null");
            return;
        }

        if (eventInfo == null) {
            DebugLog.logForce("error:tjEvent(), the ZendaNixTjEventInfo is null");
            return;
        }

        String eventKey = eventInfo.getEventKey();
        // TextUtils.isEmpty treats both null and "" as empty.
        if (TextUtils.isEmpty(eventKey)) {
            DebugLog.logForce("error:tjEvent(), the event key in ZendaNixTjEventInfo is empty");
            return;
        }

        try {
            EventRouter.dispatchEvent(context, eventInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
