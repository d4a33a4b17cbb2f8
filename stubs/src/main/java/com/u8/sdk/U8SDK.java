/*
 * Stand-in for the U8 plug-in host's U8SDK. init(activity, listener) reads the host settings from
 * the asset CONFIG (a properties file: the SDK params that the plug-ins read, and the plug-in class
 * names under plugin.user, plugin.pay, plugin.analytics and plugin.isbind), creates each named
 * plug-in with (Activity) and keeps it; with no pay plug-in, SimpleDefaultPay answers. The game
 * forwards its activity lifecycle to getActivityCallback(): the callback that a plug-in registered.
 * Login and logout results that the plug-ins report reach the game's Listener.
 */
package com.u8.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.u8.sdk.impl.SimpleDefaultPay;

public class U8SDK {
    public static final String CONFIG = "u8_config.properties";
    private static final U8SDK instance = new U8SDK();

    /** The game's side: what the host hands on from the plug-ins. */
    public interface Listener {
        void onLoginResult(String json);

        void onLogout();
    }

    private Application application;
    private Activity activity;
    private SDKParams params;
    private Listener listener;
    private ActivityCallbackAdapter activityCallback = new ActivityCallbackAdapter();
    private U8UserAdapter user;
    private IPay pay;
    private IAnalytics analytics;

    public static U8SDK getInstance() {
        return instance;
    }

    public void onAppAttachBaseContext(Application application, Context base) {
        this.application = application;
    }

    public void onAppCreate(Application application) {
        this.application = application;
    }

    /** No application-level plug-in is configured here, so there is nothing to tell. */
    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
    }

    public void init(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
        user = create("plugin.user");
        IPay configuredPay = create("plugin.pay");
        pay = configuredPay != null ? configuredPay : new SimpleDefaultPay();
        analytics = create("plugin.analytics");
        create("plugin.isbind"); // the host creates it; the game asks it nothing here
    }

    @SuppressWarnings("unchecked")
    private <T> T create(String key) {
        String name = getSDKParams().getString(key);
        if (name == null) {
            return null;
        }
        try {
            return (T) Class.forName(name).getConstructor(Activity.class).newInstance(activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("U8 plug-in " + name + " could not be created", e);
        }
    }

    public SDKParams getSDKParams() {
        if (params == null) {
            params = SDKParams.load(getContext());
        }
        return params;
    }

    public Context getContext() {
        return activity != null ? activity : application;
    }

    public int getCurrChannel() {
        String channel = getSDKParams().getString("U8_Channel");
        return channel == null ? 0 : Integer.parseInt(channel.trim());
    }

    public String getCurrChannelName() {
        return getSDKParams().getString("U8_ChannelName");
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        activityCallback = callback;
    }

    public ActivityCallbackAdapter getActivityCallback() {
        return activityCallback;
    }

    public void onLoginResult(String json) {
        if (listener == null) {
            Log.w("U8SDK", "login result with no game listener: " + json);
        } else {
            listener.onLoginResult(json);
        }
    }

    public void onLogout() {
        if (listener == null) {
            Log.w("U8SDK", "logout with no game listener");
        } else {
            listener.onLogout();
        }
    }

    public U8UserAdapter getUser() {
        return user;
    }

    public IPay getPay() {
        return pay;
    }

    public IAnalytics getAnalytics() {
        return analytics;
    }
}
