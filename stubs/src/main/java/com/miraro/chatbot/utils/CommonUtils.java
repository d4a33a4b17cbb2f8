/* Stand-in for the chat SDK's CommonUtils. */
package com.miraro.chatbot.utils;

import android.text.TextUtils;

public class CommonUtils {
    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }
}
