/*
 * Answers whether an ID card is bound by asking the U8ImplZendaNixSDK singleton, passing the
 * activity given at construction. It reports every method as supported.
 */
package com.u8.sdk.ZendaNixOverSeas;

import android.app.Activity;

import com.u8.sdk.IIsBind;

public class U8ImplZendaNixSDKIsBind implements IIsBind {

    private Activity context;

    public U8ImplZendaNixSDKIsBind(Activity context) {
        this.context = context;
    }

    @Override
    public boolean isBindIdCard() {
        return U8ImplZendaNixSDK.getInstance().isBindIdCard(context);
    }

    @Override
    public boolean isSupportMethod(String s) {
        return true;
    }
}
