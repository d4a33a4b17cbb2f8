/* Stand-in for the Facebook SDK's AppEventsLogger: the project creates it and logs nothing to it. */
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }
}
