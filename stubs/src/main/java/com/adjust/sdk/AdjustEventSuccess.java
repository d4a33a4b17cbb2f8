/* Stand-in for the Adjust SDK's AdjustEventSuccess: the token of an event that was tracked. */
package com.adjust.sdk;

public class AdjustEventSuccess {
    private final String eventToken;

    AdjustEventSuccess(String eventToken) {
        this.eventToken = eventToken;
    }

    @Override
    public String toString() {
        return "eventToken=" + eventToken;
    }
}
