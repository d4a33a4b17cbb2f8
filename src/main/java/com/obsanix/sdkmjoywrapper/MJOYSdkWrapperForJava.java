/*
 * Static bridge that the Lua layer calls to reach the channel SDK hosted by
 * AppActivity.s_instance. Login, account switch, logout and payment are forwarded there; payment
 * is forwarded after its parameters are remapped into a new JSON object. initSDK stores the
 * activity and caches the device ID that getDeviceUUID returns, so it must run first. Lua errors
 * go to the Bugly crash reporter, and a native method supplies Lua tracebacks.
 */
package com.obsanix.sdkmjoywrapper;

import android.app.Activity;
import android.util.Log;

import com.obsanix.util.UtilDeviceID;
import com.tencent.bugly.crashreport.CrashReport;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 中间层类，提供当前渠道给lua，供lua层调用
 */

public class MJOYSdkWrapperForJava {
    private static Activity           m_context       = null;
    private static MJOYSdkWrapperForJava defaultInstance = null;
    private static String             m_deviceID      = "";


    /**
     * Lazily creates one shared instance, checking again inside the class lock so two racing
     * threads still create only one.
     */
    public static MJOYSdkWrapperForJava getInstance() {

        if (defaultInstance == null) {
            synchronized (MJOYSdkWrapperForJava.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MJOYSdkWrapperForJava();
                }
            }
        }
        return defaultInstance;
    }

    public static void login() {
        // Each session call passes an empty JSONObject, so AppActivity receives no extra
        // parameters.
        AppActivity.s_instance.login(new JSONObject());
    }

    public static void doSwitchAccount() {
        AppActivity.s_instance.switchLogin(new JSONObject());
    }

    public static void logout() {
        Log.i("U8ImplXiaoMiSDK","调用  =MJOYSdkWrapperForJava==logout");
        AppActivity.s_instance.logout(new JSONObject());
    }

    public static void u8Pay(String param) {
        try {
            // Invalid JSON in param throws JSONException, and a non-numeric Money or CharLevel
            // throws NumberFormatException. Both are caught below, so pay is never reached for
            // such input.
            JSONObject json_value = new JSONObject(param);

            JSONObject json = new JSONObject();

            json.put("productId", json_value.optString("ItemID"));
            json.put("productName", json_value.optString("ItemName"));
            json.put("productDesc", json_value.optString("ItemDesc"));
            // An empty or missing Money becomes 0. For example, "600" gives 600, while "6.5"
            // throws and aborts the payment.
            json.put("price", Integer.valueOf(json_value.optString("Money").isEmpty() ? "0" : json_value.optString("Money")));
            json.put("buyNum",0);
            json.put("coinNum",0);
            json.put("serverId", json_value.optString("SID"));
            json.put("serverName", json_value.optString("serverName"));
            json.put("roleId", json_value.optString("CharID"));
            json.put("roleName", json_value.optString("CharName"));
            json.put("roleLevel", Integer.valueOf(!json_value.optString("CharLevel").isEmpty() ? json_value.optString("CharLevel") : "0"));
            json.put("vip", "");
            json.put("orderID", "");
            // The caller's unmodified string travels along as extension.
            json.put("extension",param);

            json.put("spendType", json_value.optString("spendType"));
            json.put("userId", json_value.optString("UserID"));
            json.put("gameId", json_value.optString("GameID"));
            json.put("isSandBox", json_value.optString("SandBox"));

            Log.e("====kong==test==",json_value.toString());
            Log.e("====kong==test==","======111===");

            AppActivity.s_instance.pay(json);

        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public static void initSDK(Activity context) {
        m_context = context;
        m_deviceID  = UtilDeviceID.getInstance().getUniqueID(m_context);
        Log.d("MJOYSdkWrapperForJava", "initSDK m_deviceID" + m_deviceID);
    }

    public static String getDeviceUUID() {
        // Stays at its initial value until initSDK has run.
        return m_deviceID;
    }

    public static String getOpid(){

        return String.valueOf(AppActivity.s_instance.getCurrChannel());
    }

    public static void reportLuaError( String errorMessage)
    {
        // The same message fills both the message and stack arguments, and no extra data map is
        // sent. The constant 6 is also concatenated into the type name, giving "luaError6".
        CrashReport.postException(6, "luaError"+6,errorMessage, errorMessage, null);
    }

    /**
     * Has no Java body; calling it requires the library that implements it to be loaded, or the
     * JVM throws UnsatisfiedLinkError.
     */
    public static native String getLuaTraceback(int skipLevel);

}
