/*
 * Stand-in for Google Analytics' CampaignTrackingReceiver: the real one hands the install
 * campaign to Analytics, which is not here; this one logs the referrer it is given.
 */
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CampaignTrackingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("CampaignTracking", "referrer: " + (intent == null ? null : intent.getStringExtra("referrer")));
    }
}
