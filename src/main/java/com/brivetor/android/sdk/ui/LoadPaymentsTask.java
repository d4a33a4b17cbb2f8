package com.brivetor.android.sdk.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.brivetor.android.sdk.BrivetorConfig;
import com.brivetor.android.sdk.model.CountryInfo;
import com.brivetor.android.sdk.model.PreferenceStore;
import com.brivetor.android.sdk.popular.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Fetches the payment-method configuration from the server, caches it for PaymentMethodUtils,
 * fills the country list from it and shows the methods again. A failed load uses the cached one.
 */
class LoadPaymentsTask extends AsyncTask<Void, Void, JSONObject> {

    private static final String TAG = "LoadPaymentsTask";
    private static final String KEY = "BRIVETOR_sp_pm_key";
    private final BrivetorBaseFragment fragment;
    private final Context context;

    LoadPaymentsTask(BrivetorBaseFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context.getApplicationContext();
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        PreferenceStore store = PreferenceStore.getInstance(context);
        try {
            JSONObject config = HttpUtils.post(BrivetorConfig.CONFIG_PATH, new JSONObject());
            if (config.optJSONObject("pm_country") != null && config.optJSONObject("pm_list") != null) {
                store.putString(KEY, config.toString());
                return config;
            }
            Log.w(TAG, "no payment methods: " + config.optString("message"));
        } catch (IOException | JSONException e) {
            Log.w(TAG, "payment methods not loaded", e);
        }
        String cached = store.getString(KEY);
        try {
            return cached == null ? null : new JSONObject(cached);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject config) {
        if (config == null) {
            return;
        }
        List<CountryInfo> list = new ArrayList<>();
        for (Iterator<String> keys = config.optJSONObject("pm_country").keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!"global".equals(key)) {
                list.add(new CountryInfo(key, key, new Locale("", key).getDisplayCountry(Locale.ENGLISH)));
            }
        }
        BrivetorBaseFragment.countries = list;
        if (fragment instanceof SelectMorePaymentFragment && fragment.isAdded() && fragment.getDialog() != null) {
            OpenCountryClickListener.showPayments((SelectMorePaymentFragment) fragment,
                    fragment.getSavedString("COUNTRY"));
        }
    }
}
