package com.brivetor.android.sdk.popular;

import android.content.Context;
import android.graphics.Color;
import android.telephony.TelephonyManager;

import com.brivetor.android.sdk.model.PayRequest;
import com.brivetor.android.sdk.model.PopularPayment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** State of the running payment (its request, language, used methods) and small UI helpers. */
public class AppUtils {

    /** The theme colour of the payment screens. */
    private static final int THEME_COLOR = 0xFF1E88E5;
    private static PayRequest payRequest;
    private static String selectedLanguage;
    private static final Set<String> commonPMIdSet = new LinkedHashSet<>();

    public static PayRequest getPayRequest() {
        return payRequest;
    }

    public static PayRequest getCurrentRequest() {
        return payRequest;
    }

    public static void setPayRequest(PayRequest request) {
        payRequest = request;
    }

    public static String getSelectedLanguage() {
        return selectedLanguage;
    }

    public static void setSelectedLanguage(String language) {
        selectedLanguage = language;
    }

    public static int getThemeColor() {
        return THEME_COLOR;
    }

    public static Set<String> getCommonPMIdSet() {
        return commonPMIdSet;
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int pxToDp(Context context, float px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    /** Keeps each payment method once (a country may list one in both of its groups). */
    public static ArrayList filterPayments(ArrayList payments) {
        if (payments == null) {
            return null;
        }
        Map<String, PopularPayment> byId = new LinkedHashMap<>();
        for (Object payment : payments) {
            byId.putIfAbsent(((PopularPayment) payment).getPMId(), (PopularPayment) payment);
        }
        return new ArrayList<>(byId.values());
    }

    /** The SIM's country, else the device locale's, as an upper-case ISO code. */
    public static String getDefaultCountry(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = manager == null ? null : manager.getSimCountryIso();
        if (ValueUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return country.toUpperCase(Locale.ENGLISH);
    }

    public static int darkenColor(int color) {
        return Color.argb(Color.alpha(color), Color.red(color) * 4 / 5, Color.green(color) * 4 / 5,
                Color.blue(color) * 4 / 5);
    }
}
