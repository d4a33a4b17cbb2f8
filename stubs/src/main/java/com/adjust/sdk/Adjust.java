/*
 * Stand-in for the Adjust SDK's Adjust: it records what it is given. After onCreate with a config
 * that has an app token, each tracked event's token is kept in trackedEvents and reported to the
 * config's event-success listener; before that, events are dropped, as Adjust does when not started.
 */
package com.adjust.sdk;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Adjust {
    private static AdjustConfig config;
    public static final List<String> trackedEvents = Collections.synchronizedList(new ArrayList<String>());

    public static void onCreate(AdjustConfig adjustConfig) {
        if (TextUtils.isEmpty(adjustConfig.appToken)) {
            Log.e("Adjust", "missing app token, Adjust not started");
            return;
        }
        config = adjustConfig;
    }

    /** Sessions are not measured here. */
    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void trackEvent(AdjustEvent event) {
        if (config == null) {
            Log.w("Adjust", "Adjust not started, event dropped: " + event.eventToken);
            return;
        }
        trackedEvents.add(event.eventToken);
        if (config.eventSucceeded != null) {
            config.eventSucceeded.onFinishedEventTrackingSucceeded(new AdjustEventSuccess(event.eventToken));
        }
    }
}
