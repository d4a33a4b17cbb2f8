package com.brivetor.android.sdk.constant;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** The payment UI's words per language ("en", "tw"); other languages get the English ones. */
public class LocaleStrings {

    private static final Map<String, String> STRINGS = new HashMap<>();

    private static void put(String lang, String... keysAndTexts) {
        for (int i = 0; i < keysAndTexts.length; i += 2) {
            STRINGS.put(lang + "." + keysAndTexts[i], keysAndTexts[i + 1]);
        }
    }

    static {
        put("en", "SELECT_COUNTRY", "Select country", "SEARCH", "Search",
                "OTHER_PAYMENT_OPTION", "Payment options", "REMEMBER_ME", "Remember me",
                "EMAIL", "Email", "EMAIL_ERROR_MSG", "Please enter a valid email address",
                "BUTTON_CONTINUE", "Continue");
        put("tw", "SELECT_COUNTRY", "選擇國家", "SEARCH", "搜尋",
                "OTHER_PAYMENT_OPTION", "付款方式", "REMEMBER_ME", "記住我",
                "EMAIL", "電子郵件", "EMAIL_ERROR_MSG", "請輸入有效的電子郵件地址",
                "BUTTON_CONTINUE", "繼續");
    }

    public static String getString(Context context, String key, String lang) {
        String text = STRINGS.get(lang + "." + key);
        return text != null ? text : STRINGS.get("en." + key);
    }
}
