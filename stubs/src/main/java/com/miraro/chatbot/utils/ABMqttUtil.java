/* Stand-in for the chat SDK's ABMqttUtil: network state, and the pages its web views open (logged). */
package com.miraro.chatbot.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class ABMqttUtil {
    public static void setUrlFormData(String url) {
        Log.i("ABMqttUtil", "page " + url);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
