/* Stand-in for the Facebook SDK's AccessTokenTracker: hears current-token changes while started. */
package com.facebook;

public abstract class AccessTokenTracker {
    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    public void startTracking() {
        if (!AccessToken.trackers.contains(this)) {
            AccessToken.trackers.add(this);
        }
    }

    public void stopTracking() {
        AccessToken.trackers.remove(this);
    }
}
