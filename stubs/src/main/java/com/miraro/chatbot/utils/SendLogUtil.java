/* Stand-in for the chat SDK's SendLogUtil: FAQ read statistics go to the chat backend, which is not here, so they are logged. */
package com.miraro.chatbot.utils;

import android.util.Log;

public class SendLogUtil {
    public static void statisticsFaqReadedNum(int faqId, int from, int type) {
        Log.i("SendLogUtil", "faq read " + faqId + " from " + from + " type " + type);
    }

    public static void statisticsSingleFaqReadedNum(int faqId, int from, int type) {
        Log.i("SendLogUtil", "single faq read " + faqId + " from " + from + " type " + type);
    }
}
