/*
 * User adapter that initializes the U8ImplZendaNixSDK singleton with the U8SDK parameters as soon
 * as it is constructed. It then forwards login, switchLogin, logout and exit to that singleton and
 * logs each call.
 */
package com.u8.sdk.ZendaNixOverSeas;

import android.app.Activity;
import android.util.Log;

import com.u8.sdk.U8SDK;
import com.u8.sdk.U8UserAdapter;
import com.u8.sdk.utils.Arrays;

public class U8ImplZendaNixSDKUser extends U8UserAdapter {

    private Activity context;

    /**
     * Names matched by isSupportMethod; any other method, including ones inherited from the
     * adapter, is reported unsupported.
     */
    private String[] supportedMethods = { "login", "switchLogin", "logout", "exit" };


    public U8ImplZendaNixSDKUser(Activity context) {
        this.context = context;
        // Initialization runs in the constructor, so the SDK is set up before any login call can
        // reach it.
        U8ImplZendaNixSDK.getInstance().initSDK(this.context, U8SDK.getInstance().getSDKParams());
    }

    @Override
    public void login() {
        Log.d("U8ImplXiaoMiSDKUser", "login");
        // Only login passes the activity along; switchLogin, logout and exit take no arguments.
        U8ImplZendaNixSDK.getInstance().login(context);
    }

    @Override
    public void switchLogin() {
        Log.d("U8ImplXiaoMiSDKUser", "switchLogin");
        U8ImplZendaNixSDK.getInstance().switchLogin();
    }

    @Override
    public void logout() {
        Log.d("U8ImplXiaoMiSDKUser", "logout");
        U8ImplZendaNixSDK.getInstance().logout();
    }

    @Override
    public void exit() {
        Log.d("U8ImplXiaoMiSDKUser", "exit");
        U8ImplZendaNixSDK.getInstance().exit();
    }

    @Override
    public boolean isSupportMethod(String method) {
        return Arrays.contain(supportedMethods, method);
    }
}
