package com.brivetor.android.sdk;

import mobi.zendanix.integrate.httputil.OkHttpUtil;

/** The integrator's settings of the payment UI and the payment server's address. */
public class BrivetorConfig {

    private static final String SERVER = "https://api.brivetor.example";
    public static final String CONFIG_PATH = "/payment/brivetor/config";
    public static final String PAY_PATH = "/payment/brivetor/pay";

    private static String language;

    /** The UI language set by the integrator, or null for the device's. */
    public static String getLanguage() {
        return language;
    }

    public static void setLanguage(String lang) {
        language = lang;
    }

    /** The server's URL of the path; the zendanix.server setting replaces its scheme, host and port. */
    public static String url(String path) {
        return OkHttpUtil.serverUrl(SERVER + path);
    }
}
