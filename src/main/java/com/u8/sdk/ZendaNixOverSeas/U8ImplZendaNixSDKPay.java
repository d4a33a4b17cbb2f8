/*
 * Routes payment requests to the U8ImplZendaNixSDK singleton, passing the activity given at
 * construction, and logs each call first. Every method name is reported as supported.
 */
package com.u8.sdk.ZendaNixOverSeas;

import android.app.Activity;
import android.util.Log;

import com.u8.sdk.IPay;
import com.u8.sdk.PayParams;

public class U8ImplZendaNixSDKPay implements IPay{

    private Activity context;

    public U8ImplZendaNixSDKPay(Activity context) {
        this.context = context;
    }

    @Override
    public void pay(PayParams payParams) {
        Log.d("U8ImplXiaoMiSDK", "pay");
        U8ImplZendaNixSDK.getInstance().pay(context, payParams);
    }

    @Override
    public boolean isSupportMethod(String s) {
        return true;
    }
}
