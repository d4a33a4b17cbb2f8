package org.cocos2dx.cpp;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.obsanix.sdkmjoywrapper.MJOYSdkWrapperForJava;
import com.obsanix.util.ApkUpdate;
import com.tencent.bugly.crashreport.CrashReport;
import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

import mobi.zendanix.integrate.httputil.OkHttpUtil;

/**
 * The game's activity: starts the U8 host with its plug-ins (assets/u8_config.properties), forwards
 * its lifecycle to the host, and carries the Lua layer's calls (MJOYSdkWrapperForJava) to the
 * plug-ins on the UI thread; login and logout results go back to Lua.
 */
public class AppActivity extends Cocos2dxActivity implements U8SDK.Listener {
    public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
    /** Bugly's own upload address; the server setting (zendanix.server) points it at this machine. */
    public static final String BUGLY_SERVER_URL = "https://android.bugly.qq.com/rqd/async";
    public static AppActivity s_instance;

    public static AppActivity getInstance() {
        return s_instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        s_instance = this;
        CrashReport.setServerUrl(OkHttpUtil.serverUrl(BUGLY_SERVER_URL));
        CrashReport.initCrashReport(getApplicationContext(), BUGLY_APP_ID, false);
        ApkUpdate.getInstance().setContext(this);
        MJOYSdkWrapperForJava.initSDK(this);
        U8SDK.getInstance().init(this, this);
        U8SDK.getInstance().getActivityCallback().onCreate();
    }

    public void login(JSONObject params) {
        runOnUiThread(() -> U8SDK.getInstance().getUser().login());
    }

    public void switchLogin(JSONObject params) {
        runOnUiThread(() -> U8SDK.getInstance().getUser().switchLogin());
    }

    public void logout(JSONObject params) {
        runOnUiThread(() -> U8SDK.getInstance().getUser().logout());
    }

    /** The keys are those MJOYSdkWrapperForJava.u8Pay writes. */
    public void pay(JSONObject params) {
        final PayParams payParams = new PayParams();
        payParams.setProductId(params.optString("productId"));
        payParams.setPrice(params.optInt("price"));
        payParams.setServerId(params.optString("serverId"));
        payParams.setRoleId(params.optString("roleId"));
        payParams.setRoleName(params.optString("roleName"));
        payParams.setExtension(params.optString("extension"));
        payParams.gameId = params.optString("gameId");
        runOnUiThread(() -> U8SDK.getInstance().getPay().pay(payParams));
    }

    /** Lua's role reports (createRole, enterServer, levelUp, TickEvent, facebookShare... by callType). */
    public static void submitRoleInfo(final String json) {
        s_instance.runOnUiThread(() -> U8SDK.getInstance().getAnalytics().submitRoleInfo(json));
    }

    public int getCurrChannel() {
        return U8SDK.getInstance().getCurrChannel();
    }

    @Override
    public void onLoginResult(String json) {
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onLoginResult", json);
    }

    @Override
    public void onLogout() {
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onLogout", "");
    }

    @Override
    public void onBackPressed() {
        U8SDK.getInstance().getUser().exit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        U8SDK.getInstance().getActivityCallback().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        U8SDK.getInstance().getActivityCallback().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        U8SDK.getInstance().getActivityCallback().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        U8SDK.getInstance().getActivityCallback().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        U8SDK.getInstance().getActivityCallback().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        U8SDK.getInstance().getActivityCallback().onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        U8SDK.getInstance().getActivityCallback().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        U8SDK.getInstance().getActivityCallback().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        U8SDK.getInstance().getActivityCallback().onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        U8SDK.getInstance().getActivityCallback().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
