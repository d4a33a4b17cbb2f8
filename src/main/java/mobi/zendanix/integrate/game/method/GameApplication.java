/*
 * Starts the application process by running the game SDK's application init and then, when an
 * Adjust token is set, setting up Adjust tracking. The app secret parts are read from a bundled
 * JSON asset. A lifecycle callback then forwards activity resume and pause to Adjust, so sessions
 * are counted across every activity.
 */
package mobi.zendanix.integrate.game.method;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;

import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.support.AssetReader;
import mobi.zendanix.integrate.support.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

public class GameApplication extends MultiDexApplication {
    protected JSONObject configJson;

    public GameApplication() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The SDK init runs first, on every launch, and whether or not Adjust is set up.
        GameMethod.getInstance(this).applicationInit(this);

        String appToken = Constants.ADJUST_APPTOKEN;

        // With an empty token the whole Adjust block is skipped, so no config, secret or lifecycle
        // callbacks are set up.
        if (!TextUtils.isEmpty(appToken)) {
            // The debug flag picks the Adjust environment: sandbox while debugging, production
            // otherwise.
            String environment = DebugLog.debugEnabled ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;
            AdjustConfig adjustConfig = new AdjustConfig(this, appToken, environment,true);
            adjustConfig.setLogLevel(LogLevel.VERBOSE);

            // Adjust app secret is read from the bundled asset
            String json = AssetReader.readAsset(getApplicationContext(), "data.sm");
            // Each secret part starts at 0. If the JSON cannot be parsed or a key is missing, the
            // parts not yet read keep that 0, and setAppSecret is still called with them.
            int secretId = 0;
            int info1 = 0;
            int info2 = 0;
            int info3 = 0;
            int info4 = 0;
            try {
                configJson = new JSONObject(json);
                // Every value is stored in the JSON as a string and parsed to int here. Only
                // JSONException is caught by this block.
                secretId = Integer.parseInt(configJson.getString("secretId"));
                info1 = Integer.parseInt(configJson.getString("info1"));
                info2 = Integer.parseInt(configJson.getString("info2"));
                info3 = Integer.parseInt(configJson.getString("info3"));
                info4 = Integer.parseInt(configJson.getString("info4"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            adjustConfig.setAppSecret(secretId, info1, info2, info3, info4);

            // Adjust.onCreate comes before the callbacks are registered, so that the forwarded
            // resume and pause calls reach a configured instance.
            Adjust.onCreate(adjustConfig);
            registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
        }
    }


    /**
     * Attaches the base context first, because MultiDex.install(this) needs the application's
     * context to be in place.
     */
    protected void initMultiDex(Context base){
        super.attachBaseContext(base);
        MultiDex.install(this);
    }


    /**
     * Only resume and pause matter to Adjust session tracking, so the other lifecycle hooks are
     * left empty.
     */
    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }
    }

}
