/*
 * Application entry point that connects the U8 framework to process lifecycle events and starts
 * Adjust attribution tracking. attachBaseContext runs first: it passes the base context to U8SDK
 * and installs MultiDex. onCreate then notifies U8SDK and builds the Adjust configuration, whose
 * listeners only write results to the log under the AdjustLOG tag. Configuration changes are
 * forwarded to U8SDK, while termination only calls the superclass.
 */
package com.u8.sdk.ZendaNixOverSeas;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.AdjustSessionFailure;
import com.adjust.sdk.AdjustSessionSuccess;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnDeeplinkResponseListener;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.adjust.sdk.OnSessionTrackingFailedListener;
import com.adjust.sdk.OnSessionTrackingSucceededListener;
import com.u8.sdk.U8SDK;

import mobi.zendanix.integrate.game.method.GameApplication;

public class U8ImplZendaNixSDKApplication extends GameApplication{
    /**
     * Base context captured in attachBaseContext; null until that runs.
     */
    Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // U8SDK is notified of app creation before Adjust is configured and started.
        U8SDK.getInstance().onAppCreate(this);
        initAdjust();

    }

    /**
     * Builds an AdjustConfig for the production environment with verbose logging and registers
     * logging-only listeners for attribution, event, session and deferred deep link results. It
     * also enables sending in the background, then hands the config to Adjust.onCreate.
     */
    private void initAdjust() {
        String appToken = "YOUR_ADJUST_APP_TOKEN";
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig config = new AdjustConfig(this, appToken, environment);
        config.setLogLevel(LogLevel.VERBOSE);

        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                Log.d("AdjustLOG", "Attribution callback called!");
                Log.d("AdjustLOG", "Attribution: " + attribution.toString());
            }
        });

        config.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {
            @Override
            public void onFinishedEventTrackingSucceeded(AdjustEventSuccess eventSuccessResponseData) {
                Log.d("AdjustLOG", "Event success callback called!");
                Log.d("AdjustLOG", "Event success data: " + eventSuccessResponseData.toString());
            }
        });
        config.setOnEventTrackingFailedListener(new OnEventTrackingFailedListener() {
            @Override
            public void onFinishedEventTrackingFailed(AdjustEventFailure eventFailureResponseData) {
                Log.d("AdjustLOG", "Event failure callback called!");
                Log.d("AdjustLOG", "Event failure data: " + eventFailureResponseData.toString());
            }
        });
        config.setOnSessionTrackingSucceededListener(new OnSessionTrackingSucceededListener() {
            @Override
            public void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess sessionSuccessResponseData) {
                Log.d("AdjustLOG", "Session success callback called!");
                Log.d("AdjustLOG", "Session success data: " + sessionSuccessResponseData.toString());
            }
        });
        config.setOnSessionTrackingFailedListener(new OnSessionTrackingFailedListener() {
            @Override
            public void onFinishedSessionTrackingFailed(AdjustSessionFailure sessionFailureResponseData) {
                Log.d("AdjustLOG", "Session failure callback called!");
                Log.d("AdjustLOG", "Session failure data: " + sessionFailureResponseData.toString());
            }
        });

        config.setOnDeeplinkResponseListener(new OnDeeplinkResponseListener() {
            @Override
            public boolean launchReceivedDeeplink(Uri deeplink) {
                Log.d("AdjustLOG", "Deferred deep link callback called!");
                Log.d("AdjustLOG", "Deep link URL: " + deeplink);
                // Returning true lets Adjust go on and open the deferred deep link; returning
                // false would suppress that launch.
                return true;
            }
        });

        // Lets tracked data keep being sent while the app is in the background.
        config.setSendInBackground(true);

        // The config is handed over only here, so every setter above must run before this call to
        // take effect.
        Adjust.onCreate(config);
        Log.v("AdjustLOG", "Adjust.onCreate");

    }

    @Override
    public void attachBaseContext(Context baseContext) {
        // The superclass must attach the base context before U8SDK receives this application.
        super.attachBaseContext(baseContext);
        U8SDK.getInstance().onAppAttachBaseContext(this, baseContext);
        mContext = baseContext;
        // MultiDex must be installed in attachBaseContext, before classes from secondary dex files
        // are loaded; otherwise older Android versions can fail to find those classes.
        MultiDex.install(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        U8SDK.getInstance().onAppConfigurationChanged(this, newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

}
