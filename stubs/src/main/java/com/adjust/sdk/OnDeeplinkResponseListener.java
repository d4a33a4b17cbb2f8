/* Stand-in for the Adjust SDK's OnDeeplinkResponseListener. */
package com.adjust.sdk;

public interface OnDeeplinkResponseListener {
    boolean launchReceivedDeeplink(android.net.Uri deeplink);
}
