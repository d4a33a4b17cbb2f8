/*
 * Fallback pay implementation that reports every method as supported. Instead of paying, it shows
 * a long toast with a fixed notice using the U8SDK context.
 */
package com.u8.sdk.impl;

import android.widget.Toast;

import com.u8.sdk.IPay;
import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;

public class SimpleDefaultPay implements IPay {

	@Override
	public boolean isSupportMethod(String method) {
		return true;
	}

	@Override
	public void pay(PayParams params) {
		String msg = "调用[支付接口]接口成功，PayParams中的参数，除了extension，其他的请都赋值，最后还需要经过打包工具来打出最终的渠道包";
		Toast.makeText(U8SDK.getInstance().getContext(), msg, Toast.LENGTH_LONG).show();
	}

}
