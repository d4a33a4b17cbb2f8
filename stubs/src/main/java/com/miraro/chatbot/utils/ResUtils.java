/* Stand-in for the chat SDK's ResUtils: resource ids looked up by name in the app's package. */
package com.miraro.chatbot.utils;

import android.content.Context;

public class ResUtils {
    /** Ids are looked up each time, so there is no cache to clear. */
    public static void clearResources() {
    }

    public static int getLayoutId(Context context, String name) {
        return getId(context, "layout", name);
    }

    public static int getId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
